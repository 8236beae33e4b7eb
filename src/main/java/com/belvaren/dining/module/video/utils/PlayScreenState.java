/*
 * Names three screen sizes in which the player can be shown.
 */
package com.belvaren.dining.module.video.utils;

public enum PlayScreenState {
    FULL_SCREEN, NORMAL, SMALL
}
