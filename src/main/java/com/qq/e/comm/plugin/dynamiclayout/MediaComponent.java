/*
 * A dynamic layout node that shows one square media content, centered in a FrameLayout, picking
 * its kind from a string attribute. MediaFactory creates the node, and applyAttribute stores the
 * type. onPrepared, but only when AdEventDispatcher is disabled, and every refresh call
 * syncing.rebuild(). The view's rebuild clears old children and unregisters the previous content
 * from the context's media controller before it registers a new one, so a replaced content is
 * never left registered.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.dl.media.ActiveBackdropContent;
import com.qq.e.comm.plugin.dl.media.BackdropContent;
import com.qq.e.comm.plugin.dl.media.MediaBackdrop;
import com.qq.e.comm.plugin.dl.media.MediaContent;
import com.qq.e.comm.plugin.dl.media.PlainContent;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.layout.BaseViewNode;
import com.qq.e.dl.layout.HostedView;
import com.qq.e.dl.layout.ViewNode;
import com.qq.e.dl.value.DataValue;

class MediaComponent extends BaseViewNode<MediaComponent.MediaView> {
    /**
     * Content kind taken from an attribute. It is null until that attribute is applied, and then
     * rebuild adds nothing.
     */
    private String type;

    public static class MediaFactory implements ViewNode.ViewBuilder {
        @Override
        public ViewNode build(DlContext dlContext) {
            return new MediaComponent(dlContext);
        }
    }

    public MediaComponent(DlContext dlContext) {
        super(dlContext);
    }

    @Override
    protected void onPrepared() {
        super.onPrepared();
        // When the dispatcher is enabled, preparing does not rebuild, so the first content appears
        // only on refresh.
        if (!AdEventDispatcher.isEnabled()) {
            syncing.rebuild();
        }
    }

    @Override
    protected boolean applyAttribute(String s, DataValue dataValue) {
        // This consumes the type attribute and reports it as handled. Any other name falls through
        // to the base node.
        if (s.equals(decrypt_string.decrypt(new int[]{49807, 251, 248, 230, 252, 251, 219, 246, 255, 234}))) {
            type = dataValue.toString();
            return true;
        }
        return super.applyAttribute(s, dataValue);
    }

    @Override
    protected MediaView createView(DlContext dlContext) {
        return new MediaView(dlContext.getAppContext());
    }

    @Override
    public void refresh() {
        super.refresh();
        // After the base refresh, content is rebuilt from the current type and the current layout
        // size.
        syncing.rebuild();
    }

    static class MediaView extends FrameLayout implements HostedView<MediaComponent> {
        private MediaComponent owner;
        private MediaContent content;

        public MediaView(Context context) {
            this(context, null);
        }

        public MediaView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        public void bindHost(MediaComponent component) {
            this.owner = component;
        }

        // Replaces the current content with a square view chosen by the component's type.
        private void rebuild() {
            // Old children and the old content are dropped together, so the controller does not
            // keep content that is no longer shown.
            removeAllViews();
            if (null != content) {
                owner.getDlContext().getMediaController().unregister(content);
                content = null;
            }
            // The side is the smaller layout dimension. For example, a 300x200 layout gives a
            // 200x200 square, and Gravity.CENTER centers it.
            int contentExp = Math.min(owner.getLayoutInfo().getWidth(), owner.getLayoutInfo().getHeight());
            LayoutParams layoutParams = new LayoutParams(contentExp, contentExp);
            layoutParams.gravity = Gravity.CENTER;
            if (decrypt_string.decrypt(new int[]{62478, 106, 97, 123, 108, 98, 107, 79, 124, 124, 97, 121}).equals(owner.type)) {
                // This kind puts a backdrop view under the content, both the same size.
                addView(new MediaBackdrop(getContext(), contentExp), layoutParams);
                content = new BackdropContent(getContext(), contentExp);
                owner.getDlContext().getMediaController().register(content);
            } else if (decrypt_string.decrypt(new int[]{23790, 221, 138}).equals(owner.type)) {
                // This kind has no backdrop, only the content itself.
                content = new PlainContent(getContext(), contentExp);
                owner.getDlContext().getMediaController().register(content);
            } else if (decrypt_string.decrypt(new int[]{15223, 19, 24, 2, 21, 27, 18, 59, 30, 25, 18}).equals(owner.type)) {
                addView(new MediaBackdrop(getContext(), contentExp), layoutParams);
                // Like the first kind, but the controller is also started right after registering.
                content = new ActiveBackdropContent(getContext(), contentExp);
                owner.getDlContext().getMediaController().register(content);
                owner.getDlContext().getMediaController().start();
            } else {
                // An unknown or null type leaves the view empty and content null, so the next
                // rebuild has nothing to unregister.
                return;
            }
            // The content is added after any backdrop, so it draws on top. The cast requires every
            // content class to be a View.
            addView((View) content, layoutParams);
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            // owner is set only by bindHost, so visibility changes before binding are not
            // forwarded.
            if (null != owner) {
                owner.dispatchVisibilityChanged(changedView, visibility);
            }
        }
    }
}
