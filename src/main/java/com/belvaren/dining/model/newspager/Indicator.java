package com.belvaren.dining.model.newspager;

/**
 * 报纸版面（电子报功能未启用，只作占位）
 */
public class Indicator {
}
