/*
 * Forwards each native ad callback to a wrapped listener and catches any Throwable the listener
 * throws, so the exception goes no further up the caller's callback path. Each failure is logged
 * as a warning under a fixed tag, with a short prefix followed by the exception message. The
 * wrapper keeps no state besides the listener.
 */
package com.vivo.ad.nativecontrol;

import com.common.decrypt_string;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.util.VOpenLog;

import java.util.List;

public class NativeAdListenerWrapper implements NativeAdListener {

    /**
     * Set once in the constructor. Every callback reads it without a null check, so a null
     * listener throws a NullPointerException that the same catch logs.
     */
    private NativeAdListener listener;

    public NativeAdListenerWrapper(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onADLoaded(List<NativeResponse> list) {
        // Catching Throwable also catches Errors thrown by the listener, not only Exceptions.
        try {
            listener.onADLoaded(list);
        } catch (Throwable e) {
            // When the exception has no message, concatenation appends the literal text null.
            String msg = decrypt_string.decrypt(new int[]{11463}) + e.getMessage();
            VOpenLog.w(decrypt_string.decrypt(new int[]{9408, 147, 161, 166, 165, 142, 161, 180, 169, 182, 165, 129,
                    164, 140, 169, 179, 180, 165, 174, 165, 178}), msg);
        }
    }

    @Override
    public void onAdShow(NativeResponse response) {
        try {
            listener.onAdShow(response);
        } catch (Throwable e) {
            String msg = decrypt_string.decrypt(new int[]{48608}) + e.getMessage();
            VOpenLog.w(decrypt_string.decrypt(new int[]{18081, 242, 192, 199, 196, 239, 192, 213, 200, 215, 196, 224,
                    197, 237, 200, 210, 213, 196, 207, 196, 211}), msg);
        }
    }

    @Override
    public void onNoAD(AdError error) {
        try {
            listener.onNoAD(error);
        } catch (Throwable e) {
            String msg = decrypt_string.decrypt(new int[]{40971}) + e.getMessage();
            VOpenLog.w(decrypt_string.decrypt(new int[]{27967, 108, 94, 89, 90, 113, 94, 75, 86, 73, 90, 126, 91, 115,
                    86, 76, 75, 90, 81, 90, 77}), msg);
        }
    }

    @Override
    public void onClick(NativeResponse r) {
        try {
            listener.onClick(r);
        } catch (Throwable e) {
            String msg = decrypt_string.decrypt(new int[]{58434}) + e.getMessage();
            VOpenLog.w(decrypt_string.decrypt(new int[]{30165, 134, 180, 179, 176, 155, 180, 161, 188, 163, 176, 148,
                    177, 153, 188, 166, 161, 176, 187, 176, 167}), msg);
        }
    }

    @Override
    public void onAdClose() {
        try {
            listener.onAdClose();
        } catch (Throwable e) {
            String msg = decrypt_string.decrypt(new int[]{20793}) + e.getMessage();
            VOpenLog.w(decrypt_string.decrypt(new int[]{64628, 39, 21, 18, 17, 58, 21, 0, 29, 2, 17, 53, 16, 56, 29, 7,
                    0, 17, 26, 17, 6}), msg);
        }
    }
}
