package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.content.Context;
import android.view.Window;

import java.util.Map;

/**
 * A page of the SDK (web pay page, pay dialog, notices) hosted by PluginActivity: it gets the
 * host activity and the page's parameters, and the host hands it its lifecycle. Dialog pages
 * say whether they can show (canShow), build and show their dialog, and refresh it on resume.
 */
public class BaseWebActivity {

    protected final Activity activity;
    protected final Context context;
    protected final Map<String, String> params;
    protected final String packageName;

    public BaseWebActivity(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.context = activity;
        this.params = params;
        this.packageName = activity.getPackageName();
    }

    /** A dialog page that can't show (its data is missing) closes at once. */
    public boolean canShow() {
        return true;
    }

    protected void onCreate() {
        if (!canShow()) {
            finish();
            return;
        }
        initDialog();
        showDialog();
    }

    protected void onResume() {
        onDialogResume();
        refreshDialog();
    }

    protected void onDestroy() {
        onCloseDialog();
    }

    /** True when the page took the back press. */
    public boolean onBackPressed() {
        return false;
    }

    protected void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** Keeps the page in portrait; pages that need it override this. */
    protected void lockPortrait() {
    }

    protected void initDialog() {
    }

    protected void showDialog() {
    }

    protected void refreshDialog() {
    }

    protected void onDialogResume() {
    }

    protected void onCloseDialog() {
    }

    protected int getDialogType() {
        return 0;
    }

    protected int getDialogStyle() {
        return 0;
    }

    public boolean isCancelable() {
        return true;
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    public void finish() {
        activity.finish();
    }

    public void finishPage() {
        finish();
    }

    /** Lets PluginActivity run the page's lifecycle. */
    public static void dispatch(BaseWebActivity page, int event) {
        switch (event) {
            case 0:
                page.onCreate();
                break;
            case 1:
                page.onResume();
                break;
            default:
                page.onDestroy();
                break;
        }
    }

    public static void dispatchPermissions(BaseWebActivity page, int requestCode, String[] permissions, int[] results) {
        page.onRequestPermissionsResult(requestCode, permissions, results);
    }
}
