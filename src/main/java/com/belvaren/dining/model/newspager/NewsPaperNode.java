package com.belvaren.dining.model.newspager;

/**
 * 报纸栏目节点（电子报功能未启用，只作占位）
 */
public class NewsPaperNode {
}
