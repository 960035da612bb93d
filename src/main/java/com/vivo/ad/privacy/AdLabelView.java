/*
 * Ad tag label: an optional icon, one line of text and an arrow in a padded horizontal row on a
 * colored background. bindAd stores the ad, request id and dialog listeners, then loadIcon takes
 * the tag image from the cache or loads it, and hands it to applyContent, which sets the icon,
 * text and arrow. A click opens a FeedbackDialog for the bound ad; once an item in it is chosen,
 * later clicks only show a toast. The dialog's show and dismiss events update the showing flag and
 * are forwarded to the listeners passed to bindAd.
 */
package com.vivo.ad.privacy;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.decrypt_string;
import com.vivo.ad.feedback.FeedbackDialog;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache2.ImageCacheManager;
import com.vivo.mobilead.listener.ViewClickListener;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.unified.base.dispatch.ActivityHelper;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.imageload.CachedImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

public class AdLabelView extends LinearLayout {

    private ImageView iconView;
    private TextView label;
    private ImageView arrowView;
    /**
     * Set only by bindAd and null until then; while null, loadIcon does nothing and applyContent
     * hides the arrow.
     */
    private AdInfo adInfo;
    private String requestId;
    /**
     * Outside listeners passed to bindAd; showCallback and dismissCallback forward to them when
     * they are set.
     */
    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnDismissListener dismissListener;
    private final int backgroundColor = Color.parseColor(decrypt_string.decrypt(new int[]{40694, 213, 196, 192, 198, 198, 198, 198, 198, 198}));
    private final int textColor = Color.parseColor(decrypt_string.decrypt(new int[]{19971, 32, 101, 101, 101, 101, 101, 101}));
    /**
     * True between the feedback dialog's onShow and onDismiss.
     */
    private boolean showing;
    /**
     * Set once a feedback item is chosen; nothing in this class resets it, so every later click
     * shows the toast instead of opening a dialog.
     */
    private boolean clicked = false;
    /**
     * References callback fields declared further down; they are read only when a click happens,
     * by which time all field initializers have run.
     */
    private OnClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (clicked) {
                showToast();
                return;
            }

            // The dialog is built on the activity context that ActivityHelper resolves from this
            // view's context.
            Context context = ActivityHelper.getActivityContext(getContext());

            new FeedbackDialog.Builder(context)
                    .setPosId(requestId)
                    .setAdData(adInfo)
                    .setOnDismissListener(dismissCallback)
                    .setOnShowListener(showCallback)
                    .setListener(innerCallback).show();

        }
    };

    public AdLabelView(Context context) {
        super(context);
        init();
    }

    public void setTagBackground(GradientDrawable gradientDrawable) {
        setBackground(gradientDrawable);
    }

    private void showToast() {
        // Short toast centred on screen, shown when a feedback item was already chosen.
        Toast toast = Toast.makeText(getContext(), decrypt_string.decrypt(new int[]{13923, 87932, 113217, 87755, 82151, 91566, 110571, 117103, 91566, 110571, 93073, 96361, 87238}), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private FeedbackDialog.FeedbackListener innerCallback = new FeedbackDialog.FeedbackListener() {
        @Override
        public void onFeedbackSelected(String itemId) {
            clicked = true;
        }
    };

    private DialogInterface.OnShowListener showCallback = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            showing = true;
            if (showListener != null) {
                showListener.onShow(dialog);
            }

        }
    };

    private DialogInterface.OnDismissListener dismissCallback = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            showing = false;
            if (dismissListener != null) {
                dismissListener.onDismiss(dialog);
            }
        }
    };

    private void init() {
        setTag(decrypt_string.decrypt(new int[]{9235, 117, 118, 118, 119, 113, 114, 112, 120}));
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Padding is 4dp left and right and 2dp top and bottom, converted to pixels.
        int paddingHorizontal = DensityUtils.dip2px(getContext(), 4);
        int paddingVertical = DensityUtils.dip2px(getContext(), 2);
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

        label = new TextView(getContext());
        label.setMaxLines(1);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        label.setTextColor(textColor);
        addView(label, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        arrowView = new ImageView(getContext());
        // Hidden until applyContent finds a non-empty card list on the bound ad.
        arrowView.setVisibility(View.GONE);
        arrowView.setScaleType(ImageView.ScaleType.FIT_XY);
        arrowView.setImageDrawable(BitmapUtils.loadDrawable(getContext(), decrypt_string.decrypt(new int[]{62629, 211, 204, 211, 202, 250, 200, 202, 193, 208, 201, 192, 250, 195, 192, 192, 193, 199, 196, 198, 206, 250, 196, 215, 215, 202, 210, 250, 193, 202, 210, 203, 139, 213, 203, 194})));
        LayoutParams layoutParam =     new LayoutParams(DensityUtils.dip2px(getContext(), 6.5f), DensityUtils.dip2px(getContext(), 3.73f));
        layoutParam.leftMargin = DensityUtils.dip2px(getContext(), 2);
        addView(arrowView, layoutParam);

        setOnClickListener(clickListener);
        // Default background in backgroundColor, passed with no corner radii.
        setCornerBackground(backgroundColor, null);
    }

    private void loadIcon() {
        if (adInfo == null) {
            return;
        }
        // A cache hit applies the bitmap at once; on a miss the image is loaded, and applyContent
        // runs from the callback, with a null bitmap if loading fails, so the label falls back to
        // text with the prefix.
        Bitmap cachedBitmap = ImageCacheManager.getInstance().decodeBitmap(adInfo.getTagImageUrl());
        if (cachedBitmap == null) {
            CachedImageLoader.getInstance().load(adInfo.getTagImageUrl(), new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    setContent(bitmap, adInfo.getIcon(), adInfo.getDefaultUrl());
                }

                @Override
                public void onLoadFailed(GalbeTecError error) {
                    setContent(null, adInfo.getIcon(), adInfo.getDefaultUrl());
                }
            });
        } else {
            setContent(cachedBitmap, adInfo.getIcon(), adInfo.getDefaultUrl());
        }
    }

    /**
     * Public entry that only delegates to applyContent.
     */
    public void setContent(Bitmap bitmap, String prefix, String defaultLabel) {
        applyContent(bitmap, prefix, defaultLabel);
    }

    public void bindAd(AdInfo adInfo, String requestId,
                       DialogInterface.OnShowListener show, DialogInterface.OnDismissListener dismiss) {
        // A null ad is ignored, and the previous ad, id and listeners stay bound.
        if (adInfo == null) {
            return;
        }
        this.showListener = show;
        this.dismissListener = dismiss;
        this.requestId = requestId;
        this.adInfo = adInfo;
        loadIcon();
    }


    public void applyContent(Bitmap bitmap, String prefix, String defaultLabel) {
        // A null default label is replaced by a fixed fallback string.
        if (defaultLabel == null)
            defaultLabel = decrypt_string.decrypt(new int[]{12487});
        String labelContent;
        if (bitmap != null) {
            // The icon view is created on the first bitmap, as an 11dp square with a 3dp right
            // margin, and inserted at index 0 so that it sits before the text.
            if (iconView == null) {
                int length = DensityUtils.dip2px(getContext(), 11);
                iconView = new ImageView(getContext());
                iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                LayoutParams layoutParams = new LayoutParams(length, length);
                layoutParams.rightMargin = DensityUtils.dip2px(getContext(), 3);
                addView(iconView, 0, layoutParams);
            }
            iconView.setImageBitmap(bitmap);
            iconView.setVisibility(View.VISIBLE);
            labelContent = defaultLabel;
        } else {
            // Without a bitmap, the prefix (the ad's getIcon value when called from loadIcon) goes
            // in front of the text, and any icon view is hidden.
            if (!TextUtils.isEmpty(prefix)) {
                defaultLabel = prefix + defaultLabel;
            }
            if (iconView != null) {
                iconView.setVisibility(View.GONE);
            }
            labelContent = defaultLabel;
        }

        // Text longer than 10 characters keeps its first 10 plus a fixed suffix; e.g. prefix "AB"
        // with label "123456789" makes the 11-character "AB123456789", shown as "AB12345678"
        // followed by the suffix.
        if (defaultLabel.length() > 10) {
            labelContent = defaultLabel.substring(0, 10) + decrypt_string.decrypt(new int[]{28212, 26, 26, 26});
        }
        label.setText(labelContent);
        AdInfo info = adInfo;
        // The arrow shows only when the bound ad has at least one card; with no ad bound, it is
        // hidden.
        if (info != null && info.getCardList() != null && info.getCardList().size() > 0) {
            arrowView.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.GONE);
        }
    }

    /** The label's text size in dp and its colour. */
    public void setTextStyle(int sizeDp, int color) {
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        label.setTextColor(color);
    }

    /**
     * The array goes straight to GradientDrawable.setCornerRadii, which on Android takes x and y
     * radii for the four corners, starting at the top left.
     */
    public void setCornerBackground(int color, float[] radiuses) {
        GradientDrawable side = new GradientDrawable();
        side.setColor(color);
        side.setCornerRadii(radiuses);
        setBackground(side);
    }
}
