/*
 * Lays out one centered horizontal row: an ad's action URL followed by three underlined links,
 * separated by thin dividers. bindData stores the ad and its source, then hides the row when app
 * info should not be shown. Otherwise it applies fixed text and divider colors and fills in the
 * URL, and the theme flag only narrows the URL label. Each link opens a PrivacyPolicyDialog on tab
 * 0, 1 or 2 for the stored ad, passing whatever listener setPermissionDialogListener last set.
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

public class PermissionLinkView extends LinearLayout {

    private TextView descView;
    private TextView linkOneView;
    private TextView linkZeroView;
    private TextView linkTwoView;
    private View divider1View;
    private View divider2View;
    private View divider3View;

    private AdInfo adData;
    private String adSource;

    /**
     * Read only when a link is clicked, so it can be set before or after bindData. A null value is
     * passed to the dialog unchanged.
     */
    private PrivacyPolicyDialog.DialogListener permissionListener;

    public void setPermissionDialogListener(PrivacyPolicyDialog.DialogListener listener) {
        this.permissionListener = listener;
    }

    /**
     * Builds the four labels and three dividers once, adds them left to right as description, link
     * zero, link one, link two, and then wires the clicks.
     */
    private void initViews(Context context) {
        descView = new TextView(context);
        linkOneView = new TextView(context);
        linkZeroView = new TextView(context);
        linkTwoView = new TextView(context);

        descView.setIncludeFontPadding(false);
        linkOneView.setIncludeFontPadding(false);
        linkZeroView.setIncludeFontPadding(false);
        linkTwoView.setIncludeFontPadding(false);

        // The URL label is cut to one line with an end ellipsis at 20 ems. bindData lowers that
        // limit to 12 ems for the night theme.
        descView.setMaxLines(1);
        descView.setMaxEms(20);
        descView.setEllipsize(TextUtils.TruncateAt.END);

        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
        linkOneView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
        linkZeroView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
        linkTwoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);

        linkOneView.setPaintFlags(linkOneView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        linkZeroView.setPaintFlags(linkZeroView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        linkTwoView.setPaintFlags(linkTwoView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        linkOneView.setText(decrypt_string.decrypt(new int[]{46511, 119532, 74751}));
        linkZeroView.setText(decrypt_string.decrypt(new int[]{20413, 121133, 79484}));
        linkTwoView.setText(decrypt_string.decrypt(new int[]{33091, 118664, 130958}));

        divider1View = new View(context);
        divider2View = new View(context);
        divider3View = new View(context);

        // One params object, 1dp by 10dp with 5dp side margins, is shared by all three dividers,
        // so changing it affects each of them.
        LayoutParams dividerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dividerParams.height = DensityUtils.dip2px(context, 10);
        dividerParams.width = DensityUtils.dip2px(context, 1);
        dividerParams.leftMargin = DensityUtils.dip2px(context, 5);
        dividerParams.rightMargin = DensityUtils.dip2px(context, 5);

        addView(descView);
        addView(divider1View, dividerParams);
        addView(linkZeroView);
        addView(divider2View, dividerParams);
        addView(linkOneView);
        addView(divider3View, dividerParams);
        addView(linkTwoView);

        // Listeners are attached only after the links exist. Each one just forwards its tab index
        // to openDialog.
        bindClickListeners();
    }

    public PermissionLinkView(Context context) {
        this(context, null);
    }

    public PermissionLinkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here with null attributes and style 0. The whole view is one
     * centered horizontal row.
     */
    public PermissionLinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        initViews(context);
    }

    private void bindClickListeners() {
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
     * Saves the ad and source before the visibility check, so a click always uses the latest
     * values even when the row is hidden.
     */
    public void bindData(AdInfo adData, boolean isLightTheme, String adSource) {
        this.adData = adData;
        this.adSource = adSource;
        if (!AdAppInfoUtils.shouldShowAppInfo(adData)) {
            setVisibility(GONE);
            return;
        }

        // The text and divider colors are the same for both themes. Each string from
        // decrypt_string.decrypt must be in a format Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        descView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{23225, 154, 129, 129, 129, 129, 129, 129})));
        linkOneView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{23225, 154, 129, 129, 129, 129, 129, 129})));
        linkZeroView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{23225, 154, 129, 129, 129, 129, 129, 129})));
        linkTwoView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{23225, 154, 129, 129, 129, 129, 129, 129})));

        int dividerColor = Color.parseColor(decrypt_string.decrypt(new int[]{21909, 182, 166, 166, 165, 165, 165, 165, 165, 165}));
        divider1View.setBackgroundColor(dividerColor);
        divider2View.setBackgroundColor(dividerColor);
        divider3View.setBackgroundColor(dividerColor);

        // The night theme narrows the URL label from 20 to 12 ems. Nothing sets it back, so a
        // later light-theme bind on the same view keeps the 12-em limit.
        if (!isLightTheme) {
            descView.setMaxEms(12);
        }
        bindText(adData, adSource);
    }

    /**
     * Leaves the label unchanged for a null ad or template item. Any exception thrown while
     * reading the item is caught and ignored, so the label then keeps its previous text.
     */
    private void bindText(AdInfo adData, String adSource) {
        if (adData == null || adData.getTemplateInfo() == null) {
            return;
        }

        try {
            AdItem adItem = adData.getTemplateInfo();
            descView.setText(adItem.getActionUrl());
        } catch (Exception e) {
        }
    }

    /**
     * Builds a fresh dialog on each click from the activity behind this view's context. The
     * current listener is attached before the dialog is shown on the requested tab.
     */
    private void openDialog(int tabIndex) {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(ActivityHelper.getActivity(getContext()), adData, adSource);
        dialog.setListener(permissionListener);
        if (dialog.isShowing()) {
            return;
        }
        dialog.showWithTab(tabIndex);
    }
}
