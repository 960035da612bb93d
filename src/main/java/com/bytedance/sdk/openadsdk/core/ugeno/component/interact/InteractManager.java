/*
 * Chooses between a video-based and a feed-based playable helper for an ad and attaches the chosen
 * one to one of two containers. Both helpers share one InteractEventReporter built from the same
 * AdModel, and the video helper is always checked first. refreshContainers first strips tagged
 * children from both containers. Then, if the video container is a FrameLayout or RelativeLayout,
 * it picks the active helper, works out from a type value which container should hold it, and asks
 * shouldShowInPlace whether the material type allows placement. getCurrentView follows the same
 * helper order, while release clears both helpers.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.api.plugin.feed.playable.PlayableFeedListener;
import com.bytedance.sdk.openadsdk.core.settings2.AdConfig2;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.common.decrypt_string;

public class InteractManager {

    AdModel context;

    InteractEventReporter frameHelper;

    PlayableVideoComponent mediaHelper;

    PlayableFeedComponent cardHelper;

    public InteractManager(AdModel adModel, PlayableClickListener listener) {
        this.context = adModel;
        frameHelper = new InteractEventReporter(context);
        mediaHelper = new PlayableVideoComponent(context, listener, frameHelper);
        cardHelper = new PlayableFeedComponent(context, listener, frameHelper);


    }

    /**
     * Material types 5 and 9 always allow placement, types 3 and 4 defer to the caller's flag, and
     * any other type refuses. The video branch passes true and the card branch false, so for types
     * 3 and 4 only the video helper is placed.
     */
    private boolean shouldShowInPlace(boolean z) {
        final int materialType = AdPolicy.getMaterialType(context);

        if (materialType == 5 || materialType == 9) {
            return true;
        }

        if (materialType == 3 || materialType == 4) {
            return z;
        }

        return false;
    }

    public void refreshContainers(ViewGroup video, ViewGroup image) {
        removeTaggedViews(video, image);

        // Removal above runs for any container type, but placement needs the video container to be
        // a FrameLayout or RelativeLayout; a null container also fails the instanceof check and
        // returns here.
        if (!((video instanceof FrameLayout) || (video instanceof RelativeLayout))) {
            return;
        }
        if (mediaHelper.z()) {
            int linkType = AdConfig2.getSlot(context).getType();
            // A type of 0 or 2 puts the helper in the video container; any other value sends it to
            // the image container.
            boolean inVideo = linkType == 0 || linkType == 2;

            if (shouldShowInPlace(true)) {
                frameHelper.u(mediaHelper.u(), inVideo);
                mediaHelper.u(video, inVideo ? video : image, true);
            }
        } else if (cardHelper.z()) {
            // The card branch takes the same decision from the tip duration rather than the slot
            // type. A value of 2 also makes the last argument false, while 0 passes true.
            int linkType = AdConfig2.getTip(context).getDuration();
            boolean inVideo = linkType == 0 || linkType == 2;

            if (shouldShowInPlace(false)) {
                frameHelper.u(cardHelper.u(), inVideo);
                cardHelper.u(video, inVideo ? video : image, linkType != 2);
            }
        }
    }

    // Removes previously added tagged views from both containers and releases the helpers.
    private void removeTaggedViews(ViewGroup video, ViewGroup image) {
        // Only children whose tag equals this string are removed; all other children stay in
        // place.
        String str = decrypt_string.decrypt(new int[]{6011, 30, 26, 8, 2, 36, 11, 29, 12, 13});

        if (video != null) {
            for (int i = 0; i < video.getChildCount(); i++) {
                View child = video.getChildAt(i);

                if (!str.equals(child.getTag())) {
                    continue;
                }

                video.removeView(child);

                // Both helpers are released for every tagged child found, not just once per
                // container.
                mediaHelper.it();
                cardHelper.it();
            }
        }

        if (image != null) {
            for (int i = 0; i < image.getChildCount(); i++) {
                View child = image.getChildAt(i);

                if (!str.equals(child.getTag())) {
                    continue;
                }

                image.removeView(child);

                mediaHelper.it();
                cardHelper.it();
            }
        }
    }

    public PlayableListener getCurrentView() {
        if (mediaHelper.z()) {
            return mediaHelper.f();
        }

        if (cardHelper.z()) {
            return cardHelper.f();
        }

        return null;
    }

    /**
     * The callback goes only to the feed helper; the video helper never receives it.
     */
    public void setCallback(PlayableFeedListener callback) {
        if (cardHelper != null) {
            cardHelper.u(callback);
        }
    }

    /**
     * Releases both helpers regardless of which one is currently active.
     */
    public void release() {
        mediaHelper.it();
        cardHelper.it();
    }
}
