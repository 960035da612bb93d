package com.bytedance.sdk.openadsdk.res;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.component.reward.view.ugen.UgenBanner;
import com.bytedance.sdk.openadsdk.widget.TopProxyLayout;

/**
 * The reward dialogs' art: plain placeholder shapes (an
 * orange and a blue disc for the two dialog icons, a white and a light grey rounded panel for the
 * two dialog backgrounds).
 */
public class RewardResources {

    public static Drawable getDialogIcon(Context context) {
        return disc(context, Color.rgb(255, 138, 0));
    }

    public static Drawable getIcon(Context context) {
        return disc(context, Color.rgb(33, 150, 243));
    }

    public static Drawable getDialogBackground(Context context) {
        return panel(context, Color.WHITE);
    }

    public static Drawable getAltDialogBackground(Context context) {
        return panel(context, Color.rgb(238, 238, 238));
    }

    private static Drawable disc(Context context, int color) {
        RoundRectDrawable icon = new RoundRectDrawable(dp(context, 48));
        icon.setShape(GradientDrawable.OVAL);
        icon.setColor(color);
        return icon;
    }

    private static Drawable panel(Context context, int color) {
        GradientDrawable panel = new GradientDrawable();
        panel.setColor(color);
        panel.setCornerRadius(dp(context, 8));
        return panel;
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The reward video page's content: a frame holding the top bar's place (TopProxyLayout, which
     * TopViewManager replaces with the bar), the tip text and the banner; the page's layout adds
     * the video and the ad's texts under them. Every ad type and view set gets this one view.
     */
    public static View createDefaultView(Context context) {
        FrameLayout content = new FrameLayout(context);
        content.setId(2114387959);
        content.setBackgroundColor(Color.BLACK);
        TopProxyLayout top = new TopProxyLayout(context);
        top.setId(2114387724);
        content.addView(top, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));
        TextView tip = new TextView(context);
        tip.setId(2114387806);
        tip.setTextColor(Color.WHITE);
        tip.setVisibility(View.GONE);
        content.addView(tip, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        UgenBanner banner = new UgenBanner(context);
        banner.setId(2114387906);
        content.addView(banner, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        return content;
    }

    public static View createType3View(Context context) {
        return createDefaultView(context);
    }

    public static View createType33View(Context context) {
        return createDefaultView(context);
    }

    public static View createAltDefaultView(Context context) {
        return createDefaultView(context);
    }

    public static View createAltType3View(Context context) {
        return createDefaultView(context);
    }

    public static View createAltType33View(Context context) {
        return createDefaultView(context);
    }

    public static View createPortraitView(Context context) {
        return createDefaultView(context);
    }

    public static View createLandscapeView(Context context) {
        return createDefaultView(context);
    }
}
