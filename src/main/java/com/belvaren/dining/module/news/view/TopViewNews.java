/*
 * Provides a news list header holding a Banner carousel of flash news items. reFreshFlashData
 * builds index-aligned image URL and title lists from the beans, configures and starts the banner,
 * and installs a click handler. On a click it copies the tapped item into a NewsBean and opens
 * NewsDetailActivity. GlideImageLoader is the banner's image loader and loads each path through
 * Glide.
 */
package com.belvaren.dining.module.news.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belvaren.dining.R;
import com.belvaren.dining.model.news.NewsBean;
import com.belvaren.dining.model.news.NewsFlashBean;
import com.belvaren.dining.module.news.activity.NewsDetailActivity;
import com.belvaren.dining.utils.SPUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TopViewNews {
    private View rootView;
    private Banner banner;
    private Activity mActivity;
    private SPUtil spu;

    public static TopViewNews instance(Activity mActivity) {
        return new TopViewNews(mActivity);
    }

    public TopViewNews(Activity activity) {
        mActivity = activity;
        spu = SPUtil.getInstance();
        initView(activity);
    }

    public View getView() {
        return rootView;
    }

    private void initView(Activity context) {
        // The header is inflated once; later calls to reFreshFlashData reconfigure the same banner
        // rather than creating a new one.
        rootView = LayoutInflater.from(context).inflate(R.layout.header_news, null);
        banner = (Banner) rootView.findViewById(R.id.banner);
    }

    /**
     * 顶部轮播数据刷新
     */
    public void reFreshFlashData(final List<NewsFlashBean> mViewPagelist) {
        // 设置图片加载器，图片加载器在下方
        banner.setImageLoader(new GlideImageLoader());
        // 设置图片网址或地址的集合

        List<String> imgList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        // Both lists are filled in the same loop, so slide i shows the image and title of
        // mViewPagelist.get(i).
        for (int i = 0; i < mViewPagelist.size(); i++) {
            imgList.add(mViewPagelist.get(i).getImgurl());
            titleList.add(mViewPagelist.get(i).getTitle());
        }
        // Each slide stays for 3000 ms, that is 3 seconds, before the banner advances.
        banner.setBannerTitles(titleList)
                // 设置轮播间隔时间
                .setDelayTime(3000)
                .setImages(imgList)
                .setBannerStyle(5);

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                // The click position indexes the same list used to build the slides, so it finds
                // the tapped item.
                NewsFlashBean flashBean = mViewPagelist.get(position);
                Intent in = new Intent();
                NewsBean nb = new NewsBean();
                nb.setNewsurl(flashBean.getNewsurl());
                nb.setNid(flashBean.getNid());
                nb.setTitle(flashBean.getTitle());
                nb.setUpdateTime(flashBean.getUpdateTime());
                nb.setTid(flashBean.getTid());
                // The flash item has no comment count or type, so fixed values are filled in, and
                // its single image URL becomes a one-element imgs list.
                nb.setComcount("-1");
                List<String> imgs = new ArrayList<>();
                imgs.add(flashBean.getImgurl());
                nb.setImgs(imgs);
                nb.setType("1");
                // The detail screen receives the bean under "newbean" and the source marker "news"
                // under "from".
                in.putExtra("newbean", nb);
                in.putExtra("from", "news");
                in.setClass(mActivity, NewsDetailActivity.class);
                mActivity.startActivity(in);
            }
        });
        // Starts the carousel only after images, titles, delay, style and click listener are all
        // set.
        banner.start();
    }




    /**
     * 轮播图的图片加载器，使用 Glide 加载
     */
    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // path is one entry of imgList, an image URL string, and the placeholder shows until
            // it loads.
            Glide.with(context).load(path).placeholder(R.drawable.default_bg).into(imageView);
        }
    }
}
