/*
 * Binds news rows of four layouts into a list, picking the layout from each item's view type and
 * filling the same title, source and comment-count fields in every one. The constructor's flag
 * decides, for all rows alike, whether the lose-interest control is shown. The type argument gates
 * cover images: only when it equals "0" are they fetched with Glide. Taps on the row root and on
 * the lose-interest control are registered as child clicks, so the hosting screen handles them
 * through the adapter's child-click listener. An item rtype of "6" shows the play icon on the
 * one-image and big layouts.
 */
package com.belvaren.dining.module.subscribe.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvaren.dining.R;
import com.belvaren.dining.model.news.NewsBean;

import java.util.List;

public class SubscribeMyAdapterNew extends BaseMultiItemQuickAdapter<NewsBean, BaseViewHolder> {
    /**
     * The initial true is overwritten by every constructor call; when true, each row shows its
     * lose-interest control.
     */
    private boolean flag = true;
    /**
     * Compared with "0" in convert; any other value skips the cover images, and only the newsflag
     * badge image is loaded.
     */
    private String type;

    public SubscribeMyAdapterNew(List<NewsBean> data, boolean flag, String type) {
        super(data);
        this.flag = flag;
        this.type = type;
        // View type 4 takes the three-image layout, 2 the one-image layout, 1 the no-image layout
        // and 5 the big-image layout; convert's switch uses the same four numbers.
        addItemType(4, R.layout.news_3_item_layout);
        addItemType(2, R.layout.news_list_item_layout);
        addItemType(1, R.layout.news_list_item_nopic_layout);
        addItemType(5, R.layout.news_list_bigitem_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        // Each case sets visibility both ways rather than only showing, because holders are reused
        // and a state left by an earlier row would otherwise stay.
        switch (helper.getItemViewType()) {
            case 1:
                if (flag) {
                    helper.setVisible(R.id.lose_interest_id, true);
                } else {
                    helper.setVisible(R.id.lose_interest_id, false);
                }
                helper.addOnClickListener(R.id.newsItem_root);
                helper.setText(R.id.newsitem_title, item.getTitle());
                helper.setText(R.id.newsitem_copyfrom, item.getCopyfrom());
                // The count is joined to a fixed suffix by string concatenation, so a count of 12
                // shows as 12 followed by that suffix.
                helper.setText(R.id.comment_num_id, item.getComcount() + "跟帖");
                // The newsflag value is the image source for the type badge, loaded without a
                // placeholder in every case.
                Glide.with(mContext).load(item.getNewsflag()).crossFade().into((ImageView) helper.getView(R.id.img_newstype_id));
                helper.addOnClickListener(R.id.lose_interest_id);
                break;
            case 2:
                if (flag) {
                    helper.setVisible(R.id.lose_interest_id, true);
                } else {
                    helper.setVisible(R.id.lose_interest_id, false);
                }
                helper.addOnClickListener(R.id.newsItem_root);
                helper.setText(R.id.newsitem_title, item.getTitle());
                helper.setText(R.id.newsitem_copyfrom, item.getCopyfrom());
                helper.setText(R.id.comment_num_id, item.getComcount() + "跟帖");
                Glide.with(mContext).load(item.getNewsflag()).crossFade().into((ImageView) helper.getView(R.id.img_newstype_id));
                helper.addOnClickListener(R.id.lose_interest_id);
                // "6".equals keeps a null rtype on the hidden-icon side instead of throwing.
                if ("6".equals(item.getRtype())) {
                    helper.setVisible(R.id.img_play_id, true);
                } else {
                    helper.setVisible(R.id.img_play_id, false);
                }
                if (type.equals("0")) {
                    // The cover loads only while newsitem_img is visible in the inflated layout
                    // and the item has at least one image; only the first entry is used.
                    if (helper.getView(R.id.newsitem_img).getVisibility() == View.VISIBLE && item.getImgs() != null && item.getImgs().size() > 0) {
                        Glide.with(mContext).load(item.getImgs().get(0)).crossFade().placeholder(R.drawable.default_bg).into((ImageView) helper.getView(R.id.newsitem_img));
                    } else {
                        // Otherwise a request is still started into the same view, which replaces
                        // any request left there by the row this holder showed before, and the
                        // default background placeholder is set.
                        Glide.with(mContext).load("").crossFade().placeholder(R.drawable.default_bg).into((ImageView) helper.getView(R.id.newsitem_img));

                    }
                }

                break;
            case 4:
                if (flag) {
                    helper.setVisible(R.id.lose_interest_id, true);
                } else {
                    helper.setVisible(R.id.lose_interest_id, false);
                }
                helper.addOnClickListener(R.id.newsItem_root);
                helper.setText(R.id.newsitem_title, item.getTitle());
                helper.setText(R.id.newsitem_copyfrom, item.getCopyfrom());
                helper.setText(R.id.comment_num_id, item.getComcount() + "跟帖");
                helper.addOnClickListener(R.id.lose_interest_id);
                // The three-image layout fills its views in list order: with two images only the
                // first two views get requests, and entries past the third are ignored.
                List<String> imgs = item.getImgs();
                if (type.equals("0")) {
                    if (imgs != null && imgs.size() > 0) {
                        Glide.with(mContext).load(imgs.get(0)).crossFade().placeholder(R.drawable.default_bg).into((ImageView) helper.getView(R.id.news_3_item1));
                        if (imgs.size() > 1) {
                            Glide.with(mContext).load(imgs.get(1)).crossFade().placeholder(R.drawable.default_bg).into((ImageView) helper.getView(R.id.news_3_item2));
                            if (imgs.size() > 2)
                                Glide.with(mContext).load(imgs.get(2)).crossFade().placeholder(R.drawable.default_bg).into((ImageView) helper.getView(R.id.news_3_item3));
                        }
                    }
                }
                Glide.with(mContext).load(item.getNewsflag()).crossFade().into((ImageView) helper.getView(R.id.img_newstype_id));


                break;
            case 5:
                if (flag) {
                    helper.setVisible(R.id.lose_interest_id, true);
                } else {
                    helper.setVisible(R.id.lose_interest_id, false);
                }
                helper.addOnClickListener(R.id.newsItem_root);
                helper.setText(R.id.newsitem_title, item.getTitle());
                helper.setText(R.id.newsitem_copyfrom, item.getCopyfrom());
                helper.setText(R.id.comment_num_id, item.getComcount() + "跟帖");
                Glide.with(mContext).load(item.getNewsflag()).crossFade().into((ImageView) helper.getView(R.id.img_newstype_id));
                helper.addOnClickListener(R.id.lose_interest_id);
                if ("6".equals(item.getRtype())) {
                    helper.setVisible(R.id.img_play_id, true);
                } else {
                    helper.setVisible(R.id.img_play_id, false);

                }
                // As in type 2, a big item without images shows the placeholder.
                if (type.equals("0")) {
                    // Unlike case 2, the visibility of newsitem_img is not checked, so the first
                    // image loads whenever one exists.
                    if (item.getImgs() != null && item.getImgs().size() > 0) {
                        Glide.with(mContext).load(item.getImgs().get(0)).crossFade().placeholder(R.drawable.default_bg).into((ImageView) helper.getView(R.id.newsitem_img));
                    } else {
                        Glide.with(mContext).load("").crossFade().placeholder(R.drawable.default_bg).into((ImageView) helper.getView(R.id.newsitem_img));
                    }
                }
                break;
            // A view type outside the four registered ones leaves the holder as inflated.
            default:
                break;
        }

    }
}
