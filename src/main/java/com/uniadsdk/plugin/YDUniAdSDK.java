package com.uniadsdk.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;

import com.uniadsdk.bx.IAdListener;
import com.uniadsdk.utils.AdUtils;
import com.valtevio.rhsdk.utils.YDDevicesUtils;

import org.json.JSONArray;

/**
 * The game's ad glue: keeps the game Activity, follows its lifecycle and the player's touches,
 * tells blacklisted players from the configuration (uniadsdk_config.json) and answers each
 * scene's ad request. The ad units (the com.galbetec.plugin wrappers) are not part of this build
 * yet, so every scene fails at once with ERROR_NO_AD and the game goes on.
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
     * The floating icon is an ad unit too: none to show yet.
     */
    public void showFloatingView(Activity activity) {
        Log.i(TAG, "no floating icon unit for " + activity);
    }

    /**
     * Answers the scene's ad request; the listener hears the result.
     */
    public void showAdByScene(Activity activity, String scene, IAdListener listener) {
        listener.onFailed(ERROR_NO_AD, "no ad unit for scene " + scene);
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
        if (context == null) {
            return false;
        }
        JSONArray blacklist = AdUtils.config(context).optJSONArray("blacklist");
        if (blacklist == null) {
            return false;
        }
        String deviceId = YDDevicesUtils.fetchDeviceID(context);
        for (int i = 0; i < blacklist.length(); i++) {
            if (blacklist.optString(i).equals(deviceId)) {
                return true;
            }
        }
        return false;
    }
}
