package com.vivo.mobilead.unified.base.listener;

import android.view.View;

import com.vivo.mobilead.model.AdModel;

/**
 * Told when an ad widget is clicked, with the click's model (touch positions, area, scene).
 */
public interface AdWidgetClickListener {

    void onWidgetClick(View view, AdModel model);
}
