package com.qq.e.comm.plugin.util.lifecycle;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.callback.biz.LifecycleCallback;
import com.qq.e.comm.plugin.registry.ListenerList;
import com.qq.e.comm.plugin.registry.ListenerProvider;
import com.qq.e.comm.plugin.registry.PluginRegistry;
import com.qq.e.comm.plugin.registry.SimpleCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Ties parts of an ad's page to the page's lifecycle (LifecycleCallback under the ad's callback
 * key): a part registered to be destroyed with the page is destroyed when the page reports
 * DESTROYED. release() ends the tie.
 */
public class LifecycleHelper implements ListenerProvider {
    private final ListenerList listeners = new ListenerList();
    private final List<Destroyable> parts = new CopyOnWriteArrayList<>();
    private boolean released;

    public LifecycleHelper(AdInfo2 ad) {
        LifecycleCallback lifecycle = PluginRegistry.getInstance(ad.getCallbackKey(), LifecycleCallback.class);
        if (lifecycle != null) {
            lifecycle.lifecycleEvent().addListener(new SimpleCallback<LifecycleCallback.Status>(this) {
                @Override
                public void onEvent(LifecycleCallback.Status status) {
                    if (status == LifecycleCallback.Status.DESTROYED) {
                        for (Destroyable part : parts) {
                            part.destroy();
                        }
                        release();
                    }
                }
            });
        }
    }

    /** destroyWithPage: whether the part is destroyed when the page is. */
    public void register(Destroyable part, boolean destroyWithPage) {
        if (destroyWithPage && !released) {
            parts.add(part);
        }
    }

    public void release() {
        released = true;
        parts.clear();
    }

    @Override
    public ListenerList getListenerList() {
        return listeners;
    }

    @Override
    public boolean isDestroyed() {
        return released;
    }
}
