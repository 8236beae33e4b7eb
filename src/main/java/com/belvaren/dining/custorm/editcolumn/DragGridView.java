package com.belvaren.dining.custorm.editcolumn;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 栏目编辑用的 GridView（拖动排序未实现，行为与 GridView 相同）。
 */
public class DragGridView extends GridView {

    /**
     * Only the constructor; layout and touch handling are GridView's.
     */
    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
