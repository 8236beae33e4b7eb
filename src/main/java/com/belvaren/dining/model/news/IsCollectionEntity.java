/*
 * Binds BaseEntity to the shared StatusBean type and adds no fields or methods.
 */
package com.belvaren.dining.model.news;

import com.belvaren.dining.model.base.BaseEntity;
import com.belvaren.dining.model.base.StatusBean;

public class IsCollectionEntity extends BaseEntity<StatusBean> {
}
