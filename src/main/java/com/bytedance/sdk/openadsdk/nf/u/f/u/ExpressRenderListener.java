package com.bytedance.sdk.openadsdk.nf.u.f.u;

import android.view.View;

/**
 * The listener of an express renderer: a click on a view or on the ad's creative, a render that
 * failed (message and code) or one that succeeded (its view, width and height). Each report goes
 * to the listener it wraps, if any, so a subclass overrides the ones it handles.
 */
public abstract class f {
    private final f wrapped;

    public f(f wrapped) {
        this.wrapped = wrapped;
    }

    public void u(View view, int type) {
        if (wrapped != null) {
            wrapped.u(view, type);
        }
    }

    public void f(View view, int type) {
        if (wrapped != null) {
            wrapped.f(view, type);
        }
    }

    public void u(View view, String message, int code) {
        if (wrapped != null) {
            wrapped.u(view, message, code);
        }
    }

    public void u(View view, float width, float height) {
        if (wrapped != null) {
            wrapped.u(view, width, height);
        }
    }
}
