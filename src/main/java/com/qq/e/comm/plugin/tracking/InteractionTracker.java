/*
 * Base ReportBuilder for one ad view, which sits at the end of a decorator chain. buildReport
 * fills and returns the reused reportInfo, while the many setters fill a separate extraInfo that
 * callers read through getExtraInfo. Touch events are forwarded to a ViewGeometryDecorator and a
 * DeviceTouchDecorator, which write into reportInfo. Static state holds weak references to every
 * tracked view and runs a single polling loop on ThreadUtil. The loop starts the orientation
 * sensor while any tracked view is visible and stops it otherwise. It ends when the app leaves the
 * foreground or no views remain, and it restarts when the app returns to the foreground.
 */
package com.qq.e.comm.plugin.tracking;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdSpec;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.dynamiclayout.TrackingUrls;
import com.qq.e.comm.plugin.device.AdInfo;
import com.qq.e.comm.plugin.device.ExposureManager;
import com.qq.e.comm.plugin.interaction.InteractionSettings;
import com.qq.e.comm.plugin.device.OrientationProvider;
import com.qq.e.comm.plugin.device.OrientationSensor;
import com.qq.e.comm.plugin.interaction.exposure.PluginHandler;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.rewardvideo.RewardVideoHelper;
import com.qq.ads.comm.plugin.util.AppForegroundTracker;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.ads.comm.plugin.util.ViewUtil;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class InteractionTracker implements ReportBuilder {
    private static final String logTag = "a";
    private final AdInfo2 adItem;
    private final DeviceTouchDecorator deviceDecorator;
    private final ViewGeometryDecorator viewDecorator;
    private                                           PluginHandler       pluginHandler;

    /**
     * The map is keyed by the caller-supplied hash. Weak references let views be collected, and
     * collected entries are removed during polling.
     */
    private static final ConcurrentHashMap<Integer, WeakReference<View>> viewRefs = new ConcurrentHashMap();
    /**
     * This is true while a poll is posted or rescheduling itself, which keeps concurrent callers
     * from starting a second loop.
     */
    private static final AtomicBoolean                                   flushPending = new AtomicBoolean(false);
    private final        AdInfo                                          reportInfo   = new AdInfo();
    private final        AdInfo                                          extraInfo    = new AdInfo();
    /**
     * This is read once when the class loads, with a default of 1, so the occlusion test applies
     * unless the cache holds another value.
     */
    private static final boolean  checkOcclusion = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[] {20625, 240, 226, 245, 242, 231, 242, 227}), 1) == 1;
    /**
     * The cached value is in tenths of a second. The default 10 gives 1000 ms, and 5 gives 500 ms.
     */
    private static final long pollDelayMillis = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[] {41190, 135, 149, 130, 133, 144, 146}), 10) * 100L;
    private static final OrientationProvider monitor = new OrientationSensor(PluginManager.getInstance().getAppContext());

    static {
        // The poll loop stops while the app is in the background, so a return to the foreground
        // restarts it if any views are still tracked.
        AppForegroundTracker.getInstance().addListener(new AppForegroundTracker.ForegroundListener()
        {
            @Override
            public boolean onForeground()
            {
                if (!viewRefs.isEmpty())
                {
                    schedulePoll();
                }
                return false;
            }

            @Override
            public boolean onBackground()
            {
                return false;
            }
        });
    }

    private static void pollVisibility() {
        if (isAnyViewVisible()) {
            if (!monitor.isRegistered()) {
                monitor.start();
            }
        } else if (monitor.isRegistered()) {
            monitor.stop();
        }

        // The loop keeps rescheduling itself only while the app is in the foreground and views
        // remain. Otherwise it clears flushPending so that schedulePoll can start a new loop
        // later.
        if (AppForegroundTracker.getInstance().isForeground() && !viewRefs.isEmpty()) {
            ThreadUtil.postDelayed(new Runnable() {
                public void run() {
                    InteractionTracker.pollVisibility();
                }
            }, pollDelayMillis);
        } else {
            flushPending.set(false);
        }
    }

    private void initExtraInfo() {
        AdSpec product = this.adItem.getProduct();
        if (product != null) {
            this.extraInfo.productDesc = product.getDesc();
        }
    }

    /**
     * Returns true on the first live view that is on screen and, when checkOcclusion is set, whose
     * getOcclusion result has a false first value. Entries whose views have been collected are
     * removed during the scan, which ConcurrentHashMap iterators tolerate.
     */
    private static boolean isAnyViewVisible() {
        Logger2.log(logTag, decrypt_string.decrypt(new int[] {7623, 164, 175, 162, 164, 172, 174, 169, 160, 231, 177, 174, 180, 174, 165, 174, 171, 174, 179, 190}));
        Iterator<Map.Entry<Integer, WeakReference<View>>> iterator = viewRefs.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<Integer, WeakReference<View>> entry = iterator.next();
            Integer key = entry.getKey();
            View view = entry.getValue().get();
            if (view == null) {
                viewRefs.remove(key);
            } else if (ViewUtil.isOnScreen(view.getContext(), view, 1, true)) {
                if (!checkOcclusion) {
                    return true;
                }

                if (!ViewUtil.getOcclusion(view, 100).first.booleanValue()) {
                    return true;
                }
            }
        }

        return false;
    }

    private static void schedulePoll() {
        if (!AppForegroundTracker.getInstance().isForeground()) {
            return;
        }

        // compareAndSet lets only one caller post the first poll, and later polls reschedule
        // themselves from pollVisibility.
        if (flushPending.compareAndSet(false, true)) {
            ThreadUtil.post(new Runnable() {
                public void run() {
                    InteractionTracker.pollVisibility();
                }
            });
        }
    }

    /**
     * The view is registered and polling is scheduled before the decorators exist. Both decorators
     * take this tracker as their delegate, and the geometry decorator gets timeMode 0, so it
     * records no click timestamps.
     */
    public InteractionTracker(int hashCode, View targetView, AdInfo2 adInfo2) {
        this.adItem = adInfo2;
        viewRefs.put(hashCode, new WeakReference(targetView));
        ExposureManager.getInstance().register(hashCode, this);
        schedulePoll();
        this.viewDecorator = new ViewGeometryDecorator(targetView, adInfo2, this, 0);
        this.deviceDecorator = new DeviceTouchDecorator(targetView.getContext(), this);
        this.initExtraInfo();
    }

    @Override
    public AdInfo buildReport() {
        // reportInfo is the same object on every call, so the price fields are written only when a
        // price exists. Otherwise they keep whatever an earlier call set.
        String price = this.adItem.getPrice();
        boolean empty = TextUtils.isEmpty(price);
        String absentMark = decrypt_string.decrypt(new int[] {15415, 7});
        String presentMark = decrypt_string.decrypt(new int[] {57033, 248});
        if (!empty) {
            this.reportInfo.price = price;
            this.reportInfo.priceType = String.valueOf(adItem.getPriceType());
            Set trackingUrls = TrackingUrls.getFallbackUrls(this.adItem);
            this.reportInfo.hasFallbackUrls = trackingUrls.isEmpty() ? absentMark : presentMark;
        }

        // An empty target gives 2, otherwise 1.
        this.reportInfo.sceneType = String.valueOf(TextUtils.isEmpty(this.adItem.getTarget()) ? 2 : 1);
        this.reportInfo.inScreen = String.valueOf(this.adItem.isVisible() ? 1 : 0);
        AdType adType = this.adItem.getAdType();
        // && binds tighter than ||, so this is true for reward video, or for the special type only
        // when the ad item has it enabled.
        if (adType.isRewardVideo() || adType.isSpecialType() && this.adItem.isSpecialEnabled()) {
            this.reportInfo.modeFlag = presentMark;
        } else {
            this.reportInfo.modeFlag = absentMark;
        }

        if (adType.isRewardVideo()) {
            AdSpec mAdSpec = this.adItem.getProduct();
            if (mAdSpec != null) {
                int mAdOrder = mAdSpec.getOrder();
                this.reportInfo.order = String.valueOf(mAdOrder);
                this.reportInfo.layoutType = RewardVideoHelper.isSupported(mAdOrder) ? presentMark : decrypt_string.decrypt(new int[] {57000, 133, 153});
            }
        }

        // When the sensor has no reading this is null, and the orientation fields keep their
        // earlier values.
        int[] mScreenSize = monitor.getOrientation();
        if (mScreenSize != null) {
            this.reportInfo.orientationX = String.valueOf(mScreenSize[0]);
            this.reportInfo.orientationY = String.valueOf(mScreenSize[1]);
        }

        // Each build overwrites extraFlag on extraInfo, so a value from setExtraFlag lasts only
        // until the next buildReport.
        this.extraInfo.extraFlag = presentMark;
        this.reportInfo.bidPrice = String.valueOf(adItem.getBidPrice());

        return this.reportInfo;
    }

    public void setSlotIndex(int index) {
        this.extraInfo.slotIndex = String.valueOf(index);

    }

    public void setElapsedTime(long elapsedTime) {
        // Zero or negative times are written as -999.
        if (elapsedTime <= 0) {
            this.extraInfo.elapsedTime = String.valueOf(-999);
        } else {
            this.extraInfo.elapsedTime = String.valueOf(elapsedTime);
        }
    }

    public void recordTouch(MotionEvent event, boolean isRootInteract) {
        this.recordTouchAt(event, isRootInteract, 0, 0);
    }

    /**
     * The geometry decorator runs first, then the device decorator, and both write into the shared
     * reportInfo.
     */
    public void recordTouchAt(MotionEvent event, boolean isRootInteract, int startX, int startY) {
        this.viewDecorator.recordTouch(event, isRootInteract, this.reportInfo, startX, startY);
        this.deviceDecorator.recordTouch(event, isRootInteract, this.reportInfo, startX, startY);
    }

    public void setClickUrl(String clickUrl) {
        // A null URL is replaced with a fixed string, so the field is never left null by this
        // setter.
        if (clickUrl == null) {
            clickUrl = decrypt_string.decrypt(new int[] {64889});
        }

        this.extraInfo.clickUrl = clickUrl;
    }

    public void setTrackArray(JSONArray trackArray) {
        if (trackArray != null) {
            this.extraInfo.trackArray = trackArray.toString();
        }

    }

    public void setInScreen(boolean isInScreen) {
        this.extraInfo.inScreen = isInScreen ? decrypt_string.decrypt(new int[] {54724, 245}) : decrypt_string.decrypt(new int[] {8269, 125});
    }

    public void setAccelerometer(float[] values) {
        // Each axis is multiplied by 100 and truncated to an int, and the three values are joined
        // by a fixed separator. For example, {0.5, -1.25, 2.0} gives 50, -125 and 200. Arrays
        // shorter than three, or null, give -999.
        if (values != null && values.length >= 3) {
            this.extraInfo.accelerometer = ((int) (values[0] * 100.0F)) + decrypt_string.decrypt(new int[] {52924, 144}) + ((int) (values[1] * 100.0F)) + decrypt_string.decrypt(new int[] {52924, 144}) + ((int) (values[2] * 100.0F));

        } else {
            this.extraInfo.accelerometer = String.valueOf(-999);
        }

    }

    public void setSensorData(int[] sensor_data, long interval) {
        // The axes are written only for an array of exactly three values, while the interval is
        // always written.
        if (sensor_data != null && sensor_data.length == 3) {
            this.extraInfo.sensorX = String.valueOf(sensor_data[0]);
            this.extraInfo.sensorY = String.valueOf(sensor_data[1]);
            this.extraInfo.sensorZ = String.valueOf(sensor_data[2]);
        }

        this.extraInfo.sensorInterval = String.valueOf(interval);
    }

    /**
     * -999 and positive counts are stored as they are. Zero and any other negative count are
     * replaced by a fixed string.
     */
    public void setSequence(int touchCount) {
        if (touchCount == -999) {
            this.extraInfo.sequence = String.valueOf(-999);
        } else if (touchCount > 0) {
            this.extraInfo.sequence = String.valueOf(touchCount);
        } else {
            this.extraInfo.sequence = decrypt_string.decrypt(new int[] {7978});

        }

    }

    /**
     * The handler class is loaded by name through reflection. If loading or instantiation throws,
     * the trace is printed and any handler from an earlier call is kept. With no handler at all,
     * the handle step is skipped.
     */
    public void initHandler(String uh) {
        String className = decrypt_string.decrypt(new int[] {6639, 140, 128, 130, 193, 158, 158, 193, 138, 193, 140, 128, 130, 130, 193, 159, 131, 154, 136, 134, 129, 193, 138, 193, 139});
        try {
            Class<?> cls = Class.forName(className);
            this.pluginHandler = (PluginHandler) cls.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (this.pluginHandler != null) {
            this.pluginHandler.handle(uh, this.reportInfo, InteractionSettings.pluginType);

        }

    }

    public void setCacheHit(boolean isCacheHit) {
        this.extraInfo.cacheHit = isCacheHit ? decrypt_string.decrypt(new int[] {51015, 118}) : decrypt_string.decrypt(new int[] {45661, 112, 108});
    }

    public void setLayoutType(int layoutType) {
        this.extraInfo.layoutType = layoutType == 0 ? decrypt_string.decrypt(new int[] {15271}) : String.valueOf(layoutType);
    }

    public void setAdStyle(int adStyle) {
        this.extraInfo.adStyle = String.valueOf(adStyle);

    }

    public void setRetryCount(int retryCount) {
        this.extraInfo.retryCount = String.valueOf(retryCount);

    }

    public void setSceneType(int sceneType) {
        this.extraInfo.sceneType = String.valueOf(sceneType);
    }

    public AdInfo2 getAdItem() {
        return this.adItem;
    }

    /**
     * The static map loses this entry at once. The poll loop then ends on its next tick if no
     * other views remain.
     */
    public void removeView(int viewhash) {
        viewRefs.remove(viewhash);
    }

    public void setActionValue(int value) {
        this.extraInfo.actionValue = String.valueOf(value);
    }

    public void setActionValues(int x, int y) {
        this.extraInfo.actionValueX = String.valueOf(x);
        this.extraInfo.actionValueY = String.valueOf(y);
    }

    public void setEventCode(int eventCode) {
        this.extraInfo.eventCode = String.valueOf(eventCode);
    }

    public void setActionType(int actionType) {
        this.extraInfo.action = String.valueOf(actionType);
    }

    public void setResultCode(int resultCode) {
        this.extraInfo.resultCode = String.valueOf(resultCode);
    }

    public void setTouchInfo(JSONObject touchInfo) {
        if (touchInfo != null) {
            this.extraInfo.touchInfo = touchInfo.toString();
        }
    }

    public void setExtraInfo(JSONObject extra) {
        if (extra != null) {
            this.extraInfo.extraInfo = extra.toString();
        }
    }

    public void setExtraData(JSONObject extraData) {
        if (extraData != null) {
            this.extraInfo.extraData = extraData.toString();
        }
    }

    public void setExtraFlag(int extraFlag) {
        this.extraInfo.extraFlag = String.valueOf(extraFlag);
    }

    /**
     * This returns the live object, so later setter calls show up through this reference.
     */
    public AdInfo getExtraInfo() {
        return extraInfo;
    }
}
