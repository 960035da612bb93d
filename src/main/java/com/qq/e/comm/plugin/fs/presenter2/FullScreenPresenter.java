/*
 * Shows a full-screen ad's dynamically loaded view and relays events between that view and the
 * ad's callback channels. The constructor registers with a lifecycle helper, resolves the
 * FSCallback for the ad's callback key, and then builds the renderer. If loading returns null, no
 * listeners are wired and getView returns null. Otherwise, view actions are posted as callback
 * events, while timer ticks, play progress, buffered time and a shared visibility flag are pushed
 * back into the renderer as JSON data updates.
 */
package com.qq.e.comm.plugin.fs.presenter2;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdSpec;
import com.qq.e.comm.plugin.model.RemoteConfig;
import com.qq.e.comm.plugin.browser.ViewPresenter;
import com.qq.e.comm.plugin.callback.biz.LifecycleCallback;
import com.qq.e.comm.plugin.dynamiclayout.ActionDispatcher;
import com.qq.e.comm.plugin.dynamiclayout.AdParamsBuilder;
import com.qq.e.comm.plugin.dynamiclayout.DialogComponent;
import com.qq.e.comm.plugin.dynamiclayout.DlSettings;
import com.qq.e.comm.plugin.dynamiclayout.DynamicViewLoader;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.fs.FSCallback;
import com.qq.e.comm.plugin.fs.ad.strategy.AdStrategy;
import com.qq.e.comm.plugin.fs.action.BufferRange;
import com.qq.e.comm.plugin.receiver.VolumeReceiver;
import com.qq.e.comm.plugin.registry.EventChannel;
import com.qq.e.comm.plugin.registry.ListenerList;
import com.qq.e.comm.plugin.registry.ListenerProvider;
import com.qq.e.comm.plugin.registry.PluginRegistry;
import com.qq.e.comm.plugin.registry.SimpleCallback;
import com.qq.e.comm.plugin.install.ActionReport;
import com.qq.e.comm.plugin.settings.PrefConfig;
import com.qq.e.comm.plugin.util.lifecycle.Destroyable;
import com.qq.e.comm.plugin.util.lifecycle.LifecycleHelper;
import com.qq.e.dl.gesture.ActionInfo;

public class FullScreenPresenter implements ViewPresenter, Destroyable, ListenerProvider {

    private static final String TAG = "a";
    private final ListenerList listeners = new ListenerList();

    private final LifecycleHelper lifecycleHelper;
    private final AdStrategy fsAdInfo;
    /**
     * Shared flag that starts from the strategy's server-disabled state, follows volume (above
     * zero means true) and flips on each idle callback; every change is sent to the renderer
     * through withBinaryFlags.
     */
    private boolean visible;
    private VolumeReceiver exposureTracker;
    /**
     * One builder is reused for every progress update, so once withMode(true) is set nothing in
     * this class sets it back to false.
     */
    private final AdParamsBuilder reporter = new AdParamsBuilder();

    private boolean destroyed = false;

    protected DialogComponent renderer;
    protected final AdInfo2 adData;
    protected final FSCallback callback;

    public FullScreenPresenter(final Context context,
            final AdInfo2 adData, final AdStrategy fsAdInfo) {
        this.adData = adData;
        this.fsAdInfo = fsAdInfo;
        lifecycleHelper = new LifecycleHelper(adData);
        // Ties this presenter to the helper before any rendering; destroy later releases it.
        lifecycleHelper.register(this, true);
        // Must be assigned before setup, because registerLifecycleCallbacks calls
        // callback.completeEvent() straight away.
        callback = PluginRegistry.getInstance(adData.getCallbackKey(), FSCallback.class);
        setup(context);
    }

    private void setup(final Context context) {
        final boolean downgrade = PluginManager.getInstance().getHolder().isDowngraded();
        final AdSpec adSpec = adData.getProduct();
        // Fall back when the spec's render mode matches the downgrade state, or DL is off and the mode is 0
        final boolean forceFallback = adSpec != null && ((downgrade ? 2 : 1) == adSpec.getRenderMode() || (!DlSettings.enabled && adSpec.getRenderMode() == 0));
        renderer = DynamicViewLoader.getInstance().loadViewWithFallback(context, adData,
                forceFallback);
        // With no renderer, nothing is wired, getView returns null and onPlayProgress exits early.
        if (renderer == null) {
            return;
        }
        setupAdListener();
        registerLifecycleCallbacks();
        // Sends the first data update only after the listeners exist; bindViewListeners comes last
        // because it needs the root view.
        updateVisibility();
        bindViewListeners();
    }

    private void updateVisibility() {
        this.visible = fsAdInfo.isDisabledByServer();
        // Mode is true when nothing is buffered yet, for example a buffered value of 0 gives
        // withMode(true).
        renderer.onDataUpdate(new AdParamsBuilder().withBinaryFlags(visible)
                .withMode(BufferRange.getBufferedMillis() <= 0).toJson());
    }

    private void bindViewListeners() {
        final View view = getView();
        if (view == null) {
            return;
        }
        // Volume changes drive the shared flag: a volume of 0 gives false and 0.3 gives true, and
        // each value is pushed to the renderer at once.
        exposureTracker = new VolumeReceiver(new VolumeReceiver.VolumeListener() {
            @Override
            public void onVolumeChanged(float volume) {
                visible = volume > 0;
                notifyVisibility();
            }
        });
        // The receiver is registered only while the root view is attached to a window and is
        // unregistered on each detach.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (exposureTracker != null) {
                    exposureTracker.register(view.getContext());
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                if (exposureTracker != null) {
                    exposureTracker.unregister(view.getContext());
                }
            }
        });
    }

    private void notifyVisibility() {
        // Sends only the flag; unlike the initial update, no mode is included.
        renderer.onDataUpdate(new AdParamsBuilder().withBinaryFlags(visible).toJson());
    }

    @Override
    public View getView() {
        return renderer == null ? null : renderer.getRootView();
    }

    @Override
    public void onTimerTick(long current) {
        // Ticks are ignored once the ad has finished. After product end, each tick is posted
        // before any further choice is made.
        if (adData.isFinished()) {
            return;
        }
        if (adData.isProductEnd()) {
            callback.tickEvent().post(current);
        }
        final EventChannel action;
        // A valid strategy ends the tick with a cancel event. Otherwise a remote int for this
        // position (default 0) decides the outcome: 1 binds a loaded renderer without posting, or
        // posts timer-end when the renderer is not loaded, and any other value posts nothing.
        if (fsAdInfo.isValid()) {
            action = callback.cancelEvent();
        } else {
            final String posId = adData.getPosId();
            final RemoteConfig extraInfo = adData.getRemoteConfig();
            if (PrefConfig.getIntRemote(decrypt_string.decrypt(new int[]{38716, 90, 79, 78, 85, 89, 93, 79}), posId, 0, extraInfo) == 1) {
                if (renderer != null && renderer.isLoaded()) {
                    renderer.bindView();
                    return;
                }
                action = callback.timerEndEvent();
            } else {
                return;
            }
        }
        action.post();
    }

    @Override
    public void onPlayProgress(long progress) {
        if (renderer == null) {
            return;
        }
        final long buffer = BufferRange.getBufferedMillis();
        // Playback has reached the buffered end, so mode switches on; for example, with 5000
        // buffered, progress 5000 sets it and progress 4000 leaves it as it was.
        if (buffer <= progress) {
            reporter.withMode(true);
        }
        reporter.withTimestamp(progress);
        // The data update goes out before the tick, so the renderer sees the new timestamp first.
        renderer.onDataUpdate(reporter.toJson());
        renderer.onTimerTick(progress);
    }

    @Override
    public long getCachedMillis() {
        return BufferRange.getCachedMillis();
    }

    @Override
    public ListenerList getListenerList() {
        return listeners;
    }

    /**
     * Also reached through the DESTROYED lifecycle status; the flag is set only after both
     * releases.
     */
    public void destroy() {
        if (lifecycleHelper != null) {
            lifecycleHelper.release();
        }
        if (renderer != null) {
            renderer.destroy();
        }
        destroyed = true;
    }

    public DialogComponent getRenderer() {
        return renderer;
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    protected void setupAdListener() {
        // Forwards every reported action to the callback. onInstall and onCancel skip the
        // superclass handling, while the other overrides run it first.
        renderer.setListener(new ActionDispatcher(renderer, adData) {
            @Override
            public void notifyAction(final ActionReport action, final ActionInfo info) {
                super.notifyAction(action, info);
                callback.actionEvent().post(action);
            }

            @Override
            public void onIdle() {
                super.onIdle();
                Logger2.log(TAG, decrypt_string.decrypt(new int[]{21900, 250, 227, 224, 249, 225, 233, 207, 228, 237, 226, 235, 233, 232}));
                // Each idle callback flips the visibility flag and pushes it to the renderer.
                visible = !visible;
                notifyVisibility();
            }

            @Override
            public void onDownloadStart(ActionInfo info) {
                super.onDownloadStart(info);
                Logger2.log(TAG, decrypt_string.decrypt(new int[]{4888, 121, 124, 91, 116, 119, 107, 125}));
                callback.downloadStartEvent().post();
            }

            @Override
            public void onInstall(ActionInfo info) {
                Logger2.log(TAG, decrypt_string.decrypt(new int[]{57717, 26, 27, 52, 17, 57, 26, 18, 26, 54, 25, 28, 22, 30}));
                callback.installEvent().post();
            }

            @Override
            public void onCancel(ActionInfo info) {
                Logger2.log(TAG, decrypt_string.decrypt(new int[]{40131, 172, 173, 134, 173, 167, 128, 162, 177, 167, 128, 175, 172, 176, 166}));
                callback.cancelEvent().post();
            }

            @Override
            public void onPause(ActionInfo info) {
                super.onPause(info);
                Logger2.log(TAG, decrypt_string.decrypt(new int[]{3200, 230, 239, 242, 227, 229, 195, 236, 239, 243, 229, 193, 228}));
                // Pause and cancel both end in the same cancel event.
                callback.cancelEvent().post();
            }
        });
    }

    protected void registerLifecycleCallbacks() {
        callback.completeEvent().addListener(new SimpleCallback<Void>(this) {
            @Override
            public void onEvent(Void aVoid) {
                // Completion re-binds the renderer's view.
                renderer.bindView();
            }
        });
        PluginRegistry.getInstance(adData.getCallbackKey(), LifecycleCallback.class).lifecycleEvent().addListener(new SimpleCallback<LifecycleCallback.Status>(this) {
            @Override
            public void onEvent(LifecycleCallback.Status value) {
                if (LifecycleCallback.Status.DESTROYED == value) {
                    // Ends this presenter when the ad's lifecycle reports DESTROYED.
                    FullScreenPresenter.this.destroy();
                }
            }
        });
    }

    @Override
    public void onReward(int amout) {
        if (renderer != null) {
            // The reward amount is forwarded only when a renderer exists.
            renderer.notifyReward(amout);
        }
    }

}
