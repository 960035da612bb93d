package com.qq.e.dl.view.touch;

import android.view.View;
import android.view.ViewParent;

/** Whether a view's parents may take its touch gesture over. */
public class TouchInterceptUtil {
    public static void setDisallowIntercept(View view, boolean disallow) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }
}
