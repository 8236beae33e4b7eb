/*
 * Runs GlideCatchUtil's memory and disk cache clearing on the IntentService worker thread, one
 * start request at a time. The intent's contents are ignored.
 */
package com.belvaren.dining.services;

import android.app.IntentService;
import android.content.Intent;

import com.belvaren.dining.utils.GlideCatchUtil;

/**
 * 后台清除图片缓存
 */
public class ClearCacheService extends IntentService {

    public ClearCacheService() {
        super("ClearCacheService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GlideCatchUtil.getInstance().clearImageMemoryCache();
        GlideCatchUtil.getInstance().clearImageDiskCache();
    }
}
