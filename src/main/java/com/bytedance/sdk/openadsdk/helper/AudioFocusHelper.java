/*
 * Requests and releases transient audio focus for media playback when the SDK settings enable it.
 * The constructor reads the setting once and, only when it is enabled, creates the focus listener
 * and looks up the audio service; otherwise requestFocus and abandonFocus return early. On API 26
 * and later the request is built as an AudioFocusRequest kept in a field, so abandonFocus must
 * follow requestFocus on the same instance to release that object. Older versions register and
 * unregister the listener directly.
 */
package com.bytedance.sdk.openadsdk.helper;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.common.decrypt_string;

/**
 * Audio focus helper
 */

public class AudioFocusHelper {
    private AudioManager.OnAudioFocusChangeListener focusListener;
    private AudioAttributes audioAttributes;
    private AudioManager audioManager;
    private AudioFocusRequest focusRequest;
    /**
     * Fixed at construction; later setting changes do not affect an existing instance.
     */
    private boolean enabled = false;

    public AudioFocusHelper() {
        enabled = AdSdkContext.getSettings().isAudioFocusEnabled();
        if (enabled) {
            focusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    LogUtils.log(decrypt_string.decrypt(new int[]{31915, 211, 202, 222, 207, 205, 145}) + focusChange);
                }
            };
            audioManager = (AudioManager) AdSdkContext.getContext().getSystemService(decrypt_string.decrypt(new int[]{57608, 105, 125, 108, 97, 103}));
        }
    }

    public int requestFocus() {
        if (!enabled) {
            // -1 is returned when the helper is disabled or no audio service was obtained, which
            // keeps it apart from the AudioManager result codes.
            return -1;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
        }

        int focusResult = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Delayed focus gain is accepted, so the result may report a delayed grant instead of
            // immediate focus.
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setWillPauseWhenDucked(true)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(focusListener)
                    .setAudioAttributes(audioAttributes)
                    .build();
            if (audioManager != null) {
                 focusResult = audioManager.requestAudioFocus(focusRequest);
            }
        } else {
            if (audioManager != null) {
                focusResult = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
        }
        return focusResult;
    }

    public void abandonFocus() {
        if (!enabled) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // focusRequest is null if requestFocus never ran on this instance, so nothing is
            // released then.
            if (audioManager != null && focusRequest != null) {
                audioManager.abandonAudioFocusRequest(focusRequest);
            }
        } else {
            if (audioManager != null) {
                audioManager.abandonAudioFocus(focusListener);
            }
        }
    }
}
