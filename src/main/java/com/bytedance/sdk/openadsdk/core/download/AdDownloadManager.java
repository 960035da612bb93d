/*
 * Keeps one download renderer per ad report URL and drives those renderers from ad JSON. Each
 * entry point (loadAd, openAd, removeAd, refreshAd) reads a nested object from the incoming JSON
 * and turns it into an AdModel with parseAdFromJson against the base ad. It then uses the model's
 * report URL to find or create the renderer in downloadTasks. Only startDownload adds to the map,
 * so loadAd must run before openAd, refreshAd, removeAd or setPaused can reach a renderer for that
 * URL. Renderers built here report each download callback to the AdCheckUtil callback and forward
 * it to an optional listener, while renderers rendered through openAd also record stat codes in
 * AdEventCache.
 */
package com.bytedance.sdk.openadsdk.core.download;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.activity.ActivityCallback;
import com.bytedance.sdk.openadsdk.core.render.AdRenderFactory;
import com.bytedance.sdk.openadsdk.core.render.action.BaseActionRenderer;
import com.bytedance.sdk.openadsdk.core.render.action.CardRenderer;
import com.bytedance.sdk.openadsdk.core.action.DownloadRenderer;
import com.bytedance.sdk.openadsdk.core.action.InfoPanelRenderer;
import com.bytedance.sdk.openadsdk.core.render.api.AdRenderer2;
import com.bytedance.sdk.openadsdk.core.download.listener.DownloadListener2;
import com.bytedance.sdk.openadsdk.core.settings2.AdDetail;
import com.bytedance.sdk.openadsdk.core.settings2.AdInfo;
import com.bytedance.sdk.openadsdk.core.settings2.AdItem;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdSettings2;
import com.bytedance.sdk.openadsdk.core.settings2.ReportInfo;
import com.bytedance.sdk.openadsdk.core.settings2.ReportInfo2;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances come only from create, since the constructor is private; the base ad, callback and
 * fromLocal are fixed for the instance's life, while the auto-download and silent flags can
 * change.
 */
public class AdDownloadManager implements AdDownloadControl {
    /**
     * Renderers keyed by the ad's report URL; startDownload is the only place entries are added,
     * and a second load for the same URL reuses the existing entry instead of creating another.
     */
    private final Map<String, AdRenderer2> downloadTasks = new HashMap<>();
    /**
     * Receives every event payload built here through sendEvent; startDownload, removeDownload and
     * refreshAd do nothing when it is null.
     */
    private final AdCheckUtil callback;
    /**
     * Parent ad that every parseAdFromJson call here either builds a new model beside or re-parses
     * into a copy.
     */
    private final AdModel baseAd;
    /**
     * Passed to each DownloadRenderer when it is created, both for stored tasks and for the
     * one-off renderers in openAdTarget.
     */
    private boolean fromLocal;
    /**
     * Applied to the controller of a stored renderer each time openAdTarget renders it, so a
     * change only takes effect on the next open; defaults to enabled.
     */
    private boolean autoDownloadEnabled = true;
    /**
     * Pushed to a stored renderer in openAdTarget before it renders; starts false.
     */
    private boolean silent = false;
    /**
     * Optional receiver for download callbacks of renderers built by createDownloadTask; each
     * callback reports its event first and only then checks this for null.
     */
    private DownloadListener2 listener;

    private AdDownloadManager(AdCheckUtil callback, AdModel baseAd, boolean fromLocal) {
        this.callback = callback;
        this.baseAd = baseAd;
        this.fromLocal = fromLocal;
    }

    /**
     * Only way to build an instance; the flags start at their field defaults and the task map
     * starts empty.
     */
    public static AdDownloadManager create(AdCheckUtil callback, AdModel baseAd, boolean fromLocal) {
        return new AdDownloadManager(callback, baseAd, fromLocal);
    }

    @Override
    public void pauseAll() {
        // Null entries are skipped here and in the other loops; pausing leaves every entry in the
        // map.
        for (AdRenderer2 task : this.downloadTasks.values()) {
            if (task != null) {
                task.pause();
            }
        }
    }

    @Override
    public void resumeAll() {
        for (AdRenderer2 task : this.downloadTasks.values()) {
            if (task != null) {
                task.resume();
            }
        }
    }

    @Override
    public void cancelAll() {
        // Each task is resumed before it is released, then the map is emptied, so later calls such
        // as setPaused or refreshAd find nothing until loadAd adds tasks again.
        resumeAll();
        for (AdRenderer2 task : this.downloadTasks.values()) {
            if (task != null) {
                task.release();
            }
        }
        this.downloadTasks.clear();
    }

    /**
     * Builds the model for one nested ad object: either a new AdModel filled from the object's
     * fields or a re-parsed copy of parentAd, then applies the label and any shop info. parentAd
     * must be non-null; adObject may be null, in which case the copy path is always taken.
     */
    public static AdModel parseAdFromJson(AdModel parentAd, JSONObject adObject, String label) {
        boolean validCombine = false;
        boolean hasUrl;
        String url;
        if (adObject != null) {
            url = adObject.optString(decrypt_string.decrypt(new int[]{49008,20,31,7,30,28,31,17,20,47,5,2,28}));
            // hasUrl starts true for any object and is cleared below when the key is missing or
            // empty, since optString then yields an empty string.
            hasUrl = true;
        } else {
            url = decrypt_string.decrypt(new int[]{18709});
            hasUrl = false;
        }
        if (TextUtils.isEmpty(url)) {
            hasUrl = false;
        }
        // A separate model is only built when the URL differs from the parent's
        if (parentAd.getReportInfo() == null || parentAd.getReportInfo().getUrl() == null
                || !parentAd.getReportInfo().getUrl().equals(url)) {
            // Example: parent report URL "a" and object URL "b" give validCombine true; equal URLs
            // keep it false, as does an empty URL even when the parent has no report info.
            validCombine = hasUrl;
        }

        String closeAdKey = decrypt_string.decrypt(new int[]{30052,12,5,23,59,18,5,8,13,0,59,0,11,19,10,8,11,5,0,59,17,22,8});
        String adSettingsKey = decrypt_string.decrypt(new int[]{51135,219,208,200,209,211,208,222,219,224,220,208,209,217,214,216,224,213,204,208,209});

        // A settings object whose flag under closeAdKey is explicitly false forces a new model
        // even when the URL matches or is empty; a missing flag reads as true and changes nothing.
        if (adObject != null) {
            JSONObject settings = adObject.optJSONObject(adSettingsKey);
            if (settings != null && !settings.optBoolean(closeAdKey, true)) {
                validCombine = true;
            }
        }
        AdModel finalModel;
        // validCombine can only be true when adObject is non-null, so the optX calls below never
        // run on null.
        if (validCombine) {
            String title;
            finalModel = new AdModel();
            finalModel.setSourceType(parentAd.getSourceType());
            finalModel.setDataTime(parentAd.getDataTime());
            int adFrom = adObject.optInt(decrypt_string.decrypt(new int[]{62063,3,31,48,11,0,24,1,48,29,26,3,10}));
            finalModel.setSourceType(adFrom);
            // The ad type is set to 4 for every model built from a nested object, whatever the
            // parent's type.
            finalModel.setAdType(4);
            String ads = adObject.optString(decrypt_string.decrypt(new int[]{8,97,108}));
            finalModel.setAds(ads);
            String adsName = adObject.optString(decrypt_string.decrypt(new int[]{19122,193,221,199,192,209,215}));
            finalModel.setAdsName(adsName);
            // A fresh ReportInfo carries the object's URL, which becomes the downloadTasks key in
            // every caller.
            ReportInfo reportInfo = new ReportInfo();
            title = adObject.optString(decrypt_string.decrypt(new int[]{23271,151,140,128,184,137,134,138,130}));
            reportInfo.setDescription(title);
            String status = adObject.optString(decrypt_string.decrypt(new int[]{44842,68,75,71,79}));
            reportInfo.setLabel(status);
            reportInfo.setUrl(url);
            finalModel.setReportInfo(reportInfo);
            JSONObject settings2 = adObject.optJSONObject(adSettingsKey);
            // The same settings object tested above is stored on the model, and the close flag
            // test is repeated to mark the model close-disabled.
            if (settings2 != null) {
                finalModel.setAdSettings2(new AdSettings2(settings2));
                if (!settings2.optBoolean(closeAdKey, true)) {
                    finalModel.setCloseDisabled(true);
                }
            }
            JSONObject interactionDetail = adObject.optJSONObject(decrypt_string.decrypt(new int[]{47882,107,122,122,85,103,107,100,107,109,111,85,96,121,101,100}));
            if (interactionDetail != null) {
                // An existing interaction config or end card item is reused if the model has one,
                // otherwise a new one is created before its fields are set.
                AdDetail detail = finalModel.getInteractionConfig();
                if (detail == null) {
                    detail = new AdDetail();
                }
                detail.setMode(interactionDetail.optInt(decrypt_string.decrypt(new int[]{36661,70,86,90,71,80})));
                detail.setTargets(interactionDetail.optJSONArray(decrypt_string.decrypt(new int[]{31352,27,10,29,25,12,17,14,29,39,12,25,31,11})));
                finalModel.setInteractionConfig(detail);
                // The raw interaction JSON is kept as a string alongside the parsed mode and
                // targets.
                finalModel.setInteractionJson(interactionDetail.toString());
                AdItem endCardMode = finalModel.getEndCardMode();
                if (endCardMode == null) {
                    endCardMode = new AdItem(null);
                }
                String adIntro = interactionDetail.optString(decrypt_string.decrypt(new int[]{13502,215,221,209,208,225,203,204,210}));
                endCardMode.setIntro(adIntro);
                finalModel.setEndCardMode(endCardMode);
                finalModel.setAdSummary(interactionDetail.optString(decrypt_string.decrypt(new int[]{36072,140,141,155,139})));
            }
            JSONObject trackingInfo = adObject.optJSONObject(decrypt_string.decrypt(new int[]{7949,108,125,125,82,96,108,99,108,106,104,82,121,116,125,104,82,103,126,98,99}));
            // When tracking info is present its integer replaces the data time copied from the
            // parent at the start; optInt gives 0 if the inner key is absent.
            if (trackingInfo != null) {
                finalModel.setDataTime(trackingInfo.optInt(decrypt_string.decrypt(new int[]{52170,171,186,186,149,167,171,164,171,173,175,149,190,179,186,175})));
            }
            int additionalAdId = adObject.optInt(decrypt_string.decrypt(new int[]{34469,201,204,211,192,250,204,203,209,192,215,196,198,209,204,202,203,250,209,220,213,192}));
            String additionalAdUrl = adObject.optString(decrypt_string.decrypt(new int[]{40516,40,45,50,33,27,54,43,43,41,27,45,32}));
            // Both values are stored only together: optInt yields 0 for a missing id, so an absent
            // id or an empty URL leaves both unset.
            if (additionalAdId > 0 && !TextUtils.isEmpty(additionalAdUrl)) {
                finalModel.setAdditionalAdId(additionalAdId);
                finalModel.setAdditionalAdUrl(additionalAdUrl);
            }
            int experimentId = adObject.optInt(decrypt_string.decrypt(new int[]{20223,158,155,160,139,134,143,154}));
            // Stored unconditionally, so a missing key sets 0.
            finalModel.setExperimentId(experimentId);
            JSONObject reportInfo2Json = adObject.optJSONObject(decrypt_string.decrypt(new int[]{34621,74,94,98,80,84,83,84,92,77,77,98,84,83,91,82}));
            // Click info is set only when ReportInfo2.fromJson returns a model for the nested
            // object.
            ReportInfo2 reportInfo2 = ReportInfo2.fromJson(reportInfo2Json);
            if (reportInfo2 != null) {
                finalModel.setClickInfo(reportInfo2);
            }

            String adName = adObject.optString(decrypt_string.decrypt(new int[]{29084,237,233,245,255,247,195,253,236,236,195,233,238,240}));
            // A non-empty name is written onto the report info, reusing the one created above if
            // present.
            if (!TextUtils.isEmpty(adName)) {
                ReportInfo info;
                if (finalModel.getReportInfo() != null) {
                    info = finalModel.getReportInfo();
                } else {
                    info = new ReportInfo();
                }
                info.setName(adName);
                finalModel.setReportInfo(info);
            }

        } else {
            // Without a distinct URL or the close flag, the model is rebuilt by AdParser.parse
            // from parentAd's JSON form rather than from adObject's fields.
            finalModel = AdParser.parse(parentAd.toJson());
        }

        // The label is the requestId from loadAd and openAd; removeAd and refreshAd pass null, so
        // their models keep whatever label parsing produced.
        if (!TextUtils.isEmpty(label)) {
            finalModel.setLabel(label);
        }

        if (adObject != null) {
            // Shop info is merged in two steps, the parent's AdInfo first and the object's second,
            // and is attached on both paths, replacing any AdInfo the model had.
            JSONObject shopInfo = adObject.optJSONObject(decrypt_string.decrypt(new int[]{33953,197,196,196,209,254,205,200,207,202}));
            if (shopInfo != null) {
                AdInfo adInfo = new AdInfo();
                if (parentAd.getAdInfo() != null) {
                    adInfo.mergeFrom(parentAd.getAdInfo());
                }
                adInfo.mergeFrom(new AdInfo(shopInfo));
                finalModel.setAdInfo(adInfo);
            }
        }
        return finalModel;
    }

    /**
     * Creates or updates the stored renderer for the ad nested in adJson; nothing happens for a
     * null context, null JSON or missing nested object.
     */
    @Override
    public void loadAd(Context context, JSONObject adJson, String requestId, int networkCode, boolean hasClickPoint, boolean allowAutoDownload) {
        if (context == null) return;
        if (adJson != null) {
            JSONObject adObj = adJson.optJSONObject(decrypt_string.decrypt(new int[]{52486,98,103,114,103}));
            if (adObj != null) {
                AdModel ad = parseAdFromJson(baseAd, adObj, requestId);
                // Click type stays 0 unless the caller reports a click point, in which case
                // InfoPanelRenderer derives it from the parsed model.
                int clickType = 0;
                if (hasClickPoint) {
                    clickType = InfoPanelRenderer.getClickType(ad);
                }
                startDownload(context, ad, adObj, networkCode, clickType, allowAutoDownload);
            }
        }
    }

    /**
     * Registers a renderer under the ad's report URL, or only updates its click type if one is
     * already stored.
     */
    private void startDownload(Context context, AdModel ad, JSONObject adJson, int networkCode, int clickType, boolean autoDownload) {
        if (context == null || ad == null || ad.getReportInfo() == null || adJson == null || callback == null) return;
        AdRenderer2 downloadTask = downloadTasks.get(ad.getReportInfo().getUrl());
        // For a duplicate URL the autoDownload and networkCode arguments are ignored; only the
        // click type changes.
        if (downloadTask != null) {
            downloadTask.setClickType(clickType);
            return;
        }
        // networkCode is mapped through AdPolicy.getTypeName; an empty name means no renderer is
        // created or stored.
        String apiCode = AdPolicy.getTypeName(networkCode);
        if (TextUtils.isEmpty(apiCode)) return;
        AdRenderer2 task = createDownloadTask(context, ad, adJson, apiCode);
        task.setClickType(clickType);
        // Auto download is set only on BaseActionRenderer subclasses; other renderer types are
        // stored without it.
        if (task instanceof BaseActionRenderer) {
            ((BaseActionRenderer)task).setAutoDownload(autoDownload);
        }
        downloadTasks.put(ad.getReportInfo().getUrl(), task);
    }

    /**
     * Parses the nested ad like loadAd, using requestId as the label, and hands it to openAdTarget
     * with the caller's openType.
     */
    @Override
    public void openAd(Context context, JSONObject adJson, String openType, String requestId) {
        if (context == null) return;
        if (adJson != null) {
            JSONObject adObj = adJson.optJSONObject(decrypt_string.decrypt(new int[]{54228,176,181,160,181}));
            if (adObj != null) {
                AdModel ad = parseAdFromJson(baseAd, adObj, requestId);
                openAdTarget(context, ad, openType);
            }
        }
    }

    /**
     * Renders the ad either with a one-off renderer or with the stored renderer for its URL, then
     * notifies a context that implements ActivityCallback.
     */
    private void openAdTarget(Context context, AdModel ad, String openType) {
        if (context != null && ad != null) {
            // Ads without report info cannot be looked up in downloadTasks, so a renderer is
            // created from openType and used once without being stored.
            if (ad.getReportInfo() == null) {
                AdRenderer2 renderer = AdRenderFactory.create(context, ad, openType);
                if (renderer instanceof DownloadRenderer) {
                    ((DownloadRenderer) renderer).setFromLocal(fromLocal);
                }
                renderer.render(ad, AdModel.getRenderArgs(ad));
            } else {
                String cacheKey = ad.qg();
                String url = ad.getReportInfo().getUrl();
                // If loadAd never stored a renderer for this URL, nothing is rendered in this
                // branch, though the context event below still fires.
                AdRenderer2 renderer = downloadTasks.get(url);
                if (renderer != null) {
                    // Silent and auto-download flags are applied before render so the current
                    // settings are used each time the ad is opened.
                    renderer.setSilent(silent);
                    if (renderer instanceof DownloadRenderer) {
                        ((DownloadRenderer) renderer).getController().setEnabled(autoDownloadEnabled);
                    } else if (renderer instanceof CardRenderer) {
                        ((CardRenderer) renderer).getCardController().setEnabled(autoDownloadEnabled);
                    }
                    renderer.render(ad, AdModel.getRenderArgs(ad));
                    // This listener records stat codes in AdEventCache under cacheKey: 1 on start,
                    // 2 on pause, 3 on progress, 4 on failure, 5 on finish and 6 on install.
                    renderer.setDownloadListener(new DownloadListener2() {
                        @Override
                        public void onDownloadProgress(long total, long current, String name, String section) {
                            if (total > 0) {
                                // Percent is computed in long arithmetic before the cast: total
                                // 200 and current 50 give 100*50/200 = 25; the total > 0 test
                                // avoids division by zero, and then no code is recorded.
                                int p = (int) (100 * current / total);
                                AdEventCache.recordStat(cacheKey, 3, p);
                            }
                        }

                        @Override
                        public void onDownloadFinished(long total, String name, String section) {
                            // Finish and install always record 100 whatever the sizes.
                            AdEventCache.recordStat(cacheKey, 5, 100);
                        }

                        @Override
                        public void onDownloadPaused(long total, long current, String name, String section) {
                            if (total > 0) {
                                int p = (int) (100 * current / total);
                                AdEventCache.recordStat(cacheKey, 2, p);
                            }
                        }

                        @Override
                        public void onDownloadStart() {
                            AdEventCache.recordStat(cacheKey, 1, 0);
                        }

                        @Override
                        public void onDownloadFailed(long total, long current, String name, String section) {
                            if (total > 0) {
                                int p = (int) (100 * current / total);
                                AdEventCache.recordStat(cacheKey, 4, p);
                            }
                        }

                        @Override
                        public void onInstalled(String name, String section) {
                            AdEventCache.recordStat(cacheKey, 6, 100);
                        }
                    });
                }
            }

            // Runs on both branches, whether or not a renderer was found, whenever the context
            // implements ActivityCallback.
            if (context instanceof ActivityCallback) {
                ((ActivityCallback) context).onEvent(1);
            }
        }
    }

    /**
     * Parses the nested ad without a label and drops its stored renderer; a null JSON or missing
     * nested object is ignored.
     */
    @Override
    public void removeAd(JSONObject adJson) {
        if (adJson == null) return;
        JSONObject adObj = adJson.optJSONObject(decrypt_string.decrypt(new int[]{28318,250,255,234,255}));
        if (adObj != null) {
            AdModel ad = parseAdFromJson(baseAd, adObj, null);
            removeDownload(ad, adObj);
        }
    }

    /**
     * Acts only when a renderer is stored for the URL; it is taken out of the map before it is
     * released, so later lookups miss it.
     */
    private void removeDownload(AdModel ad, JSONObject adJson) {
        if (callback == null || ad == null || ad.getReportInfo() == null) return;
        String url = ad.getReportInfo().getUrl();
        if (downloadTasks.containsKey(url)) {
            AdRenderer2 renderer = downloadTasks.remove(url);
            try {
                if (renderer != null) {
                    renderer.release();
                }
                // The payload has three entries, the last being the nested ad JSON as received,
                // and goes to the callback under a fixed event name.
                JSONObject payload = new JSONObject();
                payload.put(decrypt_string.decrypt(new int[]{21908,249,241,231,231,245,243,241}), decrypt_string.decrypt(new int[]{42510,125,123,109,109,107,125,125}));
                payload.put(decrypt_string.decrypt(new int[]{11950,221,218,207,218,219,221}), decrypt_string.decrypt(new int[]{15748,241,234,247,241,230,247,231,246,237,230,225,224}));
                payload.put(decrypt_string.decrypt(new int[]{14936,57,40,40,57,60}), adJson);
                callback.sendEvent(decrypt_string.decrypt(new int[]{15095,150,135,135,168,150,147,168,146,129,146,153,131}), payload);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the stored renderer by the parsed ad's report URL and calls refresh on it; nothing
     * is created when none is stored.
     */
    @Override
    public void refreshAd(JSONObject adJson) {
        if (adJson == null || callback == null) return;
        JSONObject adObj = adJson.optJSONObject(decrypt_string.decrypt(new int[]{33378,6,3,22,3}));
        if (adObj != null) {
            AdModel ad = parseAdFromJson(baseAd, adObj, null);
            if (ad == null || ad.getReportInfo() == null) return;
            AdRenderer2 renderer = downloadTasks.get(ad.getReportInfo().getUrl());
            if (renderer != null) {
                renderer.refresh();
            }
        }
    }

    /**
     * Only stored; openAdTarget reads it the next time a stored renderer is opened.
     */
    @Override
    public void setAutoDownload(boolean autoDownload) {
        this.autoDownloadEnabled = autoDownload;
    }

    /**
     * url must be the same report URL used as the map key in startDownload; empty or unknown URLs
     * are ignored.
     */
    @Override
    public void setPaused(String url, boolean paused) {
        if (TextUtils.isEmpty(url)) return;
        AdRenderer2 task = downloadTasks.get(url);
        if (task != null) {
            task.setPaused(paused);
        }
    }

    @Override
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    /**
     * Builds a renderer through AdRenderFactory with the type name from startDownload, marks
     * DownloadRenderer instances with fromLocal, and attaches a listener that reports every
     * download callback before forwarding it.
     */
    private AdRenderer2 createDownloadTask(Context context, AdModel ad, JSONObject adJson, String apiCode) {
        AdRenderer2 renderer = AdRenderFactory.create(context, ad, apiCode);
        if (renderer instanceof DownloadRenderer) {
            ((DownloadRenderer) renderer).setFromLocal(fromLocal);
        }
        renderer.setDownloadListener(new DownloadListener2() {
            @Override
            public void onDownloadStart() {
                // Each callback reports first and then forwards to listener, so events reach the
                // callback even when no listener is set.
                reportEvent(
                        decrypt_string.decrypt(new int[]{37265,226,229,240,229,228,226}), decrypt_string.decrypt(new int[]{64679,206,195,203,194})
                );
                if (listener == null) return;
                listener.onDownloadStart();
            }

            @Override
            public void onDownloadProgress(long total, long current, String name, String section) {
                // Progress, pause and failure each send one pair naming the callback type plus the
                // total and current sizes as strings.
                reportEvent(
                        decrypt_string.decrypt(new int[]{29612,223,216,205,216,217,223}), decrypt_string.decrypt(new int[]{8288,4,15,23,14,12,15,1,4,63,1,3,20,9,22,5}),
                        decrypt_string.decrypt(new int[]{25997,249,226,249,236,225,210,239,244,249,232,254}), String.valueOf(total),
                        decrypt_string.decrypt(new int[]{65297,114,100,99,99,116,127,101,78,115,104,101,116,98}), String.valueOf(current)
                );
                if (listener == null) return;
                listener.onDownloadProgress(total, current, name, section);
            }

            @Override
            public void onDownloadPaused(long total, long current, String name, String section) {
                reportEvent(
                        decrypt_string.decrypt(new int[]{65031,116,115,102,115,114,116}), decrypt_string.decrypt(new int[]{50840,252,247,239,246,244,247,249,252,199,232,249,237,235,253,252}),
                        decrypt_string.decrypt(new int[]{46160,36,63,36,49,60,15,50,41,36,53,35}), String.valueOf(total),
                        decrypt_string.decrypt(new int[]{39826,241,231,224,224,247,252,230,205,240,235,230,247,225}), String.valueOf(current)
                );
                if (listener == null) return;
                listener.onDownloadPaused(total, current, name, section);
            }

            @Override
            public void onDownloadFailed(long total, long current, String name, String section) {
                reportEvent(
                        decrypt_string.decrypt(new int[]{46751,236,235,254,235,234,236}), decrypt_string.decrypt(new int[]{16038,194,201,209,200,202,201,199,194,249,192,199,207,202,195,194}),
                        decrypt_string.decrypt(new int[]{48015,251,224,251,238,227,208,237,246,251,234,252}), String.valueOf(total),
                        decrypt_string.decrypt(new int[]{5851,184,174,169,169,190,181,175,132,185,162,175,190,168}), String.valueOf(current)
                );
                if (listener == null) return;
                listener.onDownloadFailed(total, current, name, section);
            }

            @Override
            public void onDownloadFinished(long fileSize, String name, String section) {
                // Finish has only a file size, so the same value is sent for both the total and
                // the current entries.
                reportEvent(
                        decrypt_string.decrypt(new int[]{50926,157,154,143,154,155,157}), decrypt_string.decrypt(new int[]{8990,122,113,105,112,114,113,127,122,65,120,119,112,119,109,118,123,122}),
                        decrypt_string.decrypt(new int[]{45200,228,255,228,241,252,207,242,233,228,245,227}), String.valueOf(fileSize),
                        decrypt_string.decrypt(new int[]{51146,169,191,184,184,175,164,190,149,168,179,190,175,185}), String.valueOf(fileSize)
                );
                if (listener == null) return;
                listener.onDownloadFinished(fileSize, name, section);
            }

            @Override
            public void onInstalled(String name, String section) {
                reportEvent(
                        decrypt_string.decrypt(new int[]{22936,235,236,249,236,237,235}), decrypt_string.decrypt(new int[]{9618,251,252,225,230,243,254,254,247,246})
                );
                if (listener == null) return;
                listener.onInstalled(name, section);
            }

            // Sends the given key/value pairs together with the ad data to the callback
            private void reportEvent(String... pairs) {
                // Arguments must alternate key and value; an odd count sends nothing. Example: six
                // arguments give three put calls at i = 0, 2 and 4.
                if (pairs == null || pairs.length % 2 != 0) return;
                try {
                    JSONObject payload = new JSONObject();
                    // Each payload starts with a fixed first entry and the renderer's ad JSON
                    // before the pairs are added, so a pair with the same key would replace them.
                    payload.put(decrypt_string.decrypt(new int[]{33559,122,114,100,100,118,112,114}), decrypt_string.decrypt(new int[]{41748,103,97,119,119,113,103,103}));
                    payload.put(decrypt_string.decrypt(new int[]{47539,210,195,195,210,215}), adJson);
                    for (int i = 0; i < pairs.length; i += 2) {
                        payload.put(pairs[i], pairs[i + 1]);
                    }
                    callback.sendEvent(decrypt_string.decrypt(new int[]{1484,173,188,188,147,173,168,147,169,186,169,162,184}), payload);
                } catch (JSONException e) {
                    // A failed put is logged and the event dropped; the caller's forwarding to
                    // listener still runs afterwards.
                    LogUtils.log(decrypt_string.decrypt(new int[]{13788,150,175,157,172,172,157,184,152,179,171,178,176,179,189,184,145,189,178,189,187,185,174}), decrypt_string.decrypt(new int[]{7541,63,38,58,59,48,13,22,16,5,1,28,26,27}));
                }
            }
        });
        // A callback with no overridden methods is registered before the renderer is returned to
        // startDownload.
        renderer.setRendererCallback(new AdRenderer2.RendererCallback() {});
        return renderer;
    }
}
