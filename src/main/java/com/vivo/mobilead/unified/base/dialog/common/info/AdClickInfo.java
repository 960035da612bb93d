package com.vivo.mobilead.unified.base.dialog.common.info;

/**
 * Where a click on an ad dialog's view came up: on the screen (raw) and in the view.
 */
public class AdClickInfo {

    public final int rawX;
    public final int rawY;
    public final int x;
    public final int y;
    /** The clicked area's type and the jump title that the native manager gives the view. */
    public final int areaType;
    public final String title;

    public AdClickInfo(int rawX, int rawY, int x, int y) {
        this(rawX, rawY, x, y, 0, null);
    }

    public AdClickInfo(int rawX, int rawY, int x, int y, int areaType, String title) {
        this.rawX = rawX;
        this.rawY = rawY;
        this.x = x;
        this.y = y;
        this.areaType = areaType;
        this.title = title;
    }
}
