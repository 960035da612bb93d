package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

/**
 * What a playable variant's page does as its container comes and goes (EasyPlayableContainer tells
 * it): u() the container is shown, u(visible) its window is shown or hidden, f() it loses focus,
 * z() it is gone, it() the user touched it. The names are those the feed variant implements.
 */
public interface PlayableListener {
    void u();

    void u(boolean visible);

    void f();

    void z();

    void it();
}
