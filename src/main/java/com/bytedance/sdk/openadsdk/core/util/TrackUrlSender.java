/*
 * Sends a callback tracking URL taken from an AdModel's extra parameters. The public methods move
 * the work off the main thread, and the Now variants check a mode value, fill optional
 * placeholders in the template and pass it to buildTrackUrl. buildTrackUrl may append a suffix and
 * fills a token with an encoded value derived from the model's log extra. The finished URL goes to
 * the SDK's track sender, and any failure along the way drops the send silently.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings3.ResponseParser;
import com.common.decrypt_string;

import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class TrackUrlSender {
    /**
     * On the main looper the work is queued on ExecutorConfig; on any other thread it runs
     * directly on the caller's thread.
     */
    public static void sendCallbackUrl(final AdModel model, final Double loadSplashVisibleHalfRatio) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ExecutorConfig.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{
                    62016, 55, 41, 46
            })) {
                @Override
                public void run() {
                    sendCallbackUrlNow(model, loadSplashVisibleHalfRatio);
                }
            });
        } else {
            sendCallbackUrlNow(model, loadSplashVisibleHalfRatio);
        }
    }

    private static void sendCallbackUrlNow(final AdModel model, final Double loadSplashVisibleHalfRatio) {
        if (model != null && model.getExtraParams() != null) {
            try {
                // Proceeds only when the mode value's string form parses to 2. A missing value
                // skips, and a non-numeric one throws NumberFormatException, which the catch below
                // swallows.
                if (model.getExtraParams().get(decrypt_string.decrypt(new int[]{
                        64636, 15, 24, 23, 35, 30, 21, 24, 24, 21, 18, 27, 35, 8, 5, 12, 25
                })) != null && Integer.parseInt(model.getExtraParams().get(decrypt_string.decrypt(new int[]{
                        64636, 15, 24, 23, 35, 30, 21, 24, 24, 21, 18, 27, 35, 8, 5, 12, 25
                })).toString()) == 2) {
                    // A non-String value here throws ClassCastException, which ends the call
                    // silently.
                    String templateUrl = (String) model.getExtraParams().get(decrypt_string.decrypt(new int[]{
                            22398, 16, 11, 12, 18
                    }));
                    if (TextUtils.isEmpty(templateUrl)) {
                        return;
                    }

                    // The ratio goes in as its Double string form, so 0.5 becomes "0.5". A null
                    // ratio leaves the placeholder in the URL.
                    if (loadSplashVisibleHalfRatio != null) {
                        templateUrl = templateUrl.replace(decrypt_string.decrypt(new int[]{
                                        60813, 169, 246, 204, 216, 206, 217, 196, 194, 195, 210, 207, 196, 201, 210, 217, 194, 210, 218, 196, 195, 240
                                }),
                                String.valueOf(loadSplashVisibleHalfRatio));
                    }

                    // The decoded token passed here is what buildTrackUrl replaces with the
                    // encoded log-extra value.
                    String url = buildTrackUrl(model, templateUrl, decrypt_string.decrypt(new int[]{
                            51770, 30, 65, 123, 111, 121, 110, 115, 117, 116, 101, 127, 98, 110, 71
                    }));

                    AdSdkContext.getTrackSender().send(url);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Uses the same thread split as sendCallbackUrl, for the variant that also fills the extra
     * placeholders.
     */
    public static void sendCallbackUrlWithParams(final AdModel model, final Double loadSplashVisibleHalfRatio,
            final String otherParams, final String video) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ExecutorConfig.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{
                    35785, 165, 166, 186, 186
            })) {
                @Override
                public void run() {
                    sendCallbackUrlWithParamsNow(model, loadSplashVisibleHalfRatio, otherParams, video);
                }
            });
        } else {
            sendCallbackUrlWithParamsNow(model, loadSplashVisibleHalfRatio, otherParams, video);
        }
    }

    private static void sendCallbackUrlWithParamsNow(final AdModel model, final Double loadSplashVisibleHalfRatio,
            final String otherParams, final String video) {
        if (model != null && model.getExtraParams() != null) {
            try {
                if (model.getExtraParams().get(decrypt_string.decrypt(new int[]{
                        15103, 140, 155, 148, 160, 157, 150, 155, 155, 150, 145, 152, 160, 139, 134, 143, 154
                })) != null && Integer.parseInt(model.getExtraParams().get(decrypt_string.decrypt(new int[]{
                        15103, 140, 155, 148, 160, 157, 150, 155, 155, 150, 145, 152, 160, 139, 134, 143, 154
                })).toString()) == 2) {
                    String templateUrl = (String) model.getExtraParams().get(decrypt_string.decrypt(new int[]{
                            7806, 18, 11, 12, 18
                    }));
                    if (TextUtils.isEmpty(templateUrl)) {
                        return;
                    }
                    if (loadSplashVisibleHalfRatio != null) {
                        templateUrl = templateUrl.replace(decrypt_string.decrypt(new int[]{
                                        62390, 146, 205, 247, 227, 245, 226, 255, 249, 248, 233, 230, 228, 255, 245, 243, 203
                                }),
                                String.valueOf(loadSplashVisibleHalfRatio));
                    }

                    // otherParams and video each replace their own decoded placeholder only when
                    // non-null. Order matters only if a replacement value itself contains a later
                    // placeholder's text.
                    if (otherParams != null) {
                        templateUrl = templateUrl.replace(decrypt_string.decrypt(new int[]{
                                33448, 140, 211, 233, 253, 235, 252, 225, 231, 230, 247, 228, 231, 251, 251, 213
                        }), otherParams);
                    }

                    if (video != null) {
                        templateUrl = templateUrl.replace(decrypt_string.decrypt(new int[]{
                                52134, 130, 221, 231, 243, 229, 242, 239, 233, 232, 249, 241, 239, 232, 232, 227, 244, 219
                        }), video);
                    }

                    String url = buildTrackUrl(model, templateUrl, decrypt_string.decrypt(new int[]{
                            53978, 254, 161, 155, 143, 153, 142, 147, 149, 148, 133, 159, 130, 142, 167
                    }));

                    AdSdkContext.getTrackSender().send(url);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Returns the template unchanged when model or template is null or the token is absent.
     * Otherwise it resolves the log extra into a version and a JSON object. returnExt starts as a
     * decoded default and takes one field of that object when the object is present; version
     * starts at 3.
     */
    private static String buildTrackUrl(final AdModel model, String templateUrl, String replaceStr)
            throws Exception {
        if (model != null && templateUrl != null && templateUrl.contains(replaceStr)) {
            String ext = model.getLogExtra();
            String returnExt = decrypt_string.decrypt(new int[]{
                    29444
            });

            int version = 3;
            Pair versionPair = ResponseParser.getInstance().resolve(ext, false);
            if (versionPair != null) {
                if (versionPair.second != null) {
                    returnExt = ((JSONObject) versionPair.second).optString(decrypt_string.decrypt(new int[]{
                            27067, 214, 222, 200, 200, 218, 220, 222
                    }));
                }
                if (versionPair.first != null) {
                    // A non-Integer value here throws ClassCastException out of this method, and
                    // the calling Now method catches it.
                    version = (Integer) versionPair.first;
                }
            }

            // For any version other than 3, one of two decoded suffixes is appended, chosen by
            // whether the URL already has a query string. A malformed URL skips the suffix, but
            // the token is still filled below.
            if (version != 3) {
                try {
                    URL url = new URL(templateUrl);
                    if (TextUtils.isEmpty(url.getQuery())) {
                        templateUrl = templateUrl + decrypt_string.decrypt(new int[]{
                                9826, 93, 3, 0, 13, 16, 22, 61, 3, 7, 17, 95, 83
                        });
                    } else {
                        templateUrl = templateUrl + decrypt_string.decrypt(new int[]{
                                63674, 156, 219, 216, 213, 200, 206, 229, 219, 223, 201, 135, 139
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            // returnExt is URL-encoded using the decoded charset name, and every occurrence of the
            // token is replaced. If the JSON object lacks the field, optString gives an empty
            // string and the token becomes empty.
            return templateUrl.replace(replaceStr, URLEncoder.encode(returnExt, decrypt_string.decrypt(new int[]{
                    3601, 68, 69, 87, 60, 41
            })));
        } else {
            return templateUrl;
        }
    }
}
