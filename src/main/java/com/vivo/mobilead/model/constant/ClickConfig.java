package com.vivo.mobilead.model.constant;

/**
 * The kinds of action that a click model records beside a tap: a slide on the ad.
 */
public class ClickConfig {
    public static final int ACTION_SLIDE = 1;
}
