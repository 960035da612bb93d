/*
 * Runs a reward ad as a swipeable pager of short video items. initContent builds one item for the
 * main ad, then one for each entry parsed from the ad's list JSON, and binds every item to the
 * layout's video container. showLayout hands that list to the pager and installs a page listener.
 * That listener tracks the raw pager position and its wrapped item index, and rebinds currentItem,
 * whose play callback adds up played time and toggles swiping. Each countdown tick turns the
 * played time into reward progress, refreshes the close and reward tips in the bottom bar, and
 * fires the reward once when progress meets the configured maximum.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.controller;

import android.text.TextUtils;
import android.view.View;

import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.bykv.vk.openvk.component.video.api.player.VideoEngine;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.DrawAdItem;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.DrawItem;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.DrawPager.PageListener;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.DrawRewardLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.tip.DialogTip;
import com.bytedance.sdk.openadsdk.core.component.reward.tip.RewardEndCardListener;
import com.bytedance.sdk.openadsdk.core.component.reward.tip.TipRenderer;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.PlacementConfig;
import com.bytedance.sdk.openadsdk.res.RewardResources;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrawRewardController extends RewardBaseController {
    /**
     * Index 0 holds the main ad, created with its last flag set to true; the following entries
     * follow the order of the ad list JSON. The pager receives this same list object in
     * showLayout.
     */
    private final List<DrawAdItem> items = new ArrayList<>();

    /**
     * totalPlayed sums time from progress callbacks and from idle ticks. rewardProgress grows with
     * it in onProgress, and otherwise moves toward it by at most one per idle tick.
     */
    private int totalPlayed = 0;
    private int rewardProgress = 0;
    /**
     * currentIndex is the pager position taken modulo items.size(). playingIndex is the raw pager
     * position, which can pass the item count because pages cycle.
     */
    private int currentIndex = 0;
    private int playingIndex = 0;
    /**
     * One-based count of the furthest page selected so far; only onPageSelected writes it.
     */
    private int maxPageReached = 0;
    /**
     * endReached makes onRewardReached fire once. pageLoaded is set on the first page selection
     * and from then on keeps the expiry end card from being forced.
     */
    private final AtomicBoolean endReached = new AtomicBoolean(false);
    private final AtomicBoolean pageLoaded = new AtomicBoolean(false);
    /**
     * The pager item bound most recently by bindItem; it is null until the first page is bound.
     */
    private DrawItem currentItem;

    public DrawRewardController(TTBaseVideoActivity activity, AdModel model) {
        super(activity, model);
    }

    /**
     * The reward is available only when the model is non-null, its placement config has a URL, and
     * its ad list JSON is non-empty.
     */
    public static boolean isRewardAvailable(AdModel model) {
        if (model == null) return false;
        if (!PlacementConfig.hasUrl(model)) return false;
        return !TextUtils.isEmpty(model.getAdListJson());
    }

    @Override
    public RewardLayout createLayout(boolean landscape) {
        DrawRewardLayout layout = new DrawRewardLayout(activity, adModel, landscape);
        float[] size = {layoutWidth, layoutHeight};
        // A dimension below 10 counts as not measured, and then both dimensions are replaced. For
        // example, 1080 x 0 falls back to the full default size.
        if (size[0] < 10 || size[1] < 10) {
            size = getDefaultSize();
        }
        layout.setSize(size);
        rewardLayout = layout;
        return rewardLayout;
    }

    @Override
    public View createContentView() {
        return RewardResources.createDefaultView(activity);
    }

    public DrawRewardLayout getRewardLayout() {
        // Returns null if createLayout has not run or the layout is another type. A null here
        // makes the chained pager calls in pauseVideo and resumeVideo throw, and their catch logs
        // the error.
        return rewardLayout instanceof DrawRewardLayout ? ((DrawRewardLayout) rewardLayout)
                : null;
    }

    @Override
    public void pauseVideo() {
        // Once the reward state is completed this returns early, so neither the pager item nor the
        // base class is paused.
        if (rewardState.isCompleted()) return;
        try {
            // Looks up the item by raw page position, because the pager is indexed by page and not
            // by currentIndex.
            DrawItem item = (DrawItem) getRewardLayout().getPager().getItem(playingIndex);
            if (item != null) {
                item.pause();
            }
        } catch (Exception e) {
            LogUtils.error(decrypt_string.decrypt(new int[]{34261, 182, 160, 183, 188, 182, 245, 245, 167, 176, 166, 160, 184, 176, 245, 176, 173, 182, 176, 165, 161, 188, 186, 187, 239}) + e.getMessage());
        }
        super.pauseVideo();
    }

    @Override
    public boolean isLandscape() {
        // An orientation of 2 is treated as landscape; every other value means portrait.
        return adModel.getOrientation() == 2;
    }

    @Override
    public void configureBottomBar() {
        bottomBar.showTopLayout();
        bottomBar.showTip(adModel.getRewardText());
        bottomBar.setShowBack(true);
        // Starts with the close control hidden, no close text or hint, and the card and reached
        // flags set. updateRewardTips overwrites all five values on every countdown tick.
        bottomBar.setEndCardInfo(false, null, null, true, true);
    }

    @Override
    public boolean isCountdownHidden() {
        return false;
    }

    @Override
    public boolean isSoundAvailable() {
        return true;
    }

    @Override
    public void initContent() {
        super.initContent();
        // The main ad is added before parsing. If an entry fails to parse, the entries read before
        // it are kept and the rest are skipped.
        items.add(new DrawAdItem(activity, adModel, videoController, isLandscape(), true));
        try {
            JSONArray data = new JSONArray(adModel.getAdListJson());
            for (int i = 0; i < data.length(); i++) {
                AdModel model = AdParser.parse(data.getJSONObject(i));
                DrawAdItem item = new DrawAdItem(activity, model, videoController, isLandscape(), false);
                items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Binding runs after parsing, so every item that made it into the list attaches to the
        // same video container.
        for (DrawAdItem item : items) {
            item.bind(rewardLayout.getVideoContainer());
        }
    }

    @Override
    protected void showLayout() {
        rewardLayout.setPagerVisible(true);
        DrawRewardLayout layout = getRewardLayout();
        if (layout != null) {
            layout.getItemsHolder().setItems(items);
            layout.getListenerHolder().setListener(new PageListener() {
                @Override
                public void onPageReset() {
                    // A reset returns currentIndex to page 0 but leaves playingIndex unchanged;
                    // only onPageSelected updates playingIndex.
                    currentIndex = 0;
                    bindItem((DrawItem) getRewardLayout().getPager().getItem(0));
                    updateVideoInfo();
                    // preload the next page, if there is one
                    if (items.size() >= 2) {
                        items.get(1).preload();
                    }
                    activity.notifyPageChanged(false, true);
                }

                @Override
                public void onPageSelected(boolean active, int position, boolean result) {
                    // Keeps the outgoing page before playingIndex is overwritten, so tracking
                    // reports that page one-based, with the old item's playback position.
                    int unselected = playingIndex;
                    if (currentItem != null) {
                        activity.getDpName().trackPageChange(active, unselected + 1, currentItem.getCurrentPosition());
                    }
                    playingIndex = position;
                    // Adding 1 turns the position into a page count. For example, selecting
                    // position 4 after reaching 2 raises the count to 5.
                    maxPageReached = Math.max(maxPageReached, position + 1);
                    // pages cycle through the loaded items
                    currentIndex = position % items.size();
                    // With three items, position 7 gives currentIndex 1, while the pager item is
                    // still looked up by the raw position 7.
                    bindItem((DrawItem) getRewardLayout().getPager().getItem(position));
                    getRewardLayout().notifyChanged();
                    // After any page is selected, showEndCardIfNeeded no longer forces the end
                    // card.
                    pageLoaded.set(true);
                }

                @Override
                public void onPageUnselected(boolean active, int position) {
                    DrawItem item = (DrawItem) getRewardLayout().getPager().getItem(position);
                    if (item != null) {
                        item.setSelected(false);
                    }
                }

                // Makes the item current, selects it, and installs a callback that feeds play
                // state and progress back into this controller. A null item only clears playing,
                // and video info is refreshed either way.
                private void bindItem(DrawItem item) {
                    if (item != null) {
                        currentItem = item;
                        currentItem.setSelected(true);
                        currentItem.setPlayCallback(new PlayCallback() {
                            @Override
                            public void onVideoStart() {
                                // Swiping is off while a video plays and is switched back on at
                                // pause, so a page cannot be left mid-play.
                                playing = true;
                                getRewardLayout().setSwipeEnabled(false);
                            }

                            @Override
                            public void onVideoPause() {
                                playing = false;
                                getRewardLayout().setSwipeEnabled(true);
                            }

                            @Override
                            public void onProgress(int duration) {
                                // Each report counts toward both totals, so rewardProgress keeps
                                // pace during playback. It needs the per-tick catch-up in
                                // updatePlayTime only when idle.
                                totalPlayed += duration;
                                rewardProgress += duration;
                            }

                            @Override
                            public Map<String, Object> getExtraInfo() {
                                return activity.getExtraInfo();
                            }

                            @Override
                            public void onVideoComplete() {
                                // With auto-play configured, completion moves the pager one page
                                // on. The onPageSelected that follows rebinds currentItem.
                                if (PlacementConfig.isAutoPlay(adModel) && getRewardLayout() != null) {
                                    getRewardLayout().getPager().setCurrentItem(playingIndex + 1);
                                }
                            }
                        });
                        // Copies the new item's state: swiping stays enabled until the item
                        // reports ready.
                        playing = item.isPlaying();
                        getRewardLayout().setSwipeEnabled(!item.isReady());
                    } else {
                        playing = false;
                    }
                    updateVideoInfo();
                }
            });
        }
        // Runs even when the layout is not a DrawRewardLayout and no listener was installed.
        onSetupFinished();
    }

    @Override
    public void saveState() {
        super.saveState();
        // Adds one boolean entry, set to false, to the reward state and then resumes playback, so
        // saving state also resumes the video.
        JSONObject object = new JSONObject();
        String val = decrypt_string.decrypt(new int[]{3492, 210, 205, 215, 205, 198, 200, 193});
        try {
            object.put(val, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        rewardState.putState(object);
        resumeVideo();
    }

    @Override
    protected int getProgressTarget() {
        int total = PlacementConfig.getMaxCount(adModel);
        // Remaining units toward the reward. For example, a max count of 30 with rewardProgress 12
        // gives 18; the result turns negative once progress passes the max.
        return total - rewardProgress;
    }

    @Override
    protected int getCountdownDelay(boolean value) {
        // true picks the count-based remainder and false the remainder against the max duration;
        // both shrink as rewardProgress grows.
        return value ? getProgressTarget() : PlacementConfig.getMaxDuration(adModel) - rewardProgress;
    }

    @Override
    protected int getWatchedCount() {
        return rewardProgress;
    }

    @Override
    protected void updateCountdown() {
        // The tips are computed before updatePlayTime advances progress, so the bar shows the
        // values from before this tick's increment.
        updateRewardTips();
        updatePlayTime();
        showEndCardIfNeeded();
    }

    private void updatePlayTime() {
        // Accounting here runs only while nothing plays; during playback onProgress does the
        // counting.
        if (currentItem == null || !currentItem.isPlaying()) {
            // On every idle tick where it is positive, the whole play duration of the item at
            // currentIndex is added again.
            int duration = items.get(currentIndex).getPlayDuration();
            if (duration > 0) {
                totalPlayed += duration;
            }
            // The reward fires once rewardProgress reaches the max count. For example, a max of 30
            // with progress 30 resets the activity progress to 0, notifies the activity, and sets
            // endReached so it cannot fire again.
            boolean next = PlacementConfig.getMaxCount(adModel) <= rewardProgress;
            if (next && !endReached.get()) {
                activity.setProgress(0);
                activity.onRewardReached();
                endReached.set(true);
            }
            // progress catches up with the played time one step per tick
            if (rewardProgress < totalPlayed) {
                rewardProgress++;
            }
        }
    }

    private void updateRewardTips() {
        int watched = getPlayedTime();
        // The remainder is clamped at 0, so timeReached becomes true once played time meets or
        // passes the skip time.
        int remaining = Math.max(0, getSkipTime() - watched);
        boolean timeReached = remaining == 0;

        int action = PlacementConfig.getTimeoutSeconds(adModel);
        int style = PlacementConfig.getDelaySeconds(adModel);
        int sec = getCountdownDelay(false);

        boolean closeVisible;
        String closeText = decrypt_string.decrypt(new int[]{48020, 74514, 124994, 121220, 125195});
        // A timeout setting of 0 shows the close control; any other value hides it. Either way,
        // while the duration remainder is positive, the close text is those seconds followed by a
        // fixed suffix, and otherwise it keeps its default text.
        if (action == 0) {
            closeVisible = true;
            if (sec > 0) {
                closeText = sec + decrypt_string.decrypt(new int[]{5941, 70, 82747, 83162, 102323, 83171, 85603, 83332});
            }
        } else {
            closeVisible = false;
            if (sec > 0) {
                closeText = sec + decrypt_string.decrypt(new int[]{16893, 142});
            }
        }

        // Passes the count-based remainder to the base countdown on every tick.
        onCountdownTick(getCountdownDelay(true));

        // Once time is reached, a delay setting of 0 shows the card and 1 shows a hint instead;
        // other values show neither.
        boolean cardVisible = timeReached && style == 0;
        String hint = null;
        if (timeReached && style == 1) {
            hint = decrypt_string.decrypt(new int[]{11634, 106625, 107189});
        }

        bottomBar.setEndCardInfo(closeVisible, closeText, hint, cardVisible, timeReached);
    }

    private void showEndCardIfNeeded() {
        int elapsed = this.getPlayedSeconds();
        int limit = PlacementConfig.getExpiryMinutes(adModel);
        // Forces the end card only if played seconds exceed the configured limit and no page was
        // ever selected. For example, a limit of 5 with 6 seconds played and no selection shows
        // it.
        if (elapsed > limit && !pageLoaded.get() && getRewardLayout() != null) {
            getRewardLayout().showEndCard();
        }
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void onMuteChanged(boolean mute) {
        super.onMuteChanged(mute);
        // Applies the mute to the bound pager item and also to every list item, not just the one
        // on screen.
        if (currentItem != null) {
            currentItem.setMuted(mute);
        }
        for (DrawAdItem model : items) {
            model.setMuted(mute);
        }
    }

    @Override
    public TipRenderer.Result2 showTip(RewardEndCardListener listener) {
        // Prepares the reward task before building the dialog. The wrapper listener passes each
        // outcome to the caller's listener when there is one, and adds its own follow-up.
        activity.prepareRewardTask();
        TipRenderer tip = new DialogTip(activity, adModel);
        tip.setDescription(getRewardTip());
        return tip.prepareResult(new RewardEndCardListener() {
            @Override
            public void onClose() {
                super.onClose();
                if (listener != null) {
                    listener.onClose();
                }
                activity.notifyRewardEnd();
            }

            // Cancel only passes the call on; unlike close and complete, it neither calls super
            // nor notifies the activity that the reward ended.
            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (listener != null) {
                    listener.onComplete();
                }
                activity.notifyRewardEnd();
                if (getRewardLayout() != null) {
                    // After completion the pager moves one page on, and then a page-change event
                    // is tracked with fixed arguments and position 0.
                    getRewardLayout().getPager().setCurrentItem(playingIndex + 1);
                }
                activity.getDpName().trackPageChange(
                        decrypt_string.decrypt(new int[]{48001, 243, 228, 246, 224, 243, 229, 222, 243, 228, 245, 224, 232, 239, 222, 229, 232, 224, 237, 238, 230, 222, 239, 228, 249, 245}),
                        0, decrypt_string.decrypt(new int[]{53816})
                );
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (items != null) {
            for (DrawAdItem item : items) {
                item.release();
            }
        }
        if (getRewardLayout() != null) {
            // The items holder is released after each item has released its own resources.
            getRewardLayout().getItemsHolder().release();
        }
    }

    private void updateVideoInfo() {
        // The video engine and the ad details may each be null; both go to RewardTracker as they
        // are, followed by the activity's extra info.
        VideoEngine video = currentItem != null ? currentItem.getVideoInfo() : null;
        DrawAdItem item = items.get(currentIndex);
        AdModel model = item != null ? item.getAd() : null;
        VideoCacheConfig config = item != null ? item.getVideoConfig() : null;
        RewardTracker.track(model, video, config);
        RewardTracker.trackExtra(activity.getExtraInfo());
    }

    @Override
    public int getVideoCount() {
        return getDefaultPageCount(adModel);
    }

    public static int getDefaultPageCount(AdModel model) {
        // Returns 8 whatever the model; getVideoCount reports this as the video count.
        return 8;
    }

    @Override
    public void addShowParams(Map<String, Object> result) {
        super.addShowParams(result);
        String key = decrypt_string.decrypt(new int[]{24773, 162, 183, 170, 176, 181, 154, 181, 170, 182});
        // Puts in the one-based raw pager position. addExtraJson puts in currentIndex + 1 instead,
        // so the two values differ once pages cycle past the item count.
        result.put(key, playingIndex + 1);
        if (currentItem != null) {
            String sph = decrypt_string.decrypt(new int[]{33467, 223, 206, 201, 218, 207, 210, 212, 213});
            result.put(sph, currentItem.getCurrentPosition());
        }
    }

    @Override
    public void addExtraJson(JSONObject object) {
        super.addExtraJson(object);
        try {
            object.put(decrypt_string.decrypt(new int[]{28972, 75, 94, 67, 89, 92, 115, 92, 67, 95}), currentIndex + 1);
            object.put(decrypt_string.decrypt(new int[]{57779, 215, 198, 193, 210, 199, 218, 220, 221}), currentItem.getCurrentPosition());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        // Hands the view to the item bound most recently by bindItem.
        currentItem.setView(view);
    }

    @Override
    public void resumeVideo() {
        // Unlike pauseVideo, the base class resumes first and there is no completion check; an
        // error in the pager lookup is logged, not thrown.
        super.resumeVideo();
        try {
            DrawItem item = (DrawItem) getRewardLayout().getPager().getItem(playingIndex);
            if (item != null) {
                item.resume();
            }
        } catch (Exception e) {
            LogUtils.error(decrypt_string.decrypt(new int[]{21918, 253, 235, 252, 247, 253, 190, 238, 255, 235, 237, 251, 190, 251, 230, 253, 251, 238, 234, 247, 241, 240, 164}) + e.getMessage());
        }
    }

    /**
     * Implemented in bindItem. The onProgress amounts are added to both totalPlayed and
     * rewardProgress, so both counters share whatever unit the item reports.
     */
    public interface PlayCallback {
        void onVideoPause();
        void onVideoComplete();
        void onVideoStart();
        void onProgress(int progress);
        Map<String, Object> getExtraInfo();
    }

}
