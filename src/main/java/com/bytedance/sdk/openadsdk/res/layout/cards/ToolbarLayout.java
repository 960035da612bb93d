/*
 * Builds a toolbar view tree in code: a 44dp title bar and, below it, a 77dp download-info panel
 * that starts hidden. The title bar holds back and close image buttons at the start, a centered
 * single-line title and an end-aligned action label. createView hands back only the root, so the
 * fixed ids set here are the only way to reach any child afterwards. Colors and fixed texts are
 * resolved from decrypt_string and ResourceUtils at build time. Both buttons share one corner
 * radius and one pair of pressed and normal colors.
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

/**
 * Stateless factory: each createView call builds a fresh, independent tree from the given context,
 * so it can be called repeatedly without the results sharing any view.
 */
public class ToolbarLayout implements LayoutFactory {
    @Override
    public View createView(Context context) {
        LinearLayout mRoot = new LinearLayout(context);
        // These numeric ids replace XML ids; since only the root is returned, changing any of them
        // breaks lookups of that child by id.
        mRoot.setId(2114387605);
        mRoot.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRoot.setBackgroundColor(0xffffffff);
        mRoot.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout mTitleBar = new RelativeLayout(context);
        mTitleBar.setId(2114387604);
        // Title bar height is fixed at 44dp; its children are placed by RelativeLayout rules
        // rather than by the order they are added.
        mTitleBar.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 44.0f)));

        ImageView mBack = new ImageView(context);
        // This id is also the anchor of the close button's END_OF rule below, so the two values
        // must stay equal.
        mBack.setId(2114387708);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.setMargins(DisplayUtils.dp2px(context, 5.0f), DisplayUtils.dp2px(context, 5.0f), DisplayUtils.dp2px(context, 5.0f),
                DisplayUtils.dp2px(context, 5.0f));
        mBack.setLayoutParams(layoutParams);
        mBack.setClickable(true);
        mBack.setFocusable(true);
        // The 5dp padding widens the clickable area around the drawable, while the 5dp margin
        // keeps the button off the bar's edges.
        mBack.setPadding(DisplayUtils.dp2px(context, 5.0f), DisplayUtils.dp2px(context, 5.0f), DisplayUtils.dp2px(context, 5.0f), DisplayUtils.dp2px(context, 5.0f));

        // The pressed and normal colors and the 2dp radius set up here are reused by the close
        // button, so both buttons change look together.
        int mCloseDarkColor = Color.parseColor(decrypt_string.decrypt(new int[]{21650, 177, 164, 215, 164, 215, 164, 215}));
        RoundRectDrawable mBackDrawableOnPressed = new RoundRectDrawable(48);
        mBackDrawableOnPressed.setColor(mCloseDarkColor);
        final float radius = DisplayUtils.dp2px(context, 2.0f);
        mBackDrawableOnPressed.setCornerRadius(radius);

        int mCloseLightColor = Color.parseColor(decrypt_string.decrypt(new int[]{49777, 82, 51, 64, 51, 64, 51, 64}));
        RoundRectDrawable mBackDrawableNormal = new RoundRectDrawable(48);
        mBackDrawableNormal.setColor(mCloseLightColor);
        mBackDrawableNormal.setCornerRadius(radius);

        StateListDrawable mBackBackground = new StateListDrawable();
        // The pressed entry must come before the empty state set, because StateListDrawable uses
        // the first matching entry and an empty set matches every state; reversed, the pressed
        // look would never appear.
        mBackBackground.addState(new int[]{android.R.attr.state_pressed}, mBackDrawableOnPressed);
        mBackBackground.addState(new int[]{}, mBackDrawableNormal);
        // Set as the image rather than the background, so the drawable is drawn inside the 5dp
        // padding.
        mBack.setImageDrawable(mBackBackground);

        mTitleBar.addView(mBack);

        ImageView mClose = new ImageView(context);
        mClose.setId(2114387707);
        RelativeLayout.LayoutParams mCloseLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mCloseLp.addRule(RelativeLayout.CENTER_VERTICAL);
        // END_OF places the close button directly after the back button on the trailing side, both
        // vertically centered.
        mCloseLp.addRule(RelativeLayout.END_OF, 2114387708);
        mClose.setLayoutParams(mCloseLp);
        mClose.setClickable(true);
        mClose.setFocusable(true);
        mClose.setPadding(DisplayUtils.dp2px(context, 5.0f), DisplayUtils.dp2px(context, 5.0f), DisplayUtils.dp2px(context, 5.0f), DisplayUtils.dp2px(context, 5.0f));

        // Same two-state scheme as the back button, built from RoundRectBorderDrawable with the
        // shared colors and radius.
        RoundRectBorderDrawable mCloseDrawableOnPressed = new RoundRectBorderDrawable(48);
        mCloseDrawableOnPressed.setColor(mCloseDarkColor);
        mCloseDrawableOnPressed.setCornerRadius(radius);

        RoundRectBorderDrawable mCloseDrawableNormal = new RoundRectBorderDrawable(48);
        mCloseDrawableNormal.setColor(mCloseLightColor);
        mCloseDrawableNormal.setCornerRadius(radius);

        StateListDrawable mCloseBackground = new StateListDrawable();
        mCloseBackground.addState(new int[]{android.R.attr.state_pressed}, mCloseDrawableOnPressed);
        mCloseBackground.addState(new int[]{}, mCloseDrawableNormal);
        mClose.setImageDrawable(mCloseBackground);

        mTitleBar.addView(mClose);

        TextView mTitle = new TextView(context);
        mTitle.setId(2114387952);
        // The title is 200dp wide and centered in the bar; with 25dp padding on each side the text
        // gets 150dp (200 - 25 - 25), and longer titles stay on one line cut by the marquee
        // ellipsize.
        RelativeLayout.LayoutParams mTitleLp = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(context, 200.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
        mTitleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mTitleLp.addRule(RelativeLayout.CENTER_VERTICAL);
        mTitleLp.setMargins(DisplayUtils.dp2px(context, 25.0f), 0, DisplayUtils.dp2px(context, 25.0f), 0);
        mTitle.setLayoutParams(mTitleLp);
        mTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setPadding(DisplayUtils.dp2px(context, 25f), 0, DisplayUtils.dp2px(context, 25f), 0);
        mTitle.setSingleLine(true);
        mTitleBar.addView(mTitle);

        TextView mAction = new TextView(context);
        mAction.setId(2114387630);
        RelativeLayout.LayoutParams mActionLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // END and RIGHT are both set: RelativeLayout uses the end rule where layout direction is
        // supported and the right rule otherwise, keeping the label at the trailing edge 15dp in.
        mActionLp.addRule(RelativeLayout.ALIGN_PARENT_END);
        mActionLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mActionLp.addRule(RelativeLayout.CENTER_VERTICAL);
        mActionLp.setMargins(0, 0, DisplayUtils.dp2px(context, 15.0f), 0);
        mAction.setLayoutParams(mActionLp);
        mAction.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mAction.setGravity(Gravity.END);
        mAction.setSingleLine(true);
        // Unlike the title, which is left empty, the action label gets its text now, fetched
        // through ResourceUtils with a decoded key.
        mAction.setText(ResourceUtils.getString(context,
                decrypt_string.decrypt(new int[]{60562, 230, 230, 205, 244, 247, 247, 246, 240, 243, 241, 249})));
        mAction.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{25635, 0, 27, 19, 27, 19, 27, 19})));
        mTitleBar.addView(mAction);
        // The title bar is attached first, so it sits above the download panel in the vertical
        // root.
        mRoot.addView(mTitleBar);

        LinearLayout mDownloadInfo = new LinearLayout(context);
        mDownloadInfo.setId(2114387679);
        // The panel's fixed 77dp is shared by its children: 1dp divider, warning row 8 + 15dp, tip
        // row 7 + 15dp. That is 46dp, leaving 77 - 46 = 31dp for the MATCH_PARENT download
        // control.
        LinearLayout.LayoutParams mDownloadInfoLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 77.0f));
        mDownloadInfo.setLayoutParams(mDownloadInfoLp);
        mDownloadInfo.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{43406, 173, 232, 232, 232, 232,
                232, 232})));
        mDownloadInfo.setOrientation(LinearLayout.VERTICAL);
        // GONE takes no space, so the toolbar is just the 44dp title bar until something shows the
        // panel.
        mDownloadInfo.setVisibility(View.GONE);

        ImageView mTopDivider = new ImageView(context);
        mTopDivider.setId(2114387603);
        mTopDivider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 1.0f)));
        mTopDivider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{57849, 218, 191, 203, 191, 203, 191,
                203})));
        mDownloadInfo.addView(mTopDivider);

        TextView mWarn = new TextView(context);
        mWarn.setId(2114387613);
        LinearLayout.LayoutParams mWarnLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 15.0f));
        mWarnLp.setMargins(DisplayUtils.dp2px(context, 16.0f), DisplayUtils.dp2px(context, 8.0f), DisplayUtils.dp2px(context, 16.0f), 0);
        mWarn.setLayoutParams(mWarnLp);
        mWarn.setEllipsize(TextUtils.TruncateAt.END);
        mWarn.setSingleLine(true);
        // Warning and tip rows share this color and both use 10sp single-line text in 15dp rows,
        // ending with an ellipsis when too long.
        String mInfoTextColor = decrypt_string.decrypt(new int[]{45065, 42, 48, 48, 48, 48, 48, 48});
        mWarn.setTextColor(Color.parseColor(mInfoTextColor));
        mWarn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        mDownloadInfo.addView(mWarn);

        TextView mTip = new TextView(context);
        mTip.setId(2114387704);
        LinearLayout.LayoutParams mTipLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 15.0f));
        mTipLp.setMargins(DisplayUtils.dp2px(context, 16.0f), DisplayUtils.dp2px(context, 7.0f), DisplayUtils.dp2px(context, 16.0f), 0);
        mTip.setLayoutParams(mTipLp);
        mTip.setEllipsize(TextUtils.TruncateAt.END);
        mTip.setSingleLine(true);
        mTip.setTextColor(Color.parseColor(mInfoTextColor));
        mTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        mDownloadInfo.addView(mTip);

        RelativeLayout mDownloadControl = new RelativeLayout(context);
        mDownloadControl.setId(2114387602);
        LinearLayout.LayoutParams mDownloadControlLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDownloadInfoLp.setMargins(0, DisplayUtils.dp2px(context, 8.0f), 0, 0);
        mDownloadControl.setLayoutParams(mDownloadControlLp);
        mDownloadControl.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{31047, 100, 117, 113, 4, 115, 4,
                115, 4, 115})));

        TextView mDownloadLabel = new TextView(context);
        mDownloadLabel.setId(2114387601);
        // Label and action mirror each other: each is 70dp wide, spans the full control height and
        // sits 64dp in from its own edge, with the divider centered between them.
        RelativeLayout.LayoutParams mDownloadLabelLp = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(context, 70.0f), ViewGroup.LayoutParams.MATCH_PARENT);
        // START and LEFT are paired for the same layout-direction fallback as the action label.
        mDownloadLabelLp.addRule(RelativeLayout.ALIGN_PARENT_START);
        mDownloadLabelLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mDownloadLabelLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mDownloadLabelLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mDownloadLabelLp.setMargins(DisplayUtils.dp2px(context, 64.0f), 0, 0, 0);
        mDownloadLabel.setLayoutParams(mDownloadLabelLp);
        mDownloadLabel.setGravity(Gravity.CENTER);
        // Both control labels take their text directly from decoded strings, not from resources.
        mDownloadLabel.setText(decrypt_string.decrypt(new int[]{53862, 101618, 108366, 111909, 82998}));
        mDownloadLabel.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{59205, 102, 116, 4, 114, 118, 0, 125})));
        mDownloadLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        mDownloadControl.addView(mDownloadLabel);

        ImageView mDownloadDivider = new ImageView(context);
        mDownloadDivider.setId(2114387600);
        // The divider is 0.5dp wide and 9dp tall, centered in the control by the rule below.
        RelativeLayout.LayoutParams mDownloadDividerLp = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(context, 0.5f),
                DisplayUtils.dp2px(context, 9.0f));
        mDownloadDividerLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mDownloadDivider.setLayoutParams(mDownloadDividerLp);
        mDownloadDivider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{62086, 165, 194, 190, 194, 190, 194,
                190})));
        mDownloadControl.addView(mDownloadDivider);

        TextView mDownloadAction = new TextView(context);
        mDownloadAction.setId(2114387703);
        RelativeLayout.LayoutParams mDownloadActionLp = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(context, 70.0f), ViewGroup.LayoutParams.MATCH_PARENT);
        mDownloadActionLp.addRule(RelativeLayout.ALIGN_PARENT_END);
        mDownloadActionLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mDownloadActionLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mDownloadActionLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mDownloadActionLp.setMargins(0, 0, DisplayUtils.dp2px(context, 64.0f), 0);
        mDownloadAction.setLayoutParams(mDownloadActionLp);
        mDownloadAction.setGravity(Gravity.CENTER);
        mDownloadAction.setText(decrypt_string.decrypt(new int[]{27416, 130440, 70361, 79959, 123062}));
        mDownloadAction.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{48052, 151, 133, 245, 131, 135, 241, 140})));
        mDownloadAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        mDownloadControl.addView(mDownloadAction);
        // The control goes into the panel and the panel into the root last, so the panel appears
        // beneath the title bar.
        mDownloadInfo.addView(mDownloadControl);
        mRoot.addView(mDownloadInfo);
        return mRoot;
    }
}
