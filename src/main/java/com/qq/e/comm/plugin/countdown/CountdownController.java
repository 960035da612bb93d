/*
 * Drives a ten-second countdown banner for an ad. setAd checks whether the ad qualifies, and only
 * then marks the view ready, shows the first title and hooks click, dialog and abort events from
 * the FSCallback registered for the ad's trace id. A PausableCountDownTimer ticking every 500 ms
 * feeds onTick, which rebuilds the title from the remaining time, the package's download state and
 * the ad name. Visibility changes start, pause or resume that timer. The close, reject and event
 * paths all funnel into release, which the destroyed flag lets run only once.
 */
package com.qq.e.comm.plugin.countdown;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdDetail;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.ads.comm.plugin.apkmanager.ApkDownloadManager;
import com.qq.ads.comm.plugin.apkmanager.ApkFileChecker;
import com.qq.e.comm.plugin.registry.ListenerList;
import com.qq.e.comm.plugin.registry.ListenerProvider;
import com.qq.e.comm.plugin.registry.PluginRegistry;
import com.qq.e.comm.plugin.registry.SimpleCallback;
import com.qq.e.comm.plugin.fs.FSCallback;
import com.qq.e.comm.plugin.install.ActionReport;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.rewardvideo.RewardVideoHelper;
import com.qq.ads.comm.plugin.util.PausableCountDownTimer;
import com.qq.ads.comm.plugin.util.Logger2;

import yaq.gdtadv;

class CountdownController implements CountdownPresenter, ListenerProvider {

  static final String TAG = "c";

  AdInfo2 ad;

  /**
   * Handed out through getListenerList; the SimpleCallback listeners in bindCallbacks are
   * constructed with this controller as their provider.
   */
  private final ListenerList timerHolder = new ListenerList();
  private final CountdownCallback callback;
  private final PausableCountDownTimer timer;

  private boolean paused; //是否暂停（页面隐藏）
  /**
   * Set once by release and never cleared, so a second release does nothing and
   * onVisibilityChanged ignores later show or hide calls.
   */
  private boolean destroyed;


  public CountdownController(CountdownCallback callback) {
    this.callback = callback;
    // Ten seconds in total with a tick every 500 ms, so the title refreshes about twice per
    // displayed second; both overrides just forward to this controller.
    timer = new PausableCountDownTimer(10000, 500) {
      @Override
      public void onTick(long ms) {
        CountdownController.this.onTick(ms);
      }

      @Override
      public void onFinish() {
        CountdownController.this.onFinish();
      }
    };
  }

  /**
   * Posts a close action (type 8) for the current ad on the click event of the registry found by
   * traceId, then releases; release is idempotent, so this is harmless even if the click listener
   * from bindCallbacks releases as well.
   */
  void reportClose(final String traceId) {

    Logger2.log(TAG, decrypt_string.decrypt(new int[]{41582, 15, 27, 26, 1, 45, 2, 7, 13, 5}));
    ActionReport action = new ActionReport(ad);
    action.actionType = 8;
    PluginRegistry.getInstance(traceId, FSCallback.class).clickEvent().post(action);

    release();
  }

  @Override
  public void onClose() {
    // Releasing before reporting cancels the timer first, so no tick or finish callback can fire
    // after the user closes.
    release();
    ReportManager.report(1100930, ReportParams.from(ad));
  }

  public void onTick(long ms) {
    callback.setTitle(buildTimeText(ms));
  }

  /**
   * The label comes from the app state of the ad's package: downloaded, downloading, or otherwise
   * a default, which is also used when ad or its detail is null. Seconds round up: 9501 ms gives
   * (9501 + 999) / 1000 = 10, 500 ms gives 1, and 10000 ms gives 10.
   */
  private String buildTimeText(long ms) {
    final String apkLabel;
    if (ad != null) {
      AdDetail detail = ad.getExtra();
      if (detail != null) {
        if (ApkFileChecker.isDownloaded(ApkDownloadManager.getInstance().getAppState(detail.getPackageName()))) {
          apkLabel = decrypt_string.decrypt(new int[]{10792, 84091, 95528});
        } else if (ApkFileChecker.isDownloading(ApkDownloadManager.getInstance().getAppState(detail.getPackageName()))) {
          apkLabel = decrypt_string.decrypt(new int[]{1577, 89504, 102124});
        } else {
          apkLabel = decrypt_string.decrypt(new int[]{14607, 96004, 112242});
        }
      } else {
        apkLabel = decrypt_string.decrypt(new int[]{14607, 96004, 112242});
      }
    } else {
      apkLabel = decrypt_string.decrypt(new int[]{14607, 96004, 112242});
    }

    //向上取整
    return String.format(decrypt_string.decrypt(new int[]{31615, 90, 12, 95, 66221, 77681, 79173, 72663, 90, 12, 88931, 90, 12, 88930}),
                    (ms + 999) / 1000, apkLabel, getAdName());
  }

  @Override
  public void setAd(AdInfo2 ad) {
    // A null ad is ignored without releasing, so the controller stays live for a later call.
    if (ad == null) {
      return;
    }
    this.ad = ad;
    long videoDuration = ad.getVideoDuration() * 1000;
    // The video must last at least ten seconds plus the reward time; a reward time of 15 gives
    // minTime 25000 ms, so a 20-second video (20000 ms) is rejected while a 30-second one passes.
    long minTime = 10000 + RewardVideoHelper.getRewardTime(this.ad) * 1000L;
    AdDetail detail = ad.getExtra();
    if (videoDuration < minTime || detail == null) {
      Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{58408, 93678, 97465, 98782, 94551, 112679, 109222, 8, 13, 91, 8, 105978, 72484, 99902, 109093, 98823, 113340, 102656, 104531, 113239, 110690, 72484, 109093, 112765, 105746, 91586, 112256, 99963, 113448, 100344, 105746}), minTime / 1000);
      //需要取消监听
      release();
      return;
    }
    // An ad whose package is already installed is also dropped, so the view is released before it
    // is ever marked ready.
    if (ApkFileChecker.isInstalled(ApkDownloadManager.getInstance().getAppState(detail.getPackageName()))) {
      Logger2.log(TAG, decrypt_string.decrypt(new int[]{41207, 130980, 127674, 130659, 120287, 117652, 128991, 126716, 77706, 126682, 90107, 126714, 79863, 76150, 74013, 127583, 118862, 127244, 120435, 78028, 77670}));
      release();
      return;
    }
    // markReady must come first so the view will later accept VISIBLE; the first title uses the
    // full 10000 ms, which shows as 10 seconds.
    callback.markReady();
    callback.setTitle(buildTimeText(10000));

    bindCallbacks(this.ad);
  }

  private void bindCallbacks(AdInfo2 ad) {
    // Without a registry for this trace id no listeners are attached, leaving onClose and
    // reportClose as the remaining release paths.
    FSCallback fsc = PluginRegistry.getInstance(ad.getTraceId(), FSCallback.class);

    if (fsc == null) {
      return;
    }
    // Any click, dialog display or abort on this ad tears the countdown down.
    fsc.clickEvent().addListener(new SimpleCallback<ActionReport>(this) {
      @Override
      public void onEvent(ActionReport action) {
        release();
      }
    });
    fsc.dialogShowEvent().addListener(new SimpleCallback<Void>(this) {
      @Override
      public void onEvent(Void v) {
        release();
      }
    });
    fsc.abortEvent().addListener(new SimpleCallback<Void>(this) {
      @Override
      public void onEvent(Void param) {
        release();
      }
    });
  }

  @Override
  public void onVisibilityChanged(boolean shown) {
    // After release the timer is cancelled, so show and hide events must not restart it.
    if (isDestroyed()) {
      return;
    }
    if (shown) {
      // paused separates a return from hiding, which resumes the remaining time, from a first
      // show, which starts the full ten seconds.
      if (paused) {
        timer.resume();
        Logger2.log(TAG, decrypt_string.decrypt(new int[]{47978, 24, 15, 25, 30, 11, 24, 30, 62, 3, 9, 1}));
      } else {
        timer.start();
        Logger2.log(TAG, decrypt_string.decrypt(new int[]{25549, 190, 185, 172, 191, 185, 153, 164, 174, 166}));
      }
      paused = false;
    } else {
      timer.pause();
      paused = true;
      Logger2.log(TAG, decrypt_string.decrypt(new int[]{52635, 235, 250, 238, 232, 254, 207, 242, 248, 240}));
    }
  }

  public void onFinish() {
    // Runs when the ten seconds run out; the work is handed to gdtadv.getVresult together with
    // this controller.
    gdtadv.getVresult(329, 0, this);
  }

  @Override
  public ListenerList getListenerList() {
    return timerHolder;
  }

  @Override
  public boolean isDestroyed() {
    return destroyed;
  }

  /**
   * The destroyed check turns repeated calls from listeners, close or setAd into no-ops, so the
   * timer is cancelled and callback.destroy runs at most once.
   */
  private void release() {
    if (destroyed) {
      return;
    }
    destroyed = true;
    timer.cancel();
    callback.destroy();
    Logger2.log(TAG, decrypt_string.decrypt(new int[]{57494, 242, 243, 229, 226, 228, 249, 239}));
  }

  /**
   * Falls back to a fixed default name when ad or its detail is missing, mirroring the fallbacks
   * in buildTimeText.
   */
  private String getAdName() {
    if (ad == null) {
      return decrypt_string.decrypt(new int[]{27867, 78415, 72179});
    }
    AdDetail detail = ad.getExtra();
    if (detail == null) {
      return decrypt_string.decrypt(new int[]{27867, 78415, 72179});
    }
    return detail.getName();
  }
}
