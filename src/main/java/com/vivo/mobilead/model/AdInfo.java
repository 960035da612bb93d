package com.vivo.mobilead.model;

/**
 * The SDK's settings for the native ads that it hands to the media: whether their containers get
 * a close button.
 */
public class AdInfo {

    private final boolean closeButtonEnabled;

    public AdInfo(boolean closeButtonEnabled) {
        this.closeButtonEnabled = closeButtonEnabled;
    }

    public boolean isCloseButtonEnabled() {
        return closeButtonEnabled;
    }
}
