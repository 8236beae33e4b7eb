package com.belvaren.dining.model.newspager;

/**
 * 报纸里的一条新闻（电子报功能未启用，只作占位）
 */
public class NewsItem {
}
