package com.vivo.mobilead.unified.base.dialog.common;

import android.content.DialogInterface;

import com.vivo.mobilead.unified.base.dialog.common.listener.AdClickListener;

/**
 * An ad dialog as its ad unit drives it: the ad it shows, its scene, heading and description, and
 * the listeners of its show, dismissal and clicks.
 */
public interface AdDialogHost<T> {
    void setDismissListener(DialogInterface.OnDismissListener listener);

    void setShowListener(DialogInterface.OnShowListener listener);

    void setClickListener(AdClickListener clickListener);

    void bindAd(T ad);

    void setScene(int scene);

    void setTitle(String title);

    void updateDescription();
}
