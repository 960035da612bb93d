/*
 * Builds the content of an action-sheet dialog for an app download ad, which the dialog calls back
 * through its lifecycle and click hooks. The constructor lays out three vertical rows: app info,
 * links with details, and an action button with optional cancel text. When the cancel text is
 * shown, onDialogStart starts a countdown that relabels the button each second. When the countdown
 * finishes, it reports an event and clicks the button through the bound listener. The countdown
 * pauses while the app is in the background or after onOpened, and resumes on return to the
 * foreground or after onCancel. If the download task was running at construction, download status
 * updates relabel the button, and onDialogDismiss releases the timer and every listener.
 */
package com.qq.e.comm.plugin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;

import com.qq.e.comm.plugin.adinfo.AdInfo;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.ads.comm.plugin.apkmanager.ApkDownloadManager;
import com.qq.ads.comm.plugin.apkmanager.ApkStatusListener;
import com.qq.ads.comm.plugin.apkmanager.ApkFileChecker;
import com.qq.e.comm.plugin.image.ImageLoader;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.ads.comm.plugin.util.AppForegroundTracker;
import com.qq.ads.comm.plugin.util.PausableCountDownTimer;
import com.qq.ads.comm.plugin.util.DisplayUtil;
import com.qq.ads.comm.plugin.util.ImageResourceUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.widget.CardLogoView;

import java.util.Locale;

public class AppDownloadCard extends DialogContentView implements AdTextView.LaunchCallback, ApkStatusListener {
   /**
    * Log tag passed to Logger2 by the countdown and click handlers.
    */
   private static final String TAG = "h";
   private final boolean showCancelButton;
   private final int countDownSeconds;
   private final Context context;
   private final AdInfo2 adItem;
   private final AdInfo appInfo;
   private final String appId;
   /**
    * Fixed at construction so that onDialogDismiss removes the download listener only when the
    * constructor added it.
    */
   private final boolean listenToDownloads;
   private final int dividerHeight;
   private final int smallPadding;
   private final int mediumPadding;
   private final int padding;
   private final int largePadding;
   private final int textHeight;
   private final int buttonHeight;
   private final int cancelMarginTop;
   private final int layoutHeight;
   private final int iconSize;
   private final int textMarginLeft;
   private final int itemHeight;
   private TextView linkView;
   private TextView cancelView;
   private PausableCountDownTimer countDownTimer;
   /**
    * Set while a launched page is open (onOpened) and cleared by onCancel; while it is set,
    * returning to the foreground does not resume the countdown.
    */
   private boolean paused = false;
   private AppForegroundTracker.ForegroundListener lifecycleListener;
   private OnClickListener clickListener2;

   /**
    * All dp sizes are converted to pixels once here and before initLayout, which reads them. The
    * download listener is registered only after the views exist, so status callbacks always find
    * the confirm button.
    */
   public AppDownloadCard(Context context, ActionSheetDialog dialog, AdInfo2 AdInfo, boolean showCancelButton, int countDownSeconds, int taskState) {
      super(context, dialog);
      this.context = context;
      this.adItem = AdInfo;
      this.appInfo = AdInfo.getExtra().getInfo();
      this.appId = AdInfo.getExtra().getPackageName();
      this.showCancelButton = showCancelButton;
      this.countDownSeconds = countDownSeconds;
      this.listenToDownloads = ApkFileChecker.isDownloading(taskState);
      this.dividerHeight = DisplayUtil.dpToPx(context, 0.5F);
      this.smallPadding = DisplayUtil.dpToPx(context, 4);
      this.mediumPadding = DisplayUtil.dpToPx(context, 12);
      this.padding = DisplayUtil.dpToPx(context, 16);
      this.largePadding = DisplayUtil.dpToPx(context, 20);
      this.textHeight = DisplayUtil.dpToPx(context, 21);
      this.buttonHeight = DisplayUtil.dpToPx(context, 48);
      this.cancelMarginTop = DisplayUtil.dpToPx(context, 64);
      this.layoutHeight = DisplayUtil.dpToPx(context, 85);
      this.iconSize = DisplayUtil.dpToPx(context, 88);
      this.textMarginLeft = DisplayUtil.dpToPx(context, 104);
      this.itemHeight = DisplayUtil.dpToPx(context, 146);
      this.initLayout();
      if (this.listenToDownloads) {
         ApkDownloadManager.getInstance().addListener(this.appId, this);
      }

   }

   /**
    * Shared style for secondary text in the link area: a fixed color at 14 in unit 1 (dip).
    */
   private TextView createGrayText(CharSequence text) {
      TextView textView = new TextView(this.context);
      textView.setText(text);
      textView.setTextColor(-6710887);
      textView.setTextSize(1, 14.0F);
      return textView;
   }

   /**
    * Places a full-width line of dividerHeight (0.5dp) at the given dp offset from the top
    * (gravity 48 is TOP) of the FrameLayout, so rows stack by margin rather than by layout order.
    */
   private void addDivider(FrameLayout parent, float top) {
      View divider = new View(this.context);
      divider.setBackgroundColor(-1644825);
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, this.dividerHeight);
      params.gravity = 48;
      params.setMargins(0, DisplayUtil.dpToPx(this.context, top), 0, 0);
      parent.addView(divider, params);
   }

   /**
    * Adds wrap-content text of fixed textHeight (21dp), anchored top-left (gravity 51), at a dp
    * offset from the top; with 14-size text, lines should be placed at least 21dp apart, as
    * addLinkArea does with 75 and 100.
    */
   private void addText(FrameLayout parent, TextView view, float top) {
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, this.textHeight);
      params.gravity = 51;
      params.setMargins(0, DisplayUtil.dpToPx(this.context, top), 0, 0);
      parent.addView(view, params);
   }

   private void addButtonArea() {
      FrameLayout layout = new FrameLayout(this.context);
      // Assigns the inherited confirmButton, which setConfirmText and the countdown's onFinish
      // click rely on; it must exist before startCountDown runs.
      this.confirmButton = new Button(this.context, null, android.R.attr.borderlessButtonStyle);
      this.confirmButton.setAllCaps(false);
      this.confirmButton.setTextSize(1, 14.0F);
      this.confirmButton.setTextColor(-1);
      this.confirmButton.setTypeface(Typeface.defaultFromStyle(1));
      this.confirmButton.setPadding(0, 0, 0, 0);
      this.confirmButton.setGravity(Gravity.CENTER);
      GradientDrawable background = new GradientDrawable();
      // A corner radius of half the 48dp height gives fully rounded ends.
      background.setCornerRadius(this.buttonHeight / 2.0F);
      background.setColor(-13531652);
      this.confirmButton.setBackgroundDrawable(background);

      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, this.buttonHeight);
      // Gravity 49 is TOP|CENTER_HORIZONTAL, pinning the button to the top of the area.
      params.gravity = 49;
      layout.addView(this.confirmButton, params);
      if (this.showCancelButton) {
         // cancelView exists only in this branch, so every later use is guarded by
         // showCancelButton or compared by reference.
         this.cancelView = new TextView(this.context);
         this.cancelView.setText(decrypt_string.decrypt(new int[]{36849, 121895, 123513, 69147, 122201, 115194, 65676}));
         this.cancelView.setTextColor(-6710887);
         this.cancelView.setTextSize(1, 14.0F);
         params = new FrameLayout.LayoutParams(-2, this.textHeight);
         params.gravity = 49;
         // The 64dp top margin puts the cancel text 16dp below the 48dp button, inside the 85dp
         // area chosen below.
         params.setMargins(0, this.cancelMarginTop, 0, 0);
         layout.addView(this.cancelView, params);
      }

      // Area height matches the content: 85dp with the cancel text (64 + 21), otherwise just the
      // 48dp button.
      int height = this.showCancelButton ? this.layoutHeight : this.buttonHeight;
      android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(-1, height);
      lp.weight = 0.0F;
      this.addView(layout, lp);
   }

   /**
    * Lays out an iconSize-high row: the icon at top-left, the title and description to its right,
    * the landing URL at bottom-left, and the close icon at top-right.
    */
   private void addAppInfoArea() {
      FrameLayout area = new FrameLayout(this.context);
      CardLogoView logo = new CardLogoView(this.context);
      logo.setRadius(this.mediumPadding);
      area.addView(logo, new FrameLayout.LayoutParams(this.iconSize, this.iconSize));
      // The icon is loaded asynchronously into the logo view; the view is already in the layout,
      // so it can show the result when it arrives.
      ImageLoader.getInstance().load(this.appInfo.getIconUrl(), logo);
      LinearLayout names = new LinearLayout(this.context);
      names.setOrientation(LinearLayout.VERTICAL);
      TextView title = new TextView(this.context);
      title.setText(this.appInfo.getTitle());
      title.setTextSize(1, 18.0F);
      title.setMaxLines(2);
      title.setEllipsize(TextUtils.TruncateAt.END);
      title.setTextColor(-13421773);
      title.setTypeface(Typeface.defaultFromStyle(1));
      android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      lp.setMargins(this.padding, 0, this.padding, 0);
      lp.gravity = 51;
      names.addView(title, lp);
      TextView description = new TextView(this.context);
      description.setText(this.appInfo.getDescription());
      description.setTextSize(1, 12.0F);
      description.setMaxLines(1);
      description.setEllipsize(TextUtils.TruncateAt.END);
      description.setTextColor(-6710887);
      lp = new android.widget.LinearLayout.LayoutParams(-1, this.padding);
      lp.setMargins(this.padding, this.smallPadding, this.padding, 0);
      lp.gravity = 51;
      names.addView(description, lp);
      FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      // A left margin equal to iconSize (88dp) starts the text column at the icon's right edge;
      // the title's own 16dp margin adds the gap.
      p.setMargins(this.iconSize, 0, this.padding, 0);
      p.gravity = 51;
      area.addView(names, p);
      TextView url = new TextView(this.context);
      url.setText(String.format(Locale.getDefault(), decrypt_string.decrypt(new int[]{25209, 69681, 66901, 78222, 89, 89, 92, 10}), this.appInfo.getLandingUrl()));
      url.setTextSize(1, 12.0F);
      url.setTextColor(-6710887);
      p = new FrameLayout.LayoutParams(-1, this.padding);
      // A 104dp left margin equals the 88dp icon plus 16dp, so the URL lines up with the title and
      // description; gravity 83 is BOTTOM|LEFT.
      p.setMargins(this.textMarginLeft, 0, this.padding, 0);
      p.gravity = 83;
      area.addView(url, p);
      // Assigns the inherited closeView, which the base class is expected to wire to its click
      // handling.
      this.closeView = new ImageView(this.context);
      this.closeView.setImageBitmap(ImageResourceUtil.decodeBase64Bitmap(decrypt_string.decrypt(new int[]{56265, 160, 159, 139, 134, 155, 190, 249, 130, 142, 174, 166, 136, 136, 136, 136, 135, 154, 156, 161, 140, 156, 174, 136, 136, 136, 138, 136, 136, 136, 136, 136, 174, 138, 136, 144, 136, 136, 136, 139, 179, 172, 167, 187, 249, 136, 136, 136, 136, 136, 145, 135, 154, 155, 249, 128, 136, 187, 186, 253, 170, 255, 152, 136, 136, 136, 158, 159, 131, 155, 140, 143, 156, 158, 140, 175, 135, 248, 240, 143, 189, 174, 179, 136, 152, 139, 164, 136, 175, 138, 254, 156, 154, 164, 134, 173, 251, 174, 251, 179, 154, 147, 174, 131, 174, 174, 164, 154, 157, 184, 161, 134, 249, 179, 240, 161, 128, 164, 170, 161, 145, 140, 157, 162, 128, 129, 139, 191, 175, 251, 147, 144, 166, 163, 179, 163, 176, 230, 251, 143, 176, 153, 174, 153, 160, 253, 136, 186, 134, 179, 161, 175, 230, 138, 179, 138, 134, 253, 251, 189, 159, 159, 155, 249, 136, 250, 134, 184, 255, 129, 162, 184, 188, 163, 189, 171, 255, 152, 190, 161, 177, 132, 186, 168, 170, 251, 254, 168, 240, 153, 172, 171, 172, 187, 128, 141, 158, 226, 162, 170, 128, 241, 157, 144, 153, 136, 162, 139, 175, 138, 163, 143, 135, 156, 253, 172, 128, 230, 157, 190, 191, 128, 167, 252, 133, 130, 156, 240, 172, 174, 143, 133, 184, 140, 190, 136, 188, 176, 251, 136, 139, 177, 141, 187, 170, 136, 174, 144, 185, 252, 155, 248, 179, 175, 248, 139, 250, 164, 147, 159, 154, 153, 152, 139, 249, 131, 155, 138, 177, 170, 138, 240, 174, 191, 165, 162, 138, 152, 152, 162, 153, 136, 167, 128, 155, 248, 153, 139, 173, 152, 138, 184, 138, 140, 177, 253, 143, 170, 139, 129, 170, 170, 139, 130, 136, 160, 162, 174, 131, 131, 190, 135, 160, 160, 135, 155, 190, 143, 160, 138, 140, 186, 133, 158, 240, 248, 141, 156, 160, 171, 188, 166, 241, 189, 185, 188, 176, 172, 253, 143, 171, 166, 188, 186, 136, 171, 163, 161, 254, 139, 155, 252, 161, 153, 162, 155, 130, 172, 141, 133, 136, 175, 172, 170, 252, 191, 144, 153, 240, 138, 167, 179, 161, 134, 173, 186, 251, 138, 226, 141, 254, 189, 240, 188, 167, 157, 226, 253, 173, 147, 132, 139, 172, 184, 172, 145, 249, 141, 161, 130, 136, 156, 188, 172, 185, 160, 138, 160, 136, 140, 161, 255, 184, 141, 186, 184, 161, 147, 161, 175, 136, 138, 156, 240, 143, 139, 136, 140, 185, 253, 154, 162, 128, 133, 176, 136, 167, 167, 128, 189, 253, 136, 185, 152, 128, 252, 176, 136, 251, 174, 131, 133, 161, 128, 152, 152, 160, 167, 184, 158, 156, 248, 251, 145, 179, 158, 163, 170, 157, 187, 175, 145, 145, 175, 129, 168, 250, 129, 144, 254, 159, 248, 175, 168, 255, 167, 165, 134, 160, 191, 249, 250, 157, 191, 129, 186, 139, 240, 186, 153, 162, 144, 186, 230, 188, 160, 179, 133, 158, 156, 160, 167, 163, 143, 191, 143, 160, 163, 139, 164, 138, 129, 176, 168, 156, 160, 156, 187, 230, 131, 187, 166, 155, 165, 152, 252, 249, 252, 179, 186, 170, 241, 136, 173, 135, 184, 167, 156, 190, 162, 170, 186, 252, 141, 152, 136, 136, 136, 136, 139, 131, 155, 156, 252, 140, 187, 162, 131, 174, 174, 174, 244, 244})));
      p = new FrameLayout.LayoutParams(this.padding, this.padding);
      // Gravity 53 is TOP|RIGHT; the close icon is a 16dp square.
      p.gravity = 53;
      area.addView(this.closeView, p);
      android.widget.LinearLayout.LayoutParams appInfoLp = new android.widget.LinearLayout.LayoutParams(-1, this.iconSize);
      appInfoLp.bottomMargin = this.largePadding;
      appInfoLp.weight = 0.0F;
      this.addView(area, appInfoLp);
   }

   /**
    * Builds the middle row: the three labels on one line, a divider at 65dp, then two detail lines
    * at 75dp and 100dp, all placed by top margin inside one FrameLayout.
    */
   private void addLinkArea() {
      FrameLayout area = new FrameLayout(this.context);
      SpannableStringBuilder text = new SpannableStringBuilder();
      String share = decrypt_string.decrypt(new int[]{9634, 96061, 107871, 93033, 88943});
      String rate = decrypt_string.decrypt(new int[]{7268, 97063, 100916, 104322, 97441});
      String policy = decrypt_string.decrypt(new int[]{14483, 110083, 82258, 93148, 111421});
      // Underlined spans on API 21+, a plain formatted string below that
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so the separator appended next is not underlined.
         text.append(policy, new UnderlineSpan(), 33);
         String space = decrypt_string.decrypt(new int[]{23557, 37, 37, 37, 37});
         text.append(space);
         text.append(rate, new UnderlineSpan(), 33);
         text.append(space);
         text.append(share, new UnderlineSpan(), 33);
      } else {
         text.append(String.format(decrypt_string.decrypt(new int[]{64191, 154, 204, 159, 129, 159, 159, 159, 154, 204, 159, 129, 159, 159, 159, 154, 204, 159, 129}), policy, rate, share));
      }

      // linkView is kept because bindClickListener and handleOtherClick identify this view by
      // reference.
      this.linkView = this.createGrayText(text);
      this.addText(area, this.linkView, 20.0F);
      this.addDivider(area, 65.0F);
      String iconUrl = this.appInfo.getIconUrl();
      // A null or empty icon URL falls back to a fixed string, so the formatted line below never
      // shows an empty value.
      if (TextUtils.isEmpty(iconUrl)) {
         iconUrl = decrypt_string.decrypt(new int[]{8993, 82955, 96806, 84841});
      }

      this.addText(area, this.createGrayText(String.format(decrypt_string.decrypt(new int[]{13372, 93499, 89204, 92107, 117542, 25, 79}), iconUrl)), 75.0F);
      this.addText(area, this.createGrayText(String.format(decrypt_string.decrypt(new int[]{62753, 91427, 98313, 109397, 92837, 68155, 4, 82}), this.appInfo.getExtra())), 100.0F);
      android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(-1, this.itemHeight);
      lp.bottomMargin = this.largePadding;
      // Weight 1 lets this row take any vertical space left after the fixed-height info and button
      // rows, which both use weight 0.
      lp.weight = 1.0F;
      this.addView(area, lp);
   }

   /**
    * Runs only when the cancel text is shown; the button label is set at once so it shows the full
    * count before the first tick.
    */
   private void startCountDown() {
      this.setConfirmText(String.format(Locale.getDefault(), decrypt_string.decrypt(new int[]{63817, 99202, 109114, 112450, 95796, 67137, 108, 45, 58, 105, 109895, 96419, 109537, 112450, 95796, 67136}), this.countDownSeconds));
      this.lifecycleListener = new AppForegroundTracker.ForegroundListener() {
         @Override
         public boolean onForeground() {
            // A return to the foreground resumes the countdown only if no launched page is open;
            // otherwise it waits for onCancel.
            if (AppDownloadCard.this.countDownTimer != null && !AppDownloadCard.this.paused) {
               AppDownloadCard.this.countDownTimer.resume();
            }

            return false;
         }

         @Override
         public boolean onBackground() {
            if (AppDownloadCard.this.countDownTimer != null) {
               AppDownloadCard.this.countDownTimer.pause();
            }

            return false;
         }
      };
      // Registered here and removed in onDialogDismiss, so each started countdown is paired with
      // exactly one removal.
      AppForegroundTracker.getInstance().addListener(this.lifecycleListener);
      // The seconds are multiplied as a long to avoid int overflow; for example, 5 seconds gives
      // 5000 ms total with a tick every 1000 ms.
      this.countDownTimer = new PausableCountDownTimer(this.countDownSeconds * 1000L, 1000L) {
         @Override
         public void onTick(long millisUntilFinished) {
            // Rounding up keeps the label from reaching zero early; with 5 seconds, a first tick
            // at 4990 ms gives ceil(4.99) = 5, and a tick at 300 ms still shows 1.
            int seconds = (int)Math.ceil(millisUntilFinished / 1000.0F);
            Logger2.log(AppDownloadCard.TAG, String.format(decrypt_string.decrypt(new int[]{27652, 74384, 124293, 69924, 78653, 71315, 80918, 124837, 68082, 36, 33, 119, 119, 40, 36, 33, 119, 105, 119}), seconds, millisUntilFinished));
            AppDownloadCard.this.setConfirmText(String.format(Locale.getDefault(), decrypt_string.decrypt(new int[]{53616, 109499, 98819, 106363, 89613, 77432, 85, 20, 3, 80, 99710, 86170, 99288, 106363, 89613, 77433}), seconds));
         }

         @Override
         public void onFinish() {
            Logger2.log(AppDownloadCard.TAG, decrypt_string.decrypt(new int[]{26231, 76003, 126966, 72535, 80206, 72928, 79461, 126422, 66433, 71844, 65832, 104827, 80247, 81852, 125356, 79634, 75900, 125194}));
            ReportManager.report(1100927, ReportParams.from(AppDownloadCard.this.adItem));
            // Time is up: act as if the action button was pressed while the dialog is still shown
            Dialog dialog = AppDownloadCard.this.clickListener;
            // The click is replayed only while the dialog is still showing; a dismiss in between
            // also cancels this timer through onDialogDismiss.
            if (dialog != null && dialog.isShowing()) {
               // clickListener2 is set in bindClickListener, so this assumes the listener was
               // bound before the countdown could end.
               AppDownloadCard.this.clickListener2.onClick(AppDownloadCard.this.confirmButton);
            }

         }
      };
      this.countDownTimer.start();
   }

   @Override
   void bindClickListener(OnClickListener clickListener) {
      super.bindClickListener(clickListener);
      this.clickListener2 = clickListener;
      this.linkView.setOnClickListener(clickListener);
      if (this.showCancelButton) {
         this.cancelView.setOnClickListener(clickListener);
      }

   }

   @Override
   void handleOtherClick(View view) {
      if (view == this.linkView) {
         Logger2.log(TAG, decrypt_string.decrypt(new int[]{57385, 110269, 92584, 105737, 114448, 105150, 113788, 104723, 110269, 92584, 105737, 93135, 98540, 96348}));
         AdDialogs.launchActivity(this.adItem, this);
      } else if (view == this.cancelView) {
         Logger2.log(TAG, decrypt_string.decrypt(new int[]{61448, 114332, 96649, 101672, 110385, 101023, 107486, 105856, 94690, 107168, 114179, 98165}));
         // Tearing down through onDialogDismiss stops the countdown and drops the foreground and
         // download listeners, while the dialog itself stays open with the cancel text hidden.
         this.onDialogDismiss();
         this.cancelView.setVisibility(View.GONE);
         this.setConfirmText(decrypt_string.decrypt(new int[]{11311, 87780, 98140, 90660, 107346}));
         ReportManager.report(1100928, ReportParams.from(this.adItem));
      }

   }

   @Override
   public void onStatusChanged(String packageName, int taskState, int progress, long size) {
      String text;
      // A finished download closes the dialog
      if (progress == 100) {
         try {
            // Dismissal errors are swallowed so that a status callback arriving while the dialog
            // is closing cannot throw into the download manager.
            if (this.clickListener.isShowing()) {
               this.clickListener.dismiss();
            }
         } catch (Exception ignored) {
         }
      } else {
         // A task already in the downloaded state gets a fixed label; otherwise the label shows
         // the progress number, for example 42.
         if (ApkFileChecker.isDownloaded(taskState)) {
            text = decrypt_string.decrypt(new int[]{1477, 97058, 97064, 84942, 101048});
         } else {
            text = String.format(decrypt_string.decrypt(new int[]{50500, 101199, 84537, 101225, 108, 97, 32, 97, 97, 109}), progress);
         }
         this.setConfirmText(text);
      }
   }

   @Override
   public void onCancel() {
      if (this.countDownTimer != null) {
         this.paused = false;
         this.countDownTimer.resume();
      }

   }

   @Override
   void onDialogStart() {
      if (this.showCancelButton) {
         this.startCountDown();
      }
   }

   @Override
   public void onOpened() {
      if (this.countDownTimer != null) {
         this.paused = true;
         this.countDownTimer.pause();
      }

   }

   @Override
   void onDialogDismiss() {
      if (this.countDownTimer != null) {
         this.countDownTimer.cancel();
         this.countDownTimer = null;
      }

      if (this.lifecycleListener != null) {
         AppForegroundTracker.getInstance().removeListener(this.lifecycleListener);
         this.lifecycleListener = null;
      }

      if (this.listenToDownloads) {
         ApkDownloadManager.getInstance().removeListener(this.appId, this);
      }

   }

   /**
    * Row order fixes the vertical stack: app info, then links, then the button; all sizes must be
    * computed before this runs.
    */
   void initLayout() {
      this.setPadding(this.largePadding, this.largePadding, this.largePadding, this.padding);
      this.setOrientation(VERTICAL);
      this.addAppInfoArea();
      this.addLinkArea();
      this.addButtonArea();
   }
}
