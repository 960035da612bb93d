/*
 * Base class for ad loaders that run one mediated load of ads of type T at a time. loadAd picks a
 * dual-source or single-source BaseLoader from the PositionConfig and starts it, either right away
 * or, in token mode, once AdLoader reports it is ready. The delegate then calls fetchAd to build
 * each ad and onBiddingComplete when bidding ends. That method records the winning and pending
 * items, reports the bid list, hands the ad to the subclass through handleAdReady and sends win or
 * loss notifications. Ad start times are kept in a map keyed by the ad's hashCode;
 * reportLoadDuration fills it, and reportAdStatus and handleAdEvent read it to build records for
 * the delegate.
 */
package com.qq.e.comm.plugin.adloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.plugin.config.AdEventRecord;
import com.qq.e.comm.plugin.config.AdItem;
import com.qq.e.comm.plugin.config.PositionConfig;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.mediation.MediationAd;
import com.qq.e.comm.plugin.loader.AdLoader;
import com.qq.e.comm.plugin.device.DeviceInfoHolder;
import com.qq.e.comm.plugin.pageload.AdFetcher;
import com.qq.e.comm.plugin.pageload.BaseLoader;
import com.qq.e.comm.plugin.pageload.DualSourceLoader;
import com.qq.e.comm.plugin.pageload.SingleSourceLoader;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.ads.comm.plugin.util.DeviceIdUtil;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.ads.comm.plugin.util.DigestUtil;
import com.qq.ads.comm.plugin.util.VersionGuard;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.mediation.interfaces.IBaseAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

/**
 * The subclass supplies ad creation, pricing, the ad id and the ready and failure handlers. This
 * class owns the bidding state and all reporting.
 */
public abstract class AbstractAdLoader<T> implements AdFetcher<T> {

    private final ConfigManager adManager;
    /**
     * Null when the ConfigManager has no entry for posId. loadAd then refuses to run, and
     * reportEvent falls back to ad type 0 and a fixed position name.
     */
    private final PositionConfig adPosition;

    protected Context appContext;
    protected Context context;

    private final String posId;
    /**
     * Pending item from the last bidding round. getECPMLevelText reads its rank, and reset clears
     * it at the start of each load.
     */
    private AdItem nextAd;
    /**
     * Winning item of the last bidding round; getECPMLevel returns null while this is null.
     */
    private AdItem currentAd;


    /**
     * Integer types parsed from the cached config by loadPosIds. If the winner's type is in this
     * list, its ECPM level comes from the pending item or the scaled sub-level instead of its own
     * level.
     */
    private final List<Integer> validPosIds = new ArrayList<Integer>();

    /**
     * Set to true by loadAd and back to false only in onBiddingComplete, so a new load is refused
     * while one is running.
     */
    private boolean isLoading;
    private String currentPosId;
    private final Random random;
    /**
     * Per-mille bounds used by applyRatio. They default to 900 and 990, and loadConfig replaces
     * them only with a valid pair.
     */
    private int minRatio = 900;
    private int maxRatio = 990;

    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Maps an ad's hashCode to the time its load began. reportLoadDuration writes it,
     * handleAdEvent and reportAdStatus read it, and onBiddingComplete clears it. Two ads with the
     * same hash share one entry.
     */
    private Map<Integer, Long> startTimeMap = new HashMap<Integer, Long>();

    private BaseLoader<T> adDelegate;
    /**
     * Time the current loadAd began, used by reportLoadFailure and reportAdFinished.
     */
    private long startTime;

    /**
     * loadPosIds and loadConfig read the cached settings before the position is checked, so they
     * run even when the position is missing. A missing position is reported with event 70002 and
     * logged, and the object is still built.
     */
    public AbstractAdLoader(Context context, String posId) {
        this.adManager = ConfigManager.getInstance(context);
        this.adPosition = adManager.findEntryByName(posId);
        this.appContext = context.getApplicationContext();
        this.context = context;
        this.posId = posId;
        random = new Random();

        loadPosIds();
        loadConfig();


        if (this.adPosition == null) {
            ReportManager.report(70002, new ReportParams().setPosId(posId));
            Logger2.warn(decrypt_string.decrypt(new int[]{
                    52196, 169, 183, 160, 175, 196, 166, 133, 151, 129, 169, 129, 128, 141, 133, 144, 139, 150, 196
            }), decrypt_string.decrypt(new int[]{
                    30763, 102, 78, 79, 66, 74, 95, 68, 89, 11, 79, 68, 11, 69, 68, 95, 11, 76, 78, 95, 11, 71, 74, 82, 78, 89, 11, 72, 68, 69, 77, 66, 76
            }));
        }
    }

    /**
     * 按配置的比例区间随机折算价格（千分比）
     */
    private int applyRatio(int basePrice) {

        // nextInt excludes its bound, so the ratio lies in [minRatio, maxRatio). loadConfig keeps
        // minRatio below maxRatio, which keeps the bound positive. The multiplication happens
        // before the integer division, so the result is truncated. For example, a base of 2000 at
        // ratio 950 gives 1900, and a base of 7 at ratio 900 gives 6300/1000 = 6.
        int selectedRatio = random.nextInt(maxRatio - minRatio) + minRatio;
        int finalPrice = selectedRatio * basePrice / 1000;
        Logger2.logArgs(decrypt_string.decrypt(new int[]{53147, 214, 200, 223, 208, 187, 217, 250, 232, 254, 214, 254, 255, 242, 250, 239, 244, 233, 187, 252, 254, 239, 217, 242, 255, 255, 242, 245, 252, 203, 233, 242, 248, 254, 187, 253, 242, 245, 250, 247, 222, 248, 246, 235, 161, 187}) + finalPrice + decrypt_string.decrypt(new int[]{20249, 53, 57, 127, 120, 122, 109, 118, 107, 35, 57}) + selectedRatio + decrypt_string.decrypt(new int[]{11455, 147, 159, 205, 222, 200, 250, 220, 207, 210, 133, 159}) + basePrice);
        return finalPrice;
    }

    /**
     * Wraps the extras in a JSON-backed ReportExtras (empty when extra is null), adds the
     * position's ad type, and sends the event under the position name.
     */
    private void reportEvent(int evt, Map<String, Object> extra) {
        ReportExtras params;
        if (extra == null) {
            params = new ReportExtras();
        } else {
            params = new ReportExtras(new JSONObject(extra));
        }
        PositionConfig adPosition = this.adPosition;
        Integer adType = adPosition == null ? 0 : adPosition.getAdType();
        params.put(decrypt_string.decrypt(new int[]{31494, 106, 103, 127, 99, 116, 89, 114, 111, 107, 99, 105, 115, 114}), adType);
        Logger2.logArgs(decrypt_string.decrypt(new int[]{65246, 147, 141, 154, 149, 254, 156, 191, 173, 187, 147, 187, 186, 183, 191, 170, 177, 172, 254, 108821, 101991, 227}) + params.toString());
        ReportManager.report(evt, new ReportParams().setPosId(adPosition == null ? decrypt_string.decrypt(new int[]{
                44786
        }) : adPosition.getPositionName()), null, null, params);
    }

    /**
     * Copies the bid list before handing it to EventReporter along with the position's priority.
     * bidList must be non-null, because addAll throws on null.
     */
    private void submitBidList(String requestId, List<AdItem> bidList) {

        List<AdItem> resultList = new ArrayList<AdItem>();
        resultList.addAll(bidList);
        EventReporter.reportAdList(resultList, requestId, adPosition.getPriority());
    }

    /**
     * Runs only when the SDK version is at least 450, the same gate fetchAd uses to attach ads to
     * items. Items that are not chained are skipped.
     */
    private void notifyBidResults(List<AdItem> prevBidList) {
        boolean supportBidding = supportsBidNotify();
        Logger2.logArgs(decrypt_string.decrypt(new int[]{26806, 251, 229, 242, 253, 150, 244, 215, 197, 211, 251, 211, 210, 223, 215, 194, 217, 196, 150, 213, 215, 218, 218, 212, 215, 213, 221, 133, 196, 210, 230, 215, 196, 194, 207, 247, 210, 216, 140, 150, 213, 215, 216, 229, 211, 216, 210, 150}) + supportBidding);
        if (!supportBidding) {
            return;
        }
        if (prevBidList != null && prevBidList.size() != 0) {
            for (AdItem candidate : prevBidList) {
                if (!candidate.isChained()) {
                    continue;
                }
                IBaseAd adObj = candidate.getAd();
                if (adObj != null) {
                    // onBiddingComplete marks only the winner as shown. The winner is told of its
                    // win at its level and its bid ECPM is set to -1, and every other chained ad
                    // gets a loss notice.
                    if (candidate.isShown()) {
                        adObj.sendWinNotification(candidate.getLevel());
                        adObj.setBidECPM(-1);
                    } else {
                        adObj.sendLossNotification(-1, -1, decrypt_string.decrypt(new int[]{
                                14249
                        }));
                    }
                }
                // The item's ad reference is cleared for every chained item, even one with no ad
                // attached, so a later pass sends no second notification.
                candidate.setAd((IBaseAd) null);
            }
        }
    }

    /**
     * Gates resolveExtraInfo: at SDK 464 or later, the ad's own extra info is used.
     */
    private boolean supportsAdvancedBidding() {
        return DeviceUtil.getSdkVersion() >= 464;
    }

    /**
     * For a MediationAd the network's price is returned as is, and a zero or negative price is
     * also reported to ReportHelper. Any other ad type is priced by the subclass's computePrice.
     */
    private int resolvePrice(T ad) {
        if (ad instanceof MediationAd) {
            int price = ((MediationAd) ad).getMediationPrice();

            if (price <= 0) {
                ReportHelper.reportAction(price, posId);
            }
            return price;

        } else {

            return computePrice(ad);
        }
    }

    private boolean supportsBidNotify() {
        return DeviceUtil.getSdkVersion() >= 450;
    }

    /**
     * currentAd must be non-null; getECPMLevel checks this first. For example, if the winner's
     * type is 3, "3" is listed, there is no pending item and the sub-level is 1900, the result is
     * "1900". If the type is not listed, the winner's plain level is used.
     */
    private String getECPMLevelText() {
        int level;
        if (validPosIds.contains(currentAd.getType())) {

            if (nextAd != null) {
                level = nextAd.getRank();
            } else {
                Logger2.logArgs(decrypt_string.decrypt(new int[]{17973, 120, 102, 113, 126, 21, 119, 84, 70, 80, 120, 80, 81, 92, 84, 65, 90, 71, 21, 87, 92, 81, 81, 92, 91, 82, 21, 86, 90, 91, 83, 92, 82, 21, 92, 70, 21, 83, 92, 89, 89, 80, 81, 21, 84, 91, 81, 21, 66, 84, 65, 80, 71, 83, 84, 89, 89, 21, 92, 70, 91, 18, 65, 21, 83, 92, 91, 92, 70, 93, 80, 81}));
                // The sub-level is the ratio-scaled price that onBiddingComplete set, rounded here
                // to a whole number.
                level = Math.round(currentAd.getSubLevel());
            }
        } else {

            level = currentAd.getLevel();
        }
        return String.valueOf(level);
    }

    /**
     * Reads a cached ratio string and accepts it only when it splits into exactly two integers
     * with min below max and both at most 1000. For example, 950 and 980 are kept, while 980 and
     * 950 fall back to 900 and 990. A string with a different number of parts leaves the values as
     * they were, and a parse exception is caught and logged.
     */
    private void loadConfig() {
        String tag = decrypt_string.decrypt(new int[]{64065, 12, 18, 5, 10, 97, 3, 32, 50, 36, 12, 36, 37, 40, 32, 53, 46, 51, 97});
        String ratioStr = PluginManager.getInstance().getDataCache().getStringWithDefault(decrypt_string.decrypt(new int[]{
                33314, 79, 71, 82, 80, 64, 78, 80, 67, 76, 69, 71
        }), decrypt_string.decrypt(new int[]{
                12012
        }));
        if (!TextUtils.isEmpty(ratioStr)) {
            String separator = decrypt_string.decrypt(new int[]{10749, 209});
            try {
                String[] parts = ratioStr.split(separator);
                if (parts.length == 2) {
                    this.minRatio = Integer.parseInt(parts[0]);
                    this.maxRatio = Integer.parseInt(parts[1]);
                    // 区间不合法时恢复默认值
                    if (minRatio >= maxRatio || minRatio > 1000 || maxRatio > 1000) {
                        minRatio = 900;
                        maxRatio = 990;
                    }
                }
            } catch (Exception e) {
                Logger2.logWithThrowable(tag, decrypt_string.decrypt(new int[]{
                        31945, 174, 172, 189, 233, 171, 165, 168, 170, 162, 233, 165, 160, 186, 189, 233, 185, 187, 160, 170, 172, 233, 187, 168, 167, 174, 172, 233, 172, 187, 187, 166, 187
                }), e);
            }
            Logger2.log(tag, decrypt_string.decrypt(new int[]{
                    44719, 194, 253, 206, 193, 203, 192, 194, 226, 198, 193, 249, 206, 195, 218, 202, 149, 143
            }) + minRatio + decrypt_string.decrypt(new int[]{
                    8435, 223, 211, 158, 161, 146, 157, 151, 156, 158, 190, 146, 139, 165, 146, 159, 134, 150, 201
            }) + maxRatio);
        }
    }

    /**
     * In token mode a random UUID is used. Otherwise the first value of the device id pair is
     * used, or the DeviceInfoHolder id when that value is missing or empty. The current time in
     * milliseconds is appended before hashing, so calls made in different milliseconds give
     * different ids.
     */
    private String generateRequestId() {
        String requestId;
        if (!DeviceUtil.isTokenMode()) {
            String deviceId;
            Pair<String, String> deviceIdPair = DeviceIdUtil.getDeviceIdPair();
            if (deviceIdPair == null || TextUtils.isEmpty((CharSequence) deviceIdPair.first)) {

                deviceId = DeviceInfoHolder.DeviceIdHelper.getDeviceId(appContext);
            } else {

                deviceId = deviceIdPair.first;
            }
            requestId = deviceId;
        } else {
            requestId = UUID.randomUUID().toString();
        }


        return DigestUtil.getStringDigest(requestId + System.currentTimeMillis());
    }

    /**
     * Splits the cached string into ids. Empty pieces are skipped, and a piece that does not parse
     * is logged and skipped, so the other ids are still added.
     */
    private void loadPosIds() {
        String str = PluginManager.getInstance().getDataCache().getStringWithDefault(decrypt_string.decrypt(new int[]{
                11739, 169, 190, 175, 169, 190, 186, 183, 175, 171, 169
        }), decrypt_string.decrypt(new int[]{
                22121, 88, 89, 89
        }));
        String[] ids = str.split(decrypt_string.decrypt(new int[]{
                15965, 113
        }));
        if (ids.length > 0) {
            for (String id : ids) {
                try {

                    if (!TextUtils.isEmpty(id)) {
                        this.validPosIds.add(Integer.valueOf(id));
                    }
                } catch (Exception e) {
                    Logger2.warn(decrypt_string.decrypt(new int[]{24795, 150, 136, 159, 144, 251, 153, 186, 168, 190, 150, 190, 191, 178, 186, 175, 180, 169, 251}), decrypt_string.decrypt(new int[]{
                            53084, 59, 57, 40, 9, 47, 57, 17, 44, 30, 48, 61, 63, 55, 16, 53, 47, 40, 124, 57, 46, 46, 51, 46, 124
                    })
                            + e.getMessage());
                }
            }
        }
    }

    /**
     * Clears the selection state and the delegate at the start of each load. isLoading and
     * startTimeMap are handled elsewhere.
     */
    private void reset() {
        this.nextAd = null;
        this.currentAd = null;
        this.currentPosId = null;
        this.adDelegate = null;
    }

    protected abstract int computePrice(T ad);

    /**
     * The subclass builds the ad. At SDK 450 or later it is also attached to the item so
     * notifyBidResults can reach it later. A failed cast to IBaseAd is caught and logged, and the
     * ad is returned anyway.
     */
    @Override
    public T fetchAd(AdItem ad) {
        T loadedAd = this.createAd(ad);


        Logger2.logArgs(decrypt_string.decrypt(new int[]{51854, 195, 221, 202, 197, 174, 204, 239, 253, 235, 195, 235, 234, 231, 239, 250, 225, 252, 174, 225, 224, 205, 252, 235, 239, 250, 235, 207, 234, 239, 254, 250, 235, 252, 174}));
        if (supportsBidNotify()) {
            try {
                ad.setAd((IBaseAd) loadedAd);
            } catch (Exception e) {
                Logger2.logArgs(decrypt_string.decrypt(new int[]{38224, 29, 3, 20, 27, 112, 18, 49, 35, 53, 29, 53, 52, 57, 49, 36, 63, 34, 112, 63, 62, 19, 34, 53, 49, 36, 53, 17, 52, 49, 32, 36, 53, 34, 106, 112, 53, 34, 34, 63, 34, 112}) + e.toString());
            }
        }
        return loadedAd;
    }

    /**
     * Copies the item's title, description and key into the extras. A null item sends the event
     * with empty extras.
     */
    protected void reportAdEvent(int event, AdItem adItem) {
        Map<String, Object> extras = new HashMap<String, Object>();
        if (adItem != null) {
            String title = adItem.getTitle();
            extras.put(decrypt_string.decrypt(new int[]{47072, 131, 143, 142, 134, 137, 135, 191, 142, 129, 141, 133}), title);
            String desc = adItem.getDescription();
            extras.put(decrypt_string.decrypt(new int[]{36103, 100, 104, 105, 97, 110, 96, 88, 100, 107, 102, 116, 116, 88, 105, 102, 106, 98}), desc);
            String key = adItem.getKey();
            extras.put(decrypt_string.decrypt(new int[]{51652, 173, 160, 161, 170, 176, 173, 176, 189}), key);
        }
        reportEvent(event, extras);
    }

    /**
     * Measures from the startTime set by the current loadAd.
     */
    protected void reportLoadFailure(AdType type) {
        ReportHelper.reportDurationDefault(startTime, new ReportParams().setAdType(type).setPosId(posId));
    }

    /**
     * Stores the current time minus the duration, which is when the load began. For example, a
     * duration of 300 at time 10000 stores 9700, so later records measure the full time since that
     * start. Must run before reportAdStatus or handleAdEvent for the same ad.
     */
    protected void reportLoadDuration(AdType type, int event, long duration, T ad) {
        startTimeMap.put(ad.hashCode(), System.currentTimeMillis() - duration);
        ReportHelper.reportDuration(event, duration, new ReportParams().setAdType(type).setPosId(posId));
    }

    @Override
    public void onAdFailed(T ad, int status) {
        handleAdFailed(ad, status);
    }

    @Override
    public void onAdFailedReason(T ad, int status, String reason) {
        handleAdFailedReason(ad, status, reason);
    }


    /**
     * Builds a failure record (event type 1, status -1) for the delegate. When the ad's toString
     * passes the VersionGuard prefix test, the code comes from parameter 0 and the message is
     * fixed. Otherwise the code and message come from parameters 1 and 2.
     */
    protected void handleAdEvent(T ad, ADEvent event) {
        Logger2.logArgs(decrypt_string.decrypt(new int[]{22621, 16, 14, 25, 22, 125, 31, 60, 46, 56, 16, 56, 57, 52, 60, 41, 50, 47, 125, 50, 51, 28, 57, 60, 45, 41, 56, 47, 17, 50, 60, 57, 27, 60, 52, 49, 56, 57, 103, 125}) + ad);
        Integer code;
        String msg;
        if (VersionGuard.startsWithPrefix(ad.toString())) {
            code = event.getParam(0, Integer.class);
            msg = decrypt_string.decrypt(new int[]{12643, 13, 12, 60, 17, 6, 2, 16, 12, 13});

        } else {
            code = event.getParam(1, Integer.class);
            msg = event.getParam(2, String.class);
        }

        AdEventRecord<T> record = new AdEventRecord<T>();
        record.setAd(ad);
        record.setEventType(1);
        record.setStatus(-1);
        record.setMessage((String) null);
        // Unboxing throws if reportLoadDuration never stored this ad or the map was cleared.
        // adDelegate must also have been set by loadAd.
        record.setDuration(Integer.valueOf((int) (System.currentTimeMillis() - startTimeMap.get(ad.hashCode()))));
        record.setCode(code);
        record.setExtra(msg);
        adDelegate.setRecord(record);
    }

    /**
     * The order matters. The winner becomes currentAd, is marked shown and gets a ratio-scaled
     * sub-level, and the pending item becomes nextAd. Then the bid list is reported, the subclass
     * gets the ad, and notifications go out. For example, a winner at level 2000 gets a sub-level
     * between 1800 and 1978.
     */
    @Override
    public void onBiddingComplete(T ad, AdItem winner, List<AdItem> bidResults, AdItem pending) {
        Logger2.logArgs(decrypt_string.decrypt(new int[]{49131, 166, 184, 175, 160, 203, 169, 138, 152, 142, 166, 142, 143, 130, 138, 159, 132, 153, 203, 141, 130, 133, 130, 152, 131, 167, 132, 138, 143, 203, 138, 143, 138, 155, 159, 142, 153, 209, 203}) + ad
                + decrypt_string.decrypt(new int[]{41876, 184, 180, 247, 251, 250, 242, 253, 243, 174, 180})
                + winner
                + decrypt_string.decrypt(new int[]{30911, 147, 159, 217, 214, 205, 204, 203, 243, 208, 204, 218, 252, 208, 209, 217, 214, 216, 133, 159})
                + pending);
        // 上报
        String requestId = generateRequestId();
        if (winner != null) {
            currentPosId = winner.getTitle();
            // Must happen before notifyBidResults, which sends a win only to items marked shown.
            winner.setShown(true);
            winner.setSubLevel(applyRatio(winner.getLevel()));
            currentAd = winner;
            EventReporter.cacheAdDetail(ad, winner, requestId, adPosition.getPriority());
        }
        if (pending != null) {
            if (winner != null) {
                // Links the winner's key to the pending item's source and key, but only when both
                // exist.
                EventReporter.cachePair(winner.getKey(), pending.getSource(), pending.getKey());
            }
            nextAd = pending;
        }
        submitBidList(requestId, bidResults);
        handleAdReady(ad);
        notifyBidResults(bidResults);
        // 加载完毕，重置状态
        isLoading = false;
        startTimeMap.clear();
    }

    protected abstract T createAd(AdItem ad);

    protected abstract void handleAdFailed(T ad, int status);

    protected abstract void handleAdFailedReason(T ad, int status, String reason);

    protected boolean supportsFeature441() {
        return DeviceUtil.getSdkVersion() >= 441;
    }

    /**
     * At SDK 464 or later, the ad is cast to IBaseAd and its own extra info is returned. Otherwise
     * a new map holds only the subclass's ad id, and stays empty when that id is null.
     */
    protected final Map<String, Object> resolveExtraInfo(T ad) {
        Map<String, Object> extraInfo;
        if (supportsAdvancedBidding()) {

            extraInfo = ((IBaseAd) ad).getExtraInfo();
        } else {
            String adId = getAdId(ad);
            extraInfo = new HashMap<String, Object>();
            if (adId != null) {
                extraInfo.put(decrypt_string.decrypt(new int[]{14190, 28, 11, 31, 27, 11, 29, 26, 49, 7, 10}), adId);
            }
        }
        return extraInfo;
    }

    /**
     * A null ad is ignored. Otherwise it calls EventReporter.reportCachedClick with the ad's hash
     * and then reports the event with the ad's simple class name.
     */
    protected void reportAdShown(T ad, int event) {
        if (ad == null) {
            return;
        }
        EventReporter.reportCachedClick(ad.hashCode());
        Map<String, Object> extras = new HashMap<String, Object>();
        String className = ad.getClass().getSimpleName();
        extras.put(decrypt_string.decrypt(new int[]{36536, 217, 220, 217, 200, 204, 221, 202}), className);
        reportEvent(event, extras);
    }

    protected abstract String getAdId(T ad);

    /**
     * Marks the delegate's status as true and reports the time elapsed since the current load's
     * startTime, then sends the event with the class name.
     */
    protected void reportAdFinished(T ad, int event) {
        if (ad == null) {
            return;
        }
        adDelegate.reportStatus(true);
        EventReporter.reportCachedClickWithDuration(ad.hashCode(), System.currentTimeMillis() - startTime);
        Map<String, Object> extras = new HashMap<String, Object>();
        String className = ad.getClass().getSimpleName();
        extras.put(decrypt_string.decrypt(new int[]{33963, 202, 207, 202, 219, 223, 206, 217}), className);
        reportEvent(event, extras);
    }

    protected abstract void handleAdReady(T ad);

    /**
     * Calls EventReporter.reportCachedLoad with the ad's hash before reporting the event with the
     * class name.
     */
    protected void reportAdExposed(T ad, int event) {
        if (ad == null) {
            return;
        }
        EventReporter.reportCachedLoad(ad.hashCode());
        Map<String, Object> extras = new HashMap<String, Object>();
        String className = ad.getClass().getSimpleName();
        extras.put(decrypt_string.decrypt(new int[]{1078, 87, 82, 87, 70, 66, 83, 68}), className);
        reportEvent(event, extras);
    }

    /**
     * Builds a success record (event type 3) whose status is the resolved price and whose message
     * is the ad id. The duration uses the stored start time, which must exist, and the delegate
     * must be set.
     */
    protected void reportAdStatus(T ad) {
        Logger2.logArgs(decrypt_string.decrypt(new int[]{48701, 112, 110, 121, 118, 29, 127, 92, 78, 88, 112, 88, 89, 84, 92, 73, 82, 79, 29, 82, 83, 124, 89, 92, 77, 73, 88, 79, 113, 82, 92, 89, 110, 72, 94, 94, 88, 78, 78, 7, 29}) + ad);
        AdEventRecord<T> record = new AdEventRecord<T>();
        record.setAd(ad);
        record.setEventType(3);
        record.setStatus(resolvePrice(ad));
        record.setMessage(getAdId(ad));

        Long startTime = startTimeMap.get(ad.hashCode());
        record.setDuration(Integer.valueOf((int) (System.currentTimeMillis() - startTime)));
        adDelegate.setRecord(record);
    }

    /**
     * Calls EventReporter.reportCachedShow with the ad's hash before reporting the event with the
     * class name.
     */
    protected void reportAdClicked(T ad, int event) {
        if (ad == null) {
            return;
        }
        EventReporter.reportCachedShow(ad.hashCode());
        Map<String, Object> extras = new HashMap<String, Object>();
        String className = ad.getClass().getSimpleName();
        extras.put(decrypt_string.decrypt(new int[]{32388, 229, 224, 229, 244, 240, 225, 246}), className);
        reportEvent(event, extras);
    }

    /**
     * This method and the four below have empty bodies, so calling them on the loader itself does
     * nothing.
     */
    public void sendWinNotification(int ecpm) {
    }

    public void setBidECPM(int bidECPM) {
    }

    public void sendLossNotification(int winnerPrice, int lossReason, String winnerSource) {
    }

    public void sendWinNotification(Map<String, Object> extraInfo) {
    }

    public void sendLossNotification(Map<String, Object> extraInfo) {
    }

    // 获取当前广告展示的ecpm等级
    public String getECPMLevel() {
        // Null before any bidding has completed and right after reset.
        if (currentAd == null) {
            return null;
        }
        if (currentAd.isChained()) {
            return getECPMLevelText();
        }
        return String.valueOf(currentAd.getRank());
    }

    /**
     * Holds the winner's title as set in onBiddingComplete, and null after reset.
     */
    protected String getCurrentPosId() {
        return currentPosId;
    }

    /**
     * Returns early when there is no position. Otherwise a load starts only if none is running,
     * and it records startTime, reports event 1231006 and clears the old selection before creating
     * the delegate.
     */
    protected void loadAd() {
        String tag = decrypt_string.decrypt(new int[]{13403, 22, 8, 31, 16, 123, 25, 58, 40, 62, 22, 62, 63, 50, 58, 47, 52, 41, 123});
        if (adPosition == null) {
            Logger2.warn(tag, decrypt_string.decrypt(new int[]{
                    15295, 211, 208, 222, 219, 254, 219, 246, 209, 203, 218, 205, 209, 222, 211, 159, 209, 208, 209, 218, 159, 211, 222, 198, 218, 205, 159, 220, 208, 209, 217, 214, 216
            }));
            return;
        }
        if (!isLoading) {
            startTime = System.currentTimeMillis();
            ReportManager.report(1231006, null);
            reset();
            // An enabled position gets a DualSourceLoader and any other gets a SingleSourceLoader.
            // Both call back into this object.
            if (adPosition.isEnabled()) {
                adDelegate = new DualSourceLoader<T>(adPosition, this);
            } else {

                adDelegate = new SingleSourceLoader<T>(adPosition, this);
            }

            // Set before the delegate starts, so a second loadAd in the meantime is refused until
            // onBiddingComplete runs.
            isLoading = true;
            Logger2.logArgs(decrypt_string.decrypt(new int[]{25969, 60, 34, 53, 58, 81, 51, 16, 2, 20, 60, 20, 21, 24, 16, 5, 30, 3, 81, 29, 30, 16, 21, 48, 21, 56, 31, 5, 20, 3, 31, 16, 29, 81, 28, 20, 21, 24, 16, 5, 24, 30, 31, 81, 24, 21, 75, 81}) + adPosition.getPositionName());
            adManager.refresh(false);

            if (DeviceUtil.isTokenMode()) {

                // In token mode the start waits for AdLoader's ready callback. The callback reads
                // adDelegate when it fires, so it uses whatever delegate is set at that time.
                AdLoader.getInstance().addListener(new AdLoader.Listener() {
                    @Override
                    public void onReady() {
                        adDelegate.start();

                    }
                });
            } else {
                adDelegate.start();

            }
        } else {
            Logger2.warn(tag, decrypt_string.decrypt(new int[]{57981, 17, 18, 28, 25, 60, 25, 52, 19, 9, 24, 15, 19, 28, 17, 93, 16, 24, 25, 20, 28, 9, 18, 15, 93, 17, 28, 14, 9, 93, 17, 18, 28, 25, 20, 19, 26, 93, 19, 18, 9, 93, 27, 20, 19, 20, 14, 21}));
        }
    }

    /**
     * Callbacks for close, exposure, click, failure and ready. Each event except close comes in a
     * plain form and a form that carries the ADEvent.
     */
    public interface AdEventListener {
        void onClose();

        void onExposed();

        void onExposedEvent(ADEvent adEvent);

        void onClicked();

        void onClickedEvent(ADEvent adEvent);

        void onFailed();

        void onFailedEvent(ADEvent adEvent);

        void onReady();

        void onReadyEvent(ADEvent adEvent);
    }
}
