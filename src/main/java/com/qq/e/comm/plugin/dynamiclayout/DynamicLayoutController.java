/*
 * Wraps a rendered layout result together with its ad data and ad spec, and routes calls between
 * the layout, a plugin delegate and an action listener. The constructor sets the show rate and the
 * maximum show count on the layout context, creates the PluginDelegate and then runs init, which
 * binds the ad data into the container. After that, data updates and animation starts go to the
 * container and, filtered by the configured key and name lists, to the delegate's layout biz.
 * Timer ticks and play-state changes go to the delegate and its biz, and user events go to the
 * ActionDispatcher once setListener has been called.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdSpec;
import com.qq.e.comm.plugin.bridge.ErrorReporter;
import com.qq.e.comm.plugin.bridge.PluginDelegate;
import com.qq.e.comm.plugin.dysi.IGDTBiz;
import com.qq.e.comm.plugin.install.ActionReport;
import com.qq.e.comm.plugin.registry.ListenerList;
import com.qq.e.comm.plugin.registry.ListenerProvider;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.ads.comm.plugin.util.JsonUtils;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.video.ErrorInfo;
import com.qq.e.comm.plugin.video.PlayState;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.anim.AnimatorGroup;
import com.qq.e.dl.event.EventHandler;
import com.qq.e.dl.layout.ViewNode;
import com.qq.e.dl.gesture.ActionInfo;
import com.qq.e.dl.l.container.ViewContainer;
import com.qq.e.dl.layout.container.RenderResult;
import com.qq.e.dl.value.ValueParser;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicLayoutController implements ListenerProvider {
    protected static final String TAG = "com.qq.e.comm.plugin.dl.t";

    /**
     * Handed out through getListenerList; this class never adds to it or reads from it itself.
     */
    private final ListenerList eventHub = new ListenerList();
    /**
     * Stays null until addComponent first runs, so getComponentSet can return null.
     */
    private Set<ViewNode> componentSet;
    /**
     * Only destroy sets this and only isDestroyed reads it; no other method checks it before doing
     * work.
     */
    private boolean destroyed;
    protected ActionDispatcher listener;
    protected final RenderResult container;
    protected final AdInfo2 adData;
    protected final AdSpec adParams;
    protected List<String> bindDataKeys;
    protected List<String> animationNames;
    /**
     * Reused across every onDataUpdate call: each call overwrites the same key with the newest raw
     * data and rebinds the whole object.
     */
    protected final JSONObject sendData = new JSONObject();
    private GlobalConfig.PlayerView playerView;
    private boolean findViewFlag = true; // 最多查找一次view
    protected final PluginDelegate pluginDelegate;
    protected final ReportParams reportContext;

    public DynamicLayoutController(RenderResult container, AdInfo2 adData, AdSpec adParams) {
        this.container = container;
        this.adData = adData;
        this.adParams = adParams;
        reportContext = ReportParams.create(adData, adParams);
        DlContext dlContext = container.getDlContext();
        // A layout mode of -1 means "not set" and falls back to the ad's default rate; any other
        // value, such as 50, is passed to the context unchanged.
        int showRate = adData.getLayoutMode();
        if (showRate == -1) {
            showRate = ShowRateControl.getDefaultShowRate(adData);
        }
        dlContext.setShowRate(showRate);
        dlContext.setMaxShowCount(ValueParser.parse(ShowRateControl.getMaxShowCount(adData)));
        // Assigned before init runs, so callPlugin and bindFilteredData see a non-null delegate
        // during construction.
        pluginDelegate = PluginDelegate.create(this, container, adData, adParams);
        init();
    }

    /**
     * Creates the set lazily; because it is a HashSet, adding the same node twice keeps one entry.
     */
    private void addComponent(ViewNode component) {
        if (componentSet == null) {
            componentSet = new HashSet<ViewNode>();
        }
        componentSet.add(component);
    }

    /**
     * True as soon as any action name on the node equals one of three fixed names; a null node or
     * a node with no actions gives false.
     */
    private boolean hasSpecialComponent(ViewNode component) {
        if (component == null || component.getActions().size() == 0) {
            return false;
        }
        List<ActionInfo> actionInfoList = component.getActions();
        for (ActionInfo actionInfo : actionInfoList) {
            String actionType = actionInfo.name;
            if (decrypt_string.decrypt(new int[]{4489, 232, 237, 202, 229, 230, 250, 236}).equals(actionType)) {
                return true;
            }
            if (decrypt_string.decrypt(new int[]{16112, 149, 158, 148, 179, 145, 130, 148, 179, 156, 159, 131,
                    149}).equals(actionType)) {
                return true;
            }
            if (decrypt_string.decrypt(new int[]{56186, 28, 21, 8, 25, 31, 57, 22, 21, 9, 31, 59, 30})
                    .equals(actionType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first walk in which a node is tested before its children; only ViewContainer nodes are
     * descended into, and the recursion depth equals the tree depth.
     */
    private void collectComponents(ViewNode component) {
        if (hasSpecialComponent(component)) {
            addComponent(component);
        }

        if (component instanceof ViewContainer) {
            ViewContainer viewContainer = (ViewContainer) component;
            List<ViewNode> children = viewContainer.getChildren();
            for (ViewNode comp : children) {
                collectComponents(comp);
            }
        }
    }

    /**
     * Copies only the entries whose keys are in bindDataKeys and skips missing ones, because opt
     * returns null and JSONObject.NULL equals null, as well as explicit JSON nulls. For example,
     * keys [a, b] over {a:1, b:null} give {a:1}. If nothing is left, the layout biz is not called
     * and no cost is reported. Any exception is logged and not rethrown.
     */
    private void bindFilteredData(JSONObject object) {
        if (bindDataKeys == null || pluginDelegate == null) {
            return;
        }

        try {
            long startTime = System.currentTimeMillis();
            JSONObject temp = new JSONObject();
            for (String key : bindDataKeys) {
                Object value = object.opt(key);
                if (JSONObject.NULL.equals(value)) {
                    continue;
                }
                temp.putOpt(key, value);
            }

            if (temp.length() > 0) {
                pluginDelegate.getLayoutBiz().onBindData(temp);
                ErrorReporter.reportBindDataCost(System.currentTimeMillis() - startTime, reportContext);
            }
        } catch (Exception e) {
            Logger2.logWithThrowable(TAG, decrypt_string.decrypt(new int[]{8802, 12, 13, 22, 11, 4, 27, 45, 12, 32, 11, 12, 6, 38, 46,
                    43, 12, 4, 13, 38, 3, 22, 3, 66, 7, 16, 16, 13, 16}), e);
        }
    }

    /**
     * Returns null when there is no delegate; otherwise it times the call and reports the elapsed
     * milliseconds, cast to int, together with the method name.
     */
    Object callPlugin(String pluginName, String methodName, Object... params) {
        if (pluginDelegate == null) {
            return null;
        }
        long startTime = System.currentTimeMillis();
        Object result = pluginDelegate.invoke(pluginName, methodName, params);
        ErrorReporter.reportCallCost((int) (System.currentTimeMillis() - startTime), reportContext, methodName);
        return result;
    }

    /**
     * Before setBindKeys can be called, bindDataKeys is still null here, so both bindFilteredData
     * calls return early unless an overriding init sets the keys first.
     */
    protected void init() {
        LoadReporter.Marker plaform = LoadReporter.mark();
        // This local shadows the adParams field; it holds the JSON built from the ad data, not the
        // AdSpec.
        JSONObject adParams = new AdParamsBuilder().buildFromEvent(adData).toJson();
        bindFilteredData(adParams);
        JsonWrapper wrapper = new JsonWrapper(adData.getJson());
        String posId = adData.getPosId();
        // Adds the position id and the built params JSON to the ad's own JSON under two fixed
        // keys, then binds the result as the root data.
        JSONObject rootData = wrapper.put(decrypt_string.decrypt(new int[]{26604, 156, 131, 159, 165, 168}), posId)
                .put(decrypt_string.decrypt(new int[]{49601, 165, 173, 136, 175, 167, 174}), adParams).getJson();
        container.bindData(rootData);
        // Requires the container to be a ViewContainer; any other RenderResult fails here with
        // a ClassCastException.
        bindFilteredData(((com.qq.e.dl.layout.container.ViewContainer) container).getData());
        // Reports the time elapsed since the mark taken at the start of init, along with the
        // context options.
        LoadReporter.report(2230104, plaform, getDataContext().getOptions());
    }

    /**
     * The delegate gets the tick first and its biz second; either missing stops the chain there.
     */
    public void onTimerTick(long timerMills) {
        if (pluginDelegate == null) {
            return;
        }
        pluginDelegate.onTimerTick(timerMills);
        IGDTBiz biz = pluginDelegate.getBiz();
        if (biz == null) {
            return;
        }
        biz.onTimerTick(timerMills);
    }

    public void setPlayCallback(final GlobalConfig.PlayCallback playCallback) {
        // The action is sent even when no player view is found and no callback gets installed.
        sendAction(decrypt_string.decrypt(new int[]{53348, 13, 10, 13, 16, 50, 13, 0, 1, 11}));
        GlobalConfig.PlayerView playerView = getPlayerView();
        if (playerView == null) {
            return;
        }
        playerView.setPlayCallback(new GlobalConfig.PlayCallback() {
            @Override
            public void onProgress(int cur) {
                if (playCallback != null) {
                    playCallback.onProgress(cur);
                }
                final AdInfo2 adData2 = adData;
                if (adData2 != null) {
                    AdType adType = adData2.getAdType();
                    // A null ad type, or a reward-video, interstitial or full-screen ad, gets no
                    // tick. Any other type has its playback progress cur passed to onTimerTick as
                    // the timer value.
                    boolean isPlayableType = adType != null
                            && !(adType.isRewardVideo() || adType.isInterstitial() || adType.isFullScreenVideo());
                    if (isPlayableType) {
                        onTimerTick(cur);
                    }
                }
                Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{60597, 218, 219, 229, 218, 198, 220, 193, 220, 218, 219,
                        224, 197, 209, 212, 193, 208, 143, 149, 197, 218, 198, 220, 193, 220, 218, 219, 149, 136, 149,
                        144, 198}), cur);
            }


            @Override
            public void onPlayStateChange(PlayState playState, int cur) {
                Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{57246, 241, 240, 206, 242, 255, 231, 205, 234, 255, 234,
                        251, 221, 246, 255, 240, 249, 251, 164, 190, 237, 234, 255, 234, 251, 190, 163, 190, 187, 237,
                        178, 190, 238, 241, 237, 247, 234, 247, 241, 240, 190, 163, 190, 187, 237}), playState, cur);
                if (playCallback != null) {
                    playCallback.onPlayStateChange(playState, cur);
                }
                // The delegate is checked for null again because this callback can fire at any
                // later time.
                IGDTBiz biz = pluginDelegate == null ? null : pluginDelegate.getBiz();
                if (biz == null) {
                    return;
                }
                biz.onPlayStateChange(playState, cur);
            }
        });
    }

    /**
     * The same dispatcher is also given to the container, so events from the layout and events
     * from this controller reach one listener.
     */
    public void setListener(ActionDispatcher listener) {
        this.listener = listener;
        container.setListener(listener);
    }

    /**
     * Dropped without notice while no listener is set; the same holds for onComponentChanged,
     * onPause and notifyDataUpdate.
     */
    public void dispatchEvent(ActionReport report) {
        if (listener == null) {
            return;
        }
        listener.notifyAction(report, null);
    }

    public void onComponentChanged(ActionInfo actionInfo) {
        if (listener == null) {
            return;
        }
        listener.reportEvent(actionInfo);
    }

    public void attachHandler(EventHandler handler) {
        container.setEventHandler(handler);
    }

    public void sendAction(String actionType) {
        container.sendAction(actionType, null);
    }

    /**
     * Replaces both lists; a null list turns off biz filtering for data binding or for animations.
     */
    public void setBindKeys(List<String> bindKeys, List<String> animationNames) {
        this.bindDataKeys = bindKeys;
        this.animationNames = animationNames;
    }

    /**
     * Empty or null data is ignored entirely. Otherwise the filtered keys go to the biz first, and
     * then the full data goes to the container under a fixed key.
     */
    public void onDataUpdate(JSONObject rawData) {
        if (JsonUtils.isEmpty(rawData)) {
            return;
        }
        bindFilteredData(rawData);
        try {
            sendData.putOpt(decrypt_string.decrypt(new int[]{28516, 0, 8, 45, 10, 2, 11}), rawData);
            container.bindData(sendData);
        } catch (JSONException e) {
            // ignore
        }

    }

    /**
     * Only the delegate is released; the container, listener and cached player view stay as they
     * are.
     */
    public void destroy() {
        if (pluginDelegate != null) {
            pluginDelegate.destroy();
        }
        destroyed = true;
    }

    public void onPause(ActionInfo actionInfo) {
        if (listener == null) {
            return;
        }
        listener.onPause(actionInfo);
    }

    public void notifyDataUpdate(JSONObject rawData) {
        if (listener == null) {
            return;
        }
        listener.applyPending(rawData);
    }

    /**
     * The biz is notified only for names in animationNames, while the container animation starts
     * whenever one with that name exists, whether or not the biz was notified.
     */
    public void startAnimation(String animName) {
        if (animationNames != null && animationNames.contains(animName)) {
            long startTime = System.currentTimeMillis();
            pluginDelegate.getLayoutBiz().onStartAnimation(animName);
            ErrorReporter.reportAnimationCost(System.currentTimeMillis() - startTime, reportContext);
        }

        AnimatorGroup animation = container.getAnimation(animName);
        if (animation != null) {
            animation.start();
        }
    }

    public Set<ViewNode> getComponentSet() {
        return componentSet;
    }

    public DlContext getDataContext() {
        return container.getDlContext();
    }

    /**
     * The lookup by tag runs at most once: if the first search finds nothing, later calls keep
     * returning null even after the view appears.
     */
    public GlobalConfig.PlayerView getPlayerView() {
        if (playerView == null && findViewFlag) {
            playerView = (GlobalConfig.PlayerView) container.getRootView()
                    .findViewWithTag(decrypt_string.decrypt(new int[]{43307, 108, 111, 127, 111, 103, 125, 66, 79, 78,
                            68, 125, 66, 78, 92}));
            findViewFlag = false;
        }
        return playerView;
    }

    @Override
    public ListenerList getListenerList() {
        return eventHub;
    }

    protected IGDTBiz getBiz() {
        return pluginDelegate == null ? null : pluginDelegate.getBiz();
    }

    public AdSpec getAdParams() {
        return adParams;
    }

    /**
     * Both getPlayerView calls return the cached view, so the tree is searched at most once.
     */
    public ErrorInfo getPlayState() {
        return getPlayerView() == null ? null : getPlayerView().getErrorInfo();
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * False when there is no delegate or no biz.
     */
    public boolean isTimerTickEnabled() {
        IGDTBiz biz = getBiz();
        return biz != null && biz.isTimerTickEnable();
    }

    public View getRootView() {
        return container.getRootView();
    }

    RenderResult getContainer() {
        return container;
    }
}
