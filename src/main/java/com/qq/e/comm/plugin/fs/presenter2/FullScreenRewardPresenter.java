/*
 * Reward variant of the full-screen presenter that keeps the base construction but replaces tick
 * handling, action forwarding and callback registration. Two flags work together: rewarded is set
 * by reward or completion events, and playStarted is set by a tick after product end. Once both
 * are true, a download-start action posts a cancel event instead. Progress events are pushed into
 * the renderer as progress data.
 */
package com.qq.e.comm.plugin.fs.presenter2;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.callback.biz.LifecycleCallback;
import com.qq.e.comm.plugin.dynamiclayout.ActionDispatcher;
import com.qq.e.comm.plugin.dynamiclayout.AdParamsBuilder;
import com.qq.e.comm.plugin.fs.ad.strategy.AdStrategy;
import com.qq.e.comm.plugin.fs.action.ListenerRegistry;
import com.qq.e.comm.plugin.registry.PluginRegistry;
import com.qq.e.comm.plugin.registry.SimpleCallback;
import com.qq.e.comm.plugin.install.ActionReport;
import com.qq.e.dl.gesture.ActionInfo;

public class FullScreenRewardPresenter extends FullScreenPresenter {

    private static final String TAG2 = "b";
    /**
     * The overrides called from the superclass constructor run before this class's field
     * initializers, which then reset both flags to false.
     */
    private boolean rewarded = false;
    private boolean playStarted = false;

    public FullScreenRewardPresenter(final Context context, final AdInfo2 adData, final AdStrategy fsAdInfo) {
        super(context, adData, fsAdInfo);
    }

    private void reportEvent() {
        // Dispatches event 10012 for this ad's unique id through the ListenerRegistry singleton.
        ListenerRegistry.getInstance().dispatchEvent(adData.getUniqueId(), 10012);
    }

    @Override
    public void onTimerTick(long current) {
        if (adData.isProductEnd()) {
            playStarted = true;
            callback.tickEvent().post(current);
            reportEvent();
        }
    }

    @Override
    protected void setupAdListener() {
        // onIdle and onPause are not overridden here, so the base class's visibility toggle and
        // pause-to-cancel mapping do not apply.
        renderer.setListener(new ActionDispatcher(renderer, adData) {
            @Override
            public void notifyAction(final ActionReport action, final ActionInfo info) {
                super.notifyAction(action, info);
                callback.actionEvent().post(action);
            }

            @Override
            public void onDownloadStart(ActionInfo info) {
                super.onDownloadStart(info);
                Logger2.log(TAG2, decrypt_string.decrypt(new int[]{35318, 151, 146, 181, 154, 153, 133, 147}));
                // For example, after the reward event has fired and a post-end tick has arrived, a
                // download start posts cancel; if either is missing, it posts download-start.
                if (rewarded && playStarted) {
                    callback.cancelEvent().post();
                } else {
                    callback.downloadStartEvent().post();
                }
            }

            @Override
            public void onInstall(ActionInfo info) {
                Logger2.log(TAG2, decrypt_string.decrypt(new int[]{57969, 30, 31, 48, 21, 61, 30, 22, 30, 50, 29, 24, 18, 26}));
                callback.installEvent().post();
            }

            @Override
            public void onCancel(ActionInfo info) {
                Logger2.log(TAG2, decrypt_string.decrypt(new int[]{57801, 166, 167, 140, 167, 173, 138, 168, 187, 173, 138, 165, 166, 186, 172}));
                callback.cancelEvent().post();
            }
        });
    }

    @Override
    protected void registerLifecycleCallbacks() {
        // Does not call super, so the base completion listener is replaced by the one registered
        // below.
        callback.rewardEvent().addListener(new SimpleCallback<Void>(this) {
            @Override
            public void onEvent(Void aVoid) {
                Logger2.log(TAG2, decrypt_string.decrypt(new int[]{64002, 109, 108, 76, 109, 116, 103, 110, 78, 99, 113, 118, 82, 99, 101, 103, 65, 110, 107, 97, 105}));
                renderer.bindView();
                // Binding happens before the flag is set, which is the same order used on
                // completion.
                rewarded = true;
            }
        });
        callback.progressEvent().addListener(new SimpleCallback<Float>(this) {
            @Override
            public void onEvent(Float aFloat) {
                // Each progress value is sent on its own in a fresh builder, separate from the
                // timestamp builder used in onPlayProgress.
                renderer.onDataUpdate(new AdParamsBuilder().withProgress(aFloat).toJson());
            }
        });
        callback.completeEvent().addListener(new SimpleCallback<Void>(this) {
            @Override
            public void onEvent(Void aVoid) {
                renderer.bindView();
                rewarded = true;
            }
        });
        PluginRegistry.getInstance(adData.getCallbackKey(), LifecycleCallback.class).lifecycleEvent().addListener(new SimpleCallback<LifecycleCallback.Status>(this) {
            @Override
            public void onEvent(LifecycleCallback.Status value) {
                if (LifecycleCallback.Status.DESTROYED == value) {
                    // Same destroy path as the base class, registered here because this override
                    // replaces the base registration.
                    FullScreenRewardPresenter.this.destroy();
                }
            }
        });
    }

}
