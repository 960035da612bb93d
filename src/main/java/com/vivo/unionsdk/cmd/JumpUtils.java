package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.JumpStateManager;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

/**
 * Opens pages of the service app, the game centre and the forced client: an ACTION_VIEW of the
 * page's URI carrying the game's package, a jump code and extra parameters.
 */
public class JumpUtils {

    private static final String TAG = "JumpUtils";

    private static void start(Context context, String uri, int jumpCode, String packageName, Map<String, String> extras) {
        if (context == null || uri == null) {
            LOG.w(TAG, "nothing to open");
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.putExtra("packageName", packageName);
            if (jumpCode != 0) {
                intent.putExtra("jumpCode", jumpCode);
            }
            if (extras != null) {
                for (Map.Entry<String, String> e : extras.entrySet()) {
                    intent.putExtra(e.getKey(), e.getValue());
                }
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            LOG.e(TAG, "open failed: " + uri, e);
        }
    }

    public static void jumpToClientActivity(Activity activity, String uri, String packageName, Map<String, String> extras) {
        start(activity, uri, 0, packageName, extras);
    }

    public static void jumpToGameCenter(Activity activity, String uri, String packageName, Map<String, String> extras) {
        start(activity, uri, 0, packageName, extras);
    }

    public static void jumpTo(Activity activity, String uri, String packageName, Map<String, String> extras) {
        start(activity, uri, 0, packageName, extras);
    }

    /** Opens the service app's page for a jump type (2 forum, ...). */
    public static void jumpTo(Activity activity, int jumpType, String packageName, Map<String, String> extras) {
        start(activity, "union://jump/" + jumpType, jumpType, packageName, extras);
    }

    /** Opens the client that a forced-client rule requires, with its code (1005). */
    public static void jumpToForceClient(Activity activity, int code, String packageName, Map<String, String> extras) {
        JumpStateManager.getInstance().setJumping(packageName, code, true);
        start(activity, "union://forceclient", code, packageName, extras);
    }
}
