/*
 * Base for reward tips that render a server template into a dialog. A subclass supplies validity,
 * its content JSON, a display ratio and a type code; callers fill the shared fields through
 * setters and call prepareResult, which for template tips goes to showTip. showTip checks isValid,
 * binds the template asynchronously and blocks up to half a second on a latch. The bind callback
 * renders the view, posts it to the UI thread to fill and show the dialog, and records a Result2
 * that showTip returns. The result and finished fields are shared between that callback and the
 * waiting thread.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.tip;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.adsdk.ugeno.animation.ActionHandler;
import com.bytedance.adsdk.ugeno.animation.TemplateRenderer;
import com.bytedance.adsdk.ugeno.animation.TreeNode;
import com.bytedance.adsdk.ugeno.event.ActionConfig;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.sdk.component.dispatch.config.ConfigTracker;
import com.bytedance.sdk.component.dispatch.request.RequestBuilder;
import com.bytedance.sdk.component.utils.DisplayUtils;
import com.bytedance.sdk.openadsdk.core.settings2.AdElement;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.ugeno.binding.TemplateBinder;
import com.bytedance.sdk.openadsdk.core.ugeno.expressdata.TemplateState;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.util.ViewUtils;
import com.bytedance.sdk.openadsdk.core.widget.ConfirmDialog;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激励视频提示弹窗的渲染器, 负责 UI 渲染与弹窗展示.
 */
public abstract class TipRenderer {

    protected Activity activity;
    protected TemplateRenderer renderer;
    protected AdModel adInfo;
    protected AdElement templateInfo;
    protected String title;
    protected String count;
    protected String description;
    protected Map<String, Object> extras;
    /**
     * Default answer, returned when the bind callback has not replaced it before the wait ends.
     */
    protected Result2 result = new Result2(false, 0, decrypt_string.decrypt(new int[]{34426}));
    /**
     * Set once the wait ends so that a late bind callback is ignored; nothing in these classes
     * clears it, so an instance serves one showTip call.
     */
    protected AtomicBoolean finished = new AtomicBoolean(false);
    /**
     * The reward state that a dispatching tip hands on to the tip it tries (skippable, reward
     * count, progress, which buttons show, verified), the extra text and data and the placement.
     */
    protected boolean skippable;
    protected int rewardCount;
    protected int progress;
    protected boolean showClose;
    protected boolean showBack;
    protected boolean showProgress;
    protected boolean showSkip;
    protected boolean verified;
    protected String extra;
    protected String extraData;
    protected String placementId;

    public TipRenderer(Activity activity, AdModel adInfo) {
        this.activity = activity;
        this.adInfo = adInfo;
    }

    public TipRenderer(Activity activity, AdModel adInfo, AdElement templateInfo) {
        this(activity, adInfo);
        this.templateInfo = templateInfo;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setShowSkip(boolean showSkip) {
        this.showSkip = showSkip;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /** The title this tip shows; a dispatching tip hands it on as the extra of the tip it tries. */
    public String getTipTitle() {
        return title;
    }

    /**
     * The default lets a tip show; subclasses tighten it, and showTip refuses to render when it
     * returns false.
     */
    public boolean isValid() {
        return true;
    }

    /**
     * The default reports failure without showing anything; tips that can show override it.
     */
    public Result2 prepareResult(RewardEndCardListener listener) {
        return new Result2(false, 0, decrypt_string.decrypt(new int[]{17398}));
    }

    public Result2 buildFallback(RewardEndCardListener listener) {
        return new Result2(false, 0, decrypt_string.decrypt(new int[]{16547}));
    }

    /**
     * Returns the data the template is filled with; showInDialog parses it as JSON, so template
     * tips return a JSON object string.
     */
    public abstract String buildContent();

    /**
     * Base code 0; subclasses return their own value, which showTip places in a successful
     * Result2.
     */
    public int getType(){
        return 0;
    }

    /**
     * 添加扩展数据.
     */
    public void addExtras(Map<String, Object> extras) {
        // A null map is ignored. The first map is kept by reference, so later calls merge their
        // entries into the caller's own map, and later keys overwrite earlier ones.
        if (extras == null) return;
        if (this.extras == null) {
            this.extras = extras;
        } else {
            this.extras.putAll(extras);
        }
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 获取最终内容: 已设置描述时优先使用, 否则由 {@link #buildContent()} 生成.
     */
    protected String resolveDescription() {
        if (!TextUtils.isEmpty(description)) return description;
        return buildContent();
    }

    protected Result2 showTip(RewardEndCardListener listener) {
        // An invalid tip returns failure at once, before any dialog is created.
        if (!isValid()) {
            return new Result2(false, 0, decrypt_string.decrypt(new int[]{23956}));
        }
        final ConfirmDialog dialog = new ConfirmDialog(activity);
        styleDialog(dialog);
        final ViewGroup group = new FrameLayout(activity);
        // Releasing the renderer on dismiss and clearing its handler drops the event callback that
        // holds the dialog and listener.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (renderer != null) {
                    renderer.release();
                    renderer.setEventHandler((ActionHandler) null);
                }
            }
        });
        final TemplateState state = new TemplateState();

        state.setName(templateInfo.getName());
        state.setValue(templateInfo.getValue());
        state.setKey(templateInfo.getName());

        // A count of one: the callback releases the waiting thread once, either on failure or
        // after it starts showing.
        final CountDownLatch latch = new CountDownLatch(1);
        TemplateBinder.bind(state, new TemplateBinder.Callback() {
            @Override
            public void onResult(JSONObject data) {
                // Once the wait has ended the caller already has its answer, so a late result is
                // dropped and nothing is shown.
                if (finished.get()) {
                    return;
                }
                if (data == null) {
                    result = new Result2(false, 0, decrypt_string.decrypt(new int[]{14111}));
                    latch.countDown();
                    return;
                }
                // showInDialog renders now but posts the showing to the UI thread, so the dialog
                // may appear after showTip has returned success.
                showInDialog(dialog, group, listener, data);
                // Success carries the type code, the template name as message and the dialog, so
                // the caller can check or dismiss it.
                result = new Result2(true, getType(), templateInfo.getName(), dialog);
                latch.countDown();
            }
        });

        // 最多等待 500ms 的模板加载结果
        try {
            latch.await(500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // A timeout leaves result at the default failure unless the callback set it first.
        finished.set(true);
        return result;
    }

    public void showInDialog(final ConfirmDialog dialog, final ViewGroup group, final RewardEndCardListener listener, final JSONObject data) {
        JSONObject contentJson;
        try {
            // A description that is not JSON, such as plain text, leaves the template with an
            // empty data object.
            contentJson = new JSONObject(resolveDescription());
        } catch (JSONException e) {
            contentJson = new JSONObject();
        }
        View rootView = renderView(data, contentJson, new ActionHandler() {
            @Override
            public void onEvent(BaseWidget widget, String type, ActionConfig.ActionItem action) {

            }

            @Override
            public void handleAction(TreeNode node, ActionHandler.Callback callback, ActionHandler.Listener rippleListener) {
                JSONObject json = node.getJson();
                if (json == null) return;
                // The node's type names the action; optString gives an empty string when the key
                // is absent, so the equals checks below never see null.
                String type = json.optString(decrypt_string.decrypt(new int[]{8409, 173, 160, 169, 188}));
                JSONObject expose = data.optJSONObject(decrypt_string.decrypt(new int[]{51314, 23, 4, 23, 28, 6, 45, 6, 23, 31, 2, 30, 19, 6, 23}));
                boolean checker = json.optBoolean(decrypt_string.decrypt(new int[]{62622, 235, 253, 246, 255, 247, 240}), false);
                // A node flagged by the boolean key, with expose data present and a creative-type
                // ad, dismisses the dialog, records the interaction, reports the expose data and
                // sends a request typed by the node's action, with the ad as body and the listener
                // in the params; the close checks below are then skipped.
                if (expose != null && checker && adInfo != null && adInfo.isCreativeType()) {
                    dialog.dismiss();
                    AdPolicy.recordInteraction();
                    ConfigTracker.Reporter.report(expose);
                    Map<String, Object> params = new HashMap<>();
                    params.put(decrypt_string.decrypt(new int[]{41366, 228, 243, 225, 247, 228, 242, 201, 242, 255, 247, 250, 249, 241, 201, 245, 247, 250, 250, 244, 247, 245, 253}), listener);
                    new RequestBuilder.Builder(type)
                            .setBody(adInfo.toJson())
                            .setParams(params)
                            .build()
                            .send();
                    return;
                }
                // Otherwise, one action dismisses and reports onCancel, another dismisses and
                // reports close through notifyClose, and any other type does nothing.
                if (type.equals(decrypt_string.decrypt(new int[]{9835, 14, 19, 2, 31, 52, 28, 10, 31, 8, 3}))) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                } else if (type.equals(decrypt_string.decrypt(new int[]{14251, 200, 196, 197, 223, 194, 197, 222, 206, 244, 220, 202, 223, 200, 195}))) {
                    dialog.dismiss();
                    notifyClose(listener);
                }
            }
        });
        // When rendering yields no view, nothing is added or shown.
        if (rootView == null) return;
        // Posting to the decor view queues the view and dialog work on the activity's UI thread.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                group.addView(rootView);
                applyLayout(dialog, rootView, getShowRatio());
                dialog.setContentView(group);
                dialog.show();
            }
        });
    }

    /**
     * Scale for layout type 2 in applyLayout; subclasses return their own.
     */
    protected float getShowRatio() {
        return 0.55f;
    }

    /**
     * Outcome of a prepare call: success flag, code, message and, when something was shown, its
     * dialog.
     */
    public static class Result2 {
        private boolean success;
        private int code;
        private String message;
        private Dialog dialog;

        public Result2(boolean success, int code, String message, Dialog dialog) {
            this.success = success;
            this.code = code;
            this.message = message;
            this.dialog = dialog;
        }

        public Result2(boolean success, int code, String message) {
            this(success, code, message, null);
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public boolean isSuccess() {
            return success;
        }

        /**
         * Without a dialog, isShowing is false and dismiss does nothing, so callers can query any
         * result alike.
         */
        public boolean isShowing(){
            if (dialog == null) return false;
            return dialog.isShowing();
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    protected void styleDialog(ConfirmDialog dialog) {
        // A transparent window background leaves only the rendered template visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Closing the tip from the template is reported as onConfirm.
     */
    protected void notifyClose(RewardEndCardListener listener) {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public View renderView(JSONObject json, JSONObject contentJson, ActionHandler eventHandler) {
        // Each call makes a new renderer and keeps it in the field, which the dismiss listener
        // releases.
        renderer = new TemplateRenderer(activity);
        BaseWidget<View> view = renderer.render(json);
        renderer.setEventHandler(eventHandler);
        renderer.updateData(contentJson);
        if (view == null) return null;
        return view.getView();
    }

    public void applyLayout(Dialog dialog, View root, float ratio) {
        if (dialog == null || root == null) return;
        // Layout type 1 only lifts the dialog window by 20 dp.
        if (adInfo.getLayoutType() == 1) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.y = DisplayUtils.dp2px(activity, -20.0f);
            dialog.getWindow().setAttributes(params);
        }
        if (adInfo.getLayoutType() == 2){
            // Layout type 2 shrinks the view by the ratio from its top edge and places it with
            // margins. With ratio 0.75, a measured size of 1000 by 1600 px, a screen height of
            // 2400 and a status bar of 80: left margin 1000 × 0.25 = 250, top (2400 − 1200) / 2 =
            // 600, top margin max(600 − 80, 80) = 520.
            root.setScaleX(ratio);
            root.setScaleY(ratio);
            root.setPivotY(0f);
            // Measuring with zero (unspecified) specs gives the view's natural size, which the
            // margins below use.
            root.measure(0, 0);
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, root.getMeasuredHeight());
            p.leftMargin = (int) (root.getMeasuredWidth() * (1.0f - ratio));
            float top = (ViewUtils.getScreenHeight(activity) - (root.getMeasuredHeight() * ratio)) / 2f;
            // The status bar height is both subtracted and used as a floor, so the top margin is
            // at least the status bar height.
            p.topMargin = (int) Math.max(top - ViewUtils.getStatusBarHeight(activity), ViewUtils.getStatusBarHeight(activity));
            root.setLayoutParams(p);
        }
    }
}
