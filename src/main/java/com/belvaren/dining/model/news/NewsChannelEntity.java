package com.belvaren.dining.model.news;

import com.belvaren.dining.model.base.BaseEntity;

/**
 * 新闻频道信息
 */

public class NewsChannelEntity extends BaseEntity<NewsChannelCommonBean> {
}
