/*
 * Drives a list of two items built from the current ad's JSON and reacts to the list callbacks of
 * the base loader. Attach and detach callbacks start and pause an embedded VideoComponent. Show
 * callbacks pass each distinct item's data once to handleResponse. Clicks are parsed into an
 * AdModel and handed to handleClick. A position label is refreshed through updateIndexText, which
 * records the position, posts an item refresh to the main thread and installs a bind listener that
 * writes the formatted text; scrollPosition and initialLoadDone let the first matching attach
 * trigger that update only once.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.adsdk.ugeno.list.ItemData;
import com.bytedance.adsdk.ugeno.list.RecyclerContainer;
import com.bytedance.adsdk.ugeno.list.ListAdapter.BindListener;
import com.bytedance.adsdk.ugeno.list.ListAdapter.ItemHolder;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.adsdk.ugeno.widget.text.TextWidget;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.widget.recycler.RecyclerView;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.MainThreadHandler;
import com.bytedance.sdk.openadsdk.core.report.ComponentInfo;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.ugeno.binding.BaseUgenoLoader;
import com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoComponent;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DynamicListComponent extends BaseUgenoLoader {
    /**
     * Replaced on every buildItems call; holds the list last returned.
     */
    private List<ItemData> items;
    /**
     * Set after the first qualifying attach, so onItemAttached calls updateIndexText(0) at most
     * once.
     */
    private boolean initialLoadDone;
    /**
     * Last position passed to updateIndexText, kept even when negative; any value above 0 stops
     * onItemAttached from resetting the label to 0.
     */
    private int scrollPosition;

    public DynamicListComponent(Context context, ViewGroup container, ComponentInfo componentInfo, AdModel curAD, String extraInfo, int type) {
        super(context, container, componentInfo, curAD, extraInfo, type);
    }

    @Override
    public List<ItemData> buildItems() {
        items = new ArrayList<>();
        JSONObject json = adModel.toJson();
        // Both entries wrap the same ad JSON and differ only in the type code; inserting at index
        // 0 into the empty list is the same as appending, so the first code comes first.
        items.add(0, new ItemData(json, -1221270899));
        items.add(new ItemData(json, -2134548432));
        return items;
    }

    public void updateIndexText(int rawPosition) {
        // Stored before the range check, so a negative position is remembered even though no text
        // is shown for it.
        scrollPosition = rawPosition;
        if (rawPosition < 0) return;
        // Formatted once here with rawPosition as the only argument and captured by the bind
        // listener below, e.g. position 3 gives the label text used for every later bind.
        final String displayText = String.format(decrypt_string.decrypt(new int[]{54365,112914,89493,120,57,109967,100274,85211,83340,100956}), rawPosition);
        // Any root that is not a RecyclerContainer leaves the UI untouched, with the position
        // still recorded.
        if (currentRoot instanceof RecyclerContainer) {
            MainThreadHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Re-checked on the main thread because the root may have been cleared between
                    // posting and running.
                    if (currentRoot == null) return;
                    try {
                        RecyclerView recyclerView = (RecyclerView) ((RecyclerContainer) currentRoot).getView();
                        // Item 0 is refreshed only when scroll state is 0 and no layout is being
                        // computed; otherwise this refresh is skipped and not retried, and any
                        // exception is swallowed so the posted task cannot crash the main thread.
                        if (recyclerView.getScrollState() == 0 && !recyclerView.isComputingLayout()) {
                            ((RecyclerContainer) currentRoot).updateItem(0, decrypt_string.decrypt(new int[]{40523,35,46,42,47,46,57}));
                        }
                    } catch (Exception e) {
                        // ignored
                    }
                }
            });
            ((RecyclerContainer) currentRoot).setBindListener(new BindListener() {
                @Override
                public void onBind(RecyclerView.ViewHolder holder, int position) {
                    // Installed synchronously, so it is already in place when the posted refresh
                    // above runs; each bind looks up the label widget by id and sets the captured
                    // text only if that widget is a TextWidget.
                    ItemHolder itemHolder = (ItemHolder) holder;
                    BaseWidget element = itemHolder.getWidget().findWidgetById(decrypt_string.decrypt(new int[]{18772,55,59,33,58,32,11,48,59,35,58}));
                    if (element instanceof TextWidget) {
                        ((TextWidget) element).setText(displayText);
                    }
                }
            });
        }
    }

    @Override
    public void onLayoutComplete(BaseWidget<View> widget) {
        // Layout completion is passed unchanged to handleAction.
        handleAction(widget);
    }

    @Override
    public void onScrolled(int groupIndex, int firstVisible) {
        // Any scroll that moves the first visible index past 0 sets sequenceCounter to 1;
        // scrolling back to 0 leaves it as it is.
        if (firstVisible > 0) sequenceCounter.set(1);
    }

    @Override
    public void onItemShow(BaseWidget widget, int itemIndex, View itemView, ItemData data) {
        if (data == null || data.getData() == null) return;
        int contentId = data.getData().hashCode();
        // The data's hashCode keys viewStates, so content is handled on its first show only: an
        // item with hash 42 shown, scrolled away and shown again reaches handleResponse once,
        // because viewStates then maps 42 to true.
        if (viewStates.get(contentId) == null || !viewStates.containsKey(contentId) || !viewStates.get(contentId)) {
            String resolvedMetricsInfo = decrypt_string.decrypt(new int[]{33162,249,226,229,253,170,225,239,243,170,183,170}) + contentId + decrypt_string.decrypt(new int[]{64969,242,233,185,166,186,160,189,160,166,167,233,244,233}) + itemIndex;
            LogUtils.log(decrypt_string.decrypt(new int[]{52852,39,28,27,4,36,21,19,17,61,26,18,24,21,0,17,6}), resolvedMetricsInfo);
            handleResponse(data.getData());
            // Marked only after handleResponse returns; if it throws, the item stays unmarked and
            // is tried again on its next show.
            viewStates.put(contentId, true);
        }
    }

    @Override
    public void onItemAttached(BaseWidget<View> widget) {
        if (widget == null) return;
        // Runs only while no position above 0 has been recorded, before any earlier such update,
        // and for a widget whose style name equals the decrypted value.
        if (scrollPosition <= 0 && !initialLoadDone && TextUtils.equals(widget.getStyleName(), decrypt_string.decrypt(new int[]{6709,93,80,84,81,80,71}))) {
            updateIndexText(0);
            initialLoadDone = true;
        }
        LogUtils.log(decrypt_string.decrypt(new int[]{55515,136,179,180,171,139,186,188,190,146,181,189,183,186,175,190,169}), decrypt_string.decrypt(new int[]{37440,47,46,1,35,52,41,54,37}));

        JSONObject json = widget.getData();
        // Widgets without data are left alone after logging.
        if (json == null) return;

        // optInt yields 0 when the key is missing, so such a widget looks up the child id ending
        // in 0.
        int targetId = json.optInt(decrypt_string.decrypt(new int[]{39315,250,254,242,244,246,204,254,252,247,246}));
        // The child id is the decrypted prefix followed by the number, e.g. number 2 gives the
        // prefix plus "2".
        BaseWidget<View> btn = widget.findWidgetById(decrypt_string.decrypt(new int[]{16743,17,14,3,2,8,56}) + targetId);

        // Only a VideoComponent child is started; a missing child fails instanceof and is ignored.
        if ((Object) btn instanceof VideoComponent) {
            VideoComponent video = (VideoComponent) (Object) btn;
            // extraParams are handed over before play, so the video has them when it starts.
            video.setExtraParams(extraParams);
            video.play();
        }
    }

    @Override
    public void onItemDetached(BaseWidget<View> widget) {
        if (widget == null) return;
        LogUtils.log(decrypt_string.decrypt(new int[]{61442,81,106,109,114,82,99,101,103,75,108,100,110,99,118,103,112}), decrypt_string.decrypt(new int[]{15260,243,242,216,249,221,255,232,245,234,249}));

        JSONObject json = widget.getData();
        if (json == null) return;

        // Follows the same lookup steps as onItemAttached, so the video it finds is paused when
        // its item leaves.
        int targetId = json.optInt(decrypt_string.decrypt(new int[]{62482,123,127,115,117,119,77,127,125,118,119}));
        BaseWidget<View> btn = widget.findWidgetById(decrypt_string.decrypt(new int[]{63523,85,74,71,70,76,124}) + targetId);

        if ((Object) btn instanceof VideoComponent) {
            ((VideoComponent) (Object) btn).pause();
        }
    }

    @Override
    public void onWidgetClick(BaseWidget widget) {
        if (widget == null) return;
        // The widget's own data is parsed, not the ad this loader holds; when parsing yields null
        // the click is dropped.
        AdModel target = AdParser.parse(widget.getData());
        if (target != null) {
            handleClick(target, widget);
        }
    }

    /**
     * These video and motion callbacks do nothing and the getters report 0.
     */
    @Override public void onVideoComplete() {}
    @Override public void pauseVideo() {}
    @Override public void onMotion(float rotationX, float rotationY, float rotationZ, float offsetX, int velocity) {}
    @Override public int getPlayState() { return 0; }
    @Override public long getCurrentPosition() { return 0L; }
    @Override public void resumeVideo() {}
    @Override public void onVisibilityChanged(boolean visible) {}
    @Override public void setVolume(float volume) {}
    @Override public int getBufferPercent() { return 0; }
    @Override public void onStateChanged(int state) {}
    @Override public void onVideoSizeInfo(int width, String height) {}
    @Override public void onVideoEvent(int type) {}
    @Override public void startVideo() {}
    @Override public long getActualPlayDuration() { return 0L; }
    @Override public void setPauseFromExpressView(boolean flag) {}
    @Override public void onScrollStateChanged(RecyclerView view, int position) {}
    @Override public void stopVideo() {}
    @Override public void releaseVideo() {}
    @Override public void replayVideo() {}
}
