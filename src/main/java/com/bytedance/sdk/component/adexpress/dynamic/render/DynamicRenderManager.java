/*
 * Drives a dynamic template render into a DynamicRootView. startRender schedules a timeout on
 * TaskScheduler, then on the main thread (at once, or after the request's delay) checks the
 * request data and asks the TemplateLoader to load it. When the loader delivers a ViewNode tree,
 * the timeout is cancelled, children are ordered by z-index, coordinates are rewritten relative to
 * each parent, and the tree is rendered on the main thread. The root view reports back through
 * onRenderResult, which passes a result to the RenderResultCallback, and it relays clicks to an
 * optional InteractionListener.
 */
package com.bytedance.sdk.component.adexpress.dynamic.render;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.cache.CacheHelper;
import com.bytedance.sdk.component.adexpress.dynamic.callback.DynamicTemplate;
import com.bytedance.sdk.component.adexpress.dynamic.callback.RenderOptions;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicRootView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.Releasable;
import com.bytedance.sdk.component.adexpress.dynamic.layout.DynamicDataHandler;
import com.bytedance.sdk.component.adexpress.dynamic.layout.TemplateLoader;
import com.bytedance.sdk.component.adexpress.dynamic.template.TemplateConfig;
import com.bytedance.sdk.component.adexpress.dynamic.template.ViewNode;
import com.bytedance.sdk.component.adexpress.render.AdLifecycle;
import com.bytedance.sdk.component.adexpress.render.AdViewComponent;
import com.bytedance.sdk.component.adexpress.render.InteractionListener;
import com.bytedance.sdk.component.adexpress.render.RenderData;
import com.bytedance.sdk.component.adexpress.render.RenderRequest;
import com.bytedance.sdk.component.adexpress.render.RenderResultCallback;
import com.bytedance.sdk.component.adexpress.utils.TaskScheduler;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;
import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.MainHandler;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class DynamicRenderManager implements AdViewComponent, AdLifecycle {
    private Context context;
    private DynamicRootView rootView;
    /**
     * Set by the first onRenderResult call; while it is set, later results are ignored.
     */
    private AtomicBoolean rendered = new AtomicBoolean(false);
    private RenderRequest renderRequest;
    private TemplateLoader templateLoader;
    private InteractionListener interactionListener;// 点击事件监听
    private RenderResultCallback resultCallback;// 本次渲染的结果回调
    /**
     * Cleared by cancelTimeout when the template arrives, so a second cancel does nothing.
     */
    private ScheduledFuture<?> timeoutFuture;// 模板等待渲染的超时 future

    @Override
    public View getView() {
        return obtainRootView();
    }

    /**
     * The root view is built from the same request and options, and this manager registers as its
     * render listener so that render results and clicks come back here.
     */
    public DynamicRenderManager(Context context, ThemeStatusBroadcastReceiver themeStatusBroadcastReceiver, boolean open, TemplateLoader templateLoader, RenderRequest request, RenderOptions options) {
        this.context = context;
        this.rootView = new DynamicRootView(context, themeStatusBroadcastReceiver, open, request, options);
        this.templateLoader = templateLoader;
        this.renderRequest = request;
        rootView.setRenderListener(DynamicRenderManager.this);
        renderRequest = request;
    }

    /**
     * Must run before any onRenderResult, because the stored resultCallback is used there without
     * a null check.
     */
    @Override
    public void startRender(RenderResultCallback resultCallback) {
        this.resultCallback = resultCallback;
        int timeoutMs = renderRequest.getRenderTimeout();
        if (timeoutMs < 0) {
            // Failure codes come in pairs keyed on the loader type: 127 with a DynamicDataHandler,
            // 117 otherwise. A timeout of -1 with such a loader reports 127 with -1 appended to
            // the message, and nothing is loaded.
            int renderType = templateLoader instanceof DynamicDataHandler ? 127 : 117;
            rootView.onRenderFail(renderType, decrypt_string.decrypt(new int[]{50909, 169, 180, 176, 184, 253, 180, 174, 253}) + timeoutMs);
        } else {
            // 设置等待模板渲染的超时
            timeoutFuture = TaskScheduler.schedule(new TimeoutRunnable(2), timeoutMs, TimeUnit.MILLISECONDS);
            // Renders synchronously only when already on the main looper with no positive delay;
            // otherwise it posts to the main handler. The timeout was armed first, so the delay
            // counts against it: a 3000 ms timeout with a 1000 ms delay leaves about 2000 ms for
            // loading.
            if (Looper.getMainLooper() == Looper.myLooper() && renderRequest.getRenderDelay() <= 0) {
                renderTemplate();
            } else {
                MainHandler.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        renderTemplate();
                    }
                }, renderRequest.getRenderDelay());
            }
        }
    }

    /**
     * Marks the load start on the render monitor, rejects data that CacheHelper finds has no
     * primary key, then hands the request to the loader.
     */
    private void renderTemplate() {
        renderRequest.getRenderMonitor().onLoadStart(getRenderType());
        JSONObject data = renderRequest.getData();
        // Rejected data fails with 123 or 113, and the message ends with whether the data was
        // null.
        if (!CacheHelper.hasPrimaryKey(data)) {
            int renderType = templateLoader instanceof DynamicDataHandler ? 123 : 113;
            rootView.onRenderFail(renderType,
                    decrypt_string.decrypt(new int[]{39233, 37, 32, 53, 32, 97, 47, 52, 45, 45, 97, 40, 50, 97}) + (data == null));
            return;
        }

        // The callback is set before load so the loader has somewhere to report, even if it
        // answers from inside load.
        templateLoader.setCallback(new DynamicTemplate() {
            @Override
            public void onTemplateReady(final ViewNode root) {
                // Cancelled first so the pending timeout cannot report a failure while the tree is
                // being processed.
                cancelTimeout();
                renderRequest.getRenderMonitor().onLoadEnd(getRenderType());
                // Sorting and layout run on whatever thread delivers the tree; only showTemplate,
                // which touches views, is moved to the main thread.
                sortChildren(root);
                layoutChildren(root);
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    showTemplate(root);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            showTemplate(root);
                        }
                    });
                }

                // The background colours are applied on the callback thread, which can be before a
                // posted showTemplate has run.
                if(rootView != null && root != null){
                    rootView.setBgColor(root.getBgColor());
                    rootView.setBgMaterialCenterCalcColor(root.getBgMaterialCenterCalcColor());
                }
            }
        });
        templateLoader.load(renderRequest);
    }

    /**
     * Collections.sort is stable, so children end up in ascending z-index and pairs with equal z
     * or missing style info keep their relative order. For example, z values 2, 0, 1 become 0, 1,
     * 2. Non-null children are then sorted recursively.
     */
    private void sortChildren(ViewNode node) {
        if (node == null) {
            return;
        }
        List<ViewNode> children = node.getChildren();
        if (children != null && children.size() > 0) {
            Collections.sort(children, new Comparator<ViewNode>() {
                public int compare(ViewNode o1, ViewNode o2) {
                    TemplateConfig oldViewTC = o1.getNodeInfo().getStyleInfo();
                    TemplateConfig newViewTC = o2.getNodeInfo().getStyleInfo();
                    if (oldViewTC == null || newViewTC == null) {
                        return 0;
                    }
                    int oldViewZIndex = oldViewTC.getZIndex();
                    int newViewZIndex = newViewTC.getZIndex();
                    return ((oldViewZIndex > newViewZIndex) ? 1 : ((oldViewZIndex < newViewZIndex) ? -1 : 0));
                }
            });
            for (ViewNode child : children) {
                if (child == null) {
                    continue;
                }
                sortChildren(child);
            }
        }
    }

    /**
     * Works post-order. Each child is converted relative to this node before this node converts
     * itself, so the child still subtracts this node's absolute values. The root has no parent and
     * keeps its values.
     */
    private void layoutChildren(ViewNode node) {
        if (node == null) {
            return;
        }
        List<ViewNode> children = node.getChildren();
        float diffW = 0;
        if (children != null && children.size() > 0) {
            for (ViewNode child : children) {
                float diffL = 0f;
                // When this test holds, the child's children are scanned for nodes of one fixed
                // type. The last match sets diffL from its border width and sets diffW, which this
                // node uses for itself after the loop.
                if (child.getTop() <= node.getTop() - child.getBottom()) {
                    List<ViewNode> grandChildren = child.getChildren();
                    if (grandChildren != null && grandChildren.size() > 0) {
                        for (ViewNode grandChild : grandChildren) {
                            if (grandChild.getNodeInfo().getType().equals(decrypt_string.decrypt(new int[]{54175, 243, 240, 248, 240, 178, 234, 241, 246, 240, 241}))) {
                                diffL = grandChild.getNodeInfo().getStyleInfo().getBorderWidth();
                                diffW = node.getTop() - diffL - child.getTop() + child.getNodeInfo().getStyleInfo().getPaddingLeft();
                            }
                        }
                    }
                }
                layoutChildren(child);
                // Applied after the child's own recursion, so its children's tops are already
                // parent-relative. With diffL = -20, the child's bottom grows by 20, its top drops
                // by 20 and each of its children's tops rises by 20.
                if (diffL <= -15) {
                    child.setBottom(child.getBottom() - diffL);
                    child.setTop(child.getTop() + diffL);
                    List<ViewNode> grandChildren = child.getChildren();
                    for (ViewNode grandChild : grandChildren) {
                        grandChild.setTop(grandChild.getTop() - diffL);
                    }
                }
            }
        }
        ViewNode parent = node.getParent();
        if (parent == null) {
            return;
        }
        // 坐标转换为相对父节点
        float widthRate = node.getRight() - parent.getRight();
        // Top and right become differences from the parent's top and right.
        float left = node.getTop() - parent.getTop();
        node.setRight(widthRate);
        node.setTop(left);
        // With diffW = 4, this node's top goes from 10 to 6, its bottom grows by 4, and each of
        // its children's tops rises by 4.
        if (diffW > 0) {
            node.setTop(node.getTop() - diffW);
            node.setBottom(node.getBottom() + diffW);
            List<ViewNode> grandChildren = node.getChildren();
            for (ViewNode grandChild : grandChildren) {
                grandChild.setTop(grandChild.getTop() + diffW);
            }
        }
    }

    /**
     * Returns the same instance as getRootView and getView.
     */
    public DynamicRootView obtainRootView() {
        return getRootView();
    }

    /**
     * 释放view
     */
    public void releaseViews() {
        // Release runs depth-first: every descendant is released before its parent, and the root
        // is released last if it implements Releasable.
        releaseViewTree(obtainRootView());
    }

    /**
     * 遍历view，释放view
     */
    private void releaseViewTree(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                releaseViewTree(((ViewGroup) view).getChildAt(i));
            }
        }
        if (view instanceof Releasable) {
            ((Releasable) view).release();
        }
    }

    @Override
    public int getRenderType() {
        // The same value is passed to the render monitor and to rootView.render.
        return (templateLoader instanceof DynamicDataHandler) ? 3 : 2;
    }

    /**
     * pause, resume and setSoundMute only forward to the root view.
     */
    public void pause() {
        rootView.pause();
    }

    public void resume() {
        rootView.resume();
    }

    public void setSoundMute(boolean open) {
        rootView.setSoundMute(open);
    }

    /**
     * A null tree fails with 123 or 113, the same pair as rejected data. An exception thrown while
     * rendering fails with 128 or 118, with the exception message appended.
     */
    private void showTemplate(final ViewNode node) {
        if (node == null) {
            int renderType = templateLoader instanceof DynamicDataHandler ? 123 : 113;
            rootView.onRenderFail(renderType, new StringBuilder().append(decrypt_string.decrypt(new int[]{36353, 109, 96, 120, 110, 116, 117, 84, 111, 104, 117, 33, 104, 114, 33, 111, 116, 109, 109})).toString());
            return;
        }
        renderRequest.getRenderMonitor().onRenderStart(getRenderType());
        try {
            rootView.render(node, getRenderType());
        } catch (Exception e) {
            int renderType = (templateLoader instanceof DynamicDataHandler) ? 128 : 118;
            rootView.onRenderFail(renderType, decrypt_string.decrypt(new int[]{49703, 66, 95, 68, 66, 87, 83, 78, 72, 73, 7, 78, 84, 7}) + e.getMessage());
        }
    }

    public DynamicRootView getRootView() {
        return rootView;
    }

    public void setInteractionListener(InteractionListener listener) {
        interactionListener = listener;
    }

    /**
     * Used by onRenderResult, where a successful result with an empty root view counts as a
     * failure.
     */
    private boolean hasChildViews() {
        if (rootView == null) {
            return false;
        }
        return rootView.getChildCount() != 0;
    }

    @Override
    public void onRenderResult(RenderData result) {
        if (rendered.get()) {
            return;
        }
        rendered.set(true);
        // Success needs both a successful result and at least one child view. Before the root is
        // handed to the caller, it is sized to match its parent. Any other case forwards the
        // result's own error code and message.
        if (result.isSuccess() && hasChildViews()) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            rootView.setLayoutParams(params);
            resultCallback.onRenderSuccess(obtainRootView(), result);
        } else {
            resultCallback.onRenderFail(result.getErrorCode(), result.getErrorMsg());
        }
    }

    @Override
    public void onViewClick(View view, int viewType, ClickInfo clickInfo) {
        // Clicks are dropped when no listener has been set.
        if (interactionListener != null) {
            interactionListener.onClick(view, viewType, clickInfo);
        }
    }

    @Override
    public void onViewClickIndexed(View view, int viewType, ClickInfo clickInfo, int eventType) {
        if (interactionListener != null) {
            interactionListener.onClickIndexed(view, viewType, clickInfo, eventType);
        }
    }

    /**
     * cancel(false) does not interrupt a timeout task that is already running. If the future is
     * already cancelled, the field is left as it is. A throw while cancelling prints the stack
     * trace and skips the debug log.
     */
    private void cancelTimeout() {
        try {
            if (timeoutFuture != null) {
                if (!timeoutFuture.isCancelled()) {
                    timeoutFuture.cancel(false);
                    timeoutFuture = null;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            LogUtils.debug(decrypt_string.decrypt(new int[]{46848, 68, 121, 110, 97, 109, 105, 99, 82, 101, 110, 100, 101, 114}), decrypt_string.decrypt(new int[]{30906, 237, 223, 216, 236, 211, 223, 205, 154, 232, 223, 212, 222, 223, 200, 154, 217, 219, 212, 217, 223, 214, 154, 206, 211, 215, 223, 213, 207, 206, 154, 206, 211, 215, 223, 200}));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Only type 2 does anything, and startRender always creates the runnable with 2. It reports
     * 127 or 117 with a null message.
     */
    private class TimeoutRunnable implements Runnable {
        private int type;

        public TimeoutRunnable(int type) {
            this.type = type;
        }

        @Override
        public void run() {
            if (type == 2) {
                LogUtils.debug(decrypt_string.decrypt(new int[]{40175, 171, 150, 129, 142, 130, 134, 140, 189, 138, 129, 139, 138, 157}), decrypt_string.decrypt(new int[]{29751, 115, 78, 89, 86, 90, 94, 84, 23, 71, 86, 69, 68, 82, 23, 67, 94, 90, 82, 23, 88, 66, 67}));
                int renderType = templateLoader instanceof DynamicDataHandler ? 127 : 117;
                rootView.onRenderFail(renderType, null);
            }
        }
    }
}
