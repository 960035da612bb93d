/*
 * Builds a layout node whose view is a drag-to-close container, for the dynamic layout engine. The
 * Factory creates each node through the private constructor, which seeds two layout attributes
 * before anything else runs on the node. createView then makes the Container, and the Container
 * forwards its visibility changes to whichever node was handed to it through bindHost.
 * applyAttribute claims seven attribute names: six are accepted and ignored, one passes the raw
 * AdInfo2 value to syncing.bind, and any other name goes to the base class.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.fs.dragclose.DragCloseLayout;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.layout.HostedView;
import com.qq.e.dl.layout.ViewNode;
import com.qq.e.dl.layout.BaseViewNode;
import com.qq.e.dl.value.DataValue;
import com.qq.e.dl.value.ValueParser;

class ActionView extends BaseViewNode<ActionView.Container> {

    static class Container extends DragCloseLayout implements HostedView {

        /**
         * Set by bindHost and null until then; visibility changes that arrive before binding are
         * dropped.
         */
        private ViewNode listener;

        public Container(Context context) {
            super(context);
        }

        @Override
        public void bindHost(ViewNode viewNode) {
            this.listener = viewNode;
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            if (this.listener != null) {
                listener.dispatchVisibilityChanged(changedView, visibility);
            }
        }
    }

    static class Factory implements ViewNode.ViewBuilder {

        @Override
        public ViewNode build(DlContext dlContext) {
            return new ActionView(dlContext);
        }
    }

    private ActionView(DlContext dlContext) {
        super(dlContext);
        // Applied to layoutParams in the constructor, so both values are in place before any
        // attribute from the layout data can reach applyAttribute on this node.
        layoutParams.applyAttribute(decrypt_string.decrypt(new int[]{776,59}), ValueParser.parse(124));
        layoutParams.applyAttribute(decrypt_string.decrypt(new int[]{52288,116}), ValueParser.parse(40));
    }

    @Override
    protected boolean applyAttribute(String name, DataValue dataValue) {
        int attributeId;
        // Switches on hashCode first and then confirms with equals, so two names sharing a hash
        // cannot be confused; a hash match whose equals check fails yields -1.
        switch (name.hashCode()) {
            case -1169023802:
                attributeId = name.equals(decrypt_string.decrypt(new int[]{7517,60,57,16,50,57,56,49})) ? 6 : -1;
                break;
            case 57:
                attributeId = name.equals(decrypt_string.decrypt(new int[]{23237,252})) ? 4 : -1;
                break;
            case 51:
                attributeId = name.equals(decrypt_string.decrypt(new int[]{43951,156})) ? 0 : -1;
                break;
            case 52:
                attributeId = name.equals(decrypt_string.decrypt(new int[]{25583,219})) ? 1 : -1;
                break;
            case 1567:
                attributeId = name.equals(decrypt_string.decrypt(new int[]{5875,194,195})) ? 5 : -1;
                break;
            case 1568:
                attributeId = name.equals(decrypt_string.decrypt(new int[]{40598,167,167})) ? 2 : -1;
                break;
            case 1569:
                attributeId = name.equals(decrypt_string.decrypt(new int[]{21381,180,183})) ? 3 : -1;
                break;
            default:
                attributeId = -1;
                break;
        }
        switch (attributeId) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // accepted without further handling
                return true;
            case 6:
                // The cast assumes the raw value is an AdInfo2; a value of any other type throws
                // ClassCastException here.
                syncing.bind((AdInfo2) dataValue.getRawValue());
                return true;
        }
        // Reached only for attributeId -1, that is, for any name not claimed by the first switch.
        return super.applyAttribute(name, dataValue);
    }

    @Override
    protected Container createView(DlContext dlContext) {
        return new Container(dlContext.getAppContext());
    }

}
