package com.qq.e.comm.plugin.dynamiclayout;

import android.widget.Button;
import android.widget.TextView;

import com.qq.e.dl.DlContext;
import com.qq.e.dl.layout.ViewNode;
import com.qq.e.dl.layout.widget.text.TextViewNode;

/** A layout's button: a text node whose view is a button. */
class ButtonComponent extends TextViewNode {

    static class Factory implements ViewNode.ViewBuilder {

        @Override
        public ViewNode build(DlContext dlContext) {
            return new ButtonComponent(dlContext);
        }
    }

    private ButtonComponent(DlContext dlContext) {
        super(dlContext);
    }

    @Override
    protected TextView createView(DlContext dlContext) {
        return new Button(dlContext.getAppContext());
    }
}
