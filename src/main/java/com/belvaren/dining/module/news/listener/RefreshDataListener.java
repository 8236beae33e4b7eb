/*
 * Hands a new query string to a screen so it reloads its results.
 */
package com.belvaren.dining.module.news.listener;

public interface RefreshDataListener {
    public void refreshData(String con);
}
