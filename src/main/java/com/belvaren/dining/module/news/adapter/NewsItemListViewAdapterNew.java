/*
 * Binds news feed rows using one of four layouts chosen by the NewsBean item type: big picture,
 * three pictures, left picture or no picture. Every row sets title, source, comment count and the
 * type badge, and makes the row root and the lose-interest button child click targets; the
 * constructor's flag decides whether that button is visible. Article images are loaded with Glide
 * only when the show-image setting, read once in the constructor, equals "0". A later change to
 * that setting therefore needs a new adapter.
 */
package com.belvaren.dining.module.news.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvaren.dining.R;
import com.belvaren.dining.model.news.NewsBean;
import com.belvaren.dining.utils.SPUtil;

import java.util.List;

public class NewsItemListViewAdapterNew extends BaseMultiItemQuickAdapter<NewsBean, BaseViewHolder> {


    /**
     * Read only in the constructor, to fetch the show-image setting.
     */
    private SPUtil spu;
    /**
     * Show-image setting captured at construction; "0" enables loading article images.
     */
    private String type;
    /**
     * Controls the lose-interest button in every row type; the constructor always overwrites the
     * default.
     */
    private boolean flag = true;

    public NewsItemListViewAdapterNew(List<NewsBean> data, boolean flag) {
        super(data);
        this.flag = flag;
        spu = SPUtil.getInstance();
        type = spu.getShowImage();

        // Each NewsBean type constant maps to its layout, and convert switches on the same
        // constants, so the two sets must stay in step.
        addItemType(NewsBean.THREEPIC, R.layout.news_3_item_layout);
        addItemType(NewsBean.LEFTPIC, R.layout.news_list_item_layout);
        addItemType(NewsBean.NOPIC, R.layout.news_list_item_nopic_layout);
        addItemType(NewsBean.BIGPIC, R.layout.news_list_bigitem_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        switch (helper.getItemViewType()) {
            case NewsBean.BIGPIC:
                // The visibility is set both ways so a recycled row cannot keep the other state.
                if (flag) {
                    helper.setVisible(R.id.lose_interest_id, true);
                } else {
                    helper.setVisible(R.id.lose_interest_id, false);
                }

                helper.addOnClickListener(R.id.newsItem_root);
                helper.setText(R.id.newsitem_title, item.getTitle());
                helper.setText(R.id.newsitem_copyfrom, item.getCopyfrom());
                // The count and the suffix are concatenated into one string before being set.
                helper.setText(R.id.comment_num_id, item.getComcount() + "跟帖");
                Glide.with(mContext).load(item.getNewsflag()).crossFade().into((ImageView) helper.getView(R.id.img_newstype_id));
                helper.addOnClickListener(R.id.lose_interest_id);
                // Only rtype "6" shows the play icon; it is hidden otherwise so recycled rows
                // reset.
                if ("6".equals(item.getRtype())) {
                    helper.setVisible(R.id.img_play_id, true);
                } else {
                    helper.setVisible(R.id.img_play_id, false);
                }

                // Loads only the first image. It calls get(0) without a size check, so big-picture
                // items need a non-null, non-empty image list.
                if (type.equals("0")) {
                    Glide.with(mContext).load(item.getImgs().get(0)).crossFade().placeholder(R.drawable.default_bg).into((ImageView) helper.getView(R.id.newsitem_img));
                }


                break;

            case NewsBean.THREEPIC:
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
                List<String> imgs = item.getImgs();
                if (type.equals("0")) {
                    // Fills the three slots in order from however many images exist. For example,
                    // two images fill slots 1 and 2 and leave slot 3 untouched.
                    if (imgs != null && imgs.size() > 0) {
                        Glide.with(mContext).load(imgs.get(0)).crossFade().placeholder(R.drawable.default_bg).into((ImageView) helper.getView(R.id.news_3_item1));
                        if (imgs.size() > 1) {
                            Glide.with(mContext).load(imgs.get(1)).crossFade().placeholder(R.drawable.default_bg).into((ImageView) helper.getView(R.id.news_3_item2));
                            if (imgs.size() > 2) {
                                Glide.with(mContext).load(imgs.get(2)).crossFade().placeholder(R.drawable.default_bg).into((ImageView) helper.getView(R.id.news_3_item3));
                            }
                        }
                    }
                }
                // Unlike the other types, the badge is loaded after the images.
                Glide.with(mContext).load(item.getNewsflag()).crossFade().into((ImageView) helper.getView(R.id.img_newstype_id));

                break;

            case NewsBean.LEFTPIC:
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

                if (type.equals("0")) {
                    // Loads the first image only if the image view is visible and at least one
                    // image exists. The break then leaves the switch and skips the placeholder
                    // load below.
                    if (helper.getView(R.id.newsitem_img).getVisibility() == View.VISIBLE) {
                        if (item.getImgs() != null && item.getImgs().size() > 0) {
                            Glide.with(mContext).load(item.getImgs().get(0)).crossFade().placeholder(R.drawable.default_bg).into((ImageView) helper.getView(R.id.newsitem_img));
                            break;
                        }
                    }
                    // Reached when the view is hidden or there are no images: the slot gets the
                    // default_bg placeholder instead of an article image.
                    Glide.with(mContext).load("").crossFade().placeholder(R.drawable.default_bg).into((ImageView) helper.getView(R.id.newsitem_img));
                }


                break;

            // No article images are loaded for this type, only the badge.
            case NewsBean.NOPIC:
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
                break;
        }
    }
}
