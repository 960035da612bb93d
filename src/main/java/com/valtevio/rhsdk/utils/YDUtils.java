package com.valtevio.rhsdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.uniadsdk.utils.AdUtils;
import com.valtevio.rhsdk.YDPayParams;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.ui.CommomTipsDialog;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * Helpers of the channel SDK: assets, signing strings, warning dialogs, reports and the exit of
 * the game.
 */
public class YDUtils {
    /**
     * True while a warning dialog is up; CommomTipsDialog clears it when it closes.
     */
    public static boolean isShowing = false;
    private static YDPayParams payParams;

    public interface DialogListener {
        void onSuccess();

        void onFailure();
    }

    public static boolean isAssetExists(String name) {
        try (InputStream in = YDSDK.getInstance().getApplication().getAssets().open(name)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isOverseas() {
        return YDSDK.getInstance().isOverseasAuth();
    }

    /**
     * A value as it is sent in a header or a signed parameter: URL-encoded UTF-8, "" for null.
     */
    public static String getEncodeValue(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * key=value pairs in key order, values URL-encoded in the charset, joined by &amp;.
     */
    public static String urlParamsSortFormat(TreeMap<String, String> params, String charset) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), charset));
        }
        return sb.toString();
    }

    /**
     * The string an order is signed over: key=value pairs in key order joined by &amp;, then the
     * key.
     */
    public static String payParamsSortFormat(TreeMap<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.append(key).toString();
    }

    /**
     * The channel's pay method, from the developer's config.
     */
    public static String getPayMethod(String channel) {
        return YDSDK.getInstance().getChannelPayMethod();
    }

    /**
     * A game with no platform app id pays through the channel plugin alone, without a platform
     * order.
     */
    public static boolean isNotRunRHPay(int appId) {
        return appId <= 0;
    }

    public static void setPayParams(YDPayParams params) {
        payParams = params;
    }

    public static YDPayParams getPayParams() {
        return payParams;
    }

    public static void doTDReport(int code, String msg) {
        AdUtils.doTDCommonReport("sdk_result", String.valueOf(code), msg);
    }

    public static void doTDLoginReport() {
        AdUtils.doTDCommonReport("sdk_login", "login", "");
    }

    public static void showWarnDialog(String title, String msg, String btn, boolean force) {
        showWarnDialog(title, msg, btn, force, null);
    }

    /**
     * One warning at a time, on the game Activity; the listener hears the button.
     */
    public static void showWarnDialog(final String title, final String msg, final String btn, final boolean force,
                                      final DialogListener listener) {
        final Activity activity = YDSDK.getInstance().getContext();
        if (activity == null || isShowing) {
            return;
        }
        isShowing = true;
        YDSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                new CommomTipsDialog(activity, 0, msg, new CommomTipsDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                        if (listener != null) {
                            if (confirm) {
                                listener.onSuccess();
                            } else {
                                listener.onFailure();
                            }
                        }
                    }
                }).setTitle(title).setPositiveButton(btn).isForce(force).show();
            }
        });
    }

    /**
     * Closes the game: finishes the Activity and ends the process.
     */
    public static void exitGameProcess(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
