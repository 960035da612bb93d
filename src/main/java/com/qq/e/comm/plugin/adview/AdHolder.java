package com.qq.e.comm.plugin.adview;

import android.view.View;

import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;

/**
 * One shown ad's state for its controller (AdController): the host's listener that hears its
 * events, its view, its last state and the key its clicks are tracked under.
 */
public class AdHolder {
    /** The host's listener; without one a click is only logged. */
    public volatile ADListener callback;
    private volatile View view;
    private volatile int state;

    public void onState(int state) {
        this.state = state;
    }

    public void setView(View view) {
        this.view = view;
    }

    /** The key the ad's clicks and exposure are kept under (device.ExposureManager): this holder's identity. */
    public int getKey() {
        return System.identityHashCode(this);
    }

    /** Hands an event of the type, with its values, to the host's listener. */
    public void fireEvent(int type, Object... params) {
        ADListener listener = callback;
        if (listener != null) {
            listener.onADEvent(new ADEvent(type, params));
        }
    }
}
