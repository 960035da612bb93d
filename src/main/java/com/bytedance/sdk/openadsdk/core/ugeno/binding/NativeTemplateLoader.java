/*
 * Builds an ad view from a JSON layout template and hands template actions back to the host. The
 * renderer's data source gets the ad model, the data of up to three items and a new session
 * object, and the full item list goes to a list container found in the rendered tree. The
 * container's scroll and item lifecycle callbacks, and the renderer's clicks, are passed on to
 * listeners set beforehand. Each result, success or failure, goes both to the component info and
 * to the optional callback. Template actions return through handleAction, which applies
 * hide/show/click steps with an optional report, or passes the node model to the bridge host.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.binding;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.adsdk.ugeno.animation.ActionHandler;
import com.bytedance.adsdk.ugeno.animation.ClickListener;
import com.bytedance.adsdk.ugeno.animation.DataSource;
import com.bytedance.adsdk.ugeno.animation.TemplateRenderer;
import com.bytedance.adsdk.ugeno.animation.TreeNode;
import com.bytedance.adsdk.ugeno.event.ActionConfig;
import com.bytedance.adsdk.ugeno.list.ItemData;
import com.bytedance.adsdk.ugeno.component.list.ItemLifecycleListener;
import com.bytedance.adsdk.ugeno.list.RecyclerContainer;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.sdk.component.widget.recycler.RecyclerView;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.MainThreadHandler;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressListener;
import com.bytedance.sdk.openadsdk.core.reporting.EventReporter2;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.telemetry.payload.ReportCallback;
import com.bytedance.sdk.openadsdk.core.telemetry.payload.ReportPayload;
import com.bytedance.sdk.openadsdk.core.report.ComponentInfo;
import com.bytedance.sdk.openadsdk.dispatch.task.NetTask;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeTemplateLoader implements ActionHandler {

    private Context context;
    private ComponentInfo adModel;
    private AdModel adInfo;
    private String widgetId;
    private BridgeHost renderListener;
    private ListEventListener eventListener;
    private WidgetClickListener clickHandler;
    /**
     * Root of the rendered widget tree; it is null until a render produces one, and dispatchEvent
     * looks up its show/hide targets here.
     */
    private BaseWidget<View> viewHolder;
    /**
     * Session built anew on every render, replacing the previous one; handleAction only notifies
     * it when a render has created it.
     */
    private AdSession nativeView;
    private int loadTimeout;

    private NativeExpressListener dynamicListener;
    private UgenoRenderer dataListener;
    /**
     * Widget found by id inside the rendered tree; it may be null, or a widget other than a list
     * container.
     */
    private BaseWidget rootView;

    /**
     * The timeout is not used here; it is passed to each session that renderView creates.
     */
    public NativeTemplateLoader(Context context, ComponentInfo adModel, AdModel adInfo, String widgetId, int loadTimeout) {
        this.context = context;
        this.adModel = adModel;
        this.adInfo = adInfo;
        this.widgetId = widgetId;
        this.loadTimeout = loadTimeout;
    }

    public void setEventListener(ListEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setRenderListener(BridgeHost renderListener) {
        this.renderListener = renderListener;
    }

    public void setClickHandler(WidgetClickListener clickHandler) {
        this.clickHandler = clickHandler;
    }

    // Renders on the main thread, posting there when called from another thread
    public void renderAsync(JSONObject data, List<ItemData> itemData, TemplateRenderCallback callback) {
        // On the main thread the render runs at once, so the callback fires before this method
        // returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            renderView(data, itemData, callback);
        } else {
            // Off the main thread the render is queued, so the callback fires later on the main
            // thread.
            MainThreadHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    renderView(data, itemData, callback);
                }
            });
        }
    }

    /**
     * Set this and the data listener before rendering; renderView copies both into the new session
     * when it builds it.
     */
    public void setDynamicListener(NativeExpressListener dynamicListener) {
        this.dynamicListener = dynamicListener;
    }

    public void setDataListener(UgenoRenderer dataListener) {
        this.dataListener = dataListener;
    }

    public BaseWidget getRootView() {
        return rootView;
    }

    /**
     * Runs on the main thread. It fills the data source, renders the layout, reports failure when
     * there is no view or no items, wires the list container, then pushes the ad model merged with
     * the first item's data.
     */
    private void renderView(JSONObject data, List<ItemData> itemData, TemplateRenderCallback callback) {
        TemplateRenderer renderer = new TemplateRenderer(context);
        DataSource dataSource = new DataSource();
        dataSource.setContext(context);
        Map<String, Object> values = new HashMap<>();
        values.put(decrypt_string.decrypt(new int[]{333, 38, 40, 52, 18, 32, 44, 57, 40, 63, 36, 44, 33}), adInfo);
        List<JSONObject> json = new ArrayList<>();
        // A null list gives an empty list here, and the break past index 2 keeps at most three
        // entries: with five items, only items 0, 1 and 2 are added, while setItems still gets all
        // five.
        for (int i = 0; itemData != null && i < itemData.size(); i++) {
            if (i > 2) {
                break;
            }
            json.add(itemData.get(i).getData());
        }
        // The listeners are read at this moment, so later setter calls do not reach this session.
        nativeView = new AdSession(context);
        nativeView.setDynamicListener(dynamicListener);
        nativeView.setDataListener(dataListener);
        nativeView.setWidgetId(widgetId);
        nativeView.setLoadTimeout(loadTimeout);
        values.put(decrypt_string.decrypt(new int[]{22971, 208, 222, 194, 228, 223, 218, 207, 218, 228, 215, 210, 200, 207}), json);
        values.put(decrypt_string.decrypt(new int[]{22500, 143, 129, 157, 187, 142, 151, 187, 139, 134, 142, 129, 135, 144}), nativeView);
        // Params must be in place before render() so the template can bind to them.
        dataSource.setParams(values);
        renderer.setDataSource(decrypt_string.decrypt(new int[]{49887, 190, 184, 184, 143, 190, 184, 186}), dataSource);
        viewHolder = renderer.render(data);
        // Even a layout that renders fails when the item list is null or empty; both receivers get
        // code -1.
        if (viewHolder == null || itemData == null || itemData.size() <= 0) {
            if (this.adModel != null) {
                this.adModel.onRenderFail(-1, decrypt_string.decrypt(new int[]{16166, 83, 65, 67, 72, 73, 6, 84, 67, 72, 66, 67, 84, 6, 64, 71, 79, 74}));
            }
            if (callback != null) {
                callback.onFailure(-1, decrypt_string.decrypt(new int[]{21341}));
            }
            return;
        }

        // rootView is replaced on every successful render, even when this lookup finds nothing.
        BaseWidget<View> container = viewHolder.findWidgetById(decrypt_string.decrypt(new int[]{53469, 175, 184, 190, 164, 190, 177, 184, 175, 130, 177, 188, 164, 178, 168, 169}));
        rootView = container;
        // Only a list container gets the items and scroll/lifecycle wiring; with any other widget
        // the render still succeeds, with no list events.
        if (container instanceof RecyclerContainer) {
            ((RecyclerContainer) rootView).setItems(itemData);
            ((RecyclerContainer) rootView).setScrollCallback(new RecyclerContainer.ScrollCallback() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int position) {
                    // The listener field is read when the event fires, so a listener set after
                    // rendering still gets later events.
                    if (eventListener != null) {
                        eventListener.onScrollStateChanged(recyclerView, position);
                    }
                }

                @Override
                public void onItemVisible(int position, View itemView, ItemData itemData) {
                    if (eventListener != null) {
                        eventListener.onItemShow(rootView, position, itemView, itemData);
                    }
                }

                // Reaching the end of the list is reported to the listener as layout completion.
                @Override
                public void onReachedEnd() {
                    if (eventListener != null) {
                        eventListener.onLayoutComplete(rootView);
                    }
                }

                @Override
                public void onScrolled(int startPos, int endPos) {
                    if (eventListener != null) {
                        eventListener.onScrolled(startPos, endPos);
                    }
                }
            });
            ((RecyclerContainer) rootView).setItemLifecycleListener(new ItemLifecycleListener() {
                @Override
                public void onAttached(BaseWidget<View> widget) {
                    if (eventListener != null) {
                        eventListener.onItemAttached(widget);
                    }
                }

                @Override
                public void onDetached(BaseWidget<View> widget) {
                    if (eventListener != null) {
                        eventListener.onItemDetached(widget);
                    }
                }
            });
        }
        // The click handler is also read at click time, like the event listener.
        renderer.setLifecycleCallback(new ClickListener() {
            @Override
            public void onClick(BaseWidget root) {
                if (clickHandler != null) {
                    clickHandler.onWidgetClick(root);
                }
            }
        });
        // 设置事件处理器 Setting the event handler
        renderer.setEventHandler(this);

        // adInfo is dereferenced here without a null check, so it must be set for rendering to
        // reach this point.
        JSONObject model = adInfo.toJson();
        if (itemData != null && itemData.size() > 0) {
            ItemData tempItemData = itemData.get(0);
            // A JSONException is only printed, and the model is still pushed without the first
            // item's data.
            try {
                model.put(decrypt_string.decrypt(new int[]{33184, 213, 199, 197, 206, 255, 211, 213, 194, 255, 205, 197, 212, 193}), tempItemData.getData());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        renderer.updateData(model);
        adModel.onRenderSuccess(0L);
        if (callback != null) {
            callback.onSuccess(viewHolder);
        }
    }

    @Override
    public void handleAction(TreeNode item, Callback cb, Listener listener) {
        if (item == null) {
            return;
        }
        if (item.getIndex() == 1) {
            dispatchEvent(item, cb, listener);
        } else if (item.getIndex() == 10) {
            if (renderListener != null) {
                renderListener.handleAction(item.getModel());
                if (nativeView != null) {
                    nativeView.sendEventToJs(decrypt_string.decrypt(new int[]{60808, 255, 237, 234, 254, 225, 237, 255, 222, 225, 251, 225, 234, 228, 237}), null);
                }
            }
        }
    }

    /**
     * Applies one action node: it hides or shows a target widget or passes the click on, sends a
     * report when a URL is present, then hands the next node to the callback.
     */
    private void dispatchEvent(TreeNode item, Callback cb, Listener listener) {
        if (item == null) {
            return;
        }
        if (item.getModel() == null) {
            return;
        }
        JSONObject json = item.getJson();
        // optString returns an empty string for missing keys, so the equals checks below cannot
        // fail on null, and a missing type falls through to the click branch.
        String eventType = json.optString(decrypt_string.decrypt(new int[]{36383, 107, 102, 111, 122}));
        String targetId = json.optString(decrypt_string.decrypt(new int[]{41811, 61, 60, 55, 54, 26, 55}));
        // The first matching type hides the target and the second shows it; a missing target id,
        // or an id not in the tree, changes nothing.
        if (eventType.equals(decrypt_string.decrypt(new int[]{45039, 128, 129, 171, 134, 156, 130, 134, 156, 156}))) {
            BaseWidget<View> widget = viewHolder.findWidgetById(targetId);
            if (widget != null) {
                widget.setVisibility(View.GONE);
            }
        } else if (eventType.equals(decrypt_string.decrypt(new int[]{52670, 209, 208, 237, 214, 209, 201}))) {
            BaseWidget<View> widget1 = viewHolder.findWidgetById(targetId);
            if (widget1 != null) {
                widget1.setVisibility(View.VISIBLE);
            }
        } else {
            if (clickHandler != null) {
                clickHandler.onWidgetClick(item.getModel());
            }
        }
        // The report is built lazily in the task's build method, with the URL placed inside a JSON
        // object.
        String url = json.optString(decrypt_string.decrypt(new int[]{22527, 141, 154, 143, 144, 141, 139, 171, 134, 143, 154}));
        if (!TextUtils.isEmpty(url)) {
            EventReporter2.getInstance().sendWithKey(new NetTask() {
                @Override
                public ReportCallback build() throws Exception {
                    JSONObject params = new JSONObject();
                    params.putOpt(decrypt_string.decrypt(new int[]{36356, 112, 125, 116, 97}), url);
                    return ReportPayload.create()
                            .setType(decrypt_string.decrypt(new int[]{64502, 151, 145, 145, 169, 149, 154, 159, 149, 157}))
                            .setIpAddress(params.toString());
                }
            }, decrypt_string.decrypt(new int[]{37370, 155, 157, 157, 165, 153, 150, 147, 153, 145}));
        }
        // Chaining stops when the callback is null or the node has no successor.
        if (cb != null && item.getNext() != null) {
            cb.onAction(item.getNext());
        }
    }

    /**
     * Widget events do nothing here; template actions arrive through handleAction instead.
     */
    @Override
    public void onEvent(BaseWidget baseWidget, String action, ActionConfig.ActionItem event) {
    }
}
