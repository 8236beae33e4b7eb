/*
 * Binds BaseEntity to NewsFlashDataEntity, which nests the flash list and interval.
 */
package com.belvaren.dining.model.news;

import com.belvaren.dining.model.base.BaseEntity;

public class NewsFlashEntity extends BaseEntity<NewsFlashDataEntity> {
}
