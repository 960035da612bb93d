package com.vivo.ad.privacy;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.vivo.ad.model.AdImageConfig;
import com.vivo.ad.widget.ClickableView;

/**
 * The privacy click area that the reporting click views extend: a ClickableView, which keeps
 * where the last touch came up and holds the widget click listener.
 */
public abstract class PrivacyView extends ClickableView {

    public PrivacyView(Context context) {
        super(context);
    }

    public PrivacyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the config's button text (else its title) in the area. */
    public void setDataToView(AdImageConfig config) {
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setSingleLine();
        text.setText(TextUtils.isEmpty(config.getButtonText()) ? config.getTitle() : config.getButtonText());
        removeAllViews();
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
