/*
 * Carries one videoChange flag; a new instance reports false until setVideoChange is called.
 */
package com.belvaren.dining.model.event;

public class ChangeVideoStartEvent {
    private boolean videoChange;
    public boolean isVideoChange() {
        return videoChange;
    }
    public void setVideoChange(boolean videoChange) {
        this.videoChange = videoChange;
    }
}
