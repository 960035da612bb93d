package com.vivo.unionsdk.open.shared;

import android.app.Activity;

/** A game activity and its last lifecycle state (ActivityStateManager's numbers). */
public class ActivityInfo {

    public Activity mActivity;
    public int mState;

    public ActivityInfo(Activity activity, int state) {
        this.mActivity = activity;
        this.mState = state;
    }
}
