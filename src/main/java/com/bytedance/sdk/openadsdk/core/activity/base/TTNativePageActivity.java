package com.bytedance.sdk.openadsdk.core.activity.base;

/**
 * The landing page of native ads (kind 2 of AdPolicy.getActivityType).
 */
public class TTNativePageActivity extends TTWebPageActivity {
    private boolean dialogShown;

    /** A dialog of the page's template (its app's details) shows over the page. */
    public void onDialogShow() {
        dialogShown = true;
    }

    public void onDialogDismiss() {
        dialogShown = false;
    }
}
