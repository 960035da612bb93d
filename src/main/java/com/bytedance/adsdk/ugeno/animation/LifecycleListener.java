package com.bytedance.adsdk.ugeno.animation;

/**
 * Told of a widget's view lifecycle (BaseWidget reports each step) and of its template's render
 * (TemplateRenderer).
 */
public interface LifecycleListener {

    void onCreated();

    void onAttached();

    void onMeasured();

    void onLaidOut();

    void onDrawn();

    void onVisibilityChanged(boolean visible);

    void onDetached();

    void onDestroyed();

    void onRenderStart();

    void onRenderFinish();

    void onDataUpdate();

    void onEvent(RenderEvent event);
}
