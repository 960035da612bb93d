/*
 * Reports music-stream volume changes to one listener. register subscribes this receiver on the
 * application context for a single decoded action. For that action on the music stream, onReceive
 * reads the current music volume from AudioManager and passes it on. The registered flag keeps
 * repeated register calls from adding a second registration and keeps unregister from running
 * twice.
 */
package com.qq.e.comm.plugin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.common.decrypt_string;

/**
 * 将音乐流音量通知给监听者的广播接收器
 */
public class VolumeReceiver extends BroadcastReceiver {
    /**
     * Set only after registerReceiver returns, so a failed registration leaves it false and a
     * later call retries.
     */
    private boolean registered;
    private VolumeListener listener;

    public VolumeReceiver(VolumeListener listener) {
        this.listener = listener;
    }

    public void register(Context context) {
        try {
            if (registered) {
                return;
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(decrypt_string.decrypt(new int[]{28286, 31, 16, 26, 12, 17, 23, 26, 80, 19, 27, 26, 23, 31, 80, 40, 49, 50, 43, 51, 59, 33, 61, 54, 63, 48, 57, 59, 58, 33, 63, 61, 42, 55, 49, 48}));
            // Registering on the application context ties the receiver to the process rather than
            // the caller; unregister uses the same context to match.
            context.getApplicationContext().registerReceiver(this, filter);
            registered = true;
        } catch (Exception e) {
            // 注册失败时忽略
        }
    }

    public void unregister(Context context) {
        try {
            if (registered) {
                context.getApplicationContext().unregisterReceiver(this);
                // If unregisterReceiver throws, the flag stays true.
                registered = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (decrypt_string.decrypt(new int[]{40054, 23, 24, 18, 4, 25, 31, 18, 88, 27, 19, 18, 31, 23, 88, 32, 57, 58, 35, 59, 51, 41, 53, 62, 55, 56, 49, 51, 50, 41, 55, 53, 34, 63, 57, 56}).equals(action)) {
            int streamType =
                    intent.getIntExtra(decrypt_string.decrypt(new int[]{31806, 95, 80, 90, 76, 81, 87, 90, 16, 83, 91, 90, 87, 95, 16, 123, 102, 106, 108, 127, 97, 104, 113, 114, 107, 115, 123, 97, 109, 106, 108, 123, 127, 115, 97, 106, 103, 110, 123}), AudioManager.STREAM_MUSIC);
            if (streamType == AudioManager.STREAM_MUSIC) {
                AudioManager audioManager = (AudioManager) context.getSystemService(decrypt_string.decrypt(new int[]{4742, 231, 243, 226, 239, 233}));
                int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // The raw stream index is widened to float, not scaled; for example, index 7
                // arrives as 7.0.
                listener.onVolumeChanged(volume);
            }
        }
    }

    public interface VolumeListener {
        void onVolumeChanged(float vol);
    }
}
