package com.vivo.mobilead.smallcard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache2.ImageCacheManager;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.listener.ExposureCallback;
import com.vivo.mobilead.util.AdColorUtils;
import com.vivo.mobilead.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The small card: the ad's image, its title and description in a SmallCardTextView, and a close
 * button. Binding renders from the cached materials; the first draw while shown is its exposure;
 * a click on the image or the text goes to the widget listener with its touch points and area.
 */
public class SmallCardView extends FrameLayout {

    private final ImageView imageView;
    private final SmallCardTextView textView;
    private final TextView titleView;
    private final TextView descriptionView;
    private final TextView closeView;

    private VivoNativeSmallCardListener listener;
    private ExposureCallback exposureListener;
    private SmallCardRenderCallback renderCallback;
    private OnClickListener closeClickListener;
    private AdWidgetClickListener widgetClickListener;
    private boolean exposed;
    private int downX;
    private int downY;

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (!exposed && isShown() && exposureListener != null) {
                exposed = true;
                exposureListener.onExposed();
            }
            return true;
        }
    };

    public SmallCardView(Context context) {
        super(context);
        int pad = DensityUtils.dip2px(context, 8);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        row.setBackgroundColor(Color.WHITE);

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int imageSize = DensityUtils.dip2px(context, 48);
        row.addView(imageView, new LinearLayout.LayoutParams(imageSize, imageSize));

        textView = new SmallCardTextView(context);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, 0, pad, 0);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(14);
        descriptionView = new TextView(context);
        descriptionView.setTextColor(Color.DKGRAY);
        descriptionView.setTextSize(12);
        texts.addView(titleView);
        texts.addView(descriptionView);
        textView.addView(texts);
        row.addView(textView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        closeView = new TextView(context);
        closeView.setText("\u00d7");
        closeView.setTextColor(Color.DKGRAY);
        closeView.setTextSize(18);
        closeView.setPadding(pad, 0, 0, 0);
        row.addView(closeView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                if (closeClickListener != null) {
                    closeClickListener.onClick(v);
                }
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
        setClickTarget(imageView);
        setClickTarget(textView);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setClickTarget(final View target) {
        target.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP && widgetClickListener != null) {
                    AdModel model = new AdModel();
                    model.downX = downX;
                    model.downY = downY;
                    model.clickX = (int) event.getX();
                    model.clickY = (int) event.getY();
                    model.setAreaType(NativeManager.getInstance().getArea(v));
                    widgetClickListener.onWidgetClick(v, model);
                }
                return true;
            }
        });
    }

    public void setVivoNativeSmallCardListener(VivoNativeSmallCardListener listener) {
        this.listener = listener;
    }

    public void setExposureListener(ExposureCallback exposureListener) {
        this.exposureListener = exposureListener;
    }

    public void setSmallCardRenderCallback(SmallCardRenderCallback renderCallback) {
        this.renderCallback = renderCallback;
    }

    public void setCloseClickListener(OnClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
    }

    public void setOnADWidgetItemClickListener(AdWidgetClickListener widgetClickListener) {
        this.widgetClickListener = widgetClickListener;
    }

    /**
     * Shows the ad's native title and description (else the ad's own) and the first of its images
     * that the disk cache holds. Rendering succeeds when there is a title or an image to show.
     */
    public void bindAd(AdInfo adInfo, AdParams adParams) {
        AdDetail nativeInfo = adInfo.getNativeInfo();
        String title = nativeInfo != null && !TextUtils.isEmpty(nativeInfo.getTitle()) ? nativeInfo.getTitle() : adInfo.getTitle();
        String description = nativeInfo != null && !TextUtils.isEmpty(nativeInfo.getDescription())
                ? nativeInfo.getDescription() : adInfo.getDescription();
        titleView.setText(title);
        descriptionView.setText(description);

        List<String> images = new ArrayList<>();
        if (nativeInfo != null && nativeInfo.getImageUrls() != null) {
            images.addAll(nativeInfo.getImageUrls());
        }
        images.add(AdColorUtils.getMaterialUrl(adInfo));
        Bitmap bitmap = null;
        for (int i = 0; i < images.size() && bitmap == null; i++) {
            String url = images.get(i);
            byte[] bytes = TextUtils.isEmpty(url) ? null : ImageCacheManager.getInstance().readBytes(url);
            bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(bitmap == null ? GONE : VISIBLE);

        if (renderCallback != null) {
            renderCallback.onRenderResult(bitmap != null || !TextUtils.isEmpty(title));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }
}
