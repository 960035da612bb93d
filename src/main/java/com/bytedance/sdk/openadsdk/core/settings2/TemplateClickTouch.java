package com.bytedance.sdk.openadsdk.core.settings2;

import android.util.SparseArray;

import com.bytedance.sdk.component.adexpress.ClickInfo;

/**
 * A template click's touch: where it went down and up, when it went down and up, and its touch
 * points; core.um.NativeExpressAdImpl copies it into the click's touch info.
 */
public class TemplateClickTouch extends ClickInfo {
    public float downX;
    public float downY;
    public float upX;
    public float upY;
    public long downTime;
    public long upTime;
    public SparseArray<Object> touchPoints;
}
