package com.vivo.mobilead.unified.base.dialog;

/**
 * Told when an ad's view gains or loses its window's focus.
 */
public interface ViewStatusListener {
    void onWindowFocusChanged(boolean hasWindowFocus);
}
