package com.vivo.mobilead.unified.base.view.listener;

import android.view.View;

import com.vivo.mobilead.model.AdModel;

/**
 * Told an ad's interactions other than a tap: a shake of the phone and a slide on the ad's view.
 */
public interface ClickHandler {
    void onShake(AdModel adModel);

    void onSlide(View view, AdModel adModel);
}
