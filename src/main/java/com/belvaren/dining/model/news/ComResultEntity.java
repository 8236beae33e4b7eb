/*
 * Binds BaseEntity to ComResultBean as its type argument and adds no members.
 */
package com.belvaren.dining.model.news;

import com.belvaren.dining.model.base.BaseEntity;

public class ComResultEntity extends BaseEntity<ComResultBean> {
}
