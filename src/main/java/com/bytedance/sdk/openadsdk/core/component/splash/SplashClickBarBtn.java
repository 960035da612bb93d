package com.bytedance.sdk.openadsdk.core.component.splash;

import android.content.Context;
import android.widget.TextView;

/** The click bar of a splash ad's view (TsView shows it): a tap on it is a click on the ad. */
public class SplashClickBarBtn extends TextView {
    public SplashClickBarBtn(Context context) {
        super(context);
    }
}
