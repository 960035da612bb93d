package com.vivo.mobilead.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The activity in front that the SDK's windows attach to; clearTop forgets it when it goes.
 */
public class TopActivityHelper {

    private WeakReference<Activity> top;

    public void clearTop() {
        top = null;
    }
}
