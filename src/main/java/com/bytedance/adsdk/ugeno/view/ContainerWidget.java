/*
 * Holds child widgets in a list, mirrors their views into the backing ViewGroup, and searches the
 * widget tree depth-first by tag or style name. addChild appends to the list even when the child
 * has no view yet; in that case nothing is added to the ViewGroup. LayoutConfig collects size and
 * margin attributes parsed from strings and converts them to MarginLayoutParams. In that
 * conversion, each side uses its own margin only if that side was set, and the shared margin
 * otherwise.
 */
package com.bytedance.adsdk.ugeno.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.adsdk.ugeno.util.DensityUtils2;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

/**
 * 容器控件，管理子控件
 */
public class ContainerWidget<E extends ViewGroup> extends BaseWidget {
    /**
     * Kept in insertion order. findWidgetById and findWidgetByName walk it in this order, so the first match
     * wins. The list is handed out live by getChildren, which is why the searches skip null
     * entries.
     */
    protected List<BaseWidget<View>> children = new ArrayList<>();

    /**
     * Delegates with a null parent.
     */
    public ContainerWidget(Context context) {
        this(context, null);
    }

    public ContainerWidget(Context context, ContainerWidget parent) {
        super(context, parent);
    }

    @Override
    public void apply() {
        super.apply();
    }

    /**
     * this.view must already be a ViewGroup, since the child's view is cast and added at once.
     * addView gets no params here, so the ViewGroup supplies defaults unless the child view
     * already has params.
     */
    public void addChild(BaseWidget child) {
        if (child == null) {
            return;
        }

        children.add(child);
        View view = child.getView();
        if (view != null) {
            ((ViewGroup) this.view).addView(view);
        }
    }

    /**
     * Same as addChild(child) but hands params to addView; the widget does not keep params.
     */
    public void addChild(BaseWidget child, ViewGroup.LayoutParams params) {
        if (child == null) {
            return;
        }

        children.add(child);
        View view = child.getView();
        if (view != null) {
            ((ViewGroup) this.view).addView(view, params);
        }
    }

    /**
     * Changes made through the returned list do not add or remove views in the ViewGroup, so the
     * list and the view hierarchy can drift apart.
     */
    public List<BaseWidget<View>> getChildren() {
        return children;
    }

    @Override
    public BaseWidget findWidgetById(String id) {
        // An empty id never matches this container, but it is still passed to every child, so the
        // result depends on the children's own findWidgetById.
        if (!TextUtils.isEmpty(id) && TextUtils.equals(id, widgetTag)) {
            return this;
        }
        // Pre-order search: this container's tag is checked before any child, and each child's
        // subtree is searched fully before the next sibling. Example: with children [A, B], where
        // a widget inside A and B itself both carry the tag, the match inside A is returned.
        for (BaseWidget<View> child : children) {
            if (child == null) {
                continue;
            }
            BaseWidget<View> result = child.findWidgetById(id);
            if (result == null) {
                continue;
            }
            return result;
        }
        return null;
    }

    @Override
    public BaseWidget findWidgetByName(String id) {
        // Same search as findWidgetById, but the argument is compared against styleName.
        if (!TextUtils.isEmpty(id) && TextUtils.equals(id, styleName)) {
            return this;
        }
        for (BaseWidget<View> child : children) {
            if (child == null) {
                continue;
            }
            BaseWidget<View> result = child.findWidgetByName(id);
            if (result == null) {
                continue;
            }
            return result;
        }
        return null;
    }

    /**
     * Each call returns a fresh config with WRAP_CONTENT size and zero margins.
     */
    public LayoutConfig createConfig() {
        return new LayoutConfig();
    }

    /**
     * width and height start at WRAP_CONTENT.
     */
    public static class LayoutConfig {
        protected float width = ViewGroup.LayoutParams.WRAP_CONTENT;
        protected float height = ViewGroup.LayoutParams.WRAP_CONTENT;

        protected float defaultMargin;
        protected float leftMargin;
        protected float rightMargin;
        protected float topMargin;
        protected float bottomMargin;

        protected float aspectRatio;
        protected float offsetX;
        protected float marginStart;
        protected float marginEnd;
        protected float lineSpacing;

        protected ViewGroup.LayoutParams layoutParams;

        /**
         * The flags record whether a key was seen, so an explicit margin of 0 can be told apart
         * from an unset side that should fall back to defaultMargin.
         */
        protected boolean hasLeftMargin;
        protected boolean hasRightMargin;
        protected boolean hasTopMargin;
        protected boolean hasBottomMargin;
        protected boolean hasOffsetX;
        protected boolean hasMarginStart;
        protected boolean hasMarginEnd;
        protected boolean hasAspectRatio;

        /**
         * Values go through DensityUtils2.parseSize with the given context. An empty key returns
         * without change, an unknown key is ignored, and setting the same key twice keeps the last
         * value.
         */
        public void setAttribute(Context context, String key, String value) {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            if (key.equals(decrypt_string.decrypt(new int[]{51365, 205, 192, 204, 194, 205, 209}))) {

                // Two fixed tokens map to MATCH_PARENT and WRAP_CONTENT. Any other value
                // is parsed as a dimension. width uses the same two tokens.
                if (TextUtils.equals(value, decrypt_string.decrypt(new int[]{52004, 73, 69, 80, 71, 76, 123, 84, 69, 86, 65, 74, 80}))) {
                    height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else if (TextUtils.equals(value, decrypt_string.decrypt(new int[]{22068, 67, 70, 85, 68, 107, 87, 91, 90, 64, 81, 90, 64}))) {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    height = DensityUtils2.parseSize(context, value);
                }
            } else if (key.equals(decrypt_string.decrypt(new int[]{51292, 44, 61, 56, 56, 53, 50, 59, 8, 51, 44}))) {

                marginStart = DensityUtils2.parseSize(context, value);
                hasMarginStart = true;
            } else if (key.equals(decrypt_string.decrypt(new int[]{62676, 164, 181, 176, 176, 189, 186, 179, 150, 187, 160, 160, 187, 185}))) {

                marginEnd = DensityUtils2.parseSize(context, value);
                hasMarginEnd = true;
            } else if (key.equals(decrypt_string.decrypt(new int[]{6422, 123, 119, 100, 113, 127, 120}))) {

                // defaultMargin has no flag. toLayoutParams applies it to every side whose own
                // flag is still false, whether that side's key arrived before or after this one.
                defaultMargin = DensityUtils2.parseSize(context, value);
            } else if (key.equals(decrypt_string.decrypt(new int[]{36329, 153, 136, 141, 141, 128, 135, 142, 165, 140, 143, 157}))) {

                aspectRatio = DensityUtils2.parseSize(context, value);
                hasAspectRatio = true;
            } else if (key.equals(decrypt_string.decrypt(new int[]{48902, 107, 103, 116, 97, 111, 104, 82, 105, 118}))) {

                topMargin = DensityUtils2.parseSize(context, value);
                hasTopMargin = true;
            } else if (key.equals(decrypt_string.decrypt(new int[]{26262, 251, 247, 228, 241, 255, 248, 212, 249, 226, 226, 249, 251}))) {

                bottomMargin = DensityUtils2.parseSize(context, value);
                hasBottomMargin = true;
            } else if (key.equals(decrypt_string.decrypt(new int[]{29555, 30, 18, 1, 20, 26, 29, 33, 26, 20, 27, 7}))) {

                rightMargin = DensityUtils2.parseSize(context, value);
                hasRightMargin = true;
            } else if (key.equals(decrypt_string.decrypt(new int[]{22990, 190, 175, 170, 170, 167, 160, 169}))) {

                lineSpacing = DensityUtils2.parseSize(context, value);

            } else if (key.equals(decrypt_string.decrypt(new int[]{15611, 150, 154, 137, 156, 146, 149, 183, 158, 157, 143}))) {

                leftMargin = DensityUtils2.parseSize(context, value);
                hasLeftMargin = true;
            } else if (key.equals(decrypt_string.decrypt(new int[]{34394, 42, 59, 62, 62, 51, 52, 61, 8, 51, 61, 50, 46}))) {

                offsetX = DensityUtils2.parseSize(context, value);
                hasOffsetX = true;
            } else if (key.equals(decrypt_string.decrypt(new int[]{12868, 51, 45, 32, 48, 44}))) {

                if (TextUtils.equals(value, decrypt_string.decrypt(new int[]{52004, 73, 69, 80, 71, 76, 123, 84, 69, 86, 65, 74, 80}))) {
                    width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else if (TextUtils.equals(value, decrypt_string.decrypt(new int[]{22068, 67, 70, 85, 68, 107, 87, 91, 90, 64, 81, 90, 64}))) {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    width = DensityUtils2.parseSize(context, value);
                }
            }
        }

        @Override
        public String toString() {
            // Shows size, the shared margin, the four side margins as stored rather than resolved
            // against defaultMargin, and layoutParams.
            return decrypt_string.decrypt(new int[]{58985, 37, 8, 16, 6, 28, 29, 57, 8, 27, 8, 4, 26, 18, 4, 62, 0, 13, 29, 1, 84}) + width +
                    decrypt_string.decrypt(new int[]{52044, 96, 108, 33, 4, 41, 37, 43, 36, 56, 113}) + height +
                    decrypt_string.decrypt(new int[]{29856, 140, 128, 205, 237, 193, 210, 199, 201, 206, 157}) + defaultMargin +
                    decrypt_string.decrypt(new int[]{63595, 71, 75, 6, 38, 10, 25, 12, 2, 5, 39, 14, 13, 31, 86}) + leftMargin +
                    decrypt_string.decrypt(new int[]{17374, 242, 254, 179, 147, 191, 172, 185, 183, 176, 140, 183, 185, 182, 170, 227}) + rightMargin +
                    decrypt_string.decrypt(new int[]{5405, 49, 61, 112, 80, 124, 111, 122, 116, 115, 73, 114, 109, 32}) + topMargin +
                    decrypt_string.decrypt(new int[]{46019, 239, 227, 174, 142, 162, 177, 164, 170, 173, 129, 172, 183, 183, 172, 174, 254}) + bottomMargin +
                    decrypt_string.decrypt(new int[]{659, 191, 179, 254, 195, 242, 225, 242, 254, 224, 174}) + layoutParams +
                    "}";
        }

        /**
         * Size and margins are truncated to int, so a parsed width of 10.7 becomes 10. The
         * WRAP_CONTENT and MATCH_PARENT constants survive the cast because they are whole negative
         * numbers. Example: defaultMargin 8 with only topMargin 4 set gives left 8, right 8, top
         * 4, bottom 8.
         */
        public ViewGroup.LayoutParams toLayoutParams() {
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams((int) width, (int) height);
            lp.leftMargin = (int) (hasLeftMargin ? leftMargin : defaultMargin);
            lp.rightMargin = (int) (hasRightMargin ? rightMargin : defaultMargin);
            lp.topMargin = (int) (hasTopMargin ? topMargin : defaultMargin);
            lp.bottomMargin = (int) (hasBottomMargin ? bottomMargin : defaultMargin);
            return lp;
        }

    }
}
