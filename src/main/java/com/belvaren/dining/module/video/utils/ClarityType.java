/*
 * Names three video clarity levels; no behavior is defined here.
 */
package com.belvaren.dining.module.video.utils;

public enum ClarityType {
    HIGH, LOW, MIDDLE
}
