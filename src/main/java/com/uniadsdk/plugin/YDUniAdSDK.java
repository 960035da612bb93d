package com.uniadsdk.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;

import com.galbetec.plugin.AdSdkManager;
import com.galbetec.plugin.FloatIconAdWrapper;
import com.galbetec.plugin.InterstitialAdWrapper;
import com.galbetec.plugin.RewardVideoAdWrapper;
import com.galbetec.plugin.UnifiedSplashAdWrapper;
import com.uniadsdk.bx.IAdListener;
import com.uniadsdk.utils.AdUtils;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.utils.YDDevicesUtils;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The game's ad glue: keeps the game Activity, follows its lifecycle and the player's touches,
 * tells blacklisted players from the configuration (uniadsdk_config.json) and answers each
 * scene's ad request with the ad unit that the configuration names for it (its type and
 * position), through the com.galbetec.plugin wrappers; a scene without a unit fails at once with
 * ERROR_NO_AD and the game goes on.
 */
public class YDUniAdSDK {
    private static final String TAG = "UniAdSDK";
    public static final int ERROR_NO_AD = 1;
    private static YDUniAdSDK instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity context;
    private boolean resumed;
    private int touchCount;
    private float lastX;
    private float lastY;

    public static synchronized YDUniAdSDK getInstance() {
        if (instance == null) {
            instance = new YDUniAdSDK();
        }
        return instance;
    }

    public void onCreate() {
        touchCount = 0;
    }

    public void onStart() {
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onStop() {
    }

    public void onDestory() {
        resumed = false;
        handler.removeCallbacksAndMessages(null);
        context = null;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public Activity getContext() {
        return context;
    }

    public void onScreenTouchEvent() {
        touchCount++;
    }

    public void onScreenTouchEventXY(MotionEvent event) {
        lastX = event.getRawX();
        lastY = event.getRawY();
    }

    /**
     * Touches since the game host was created; the ad units read it to know the player is active.
     */
    public int getTouchCount() {
        return touchCount;
    }

    /**
     * Where the player last touched; the floating icon is placed there.
     */
    public float[] getLastTouch() {
        return new float[]{lastX, lastY};
    }

    /**
     * Shows the floating icon ad (the configuration's float_pos) where the player last touched.
     */
    public void showFloatingView(final Activity activity) {
        initAds(activity);
        final FloatIconAdWrapper[] icon = new FloatIconAdWrapper[1];
        icon[0] = new FloatIconAdWrapper(activity, new AdParams.Builder(AdUtils.config(activity).optString("float_pos")).build(),
                new SceneListener(null, () -> icon[0].showAd(activity, (int) lastX, (int) lastY)));
        icon[0].loadAd();
    }

    /**
     * Answers the scene's ad request with the scene's ad unit: loads it and shows it once it is
     * ready; the listener hears the result.
     */
    public void showAdByScene(final Activity activity, String scene, IAdListener listener) {
        JSONObject unit = AdUtils.config(activity).optJSONObject("scenes");
        unit = unit == null ? null : unit.optJSONObject(scene);
        if (unit == null) {
            listener.onFailed(ERROR_NO_AD, "no ad unit for scene " + scene);
            return;
        }
        initAds(activity);
        AdParams params = new AdParams.Builder(unit.optString("pos")).build();
        switch (unit.optString("type")) {
            case "splash":
                new UnifiedSplashAdWrapper(activity, new SceneListener(listener, null), params).loadAd();
                break;
            case "reward":
                final RewardVideoAdWrapper[] reward = new RewardVideoAdWrapper[1];
                reward[0] = new RewardVideoAdWrapper(activity, params, new SceneListener(listener, () -> reward[0].showAd(activity)));
                reward[0].loadAd();
                break;
            case "interstitial":
                final InterstitialAdWrapper[] interstitial = new InterstitialAdWrapper[1];
                interstitial[0] = new InterstitialAdWrapper(activity, params, new SceneListener(listener, () -> interstitial[0].showAd()));
                interstitial[0].loadAd();
                break;
            default:
                listener.onFailed(ERROR_NO_AD, "no ad unit for scene " + scene);
        }
    }

    /**
     * Starts the ad SDK with the configuration's app id (once it has succeeded, again a no-op).
     */
    private void initAds(Activity activity) {
        AdSdkManager.getInstance().init(activity.getApplication(),
                new VAdConfig.Builder().setMediaId(AdUtils.config(activity).optString("app_id")).build(), null, false, null);
    }

    /**
     * Passes an ad unit's events on to the game's listener; shows the ad when it is ready.
     */
    private static class SceneListener implements UnifiedVivoSplashAdListener, UnifiedVivoRewardVideoAdListener,
            UnifiedVivoInterstitialAdListener, UnifiedVivoFloatIconAdListener {
        private final IAdListener listener;
        private final Runnable show;

        SceneListener(IAdListener listener, Runnable show) {
            this.listener = listener;
            this.show = show;
        }

        @Override
        public void onAdReady() {
            if (show != null) {
                show.run();
            }
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            Log.i(TAG, "ad failed: " + error);
            if (listener != null) {
                listener.onFailed(error.getCode(), error.getMsg());
            }
        }

        @Override
        public void onAdShow() {
            if (listener != null) {
                listener.onShow();
            }
        }

        @Override
        public void onAdClick() {
            if (listener != null) {
                listener.onClicked();
            }
        }

        @Override
        public void onAdClose() {
            if (listener != null) {
                listener.onClosed();
            }
        }

        @Override
        public void onAdSkip() {
            if (listener != null) {
                listener.onSkip();
            }
        }

        @Override
        public void onRewardVerify() {
            if (listener != null) {
                listener.onReward("reward", 1);
            }
        }
    }

    public void delayShowAdByScene(final Activity activity, final String scene, long millis, final IAdListener listener) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showAdByScene(activity, scene, listener);
            }
        }, millis);
    }

    /**
     * Whether this device is on the configuration's blacklist.
     */
    public boolean isBlackListUser() {
        // The application's context: Docking.fromActivityOnCreate asks before the game host is set.
        android.content.Context app = YDSDK.getInstance().getApplication();
        if (app == null) {
            return false;
        }
        JSONArray blacklist = AdUtils.config(app).optJSONArray("blacklist");
        if (blacklist == null) {
            return false;
        }
        String deviceId = YDDevicesUtils.fetchDeviceID(app);
        for (int i = 0; i < blacklist.length(); i++) {
            if (blacklist.optString(i).equals(deviceId)) {
                return true;
            }
        }
        return false;
    }
}
