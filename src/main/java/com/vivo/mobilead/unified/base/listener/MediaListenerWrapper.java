/*
 * Forwards video playback callbacks to an optional inner MediaListener set through setListener.
 * Each forwarding callback does nothing while no listener is set. It catches any Exception the
 * listener throws and logs the message through VOpenLog at debug level, so a failing listener does
 * not throw back into the code that raised the event. onProgress has an empty body here, so
 * progress reaches the inner listener only if a subclass overrides it.
 */
package com.vivo.mobilead.unified.base.listener;

import com.common.decrypt_string;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.util.VOpenLog;

public class MediaListenerWrapper implements MediaListener {
    /**
     * Protected so subclasses can reach the wrapped listener directly. It may be null, and every
     * forwarding callback checks for that first.
     */
    protected MediaListener listener;

    /**
     * Replaces any earlier target. Passing null turns forwarding off without raising any error.
     */
    public void setListener(MediaListener listener) {
        this.listener = listener;
    }

    @Override
    public void onVideoStart() {
        // The null check and the call share one try block, so a listener failure is logged and
        // swallowed here instead of reaching the caller.
        try {
            if (listener != null) {
                listener.onVideoStart();
            }
        } catch (Exception exception) {
            VOpenLog.d(decrypt_string.decrypt(new int[]{57605, 70, 112, 118, 113, 106, 104, 72, 96, 97, 108, 100, 73,
                    108, 118, 113, 96, 107, 96, 119}),
                    decrypt_string.decrypt(new int[]{35490}) + exception.getMessage());
        }
    }

    public void onProgress(long currentPosition, long duration) {
    }

    @Override
    public void onVideoPlay() {
        try {
            if (listener != null) {
                listener.onVideoPlay();
            }
        } catch (Exception exception) {
            VOpenLog.d(decrypt_string.decrypt(new int[]{3734, 213, 227, 229, 226, 249, 251, 219, 243, 242, 255, 247,
                    218, 255, 229, 226, 243, 248, 243, 228}),
                    decrypt_string.decrypt(new int[]{63121}) + exception.getMessage());
        }
    }

    @Override
    public void onVideoPause() {
        try {
            if (listener != null) {
                listener.onVideoPause();
            }
        } catch (Exception exception) {
            VOpenLog.d(decrypt_string.decrypt(new int[]{47223, 52, 2, 4, 3, 24, 26, 58, 18, 19, 30, 22, 59, 30, 4, 3,
                    18, 25, 18, 5}),
                    decrypt_string.decrypt(new int[]{37537}) + exception.getMessage());
        }
    }

    @Override
    public void onVideoError(VivoAdError error) {
        try {
            if (listener != null) {
                // The error object is passed through as received, null included, and is not
                // inspected here.
                listener.onVideoError(error);
            }
        } catch (Exception exception) {
            VOpenLog.d(decrypt_string.decrypt(new int[]{4079, 172, 154, 156, 155, 128, 130, 162, 138, 139, 134, 142,
                    163, 134, 156, 155, 138, 129, 138, 157}),
                    decrypt_string.decrypt(new int[]{32873}) + exception.getMessage());
        }
    }

    @Override
    public void onVideoCompletion() {
        try {
            if (listener != null) {
                listener.onVideoCompletion();
            }
        } catch (Exception exception) {
            VOpenLog.d(decrypt_string.decrypt(new int[]{31005, 94, 104, 110, 105, 114, 112, 80, 120, 121, 116, 124, 81,
                    116, 110, 105, 120, 115, 120, 111}),
                    decrypt_string.decrypt(new int[]{12837}) + exception.getMessage());
        }
    }

    @Override
    public void onVideoCached() {
        try {
            if (listener != null) {
                listener.onVideoCached();
            }
        } catch (Exception exception) {
            VOpenLog.d(decrypt_string.decrypt(new int[]{39919, 172, 154, 156, 155, 128, 130, 162, 138, 139, 134, 142,
                    163, 134, 156, 155, 138, 129, 138, 157}),
                    decrypt_string.decrypt(new int[]{17358}) + exception.getMessage());
        }
    }
}
