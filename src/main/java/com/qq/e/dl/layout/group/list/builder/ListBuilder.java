package com.qq.e.dl.layout.group.list.builder;

import android.content.Context;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qq.e.dl.DlContext;
import com.qq.e.dl.l.container.AdEventReporter;
import com.qq.e.dl.l.container.LayoutController;
import com.qq.e.dl.l.container.ViewContainer;
import com.qq.e.dl.layout.LayoutParams;
import com.qq.e.dl.layout.ViewGroupHost;
import com.qq.e.dl.layout.ViewNode;

/**
 * Builds list nodes: a group whose children follow each other, top to bottom, or left to right
 * when its layout's flag is on; a child's weight shares out the space left.
 */
public class ListBuilder implements ViewNode.ViewBuilder {

    @Override
    public ViewNode build(DlContext dlContext) {
        return new ListNode(dlContext);
    }

    static class ListNode extends ViewContainer<ListLayout, ListView> {
        ListNode(DlContext dlContext) {
            super(dlContext);
        }

        @Override
        protected ListView createView(DlContext dlContext) {
            return new ListView(dlContext.getAppContext(), this);
        }

        @Override
        protected ListLayout createLayout() {
            return new ListLayout(syncing);
        }
    }

    static class ListLayout extends AdEventReporter<ListView> implements LayoutController {
        ListLayout(ListView group) {
            super(group);
            group.setOrientation(LinearLayout.VERTICAL);
        }

        @Override
        public void setFlag(boolean horizontal) {
            group.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        }

        @Override
        public ViewGroup.LayoutParams createLayoutParams(LayoutParams params) {
            LinearLayout.LayoutParams result = new LinearLayout.LayoutParams(
                    (ViewGroup.MarginLayoutParams) super.createLayoutParams(params));
            result.weight = params.getWeight();
            if (params.getGravity() != -1) {
                result.gravity = params.getGravity();
            }
            return result;
        }
    }

    static class ListView extends LinearLayout implements ViewGroupHost {
        private final ViewNode node;

        ListView(Context context, ViewNode node) {
            super(context);
            this.node = node;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            node.drawContent(canvas);
        }
    }
}
