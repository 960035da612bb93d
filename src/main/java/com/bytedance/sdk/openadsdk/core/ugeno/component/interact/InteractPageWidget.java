/*
 * UGen widget backed by an InteractWebView. createView builds the web view, and applyAttribute
 * records the value for one attribute key, falling back to a default for an empty value or one
 * without the expected prefix. apply() configures the view from imageRequest, then f() passes the
 * stored value, or a default if none was set, to the view's u(String). applyAttribute has to run
 * before apply() for a configured value to be used.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.common.decrypt_string;

import java.util.Map;

/**
 * Web view component. apply() hands the extra map and context to InteractWebView and then passes the
 * value held in u.
 */
public class InteractPageWidget extends BaseWidget<View> {
    /**
     * Parameter map read from imageRequest during apply() and handed to the view.
     */
    private Map<String, Object> yu;
    /**
     * String passed to the view by f(); applyAttribute sets it, and f() fills it with a default
     * while it is null or empty.
     */
    private String u;

    public InteractPageWidget(Context context) {
        super(context);
    }

    /**
     * Each call creates a new InteractWebView and replaces the widget's view.
     */
    @Override
    public View createView() {
        return u();
    }

    /**
     * The new view is stored in this.view before it is returned, and apply() later casts that
     * field to InteractWebView.
     */
    public InteractWebView u() {
        this.view = new InteractWebView(this.context);
        return (InteractWebView) this.view;
    }

    @Override
    public void apply() {
        // super.apply() runs first. The view then receives the params and the request, and its
        // xz() and ns() run before f() passes the stored value, so setup finishes before the value
        // arrives.
        super.apply();
        this.yu = this.imageRequest.getParams();
        ((InteractWebView) this.view).setUGenExtraMap(this.yu);
        ((InteractWebView) this.view).setUGenContext(this.imageRequest);
        ((InteractWebView) this.view).xz();
        ((InteractWebView) this.view).ns();
        f();
    }

    public void f() {
        // This covers an apply() with no prior matching attribute, where u is still null; the
        // default is then kept for later calls.
        if (TextUtils.isEmpty(this.u)) {
            this.u = decrypt_string.decrypt(new int[]{56658, 58, 38, 38, 34, 33, 104, 125, 125, 49, 54, 60, 127, 38, 61, 33, 127, 49, 60, 124, 48, 43, 38, 55, 54, 51, 60, 49, 55, 124, 60, 55, 38, 125, 61, 48, 56, 125, 51, 32, 49, 58, 59, 125, 51, 54, 125, 34, 62, 51, 43, 127, 49, 61, 63, 34, 125, 34, 62, 51, 43, 51, 48, 62, 55, 127, 49, 61, 63, 34, 61, 60, 55, 60, 38, 127, 33, 54, 57, 125, 54, 55, 36, 125, 59, 60, 54, 55, 42, 124, 55, 49, 61, 63, 63, 55, 32, 49, 55, 124, 58, 38, 63, 62});
        }
        ((InteractWebView) this.view).u(this.u);
    }

    @Override
    public void applyAttribute(String key, String value) {
        super.applyAttribute(key, value);
        key.hashCode();
        // Every key reaches super.applyAttribute, but only this one key changes u here.
        if (key.equals(decrypt_string.decrypt(new int[]{52972, 159, 158, 143}))) {
            // Only a value with the expected prefix is taken, otherwise the default one is used.
            if (!TextUtils.isEmpty(value) && value.startsWith(decrypt_string.decrypt(new int[]{28897, 137, 149, 149, 145}))) {
                this.u = value;
            } else {
                // A rejected or empty value does not keep an earlier accepted one: u is
                // overwritten with a default string.
                this.u = decrypt_string.decrypt(new int[]{9770, 66, 94, 94, 90, 89, 16, 5, 5, 73, 78, 68, 7, 94, 69, 89, 7, 73, 68, 4, 72, 83, 94, 79, 78, 75, 68, 73, 79, 4, 68, 79, 94, 5, 69, 72, 64, 5, 75, 88, 73, 66, 67, 5, 75, 78, 5, 90, 70, 75, 83, 7, 73, 69, 71, 90, 5, 90, 70, 75, 83, 75, 72, 70, 79, 7, 73, 69, 71, 90, 69, 68, 79, 68, 94, 7, 89, 78, 65, 5, 78, 79, 92, 5, 67, 68, 78, 79, 82, 4, 79, 73, 69, 71, 71, 79, 88, 73, 79, 4, 66, 94, 71, 70});
            }
        }
    }
}
