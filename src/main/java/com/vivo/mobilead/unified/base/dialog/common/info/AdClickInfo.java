package com.vivo.mobilead.unified.base.dialog.common.info;

/**
 * Where a click on an ad dialog's view came up: on the screen (raw) and in the view.
 */
public class AdClickInfo {

    public final int rawX;
    public final int rawY;
    public final int x;
    public final int y;

    public AdClickInfo(int rawX, int rawY, int x, int y) {
        this.rawX = rawX;
        this.rawY = rawY;
        this.x = x;
        this.y = y;
    }
}
