/*
 * Gives media-player implementations one shared place to hold event listeners and fire them.
 * Callers register one listener per event through the final setters. The subclass calls the
 * protected notify methods when a playback event happens, and each of them passes this controller
 * to the registered listener as the source. Any throwable from a listener is caught and logged, so
 * the code that called notify keeps running. release clears all seven listener slots, after which
 * every notify call does nothing until new listeners are set.
 */
package com.bykv.vk.openvk.component.video.callback;

import com.bykv.vk.openvk.component.video.api.log.VideoLogger;
import com.common.decrypt_string;

/**
 * Declared abstract, so it is used only through a subclass that drives playback and calls the
 * notify methods at the right moments.
 */
public abstract class BaseMediaController implements MediaPlayerListeners {

    /**
     * Mute state as last passed to setMuted; this class only stores it, and being protected it can
     * be read directly by subclasses.
     */
    protected boolean muted = false;

    /**
     * 播放结束
     */
    private MediaPlayerListeners.OnCompletionListener completionListener;

    /**
     * The setters are final and each keeps a single slot, so registering again replaces the
     * previous listener instead of adding a second one. Passing null unregisters it.
     */
    @Override
    public final void setCompletionListener(OnCompletionListener l) {
        this.completionListener = l;
    }

    /**
     * 进程跳转完成
     */
    private MediaPlayerListeners.OnSeekCompleteListener seekCompleteListener;

    @Override
    public final void setSeekCompleteListener(OnSeekCompleteListener l) {
        this.seekCompleteListener = l;
    }

    /**
     * 播放进度通知
     */
    private MediaPlayerListeners.OnProgressListener progressListener;

    @Override
    public final void setProgressListener(OnProgressListener l) {
        this.progressListener = l;
    }

    /**
     * 准备完成
     */
    private MediaPlayerListeners.OnPreparedListener preparedListener;

    @Override
    public final void setPreparedListener(OnPreparedListener l) {
        this.preparedListener = l;
    }

    /**
     * 信息通知
     */
    private MediaPlayerListeners.OnInfoListener infoListener;

    @Override
    public final void setInfoListener(OnInfoListener l) {
        this.infoListener = l;
    }

    /**
     * 错误通知
     */
    private MediaPlayerListeners.OnErrorListener errorListener;

    @Override
    public final void setErrorListener(OnErrorListener l) {
        this.errorListener = l;
    }

    /**
     * 尺寸发生变化
     */
    private MediaPlayerListeners.OnSizeChangedListener sizeChangedListener;

    @Override
    public final void setSizeChangedListener(OnSizeChangedListener l) {
        this.sizeChangedListener = l;
    }

    /**
     * Only drops the listener references, so the controller no longer keeps callers reachable.
     * Playback is not stopped here, and listeners can be set again afterwards.
     */
    public void release() {
        completionListener = null;
        progressListener = null;
        seekCompleteListener = null;
        preparedListener = null;
        sizeChangedListener = null;
        infoListener = null;
        errorListener = null;
    }

    protected final void notifyCompletion() {
        // Catches Throwable, Errors included, so a failing callback cannot break the event path of
        // the player that raised it.
        try {
            // Reading the field once into a local keeps the null check and the call on the same
            // reference. A release on another thread between the two steps therefore cannot cause
            // a NullPointerException.
            OnCompletionListener listener = this.completionListener;
            if (null != listener) {
                listener.onCompletion(this);
            }
        } catch (Throwable e) {
            // Logs the failure together with the throwable and returns normally; the exception is
            // not rethrown.
            VideoLogger.errorThrowable(decrypt_string.decrypt(new int[]{47525, 228, 199, 214, 209,  215, 196, 198, 209, 232,  192, 193, 204, 196, 245, 201,  196, 220, 192, 215}), decrypt_string.decrypt(new int[]{5289, 232, 203, 218, 221, 219, 200, 202, 221, 228, 204, 205, 192, 200, 249, 197, 200, 208, 204, 219, 135, 199, 198, 221, 192, 207, 208, 230, 199, 249, 219, 204, 217, 200, 219, 204, 205, 137, 204, 219, 219, 198, 219, 147, 137}), e);
        }
    }

    protected final void notifySeekComplete() {
        try {
            OnSeekCompleteListener listener = this.seekCompleteListener;
            if (null != listener) {
                listener.onSeekComplete(this);
            }
        } catch (Throwable e) {
            VideoLogger.errorThrowable(decrypt_string.decrypt(new int[]{61752, 121, 90, 75, 76,  74, 89, 91, 76, 117,  93, 92, 81, 89, 104,  84, 89, 65, 93, 74}), decrypt_string.decrypt(new int[]{29638, 135, 164, 181, 178, 180, 167, 165, 178, 139, 163, 162, 175, 167, 150, 170, 167, 191, 163, 180, 232, 168, 169, 178, 175, 160, 191, 137, 168, 133, 169, 171, 182, 170, 163, 178, 175, 169, 168, 230, 163, 180, 180, 169, 180, 252, 230}), e);
        }
    }

    /**
     * percent is forwarded unchanged; no range check is made here.
     */
    protected final void notifyProgress(int percent) {
        try {
            OnProgressListener listener = this.progressListener;
            if (null != listener) {
                listener.onProgress(this, percent);
            }
        } catch (Throwable e) {
            VideoLogger.errorThrowable(decrypt_string.decrypt(new int[]{15873, 64, 99, 114, 117, 115, 96, 98, 117, 76, 100, 101, 104, 96, 81, 109, 96, 120, 100, 115}), decrypt_string.decrypt(new int[]{15522, 227, 192, 209, 214, 208, 195, 193, 214, 239, 199, 198, 203, 195, 242, 206, 195, 219, 199, 208, 140, 204, 205, 214, 203, 196, 219, 237, 204, 224, 215, 196, 196, 199, 208, 203, 204, 197, 247, 210, 198, 195, 214, 199, 130, 199, 208, 208, 205, 208, 152, 130}), e);
        }
    }

    protected final void notifyPrepared() {
        try {
            OnPreparedListener listener = this.preparedListener;
            if (null != listener) {
                listener.onPrepared(this);
            }
        } catch (Throwable e) {
            VideoLogger.errorThrowable(decrypt_string.decrypt(new int[]{47271, 230, 197, 212, 211,  213, 198, 196, 211, 234,  194, 195, 206, 198, 247, 203,  198, 222, 194, 213}), decrypt_string.decrypt(new int[]{5343, 158, 189, 172, 171, 173, 190, 188, 171, 146, 186, 187, 182, 190, 143, 179, 190, 166, 186, 173, 241, 177, 176, 171, 182, 185, 166, 144, 177, 140, 186, 186, 180, 156, 176, 178, 175, 179, 186, 171, 186, 255, 186, 173, 173, 176, 173, 229, 255}), e);
        }
    }

    /**
     * The four values pass through as given; nothing here checks for a zero sarDen.
     */
    protected final void notifySizeChanged(int width, int height, int sarNum, int sarDen) {
        try {
            OnSizeChangedListener listener = this.sizeChangedListener;
            if (null != listener) {
                listener.onSizeChanged(this, width, height, sarNum, sarDen);
            }
        } catch (Throwable e) {
            VideoLogger.errorThrowable(decrypt_string.decrypt(new int[]{4306, 147, 176, 161,  166, 160, 179, 177,  166, 159, 183, 182, 187, 179, 130,  190, 179, 171, 183, 160}), decrypt_string.decrypt(new int[]{8141, 140, 175, 190, 185, 191, 172, 174, 185, 128, 168, 169, 164, 172, 157, 161, 172, 180, 168, 191, 227, 163, 162, 185, 164, 171, 180, 130, 163, 155, 164, 169, 168, 162, 158, 164, 183, 168, 142, 165, 172, 163, 170, 168, 169, 237, 168, 191, 191, 162, 191, 247, 237}), e);
        }
    }

    /**
     * Returns the listener's own answer. It returns false both when no listener is set and when
     * the listener threw, so callers cannot tell those cases apart.
     */
    protected final boolean notifyInfo(int what, int extra) {
        try {
            OnInfoListener listener = this.infoListener;
            if (null != listener) {
                return listener.onInfo(this, what, extra);
            }
        } catch (Throwable e) {
            VideoLogger.errorThrowable(decrypt_string.decrypt(new int[]{16, 81, 114, 99,  100, 98, 113, 115,  100, 93, 117, 116, 121, 113,  64, 124, 113, 105,  117, 98}), decrypt_string.decrypt(new int[]{7796, 53, 22, 7, 0, 6, 21, 23, 0, 57, 17, 16, 29, 21, 36, 24, 21, 13, 17, 6, 90, 26, 27, 0, 29, 18, 13, 59, 26, 49, 6, 6, 27, 6, 84, 17, 6, 6, 27, 6, 78, 84}), e);
        }
        // Reached when there is no listener or after a caught exception.
        return false;
    }

    /**
     * Same contract as notifyInfo: the listener's answer, or false when no listener is set or the
     * callback threw.
     */
    protected final boolean notifyError(int what, int extra) {
        try {
            OnErrorListener listener = this.errorListener;
            if (null != listener) {
                return listener.onError(this, what, extra);
            }
        } catch (Throwable e) {
            VideoLogger.errorThrowable(decrypt_string.decrypt(new int[]{5544, 233, 202, 219,  220, 218, 201, 203,  220, 229, 205, 204, 193, 201,  248, 196, 201, 209,  205, 218}), decrypt_string.decrypt(new int[]{15663, 110, 77, 92, 91, 93, 78, 76, 91, 98, 74, 75, 70, 78, 127, 67, 78, 86, 74, 93, 1, 65, 64, 91, 70, 73, 86, 96, 65, 102, 65, 73, 64, 15, 74, 93, 93, 64, 93, 21, 15}), e);
        }
        return false;
    }

    /**
     * Not final, unlike the listener setters, so subclasses can override it to apply the mute
     * state.
     */
    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
