/*
 * Runs a playback container inside a dynamic layout, driven by attributes and by actions routed
 * through callMethod. applyAttribute stores the ad data, a threshold and a parsed config, checks
 * incoming time values against the threshold, and moves the status between 0 (paused), 2 (playing)
 * and other values. Auto-play only runs after the threshold is reached, and pausing and playing
 * both run named animations and drive the player found by tag on the root view. A random flag
 * fixed per instance decides which config fields receive the skip and close values and which
 * handler two of the actions reach. onAttributesApplied then sends the prepared config to the
 * layout.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.fs.action.BufferRange;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.ads.comm.plugin.util.AppForegroundTracker;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.e.comm.plugin.video.ErrorInfo;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.anim.AnimCallback;
import com.qq.e.dl.layout.ViewNode;
import com.qq.e.dl.layout.container.frame.ContainerBase;
import com.qq.e.dl.layout.container.frame.ContainerView;
import com.qq.e.dl.value.DataValue;
import com.qq.e.dl.value.ValueParser;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class PlaybackComponent extends ContainerBase {

    public PlaybackComponent(DlContext dataContext) {
        super(dataContext);
    }

    /**
     * Set once by checkThreshold and never cleared here; until it is true, tryAutoPlay returns
     * without doing anything.
     */
    private boolean thresholdReached = false;

    /**
     * Shared by all instances; it picks an element from a config array, an entry from the close
     * array, and each instance's swapOrder.
     */
    private static final Random RANDOM = new Random();

    /**
     * Fixed for the life of the instance, because parseAdConfig, callMethod and
     * onAttributesApplied must all agree on which field holds which value and which action means
     * finish or error.
     */
    private final boolean swapOrder = RANDOM.nextBoolean();

    /**
     * Left null when the raw value is null, not JSON, or an empty array; it also keeps its
     * previous value when parsing throws.
     */
    private JSONObject config;

    private AdInfo2 adData;

    /**
     * Stays null until its attribute arrives, and checkThreshold never fires while it is null; it
     * is compared in whole seconds.
     */
    private Integer threshold;

    /**
     * Plays only after the threshold is reached and while the status is not already 2. In the
     * foreground the status becomes 2 and the player starts only when the animation ends; in the
     * background the animation is run, the status becomes 2 at once, and the player is not
     * touched.
     */
    private void tryAutoPlay(){
        if (!thresholdReached) {
            return;
        }
        if (getStatus() == 2) {
            return;
        }
        //区分前后台
        boolean isForeground = AppForegroundTracker.getInstance().isForeground();
        String eventKey = decrypt_string.decrypt(new int[]{1580, 72, 69, 95, 65, 69, 95, 95, 124, 67, 92, 89, 92});
        if (isForeground) {
            //前台事件
            getEnvironment().startAnimation(eventKey, new AnimCallback() {
                @Override
                public void onAnimationEnd(String animId) {
                    setStatus(2);
                    View rootView = getEnvironment().getRootView();
                    // The holder is found by tag on the root view; if none exists, the animation
                    // still completes but nothing plays.
                    GlobalConfig.Holder holder = (GlobalConfig.Holder) rootView.findViewWithTag(decrypt_string.decrypt(new int[]{51835, 60, 63, 47, 63, 55, 45, 18, 31,
                            30, 20, 45, 18, 30, 12}));
                    if (null != holder) {
                        final ErrorInfo errorInfo = holder.getPlayer();
                        if (null != errorInfo) {
                            errorInfo.play();
                        }
                    }
                }
            });
        } else {
            //后台事件
            getEnvironment().runAnimation(eventKey);
            setStatus(2);
        }
    }

    /**
     * Reports event 0, runs the pause animation, pauses the player if the tagged holder has one,
     * and only then sets status 0.
     */
    private void pausePlayback() {
        ReportManager.report(1403020, ReportParams.from(adData), 0);
        getEnvironment().runAnimation(decrypt_string.decrypt(new int[]{60300, 255, 228, 227, 251, 220, 227, 252, 249, 252}));
        View rootView = getEnvironment().getRootView();
        GlobalConfig.Holder holder = (GlobalConfig.Holder) rootView.findViewWithTag(decrypt_string.decrypt(new int[]{32966, 129, 130, 146, 130, 138, 144, 175, 162, 163,
                169, 144, 175, 163, 177}));
        if (null != holder) {
            final ErrorInfo errorInfo = holder.getPlayer();
            if (null != errorInfo) {
                errorInfo.pause();
            }
        }
        setStatus(0);
    }

    /**
     * Returns the object to use as config, or null for a null or non-JSON input or an empty array.
     * For an array, one element is picked at random: with 3 elements, nextInt(3) gives index 0, 1
     * or 2. A non-object element makes object null, and the next opt call then throws to the
     * caller.
     */
    private JSONObject parseAdConfig(Object config) throws Exception {
        if (null == config) {
            return null;
        }
        JSONObject object;
        if (config instanceof JSONArray) {
            JSONArray array = (JSONArray)config;
            int size = array.length();
            if (size <= 0) {
                return null;
            }
            object = array.optJSONObject(RANDOM.nextInt(size));
        } else if (config instanceof JSONObject) {
            object = (JSONObject)config;
        } else {
            return null;
        }
        String skipKey = decrypt_string.decrypt(new int[]{2100, 91, 70, 93, 83, 93, 90, 119, 91, 70, 70, 81, 87, 64});
        Object skipConfig = object.opt(skipKey);
        String rewardKey = decrypt_string.decrypt(new int[]{29888, 163, 175, 178, 178, 165, 163, 180, 143, 176, 180, 169, 175,
                174});
        // A missing skip value is taken from the reward field and written back. JSONObject.put
        // with a null value removes the key instead.
        if (null == skipConfig) {
            skipConfig = object.opt(rewardKey);
            object.put(skipKey, skipConfig);  //回填
        }
        String closeKey = decrypt_string.decrypt(new int[]{60587, 196, 217, 194, 204, 194, 197, 238, 217, 217, 196, 217});
        Object closeConfig = object.opt(closeKey);
        String skipCloseKey = decrypt_string.decrypt(new int[]{4750, 235, 252, 252, 225, 252, 193, 254, 250, 231, 225, 224, 253});
        // A missing close value is taken from the second field and written back, in the same way
        // as the skip value above.
        if (null == closeConfig) {
            closeConfig = object.opt(skipCloseKey);
            object.put(closeKey, closeConfig); //回填
        }
        // An empty array becomes a one-character fallback string. Otherwise one entry is chosen at
        // random: with 4 entries, the index is 0 to 3.
        if (closeConfig instanceof JSONArray) { //从数组中随机取
            JSONArray array = (JSONArray) closeConfig;
            int size = array.length();
            if (size == 0) {
                closeConfig = decrypt_string.decrypt(new int[]{14512});
            } else {
                closeConfig = array.opt(RANDOM.nextInt(size));
            }
        }
        //顺序随机
        if (swapOrder) {
            object.put(rewardKey, closeConfig);
            object.put(skipCloseKey, skipConfig);
        } else {
            object.put(rewardKey, skipConfig);
            object.put(skipCloseKey, closeConfig);
        }
        return object;
    }


    /**
     * Builds a two-level object with an inner code of 0 for reward and 2 otherwise. Without
     * skipField it goes out through sendMessage. With skipField, that field is added (0 if
     * finished, 2 if not) and the object is posted on the async channel. On a JSONException
     * nothing is sent.
     */
    private static void reportResult(ViewNode viewNode, boolean reward, String skipField, boolean finished) {
        try {
            JSONObject object = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            object.put(decrypt_string.decrypt(new int[]{65460, 208, 216, 253, 218, 210, 219}), jsonObject);
            jsonObject.put(decrypt_string.decrypt(new int[]{12598, 70, 89, 70, 67, 70, 96, 95, 69}), reward ? 0 : 2);
            if (TextUtils.isEmpty(skipField)) {
                viewNode.sendMessage(object);
            } else {
                jsonObject.put(skipField, finished ? 0 : 2);
                viewNode.getAsyncChannel().post(object);
            }
        } catch (JSONException e) {
            //ignore
        }
    }

    /**
     * currentTime is taken as milliseconds and integer-divided into seconds. With threshold 5, a
     * value of 4999 gives 4 and does nothing, while 5000 gives 5, sets the flag and posts a reward
     * result once.
     */
    private void checkThreshold(int currentTime) {
        if (!thresholdReached) {
            Integer t = threshold;
            if (null != t) {
                if (currentTime / 1000 >= t) {
                    thresholdReached = true;
                    reportResult(this, true, null, false);
                }
            }
        }
    }


    /**
     * Reports event 3 and posts a non-reward result with no extra field.
     */
    private void handleClose(JSONObject action) {
        ReportManager.report(1403020, ReportParams.from(adData), 3);
        reportResult(this, false, null, false);
    }

    /**
     * Reports event 2 and, when an action object is given, sets the buffer offset from one of its
     * int fields (optInt yields 0 if the field is absent). It then runs an animation and posts a
     * result whose extra field is marked finished (0).
     */
    private void handleFinish(JSONObject action) {
        ReportManager.report(1403020, ReportParams.from(adData), 2);
        if (null != action) {
            BufferRange.setOffset(action.optInt(decrypt_string.decrypt(new int[]{58430, 76, 91, 90, 75, 93, 91,
                    106, 87, 83, 91, 120, 81, 76, 120, 95, 87, 82})));
        }
        getEnvironment().runAnimation(decrypt_string.decrypt(new int[]{22998, 165, 190, 185, 161, 147, 164, 164, 185, 164, 130, 191, 166}));
        reportResult(this, false, decrypt_string.decrypt(new int[]{18742, 83, 68, 68, 89, 68, 98, 95, 70, 96, 95, 69}), true);
    }

    /**
     * Reports event 1 and sets the offset from a different int field. It then runs another
     * animation and posts a result with a different extra field, also marked finished.
     */
    private void handleError(JSONObject action) {
        ReportManager.report(1403020, ReportParams.from(adData), 1);
        if (null != action) {
            BufferRange.setOffset(action.optInt(decrypt_string.decrypt(new int[]{17841, 195, 212, 213, 196, 210,
                    212, 213, 229, 216, 220, 212})));
        }
        getEnvironment().runAnimation(decrypt_string.decrypt(new int[]{26063, 188, 167, 160, 184, 140, 160, 189, 189, 170, 172, 187, 155, 166,
                191}));
        reportResult(this, false,
                decrypt_string.decrypt(new int[]{35232, 195, 207, 210, 210, 197, 195, 212, 244, 201, 208, 246, 201, 211}),
                true);
    }

    @Override
    public void callMethod(String action, JSONObject params) {
        int index;
        // The hash only narrows the candidates; the equals check guards against collisions, and
        // any other name falls through to the base class.
        switch (action.hashCode()) {
            case -1936979796:
                index = action.equals(decrypt_string.decrypt(new int[]{38110, 174, 177, 174, 171, 174, 157, 178, 177, 173, 187})) ? 0 : -1;
                break;
            case -155481098:
                index = action.equals(decrypt_string.decrypt(new int[]{3286, 166, 185, 166, 163, 166, 133, 163, 181, 181, 179,
                        179, 178})) ? 1 : -1;
                break;
            case 158711817:
                index = action.equals(decrypt_string.decrypt(new int[]{14296, 168, 183, 168, 173, 168,
                        158, 185, 177, 180, 189, 188})) ? 2 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                handleClose(params);
                break;
            case 1:
                // With swapOrder false, action 1 runs the error handler and action 2 runs the
                // finish handler; with true, these are exchanged, to match how parseAdConfig
                // swapped the values.
                if (!swapOrder) { handleError(params); } else { handleFinish(params); }
                break;
            case 2:
                if (swapOrder) { handleError(params); } else { handleFinish(params); }
                break;
            default:
                super.callMethod(action, params);
                break;
        }
    }

    @Override
    protected boolean applyAttribute(String name, DataValue value) {
        int index;
        // Five attribute names are handled here and return true; every other name is left to the
        // base class.
        switch (name.hashCode()) {
            case -1169023802:
                index = name.equals(decrypt_string.decrypt(new int[]{46314, 139, 142, 167, 133, 142, 143, 134})) ? 0 : -1;
                break;
            case -338830486:
                index = name.equals(decrypt_string.decrypt(new int[]{53334, 37, 62, 57, 33, 2, 63, 59, 51})) ? 1 : -1;
                break;
            case 1572:
                index = name.equals(decrypt_string.decrypt(new int[]{816, 1, 5})) ? 3 : -1;
                break;
            case 3076010:
                index = name.equals(decrypt_string.decrypt(new int[]{843, 47, 42, 63, 42})) ? 4 : -1;
                break;
            case 1611883964:
                index = name.equals(decrypt_string.decrypt(new int[]{51651, 181, 170, 167, 166, 172, 147, 175, 162, 186, 151,
                        170, 174, 166})) ? 2 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                adData = (AdInfo2) value.getRawValue();
                break;
            case 1:
                threshold = value.getIntValue();
                break;
            case 2:
                // The time value is not stored; it is only compared against the threshold.
                checkThreshold(value.getIntValue());
                break;
            case 3:
                // Status 0 pauses (and reports), and 2 requests auto-play, which may do nothing
                // before the threshold is reached. Any other value is set directly.
                int toStatus = value.getIntValue();
                if (toStatus == 0) {
                    pausePlayback();
                } else if (2 == toStatus) {
                    tryAutoPlay();
                } else {
                    setStatus(toStatus);
                }
                break;
            case 4:
                try {
                    // If parsing throws, the exception is ignored and the previous config stays in
                    // place.
                    config = parseAdConfig(value.getRawValue());
                } catch (Exception e) {
                    //ignore
                }
                break;
            default:
                return super.applyAttribute(name, value);
        }
        return true;
    }

    @Override
    protected ContainerView createView(DlContext dlContext) {
        PlaybackContainerView containerView = new PlaybackContainerView(dlContext.getAppContext());
        // The container starts hidden.
        containerView.setVisibility(View.GONE);
        return containerView;
    }


    @Override
    protected void onAttributesApplied() {
        // The key read here depends on swapOrder. Its value is parsed as an expression and
        // evaluated as an int against the ad JSON; a non-null result replaces it. The config is
        // then sent wrapped under one key, before the base class finishes applying attributes.
        if (null != config) {
            String key;
            if (swapOrder) {
                key = decrypt_string.decrypt(new int[]{9198, 139, 156, 156, 129, 156, 161, 158, 154, 135, 129, 128, 157});
            } else {
                key = decrypt_string.decrypt(new int[]{29837, 238, 226, 255, 255, 232, 238, 249, 194, 253, 249, 228, 226,
                        227});
            }
            Object result = config.opt(key);
            if (null != result) {
                result = ValueParser.parse(result).evaluateInt(adData.getJson());
                if (null != result) {
                    try {
                        config.put(key, result);
                    } catch (JSONException e) {
                        //ignore
                    }
                }
            }
            JsonWrapper build = new JsonWrapper();
            sendMessage(build.put(decrypt_string.decrypt(new int[]{40302, 10, 2, 39, 0, 8, 1}), config).getJson());
        }
        super.onAttributesApplied();
    }

    public static class PlaybackComponentFactory implements ViewNode.ViewBuilder {

        @Override
        public ViewNode build(DlContext dataContext) {
            return new PlaybackComponent(dataContext);
        }

    }

    /**
     * Listens for app foreground changes only while attached to a window. Going to the background
     * posts a non-reward result through the bound view node.
     */
    static class PlaybackContainerView extends ContainerView {

        private final AppForegroundTracker.ForegroundListener visibilityListener = new AppForegroundTracker.ForegroundListener() {
            @Override
            public boolean onForeground() {
                return false;
            }

            @Override
            public boolean onBackground() {
                reportResult(viewNode, false, null, false);
                return false;
            }
        };

        public PlaybackContainerView(Context context) {
            super(context);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            AppForegroundTracker.getInstance().addListener(visibilityListener);
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            AppForegroundTracker.getInstance().removeListener(visibilityListener);
        }

    }


}
