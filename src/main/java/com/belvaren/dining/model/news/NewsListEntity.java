package com.belvaren.dining.model.news;

import com.belvaren.dining.model.base.BaseEntity;

import java.util.List;

/**
 * 新闻列表Entity
 */

public class NewsListEntity extends BaseEntity<List<NewsBean>> {
}
