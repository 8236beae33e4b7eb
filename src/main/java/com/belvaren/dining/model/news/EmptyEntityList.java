/*
 * Binds BaseEntity to a list of EmptyData from the usercenter package and adds nothing else.
 */
package com.belvaren.dining.model.news;

import com.belvaren.dining.model.base.BaseEntity;
import com.belvaren.dining.model.usercenter.EmptyData;

import java.util.List;

public class EmptyEntityList extends BaseEntity<List<EmptyData>> {
}
