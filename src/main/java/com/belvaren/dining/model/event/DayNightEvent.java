/*
 * Carries one flag for whether night mode was selected; it is false until setmFlagSelectNight is
 * called.
 */
package com.belvaren.dining.model.event;

/**
 * 白天黑夜模式
 */
public class DayNightEvent {

    private boolean mFlagSelectNight;

    public boolean ismFlagSelectNight() {
        return mFlagSelectNight;
    }

    public void setmFlagSelectNight(boolean mFlagSelectNight) {
        this.mFlagSelectNight = mFlagSelectNight;
    }
}
