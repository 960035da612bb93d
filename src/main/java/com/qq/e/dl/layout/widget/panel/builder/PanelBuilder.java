package com.qq.e.dl.layout.widget.panel.builder;

import android.content.Context;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.dl.DlContext;
import com.qq.e.dl.l.container.AdEventReporter;
import com.qq.e.dl.l.container.ViewContainer;
import com.qq.e.dl.layout.Attachable;
import com.qq.e.dl.layout.LayoutParams;
import com.qq.e.dl.l.container.ViewAttachListener;
import com.qq.e.dl.layout.ViewGroupHost;
import com.qq.e.dl.layout.ViewNode;

/** Builds panel nodes: a group whose children lie over each other, placed by their gravity. */
public class PanelBuilder implements ViewNode.ViewBuilder {

    @Override
    public ViewNode build(DlContext dlContext) {
        return new PanelNode(dlContext);
    }

    static class PanelNode extends ViewContainer<PanelLayout, PanelView> {
        PanelNode(DlContext dlContext) {
            super(dlContext);
        }

        @Override
        protected PanelView createView(DlContext dlContext) {
            return new PanelView(dlContext.getAppContext(), this);
        }

        @Override
        protected PanelLayout createLayout() {
            return new PanelLayout(syncing);
        }
    }

    static class PanelLayout extends AdEventReporter<PanelView> {
        PanelLayout(PanelView group) {
            super(group);
        }

        @Override
        public ViewGroup.LayoutParams createLayoutParams(LayoutParams params) {
            FrameLayout.LayoutParams result = new FrameLayout.LayoutParams(
                    (ViewGroup.MarginLayoutParams) super.createLayoutParams(params));
            if (params.getGravity() != -1) {
                result.gravity = params.getGravity();
            }
            return result;
        }
    }

    /** The panel's view; as a layout's root it hands its attach state to the layout's listener. */
    static class PanelView extends FrameLayout implements ViewGroupHost, Attachable {
        private final ViewNode node;

        PanelView(Context context, ViewNode node) {
            super(context);
            this.node = node;
        }

        @Override
        public void attach(ViewAttachListener listener) {
            addOnAttachStateChangeListener(listener);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            node.drawContent(canvas);
        }
    }
}
