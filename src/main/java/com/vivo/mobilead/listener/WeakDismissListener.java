/*
 * Forwards dialog dismiss events to a listener held only through a WeakReference, so registering
 * this wrapper does not keep that listener reachable. Once the listener has been collected,
 * dismissals are silently ignored. Any Throwable the listener throws is caught and logged with its
 * message instead of propagating.
 */
package com.vivo.mobilead.listener;

import android.content.DialogInterface;

import com.common.decrypt_string;
import com.vivo.mobilead.util.VADLog;

import java.lang.ref.WeakReference;

public class WeakDismissListener<T extends DialogInterface.OnDismissListener> implements DialogInterface.OnDismissListener {
    protected WeakReference<T> listenerRef;

    public WeakDismissListener(T listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            T listener = listenerRef.get();
            if (listener != null) {
                listener.onDismiss(dialog);
            }
        } catch (Throwable e) {
            String message = decrypt_string.decrypt(new int[]{40791, 56, 57, 19, 62, 36, 58, 62, 36, 36, 119, 50, 37,
                    37, 56, 37, 109}) + e.getMessage();
            VADLog.e(decrypt_string.decrypt(new int[]{43080, 31, 45, 41, 35, 7, 38, 12, 33, 59, 37, 33, 59, 59, 4, 33,
                    59, 60, 45, 38, 45, 58}), message);
        }
    }

}
