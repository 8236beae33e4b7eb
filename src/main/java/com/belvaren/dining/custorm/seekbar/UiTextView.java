/*
 * A TextView subclass with no added behaviour; each constructor forwards its arguments unchanged
 * to the matching TextView constructor.
 */
package com.belvaren.dining.custorm.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class UiTextView extends TextView {

    public UiTextView(Context context) {
        super(context);
    }

    public UiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
