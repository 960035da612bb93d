/*
 * Static entry points the game calls on UI events; each logs a label, which does nothing because
 * log is empty, and asks AdManager to show the ad for a scene name. The lifecycle hooks store the
 * application context and the activity, and on each activity creation they check the SDK's
 * blacklist and call the shield helper when it reports true. showToast depends on the stored
 * activity, so toasts are silently skipped until fromActivityOnCreate has run.
 */
package com.google.android.gms;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.common.decrypt_string;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.brabedex.android.Helper;

public class Docking {

    private static final String TAG = "BigAndroid";

    /**
     * Set in fromActivityOnCreate and kept statically; showToast displays nothing while it is
     * null.
     */
    private static Activity mActivity;
    /**
     * Stored by fromApplicationOnCreate but not read anywhere in this class.
     */
    private static Context mContext;
    private static final boolean DEBUG = false;

    public static void log(String msg) {
    }

    /**
     * True exactly when the SDK does not list the user as blacklisted.
     */
    static boolean isTimeReady() {
        return !isBlackListUser();
    }


    public static void toShield() {
        if (isBlackListUser()) {
            Helper.onShield();
        }
    }

    //返回按钮
    public static void BackBtn() {
        log(decrypt_string.decrypt(new int[] {  36018 , 240 , 211 , 209 , 217 , 240 , 198 , 220  } ));
        showAdByScene(decrypt_string.decrypt(new int[] {  48828 , 243 , 210 , 255 , 208 , 213 , 223 , 215 , 254 , 221 , 223 , 215 , 244 , 211 , 209 , 217 , 254 , 200 , 210  } ));
    }

    //点击开始按钮
    public static void ClickStart() {
        log(decrypt_string.decrypt(new int[] {  22521 , 186 , 149 , 144 , 154 , 146 , 170 , 141 , 152 , 139 , 141  } ));
        showAdByScene(decrypt_string.decrypt(new int[] {  51350 , 197 , 254 , 249 , 225 , 209 , 247 , 228 , 247 , 241 , 243 , 195 , 223  } ));
    }

    //点击选择车辆
    public static void SelectVehicle() {
        log(decrypt_string.decrypt(new int[] {  11369 , 58 , 12 , 5 , 12 , 10 , 29 , 63 , 12 , 1 , 0 , 10 , 5 , 12  } ));
        showAdByScene(decrypt_string.decrypt(new int[] {  33430 , 209 , 247 , 251 , 243 , 197 , 226 , 247 , 228 , 226  } ));
    }

    public static void ClickOptionBtn() {
        log(decrypt_string.decrypt(new int[] {  43053 , 110 , 65 , 68 , 78 , 70 , 98 , 93 , 89 , 68 , 66 , 67 , 111 , 89 , 67  } ));
        showAdByScene(decrypt_string.decrypt(new int[] {  57550 , 157 , 166 , 161 , 185 , 157 , 171 , 186 , 186 , 167 , 160 , 169 , 155 , 135  } ));
    }

    /**
     * Only logs; no scene ad is requested here, unlike the other UI hooks.
     */
    public static void CallSplash() {
        log(decrypt_string.decrypt(new int[] {  16632 , 187 , 153 , 148 , 148 , 171 , 136 , 148 , 153 , 139 , 144  } ));
    }

    static void showAdByScene(String scene) {
        AdManager.getInstance().showAdByScene(scene);
    }

    public static void ShowRewardVideo() {
        log(decrypt_string.decrypt(new int[] {  17143 , 164 , 159 , 152 , 128 , 165 , 146 , 128 , 150 , 133 , 147 , 161 , 158 , 147 , 146 , 152  } ));
        showAdByScene(decrypt_string.decrypt(new int[] {  4034 , 129 , 142 , 131 , 139 , 143 , 157 , 144 , 135 , 149 , 131 , 144 , 134 } ));
    }
    /*************************************************************************************/

    //是否被屏蔽
    public static boolean isBlackListUser() {
        return YDUniAdSDK.getInstance().isBlackListUser();
    }

    /*************************************************************************************/
    public static void fromApplicationOnCreate(Application application) {
        mContext = application;
    }

    public static void fromApplicationAttachBaseContext(Context context) {
    }

    public static void fromActivityOnCreate(Activity activity) {
        mActivity = activity;
        // The shield check runs on every activity creation, after mActivity is set, so the helper
        // can rely on an activity existing.
        toShield();
    }

    //Toast提示
    static String showToast(final String msg) {
        try {
            if (mActivity != null) {
                // A Toast must be created on the UI thread, so the call is posted there, since
                // callers such as the AdManager listeners may run on other threads.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
        }
        // Returns a decrypted string rather than a status; the callers in AdManager ignore the
        // return value.
        return decrypt_string.decrypt(new int[] {  44791  } );
    }

    static void delayShowAdByScene(String scene, long millis) {
        AdManager.getInstance().delayShowAdByScene(scene, millis);
    }
}
