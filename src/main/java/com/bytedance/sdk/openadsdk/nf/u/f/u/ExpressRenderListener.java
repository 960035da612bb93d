package com.bytedance.sdk.openadsdk.nf.u.f.u;

import android.view.View;

/**
 * The listener of an express renderer: a click on a view or on the ad's creative, a render that
 * failed (message and code) or one that succeeded (its view, width and height). Each report goes
 * to the listener it wraps, if any, so a subclass overrides the ones it handles.
 */
public abstract class ExpressRenderListener {
    private final ExpressRenderListener wrapped;

    public ExpressRenderListener(ExpressRenderListener wrapped) {
        this.wrapped = wrapped;
    }

    public void onClick(View view, int type) {
        if (wrapped != null) {
            wrapped.onClick(view, type);
        }
    }

    public void onCreativeClick(View view, int type) {
        if (wrapped != null) {
            wrapped.onCreativeClick(view, type);
        }
    }

    public void onRenderFail(View view, String message, int code) {
        if (wrapped != null) {
            wrapped.onRenderFail(view, message, code);
        }
    }

    public void onRenderSuccess(View view, float width, float height) {
        if (wrapped != null) {
            wrapped.onRenderSuccess(view, width, height);
        }
    }
}
