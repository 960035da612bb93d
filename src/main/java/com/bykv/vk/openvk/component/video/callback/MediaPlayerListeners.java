package com.bykv.vk.openvk.component.video.callback;

/**
 * A media player controller: the listeners it reports to, and its sound.
 */
public interface MediaPlayerListeners {

    void setCompletionListener(OnCompletionListener l);

    void setSeekCompleteListener(OnSeekCompleteListener l);

    void setProgressListener(OnProgressListener l);

    void setPreparedListener(OnPreparedListener l);

    void setInfoListener(OnInfoListener l);

    void setErrorListener(OnErrorListener l);

    void setSizeChangedListener(OnSizeChangedListener l);

    void setMuted(boolean muted);

    interface OnCompletionListener {
        void onCompletion(MediaPlayerListeners player);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayerListeners player);
    }

    interface OnProgressListener {
        void onProgress(MediaPlayerListeners player, int percent);
    }

    interface OnPreparedListener {
        void onPrepared(MediaPlayerListeners player);
    }

    interface OnInfoListener {
        boolean onInfo(MediaPlayerListeners player, int what, int extra);
    }

    interface OnErrorListener {
        boolean onError(MediaPlayerListeners player, int what, int extra);
    }

    interface OnSizeChangedListener {
        void onSizeChanged(MediaPlayerListeners player, int width, int height, int sarNum, int sarDen);
    }
}
