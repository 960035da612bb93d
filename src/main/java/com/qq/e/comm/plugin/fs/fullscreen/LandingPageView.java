/*
 * Full-screen page that shows the ad's landing URL in a web view, below a header bar with back and
 * close buttons, and reports how the page loaded and whether it was shown. The URL is requested at
 * most once, on the first display or the first ad event, and only when the ad is an AdLifecycle.
 * Web view callbacks set the three-state pageLoaded. Because the show report needs both that state
 * and the shown flag, whichever of the two arrives second sends the single report guarded by
 * exposed. Taps in the web view come through TouchClickDetector and reach the PageListener as
 * clicks.
 */
package com.qq.e.comm.plugin.fs.fullscreen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdLifecycle;
import com.qq.e.comm.plugin.device.ExposureManager;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.e.comm.plugin.install.ActionReport;
import com.qq.e.comm.plugin.progress.ProgressHeaderView;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.ads.comm.plugin.util.AdUrlUtil;
import com.qq.ads.comm.plugin.util.DisplayUtil;
import com.qq.ads.comm.plugin.util.LandingReporter;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.ads.comm.plugin.util.ViewUtil;
import com.qq.e.comm.plugin.video.PlayState;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.webview.LoadTaskBuilder;
import com.qq.e.comm.plugin.webview.WebViewListener;

class LandingPageView extends LinearLayout implements FullScreenPage, TouchClickDetector.TouchCallback {
  private final AdInfo2 adData;
  /**
   * Shared extras that the load callbacks add the current URL to before reporting, so error and
   * failed-show reports carry the latest URL.
   */
  private final ReportExtras reporter;
  /**
   * True only when the config value for this position id equals 1, with 0 as the default; it
   * decides whether the web view starts with clicks enabled.
   */
  private final boolean backEnabled;

  private ProgressHeaderView closeBar;
  private PageListener pageListener;
  private ActionContext webView;
  /**
   * Guards loadUrl so the web view loads at most one URL for the life of the page.
   */
  private boolean urlLoaded;
  private boolean shown;
  /**
   * Three-state load result: null while loading, true after the first page finish, false after the
   * first error. Whichever comes first wins, and later callbacks leave it unchanged.
   */
  private Boolean pageLoaded;
  /**
   * Set once the landing URL has been requested from display or onAdEvent, so the request is never
   * made twice.
   */
  private boolean configured;
  /**
   * Makes sure only one show outcome, either success or failure, is reported per page.
   */
  private boolean exposed;

  // Polls until the page can go back, then shows the back button.
  private final Runnable timeoutTask = new Runnable() {

    @Override
    public void run() {
      if (webView.canGoBack()) {
        closeBar.showBackButton();
      } else {
        // Reposts itself every 500 ms. It stops only when back navigation becomes possible or when
        // onDestroy cancels it.
        ThreadUtil.postDelayed(this, 500);
      }
    }
  };

  LandingPageView(Context context, AdInfo2 data) {
    super(context);

    setBackgroundColor(0xFF000000);

    adData = data;
    reporter = new ReportExtras();
    ConfigManager cfg = PluginManager.getInstance().getDataCache();
    String address = data.getPosId();
    // A stored value of 1 enables clicks; a value of 0, a missing value or any other number leaves
    // backEnabled false.
    backEnabled = cfg.getIntWithDefault(decrypt_string.decrypt(new int[]{47991, 19, 0, 22, 29, 0, 27}), address, 0) == 1;

    initViews(data);
  }

  private void reportExposure() {
    if (!exposed) {
      // Reports a failed show once; it is reached when a load error and a shown page have both
      // happened, in either order.
      LandingReporter.reportShowFailed(ReportParams.from(adData), 3, 9001, reporter);
      exposed = true;
    }
  }

  private void initViews(AdInfo2 data) {
    setOrientation(LinearLayout.VERTICAL);

    closeBar = new ProgressHeaderView(getContext());
    FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(getContext(), 45));
    fl.gravity = Gravity.TOP;
    closeBar.setLayoutParams(fl);
    closeBar.setBackgroundColor(0xFFFFFFFF);
    closeBar.setBackListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Back first steps through the web history and closes the page only when no history is
        // left.
        if (webView.canGoBack()) {
          webView.goBack();
        } else if (pageListener != null) {
          pageListener.onCloseClick();
        }
      }
    });
    closeBar.setCloseListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        if (pageListener != null) {
          pageListener.onCloseClick();
        }
      }
    });
    addView(closeBar);

    webView = new LoadTaskBuilder(getContext()).build();
    webView.setListener(new WebViewListener() {
      @Override
      public void onHideCustomView() {

      }

      @Override
      public void onReceivedError(int code, String desc, String url) {
        reporter.put(decrypt_string.decrypt(new int[]{15493, 242, 240}), url);

        ReportManager.report(1020052, ReportParams.from(adData), code, reporter);
        LandingReporter.reportLoadError(ReportParams.from(adData), 3, code, reporter);

        // Only the first outcome changes state: if the page already finished or errored, later
        // errors are still reported but pageLoaded stays as it was.
        if (pageLoaded == null) {
          pageLoaded = false;
          // If the page is already on screen, the failed show is reported now; otherwise display
          // reports it when the page appears.
          if (shown) {
            reportExposure();
          }
        }
      }

      @Override
      public void onPageFinished(String finished) {
        reporter.put(decrypt_string.decrypt(new int[]{5327, 184, 186}), finished);
        ReportManager.report(1020051, ReportParams.from(adData));

        // The first finish wins, just as the first error does. A finish on screen reports the
        // successful show now; before that, display reports it later.
        if (pageLoaded == null) {
          LandingReporter.reportLoadSuccess(ReportParams.from(adData), 3);
          pageLoaded = true;
          if (shown) {
            reportDismiss();
          }
        }
      }

      @Override
      public void onProgressChanged(int progress) {

      }

      @Override
      public void onReceivedTitle(String title) {
        if (closeBar != null) {
          closeBar.setTitle(title);
        }
      }

      @Override
      public void onLoadResource(String url) {

      }

      @Override
      public void onPageStarted(String url, Bitmap icon) {

      }

      @Override
      public boolean onShowFileChooser(ValueCallback<Uri[]> callback, Intent intent) {
        return false;
      }

      @Override
      public void openFileChooser(ValueCallback<Uri> callback, Intent intent) {

      }
    });

    // Clicks inside the web view start enabled only when backEnabled is set; TouchClickDetector
    // enables them after the first touch ends.
    webView.setClickEnabled(backEnabled);
    TouchClickDetector detector = new TouchClickDetector(adData, webView);
    detector.setListener(this);
    // The detector records touches and also forwards each one to the web view, so scrolling and
    // links keep working.
    webView.getView().setOnTouchListener(detector);

    addView(webView.getView(), new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    ViewUtil.applyMode(this, 0);

    ExposureManager.getInstance().register(this, adData);
    // Starts polling for back navigation; onDestroy must cancel it because it keeps reposting
    // itself.
    ThreadUtil.postDelayed(timeoutTask, 500);
  }

  private void reportDismiss() {
    if (!exposed) {
      // Reports a successful show once, after the page has both loaded and been shown.
      LandingReporter.reportShowSuccess(ReportParams.from(adData), 3);
      exposed = true;
    }
  }

  @Override
  public void attachTo(ViewGroup container) {
    // Adding the view only when it has no parent keeps repeated calls from failing, since Android
    // rejects adding a view that already has a parent.
    if (getParent() == null) {
      container.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
  }

  @Override
  public void setPageListener(PageListener listener) {
    pageListener = listener;
  }

  @Override
  public void onTap(ActionReport info) {
    ReportManager.report(1020050, ReportParams.from(adData));
    ReportManager.report(1403017, ReportParams.from(adData));
    if (pageListener != null) {
      // Taps inside the landing page are always reported as not delayed and are passed with true,
      // where FsActionHandler passes false.
      info.delayed = false;
      pageListener.onClick(info, true);
    }
  }

  public void loadUrl(String address) {
    // A null or empty address is only logged. Nothing is loaded and urlLoaded stays false.
    if (TextUtils.isEmpty(address)) {
      Logger2.log(decrypt_string.decrypt(new int[]{14188, 32, 13, 2, 8, 5, 2, 11, 60, 13, 11, 9, 58, 5, 9, 27}), decrypt_string.decrypt(new int[]{56292, 136, 139, 133, 128, 196, 145, 150, 136, 196, 141, 151, 196, 138, 145, 136, 136}));
      return;
    }

    // The extra parameter is added only when AdUrlUtil allows it for this position and ad type;
    // the ad parameters are appended in every case.
    String url = AdUrlUtil.shouldAppendParam(adData.getPosId(), adData.getAdType()) ? AdUrlUtil.appendParam(address, decrypt_string.decrypt(new int[]{11622, 84})) : address;
    url = AdUrlUtil.appendAdParams(url, adData, false);

    // Only the first call that reaches this point loads the URL and reports the load start; later
    // URLs are ignored.
    if (webView != null && !urlLoaded) {
      webView.loadUrl(url);
      urlLoaded = true;
      LandingReporter.reportLoadStart(ReportParams.from(adData), 3);
    }
  }

  public void display(boolean showBar) {
    // Read before shown is set, so the show report below fires only on the first call.
    boolean firstShow = !shown;
    // A page shown again after hide() covers the video again, so its listener hears of it again.
    boolean appearing = firstShow || getVisibility() != VISIBLE;
    shown = true;
    setVisibility(VISIBLE);

    // The URL may already have been requested by onAdEvent; configured stops a second request.
    if (adData instanceof AdLifecycle && !configured) {
      loadUrl(((AdLifecycle) adData).getLandingUrl());
      configured = true;
    }

    // show calls this with true, which keeps the header bar; false hides the bar but still shows
    // the page.
    closeBar.setVisibility(showBar ? VISIBLE : GONE);
    if (pageListener != null && appearing) {
      pageListener.onShow();
    }

    if (firstShow) {
      LandingReporter.reportShow(ReportParams.from(adData), 3);
    }
    // Covers a load that ended before the page was shown. While pageLoaded is still null, the web
    // view callbacks report the outcome instead.
    if (Boolean.TRUE.equals(pageLoaded)) {
      reportDismiss();
    } else if (Boolean.FALSE.equals(pageLoaded)) {
      reportExposure();
    }
  }

  @Override
  public boolean onAdEvent(PlayState state, long position, long delta) {
    // Ads that are not AdLifecycle are not handled here, and false goes back to the caller.
    if (adData instanceof AdLifecycle) {
      // The first ad event starts loading the landing page, so loading can begin before the page
      // appears.
      if (!configured) {
        loadUrl(((AdLifecycle) adData).getLandingUrl());
        configured = true;
      }

      // The page appears once playback completes, errors or stops; any other state only starts the
      // preload.
      if (state == PlayState.COMPLETED || state == PlayState.ERROR || state == PlayState.STOPPED) {
        Logger2.log(decrypt_string.decrypt(new int[]{23345, 125, 80, 95, 85, 88, 95, 86, 97, 80, 86, 84, 103, 88, 84, 70}), decrypt_string.decrypt(new int[]{2711, 228, 255, 248, 224}));
        show();
      }
      return true;
    }
    return false;
  }

  @Override
  public void onDismiss() {

  }

  @Override
  public void showRewardTip() {
    show();
  }

  @Override
  public void hide() {
    setVisibility(GONE);
  }

  @Override
  public void onClose() {
    // The listener hears of the finish before the page is shown.
    if (pageListener != null) {
      pageListener.onFinish();
    }
    show();
  }

  @Override
  public void onDestroy() {
    if (webView != null) {
      webView.release();
    }

    ExposureManager.getInstance().unregister(this);
    // A page destroyed while still loading counts as a cancelled load.
    if (pageLoaded == null) {
      LandingReporter.reportLoadCancel(ReportParams.from(adData), 3);
    }
    // A URL that was requested but never displayed is reported as not shown.
    if (configured && !shown) {
      LandingReporter.reportNotShown(ReportParams.from(adData), 3);
    }

    ThreadUtil.cancel(timeoutTask);
  }

  @Override
  public void show() {
    display(true);
  }
}
