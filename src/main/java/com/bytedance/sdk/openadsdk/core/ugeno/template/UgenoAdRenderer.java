/*
 * Renders an ad template into a caller-supplied container and turns actions on the rendered
 * widgets into ad behaviour. load() picks a JSON source: the model's extra JSON, an empty object
 * for interaction types 4 and 5, or a network fetch of the description. The JSON then passes
 * through setData, prepareData (which attaches material info, sometimes on a background executor),
 * requestData (which binds a template) and renderTemplate (which renders on the main thread and
 * adds the root view). After rendering, styleWidgets captures a video widget and an image widget
 * that the mute logic depends on. onAction dispatches node actions to page launchers, video
 * toggles or click reporting through a lazily created shared controller.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.template;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.adsdk.ugeno.animation.TreeNode;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.adsdk.ugeno.widget.image.ImageWidget;
import com.bytedance.adsdk.ugeno.widget.image.RoundImageView;
import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.activity.base.TTNativePageActivity;
import com.bytedance.sdk.openadsdk.core.interaction.AdClickHandler;
import com.bytedance.sdk.openadsdk.core.ad.control.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.render.AdRenderFactory;
import com.bytedance.sdk.openadsdk.core.download.action.ActionPanel;
import com.bytedance.sdk.openadsdk.core.action.InfoPanelRenderer;
import com.bytedance.sdk.openadsdk.core.download.api.AdActionController;
import com.bytedance.sdk.openadsdk.core.download.listener.DownloadListener2;
import com.bytedance.sdk.openadsdk.core.multipro.config.ConfigState;
import com.bytedance.sdk.openadsdk.core.network2.NetworkRequestHelper;
import com.bytedance.sdk.openadsdk.core.report.ComponentInfo;
import com.bytedance.sdk.openadsdk.core.settings2.AdDetail;
import com.bytedance.sdk.openadsdk.core.settings2.AdMaterialInfo;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.ugeno.binding.TemplateRenderCallback;
import com.bytedance.sdk.openadsdk.core.ugeno.binding.DataBinder;
import com.bytedance.sdk.openadsdk.core.ugeno.callback.RenderListener;
import com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoComponent;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.util.DelegateLauncher;
import com.bytedance.sdk.openadsdk.core.util.ViewUtils;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the renderer's action callback so taps on rendered nodes come back into onAction once
 * renderTemplate registers this instance.
 */
public class UgenoAdRenderer implements TemplateRenderer.ActionCallback {
    protected AdModel adModel;
    protected TemplateRenderer renderer;
    /**
     * Set only when rendering succeeds, and styleWidgets dereferences it right after that
     * assignment.
     */
    private BaseWidget rootWidget;
    private ComponentInfo callbackHandler;
    /**
     * Stays null until the background lookup in prepareData assigns it. When it is non-null,
     * prepareData skips the lookup, and the page launchers serialize it in preference to the
     * model's material JSON.
     */
    private AdMaterialInfo adInfo;
    protected RenderListener listener;
    private ViewGroup container;
    /**
     * Chosen by getUrl inside prepareData, then used for the material lookup, as an extra field in
     * the ad data, and when ensureController builds the controller.
     */
    private String targetUrl;
    protected String slotId;
    protected int templateType;
    /**
     * Its ready flag picks the initial mute state in styleWidgets, and the same object is bound to
     * the video widget.
     */
    private ConfigState remoteCallback;
    private Activity activity;
    /**
     * The last JSON passed to setData; getUrl reads image data from it.
     */
    private JSONObject data;
    /**
     * Created lazily on the first click-related action and reused afterwards; pause, resume and
     * release skip it while it is still null.
     */
    private AdActionController pageController;
    /**
     * Captured in styleWidgets only when a widget with the expected id and type exists; every
     * later use null-checks it.
     */
    private VideoComponent videoWidget;
    private ImageWidget imageWidget;

    // Download listener that ignores every event
    private DownloadListener2 emptyListener = new DownloadListener2() {
        @Override
        public void onDownloadFinished(long total, String fileName, String appName) {
        }

        @Override
        public void onDownloadProgress(long current, long total, String fileName, String appName) {
        }

        @Override
        public void onDownloadFailed(long current, long total, String fileName, String appName) {
        }

        @Override
        public void onDownloadPaused(long current, long total, String fileName, String appName) {
        }

        @Override
        public void onInstalled(String fileName, String appName) {
        }

        @Override
        public void onDownloadStart() {
        }
    };

    /**
     * Only stores its arguments; nothing is built or fetched until load() runs.
     */
    public UgenoAdRenderer(Activity activity, ViewGroup container, ComponentInfo callbackHandler, AdModel adModel, String slotId, int templateType, ConfigState remoteCallback) {
        this.adModel = adModel;
        this.activity = activity;
        this.callbackHandler = callbackHandler;
        this.container = container;
        this.slotId = slotId;
        this.templateType = templateType;
        this.remoteCallback = remoteCallback;
    }

    /**
     * May be left null; every failure and success path checks it before calling, so set it before
     * load() to receive results.
     */
    public void setListener(RenderListener listener) {
        this.listener = listener;
    }

    /**
     * Builds a fresh TemplateRenderer on every call, then feeds one JSON source into setData; the
     * later steps may finish asynchronously on other threads.
     */
    public void load() {
        this.renderer = new TemplateRenderer(this.activity, this.callbackHandler, this.slotId, this.templateType);
        // Re-parsing the string form gives a separate object, so later puts into the data do not
        // touch the model's own JSON. A parse failure is only printed: no listener hears of it and
        // rendering never starts.
        if (this.adModel.getExtraJson() != null) {
            try {
                setData(new JSONObject(this.adModel.getExtraJson().toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        int type = this.adModel.getInteractionType();
        // Interaction types 5 and 4 skip the network and start from an empty object, so getUrl
        // will fall back to the icon URL.
        if (type == 5 || type == 4) {
            setData(new JSONObject());
        } else {
            // The description is fetched as JSON, and the result re-enters the same setData path
            // as the other sources.
            NetworkRequestHelper.fetchJson(this.adModel.getDesc(), new NetworkRequestHelper.JsonErrorCallback() {
                @Override
                public void onSuccess(JSONObject json) {
                    UgenoAdRenderer.this.setData(json);
                }

                @Override
                public void onError(int code, String message) {
                    // A fetch error is reported as -3 to both the handler and the listener; the
                    // fetch's own code and message are not passed on.
                    UgenoAdRenderer.this.callbackHandler.onRenderFail(-3, decrypt_string.decrypt(new int[]{11888, 17, 20, 80, 29, 21, 4, 17, 80, 25, 30, 22, 31, 80, 28, 31, 17, 20, 80, 22, 17, 25, 28}));
                    if (UgenoAdRenderer.this.listener != null) {
                        UgenoAdRenderer.this.listener.onRenderFail(-3);
                    }
                }
            });
        }
    }

    /**
     * The data must be stored before prepareData, because prepareData calls getUrl, which reads
     * this field.
     */
    private void setData(final JSONObject json) {
        this.data = json;
        prepareData(json);
    }

    /**
     * The API name is a decrypted prefix with the interaction type appended; for type 3 the suffix
     * is "3". The bound template arrives in the callback.
     */
    private void requestData(final JSONObject json) {
        String api = decrypt_string.decrypt(new int[]{60684, 96, 124, 83}) + this.adModel.getInteractionType();
        DataBinder.bind(this.adModel.getPackageName(), api, this.adModel.getAppName(), new DataBinder.TemplateCallback() {
            @Override
            public void onTemplateLoaded(JSONObject data) {
                // A null template ends the flow with -1 reported to both the handler and the
                // listener, and nothing is rendered.
                if (data == null) {
                    UgenoAdRenderer.this.callbackHandler.onRenderFail(-1, decrypt_string.decrypt(new int[]{4882, 102, 119, 127, 98, 126, 115, 102, 119, 50, 123, 124, 116, 125, 50, 126, 125, 115, 118, 50, 116, 115, 123, 126}));
                    if (UgenoAdRenderer.this.listener != null) {
                        UgenoAdRenderer.this.listener.onRenderFail(-1);
                        return;
                    }
                    return;
                }
                try {
                    // The model's own JSON is added to the ad data before the subclass hook and
                    // the render see it. A JSONException here stops the flow silently.
                    json.put(decrypt_string.decrypt(new int[]{5693, 94, 79, 88, 92, 73, 84, 75, 88}), UgenoAdRenderer.this.adModel.toJson());
                    UgenoAdRenderer.this.onDataLoaded(json);
                    UgenoAdRenderer.this.renderTemplate(data, json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Notifies the handler that rendering has started and registers this object for node actions
     * before rendering, so clicks on the new view already reach onAction.
     */
    private void renderTemplate(final JSONObject templateData, final JSONObject adData) {
        this.callbackHandler.onRenderStart();
        this.renderer.setClickListener(this);
        this.renderer.renderOnMainThread(templateData, adData, new TemplateRenderCallback() {
            @Override
            public void onFailure(int errorCode, String message) {
                if (UgenoAdRenderer.this.listener != null) {
                    UgenoAdRenderer.this.listener.onRenderFail(errorCode);
                }
            }

            @Override
            public void onSuccess(BaseWidget<View> widget) {
                UgenoAdRenderer.this.rootWidget = widget;
                // The root view is added using the widget's own measured width and height as
                // FrameLayout parameters.
                UgenoAdRenderer.this.container.addView(UgenoAdRenderer.this.rootWidget.getView(), new FrameLayout.LayoutParams(widget.getWidth(), widget.getHeight()));
                if (UgenoAdRenderer.this.listener != null) {
                    UgenoAdRenderer.this.listener.onRenderSuccess(UgenoAdRenderer.this.rootWidget.getView());
                }
                // Styling runs after the listener has been given the view, because the widget
                // lookups start from rootWidget, which is assigned just above.
                UgenoAdRenderer.this.styleWidgets();
                UgenoAdRenderer.this.onRenderSuccess(widget);
            }
        });
    }

    private void styleWidgets() {
        AdModel adModel = this.adModel;
        // Styling happens only for a non-null model whose status check returns 200. Otherwise no
        // video or image widget is captured, and the toggle and mute actions in onAction do
        // nothing.
        if (adModel != null && VideoModelHolder.checkStatus(adModel) == 200) {
            BaseWidget widget = this.rootWidget.findWidgetById(decrypt_string.decrypt(new int[]{59755, 29, 2, 15, 14, 4}));
            // instanceof also rejects a null result when no widget has that id.
            if (widget instanceof VideoComponent) {
                this.videoWidget = (VideoComponent) widget;
                this.videoWidget.setAutoPlay(true);
                bindVideoCallback();
            }
            BaseWidget imgWidget = this.rootWidget.findWidgetById(decrypt_string.decrypt(new int[]{29980, 113, 105, 104, 121}));
            if (imgWidget instanceof ImageWidget) {
                this.imageWidget = (ImageWidget) imgWidget;
                // A filled oval 28dp on each side becomes the background of the image widget's
                // view, behind the mute icon that setMuted draws.
                OvalShape oval = new OvalShape();
                ShapeDrawable drawable = new ShapeDrawable(oval);
                drawable.getPaint().setColor(Color.parseColor(decrypt_string.decrypt(new int[]{48473, 122, 96, 96, 106, 106, 106, 106, 106, 106})));
                drawable.setIntrinsicWidth(com.bytedance.sdk.component.utils.DisplayUtils.dp2px(this.activity, 28.0f));
                drawable.setIntrinsicHeight(com.bytedance.sdk.component.utils.DisplayUtils.dp2px(this.activity, 28.0f));
                RoundImageView v = this.imageWidget.getView();
                v.setBackground(drawable);
            }
            // The initial mute follows the config's ready flag; with no config the video starts
            // muted.
            ConfigState configState = this.remoteCallback;
            if (configState != null) {
                setMuted(configState.ready);
            } else {
                setMuted(true);
            }
        }
    }

    /**
     * Applies one flag to both widgets: the video's audio, and the icon drawable looked up by
     * resource name, with one name for muted and another for unmuted.
     */
    private void setMuted(boolean z) {
        VideoComponent videoComponent = this.videoWidget;
        if (videoComponent != null) {
            videoComponent.setMuted(z);
        }
        ImageWidget imageWidget = this.imageWidget;
        if (imageWidget != null && imageWidget.getView() != null) {
            String resName = z ? decrypt_string.decrypt(new int[]{5151, 107, 107, 64, 114, 106, 107, 122}) : decrypt_string.decrypt(new int[]{18327, 227, 227, 200, 226, 249, 250, 226, 227, 242});
            this.imageWidget.getView().setImageDrawable(ResourceUtils.getDrawable(this.activity, resName));
        }
    }

    /**
     * Takes one of two routes. If material info is already known, it is attached synchronously.
     * Otherwise a URL is chosen and a background task builds the attachment, so in that route
     * requestData runs on an executor thread.
     */
    private void prepareData(final JSONObject data) {
        JSONObject ext;
        if (this.adInfo != null) {
            try {
                ext = new JSONObject(this.adInfo.toJson());
                // Any failure while building this JSON returns silently, and the render never
                // starts.
                ext.put(decrypt_string.decrypt(new int[]{29243, 82, 72, 100, 72, 78, 75, 75, 84, 73, 79, 100, 93, 78, 85, 88, 100, 95, 94, 72, 88}), decrypt_string.decrypt(new int[]{38553, 237, 235, 236, 252}));
            } catch (Throwable th) {
                return;
            }
        } else {
            this.targetUrl = getUrl();
            // An empty URL reports -4 to the listener only, with no handler call, and stops.
            if (TextUtils.isEmpty(this.targetUrl)) {
                RenderListener renderListener = this.listener;
                if (renderListener != null) {
                    renderListener.onRenderFail(-4);
                    return;
                }
                return;
            }
            // The lookup runs off the calling thread, and the adInfo field is assigned from that
            // worker thread.
            ExecutorConfig.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{22681, 237, 237, 198, 233, 245, 198, 253, 246, 238, 247, 245, 246, 248, 253, 198, 250, 241, 252, 250, 242})) {
                @Override
                public void run() {
                    UgenoAdRenderer.this.adInfo = AdSdkContext.getInstance().getMaterialInfo(UgenoAdRenderer.this.adModel, UgenoAdRenderer.this.targetUrl);
                    JSONObject ext2 = null;
                    try {
                        // Fallback order for the attached object: the looked-up info, then the
                        // model's material JSON, then an empty object.
                        if (UgenoAdRenderer.this.adInfo != null) {
                            ext2 = new JSONObject(UgenoAdRenderer.this.adInfo.toJson());
                        } else if (UgenoAdRenderer.this.adModel.getMaterialJson() != null) {
                            ext2 = new JSONObject(UgenoAdRenderer.this.adModel.getMaterialJson());
                        } else {
                            ext2 = new JSONObject();
                        }
                        ext2.put(decrypt_string.decrypt(new int[]{51758, 71, 93, 113, 93, 91, 94, 94, 65, 92, 90, 113, 72, 91, 64, 77, 113, 74, 75, 93, 77}), decrypt_string.decrypt(new int[]{15066, 174, 168, 175, 191}));
                        // The same object reference is stored in data, so the URL put on the next
                        // line is still visible through data.
                        data.put(decrypt_string.decrypt(new int[]{49108, 181, 164, 164}), ext2);
                        ext2.put(decrypt_string.decrypt(new int[]{40872, 204, 199, 223, 198, 196, 199, 201, 204, 247, 221, 218, 196}), UgenoAdRenderer.this.targetUrl);
                        // Throwables in this block are swallowed, so a failure here leaves the
                        // flow stopped with no callback.
                        UgenoAdRenderer.this.requestData(data);
                    } catch (Throwable th2) {
                    }
                }
            });
            return;
        }
        // Synchronous route: attach the known info and continue straight to template binding.
        try {
            data.put(decrypt_string.decrypt(new int[]{58745, 24, 9, 9}), ext);
            requestData(data);
        } catch (Throwable th2) {
        }
    }

    @Override
    public void onAction(TreeNode node) {
        // Only nodes whose index is 1 and that carry JSON are handled. optString returns an empty
        // string for a missing key, and that matches no case.
        if (node == null) {
            return;
        }
        if (node.getIndex() != 1) {
            return;
        }
        JSONObject json = node.getJson();
        if (json == null) {
            return;
        }
        String action = json.optString(decrypt_string.decrypt(new int[]{57041, 165, 168, 161, 180}));
        // 65535 is a value that no case of the second switch uses, so an unmatched action does
        // nothing. Each hash case still checks equals, so a colliding string is not mistaken for
        // an action.
        char c = 65535;
        switch (action.hashCode()) {
            case -1822902106:
                if (action.equals(decrypt_string.decrypt(new int[]{22105, 54, 41, 60, 55, 24, 41, 41, 9, 60, 43, 52, 48, 42, 42, 48, 54, 55}))) {
                    c = 0;
                    break;
                }
                break;
            case -785542189:
                if (action.equals(decrypt_string.decrypt(new int[]{26808, 219, 212, 209, 219, 211, 238, 209, 220, 221, 215}))) {
                    c = 1;
                    break;
                }
                break;
            case -459025504:
                if (action.equals(decrypt_string.decrypt(new int[]{10123, 228, 251, 238, 229, 202, 251, 251, 205, 254, 229, 232, 255, 226, 228, 229, 207, 238, 248, 232}))) {
                    c = 2;
                    break;
                }
                break;
            case 7917298:
                if (action.equals(decrypt_string.decrypt(new int[]{37569, 165, 174, 182, 175, 173, 174, 160, 165, 132, 183, 164, 175, 181}))) {
                    c = 3;
                    break;
                }
                break;
            case 205179537:
                if (action.equals(decrypt_string.decrypt(new int[]{7246, 42, 33, 57, 32, 34, 33, 47, 42, 10, 39, 60, 43, 45, 58}))) {
                    c = 4;
                    break;
                }
                break;
            case 1151744482:
                if (action.equals(decrypt_string.decrypt(new int[]{25623, 122, 98, 99, 114, 65, 126, 115, 114, 120}))) {
                    c = 5;
                    break;
                }
                break;
            case 1237425033:
                if (action.equals(decrypt_string.decrypt(new int[]{15675, 84, 75, 94, 85, 122, 75, 75, 107, 84, 87, 82, 88, 66}))) {
                    c = 6;
                    break;
                }
                break;
            case 1250090940:
                if (action.equals(decrypt_string.decrypt(new int[]{3754, 197, 218, 207, 196, 227, 196, 204, 216, 195, 196, 205, 207, 199, 207, 196, 222}))) {
                    c = 7;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                openAdPage(this.adModel);
                break;
            case 1:
                if (this.videoWidget != null) {
                    this.videoWidget.togglePlay();
                }
                break;
            case 2:
                openDownloadPage(this.adModel);
                break;
            // Enables the panel's click config before reporting; case 4 does the same with the
            // config disabled. Both pass whether the node is the marked button as the onButton
            // flag.
            case 3:
                sendVideoState(true);
                boolean isClick = isAdButton(node);
                reportEvent(isClick);
                break;
            case 4:
                boolean isTemplateClick = isAdButton(node);
                setPlayState(isTemplateClick);
                break;
            case 5:
                // Needs both widgets, and flips the mute state based on the video widget's current
                // state, which also updates the icon.
                if (this.imageWidget != null && this.videoWidget != null) {
                    setMuted(!this.videoWidget.isMuted());
                }
                break;
            case 6:
                openAdPageWithUrl(this.adModel);
                break;
            case 7:
                // Opens a detail page directly with the slot id; unlike the other launch actions,
                // no click is reported here.
                DelegateLauncher.openDetail(this.activity, this.slotId, this.adModel);
                break;
        }
    }

    /**
     * Makes sure the controller exists first. Only an ActionPanel controller has its click config
     * switched, to the value of isComplete.
     */
    private void sendVideoState(boolean isComplete) {
        ensureController();
        AdActionController adRenderer2 = this.pageController;
        if (adRenderer2 instanceof ActionPanel) {
            ((ActionPanel) adRenderer2).getClickConfig().setEnabled(isComplete);
        }
    }

    /**
     * Used by action 4: disables the click config, then reports the click with the given button
     * flag.
     */
    private void setPlayState(boolean clicked) {
        sendVideoState(false);
        reportEvent(clicked);
    }

    /**
     * Returns true only when the node's view is a TextView with non-empty text that contains a
     * decrypted marker substring; every other view returns false.
     */
    private boolean isAdButton(TreeNode node) {
        if (node == null) {
            return false;
        }
        boolean giftButton = false;
        View view = node.getModel().getView();
        if ((view instanceof TextView) && !TextUtils.isEmpty(((TextView) view).getText())) {
            String text = ((TextView) view).getText().toString();
            if (text.contains(decrypt_string.decrypt(new int[]{52758, 98333, 82283}))) {
                giftButton = true;
            }
            return giftButton;
        }
        return false;
    }

    /**
     * When material info exists, app and extra info from the ad detail are merged into it before
     * it is serialized, so adInfo changes on each call. The dialog-show hook runs before
     * launching; each outcome runs the dismiss hook, and only success reports a click.
     */
    private void openAdPage(AdModel adModel) {
        if (adModel == null) {
            return;
        }
        String data = null;
        if (this.adInfo != null) {
            AdDetail d = adModel.getAdDetail();
            if (d != null) {
                this.adInfo.update(d.getAppInfo());
                this.adInfo.update(d.getExtraInfo());
            }
            data = this.adInfo.toJson();
        } else {
            data = adModel.getMaterialJson();
        }
        if (this.activity instanceof TTNativePageActivity) {
            ((TTNativePageActivity) this.activity).onDialogShow();
        }
        DelegateLauncher.openWithTitleCallback(this.activity, adModel.getAppTitle(), data, new DelegateLauncher.ActionCallback() {
            @Override
            public void onSuccess() {
                UgenoAdRenderer.this.reportEvent(true);
                if (UgenoAdRenderer.this.activity instanceof TTNativePageActivity) {
                    ((TTNativePageActivity) UgenoAdRenderer.this.activity).onDialogDismiss();
                }
            }

            @Override
            public void onFail() {
                if (UgenoAdRenderer.this.activity instanceof TTNativePageActivity) {
                    ((TTNativePageActivity) UgenoAdRenderer.this.activity).onDialogDismiss();
                }
            }

            @Override
            public void onCancel() {
                if (UgenoAdRenderer.this.activity instanceof TTNativePageActivity) {
                    ((TTNativePageActivity) UgenoAdRenderer.this.activity).onDialogDismiss();
                }
            }
        });
    }

    /**
     * Prepares the data and the dialog hooks the same way as openAdPage, but uses a launcher that
     * takes the serialized data after the callback.
     */
    private void openAdPageWithUrl(AdModel adModel) {
        if (adModel == null) {
            return;
        }
        String data = null;
        if (this.adInfo != null) {
            AdDetail d = adModel.getAdDetail();
            if (d != null) {
                this.adInfo.update(d.getAppInfo());
                this.adInfo.update(d.getExtraInfo());
            }
            data = this.adInfo.toJson();
        } else {
            data = adModel.getMaterialJson();
        }
        if (this.activity instanceof TTNativePageActivity) {
            ((TTNativePageActivity) this.activity).onDialogShow();
        }
        DelegateLauncher.openWithCallbackTitle(this.activity, adModel.getAppTitle(), new DelegateLauncher.ActionCallback() {
            @Override
            public void onSuccess() {
                UgenoAdRenderer.this.reportEvent(true);
                if (UgenoAdRenderer.this.activity instanceof TTNativePageActivity) {
                    ((TTNativePageActivity) UgenoAdRenderer.this.activity).onDialogDismiss();
                }
            }

            @Override
            public void onFail() {
                if (UgenoAdRenderer.this.activity instanceof TTNativePageActivity) {
                    ((TTNativePageActivity) UgenoAdRenderer.this.activity).onDialogDismiss();
                }
            }

            @Override
            public void onCancel() {
                if (UgenoAdRenderer.this.activity instanceof TTNativePageActivity) {
                    ((TTNativePageActivity) UgenoAdRenderer.this.activity).onDialogDismiss();
                }
            }
        }, data);
    }

    private void openDownloadPage(AdModel adModel) {
        if (adModel == null) {
            return;
        }
        // URL preference: the material info's download URL, then the ad detail's URL, then a
        // decrypted fallback when there is no detail.
        String downloadUrl = null;
        AdDetail detail = adModel.getAdDetail();
        if (this.adInfo != null) {
            downloadUrl = this.adInfo.getDownloadUrl();
        } else if (detail == null) {
            downloadUrl = decrypt_string.decrypt(new int[]{18302});
        } else {
            downloadUrl = detail.getDownloadUrl();
        }
        // No dialog-show hook is called before this launch, although every callback runs the
        // dismiss hook; success reports a click.
        DelegateLauncher.openWithTitleCallbackAlt(this.activity, downloadUrl, adModel.getAppTitle(), new DelegateLauncher.ActionCallback() {
            @Override
            public void onSuccess() {
                UgenoAdRenderer.this.reportEvent(true);
                if (UgenoAdRenderer.this.activity instanceof TTNativePageActivity) {
                    ((TTNativePageActivity) UgenoAdRenderer.this.activity).onDialogDismiss();
                }
            }

            @Override
            public void onFail() {
                if (UgenoAdRenderer.this.activity instanceof TTNativePageActivity) {
                    ((TTNativePageActivity) UgenoAdRenderer.this.activity).onDialogDismiss();
                }
            }

            @Override
            public void onCancel() {
                if (UgenoAdRenderer.this.activity instanceof TTNativePageActivity) {
                    ((TTNativePageActivity) UgenoAdRenderer.this.activity).onDialogDismiss();
                }
            }
        });
    }

    /**
     * Reads the url field of the first element of an array in data, and any missing step falls
     * back to the icon URL. For example, an array [{url:"a"}] yields "a", while an empty array
     * makes optJSONObject(0) return null and the default is used.
     */
    private String getUrl() {
        if (this.data == null) {
            return getDefaultUrl();
        }
        JSONArray imageArray = this.data.optJSONArray(decrypt_string.decrypt(new int[]{27989, 49, 58, 34, 59, 57, 58, 52, 49, 10, 55, 32, 33, 33, 58, 59, 38}));
        if (imageArray == null) {
            return getDefaultUrl();
        }
        JSONObject obj = imageArray.optJSONObject(0);
        if (obj == null) {
            return getDefaultUrl();
        }
        String url = obj.optString(decrypt_string.decrypt(new int[]{35929, 44, 43, 53}));
        if (TextUtils.isEmpty(url)) {
            return getDefaultUrl();
        }
        return url;
    }

    private String getDefaultUrl() {
        return AdPolicy.getIconUrl(this.adModel);
    }

    /**
     * Creates and configures the controller once, with the event-ignoring download listener and
     * auto-start off, but rebinds the activity on every call.
     */
    private void ensureController() {
        if (this.pageController == null) {
            this.pageController = AdRenderFactory.create(this.activity, this.targetUrl, this.adModel, this.slotId);
            this.pageController.setClickType(InfoPanelRenderer.getClickType(this.adModel));
            this.pageController.setDownloadListener(this.emptyListener, false);
            this.pageController.setAutoStart(false);
        }
        this.pageController.bindActivity(this.activity);
    }

    /**
     * Builds a new click handler for each report and configures its base handler. The controller
     * gets the button flag and is bound to the model with the event extra before it is registered
     * as the listener and handleClick runs, so the click carries the current ad and extra.
     */
    private void reportEvent(boolean onButton) {
        ensureController();
        AdClickHandler adHandler = new AdClickHandler(this.activity, this.adModel, decrypt_string.decrypt(new int[]{5194, 47, 39, 40, 47, 46, 47, 46, 21, 43, 46, 21, 38, 43, 36, 46, 35, 36, 45, 58, 43, 45, 47}), this.templateType);
        adHandler.getHandler(BaseAdHandler.class).setShown(true);
        adHandler.getHandler(BaseAdHandler.class).setFlag(true);
        JSONObject extraJson = AdModel.createEventExtra(this.adModel);
        this.pageController.setFromButton(onButton);
        this.pageController.bindAd(this.adModel, extraJson);
        adHandler.getHandler(BaseAdHandler.class).setListener(this.pageController);
        this.pageController.handleClick(extraJson);
    }

    /**
     * Pauses the controller and the video when each exists; either one may still be null if no
     * click or no video widget has appeared.
     */
    public void pause() {
        AdActionController adRenderer2 = this.pageController;
        if (adRenderer2 != null) {
            adRenderer2.onPause();
        }
        if (this.videoWidget != null) {
            this.videoWidget.pause();
        }
    }

    private void bindVideoCallback() {
        if (this.videoWidget != null) {
            this.videoWidget.bindConfig(this.remoteCallback);
        }
    }

    public void resume() {
        AdActionController adRenderer2 = this.pageController;
        if (adRenderer2 != null) {
            adRenderer2.onResume();
        }
        if (this.videoWidget != null) {
            this.videoWidget.resume();
        }
    }

    /**
     * Destroys only the controller, and only if a click path has created it.
     */
    public void release() {
        AdActionController adRenderer2 = this.pageController;
        if (adRenderer2 != null) {
            adRenderer2.onDestroy();
        }
    }

    /**
     * Subclass hook that runs after the view has been added, the listener notified and the widgets
     * styled.
     */
    protected void onRenderSuccess(BaseWidget<View> view) {
    }

    /**
     * Subclass hook that receives the ad data after the model JSON has been added and before the
     * template is rendered.
     */
    protected void onDataLoaded(JSONObject data) {
    }
}
