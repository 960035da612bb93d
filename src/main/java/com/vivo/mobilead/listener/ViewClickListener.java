package com.vivo.mobilead.listener;

import android.view.View;

/**
 * A view's click listener whose users write the click as onViewClick.
 */
public abstract class ViewClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
