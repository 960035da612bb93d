/*
 * Builds an ad dialog card from top to bottom: a two-colour headline, a rounded ad image, a
 * one-line title and description, an install card view, and a text action button. The constructor
 * builds every view once. bindAd later fills those views from an AdInfo, loads the image
 * asynchronously and wires up the install card. Each view that uses this class as its touch
 * listener stores its last release point in shared fields. Each click handler turns those fields
 * into an AdClickInfo, reports it to the AdClickListener with a code (505 for card or image, 504
 * for the action button, 503 for the install card), tells ExposureManager about adTime, and
 * dismisses the dialog. Every dismiss also makes the install card report.
 */
package com.vivo.mobilead.unified.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.appcard.BackgroundDrawables;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.dialog.common.AdDialogHost;
import com.vivo.mobilead.unified.base.dialog.common.info.AdClickInfo;
import com.vivo.mobilead.unified.base.dialog.common.listener.AdClickListener;
import com.vivo.mobilead.unified.base.click.AdClickCardView;
import com.vivo.mobilead.unified.base.click.ContextAdBanner;
import com.vivo.mobilead.unified.base.click.IndexedAdClickTarget;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.util.AdColorUtils;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdStringUtils;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ExposureManager;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.imageload.CachedImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

public class AdDialog extends Dialog implements AdDialogHost<AdInfo>, View.OnTouchListener {

    private IndexedAdClickTarget adImage;
    private TextView actionButton;
    private TextView titleView;
    private TextView titleText;
    private TextView descView;
    private AdClickCardView installButton;
    private Context context;
    /**
     * These touch fields are shared by the card, image, install card and action button. getX is
     * relative to whichever of those views reported last, so touchX and touchY change meaning
     * depending on which view was touched.
     */
    private int touchX;
    private int touchY;
    private int rawTouchX;
    private int rawTouchY;
    /**
     * Compact mode picks a smaller image, adds side margins to the headline, uses 15 dp instead of
     * 20 dp top margins for the two buttons, and turns on updateDescription.
     */
    private boolean isCompact;
    /**
     * Stays null until bindAd receives a non-null ad. Card and image clicks are ignored while it
     * is null, but action button clicks are not.
     */
    private AdInfo ad = null;
    private ContextAdBanner contentLayout = null;
    private AdClickListener clickListener;
    /**
     * Passed to ExposureManager on clicks; it stays 0 unless setAdTime is called first.
     */
    private long adTime;
    private String installText = decrypt_string.decrypt(new int[]{62061, 99028, 107414, 109028, 96936});
    private String actionLabel = decrypt_string.decrypt(new int[]{22712, 78643, 67445, 73987, 67512});
    /**
     * Default headline text. createTitleText splits it into two colours.
     */
    private String titleContent = decrypt_string.decrypt(new int[]{21963, 75122, 66608, 79554, 115045, 109255, 77568, 67568, 120444, 68188, 68765, 67450});
    /**
     * bindAd reads this value, so it must be set before bindAd for its report to happen.
     */
    private int scene;

    public AdDialog(Context context, boolean isCompact) {
        super(context);
        this.context = context;
        // isCompact must be assigned before buildContent, because almost every create method reads
        // it.
        this.isCompact = isCompact;
        // Building inside the constructor means every view exists before bindAd, setTitle or
        // updateDescription can run.
        buildContent();
    }

    @Override
    public void dismiss() {
        // The installButton null check guards against a dismiss that arrives before the card
        // exists. Click handlers call dismiss as their last step, so each handled click ends with
        // this report.
        super.dismiss();
        if (installButton != null) {
            installButton.report();
        }
    }

    @Override
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    @Override
    public void setShowListener(DialogInterface.OnShowListener listener) {
        setOnShowListener(listener);
    }

    @Override
    public void setClickListener(AdClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void buildContent() {
        // Feature 1 is Window.FEATURE_NO_TITLE. Window features must be requested before
        // setContentView, or the framework throws.
        requestWindowFeature(1);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(IdUtils.getWindowBackground(context));
        }
        contentLayout = new ContextAdBanner(context);
        // The card has a fixed width of 304 dp, and its height follows its children.
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 304.0f),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        contentLayout.setLayoutParams(layoutParams);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackground(BackgroundDrawables.createRoundedBackground(getContext(),
                30f, decrypt_string.decrypt(new int[]{50246, 101, 3, 112, 0, 0, 0, 0, 0, 0})));
        // The card is wrapped in a FrameLayout that becomes the dialog content, so the card keeps
        // its own size.
        FrameLayout parent = new FrameLayout(context);
        parent.addView(contentLayout);
        setContentView(parent);
        // Touches outside the card do not close the dialog.
        setCanceledOnTouchOutside(false);
        // The order of these calls fixes the vertical order of the children: headline, image,
        // title, description, install card, action button.
        createTitleText();
        createImageView();
        createTitleView();
        createDescView();
        createInstallButton();
        createActionButton();
        // Touches on the card background are recorded here. onTouch returns false, so the click
        // listener below still fires.
        contentLayout.setOnTouchListener(AdDialog.this);
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the ad is unbound or fails AdValidator, the tap is ignored and the dialog
                // stays open.
                if (clickListener != null && ad != null && AdValidator.isValid(ad)) {
                    int areaType = 0;
                    String title = decrypt_string.decrypt(new int[]{23980});
                    // If NativeManager throws anything, areaType stays 0 and title keeps its
                    // default, so the click is still reported.
                    try {
                        areaType = NativeManager.getInstance().getArea(v);
                        title = NativeManager.getInstance().handlerJump(v);
                    } catch (Throwable ignored) {
                    }
                    AdClickInfo clickInfo = new AdClickInfo(rawTouchX, rawTouchY,
                            touchX, touchY, areaType, title);
                    // Code 505 is shared with the image click. A click reaches markClicked and
                    // then dismiss, which also triggers the install card report.
                    clickListener.onAdClick(v, 505,
                            clickInfo, RequestMethod.ClickConfig.CLICK_ALL);
                    ExposureManager.getInstance().markClicked(adTime);
                    dismiss();
                }
            }
        });
    }

    private void createTitleText() {
        titleText = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // The headline always gets a 20 dp top margin. Compact mode also gives it 20 dp on each
        // side.
        layoutParams.topMargin = DensityUtils.dip2px(context, 20.0f);
        if (isCompact) {
            int margin = DensityUtils.dip2px(context, 20.0f);
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
        }
        titleText.setLayoutParams(layoutParams);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
        SpannableStringBuilder builder = new SpannableStringBuilder(titleContent);
        // Characters before the first occurrence of this marker get the first colour span, and the
        // rest up to the end get the second.
        int text1Index = titleContent.indexOf(decrypt_string.decrypt(new int[]{11504, 95654, 97857}));
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{16903, 36, 54, 48, 54, 49, 54, 49}))), 0, text1Index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{5860, 199, 162, 215, 215, 221, 213, 167}))), text1Index, titleContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleText.setText(builder);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        contentLayout.addView(titleText, layoutParams);
    }

    private void createImageView() {
        adImage = new IndexedAdClickTarget(context, DensityUtils.dip2px(context, 12f));
        adImage.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams layoutParams;
        // The square image is about 57.14 dp in compact mode and about 66.67 dp otherwise, with a
        // 15 dp gap above it.
        if (isCompact) {
            int imageWH = DensityUtils.dip2px(context, 57.142857f);
            layoutParams = new LinearLayout.LayoutParams(imageWH, imageWH);
        } else {
            int imageWH = DensityUtils.dip2px(context, 66.666664f);
            layoutParams = new LinearLayout.LayoutParams(imageWH, imageWH);
        }
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = DensityUtils.dip2px(context, 15.0f);
        contentLayout.addView(adImage, layoutParams);
        // Registering this class as touch listener lets a release on the image be stored before
        // the image's click handler reads it.
        adImage.setOnTouchListener(this);
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the same guard, fallback and reporting steps as the card handler,
                // including code 505.
                if (clickListener != null && ad != null && AdValidator.isValid(ad)) {
                    int areaType = 0;
                    String title = decrypt_string.decrypt(new int[]{24598});
                    try {
                        areaType = NativeManager.getInstance().getArea(v);
                        title = NativeManager.getInstance().handlerJump(v);
                    } catch (Throwable ignored) {
                    }
                    AdClickInfo clickInfo = new AdClickInfo(rawTouchX, rawTouchY,
                            touchX, touchY, areaType, title);
                    clickListener.onAdClick(v, 505,
                            clickInfo, RequestMethod.ClickConfig.CLICK_ALL);
                    ExposureManager.getInstance().markClicked(adTime);
                    dismiss();
                }
            }
        });
    }

    private void createTitleView() {
        titleView = new TextView(context);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtils.dip2px(context, 13.333333f);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        titleView.setLayoutParams(layoutParams);
        titleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{27312, 147, 131, 131, 131, 131, 131, 131})));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19.0f);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // These margins are set after setLayoutParams, but they still apply because the same
        // params object is passed to addView. One line with an END ellipsis truncates long titles.
        int margin = DensityUtils.dip2px(context, 15.0f);
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        titleView.setLines(1);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        contentLayout.addView(titleView, layoutParams);
    }

    private void createDescView() {
        descView = new TextView(context);
        LinearLayout.LayoutParams descLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        descLayoutParams.topMargin = DensityUtils.dip2px(context, 10.0f);
        descLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // Like the title, the description is one line with 15 dp side margins and an END ellipsis.
        int margin = DensityUtils.dip2px(context, 15.0f);
        descLayoutParams.leftMargin = margin;
        descLayoutParams.rightMargin = margin;
        descView.setLayoutParams(descLayoutParams);
        descView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{32989, 254, 235, 235, 235, 235, 235, 235})));
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        descView.setLines(1);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        contentLayout.addView(descView, descLayoutParams);
    }

    private void createInstallButton() {
        installButton = new AdClickCardView(context);
        // initViews runs before setInstallText. The ad-specific label is only applied later, in
        // bindAd.
        installButton.initViews();
        installButton.setInstallText(installText);
        // The install card is 206.67 by 46 dp. Its top margin is 20 dp normally and 15 dp in
        // compact mode.
        int width = DensityUtils.dip2px(context, 206.66667f);
        int height = DensityUtils.dip2px(context, 46.0f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        if (!isCompact) {
            layoutParams.topMargin = DensityUtils.dip2px(context, 20.0f);
        }
        if (isCompact) {
            layoutParams.topMargin = DensityUtils.dip2px(context, 15.0f);
        }
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(installButton, layoutParams);
    }

    private void createActionButton() {
        actionButton = new TextView(context);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (!isCompact) {
            layoutParams.topMargin = DensityUtils.dip2px(context, 20f);
        }
        if (isCompact) {
            layoutParams.topMargin = DensityUtils.dip2px(context, 15f);
        }
        // The 20 dp bottom margin keeps space between the last child and the card's bottom edge.
        layoutParams.bottomMargin = DensityUtils.dip2px(context, 20f);

        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        actionButton.setLayoutParams(layoutParams);
        actionButton.setText(actionLabel);
        actionButton.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{31926, 149, 128, 128, 128, 128, 128, 128})));
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        actionButton.setTypeface(Typeface.DEFAULT_BOLD);
        contentLayout.addView(actionButton);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the listener is checked, not the ad, so this button reports even before
                // bindAd. It uses code 504 and stopTracking instead of markClicked.
                if (clickListener != null) {
                    AdClickInfo clickInfo = new AdClickInfo(rawTouchX, rawTouchY,
                            touchX, touchY);
                    clickListener.onAdClick(v, 504,
                            clickInfo, RequestMethod.ClickConfig.CLICK_ALL);
                    ExposureManager.getInstance().stopTracking(adTime);
                    dismiss();
                }
            }
        });
        actionButton.setOnTouchListener(AdDialog.this);
    }

    // Remembers where the last touch was released so click reports can carry it.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event unconsumed, so each view's own click handling still
        // runs.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
            rawTouchX = (int) event.getRawX();
            rawTouchY = (int) event.getRawY();
        }
        return false;
    }

    @Override
    public void bindAd(AdInfo ad) {
        // A null ad is ignored, and any previous binding stays on screen.
        if (ad == null) {
            return;
        }
        this.ad = ad;
        if (adImage != null) {
            // The loader may call back at any time, so each callback posts its view update to
            // contentLayout, which runs it on the UI thread.
            CachedImageLoader.getInstance().load(AdColorUtils.getMaterialUrl(this.ad), new ImageLoadCallback() {

                @Override
                public void onBitmapLoaded(final String url, final Bitmap bitmap) {
                    contentLayout.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // A null bitmap leaves the image view unchanged.
                            if (bitmap != null) {
                                adImage.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onFileLoaded(String url, final byte[] bytes, final File file) {
                    // The superclass handler runs before the image update is posted.
                    super.onFileLoaded(url, bytes, file);
                    contentLayout.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // Either bytes or a file is enough. The overlay colour is set before
                            // loadImage is given the data.
                            if (bytes != null || file != null) {
                                adImage.setGifRoundWithOverlayColor(
                                        ColorUtils.parseColor(
                                                decrypt_string.decrypt(new int[]{37465, 122, 28, 111, 31, 31, 31, 31, 31, 31})));
                                adImage.loadImage(bytes, file);
                            }
                        }
                    });
                }
            });
        }

        String title = decrypt_string.decrypt(new int[]{16102});
        String desc = decrypt_string.decrypt(new int[]{16102});
        // Title and description come from the data info if it exists, otherwise from the native
        // info. If neither exists, both keep their defaults.
        if (ad.getDataInfo() != null) {
            title = ad.getDataInfo().getVersionName();
            desc = ad.getDataInfo().getIconUrl();
        } else if (ad.getNativeInfo() != null) {
            title = ad.getNativeInfo().getTitle();
            desc = ad.getNativeInfo().getDescription();
        }
        // An empty title falls back to the app name, but only when data info exists.
        if (TextUtils.isEmpty(title) && ad.getDataInfo() != null) {
            title = ad.getDataInfo().getAppName();
        }
        titleView.setText(title);
        descView.setText(desc);
        // setText receives the ad before bindViews runs on the install card.
        installButton.setText(this.ad);
        installButton.bindViews();
        installButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        installButton.setTypeface(Typeface.DEFAULT_BOLD);
        installButton.setOnAWClickListener(new AdWidgetClickListener() {
            @Override
            public void onWidgetClick(View v, AdModel clickModel) {
                // A null clickModel is ignored. When present, its areaType, title and
                // clickListener take the place of the NativeManager lookup and the CLICK_ALL
                // config used elsewhere.
                if (clickListener != null && AdDialog.this.ad != null && clickModel != null) {
                    AdClickInfo clickInfo = new AdClickInfo(rawTouchX, rawTouchY,
                            touchX,
                            touchY, clickModel.areaType, clickModel.title);
                    clickListener.onAdClick(v, 503, clickInfo,
                            clickModel.clickListener);
                    ExposureManager.getInstance().markClicked(adTime);
                    dismiss();
                }
            }
        });
        installButton.setOnTouchListener(this);
        // Only scene 1 triggers this report, and it is tied to the install card view.
        if (scene == 1) {
            AdReportUtils.report(getContext(), 1, this.ad,
                    installButton);
        }
    }

    public void setAdTime(long adTime) {
        this.adTime = adTime;
    }

    @Override
    public void setScene(int scene) {
        this.scene = scene;
    }

    @Override
    public void setTitle(String title) {
        // A null or empty title leaves the current headline unchanged.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        // lastIndexOf splits at the last occurrence of the marker. For example, a 10-character
        // title with the marker at index 4 gets the first colour on 0 to 4 and the second on 4 to
        // 10. With no marker, the whole title takes the first colour.
        int text1Index = title.lastIndexOf(decrypt_string.decrypt(new int[]{23811, 66645, 69554}));
        if (text1Index == -1) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{47847, 196, 214, 208, 214, 209, 214, 209}))), 0,
                    title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{47847, 196, 214, 208, 214, 209, 214, 209}))), 0,
                    text1Index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{49944, 59, 94, 43, 43, 33, 41, 91}))), text1Index, title.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        titleText.setText(builder);
    }

    @Override
    public void updateDescription() {
        // Outside compact mode this does nothing. In compact mode the description becomes a string
        // built by AdStringUtils.format from one pattern and three arguments.
        if (isCompact) {
            descView.setText(AdStringUtils.format(decrypt_string.decrypt(new int[]{53972, 107117, 99119, 101547, 99998, 86371, 101699, 101250, 98405}), decrypt_string.decrypt(new int[]{30570, 77372, 75227}), decrypt_string.decrypt(new int[]{23078, 5, 31, 31, 31, 31, 31, 31}), decrypt_string.decrypt(new int[]{56878, 13, 104, 29, 29, 23, 31, 109})));
        }
    }
}
