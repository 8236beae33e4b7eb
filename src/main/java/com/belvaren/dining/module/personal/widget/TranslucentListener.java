/*
 * Single-method callback that hands its implementer a float alpha value.
 */
package com.belvaren.dining.module.personal.widget;

public interface TranslucentListener {

    void onTranlucent(float alpha);

}
