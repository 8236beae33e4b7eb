/*
 * Inflates a single image layout and lets Glide load the given URL into it, with default_bg shown
 * while loading. The view is built at construction, and getView always returns that same root.
 */
package com.belvaren.dining.module.news.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belvaren.dining.R;

public class TopImageView {
    private Activity mActivity;
    private String  url;
    private View root;


    public static TopImageView instance(Activity mActivity, String url) {
        return new TopImageView(mActivity,url);
    }

    public TopImageView(Activity mActivity, String url) {
        this.mActivity = mActivity;
        this.url = url;
        this.initView();
    }

    public View getView() {
        return root;
    }

    private void initView() {
        root = mActivity.getLayoutInflater().inflate(R.layout.view_image, null);
        ImageView iv_id = (ImageView) root.findViewById(R.id.iv_id);
        // The URL is fixed at construction, so showing a different image needs a new instance.
        Glide.with(mActivity).load(url).crossFade().placeholder(R.drawable.default_bg).into(iv_id);
    }

}
