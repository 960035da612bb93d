/*
 * Builds one horizontal row of six small labels with five thin divider views between them: an app
 * name, the item's action URL, a prefixed extra value, and three underlined links. bind stores the
 * ad data and source tag, then either hides the row or picks a color scheme. Every scheme ends by
 * calling fillText to copy fields from the ad's template item. Each link opens a
 * PrivacyPolicyDialog on a different tab with the data from the last bind. The applyLayout presets
 * and limitTextLength only change width limits and can be called apart from binding.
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

public class MetaRowView extends LinearLayout {
    /**
     * Last values passed to bind. A link click reads them, so they stay null until bind runs.
     */
    private AdInfo adInfo;
    private String sourceTag;
    private TextView nameView;
    private TextView sizeView;
    private TextView companyView;
    private TextView privacyLinkView;
    private TextView permissionLinkView;
    private TextView functionLinkView;
    private View divider1;
    private View divider2;
    private View divider3;
    private View divider4;
    private View divider5;

    /**
     * Chooses between the two prefixes of the extra text in fillText. The boolean constructor sets
     * it only after initViews has run. That works because the flag is read only when text is
     * filled, not when views are built.
     */
    private boolean compact;
    /**
     * One LayoutParams object passed for all five dividers: 1 dp wide, 10 dp tall, 5 dp side
     * margins. applyDayTheme later rewrites its margins in place.
     */
    private LayoutParams dividerParams;

    public MetaRowView(Context context) {
        this(context, null);
    }

    public MetaRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MetaRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        initViews(context);
    }

    public MetaRowView(Context context, boolean compact) {
        this(context);
        this.compact = compact;
    }

    /**
     * Creates every child and gives all six labels 9 dp text without font padding. It caps the
     * name at 5 ems and the URL label at 10 ems, each on one line ending in an ellipsis,
     * underlines the three links, then adds the children in display order.
     */
    private void initViews(Context context) {
        nameView = new TextView(context);
        sizeView = new TextView(context);
        companyView = new TextView(context);
        privacyLinkView = new TextView(context);
        permissionLinkView = new TextView(context);
        functionLinkView = new TextView(context);
        nameView.setIncludeFontPadding(false);
        sizeView.setIncludeFontPadding(false);
        companyView.setIncludeFontPadding(false);
        privacyLinkView.setIncludeFontPadding(false);
        permissionLinkView.setIncludeFontPadding(false);
        functionLinkView.setIncludeFontPadding(false);
        nameView.setMaxLines(1);
        nameView.setMaxEms(5);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        sizeView.setMaxLines(1);
        sizeView.setMaxEms(10);
        sizeView.setEllipsize(TextUtils.TruncateAt.END);
        int unitDp = 9;
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, unitDp);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, unitDp);
        companyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, unitDp);
        privacyLinkView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, unitDp);
        permissionLinkView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, unitDp);
        functionLinkView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, unitDp);
        privacyLinkView.setPaintFlags(privacyLinkView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        permissionLinkView.setPaintFlags(permissionLinkView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        functionLinkView.setPaintFlags(functionLinkView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        privacyLinkView.setText(decrypt_string.decrypt(new int[]{42563, 114944, 77843}));
        permissionLinkView.setText(decrypt_string.decrypt(new int[]{25129, 128185, 72680}));
        functionLinkView.setText(decrypt_string.decrypt(new int[]{57661, 110582, 106480}));

        divider1 = new View(context);
        divider2 = new View(context);
        divider3 = new View(context);
        divider4 = new View(context);
        divider5 = new View(context);
        dividerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dividerParams.height = DensityUtils.dip2px(context, 10);
        dividerParams.width = DensityUtils.dip2px(context, 1);
        dividerParams.leftMargin = DensityUtils.dip2px(context, 5);
        dividerParams.rightMargin = DensityUtils.dip2px(context, 5);

        // Display order is name, URL label, extra, permission link, privacy link, function link,
        // with a divider between each pair. The tab numbers in bindLinkClicks do not follow this
        // order.
        addView(nameView);
        addView(divider1, dividerParams);
        addView(sizeView);
        addView(divider2, dividerParams);
        addView(companyView);
        addView(divider3, dividerParams);
        addView(permissionLinkView);
        addView(divider4, dividerParams);
        addView(privacyLinkView);
        addView(divider5, dividerParams);
        addView(functionLinkView);

        // Listeners are attached at creation, so the links are clickable before bind. A click at
        // that point passes a null AdInfo and source tag to the dialog.
        bindLinkClicks();
    }

    /**
     * Maps each link to a dialog tab index: permission 0, privacy 1, function 2.
     */
    private void bindLinkClicks() {
        privacyLinkView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showReportDialog(1);
            }
        });
        permissionLinkView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showReportDialog(0);
            }
        });
        functionLinkView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showReportDialog(2);
            }
        });
    }

    /**
     * Reached from bind when needTheme is true. Colors are applied even when there is no template
     * item; only fillText checks for it and then skips the text.
     */
    private void applyNightTheme(AdInfo adInfo, String sourceTag) {
        int textColor = Color.parseColor(decrypt_string.decrypt(new int[]{65424, 179, 168, 168, 168, 168, 168, 168}));
        nameView.setTextColor(textColor);
        sizeView.setTextColor(textColor);
        companyView.setTextColor(textColor);
        privacyLinkView.setTextColor(textColor);
        permissionLinkView.setTextColor(textColor);
        functionLinkView.setTextColor(textColor);
        int dividerColor = Color.parseColor(decrypt_string.decrypt(new int[]{26874, 217, 201, 201, 202, 202, 202, 202, 202, 202}));
        divider1.setBackgroundColor(dividerColor);
        divider2.setBackgroundColor(dividerColor);
        divider3.setBackgroundColor(dividerColor);
        divider4.setBackgroundColor(dividerColor);
        divider5.setBackgroundColor(dividerColor);
        fillText(adInfo, sourceTag);
    }

    /**
     * Not reached from bind in this class. Unlike the other themes it narrows divider side margins
     * from 5 dp to 4 dp by editing dividerParams, the object every divider was added with.
     */
    public void applyDayTheme(AdInfo adInfo, String sourceTag) {
        dividerParams.leftMargin = DensityUtils.dip2px(getContext(), 4);
        dividerParams.rightMargin = DensityUtils.dip2px(getContext(), 4);
        int textColor = Color.parseColor(decrypt_string.decrypt(new int[]{30165, 246, 236, 236, 236, 236, 236, 236}));
        nameView.setTextColor(textColor);
        sizeView.setTextColor(textColor);
        companyView.setTextColor(textColor);
        privacyLinkView.setTextColor(textColor);
        permissionLinkView.setTextColor(textColor);
        functionLinkView.setTextColor(textColor);
        int dividerColor = Color.parseColor(decrypt_string.decrypt(new int[]{31005, 62, 46, 46, 36, 36, 36, 36, 36, 36}));
        divider1.setBackgroundColor(dividerColor);
        divider2.setBackgroundColor(dividerColor);
        divider3.setBackgroundColor(dividerColor);
        divider4.setBackgroundColor(dividerColor);
        divider5.setBackgroundColor(dividerColor);
        fillText(adInfo, sourceTag);
    }

    /**
     * Does nothing when adInfo or its template item is null, so earlier colors and text stay in
     * place.
     */
    private void applyDefaultTheme(AdInfo adInfo, String sourceTag) {
        if (adInfo != null && null != adInfo.getTemplateInfo()) {
            int textColor = Color.parseColor(decrypt_string.decrypt(new int[]{1480, 235, 254, 248, 142, 142, 142, 142, 142, 142}));
            nameView.setTextColor(textColor);
            sizeView.setTextColor(textColor);
            companyView.setTextColor(textColor);
            privacyLinkView.setTextColor(textColor);
            permissionLinkView.setTextColor(textColor);
            functionLinkView.setTextColor(textColor);
            int dividerColor = Color.parseColor(decrypt_string.decrypt(new int[]{19444, 215, 199, 196, 178, 178, 178, 178, 178, 178}));
            divider1.setBackgroundColor(dividerColor);
            divider2.setBackgroundColor(dividerColor);
            divider3.setBackgroundColor(dividerColor);
            divider4.setBackgroundColor(dividerColor);
            divider5.setBackgroundColor(dividerColor);
            fillText(adInfo, sourceTag);
        }
    }

    /**
     * needTheme selects applyNightTheme. If AdAppInfoUtils.isValid rejects the data, the row is hidden,
     * and no later bind sets it visible again.
     */
    public void bind(AdInfo adInfo, boolean needTheme, String sourceTag) {
        this.adInfo = adInfo;
        this.sourceTag = sourceTag;
        // Validity is checked before any theme, so invalid data neither colors nor fills the row.
        if (AdAppInfoUtils.isValid(adInfo)) {
            if (needTheme) {
                applyNightTheme(adInfo, sourceTag);
            } else {
                applyDefaultTheme(adInfo, sourceTag);
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Copies the template title to the name label and its action URL to the second label. It then
     * builds the third label from a prefix chosen by compact followed by the item's extra value. A
     * null extra is appended by StringBuilder as the text "null".
     */
    private void fillText(AdInfo adInfo, String sourceTag) {
        if (adInfo != null && null != adInfo.getTemplateInfo()) {
            // Any exception is swallowed. Labels set before the failing call keep their new text,
            // and later ones keep their old text.
            try {
                AdItem adItem = adInfo.getTemplateInfo();
                nameView.setText(adItem.getTitle());
                sizeView.setText(adItem.getActionUrl());
                companyView.setText(new StringBuilder().append(compact ?
                                decrypt_string.decrypt(new int[]{9838, 87078, 82242}) : decrypt_string.decrypt(new int[]{9112, 206})).
                        append(adItem.getExtra()).toString());
            } catch (Exception e) {
                // ignored
            }
        }
    }

    /**
     * Builds a new dialog on each click, using the activity found for this view's context and the
     * last bound data. It opens the dialog on the given tab only if it is not already showing.
     */
    private void showReportDialog(int position) {
        PrivacyPolicyDialog policyDialog = new PrivacyPolicyDialog(
                ActivityHelper.getActivity(getContext()), adInfo, sourceTag);
        if (!policyDialog.isShowing()) {
            policyDialog.showWithTab(position);
        }
    }

    /**
     * Narrow preset: URL label 6 ems, name 4 ems, company on one line ending in an ellipsis. On a
     * TextView, setMaxWidth and setMaxEms set the same limit, so the later 9-em call replaces the
     * 27 dp cap.
     */
    public void applyLayoutNarrow() {
        sizeView.setMaxEms(6);
        nameView.setMaxEms(4);
        companyView.setMaxWidth(DensityUtils.dip2px(getContext(), 27));
        companyView.setMaxEms(9);
        companyView.setEllipsize(TextUtils.TruncateAt.END);
        companyView.setSingleLine();
    }

    /**
     * Medium preset: URL label 8 ems, name 4 ems, company capped at 52 dp with no em limit set
     * here.
     */
    public void applyLayoutMedium() {
        sizeView.setMaxEms(8);
        nameView.setMaxEms(4);
        companyView.setMaxWidth(DensityUtils.dip2px(getContext(), 52));
        companyView.setEllipsize(TextUtils.TruncateAt.END);
        companyView.setSingleLine();
    }

    /**
     * Like the medium preset, but the name may grow to 12 ems while the URL label is held to 6.
     */
    public void applyLayoutAlternate() {
        sizeView.setMaxEms(6);
        nameView.setMaxEms(12);
        companyView.setMaxWidth(DensityUtils.dip2px(getContext(), 52));
        companyView.setEllipsize(TextUtils.TruncateAt.END);
        companyView.setSingleLine();
    }

    /**
     * Largest name and URL limits, 15 and 12 ems. As in the narrow preset, the company label's
     * 9-em call comes after its 27 dp width and so takes effect.
     */
    public void applyLayoutWide() {
        sizeView.setMaxEms(12);
        nameView.setMaxEms(15);
        companyView.setMaxWidth(DensityUtils.dip2px(getContext(), 27));
        companyView.setMaxEms(9);
        companyView.setEllipsize(TextUtils.TruncateAt.END);
        companyView.setSingleLine();
    }

    /**
     * Puts all three data labels on one line ending in an ellipsis, with the company label at 5
     * ems. The three links are left as they are.
     */
    public void limitTextLength() {
        nameView.setSingleLine();
        nameView.setMaxEms(5);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        sizeView.setSingleLine();
        sizeView.setMaxEms(9);
        sizeView.setEllipsize(TextUtils.TruncateAt.END);
        companyView.setMaxEms(5);
        companyView.setEllipsize(TextUtils.TruncateAt.END);
        companyView.setSingleLine();
    }
}
