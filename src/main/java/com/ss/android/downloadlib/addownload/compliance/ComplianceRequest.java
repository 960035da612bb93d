/*
 * Fetches compliance info for a download from a remote service and reports each outcome as a
 * status event. requestInfo checks that an HttpClient is registered, then builds a JSON body and
 * posts it on the IO executor. A non-empty reply is parsed in handleResponse and the callback gets
 * either the extra string or a failure. A failed post is retried through retryRequest, using the
 * failCount shared by every request on this singleton. After six retries a message is shown, the
 * count is reset and status 402 is reported. Codes 401 to 405 each mark one of the shown failure
 * points, sent through sendStatus.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.config.HttpClient;
import com.ss.android.download.api.config.ResponseCallback;
import com.ss.android.downloadlib.DownloadExecutors;
import com.ss.android.downloadlib.DownloadTaskManager;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.store.DownloadModelBundle;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.downloadlib.db.DownloadEventReporter;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class ComplianceRequest {

    /**
     * Consecutive transport failures across all requests, since the instance is a singleton; it
     * sets the host in getRequestUrl and the retry limit in retryRequest, and a non-empty response
     * resets it to zero.
     */
    private final AtomicInteger failCount = new AtomicInteger(0);

    /**
     * InstanceHolder defers creation until the first call, and class initialisation makes that
     * creation happen once even across threads.
     */
    public static ComplianceRequest getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ComplianceRequest() {
    }

    // The host switches once three attempts have failed
    private String getRequestUrl() {
        // The URL is computed once per requestInfo call and retries reuse it, so the host chosen
        // here applies to new requestInfo calls made while failCount is 3 or more.
        String endAddress = failCount.get() < 3 ?
                decrypt_string.decrypt(new int[]{3239, 207, 211, 211, 215, 212, 157, 136, 136, 198, 215, 215, 212, 137, 197, 222, 211, 194, 212, 193, 206, 194, 203, 195, 137, 196, 200, 202}) :
                decrypt_string.decrypt(new int[]{40020, 60, 32, 32, 36, 39, 110, 123, 123, 53, 36, 36, 39, 122, 54, 45, 32, 49, 39, 50, 61, 49, 56, 48, 121, 54, 122, 55, 59, 57});
        return endAddress + decrypt_string.decrypt(new int[]{51060, 91, 23, 1, 7, 0, 27, 25, 17, 6, 91, 21, 4, 29, 91, 21, 4, 4, 91, 16, 17, 17, 4, 43, 24, 29, 26, 31});
    }

    public void requestInfo(final DownloadModelBundle info, final ResultCallback callback) {
        // The registered HttpClient is obtained through getButtonListener; without one no request
        // is possible, so status 401 is reported and the callback is never called.
        if (DownloadGlobals.getButtonListener() == null) {
            ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new int[]{45592, 127, 125, 108, 92, 119, 111, 118, 116, 119, 121, 124, 86, 125, 108, 111, 119, 106, 115, 94, 121, 123, 108, 119, 106, 97, 56, 37, 37, 56, 86, 77, 84, 84}));
            sendStatus(401, info);
            return;
        }
        DownloadExecutors.getInstance().executeIo(new Runnable() {
            @Override
            public void run() {
                // The only caller of buildRequestBody, always with isFirst true and triedCount 4,
                // so the else branch there is not reached from the code shown.
                postRequest(info, getRequestUrl(), buildRequestBody(info, true, 4), callback);
            }
        });
    }

    /**
     * Worked count: the first post fails with failCount 0, and each retry raises it, to 1, 2, and
     * on up to 6. The next failure sees 6, skips posting and resets. That makes seven posts in all
     * when every attempt fails, and a concurrent request may use up part of the same budget.
     */
    private void retryRequest(DownloadModelBundle info, String url, byte[] body, ResultCallback callback) {
        if (failCount.get() < 6) {
            failCount.incrementAndGet();
            postRequest(info, url, body, callback);
        } else {
            // Sent to the main thread by showToast, since onFailure may arrive on a worker thread.
            showToast(decrypt_string.decrypt(new int[]{56217, 99530, 100820, 107720, 107845, 103828, 103658, 74901, 86126, 106900, 102295, 100884, 86092}));
            // Reset before reporting so the next requestInfo starts on the first host with a full
            // retry budget.
            failCount.set(0);
            sendStatus(402, info);
        }
    }

    private void postRequest(final DownloadModelBundle info, final String url, final byte[] body, final ResultCallback callback) {
        // Read again on each attempt rather than captured, so a retry uses whichever client is
        // registered at that moment.
        HttpClient client = DownloadGlobals.getButtonListener();
        ResponseCallback listener = new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // Any response string counts as transport success here; handleResponse decides
                // whether it is usable.
                handleResponse(info, response, callback);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Passes the same url and body bytes, so retries resend the identical request.
                retryRequest(info, url, body, callback);
            }
        };
        // The third argument is a fixed string and the fourth is 0; both are sent unchanged on
        // every attempt.
        client.post(url,
                body,
                decrypt_string.decrypt(new int[]{52064, 1, 16, 16, 12, 9, 3, 1, 20, 9, 15, 14, 79, 10, 19, 15, 14, 91, 64, 3, 8, 1, 18, 19, 5, 20, 93, 21, 20, 6, 77, 88}),
                0,
                listener);
    }

    private void showToast(final String msg) {
        DownloadTaskManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                DownloadGlobals.getMessagePresenter().showMessage(6, DownloadGlobals.getContext(), null, msg, null, 0);
            }
        });
    }

    /**
     * Fields are added one by one, and if any put throws, the body built so far is returned, so
     * the server may receive a partial object. getBytes uses the platform default charset, which
     * is UTF-8 on Android.
     */
    private byte[] buildRequestBody(DownloadModelBundle info, boolean isFirst, int triedCount) {
        JSONObject object = new JSONObject();
        try {
            object.put(decrypt_string.decrypt(new int[]{12760, 188, 183, 175, 182, 180, 183, 185, 188, 135, 173, 170, 180}), info.getModelId());
        } catch (Exception e) {
            ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new int[]{43868, 44, 61, 46, 61, 49, 124, 62, 41, 53, 48, 56, 124, 57, 46, 46, 51, 46}));
            return object.toString().getBytes();
        }
        try {
            object.put(decrypt_string.decrypt(new int[]{23130, 42, 59, 57, 49, 59, 61, 63, 5, 52, 59, 55, 63}), info.getExtraValue());
        } catch (Exception e) {
            ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new int[]{43868, 44, 61, 46, 61, 49, 124, 62, 41, 53, 48, 56, 124, 57, 46, 46, 51, 46}));
            return object.toString().getBytes();
        }
        try {
            object.put(decrypt_string.decrypt(new int[]{39559, 228, 230, 235, 235, 216, 244, 228, 226, 233, 226}), 50);
        } catch (Exception e) {
            ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new int[]{43868, 44, 61, 46, 61, 49, 124, 62, 41, 53, 48, 56, 124, 57, 46, 46, 51, 46}));
            return object.toString().getBytes();
        }
        // The first-request branch adds the host package name and app id, plus the tried count
        // when it is positive; 4 from requestInfo passes that check.
        if (isFirst) {
            try {
                object.put(decrypt_string.decrypt(new int[]{17479, 52, 34, 41, 35, 34, 53, 24, 55, 38, 36, 44, 38, 32, 34, 24, 41, 38, 42, 34}), DownloadGlobals.getContext().getPackageName());
            } catch (Exception e) {
                ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new int[]{43868, 44, 61, 46, 61, 49, 124, 62, 41, 53, 48, 56, 124, 57, 46, 46, 51, 46}));
                return object.toString().getBytes();
            }
            try {
                object.put(decrypt_string.decrypt(new int[]{9629, 238, 248, 243, 249, 248, 239, 194, 235, 248, 239, 238, 244, 242, 243}), DownloadGlobals.getAppInfo().appId);
            } catch (Exception e) {
                ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new int[]{43868, 44, 61, 46, 61, 49, 124, 62, 41, 53, 48, 56, 124, 57, 46, 46, 51, 46}));
                return object.toString().getBytes();
            }
            if (triedCount > 0) {
                try {
                    object.put(decrypt_string.decrypt(new int[]{550, 85, 82, 73, 84, 67}), triedCount);
                } catch (Exception e) {
                    ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new int[]{43868, 44, 61, 46, 61, 49, 124, 62, 41, 53, 48, 56, 124, 57, 46, 46, 51, 46}));
                    return object.toString().getBytes();
                }
            }
        } else {
            try {
                object.put(decrypt_string.decrypt(new int[]{35903, 86, 91}), String.valueOf(info.getModelId()));
            } catch (Exception e) {
                ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new int[]{43868, 44, 61, 46, 61, 49, 124, 62, 41, 53, 48, 56, 124, 57, 46, 46, 51, 46}));
                return object.toString().getBytes();
            }
            try {
                // With no deep link the body goes out without the web URL field; an empty web URL
                // is only logged and is still written.
                if (info.getDownloadModel().getDeepLink() == null) {
                    ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new int[]{26491, 31, 30, 30, 11, 23, 18, 21, 16, 91, 18, 8, 91, 21, 14, 23, 23}));
                    return object.toString().getBytes();
                } else if (TextUtils.isEmpty(info.getDownloadModel().getDeepLink().getWebUrl())) {
                    ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new int[]{46834, 133, 151, 144, 173, 135, 128, 158, 210, 155, 129, 210, 156, 135, 158, 158}));
                }
                object.put(decrypt_string.decrypt(new int[]{53632, 247, 229, 226, 223, 245, 242, 236}), info.getDownloadModel().getDeepLink().getWebUrl());
            } catch (Exception e) {
                ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new int[]{43868, 44, 61, 46, 61, 49, 124, 62, 41, 53, 48, 56, 124, 57, 46, 46, 51, 46}));
                return object.toString().getBytes();
            }
        }
        return object.toString().getBytes();
    }

    /**
     * Exceptions from parsing or from the callback itself are reported and swallowed, so on that
     * path the callback may get neither onSuccess nor onFailure.
     */
    private void handleResponse(DownloadModelBundle info, String content, ResultCallback callback) {
        try {
            if (!TextUtils.isEmpty(content)) {
                // Any non-empty reply clears the shared failure count, even one that later fails
                // the status or extra checks.
                failCount.set(0);
                ComplianceInfo result = ComplianceInfo.fromJsonString(content);
                // A nonzero service status is reported as 403 before the extra field is looked at.
                if (result.getStatus() != 0) {
                    sendStatus(403, info);
                    callback.onFailure();
                    return;
                }
                if (TextUtils.isEmpty(result.getExtra())) {
                    sendStatus(405, info);
                    callback.onFailure();
                    return;
                }
                // Only a zero status with a non-empty extra reaches the success path; the caller
                // receives the extra string, not the whole parsed object.
                callback.onSuccess(result.getExtra());
            } else {
                ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new int[]{30569, 27, 12, 26, 25, 6, 7, 26, 12, 73, 10, 6, 7, 29, 12, 7, 29, 73, 0, 26, 73, 7, 28, 5, 5}));
                // An empty or null body is reported as 404 and does not trigger a retry, since
                // only onFailure retries.
                sendStatus(404, info);
                callback.onFailure();
            }
        } catch (Exception e) {
            ExceptionReporter.getInstance().handleException(e, decrypt_string.decrypt(new int[]{14153, 13, 38, 62, 39, 37, 38, 40, 45, 4, 32, 60, 32, 4, 40, 59, 34, 44, 61, 1, 44, 37, 57, 44, 59, 105, 57, 40, 59, 58, 44, 27, 44, 58, 57, 38, 39, 58, 44}));
        }
    }

    public void sendStatus(int status, DownloadModelBundle info) {
        JSONObject extras = new JSONObject();
        try {
            extras.putOpt(decrypt_string.decrypt(new int[]{61553, 21, 30, 6, 31, 29, 30, 16, 21, 46, 28, 24, 4, 24, 46, 28, 16, 3, 26, 20, 5, 46, 23, 16, 24, 29, 46, 18, 30, 21, 20}), status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DownloadEventReporter.getInstance().sendEventWithParams(decrypt_string.decrypt(new int[]{23483, 220, 222, 207, 228, 214, 210, 206, 210, 228, 214, 218, 201, 208, 222, 207, 228, 216, 212, 214, 203, 215, 210, 218, 213, 216, 222, 228, 222, 201, 201, 212, 201}), extras, info);
    }

    /**
     * Writes the status into the caller's own extras object and sends that object, so the caller's
     * JSON is changed by this call.
     */
    public void sendStatusWithExtras(int status, DownloadModelBundle info, JSONObject extras) {
        try {
            extras.putOpt(decrypt_string.decrypt(new int[]{25651, 87, 92, 68, 93, 95, 92, 82, 87, 108, 94, 90, 70, 90, 108, 94, 82, 65, 88, 86, 71, 108, 64, 70, 80, 80, 86, 64, 64, 108, 65, 86, 64, 70, 95, 71}), status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DownloadEventReporter.getInstance().sendEventWithParams(decrypt_string.decrypt(new int[]{29916, 187, 185, 168, 131, 177, 181, 169, 181, 131, 177, 189, 174, 183, 185, 168, 131, 191, 179, 177, 172, 176, 181, 189, 178, 191, 185, 131, 175, 169, 191, 191, 185, 175, 175}), extras, info);
    }

    private static class InstanceHolder {
        private static ComplianceRequest INSTANCE = new ComplianceRequest();
    }

}
