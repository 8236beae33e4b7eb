package com.belvaren.dining.model.news;

import com.belvaren.dining.model.base.BaseEntity;

/**
 * 新闻详情
 */

public class NewsDetailEntity extends BaseEntity<NewsDetailBean> {
}
