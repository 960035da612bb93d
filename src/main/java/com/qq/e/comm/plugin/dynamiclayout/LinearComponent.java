/*
 * A text node whose view is a vertical LinearLayout holding one TextView. The TextView shows ad
 * information formatted by a style-selected template, followed by three underlined link labels.
 * Action keys store the text color, size, gravity, orientation, maximum lines and style. The ad
 * key then triggers `bindData`, which builds the text from whatever was stored up to that point,
 * so those keys must come before the ad key. The view starts GONE and becomes visible only when
 * `bindData` finds complete ad data. Clicks flow from `bindClickListener` into the view's stored
 * listener, which the TextView's touch handler fires on release.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdDetail;
import com.qq.e.comm.plugin.adinfo.AdInfo;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.ads.comm.plugin.util.StringUtil2;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.util.DensityUtil;
import com.qq.e.dl.layout.BaseViewNode;
import com.qq.e.dl.layout.HostedView;
import com.qq.e.dl.layout.ViewNode;
import com.qq.e.dl.gesture.ActionInfo;
import com.qq.e.dl.trail.TrailDecoration;
import com.qq.e.dl.value.DataValue;
import com.qq.e.dl.value.DataValueParser;

import java.util.List;

import org.json.JSONObject;

class LinearComponent extends BaseViewNode<LinearComponent.LinearView> {

    LinearComponent(DlContext dlContext) {
        super(dlContext);
    }

    @Override
    protected void onPrepared() {
        super.onPrepared();
        // ViewGroups skip their own drawing by default. Clearing that flag makes `draw` run, so
        // the trail decoration gets painted, and this only happens when the trail needs drawing
        // and the view exists.
        if (trail != null && trail.needsDraw() && getView() != null) {
            getView().setWillNotDraw(false);
        }
    }

    @Override
    protected boolean handleAction(String key, DataValue value) {
        if (key.equals(decrypt_string.decrypt(new int[]{10373, 228, 225, 200, 234, 225, 224, 233}))) {
            // The text is built at once, using the color, size, maximum lines and style stored so
            // far. Keys handled after this call do not change text that has already been built.
            syncing.bindData((AdInfo2) value.getRawValue());
            return true;
        } else if (key.equals(decrypt_string.decrypt(new int[]{22765, 218, 222}))) {
            syncing.setTextColor(DataValueParser.parseColor(value));
            return true;
        } else if (key.equals(decrypt_string.decrypt(new int[]{32498, 197, 192}))) {
            syncing.setTextSize(value.evaluateInt());
            return true;
        } else if (key.equals(decrypt_string.decrypt(new int[]{41215, 206, 203}))) {
            // This sets the LinearLayout's gravity, so it positions the TextView inside the layout
            // rather than aligning the text.
            syncing.setGravity(DataValueParser.parseGravity(value));
            return true;
        } else if (key.equals(decrypt_string.decrypt(new int[]{61231, 26, 30}))) {
            // This replaces the vertical orientation set in the view's constructor.
            syncing.setOrientation(value.getIntValue());
            return true;
        } else if (key.equals(decrypt_string.decrypt(new int[]{42055, 112, 114}))) {
            syncing.setMaxLines(value.getIntValue());
            return true;
        } else if (key.equals(decrypt_string.decrypt(new int[]{64690, 198, 203, 194, 215}))) {
            syncing.setStyle(value.getIntValue());
            return true;
        }
        return super.handleAction(key, value);
    }

    @Override
    protected LinearView createView(DlContext dlContext) {
        LinearView linearView = new LinearView(dlContext.getAppContext());
        // The view stays hidden unless `bindData` reaches its end.
        linearView.setVisibility(View.GONE);
        return linearView;
    }

    @Override
    public void setShadowValues(int[] values) {
        // Shadow values are ignored unless exactly four are given.
        syncing.setShadow(values);
    }

    @Override
    protected void bindClickListener() {
        if (gestureListener == null) {
            return;
        }
        if (!isClickEnabled()) {
            return;
        }
        List<ActionInfo> actions = getActions();
        final ActionInfo action;
        // The first configured action is used whatever its type. Only an empty list falls back to
        // a default action of type 1.
        if (actions.size() > 0) {
            action = actions.get(0);
        } else {
            action = new ActionInfo(1,decrypt_string.decrypt(new int[]{44350, 83, 87, 87, 74, 127, 93, 74, 87, 72, 87, 74, 71}));
        }
        // LinearView overrides `setOnClickListener` to store the listener only, so this listener
        // fires from the TextView's touch handler, not from taps on the layout.
        syncing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gestureListener.shouldHandleAction(LinearComponent.this, action);
            }
        });
    }

    public static class Factory implements ViewNode.ViewBuilder {

        @Override
        public ViewNode build(DlContext dlContext) {
            return new LinearComponent(dlContext);
        }
    }

    static class LinearView extends LinearLayout implements HostedView<LinearComponent> {
        /**
         * These two values are static, so they are shared by every instance and converted from dp
         * to px once, on first construction.
         */
        private static int defaultTextSize;
        private static int defaultPadding;
        /**
         * For links, 0 selects one label set and any other value selects the other. For content,
         * 1, 2 and 3 pick their own templates and every other value uses the default template.
         */
        private int style = 0;
        /**
         * A field initializer runs after `super(context)` returns, so `getContext()` is already
         * valid here.
         */
        private TextView textView = new TextView(getContext());
        private View.OnClickListener clickListener;
        private LinearComponent component;
        private int textColor;
        private int textSize;
        /**
         * Zero leaves the line count unlimited, because `bindData` applies a limit only when this
         * is positive.
         */
        private int maxLines;

        public LinearView(Context context) {
            super(context);
            if (defaultTextSize == 0) {
                defaultTextSize = DensityUtil.dpToPx(9.0);
            }
            if (defaultPadding == 0) {
                defaultPadding = DensityUtil.dpToPx(12.0);
            }
            textColor = Color.WHITE;
            textSize = defaultTextSize;
            setOrientation(LinearLayout.VERTICAL);
        }

        private void appendLinks(SpannableStringBuilder builder) {
            String adStr;
            String installStr;
            String detailStr;
            if (style == 0) {
                adStr = decrypt_string.decrypt(new int[]{3270, 93061, 105110, 100128, 93187});
                installStr = decrypt_string.decrypt(new int[]{65221, 92245, 100100, 109962, 95595});
                detailStr = decrypt_string.decrypt(new int[]{55403, 101108, 88214, 104096, 108198});
            } else {
                adStr = decrypt_string.decrypt(new int[]{16509, 75582, 120365});
                installStr = decrypt_string.decrypt(new int[]{60376, 97608, 102937});
                detailStr = decrypt_string.decrypt(new int[]{2038, 87401, 100107});
            }
            // `SpannableStringBuilder.append` with a span argument exists only from API 21. On
            // older versions the three labels are joined through one format string and get no
            // underline spans.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.append(adStr, new UnderlineSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                String splitStr = decrypt_string.decrypt(new int[]{4540, 156, 192, 156});
                builder.append(splitStr);
                builder.append(installStr, new UnderlineSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(splitStr);
                builder.append(detailStr, new UnderlineSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.append(String.format(decrypt_string.decrypt(new int[]{26337, 196, 146, 193, 223, 193, 157, 193, 196, 146, 193, 223, 193, 157, 193, 196, 146, 193, 223}), adStr, installStr, detailStr));
            }
        }

        private void appendContent(SpannableStringBuilder builder, AdInfo info) {
            String template;
            if (style == 1) {
                template = decrypt_string.decrypt(new int[]{8771, 102, 48, 99, 63, 99, 102, 48, 99, 63, 99, 102, 48, 99, 63, 99, 102, 48, 99, 63, 99, 111169, 114119, 102, 48, 99, 63, 99});
            } else if (style == 2) {
                template = decrypt_string.decrypt(new int[]{39495, 98, 52, 103, 59, 103, 98, 52, 103, 59, 103, 98, 52, 103, 59, 103, 68165, 67011, 98, 52, 103, 59, 103});
            } else if (style == 3) {
                template = decrypt_string.decrypt(new int[]{13326, 92942, 92127, 111627, 117524, 43, 125, 46, 114, 46, 92826, 82214, 83526, 86818, 117524, 43, 125, 46, 114, 46, 93449, 89158, 92153, 117524, 43, 125, 46, 114, 46, 107532, 109450, 43, 125, 46, 114, 46});
            } else {
                template = decrypt_string.decrypt(new int[]{16658, 73606, 78906, 70943, 80098, 114184, 55, 97, 50, 110, 50, 73234, 70339, 114967, 114184, 55, 97, 50, 110, 50, 73606, 78906, 78682, 75326, 114184, 55, 97, 50, 110, 50, 71701, 76122, 70373, 114184, 55, 97, 50, 110, 50, 119056, 78906, 73574, 122518, 114184, 55, 97, 50, 110, 50});
            }
            // An empty or null icon URL is replaced by a fixed fallback string before formatting.
            String logo = info.getIconUrl();
            if (TextUtils.isEmpty(logo)) {
                logo = decrypt_string.decrypt(new int[]{52029, 109591, 102970, 107381});
            }
            // Styles 2 and 3 leave out the first field
            String adtype = style == 2 || style == 3 ? String.format(template, info.getVersionName(), info.getDeveloper(), logo, info.getPrivacyUrl()) : String.format(template, info.getAppName(), info.getVersionName(), info.getDeveloper(), logo, info.getPrivacyUrl());
            // The content passes through `insertZeroWidthSpaces` before it is appended. The link
            // labels added later do not.
            builder.append(StringUtil2.insertZeroWidthSpaces(adtype));
        }

        private void setClickRange(final TextView textView, final int start, final int end) {
            textView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    float x = event.getX();
                    float y = event.getY();
                    // Touches starting inside [start, end) are consumed; the click fires on release
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            Layout layout = textView.getLayout();
                            // The touch point is mapped to a character offset. With `start` 40 and
                            // `end` 52, a press landing on offset 45 is consumed, while one on
                            // offset 10 returns false and goes on to the TextView.
                            int line = layout.getLineForVertical((int) y);
                            int offset = layout.getOffsetForHorizontal(line, x);
                            if (offset >= start && offset < end) {
                                return true;
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            // With no listener set, the release is not consumed and goes on to the
                            // TextView.
                            if (clickListener != null) {
                                clickListener.onClick(v);
                                return true;
                            }
                            break;
                    }

                    return false;
                }
            });
        }

        public void setTextColor(int color) {
            // The color is only stored here. It reaches the TextView when `bindData` runs.
            textColor = color;
        }

        @Override
        public void bindHost(LinearComponent linearComponent) {
            component = linearComponent;
        }

        public void bindData(AdInfo2 adInfo2) {
            // A missing ad, extra detail or info object returns early and leaves the view GONE.
            if (adInfo2 == null) {
                return;
            }
            AdDetail detail = adInfo2.getExtra();
            if (detail == null) {
                return;
            }
            AdInfo adInfo = detail.getInfo();
            if (adInfo == null) {
                return;
            }
            textView.setTextColor(textColor);
            // The size is given in raw pixels, either from the size key or from the 9dp default.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            SpannableStringBuilder sb = new SpannableStringBuilder();
            appendContent(sb, adInfo);
            // `start` marks the end of the content and `end` marks the end of the labels, so the
            // click range covers only the links. For example, 30 characters of content plus 12 of
            // labels gives the range 30 to 42.
            int start = sb.length();
            appendLinks(sb);
            int end = sb.length();
            textView.setText(sb);
            setClickRange(textView, start, end);
            if (maxLines > 0) {
                textView.setMaxLines(maxLines);
                textView.setEllipsize(TextUtils.TruncateAt.END);
            }
            LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The same TextView is added on every call, and Android throws when a child that
            // already has a parent is added again. So `bindData` may complete at most once per
            // view.
            addView(textView, params);
            setVisibility(View.VISIBLE);
        }

        public void setShadow(int[] values) {
            if (values != null && values.length == 4) {
                // The values are read in the order dx, dy, radius, color. For example, {2, 3, 4,
                // c} gives a radius of 4 with an offset of (2, 3).
                textView.setShadowLayer(values[2], values[0], values[1], values[3]);
            }
        }

        public void setMaxLines(int value) {
            maxLines = value;
        }

        public void setTextSize(int value) {
            textSize = value;
        }

        public void setStyle(int value) {
            style = value;
        }

        @Override
        public void draw(Canvas canvas) {
            int width = 0, height = 0;
            // Unlike ContainerView, this does not check `component` for null, so `bindHost` must
            // run before the first draw.
            TrailDecoration decoration = component.getTrailDecoration();
            if (decoration != null) {
                width = getWidth();
                height = getHeight();
                decoration.drawBelow(canvas, width, height);
            }
            super.draw(canvas);
            if (decoration != null) {
                decoration.drawAbove(canvas, width, height);
            }
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            if (component != null) {
                component.dispatchVisibilityChanged(changedView, visibility);
            }
        }

        @Override
        public void setOnClickListener(OnClickListener l) {
            // The listener is never passed to the LinearLayout, so taps on the layout outside the
            // text do nothing.
            clickListener = l;
        }
    }
}
