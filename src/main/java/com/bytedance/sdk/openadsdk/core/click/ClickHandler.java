package com.bytedance.sdk.openadsdk.core.click;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.settings2.TouchInfo2;

/**
 * What handles a click on a reward page's area: the touch that made it, then the click itself
 * (the view clicked, none for a click the page makes on the user's behalf).
 */
public interface ClickHandler {
    void setTouchInfo(TouchInfo2 touchInfo);

    void handleClick(View view, TouchInfo2 touchInfo);
}
