package com.qq.e.ads.hybrid;

import android.graphics.Color;

/**
 * How the host app wants the hybrid ad page's title bar drawn; HybridAdLauncher falls back to these
 * defaults when the host gives none. Button images are drawable names in the host's resources;
 * without one, the bar draws its built-in image.
 */
public class HybridADSetting {
    private int titleBarColor = Color.WHITE;
    private int separatorColor = Color.LTGRAY;
    private int backSeparatorLength = 24;
    private int titleSize = 17;
    private int titleColor = Color.BLACK;
    private String title = "";
    private String backButtonImage;
    private String closeButtonImage;

    public int getTitleBarColor() {
        return titleBarColor;
    }

    public int getSeparatorColor() {
        return separatorColor;
    }

    /** In dp. */
    public int getBackSeparatorLength() {
        return backSeparatorLength;
    }

    /** In sp. */
    public int getTitleSize() {
        return titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public String getTitle() {
        return title;
    }

    public String getBackButtonImage() {
        return backButtonImage;
    }

    public String getCloseButtonImage() {
        return closeButtonImage;
    }
}
