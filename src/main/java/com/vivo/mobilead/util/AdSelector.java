/*
 * Collects one response per ad source, then decides once which source's ad to report through
 * Listener. Each onAdResult records the response, its status text and error codes, and counts
 * pendingCount down. When the count reaches zero, or when a copy of this runnable posted to the
 * main-thread handler runs first, safelyRun picks an id. It tries a source from the primary
 * source's priority list that succeeded, then a weighted random pick among successful sources,
 * then the first response. The shared AdMetaInfo result carries the chosen id and the summary
 * texts to the listener.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ad.model.TrackEvent;
import com.vivo.mobilead.listener.ResponseListener;
import com.vivo.mobilead.model.AdMetaInfo;
import com.vivo.mobilead.response.ResponseBase;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广告选择器
 *
 * @param <T> 广告对象
 */
public class AdSelector<T> extends SafeRunnable implements ResponseListener {
    /**
     * Cleared by the first safelyRun; after that, both safelyRun and onAdResult return at once, so
     * the result is delivered at most once.
     */
    private volatile boolean pending = true;
    /**
     * Responses in arrival order. selectAdId falls back to the first of them when no weighted pick
     * is possible.
     */
    private List<AdItem> responses = new ArrayList<>(2);
    /**
     * Weighting data keyed by source id. Each TrackEvent's count and ratio drive both weighted
     * picks, and its eventType is the id they return.
     */
    private HashMap<Integer, TrackEvent> adInfos;
    private HashMap<Integer, T> adMap;
    /**
     * Taken from the primary source's show priority. An earlier entry wins over a later one in
     * selectAdId.
     */
    private int[] preferredIds;

    private Listener listener;

    /**
     * Default error used when no response failed. Each failing response overwrites this and
     * errorCode, so onError receives the last failure seen.
     */
    private String errorMessage = decrypt_string.decrypt(new int[]{60823, 91744, 98773, 93568, 90286, 100449, 96355, 111805, 96488, 70299, 91744, 99671, 100978, 103110, 103243, 106273, 101782, 101304, 113073, 94200, 111850});
    private int errorCode = 40213;
    /**
     * Per-source status text keyed by source id. It is seeded as a failure at construction and
     * overwritten by each arriving response, so a source that never answers still shows as failed
     * in result.desc.
     */
    private HashMap<Integer,String> resultTexts = new HashMap<>();
    /**
     * Counts the responses still awaited and starts at adMap.size(). setPendingCount swaps in a
     * new counter, so it only shapes the countdown if called before responses arrive.
     */
    private AtomicInteger pendingCount;
    /**
     * Shared output object. extra and url are set at construction, width holds the weighted pick
     * over all configured sources, height holds the chosen id, and title and desc hold the
     * summary.
     */
    private AdMetaInfo result;

    public AdSelector(HashMap<Integer, TrackEvent> adInfos, HashMap<Integer, T> adMap, String RequestId, String appId) {
        this.adInfos = adInfos;
        this.adMap = adMap;
        pendingCount = new AtomicInteger(adMap.size());
        result = createResult(RequestId, appId);
        buildResultTexts(adMap);
    }

    /**
     * Weighted random pick over every entry in adInfos, not only those that answered. It keeps the
     * entries with the lowest count and draws among them in proportion to ratio. With ratios 0.3
     * and 0.7 the bound is 100 and the cumulative limits are 30 and 100, so draws 0–30 give the
     * first and 31–99 the second. The result stays -1 when adInfos is empty or when several
     * entries tie with a total ratio of zero.
     */
    private void chooseWeightedAd() {
        int minCount = 10000000;

        for (Map.Entry<Integer, TrackEvent> entry : adInfos.entrySet()) {
            TrackEvent trackEvent = entry.getValue();
            if (minCount > trackEvent.count) {
                minCount = trackEvent.count;
            }
        }

        List<TrackEvent> validAds = new ArrayList<>();
        float totalRatio = 0;

        for (Map.Entry<Integer, TrackEvent> entry : adInfos.entrySet()) {
            TrackEvent trackEvent = entry.getValue();
            if (trackEvent.count == minCount) {
                totalRatio += trackEvent.ratio;
                validAds.add(trackEvent);
            }
        }

        int selectedAdId = -1;
        int validAdSize = validAds.size();
        if (validAdSize == 1) {
            selectedAdId = validAds.get(0).eventType;
        } else if (totalRatio > 0) {
            int randomNum = new Random().nextInt((int) (totalRatio * 100));
            int currentRatio = 0;
            for (TrackEvent trackEvent : validAds) {
                // The compound assignment truncates the float product into the int running total.
                currentRatio += trackEvent.ratio * 100;
                if (randomNum <= currentRatio) {
                    selectedAdId = trackEvent.eventType;
                    break;
                }
            }
        }
        // Stored only in result.width. The id actually reported comes from selectAdId.
        result.width = selectedAdId;
    }

    /**
     * Replaces the counter instead of adjusting it, so any decrements already made are discarded.
     */
    public void setPendingCount(int pendType) {
        pendingCount = new AtomicInteger(pendType);
    }
    @Override
    public void safelyRun() {
        if (!pending) {
            return;
        }
        // Cleared before any work, so a later call from the handler or from onAdResult returns at
        // the guard above.
        pending = false;
        chooseWeightedAd();
        // selectAdId also writes this id into result.height.
        int adId = selectAdId();
        StringBuilder finalResultTexts = new StringBuilder();
        Set<Map.Entry<Integer, String>> entries = resultTexts.entrySet();

        // Every source appears, in HashMap order, each preceded by the same prefix. replaceFirst
        // then swaps the first occurrence of that prefix, read as a regular expression, for
        // another string.
        for (Map.Entry<Integer, String> entry : entries) {
            String entryPrefix = decrypt_string.decrypt(new int[]{8233, 5});
            finalResultTexts.append(entryPrefix);
            finalResultTexts.append(entry.getValue());
        }

        String resultText = finalResultTexts.toString();

        String leadingPrefix = decrypt_string.decrypt(new int[]{8233, 5});
        resultText = resultText.replaceFirst(leadingPrefix, decrypt_string.decrypt(new int[]{27760}));

        result.desc = resultText;

        // -1 means no source could be chosen. The listener still receives result before the stored
        // error.
        if (adId == -1) {
            if (listener != null) {
                listener.onSuccess(result);
                listener.onError(errorCode, errorMessage);
            }
            return;
        }
        result.title = String.valueOf(adId);

        if (listener != null) {
            // The first response with the chosen id decides the outcome. If the fallback picked a
            // failed response, the error reported is the last failure seen in onAdResult.
            for (AdItem response : responses) {
                if (response.getSdkType() == adId) {
                    if (response.isSuccess()) {
                        result.adType = response.getAdType();
                        listener.onSuccess(result);
                        listener.onAdSelected(adId);
                    } else {
                        // Marks in result that the chosen source failed, before the error is
                        // reported.
                        result.height = -1;
                        listener.onSuccess(result);
                        listener.onError(errorCode, errorMessage);
                    }
                    break;
                }
            }
        }
    }

    /**
     * The second argument is the appId given to the constructor, stored as result.url.
     */
    private AdMetaInfo createResult(String RequestId, String url) {
        AdMetaInfo result = new AdMetaInfo();
        result.extra = RequestId;
        result.url = url;
        return result;
    }

    /**
     * Builds each seed text from the initial errorMessage and the SECONDARY separator.
     */
    private void buildResultTexts(HashMap<Integer, T> adMap) {

        if (adMap != null) {

            for (Map.Entry<Integer, T> entry : adMap.entrySet()) {

                resultTexts.put(entry.getKey(), entry.getKey() +decrypt_string.decrypt(new int[]{37338, 224}) + ResponseBase.Separators.SECONDARY + decrypt_string.decrypt(new int[]{37338, 224}) + errorMessage);

            }

        }

    }

    /**
     * Runs the same lowest-count, ratio-weighted draw as chooseWeightedAd, limited to successful
     * responses that have an entry in adInfos. Returns -1 when none qualify or the draw finds no
     * match.
     */
    private int pickWeightedAdId(List<AdItem> responses) {

        if (responses == null || responses.size() <= 0) {

            return -1;

        }

        int minCount = Integer.MAX_VALUE;

        List<TrackEvent> validAds = new ArrayList<>();

        for (AdItem response : responses) {

            TrackEvent trackEvent = adInfos.get(response.getSdkType());

            if (response.isSuccess() && trackEvent != null) {

                validAds.add(trackEvent);

                if (minCount > trackEvent.count) {
                    minCount = trackEvent.count;
                }

            }

        }



        if (validAds.size() > 0) {

            float totalRatio = 0;

            List<TrackEvent> minCurAds = new ArrayList<>();

            for (TrackEvent ad : validAds) {

                if (ad.count == minCount) {

                    totalRatio += ad.ratio;

                    minCurAds.add(ad);

                }

            }



            int size = minCurAds.size();

            if (size == 1) {

                return minCurAds.get(0).eventType;

            } else if (totalRatio > 0) {


                int randomNum = new Random().nextInt((int) (totalRatio * 100));


                int currentRatio = 0;

                for (TrackEvent ad : minCurAds) {

                    currentRatio += ad.ratio * 100;

                    if (randomNum <= currentRatio) {

                        return ad.eventType;

                    }

                }

            }



        }

        return -1;

    }



    /**
     * Resolves the chosen id and stores it in result.height. Example: with preferredIds [3, 1],
     * source 3 failed and source 1 succeeded, the result is 1. With no preferred success,
     * pickWeightedAdId decides, and if that yields -1 the first response is used even if it
     * failed. With no responses at all, the current result.height is returned unchanged.
     */
    private int selectAdId() {

        if (responses.size() > 0) {



            int adId = -1;

            if (preferredIds != null && preferredIds.length > 0) {

                for (int prevId : preferredIds) {



                    for (AdItem response : responses) {



                        if (response.isSuccess() && response.getSdkType() == prevId) {

                            adId = response.getSdkType();

                            break;

                        }

                    }



                    if (adId != -1) {

                        break;

                    }

                }

            }



            /*



              优先广告位找不到成功的广告位，走随机逻辑，从广告商广告位选一个



             */



            if (adId != -1) {

                result.height = adId;

            } else {

                result.height = pickWeightedAdId(responses);

                if (result.height == -1) {

                    result.height = responses.get(0).getSdkType();

                }

            }

        }

        return result.height;

    }

    @Override
    public void onAdResult(AdItem item) {
        if (!pending) {
            return;
        }



        // Only the primary source's response supplies the priority list and the package, button
        // text and extra fields of result.
        if (item.getSdkType().intValue() == ResponseBase.SdkConfig.PRIMARY_AD_ID.intValue()) {

            preferredIds = item.getShowPriority();

            if (!TextUtils.isEmpty(item.getPackageName())) {

                result.packageName = item.getPackageName();

            }

            // Copied even when empty, unlike packageName and extra.
            result.buttonText = item.getButtonText();

            if (!TextUtils.isEmpty(item.getExtra())) {

                result.extra = item.getExtra();

            }

        }



        String adFlag;

        if (item.isSuccess()) {

            adFlag = item.getSdkType() +decrypt_string.decrypt(new int[]{37981, 103}) + ResponseBase.Separators.PRIMARY + decrypt_string.decrypt(new int[]{3040, 218, 192});

        } else {

            // The last failure wins. safelyRun reports these values whenever the outcome is an
            // error.
            errorMessage = item.getErrorMsg();

            errorCode = item.getErrorCode();

            adFlag = item.getSdkType() +decrypt_string.decrypt(new int[]{37981, 103}) + ResponseBase.Separators.SECONDARY + decrypt_string.decrypt(new int[]{37981, 103}) + item.getErrorMsg();

        }



        // Collects every response's error code, successes included, in arrival order and joined
        // with a separator.
        if (TextUtils.isEmpty(result.iconUrl)) {

            result.iconUrl = String.valueOf(item.getErrorCode());

        } else {

            result.iconUrl = result.iconUrl + decrypt_string.decrypt(new int[]{37981, 103}) + item.getErrorCode();

        }



        // Replaces the failure text seeded for this source.
        resultTexts.put(item.getSdkType(), adFlag);

        responses.add(item);



        // At zero, the queued copy of this runnable is removed from the main-thread handler and
        // run() is called directly on the calling thread.
        int pending = pendingCount.decrementAndGet();

        if (pending == 0) {

            MainThreadHelper.getInstance().getHandler().removeCallbacks(this);

            run();
        }
    }

    /**
     * Must be set before the selection runs. Without a listener the result is still computed but
     * nothing is reported.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {

        void onSuccess(AdMetaInfo result);
        void onError(int errorCode, String message);
        void onAdSelected(Integer integer);
    }
}
