/*
 * Builds a white, vertical ad panel from scratch on each createView call and returns its root. The
 * top part is a 44 dp RelativeLayout bar with close and back icons at the start, a centered group
 * of a 17 dp icon and a bold single-line title, and a label aligned to the end edge. Below the bar
 * sits a 77 dp panel that starts GONE and stacks a 1 dp line, two 10 sp text rows and a strip with
 * two report labels on either side of a centered divider. Placement rests on fixed ids and
 * RelativeLayout rules, so a rule that names an id needs that sibling in the same RelativeLayout.
 * Every id used by TitleBarAdLayout appears here on the view with the same role; only the title
 * group's two containers and its icon have ids of their own.
 */
package com.bytedance.sdk.openadsdk.res.layout.cards;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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
import com.bytedance.sdk.openadsdk.core.info.UserAgentHelper;
import com.bytedance.sdk.component.utils.DisplayUtils;
import com.bytedance.sdk.openadsdk.net.ImageRequestBuilder;
import com.bytedance.sdk.openadsdk.res.RoundRectBorderDrawable;
import com.bytedance.sdk.openadsdk.res.RoundRectDrawable;
import com.bytedance.sdk.openadsdk.res.layout.LayoutFactory;
import com.common.decrypt_string;

public class BoldTitleAdLayout implements LayoutFactory {
    @Override
    public View createView(Context context) {
        // The WRAP_CONTENT height makes the root measure only the 44 dp bar while the lower panel
        // is GONE, and it grows once that panel is shown.
        LinearLayout boldTitleRootLayout = new LinearLayout(context);
        boldTitleRootLayout.setId(2114387605);
        boldTitleRootLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        boldTitleRootLayout.setBackgroundColor(Color.WHITE);
        boldTitleRootLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout titleBarContainer = new RelativeLayout(context);
        titleBarContainer.setId(2114387604);
        // The fixed 44 dp height is what every CENTER_VERTICAL and CENTER_IN_PARENT rule in the
        // bar centers against.
        titleBarContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 44.0f)));

        ImageView titleBarClose = new ImageView(context);
        titleBarClose.setId(2114387708);
        RelativeLayout.LayoutParams titleBarCloseParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleBarCloseParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The 5 dp margin plus the 5 dp padding below put the close drawable 10 dp from the bar
        // edge it sits on, and the padding widens the tappable area around it.
        titleBarCloseParams.setMargins(DisplayUtils.dp2px(context, 5.0f), DisplayUtils.dp2px(context, 5.0f), DisplayUtils.dp2px(context, 5.0f), DisplayUtils.dp2px(context, 5.0f));
        titleBarClose.setLayoutParams(titleBarCloseParams);
        titleBarClose.setClickable(true);
        titleBarClose.setFocusable(true);
        titleBarClose.setPadding(DisplayUtils.dp2px(context, 5.0f), DisplayUtils.dp2px(context, 5.0f), DisplayUtils.dp2px(context, 5.0f), DisplayUtils.dp2px(context, 5.0f));
        // The pressed and normal colors are parsed once and reused for the back icon, so both
        // icons change color the same way when pressed; an unparseable string makes
        // Color.parseColor throw and createView fail.
        int closePressedColor = Color.parseColor(decrypt_string.decrypt(new int[]{58550,149,130,142,130,142,130,142}));
        RoundRectDrawable closePressedBg = new RoundRectDrawable(48);
        closePressedBg.setColor(closePressedColor);
        // One 2 dp value, converted to pixels, serves as the close icon's corner radius and also
        // as the back icon's border width.
        float closeRadius = (float) DisplayUtils.dp2px(context, 2.0f);
        closePressedBg.setCornerRadius(closeRadius);
        int closeNormalColor = Color.parseColor(decrypt_string.decrypt(new int[]{54085,102,115,115,115,115,115,115}));
        RoundRectDrawable closeNormalBg = new RoundRectDrawable(48);
        closeNormalBg.setColor(closeNormalColor);
        closeNormalBg.setCornerRadius(closeRadius);
        StateListDrawable closeStateDrawable = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match, and the empty set matches
        // every state, so it must stay after the pressed entry or the pressed look would never
        // show.
        closeStateDrawable.addState(new int[] {android.R.attr.state_pressed}, closePressedBg);
        closeStateDrawable.addState(new int[] {}, closeNormalBg);
        // The drawable is set as the image rather than the background, so the 5 dp padding
        // surrounds it inside the view.
        titleBarClose.setImageDrawable(closeStateDrawable);
        titleBarContainer.addView(titleBarClose);

        ImageView titleBarBackName = new ImageView(context);
        titleBarBackName.setId(2114387707);
        RelativeLayout.LayoutParams titleBarBackNameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleBarBackNameParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The back icon is placed after the close icon, which must be a sibling in
        // this RelativeLayout with its id already set.
        titleBarBackNameParams.addRule(RelativeLayout.END_OF, titleBarClose.getId());
        titleBarBackName.setLayoutParams(titleBarBackNameParams);
        titleBarBackName.setClickable(true);
        titleBarBackName.setFocusable(true);
        titleBarBackName.setPadding(DisplayUtils.dp2px(context, 5.0f), DisplayUtils.dp2px(context, 5.0f), DisplayUtils.dp2px(context, 5.0f), DisplayUtils.dp2px(context, 5.0f));
        // The back icon uses RoundRectBorderDrawable with the same two colors, added pressed-first
        // in the same order as the close icon.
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
        // The container wraps its width and fills the bar height. CENTER_IN_PARENT keeps the
        // icon-and-title group centered however long the title is.
        RelativeLayout.LayoutParams titleBarCenterContainerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleBarCenterContainerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleBarCenterContainer.setLayoutParams(titleBarCenterContainerParams);
        titleBarCenterContainer.setGravity(Gravity.CENTER);
        LinearLayout titleBarTitleDrawableContainer = new LinearLayout(context);
        titleBarTitleDrawableContainer.setId(2114387598);
        RelativeLayout.LayoutParams titleBarTitleDrawableContainerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleBarTitleDrawableContainerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The wrapping parent counts these 25 dp side margins, so the center container ends up 50
        // dp wider than the group; a 100 dp group gives a 150 dp container.
        titleBarTitleDrawableContainerParams.setMargins(DisplayUtils.dp2px(context, 25.0f), 0, DisplayUtils.dp2px(context, 25.0f), 0);
        titleBarTitleDrawableContainer.setLayoutParams(titleBarTitleDrawableContainerParams);
        // Centered vertically, so the 17 dp icon and the text line up on one axis.
        titleBarTitleDrawableContainer.setGravity(Gravity.CENTER_VERTICAL);
        titleBarTitleDrawableContainer.setOrientation(LinearLayout.HORIZONTAL);
        ImageView localImageView = new ImageView(context);
        localImageView.setId(2114387848);
        LinearLayout.LayoutParams localImageViewParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(context, 17.0f), DisplayUtils.dp2px(context, 17.0f));
        // The 6 dp right margin after the 17 dp icon makes the title begin 23 dp from the icon's
        // left edge.
        localImageViewParams.setMargins(0, 0, DisplayUtils.dp2px(context, 6.0f), 0);
        localImageView.setLayoutParams(localImageViewParams);
        // The icon's image comes from an ImageRequestBuilder started with the value
        // UserAgentHelper.getUserAgent returns for a decoded key, then bound to this view with
        // into.
        ImageRequestBuilder localImageRequestBuilder = ImageRequestBuilder.from(UserAgentHelper.getUserAgent(decrypt_string.decrypt(new int[]{15789,202,196,203,217,242,207,194,213,131,221,195,202})));
        localImageRequestBuilder.into(localImageView);
        titleBarTitleDrawableContainer.addView(localImageView);
        TextView boldTitle = new TextView(context);
        boldTitle.setId(2114387952);
        boldTitle.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        boldTitle.setGravity(Gravity.CENTER);
        // It is a single line with no ellipsize set, so a title wider than its space is cut off
        // and does not end in an ellipsis.
        boldTitle.setSingleLine(true);
        // The title text is decoded straight from a literal here, while the end-edge label below
        // is looked up through ResourceUtils.getString.
        boldTitle.setText(decrypt_string.decrypt(new int[]{21603,122772,77422,65645,77,77,77}));
        boldTitle.setTextColor(Color.BLACK);
        // In sp, so the 17 sp title follows the user's font scale.
        boldTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
        boldTitle.setTypeface(Typeface.DEFAULT_BOLD);
        titleBarTitleDrawableContainer.addView(boldTitle);
        titleBarCenterContainer.addView(titleBarTitleDrawableContainer);
        titleBarContainer.addView(titleBarCenterContainer);

        TextView advertisementText = new TextView(context);
        advertisementText.setId(2114387630);
        RelativeLayout.LayoutParams advertisementTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both END and RIGHT, so the label stays on the right even where start/end
        // rules are ignored.
        advertisementTextParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        advertisementTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        advertisementTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The 15 dp right margin keeps the label off the bar's right edge.
        advertisementTextParams.setMargins(0, 0, DisplayUtils.dp2px(context, 15.0f), 0);
        advertisementText.setLayoutParams(advertisementTextParams);
        // On a single line, MARQUEE scrolls overflowing text only while the view is selected.
        advertisementText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        advertisementText.setGravity(Gravity.END);
        advertisementText.setSingleLine(true);
        // This text is looked up through ResourceUtils.getString with the context and a decoded
        // key; it is not set from a literal.
        advertisementText.setText(ResourceUtils.getString(context, decrypt_string.decrypt(new int[]{40245,65,65,106,83,80,80,81,87,84,86,94})));
        advertisementText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{53389,174,181,189,181,189,181,189})));
        titleBarContainer.addView(advertisementText);
        boldTitleRootLayout.addView(titleBarContainer);

        LinearLayout titleBarLayout = new LinearLayout(context);
        titleBarLayout.setId(2114387679);
        // It is a fixed 77 dp: the 1 dp line, 8 + 15 dp for the first row and 7 + 15 dp for the
        // second use 46 dp, leaving 31 dp for the report strip.
        LinearLayout.LayoutParams titleBarLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 77.0f));
        titleBarLayout.setLayoutParams(titleBarLayoutParams);
        titleBarLayout.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{5594,249,188,188,188,188,188,188})));
        titleBarLayout.setOrientation(LinearLayout.VERTICAL);
        // While GONE, the panel takes no space and draws nothing until its visibility is changed.
        titleBarLayout.setVisibility(View.GONE);
        ImageView titleBarLine = new ImageView(context);
        titleBarLine.setId(2114387603);
        // The full-width 1 dp separator is the first child, so it sits directly under the bar once
        // the panel is shown.
        titleBarLine.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 1.0f)));
        titleBarLine.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{21510,37,64,52,64,52,64,52})));
        titleBarLayout.addView(titleBarLine);
        TextView subText = new TextView(context);
        subText.setId(2114387613);
        // The row has a fixed 15 dp height with 16 dp margins left and right and 8 dp above; the
        // 10 sp text is laid out inside that fixed height.
        LinearLayout.LayoutParams subTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 15.0f));
        subTextParams.setMargins(DisplayUtils.dp2px(context, 16.0f), DisplayUtils.dp2px(context, 8.0f), DisplayUtils.dp2px(context, 16.0f), 0);
        subText.setLayoutParams(subTextParams);
        // END ellipsize on a single line shortens long text with a trailing ellipsis within the
        // row width and does not wrap it.
        subText.setEllipsize(TextUtils.TruncateAt.END);
        subText.setSingleLine(true);
        // One parsed color string feeds both text rows, so they stay the same color.
        String textSubDefaultColor = decrypt_string.decrypt(new int[]{33949,190,164,164,164,164,164,164});
        subText.setTextColor(Color.parseColor(textSubDefaultColor));
        subText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        titleBarLayout.addView(subText);
        TextView advertiserText = new TextView(context);
        advertiserText.setId(2114387704);
        LinearLayout.LayoutParams advertiserTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 15.0f));
        // This row has the same 15 dp height and 16 dp side margins as subText, with a 7 dp gap
        // above.
        advertiserTextParams.setMargins(DisplayUtils.dp2px(context, 16.0f), DisplayUtils.dp2px(context, 7.0f), DisplayUtils.dp2px(context, 16.0f), 0);
        advertiserText.setLayoutParams(advertiserTextParams);
        advertiserText.setEllipsize(TextUtils.TruncateAt.END);
        advertiserText.setSingleLine(true);
        advertiserText.setTextColor(Color.parseColor(textSubDefaultColor));
        advertiserText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        titleBarLayout.addView(advertiserText);
        RelativeLayout titleBarAdCLayout = new RelativeLayout(context);
        titleBarAdCLayout.setId(2114387602);
        // A MATCH_PARENT height inside the 77 dp panel gives the strip whatever the rows above
        // leave, which is 31 dp by the count above.
        LinearLayout.LayoutParams titleBarAdCLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleBarLayoutParams.setMargins(0, DisplayUtils.dp2px(context, 8.0f), 0, 0);
        titleBarAdCLayout.setLayoutParams(titleBarAdCLayoutParams);
        titleBarAdCLayout.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{24464,179,162,166,211,164,211,164,211,164})));
        TextView reportTextA = new TextView(context);
        reportTextA.setId(2114387601);
        RelativeLayout.LayoutParams reportTextAParams = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(context, 70.0f), ViewGroup.LayoutParams.MATCH_PARENT);
        // Start and left, top and bottom: this gives a full-height 70
        // dp cell, 64 dp from the start edge.
        reportTextAParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        reportTextAParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        reportTextAParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        reportTextAParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // In a left-to-right layout, the 64 dp margin and 70 dp width place this cell from 64 to
        // 134 dp.
        reportTextAParams.setMargins(DisplayUtils.dp2px(context, 64.0f), 0, 0, 0);
        reportTextA.setLayoutParams(reportTextAParams);
        // Center gravity centers the 12 sp text both ways inside the full-height cell.
        reportTextA.setGravity(Gravity.CENTER);
        // Both report labels take their text from decoded literals, not from resources.
        reportTextA.setText(decrypt_string.decrypt(new int[]{57083,98415,109523,113080,84139}));
        reportTextA.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{58694,101,119,7,113,117,3,126})));
        reportTextA.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        titleBarAdCLayout.addView(reportTextA);
        ImageView titleBarAdCLayoutDivider = new ImageView(context);
        titleBarAdCLayoutDivider.setId(2114387600);
        RelativeLayout.LayoutParams titleBarAdCLayoutDividerParams = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(context, 0.5f), DisplayUtils.dp2px(context, 9.0f));
        // Centering puts the divider midway between the two cells, which are inset by the same 64
        // dp.
        titleBarAdCLayoutDividerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleBarAdCLayoutDivider.setLayoutParams(titleBarAdCLayoutDividerParams);
        titleBarAdCLayoutDivider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{26805,150,241,141,241,141,241,141})));
        titleBarAdCLayout.addView(titleBarAdCLayoutDivider);
        TextView reportTextB = new TextView(context);
        reportTextB.setId(2114387703);
        RelativeLayout.LayoutParams reportTextBParams = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(context, 70.0f), ViewGroup.LayoutParams.MATCH_PARENT);
        // The end-side mirror of reportTextA (end and right), with a 64 dp
        // inset.
        reportTextBParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        reportTextBParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        reportTextBParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        reportTextBParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // On a 360 dp wide strip this cell spans 226 to 296 dp, mirroring reportTextA's 64 to 134
        // dp around the divider at 180 dp.
        reportTextBParams.setMargins(0, 0, DisplayUtils.dp2px(context, 64.0f), 0);
        reportTextB.setLayoutParams(reportTextBParams);
        reportTextB.setGravity(Gravity.CENTER);
        reportTextB.setText(decrypt_string.decrypt(new int[]{35723,72987,127562,121028,65573}));
        reportTextB.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{23130,121,107,27,109,105,31,98})));
        reportTextB.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        titleBarAdCLayout.addView(reportTextB);
        titleBarLayout.addView(titleBarAdCLayout);
        // The lower panel is added after the bar, so it appears beneath the bar in the vertical
        // root.
        boldTitleRootLayout.addView(titleBarLayout);
        // Nothing is cached: each call returns a new tree, so callers get a different instance
        // every time.
        return boldTitleRootLayout;
    }
}
