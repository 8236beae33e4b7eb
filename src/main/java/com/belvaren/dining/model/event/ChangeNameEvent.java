/*
 * Carries one boolean reporting whether the name changed; it stays false unless set.
 */
package com.belvaren.dining.model.event;

public class ChangeNameEvent {

    /**
     * 名字的改变
     */
    private boolean nameChange;
    public boolean isNameChange() {
        return nameChange;
    }
    public void setNameChange(boolean nameChange) {
        this.nameChange = nameChange;
    }
}
