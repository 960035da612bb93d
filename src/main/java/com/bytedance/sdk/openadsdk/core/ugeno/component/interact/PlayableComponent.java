/*
 * Base class for playable ad components. It wraps a playable view in an EasyPlayableContainer and
 * adds that container to a host ViewGroup, sized to and centred on an anchor view. Subclasses
 * supply three things: the type code sent with every report, the size check on the anchor, and the
 * PlayableListener given to the container. The mounting method reports code 102 when any view is
 * missing. Otherwise it posts to the anchor and then either reports 103 with the measured size or
 * reports success through f(int) and mounts the container.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public abstract class PlayableComponent {
    protected final AdModel adModel;
    /**
     * Protected so subclasses can hand it to their own views, as the feed component does with its
     * web view.
     */
    protected PlayableClickListener clickListener;
    /**
     * Assigned anew on each successful mount, and always set before the container is attached to
     * the host.
     */
    private EasyPlayableContainer container;
    protected InteractEventReporter eventReporter;

    /**
     * Supplies the listener that is passed to the EasyPlayableContainer constructor during
     * mounting.
     */
    public abstract PlayableListener f();

    /**
     * Type code sent as the first argument of every eventReporter call from this class.
     */
    protected abstract int u();

    /**
     * Receives the anchor's measured width and height; returning false stops mounting and reports
     * code 103.
     */
    public abstract boolean u(int width, int height);

    public PlayableComponent(AdModel adModel, PlayableClickListener playableClickListener, InteractEventReporter interactEventReporter) {
        this.adModel = adModel;
        this.clickListener = playableClickListener;
        this.eventReporter = interactEventReporter;
    }

    protected void u(final ViewGroup viewGroup, final View view, final View playable, final boolean clipChildren) {
        // Any null among host, anchor or playable reports code 102 with no extras, and nothing is
        // posted or attached.
        if (viewGroup == null || view == null || playable == null) {
            this.eventReporter.u(u(), 102, null);
        } else {
            // Runs once the anchor view has been laid out, so its size is known.
            view.post(new Runnable() {
                @Override
                public void run() {
                    // When the check fails, the measured width and height go into the extras under
                    // two keys; for example, an anchor that reads 0 by 0 is reported as code 103
                    // with both values 0.
                    if (!PlayableComponent.this.u(view.getWidth(), view.getHeight())) {
                        Map<String, Object> map = new HashMap<>();
                        map.put(decrypt_string.decrypt(new int[]{33660, 10, 21, 25, 11, 35, 11, 21, 24, 8, 20}), Integer.valueOf(view.getWidth()));
                        map.put(decrypt_string.decrypt(new int[]{5082, 172, 179, 191, 173, 133, 178, 191, 179, 189, 178, 174}), Integer.valueOf(view.getHeight()));
                        PlayableComponent.this.eventReporter.u(PlayableComponent.this.u(), 103, map);
                        return;
                    }
                    PlayableComponent.this.eventReporter.f(PlayableComponent.this.u());
                    // A view may have only one parent, so the playable is detached first; adding
                    // it while still attached elsewhere makes addView throw IllegalStateException.
                    if (playable.getParent() != null) {
                        ((ViewGroup) playable.getParent()).removeView(playable);
                    }
                    PlayableComponent.this.container = new EasyPlayableContainer(AdSdkContext.getContext(), PlayableComponent.this.f());
                    PlayableComponent.this.container.setTag(decrypt_string.decrypt(new int[]{23280, 149, 145, 131, 137, 175, 128, 150, 135, 134}));
                    // The playable gets the anchor's exact pixel size, for example 300 by 250, and
                    // is centred in the container, since gravity 17 is Gravity.CENTER.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(view.getWidth(), view.getHeight());
                    layoutParams.gravity = 17;
                    PlayableComponent.this.container.addView(playable, layoutParams);
                    // The container is attached only to RelativeLayout hosts (rule 13,
                    // CENTER_IN_PARENT) and FrameLayout hosts (gravity 17), each with WRAP_CONTENT
                    // (-2) on both axes; for other host types nothing is added.
                    if (viewGroup instanceof RelativeLayout) {
                        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
                        layoutParams2.addRule(13);
                        PlayableComponent.this.container.setLayoutParams(layoutParams2);
                        viewGroup.addView(PlayableComponent.this.container);
                        // When clipChildren is false, clipping is turned off on the host so the
                        // container can draw past its bounds; when it is true, the host's setting
                        // is left unchanged.
                        if (!clipChildren) {
                            viewGroup.setClipChildren(false);
                        }
                    }
                    if (viewGroup instanceof FrameLayout) {
                        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(-2, -2);
                        layoutParams3.gravity = 17;
                        PlayableComponent.this.container.setLayoutParams(layoutParams3);
                        viewGroup.addView(PlayableComponent.this.container);
                        if (!clipChildren) {
                            viewGroup.setClipChildren(false);
                        }
                    }
                }
            });
        }
    }
}
