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
 * listener in ln forwards calls to that view.
 */
public class PlayableFeedComponent extends PlayableComponent {
    private PlayableFeedWebView it;
    private final PlayableEventReporter ci_3;
    private final PlayableListener ln;

    public PlayableFeedComponent(AdModel adModel, PlayableClickListener playableClickListener, InteractEventReporter interactEventReporter) {
        super(adModel, playableClickListener, interactEventReporter);
        // These callbacks act on the web view only after u(ViewGroup, View, boolean) has created
        // it.
        this.ln = new PlayableListener() {
            @Override
            public void u() {
                if (PlayableFeedComponent.this.it != null) {
                    PlayableFeedComponent.this.it.m();
                }
            }

            @Override
            public void u(boolean z) {
                if (PlayableFeedComponent.this.it != null) {
                    PlayableFeedComponent.this.it.f(z);
                }
            }

            @Override
            public void f() {
                LogUtils.debug(decrypt_string.decrypt(new int[]{42522, 98, 127, 123, 105, 99}), decrypt_string.decrypt(new int[]{35853, 98, 99, 76, 89, 89, 37, 36}));
                if (PlayableFeedComponent.this.it != null) {
                    PlayableFeedComponent.this.it.c();
                }
            }

            @Override
            public void z() {
                if (PlayableFeedComponent.this.it != null) {
                    PlayableFeedComponent.this.it.b();
                }
            }

            @Override
            public void it() {
                LogUtils.debug(decrypt_string.decrypt(new int[]{32311, 79, 82, 86, 68, 78}), decrypt_string.decrypt(new int[]{28838, 201, 200, 231, 245}));
                if (!AdConfig2.isVersionSupported()) {
                    return;
                }
                if (PlayableFeedComponent.this.ci_3 != null) {
                    PlayableFeedComponent.this.ci_3.reportEvent(PlayableFeedComponent.this.u_4);
                }
            }
        };
        // ci_3 is assigned after ln is built. This order works because ln reads ci_3 only when a
        // callback fires.
        this.ci_3 = new PlayableEventReporter(adModel);
    }

    /**
     * True only when the ad's tip config is there and has a text.
     */
    public boolean z() {
        return AdConfig2.getTip(this.u_4) != null && AdConfig2.getTip(this.u_4).isAvailable();
    }

    public void u(final ViewGroup viewGroup, final View view, final boolean clipChildren) {
        // Without a container, code 100 is reported with no extras, and no web view is created.
        if (viewGroup == null) {
            this.z.u(u(), 100, null);
            return;
        }
        this.z.u(u());
        // The web view is registered with ci_3 and given the click listener before it is attached.
        this.it = new PlayableFeedWebView(this.ci_3, viewGroup);
        this.ci_3.setWebView(this.it);
        this.it.setConvertClickListener(this.f);
        // Mounting waits 200 ms after this call. The base class then posts again to read the
        // anchor size.
        viewGroup.postDelayed(new Runnable() {
            @Override
            public void run() {
                PlayableFeedComponent.this.u(viewGroup, view, PlayableFeedComponent.this.it, clipChildren);
            }
        }, 200L);
    }

    /**
     * This variant accepts every size, so the base class never reports code 103 for it.
     */
    @Override
    public boolean u(int width, int height) {
        return true;
    }

    public void it() {
        PlayableFeedWebView playableFeedWebView = this.it;
        if (playableFeedWebView != null) {
            playableFeedWebView.u();
        }
    }

    @Override
    public PlayableListener f() {
        return this.ln;
    }

    public void u(PlayableFeedListener listener) {
        this.ci_3.setListener(listener);
    }

    /**
     * Type value 0 tags every report sent for this variant.
     */
    @Override
    protected int u() {
        return 0;
    }
}
