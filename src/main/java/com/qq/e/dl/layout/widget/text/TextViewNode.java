package com.qq.e.dl.layout.widget.text;

import android.widget.TextView;

import com.qq.e.dl.DlContext;
import com.qq.e.dl.layout.ViewNode;

/** A text node: its view shows its value (a counting animation moves it) in its text colour. */
public class TextViewNode extends ViewNode<Void, TextView> {

    public TextViewNode(DlContext dlContext) {
        super(dlContext);
    }

    @Override
    protected TextView createView(DlContext dlContext) {
        return new TextView(dlContext.getAppContext());
    }

    @Override
    public void setValue(int value) {
        if (syncing != null) {
            syncing.setText(String.valueOf(value));
        }
    }

    @Override
    public void setTextColor(int color) {
        if (syncing != null) {
            syncing.setTextColor(color);
        }
    }
}
