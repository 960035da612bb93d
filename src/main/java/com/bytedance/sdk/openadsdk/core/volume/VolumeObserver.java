/*
 * Tracks the media stream volume and reports changes to a listener through a broadcast receiver
 * registered at runtime. No callback can arrive until registerReceiver runs. When a broadcast of
 * the filtered action carries an int extra equal to 3, the receiver reads the system volume. If
 * that reading differs from the stored value, it is stored, and a non-negative reading also
 * triggers onVolumeChanged. The receiver holds the observer only weakly. unregisterReceiver clears
 * the listener as well as the registration, so a listener must be set again after re-registering.
 */
package com.bytedance.sdk.openadsdk.core.volume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

public class VolumeObserver {

    private final Context context;
    private final AudioManager audioManager;
    private VolumeReceiver receiver;
    /**
     * Listener for volume changes; a successful unregisterReceiver sets it to null.
     */
    private NetworkListener audioManager2;
    private int lastVolume = -1;
    /**
     * Prevents registering twice and unregistering when nothing is registered.
     */
    private boolean registered = false;

    /**
     * Starts at -1, so the first valid reading always differs from it and triggers the callback.
     */
    private int currentVolume = -1;

    public int getCurrentVolume() {
        return currentVolume;
    }

    public void setCurrentVolume(int currentVolume2) {
        this.currentVolume = currentVolume2;
    }


    public VolumeObserver(Context context2) {
        this.context = context2;
        // The AudioManager is obtained from the application context rather than the passed
        // context.
        audioManager = (AudioManager) context2.getApplicationContext().getSystemService(decrypt_string.decrypt(new int[]{
                5563, 218, 206, 223, 210, 212}));
    }


    public void setCallback(NetworkListener audioManager3) {
        this.audioManager2 = audioManager3;
    }


    public NetworkListener getCallback() {
        return audioManager2;
    }

    private static class VolumeReceiver extends BroadcastReceiver {
        /**
         * The weak reference lets the observer be collected while the receiver is still
         * registered; later broadcasts then do nothing.
         */
        private WeakReference<VolumeObserver> observerRef;

        public VolumeReceiver(VolumeObserver observer) {
            this.observerRef = new WeakReference<>(observer);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String tag = decrypt_string.decrypt(new int[]{
                    3014, 144, 169, 170, 179, 171, 163, 133, 174, 167, 168, 161, 163, 137, 164, 181, 163,
                    180, 176, 163, 180});
            try {
                if (decrypt_string.decrypt(new int[]{
                        58275, 194, 205, 199, 209, 204, 202, 199, 141, 206, 198, 199, 202, 194, 141, 245, 236, 
                        239, 246, 238, 230, 252, 224, 235, 226, 237, 228, 230, 231, 252, 226, 224, 247, 234, 
                        236, 237}).equals(intent.getAction())) {
                    // Broadcasts whose extra is not 3 are ignored, including those missing the
                    // extra, which read as -1.
                    if (intent.getIntExtra(decrypt_string.decrypt(new int[]{
                            51059, 18, 29, 23, 1, 28, 26, 23, 93, 30, 22, 23, 26, 18, 93, 54, 43, 39, 33, 50, 
                            44, 37, 60, 63, 38, 62, 54, 44, 32, 39, 33, 54, 50, 62, 44, 39, 42, 35, 54}), -1) != 3) {
                        return;
                    }
                    LogUtils.d(tag, decrypt_string.decrypt(new int[]{
                            35457, 118803, 116178, 73074, 72526, 126904, 121177, 72347, 175, 175, 175, 175, 175, 
                            175, 175}));
                    VolumeObserver observer = this.observerRef.get();
                    if (observer != null) {
                        NetworkListener callback = observer.getCallback();
                        if (callback != null) {
                            // Example: stored 5 and read 7 stores 7 and calls back with 7. A read
                            // of -1 after a failure is stored without a callback, and the next
                            // valid reading then counts as a change.
                            int cVolume = observer.getSystemVolume();
                            if (cVolume != observer.getCurrentVolume()) {
                                observer.setCurrentVolume(cVolume);
                                if (cVolume >= 0) {
                                    callback.onVolumeChanged(cVolume);
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                // Any failure while handling the broadcast is logged and swallowed inside
                // onReceive.
                LogUtils.e(tag, decrypt_string.decrypt(new int[]{
                        19715, 108, 109, 85, 108, 111, 118, 110, 102, 64, 107, 98, 109, 100, 102, 103, 70, 
                        113, 113, 108, 113, 57, 35}), e);
            }
        }
    }

    public void registerReceiver() {
        if (registered) {
            return;
        }
        try {
            // A new receiver is built on each attempt. registered is set only after registration
            // succeeds, so a failed attempt can be retried.
            receiver = new VolumeReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(decrypt_string.decrypt(new int[]{
                    54444, 205, 194, 200, 222, 195, 197, 200, 130, 193, 201, 200, 197, 205, 130, 250, 227, 224, 
                    249, 225, 233, 243, 239, 228, 237, 226, 235, 233, 232, 243, 237, 239, 248, 229, 227, 226}));
            context.registerReceiver(receiver, filter);
            registered = true;
        } catch (Throwable error) {
            LogUtils.e(decrypt_string.decrypt(new int[]{
                    17366, 128, 185, 186, 163, 187, 179, 149, 190, 183, 184, 177, 179, 153, 180, 165, 179, 164, 160, 179, 164}), decrypt_string.decrypt(new int[]{
                    10054, 52, 35, 33, 47, 53, 50, 35, 52, 20, 35, 37, 35, 47, 48, 35, 52, 3, 52, 52, 41, 52, 124, 102}), error);
        }
    }

    public void unregisterReceiver() {
        if (!registered) {
            return;
        }
        try {
            // If unregistering throws, registered stays true and the listener is kept.
            context.unregisterReceiver(receiver);
            this.audioManager2 = null;
            registered = false;
        } catch (Throwable error) {
            LogUtils.e(decrypt_string.decrypt(new int[]{
                    12864, 22, 47, 44, 53, 45, 37, 3, 40, 33, 46, 39, 37, 15, 34, 51, 37, 50, 54, 37, 50}), decrypt_string.decrypt(new int[]{
                    21434, 207, 212, 200, 223, 221, 211, 201, 206, 223, 200, 232, 223, 217, 223, 211, 204, 
                    223, 200, 255, 200, 200, 213, 200, 128, 154}), error);
        }
    }


    public int getSystemVolume() {
        try {
            if (audioManager != null) {
                // Stream 3 is AudioManager.STREAM_MUSIC. The method returns -1 when the manager is
                // null or the call throws.
                return audioManager.getStreamVolume(3);
            }
        } catch (Throwable e) {
            LogUtils.e(decrypt_string.decrypt(new int[]{
                    24685, 59, 2, 1, 24, 0, 8, 46, 5, 12, 3, 10, 8, 34, 15, 30, 8, 31, 27, 8, 31}), decrypt_string.decrypt(new int[]{
                    18294, 17, 19, 2, 53, 3, 4, 4, 19, 24, 2, 59, 3, 5, 31, 21, 32, 25, 26, 3, 27, 19, 51, 4, 4, 25, 4, 76, 86}), e);
        }
        return -1;
    }
}
