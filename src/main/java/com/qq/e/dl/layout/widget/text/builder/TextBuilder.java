package com.qq.e.dl.layout.widget.text.builder;

import com.qq.e.dl.DlContext;
import com.qq.e.dl.layout.ViewNode;
import com.qq.e.dl.layout.widget.text.TextViewNode;

/** Builds text nodes. */
public class TextBuilder implements ViewNode.ViewBuilder {

    @Override
    public ViewNode build(DlContext dlContext) {
        return new TextViewNode(dlContext);
    }
}
