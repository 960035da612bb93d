/*
 * Shows an ad's app details in two centered rows: title, description and version text on top, and
 * three underlined links below, with neighbours split by thin dividers. The top labels are capped
 * at fixed dp widths, so the row stays bounded whatever the ad text. bindData stores the ad and
 * source, then either makes the view invisible or applies light or night colors and fills the top
 * row from the template item. Link clicks open a PrivacyPolicyDialog on tab 0, 1 or 2, passing the
 * listener from setDialogListener.
 */
package com.vivo.mobilead.unified.base.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.privacy.PrivacyPolicyDialog;
import com.vivo.mobilead.unified.base.dispatch.ActivityHelper;
import com.vivo.mobilead.util.AdAppInfoUtils;
import com.vivo.mobilead.util.DensityUtils;

public class PrivacyDetailView extends LinearLayout {

    /**
     * Top-row labels. They stay empty until bindText fills them from a showable ad's template
     * item.
     */
    private TextView titleView;
    private TextView descView;
    private TextView versionView;
    /**
     * Lower-row links with fixed text from decrypt_string.decrypt. linkZeroView opens tab 0,
     * linkOneView tab 1 and linkTwoView tab 2.
     */
    private TextView linkOneView;
    private TextView linkZeroView;
    private TextView linkTwoView;
    private View divider1View;
    private View divider2View;
    private View divider3View;
    private View divider4View;

    /**
     * Set by bindData before its visibility check and read by openDialog on each click. Both are
     * null if a link is clicked before bindData.
     */
    private AdInfo adData;
    private String adSource;

    /**
     * Read at click time, so setting it after bindData still affects the next dialog. A null value
     * is passed to the dialog as is.
     */
    private PrivacyPolicyDialog.DialogListener dialogListener;

    public void setDialogListener(PrivacyPolicyDialog.DialogListener listener) {
        this.dialogListener = listener;
    }

    /**
     * Creates all children, styles them and assembles both rows. It runs once from the
     * three-argument constructor, so the theme methods and bindText always find their views.
     */
    private void initViews(Context context) {
        titleView = new TextView(context);
        descView = new TextView(context);
        versionView = new TextView(context);
        linkOneView = new TextView(context);
        linkZeroView = new TextView(context);
        linkTwoView = new TextView(context);

        titleView.setIncludeFontPadding(false);
        descView.setIncludeFontPadding(false);
        versionView.setIncludeFontPadding(false);
        // The version label is capped at 64dp, forced onto one line and ellipsized at the end, so
        // a long extra string cannot widen the row.
        versionView.setMaxWidth(DensityUtils.dip2px(context, 64));
        versionView.setEllipsize(TextUtils.TruncateAt.END);
        versionView.setSingleLine();
        linkOneView.setIncludeFontPadding(false);
        linkZeroView.setIncludeFontPadding(false);
        linkTwoView.setIncludeFontPadding(false);

        titleView.setMaxLines(1);
        // The title is capped at 64dp and the description at 136dp. With the version's 64dp cap,
        // the text is at most 264dp, and the two dividers add 2 × (1 + 5 + 5) = 22dp, giving a top
        // row of at most 286dp.
        titleView.setMaxWidth(DensityUtils.dip2px(context, 64));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setMaxLines(1);
        descView.setMaxWidth(DensityUtils.dip2px(context, 136));
        descView.setEllipsize(TextUtils.TruncateAt.END);

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
        linkOneView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
        linkZeroView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
        linkTwoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);

        // Adds underlining while keeping each link's existing paint flags.
        linkOneView.setPaintFlags(linkOneView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        linkZeroView.setPaintFlags(linkZeroView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        linkTwoView.setPaintFlags(linkTwoView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        linkOneView.setText(decrypt_string.decrypt(new int[]{54571, 111208, 82811}));
        linkZeroView.setText(decrypt_string.decrypt(new int[]{50283, 86779, 114090}));
        linkTwoView.setText(decrypt_string.decrypt(new int[]{21706, 72193, 76295}));

        divider1View = new View(context);
        divider2View = new View(context);
        divider3View = new View(context);
        divider4View = new View(context);

        LayoutParams dividerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // CENTER_VERTICAL centers each 10dp divider against the text beside it. This single params
        // object is shared by all four dividers.
        dividerParams.gravity = Gravity.CENTER_VERTICAL;
        dividerParams.height = DensityUtils.dip2px(context, 10);
        dividerParams.width = DensityUtils.dip2px(context, 1);
        dividerParams.leftMargin = DensityUtils.dip2px(context, 5);
        dividerParams.rightMargin = DensityUtils.dip2px(context, 5);

        LinearLayout topLayout = new LinearLayout(context);
        topLayout.setGravity(Gravity.CENTER);
        topLayout.setOrientation(LinearLayout.HORIZONTAL);
        topLayout.addView(titleView);
        topLayout.addView(divider1View, dividerParams);
        topLayout.addView(descView);
        topLayout.addView(divider2View, dividerParams);
        topLayout.addView(versionView);
        // The top row fills the parent's width and centers its children.
        addView(topLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout vertLayout = new LinearLayout(context);
        vertLayout.setGravity(Gravity.CENTER);
        vertLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Added as zero, one, two, so the links read left to right in the same order as the dialog
        // tabs they open.
        vertLayout.addView(linkZeroView);
        vertLayout.addView(divider3View, dividerParams);
        vertLayout.addView(linkOneView);
        vertLayout.addView(divider4View, dividerParams);
        vertLayout.addView(linkTwoView);
        LayoutParams topParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A 5dp gap separates the link row from the top row.
        topParams.topMargin = DensityUtils.dip2px(context, 5);
        addView(vertLayout, topParams);

        // Each listener only passes its fixed tab index to openDialog.
        linkOneView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog(1);
            }
        });

        linkZeroView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog(0);
            }
        });

        linkTwoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog(2);
            }
        });
    }

    /**
     * Applies the light-theme text color to the six labels and the divider color to the four
     * dividers, each parsed with Color.parseColor, then fills the text.
     */
    private void applyLightTheme(AdInfo adData, String adSource) {
        titleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{459, 232, 243, 243, 243, 243, 243, 243})));
        descView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{459, 232, 243, 243, 243, 243, 243, 243})));
        versionView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{459, 232, 243, 243, 243, 243, 243, 243})));
        linkOneView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{459, 232, 243, 243, 243, 243, 243, 243})));
        linkZeroView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{459, 232, 243, 243, 243, 243, 243, 243})));
        linkTwoView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{459, 232, 243, 243, 243, 243, 243, 243})));

        divider1View.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{52312, 123, 107, 107, 104, 104, 104, 104, 104, 104})));
        divider2View.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{52312, 123, 107, 107, 104, 104, 104, 104, 104, 104})));
        divider3View.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{52312, 123, 107, 107, 104, 104, 104, 104, 104, 104})));
        divider4View.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{52312, 123, 107, 107, 104, 104, 104, 104, 104, 104})));

        bindText(adData, adSource);
    }

    /**
     * Same steps as applyLightTheme with the night color strings. Both end in bindText, so the
     * text is filled under either theme.
     */
    private void applyNightTheme(AdInfo adData, String adSource) {
        titleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{38191, 12, 25, 31, 105, 105, 105, 105, 105, 105})));
        descView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{38191, 12, 25, 31, 105, 105, 105, 105, 105, 105})));
        versionView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{38191, 12, 25, 31, 105, 105, 105, 105, 105, 105})));
        linkOneView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{38191, 12, 25, 31, 105, 105, 105, 105, 105, 105})));
        linkZeroView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{38191, 12, 25, 31, 105, 105, 105, 105, 105, 105})));
        linkTwoView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{38191, 12, 25, 31, 105, 105, 105, 105, 105, 105})));

        divider1View.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{55776, 195, 211, 208, 166, 166, 166, 166, 166, 166})));
        divider2View.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{55776, 195, 211, 208, 166, 166, 166, 166, 166, 166})));
        divider3View.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{55776, 195, 211, 208, 166, 166, 166, 166, 166, 166})));
        divider4View.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{55776, 195, 211, 208, 166, 166, 166, 166, 166, 166})));

        bindText(adData, adSource);
    }

    public PrivacyDetailView(Context context) {
        this(context, null);
    }

    public PrivacyDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here with null attributes and style 0. The view is a vertical,
     * centered column holding the two rows.
     */
    public PrivacyDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        initViews(context);
    }

    /**
     * Stores the ad and source first, then either hides the view or applies exactly one theme,
     * which also sets the text.
     */
    public void bindData(AdInfo adData, boolean isLightTheme, String adSource) {
        this.adData = adData;
        this.adSource = adSource;
        if (!AdAppInfoUtils.shouldShowAppInfo(adData)) {
            // INVISIBLE hides the content but keeps its measured space, so the surrounding layout
            // does not shift. This class never restores visibility.
            setVisibility(INVISIBLE);
            return;
        }

        if (isLightTheme) {
            applyLightTheme(adData, adSource);
        } else {
            applyNightTheme(adData, adSource);
        }
    }

    /**
     * Does nothing when the ad or its template item is null, so the labels keep any earlier text.
     */
    private void bindText(AdInfo adData, String adSource) {
        if (adData == null || adData.getTemplateInfo() == null) {
            return;
        }

        AdItem adItem = adData.getTemplateInfo();
        titleView.setText(adItem.getTitle());
        // The description label shows the item's action URL.
        descView.setText(adItem.getActionUrl());
        // Prefixes getExtra() with a fixed string from decrypt_string.decrypt. A null extra
        // appears as the text null through Java string concatenation.
        versionView.setText(decrypt_string.decrypt(new int[]{61060, 210}) + adItem.getExtra());
    }

    /**
     * Each click builds a new dialog for the activity behind this view's context and attaches the
     * current listener. It then shows the dialog on the given tab unless isShowing reports true.
     */
    private void openDialog(int tabIndex) {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(ActivityHelper.getActivity(getContext()), adData, adSource);
        dialog.setListener(dialogListener);
        if (dialog.isShowing()) {
            return;
        }
        dialog.showWithTab(tabIndex);
    }
}
