/*
 * Stores one search term as a LitePal row through DataSupport; nothing in this class prevents
 * saving the same term twice.
 */
package com.belvaren.dining.model.news;

import org.litepal.crud.DataSupport;

/**
 * 本地保存的搜索记录（LitePal 表，列 content）
 */
public class SearchHisBean extends DataSupport {

    private String content;

    public SearchHisBean() {
    }

    public SearchHisBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
