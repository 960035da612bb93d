/*
 * Builds a rounded ad card and fills it from an AdInfo each time bindData runs. bindData stores
 * the ad, rebuilds every child widget in initViews, then picks one of four layouts (text only,
 * blurred background, rating row, or download row) from the ad's type flags and its native
 * keywords. It then adds the close button, the ad label view and the privacy view, and hands the
 * card to bindAdView. The layout methods share the widget fields that initViews creates and each
 * reassigns clickWrapper, so initViews must run before any of them. Card clicks go to
 * actionListener.onAdClick, widget clicks to onButtonClick and close clicks to onCloseClick.
 */
package com.vivo.mobilead.unified.base.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.appcard.BackgroundDrawables;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdImageConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.privacy.DownloadProgressView;
import com.vivo.ad.privacy.PrivacyView;
import com.vivo.ad.privacy.ClickableRoundImageView;
import com.vivo.mobilead.cache2.ImageCacheManager;
import com.vivo.mobilead.listener.AdBindable;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.config.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.click.IndexedAdClickView;
import com.vivo.mobilead.unified.base.click.ReportingClickViewS2;
import com.vivo.mobilead.unified.base.click.ReportingClickViewS9;
import com.vivo.mobilead.unified.base.click.SwitchingClickViewS9;
import com.vivo.mobilead.util.AdClickUtils;
import com.vivo.mobilead.util.AdImageLoader;
import com.vivo.mobilead.util.AdColorUtils;
import com.vivo.mobilead.util.AdAppInfoUtils;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.BitmapBlurUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceUtil;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.ReportParams;
import com.vivo.mobilead.util.imageload.CachedImageLoader;
import com.vivo.mobilead.util.imageload.core.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ad card view. Its widget fields are replaced on every bind rather than reused, so any
 * styling a layout applies does not carry over to the next ad.
 */
public class NativeAdCardView extends BaseAdView implements S8View, AdBindable {

    // UI组件
    private ImageView closeButton;
    /**
     * Title line; every layout places it first in its text column.
     */
    private TextView titleText;
    /**
     * One-line description shown by the text, background and rating layouts; the download layout
     * does not add it.
     */
    private TextView summaryText;
    /**
     * Developer label for the download layout, capped at eight characters when it is filled.
     */
    private TextView developerText;
    private TextView sizeText;
    /**
     * Text at the start of the download layout's info row, filled from the template's action URL.
     */
    private TextView infoText;
    private ImageView ratingIcon;
    /**
     * Despite its name, bindRatingLayout fills this with the template rating value.
     */
    private TextView downloadCountText;
    private TextView sourceText;
    private ImageView arrowIcon;

    /**
     * App icon for the rating and download layouts; its id anchors the RIGHT_OF rule of their text
     * column.
     */
    private IndexedAdClickView iconView;

    // 按钮相关
    private SwitchingClickViewS9 actionButton;
    /**
     * Label view that addLabelView places in buttonContainer when the label config is complete;
     * null until then.
     */
    private ReportingClickViewS9 adLabelView;
    /**
     * Right-hand column that holds actionButton and, when present, adLabelView; its generated id
     * anchors the LEFT_OF rules of every text column.
     */
    private RelativeLayout buttonContainer;

    // 其他组件
    private PrivacyView privacyView;
    /**
     * Recreated by whichever layout method runs, so it always refers to the current bind's content
     * row.
     */
    private RelativeLayout contentLayout;
    /**
     * Holds the close icon and, when the privacy config is complete, the privacy view stacked over
     * it.
     */
    private RelativeLayout closeContainer;
    /**
     * Created only in bindDownloadLayout and bound to the inherited clickListener there.
     */
    private DownloadProgressView downloadBar;

    // 字符串常量
    private String primaryText = decrypt_string.decrypt(new int[]{4810, 251});
    /**
     * Decoded once, when the view is constructed.
     */
    private String secondaryText = decrypt_string.decrypt(new int[]{6501, 86});
    private String extraText = decrypt_string.decrypt(new int[]{18239, 10});

    /**
     * Ad currently shown; set first in bindData so that every click callback reports the current
     * ad.
     */
    private AdInfo adData;

    /**
     * Shared by actionButton, the wrapped text areas and adLabelView; forwards their clicks as
     * button clicks that carry adData and the widget's click model.
     */
    private final AdWidgetClickListener adWidgetClickListener = new AdWidgetClickListener() {
        @Override
        public void onWidgetClick(View view, AdModel adModel) {
            if (actionListener != null) {
                actionListener.onButtonClick(view, adData, adModel);
            }
        }
    };

    /**
     * Used by the close icon, or by the privacy view when addPrivacyView takes over the close
     * action.
     */
    private final View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (actionListener != null) {
                actionListener.onCloseClick();
            }
        }
    };

    /**
     * Both shorter constructors chain down to the three-argument one, which only calls super; no
     * widgets exist until bindData runs initViews.
     */
    public NativeAdCardView(Context context) {
        this(context, null);
    }

    /**
     * Resizes the close icon from the native config and, when that config is complete, lays a
     * privacy view over it. It needs addCloseButton to have run, because it reads closeButton and
     * closeContainer. With no config it returns before touching the icon.
     */
    private void addPrivacyView(AdInfo adInfo) {
        AdImageConfig adImageConfig = adInfo.getNativeConfig();
        if (adImageConfig == null) {
            return;
        }
        // Built before the completeness check but attached only inside it.
        privacyView = new ReportingClickViewS2(getContext());
        ViewGroup.LayoutParams params = closeButton.getLayoutParams();
        closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
        // addCloseButton gave the icon FrameLayout params, but adding it to the RelativeLayout
        // closeContainer replaces them with converted RelativeLayout params, so this branch is
        // taken after a normal bind.
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
            // CENTER_IN_PARENT centres the resized icon inside closeContainer.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // 16 dp is passed to the config's size getters for both width and height.
            layoutParams.width = adImageConfig.getWidth(getContext(), 16.0f);
            layoutParams.height = adImageConfig.getHeight(getContext(), 16.0f);
            closeButton.setLayoutParams(layoutParams);
        }
        if (!adImageConfig.isIncomplete()) {
            // The icon's own listener is removed, so the close action fires only once, through the
            // privacy view.
            closeButton.setOnClickListener(null);
            privacyView.setDataToView(adImageConfig);
            privacyView.setOnClickListener(closeClickListener);
            closeContainer.addView(privacyView);
        }
    }

    /**
     * Text-only layout: title and summary on the left, the button column on the right, with no
     * icon. bindData chooses it for non-native, non-coupon, non-feed ads that have no keywords.
     */
    private void bindTextLayout(AdInfo adInfo) {
        Context context = getContext();

        contentLayout = new RelativeLayout(context);
        // The row is added to the card at the default size computed below, so it fills the card.
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        textContainer.addView(titleText);
        textContainer.addView(summaryText);
        // Wraps the text column in a click area; the returned wrapper replaces the inherited
        // clickWrapper, and text clicks then reach adWidgetClickListener.
        clickWrapper = AdClickUtils.wrapClickArea(
                getContext(),
                textContainer,
                adInfo,
                clickWrapper,
                adWidgetClickListener
        );

        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        textLayoutParams.leftMargin = DensityUtils.dip2px(context, 24);
        // 27 dp above and below the text keeps it clear of the card edges; 27 + 27 = 54 dp of the
        // 90 dp card height, leaving 36 dp for the two text lines.
        int padding = DensityUtils.dip2px(context, 27);
        textLayoutParams.topMargin = padding;
        textLayoutParams.bottomMargin = padding;
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Resolves because initViews already gave buttonContainer a generated id; without it the
        // text could run under the button.
        textLayoutParams.addRule(RelativeLayout.LEFT_OF, buttonContainer.getId());
        contentLayout.addView(textContainer, textLayoutParams);

        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        buttonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonLayoutParams.rightMargin = DensityUtils.dip2px(context, 15);
        // Replaces the params set in initViews with new ones that have the same rules and the same
        // 15 dp right margin.
        contentLayout.addView(buttonContainer, buttonLayoutParams);

        AdDetail nativeInfo = adInfo.getNativeInfo();
        if (nativeInfo != null) {
            // The title is bound only when native info exists; otherwise the title view stays
            // empty.
            AdImageLoader.bindTitle(getContext(), adInfo, titleText, nativeInfo.getIcon());
        }
        summaryText.setText(getDescription(adInfo));

        // Every layout runs reset, refresh and then setText on the button, so its label reflects
        // this ad rather than leftover state.
        actionButton.reset();
        actionButton.refresh();
        actionButton.setText(adInfo);
    }

    @Override
    public JSONObject getAdCompntInfo() {
        // Reports the whole card as the ad component.
        return ReportParams.getViewInfo(this);
    }

    @Override
    public JSONArray getBtnCompntInfos() {
        // Holds exactly one entry, for actionButton; adLabelView is not reported here.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(ReportParams.getViewInfo(actionButton));
        return jsonArray;
    }

    @Override
    public JSONObject getCloseCompntInfo() {
        return ReportParams.getViewInfo(closeButton);
    }

    @Override
    public int getDefaultHeight() {
        // Fixed at 90 dp, and used both for the content row and for scaling the blurred background
        // bitmap.
        return DensityUtils.dip2px(getContext(), 90);
    }

    @Override
    public int getDefaultWidth() {
        // Takes the smaller of 360 dp and the screen's shorter side, then subtracts 15 dp on each
        // side. At density 3 on a 1080x2400 px screen, 360 dp = 1080 px and min(1080, 1080) =
        // 1080, so the width is 1080 − 2×45 = 990 px.
        return Math.min(
                DensityUtils.dip2px(getContext(), 360),
                Math.min(DeviceUtil.getScreenWidth(), DeviceUtil.getScreenHeight())
        ) - DensityUtils.dip2px(getContext(), 15) * 2;
    }

    public NativeAdCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Icon layout with a rating row: the icon on the left, then a column of title, rating row
     * (star, rating value, divider, source text, arrow) and summary, then the button. bindData
     * uses it for native, coupon or feed ads that are not download type.
     */
    private void bindRatingLayout(AdInfo adInfo) {
        Context context = getContext();

        contentLayout = new RelativeLayout(context);
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        textLayoutParams.leftMargin = DensityUtils.dip2px(context, 10);
        textLayoutParams.rightMargin = DensityUtils.dip2px(context, 11);
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The column sits between the icon and the button column; both ids were generated in
        // initViews.
        textLayoutParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        textLayoutParams.addRule(RelativeLayout.LEFT_OF, buttonContainer.getId());

        LinearLayout ratingContainer = new LinearLayout(context);
        ratingContainer.setGravity(Gravity.CENTER_VERTICAL);
        ratingContainer.setOrientation(LinearLayout.HORIZONTAL);
        ratingContainer.addView(ratingIcon);
        ratingContainer.addView(downloadCountText);

        View divider = new View(context);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1),
                DensityUtils.dip2px(context, 8)
        );
        dividerParams.leftMargin = DensityUtils.dip2px(context, 7);
        dividerParams.rightMargin = DensityUtils.dip2px(context, 7);
        // A third of a dp of top margin nudges the thin divider down to line up with the text in
        // the row.
        dividerParams.topMargin = DensityUtils.dip2px(context, 0.33f);
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{59682, 1, 27, 27, 27, 27, 27, 27})));
        divider.setAlpha(0.7f);
        ratingContainer.addView(divider);
        ratingContainer.addView(sourceText);
        ratingContainer.addView(arrowIcon);

        textContainer.addView(titleText);
        int spacing4 = DensityUtils.dip2px(context, 4);
        LinearLayout.LayoutParams ratingParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        ratingParams.topMargin = spacing4;
        textContainer.addView(ratingContainer, ratingParams);

        LinearLayout.LayoutParams summaryParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        summaryParams.topMargin = spacing4;
        textContainer.addView(summaryText, summaryParams);
        // Wraps the whole text column, including the rating row, so a tap on any of it counts as a
        // widget click.
        clickWrapper = AdClickUtils.wrapClickArea(
                getContext(),
                textContainer,
                adInfo,
                clickWrapper,
                adWidgetClickListener
        );

        // The icon and button column keep the params they got in initViews, so only the text
        // column gets new params here.
        contentLayout.addView(iconView);
        contentLayout.addView(textContainer, textLayoutParams);
        contentLayout.addView(buttonContainer);

        String iconUrl = AdColorUtils.getMaterialUrl(adInfo);
        // Loaded asynchronously; the icon stays blank until loadImage's callback posts the result.
        loadImage(iconView, iconUrl);

        AdDetail nativeInfo = adInfo.getNativeInfo();
        if (nativeInfo != null) {
            AdImageLoader.bindTitle(getContext(), adInfo, titleText, nativeInfo.getIcon());
        }

        // The rating row is hidden when there is no template info or the ad is a feed ad; only on
        // the remaining path are the rating and source text filled.
        AdItem item = adInfo.getTemplateInfo();
        if (item != null) {
            if (adInfo.isFeedAd()) {
                ratingContainer.setVisibility(View.GONE);
            } else {
                // String.valueOf turns whatever rating value the template holds into plain text
                // for the label.
                downloadCountText.setText(String.valueOf(item.getRating()));
                sourceText.setText(formatSourceText(item));
            }
        } else {
            ratingContainer.setVisibility(View.GONE);
        }
        summaryText.setText(getDescription(adInfo));

        actionButton.reset();
        actionButton.refresh();
        actionButton.setText(adInfo);
    }

    /**
     * Download layout: the icon, then a column of title, a developer and size row, and an info row
     * that ends with a download progress bar, then the button. bindData uses it for native, coupon
     * or feed ads of download type.
     */
    private void bindDownloadLayout(AdInfo adInfo) {
        Context context = getContext();

        contentLayout = new RelativeLayout(context);
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        textLayoutParams.leftMargin = DensityUtils.dip2px(context, 10);
        textLayoutParams.rightMargin = DensityUtils.dip2px(context, 11);
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textLayoutParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        textLayoutParams.addRule(RelativeLayout.LEFT_OF, buttonContainer.getId());

        // Despite its name, in this layout the row holds the developer label, a divider and the
        // size label.
        LinearLayout ratingContainer = new LinearLayout(context);
        ratingContainer.setGravity(Gravity.CENTER_VERTICAL);
        ratingContainer.setOrientation(LinearLayout.HORIZONTAL);
        ratingContainer.addView(developerText);

        View divider = new View(context);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1),
                DensityUtils.dip2px(context, 10)
        );
        dividerParams.leftMargin = DensityUtils.dip2px(context, 7);
        dividerParams.rightMargin = DensityUtils.dip2px(context, 7);
        divider.setLayoutParams(dividerParams);
        // Decoded once and reused for both dividers in this layout.
        String dividerColor = decrypt_string.decrypt(new int[]{52233, 42, 74, 74, 74, 74, 74, 74});
        divider.setBackgroundColor(Color.parseColor(dividerColor));
        ratingContainer.addView(divider);
        ratingContainer.addView(sizeText);

        LinearLayout infoRow = new LinearLayout(context);
        infoRow.setOrientation(LinearLayout.HORIZONTAL);
        infoRow.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams infoLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        // infoText is the only weighted child, so it receives the space left after the separator
        // and progress bar are measured.
        infoLayoutParams.weight = 1;
        infoRow.addView(infoText, infoLayoutParams);

        // 分隔线
        View separator = new View(context);
        int extra = DensityUtils.dip2px(context, 4);
        LinearLayout.LayoutParams separatorLayoutParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1),
                DensityUtils.dip2px(context, 8)
        );
        separatorLayoutParams.leftMargin = extra;
        separatorLayoutParams.rightMargin = extra;
        separatorLayoutParams.weight = 0;
        separator.setBackgroundColor(Color.parseColor(dividerColor));
        infoRow.addView(separator, separatorLayoutParams);

        // 设置下载进度条
        LinearLayout.LayoutParams downloadBarParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        downloadBarParams.weight = 0;
        downloadBar = new DownloadProgressView(getContext());
        String mainColor = decrypt_string.decrypt(new int[]{37301, 150, 140, 140, 140, 140, 140, 140});
        // The colour is passed together with the value 9 to the progress view's round-colour
        // setter.
        downloadBar.setRoundColor(Color.parseColor(mainColor), 9);
        // Gives the progress bar its own generated id.
        downloadBar.setId(IdUtils.generateViewId());
        infoRow.addView(downloadBar, downloadBarParams);

        textContainer.addView(titleText);
        int spacing4 = DensityUtils.dip2px(context, 4);
        LinearLayout.LayoutParams ratingParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        ratingParams.topMargin = spacing4;
        textContainer.addView(ratingContainer, ratingParams);

        LinearLayout.LayoutParams summaryParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        summaryParams.topMargin = spacing4;
        textContainer.addView(infoRow, summaryParams);
        // Wraps the column that contains the progress bar, so taps on the bar's row also go
        // through the click wrapper.
        clickWrapper = AdClickUtils.wrapClickArea(
                getContext(),
                textContainer,
                adInfo,
                clickWrapper,
                adWidgetClickListener
        );

        contentLayout.addView(iconView);
        contentLayout.addView(textContainer, textLayoutParams);
        contentLayout.addView(buttonContainer);

        String iconUrl = AdColorUtils.getMaterialUrl(adInfo);
        loadImage(iconView, iconUrl);

        // In this layout the title is bound only inside the template branch, from the template's
        // icon URL, not from native info.
        AdItem item = adInfo.getTemplateInfo();
        if (item != null) {
            if (adInfo.isFeedAd()) {
                ratingContainer.setVisibility(View.GONE);
            } else {
                // The developer label is the decoded prefix followed by the template's extra text,
                // cut to its first eight characters; a 12-character combined string keeps only
                // characters 0 to 7.
                if (!TextUtils.isEmpty(item.getExtra())) {
                    String developer = item.getExtra();
                    String prefix2 = decrypt_string.decrypt(new int[]{45829, 83});
                    String devText = prefix2.concat(developer);
                    if (devText.length() > 8) {
                        devText = devText.substring(0, 8);
                    }
                    developerText.setText(devText);
                }

                // Integer division by 1024 with a floor of 1: a value of 5120 shows 5, and 512
                // gives 0, which is raised to 1 so the label never reads zero.
                int fileSize = (int) (item.getTimestamp() / 1024);
                if (fileSize <= 0) {
                    fileSize = 1;
                }
                sizeText.setText(fileSize + decrypt_string.decrypt(new int[]{64475, 150}));
                infoText.setText(item.getActionUrl());
                AdImageLoader.bindTitle(getContext(), adInfo, titleText, item.getIconUrl());
            }
        } else {
            ratingContainer.setVisibility(View.GONE);
        }

        // Bound on every path, even when the template branch was skipped, using the inherited
        // click listener.
        downloadBar.bind(adInfo, clickListener);

        actionButton.reset();
        actionButton.refresh();
        actionButton.setText(adInfo);
    }


    /**
     * Background layout for ads that have native keywords: a rounded frame at the card's default
     * size holds a 52 dp content row. The first keyword gives a picture that becomes the row's
     * background, and a blurred, scaled copy is produced asynchronously.
     */
    private void bindBackgroundLayout(AdInfo adInfo) {
        Context context = getContext();

        FrameLayout frameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                getDefaultWidth(),
                getDefaultHeight()
        );
        String cardColor = decrypt_string.decrypt(new int[]{41892, 135, 150, 148, 148, 148, 148, 148, 148, 148});
        // The frame draws its own rounded 16 dp background, separate from the card background that
        // initViews set.
        frameLayout.setBackground(BackgroundDrawables.createRoundedBackground(context, 16.0f, cardColor));
        addView(frameLayout, frameLayoutParams);

        contentLayout = new RelativeLayout(context);

        LinearLayout textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        // White bold text with a shadow keeps the title readable over a picture; these widgets are
        // recreated on the next bind, so the styling does not leak into other layouts.
        titleText.setTextColor(Color.WHITE);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        String shadowColor = decrypt_string.decrypt(new int[]{8895, 156, 137, 137, 143, 143, 143, 143, 143, 143});
        titleText.setShadowLayer(4.0f, 0.0f, 4.0f, Color.parseColor(shadowColor));

        summaryText.setTextColor(Color.WHITE);
        summaryText.setTypeface(Typeface.DEFAULT_BOLD);
        summaryText.setShadowLayer(4.0f, 0.0f, 4.0f, Color.parseColor(shadowColor));
        // Undoes the 0.5 alpha that initViews gave the summary, so it shows fully opaque over the
        // picture.
        summaryText.setAlpha(1.0f);

        textContainer.addView(titleText);
        textContainer.addView(summaryText);

        // 设置文本容器布局参数
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        textLayoutParams.leftMargin = DensityUtils.dip2px(context, 24);
        int padding = DensityUtils.dip2px(context, 27);
        textLayoutParams.topMargin = padding;
        textLayoutParams.bottomMargin = padding;
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Same placement rules as the text-only layout, but inside the 52 dp row instead of the
        // full card height.
        textLayoutParams.addRule(RelativeLayout.LEFT_OF, buttonContainer.getId());
        contentLayout.addView(textContainer, textLayoutParams);

        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        buttonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonLayoutParams.rightMargin = DensityUtils.dip2px(context, 15);
        contentLayout.addView(buttonContainer, buttonLayoutParams);

        // 绑定按钮和文本
        actionButton.reset();
        actionButton.refresh();
        actionButton.setText(adInfo);

        AdDetail nativeInfo = adInfo.getNativeInfo();
        if (nativeInfo != null) {
            AdImageLoader.bindTitle(getContext(), adInfo, titleText, nativeInfo.getIcon());

            // Only the first keyword is used, and it is read as an image path in the image cache.
            List<String> keywords = nativeInfo.getKeywords();
            if (keywords != null && !keywords.isEmpty()) {
                String imagePath = keywords.get(0);
                // If the decode returns null, the row keeps no background and no blur is started.
                Bitmap originalBitmap = ImageCacheManager.getInstance().decodeBitmap(imagePath);
                if (originalBitmap != null) {
                    BitmapDrawable drawable = new BitmapDrawable(originalBitmap);
                    // The unblurred bitmap is shown at once; the blur then runs on a copy scaled
                    // to the card's default size and reports through BlurCallback with this view,
                    // the context and that scaled bitmap.
                    contentLayout.setBackground(drawable);
                    Bitmap scaledBitmap = BitmapBlurUtils.scale(originalBitmap, getDefaultWidth(), getDefaultHeight());
                    BitmapBlurUtils.blur(scaledBitmap, 1.0f, 50, new BlurCallback(this, context, scaledBitmap));
                }
            }
        }

        summaryText.setText(getDescription(adInfo));
        // 52 dp tall and centred vertically, so the frame's 90 dp height leaves 19 dp above and
        // below the row.
        FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(
                getDefaultWidth(),
                DensityUtils.dip2px(context, 52)
        );
        contentLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        frameLayout.addView(contentLayout, contentLayoutParams);
        // Here the click area wraps the whole frame, not just the text column as in the other
        // layouts.
        clickWrapper = AdClickUtils.wrapClickArea(
                getContext(),
                frameLayout,
                adInfo,
                clickWrapper,
                adWidgetClickListener
        );
    }

    /**
     * Binds the action button to the ad and, when the label config is complete, puts a reporting
     * label view into the button column that takes over the button's click handling. With no
     * config it returns before actionButton.bind.
     */
    private void addLabelView(AdInfo adInfo) {
        AdImageConfig adImageConfig = adInfo.resolveAdInfo();
        if (adImageConfig == null) {
            return;
        }
        if (adLabelView != null) {
            buttonContainer.removeView(adLabelView);
        }
        // The button is bound with flag 1 whether or not the label view is added.
        actionButton.bind(adInfo, 1);
        if (!adImageConfig.isIncomplete()) {
            adLabelView = new ReportingClickViewS9(getContext());
            // Clears the button's own listener so a tap reaches adWidgetClickListener only once,
            // through the label view.
            actionButton.setOnAWClickListener(null);
            adLabelView.setOnADWidgetClickListener(adWidgetClickListener);
            adLabelView.setDataToView(adImageConfig);
            buttonContainer.addView(adLabelView);
        }
    }

    public NativeAdCardView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
    }

    /**
     * Clears the card and recreates every shared widget with its default style, so each bind
     * starts from an empty tree with new views; the layout methods then only arrange and fill
     * them.
     */
    private void initViews(Context context) {
        removeAllViews();

        // Clicks on the card outside the wrapped areas become ad clicks built from the inherited
        // touch coordinates.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    AdModel adClickModel = new AdModel();
                    // 构建失败时保留空的点击信息
                    try {
                        adClickModel = AdModel.create(
                                        downX,
                                        downY,
                                        upX,
                                        upY,
                                        false,
                                        ((ClickConfig) null).config
                                )
                                .setTitle(NativeManager.getInstance().handlerJump(v))
                                .setAreaType(NativeManager.getInstance().getArea(v));
                    } catch (Throwable e) {
                    }
                    // Called whether or not the model was filled in, so listeners always receive a
                    // non-null AdModel along with adData.
                    actionListener.onAdClick(v, adData, adClickModel);
                }
            }
        });

        String color = decrypt_string.decrypt(new int[]{5225, 74, 47, 47, 47, 47, 47, 47});
        // Rounded 16 dp background for the whole card; the background layout draws its own frame
        // over this.
        setBackground(BackgroundDrawables.createRoundedBackground(getContext(), 16.0f, color));

        iconView = new IndexedAdClickView(context, DensityUtils.dip2px(context, 15));
        // 60 dp square with 14 dp above and below, so the icon block is 60 + 14 + 14 = 88 dp tall,
        // fitting the 90 dp card.
        int iconSize = DensityUtils.dip2px(context, 60);
        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(
                iconSize,
                iconSize
        );

        int padding = DensityUtils.dip2px(context, 14);
        iconLayoutParams.leftMargin = DensityUtils.dip2px(context, 15);
        iconLayoutParams.topMargin = padding;
        iconLayoutParams.bottomMargin = padding;
        iconView.setLayoutParams(iconLayoutParams);
        // Generated ids let the later RIGHT_OF rules find the icon.
        iconView.setId(IdUtils.generateViewId());
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Icon taps are reported as ad clicks, not button clicks, unlike the text areas.
        iconView.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, AdModel adModel) {
                if (actionListener != null) {
                    actionListener.onAdClick(view, adData, adModel);
                }
            }
        });

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleText.setTextColor(Color.BLACK);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        // Single line with an end ellipsis keeps long titles from pushing the rating or summary
        // rows out of the column.
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);

        ratingIcon = new ImageView(context);
        // 8 by 9 dp star with a 3 dp gap before the rating value.
        LinearLayout.LayoutParams ratingIconParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 8),
                DensityUtils.dip2px(context, 9)
        );
        ratingIconParams.rightMargin = DensityUtils.dip2px(context, 3);
        String starUrl = decrypt_string.decrypt(new int[]{46171, 45, 50, 45, 52, 4, 54, 52, 63, 46, 55, 62, 4, 40, 47, 58, 41, 117, 43, 53, 60});
        ratingIcon.setImageDrawable(BitmapUtils.loadDrawable(context, starUrl));
        ratingIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        ratingIcon.setLayoutParams(ratingIconParams);

        downloadCountText = new TextView(context);
        downloadCountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        String ratingColor = decrypt_string.decrypt(new int[]{17777, 82, 68, 50, 73, 64, 55, 55});
        downloadCountText.setTextColor(Color.parseColor(ratingColor));
        downloadCountText.setSingleLine();
        // Turning off font padding lets the 11 dp text line up with the small star and divider.
        downloadCountText.setIncludeFontPadding(false);

        sourceText = new TextView(context);
        sourceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        String sourceColor = decrypt_string.decrypt(new int[]{19633, 146, 136, 136, 136, 136, 136, 136});
        sourceText.setTextColor(Color.parseColor(sourceColor));
        sourceText.setSingleLine();
        sourceText.setAlpha(0.7f);
        sourceText.setIncludeFontPadding(false);

        arrowIcon = new ImageView(context);
        arrowIcon.setImageDrawable(BitmapUtils.loadDrawable(context, decrypt_string.decrypt(new int[]{750, 152, 135, 152, 129, 177, 131, 129, 138, 155, 130, 139, 177, 140, 135, 148, 177, 155, 135, 177, 138, 129, 153, 128, 130, 129, 143, 138, 177, 137, 156, 143, 151, 192, 158, 128, 137})));
        // Fractional dp sizes are passed straight through dip2px, which converts them to pixels
        // for this display.
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 7.42f),
                DensityUtils.dip2px(context, 7.40f)
        );
        arrowParams.leftMargin = DensityUtils.dip2px(context, 4.30f);
        arrowIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        arrowIcon.setLayoutParams(arrowParams);

        summaryText = new TextView(context);
        summaryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        summaryText.setTextColor(Color.BLACK);
        summaryText.setAlpha(0.5f);
        summaryText.setSingleLine();
        summaryText.setEllipsize(TextUtils.TruncateAt.END);

        developerText = new TextView(context);
        developerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // The developer and size labels share this decoded colour, and infoText reuses
        // sourceColor.
        String secondaryColor = decrypt_string.decrypt(new int[]{34523, 248, 235, 235, 235, 235, 235, 235});
        developerText.setTextColor(Color.parseColor(secondaryColor));
        developerText.setSingleLine();
        developerText.setAlpha(0.5f);

        sizeText = new TextView(context);
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        sizeText.setTextColor(Color.parseColor(secondaryColor));
        sizeText.setSingleLine();
        sizeText.setAlpha(0.5f);

        infoText = new TextView(context);
        infoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        infoText.setTextColor(Color.parseColor(sourceColor));
        infoText.setSingleLine();
        infoText.setEllipsize(TextUtils.TruncateAt.END);

        buttonContainer = new RelativeLayout(getContext());
        // Full height with a right alignment, so the button column spans the card and the button
        // can be centred vertically within it.
        RelativeLayout.LayoutParams buttonContainerParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT
        );

        actionButton = new SwitchingClickViewS9(context);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionButton.setLayoutParams(buttonParams);
        // The id must be set here, before any layout method builds a LEFT_OF rule against it.
        buttonContainer.setId(IdUtils.generateViewId());
        buttonContainerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonContainerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonContainerParams.rightMargin = DensityUtils.dip2px(context, 15);
        buttonContainer.setLayoutParams(buttonContainerParams);
        buttonContainer.addView(actionButton);
        // Default routing for button taps; addLabelView removes it when a label view takes over.
        actionButton.setOnAWClickListener(adWidgetClickListener);
    }

    /**
     * Adds the close icon in a container at the top-left of the card. It runs after the layout
     * method, so the container is a later child and draws above the content; addPrivacyView later
     * resizes the icon and may replace its click handling.
     */
    private void addCloseButton() {
        closeContainer = new RelativeLayout(getContext());
        closeButton = new ImageView(getContext());
        // These FrameLayout params are converted when the icon is added to the RelativeLayout
        // container, which is what addPrivacyView's type check relies on.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                DensityUtils.dip2px(getContext(), 16),
                DensityUtils.dip2px(getContext(), 16)
        );
        closeButton.setLayoutParams(params);
        String path = decrypt_string.decrypt(new int[]{1599, 73, 86, 73, 80, 96, 82, 80, 91, 74, 83, 90, 96, 93, 94, 81, 81, 90, 77, 96, 92, 83, 80, 76, 90, 17, 79, 81, 88});
        closeButton.setImageDrawable(BitmapUtils.loadDrawable(getContext(), path));
        closeButton.setOnClickListener(closeClickListener);

        FrameLayout.LayoutParams closeContainerParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        // 8 dp from the left and 2.33 dp from the top, placing the icon in the card's corner.
        closeContainerParams.leftMargin = DensityUtils.dip2px(getContext(), 8);
        closeContainerParams.topMargin = DensityUtils.dip2px(getContext(), 2.33f);
        closeContainer.addView(closeButton);
        addView(closeContainer, closeContainerParams);
    }

    /**
     * Entry point for showing an ad. The order matters: adData first so callbacks report this ad,
     * initViews before any layout, addCloseButton before addPrivacyView, and bindAdView last once
     * the tree is complete.
     */
    @Override
    public void bindData(AdInfo adInfo, int flag) {
        this.adData = adInfo;

        initViews(getContext());

        // Non-native, non-coupon, non-feed ads get the text layout unless native info has at least
        // one keyword, which selects the background layout. Any other ad gets the download layout
        // when it is download type and the rating layout otherwise. A feed ad that is not download
        // type therefore lands in the rating layout, which hides its rating row.
        if (!adInfo.isNativeAd() && !adInfo.isCouponAd() && !adInfo.isFeedAd()) {
            AdDetail nativeInfo = adInfo.getNativeInfo();
            boolean useTextLayout = nativeInfo == null || nativeInfo.getKeywords() == null || nativeInfo.getKeywords().size() <= 0;
            if (useTextLayout) {
                bindTextLayout(adInfo);
            } else {
                bindBackgroundLayout(adInfo);
            }
        } else if (adInfo.isDownloadType()) {
            bindDownloadLayout(adInfo);
        } else {
            bindRatingLayout(adInfo);
        }
        addCloseButton();
        // The label view must come after the layout, because it is added to buttonContainer after
        // the layout method has placed that container.
        addLabelView(adInfo);
        addPrivacyView(adInfo);

        // The inherited pendingView is cleared before the card is handed to bindAdView.
        pendingView = null;

        bindAdView(this, adInfo);
    }


    /**
     * A null template or an empty icon URL gives a fixed decoded string; otherwise the text is the
     * template's icon URL followed by a decoded suffix.
     */
    private String formatSourceText(AdItem item) {
        if (item == null || TextUtils.isEmpty(item.getIconUrl())) {
            return decrypt_string.decrypt(new int[]{64646, 183, 241, 111164});
        }
        return item.getIconUrl() + decrypt_string.decrypt(new int[]{45470, 130852});
    }

    /**
     * Returns a copy of the bitmap with rounded corners. A filled rounded rectangle is drawn
     * first, then the bitmap is drawn with SRC_IN, so only its pixels inside that shape are kept
     * and the corners stay transparent. The ARGB_4444 output keeps an alpha channel at reduced
     * colour depth.
     */
    private Bitmap roundCorners(Bitmap bitmap, float radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        // Clears the new canvas to fully transparent before the mask is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rectF, paint);
        return output;
    }

    /**
     * Loads an image through the cached loader and posts each result to the view's message queue,
     * so the ImageView is changed only on the UI thread. Both callbacks capture imageView, and the
     * null checks happen inside the posted runnables.
     */
    private void loadImage(final ClickableRoundImageView imageView, final String url) {
        CachedImageLoader.getInstance().load(url, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(String url, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        // A still bitmap is set directly on the view.
                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onBytesLoaded(String url, final byte[] gifData, final File file) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            // Byte data, such as an animated image, is given a decoded overlay
                            // colour and is then loaded from the bytes or the file on the view
                            // itself.
                            String grayColor = decrypt_string.decrypt(new int[]{43470, 237, 136, 136, 136, 136, 136, 136});
                            imageView.setGifRoundWithOverlayColor(Color.parseColor(grayColor));
                            imageView.loadImage(gifData, file);
                        }
                    }
                });
            }
        });
    }
}
