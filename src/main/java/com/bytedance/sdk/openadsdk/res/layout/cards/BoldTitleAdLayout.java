package com.bytedance.sdk.openadsdk.res.layout.cards;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.core.info.UserAgentHelper;
import com.bytedance.sdk.component.utils.DisplayUtils;
import com.bytedance.sdk.openadsdk.net.ImageRequestBuilder;
import com.bytedance.sdk.openadsdk.res.RoundRectBorderDrawable;
import com.bytedance.sdk.openadsdk.res.RoundRectDrawable;
import com.bytedance.sdk.openadsdk.res.layout.LayoutFactory;
import com.common.decrypt_string;

/**
 * Builds the bold-title card in code. It has the same close, back, ad-label and hidden info-panel
 * structure as TitleBarAdLayout. The centered title is an icon plus bold text instead of a
 * fixed-width marquee. Any color string that Color.parseColor rejects throws
 * IllegalArgumentException and stops createView.
 */
public class BoldTitleAdLayout implements LayoutFactory {
    @Override
    public View createView(Context context) {
        LinearLayout boldTitleRootLayout = new LinearLayout(context);
        // The ids match TitleBarAdLayout view for view, so code that finds views by id works
        // against either layout.
        boldTitleRootLayout.setId(2114387605);
        boldTitleRootLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        // -1 is 0xFFFFFFFF, opaque white.
        boldTitleRootLayout.setBackgroundColor(-1);
        boldTitleRootLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout titleBarContainer = new RelativeLayout(context);
        titleBarContainer.setId(2114387604);
        // The bar is a fixed 44 dp, about 132 px at density 3.0. Everything in it is vertically
        // centered against that height.
        titleBarContainer.setLayoutParams(new RelativeLayout.LayoutParams(-1, DisplayUtils.dp2px(context, 44.0f)));

        ImageView titleBarClose = new ImageView(context);
        titleBarClose.setId(2114387708);
        RelativeLayout.LayoutParams titleBarCloseParams = new RelativeLayout.LayoutParams(-2, -2);
        // 15 is RelativeLayout.CENTER_VERTICAL.
        titleBarCloseParams.addRule(15);
        titleBarCloseParams.setMargins(DisplayUtils.dp2px(context, 5.0f), DisplayUtils.dp2px(context, 5.0f), DisplayUtils.dp2px(context, 5.0f), DisplayUtils.dp2px(context, 5.0f));
        titleBarClose.setLayoutParams(titleBarCloseParams);
        titleBarClose.setClickable(true);
        titleBarClose.setFocusable(true);
        titleBarClose.setPadding(DisplayUtils.dp2px(context, 5.0f), DisplayUtils.dp2px(context, 5.0f), DisplayUtils.dp2px(context, 5.0f), DisplayUtils.dp2px(context, 5.0f));
        // One pressed color and one normal color serve both the close drawables and the back
        // drawables.
        int closePressedColor = Color.parseColor(decrypt_string.decrypt(new int[]{58550,149,130,142,130,142,130,142}));
        RoundRectDrawable closePressedBg = new RoundRectDrawable(48);
        closePressedBg.setColor(closePressedColor);
        // This 2 dp value is the close corner radius and also the border width of the back
        // drawables.
        float closeRadius = (float) DisplayUtils.dp2px(context, 2.0f);
        closePressedBg.setCornerRadius(closeRadius);
        int closeNormalColor = Color.parseColor(decrypt_string.decrypt(new int[]{54085,102,115,115,115,115,115,115}));
        RoundRectDrawable closeNormalBg = new RoundRectDrawable(48);
        closeNormalBg.setColor(closeNormalColor);
        closeNormalBg.setCornerRadius(closeRadius);
        StateListDrawable closeStateDrawable = new StateListDrawable();
        // StateListDrawable returns the first matching entry. The pressed state must be added
        // before the empty default, or it never shows.
        closeStateDrawable.addState(new int[] {android.R.attr.state_pressed}, closePressedBg);
        closeStateDrawable.addState(new int[] {}, closeNormalBg);
        titleBarClose.setImageDrawable(closeStateDrawable);
        titleBarContainer.addView(titleBarClose);

        ImageView titleBarBackName = new ImageView(context);
        titleBarBackName.setId(2114387707);
        RelativeLayout.LayoutParams titleBarBackNameParams = new RelativeLayout.LayoutParams(-2, -2);
        titleBarBackNameParams.addRule(15);
        // 17 is END_OF. The back icon is placed after the close icon, which must be a sibling in
        // this RelativeLayout with its id already set.
        titleBarBackNameParams.addRule(17, titleBarClose.getId());
        titleBarBackName.setLayoutParams(titleBarBackNameParams);
        titleBarBackName.setClickable(true);
        titleBarBackName.setFocusable(true);
        titleBarBackName.setPadding(DisplayUtils.dp2px(context, 5.0f), DisplayUtils.dp2px(context, 5.0f), DisplayUtils.dp2px(context, 5.0f), DisplayUtils.dp2px(context, 5.0f));
        RoundRectBorderDrawable backNamePressedDrawable = new RoundRectBorderDrawable(48);
        backNamePressedDrawable.setColor(closePressedColor);
        backNamePressedDrawable.setBorderWidth(closeRadius);
        RoundRectBorderDrawable backNameNormalDrawable = new RoundRectBorderDrawable(48);
        backNameNormalDrawable.setColor(closeNormalColor);
        backNameNormalDrawable.setBorderWidth(closeRadius);
        StateListDrawable backNameStateDrawable = new StateListDrawable();
        backNameStateDrawable.addState(new int[] {android.R.attr.state_pressed}, backNamePressedDrawable);
        backNameStateDrawable.addState(new int[] {}, backNameNormalDrawable);
        titleBarBackName.setImageDrawable(backNameStateDrawable);
        titleBarContainer.addView(titleBarBackName);

        RelativeLayout titleBarCenterContainer = new RelativeLayout(context);
        titleBarCenterContainer.setId(2114387599);
        // The container wraps its width and fills the bar height. 13 (CENTER_IN_PARENT) keeps the
        // icon-and-title group centered however long the title is.
        RelativeLayout.LayoutParams titleBarCenterContainerParams = new RelativeLayout.LayoutParams(-2, -1);
        titleBarCenterContainerParams.addRule(13);
        titleBarCenterContainer.setLayoutParams(titleBarCenterContainerParams);
        titleBarCenterContainer.setGravity(17);
        LinearLayout titleBarTitleDrawableContainer = new LinearLayout(context);
        titleBarTitleDrawableContainer.setId(2114387598);
        RelativeLayout.LayoutParams titleBarTitleDrawableContainerParams = new RelativeLayout.LayoutParams(-2, -1);
        titleBarTitleDrawableContainerParams.addRule(13);
        // The 25 dp margins on both sides keep the group off the close, back and ad-label views
        // when the title gets long.
        titleBarTitleDrawableContainerParams.setMargins(DisplayUtils.dp2px(context, 25.0f), 0, DisplayUtils.dp2px(context, 25.0f), 0);
        titleBarTitleDrawableContainer.setLayoutParams(titleBarTitleDrawableContainerParams);
        // 16 is Gravity.CENTER_VERTICAL, so the 17 dp icon and the text line up on one axis.
        titleBarTitleDrawableContainer.setGravity(16);
        titleBarTitleDrawableContainer.setOrientation(LinearLayout.HORIZONTAL);
        ImageView localImageView = new ImageView(context);
        localImageView.setId(2114387848);
        // A 17 x 17 dp icon with a 6 dp gap before the title.
        LinearLayout.LayoutParams localImageViewParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(context, 17.0f), DisplayUtils.dp2px(context, 17.0f));
        localImageViewParams.setMargins(0, 0, DisplayUtils.dp2px(context, 6.0f), 0);
        localImageView.setLayoutParams(localImageViewParams);
        ImageRequestBuilder localImageRequestBuilder = ImageRequestBuilder.from(UserAgentHelper.getUserAgent(decrypt_string.decrypt(new int[]{15789,202,196,203,217,242,207,194,213,131,221,195,202})));
        // The icon's content comes from this image request; no drawable is set on it here.
        localImageRequestBuilder.into(localImageView);
        titleBarTitleDrawableContainer.addView(localImageView);
        TextView boldTitle = new TextView(context);
        boldTitle.setId(2114387952);
        boldTitle.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        boldTitle.setGravity(17);
        boldTitle.setSingleLine(true);
        // Unlike TitleBarAdLayout, this title has no ellipsize or fixed width, so it grows with
        // its text.
        boldTitle.setText(decrypt_string.decrypt(new int[]{21603,122772,77422,65645,77,77,77}));
        // -16777216 is 0xFF000000, opaque black.
        boldTitle.setTextColor(-16777216);
        // Unit 2 is COMPLEX_UNIT_SP, so the 17 sp title follows the user's font scale.
        boldTitle.setTextSize(2, 17.0f);
        boldTitle.setTypeface(Typeface.DEFAULT_BOLD);
        titleBarTitleDrawableContainer.addView(boldTitle);
        titleBarCenterContainer.addView(titleBarTitleDrawableContainer);
        titleBarContainer.addView(titleBarCenterContainer);

        TextView advertisementText = new TextView(context);
        advertisementText.setId(2114387630);
        RelativeLayout.LayoutParams advertisementTextParams = new RelativeLayout.LayoutParams(-2, -2);
        // 21/11 are ALIGN_PARENT_END/RIGHT, so the label stays on the right even where start/end
        // rules are ignored.
        advertisementTextParams.addRule(21);
        advertisementTextParams.addRule(11);
        advertisementTextParams.addRule(15);
        advertisementTextParams.setMargins(0, 0, DisplayUtils.dp2px(context, 15.0f), 0);
        advertisementText.setLayoutParams(advertisementTextParams);
        advertisementText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // 8388613 is Gravity.END.
        advertisementText.setGravity(8388613);
        advertisementText.setSingleLine(true);
        // The label text is read once by resource name at creation.
        advertisementText.setText(ResourceUtils.getString(context, decrypt_string.decrypt(new int[]{40245,65,65,106,83,80,80,81,87,84,86,94})));
        advertisementText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{53389,174,181,189,181,189,181,189})));
        titleBarContainer.addView(advertisementText);
        boldTitleRootLayout.addView(titleBarContainer);

        LinearLayout titleBarLayout = new LinearLayout(context);
        titleBarLayout.setId(2114387679);
        // A fixed 77 dp panel holding the divider line, two text rows and the report strip.
        LinearLayout.LayoutParams titleBarLayoutParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dp2px(context, 77.0f));
        titleBarLayout.setLayoutParams(titleBarLayoutParams);
        titleBarLayout.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{5594,249,188,188,188,188,188,188})));
        titleBarLayout.setOrientation(LinearLayout.VERTICAL);
        // Hidden as GONE, so it adds no height until a caller makes it visible.
        titleBarLayout.setVisibility(View.GONE);
        ImageView titleBarLine = new ImageView(context);
        titleBarLine.setId(2114387603);
        titleBarLine.setLayoutParams(new LinearLayout.LayoutParams(-1, DisplayUtils.dp2px(context, 1.0f)));
        titleBarLine.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{21510,37,64,52,64,52,64,52})));
        titleBarLayout.addView(titleBarLine);
        TextView subText = new TextView(context);
        subText.setId(2114387613);
        LinearLayout.LayoutParams subTextParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dp2px(context, 15.0f));
        subTextParams.setMargins(DisplayUtils.dp2px(context, 16.0f), DisplayUtils.dp2px(context, 8.0f), DisplayUtils.dp2px(context, 16.0f), 0);
        subText.setLayoutParams(subTextParams);
        subText.setEllipsize(TextUtils.TruncateAt.END);
        subText.setSingleLine(true);
        // A single color string, parsed for both secondary rows.
        String textSubDefaultColor = decrypt_string.decrypt(new int[]{33949,190,164,164,164,164,164,164});
        subText.setTextColor(Color.parseColor(textSubDefaultColor));
        subText.setTextSize(2, 10.0f);
        titleBarLayout.addView(subText);
        TextView advertiserText = new TextView(context);
        advertiserText.setId(2114387704);
        LinearLayout.LayoutParams advertiserTextParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dp2px(context, 15.0f));
        advertiserTextParams.setMargins(DisplayUtils.dp2px(context, 16.0f), DisplayUtils.dp2px(context, 7.0f), DisplayUtils.dp2px(context, 16.0f), 0);
        advertiserText.setLayoutParams(advertiserTextParams);
        advertiserText.setEllipsize(TextUtils.TruncateAt.END);
        advertiserText.setSingleLine(true);
        advertiserText.setTextColor(Color.parseColor(textSubDefaultColor));
        advertiserText.setTextSize(2, 10.0f);
        titleBarLayout.addView(advertiserText);
        RelativeLayout titleBarAdCLayout = new RelativeLayout(context);
        titleBarAdCLayout.setId(2114387602);
        // Fills the remaining panel height: 77 - (1 + 8 + 15 + 7 + 15) = 31 dp.
        LinearLayout.LayoutParams titleBarAdCLayoutParams = new LinearLayout.LayoutParams(-1, -1);
        titleBarLayoutParams.setMargins(0, DisplayUtils.dp2px(context, 8.0f), 0, 0);
        titleBarAdCLayout.setLayoutParams(titleBarAdCLayoutParams);
        titleBarAdCLayout.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{24464,179,162,166,211,164,211,164,211,164})));
        TextView reportTextA = new TextView(context);
        reportTextA.setId(2114387601);
        RelativeLayout.LayoutParams reportTextAParams = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(context, 70.0f), -1);
        // 20/9 are ALIGN_PARENT_START/LEFT and 10/12 are TOP/BOTTOM. This gives a full-height 70
        // dp cell, 64 dp from the start edge.
        reportTextAParams.addRule(20);
        reportTextAParams.addRule(9);
        reportTextAParams.addRule(10);
        reportTextAParams.addRule(12);
        reportTextAParams.setMargins(DisplayUtils.dp2px(context, 64.0f), 0, 0, 0);
        reportTextA.setLayoutParams(reportTextAParams);
        reportTextA.setGravity(17);
        reportTextA.setText(decrypt_string.decrypt(new int[]{57083,98415,109523,113080,84139}));
        reportTextA.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{58694,101,119,7,113,117,3,126})));
        reportTextA.setTextSize(2, 12.0f);
        titleBarAdCLayout.addView(reportTextA);
        ImageView titleBarAdCLayoutDivider = new ImageView(context);
        titleBarAdCLayoutDivider.setId(2114387600);
        RelativeLayout.LayoutParams titleBarAdCLayoutDividerParams = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(context, 0.5f), DisplayUtils.dp2px(context, 9.0f));
        // A centered 0.5 x 9 dp divider. The report cells sit symmetrically on either side of it.
        titleBarAdCLayoutDividerParams.addRule(13);
        titleBarAdCLayoutDivider.setLayoutParams(titleBarAdCLayoutDividerParams);
        titleBarAdCLayoutDivider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{26805,150,241,141,241,141,241,141})));
        titleBarAdCLayout.addView(titleBarAdCLayoutDivider);
        TextView reportTextB = new TextView(context);
        reportTextB.setId(2114387703);
        RelativeLayout.LayoutParams reportTextBParams = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(context, 70.0f), -1);
        // The end-side mirror of reportTextA: 21/11 are ALIGN_PARENT_END/RIGHT, with a 64 dp
        // inset.
        reportTextBParams.addRule(21);
        reportTextBParams.addRule(11);
        reportTextBParams.addRule(10);
        reportTextBParams.addRule(12);
        reportTextBParams.setMargins(0, 0, DisplayUtils.dp2px(context, 64.0f), 0);
        reportTextB.setLayoutParams(reportTextBParams);
        reportTextB.setGravity(17);
        reportTextB.setText(decrypt_string.decrypt(new int[]{35723,72987,127562,121028,65573}));
        reportTextB.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{23130,121,107,27,109,105,31,98})));
        reportTextB.setTextSize(2, 12.0f);
        titleBarAdCLayout.addView(reportTextB);
        titleBarLayout.addView(titleBarAdCLayout);
        boldTitleRootLayout.addView(titleBarLayout);
        return boldTitleRootLayout;
    }
}
