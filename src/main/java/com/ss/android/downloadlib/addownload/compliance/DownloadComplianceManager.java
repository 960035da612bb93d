/*
 * Decides whether an ad download must first go through a compliance screen, and drives that
 * screen. startDownload takes an ad id from the model's log extra and reuses ad details already
 * held by AdInfoRepository. Failing that, it fetches them with an asynchronous GET whose body
 * parseDownloadInfo turns into an AdInfo. A successful parse opens TTDelegateActivity in
 * compliance mode; any other outcome falls back to resumeDownload. IconCache is asked to prefetch
 * the ad's icon on both the cached and the fetched paths, and status events go out through
 * ComplianceEvents along the way.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.ss.android.download.api.config.ResponseCallback;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadlib.DownloadTaskManager;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.AdDownloadHandler;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.store.AdInfo;
import com.ss.android.downloadlib.addownload.store.DownloadCache;
import com.ss.android.downloadlib.addownload.store.DownloadModelBundle;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.downloadlib.jump.AsyncRunner;
import com.ss.android.downloadlib.jump.DownloadUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Process-wide singleton whose only field is the soft activity reference at the end; every other
 * path works through shared singletons.
 */
public class DownloadComplianceManager {
    private static class ManagerHolder {
        private static DownloadComplianceManager INSTANCE = new DownloadComplianceManager();
    }

    public static DownloadComplianceManager getInstance() {
        return ManagerHolder.INSTANCE;
    }

    private DownloadComplianceManager() {
    }

    /**
     * Starts TTDelegateActivity's compliance screen for the given key rather than dismissing
     * anything; callers pass either a stored ad's getAdId() or AdInfo.computeKey(adId,
     * downloadId).
     */
    public void closeDelegate(long adId) {
        TTDelegateActivity.startCompliance(adId);
    }

    /**
     * Returns true only when every gate passes and the URL fails the pattern; a non-ad model, a
     * zero config switch or an empty deep-link web URL each yield false, meaning not rejected.
     */
    public boolean isDeepLinkUrlRejected(DownloadModel downloadModel) {
        if (!downloadModel.isAd()) {
            return false;
        }
        // A missing key also reads as 0 through optInt, so the check stays off unless the global
        // extra JSON sets it.
        if (DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{39284,  21, 16, 43, 24, 4, 43, 7, 28, 27, 3, 43, 21, 4, 4, 43, 16, 29, 21, 24, 27, 19   })) == 0) {
            return false;
        }
        String webUrl = downloadModel.getDeepLink() == null ? null : downloadModel.getDeepLink().getWebUrl();
        if (TextUtils.isEmpty(webUrl)) {
            return false;
        }
        // The pattern comes from global config, with a built-in default when the key is absent,
        // and is compiled again on every call.
        String filterUlr = DownloadGlobals.getExtraJson().optString(decrypt_string.decrypt(new int[]{65404,  29, 24, 35, 29, 16, 16, 19, 11, 35, 11, 25, 30, 35, 9, 14, 16, 35, 14, 25, 27, 25, 4   }), decrypt_string.decrypt(new int[]{7619,  237, 232, 235, 180, 180, 180, 237, 160, 171, 166, 173, 164, 185, 170, 169, 170, 162, 173, 185, 171, 162, 173, 237, 160, 172, 174, 191, 180, 180, 180, 237, 183, 172, 182, 183, 170, 162, 172, 179, 162, 164, 166, 237, 160, 172, 174, 236, 183, 166, 183, 177, 170, 176, 236, 179, 162, 164, 166, 191, 162, 167, 237, 183, 172, 182, 183, 170, 162, 172, 237, 160, 172, 174, 236, 183, 166, 183, 177, 170, 176, 236, 179, 162, 164, 166, 234, 237, 232   }));
        Pattern pattern = Pattern.compile(filterUlr);
        // matches() needs the whole URL to fit the pattern, so a URL that only contains a matching
        // part is still rejected.
        return !pattern.matcher(webUrl).matches();
    }

    /**
     * Returns false only when neither an ad id nor a package name is available; true means the
     * download is handled here, either at once from cached ad details or later by the asynchronous
     * request.
     */
    public boolean startDownload(final DownloadModelBundle info) {
        long adId = 0;
        if (!TextUtils.isEmpty(info.model.getLogExtra())) {
            try {
                JSONObject logExtra = new JSONObject(info.model.getLogExtra());
                // A malformed log extra is swallowed and leaves adId at 0, which then triggers
                // status 3 below; the flow goes on without an ad id.
                adId = DownloadUtils.optLong(logExtra, decrypt_string.decrypt(new int[]{35703,  20, 24, 25, 1, 18, 5, 3, 40, 30, 19   }));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (adId <= 0) {
                ComplianceEvents.sendStatusEvent(3, info);
            }
        } else {
            ComplianceEvents.sendStatusEvent(9, info);
            ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new int[]{32553,  91, 76, 88, 92, 76, 90, 93, 104, 89, 89, 96, 71, 79, 70, 9, 78, 76, 93, 101, 70, 78, 108, 81, 93, 91, 72, 9, 71, 92, 69, 69   }));
        }
        final long downloadId = info.modelId;
        // Cached details skip the network: the icon prefetch is requested, the compliance screen
        // opens and the method returns true without sending any request.
        AdInfo adInfo = AdInfoRepository.getInstance().findAd(adId, downloadId);
        if (adInfo != null) {
            IconCache.getInstance().downloadBitmap(adInfo.getAdId(), downloadId, adInfo.iconUrl);
            closeDelegate(adInfo.getAdId());
            ComplianceEvents.sendEventWithInfo(decrypt_string.decrypt(new int[]{65383,  11, 23, 56, 6, 23, 23, 56, 3, 14, 6, 11, 8, 0, 56, 19, 21, 30, 56, 20, 15, 8, 16   }), info);
            return true;
        }
        // Query parameters: the ad-id one only when adId > 0, the package one when the name is
        // non-empty, with a separator only if both are present. Example: adId 0 with package com.a
        // yields just the package parameter.
        StringBuilder urlBuilder = new StringBuilder();
        if (adId > 0) {
            urlBuilder.append(decrypt_string.decrypt(new int[]{44133,  6, 10, 11, 19, 0, 23, 17, 58, 12, 1, 88   }));
            urlBuilder.append(adId);
        }
        if (!TextUtils.isEmpty(info.model.getPackageName())) {
            if (urlBuilder.length() > 0) {
                urlBuilder.append(decrypt_string.decrypt(new int[]{27395,  37   }));
            }
            urlBuilder.append(decrypt_string.decrypt(new int[]{56981,  229, 244, 246, 254, 244, 242, 240, 202, 251, 244, 248, 240, 168   }));
            urlBuilder.append(info.model.getPackageName());
        }
        if (urlBuilder.length() <= 0) {
            ComplianceEvents.sendStatusEvent(6, info);
            return false;
        }
        String url = decrypt_string.decrypt(new int[]{37840,  184, 164, 164, 160, 163, 234, 255, 255, 177, 160, 160, 163, 254, 191, 179, 181, 177, 190, 181, 190, 183, 185, 190, 181, 254, 179, 191, 189, 255, 179, 165, 163, 164, 191, 189, 181, 162, 255, 177, 160, 185, 255, 177, 160, 160, 255, 160, 187, 183, 143, 185, 190, 182, 191, 239   }) + urlBuilder.toString();
        final long finalAdId = adId;
        AsyncRunner.execute(new AsyncRunner.Job<String, Boolean>() {
            @Override
            public Boolean process(String url) {
                // A one-element array lets the callback write the result from inside the inner
                // class; the job returns whatever it holds when request returns, false if neither
                // callback has run.
                final boolean[] resultHolder = {false};
                HashMap<String, Object> map = new HashMap<>();
                DownloadGlobals.getButtonListener().request("GET", url, map, new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // Success counts only if the body parses into an AdInfo; parseDownloadInfo
                        // also stores it and starts the icon fetch.
                        resultHolder[0] = DownloadComplianceManager.this.parseDownloadInfo(finalAdId, downloadId, result);
                    }

                    @Override
                    public void onFailure(Throwable thr) {
                        ComplianceEvents.sendStatusEventById(2, downloadId);
                        resultHolder[0] = false;
                    }
                });
                return resultHolder[0];
            }
        }, url).then(new AsyncRunner.Job<Boolean, Object>() {
            @Override
            public Object process(Boolean isDownload) {
                // Runs after the request job; a parsed AdInfo opens the compliance screen under
                // the combined key, anything else restarts the existing download task through
                // resumeDownload.
                if (isDownload) {
                    closeDelegate(AdInfo.computeKey(finalAdId, downloadId));
                    ComplianceEvents.sendEvent(decrypt_string.decrypt(new int[]{21227,  135, 155, 180, 138, 155, 155, 180, 143, 130, 138, 135, 132, 140, 180, 159, 153, 146, 180, 152, 131, 132, 156   }), downloadId);
                } else {
                    resumeDownload(downloadId);
                }
                return null;
            }
        }).start();
        return true;
    }

    /**
     * Converts the response JSON into an AdInfo and adds it to AdInfoRepository, returning true
     * only on that path; a missing or empty ad object, or any exception while parsing, reports
     * status 7 and returns false.
     */
    private boolean parseDownloadInfo(long adId, long downloadId, String result) {
        try {
            JSONObject root = new JSONObject(result);
            final AdInfo adInfo = new AdInfo();
            JSONObject jsonAdInfo = root.optJSONObject(decrypt_string.decrypt(new int[]{31559,  55, 38, 36, 44, 38, 32, 34   }));
            if (jsonAdInfo == null || jsonAdInfo.length() == 0) {
                ComplianceEvents.sendStatusEventById(7, downloadId);
                return false;
            }
            adInfo.adId = adId;
            adInfo.downloadId = downloadId;
            // optString yields an empty string for absent fields, so a partial object still
            // produces an AdInfo; an empty icon URL later makes IconCache report status 12 instead
            // of fetching.
            adInfo.iconUrl = jsonAdInfo.optString(decrypt_string.decrypt(new int[]{31189,  188, 182, 186, 187, 138, 160, 167, 185   }));
            adInfo.appName = jsonAdInfo.optString(decrypt_string.decrypt(new int[]{2350,  79, 94, 94, 113, 64, 79, 67, 75   }));
            adInfo.policyUrl = jsonAdInfo.optString(decrypt_string.decrypt(new int[]{49477,  53, 36, 38, 46, 36, 34, 32, 26, 43, 36, 40, 32   }));
            adInfo.description = jsonAdInfo.optString(decrypt_string.decrypt(new int[]{10809,  79, 92, 75, 74, 80, 86, 87, 102, 87, 88, 84, 92   }));
            adInfo.appVersion = jsonAdInfo.optString(decrypt_string.decrypt(new int[]{1132,  8, 9, 26, 9, 0, 3, 28, 9, 30, 51, 2, 13, 1, 9   }));
            adInfo.developer = jsonAdInfo.optString(decrypt_string.decrypt(new int[]{54443,  219, 196, 199, 194, 200, 210, 244, 222, 217, 199   }));
            JSONArray jsonArray = jsonAdInfo.optJSONArray(decrypt_string.decrypt(new int[]{64347,  43, 62, 41, 54, 50, 40, 40, 50, 52, 53, 40   }));
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each array element must be an object; any other type throws
                    // ClassCastException, which the outer catch turns into status 7 and false,
                    // discarding the whole AdInfo.
                    JSONObject item = (JSONObject) jsonArray.get(i);
                    adInfo.permissions.add(new Pair<>(item.optString(decrypt_string.decrypt(new int[]{24411,  43, 62, 41, 54, 50, 40, 40, 50, 52, 53, 4, 53, 58, 54, 62   })), item.optString(decrypt_string.decrypt(new int[]{50821,  245, 224, 247, 232, 236, 246, 246, 236, 234, 235, 218, 225, 224, 246, 230   }))));
                }
            }
            AdInfoRepository.getInstance().addAd(adInfo);
            IconCache.getInstance().downloadBitmap(adInfo.getAdId(), downloadId, adInfo.iconUrl);
            return true;
        } catch (Exception e) {
            ExceptionReporter.getInstance().handleException(e, decrypt_string.decrypt(new int[]{54372,  37, 0, 40, 20, 39, 11, 9, 20, 8, 13, 5, 10, 7, 1, 41, 5, 10, 5, 3, 1, 22, 68, 20, 5, 22, 23, 1, 54, 1, 23, 20, 11, 10, 23, 1   }));
            ComplianceEvents.sendStatusEventById(7, downloadId);
        }
        return false;
    }

    /**
     * Rebuilds the model bundle from DownloadCache and restarts the task registered for its
     * download URL; with no such task it reports status 11 and logs a warning instead.
     */
    public void resumeDownload(long downloadId) {
        DownloadModelBundle info = DownloadCache.getInstance().buildBundle(downloadId);
        AdDownloadHandler downloadTask = DownloadTaskManager.getInstance().getDownloadTask(info.model.getDownloadUrl());
        if (downloadTask != null) {
            downloadTask.startDownload(true, true);
        } else {
            ComplianceEvents.sendStatusEventById(11, downloadId);
            ExceptionReporter.getInstance().logWarning(decrypt_string.decrypt(new int[]{14392,  75, 76, 89, 74, 76, 124, 87, 79, 86, 84, 87, 89, 92, 24, 80, 89, 86, 92, 84, 93, 74, 24, 86, 77, 84, 84   }));
        }
    }

    /**
     * Held softly, so the garbage collector may clear it under memory pressure, and getActivity
     * then returns null.
     */
    private SoftReference<Activity> activityRef;


    public void setActivity(Activity activity) {
        activityRef = new SoftReference<>(activity);
    }

    /**
     * One-shot read: the field is cleared, so each call needs a fresh setActivity before it, or
     * activityRef is null.
     */
    public Activity getActivity() {
        Activity activity = activityRef.get();
        activityRef = null;
        return activity;
    }
}
