/*
 * Builds the download model, controller and event-config builders that the download library uses
 * for one ad, and launches deep links. createModelBuilder and createModelBuilderFromAd choose the
 * URL, app name and package name, then both pass them to buildModel. buildModel fills one builder
 * with the ad id, icon, notification flags, a JSON extra, download settings derived from remote
 * config, an optional file path and a deep link. createControllerBuilder and
 * createEventConfigBuilder produce companion builders for the same ad, and withExtraEventObject
 * copies an event config so extra JSON can be attached. The class keeps no state of its own; it
 * reads singletons such as AdSdkManager, RemoteConfig and SdkConstants.
 */
package com.bytedance.sdk.openadsdk.core.oe.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessConfig;
import com.bytedance.sdk.openadsdk.core.download.RemoteConfig;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdSettings2;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.info.ReportUtils;
import com.common.decrypt_string;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdDownloadHelper {

    /**
     * Returns an empty builder when adModel is null or downloadUrl is empty, so callers never get
     * null. If the ad has no package name, the interaction config's package name is used instead.
     * The name passed to buildModel is a decoded constant; appName is used only as the bridge
     * event tag.
     */
    public static AdDownloadModel.Builder createModelBuilder(String downloadUrl, String appName, AdModel adModel,
            JSONObject extraJson) {
        if (adModel == null) {
            return new AdDownloadModel.Builder();
        }
        if (TextUtils.isEmpty(downloadUrl)) {
            return new AdDownloadModel.Builder();
        }

        String pkgName = adModel.getPackageName();
        if (TextUtils.isEmpty(pkgName) && adModel.getInteractionConfig() != null) {
            pkgName = adModel.getInteractionConfig().getPackageName();
        }
        return buildModel(appName, adModel, extraJson, downloadUrl, decrypt_string.decrypt(new int[] {10696}), pkgName);
    }

    /**
     * The URL, name and package all start as the same decoded constant. They are replaced from the
     * ad only when it has download info. Any value that ends up empty is skipped by buildModel,
     * and the builder's own default is kept.
     */
    public static AdDownloadModel.Builder createModelBuilderFromAd(String appName, AdModel adModel, JSONObject extraJson) {
        if (adModel == null) {
            return new AdDownloadModel.Builder();
        }

        String downloadUrl = decrypt_string.decrypt(new int[] {34296});
        String name = downloadUrl;
        String packageName = downloadUrl;
        AdModel.DownloadInfo reportInfo = adModel.getDownloadInfo();
        if (reportInfo != null) {
            downloadUrl = reportInfo.getUrl();
            name = adModel.getAppName();
            packageName = adModel.getPackageName();
        }

        return buildModel(appName, adModel, extraJson, downloadUrl, name, packageName);
    }

    private static AdDownloadModel.Builder buildModel(String appName, AdModel adModel, JSONObject extraJson, String downloadUrl,
            String name, String pkg) {
        // Both keys are decoded once because each is used twice: once to read the remote config
        // and once to write the same key into the download settings.
        String fqSDKRemoteAutoInstallAllow = decrypt_string.decrypt(new int[] {59558, 194, 201, 209, 200, 202, 201, 199,
                194, 249, 213, 210, 199, 212, 210, 249, 210, 201, 199, 213, 210, 249, 210, 195, 222, 210});

        String downloadSettingsAutoInstall = decrypt_string.decrypt(new int[] {28905, 135, 134, 157, 128, 143, 128, 138,
                136, 157, 128, 134, 135, 182, 134, 153, 157, 182, 219});

        JSONObject extra = new JSONObject();
        try {
            BridgeEvent bridgeEvent = BridgeEvent.create().setTag(appName).setExtras(extraJson).setModel(adModel);
            // The bridge event JSON is stored under a decoded key. If building it throws, extra is
            // still attached to the builder, just empty.
            extra.put(decrypt_string.decrypt(new int[] {40643, 172, 179, 166, 173, 156, 162, 167, 156, 176, 167, 168, 156,
                    167, 172, 180, 173, 175, 172, 162, 167, 156, 166, 187, 183, 177, 162}), bridgeEvent.toJson());
        } catch (Exception e) {
            // the extra event data is optional
        }

        // The ad id goes through Double.valueOf and then longValue, so any fraction is truncated;
        // for example, 12.9 becomes 12. The show-notification and
        // auto-install-without-notification flags are always set to opposite values.
        AdDownloadModel.Builder builder = new AdDownloadModel.Builder()
                .setAdId(Double.valueOf(adModel.getAdId()).longValue())
                .setAppIcon(adModel.getEndCardMode() == null ? null : adModel.getEndCardMode().getIconUrl())
                .setIsShowNotification(AdSdkManager.getInstance().isNotificationEnabled())
                .setAutoInstallWithoutNotification(!AdSdkManager.getInstance().isNotificationEnabled())
                .setLogExtra(adModel.getLogExtra())
                .setExtra(extra)
                .setDistinctDir(true)
                .setIsAd(true).setFileUriProvider(ReportUtils::buildUri);

        try {
            final JSONObject sdkRemote = RemoteConfig.getInstance();
            JSONObject downloadSettings = new JSONObject();
            // The remote value is normalised: only exactly 1 gives 1. A missing key (default 0), 2
            // or -1 all give 0.
            int autoInstall = (sdkRemote.optInt(downloadSettingsAutoInstall, 0) == 1) ? 1 : 0;

            // The priority level is written under four keys unless SdkConstants says to skip them.
            // The key at the next put is written whatever that setting is.
            final int lev = AdSettings2.getPriority(adModel);
            if (!SdkConstants.isSkipPriorityKeys()) {
                downloadSettings.put(decrypt_string.decrypt(new int[] {30330, 25, 27, 20, 25, 31, 22, 37, 10, 27, 15, 9,
                        31, 37, 21, 10, 14, 19, 23, 19, 9, 31, 37, 9, 13, 19, 14, 25, 18}), lev);
                downloadSettings.put(decrypt_string.decrypt(new int[] {16090, 185, 187, 180, 185, 191, 182, 133, 170, 187,
                        175, 169, 191, 133, 181, 170, 174, 179, 183, 179, 169, 191, 133, 173, 179, 188, 179, 133, 168,
                        191, 174, 187, 179, 180, 133, 169, 173, 179, 174, 185, 178}), lev);
                downloadSettings.put(decrypt_string.decrypt(new int[] {47260, 255, 253, 242, 255, 249, 240, 195, 236, 253,
                        233, 239, 249, 195, 243, 236, 232, 245, 241, 245, 239, 249, 195, 253, 236, 247, 195, 238, 249,
                        232, 253, 245, 242, 195, 239, 235, 245, 232, 255, 244}), lev);
                downloadSettings.put(decrypt_string.decrypt(new int[] {46192, 19, 17, 30, 19, 21, 28, 47, 0, 17, 5, 3, 21,
                        47, 31, 0, 4, 25, 29, 25, 3, 21, 47, 20, 31, 7, 30, 28, 31, 17, 20, 47, 0, 21, 2, 19, 21, 30, 4,
                        47, 2, 21, 4, 17, 25, 30, 47, 3, 7, 25, 4, 19, 24}), lev);
            }

            downloadSettings.put(decrypt_string.decrypt(new int[] {25754, 233, 242, 245, 237, 197, 234, 251, 239, 233,
                    255, 197, 249, 245, 244, 238, 243, 244, 239, 255, 197, 238, 245, 251, 233, 238}), lev);

            // Only priority 1 turns on the toast. It also copies the remote value for the decoded
            // allow-key, falling back to a decoded default string when remote config lacks the
            // key.
            if (lev == 1) {
                builder.setIsShowToast(true);
                downloadSettings.put(fqSDKRemoteAutoInstallAllow, sdkRemote.optString(fqSDKRemoteAutoInstallAllow,
                        decrypt_string.decrypt(new int[] {31688, 75322, 74952, 74243, 79299, 128181, 99524, 76357, 69865,
                                68465, 76339, 75815, 73034, 76692, 72158, 75806, 71232, 127021, 79299, 128181, 79155,
                                76137, 84938})));
            }

            downloadSettings.put(downloadSettingsAutoInstall, autoInstall);

            downloadSettings.put(decrypt_string.decrypt(new int[] {6601, 160, 186, 150, 188, 186, 172, 150, 166, 171, 164,
                    150, 170, 166, 167, 191, 172, 187, 189}), AdSettings2.getLevel(adModel));
            // The settings object is attached only after every put has succeeded. A JSONException
            // partway through leaves the builder with no download settings at all, not a partial
            // set.
            builder.setDownloadSettings(downloadSettings);
        } catch (JSONException e) {
            // download settings are left unset on failure
        }
        applyBuilderDefaults(builder);

        // Empty URL, name and package values are skipped here rather than overwriting whatever the
        // builder already holds.
        if (!TextUtils.isEmpty(downloadUrl)) {
            builder.setDownloadUrl(downloadUrl);
        }

        if (!TextUtils.isEmpty(name)) {
            builder.setAppName(name);
        }
        if (!TextUtils.isEmpty(pkg)) {
            builder.setPackageName(pkg);
        }
        // Sets the independent-process flag only when the multi-process config asks for it;
        // otherwise the builder's default is kept.
        if (MultiProcessConfig.isIndependentProcess()) {
            builder.setNeedIndependentProcess(true);
        }

        com.bytedance.sdk.openadsdk.download.settings.model.DownloadSettingsInfo downloadSettings = AdSdkManager.getInstance()
                .getDownloadSettings();
        // A custom file path is set only when download settings exist and do not ask for the
        // default directory. getDownloadDir can return null, and that null is passed to
        // setFilePath. Any Throwable keeps the default path.
        if (downloadSettings != null && !downloadSettings.isUseDefaultDir()) {
            try {
                String filePath = getDownloadDir();
                builder.setFilePath(filePath);
            } catch (Throwable th) {
                // keep the default download directory
            }
        }

        DeepLink deepLink = new DeepLink();
        // Without a deep link config, only the web URL is set; the id and open URL stay unset.
        // With a config, fallback mode 2 plus a disallowed web link clears the web URL. Mode 1
        // uses the config's fallback URL. Any other mode uses the ad's web URL; for example, mode
        // 0 falls back to getWebUrl.
        if (adModel.getDeepLinkConfig() != null) {
            deepLink.setId(Double.valueOf(adModel.getAdId()).longValue());
            deepLink.setOpenUrl(adModel.getDeepLinkConfig().getOpenUrl());
            deepLink.setWebTitle(adModel.getWebTitle());
            if (adModel.getDeepLinkConfig().getFallbackMode() == 2 && !AdModel.isWebLinkAllowed(adModel)) {
                deepLink.setWebUrl(null);
            } else {
                if (adModel.getDeepLinkConfig().getFallbackMode() == 1) {
                    deepLink.setWebUrl(adModel.getDeepLinkConfig().getFallbackUrl());
                } else {
                    deepLink.setWebUrl(adModel.getWebUrl());
                }
            }
        } else {
            deepLink.setWebUrl(adModel.getWebUrl());
        }
        builder.setDeepLink(deepLink);
        return builder;
    }

    /**
     * Link mode and download mode both come from AdSettings2. A non-empty landing config overrides
     * the download mode to 2; for example, an offset of 0 becomes 2. The back dialog is always
     * enabled and adding to the download manager is always disabled.
     */
    public static AdDownloadController.Builder createControllerBuilder(final AdModel ad) {
        int linkMode = AdSettings2.getCount(ad);
        int downloadMode = AdSettings2.getOffset(ad);
        if (ad != null && !TextUtils.isEmpty(ad.getLandingConfig())) {
            downloadMode = 2;
        }
        AdDownloadController.Builder controllerBuilder = new AdDownloadController.Builder().setLinkMode(linkMode)
                .setDownloadMode(downloadMode).setIsEnableBackDialog(true).setIsAddToDownloadManage(false);

        // The two feedback flags are copied only when the ad carries feedback data; otherwise the
        // controller builder keeps its defaults.
        if (ad != null && ad.getAdFeedback() != null) {
            controllerBuilder.setEnableAH(ad.getAdFeedback().isEnableAh());
            controllerBuilder.setEnableAM(ad.getAdFeedback().isEnableAm());
        }
        return controllerBuilder;
    }

    /**
     * Both click tags are set to appName, and every label is a decoded constant. Click events are
     * enabled and v3 events are disabled.
     */
    public static AdDownloadEventConfig.Builder createEventConfigBuilder(String appName) {
        return new AdDownloadEventConfig.Builder().setClickButtonTag(appName).setClickItemTag(appName)
                .setClickStartLabel(decrypt_string.decrypt(new int[] {4449, 2, 13, 8, 2, 10, 62, 18, 21, 0, 19, 21}))
                .setClickContinueLabel(
                        decrypt_string.decrypt(new int[] {48988, 63, 48, 53, 63, 55, 3, 63, 51, 50, 40, 53, 50, 41, 57}))
                .setClickPauseLabel(
                        decrypt_string.decrypt(new int[] {61891, 160, 175, 170, 160, 168, 156, 179, 162, 182, 176, 166}))
                .setStorageDenyLabel(decrypt_string.decrypt(
                        new int[] {30516, 80, 91, 67, 90, 88, 91, 85, 80, 107, 82, 85, 93, 88, 81, 80}))
                .setClickInstallLabel(decrypt_string.decrypt(
                        new int[] {44424, 235, 228, 225, 235, 227, 215, 225, 230, 251, 252, 233, 228, 228}))
                .setIsEnableClickEvent(true).setIsEnableV3Event(false);
    }

    /**
     * Returns conf itself, unchanged, when either argument is null. Otherwise it builds a new
     * config from the tags, labels and both event flags read here, and adds extra as the extra
     * event object.
     */
    public static DownloadEventConfig withExtraEventObject(DownloadEventConfig conf, JSONObject extra) {
        if (conf == null || extra == null) {
            return conf;
        }
        return new AdDownloadEventConfig.Builder().setClickButtonTag(conf.getClickButtonTag())
                .setClickItemTag(conf.getClickItemTag()).setClickStartLabel(conf.getClickStartLabel())
                .setClickContinueLabel(conf.getClickContinueLabel()).setClickPauseLabel(conf.getClickPauseLabel())
                .setStorageDenyLabel(conf.getStorageDenyLabel()).setClickInstallLabel(conf.getClickInstallLabel())
                .setIsEnableClickEvent(conf.isEnableClickEvent()).setIsEnableV3Event(conf.isEnableV3Event())
                .setExtraEventObject(extra).build();
    }

    /**
     * Uses the app-specific external downloads directory and creates it if it is missing.
     * Existence is checked again after mkdirs, so a failed creation returns null. Null is also
     * returned when external storage gives no directory.
     */
    public static String getDownloadDir() {
        File file = AdSdkContext.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (file != null) {
            if (!file.exists()) {
                file.mkdirs();
            }
            if (file.exists()) {
                return file.getAbsolutePath();
            }
        }
        return null;
    }

    public static void applyBuilderDefaults(AdDownloadModel.Builder builder) {
    }

    public static void putButtonClickListener(Map<String, Object> extra, IDownloadButtonClickListener listener) {
        // The listener is stored only when the SDK version code is at least 4400; null arguments
        // are ignored. An existing non-null entry under the decoded key is kept and never
        // overwritten, so the first listener registered wins.
        if (SdkConstants.sdkVersionCode >= 4400) {
            if (extra == null || listener == null) {
                return;
            }
            String key = decrypt_string.decrypt(new int[] {64763, 159, 148, 140, 149, 151, 148, 154, 159, 185, 142, 143,
                    143, 148, 149, 184, 151, 146, 152, 144, 183, 146, 136, 143, 158, 149, 158, 137});
            if (extra.get(key) != null) {
                return;
            }
            extra.put(key, listener);
        }
    }

    public static boolean tryOpenDeepLink(Context context, String dlUrl, AdModel material, String event,
            boolean callback) {
        if (context == null) {
            return false;
        }
        try {
            // The deep link attempt is recorded before the URI is parsed, so it is recorded even
            // when launching fails.
            AdPolicy.recordDeepLink(callback, false, material, event);
            Uri uri = Uri.parse(dlUrl);
            Intent dlIntent = new Intent(
                    decrypt_string.decrypt(new int[] {3054, 143, 128, 138, 156, 129, 135, 138, 192, 135, 128, 154, 139,
                            128, 154, 192, 143, 141, 154, 135, 129, 128, 192, 184, 167, 171, 185}));
            dlIntent.setData(uri);
            // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity;
            // starting from a non-Activity context without it throws. The raw link is also added
            // as an extra under a decoded key.
            dlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            dlIntent.putExtra(
                    decrypt_string.decrypt(new int[] {33417, 230, 249, 236, 231, 214, 252, 251, 229}), dlUrl);
            context.startActivity(dlIntent);
            return true;
        } catch (Throwable th) {
            // no activity can handle the link
        }
        // Reached only when startActivity or an earlier step throws. Any Throwable, such as no
        // activity handling the intent, is reported as false rather than propagated.
        return false;
    }
}
