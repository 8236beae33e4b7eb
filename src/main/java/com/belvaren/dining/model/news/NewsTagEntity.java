/*
 * Binds BaseEntity to NewsTagDataBean as its type argument and adds no members.
 */
package com.belvaren.dining.model.news;

import com.belvaren.dining.model.base.BaseEntity;

public class NewsTagEntity extends BaseEntity<NewsTagDataBean> {
}
