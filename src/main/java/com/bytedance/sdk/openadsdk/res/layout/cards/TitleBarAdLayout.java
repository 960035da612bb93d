/*
 * Builds, on each createView call, a white vertical ad panel with the same layout as
 * BoldTitleAdLayout except for the title. It has a 44 dp bar with close and back icons at the
 * start, a single centered 200 dp TextView as the title and a label aligned to the end edge, above
 * a 77 dp lower panel that starts GONE. The title view gets no text, color or size here, so
 * TextView defaults apply to it as built. The lower panel stacks a 1 dp line, two 10 sp rows and a
 * strip of two report labels around a centered divider. Every id here also appears in
 * BoldTitleAdLayout on the view with the same role.
 */
package com.bytedance.sdk.openadsdk.res.layout.cards;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.component.utils.DisplayUtils;
import com.bytedance.sdk.openadsdk.res.RoundRectBorderDrawable;
import com.bytedance.sdk.openadsdk.res.RoundRectDrawable;
import com.bytedance.sdk.openadsdk.res.layout.LayoutFactory;
import com.common.decrypt_string;

public class TitleBarAdLayout implements LayoutFactory {
    @Override
    public View createView(Context context) {
        // The root height is WRAP_CONTENT, so it is only the 44 dp bar until the lower panel is
        // made visible.
        LinearLayout titleBarAdB = new LinearLayout(context);
        titleBarAdB.setId(2114387605);
        titleBarAdB.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleBarAdB.setBackgroundColor(Color.WHITE);
        titleBarAdB.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout titleBarA = new RelativeLayout(context);
        titleBarA.setId(2114387604);
        // The bar's fixed 44 dp height is what the icons, title and label are vertically centered
        // against.
        titleBarA.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 44.0f)));
        ImageView titleBarClose = new ImageView(context);
        titleBarClose.setId(2114387708);
        RelativeLayout.LayoutParams titleBarCloseParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleBarCloseParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // With no horizontal rule the close icon sits at the start side; the 5 dp margin plus 5 dp
        // padding put its drawable 10 dp from that bar edge.
        titleBarCloseParams.setMargins(DisplayUtils.dp2px(context, 5.0f), DisplayUtils.dp2px(context, 5.0f), DisplayUtils.dp2px(context, 5.0f), DisplayUtils.dp2px(context, 5.0f));
        titleBarClose.setLayoutParams(titleBarCloseParams);
        titleBarClose.setClickable(true);
        titleBarClose.setFocusable(true);
        titleBarClose.setPadding(DisplayUtils.dp2px(context, 5.0f), DisplayUtils.dp2px(context, 5.0f), DisplayUtils.dp2px(context, 5.0f), DisplayUtils.dp2px(context, 5.0f));
        // The pressed and normal colors are parsed once and shared with the back icon;
        // Color.parseColor throws on a string that is not a color, which aborts createView.
        int selectedClosePrimaryColor = Color.parseColor(decrypt_string.decrypt(new int[]{47510,181,162,174,162,174,162,174}));
        RoundRectDrawable closeBackgroundSelect = new RoundRectDrawable(48);
        closeBackgroundSelect.setColor(selectedClosePrimaryColor);
        // This 2 dp value in pixels is the close icon's corner radius and also the back icon's
        // border width.
        float closeCornerRadius = (float) DisplayUtils.dp2px(context, 2.0f);
        closeBackgroundSelect.setCornerRadius(closeCornerRadius);
        int normalClosePrimaryColor = Color.parseColor(decrypt_string.decrypt(new int[]{3591,36,49,49,49,49,49,49}));
        RoundRectDrawable closeBackgroundNormal = new RoundRectDrawable(48);
        closeBackgroundNormal.setColor(normalClosePrimaryColor);
        closeBackgroundNormal.setCornerRadius(closeCornerRadius);
        StateListDrawable closeStateListDrawable = new StateListDrawable();
        // The first matching entry wins and the empty state set matches anything, so the pressed
        // entry has to be added first.
        closeStateListDrawable.addState(new int[] {android.R.attr.state_pressed}, closeBackgroundSelect);
        closeStateListDrawable.addState(new int[] {}, closeBackgroundNormal);
        // Set as the image and not as the background, the drawable is inset by the view's 5 dp
        // padding.
        titleBarClose.setImageDrawable(closeStateListDrawable);
        titleBarA.addView(titleBarClose);
        ImageView titleBarBackName = new ImageView(context);
        titleBarBackName.setId(2114387707);
        RelativeLayout.LayoutParams titleBarBackNameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleBarBackNameParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The back icon sits right after the close icon, so both must stay children
        // of this RelativeLayout for the rule to resolve.
        titleBarBackNameParams.addRule(RelativeLayout.END_OF, titleBarClose.getId());
        titleBarBackName.setLayoutParams(titleBarBackNameParams);
        titleBarBackName.setClickable(true);
        titleBarBackName.setFocusable(true);
        titleBarBackName.setPadding(DisplayUtils.dp2px(context, 5.0f), DisplayUtils.dp2px(context, 5.0f), DisplayUtils.dp2px(context, 5.0f), DisplayUtils.dp2px(context, 5.0f));
        // The back icon repeats the close icon's pressed and normal pairing, with
        // RoundRectBorderDrawable in place of RoundRectDrawable.
        RoundRectBorderDrawable backNameSelect = new RoundRectBorderDrawable(48);
        backNameSelect.setColor(selectedClosePrimaryColor);
        backNameSelect.setBorderWidth(closeCornerRadius);
        RoundRectBorderDrawable backNameNormal = new RoundRectBorderDrawable(48);
        backNameNormal.setColor(normalClosePrimaryColor);
        backNameNormal.setBorderWidth(closeCornerRadius);
        StateListDrawable backNameStateDrawable = new StateListDrawable();
        backNameStateDrawable.addState(new int[] {android.R.attr.state_pressed}, backNameSelect);
        backNameStateDrawable.addState(new int[] {}, backNameNormal);
        titleBarBackName.setImageDrawable(backNameStateDrawable);
        titleBarA.addView(titleBarBackName);
        TextView titleBarTitle = new TextView(context);
        titleBarTitle.setId(2114387952);
        // Fixed 200 dp width, centered by CENTER_IN_PARENT. With 25 dp padding on each side,
        // the text gets 200 - 25 - 25 = 150 dp.
        RelativeLayout.LayoutParams titleBarTitleParams = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(context, 200.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
        titleBarTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleBarTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The equal 25 dp margins do not change the fixed width, and they leave the centered
        // position where it is.
        titleBarTitleParams.setMargins(DisplayUtils.dp2px(context, 25.0f), 0, DisplayUtils.dp2px(context, 25.0f), 0);
        titleBarTitle.setLayoutParams(titleBarTitleParams);
        // MARQUEE on a single line scrolls text that overflows the 150 dp text area only while the
        // view is selected.
        titleBarTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleBarTitle.setGravity(Gravity.CENTER);
        titleBarTitle.setPadding(DisplayUtils.dp2px(context, 25.0f), 0, DisplayUtils.dp2px(context, 25.0f), 0);
        titleBarTitle.setSingleLine(true);
        titleBarA.addView(titleBarTitle);
        TextView advertisementText = new TextView(context);
        advertisementText.setId(2114387630);
        RelativeLayout.LayoutParams advertisementTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The END and RIGHT pair keeps the label on the
        // right edge even on API levels that ignore start/end rules.
        advertisementTextParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        advertisementTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        advertisementTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The 15 dp right margin keeps the label clear of the bar's right edge.
        advertisementTextParams.setMargins(0, 0, DisplayUtils.dp2px(context, 15.0f), 0);
        advertisementText.setLayoutParams(advertisementTextParams);
        advertisementText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        advertisementText.setGravity(Gravity.END);
        advertisementText.setSingleLine(true);
        // The label text is looked up through ResourceUtils.getString with the context and a
        // decoded key.
        advertisementText.setText(ResourceUtils.getString(context, decrypt_string.decrypt(new int[]{20062,42,42,1,56,59,59,58,60,63,61,53})));
        advertisementText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{1686,181,174,166,174,166,174,166})));
        titleBarA.addView(advertisementText);
        titleBarAdB.addView(titleBarA);
        LinearLayout titleBarLayout = new LinearLayout(context);
        titleBarLayout.setId(2114387679);
        // The panel is 77 dp in all: the line (1 dp) and the two rows (8 + 15 and 7 + 15 dp) use
        // 46 dp, leaving 31 dp for the report strip.
        LinearLayout.LayoutParams titleBarLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 77.0f));
        titleBarLayout.setLayoutParams(titleBarLayoutParams);
        titleBarLayout.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{35799,244,177,177,177,177,177,177})));
        titleBarLayout.setOrientation(LinearLayout.VERTICAL);
        // GONE keeps the panel out of layout and drawing, so the root shows the bar alone.
        titleBarLayout.setVisibility(View.GONE);
        ImageView titleBarLine = new ImageView(context);
        titleBarLine.setId(2114387603);
        // The full-width 1 dp line is the first child, so it sits directly under the bar once the
        // panel shows.
        titleBarLine.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 1.0f)));
        titleBarLine.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{15644,63,90,46,90,46,90,46})));
        titleBarLayout.addView(titleBarLine);
        TextView subText = new TextView(context);
        subText.setId(2114387613);
        LinearLayout.LayoutParams subTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 15.0f));
        // Each row is 15 dp tall with 16 dp left and right margins; this one has 8 dp above it.
        subTextParams.setMargins(DisplayUtils.dp2px(context, 16.0f), DisplayUtils.dp2px(context, 8.0f), DisplayUtils.dp2px(context, 16.0f), 0);
        subText.setLayoutParams(subTextParams);
        // END ellipsize on one line shortens long text with a trailing ellipsis and does not wrap
        // it.
        subText.setEllipsize(TextUtils.TruncateAt.END);
        subText.setSingleLine(true);
        // The same parsed color string is used for both rows.
        String textSubDefaultColor = decrypt_string.decrypt(new int[]{6282,169,179,179,179,179,179,179});
        subText.setTextColor(Color.parseColor(textSubDefaultColor));
        // In sp, so these 10 sp rows scale with the user's font size inside
        // fixed 15 dp heights.
        subText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        titleBarLayout.addView(subText);
        TextView advertiserText = new TextView(context);
        advertiserText.setId(2114387704);
        LinearLayout.LayoutParams advertiserTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 15.0f));
        // The advertiser row has 7 dp above it and the same 16 dp side margins.
        advertiserTextParams.setMargins(DisplayUtils.dp2px(context, 16.0f), DisplayUtils.dp2px(context, 7.0f), DisplayUtils.dp2px(context, 16.0f), 0);
        advertiserText.setLayoutParams(advertiserTextParams);
        advertiserText.setEllipsize(TextUtils.TruncateAt.END);
        advertiserText.setSingleLine(true);
        advertiserText.setTextColor(Color.parseColor(textSubDefaultColor));
        advertiserText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        titleBarLayout.addView(advertiserText);
        RelativeLayout titleBarAdCLayout = new RelativeLayout(context);
        titleBarAdCLayout.setId(2114387602);
        // A MATCH_PARENT height makes the strip fill what is left of the 77 dp panel, which is 31
        // dp by the sum above.
        LinearLayout.LayoutParams titleBarAdCLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleBarLayoutParams.setMargins(0, DisplayUtils.dp2px(context, 8.0f), 0, 0);
        titleBarAdCLayout.setLayoutParams(titleBarAdCLayoutParams);
        titleBarAdCLayout.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{5571,224,241,245,128,247,128,247,128,247})));
        TextView reportTextA = new TextView(context);
        reportTextA.setId(2114387601);
        RelativeLayout.LayoutParams reportTextAParams = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(context, 70.0f), ViewGroup.LayoutParams.MATCH_PARENT);
        // Start and left, top and bottom together give a
        // full-height 70 dp cell inset 64 dp from the start edge.
        reportTextAParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        reportTextAParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        reportTextAParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        reportTextAParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // In a left-to-right layout, the 64 dp margin and 70 dp width put this cell at 64 to 134
        // dp.
        reportTextAParams.setMargins(DisplayUtils.dp2px(context, 64.0f), 0, 0, 0);
        reportTextA.setLayoutParams(reportTextAParams);
        // Center gravity places the 12 sp label in the middle of its full-height cell.
        reportTextA.setGravity(Gravity.CENTER);
        // The report labels get their text from decoded literals, not from resources.
        reportTextA.setText(decrypt_string.decrypt(new int[]{52173,103769,114405,109710,89501}));
        reportTextA.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{27912,43,57,73,63,59,77,48})));
        reportTextA.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        titleBarAdCLayout.addView(reportTextA);
        ImageView titleBarAdCLayoutDivider = new ImageView(context);
        titleBarAdCLayoutDivider.setId(2114387600);
        RelativeLayout.LayoutParams titleBarAdCLayoutDividerParams = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(context, 0.5f), DisplayUtils.dp2px(context, 9.0f));
        // This centers the 0.5 x 9 dp divider. The two report cells mirror each other around it.
        titleBarAdCLayoutDividerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleBarAdCLayoutDivider.setLayoutParams(titleBarAdCLayoutDividerParams);
        titleBarAdCLayoutDivider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{27599,236,139,247,139,247,139,247})));
        titleBarAdCLayout.addView(titleBarAdCLayoutDivider);
        TextView reportTextB = new TextView(context);
        reportTextB.setId(2114387703);
        RelativeLayout.LayoutParams reportTextBParams = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(context, 70.0f), ViewGroup.LayoutParams.MATCH_PARENT);
        // This mirrors reportTextA on the end side (end and right), inset 64 dp.
        reportTextBParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        reportTextBParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        reportTextBParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        reportTextBParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // On a 360 dp strip this cell covers 226 to 296 dp, the mirror of 64 to 134 dp around the
        // divider at 180 dp.
        reportTextBParams.setMargins(0, 0, DisplayUtils.dp2px(context, 64.0f), 0);
        reportTextB.setLayoutParams(reportTextBParams);
        reportTextB.setGravity(Gravity.CENTER);
        reportTextB.setText(decrypt_string.decrypt(new int[]{19787,121819,78986,73220,116453}));
        reportTextB.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{1836,15,29,109,27,31,105,20})));
        reportTextB.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        titleBarAdCLayout.addView(reportTextB);
        // The strip is added last, below the line and both rows, and the panel then goes under the
        // bar in the root.
        titleBarLayout.addView(titleBarAdCLayout);
        titleBarAdB.addView(titleBarLayout);
        // Each call returns a newly built tree; no view is kept or reused.
        return titleBarAdB;
    }
}
