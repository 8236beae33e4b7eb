/*
 * Renders saved news items in a multi-type list and picks a row layout from each item's type code:
 * 1 for text only, 2 for a single image, 5 for a large image and 4 for three images. convert first
 * fills the fields that every layout shares, such as title, time, source, comment count and the
 * flag icon. The switch then sets the parts that belong to each type. Images for types 2, 5 and 4
 * load only when the type string given to the constructor is "0"; any other value leaves those
 * image views untouched.
 */
package com.belvaren.dining.module.personal.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvaren.dining.R;
import com.belvaren.dining.model.usercenter.CollectBean;

import java.util.List;

public class CollectionAdapter extends BaseMultiItemQuickAdapter<CollectBean, BaseViewHolder> {

    /**
     * Compared with "0" in convert to decide whether item images are loaded, so it must not be
     * null once rows of type 2, 4 or 5 are bound.
     */
    private String type;

    public CollectionAdapter(List<CollectBean> data, String type) {
        super(data);
        this.type = type;
        // Each addItemType call maps an item's type code to the layout inflated for it; the switch
        // in convert handles these same four codes.
        addItemType(2, R.layout.news_list_item_layout);
        addItemType(1, R.layout.news_list_item_nopic_layout);
        addItemType(5, R.layout.news_list_bigitem_layout);
        addItemType(4, R.layout.news_3_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectBean item) {
        helper.setText(R.id.newsitem_title, item.getData().getTitle());
        helper.setText(R.id.newsitem_time, item.getData().getUpdateTime());
        helper.setText(R.id.newsitem_copyfrom, item.getData().getCopyfrom());
        // The count is shown with a fixed suffix appended, so a count of 12 becomes "12跟帖".
        helper.setText(R.id.comment_num_id, item.getData().getComcount() + "跟帖");
        // Hidden for every type; each case below hides it again.
        helper.getView(R.id.lose_interest_id).setVisibility(View.GONE);
        // Long presses on the row root go to whatever item-child long-click listener is set on
        // this adapter.
        helper.addOnLongClickListener(R.id.newsItem_root);
        // The icon view shows the news flag image and is hidden when there is none; both branches
        // set it, since a row is recycled for items of either kind.
        if (item.getData().getNewsflag() != null) {
            helper.getView(R.id.img_newstype_id).setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(item.getData()
                            .getNewsflag())
                    .into((ImageView) helper.getView(R.id.img_newstype_id));
        } else {
            helper.getView(R.id.img_newstype_id).setVisibility(View.GONE);
        }
        helper.setText(R.id.newsitem_copyfrom, item.getData().getCopyfrom());
        // getItemViewType returns the code the row was created for, so it matches one of the four
        // layouts registered in the constructor.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.newsitem_title, item.getData().getTitle())
                        .addOnClickListener(R.id.newsItem_root);
                helper.getView(R.id.lose_interest_id).setVisibility(View.GONE);
                break;
            case 5:
                // The play icon is visible only for rtype "6"; getRtype must not be null here
                // or equals throws.
                if (!item.getData().getRtype().equals("6")) {
                    helper.getView(R.id.img_play_id).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.img_play_id).setVisibility(View.VISIBLE);
                }
                // Only the first URL is used, so getImgs must hold at least one entry when type is
                // "0" or get(0) throws.
                if (type.equals("0")) {
                    Glide.with(mContext)
                            .load(item.getData()
                                    .getImgs()
                                    .get(0))
                            .into((ImageView) helper.getView(R.id.newsitem_img));
                }
                helper.setText(R.id.newsitem_title, item.getData().getTitle())
                        .addOnClickListener(R.id.newsItem_root);
                helper.getView(R.id.lose_interest_id).setVisibility(View.GONE);
                break;
            // Same handling as case 5; only the inflated layout differs.
            case 2:
                if (!item.getData().getRtype().equals("6")) {
                    helper.getView(R.id.img_play_id).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.img_play_id).setVisibility(View.VISIBLE);
                }
                if (type.equals("0")) {
                    Glide.with(mContext)
                            .load(item.getData()
                                    .getImgs()
                                    .get(0))
                            .into((ImageView) helper.getView(R.id.newsitem_img));
                }
                helper.setText(R.id.newsitem_title, item.getData().getTitle())
                        .addOnClickListener(R.id.newsItem_root);
                helper.getView(R.id.lose_interest_id).setVisibility(View.GONE);

                break;
            case 4:
                // Three-image rows need at least three URLs when type is "0", because indexes 0, 1
                // and 2 are read.
                if (type.equals("0")) {
                    Glide.with(mContext)
                            .load(item.getData()
                                    .getImgs()
                                    .get(0))
                            .into((ImageView) helper.getView(R.id.news_3_item1));
                    Glide.with(mContext)
                            .load(item.getData()
                                    .getImgs()
                                    .get(1))
                            .into((ImageView) helper.getView(R.id.news_3_item2));
                    Glide.with(mContext)
                            .load(item.getData()
                                    .getImgs()
                                    .get(2))
                            .into((ImageView) helper.getView(R.id.news_3_item3));

                }
                    // The click listener is added to every type-4 row, whatever the type string
                    // is.
                    helper.addOnClickListener(R.id.newsItem_root);
                break;
        }
    }
}
