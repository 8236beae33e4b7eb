/*
 * Lists the credit rules on the user level screen, one row per rule with its name, the points it
 * adds and its cap.
 */
package com.belvaren.dining.module.personal.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvaren.dining.R;
import com.belvaren.dining.model.usercenter.LevelBean;

import java.util.List;

public class LevelAdapter extends BaseMultiItemQuickAdapter<LevelBean.CreditruleEntity, BaseViewHolder>

{

    public LevelAdapter(List<LevelBean.CreditruleEntity> data) {
        super(data);
        addItemType(0, R.layout.item_level);
    }

    @Override
    protected void convert(BaseViewHolder helper, LevelBean.CreditruleEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_1_level, item.getRulename());
                // The points and the cap are wrapped in fixed text, so an addscore of 5 and a
                // toplimit of 20 show as "+5分" and "上限20分".
                helper.setText(R.id.tv_2_level, "+" + item.getAddscore() + "分");
                helper.setText(R.id.tv_3_level, "上限" + item.getToplimit() + "分");

                break;
        }

    }

}
