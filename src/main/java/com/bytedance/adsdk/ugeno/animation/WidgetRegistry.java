package com.bytedance.adsdk.ugeno.animation;

import com.bytedance.adsdk.ugeno.view.BaseWidget;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The widget factories by template type, which TemplateRenderer builds a template's nodes with.
 * The engine's own widgets and the ad SDK's are registered once, when the engine first looks a type
 * up, under plain type names. A host
 * registers further types, or another factory under one of these.
 */
public class WidgetRegistry {
    private static final Map<String, ViewFactory> FACTORIES = new ConcurrentHashMap<>();

    static {
        register("text", context -> (BaseWidget) new com.bytedance.adsdk.ugeno.widget.text.TextWidget(context));
        register("image", context -> (BaseWidget) new com.bytedance.adsdk.ugeno.widget.image.ImageWidget(context));
        register("list", context -> (BaseWidget) new com.bytedance.adsdk.ugeno.list.RecyclerContainer(context));
        register("icon_text", context -> (BaseWidget) new com.bytedance.adsdk.ugeno.widget.icontext.IconTextView(context));
        register("tint_image", context -> (BaseWidget) new com.bytedance.adsdk.ugeno.widget.tintimage.TintedRoundImage(context));
        register("image_box", context -> (BaseWidget) new com.bytedance.adsdk.ugeno.yoga.image.ImageWidget(context));
        register("lottie", context -> (BaseWidget) new com.bytedance.adsdk.lottieview.LottieAdView(context));
        register("frame", context -> (BaseWidget) new com.bytedance.sdk.openadsdk.core.ugeno.component.frame.FrameComponent(context));
        register("prefix_suffix_text", context -> (BaseWidget) new com.bytedance.sdk.openadsdk.core.ugeno.component.text2.PrefixSuffixTextWidget(context));
        register("default_text", context -> (BaseWidget) new com.bytedance.sdk.openadsdk.core.ugeno.component.f.FallbackTextWidget(context));
        register("video", context -> (BaseWidget) new com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoComponent(context));
        register("web", context -> (BaseWidget) new com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractPageWidget(context));
    }

    public static void register(String type, ViewFactory factory) {
        FACTORIES.put(type, factory);
    }

    /** Null for a type that nothing registered. */
    public static ViewFactory getFactory(String type) {
        return type == null ? null : FACTORIES.get(type);
    }
}
