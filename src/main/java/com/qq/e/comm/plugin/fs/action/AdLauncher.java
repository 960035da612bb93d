/*
 * Static helpers for full-screen ads that keep no state of their own. They pick a scene code,
 * launch the ad activity with session and position extras, dispatch exposure actions, and report
 * view, form, video and timing events. Readiness comes either from the reward video and
 * interstitial managers (isAdTypeReady) or from a per-position flag in the plugin's data cache
 * (isLocalReady). Orientation, app id and app context are read from PluginManager's singleton on
 * each call.
 */
package com.qq.e.comm.plugin.fs.action;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdLifecycle;
import com.qq.e.comm.plugin.adinfo.AdListParser;
import com.qq.e.comm.plugin.adinfo.AdSpec;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.env.registry.RequestFuture;
import com.qq.e.comm.plugin.core.registry.ComponentRegistry;
import com.qq.e.comm.plugin.fs.ui.form.FormResult;
import com.qq.e.comm.plugin.install.ActionReport;
import com.qq.e.comm.plugin.fs.view.listener.FullScreenAdListener;
import com.qq.e.comm.plugin.i.download.DownloadActionCallback;
import com.qq.e.comm.plugin.install.ActionDispatcher;
import com.qq.e.comm.plugin.install.adcontext.AdContextBuilder;
import com.qq.e.comm.plugin.intersitial2.core.InterstitialManager;
import com.qq.e.comm.plugin.report.FilterParam;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.report.event.ReportHelper;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.rewardvideo.RewardVideoLauncher;
import com.qq.e.comm.plugin.monitor.RuntimeConfig;
import com.qq.e.comm.plugin.stats.StatsCollector;
import com.qq.ads.comm.plugin.util.ConfigParser;
import com.qq.ads.comm.plugin.util.CustomActivityNames;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ViewReporter;

import yaq.gdtadv;

public class AdLauncher {

    /**
     * Checks run in a fixed order and the first match wins, so a preloaded start yields 8 even
     * when the type is ready. For example, a rewarded video that is not preloaded but whose
     * launcher is ready yields 147 without consulting the config or the ad list. 96 is returned
     * only when all four checks fail.
     */
    public static int getSceneCode(AdInfo2 ad, boolean preloadStart) {
        if (preloadStart) {
            return 8;
        }
        if (isAdTypeReady(ad.getAdType())) {
            return 147;
        }
        if (ConfigParser.isValid(ad)) {
            return 120;
        }
        if (AdListParser.hasAds(ad)) {
            return 105;
        }
        return 96;
    }

    /**
     * setClassName resolves the chosen name within the given context's package.
     */
    private static void setTargetActivity(Context context, Intent intent, boolean isLandscape) {
        intent.setClassName(context, isLandscape ? CustomActivityNames.getLandscapeAdActivityName() : CustomActivityNames.getPortraitAdActivityName());
    }

    public static void openLandingPage(Context context, AdInfo2 ad, boolean newTask) {
        RuntimeConfig.start();
        // Without a context the app context is used, and starting an activity from a non-activity
        // context needs FLAG_ACTIVITY_NEW_TASK, so newTask is forced on.
        if (context == null) {
            newTask = true;
            context = PluginManager.getInstance().getAppContext();
        }

        Intent intent = new Intent();
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        boolean isLandscape = PluginManager.getInstance().getHolder().isLandscape();
        AdSpec spec = ad.getProduct();
        setTargetActivity(context, intent, isLandscape);
        if (spec != null) {
            if (spec.isTypeTwo() && isLandscape) {
                setTargetActivity(context, intent, true);
            } else if (!spec.isTypeTwo() && !isLandscape) {
                setTargetActivity(context, intent, false);
            }
        }
        // The binder registered under the ad's position id receives the ad before the activity is
        // started.
        RequestFuture actionBinder = ComponentRegistry.get(ad.getPosId(), RequestFuture.class);
        actionBinder.setAdInfo(ad);

        intent.putExtra(decrypt_string.decrypt(new int[]{10482,149,150,134,173,147,145,134,155,132,155,134,139,173,150,151,158,151,149,147,134,151,173,156,147,159,151}), decrypt_string.decrypt(new int[]{32199,161,178,171,171,180,164,181,162,162,169,134,164,179,174,177,174,179,190}));
        String sessionId = ad.getSessionId();
        intent.putExtra(decrypt_string.decrypt(new int[]{52827,58,43,43,50,63}), sessionId);
        String posId = ad.getPosId();
        intent.putExtra(decrypt_string.decrypt(new int[]{61005,34,47,39,40,46,57,4,41}), posId);
        // The stats event is reported before startActivity, so it is counted even when the launch
        // fails.
        StatsCollector.getInstance().setEvent(1).report();
        // A launch exception, such as an undeclared activity, is swallowed, so callers get no sign
        // that nothing opened.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // ignore ex
        }
    }

    /**
     * This and reportFormResult both forward to gdtadv.getVresult and differ only in the first
     * code and the payload.
     */
    public static void reportViewResult(AdInfo2 ad, View view, int option) {
        gdtadv.getVresult(441, 1, ad, view, option);
    }

    public static void reportFormResult(AdInfo2 ad, FormResult form, boolean manual, int option) {
        gdtadv.getVresult(442, 1, ad, form, manual, option);
    }

    /**
     * With no ad on the report, nothing is dispatched or reported. Otherwise the action is
     * dispatched first, then the view is reported with the report's tag, and last comes the ad
     * status for a registered direct exposure.
     */
    public static void reportAdExposure(DownloadActionCallback listener,
                                        ActionReport ar, boolean reportOpen, View view) {
        AdInfo2 ad = ar.getAdInfo();
        if (ad == null) {
            return;
        }
        boolean shouldUseSpecialParams = isSpecialScene(ad, ar.scene);
        boolean isDirect = isDirectLanding(ar);
        // Example: scene 10 with isLandingDirect false gives registerExposure true. For an
        // AdLifecycle ad, scene 10 also makes isSpecialScene true, so the tip is hidden as well.
        boolean registerExposure = (isDirect) && !ad.isLandingDirect();
        // The tip is shown only when the scene is not special and reportOpen is false.
        ActionDispatcher.execute(new AdContextBuilder(ad)
                .setScene(ar.scene)
                .setTag(ar.tag)
                .setIndex(ar.index)
                .setCount(ar.count)
                .setDirect(registerExposure)
                .setKind(ar.kind)
                .setShowTip(shouldUseSpecialParams || reportOpen ? false : true)
                .setFlag(ad.shouldUseTemplate())
                .setOrder(ar.order)
                .setExtra(ar.extra)
                .setDesc(ar.desc)
                .build(), listener);

        ViewReporter.reportWithTag(view, ad, ar.tag);

        if (registerExposure) {
            ReportHelper.reportAdStatus(ad.getAdType(), ReportParams.from(ad));
        }
    }

    public static void reportEvent(String posId, String token, int type, long duration, String traffic, String msg, ReportParams params) {
        Logger2.logArgs(decrypt_string.decrypt(new int[]{51577,13,11,24,26,18,46,28,27,47,16,28,14,60,15,28,23,13,85,89,24,29,45,0,9,28,89,67,89}) + posId + decrypt_string.decrypt(new int[]{1831,7,70,85,66,70,7,29,7}) + token + decrypt_string.decrypt(new int[]{12354,98,39,44,38,1,35,48,38,22,59,50,39,98,120,98}) + type + decrypt_string.decrypt(new int[]{14229,181,246,250,230,225,193,252,248,240,181,175,181}) + duration + decrypt_string.decrypt(new int[]{26481,81,4,3,29,81,75,81}) + traffic, new Object[0]);
        // type 1 maps to 2020031 and type 2 to 2020034. Any other value, such as 0 or 3, keeps
        // 2020030.
        int eventId = 2020030;
        if (type == 1) eventId = 2020031;
        else if (type == 2) eventId = 2020034;
        FilterParam pair = new FilterParam(eventId).setLong(duration);
        pair.setReportParams(params);
        String appId = PluginManager.getInstance().getLoader().getAppId();
        ReportExtras extra = new ReportExtras();
        extra.put(decrypt_string.decrypt(new int[]{26023,198,195,243,222,215,194}), posId);
        extra.put(decrypt_string.decrypt(new int[]{64147,242,225,246,242}), token);
        extra.put(decrypt_string.decrypt(new int[]{30889,199,221}), appId);
        extra.put(decrypt_string.decrypt(new int[]{48702,73,75}), traffic);
        // The message extra is added only when msg is non-empty; the other four extras are put
        // unconditionally.
        if (!TextUtils.isEmpty(msg)) {
            extra.put(decrypt_string.decrypt(new int[]{41424,181,162,162,191,162,157,163,183}), msg);
        }
        pair.applyResult(extra);
        ReportManager.report(pair);
    }

    /**
     * Only rewarded video and full-screen unified interstitial consult a launcher. A null or any
     * other type gives false.
     */
    public static boolean isAdTypeReady(AdType adType) {
        if (adType == null) {
            return false;
        }

        boolean ready = false;
        switch (adType) {
            case REWARDVIDEOAD:
                ready = RewardVideoLauncher.isReady();
                break;
            case UNIFIED_INTERSTITIAL_FULLSCREEN:
                ready = InterstitialManager.isReady();
                break;
            default:
                break;
        }
        return ready;
    }

    public static boolean isLocalReady(AdInfo2 ad) {
        if (ad == null) {
            return false;
        }
        // The cache key depends on whether the type is interstitial and is scoped to the position
        // id. A missing entry defaults to 0, and only an exact 1 counts as ready.
        String key = ad.getAdType().isInterstitial() ? decrypt_string.decrypt(new int[]{44964,205,198,199,207,193})
                : decrypt_string.decrypt(new int[]{63007,109,125,124,116,122});
        return PluginManager.getInstance().getDataCache().getIntWithDefault(key, ad.getPosId(), 0) == 1;
    }

    public static boolean isSpecialScene(AdInfo2 info, int scene) {
        // Non-AdLifecycle ads return false here, even for scene 10.
        if (!(info instanceof AdLifecycle)) {
            return false;
        }
        // && binds tighter than ||, so the result is true for scene 10 whatever the pause state,
        // or for scene 4 only while paused.
        return ((AdLifecycle) info).isPaused() && scene == 4 || scene == 10;
    }

    /**
     * A full-screen video's event (0 paused or completed, 2 failed, 3 clicked while the reward
     * video plays): the ad's listener hears it, and it is logged with the
     * scene.
     */
    public static void reportVideoEvent(AdInfo2 ad, FullScreenAdListener listener, int scene, int event) {
        Logger2.logArgs("videoEvent", ad.getPosId(), scene, event);
        if (listener != null) {
            listener.onVideoEvent(event);
        }
    }

    /** Back may leave the ad unless its template hides the close button. */
    public static boolean isBackPressEnabled(AdInfo2 ad) {
        // A missing spec leaves back enabled.
        AdSpec spec = ad.getProduct();
        return spec == null || spec.isShowCloseButton();
    }

    public static boolean isDirectLanding(ActionReport ar) {
        // Scene 10 counts as direct whatever the report's direct flag says; reportAdExposure
        // relies on this.
        return ar.scene == 10 || ar.direct;
    }
}
