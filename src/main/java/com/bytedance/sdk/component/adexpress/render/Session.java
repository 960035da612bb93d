package com.bytedance.sdk.component.adexpress.render;

/**
 * One render of an ad, shared by the renderers that the host chains: the first renderer to fail
 * may hand the render on to the next one (claim), and the one that finishes delivers the result.
 */
public interface Session {

    boolean isDone();

    void setDone(boolean done);

    RenderResult getResult();

    /** True when another renderer takes the render over from this failed one. */
    boolean claim(RenderCallback failed);

    void onClaimed(RenderCallback failed);
}
