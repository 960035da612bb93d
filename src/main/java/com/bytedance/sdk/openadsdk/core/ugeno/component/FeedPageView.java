/*
 * Loads ads for a templated feed list, binds them to a fetched template, and manages
 * idle-triggered auto refresh and video play state for the list items. loadAds sends the request
 * through the playable manager or the network helper. Its callback retries by calling loadAds
 * again while retryCount is positive, and otherwise reports error codes. On success, bindAdList
 * records the counts, builds the items and waits for TemplateBinder before calling renderAds. A
 * main-looper handler carries two messages: 10081 starts a refresh after the list has been idle
 * for 5 s, and 10082 repeats a toast every 6 s while the refreshing flag is set. Scrolling,
 * cancelMessages and onRelease remove both messages. The item callbacks track the attached video
 * component, report each item's first show once, and route clicks to handleClick.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.bytedance.adsdk.ugeno.list.ItemData;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.component.utils.WeakHandler;
import com.bytedance.sdk.component.widget.recycler.RecyclerView;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.ugeno.RewardTypeChecker;
import com.bytedance.sdk.openadsdk.core.ugeno.binding.BaseUgenoLoader;
import com.bytedance.sdk.openadsdk.core.ugeno.binding.TemplateBinder;
import com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoComponent;
import com.bytedance.sdk.openadsdk.core.playable.PlayableManager;
import com.bytedance.sdk.openadsdk.core.network2.NetworkRequestHelper;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.util.ViewUtils;
import com.bytedance.sdk.openadsdk.core.volume.DataCallback;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.report.ComponentInfo;
import com.bytedance.sdk.openadsdk.event.EventCallback;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedPageView extends BaseUgenoLoader implements WeakHandler.MessageCallback {

    /**
     * Video component of the most recently attached item, used by setVisible and onStateChanged.
     * It is replaced on every attach and is not cleared on detach.
     */
    private VideoComponent videoView;

    /**
     * Kept in a field so the same listener instance goes to both PlayableManager.shouldHandle and
     * sendAdRequest. It is rebuilt on every loadAds call, including retries.
     */
    private DataCallback loadListener2;
    /**
     * Last value passed to setVisible. It is copied onto each newly attached video component so
     * the component starts in the current visibility state.
     */
    private boolean visible = false;
    /**
     * Bound to the main looper so the refresh calls and toasts from handleMessage run on the UI
     * thread.
     */
    private final Handler handler = new WeakHandler(Looper.getMainLooper(), this);
    /**
     * Stays true until reportFirstShow has logged once.
     */
    private boolean firstTrack = true;

    /**
     * 代码位刷新 默认5s
     */
    private AtomicBoolean refreshing = new AtomicBoolean();
    /**
     * Creation time in milliseconds. reportFirstShow sends it together with the show time, so the
     * delay between the two can be derived.
     */
    private long createTime = System.currentTimeMillis();

    public FeedPageView(Context context, ViewGroup container, ComponentInfo componentInfo, AdModel adContext, String slotId, int adCount) {
        super(context, container, componentInfo, adContext, slotId, adCount);
    }

    /**
     * Runs one request attempt. Every failure path decrements retryCount and calls loadAds again
     * while retryCount is above zero. For example, with retryCount 2, a request that keeps failing
     * runs three times before the error is reported. Once retries are used up, a successful but
     * empty result reports -2 through callback only, while a failed result or an exception also
     * calls errorCallback.onRenderFail with -3.
     */
    @Override
    public void loadAds() {
        try {
            // maxCount is recomputed from adModel on every attempt, so retries pick up any change
            // to it.
            this.maxCount =  RewardTypeChecker.getMaxCount(this.adModel);
            JSONObject mRequestObj = this.adModel.getRawJson();
            this.loadListener2 = new DataCallback() {
                @Override
                public void onResult(boolean success, List<AdModel> tt, boolean isPreload) {
                    String tag2 = decrypt_string.decrypt(new int[]{44196, 203, 202, 229, 192, 232, 203, 197, 192, 193, 192, 158, 132, 214, 193, 208, 214, 221, 132});
                    String tag = decrypt_string.decrypt(new int[]{16527, 205, 238, 252, 234, 223, 238, 232, 234, 198, 225, 233, 227, 238, 251, 234, 253});
                    if (success) {
                        // A null or empty list counts as a failure for retry purposes, even though
                        // the request itself succeeded.
                        if (tt != null && tt.size() > 0) {
                            bindAdList(tt);
                        } else {
                            // Retries are exhausted here, so the error goes to callback (when it
                            // is set) and errorCallback is skipped.
                            if (FeedPageView.this.retryCount.get() <= 0) {
                                if (callback != null) {
                                    FeedPageView.this.callback.onLoadError(-2);
                                }
                            } else {
                                Log.d(tag, tag2 + FeedPageView.this.retryCount.get());
                                FeedPageView.this.retryCount.decrementAndGet();
                                FeedPageView.this.loadAds();
                            }
                        }
                    } else {
                        // The request itself failed; the same retry rule applies as for the
                        // empty-result case.
                        if (FeedPageView.this.retryCount.get() <= 0) {
                            FeedPageView.this.errorCallback.onRenderFail(-3, decrypt_string.decrypt(new int[]{53463, 182, 179, 247, 186, 178, 163, 182, 247, 190, 185, 177, 184, 247, 187, 184, 182, 179, 247, 177, 182, 190, 187}));
                            if (callback != null) {
                                FeedPageView.this.callback.onLoadError(-3);
                            }
                        } else {
                            Log.d(tag, tag2 + FeedPageView.this.retryCount.get());
                            FeedPageView.this.retryCount.decrementAndGet();
                            FeedPageView.this.loadAds();
                        }
                    }

                }
            };
            // Playable loading is tried unless the ext config is present and says otherwise
            boolean isPlayable = true;
            // Because optInt defaults to 0, an ext config that parses but lacks the flag key also
            // turns playable off. Only a parsed value of exactly 1 keeps it on.
            if (this.adModel != null) {
                if (this.adModel.getExtInfo() != null) {
                    if (AdPolicy.parseJson(this.adModel.getExtInfo()) != null) {
                        JSONObject extObj = AdPolicy.parseJson(this.adModel.getExtInfo());
                        String key = decrypt_string.decrypt(new int[]{52528, 69, 67, 85, 111, 87, 94, 84, 111, 64, 66, 85, 86, 85, 68, 83, 88});
                        if (extObj.optInt(key, 0) != 1) isPlayable = false;
                    }
                }
            }

            // The network request is sent only when playable is off or shouldHandle returns false.
            // When isPlayable is false, the && short-circuits and shouldHandle is never called.
            // Both routes receive the same loadListener2.
            if (!(isPlayable && PlayableManager.getInstance().shouldHandle(this.adModel, this.loadListener2))) {
                NetworkRequestHelper.sendAdRequest(this.adModel, mRequestObj, this.loadListener2, this.adModel.getAdSlot());
            }
        } catch (Exception e) {
            if (retryCount.get() <= 0) {
                this.errorCallback.onRenderFail(-3, e.getMessage());
                if (callback != null) {
                    this.callback.onLoadError(-3);
                }
            } else {
                String tag2 = decrypt_string.decrypt(new int[]{1235, 188, 189, 146, 183, 159, 188, 178, 183, 182, 183, 233, 243, 161, 182, 167, 161, 170, 243}) + retryCount.get();
                String tag = decrypt_string.decrypt(new int[]{13322, 72, 107, 121, 111, 90, 107, 109, 111, 67, 100, 108, 102, 107, 126, 111, 120});
                Log.d(tag, tag2);
                retryCount.decrementAndGet();
                loadAds();
            }
        }
    }

    /**
     * Expects a non-empty list, since it reads the first element; the success callback only calls
     * it in that case. lastLoadSize and totalCount are overwritten with this batch's size rather
     * than accumulated.
     */
    private void bindAdList(List<AdModel> list) {
        this.lastLoadSize = list.size();
        this.totalCount = list.size();
        // onItemShow compares pendingCount against item positions to decide when to call fetchAds
        // for more ads.
        this.pendingCount = computeRemaining();
        String text = decrypt_string.decrypt(new int[]{6174, 85814, 75790}) + this.pendingCount + decrypt_string.decrypt(new int[]{8402, 69827, 94111, 90044, 96726, 110345, 108702, 112726, 109349, 85136});
        LogUtils.debug(decrypt_string.decrypt(new int[]{3466, 200, 235, 249, 239, 218, 235, 237, 239, 195, 228, 236, 230, 235, 254, 239, 248}), text);

        // The raw JSON of the first ad in the batch becomes lastAdJson.
        AdModel adModel2 = list.get(0);
        if (adModel2 != null) {
            this.lastAdJson = adModel2.getRawJson();
        }

        this.adItems = buildAdItems(list);

        // The anonymous callback reads the adItems field when it runs, so it renders whatever list
        // is stored there at that moment. A null template is reported as error -1 and nothing is
        // rendered.
        TemplateBinder.bind(requestInfo, new TemplateBinder.Callback() {
            @Override
            public void onResult(JSONObject json) {
                if (json == null) {
                    FeedPageView.this.errorCallback.onRenderFail(-1, decrypt_string.decrypt(new int[]{12582, 82, 67, 75, 86, 74, 71, 82, 67, 6, 79, 72, 64, 73, 6, 74, 73, 71, 66, 6, 64, 71, 79, 74}));
                    if (callback != null) {
                        FeedPageView.this.callback.onLoadError(-1);
                    }
                } else {
                    renderAds(json, adItems);
                }
            }
        });
    }

    /**
     * Forwards the value to the current video, if any. onItemAttached applies the stored value to
     * videos attached later.
     */
    public void setVisible(boolean value) {
        this.visible = value;
        if (this.videoView != null) {
            this.videoView.setVisible(value);
        }
    }

    /**
     * Replaces adItems with a single item built from adModel's JSON plus the common parameters
     * stored under one key. If the put fails, the stack trace is printed and the item is still
     * added without those parameters.
     */
    @Override
    public List<ItemData> buildItems() {
        this.adItems = new ArrayList<>();
        JSONObject json = this.adModel.toJson();
        JSONObject e = RewardTypeChecker.getCommonParams();
        String key = decrypt_string.decrypt(new int[]{29740, 73, 66, 90, 115, 69, 66, 74, 67});
        try {
            json.put(key, e);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        this.adItems.add(new ItemData(json, -2134548432));
        return this.adItems;
    }

    /**
     * Any downward scroll (dy > 0) sets sequenceCounter to 1, which enables the event logged in
     * onItemShow. Upward or zero scrolls leave the counter unchanged.
     */
    @Override
    public void onScrolled(int dx, int dy) {
        String tag = decrypt_string.decrypt(new int[]{22567, 72, 73, 116, 68, 85, 72, 75, 75, 66, 67, 108331, 7, 67, 94, 7, 26, 7});
        String tag2 = decrypt_string.decrypt(new int[]{0, 66, 97, 115, 101, 80, 97, 103, 101, 73, 110, 102, 108, 97, 116, 101, 114});
        LogUtils.debug(tag2, tag + dy);
        if (dy > 0) {
            sequenceCounter.set(1);
        }
    }

    /**
     * Auto refresh reacts to scroll states only when RewardTypeChecker enables it for this
     * adModel.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (RewardTypeChecker.isRefreshEnabled(this.adModel)) {
            handleScrollState(newState);
        }
    }


    /**
     * State 0 schedules a refresh 5000 ms later unless one is already in progress. Any other state
     * first ends an in-progress refresh through performAction, then removes both messages so
     * nothing fires mid-scroll. For example, if the list becomes idle at t=0, 10081 is due at t=5
     * s; scrolling again at t=3 s cancels it.
     */
    public void handleScrollState(int scrollState) {
        if (scrollState == 0) {
            if (refreshing.get()) return;
            handler.sendEmptyMessageDelayed(10081, 5000L);
        } else {
            if (refreshing.get()) {
                if (eventListener != null) {
                    this.eventListener.performAction();
                }
                refreshing.set(false);
            }
            handler.removeMessages(10081);
            handler.removeMessages(10082);
        }
    }

    /**
     * Items are keyed by the hashCode of their data JSON in viewStates, so each key passes this
     * method only once. The first pass applies the item's dynamic config, may trigger fetchAds,
     * and may log a show event.
     */
    @Override
    public void onItemShow(BaseWidget baseWidget, int position, View view, ItemData itemData) {
        if (itemData == null) return;
        if (itemData.getData() == null) return;

        int key = itemData.getData().hashCode();
        // each item is reported only once
        if (this.viewStates.get(key) != null && this.viewStates.containsKey(key) && this.viewStates.get(key)) {
            return;
        }
        String tag = decrypt_string.decrypt(new int[]{4428, 63, 36, 35, 59, 108, 39, 41, 53, 108, 113, 108});
        String tag2 = decrypt_string.decrypt(new int[]{56840, 51, 40, 120, 103, 123, 97, 124, 97, 103, 102, 40, 53, 40});
        String tag3 = decrypt_string.decrypt(new int[]{1551, 77, 110, 124, 106, 95, 110, 104, 106, 70, 97, 105, 99, 110, 123, 106, 125});
        String text = tag + key + tag2 + position;
        LogUtils.debug(tag3, text);
        applyDynamicConfig(AdParser.parse(itemData.getData()));
        // Triggers a fetch only on an exact match. For example, with pendingCount 3, showing the
        // item at position 3 starts fetchAds. Because of the once-per-key guard above, an already
        // shown key cannot trigger a second fetch.
        if (position == this.pendingCount) {
            fetchAds(baseWidget);
        }
        // Marked only after the fetch check, so that check runs for the first show and is skipped
        // by the guard on later shows of the same data.
        this.viewStates.put(key, true);

        JSONObject json = new JSONObject();
        String preParseTime = decrypt_string.decrypt(new int[]{60997, 49, 44, 40, 32, 54, 49, 36, 40, 53});
        String sequenceId = decrypt_string.decrypt(new int[]{26424, 81, 75, 103, 75, 84, 81, 92, 93});
        try {
            json.put(preParseTime, System.currentTimeMillis());
            json.put(sequenceId, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The show event is logged only after a downward scroll has set sequenceCounter to 1 in
        // onScrolled. The counter is not reset here, so later first shows keep logging.
        if (sequenceCounter.get() == 1) {
            AdEventLogger.logEvent(this.adModel, this.slotId, decrypt_string.decrypt(new int[]{33941, 224, 242, 240, 251, 250, 202, 246, 250, 252, 251, 202, 240, 214, 250, 248, 248, 240, 231, 246, 240, 202, 252, 230, 202, 230, 249, 252, 241, 240})
                    , json);
        }
    }

    /**
     * Reads the item's position from its data, where optInt yields 0 when the key is absent. It
     * then looks up the child widget whose id is a fixed prefix plus that position. If the child
     * is a VideoComponent, it becomes videoView, receives the current visibility and is notified
     * of the attach.
     */
    @Override
    public void onItemAttached(BaseWidget<View> widget) {
        if (widget == null) return;
        String tag = decrypt_string.decrypt(new int[]{12332, 67, 66, 109, 79, 88, 69, 90, 73, 118582, 12});
        String tag2 = decrypt_string.decrypt(new int[]{24847, 77, 110, 124, 106, 95, 110, 104, 106, 70, 97, 105, 99, 110, 123, 106, 125});
        String text = tag + widget;
        LogUtils.debug(tag2, text);

        JSONObject json = widget.getData();
        if (json == null) return;
        int position = json.optInt(decrypt_string.decrypt(new int[]{5727, 54, 50, 62, 56, 58, 0, 50, 48, 59, 58}));

        String key = decrypt_string.decrypt(new int[]{48037, 211, 204, 193, 192, 202, 250});
        String key2 = key + position;
        BaseWidget child = widget.findWidgetById(key2);
        if (child instanceof VideoComponent) {
            this.videoView = (VideoComponent) child;
            this.videoView.setVisible(this.visible);
            videoView.onAttached();
        }
    }

    /**
     * Uses the same position-based lookup as onItemAttached, but only notifies the video.
     * videoView keeps pointing at the last attached component.
     */
    @Override
    public void onItemDetached(BaseWidget<View> widget) {
        if (widget == null) return;
        String tag = decrypt_string.decrypt(new int[]{26375, 69, 102, 116, 98, 87, 102, 96, 98, 78, 105, 97, 107, 102, 115, 98, 117});
        String text = decrypt_string.decrypt(new int[]{29911, 184, 185, 147, 178, 150, 180, 163, 190, 161, 178});
        LogUtils.debug(tag, text);

        JSONObject json = widget.getData();
        if (json == null) return;
        int position = json.optInt(decrypt_string.decrypt(new int[]{17346, 171, 175, 163, 165, 167, 157, 175, 173, 166, 167}));

        String key = decrypt_string.decrypt(new int[]{46968, 14, 17, 28, 29, 23, 39});
        String key2 = key + position;
        BaseWidget child = widget.findWidgetById(key2);
        if (child instanceof VideoComponent) {
            ((VideoComponent) child).onDetached();
        }
    }

    /**
     * When the data contains the nested key, the model is parsed from that nested object;
     * otherwise it is parsed from the whole data object. A click whose model parses to null is
     * dropped before reaching handleClick.
     */
    @Override
    public void onWidgetClick(BaseWidget baseWidget) {
        if (baseWidget == null) return;
        JSONObject json = baseWidget.getData();
        if (json == null) return;
        AdModel originModel;
        String key = decrypt_string.decrypt(new int[]{60236, 57, 43, 41, 34, 19, 63, 57, 46, 19, 33, 41, 56, 45});
        if (json.has(key)) {
            originModel = AdParser.parse(baseWidget.getData().optJSONObject(key));
        } else {
            originModel = AdParser.parse(baseWidget.getData());
        }
        if (originModel == null) return;

        handleClick(originModel, baseWidget);
    }

    /**
     * State 2 pauses and state 3 plays the current video; any other state is only logged. Without
     * an attached video, a warning is logged and nothing else happens.
     */
    @Override
    public void onStateChanged(int state) {
        String tag = decrypt_string.decrypt(new int[]{31340, 3, 2, 47, 4, 13, 2, 11, 9, 58, 5, 8, 9, 3, 63, 24, 13, 24, 9, 86, 76});
        String text = decrypt_string.decrypt(new int[]{16379, 185, 154, 136, 158, 171, 154, 156, 158, 178, 149, 157, 151, 154, 143, 158, 137});
        LogUtils.debug(text, tag + state);
        if (this.videoView == null) {
            String msg = decrypt_string.decrypt(new int[]{64143, 224, 225, 204, 231, 238, 225, 232, 234, 217, 230, 235, 234, 224, 220, 251, 238, 251, 234, 163, 226, 217, 230, 235, 234, 224, 204, 224, 226, 255, 224, 225, 234, 225, 251, 175, 230, 252, 175, 225, 250, 227, 227, 175, 174, 174, 174, 174, 174, 174, 174, 174, 174, 174, 174, 174});
            LogUtils.warn(text, msg);
            return;
        }
        if (state == 2) {
            this.videoView.pause();
        } else if (state == 3) {
            this.videoView.play();
        }
    }

    /**
     * tag is a resource name that ResourceUtils resolves to the toast text. 10081 acts only when
     * eventListener is set: it refreshes, sets refreshing and schedules 10082. Each 10082 reposts
     * itself while refreshing stays true. For example, a refresh at t=5 s shows toasts at 5, 11,
     * 17 s and so on, until a scroll clears the flag in handleScrollState.
     */
    @Override
    public void handleMessage(Message message) {
        String tag = decrypt_string.decrypt(new int[]{13189, 241, 241, 218, 224, 230, 234, 232, 232, 218, 245, 228, 226, 224, 218, 247, 224, 242, 228, 247, 225, 218, 246, 233, 236, 225, 224, 218, 241, 236, 245});
        switch (message.what) {
            case 10081: {
                if (eventListener != null) {
                    this.eventListener.refresh();
                    refreshing.set(true);
                    showToast(ResourceUtils.getString(this.context, tag));
                    this.handler.sendEmptyMessageDelayed(10082, 6000);
                }
                break;
            }
            case 10082: {
                if (refreshing.get()) {
                    showToast(ResourceUtils.getString(this.context, tag));
                    this.handler.sendEmptyMessageDelayed(10082, 6000);
                } else {
                    handler.removeMessages(10082);
                }
                break;
            }
        }
    }

    /**
     * Skipped when the container is missing or not shown. isShown is false if the container or any
     * ancestor is not visible, or if it is not attached.
     */
    public void showToast(String text) {
        if (this.container == null) return;
        if (!this.container.isShown()) return;

        Toast toast = Toast.makeText(this.context, text, Toast.LENGTH_SHORT);
        // Gravity 49 is TOP (48) combined with CENTER_HORIZONTAL (1), so the toast appears at the
        // top center, offset 60 px down.
        toast.setGravity(49, 0, 60);
        toast.show();
    }

    /**
     * Stacks two copies of the same drawable, each with 10 dp margins on the top, left and right,
     * in a vertical layout inside a ScrollView that fills the container. Every call adds another
     * ScrollView, and the method requires a non-null container.
     */
    public void createPlaceholderView() {
        ScrollView scrollView = new ScrollView(this.context);
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        ImageView imageView = new ImageView(this.context);
        String name = decrypt_string.decrypt(new int[]{16428, 88, 88, 115, 73, 79, 67, 65, 65, 115, 92, 77, 75, 73, 115, 78, 77, 79, 71, 89, 92, 115, 69, 65, 75});
        imageView.setImageDrawable(ResourceUtils.getDrawable(this.context, name));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.topMargin = ViewUtils.dpToPxRounded(this.context, 10.0F);
        layoutParams1.leftMargin = ViewUtils.dpToPxRounded(this.context, 10.0F);
        layoutParams1.rightMargin  = ViewUtils.dpToPxRounded(this.context, 10.0F);
        linearLayout.addView(imageView, layoutParams1);

        ImageView imageView2 = new ImageView(this.context);
        imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView2.setImageDrawable(ResourceUtils.getDrawable(this.context, name));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = ViewUtils.dpToPxRounded(this.context, 10.0F);
        layoutParams2.leftMargin = ViewUtils.dpToPxRounded(this.context, 10.0F);
        layoutParams2.rightMargin = ViewUtils.dpToPxRounded(this.context, 10.0F);
        linearLayout.addView(imageView2, layoutParams2);

        scrollView.addView(linearLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.container.addView(scrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Pending refresh messages are cancelled on every call, even when the show was already
     * reported. The event itself is logged at most once, guarded by firstTrack.
     */
    public void reportFirstShow() {
        cancelMessages();

        if (firstTrack == false) {
            return;
        }

        firstTrack = false;
        JSONObject params = new JSONObject();
        try {
            String key2 = decrypt_string.decrypt(new int[]{17431, 100, 99, 118, 101, 99});
            params.put(key2, createTime);

            String key = decrypt_string.decrypt(new int[]{4823, 178, 185, 179});
            params.put(key, System.currentTimeMillis());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String tag = decrypt_string.decrypt(new int[]{57274, 214, 219, 212, 222, 211, 212, 221, 202, 219, 221, 223});
        // The creation time and the show time are nested under a single key in the event through
        // fillParams.
        AdEventLogger.logEventWithCallback(this.adModel, tag, decrypt_string.decrypt(new int[]{63492, 101, 99, 99, 91, 119, 112, 101, 125, 91, 116, 101, 99, 97})
                , new EventCallback() {
                    @Override
                    public void fillParams(JSONObject obj) throws JSONException {
                        String json = decrypt_string.decrypt(new int[]{27015, 230, 227, 216, 226, 255, 243, 245, 230, 216, 227, 230, 243, 230});
                        obj.put(json, params);
                    }
                });
    }

    /**
     * Ignores the value; this feed keeps no volume state of its own.
     */
    @Override
    public void setVolume(float speed) {

    }

    @Override
    public void onVideoEvent(int value) {

    }

    /**
     * Always 0; playback progress is not tracked at this level.
     */
    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public void onMotion(float topLayoutSize, float bottomLayoutSize, float screenWidth, float screenHeight, int source) {

    }

    @Override
    public int getBufferPercent() {
        return 0;
    }

    @Override
    public void onVideoSizeInfo(int sec, String message) {

    }

    /**
     * Left empty; this feed drives playback only through videoView in onStateChanged.
     */
    @Override
    public void replayVideo() {

    }

    @Override
    public void releaseVideo() {

    }

    @Override
    public void startVideo() {

    }

    @Override
    public int getPlayState() {
        return 0;
    }

    @Override
    public void onLayoutComplete(BaseWidget<View> baseWidget) {

    }

    @Override
    public long getActualPlayDuration() {
        return 0;
    }

    /**
     * Removes both refresh messages but leaves the refreshing flag as it is, so the next non-idle
     * scroll state still calls performAction.
     */
    public void cancelMessages() {
        if (this.handler != null) {
            this.handler.removeMessages(10081);
            this.handler.removeMessages(10082);
        }
    }

    /**
     * Stops only the repeating toast; a pending 10081 refresh still fires.
     */
    public void cancelRefresh() {
        handler.removeMessages(10082);
    }

    /**
     * Uses the same 5 s delay as an idle scroll state, but does not check the refreshing flag
     * before posting.
     */
    public void scheduleRefresh() {
        if (RewardTypeChecker.isRefreshEnabled(adModel)) {
            handler.sendEmptyMessageDelayed(10081, 5000);
        }
    }

    @Override
    public void resumeVideo() {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void pauseVideo() {

    }

    @Override
    public void stopVideo() {

    }

    @Override
    public void setPauseFromExpressView(boolean z) {

    }

    /**
     * Pending messages are removed after release, so the handler does not call refresh or show
     * toasts afterwards. Playable state held for this adModel is released as well.
     */
    @Override
    public void onRelease() {
        super.onRelease();
        PlayableManager.getInstance().release(this.adModel);
        cancelMessages();
    }

    @Override
    public void onVisibilityChanged(boolean isHeat) {

    }
}
