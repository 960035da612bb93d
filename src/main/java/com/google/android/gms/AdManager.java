/*
 * Wraps the ad SDK for the game. Scene ads are posted to the main thread and shown through a
 * listener that turns reward, close and failure events into success or failure calls on the Unity
 * bridge. One lazily created instance carries the isReward flag between callbacks, so a reward
 * event must arrive before the close event for success to be reported, and every scene shown
 * through this instance shares that flag. A delayed variant passes a scene and a delay straight to
 * the SDK with a listener that ignores all events. A login report packs three values into a map
 * for the SDK's reporting utility.
 */
package com.google.android.gms;

import com.common.decrypt_string;
import com.uniadsdk.bx.IAdListener;
import com.uniadsdk.bx.LoadAdData;
import com.uniadsdk.bx.NativeAdData;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.uniadsdk.utils.AdUtils;
import com.brabedex.android.JavaUnity;
import com.valtevio.rhsdk.YDSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * The type Ad manager.
 */
public class AdManager {

    private static final String TAG = "AdManager";

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile AdManager instance;
    /**
     * Set by onReward or onAdStyleReward and read in onClosed; it is a plain field written only
     * from the listener callbacks below.
     */
    private boolean isReward = false;

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static AdManager getInstance() {
        // The unlocked check skips the lock once the instance exists; the second check inside the
        // lock stops two threads that both saw null from creating two instances.
        if (null == instance) {
            synchronized (AdManager.class) {
                if (null == instance) {
                    instance = new AdManager();

                }
            }
        }
        return instance;
    }

    /**
     * Show ad by scene.
     *
     * @param scene the scene
     */
    public void showAdByScene(final String scene) {
        // Display is posted to the main thread, so callers may use any thread, and the method
        // returns before the ad is shown.
        YDSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The anonymous listener captures scene so the close and failure handlers can
                // branch on which scene was requested.
                YDUniAdSDK.getInstance().showAdByScene(YDUniAdSDK.getInstance().getContext(), scene, new IAdListener() {

                    @Override
                    public void onLoaded() {

                    }

                    @Override
                    public void onLoaded(LoadAdData data) {

                    }

                    @Override
                    public void onSkip() {

                    }

                    @Override
                    public void onClosed() {

                        //此场景特殊处理
                        if (isReward) {

                            JavaUnity.RewardCallBackSeccess();
                            isReward = false;
                        } else {
                            // Closing without a reward reports failure with a toast only for this
                            // one scene name; for other scenes, closing without a reward does
                            // nothing.
                            if (scene.equals(decrypt_string.decrypt(new int[] {  25600 , 67 , 76 , 65 , 73 , 77 , 95 , 82 , 69 , 87 , 65 , 82 , 68  } ))){
                                Docking.showToast(decrypt_string.decrypt(new int[] {  11468 , 95642 , 97917 , 110459 , 98074 , 95741 , 106985 , 119744 , 108347 , 87745 , 96450 , 97601 , 108313  } ));
                                JavaUnity.RewardCallBackFail ( );
                            }
                        }

                        // The flag is cleared after the result has been reported. For this scene
                        // name it is always cleared here; other scenes clear it above on success.
                        if (scene.equals(decrypt_string.decrypt(new int[] {  25600 , 67 , 76 , 65 , 73 , 77 , 95 , 82 , 69 , 87 , 65 , 82 , 68  } ))){
                            isReward = false;
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        //此场景特殊处理
                        if (scene.equals(decrypt_string.decrypt(new int[] {  36967 , 36 , 43 , 38 , 46 , 42 , 56 , 53 , 34 , 48 , 38 , 53 , 35  } ))){
                            isReward = false;
                            Docking.showToast(decrypt_string.decrypt(new int[] {  11264  , 
                                                                95574 , 
                                                                97969 , 
                                                                110519 , 
                                                                98262 , 
                                                                95537 , 
                                                                106789 , 
                                                                119564 , 
                                                                108535 , 
                                                                87565 , 
                                                                96270 , 
                                                                97677 , 
                                                                108501  } ));
                            JavaUnity.RewardCallBackFail();
                        }
                    }

                    @Override
                    public void onReward(String type, int count) {
                        // Either reward callback only arms the flag; success is reported later,
                        // when onClosed runs.
                        isReward = true;
                    }

                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onClicked() {

                    }

                    @Override
                    public void onAdStyleReward() {
                        isReward = true;
                    }

                    @Override
                    public void onNativeAdLoaded(NativeAdData nativeAdData) {
                    }

                    @Override
                    public void onNativeReward(String rewardName, int rewardAmount) {
                    }
                });
            }
        });

    }

    /**
     * Show ad by scene after a delay.
     *
     * @param scene  the scene
     * @param millis the delay
     */
    public void delayShowAdByScene(final String scene,final long millis) {
            // Unlike showAdByScene, this call is not posted to the main thread, and its listener
            // ignores every event, so no reward or failure reaches the Unity side.
            YDUniAdSDK.getInstance().delayShowAdByScene(YDUniAdSDK.getInstance().getContext(), scene, millis, new IAdListener() {
                @Override
                public void onLoaded() {

                }

                @Override
                public void onLoaded(LoadAdData data) {

                }

                @Override
                public void onSkip() {

                }

                @Override
                public void onClosed() {

                }

                @Override
                public void onFailed(int code, String message) {

                }

                @Override
                public void onReward(String type, int count) {

                }

                @Override
                public void onShow() {

                }

                @Override
                public void onClicked() {

                }

                @Override
                public void onAdStyleReward() {

                }

                @Override
                public void onNativeAdLoaded(NativeAdData nativeAdData) {

                }

                @Override
                public void onNativeReward(String rewardName, int rewardAmount) {

                }
            });

        }

    /**
     * Do login report.
     *
     * @param uid  the uid
     * @param type the type
     * @param urid the urid
     */
    public void doLoginReport(final String uid, final int type, String urid) {
        // Keys are decrypted at call time; uid reaches the SDK both as the first argument and
        // inside the map, and type is autoboxed to Integer.
        Map<String, Object> map = new HashMap<>();
        map.put(decrypt_string.decrypt(new int[] {  46941 , 56 , 43 , 56 , 51 , 41 , 19 , 60 , 48 , 56  } ), uid);
        map.put(decrypt_string.decrypt(new int[] {  43006 , 140 , 155 , 141 , 139 , 146 , 138 , 189 , 145 , 154 , 155  } ), type);
        map.put(decrypt_string.decrypt(new int[] {  27520 , 242 , 229 , 243 , 245 , 236 , 244 , 205 , 243 , 231  } ), urid);
        AdUtils.doReport(uid, map);
    }
}
