/*
 * A horizontal row shows a fixed icon image beside a framed two-line label and reports taps to a
 * registered listener. The constructors chain so that the three-argument one installs the click
 * handler and the two-argument one then builds the icon and the label frame. setScaleType and
 * bindAd depend on the views built there. bindAd picks the label text from the ad's type, its
 * install state and its strategy, or hides the frame and label. Clicks go to the listener set
 * through setDownloadListener, packed with the touch coordinates.
 */
package com.vivo.mobilead.unified.base.iconview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.config.BaseAdView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.util.AdColorUtils;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.AdPackageUtils;

/**
 * 推广信息图标和图标旁的文本描述信息
 */
public class AdIconTextView extends BaseAdView implements S4View {


    /**
     * Frame that wraps nameView and carries the label background; it is hidden together with
     * nameView whenever no label is shown.
     */
    private ViewGroup iconContainer;
    private TextView nameView;
    private ImageView iconView;
    /**
     * Receives clicks; while it is null, taps on this view do nothing.
     */
    private AdWidgetClickListener clickListener;
    private String cachedTextA = decrypt_string.decrypt(new int[]{27955,2});
    private String cachedTextB = decrypt_string.decrypt(new int[]{4931,113});
    private String cachedTextC = decrypt_string.decrypt(new int[]{18087,148});

    public AdIconTextView(Context context) {
        this(context, null);
    }

    @Override
    public void setDownloadListener(AdWidgetClickListener adClickListener) {
        this.clickListener = adClickListener;
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        iconView.setScaleType(scaleType);
    }

    public AdIconTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // Runs after the three-argument constructor returns, so the click handler is already in
        // place before the children are added.
        setOrientation(LinearLayout.HORIZONTAL);
        iconView = new ImageView(context);
        iconView.setBackground(new BitmapDrawable(context.getResources(), BitmapUtils.loadBitmap(context, decrypt_string.decrypt(new int[]{3542,160,191,160,185,137,187,185,178,163,186,179,137,161,179,180,137,178,185,161,184,186,185,183,178,248,166,184,177}))));
        // The icon is fixed at 52 by 60 dp, and the label frame below uses the same 60 dp height
        // so both sit level in the row.
        LayoutParams layoutParams = new LayoutParams(DensityUtils.dip2px(context, 52), DensityUtils.dip2px(context, 60));
        addView(iconView, layoutParams);
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setPadding(0, 0, DensityUtils.dip2px(context, 6), 0);
        iconContainer = frameLayout;
        frameLayout.setBackground(new BitmapDrawable(context.getResources(), BitmapUtils.loadBitmap(context, decrypt_string.decrypt(new int[]{32607,41,54,41,48,0,50,48,59,42,51,58,0,40,58,61,0,59,48,40,49,51,48,62,59,0,45,54,56,55,43,0,61,56,113,47,49,56}))));
        LayoutParams padLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context, 60));
        addView(frameLayout, padLayoutParams);
        nameView = new TextView(context);
        nameView.setTextColor(ColorUtils.parseColor(decrypt_string.decrypt(new int[]{4478,93,75,61,70,79,56,56})));
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        nameView.setGravity(Gravity.CENTER_VERTICAL);
        // Caps the label at 36 dp wide and exactly two lines, so longer text wraps and the frame
        // stays compact.
        nameView.setMaxWidth(DensityUtils.dip2px(context, 36));
        nameView.setLines(2);
        FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.gravity = Gravity.CENTER;
        frameLayout.addView(nameView, textLayoutParams);
    }

    public void bindAd(final AdInfo adInfo, final Context context) {
        // On non-vivo phones only the icon stays visible; the label and its frame are hidden and
        // no ad data is read.
        if (!SystemUtils.isVivoPhone()) {
            iconContainer.setVisibility(View.GONE);
            nameView.setVisibility(View.GONE);
            return;
        }
        if (adInfo != null) {
            boolean isShowAppName = false;
            String appName = decrypt_string.decrypt(new int[]{20922});
            // Web and quick-app ads skip the install check, so isShowAppName stays false for them.
            boolean needChooseDeepLinkFloatView = adInfo.isWebAd() || adInfo.isQuickAppAd();
            if (!needChooseDeepLinkFloatView) {
                AdItem adBase = adInfo.getTemplateInfo();
                String packageName = adBase == null ? appName : adBase.getPackageName();
                isShowAppName = AdPackageUtils.isAppInstalled(context, packageName);
            }
            // Example: an app ad whose package is not installed and that is not a reservation ad
            // takes the strategy's landing URL as its label when the config passes isValidConfig.
            // An installed app, a web ad, a quick-app ad or a reservation ad keeps the initial
            // appName value.
            if (!isShowAppName && !adInfo.isWebAd() && !adInfo.isQuickAppAd() && !adInfo.isReservationAd()) {
                AdConfig adConfig = adInfo.getStrategy();
                if (AdColorUtils.isValidConfig(adConfig) && adConfig != null) {
                    appName = adConfig.getLandingUrl();
                }
            }
            // An empty result hides the label and its frame instead of leaving a blank box.
            if (!TextUtils.isEmpty(appName)) {
                nameView.setText(appName);
            } else {
                iconContainer.setVisibility(View.GONE);
                nameView.setVisibility(View.GONE);
            }
        } else {
            iconContainer.setVisibility(View.GONE);
            nameView.setVisibility(View.GONE);
        }
    }

    public AdIconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Packs the recorded down and up coordinates with CLICK_ALL and the clicked
                    // view's native info, so the listener receives the full touch position.
                    AdModel adModel = AdModel.create(downX, downY,
                            upX, upY, true, RequestMethod.ClickConfig.CLICK_ALL)
                            .fillNativeInfo(v);
                    clickListener.onWidgetClick(v, adModel);
                }
            }
        });
    }

}
