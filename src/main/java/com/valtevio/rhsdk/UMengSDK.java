/*
 * Wraps the analytics library behind one lazily created instance. parseSDKParams copies a debug
 * flag, an app key and a channel out of SDKParams. initSDK starts the library only when YDSDK
 * reports that the policy was granted, and it records this in isSDKInit. loginEvent and
 * logoutEvent check isSDKInit, so profile events are dropped until initSDK has started the
 * library. initSDK also registers a lifecycle callback with YDSDK, whether or not the grant was
 * given.
 */
package com.valtevio.rhsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.common.decrypt_string;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.syraria.sdk.UYMManager;

/**
 * 友盟封装类
 */
public class UMengSDK {
    private static final String TAG = "YDSDK";
    /**
     * Stays null until the first getInstance call creates it; later calls return that same object.
     */
    private static UMengSDK instance = null;

    /**
     * 配置参数
     */
    private boolean DEBUG_MODES = false;
    private String appKey;//AppKey
    private String channel;//渠道

    /**
     * Set to true only at the end of the granted branch in initSDK and never reset in this class;
     * loginEvent and logoutEvent read it.
     */
    private boolean isSDKInit = false;

    public static UMengSDK getInstance() {
        if (instance == null) {
            instance = new UMengSDK();
        }
        return instance;
    }

    /**
     * Each call overwrites all three fields from the entries found under three decoded keys; the
     * getters below return these values.
     */
    public void parseSDKParams(SDKParams params) {
        //配置信息，从SDKParams中获取
        DEBUG_MODES = params.getBoolean(decrypt_string.decrypt(new int[]{49544, 209, 204, 218, 192, 215, 204, 205, 202, 221, 207, 215, 197, 199, 204, 205, 219}));
        // Read here and exposed by getAppKey, but not passed to the library in initSDK.
        appKey = params.getString(decrypt_string.decrypt(new int[]{7166, 171, 179, 155, 144, 153, 161, 191, 174, 174, 181, 187, 167}));
        channel = params.getString(decrypt_string.decrypt(new int[]{51489, 116, 108, 68, 79, 70, 126, 98, 105, 96, 111, 111, 100, 109}));
    }


    /**
     * 初始化友盟SDK
     */
    public void initSDK(Activity activity) {
        // When the grant is false, the library is not started and isSDKInit stays false, but the
        // callback below is still registered.
        if (YDSDK.getInstance().getPolicyGrantResult()) {
            // 初始化SDK
            UYMManager.enableYm3(YDSDK.getInstance().getApplication(), false);
            UYMManager.enableYm4(YDSDK.getInstance().getApplication(), false);
            // This overload takes no app key or channel, so the fields filled by parseSDKParams
            // are not used here.
            UMConfigure.init(activity, 1, decrypt_string.decrypt(new int[]{30028}));
            //设置页面采集模式为自动采集
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

            //统计sdk需要，显式调用此函数
            UMConfigure.submitPolicyGrantResult(activity.getApplicationContext(), true);
            // Set after every init step has returned, so an exception in any of them leaves
            // profile events disabled.
            isSDKInit = true;
        }
        // Every handler logs a fixed tag and message; only onDestroy does more.
        YDSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onStop() {
                Log.d(decrypt_string.decrypt(new int[]{58304, 153, 132, 147, 132, 139}), decrypt_string.decrypt(new int[]{25933, 34, 35, 30, 57, 34, 61, 99, 99, 99}));

            }

            @Override
            public void onStart() {
                Log.d(decrypt_string.decrypt(new int[]{52223, 166, 187, 172, 187, 180}), decrypt_string.decrypt(new int[]{30437, 138, 139, 182, 145, 132, 151, 145, 203, 203, 203}));
            }

            @Override
            public void onResume() {
                Log.d(decrypt_string.decrypt(new int[]{29916, 133, 152, 143, 152, 151}), decrypt_string.decrypt(new int[]{15142, 73, 72, 116, 67, 85, 83, 75, 67, 8, 8, 8}));
            }

            @Override
            public void onRestart() {
                Log.d(decrypt_string.decrypt(new int[]{13110, 111, 114, 101, 114, 125}), decrypt_string.decrypt(new int[]{58579, 188, 189, 129, 182, 160, 167, 178, 161, 167, 253, 253, 253}));
            }

            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                Log.d(decrypt_string.decrypt(new int[]{57507, 250, 231, 240, 231, 232}), decrypt_string.decrypt(new int[]{8467, 124, 125, 65, 118, 98, 102, 118, 96, 103, 67, 118, 97, 126, 122, 96, 96, 122, 124, 125, 65, 118, 96, 102, 127, 103, 61, 61, 61}));
            }

            @Override
            public void onPause() {
                Log.d(decrypt_string.decrypt(new int[]{44040, 81, 76, 91, 76, 67}), decrypt_string.decrypt(new int[]{11117, 2, 3, 61, 12, 24, 30, 8, 67, 67, 67}));

            }

            @Override
            public void onNewIntent(Intent intent) {
                Log.d(decrypt_string.decrypt(new int[]{43599, 22, 11, 28, 11, 4}), decrypt_string.decrypt(new int[]{55187, 252, 253, 221, 246, 228, 218, 253, 231, 246, 253, 231, 189, 189, 189}));
            }

            @Override
            public void onDestroy() {
                Log.d(decrypt_string.decrypt(new int[]{15690, 19, 14, 25, 14, 1}), decrypt_string.decrypt(new int[]{62769, 94, 95, 117, 84, 66, 69, 67, 94, 72, 31, 31, 31}));
                // Runs on destroy even if the library was never started, because the callback is
                // registered regardless of the grant.
                MobclickAgent.onKillProcess(YDSDK.getInstance().getContext());
            }

            @Override
            public void onCreate() {
                Log.d(decrypt_string.decrypt(new int[]{14641, 104, 117, 98, 117, 122}), decrypt_string.decrypt(new int[]{40616, 199, 198, 235, 218, 205, 201, 220, 205, 134, 134, 134}));
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                Log.d(decrypt_string.decrypt(new int[]{48357, 188, 161, 182, 161, 174}), decrypt_string.decrypt(new int[]{16053, 218, 219, 246, 218, 219, 211, 220, 210, 192, 199, 212, 193, 220, 218, 219, 246, 221, 212, 219, 210, 208, 209, 155, 155, 155}));
            }

            @Override
            public void onBackPressed() {
                Log.d(decrypt_string.decrypt(new int[]{32212, 141, 144, 135, 144, 159}), decrypt_string.decrypt(new int[]{12433, 254, 255, 211, 240, 242, 250, 193, 227, 244, 226, 226, 244, 245, 191, 191, 191}));
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Log.d(decrypt_string.decrypt(new int[]{10931, 234, 247, 224, 247, 248}), decrypt_string.decrypt(new int[]{22683, 244, 245, 218, 248, 239, 242, 237, 242, 239, 226, 201, 254, 232, 238, 247, 239, 181, 181, 181}));
            }
        });
    }


    /**
     * 用户中心埋点：以用户账号登录Profile统计，仅在SDK已初始化时生效
     */
    public void loginEvent(String userId, String provider) {
        // Returns silently without starting the library, so events sent before initSDK succeeds
        // are lost.
        if (!isSDKInit) return;
        // The library takes the provider first and the user id second, the reverse of this
        // method's parameter order.
        MobclickAgent.onProfileSignIn(provider, userId);
    }

    /**
     * 清除profile登录数据
     */
    public void logoutEvent() {
        if (!isSDKInit) return;
        // Ends the profile that loginEvent started, and is skipped under the same isSDKInit check.
        MobclickAgent.onProfileSignOff();
    }

    /**
     * Null until parseSDKParams has run.
     */
    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * False until parseSDKParams reads the flag.
     */
    public boolean isDEBUG_MODES() {
        return DEBUG_MODES;
    }
}
