package com.vivo.mobilead.listener;

import android.content.DialogInterface;

import com.vivo.mobilead.util.VADLog;

import java.lang.ref.WeakReference;

/**
 * Hands a dialog's show event on to a listener held only weakly, as WeakDismissListener does for
 * the dismiss event; a throwable from the listener is logged and goes no further.
 */
public class AdEventDispatcher<T extends DialogInterface.OnShowListener> implements DialogInterface.OnShowListener {
    protected WeakReference<T> listenerRef;

    public AdEventDispatcher(T listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        try {
            T listener = listenerRef.get();
            if (listener != null) {
                listener.onShow(dialog);
            }
        } catch (Throwable e) {
            VADLog.e(AdEventDispatcher.class.getSimpleName(), "onShow", e);
        }
    }
}
