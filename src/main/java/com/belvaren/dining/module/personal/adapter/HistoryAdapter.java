/*
 * Binds a user's reading-history entries into four news-card layouts and opens the matching news
 * screen when a card is tapped. The constructor maps each HistoryBean type constant to a layout.
 * convert fills the shared fields first, then the per-type images and the tap listener. Every tap
 * goes through OnClick, which copies the entry into a NewsBean and picks the target activity from
 * its rtype. The Context given to the constructor must be an Activity, because OnClick casts it to
 * run the start animation.
 */
package com.belvaren.dining.module.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvaren.dining.R;
import com.belvaren.dining.model.news.NewsBean;
import com.belvaren.dining.model.usercenter.HistoryBean;
import com.belvaren.dining.module.news.activity.NewsAlbum_Activity;
import com.belvaren.dining.module.news.activity.NewsDetailActivity;
import com.belvaren.dining.module.news.activity.NewsVideoActivity;
import com.belvaren.dining.module.news.activity.ZhuantiActivity;
import com.belvaren.dining.utils.AAnim;
import com.belvaren.dining.utils.SPUtil;
import com.belvaren.dining.utils.TUtils;

import java.util.List;

public class HistoryAdapter extends BaseMultiItemQuickAdapter<HistoryBean, BaseViewHolder> {


    /**
     * Set to true by each routing branch in OnClick and checked there before the activity is
     * launched.
     */
    private boolean flag = false;
    private Context context;
    private SPUtil spu;

    public HistoryAdapter(List<HistoryBean> data, Context context) {
        super(data);
        this.context = context;
        spu = SPUtil.getInstance();
        // The view type reported by each HistoryBean picks one of these four layouts, and convert
        // has a case for exactly these four constants.
        addItemType(HistoryBean.NOPIC, R.layout.news_list_item_nopic_layout);
        addItemType(HistoryBean.LEFTPIC, R.layout.news_list_item_layout);
        addItemType(HistoryBean.BIGPIC, R.layout.news_list_bigitem_layout);
        addItemType(HistoryBean.THRPIC, R.layout.news_3_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HistoryBean item) {
        helper.setText(R.id.newsitem_title, item.getTitle());
        helper.setText(R.id.newsitem_copyfrom, item.getCopyfrom());
        // The reply count is shown with a fixed suffix, so a comcount of 12 displays as "12跟帖".
        helper.setText(R.id.comment_num_id, item.getComcount() + "跟帖");

        // A non-null newsflag is loaded as the type badge image; without one the badge view is
        // hidden.
        if (item.getNewsflag() != null) {
            Glide.with(mContext).load(item.getNewsflag()).into((ImageView) helper.getView(R.id.img_newstype_id));
        } else {
            helper.getView(R.id.img_newstype_id).setVisibility(View.GONE);
        }
        // The lose-interest control is hidden on every history card, whatever its type.
        helper.getView(R.id.lose_interest_id).setVisibility(View.GONE);
        helper.getView(R.id.newsItem_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TUtils.toast("点击");
            }
        });
        switch (helper.getItemViewType()) {
            case HistoryBean.NOPIC:
                helper
                        .setText(R.id.newsitem_title, item.getTitle())
                        .addOnClickListener(R.id.newsItem_root);
                helper.getView(R.id.newsItem_root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OnClick(item);
                    }
                });
                break;
            case HistoryBean.LEFTPIC:
                // Only rtype "6" keeps the play icon. This call needs a non-null rtype, unlike
                // OnClick, which compares against the literal first.
                if (!item.getRtype().equals("6")) {
                    helper.getView(R.id.img_play_id).setVisibility(View.GONE);
                }
                // Images load only when the show-image setting is "0". In that case the entry must
                // carry at least one image URL, since the first one is read.
                if (spu.getShowImage().equals("0")) {
                    Glide.with(mContext).load(item.getImgs().get(0)).into(((ImageView) helper.getView(R.id.newsitem_img)));
                }
                helper
                        .setText(R.id.newsitem_title, item.getTitle())
                        .addOnClickListener(R.id.newsItem_root);
                helper.getView(R.id.newsItem_root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OnClick(item);
                    }
                });
                break;
            case HistoryBean.BIGPIC:
                if (!item.getRtype().equals("6")) {
                    helper.getView(R.id.img_play_id).setVisibility(View.GONE);
                }
                if (spu.getShowImage().equals("0")) {
                    Glide.with(mContext).load(item.getImgs().get(0)).into(((ImageView) helper.getView(R.id.newsitem_img)));
                }
                helper
                        .setText(R.id.newsitem_title, item.getTitle())
                        .addOnClickListener(R.id.newsItem_root);
                helper.getView(R.id.newsItem_root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OnClick(item);
                    }
                });
                break;
            case HistoryBean.THRPIC:
                // This layout reads the first three image URLs, so a THRPIC entry needs at least
                // three of them when images are enabled.
                if (spu.getShowImage().equals("0")) {
                    Glide.with(mContext).load(item.getImgs().get(0)).into(((ImageView) helper.getView(R.id.news_3_item1)));
                    Glide.with(mContext).load(item.getImgs().get(1)).into(((ImageView) helper.getView(R.id.news_3_item2)));

                    Glide.with(mContext).load(item.getImgs().get(2)).into(((ImageView) helper.getView(R.id.news_3_item3)));
                }
                helper.getView(R.id.newsItem_root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OnClick(item);
                    }
                });
                break;
        }

    }

    /**
     * Builds the launch intent from the entry: a NewsBean holding the nid, images, tid and news
     * URL, plus separate nid and rvalue extras and "from" set to "history". rtype "1" opens
     * NewsDetailActivity, "2" opens NewsAlbum_Activity, "4" opens ZhuantiActivity and "6" opens
     * NewsVideoActivity. Any other value, null included, falls back to NewsDetailActivity, so
     * rtype "3" opens the detail screen.
     */
    private void OnClick(HistoryBean item) {
        Intent intent = new Intent();
        NewsBean nb = new NewsBean();
        nb.setNid(item.getNid());
        nb.setImgs(item.getImgs());
        nb.setTid(item.getTid());
        nb.setNewsurl(item.getNewsurl());
        intent.putExtra("newbean", nb);
        intent.putExtra("nid", item.getNid());
        intent.putExtra("from", "history");
        intent.putExtra("rvalue", item.getRvalue());
        if ("1".equals(item.getRtype())) {
            flag = true;
            intent.setClass(mContext, NewsDetailActivity.class);

        } else if ("2".equals(item.getRtype())) {
            flag = true;
            intent.setClass(mContext, NewsAlbum_Activity.class);

        } else if ("4".equals(item.getRtype())) {
            flag = true;
            intent.setClass(mContext, ZhuantiActivity.class);

        } else if ("6".equals(item.getRtype())) {
            flag = true;
            intent.setClass(mContext, NewsVideoActivity.class);

        } else {
            flag = true;
            intent.setClass(mContext, NewsDetailActivity.class);
        }
        if (flag) {
            mContext.startActivity(intent);
            // The transition runs on the constructor's context, which this cast requires to be an
            // Activity; mContext is the one used to start the activity itself.
            AAnim.ActivityStartAnimation((Activity) context);
        }
    }

}
