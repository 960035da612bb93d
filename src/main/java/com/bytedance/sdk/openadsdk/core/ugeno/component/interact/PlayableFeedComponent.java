/*
 * Feed variant of PlayableComponent. It reports with type code 0, accepts any anchor size and
 * drives a PlayableFeedWebView through the listener it gives to the container. Starting with
 * u(ViewGroup, View, boolean) reports the start, then builds the web view linked to the shared
 * PlayableEventReporter and the click listener. After 200 ms it hands the web view to the base
 * mounting step. Four of the five listener callbacks do nothing until a web view exists; the fifth
 * reports through the event reporter when AdConfig2 allows it.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.api.plugin.feed.playable.PlayableFeedListener;
import com.bytedance.sdk.openadsdk.core.feed.PlayableEventReporter;
import com.bytedance.sdk.openadsdk.core.settings2.AdConfig2;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.common.decrypt_string;

/**
 * Feed playable variant. It owns the web view created in u(ViewGroup, View, boolean), and the
 * listener in playableListener forwards calls to that view.
 */
public class PlayableFeedComponent extends PlayableComponent {
    /**
     * Null until the first successful start; replaced by each later start with a non-null host.
     */
    private PlayableFeedWebView webView;
    /**
     * Created once in the constructor and shared: each web view registers with it, and
     * u(PlayableFeedListener) sets its listener.
     */
    private final PlayableEventReporter playableEventReporter;
    private final PlayableListener playableListener;

    public PlayableFeedComponent(AdModel adModel, PlayableClickListener playableClickListener, InteractEventReporter interactEventReporter) {
        super(adModel, playableClickListener, interactEventReporter);
        this.playableListener = new PlayableListener() {
            @Override
            public void u() {
                if (PlayableFeedComponent.this.webView != null) {
                    PlayableFeedComponent.this.webView.m();
                }
            }

            @Override
            public void u(boolean z) {
                if (PlayableFeedComponent.this.webView != null) {
                    PlayableFeedComponent.this.webView.f(z);
                }
            }

            @Override
            public void f() {
                LogUtils.debug(decrypt_string.decrypt(new int[]{42522, 98, 127, 123, 105, 99}), decrypt_string.decrypt(new int[]{35853, 98, 99, 76, 89, 89, 37, 36}));
                if (PlayableFeedComponent.this.webView != null) {
                    PlayableFeedComponent.this.webView.c();
                }
            }

            @Override
            public void z() {
                if (PlayableFeedComponent.this.webView != null) {
                    PlayableFeedComponent.this.webView.b();
                }
            }

            @Override
            public void it() {
                LogUtils.debug(decrypt_string.decrypt(new int[]{32311, 79, 82, 86, 68, 78}), decrypt_string.decrypt(new int[]{28838, 201, 200, 231, 245}));
                // When AdConfig2.isVersionSupported() is false, the callback only logs and reports
                // nothing.
                if (!AdConfig2.isVersionSupported()) {
                    return;
                }
                if (PlayableFeedComponent.this.playableEventReporter != null) {
                    PlayableFeedComponent.this.playableEventReporter.reportEvent(PlayableFeedComponent.this.adModel);
                }
            }
        };
        // playableEventReporter is assigned after playableListener is built. This order works because
        // playableListener reads playableEventReporter only when a callback fires.
        this.playableEventReporter = new PlayableEventReporter(adModel);
    }

    /**
     * True only when the ad's tip config is there and has a text.
     */
    public boolean z() {
        return AdConfig2.getTip(this.adModel) != null && AdConfig2.getTip(this.adModel).isAvailable();
    }

    public void u(final ViewGroup viewGroup, final View view, final boolean clipChildren) {
        // A null host reports code 100 and leaves webView as it was, so an earlier web view stays
        // in use.
        if (viewGroup == null) {
            this.eventReporter.u(u(), 100, null);
            return;
        }
        // The start is reported before any view is created, so it is sent even if mounting later
        // fails with code 102.
        this.eventReporter.u(u());
        // The web view is registered with playableEventReporter and given the click listener before
        // it is attached.
        this.webView = new PlayableFeedWebView(this.playableEventReporter, viewGroup);
        this.playableEventReporter.setWebView(this.webView);
        this.webView.setConvertClickListener(this.clickListener);
        // webView is read when the Runnable runs, so two starts within 200 ms both mount the newer
        // web view. The base step then posts again to the anchor, so mounting waits for both
        // delays.
        viewGroup.postDelayed(new Runnable() {
            @Override
            public void run() {
                PlayableFeedComponent.this.u(viewGroup, view, PlayableFeedComponent.this.webView, clipChildren);
            }
        }, 200L);
    }

    @Override
    public boolean u(int width, int height) {
        return true;
    }

    /**
     * Does nothing before the first start; afterwards it calls u() on the current web view.
     */
    public void it() {
        PlayableFeedWebView playableFeedWebView = this.webView;
        if (playableFeedWebView != null) {
            playableFeedWebView.u();
        }
    }

    @Override
    public PlayableListener f() {
        return this.playableListener;
    }

    /**
     * The reporter exists from construction, so the listener can be set before or after a start.
     */
    public void u(PlayableFeedListener listener) {
        this.playableEventReporter.setListener(listener);
    }

    @Override
    protected int u() {
        return 0;
    }
}
