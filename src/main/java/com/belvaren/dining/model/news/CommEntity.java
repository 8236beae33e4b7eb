/*
 * Binds BaseEntity to a list of CommBean and declares no members of its own.
 */
package com.belvaren.dining.model.news;

import com.belvaren.dining.model.base.BaseEntity;

import java.util.List;

public class CommEntity extends BaseEntity<List<CommBean>> {
}
