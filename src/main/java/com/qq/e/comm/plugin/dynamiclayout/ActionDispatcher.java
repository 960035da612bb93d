/*
 * Receives gesture and action callbacks from dynamic-layout view nodes and sends each named action
 * to a handler method, such as event reporting, a download launch or a change of player state.
 * shouldHandleAction is the entry point: it either parks the action in a single pending slot,
 * which applyPending later drains, or sends it straight to dispatchAction, which matches the name
 * against a fixed set of strings. Click-like actions go through handleAction, which builds an
 * ActionReport from ad info, sensor values and the on-screen boxes of visible components. It then
 * runs the report through the id filters in handlers and posts notifyAction only when no filter
 * accepts the component id. The constructor builds the first filter from the tracking URL sets of
 * the root ad info, and the many empty on* hooks are public so subclasses can fill them in.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.dialog.AdDialogs;
import com.qq.e.comm.plugin.dialog.AdTextView.LaunchCallback;
import com.qq.e.comm.plugin.install.ActionReport;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.StringUtil2;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.ads.comm.plugin.util.VibrateUtil;
import com.qq.ads.comm.plugin.util.ViewUtil;
import com.qq.e.dl.layout.ActionListener;
import com.qq.e.dl.layout.ViewNode;
import com.qq.e.dl.gesture.ActionInfo;
import com.qq.e.dl.gesture.ThresholdGesture;
import com.qq.e.dl.layout.container.RenderResult;
import com.qq.e.dl.util.DensityUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * As a ViewNode.GestureListener, the layout calls onAction, onActionProgress, onActionDone and
 * shouldHandleAction on this object.
 */
public class ActionDispatcher implements ViewNode.GestureListener {
    private static final String TAG = "u";
    /**
     * A copy-on-write list, so each dispatch loop walks a snapshot even if a filter is appended
     * during the walk; subclasses can add filters because the field is protected.
     */
    protected final List<IdFilter> handlers;
    private final DynamicLayoutController host;
    private final RenderResult viewManager;
    private final AdInfo2 adInfo;
    private final LaunchCallback downloader;
    /**
     * Each of these four keys feeds resolveParam from exactly one callback: exposeKey from
     * onAction, scrollKey from onActionProgress, actionNameKey from shouldHandleAction and
     * closeKey from onActionDone.
     */
    private static final String exposeKey = StringUtil2.base64Decode(decrypt_string.decrypt(new int[]{41757, 124, 115, 83, 113, 126, 106}));
    private static final String scrollKey = StringUtil2.base64Decode(decrypt_string.decrypt(new int[]{41032, 41, 38, 6, 36, 43, 9}));
    private static final String actionNameKey = StringUtil2.base64Decode(decrypt_string.decrypt(new int[]{25589, 172, 199, 133, 143, 151, 164}));
    private static final String closeKey = StringUtil2.base64Decode(decrypt_string.decrypt(new int[]{6360, 185, 182, 150, 180, 130, 137}));
    /**
     * Holds at most one deferred action. It is set by shouldHandleAction and consumed by applyPending.
     */
    private ActionInfo pendingAction;

    /**
     * A predicate over a component id; the dispatch loops stop at the first filter that returns
     * true, and that stops the action.
     */
    interface IdFilter {
        boolean accepts(int id);
    }

    /**
     * Checks an id, as a decimal string, against four optional sets: exactIds and suffixTags by
     * whole-string membership, exactTags and suffixIds by suffix match.
     */
    public static class SetIdFilter implements IdFilter {
        private final Set<String> exactIds;
        private final Set<String> exactTags;
        private final Set<String> suffixIds;
        private final Set<String> suffixTags;

        /**
         * With only the first set given, ids in that set are rejected and all other positive ids
         * pass, as long as the set is non-empty; if it is empty or null, every id is rejected.
         */
        public SetIdFilter(Set<String> exactIdSet) {
            this.exactIds = exactIdSet;
            this.exactTags = null;
            this.suffixIds = null;
            this.suffixTags = null;
        }

        public SetIdFilter(Set<String> exactIdSet, Set<String> exactTagSet, Set<String> suffixIdSet, Set<String> suffixTagSet) {
            this.exactIds = exactIdSet;
            this.exactTags = exactTagSet;
            this.suffixIds = suffixIdSet;
            this.suffixTags = suffixTagSet;
        }

        /**
         * Returns true as soon as id ends with any element of the set, and false for an empty id
         * or a null or empty set; for example, id "1203" with the set {"03"} matches.
         */
        private boolean endsWithAny(String id, Set<String> suffixSet) {
            if (!TextUtils.isEmpty(id) && suffixSet != null && !suffixSet.isEmpty()) {
                Iterator<String> iterator = suffixSet.iterator();

                String suffix;
                do {
                    if (!iterator.hasNext()) {
                        return false;
                    }

                    suffix = iterator.next();
                } while(!id.endsWith(suffix));

                return true;
            } else {
                return false;
            }
        }

        private boolean isNotEmpty(Set<String> set) {
            return set != null && !set.isEmpty();
        }

        // The first pair of sets blocks matching ids; otherwise the second pair lets only matching ids through.
        @Override
        public boolean accepts(int id) {
            // Zero and negative ids are rejected before any set is consulted.
            if (id <= 0) {
                Logger2.log(ActionDispatcher.TAG, decrypt_string.decrypt(new int[]{43402, 200, 210, 205, 201, 230, 227, 233, 225, 207, 252, 239, 228, 254, 195, 228, 254, 239, 248, 233, 239, 250, 254, 229, 248, 170, 227, 249, 195, 228, 254, 239, 248, 233, 239, 250, 254, 170, 183, 170, 236, 235, 230, 249, 239, 166, 170, 233, 229, 231, 250, 229, 228, 239, 228, 254, 195, 238, 170, 182, 183, 170, 186}));
                return false;
            } else {
                String idString = String.valueOf(id);
                if (this.isNotEmpty(this.exactIds) || this.isNotEmpty(this.exactTags)) {
                    // Worked case: exactIds {"42"} gives false for id 42 and true for id 7;
                    // membership in exactIds or a suffix hit in exactTags rejects the id.
                    boolean accepts = !(this.exactIds != null && this.exactIds.contains(idString) || this.endsWithAny(idString, this.exactTags));
                    Logger2.logFormat(ActionDispatcher.TAG, decrypt_string.decrypt(new int[]{1196, 238, 244, 235, 239, 192, 197, 207, 199, 233, 218, 201, 194, 216, 229, 194, 216, 201, 222, 207, 201, 220, 216, 195, 222, 140, 219, 196, 197, 216, 201, 128, 140, 197, 223, 229, 194, 216, 201, 222, 207, 201, 220, 216, 140, 145, 140, 137, 206}), new Object[]{accepts});
                    return accepts;
                } else if (!this.isNotEmpty(this.suffixTags) && !this.isNotEmpty(this.suffixIds)) {
                    Logger2.log(ActionDispatcher.TAG, decrypt_string.decrypt(new int[]{44031, 189, 167, 184, 188, 147, 150, 156, 148, 186, 137, 154, 145, 139, 182, 145, 139, 154, 141, 156, 154, 143, 139, 144, 141, 223, 150, 140, 182, 145, 139, 154, 141, 156, 154, 143, 139, 223, 194, 223, 153, 158, 147, 140, 154}));
                    return false;
                } else {
                    // Example: suffixIds {"5"} accepts id 15 by suffix, while suffixTags {"15"}
                    // would accept it by exact membership.
                    boolean match = this.suffixTags != null && this.suffixTags.contains(idString) || this.endsWithAny(idString, this.suffixIds);
                    Logger2.logFormat(ActionDispatcher.TAG, decrypt_string.decrypt(new int[]{6879, 157, 135, 152, 156, 179, 182, 188, 180, 154, 169, 186, 177, 171, 150, 177, 171, 186, 173, 188, 186, 175, 171, 176, 173, 255, 189, 179, 190, 188, 180, 243, 255, 182, 172, 150, 177, 171, 186, 173, 188, 186, 175, 171, 255, 226, 255, 250, 189}), new Object[]{match});
                    return match;
                }
            }
        }
    }

    /**
     * Passes a null LaunchCallback, so startDownload hands null to AdDialogs.launchActivity.
     */
    public ActionDispatcher(DynamicLayoutController host, AdInfo2 adInfo) {
        this(host, adInfo, (LaunchCallback) null);
    }

    /**
     * adInfo must be assigned and handlers created before registerDefaultHandlers runs, because
     * that method reads adInfo through findAdInfo and appends to handlers; the container is
     * fetched from host only once, here.
     */
    public ActionDispatcher(DynamicLayoutController host, AdInfo2 adInfo, LaunchCallback downloader) {
        this.host = host;
        this.viewManager = host.getContainer();
        this.adInfo = adInfo;
        this.downloader = downloader;
        this.handlers = new CopyOnWriteArrayList<>();
        this.registerDefaultHandlers();
    }

    /**
     * Scans the node's actions in order and returns 1, 2 or 3 for the first action whose name
     * equals one of three fixed strings, or -1 for a null node or no match; fillLocations stores
     * this code for each component.
     */
    private int getActionType(ViewNode containerNode) {
        if (containerNode == null) {
            return -1;
        } else {
            List<ActionInfo> actionList = (List<ActionInfo>) containerNode.getActions();
            Iterator iterator = actionList.iterator();

            while (iterator.hasNext()) {
                ActionInfo actionInfo = (ActionInfo) iterator.next();
                if (decrypt_string.decrypt(new int[]{53870, 15, 10, 45, 2, 1, 29, 11}).equals(actionInfo.name)) {
                    return 1;
                }

                if (decrypt_string.decrypt(new int[]{52506, 127, 116, 126, 89, 123, 104, 126, 89, 118, 117, 105, 127}).equals(actionInfo.name)) {
                    return 2;
                }

                if (decrypt_string.decrypt(new int[]{64880, 22, 31, 2, 19, 21, 51, 28, 31, 3, 21, 49, 20}).equals(actionInfo.name)) {
                    return 3;
                }
            }

            return -1;
        }
    }

    /**
     * A value present in params wins; the -999 default marks it as absent, and then the gesture
     * type decides: 1 gives 4 or 0 depending on ThresholdGesture.shouldSkip, 5 gives 2, 4 gives 1
     * and 8 gives 5. Any other type keeps -999, so for example type 5 with no key yields 2.
     */
    private int resolveActionType(JSONObject jo, int type, AdInfo2 ai) {
        int actionType = jo.optInt(decrypt_string.decrypt(new int[]{1881, 42, 53, 61}), -999);
        if (actionType == -999) {
            if (type == 1) {
                actionType = ThresholdGesture.shouldSkip(jo, ai.getAdType()) ? 4 : 0;
            } else if (type == 5) {
                actionType = 2;
            } else if (type == 4) {
                actionType = 1;
            } else if (type == 8) {
                actionType = 5;
            }
        }

        return actionType;
    }

    /**
     * Fills an ActionReport for the ad info chosen by findAdInfo; missing keys leave -999 in
     * subType and -1 in index, and eventMode is whatever handleAction computed.
     */
    private ActionReport buildReport(ActionInfo ai, int eventMode) {
        JSONObject jo = ai.params;
        AdInfo2 trackingAdInfo = this.findAdInfo(ai);
        ActionReport ar = new ActionReport(trackingAdInfo);
        ar.actionType = this.resolveActionType(jo, ai.type, trackingAdInfo);
        ar.subType = jo.optInt(decrypt_string.decrypt(new int[]{31879, 228, 230}), -999);
        ar.componentId = ai.getId();
        ar.eventMode = eventMode;
        ar.index = jo.optInt(decrypt_string.decrypt(new int[]{784, 102, 121, 117, 103, 89, 126, 116, 117, 104}), -1);
        if (ai.type == 5) {
            // opt returns null for a missing key, which leaves sensorValues null; a stored value
            // that is not a float[] would make the cast throw ClassCastException.
            ar.sensorValues = (float[]) jo.opt(decrypt_string.decrypt(new int[]{48512, 243, 232, 225, 235, 229, 205, 225, 248, 193, 227, 227, 229, 236, 229, 242, 225, 244, 233, 239, 238}));
        } else if (ai.type == 8) {
            // The three axis readings use optInt without a fallback, so absent keys become 0,
            // unlike sensorTime, which falls back to -999.
            ar.axisValues = new int[]{jo.optInt(decrypt_string.decrypt(new int[]{47753, 253, 241})), jo.optInt(decrypt_string.decrypt(new int[]{59726, 58, 55})), jo.optInt(decrypt_string.decrypt(new int[]{65018, 142, 128}))};
            ar.sensorTime = jo.optLong(decrypt_string.decrypt(new int[]{13433, 23, 13}), -999L);
        }

        ar.params = jo;
        // Component locations are gathered after params are set, at the moment the report is
        // built.
        this.fillLocations(ar);
        if (ai.type == 5 || ai.type == 8) {
            ar.elapsedTime = jo.optLong(decrypt_string.decrypt(new int[]{37258, 231, 229, 254, 227, 229, 228, 206, 255, 248, 235, 254, 227, 229, 228}), -999L);
        }

        // Records whether the player was playing when the report was built, not when notifyAction
        // later runs.
        ar.videoPlaying = this.viewManager.getPlayer().isPlaying();
        return ar;
    }

    /**
     * Returns null when params are empty, when the key's value (after one fixed substring is
     * replaced by another) is empty, or when host.callPlugin returns null; otherwise it returns
     * the plugin result as a string.
     */
    private String resolveParam(ViewNode node, JSONObject result, String key) {
        if (result.length() > 0) {
            String val = result.optString(key).replace(decrypt_string.decrypt(new int[]{26297, 145, 144}), decrypt_string.decrypt(new int[]{20242}));
            if (!TextUtils.isEmpty(val)) {
                Object sv = this.host.callPlugin(key, val, result);
                if (sv != null) {
                    return sv.toString();
                }
            }
        }

        return null;
    }

    /**
     * For each component from host that is visible all the way up its parent chain, records its
     * offset from the root view and its width and height in dp, its getActionType code and a
     * visibility flag. For example, a root at screen (0,200) and a child at (30,260) give pixel
     * offsets 30 and 60 before pxToDp. A null or empty component set leaves componentLocations
     * untouched.
     */
    private void fillLocations(ActionReport ar) {
        Set<ViewNode> componentSet = this.host.getComponentSet();
        if (componentSet != null && !componentSet.isEmpty()) {
            JSONArray arr = new JSONArray();
            int[] rootLocation = new int[2];
            this.viewManager.getRootView().getLocationOnScreen(rootLocation);
            Iterator iterator = componentSet.iterator();

            while (iterator.hasNext()) {
                ViewNode child = (ViewNode) iterator.next();
                if (this.isVisibleChain(child)) {
                    int[] loc = new int[2];
                    child.getView().getLocationOnScreen(loc);
                    JsonWrapper jw = new JsonWrapper();
                    String value = String.valueOf(DensityUtil.pxToDp(loc[0] - rootLocation[0]));
                    jw.put(decrypt_string.decrypt(new int[]{8351, 252, 233, 231}), value);
                    value = String.valueOf(DensityUtil.pxToDp(loc[1] - rootLocation[1]));
                    jw.put(decrypt_string.decrypt(new int[]{11088, 51, 38, 41}), value);
                    value = String.valueOf(DensityUtil.pxToDp(child.getView().getWidth()));
                    jw.put(decrypt_string.decrypt(new int[]{50214, 69, 80, 81}), value);
                    value = String.valueOf(DensityUtil.pxToDp(child.getView().getHeight()));
                    jw.put(decrypt_string.decrypt(new int[]{36864, 99, 118, 104}), value);
                    value = String.valueOf(this.getActionType(child));
                    jw.put(decrypt_string.decrypt(new int[]{42101, 22, 3, 1}), value);
                    // Chooses one of two fixed strings depending on the first element of the
                    // ViewUtil.checkVisibility result for this view.
                    value = ViewUtil.checkVisibility(child.getView(), 50, -1).first.booleanValue() ? decrypt_string.decrypt(new int[]{39079, 150}) : decrypt_string.decrypt(new int[]{45675, 70, 90});
                    jw.put(decrypt_string.decrypt(new int[]{48222, 61, 40, 40}), value);
                    arr.put(jw.getJson());
                }
            }

            if (arr.length() >= 0) {
                ar.componentLocations = arr;
            }

        }
    }

    /**
     * Walks from the node up through getParent to the root and fails on the first node that is not
     * visible or whose view alpha is exactly 0; a null node fails.
     */
    private boolean isVisibleChain(ViewNode node) {
        if (node == null) {
            return false;
        } else {
            while (node != null) {
                if (!node.isVisible() || node.getView().getAlpha() == 0.0F) {
                    return false;
                }

                node = node.getParent();
            }

            return true;
        }
    }

    /**
     * Stops quietly once any filter accepts the action's id; only when no filter accepts does it
     * call preloadFor.
     */
    private void dispatchIfUnhandled(final ActionInfo ai) {
        int actionId = ai.getId();
        Iterator iterator = this.handlers.iterator();

        IdFilter handler;
        do {
            if (!iterator.hasNext()) {
                this.preloadFor(ai);
                return;
            }

            handler = (IdFilter) iterator.next();
        } while (!handler.accepts(actionId));

    }

    /**
     * A null action gives the root ad info, which registerDefaultHandlers relies on; otherwise it
     * looks up a child by a string from params and falls back to the root when there is no child
     * with that id, so the result is null only when adInfo itself is null.
     */
    protected AdInfo2 findAdInfo(ActionInfo ai) {
        if (ai == null) {
            return this.adInfo;
        } else {
            String childKey = ai.params.optString(decrypt_string.decrypt(new int[]{26014, 234, 247, 250}));
            AdInfo2 child = this.adInfo.findChildByAppId(childKey);
            return child != null ? child : this.adInfo;
        }
    }

    /**
     * restart is true only for one dispatch name; in that case eventMode comes from the tracking
     * ad info's action type when one exists, and is -1 otherwise.
     */
    private void handleAction(final ActionInfo ai, boolean restart) {
        AdInfo2 trackingAdInfo;
        int eventMode;
        // The assignment inside the condition runs only when restart is true, so findAdInfo is
        // skipped otherwise.
        if (restart && (trackingAdInfo = this.findAdInfo(ai)).getAction() != null) {
            eventMode = trackingAdInfo.getAction().getType();
        } else {
            eventMode = -1;
        }
        // The report is built before the filters run, so it is built even when a filter later
        // stops the action.
        final ActionReport ar = this.buildReport(ai, eventMode);
        Iterator iterator = this.handlers.iterator();

        IdFilter handler;
        do {
            if (!iterator.hasNext()) {
                // Only for gesture types 4 and 1, while the player is playing and the ad's load
                // check passes, is the player state set to 0 before notification.
                if ((ai.type == 4 || ai.type == 1) && this.viewManager.getPlayer().isPlaying() && this.adInfo.checkLoadReady()) {
                    this.viewManager.getPlayer().setState(0);
                }

                // notifyAction runs later through ThreadUtil.post, which is why the report and
                // action are captured as final locals.
                ThreadUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        ActionDispatcher.this.notifyAction(ar, ai);
                    }
                });
                return;
            }

            handler = (IdFilter) iterator.next();
        } while (!handler.accepts(ar.componentId));

    }

    /**
     * The switch on hashCode narrows the candidates and equals confirms the match, because
     * different strings can share a hash. An unmatched name returns false, and shouldHandleAction
     * passes that back to the layout. A null name throws NullPointerException at hashCode.
     */
    private boolean dispatchAction(String name, final ActionInfo action) {
        switch (name.hashCode()) {
            case -1936979796:
                if (name.equals(decrypt_string.decrypt(new int[]{41490, 98, 125, 98, 103, 98, 81, 126, 125, 97, 119}))) {
                    this.reportEvent(action);
                    return true;
                }
                break;
            case -1625740791:
                if (name.equals(decrypt_string.decrypt(new int[]{59194, 73, 82, 85, 77, 118, 91, 84, 94, 83, 84, 93, 106, 91, 93, 95}))) {
                    this.onError(action);
                    return true;
                }
                break;
            case -1178343643:
                if (name.equals(decrypt_string.decrypt(new int[]{61407, 190, 187, 156, 179, 182, 188, 180}))) {
                    this.handleAction(action, false);
                    return true;
                }
                break;
            case -1178337387:
                if (name.equals(decrypt_string.decrypt(new int[]{3059, 146, 151, 176, 159, 156, 128, 150}))) {
                    // Unlike the other hooks, onDownloadStart is posted through ThreadUtil rather
                    // than called inline.
                    ThreadUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            ActionDispatcher.this.onDownloadStart(action);
                        }
                    });
                    return true;
                }
                break;
            case -841999016:
                if (name.equals(decrypt_string.decrypt(new int[]{30377, 202, 221, 200, 234, 197, 192, 202, 194}))) {
                    this.handleAction(action, true);
                    return true;
                }
                break;
            case -682345939:
                if (name.equals(decrypt_string.decrypt(new int[]{11995, 190, 181, 191, 152, 186, 169, 191, 152, 183, 180, 168, 190}))) {
                    this.onCancel(action);
                    return true;
                }
                break;
            case -264639046:
                if (name.equals(decrypt_string.decrypt(new int[]{49654, 151, 146, 186, 153, 145, 153, 181, 154, 159, 149, 157}))) {
                    this.onInstall(action);
                    return true;
                }
                break;
            case -155481098:
                if (name.equals(decrypt_string.decrypt(new int[]{16880, 128, 159, 128, 133, 128, 163, 133, 147, 147, 149, 149, 148}))) {
                    this.reportEvent(action);
                    return true;
                }
                break;
            case 94750088:
                if (name.equals(decrypt_string.decrypt(new int[]{16359, 132, 139, 142, 132, 140}))) {
                    this.dispatchIfUnhandled(action);
                    return true;
                }
                break;
            case 94756344:
                if (name.equals(decrypt_string.decrypt(new int[]{24642, 33, 46, 45, 49, 39}))) {
                    this.onOpenPage(action);
                    return true;
                }
                break;
            case 158711817:
                if (name.equals(decrypt_string.decrypt(new int[]{33769, 153, 134, 153, 156, 153, 175, 136, 128, 133, 140, 141}))) {
                    this.reportEvent(action);
                    return true;
                }
                break;
            case 976974752:
                if (name.equals(decrypt_string.decrypt(new int[]{41845, 18, 20, 24, 16, 48, 27, 1, 7, 12}))) {
                    this.onResume(action);
                    return true;
                }
                break;
            case 1046787284:
                if (name.equals(decrypt_string.decrypt(new int[]{52886, 228, 243, 230, 250, 247, 239, 192, 255, 242, 243, 249}))) {
                    this.onFinish(action);
                    return true;
                }
                break;
            case 1148342887:
                if (name.equals(decrypt_string.decrypt(new int[]{64200, 187, 188, 167, 184, 137, 189, 188, 167, 137, 171, 188, 161, 167, 166}))) {
                    this.onRetry(action);
                    return true;
                }
                break;
            case 1372735184:
                if (name.equals(decrypt_string.decrypt(new int[]{28334, 200, 193, 220, 205, 203, 237, 194, 193, 221, 203, 239, 202}))) {
                    this.onPause(action);
                    return true;
                }
                break;
            case 1522058230:
                if (name.equals(decrypt_string.decrypt(new int[]{16481, 12, 8, 8, 21, 32, 2, 21, 8, 23, 8, 21, 24}))) {
                    this.startDownload(action);
                    return true;
                }
                break;
            case 1756742202:
                if (name.equals(decrypt_string.decrypt(new int[]{5571, 181, 172, 175, 182, 174, 166, 128, 171, 162, 173, 164, 166, 167}))) {
                    this.onIdle();
                    return true;
                }
        }

        return false;
    }

    /**
     * Only the action's type is consulted here: types 5 and 8 trigger a vibration.
     */
    public void notifyAction(ActionReport ar, ActionInfo action) {
        if (action != null && (action.type == 5 || action.type == 8)) {
            VibrateUtil.vibrate();
        }

    }

    @Override
    public void onAction(ViewNode container, ActionInfo action) {
        // The evaluated value is discarded. Only the call to host.callPlugin is made.
        this.resolveParam(container, action.params, exposeKey);
    }

    @Override
    public void onActionProgress(ViewNode container, ActionInfo action, float distance) {
        // Like onAction, but looked up with scrollKey; the resolved value is discarded.
        this.resolveParam(container, action.params, scrollKey);
    }

    /**
     * Clears the slot before dispatching, so a deferred action runs at most once even if dispatch
     * throws; it dispatches under the action's own name, not under any name resolved by the
     * plugin.
     */
    void applyPending(JSONObject result) {
        ActionInfo action = this.pendingAction;
        this.pendingAction = null;
        if (action != null) {
            this.dispatchAction(action.name, action);
        }

    }

    /**
     * Builds one SetIdFilter from four URL sets of the root ad info, passed in this order:
     * fallback, exposure, primary and plain URLs; each call appends another filter.
     */
    public void registerDefaultHandlers() {
        IdFilter fallback = new SetIdFilter(TrackingUrls.getFallbackUrls(this.findAdInfo((ActionInfo) null)), TrackingUrls.getExposureUrls(this.findAdInfo((ActionInfo) null)), TrackingUrls.getPrimaryUrls(this.findAdInfo((ActionInfo) null)), TrackingUrls.getUrls(this.findAdInfo((ActionInfo) null)));
        this.handlers.add(fallback);
    }

    /**
     * Same type test as notifyAction: vibrates only for types 5 and 8, here for actions that no
     * filter stopped.
     */
    public void preloadFor(ActionInfo ai) {
        if (ai.type == 5 || ai.type == 8) {
            VibrateUtil.vibrate();
        }

    }

    /**
     * resolveParam is called before the defer check, so the plugin runs even for deferred actions.
     * A flag of 1 in params defers the action, a null plugin result keeps the action's own name,
     * an empty result defers and any other result replaces the name used for dispatch.
     */
    @Override
    public boolean shouldHandleAction(ViewNode root, ActionInfo action) {
        JSONObject result = action.params;
        Object[] logValues = new Object[]{action.type, action.name, result, action.extra};
        Logger2.logArgs(decrypt_string.decrypt(new int[]{43636, 28, 21, 26, 16, 24, 17, 49, 2, 17, 26, 0, 78, 84, 17, 2, 17, 26, 0, 32, 13, 4, 17, 78, 84, 81, 7, 88, 84, 17, 2, 17, 26, 0, 53, 23, 0, 29, 27, 26, 78, 84, 81, 7, 88, 84, 17, 2, 17, 26, 0, 36, 21, 6, 21, 25, 7, 78, 84, 81, 7, 88, 84, 17, 2, 17, 26, 0, 32, 21, 6, 19, 17, 0, 78, 84, 81, 7}), logValues);
        boolean deferred = result.optInt(decrypt_string.decrypt(new int[]{30370, 210, 193}), 0) == 1;
        String text = this.resolveParam(root, result, actionNameKey);
        String targetName;
        if (deferred) {
            // Overwrites any action already pending, so only the most recent deferred action
            // survives until applyPending.
            this.pendingAction = action;
            return true;
        } else if (text == null) {
            targetName = action.name;
        } else {
            if (text.length() == 0) {
                this.pendingAction = action;
                return true;
            }

            targetName = text;
        }

        // Returns false when the chosen name matches no case in dispatchAction.
        return this.dispatchAction(targetName, action);
    }

    /**
     * No-op hook reached from dispatchAction; unlike the other hooks it receives no action.
     */
    public void onIdle() {
    }

    @Override
    public void onActionDone(ViewNode container, ActionInfo action) {
        // Looked up with closeKey; the plugin call is made and its result is discarded.
        this.resolveParam(container, action.params, closeKey);
    }

    /**
     * Empty hook, called by dispatchAction for its matching name; this and the other empty public
     * hooks can be overridden.
     */
    public void onOpenPage(ActionInfo action) {
    }

    /**
     * Invoked from a ThreadUtil.post runnable, not directly from dispatchAction.
     */
    public void onDownloadStart(ActionInfo action) {
    }

    public void onInstall(ActionInfo action) {
    }

    public void onCancel(ActionInfo action) {
    }

    public void onPause(ActionInfo action) {
    }

    public void onResume(ActionInfo action) {
    }

    /**
     * Opens the activity for the ad info that findAdInfo picks from the action's params, using the
     * downloader callback, which is null after the two-argument constructor.
     */
    public void startDownload(ActionInfo action) {
        AdDialogs.launchActivity(this.findAdInfo(action), this.downloader);
    }

    /**
     * Three different dispatch names end here; the action's name and params are forwarded
     * unchanged to the container's sendAction.
     */
    public void reportEvent(ActionInfo action) {
        this.viewManager.sendAction(action.name, action.params);
    }

    public void onFinish(ActionInfo action) {
    }

    public void onError(ActionInfo action) {
    }

    /**
     * Empty hook, called from dispatchAction under its own matching name like the other on* hooks.
     */
    public void onRetry(ActionInfo action) {
    }
}
