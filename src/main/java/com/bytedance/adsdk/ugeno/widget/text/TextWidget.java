package com.bytedance.adsdk.ugeno.widget.text;

import android.content.Context;
import android.widget.TextView;

import com.bytedance.adsdk.ugeno.util.ValueParser;
import com.bytedance.adsdk.ugeno.view.BaseWidget;

/**
 * A text widget: its text and text colour come from attributes. The pressed* fields hold the
 * colours that a release puts back (the text colour and the background's colour or gradient), as
 * subclasses change them while pressed.
 */
public class TextWidget extends BaseWidget<TextView> {
    /** The attribute names, plain. */
    static final String TEXT = "text";
    static final String TEXT_COLOR = "textColor";

    protected String displayText;
    protected int pressedTextColor;
    protected int pressedSolidColor;
    protected ValueParser.GradientInfo pressedGradient;
    private boolean textColorSet;

    public TextWidget(Context context) {
        super(context);
    }

    @Override
    public TextView createView() {
        return new TextView(context);
    }

    @Override
    public void applyAttribute(String key, String value) {
        super.applyAttribute(key, value);
        if (TEXT.equals(key)) {
            displayText = value;
        } else if (TEXT_COLOR.equals(key)) {
            pressedTextColor = ValueParser.parseColor(value);
            textColorSet = true;
        }
    }

    @Override
    public void apply() {
        super.apply();
        view.setText(displayText);
        if (textColorSet) {
            view.setTextColor(pressedTextColor);
        } else {
            pressedTextColor = view.getCurrentTextColor();
        }
        pressedSolidColor = backgroundColor;
        pressedGradient = gradientColors;
    }

    public void setText(String text) {
        displayText = text;
        view.setText(text);
    }
}
