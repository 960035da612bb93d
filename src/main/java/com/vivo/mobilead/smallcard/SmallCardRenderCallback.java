package com.vivo.mobilead.smallcard;

/**
 * Whether a small card could show its ad after binding it.
 */
public interface SmallCardRenderCallback {

    void onRenderResult(boolean isSuccess);
}
