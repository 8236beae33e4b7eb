/*
 * Carries a list of NewsChannelBean objects, null until the setter is called.
 */
package com.belvaren.dining.model.event;

import com.belvaren.dining.model.news.NewsChannelBean;

import java.util.List;

/**
 * 更改后的排序
 */
public class ChannelSortedList {

    private List<NewsChannelBean> saveTitleList;

    public List<NewsChannelBean> getSaveTitleList() {
        return saveTitleList;
    }

    /**
     * Stores the given list reference without copying, so later changes to that list show through
     * the getter.
     */
    public void setSaveTitleList(List<NewsChannelBean> saveTitleList) {
        this.saveTitleList = saveTitleList;
    }
}
