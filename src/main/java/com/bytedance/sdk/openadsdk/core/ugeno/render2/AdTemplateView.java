/*
 * Renders an ad from template JSON through templateEngine, finds the title and close widgets, and
 * turns widget events into click reports for eventListener. loadTemplate first runs
 * populateParams, which builds a DataSource from display metrics and request data taken from the
 * TemplateRequest held in renderCallback. It then registers this object as the engine's event
 * handler and render callback, renders the root component, and picks widget ids by the ad's
 * material name. onEvent sends two event names through the exposure queue and the rest straight to
 * reportEvent. onTextChanged depends on loadTemplate having set titleView.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.render2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.adsdk.ugeno.animation.ActionHandler;
import com.bytedance.adsdk.ugeno.animation.DataSource;
import com.bytedance.adsdk.ugeno.animation.RenderCallback;
import com.bytedance.adsdk.ugeno.event.ActionConfig;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.sdk.component.adexpress.render.RenderResultCallback;
import com.bytedance.sdk.openadsdk.core.interaction.ClickListener;
import com.bytedance.sdk.openadsdk.core.settings2.InteractionClickInfo;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdVideoInfo2;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.util.ViewExposureManager;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdTemplateView extends TemplateRenderer {
    /**
     * Set by loadTemplate from the rendered tree; it stays null before rendering or when no widget
     * has the id, and onTextChanged then does nothing.
     */
    private BaseWidget titleView;
    /**
     * Only read in onTextChanged, which makes it visible in mode 0 when it is a
     * FallbackTextWidget.
     */
    private BaseWidget closeView;

    public AdTemplateView(Context context, AdModel ad,
                   TemplateRequest tpl, ViewGroup container) {
        super(context, ad, tpl, container);
    }

    @Override
    protected JSONObject createConfig() {
        // The config is a sub-object of the template JSON under a fixed key; optJSONObject yields
        // null when the key is absent or not an object.
        return ((TemplateRequest) renderCallback).getTemplateJson().optJSONObject(decrypt_string.decrypt(new int[]{9565, 37, 9, 56, 48, 45, 49, 60, 41, 56}));
    }

    @Override
    protected JSONObject createDataJson() {
        // The data is the whole template JSON, so the config from createConfig is a subtree of
        // this same object.
        return ((TemplateRequest) renderCallback).getTemplateJson();
    }

    @Override
    protected BaseWidget findVideoComponent() {
        // rootComponent is null until loadTemplate renders successfully.
        if (rootComponent == null ) {
            return null;
        }
        return rootComponent.findWidgetById(decrypt_string.decrypt(new int[]{37378, 84, 107, 102, 103, 109, 84, 49}));
    }

    @Override
    protected void loadTemplate(RenderResultCallback callback) {
        // The data source must be registered before renderRoot so the template can bind against it
        // during rendering.
        populateParams();
        // This class supplies onEvent and onTextChanged, so the engine calls back into it for
        // widget actions and text updates.
        templateEngine.setEventHandler((ActionHandler) this);
        templateEngine.setRenderCallback((RenderCallback) this);
        AdVideoInfo2 videoInfo = adInfo.getVideoInfo();

        try {
            // Video extras are passed to the renderer only when the ad has video info; otherwise
            // null is passed.
            if (videoInfo != null) {
                JSONObject extra = videoInfo.getExtras();
                rootComponent = templateEngine.renderRoot(configJson, templateData, extra);
            } else {
                rootComponent = templateEngine.renderRoot(configJson, templateData, null);
            }
            // The material name chooses which pair of widget ids is looked up below.
            String jsonData = AdPolicy.getMaterialName(adInfo);

            // When rendering returns null, titleView and closeView keep their earlier values, but
            // the monitor below is still advanced.
            if (rootComponent != null) {
                if (TextUtils.equals(jsonData, decrypt_string.decrypt(new int[]{10326, 36, 51, 33, 55, 36, 50, 51, 50, 9, 32, 63, 50, 51, 57}))) {
                    titleView = rootComponent.findWidgetById(decrypt_string.decrypt(new int[]{1528, 170, 174, 187, 151, 141, 150, 140, 156, 151, 143, 150}));
                    closeView = rootComponent.findWidgetById(decrypt_string.decrypt(new int[]{480, 178, 182, 179, 139, 137, 144}));
                } else {
                    titleView = rootComponent.findWidgetById(decrypt_string.decrypt(new int[]{54163, 213, 197, 208, 252, 230, 253, 231, 247, 252, 228, 253}));
                    closeView = rootComponent.findWidgetById(decrypt_string.decrypt(new int[]{20782, 104, 120, 125, 69, 71, 94}));
                }
            }
            ((TemplateRequest) renderCallback).getRenderMonitor().onParseEnd();
            ((TemplateRequest) renderCallback).getRenderMonitor().onRenderStart();
        } catch (UnsatisfiedLinkError e) {
            // Each kind of load failure is reported with its own error code
            if (callback != null) callback.onRenderFail(139, decrypt_string.decrypt(new int[]{40898, 183, 165, 167, 172, 226, 187, 173, 165, 163, 226, 177, 173, 226, 174, 173, 163, 166, 226, 164, 163, 171, 174}));
        } catch (NoClassDefFoundError e) {
            // Both linkage errors are caught before Throwable, which would otherwise swallow them
            // under the generic code 141.
            if (callback != null) callback.onRenderFail(140, decrypt_string.decrypt(new int[]{9420, 185, 171, 169, 162, 236, 162, 163, 236, 175, 160, 173, 191, 191, 236, 168, 169, 170, 236, 170, 163, 185, 162, 168, 236, 169, 190, 190, 163, 190}));
        } catch (Throwable e) {
            if (callback != null) callback.onRenderFail(141, decrypt_string.decrypt(new int[]{33009, 132, 150, 148, 159, 209, 158, 133, 153, 148, 131, 209, 151, 144, 152, 157}));
        }

    }


    /**
     * Collects eight request values under fixed keys; a null getter result is stored as a null
     * value, which HashMap accepts.
     */
    private void populateParams() {
        DataSource dataSource = new DataSource();
        Map<String, Object> params = new HashMap<>();
        Integer displayWidth = ((TemplateRequest) renderCallback).getDisplayWidth();
        params.put(decrypt_string.decrypt(new int[]{30950, 149, 142, 135, 141, 131, 185, 144, 135, 138, 147, 131}), displayWidth);
        Integer displayHeight = ((TemplateRequest) renderCallback).getDisplayHeight();
        params.put(decrypt_string.decrypt(new int[]{57884, 127, 125, 112, 127, 105, 112, 125, 104, 117, 115, 114, 67, 113, 121, 104, 116, 115, 120}), displayHeight);
        Integer displayDensity = ((TemplateRequest) renderCallback).getDisplayDensity();
        params.put(decrypt_string.decrypt(new int[]{2567, 117, 104, 115, 102, 115, 110, 104, 105, 88, 102, 105, 96, 107, 98}), displayDensity);
        Integer textSize = ((TemplateRequest) renderCallback).getTextSize();
        params.put(decrypt_string.decrypt(new int[]{5149, 126, 124, 113, 126, 104, 113, 124, 105, 116, 114, 115, 66, 112, 120, 105, 117, 114, 121, 66, 105, 106, 116, 110, 105}), textSize);
        JSONObject adInfo = ((TemplateRequest) renderCallback).getAdInfo();
        params.put(decrypt_string.decrypt(new int[]{29177, 141, 142, 144, 138, 141, 166, 154, 150, 151, 159, 144, 158}), adInfo);
        Map<String, String> animKey = ((TemplateRequest) renderCallback).getAnimKeys();
        params.put(decrypt_string.decrypt(new int[]{23428, 237, 233, 229, 227, 225, 219, 237, 234, 226, 235}), animKey);
        String userSettings = ((TemplateRequest) renderCallback).getUserSettings();
        params.put(decrypt_string.decrypt(new int[]{35783, 164, 166, 164, 175, 162, 152, 163, 174, 181}), userSettings);
        JSONObject clickInfo = ((TemplateRequest) renderCallback).getClickInfo();
        params.put(decrypt_string.decrypt(new int[]{19677, 174, 181, 188, 182, 184, 130, 180, 179, 169, 184, 175, 188, 190, 169, 130, 190, 178, 179, 187}), clickInfo);
        JSONObject renderState = ((TemplateRequest) renderCallback).getRenderState();
        params.put(decrypt_string.decrypt(new int[]{33479, 179, 176, 174, 180, 179, 152, 174, 169, 179, 162, 181, 166, 164, 179, 152, 164, 168, 169, 161}), renderState);
        // configJson and templateData are read as they stand at call time, so they must already
        // hold the config and data for this render.
        dataSource.setParams(params);

        dataSource.setContext(context);
        dataSource.setConfig(configJson);
        dataSource.setTemplateData(templateData);

        // The engine looks this source up by the short name given here.
        templateEngine.setDataSource(decrypt_string.decrypt(new int[]{47580, 189, 184}), dataSource);
    }

    @Override
    public void onEvent(final BaseWidget widget, final String eventName, final ActionConfig.ActionItem action) {

        // A null action drops the event, so reportEvent can rely on a non-null action.
        if (action == null) return;
        if (TextUtils.equals(eventName, decrypt_string.decrypt(new int[]{1710, 221, 198, 207, 197, 203})) || TextUtils.equals(eventName, decrypt_string.decrypt(new int[]{57647, 91, 88, 70, 92, 91}))) {
            // These two events are reported only once the container passes the exposure check
            if (containerRef != null && containerRef.get() != null) {
                // The report is deferred to the exposure manager; the check is repeated inside
                // because the container may be gone or unmarked by the time the listener fires,
                // and in that case the event is dropped.
                ViewExposureManager.enqueue(containerRef, new ClickListener() {
                    @Override
                    public void onClick() {
                        if (containerRef != null && containerRef.get() != null && ViewExposureManager.isMarked(containerRef.get())) {
                            reportEvent(widget, eventName, action);
                        }
                    }
                });
            }
        } else {
            // All other event names are reported at once, without the exposure check.
            reportEvent(widget, eventName, action);
        }
    }

    private void reportEvent(BaseWidget widget, String eventName, ActionConfig.ActionItem action) {
        // Stays 0 when the action target matches none of the strings below.
        int eventType = 0;

        String target = action.getTarget();
        // The first matching target wins; two different targets both give type 4, and an unmatched
        // target leaves 0, for example.
        if (target.equals(decrypt_string.decrypt(new int[]{5747, 28, 3, 22, 29, 50, 3, 3, 35, 22, 1, 30, 26, 0, 0, 26, 28, 29}))) {
            eventType = 10;
        } else if (target.equals(decrypt_string.decrypt(new int[]{11864, 55, 40, 61, 54, 8, 42, 49, 46, 57, 59, 33}))) {
            eventType = 7;
        } else if (target.equals(decrypt_string.decrypt(new int[]{18148, 151, 143, 141, 148}))) {
            eventType = 6;
        } else if (target.equals(decrypt_string.decrypt(new int[]{24812, 143, 128, 131, 159, 137}))) {
            eventType = 8;
        } else if (target.equals(decrypt_string.decrypt(new int[]{53265, 126, 97, 116, 127, 80, 97, 97, 87, 100, 127, 114, 101, 120, 126, 127}))) {
            eventType = 12;
        } else if (target.equals(decrypt_string.decrypt(new int[]{42471, 132, 136, 137, 145, 130, 149, 147}))) {
            eventType = 2;
        } else if (target.equals(decrypt_string.decrypt(new int[]{51271, 42, 50, 51, 34, 17, 46, 35, 34, 40}))) {
            eventType = 5;
        } else if (target.equals(decrypt_string.decrypt(new int[]{18843, 237, 242, 255, 254, 244, 216, 244, 245, 239, 233, 244, 247}))
                || target.equals(decrypt_string.decrypt(new int[]{46149, 53, 36, 48, 54, 32, 19, 44, 33, 32, 42}))) {
            eventType = 4;
        } else if (target.equals(decrypt_string.decrypt(new int[]{48084, 187, 164, 177, 186, 149, 164, 164, 132, 187, 184, 189, 183, 173}))) {
            eventType = 9;
        } else if (target.equals(decrypt_string.decrypt(new int[]{13923, 7, 10, 16, 15, 10, 8, 6}))) {
            eventType = 3;
        }
        // Touch data is read from touchTracker at report time, so it reflects the last gesture
        // recorded before this call.
        InteractionClickInfo.Builder builder = new InteractionClickInfo.Builder()
                .setDownX(touchTracker.getDownX())
                .setDownY(touchTracker.getDownY())
                .setUpX(touchTracker.getUpX())
                .setUpY(touchTracker.getUpY())
                .setViewPosition(widget.getViewPosition())
                .setDownTime(touchTracker.getDownTime())
                .setTouchPoints(touchTracker.getTouchPoints());
        JSONObject extra = new JSONObject();
        // These are the same two event names that onEvent gates on exposure; for them a flag with
        // value 1 is added, and a failure to add it is ignored.
        if (TextUtils.equals(eventName, decrypt_string.decrypt(new int[]{7579, 232, 243, 250, 240, 254})) || TextUtils.equals(eventName, decrypt_string.decrypt(new int[]{51458, 118, 117, 107, 113, 118}))) {
            try {
                extra.put(decrypt_string.decrypt(new int[]{43502, 141, 129, 128, 152, 139, 156, 154, 175, 141, 154, 135, 129, 128, 186, 151, 158, 139}), 1);
            } catch (Throwable ignored) {
            }
        }

        // The widget's own view is the click source passed to the listener.
        View target1 = widget.getView();
        try {
            if (target1 instanceof TextView) {
                CharSequence text = ((TextView) target1).getText();
                if (text != null) {
                    // A TextView whose text contains a fixed substring adds a second flag set to
                    // true; other view types add nothing.
                    if (text.toString().contains(decrypt_string.decrypt(new int[]{29449, 81154, 130164}))) {
                        extra.put(decrypt_string.decrypt(new int[]{29159, 142, 148, 184, 132, 136, 138, 151, 139, 142, 134, 137, 147, 184, 131, 136, 144, 137, 139, 136, 134, 131}),
                                true);
                    }
                }
            }
        } catch (JSONException ignored) {
        }
        builder.setExtra(extra);
        InteractionClickInfo adInfo = builder.build();
        // Without a listener the report is built and then discarded.
        if (eventListener != null) {
            eventListener.onClick(target1, eventType, adInfo);
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int position, int mode, boolean isTitle) {
        // Mode 0 either removes or shows the title and then shows a FallbackTextWidget close view;
        // any other mode only sets the text and shows the title when it is a
        // PrefixSuffixTextWidget, leaving closeView untouched.
        if (titleView == null) {
            return;
        }

        // Mode 0 either shows the title with the text or removes it from its parent
        if (mode == 0) {
            // The title is hidden when the text equals a fixed one-character string or isTitle is
            // true.
            if (TextUtils.equals(charSequence, decrypt_string.decrypt(new int[]{56315, 203}))
                    || isTitle) {
                if (titleView != null) {
                    titleView.setVisibility(View.GONE);
                    // Removing the view from its parent detaches it, so a later call that sets it
                    // visible does not put it back in the layout.
                    ViewGroup parent = (ViewGroup) titleView.getView().getParent();
                    if (parent != null)
                        parent.removeView(titleView.getView());
                }
            } else {
                // Only a PrefixSuffixTextWidget receives the text; other widget types stay as they
                // are.
                if (titleView instanceof com.bytedance.sdk.openadsdk.core.ugeno.component.text2.PrefixSuffixTextWidget) {
                    titleView.setVisibility(View.VISIBLE);
                    ((com.bytedance.sdk.openadsdk.core.ugeno.component.text2.PrefixSuffixTextWidget) titleView).setText(String.valueOf(charSequence));
                }
            }

            // Runs for both branches of mode 0, whether the title was removed or shown.
            if (closeView instanceof com.bytedance.sdk.openadsdk.core.ugeno.component.f.FallbackTextWidget) {
                closeView.setVisibility(View.VISIBLE);
            }

        } else if (titleView instanceof com.bytedance.sdk.openadsdk.core.ugeno.component.text2.PrefixSuffixTextWidget) {
            ((com.bytedance.sdk.openadsdk.core.ugeno.component.text2.PrefixSuffixTextWidget) titleView).setText(String.valueOf(charSequence));
            ((com.bytedance.sdk.openadsdk.core.ugeno.component.text2.PrefixSuffixTextWidget) titleView).setVisibility(View.VISIBLE);
        }

    }

}
