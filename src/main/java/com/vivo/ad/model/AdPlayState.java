/*
 * Tracks how long an ad has played and been visible, and decides whether that play qualifies. The
 * constructor copies the interactive flag and the size, rate and mode values from the ad's
 * AdConfig3 extra; the times arrive later through setters. With a null ad, valid stays false and
 * isQualified returns false.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;

public class AdPlayState {
    private double playedTime;
    private double visibleTime;
    private double rate;
    private boolean valid;
    private int mode;
    private String sizeText;

    public AdPlayState(BaseAdInfo baseAdInfo) {
        if (baseAdInfo != null) {
            this.valid = baseAdInfo.isInteractiveType();
            AdConfig3 extra = baseAdInfo.getExtra();
            if (extra != null) {
                // Defaults to the corner radius as text. When neither max width nor max height is
                // -1, it becomes both values joined by a separator.
                String sizeText = String.valueOf(extra.getCornerRadius());
                if (extra.getMaxWidth() != -1.0f && extra.getMaxHeight() != -1.0f) {
                    sizeText = extra.getMaxWidth() + decrypt_string.decrypt(new int[] { 14765, 209 }) + extra.getMaxHeight();
                }
                this.sizeText = sizeText;
                this.rate = extra.getMinWidth();
                this.mode = extra.getCount();
            }
        }
    }

    public void setPlayedTime(double playedTime) {
        this.playedTime = playedTime;
    }

    public void setVisibleTime(double visibleTime) {
        this.visibleTime = visibleTime;
    }

    /**
     * The clamp writes back, so a negative stored time becomes 0 at its first read.
     */
    public double getPlayedTime() {
        if (this.playedTime < 0.0d) {
            this.playedTime = 0.0d;
        }
        return this.playedTime;
    }

    public double getVisibleTime() {
        if (this.visibleTime < 0.0d) {
            this.visibleTime = 0.0d;
        }
        return this.visibleTime;
    }

    public boolean isQualified() {
        boolean z = false;
        // Mode 1 needs both times above zero; any other mode needs either one. Example: with valid
        // set, played 2.0 and visible 0, the play qualifies in mode 0 but not in mode 1. The
        // fields are read directly, so a negative time counts as not above zero.
        if (this.mode == 1) {
            if (this.valid && this.playedTime > 0.0d && this.visibleTime > 0.0d) {
                z = true;
            }
            return z;
        }
        if (this.valid && (this.playedTime > 0.0d || this.visibleTime > 0.0d)) {
            z = true;
        }
        return z;
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[] { 18978, 113, 74, 67, 73, 71, 112, 71, 82, 77, 80, 86, 102, 67, 86, 67, 89, 75, 81, 113, 74, 67, 73, 71, 118, 91, 82, 71, 31 }) + this.valid + decrypt_string.decrypt(new int[] { 22782, 210, 222, 141, 155, 144, 141, 145, 140, 191, 144, 153, 146, 155, 195 }) + this.playedTime + decrypt_string.decrypt(new int[] { 45602, 14, 2, 81, 71, 76, 81, 77, 80, 113, 82, 71, 71, 70, 31 }) + this.visibleTime + decrypt_string.decrypt(new int[] { 61188, 40, 36, 103, 98, 99, 69, 106, 99, 104, 97, 57 }) + this.sizeText + decrypt_string.decrypt(new int[] { 57975, 91, 87, 20, 17, 16, 36, 7, 18, 18, 19, 74 }) + this.rate + decrypt_string.decrypt(new int[] { 29135, 227, 239, 171, 182, 155, 189, 166, 168, 168, 170, 189, 155, 182, 191, 170, 242 }) + this.mode + "}";
    }

    public String getSizeText() {
        return this.sizeText;
    }

    public double getRate() {
        return this.rate;
    }
}
