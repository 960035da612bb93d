/*
 * A layout container, backed by a YogaLayout flexbox view, that can show a background image under
 * its child widgets. createView builds the YogaLayout and keeps its yoga node. applyKeyValue
 * records the flex settings taken from attributes, and apply, after the base class applies its own
 * settings, pushes them onto that node, so createView must run before apply or applyPadding. The
 * background image arrives either blurred, through an asynchronous bitmap callback posted back to
 * the UI thread, or loaded directly into a new ImageView. Either way it is inserted at child index
 * 0 so it stays beneath the children. ImageLayoutAttrs holds per-child layout attributes and turns
 * them into YogaLayout.LayoutParams.
 */
package com.bytedance.adsdk.ugeno.yoga.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.adsdk.ugeno.TemplateServices;
import com.bytedance.adsdk.ugeno.TemplateImageLoader;
import com.bytedance.adsdk.ugeno.util.DensityUtils2;
import com.bytedance.adsdk.ugeno.util.PrimitiveParser;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.adsdk.ugeno.view.ContainerWidget;
import com.bytedance.adsdk.ugeno.yoga.AlignValue;
import com.bytedance.adsdk.ugeno.yoga.FlexAlign;
import com.bytedance.adsdk.ugeno.yoga.FlexDirection;
import com.bytedance.adsdk.ugeno.yoga.FlexEdge;
import com.bytedance.adsdk.ugeno.yoga.FlexWrap;
import com.bytedance.adsdk.ugeno.yoga.PositionType;
import com.bytedance.adsdk.ugeno.yoga.YogaLayout;
import com.bytedance.adsdk.ugeno.yoga.YogaNodeRef;
import com.common.decrypt_string;

public class ImageWidget extends ContainerWidget<YogaLayout> {
    private FlexDirection flexDirection = FlexDirection.DEFAULT;
    private FlexWrap flexWrap = FlexWrap.DEFAULT;
    private PositionType positionType = PositionType.DEFAULT;
    private FlexAlign alignItems = FlexAlign.DEFAULT_ALIGN;
    private FlexAlign alignContent = FlexAlign.DEFAULT_ALIGN;
    /**
     * Null until applyDefaultAction runs; apply and applyPadding dereference it.
     */
    private YogaNodeRef yogaNode;

    public ImageWidget(Context context) {
        super(context);
    }

    @Override
    public ContainerWidget.LayoutConfig createConfig() {
        return applyContentDescription();
    }

    @Override
    public View createView() {
        return applyDefaultAction();
    }

    public YogaLayout applyDefaultAction() {
        YogaLayout yogaLayout = new YogaLayout(context);
        yogaLayout.bindWidget(this);
        yogaNode = yogaLayout.getYogaNode();
        return yogaLayout;
    }

    @Override
    protected void loadNetworkImage() {
        // Blur path: the loader hands back a bitmap, which is blurred with the inherited radius
        // truncated to int. The result is posted to the UI thread because applyDrawable adds a
        // view. A null bitmap or a null blur result leaves no background.
        if (blurEnabled) {
            TemplateServices.getInstance().getImageLoader().loadImage(imageRequest, backgroundImageUrl, new TemplateImageLoader.ImageCallback() {
                @Override
                public void onLoaded(final Bitmap bitmap) {
                    if (bitmap != null) {
                        // 模糊处理
                        final Bitmap blurred = DensityUtils2.blur(context, bitmap, (int) blurRadius);
                        if (blurred != null) {
                            DensityUtils2.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ImageWidget.this.applyDrawable(new BitmapDrawable(blurred));
                                    }
                                }
                            );
                        }
                    }
                }
            });
        } else {
            ImageView imageView = new ImageView(context);
            // Non-blur path: the loader fills the ImageView itself, sized from the current view
            // width and height, which may still be 0 before layout.
            TemplateServices.getInstance().getImageLoader().loadImage(imageRequest, backgroundImageUrl, imageView, view.getWidth(), view.getHeight());
            // Both branches end in the configured scale type when one was set, and in FIT_XY
            // otherwise.
            if (scaleTypeSet && scaleType != ImageView.ScaleType.FIT_XY) {
                imageView.setScaleType(scaleType);
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            // Match-parent size with align-self FILL makes the background cover the whole
            // container. Index 0 places it behind any existing children.
            YogaLayout.LayoutParams layoutParams = new YogaLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setAlignSelf(AlignValue.FILL.getValue());
            if (view instanceof YogaLayout) {
                ((YogaLayout) view).addView(imageView, 0, layoutParams);
            }
        }
    }

    @Override
    protected void applyDrawable(Drawable drawable) {
        // Wraps the drawable in a new ImageView on each call, with the same scaling and placement
        // as the non-blur path, so repeated calls stack several background views.
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(drawable);
        if (scaleTypeSet && scaleType != ImageView.ScaleType.FIT_XY) {
            imageView.setScaleType(scaleType);
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        YogaLayout.LayoutParams layoutParams = new YogaLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setAlignSelf(AlignValue.FILL.getValue());

        if (view instanceof YogaLayout) {
            ((YogaLayout) view).addView(imageView, 0, layoutParams);
        }
    }

    @Override
    public void apply() {
        // Base settings are applied first, then the five flex properties recorded by
        // applyKeyValue.
        super.apply();
        yogaNode.setFlexDirection(flexDirection);
        yogaNode.setFlexWrap(flexWrap);
        yogaNode.setPositionType(positionType);
        yogaNode.setAlignItems(alignItems);
        yogaNode.setAlignContent(alignContent);
    }

    @Override
    protected void applyPadding() {
        // Each side uses its explicit value when its flag is set and the inherited default
        // otherwise. The bottom side is controlled by hasBottomPadding.
        float paddingLeft = paddingLeftSet ? this.paddingLeft : defaultPadding;
        float paddingRight = paddingRightSet ? this.paddingRight : defaultPadding;
        float paddingTop = paddingTopSet ? this.paddingTop : defaultPadding;
        float paddingBottom = hasBottomPadding ? this.paddingBottom : defaultPadding;
        yogaNode.setPadding(FlexEdge.LEFT, paddingLeft);
        yogaNode.setPadding(FlexEdge.RIGHT, paddingRight);
        yogaNode.setPadding(FlexEdge.TOP, paddingTop);
        yogaNode.setPadding(FlexEdge.BOTTOM, paddingBottom);
    }

    @Override
    public void addChild(BaseWidget child) {
        super.addChild(child);
    }

    @Override
    public void addChild(BaseWidget child, ViewGroup.LayoutParams layoutParams) {
        // A null child is ignored. A child whose view is null is still recorded in children but
        // not added to the layout.
        if (child == null) {
            return;
        }
        children.add(child);
        View childView = child.getView();
        if (childView != null) {
            ((YogaLayout) view).addView(childView, layoutParams);
        }
    }


    public ImageLayoutAttrs applyContentDescription() {
        return new ImageLayoutAttrs();
    }


    /**
     * The base class sees every attribute first. Names that match none of the five decoded keys
     * leave the flex fields unchanged.
     */
    @Override
    public void applyKeyValue(String name, String value) {
        super.applyKeyValue(name, value);
        if (name.equals(decrypt_string.decrypt(new int[]{54129,16,29,24,22,31,56,5,20,28,2}))) {
            alignItems = FlexAlign.parse(value);
        } else if (name.equals(decrypt_string.decrypt(new int[]{40473,127,117,124,97,93,112,107,124,122,109,112,118,119}))) {
            flexDirection = FlexDirection.parse(value);
        } else if (name.equals(decrypt_string.decrypt(new int[]{61855,254,243,246,248,241,220,240,241,235,250,241,235}))) {
            alignContent = FlexAlign.parse(value);
        } else if (name.equals(decrypt_string.decrypt(new int[]{44951,241,251,242,239,192,229,246,231}))) {
            flexWrap = FlexWrap.parse(value);
        } else if (name.equals(decrypt_string.decrypt(new int[]{1111,61,34,36,35,62,49,46,20,56,57,35,50,57,35}))) {
            positionType = PositionType.parse(value);
        }
    }

    /**
     * Per-child layout attributes. Each has-flag records that the matching value was explicitly
     * given, so buildLayoutParams only overrides the layout defaults for those values.
     */
    public static class ImageLayoutAttrs extends ContainerWidget.LayoutConfig {

        public int weight = 1;
        public float rotation = 0;
        public float scaleValue = 1;
        public int justifyContent = FlexAlign.DEFAULT_JUSTIFY.getValue();
        public float aspectRatio2 = -1;
        public int alignSelf = AlignValue.DEFAULT.getValue();

        private boolean hasAlpha;
        public float alpha;
        private boolean hasAspectRatio2;
        private boolean hasMarginLeft;
        public int marginLeft;
        private boolean hasMarginTop;
        public int marginTop;
        private boolean hasPaddingLeft;
        public int paddingLeft;
        private boolean hasPaddingTop;
        public int paddingTop;


        @Override
        public ViewGroup.LayoutParams toLayoutParams() {
            return buildLayoutParams();
        }

        /**
         * Empty keys are ignored before the base class sees them. Length values are parsed as
         * integer dp, converted to pixels and truncated: "8" at density 2 becomes 16. Parse
         * failures fall back to the default given in each call, for example weight 1 and aspect
         * ratio -1.
         */
        @Override
        public void setAttribute(Context context, String key, String value) {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            super.setAttribute(context, key, value);
            if (key.equals(decrypt_string.decrypt(new int[]{54405,234,247,225,224,247}))) {
                weight = PrimitiveParser.parseInt(value, 1);
            } else if (key.equals(decrypt_string.decrypt(new int[]{26885,105,96,99,113}))) {
                hasPaddingLeft = true;
                paddingLeft = (int) DensityUtils2.dpToPx(context, (float) PrimitiveParser.parseInt(value, 0));
            } else if (key.equals(decrypt_string.decrypt(new int[]{17921,103,109,100,121,67,96,114,104,114}))) {
                hasAspectRatio2 = true;
                aspectRatio2 = PrimitiveParser.parseFloat(value, -1f);
            } else if (key.equals(decrypt_string.decrypt(new int[]{13361,67,88,86,89,69}))) {
                hasPaddingTop = true;
                paddingTop = (int) DensityUtils2.dpToPx(context, (float) PrimitiveParser.parseInt(value, 0));
            } else if (key.equals(decrypt_string.decrypt(new int[]{13448,238,228,237,240,219,224,250,225,230,227}))) {
                scaleValue = PrimitiveParser.parseFloat(value, 1f);
            } else if (key.equals(decrypt_string.decrypt(new int[]{52647,215,200,212,206,211,206,200,201}))) {
                alignSelf = AlignValue.parse(value).getValue();
            } else if (key.equals(decrypt_string.decrypt(new int[]{35022,172,161,186,186,161,163}))) {
                hasMarginTop = true;
                marginTop = (int) DensityUtils2.dpToPx(context, (float) PrimitiveParser.parseInt(value, 0));
            } else if (key.equals(decrypt_string.decrypt(new int[]{36376,108,119,104}))) {
                hasMarginLeft = true;
                marginLeft = (int) DensityUtils2.dpToPx(context, (float) PrimitiveParser.parseInt(value, 0));
            } else if (key.equals(decrypt_string.decrypt(new int[]{4613,99,105,96,125,66,119,106,114}))) {
                rotation = PrimitiveParser.parseFloat(value, 0f);
            } else if (key.equals(decrypt_string.decrypt(new int[]{7011,17,2,23,10,12}))) {
                hasAlpha = true;
                alpha = PrimitiveParser.parseFloat(value, 0f);
            } else if (key.equals(decrypt_string.decrypt(new int[]{13323,106,103,98,108,101,88,110,103,109}))) {
                justifyContent = FlexAlign.parse(value).getValue();
            }

        }

        /**
         * Width and height come from the base config and are truncated to int. Each margin uses
         * its explicit value when its flag is set and defaultMargin otherwise.
         */
        public YogaLayout.LayoutParams buildLayoutParams() {
            YogaLayout.LayoutParams layoutParams = new YogaLayout.LayoutParams((int) width, (int) height);
            layoutParams.setLeftMargin((int) (hasLeftMargin ? leftMargin : defaultMargin));
            layoutParams.setRightMargin((int) (hasRightMargin ? rightMargin : defaultMargin));
            layoutParams.setTopMargin((int) (hasTopMargin ? topMargin : defaultMargin));
            layoutParams.setBottomMargin((int) (hasBottomMargin ? bottomMargin : defaultMargin));

            layoutParams.setWeight(weight);
            layoutParams.setJustifyContent(justifyContent);

            layoutParams.setRotation(rotation);
            // Scale is applied only when width is -1, the MATCH_PARENT value.
            if (width == -1) {
                layoutParams.setScaleValue(scaleValue);
            }

            if (hasAspectRatio2) {
                layoutParams.setAspectRatio(aspectRatio2);
            }
            layoutParams.setAlignSelf(alignSelf);

            if (hasMarginLeft) {
                layoutParams.setMarginLeft(marginLeft);
            }
            if (hasMarginTop) {
                layoutParams.setMarginTop(marginTop);
            }
            if (hasPaddingLeft) {
                layoutParams.setPaddingLeft(paddingLeft);
            }
            if (hasPaddingTop) {
                layoutParams.setPaddingTop(paddingTop);
            }

            // Alpha is applied only when it was set, is positive, and the size is wrap-content.
            if (hasAlpha && isWrapContent() && alpha > 0) {
                layoutParams.setAlpha(alpha);
            }
            return layoutParams;
        }

        /**
         * Both -1 (MATCH_PARENT) gives false, and otherwise either side at -2 (WRAP_CONTENT) gives
         * true: width -1 with height -2 is true, while width 100 with height 100 is false.
         */
        public boolean isWrapContent() {
            if (width == -1 && height == -1) {
                return false;
            }
            if (width == -2 || height == -2) {
                return true;
            }
            return false;
        }

        @Override
        public String toString() {
            // Concatenates decoded labels with each field value, closing with a brace.
            return decrypt_string.decrypt(new int[]{7305,197,232,240,230,252,253,217,232,251,232,228,250,242,228,198,251,237,236,251,180}) + weight +
                    decrypt_string.decrypt(new int[]{13481,133,137,196,239,197,204,209,238,219,198,222,148}) + rotation +
                    decrypt_string.decrypt(new int[]{9776,28,16,93,118,92,85,72,99,88,66,89,94,91,13}) + scaleValue +
                    decrypt_string.decrypt(new int[]{58803,159,147,222,242,223,218,212,221,224,214,223,213,142}) + justifyContent +
                    decrypt_string.decrypt(new int[]{25227,167,171,230,205,231,238,243,201,234,248,226,248,182}) + aspectRatio2 +
                    decrypt_string.decrypt(new int[]{19354,182,186,247,202,245,233,243,238,243,245,244,167}) + alignSelf +
                    decrypt_string.decrypt(new int[]{10969,245,249,180,141,182,169,228}) + marginLeft +
                    decrypt_string.decrypt(new int[]{35159,123,119,58,21,56,35,35,56,58,106}) + marginTop +
                    decrypt_string.decrypt(new int[]{29360,156,144,221,252,213,214,196,141}) + paddingLeft +
                    decrypt_string.decrypt(new int[]{50378,230,234,167,152,163,173,162,190,247}) + paddingTop + "}";
        }
    }
}
