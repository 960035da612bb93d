/*
 * Single row of small texts about the advertised app (privacy text, version and size), split by
 * thin dividers and followed by a DownloadProgressView. The constructor builds every child once.
 * bindAd then binds the progress view to the ad and, when AdAppInfoUtils reports privacy data,
 * fills the three texts from the ad's template info and shows the row; otherwise it hides the
 * whole row. The color, size and shadow setters apply the same value to the three texts and the
 * progress view.
 */
package com.vivo.ad.privacy;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.util.AdAppInfoUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;

public class AdPrivacyView extends LinearLayout {

    /**
     * Protected so that subclasses can reach it; bindAd and the style setters forward to it.
     */
    protected DownloadProgressView logoView;
    private TextView privacyText;
    private TextView versionText;
    private TextView sizeText;

    public AdPrivacyView(Context context) {
        this(context, null);
    }

    public AdPrivacyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdPrivacyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Wraps its content by default; a parent that adds the view with its own parameters
        // replaces these.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER_VERTICAL);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);

        logoView = new DownloadProgressView(getContext());
        setBottomPrivacy(getContext());
    }

    private void setBottomPrivacy(Context context) {
        LayoutParams privacyLp =
                new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the privacy text take the row's spare width, while a maximum of 6 ems, a
        // single line and an end ellipsis keep long text short.
        privacyLp.weight = 1f;
        privacyText = new TextView(getContext());
        privacyText.setTextColor(ColorUtils.parseColor(
                decrypt_string.decrypt(new int[]{50019, 64, 90, 90, 90, 90, 90, 90})
        ));
        privacyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        privacyText.setEllipsize(TextUtils.TruncateAt.END);
        privacyText.setMaxEms(6);
        privacyText.setSingleLine();
        privacyText.setLayoutParams(privacyLp);
        addView(privacyText);

        // Thin divider of 1dp by 8dp with 4dp on each side, vertically centred; the same shape
        // follows the version text.
        View tempPrivacy = new View(context);
        LayoutParams layoutParamsPrivacy = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        layoutParamsPrivacy.leftMargin = DensityUtils.dip2px(context, 4);
        layoutParamsPrivacy.rightMargin = DensityUtils.dip2px(context, 4);
        layoutParamsPrivacy.gravity = Gravity.CENTER_VERTICAL;
        tempPrivacy.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{5601, 194, 162, 162, 162, 162, 162, 162})));
        addView(tempPrivacy, layoutParamsPrivacy);

        versionText = new TextView(context);
        versionText.setTextColor(ColorUtils.parseColor(decrypt_string.decrypt(new int[]{50019, 64, 90, 90, 90, 90, 90, 90})));
        versionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        // The version and size texts are capped at 7 and 5 ems on one line, with no ellipsis set.
        versionText.setMaxEms(7);
        versionText.setSingleLine();
        addView(versionText);

        View temp = new View(context);
        LayoutParams layoutParams = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        layoutParams.leftMargin = DensityUtils.dip2px(context, 4);
        layoutParams.rightMargin = DensityUtils.dip2px(context, 4);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        temp.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{5601, 194, 162, 162, 162, 162, 162, 162})));
        addView(temp, layoutParams);

        sizeText = new TextView(context);
        sizeText.setTextColor(ColorUtils.parseColor(decrypt_string.decrypt(new int[]{50019, 64, 90, 90, 90, 90, 90, 90})));
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        sizeText.setMaxEms(5);
        sizeText.setSingleLine();
        addView(sizeText);

        View temp1 = new View(context);
        LayoutParams layout = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        layout.leftMargin = DensityUtils.dip2px(context, 4);
        // The last divider has only a left margin, so the progress view sits directly after it.
        layout.gravity = Gravity.CENTER_VERTICAL;
        temp1.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{5601, 194, 162, 162, 162, 162, 162, 162})));
        addView(temp1, layout);

        logoView = new DownloadProgressView(getContext());
        // The progress view gets the same text color and 9 size value as the texts, plus a
        // generated view id.
        logoView.setTextStyle(Color.parseColor(decrypt_string.decrypt(new int[]{50019, 64, 90, 90, 90, 90, 90, 90})), 9);
        logoView.setId(IdUtils.generateViewId());
        addView(logoView);
    }

    public void updateShadow() {
        // The same shadow is used for all four: a 1dp radius, no horizontal offset, a 1dp downward
        // offset and one fixed color.
        logoView.setShadow(DensityUtils.dip2px(getContext(), 1.0f), 0.0f,
                DensityUtils.dip2px(getContext(), 1.0f), Color.parseColor(decrypt_string.decrypt(new int[]{23252, 247, 150, 231, 224, 144, 224, 144, 224, 144})));
        privacyText.setShadowLayer(DensityUtils.dip2px(getContext(), 1.0f), 0.0f,
                DensityUtils.dip2px(getContext(), 1.0f), Color.parseColor(decrypt_string.decrypt(new int[]{23252, 247, 150, 231, 224, 144, 224, 144, 224, 144})));
        versionText.setShadowLayer(DensityUtils.dip2px(getContext(), 1.0f), 0.0f,
                DensityUtils.dip2px(getContext(), 1.0f), Color.parseColor(decrypt_string.decrypt(new int[]{23252, 247, 150, 231, 224, 144, 224, 144, 224, 144})));
        sizeText.setShadowLayer(DensityUtils.dip2px(getContext(), 1.0f), 0.0f,
                DensityUtils.dip2px(getContext(), 1.0f), Color.parseColor(decrypt_string.decrypt(new int[]{23252, 247, 150, 231, 224, 144, 224, 144, 224, 144})));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void bindAd(AdInfo adInfo, String requestId) {
        // The progress view is bound even when the row is then hidden.
        logoView.bindAd(adInfo, requestId);
        if (AdAppInfoUtils.hasAppPrivacy(adInfo)) {
            AdItem appPrivacy = adInfo.getTemplateInfo();
            this.setVisibility(VISIBLE);
            // The size text is getTimestamp() divided by 1024, cut to an int and raised to at
            // least 1, then given a fixed suffix; e.g. 3,500,000 gives 3417 and 500 gives 1.
            int maxSize = Math.max((int) (appPrivacy.getTimestamp() / 1024), 1);
            sizeText.setText(maxSize + decrypt_string.decrypt(new int[]{24433, 60}));
            privacyText.setText(appPrivacy.getActionUrl());
            // The version text is a fixed prefix followed by getExtra().
            versionText.setText(decrypt_string.decrypt(new int[]{25352, 40, 94}) + appPrivacy.getExtra());
        } else {
            // GONE takes the row out of layout, so it uses no space when there is no privacy data.
            this.setVisibility(GONE);
        }
    }

    public void setTextColor(int color) {
        privacyText.setTextColor(color);
        versionText.setTextColor(color);
        sizeText.setTextColor(color);
        logoView.setTextColor(color);
    }

    public void setTextSize(float spSize) {
        // The value is applied in dp units to the three texts, while the progress view receives it
        // unchanged through its own setTextSize.
        privacyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, spSize);
        versionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, spSize);
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, spSize);
        logoView.setTextSize(spSize);
    }
}
