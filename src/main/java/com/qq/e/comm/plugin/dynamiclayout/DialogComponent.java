/*
 * A controller for a rendered dialog layout. When it is built, it posts a report of the root's
 * parent size, in dp, back into the layout. It also registers listeners on the dialog-state and
 * landing-page callback objects that PluginRegistry holds under the ad's callback key. Each event
 * is forwarded to the IGDTBiz from `getBiz()` if one exists at that moment. The state queries and
 * report calls delegate to ReportHelper using `adData`, and `destroy` removes the landing-page
 * callback instance from the registry.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.view.View;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.callback.biz.DialogStateCallback;
import com.qq.e.comm.plugin.callback.biz.LPCallback;
import com.qq.e.comm.plugin.dysi.IGDTBiz;
import com.qq.e.comm.plugin.registry.PluginRegistry;
import com.qq.e.comm.plugin.registry.SimpleCallback;
import com.qq.e.comm.plugin.video.ErrorInfo;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.dl.layout.container.RenderResult;

public class DialogComponent extends DynamicLayoutController{
    private GlobalConfig.OrientationListener orientationListener;

    public DialogComponent(RenderResult renderResult, AdInfo2 adData, boolean rewardable) {
        // `adData.getProduct()` is evaluated here, before any null check, so a null `adData` fails
        // at this point. The null guards in the bind methods never help from this constructor.
        super(renderResult, adData, adData.getProduct());
        reportRootSize();
        bindDialogCallbacks(adData);
        bindLandingPageCallbacks(adData);
    }

    private void bindDialogCallbacks(AdInfo2 adData) {
        if (adData == null) {
            return;
        }
        // The listeners are wrapped in SimpleCallback with this controller as their owner, and
        // they are registered whether or not a biz exists yet.
        final DialogStateCallback dialogStateCallback = PluginRegistry.getInstance(adData.getCallbackKey(), DialogStateCallback.class);
        dialogStateCallback.onShow().addListener(new SimpleCallback<Integer>(this) {
            @Override
            public void onEvent(Integer visibility) {
                Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{6171, 116, 117, 95, 114, 122, 119, 116, 124, 72, 115, 116, 108, 33, 59, 111, 98, 107, 126, 59, 38, 59, 62, 104}), visibility);
                // The biz is fetched again at each event because `getBiz()` may return null. A
                // null biz turns the event into a log line only.
                IGDTBiz biz = getBiz();
                if (biz == null) {
                    return;
                }
                biz.onDialogShow(visibility);
            }
        });
        dialogStateCallback.onDismiss().addListener(new SimpleCallback<Integer>(this) {
            @Override
            public void onEvent(Integer data) {
                Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{26671, 64, 65, 107, 70, 78, 67, 64, 72, 107, 70, 92, 66, 70, 92, 92, 21, 15, 91, 86, 95, 74, 15, 18, 15, 10, 92}), data);
                IGDTBiz biz = getBiz();
                if (biz == null) {
                    return;
                }
                biz.onDialogDismiss(data);
            }
        });
    }

    private void bindLandingPageCallbacks(AdInfo2 adData) {
        // Unlike the dialog listeners, the landing-page listeners are registered only if a biz
        // exists during construction. Events still recheck for a biz when they fire.
        if (adData == null || getBiz() == null) {
            return;
        }
        LPCallback lpCallback = PluginRegistry.getInstance(adData.getCallbackKey(), LPCallback.class);
        lpCallback.onOpen().addListener(new SimpleCallback<Void>(this) {
            @Override
            public void onEvent(Void data) {
                IGDTBiz biz = getBiz();
                if (biz == null) {
                    return;
                }
                biz.onLandingPageOpen();
            }
        });
        lpCallback.onClose().addListener(new SimpleCallback<Void>(this) {
            @Override
            public void onEvent(Void data) {
                IGDTBiz biz = getBiz();
                if (biz == null) {
                    return;
                }
                biz.onLandingPageClose();
            }
        });
    }

    private void reportRootSize() {
        // The work is posted to the root view's queue so it runs after the current pass, by which
        // time the parent may have been laid out.
        container.getRootView().post(new Runnable() {
            @Override
            public void run() {
                int width=0,height=0;
                View parentView = (View) container.getRootView().getParent();
                if (parentView != null) {
                    width = com.qq.e.dl.util.DensityUtil.pxToDp(parentView.getWidth());
                    height = com.qq.e.dl.util.DensityUtil.pxToDp(parentView.getHeight());
                }
                // Only report once the parent has been laid out
                if (width == 0 ||height == 0) {
                    return;
                }
                // The two dp values go under two encoded keys and are sent to the layout as a
                // message through `onDataUpdate`.
                JsonWrapper jsonWrapper = new JsonWrapper();
                jsonWrapper.put(decrypt_string.decrypt(new int[]{7089, 198}), width);
                jsonWrapper.put(decrypt_string.decrypt(new int[]{5713, 57}), height);
                onDataUpdate(new AdParamsBuilder().withMessage(jsonWrapper.toString()).toJson());
            }
        });
    }

    public void notifyReward(int duration) {
        // With no biz, the reward is silently dropped.
        IGDTBiz biz = getBiz();
        if (biz == null) {
            return;
        }
        biz.onReward(duration);
    }

    @Override
    public void destroy() {
        // The base teardown runs first. Only the LPCallback instance for this key is removed here.
        super.destroy();
        PluginRegistry.removeInstance(adData.getCallbackKey(), LPCallback.class);
    }

    public boolean isAttached() {
        // `isAttached`, `getState` and `isLoaded` are read from `adData` through ReportHelper, not
        // from the state of any view.
        return ReportHelper.isReportEnabled(adData);
    }

    public int getState() {
        return ReportHelper.getCountType(adData);
    }

    public boolean isLoaded() {
        return ReportHelper.isVideoEnabled(adData);
    }

    /** The area of the layout where the video shows: its player view, when that is a frame. */
    public FrameLayout getVideoArea() {
        GlobalConfig.PlayerView playerView = getPlayerView();
        return playerView instanceof FrameLayout ? (FrameLayout) playerView : null;
    }

    /** Hears the screen's orientation while the dialog shows (null: nobody). */
    public void setOrientationListener(GlobalConfig.OrientationListener listener) {
        this.orientationListener = listener;
    }

    /** Plays the layout's video again from its start. */
    public void restart() {
        // Nothing happens when there is no play state object.
        ErrorInfo player = getPlayState();
        if (player != null) {
            player.play();
        }
    }

    /** Tells the layout that its video was stopped. */
    public void onStopped() {
        // A status of false is pushed into the layout as a data update.
        onDataUpdate(new AdParamsBuilder().withStatus(false).toJson());
    }

    public void attach() {
        ReportHelper.sendDefaultReport(DialogComponent.this);
    }

    public void bindView() {
        // The scheduling and its timing are left entirely to ReportHelper, which is given this
        // controller and its ad.
        ReportHelper.scheduleReport(this, adData);
    }
}
