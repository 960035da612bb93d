/*
 * Hosts one rendered ad inside a full-size FrameLayout and relays what the ad engine reports to
 * the host app's ZkViewSDK.ActionCallBack. load() creates an AdController, which builds the ad
 * view and reports back through eventListener. Its onLoadSuccess reads values from the SDK,
 * applies the host parameters, starts the countdown and may pick a random image. Two handlers
 * share the view's state: uiHandler on the main looper runs the countdown ticks (101), deferred
 * parameter sets (102) and progress reports (103), while workHandler on its own HandlerThread
 * lists image files and decodes bitmaps (2, then 1). destroy() tears the engine and both handlers
 * down, after which pause, resume and destroy return at once.
 */
package com.zk.adengine.lk_sdkwrapper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.wrapper.ZkViewSDK;
import com.zk.adengine.lk_interfaces.AdEventListener;
import com.zk.adengine.log.EventLogger;
import com.zk.adengine.lk_view.UnlockButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * After a click whose reveal config is in plain mode, scheduleDestroy waits before tearing down,
 * so the reveal has time to show. The measure pass scales the ad's design size into this
 * container.
 */
public class ZkAdView extends FrameLayout {
    protected Context context = null;
    protected AdController engine;
    protected String viewId = null;
    /**
     * Set once applyParams has placed a specific random-image file, so later random picks in
     * requestRandomImage and on the worker are skipped.
     */
    private boolean exposed;
    /**
     * 广告素材缓存路径
     */
    public String cacheDir = null;
    protected Map extras = null;
    /**
     * Seconds left on the running countdown. A value of 0 or less means no tick is pending or the
     * countdown has finished.
     */
    private int remainingSeconds = -1;
    /**
     * Gate for startCountDown, set from the count-down-enable int parameter, so a countdown length
     * alone never starts ticking.
     */
    private boolean countDownActive = false;
    /**
     * Baseline for the elapsed-time value in parseParams. It is set at load success and reset each
     * time that value is reported, and 0 means the value is not reported at all.
     */
    private long lastProgressTime = 0L;
    private long loadStartTime;
    private long downTime;
    private long upTime;
    private String extraInfo;
    private int adType;
    /**
     * Reveal settings built by initState after load. It stays null if load never succeeded, and
     * every use in handleClick and scheduleDestroy checks for that.
     */
    private AdRevealManager.AdConfig adState;
    private String adTag;

    /**
     * Progress report carried to the UI thread in a what=103 message and written into two SDK
     * variables there.
     */
    private class ReportEvent {
        int type;
        int value;
    }

    protected Activity activity;
    private Handler workHandler;
    /**
     * Receives the engine's callbacks. It maps the engine's type codes through toSdkType and adds
     * the stored extras map before calling the host callback.
     */
    protected AdEventListener eventListener = new AdEventListener() {

        @Override
        public void onLoadSuccess() {
            try {
                // Start point for the first elapsed-time value handed out by parseParams.
                lastProgressTime = System.currentTimeMillis();
                // From here on, parameters posted with what=102 are applied at once instead of
                // being held in pendingAction.
                ready = true;
                String keyp = decrypt_string.decrypt(new int[]{60874});
                String param = keyp;
                String extra = null;
                String exposeExtra = keyp;
                int type = 0;
                // Every SDK read below sits in one try block, so a single bad number (for example
                // a type string Float cannot parse) skips all the reads after it, including
                // initState. Type is truncated, so "1.7" becomes 1.
                if (engine != null) {
                    try {
                        extra = engine.getSdk().getValue(decrypt_string.decrypt(new int[]{4632, 126, 113, 106, 107, 108, 71, 107, 123, 125, 118, 125, 71, 118, 121, 117, 125}));
                        extraInfo = extra;
                        String typeStr = engine.getSdk().getValue(decrypt_string.decrypt(new int[]{39019, 13, 2, 25, 24, 31, 52, 24, 8, 14, 5, 14, 52, 31, 18, 27, 14}));
                        if (!TextUtils.isEmpty(typeStr)) {
                            type = (int) Float.parseFloat(typeStr);
                        }

                        exposeExtra = engine.getSdk().getValue(decrypt_string.decrypt(new int[]{36146, 84, 91, 64, 65, 70, 109, 65, 81, 87, 92, 87, 109, 94, 93, 85}));

                        String countTime = engine.getSdk().getValue(decrypt_string.decrypt(new int[]{4767, 236, 244, 246, 239, 192, 235, 246, 242, 250}));
                        // A countdown value from the SDK only takes effect if countDownActive was
                        // already set; otherwise startCountDown returns and the length is only
                        // stored.
                        if (!TextUtils.isEmpty(countTime)) {
                            int timeSecond = (int) (Float.parseFloat(countTime));
                            setCountDownTime(timeSecond);
                            startCountDown();
                        }

                        param = engine.getSdk().getValue(decrypt_string.decrypt(new int[]{4861, 145, 146, 156, 153, 162, 142, 136, 158, 158, 152, 142, 142, 162, 145, 146, 154}));
                        // Must run after the SDK has produced its values, because it reads the
                        // reveal settings from engine.getSdk().
                        initState();
                    } catch (Throwable ex) {
                    }
                }

                // A pending action holds the latest parameters posted before load finished, and it
                // runs instead of the constructor's params. The field is cleared so it does not
                // run twice.
                if (pendingAction != null) {
                    pendingAction.run();
                    pendingAction = null;
                } else {
                    applyParams(params);
                }

                // If the SDK supplied a parameter JSON it is parsed with parseParams. Otherwise
                // only the countdown in milliseconds is sent. An SDK value that is empty or not
                // valid JSON becomes a null map.
                if (callback != null) {
                    Map paramMap = null;
                    if (!TextUtils.isEmpty(param)) {
                        paramMap = parseParams(param);
                    } else {
                        paramMap = buildDefaultParams();
                    }
                    callback.onLoadSuccess(extras, extra, toSdkType(type), paramMap);
                    // When the SDK gave an exposure value, the host also receives a doAction for
                    // the exposure, right after onLoadSuccess.
                    if (!TextUtils.isEmpty(exposeExtra)) {
                        dispatchAction(extra, type, exposeExtra);
                    }
                }

                String str = decrypt_string.decrypt(new int[]{17734, 48, 47, 35, 49, 25, 42, 41, 39, 34, 25, 53, 51, 37, 37, 35, 53, 53});
                // Load time in milliseconds, measured from the start of load(). For example, a
                // load started at t=1000 that succeeds at t=1850 logs 850.
                long totalTime = System.currentTimeMillis() - loadStartTime;
                logEvent(str, totalTime, decrypt_string.decrypt(new int[]{12186}), decrypt_string.decrypt(new int[]{17021}), decrypt_string.decrypt(new int[]{15698}));
                // Last step, so the random image is only picked after the host params and the
                // pending action have had a chance to set a specific image and mark exposed.
                requestRandomImage();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReady() {
        }

        @Override
        public void onAction(final String action, final int type, final String extra) {
            // Clicks are handled on the main thread, because handleClick reads screen locations of
            // views. Once destroy has cleared uiHandler, the action is dropped.
            if (uiHandler != null) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleClick(action, type, extra);
                    }
                });
            }
        }

        @Override
        public void onLoadFailed(String message) {
            // The host hears about the failure before destroy clears callback.
            reportLoadFailed(message);
            destroy();
        }

        @Override
        public void onTouchDown(final MotionEvent event, final int x, final int y) {
            // A new press resets every up field, so a click reported without a matching up event
            // carries a null upEvent and zero up coordinates and time.
            if (event != null) {
                downEvent = event;
                downX = x;
                downY = y;
                downTime = System.currentTimeMillis();
                upY = 0;
                upX = 0;
                upEvent = null;
                upTime = 0;
            }
        }

        @Override
        public void onTouchUp(final MotionEvent event, final int x, final int y) {
            if (event != null) {
                upY = y;
                upX = x;
                upEvent = event;
                upTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onScroll(final MotionEvent event, final MotionEvent event1, final float x, final float y) {
        }

        @Override
        public void onViewEvent(final View view, final Map data) {
        }

        @Override
        public void onVideoStart(final String id, final int type, final int pos, final Map data) {
            if (callback != null) {
                callback.onVideoStart(extras, id, toSdkType(type), pos, data);
            }
        }

        @Override
        public void onVideoPause(final String id, final int type, final int pos, final int duration, final Map data) {
            if (callback != null) {
                callback.onVideoPause(extras, id, toSdkType(type), pos, duration, data);
            }
        }

        @Override
        public void onVideoProgress(final String id, final int type, final int pos, final int duration, final Map data) {
            if (callback != null) {
                callback.onVideoProgress(extras, id, toSdkType(type), pos, duration, data);
            }
        }

        @Override
        public void onVideoPlayEnd(final String id, final int type, final int pos, final int duration, final Map data) {
            if (callback != null) {
                callback.onVideoPlayEnd(extras, id, toSdkType(type), pos, duration, data);
            }
        }
    };
    /**
     * Main-thread handler created in the constructor and cleared by destroy. Every method that
     * posts to it checks it for null first.
     */
    private Handler uiHandler;

    /**
     * The value 2 makes scaleAdToFit fill the container and crop. Any other value fits the whole
     * ad inside it.
     */
    private int scaleMode = 1;
    /**
     * Countdown length in seconds set by setCountDownTime. A negative value means none was given,
     * and such a value is left out of parameter maps.
     */
    private int countDown = -1;
    protected View adView = null;
    private boolean paused = false;
    /**
     * Last scale applied by scaleAdToFit. handleClick uses it to convert touch points from ad
     * coordinates to container coordinates.
     */
    private float scale = 1.0f;
    /**
     * Highest type-1 progress value already reported, used by setProgressReport to drop repeated
     * or backward values.
     */
    private int lastReportedPos = 0;
    private MotionEvent downEvent;
    private MotionEvent upEvent;
    private int upX;
    private int upY;
    private int downX;
    private int downY;
    /**
     * Deferred application of parameters posted before the ad was ready. Only the latest one is
     * kept, and destroy clears it.
     */
    private Runnable pendingAction;

    /**
     * Host parameters from the constructor, applied once at load success unless a pending action
     * replaces them. logEvent also reads the ad and user ids from them.
     */
    protected HashMap<ZkViewSDK.KEY, Object> params = null;
    /**
     * Name of the image file chosen last, either at random by the worker or given by the host.
     * parseParams reports it and derives the image index from it.
     */
    private String selectedFile;
    protected ZkViewSDK.ActionCallBack callback = null;
    private HandlerThread workThread;
    /**
     * Becomes true on load success and is never reset, so it only decides whether what=102
     * messages apply now or are deferred.
     */
    private boolean ready = false;

    private long startTime;

    /**
     * The view fills its parent. The worker thread and the UI handler start here, so postParams
     * and setProgressReport work even before load().
     */
    public ZkAdView(Activity activity, Context context, int scaleMode, String cacheDir, HashMap<ZkViewSDK.KEY, Object> params, int adType, Map extras, ZkViewSDK.ActionCallBack callback) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.adType = adType;
        this.scaleMode = scaleMode;
        this.params = params;
        this.extras = extras;
        this.callback = callback;
        // cacheDir is normalised to end with this suffix, so the image paths built later by plain
        // concatenation have a separator.
        String suffix = decrypt_string.decrypt(new int[]{28952, 55});
        if (!cacheDir.endsWith(suffix)) {
            this.cacheDir = cacheDir + suffix;
        } else {
            this.cacheDir = cacheDir;
        }

        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        initWorkerThread();
        initUiHandler();
    }

    /**
     * Engine type codes 0, 1 and 2 pass through unchanged, and any other value reaches the host as
     * -1.
     */
    private int toSdkType(int zkType) {
        switch (zkType) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return -1;
        }
    }

    /**
     * Scales the measured ad about its top-left corner and centres it with translations. The scale
     * is saved for click mapping.
     */
    private void scaleAdToFit() {
        if (adView == null || engine == null) {
            return;
        }

        float containerWidth = getMeasuredWidth();
        float containerHeight = getMeasuredHeight();

        float adViewWidth = adView.getMeasuredWidth();
        float adViewHeight = adView.getMeasuredHeight();
        // Nothing is done until both sizes are measured, which also avoids dividing by zero.
        if (adViewHeight == 0 || adViewWidth == 0) {
            return;
        }
        float scaleX = containerWidth / adViewWidth;
        float scaleY = containerHeight / adViewHeight;

        // Fit mode takes the smaller ratio. For a 1080x1920 container and a 540x1200 ad, scaleX is
        // 2.0 and scaleY is 1.6, so fit uses 1.6 and fill uses 2.0.
        float scale;
        if (scaleY > scaleX) {
            scale = scaleX;
        } else {
            scale = scaleY;
        }

        // mode 2 fills the container, otherwise the ad is fitted inside it
        if (this.scaleMode == 2) {
            if (scaleY < scaleX) {
                scale = scaleX;
            } else {
                scale = scaleY;
            }
        }

        this.scale = scale;
        // With the pivot at the origin, the scaled ad keeps its top-left corner in place, so the
        // translation alone decides where it sits.
        adView.setPivotX(0);
        adView.setPivotY(0);

        adView.setScaleX(scale);
        adView.setScaleY(scale);

        // Centring offset. With fit at 1.6, x = (1080 - 864) / 2 = 108 and y = 0. With fill at
        // 2.0, x = 0 and y = (1920 - 2400) / 2 = -240, which crops equally at the top and bottom.
        int x = (int) ((containerWidth - adViewWidth * scale) / 2f);
        int y = (int) ((containerHeight - adViewHeight * scale) / 2f);

        adView.setTranslationX(x);
        adView.setTranslationY(y);

        forceLayout();
    }

    /**
     * Sorts an action string by its prefix into one of four host calls. The first three branches
     * split the string on the separator into a code and a value, and any other prefix goes to
     * doOtherAction. Every branch gets the same touch event and the parsed extra JSON.
     */
    private void handleClick(final String action, int openType, String extra) {
        try {
            if (callback == null) {
                return;
            }
            // src is the ad view's screen position and dst is this container's. Their difference
            // moves touch points into container space.
            final int[] src = new int[2];
            final int[] dst = new int[2];
            adView.getLocationOnScreen(src);
            this.getLocationOnScreen(dst);

            ZkViewSDK.Event event = new ZkViewSDK.Event();
            event.downEvent = downEvent;
            event.upEvent = upEvent;
            // Example: downX 100 at scale 1.6, with the ad translated 108 px right of the
            // container, gives 160 - (0 - 108) = 268.
            event.downX = (int) (downX * scale - (dst[0] - src[0]));
            event.downY = (int) (downY * scale - (dst[1] - src[1]));
            event.downTime = downTime;
            event.upX = (int) (upX * scale - (dst[0] - src[0]));
            event.upY = (int) (upY * scale - (dst[1] - src[1]));
            event.upTime = upTime;

            Map exParams = parseParams(extra);

            // Becomes true once one of the known prefixes has been handled. It stays false for
            // unknown actions and for a scene action that splits into nothing.
            boolean runDefault = false;
            String code = action;
            String value = decrypt_string.decrypt(new int[]{39830});
            String separator = decrypt_string.decrypt(new int[]{5500, 70});
            // Only a split into exactly two parts replaces code and value. Otherwise the whole
            // action string is the code and value keeps its default.
            if (action.startsWith(decrypt_string.decrypt(new int[]{54244, 133, 128, 135, 136, 141, 135, 143, 187, 134, 144, 138, 187}))) {
                String[] items = action.split(separator);
                if (items != null && items.length == 2) {
                    code = items[0];
                    value = items[1];
                }

                // The only difference between this branch and the next is the constant 0 or 1
                // passed to doAdClick.
                callback.doAdClick(extras, code, event, 0, value, toSdkType(openType), exParams);
                logEvent(decrypt_string.decrypt(new int[]{13992, 201, 204, 201, 203, 220, 193, 199, 198}), -1, value, code, decrypt_string.decrypt(new int[]{22679}));
                runDefault = true;
            } else if (action.startsWith(decrypt_string.decrypt(new int[]{189, 220, 217, 222, 209, 212, 222, 214, 226, 211, 210, 201, 226, 223, 201, 211, 226}))) {
                String[] items = action.split(separator);
                if (items != null && items.length == 2) {
                    code = items[0];
                    value = items[1];
                }

                callback.doAdClick(extras, code, event, 1, value, toSdkType(openType), exParams);
                logEvent(decrypt_string.decrypt(new int[]{13992, 201, 204, 201, 203, 220, 193, 199, 198}), -1, value, code, decrypt_string.decrypt(new int[]{22679}));
                runDefault = true;
            } else if (action.startsWith(decrypt_string.decrypt(new int[]{43044, 81, 87, 65, 86, 69, 71, 80, 77, 75, 74, 123}))) {
                // This branch may also show the reveal screen before the host's doAction is
                // called.
                String[] items = action.split(separator);
                if (items != null && items.length == 2) {
                    code = items[0];
                    value = items[1];
                }

                // One code needs the action to be enabled and available. The other also needs the
                // extended flag. Both also need adState to exist.
                boolean performAction = false;
                if (decrypt_string.decrypt(new int[]{20061, 40, 46, 56, 47, 60, 62, 41, 52, 50, 51, 2, 62, 50, 40, 51, 41, 57, 50, 42, 51}).equals(code)
                        && adState != null && adState.actionEnabled && adState.actionAvailable) {
                    performAction = true;
                } else if (decrypt_string.decrypt(new int[]{44431, 250, 252, 234, 253, 238, 236, 251, 230, 224, 225, 208, 252, 228, 230, 255}).equals(code)
                        && adState != null && adState.actionEnabled && adState.actionAvailable && adState.extendedActionEnabled) {
                    performAction = true;
                }

                if (performAction) {
                    // In plain reveal mode, the close that follows must wait, and scheduleDestroy
                    // reads this flag.
                    if (adState.type == AdRevealManager.MODE_PLAIN) {
                        adState.delayClose = true;
                    }
                    AdRevealManager.getInstance().display(this, context, activity, adState);
                }

                callback.doAction(extras, code, event, value, toSdkType(openType), exParams);
                logEvent(decrypt_string.decrypt(new int[]{18231, 66, 68, 82, 69, 86, 84, 67, 94, 88, 89}), -1, value, code, decrypt_string.decrypt(new int[]{35121}));
                runDefault = true;
            } else if (action.startsWith(decrypt_string.decrypt(new int[]{48326, 181, 165, 163, 168, 163, 153}))) {
                String[] items = action.split(separator);
                if (items != null) {
                    if (items.length == 1) {
                        callback.onSceneExpose(extras, items[0], items[0], toSdkType(openType), exParams);
                        runDefault = true;
                    } else if (items.length >= 2) {
                        callback.onSceneExpose(extras, items[0], items[1], toSdkType(openType), exParams);
                        runDefault = true;
                    }
                }
            }
            // Unrecognised actions go to the host unchanged. Any exception above is printed and
            // the click is dropped.
            if (!runDefault) {
                callback.doOtherAction(extras, action, event, toSdkType(openType), exParams);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the view's identifying data to each log entry. The ad id and user id come from params
     * when it is set; once destroy has cleared params, both fall back to the same fixed default.
     */
    private void logEvent(String eventId, long duration, String eventName, String code, String extra) {
        String area = decrypt_string.decrypt(new int[]{51194});
        String appKey = area;
        if (params != null) {
            appKey = (String) params.get(ZkViewSDK.KEY.KEY_AD_ID);
            area = (String) params.get(ZkViewSDK.KEY.KEY_USER_ID);
        }
        EventLogger.getInstance().log(context, eventId, cacheDir, adTag, appKey, area, adType, duration, eventName, code, extra, extras);
    }

    /**
     * Removes whatever the fixed pattern matches from the name and parses the rest as an int. A
     * null name or a non-numeric remainder gives 0.
     */
    private int parseDigits(String name) {
        int value = 0;
        String regEx = decrypt_string.decrypt(new int[]{23059, 72, 77, 35, 62, 42, 78});
        try {
            Matcher matcher = Pattern.compile(regEx).matcher(name);
            value = Integer.parseInt(matcher.replaceAll(decrypt_string.decrypt(new int[]{7121})).trim());
        } catch (Throwable e) {
        }
        return value;
    }

    /**
     * Starts the random-image chain on the worker: message 2 picks a file and message 1 decodes
     * it. This only happens when the layout has a random-image view and no specific image was set.
     */
    private void requestRandomImage() {
        View imageView = engine.getSdk().findView(ZkViewSDK.Const.KEY_RANDOM_IMAGE);
        if (imageView != null) {
            if (exposed) {
                return;
            }

            // The view goes to the worker inside a map, and the worker sends it back with the
            // chosen path for the decode step.
            Message msg = Message.obtain();
            HashMap data = new HashMap();
            data.put(decrypt_string.decrypt(new int[]{49201, 65, 80, 67, 80, 92, 110, 71, 88, 84, 70}), imageView);
            msg.obj = data;
            msg.what = 2;

            if (workHandler != null) {
                workHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Sends the host a doAction with a fixed code and an empty Event. The first argument is passed
     * as the action's value.
     */
    private void dispatchAction(String eventId, int type, String exParams) {
        try {
            if (callback == null) {
                return;
            }

            Map executeParams = null;
            if (!TextUtils.isEmpty(exParams)) {
                executeParams = parseParams(exParams);
            }

            callback.doAction(extras, decrypt_string.decrypt(new int[]{25456, 5, 3, 21, 2, 17, 19, 4, 25, 31, 30, 47, 31, 0, 21, 30, 17, 20, 3, 24, 31, 7}), new ZkViewSDK.Event(), eventId, toSdkType(type), executeParams);
        } catch (Throwable e) {
        }
    }

    /**
     * Used when the SDK gives no parameter JSON. It converts the countdown to milliseconds, for
     * example 5 becomes 5000, and gives an empty map while no countdown is set.
     */
    private Map buildDefaultParams() {
        Map result = new HashMap();
        if (countDown >= 0) {
            result.put(ZkViewSDK.Const.PARAM_COUNT_DOWN, countDown * 1000);
        }
        return result;
    }

    /**
     * Turns a JSON object into a flat map of string values, replacing four keys with values
     * computed here. It returns null for empty input or invalid JSON.
     */
    private Map parseParams(String executeJson) {
        try {
            if (TextUtils.isEmpty(executeJson)) {
                return null;
            }
            Map result = new HashMap();
            JSONObject jobj = new JSONObject(executeJson);
            Iterator<String> keys = jobj.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                // The image index, image name and elapsed-time keys are skipped here, because
                // their JSON values are placeholders that are replaced below.
                if (!TextUtils.isEmpty(key) && !key.equals(ZkViewSDK.Const.PARAM_IMAGE_INDEX)
                        && !key.equals(ZkViewSDK.Const.PARAM_IMAGE_NAME)
                        && !key.equals(ZkViewSDK.Const.PARAM_ELAPSED_TIME)) {
                    result.put(key, jobj.getString(key));
                }
            }

            // The index comes from the digits of the chosen file name, so a file whose name
            // reduces to 3 gives 3, and a missing name gives 0.
            if (jobj.has(ZkViewSDK.Const.PARAM_IMAGE_INDEX)) {
                result.put(ZkViewSDK.Const.PARAM_IMAGE_INDEX, parseDigits(this.selectedFile));
            }

            if (jobj.has(ZkViewSDK.Const.PARAM_IMAGE_NAME)) {
                result.put(ZkViewSDK.Const.PARAM_IMAGE_NAME, selectedFile);
            }

            // Reports the milliseconds since load success or since the last report, then moves the
            // baseline. Example: load at t=10000 and calls at t=12500 and t=13000 give 2500 and
            // then 500.
            if (jobj.has(ZkViewSDK.Const.PARAM_ELAPSED_TIME)) {
                if (lastProgressTime != 0) {
                    int value = (int) (System.currentTimeMillis() - lastProgressTime);
                    result.put(ZkViewSDK.Const.PARAM_ELAPSED_TIME, value);
                    lastProgressTime = System.currentTimeMillis();
                }
            }

            // The countdown key was copied as a string in the loop above. It is overwritten here
            // in milliseconds when a countdown is set, and kept as sent otherwise.
            if (jobj.has(ZkViewSDK.Const.PARAM_COUNT_DOWN)) {
                if (countDown >= 0) {
                    result.put(ZkViewSDK.Const.PARAM_COUNT_DOWN, countDown * 1000);
                }
            }

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies the reveal settings from the SDK into a new adState. Each flag is true only when its
     * value truncates to 1, so "1", "1.0" and "1.9" all mean true. A parse failure stops early and
     * leaves the later flags false.
     */
    private void initState() {
        try {
            adState = new AdRevealManager.AdConfig();
            adState.path = this.cacheDir;
            adState.type = engine.getSdk().defaultFlag;
            adState.revealSpec = engine.getSdk().startPage;
            adState.scale = engine.getSdk().scale;
            String strtype = engine.getSdk().getValue(decrypt_string.decrypt(new int[]{11082, 41, 38, 37, 57, 47, 21, 43, 36, 35, 39, 21, 62, 35, 39, 47}));
            if (!TextUtils.isEmpty(strtype)) {
                adState.duration = (int) Float.parseFloat(strtype);
            }

            strtype = engine.getSdk().getValue(decrypt_string.decrypt(new int[]{1273, 145, 152, 143, 156, 166, 159, 149, 150, 152, 141, 166, 144, 154, 150, 151}));
            if (!TextUtils.isEmpty(strtype)) {
                adState.actionEnabled = (int) Float.parseFloat(strtype) == 1;
            }

            strtype = engine.getSdk().getValue(decrypt_string.decrypt(new int[]{62664, 187, 160, 167, 191, 151, 161, 171, 167, 166}));
            if (!TextUtils.isEmpty(strtype)) {
                adState.actionAvailable = (int) Float.parseFloat(strtype) == 1;
            }

            strtype = engine.getSdk().getValue(decrypt_string.decrypt(new int[]{36946, 33, 58, 61, 37, 13, 59, 49, 61, 60, 13, 51, 52, 38, 55, 32, 13, 33, 57, 59, 34}));
            if (!TextUtils.isEmpty(strtype)) {
                adState.extendedActionEnabled = (int) Float.parseFloat(strtype) == 1;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Main-thread handler for three message kinds. Any exception while handling a message is
     * swallowed.
     */
    private void initUiHandler() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    String prefix = decrypt_string.decrypt(new int[]{29952});
                    try {
                        // One countdown tick per second, shown as a string in the SDK. From 3 it
                        // shows 2, 1 and then 0, and it stops posting once remainingSeconds
                        // reaches 0.
                        if (msg.what == 101) {
                            // countdown tick, once per second
                            if (remainingSeconds > 0) {
                                remainingSeconds--;
                                if (engine != null) {
                                    if (engine.getSdk() != null) {
                                        engine.getSdk().setVariable(ZkViewSDK.Const.KEY_COUNT_DOWN, prefix + remainingSeconds);
                                    }
                                }

                                if (uiHandler != null) {
                                    uiHandler.sendEmptyMessageDelayed(101, 1000);
                                }
                            }
                            return;
                        } else if (msg.what == 102) {
                            // Parameters from postParams. Before load success they are held in
                            // pendingAction, and a later post overwrites an earlier one.
                            final HashMap newParams = (HashMap) msg.obj;
                            if (ready) {
                                applyParams(newParams);
                            } else {
                                pendingAction = new Runnable() {
                                    @Override
                                    public void run() {
                                        applyParams(newParams);
                                    }
                                };
                            }
                            return;
                        } else if (msg.what == 103) {
                            // Writes the progress type and value into two SDK variables as
                            // strings. It is skipped when the engine or the SDK is gone.
                            ReportEvent event = (ReportEvent) msg.obj;
                            if (engine == null) {
                                return;
                            }

                            if (engine.getSdk() == null) {
                                return;
                            }

                            engine.getSdk().setVariable(decrypt_string.decrypt(new int[]{48635, 159, 148, 140, 149, 151, 148, 154, 159, 164, 136, 143, 154, 143, 158}), prefix + event.type);
                            engine.getSdk().setVariable(decrypt_string.decrypt(new int[]{33235, 183, 188, 164, 189, 191, 188, 178, 183, 140, 163, 161, 188, 180, 161, 182, 160, 160}), prefix + event.value);
                            return;
                        }

                    } catch (Throwable e) {
                    }
                }
            };
        }
    }

    /**
     * Background thread for file work. Message 2 lists the image folder and picks a file, and
     * message 1 decodes a bitmap and hands it to the main thread.
     */
    private void initWorkerThread() {
        (workThread = new HandlerThread(decrypt_string.decrypt(new int[]{55960, 253, 246, 255, 241, 246, 253, 199, 239, 247, 234, 243}))).start();
        // Bitmap decoding happens on this thread, so large images do not block the UI. The result
        // goes to the SDK only through uiHandler.
        workHandler = new Handler(workThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                final String img = decrypt_string.decrypt(new int[]{8350, 255, 250, 236, 251, 237});
                final String res = decrypt_string.decrypt(new int[]{26420, 27});
                final String indexKey = decrypt_string.decrypt(new int[]{23579, 122, 127, 68, 105, 126, 104, 68, 114, 117, 127, 126, 99});
                final String pathKey = decrypt_string.decrypt(new int[]{5816, 200, 217, 202, 217, 213, 231, 200, 217, 204, 208});
                final String viewKey = decrypt_string.decrypt(new int[]{29359, 223, 206, 221, 206, 194, 240, 217, 198, 202, 216});
                try {
                    if (msg.what == 1) {
                        // decode the image file off the main thread, then show it
                        HashMap info = (HashMap) msg.obj;
                        // Message 1 carries the target view, the file path and an optional image
                        // index, filled in either by message 2 or by applyParams.
                        final View imageView = (View) info.get(viewKey);
                        final String path = (String) info.get(pathKey);
                        final String imageIndex = (String) info.get(indexKey);
                        if (TextUtils.isEmpty(path)) {
                            return;
                        }

                        File file = new File(path);
                        if (!file.exists()) {
                            return;
                        }

                        // The image index is set before the image. If setting it throws, the image
                        // is not set either.
                        final Bitmap bitmap = BitmapFactory.decodeFile(path);

                        if (uiHandler != null) {
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (engine == null) {
                                            return;
                                        }

                                        if (!TextUtils.isEmpty(imageIndex)) {
                                            engine.getSdk().setVariable(decrypt_string.decrypt(new int[]{30833, 16, 21, 46, 3, 20, 2, 46, 24, 31, 21, 20, 9}), imageIndex);
                                        }
                                    } catch (Throwable ex) {
                                        ex.printStackTrace();
                                        return;
                                    }

                                    try {
                                        engine.getSdk().setImage(imageView, path, bitmap);
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } else if (msg.what == 2) {
                        // pick a random file from the image folder
                        if (exposed) {
                            // Checked again here, because applyParams may have placed a
                            // host-chosen image while this message was waiting in the queue.
                            return;
                        }

                        // Only plain files count as candidates. Subfolders are skipped.
                        ArrayList<String> files = new ArrayList<String>();
                        String imgCache = cacheDir + res + img;
                        File rootFile = new File(imgCache);
                        if (!rootFile.exists()) {
                            return;
                        }
                        // listFiles returns null when the path cannot be listed, and that ends the
                        // pick quietly.
                        File[] list = rootFile.listFiles();
                        if (list == null) {
                            return;
                        }
                        for (File item : list) {
                            if (!item.isDirectory()) {
                                files.add(item.getName());
                            }
                        }

                        // The choice is stored in selectedFile before decoding, so parseParams can
                        // report its name and index.
                        Random rd = new Random();
                        int index = rd.nextInt(files.size());
                        String fileName = files.get(index);
                        selectedFile = fileName;
                        String imgPath = cacheDir + img + res + fileName;

                        Message m = Message.obtain();
                        HashMap map = new HashMap();
                        map.put(viewKey, ((HashMap) msg.obj).get(viewKey));
                        map.put(pathKey, imgPath);
                        map.put(indexKey, decrypt_string.decrypt(new int[]{60276}) + parseDigits(selectedFile));
                        m.obj = map;
                        m.what = 1;
                        // Decoding is only queued when the built path points to an existing file.
                        File checkFile = new File(imgPath);
                        if (checkFile.exists()) {
                            if (workHandler != null) {
                                workHandler.sendMessage(m);
                            }
                        }
                    }
                } catch (Throwable e) {
                }
            }
        };
    }

    /**
     * Logs the start, derives viewId, creates the engine on the first call only, and attaches the
     * ad view. Loading then goes on through eventListener. Any exception is reported as a load
     * failure.
     */
    public void load(int styleAdCount, int loop) {
        synchronized (this) {
            try {
                loadStartTime = System.currentTimeMillis();
                String eventId = decrypt_string.decrypt(new int[]{12715, 221, 194, 206, 220, 244, 216, 223, 202, 217, 223, 244, 199, 196, 202, 207});
                String eventName = decrypt_string.decrypt(new int[]{54079});
                String scode = decrypt_string.decrypt(new int[]{64548});
                String extra = decrypt_string.decrypt(new int[]{21993});
                logEvent(eventId, -1, eventName, scode, extra);

                // The id is cacheDir plus a slice of this object's default toString, from the
                // first marker to eight characters past the second. If either marker is missing,
                // substring throws and the load is reported as failed.
                String key = toString();
                String name = cacheDir;
                int start = key.indexOf(decrypt_string.decrypt(new int[]{19377, 202}));
                int end = key.indexOf(decrypt_string.decrypt(new int[]{64258, 121}));
                viewId = name + key.substring(start, end + 8);

                if (engine == null) {
                    engine = new AdController(context, 1, styleAdCount, loop);
                }
                // The listener passed here is how onLoadSuccess, clicks, touches and video events
                // reach this view.
                adView = engine.createView(cacheDir, eventListener);

                if (adView != null) {
                    // An ad view that already has a parent is not added again, since addView would
                    // reject a view that belongs to another parent.
                    if (adView.getParent() == null) {
                        addView(adView);
                        invalidate();
                    }
                }
            } catch (Throwable e) {
                reportLoadFailed(e.getMessage());
                return;
            }
        }
    }

    /**
     * Tells the host first, then logs. If the host callback throws, the failure is printed and the
     * log entry is skipped.
     */
    protected void reportLoadFailed(String message) {
        try {
            if (callback != null) {
                callback.onLoadFailed(extras, message, null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        String eventId = decrypt_string.decrypt(new int[]{8760, 78, 81, 93, 79, 103, 84, 87, 89, 92, 103, 93, 74, 74, 87, 74});
        String eventName = decrypt_string.decrypt(new int[]{27830});
        String scode = decrypt_string.decrypt(new int[]{56599});
        String extra = message;
        try {
            logEvent(eventId, -1, eventName, scode, extra);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies host values to named elements of the loaded layout according to each key's type.
     * Keys without a matching view are skipped. The method does nothing before the engine and the
     * SDK exist or when the map is empty. It runs on whatever thread calls it; file-based images
     * are decoded on the worker.
     */
    public void applyParams(HashMap<ZkViewSDK.KEY, Object> params) {
        try {
            if (engine == null) {
                return;
            }

            if (engine.getSdk() == null) {
                return;
            }

            if (params == null || params.size() <= 0) {
                return;
            }

            for (Iterator<Map.Entry<ZkViewSDK.KEY, Object>> it = params.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<ZkViewSDK.KEY, Object> entry = it.next();
                ZkViewSDK.KEY key = entry.getKey();
                Object value = entry.getValue();

                String prefix = decrypt_string.decrypt(new int[]{52376});
                // Image values may be a file path, decoded on the worker, or a ready Bitmap, set
                // right away.
                if (key.keyType == ZkViewSDK.Const.TYPE_IMAGE) {
                    View v = engine.getSdk().findView(key.key);
                    if (v == null) {
                        continue;
                    }
                    try {
                        if (value instanceof String) {
                            String imagePath = (String) value;
                            Message msg = Message.obtain();
                            HashMap params1 = new HashMap();
                            // For the random-image key, the value is a file name inside the cache
                            // image folder. It becomes selectedFile and sets exposed, which stops
                            // random picks, and its digits become the image index.
                            if (ZkViewSDK.Const.KEY_RANDOM_IMAGE.equals(key.key)) {
                                selectedFile = (String) value;
                                imagePath = this.cacheDir + decrypt_string.decrypt(new int[]{2659, 2, 7, 17, 6, 16}) + decrypt_string.decrypt(new int[]{41649, 158}) + selectedFile;
                                exposed = true;
                                params1.put(decrypt_string.decrypt(new int[]{35721, 232, 237, 214, 251, 236, 250, 214, 224, 231, 237, 236, 241}), prefix + parseDigits(this.selectedFile));
                            }

                            params1.put(decrypt_string.decrypt(new int[]{38637, 157, 140, 159, 140, 128, 178, 155, 132, 136, 154}), v);
                            params1.put(decrypt_string.decrypt(new int[]{62689, 145, 128, 147, 128, 140, 190, 145, 128, 149, 137}), imagePath);
                            msg.obj = params1;
                            msg.what = 1;
                            // A path to a file that does not exist is ignored and no message is
                            // sent.
                            File file = new File(imagePath);
                            if (file.exists()) {
                                if (workHandler != null) {
                                    workHandler.sendMessage(msg);
                                }
                            }
                        } else if (value instanceof Bitmap) {
                            // A ready Bitmap needs no decoding, so it is set right away on the
                            // calling thread.
                            if (engine != null) {
                                engine.getSdk().setImage(v, null, (Bitmap) value);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else if (key.keyType == ZkViewSDK.Const.TYPE_TEXT) {
                    // Empty strings are ignored, so they cannot clear existing text.
                    if (value instanceof String) {
                        View v = engine.getSdk().findView(key.key);
                        if (v == null) {
                            continue;
                        }
                        if (!TextUtils.isEmpty((String) value)) {
                            engine.getSdk().setText(v, (String) value);
                        }
                    }
                } else if (key.keyType == ZkViewSDK.Const.TYPE_INT) {
                    // Int keys either control the countdown, set the SDK frame count, or are
                    // stored as string variables.
                    if (value instanceof Integer) {
                        if (key.key != null && key.key.equals(ZkViewSDK.Const.KEY_COUNT_DOWN)) {
                            setCountDownTime((int) value);
                            startCountDown();
                        } else if (key.key != null && key.key.equals(ZkViewSDK.Const.KEY_COUNT_DOWN_ENABLE)) {
                            // Enabling starts the countdown only when a length is set and none is
                            // running. A value of 0 or less only clears the flag and leaves a
                            // running countdown ticking.
                            countDownActive = ((int) value) > 0;
                            if (countDown > 0 && remainingSeconds <= 0) {
                                startCountDown();
                            }
                        } else if (key.key != null && key.key.equals(ZkViewSDK.Const.KEY_PROGRESS)) {
                            engine.getSdk().setFrameCount((int) value);
                        } else {
                            // The repeat count has a floor of 1, so 0 or -3 are stored as "1".
                            if (key.key != null && key.key.equals(ZkViewSDK.Const.KEY_REPEAT_COUNT)) {
                                if ((int) value <= 0) {
                                    value = 1;
                                }
                            }

                            engine.getSdk().setVariable(key.key, prefix + value);
                        }
                    }
                } else if (key.keyType == ZkViewSDK.Const.TYPE_VIEW) {
                    // A host View replaces any existing children of the matching UnlockButton.
                    // Views of any other type are left alone.
                    if (value instanceof View) {
                        View v = engine.getSdk().findView(key.key);
                        if (v instanceof UnlockButton) {
                            View view = (View) value;
                            if (view != null) {
                                if (((UnlockButton) v).getChildCount() > 0) {
                                    ((UnlockButton) v).removeAllViews();
                                }
                                ((UnlockButton) v).addView(view);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards a progress report to the UI thread. For type 1, only values above the last one sent
     * get through: after 5, another 5 or a 4 is dropped and 6 is sent. Other types always go
     * through.
     */
    public void setProgressReport(int type, int progress) {
        if (uiHandler != null) {
            if (type == 1) {
                if (progress - lastReportedPos < 1) {
                    return;
                }
                lastReportedPos = progress;
            }
            ReportEvent event = new ReportEvent();
            event.type = type;
            event.value = progress;
            Message msg = Message.obtain();
            msg.obj = event;
            msg.what = 103;
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * Queues a parameter set on the UI thread. Removing any queued what=102 first means that, of
     * several posts made in quick succession, only the latest is applied.
     */
    public void postParams(HashMap<ZkViewSDK.KEY, Object> params) {
        if (uiHandler != null) {
            Message msg = Message.obtain();
            msg.obj = params;
            msg.what = 102;
            uiHandler.removeMessages(102);
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * Returns null until load has created the engine, and again after destroy.
     */
    public View findView(String id) {
        if (engine == null || engine.getSdk() == null) {
            return null;
        }
        return engine.getSdk().findView(id);
    }

    /**
     * Releases everything in order: pause and logging, then engine and views, then queued work and
     * the worker thread, then the UI handler. It runs only once, because it starts by returning
     * when engine is null.
     */
    public void destroy() {
        synchronized (this) {
            if (engine == null) {
                return;
            }

            try {
                // Pausing first stops countdown ticks and logs the viewing time before the engine
                // is destroyed.
                pause();
                String eventId = decrypt_string.decrypt(new int[]{11339, 61, 34, 46, 60, 20, 47, 46, 56, 63, 57, 36, 50});
                String eventName = decrypt_string.decrypt(new int[]{14420});
                String scode = decrypt_string.decrypt(new int[]{45727});
                String extra = decrypt_string.decrypt(new int[]{44768});
                logEvent(eventId, -1, eventName, scode, extra);

                // Clearing callback and params below stops all later host calls. Posts and reports
                // become no-ops once uiHandler is null.
                engine.destroy();
                removeAllViews();
                engine = null;
                extras = null;
                params = null;
                callback = null;

                // Queued image work is dropped before the thread quits, so no decode result
                // reaches a destroyed view.
                if (workHandler != null) {
                    workHandler.removeCallbacksAndMessages(null);
                }

                if (workThread != null) {
                    workThread.quit();
                    workThread = null;
                }

                if (pendingAction != null) {
                    pendingAction = null;
                }

                if (uiHandler != null) {
                    uiHandler.removeCallbacksAndMessages(null);
                    uiHandler = null;
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Null until load() has run.
     */
    public String getViewId() {
        return viewId;
    }

    /**
     * Runs only when the view is loaded and not already paused. It logs the time since the last
     * resume, pauses the engine and freezes the countdown at its current value.
     */
    public void pause() {
        synchronized (this) {
            if (engine == null) {
                return;
            }
            if (this.paused) {
                return;
            }

            String decree = decrypt_string.decrypt(new int[]{64099, 21, 10, 6, 20, 60, 11, 10, 7, 6});
            String limit = decrypt_string.decrypt(new int[]{15869});
            String business = decrypt_string.decrypt(new int[]{64225});
            String order = decrypt_string.decrypt(new int[]{52653});
            // startTime is set only by resume, so the duration logged here is measured from the
            // last resume.
            logEvent(decree, System.currentTimeMillis() - startTime, limit, business, order);
            this.paused = true;
            engine.pause();

            try {
                if (uiHandler != null) {
                    // Removing the tick keeps remainingSeconds as it is, and resume starts ticking
                    // from there.
                    uiHandler.removeMessages(101);
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * When the reveal set delayClose, destruction waits 4000 ms through a Handler on the calling
     * thread's looper, so that thread must have one. Otherwise it destroys at once.
     */
    public void scheduleDestroy() {
        synchronized (this) {
            if (adState != null && adState.delayClose)
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        destroy();
                    }
                }, 4000);
            else destroy();
        }
    }

    /**
     * Restarts the engine and the viewing timer without checking paused. A running countdown
     * starts its next tick one second from now.
     */
    public void resume() {
        synchronized (this) {
            if (engine == null) {
                return;
            }

            startTime = System.currentTimeMillis();

            String decree = decrypt_string.decrypt(new int[]{48163, 85, 74, 70, 84, 124, 81, 70, 80, 86, 78, 70});
            String limit = decrypt_string.decrypt(new int[]{26543});
            String business = decrypt_string.decrypt(new int[]{37825});
            String order = decrypt_string.decrypt(new int[]{14105});
            logEvent(decree, -1, limit, business, order);
            this.paused = false;
            engine.resume();
            try {
                // The tick is re-posted only if time is left. A finished or never-started
                // countdown stays stopped.
                if (remainingSeconds > 0) {
                    if (uiHandler != null) {
                        uiHandler.removeMessages(101);
                        uiHandler.sendEmptyMessageDelayed(101, 1000);
                    }
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Starts or restarts the countdown from its full length and shows that length at once. It
     * needs the enable flag, a positive length and a live UI handler. The first decrement comes
     * one second later.
     */
    public void startCountDown() {
        try {
            if (!countDownActive) {
                return;
            }

            if (countDown <= 0) {
                return;
            }

            if (uiHandler == null) {
                return;
            }

            // Restarting replaces any remaining time, and removing the old tick stops two tick
            // chains running together.
            remainingSeconds = countDown;
            if (engine != null) {
                if (engine.getSdk() != null) {
                    engine.getSdk().setVariable(ZkViewSDK.Const.KEY_COUNT_DOWN, decrypt_string.decrypt(new int[]{56605}) + remainingSeconds);
                }
            }

            uiHandler.removeMessages(101);
            uiHandler.sendEmptyMessageDelayed(101, 1000);
        } catch (Throwable e) {
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Measures the ad at its design size times the SDK scale, keeping the parent's measure modes,
     * and then scales it into this container. For example, a 720x1280 design at scale 1.5 is
     * measured at 1080x1920.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        try {
            if (adView == null) {
                return;
            }
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (width <= 0 || height <= 0) {
                return;
            }
            // The engine's SDK must exist whenever adView is set. An exception here is reported to
            // the host as a load failure.
            float ratio = engine.getSdk().scale;
            float vW = engine.getSdk().designWidth * ratio;
            float vH = engine.getSdk().designHeight * ratio;

            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) vW, MeasureSpec.getMode(widthMeasureSpec));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) vH, MeasureSpec.getMode(heightMeasureSpec));

            // Each direct child gets the same full-size spec as the ad view itself.
            adView.measure(widthMeasureSpec, heightMeasureSpec);
            ViewGroup vg = (ViewGroup) adView;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                child.measure(widthMeasureSpec, heightMeasureSpec);
            }

            // Needs the sizes just measured, so it must come after the measure calls above.
            scaleAdToFit();
        } catch (Exception e) {
            reportLoadFailed(e.getMessage());
        }
    }

    /**
     * The ad view is always placed at the origin at its measured size. Its visible position and
     * size come from the scale and translation set by scaleAdToFit.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.adView != null) {
            this.adView.layout(0, 0, adView.getMeasuredWidth(), adView.getMeasuredHeight());
        }
    }

    /**
     * The container never consumes touches. Touch data reaches this class only through the
     * engine's onTouchDown and onTouchUp.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * adView is cleared first, so measuring and scaling stop using a view that is being removed.
     * Errors from the framework removal are swallowed.
     */
    @Override
    public void removeAllViews() {
        adView = null;
        try {
            super.removeAllViews();
        } catch (Throwable e) {
        }
    }

    /**
     * Only stores the length in seconds. The countdown starts only through startCountDown.
     */
    public void setCountDownTime(int second) {
        this.countDown = second;
    }

    /**
     * Does nothing before load() or after destroy().
     */
    public void setVideoMute(boolean mute) {
        if (engine == null) {
            return;
        }
        engine.setMuted(mute);
    }

}
