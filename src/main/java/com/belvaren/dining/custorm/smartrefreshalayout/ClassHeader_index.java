/*
 * Passes its own layout to the protected parent constructor; that layout also needs a
 * loadingImageView, since the parent finds it by id.
 */
package com.belvaren.dining.custorm.smartrefreshalayout;

import android.content.Context;

import com.belvaren.dining.R;

/**
 * 下拉刷新头部（首页样式）：布局 load_progress_index，其余同 ClassHeader_other。
 */
public class ClassHeader_index extends ClassHeader_other {

    public ClassHeader_index(Context context) {
        super(context, R.layout.load_progress_index);
    }
}
