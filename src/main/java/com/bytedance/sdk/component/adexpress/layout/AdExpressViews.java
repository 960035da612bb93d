/*
 * Builds ad-overlay view trees in code, one static factory per layout, with no state kept between
 * calls, so each call returns a new root that the caller must attach itself. Every factory takes
 * only a Context and uses it for all views. Sizes go through DisplayUtils.dp2px, so they scale
 * with screen density; for example, 46dp is 92px at density 2. Drawables and strings are looked up
 * by resource name through ResourceUtils, and views get fixed ids. Several ids recur across
 * factories on views of the same type, and most TextViews are left without text.
 */
package com.bytedance.sdk.component.adexpress.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.adsdk.lottie.LottieAnimationView;
import com.bytedance.sdk.component.adexpress.utils.ShapeDrawableBuilder;
import com.bytedance.sdk.component.adexpress.widget.FlowLightView;
import com.bytedance.sdk.component.utils.DisplayUtils;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.common.decrypt_string;

/**
 * 以代码构建的各类视图
 */
public class AdExpressViews {

    /**
     * Builds a full-size column whose bottom-centre gravity pins a 46 by 32dp box to its lower
     * edge, with one icon inside that box. The box background comes from ShapeDrawableBuilder, fed
     * two parsed colours plus 40dp and 1dp values.
     */
    public static View createBadgeView(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        LinearLayout container = new LinearLayout(context);
        container.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dp2px(context, 46.0F), DisplayUtils.dp2px(context, 32.0F)));
        // Color.parseColor throws IllegalArgumentException for text it cannot read as a colour, so
        // both decoded strings here must be valid colour strings.
        container.setBackground(ShapeDrawableBuilder.create(
                0,
                Color.parseColor(decrypt_string.decrypt(new int[]{12965, 134, 156, 156, 149, 149, 149, 149, 149, 149})),
                new int[]{DisplayUtils.dp2px(context, 40.0F)},
                null,
                DisplayUtils.dp2px(context, 1.0F),
                Color.parseColor(decrypt_string.decrypt(new int[]{20843, 72, 83, 83, 45, 45, 45, 45, 45, 45}))
        ));
        // Centred and vertical, so the icon sits in the middle of the
        // container.
        container.setGravity(Gravity.CENTER);
        container.setOrientation(LinearLayout.VERTICAL);

        ImageView icon = new ImageView(context);
        icon.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The drawable is set as the background, not the image. A WRAP_CONTENT ImageView with no
        // image takes the background's intrinsic size, capped at the 46 by 32dp box, and the box's
        // gravity then centres it.
        icon.setBackground(ResourceUtils.getDrawable(
                context,
                decrypt_string.decrypt(new int[]{5450, 62, 62, 21, 57, 58, 38, 43, 57, 34, 21, 57, 38, 35, 46, 47, 21,
                        63, 58, 21, 123, 122})
        ));

        container.addView(icon);
        root.addView(container);
        return root;
    }

    /**
     * Builds a full-size root with a 100dp-tall band at its bottom. The band holds three
     * overlapping arrow images at the top, a weighted spacer, and a hint TextView at the bottom
     * that gets no text here.
     */
    public static View createSlideHintView(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        LinearLayout container = new LinearLayout(context);
        container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 100.0F)));
        container.setGravity(Gravity.CENTER);
        container.setOrientation(LinearLayout.VERTICAL);

        FrameLayout arrowContainer = new FrameLayout(context);
        arrowContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 三个图片共用同一资源，依次下移 7dp 叠放
        ImageView arrow1 = new ImageView(context);
        // The three arrows get consecutive descending ids (…751, …750, …749), so each one can be
        // told apart inside the tree.
        arrow1.setId(2097610751);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
                DisplayUtils.dp2px(context, 19.0F),
                DisplayUtils.dp2px(context, 15.0F)
        );
        params1.gravity = Gravity.CENTER_HORIZONTAL;
        arrow1.setLayoutParams(params1);
        // FIT_XY stretches the drawable to exactly 19 by 15dp, whatever its own aspect ratio.
        arrow1.setScaleType(ImageView.ScaleType.FIT_XY);
        // Decoded once and passed to all three getDrawable calls, so all three arrows name the
        // same resource.
        String imageName = decrypt_string.decrypt(new int[]{17611, 191, 191, 148, 188, 163, 162, 191, 174, 148, 184, 167, 162,
                175, 174, 148, 190, 187});
        arrow1.setImageDrawable(ResourceUtils.getDrawable(context, imageName));

        ImageView arrow2 = new ImageView(context);
        arrow2.setId(2097610750);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
                DisplayUtils.dp2px(context, 19.0F),
                DisplayUtils.dp2px(context, 15.0F)
        );
        params2.gravity = Gravity.CENTER_HORIZONTAL;
        params2.topMargin = DisplayUtils.dp2px(context, 7.0F);
        arrow2.setLayoutParams(params2);
        arrow2.setScaleType(ImageView.ScaleType.FIT_XY);
        arrow2.setImageDrawable(ResourceUtils.getDrawable(context, imageName));

        ImageView arrow3 = new ImageView(context);
        arrow3.setId(2097610749);
        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(
                DisplayUtils.dp2px(context, 19.0F),
                DisplayUtils.dp2px(context, 15.0F)
        );
        params3.gravity = Gravity.CENTER_HORIZONTAL;
        // The offsets are 0, 7 and 14dp and each arrow is 15dp tall, so neighbours overlap by 8dp.
        // The FrameLayout wraps to 14 + 15 = 29dp, and arrow3, added last, draws on top.
        params3.topMargin = DisplayUtils.dp2px(context, 14.0F);
        arrow3.setLayoutParams(params3);
        arrow3.setScaleType(ImageView.ScaleType.FIT_XY);
        arrow3.setImageDrawable(ResourceUtils.getDrawable(context, imageName));

        arrowContainer.addView(arrow1);
        arrowContainer.addView(arrow2);
        arrowContainer.addView(arrow3);
        container.addView(arrowContainer);

        // 占位
        View spacer = new View(context);
        // Zero height with weight 1 gives the spacer whatever height the 100dp band has left,
        // which pushes the text to the bottom. For example, 29dp of arrows plus a 20dp text line
        // and its 5dp margin leave 46dp for the spacer.
        spacer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
        container.addView(spacer);

        TextView hintText = new TextView(context);
        hintText.setId(2097610748);
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintParams.setMargins(0, 0, 0, DisplayUtils.dp2px(context, 5.0F));
        hintText.setLayoutParams(hintParams);
        hintText.setGravity(Gravity.CENTER_HORIZONTAL);
        hintText.setTextColor(Color.WHITE);
        // The DIP unit makes the text size ignore the user's font-scale setting, unlike the SP
        // sizes used in createIconTextView and createCountdownView.
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);

        container.addView(hintText);
        root.addView(container);
        return root;
    }

    /**
     * Builds a wrap-content horizontal row with a named background drawable, an icon and a
     * TextView that gets no content here. Padding is 38dp left and right and 20dp top and bottom,
     * so the row is icon width + 8dp + text width + 76dp wide.
     */
    public static View createIconTextView(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setBackground(ResourceUtils.getDrawable(
                context,
                decrypt_string.decrypt(new int[]{20566, 34, 34, 9, 37, 38, 58, 55, 37, 62, 9, 35, 56, 58, 57, 53, 61, 9,
                        52, 34, 56, 9, 52, 49})
        ));
        root.setPadding(
                DisplayUtils.dp2px(context, 38.0F),
                DisplayUtils.dp2px(context, 20.0F),
                DisplayUtils.dp2px(context, 38.0F),
                DisplayUtils.dp2px(context, 20.0F)
        );
        root.setGravity(Gravity.CENTER);
        root.setOrientation(LinearLayout.HORIZONTAL);

        ImageView icon = new ImageView(context);
        icon.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        icon.setBackground(ResourceUtils.getDrawable(
                context,
                decrypt_string.decrypt(new int[]{55182, 250, 250, 209, 253, 254, 226, 239, 253, 230, 209, 253, 230, 239,
                        229, 235, 209, 230, 239, 224, 234})
        ));

        TextView text = new TextView(context);
        text.setId(2097610747);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(DisplayUtils.dp2px(context, 8.0F), 0, 0, 0);
        text.setLayoutParams(textParams);
        // SP units follow the user's font-scale setting, so the row grows when larger system text
        // is chosen.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
        text.setTextColor(Color.WHITE);

        root.addView(icon);
        root.addView(text);
        return root;
    }

    /**
     * Builds a 247 by 56dp bar with a 48dp icon at each end and a FlowLightView strip between
     * them, plus a caption centred below the bar. The wrap-content root is 56dp + 12dp + caption
     * height tall.
     */
    public static View createFlowLightButton(Context context) {
        RelativeLayout root = new RelativeLayout(context);
        root.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 背景
        RelativeLayout container = new RelativeLayout(context);
        container.setId(2097610746);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                DisplayUtils.dp2px(context, 247.0F),
                DisplayUtils.dp2px(context, 56.0F)
        );
        // Centred horizontally within the wrap-content root, whose width is set by the wider of
        // the bar and the caption.
        containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.setLayoutParams(containerParams);

        String flowBackground = decrypt_string.decrypt(new int[]{13439, 11, 11, 32, 12, 15, 19, 30, 12, 23, 32, 10, 17, 19, 16, 28, 20,
                32, 29, 11, 17, 32, 29, 24});
        // The bar's look comes from this named drawable alone; its three children draw over it.
        container.setBackground(ResourceUtils.getDrawable(context, flowBackground));

        // 左侧图标
        ImageView leftImg = new ImageView(context);
        leftImg.setId(2097610745);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
                DisplayUtils.dp2px(context, 48.0F),
                DisplayUtils.dp2px(context, 48.0F)
        );
        // ALIGN_PARENT_START follows layout direction, so
        // in RTL this icon moves to the right side.
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        // CENTER_VERTICAL places the 48dp icon in the 56dp bar with 4dp free above and below.
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
        leftParams.setMargins(DisplayUtils.dp2px(context, 4.0F), 0, 0, 0);
        leftImg.setLayoutParams(leftParams);
        leftImg.setImageDrawable(ResourceUtils.getDrawable(
                context,
                decrypt_string.decrypt(new int[]{49757, 41, 41, 2, 46, 45, 49, 60, 46, 53, 2, 40, 51, 49, 50, 62, 54, 2,
                        52, 48, 60, 58, 56, 2, 58, 50})
        ));

        // 流光层
        FlowLightView flowLight = new FlowLightView(context);
        flowLight.setId(2097610744);
        // The strip is 24dp tall and centred vertically, leaving 16dp above and below it inside
        // the 56dp bar.
        RelativeLayout.LayoutParams flowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 24.0F));
        flowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        flowParams.setMargins(DisplayUtils.dp2px(context, 12.0F), 0, DisplayUtils.dp2px(context, 12.0F), 0);
        // START_OF the right icon and END_OF the left icon, so with MATCH_PARENT width the strip
        // fills the gap between them. RelativeLayout resolves both ids at layout time, so naming
        // rightImg before it is created works as long as it is added to the same container.
        // Worked: 247 - (4 + 48 + 12) - (12 + 48 + 4) = 119dp wide.
        flowParams.addRule(RelativeLayout.START_OF, 2097610743);
        flowParams.addRule(RelativeLayout.END_OF, 2097610745);
        flowLight.setLayoutParams(flowParams);

        // 右侧图标
        ImageView rightImg = new ImageView(context);
        rightImg.setId(2097610743);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                DisplayUtils.dp2px(context, 48.0F),
                DisplayUtils.dp2px(context, 48.0F)
        );
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightParams.setMarginStart(DisplayUtils.dp2px(context, 2.0F));
        rightParams.setMarginEnd(DisplayUtils.dp2px(context, 4.0F));
        rightImg.setLayoutParams(rightParams);
        rightImg.setImageDrawable(ResourceUtils.getDrawable(
                context,
                decrypt_string.decrypt(new int[]{9437, 169, 169, 130, 174, 173, 177, 188, 174, 181, 130, 168, 179, 177,
                        178, 190, 182, 130, 180, 190, 178, 179, 130, 184, 176, 173, 169, 164})
        ));

        // RelativeLayout resolves the sibling rules at layout time, so this add order only sets
        // drawing order: later children draw over earlier ones.
        container.addView(leftImg);
        container.addView(flowLight);
        container.addView(rightImg);

        // 文字
        TextView text = new TextView(context);
        text.setId(2097610742);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // BELOW uses the bar's id (…746). The caption's top is 12dp under the bar, and
        // CENTER_HORIZONTAL centres it against the root.
        textParams.addRule(RelativeLayout.BELOW, 2097610746);
        textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textParams.setMargins(0, DisplayUtils.dp2px(context, 12.0F), 0, 0);
        text.setLayoutParams(textParams);
        text.setTextColor(Color.WHITE);
        // Shadow radius and both offsets are 3dp converted to pixels, and the decoded colour must
        // be valid for parseColor.
        text.setShadowLayer(DisplayUtils.dp2px(context, 3.0F), DisplayUtils.dp2px(context, 3.0F), DisplayUtils.dp2px(context, 3.0F), Color.parseColor(decrypt_string.decrypt(new int[]{48400, 51, 41, 41, 32, 32, 32, 32, 32, 32})));

        root.addView(container);
        root.addView(text);
        return root;
    }

    /**
     * Builds a full-size layered group around a 14 by 100dp central image, the anchor with id
     * …732, centred horizontally. Two glows and a zero-height image align to its bottom edge, and
     * a title and subtitle stack below it. Both glows start fully transparent.
     */
    public static View createTitleSubtitleView(Context context) {
        RelativeLayout root = new RelativeLayout(context);
        root.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setGravity(Gravity.CENTER_VERTICAL);
        // With clipping off, children may draw beyond their own bounds instead of being cut at
        // their edges.
        root.setClipChildren(false);

        ImageView centerGlow = new ImageView(context);
        centerGlow.setId(2097610735);
        RelativeLayout.LayoutParams glowParams = new RelativeLayout.LayoutParams(
                DisplayUtils.dp2px(context, 36.0F),
                DisplayUtils.dp2px(context, 36.0F)
        );
        glowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // ALIGN_BOTTOM with a -24dp bottom margin puts the glow's bottom 24dp below the anchor's
        // bottom. Of its 36dp height, 12dp lies level with the anchor and 24dp hangs below it.
        glowParams.addRule(RelativeLayout.ALIGN_BOTTOM, 2097610732);
        glowParams.setMargins(0, 0, 0, DisplayUtils.dp2px(context, -24.0F));
        centerGlow.setLayoutParams(glowParams);
        centerGlow.setBackground(ResourceUtils.getDrawable(
                context,
                decrypt_string.decrypt(new int[]{11025, 101, 101, 78, 98, 97, 125, 112, 98, 121, 78, 98, 125, 120, 117,
                        116, 78, 100, 97, 78, 114, 120, 99, 114, 125, 116})
        ));
        // Alpha 0 hides the glow, but unlike GONE it is still measured and laid out in place.
        centerGlow.setAlpha(0.0F);

        ImageView leftGlow = new ImageView(context);
        leftGlow.setId(2097610734);
        RelativeLayout.LayoutParams leftGlowParams = new RelativeLayout.LayoutParams(
                DisplayUtils.dp2px(context, 67.0F),
                DisplayUtils.dp2px(context, 51.0F)
        );
        leftGlowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        leftGlowParams.addRule(RelativeLayout.RIGHT_OF, 2097610732);
        leftGlowParams.addRule(RelativeLayout.ALIGN_BOTTOM, 2097610732);
        // The -7dp left margin pulls the glow 7dp back over the anchor's right edge. The -20dp
        // bottom margin drops its bottom 20dp below the anchor's, so 31 of its 51dp height is
        // level with the anchor.
        leftGlowParams.setMargins(DisplayUtils.dp2px(context, -7.0F), 0, 0, DisplayUtils.dp2px(context, -20.0F));
        leftGlow.setLayoutParams(leftGlowParams);
        leftGlow.setBackground(ResourceUtils.getDrawable(
                context,
                decrypt_string.decrypt(new int[]{20434, 166, 166, 141, 161, 162, 190, 179, 161, 186, 141, 161, 190, 187,
                        182, 183, 141, 167, 162, 141, 180, 187, 188, 181, 183, 160})
        ));
        leftGlow.setAlpha(0.0F);

        ImageView chevronLeft = new ImageView(context);
        chevronLeft.setId(2097610733);
        // The height is 0, so as built this image has no visible area; only its bottom edge, tied
        // to the anchor's bottom, is fixed.
        RelativeLayout.LayoutParams chevronParams = new RelativeLayout.LayoutParams(
                DisplayUtils.dp2px(context, 10.0F),
                0
        );
        chevronParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        chevronParams.addRule(RelativeLayout.ALIGN_BOTTOM, 2097610732);
        chevronLeft.setLayoutParams(chevronParams);
        chevronLeft.setBackground(ResourceUtils.getDrawable(
                context,
                decrypt_string.decrypt(new int[]{19412, 160, 160, 139, 167, 164, 184, 181, 167, 188, 139, 167, 184, 189,
                        176, 177, 139, 161, 164, 139, 182, 179})
        ));

        // 中心锚点
        ImageView centerAnchor = new ImageView(context);
        // The three views above refer to this id before it exists. RelativeLayout resolves the
        // reference when it lays out, so the anchor only has to be a sibling in the same root.
        centerAnchor.setId(2097610732);
        RelativeLayout.LayoutParams anchorParams = new RelativeLayout.LayoutParams(
                DisplayUtils.dp2px(context, 14.0F),
                DisplayUtils.dp2px(context, 100.0F)
        );
        anchorParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        centerAnchor.setLayoutParams(anchorParams);
        centerAnchor.setBackground(ResourceUtils.getDrawable(
                context,
                decrypt_string.decrypt(new int[]{46328, 140, 140, 167, 139, 136, 148, 153, 139, 144, 167, 139, 148, 145,
                        156, 157, 167, 141, 136, 167, 153, 138, 138, 151, 143})
        ));

        // 标题
        TextView title = new TextView(context);
        title.setId(2097610731);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.BELOW, 2097610732);
        title.setLayoutParams(titleParams);
        title.setTextColor(Color.WHITE);
        // Only the title gets text here; the subtitle below stays empty.
        title.setText(decrypt_string.decrypt(new int[]{49602, 103891, 102344, 110355, 103274}));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
        // #99000000 is black at alpha 0x99, which is 153 of 255 or about 60% opacity. The shadow
        // has a 4dp blur radius and a 3dp offset down and to the right.
        title.setShadowLayer(DisplayUtils.dp2px(context, 4.0F), DisplayUtils.dp2px(context, 3.0F), DisplayUtils.dp2px(context, 3.0F), Color.parseColor("#99000000"));
        title.setGravity(Gravity.CENTER_HORIZONTAL);

        // 副标题
        TextView subtitle = new TextView(context);
        subtitle.setId(2097610730);
        RelativeLayout.LayoutParams subtitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subtitleParams.addRule(RelativeLayout.BELOW, 2097610731);
        subtitle.setLayoutParams(subtitleParams);
        subtitle.setTextColor(Color.WHITE);
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        subtitle.setShadowLayer(DisplayUtils.dp2px(context, 4.0F), DisplayUtils.dp2px(context, 3.0F), DisplayUtils.dp2px(context, 3.0F), Color.parseColor("#99000000"));
        subtitle.setGravity(Gravity.CENTER_HORIZONTAL);

        // Glows and chevron are added first, so the anchor and both texts draw over them.
        root.addView(centerGlow);
        root.addView(leftGlow);
        root.addView(chevronLeft);
        root.addView(centerAnchor);
        root.addView(title);
        root.addView(subtitle);
        return root;
    }

    /**
     * Builds a full-size root with a centred, full-height container that wraps its children, plus
     * a caption placed below the root's bottom edge. The container holds two transparent glows and
     * a zero-height image along its bottom. Ids …735, …734, …733 and …730 repeat those in
     * createTitleSubtitleView, each on a view of the same type.
     */
    public static View createBannerView(Context context) {
        RelativeLayout root = new RelativeLayout(context);
        root.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Clipping is turned off on both the root and the container so the negative margins below
        // can push children past their parents' edges without each child being cut to its own
        // bounds.
        root.setClipChildren(false);
        root.setClipToPadding(false);
        root.setGravity(Gravity.CENTER_VERTICAL);

        // 中心容器
        RelativeLayout container = new RelativeLayout(context);
        container.setId(2097610729);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        containerParams.setMargins(0, 0, 0, 0);
        container.setLayoutParams(containerParams);
        container.setClipChildren(false);
        container.setClipToPadding(false);
        // Only left padding is set. ALIGN_PARENT_LEFT children start at the padding, so
        // bottomGlow's left edge sits 60dp in and bottomEdge's sits 60 + 36 = 96dp in.
        container.setPadding(DisplayUtils.dp2px(context, 60.0F), 0,0, 0);

        ImageView bottomGlow = new ImageView(context);
        bottomGlow.setId(2097610735);
        RelativeLayout.LayoutParams glowParams = new RelativeLayout.LayoutParams(
                DisplayUtils.dp2px(context, 80.0F),
                DisplayUtils.dp2px(context, 80.0F)
        );
        glowParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        glowParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The -40dp bottom margin lets half
        // of the 80dp glow fall below the container.
        glowParams.setMargins(0, 0, 0, -DisplayUtils.dp2px(context, 40.0F));
        bottomGlow.setLayoutParams(glowParams);
        bottomGlow.setAlpha(0);
        bottomGlow.setBackground(ResourceUtils.getDrawable(
                context,
                decrypt_string.decrypt(new int[]{35991, 227, 227, 200, 228, 231, 251, 246, 228, 255, 200, 228, 251, 254,
                        243, 242, 200, 226, 231, 200, 244, 254, 229, 244, 251, 242})
        ));

        ImageView bottomEdge = new ImageView(context);
        bottomEdge.setId(2097610733);
        RelativeLayout.LayoutParams edgeParams = new RelativeLayout.LayoutParams(
                DisplayUtils.dp2px(context, 16.0F),
                0
        );
        edgeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        edgeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        edgeParams.setMargins(DisplayUtils.dp2px(context, 36.0F), 0, 0, 0);
        bottomEdge.setLayoutParams(edgeParams);
        bottomEdge.setBackground(ResourceUtils.getDrawable(
                context,
                decrypt_string.decrypt(new int[]{6472, 60, 60, 23, 59, 56, 36, 41, 59, 32, 23, 59, 36, 33, 44, 45, 23,
                        61, 56, 23, 42, 47})
        ));

        ImageView rightGlow = new ImageView(context);
        rightGlow.setId(2097610734);
        RelativeLayout.LayoutParams rightGlowParams = new RelativeLayout.LayoutParams(
                DisplayUtils.dp2px(context, 160.0F),
                DisplayUtils.dp2px(context, 120.0F)
        );
        rightGlowParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // rightGlow has no horizontal rule, so it starts at the 60dp padding plus its 35dp margin,
        // 95dp in. The -40dp bottom margin sets 40 of its 120dp height below the container's
        // bottom.
        rightGlowParams.setMargins(DisplayUtils.dp2px(context, 35.0F), 0, 0, -DisplayUtils.dp2px(context, 40.0F));
        rightGlow.setLayoutParams(rightGlowParams);
        rightGlow.setAlpha(0);
        rightGlow.setBackground(ResourceUtils.getDrawable(
                context,
                decrypt_string.decrypt(new int[]{28821, 225, 225, 202, 230, 229, 249, 244, 230, 253, 202, 230, 249, 252,
                        241, 240, 202, 224, 229, 202, 243, 252, 251, 242, 240, 231})
        ));

        container.addView(bottomGlow);
        container.addView(bottomEdge);
        container.addView(rightGlow);
        root.addView(container);

        // 文字
        TextView text = new TextView(context);
        text.setId(2097610730);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 20.0F));
        textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // With ALIGN_PARENT_BOTTOM and a -95dp bottom margin, the 20dp-tall caption's bottom sits
        // 95dp below the root's bottom and its top 75dp below, wholly outside the root's bounds.
        textParams.setMargins(0, 0, 0, -DisplayUtils.dp2px(context, 95.0F));
        text.setLayoutParams(textParams);
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        // Radius and offsets here are raw pixels, not dp, so the shadow does not scale with
        // density as the one in createFlowLightButton does.
        text.setShadowLayer(4.0F, 3.0F, 3.0F, Color.parseColor(decrypt_string.decrypt(new int[]{59756, 79, 85, 85, 92, 92, 92, 92, 92, 92})));
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);

        root.addView(text);
        return root;
    }

    /**
     * Builds a wrap-content column: a hidden top text, a 110dp square, and a shadowed bottom text
     * with fixed content. The square holds a hidden timer text, a 60dp image and a single-line
     * text, all centred.
     */
    public static View createCountdownView(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setOrientation(LinearLayout.VERTICAL);

        // 顶部文字
        TextView topText = new TextView(context);
        topText.setId(2097610728);
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topParams.gravity = Gravity.CENTER;
        topParams.setMargins(0, DisplayUtils.dp2px(context, 12.0F), 0, 0);
        topText.setLayoutParams(topParams);
        // INVISIBLE rather than GONE keeps the text's height and its 12dp margin in the column, so
        // the square does not shift when the text becomes visible.
        topText.setVisibility(View.INVISIBLE);
        root.addView(topText);

        // 中心容器
        LinearLayout containerCenter = new LinearLayout(context);
        containerCenter.setId(2097610727);
        LinearLayout.LayoutParams centerParams = new LinearLayout.LayoutParams(
                DisplayUtils.dp2px(context, 110.0F),
                DisplayUtils.dp2px(context, 110.0F)
        );
        // Layout gravity CENTER centres the square within the column. The setGravity call below
        // centres the square's own children.
        centerParams.gravity = Gravity.CENTER;
        containerCenter.setLayoutParams(centerParams);
        containerCenter.setGravity(Gravity.CENTER);
        // The square's children stack vertically and are centred. Their total height is the timer
        // line + 60dp + the text line, and anything past 110dp does not fit inside the square.
        containerCenter.setOrientation(LinearLayout.VERTICAL);
        root.addView(containerCenter);

        TextView timerText = new TextView(context);
        timerText.setId(2097610726);
        timerText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Hidden like the top text, and also left without content or colour here.
        timerText.setVisibility(View.INVISIBLE);
        timerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        containerCenter.addView(timerText);

        ImageView centerImg = new ImageView(context);
        centerImg.setId(2097610725);
        centerImg.setLayoutParams(new LinearLayout.LayoutParams(
                DisplayUtils.dp2px(context, 60.0F),
                DisplayUtils.dp2px(context, 60.0F)
        ));
        centerImg.setImageDrawable(ResourceUtils.getDrawable(
                context,
                decrypt_string.decrypt(new int[]{13104, 68, 68, 111, 67, 64, 92, 81, 67, 88, 111, 66, 95, 83, 91})
        ));
        containerCenter.addView(centerImg);

        TextView centerText = new TextView(context);
        centerText.setId(2097610724);
        centerText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Single-line mode keeps the text from wrapping to extra lines inside the 110dp square.
        centerText.setSingleLine(true);
        centerText.setText(decrypt_string.decrypt(new int[]{35620, 126819, 116004, 126819}));
        centerText.setTextColor(Color.WHITE);
        centerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        containerCenter.addView(centerText);

        // 底部文字
        TextView bottomText = new TextView(context);
        bottomText.setId(2097610723);
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomParams.gravity = Gravity.CENTER;
        bottomParams.setMargins(0, DisplayUtils.dp2px(context, 12.0F), 0, 0);
        bottomText.setLayoutParams(bottomParams);
        // Raw-pixel shadow values, as in createBannerView. This text sets no size, so it uses
        // TextView's default size.
        bottomText.setShadowLayer(4.0F, 3.0F, 3.0F, Color.parseColor(decrypt_string.decrypt(new int[]{60568, 187, 161, 161, 168, 168, 168, 168, 168, 168})));
        bottomText.setText(decrypt_string.decrypt(new int[]{870, 86315, 89318, 100480, 91043, 105235, 90480, 96330, 85359,
                91871, 89586, 95822}));
        bottomText.setTextColor(Color.WHITE);

        root.addView(bottomText);
        return root;
    }

    /**
     * Uses the same ids as createCountdownView, and each id names the same view type in both.
     * Here, though, the …724 and …723 texts are children of the root, not of the centre container,
     * and the wrap-content container holds only the 60dp icon. Both tip texts come from string
     * resources looked up by name.
     */
    public static View createCenteredTipView(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setOrientation(LinearLayout.VERTICAL);

        TextView topContainer = new TextView(context);
        topContainer.setId(2097610726);
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topParams.gravity = Gravity.CENTER;
        topParams.setMargins(0, DisplayUtils.dp2px(context, 12.0F), 0, 0);
        topContainer.setLayoutParams(topParams);
        // The two upper texts start INVISIBLE and get no content, but they still take their height
        // in the column.
        topContainer.setVisibility(View.INVISIBLE);
        topContainer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
        root.addView(topContainer);

        TextView secondContainer = new TextView(context);
        secondContainer.setId(2097610728);
        LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        secondParams.gravity = Gravity.CENTER;
        secondContainer.setLayoutParams(secondParams);
        secondContainer.setVisibility(View.INVISIBLE);
        secondContainer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        root.addView(secondContainer);

        // 中心图标容器
        LinearLayout centerContainer = new LinearLayout(context);
        centerContainer.setId(2097610727);
        LinearLayout.LayoutParams centerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        centerParams.gravity = Gravity.CENTER;
        centerContainer.setLayoutParams(centerParams);
        centerContainer.setGravity(Gravity.CENTER);
        centerContainer.setOrientation(LinearLayout.VERTICAL);
        root.addView(centerContainer);

        // 图标
        ImageView icon = new ImageView(context);
        icon.setId(2097610725);
        icon.setLayoutParams(new LinearLayout.LayoutParams(
                DisplayUtils.dp2px(context, 60.0F),
                DisplayUtils.dp2px(context, 60.0F)
        ));
        icon.setImageDrawable(ResourceUtils.getDrawable(
                context,
                decrypt_string.decrypt(new int[]{50936, 140, 140, 167, 139, 136, 148, 153, 139, 144, 167, 138, 151, 155,
                        147})
        ));
        centerContainer.addView(icon);

        TextView mainTip = new TextView(context);
        mainTip.setId(2097610724);
        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainParams.gravity = Gravity.CENTER;
        mainParams.setMargins(0, DisplayUtils.dp2px(context, 12.0F), 0, 0);
        mainTip.setLayoutParams(mainParams);
        mainTip.setSingleLine(true);
        // getStringId turns a resource name into an id at runtime. context.getString throws
        // Resources.NotFoundException when the id it receives names no string, so the named
        // resource must exist.
        mainTip.setText(context.getString(
                ResourceUtils.getStringId(
                        context,
                        decrypt_string.decrypt(new int[]{56230, 210, 210, 249, 213, 214, 202, 199, 213, 206, 249, 212, 201, 197,
                                205, 249, 210, 201, 214, 249, 210, 195, 222, 210})
                )
        ));
        mainTip.setTextColor(Color.WHITE);
        // Decoded once and reused for the shadows on both tips.
        String textShadow = decrypt_string.decrypt(new int[]{49254, 69, 95, 95, 86, 86, 86, 86, 86, 86});
        mainTip.setShadowLayer(4.0F, 3.0F, 3.0F, Color.parseColor(textShadow));
        mainTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
        root.addView(mainTip);

        TextView subTip = new TextView(context);
        subTip.setId(2097610723);
        LinearLayout.LayoutParams subParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subParams.gravity = Gravity.CENTER;
        subParams.setMargins(0, DisplayUtils.dp2px(context, 12.0F), 0, 0);
        subTip.setLayoutParams(subParams);
        subTip.setShadowLayer(4.0F, 3.0F, 3.0F, Color.parseColor(textShadow));
        subTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        subTip.setText(context.getString(
                ResourceUtils.getStringId(
                        context,
                        decrypt_string.decrypt(new int[]{57260, 216, 216, 243, 223, 220, 192, 205, 223, 196, 243, 222, 195, 207,
                                199, 243, 216, 201, 212, 216})
                )
        ));
        subTip.setTextColor(Color.WHITE);
        root.addView(subTip);

        return root;
    }

    /**
     * Builds a wrap-content column: a 110dp square holding a 100dp animation view, then a bold
     * title and a bold subtitle, both single-line and both taken from string resources looked up
     * by name. No animation is assigned to the view here.
     */
    public static View createLottieLoadingView(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setOrientation(LinearLayout.VERTICAL);

        // 中心容器
        LinearLayout container = new LinearLayout(context);
        container.setId(2097610722);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                DisplayUtils.dp2px(context, 110.0F),
                DisplayUtils.dp2px(context, 110.0F)
        );
        containerParams.gravity = Gravity.CENTER;
        // The 4dp bottom margin separates the square from the title, and the square leaves 5dp
        // around each side of the 100dp animation view.
        containerParams.setMargins(0, 0, 0, DisplayUtils.dp2px(context, 4.0F));
        container.setLayoutParams(containerParams);
        container.setGravity(Gravity.CENTER);
        container.setOrientation(LinearLayout.VERTICAL);
        // VISIBLE is already a view's default, so this line only states the starting state
        // outright.
        container.setVisibility(View.VISIBLE);
        root.addView(container);

        // Lottie动画
        LottieAnimationView lottieView = new LottieAnimationView(context);
        lottieView.setId(2097610706);
        lottieView.setLayoutParams(new LinearLayout.LayoutParams(
                DisplayUtils.dp2px(context, 100.0F),
                DisplayUtils.dp2px(context, 100.0F)
        ));
        container.addView(lottieView);

        // 标题
        TextView title = new TextView(context);
        title.setId(2097610719);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER;
        title.setLayoutParams(titleParams);
        title.setSingleLine(true);
        title.setText(context.getString(
                ResourceUtils.getStringId(
                        context,
                        decrypt_string.decrypt(new int[]{60522, 30, 30, 53, 25, 26, 6, 11, 25, 2, 53, 29, 24, 3, 13, 13, 6, 15,
                                53, 30, 5, 26, 53, 30, 15, 18, 30})
                )
        ));
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
        // Style 1 is Typeface.BOLD. Passing a null typeface applies that style to the default font
        // family.
        title.setTypeface(null, 1);
        String titleShadow = decrypt_string.decrypt(new int[]{50496, 99, 116, 4, 112, 112, 112, 112, 112, 112});
        // The shadow uses raw pixels: a 2px blur, no horizontal offset and 0.5px downward. The
        // same decoded colour is reused for the subtitle.
        title.setShadowLayer(2.0F, 0.0F, 0.5F, Color.parseColor(titleShadow));
        root.addView(title);

        // 副标题
        TextView subtitle = new TextView(context);
        subtitle.setId(2097610718);
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subtitleParams.gravity = Gravity.CENTER;
        subtitle.setLayoutParams(subtitleParams);
        subtitle.setSingleLine(true);
        subtitle.setText(context.getString(
                ResourceUtils.getStringId(
                        context,
                        decrypt_string.decrypt(new int[]{44885, 33, 33, 10, 38, 37, 57, 52, 38, 61, 10, 34, 39, 60, 50, 50, 57,
                                48, 10, 33, 48, 45, 33})
                )
        ));
        subtitle.setTextColor(Color.WHITE);
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        subtitle.setTypeface(null, 1);
        subtitle.setShadowLayer(2.0F, 0.0F, 0.5F, Color.parseColor(titleShadow));
        root.addView(subtitle);
        return root;
    }
}
