package com.bytedance.sdk.openadsdk.m.f;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.component.adexpress.render.InteractionListener;
import com.bytedance.sdk.component.adexpress.render.RenderData;
import com.bytedance.sdk.component.adexpress.render.RenderResultCallback;
import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.nativeexpress.json.ExpressJsonBuilder;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.ugeno.render2.RenderHost;
import com.bytedance.sdk.openadsdk.core.ugeno.render2.TemplateRenderer;
import com.bytedance.sdk.openadsdk.m.f.f.lb;

import org.json.JSONObject;

/**
 * The express ad's template renderer (the banner, feed and draw renderers extend it): render
 * (ci()) draws the ad's express template (its render config) with the ad's data through the
 * ugeno TemplateRenderer, as its host, at the slot's express size, and reports the rendered view
 * or the failure to its listener; a click on a template widget is reported as a click of the ad.
 * It shows no dislike dialog of its own and keeps the host's listeners and activity.
 */
public class it implements RenderHost {
    protected final Context context;
    protected final AdModel adModel;
    protected final AdSlot adSlot;
    private com.bytedance.sdk.openadsdk.bridge.ad.nativead.listener.AdEventListener adListener;
    private com.bytedance.sdk.openadsdk.nf.u.f.u.ExpressRenderListener renderListener;
    private Activity activity;
    private TemplateRenderer renderer;

    public it(Context context, AdModel adModel, AdSlot adSlot) {
        this.context = context;
        this.adModel = adModel;
        this.adSlot = adSlot;
    }

    public void u(com.bytedance.sdk.openadsdk.bridge.ad.nativead.listener.AdEventListener listener) {
        this.adListener = listener;
    }

    public void u(com.bytedance.sdk.openadsdk.nf.u.f.u.ExpressRenderListener listener) {
        this.renderListener = listener;
    }

    /** Renders the ad's template; the listener hears the view and its size, or the failure's message and code. */
    public void ci() {
        renderer = new TemplateRenderer(context, adModel, this, new FrameLayout(context));
        renderer.setEventListener(new InteractionListener() {
            @Override
            public void onClick(View view, int viewType, ClickInfo clickInfo) {
                if (renderListener != null) {
                    renderListener.onClick(view, viewType);
                }
            }

            @Override
            public void onClickIndexed(View view, int viewType, ClickInfo clickInfo, int eventType) {
                onClick(view, viewType, clickInfo);
            }
        });
        renderer.startRender(new RenderResultCallback() {
            @Override
            public void onRenderSuccess(View view, RenderData data) {
                if (renderListener != null) {
                    renderListener.onRenderSuccess(view, (float) data.getWidth(), (float) data.getHeight());
                }
            }

            @Override
            public void onRenderFail(int code, String message) {
                if (renderListener != null) {
                    renderListener.onRenderFail(null, message, code);
                }
            }
        });
    }

    @Override
    public JSONObject getConfigJson() {
        return adModel == null ? null : adModel.getRenderConfig();
    }

    @Override
    public JSONObject getDataJson() {
        return ExpressJsonBuilder.buildSizedExpressJson(getEndCardWidth(), getEndCardHeight(), false, adModel);
    }

    @Override
    public float getEndCardWidth() {
        return adSlot == null ? 0 : adSlot.getExpressViewWidth();
    }

    @Override
    public float getEndCardHeight() {
        return adSlot == null ? 0 : adSlot.getExpressViewHeight();
    }

    @Override
    public Handler getHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /** The template's images are not cached between renders. */
    @Override
    public BitmapCache getBitmapCache() {
        return new BitmapCache() {
            @Override
            public void clear() {
            }

            @Override
            public void prepare() {
            }

            @Override
            public void reset() {
            }
        };
    }

    public lb u(Activity activity) {
        return null;
    }

    public void u(Activity activity, com.bytedance.sdk.openadsdk.t.u.f.u.u listener) {
        this.activity = activity;
    }

    public void u(Dialog dialog, int[] insets) {
    }

    public void f(Activity activity) {
        this.activity = activity;
    }

    /** Lets go of the rendered template and the listeners. */
    public void ln() {
        if (renderer != null) {
            renderer.releaseAll();
            renderer = null;
        }
        renderListener = null;
        adListener = null;
    }
}
