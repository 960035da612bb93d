/*
 * Builds a two-row strip of app details and policy links for an ad. The upper row shows a title, a
 * description and a version text separated by thin dividers, and the lower row shows three
 * underlined links. The constructor builds all child views once. bindData then stores the ad and
 * its source, and either hides the whole view or colors it for the light or night theme and fills
 * the upper row from the ad's template item. Each link opens a PrivacyPolicyDialog on tab 0, 1 or
 * 2, built from the stored ad and source, so bindData should run before the links are used.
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

public class PermissionInfoView extends LinearLayout {

    /**
     * Upper-row labels. Their text is set only by bindText, so they stay empty until bindData runs
     * with a showable ad that has a template item.
     */
    private TextView titleView;
    private TextView descView;
    private TextView versionView;
    /**
     * Lower-row links with fixed text from decrypt_string.decrypt. Each opens a different dialog
     * tab: linkZeroView tab 0, linkOneView tab 1, linkTwoView tab 2.
     */
    private TextView linkOneView;
    private TextView linkZeroView;
    private TextView linkTwoView;
    /**
     * Vertical bars between neighbours: the first two split the upper row and the last two split
     * the lower row. Only the theme methods give them a color.
     */
    private View divider1View;
    private View divider2View;
    private View divider3View;
    private View divider4View;

    /**
     * Stored by bindData before its visibility check and read by openDialog at click time. Both
     * are still null if a link is clicked before bindData.
     */
    private AdInfo adData;
    private String adSource;

    /**
     * Creates every child, applies the shared text style and assembles both rows. It runs once
     * from the three-argument constructor, so every field is non-null before bindData or the theme
     * methods use it.
     */
    private void initViews(Context context) {
        titleView = new TextView(context);
        descView = new TextView(context);
        versionView = new TextView(context);
        linkOneView = new TextView(context);
        linkZeroView = new TextView(context);
        linkTwoView = new TextView(context);
        // Removing the extra font padding above and below the glyphs keeps each 9dip row only as
        // tall as its text.
        titleView.setIncludeFontPadding(false);
        descView.setIncludeFontPadding(false);
        versionView.setIncludeFontPadding(false);
        linkOneView.setIncludeFontPadding(false);
        linkZeroView.setIncludeFontPadding(false);
        linkTwoView.setIncludeFontPadding(false);
        // Title and description are single-line and end-ellipsized at 5 and 10 ems, so long text
        // is cut with an ellipsis instead of wrapping or widening the row.
        titleView.setMaxLines(1);
        titleView.setMaxEms(5);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setMaxLines(1);
        descView.setMaxEms(10);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
        linkOneView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
        linkZeroView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
        linkTwoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);

        // OR-ing in the underline flag keeps each TextView's existing paint flags and adds
        // underlining to the three links.
        linkOneView.setPaintFlags(linkOneView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        linkZeroView.setPaintFlags(linkZeroView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        linkTwoView.setPaintFlags(linkTwoView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        linkOneView.setText(decrypt_string.decrypt(new int[]{55324, 114527, 85580}));
        linkZeroView.setText(decrypt_string.decrypt(new int[]{39341, 69437, 122988}));
        linkTwoView.setText(decrypt_string.decrypt(new int[]{64071, 111756, 99466}));

        divider1View = new View(context);
        divider2View = new View(context);
        divider3View = new View(context);
        divider4View = new View(context);

        // One LayoutParams object is shared by all four dividers: 1dp wide, 10dp tall, with 5dp
        // side margins, converted by DensityUtils.dip2px. Editing it changes every divider.
        LayoutParams dividerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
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
        // The upper row spans the parent's width and centers its children.
        addView(topLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout vertLayout = new LinearLayout(context);
        vertLayout.setGravity(Gravity.CENTER);
        vertLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Links are added in the order zero, one, two, so they read left to right in the same
        // order as the dialog tabs they open.
        vertLayout.addView(linkZeroView);
        vertLayout.addView(divider3View, dividerParams);
        vertLayout.addView(linkOneView);
        vertLayout.addView(divider4View, dividerParams);
        vertLayout.addView(linkTwoView);
        // A 5dp top margin separates the lower row from the upper row.
        LayoutParams topParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        topParams.topMargin = DensityUtils.dip2px(context, 5);
        addView(vertLayout, topParams);

        // Each listener only forwards its tab index. openDialog reads the stored ad and source at
        // the moment of the click.
        linkOneView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialog(1);
            }
        });

        linkZeroView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialog(0);
            }
        });

        linkTwoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialog(2);
            }
        });
    }

    /**
     * Sets every label and divider to the light-theme colors, each parsed by Color.parseColor from
     * decrypt_string.decrypt output, then fills the text.
     */
    private void applyLightTheme(AdInfo adData, String adSource) {
        titleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{10858, 73, 82, 82, 82, 82, 82, 82})));
        descView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{10858, 73, 82, 82, 82, 82, 82, 82})));
        versionView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{10858, 73, 82, 82, 82, 82, 82, 82})));
        linkOneView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{10858, 73, 82, 82, 82, 82, 82, 82})));
        linkZeroView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{10858, 73, 82, 82, 82, 82, 82, 82})));
        linkTwoView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{10858, 73, 82, 82, 82, 82, 82, 82})));

        divider1View.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{31849, 74, 90, 90, 89, 89, 89, 89, 89, 89})));
        divider2View.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{31849, 74, 90, 90, 89, 89, 89, 89, 89, 89})));
        divider3View.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{31849, 74, 90, 90, 89, 89, 89, 89, 89, 89})));
        divider4View.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{31849, 74, 90, 90, 89, 89, 89, 89, 89, 89})));

        bindText(adData, adSource);
    }

    /**
     * Night counterpart of applyLightTheme with its own text and divider color strings. It also
     * ends with bindText, so the text is filled whichever theme is chosen.
     */
    private void applyNightTheme(AdInfo adData, String adSource) {
        titleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{19831, 84, 65, 71, 49, 49, 49, 49, 49, 49})));
        descView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{19831, 84, 65, 71, 49, 49, 49, 49, 49, 49})));
        versionView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{19831, 84, 65, 71, 49, 49, 49, 49, 49, 49})));
        linkOneView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{19831, 84, 65, 71, 49, 49, 49, 49, 49, 49})));
        linkZeroView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{19831, 84, 65, 71, 49, 49, 49, 49, 49, 49})));
        linkTwoView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{19831, 84, 65, 71, 49, 49, 49, 49, 49, 49})));

        divider1View.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{48739, 64, 80, 83, 37, 37, 37, 37, 37, 37})));
        divider2View.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{48739, 64, 80, 83, 37, 37, 37, 37, 37, 37})));
        divider3View.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{48739, 64, 80, 83, 37, 37, 37, 37, 37, 37})));
        divider4View.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{48739, 64, 80, 83, 37, 37, 37, 37, 37, 37})));

        bindText(adData, adSource);
    }

    public PermissionInfoView(Context context) {
        this(context, null);
    }

    public PermissionInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here with null attributes and style 0. The view itself is a
     * vertical, centered column holding the two rows.
     */
    public PermissionInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        initViews(context);
    }

    /**
     * Stores the ad and source first, so clicks see the latest values even if the view ends up
     * hidden. It then either hides the view or applies one theme, and the theme method also sets
     * the text.
     */
    public void bindData(AdInfo adData, boolean isLightTheme, String adSource) {
        this.adData = adData;
        this.adSource = adSource;
        if (!AdAppInfoUtils.shouldShowAppInfo(adData)) {
            // GONE removes the view from layout. This class never sets it visible again, so a
            // later bindData with a showable ad leaves it hidden unless the caller resets
            // visibility.
            setVisibility(GONE);
            return;
        }

        if (isLightTheme) {
            applyLightTheme(adData, adSource);
        } else {
            applyNightTheme(adData, adSource);
        }
    }

    /**
     * Returns without touching the labels when the ad or its template item is null, so any earlier
     * text stays in place.
     */
    private void bindText(AdInfo adData, String adSource) {
        if (adData == null || adData.getTemplateInfo() == null) {
            return;
        }

        AdItem adItem = adData.getTemplateInfo();
        titleView.setText(adItem.getTitle());
        // The description label shows the item's action URL.
        descView.setText(adItem.getActionUrl());
        // The version label is a fixed prefix from decrypt_string.decrypt joined to getExtra(). A
        // null extra is appended as the text null by Java string concatenation.
        versionView.setText(decrypt_string.decrypt(new int[]{55517, 139}) + adItem.getExtra());
    }

    /**
     * Builds a new PrivacyPolicyDialog on each click for the activity resolved from this view's
     * context. It shows the dialog on the given tab unless isShowing reports true, and no listener
     * is attached here.
     */
    private void openDialog(int tabIndex) {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(ActivityHelper.getActivity(getContext()), adData, adSource);
        if (dialog.isShowing()) {
            return;
        }
        dialog.showWithTab(tabIndex);
    }
}
