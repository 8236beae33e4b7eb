/*
 * Converts dp to pixels with the system display density, adding 0.5 before truncating: 3dp at
 * density 1.5 gives 4.5 + 0.5, so 5.
 */
package com.belvaren.dining.utils;

import android.content.res.Resources;

/**
 * 单位转换
 */
public class DensityUtils {

    /**
     * dp转px
     */
    public static int dp2px(float dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
