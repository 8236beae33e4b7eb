/*
 * Carries one flag saying whether the location city changed; a new instance reports false until
 * the setter runs.
 */
package com.belvaren.dining.model.event;

/**
 * 更换定位城市
 */
public class ChangeLocationEvent {
    private boolean locationChange;

    public boolean islocationChange() {
        return locationChange;
    }

    public void setlocationChange(boolean locationChange) {
        this.locationChange = locationChange;
    }
}
