/*
 * Builds and drives the ad renderers for a reward video activity. It keeps one main renderer,
 * built only for interaction type 4, plus a synchronized map of extra renderers that are created
 * on demand for each render type key. After the one-time init call, it(), ci() and ln() pass
 * resume, pause and release to every renderer, and ln() also posts a background notifyEvent
 * through a binder-backed AdService. Playback and event-log callbacks from the main renderer go to
 * f and u_2 listeners. A shared click-enabled flag i reaches the nested download listener m, the
 * main renderer, and each renderer configured after the flag changes.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.z;

import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.ThreadUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdService;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;
import com.bytedance.sdk.openadsdk.core.render.AdRenderFactory;
import com.bytedance.sdk.openadsdk.core.render.api.AdRenderer2;
import com.bytedance.sdk.openadsdk.core.download.action.ActionPanel;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.AidlServiceProvider;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.broadcast.EventCallbackRegistry;
import com.bytedance.sdk.openadsdk.core.multipro.config.ConfigState;
import com.bytedance.sdk.openadsdk.core.settings2.TouchInfo2;
import com.bytedance.sdk.openadsdk.core.action.DownloadRenderer;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.oe.z.DownloadAdCheck;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.downloadnew.core.ITTDownloadAdapter;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Each instance is bound to the activity given to its constructor; the ad data arrives later
 * through the init method.
 */
public class RewardDownloadHelper {

  /**
   * Receives the playback callbacks set up by u(f); the first boolean of each method tells whether
   * that report passed its own throttle window.
   */
  public interface f {

    void u(boolean hasAdStartReport);

    void u(boolean hasAdPlayingReport, long position, long duration, String clickArea,
        String clickType);

    void f(boolean hasAdPlayingPauseReport, long position, long duration, String clickArea,
        String clickType);

    void z(boolean hasAdPlayingResumeReport, long position, long duration, String clickArea,
        String clickType);

    void u(boolean hasAdPlayingCompleteReport, long position, String clickArea,
        String clickType);

    void u(boolean hasAdPlayingClickReport, String clickArea, String clickType);

  }

  /**
   * Receives view-level interactions: either a view with its touch info, or a string key with a
   * JSON value (every caller in this class passes null for the value).
   */
  public interface u_2 {

    void u(View view, TouchInfo2 touchInfo);

    void u(String key, JSONObject value);
  }

  /**
   * Ad data, null until the init method sets it; renderer creation, DownloadAdCheck, download info
   * and AdEventLogger all read it.
   */
  private AdModel ci;

  /**
   * Handed to u(String) by ln(), which sends it as the url of the background notifyEvent.
   */
  private String x;

  /**
   * Passed as the last argument of every AdRenderFactory.create call, so it must be set before
   * lb() runs.
   */
  private String ln;

  /**
   * Holds one renderer per render type key; a second request for the same key reuses the stored
   * renderer instead of creating another.
   */
  final Map<String, AdRenderer2> renderers = Collections
      .synchronizedMap(new HashMap());

  // 防重复参数: last time each callback was reported, used to throttle repeated reports
  private long lb_3 = 0L;

  /**
   * Time in ms of the last accepted pause report, compared against
   * NativeExpressView.REPORT_INTERVAL_MS.
   */
  private long dr = 0L;

  /**
   * Time in ms of the last accepted playing report.
   */
  private long oe = 0L;

  /**
   * Time in ms of the last accepted resume report.
   */
  private long d = 0L;

  /**
   * Time in ms of the last accepted completion report.
   */
  private long xz_3 = 0L;

  /**
   * Time in ms of the last accepted click report.
   */
  private long ns_3 = 0L;

  /**
   * Host activity; it is passed to renderer creation, set again on resume, and told the download
   * source when a download starts.
   */
  private TTBaseVideoActivity it;

  /**
   * Click-enabled flag, true by default; it is applied to the ActionPanel click config or the
   * DownloadRenderer controller of each renderer it reaches.
   */
  private boolean i = true;

  /**
   * The single download listener; x() always returns this same instance, so flags later set
   * through u(boolean) reach whoever registered it.
   */
  private final z m = new z();
  /**
   * Makes the init method take effect once, so later calls keep the first ad and URL.
   */
  private boolean initialized = false;

  public RewardDownloadHelper(TTBaseVideoActivity ttBaseVideoActivity) {
    this.it = ttBaseVideoActivity;
  }

  /**
   * Stores the ad and URL, builds the main renderer, then stores materialMeta; ci and ln must
   * already be set when lb() runs, and x is only read later by ln().
   */
  public void u(AdModel nativeVideoTsv,
      String videoUrl, String materialMeta) {
    // A second call returns without touching any field, even when its arguments differ.
    if (this.initialized) {
      return;
    }
    this.initialized = true;
    this.ci = nativeVideoTsv;
    this.ln = videoUrl;
    lb();
    this.x = materialMeta;
  }

  private void lb() {
    if (ci != null) {
      int templateId = ci.getInteractionType();

      // A main render is built only for interaction type 4 (a download ad); for any other type, or a null tsv, mainRenderer stays
      // null and most methods below do nothing.
      if (templateId == 4) {
        mainRenderer = AdRenderFactory.create(it, this.ci, this.ln);
      }
    }
  }

  /**
   * Lazy retry of the build in lb(); it does nothing once mainRenderer exists.
   */
  public void u() {
    if (mainRenderer == null) {
      if (ci != null) {
        int templateId = ci.getInteractionType();
        if (templateId == 4) {
          mainRenderer = AdRenderFactory.create(it, this.ci, this.ln);
        }
      }
    }
  }

  /**
   * Package-visible; it stays null unless the ad's interaction type was 4 when lb() or u() ran.
   */
  AdRenderer2 mainRenderer;

  /**
   * View handed to the u_2 listener by the event-log handler; it is set back to null after each
   * delivery.
   */
  View f = null;


  /**
   * True once lb() or u() has created a main renderer.
   */
  public boolean z() {
    return mainRenderer != null;
  }

  public AdRenderer2 f() {
    return this.mainRenderer;
  }

  /**
   * The main renderer first gets the activity again and then resumes; cached renderers are only
   * resumed, and null values are skipped.
   */
  public void it() {
    AdRenderer2 nativeVideoTsv = this.mainRenderer;
    if (nativeVideoTsv != null) {
      nativeVideoTsv.setActivity(this.it);
      nativeVideoTsv.resume();
    }
    for (Map.Entry<String, AdRenderer2> entry : renderers
        .entrySet()) {
      if (entry.getValue() != null) {
        entry.getValue().resume();
      }
    }
  }

  /**
   * Pauses the main renderer and each non-null cached renderer, without changing the map.
   */
  public void ci() {
    AdRenderer2 nativeVideoTsv = this.mainRenderer;
    if (nativeVideoTsv != null) {
      nativeVideoTsv.pause();
    }
    for (Map.Entry<String, AdRenderer2> entry : renderers
        .entrySet()) {
      if (entry.getValue() != null) {
        entry.getValue().pause();
      }
    }
  }

  /**
   * Releases every renderer but leaves them in the map, then schedules the background report for
   * x.
   */
  public void ln() {
    AdRenderer2 nativeVideoTsv = this.mainRenderer;
    if (nativeVideoTsv != null) {
      nativeVideoTsv.release();
    }
    for (Map.Entry<String, AdRenderer2> entry : renderers
        .entrySet()) {
      if (entry.getValue() != null) {
        entry.getValue().release();
      }
    }

    try {
      u(x);
    } catch (Throwable e) {
      // Only Throwables raised while scheduling the task are caught here; errors inside the task
      // are caught in its own run().
      LogUtils.e(
          decrypt_string.decrypt(
              new int[] { 20939, 153, 174, 188, 170, 185, 175, 141, 190, 167,
                  167, 143, 164, 188, 165, 167, 164, 170, 175, 134, 170, 165,
                  170, 172, 174, 185 }),
          decrypt_string.decrypt(new int[] { 62582, 4, 19, 27, 25, 0, 19, 86,
              16, 4, 25, 27, 86, 63, 34, 34, 55, 6, 6, 50, 25, 1, 24, 26, 25, 23,
              18, 58, 31, 5, 2, 19, 24, 19, 4, 86, 2, 30, 4, 25, 1, 86, 51, 14,
              21, 19, 6, 2, 31, 25, 24, 86, 76, 86 }),
          e);
    }
  }

  /**
   * Reports the given value on a background task.
   */
  private void u(String url) {
    // ThreadUtils.execute runs the report as a NamedRunnable, so the caller returns before the
    // binder call is made.
    ThreadUtils.execute(
        new NamedRunnable(
            decrypt_string.decrypt(
                new int[] { 62202, 159, 130, 159, 153, 143, 142, 159, 183, 143,
                    150, 142, 147, 170, 136, 149, 153, 159, 137, 137, 187, 138,
                    138, 190, 149, 141, 148, 150, 149, 155, 158, 185, 155, 150,
                    150, 184, 155, 153, 145 }), 5) {
          @Override
          public void run() {
            try {
              String videoPlayLocalFinishKey = decrypt_string.decrypt(
                  new int[] { 39651, 145, 134, 128, 154, 128, 143, 134, 177, 134,
                      144 });
              String videoPlayLocalFinishValue1 = decrypt_string.decrypt(
                  new int[] { 44454 });
              String videoPlayLocalFinishValue2 = decrypt_string.decrypt(
                  new int[] { 22959 });
              // Looks up the AdService for binder 3 and sends url with a fixed key, zero position
              // and duration, and two fixed values.
              RewardDownloadHelper.this.u(3).notifyEvent(
                  url,
                  videoPlayLocalFinishKey,
                  0L,
                  0L,
                  videoPlayLocalFinishValue1,
                  videoPlayLocalFinishValue2);
            } catch (Throwable th) {
              // Any Throwable from the binder lookup or the call is logged and dropped on the
              // worker thread.
              LogUtils.e(decrypt_string.decrypt(
                  new int[] { 8421, 183, 128, 146, 132, 151, 129, 163, 144, 137,
                      137, 161, 138, 146, 139, 137, 138, 132, 129, 168, 132, 139,
                      132, 130, 128, 151 }),
                  decrypt_string.decrypt(new int[] { 61782, 51, 46, 51, 53, 35,
                      34, 51, 23, 38, 38, 18, 57, 33, 56, 58, 57, 55, 50, 21, 55,
                      58, 58, 52, 55, 53, 61, 118, 51, 46, 51, 53, 35, 34, 51, 118,
                      34, 62, 36, 57, 33, 118, 19, 46, 53, 51, 38, 34, 63, 57, 56,
                      118, 108, 118 }),
                  th);
            }
          }
        });
  }

  /**
   * Turns the binder that AidlServiceProvider returns for index i into an AdService through
   * EventCallbackRegistry.asInterface.
   */
  protected AdService u(int i) {
    return EventCallbackRegistry.asInterface(
        AidlServiceProvider.getInstance(AdSdkContext.getContext()).getBinder(i));
  }

  /**
   * Forwards the playback callbacks to the listener; each flag is true when the
   * previous report of the same kind is older than NativeExpressView.REPORT_INTERVAL_MS.
   */
  public void u(f playListener) {
    // With no main renderer no listener is registered, so playListener never gets any callback.
    if (mainRenderer == null) {
      return;
    }
    // Each callback kind is throttled on its own. A flag is true only when more than
    // NativeExpressView.REPORT_INTERVAL_MS ms have passed since that kind's last accepted report, and the stamp
    // moves only then. With an interval of 1000, calls at t, t+400 and t+1200 give true, false, true. A stamp
    // starts at 0, so the first call is true.
    mainRenderer.setVideoListener(new com.bytedance.sdk.openadsdk.core.oe.f.VideoReportListener() {

      @Override
      public void u() {
        LogUtils.debug(decrypt_string.decrypt(
            new int[] { 61866, 248, 207, 221, 203, 216, 206, 236, 223, 198,
                198, 238, 197, 221, 196, 198, 197, 203, 206, 231, 203, 196, 203,
                205, 207, 216 }),
            decrypt_string.decrypt(new int[] { 47991, 51, 24, 0, 25, 27, 24, 22,
                19, 58, 22, 25, 22, 16, 18, 5, 87, 24, 25, 62, 19, 27, 18 }));
        boolean hasAdStartReportTimeRange = false;
        // The stamps are fields of the outer helper, so listeners registered by repeated u(f)
        // calls share the same throttle windows.
        if ((System.currentTimeMillis() - RewardDownloadHelper.this.lb_3) > NativeExpressView.REPORT_INTERVAL_MS) {
          hasAdStartReportTimeRange = true;
          RewardDownloadHelper.this.lb_3 = System.currentTimeMillis();
        }
        // The flag is worked out and the stamp moved even when playListener is null, so a null
        // listener still uses up the window.
        if (playListener != null) {
          playListener.u(hasAdStartReportTimeRange);
        }
      }

      @Override
      public void u(long position, long duration, String clickArea,
          String clickType) {
        LogUtils.debug(
            decrypt_string.decrypt(
                new int[] { 55371, 25, 46, 60, 42, 57, 47, 13, 62, 39, 39, 15, 36,
                    60, 37, 39, 36, 42, 47, 6, 42, 37, 42, 44, 46, 57 }),
            decrypt_string.decrypt(
                new int[] { 34883, 7, 44, 52, 45, 47, 44, 34, 39, 14, 34, 45,
                    34, 36, 38, 49, 99, 44, 45, 7, 44, 52, 45, 47, 44, 34, 39, 2,
                    32, 55, 42, 53, 38 }));
        boolean hasAdPlayingReport = false;
        if ((System.currentTimeMillis() - RewardDownloadHelper.this.oe) > NativeExpressView.REPORT_INTERVAL_MS) {
          hasAdPlayingReport = true;
          RewardDownloadHelper.this.oe = System.currentTimeMillis();
        }
        if (playListener != null) {
          playListener.u(hasAdPlayingReport, position, duration,
              clickArea, clickType);
        }
      }

      @Override
      public void f(long position, long duration, String clickArea,
          String clickType) {
        LogUtils.debug(
            decrypt_string.decrypt(
                new int[] { 18987, 121, 78, 92, 74, 89, 79, 109, 94, 71, 71, 111,
                    68, 92, 69, 71, 68, 74, 79, 102, 74, 69, 74, 76, 78, 89 }),
            decrypt_string.decrypt(
                new int[] { 49687, 83, 120, 96, 121, 123, 120, 118, 115, 90, 118,
                    121, 118, 112, 114, 101, 55, 120, 121, 83, 120, 96, 121, 123,
                    120, 118, 115, 71, 118, 98, 100, 114, 115 }));
        boolean hasAdPlayingPauseReport = false;
        // Here the stamp is set before the flag, the reverse of the start branch; the outcome is
        // the same.
        if ((System.currentTimeMillis() - RewardDownloadHelper.this.dr) > NativeExpressView.REPORT_INTERVAL_MS) {
          RewardDownloadHelper.this.dr = System.currentTimeMillis();
          hasAdPlayingPauseReport = true;
        }
        if (playListener != null) {
          playListener.f(hasAdPlayingPauseReport, position, duration,
              clickArea, clickType);
        }
      }

      @Override
      public void z(long position, long duration, String clickArea,
          String clickType) {
        LogUtils.debug(
            decrypt_string.decrypt(
                new int[] { 7378, 128, 183, 165, 179, 160, 182, 148, 167, 190,
                    190, 150, 189, 165, 188, 190, 189, 179, 182, 159, 179, 188,
                    179, 181, 183, 160 }),
            decrypt_string.decrypt(
                new int[] { 40750, 106, 65, 89, 64, 66, 65, 79, 74, 99, 79, 64,
                    79, 73, 75, 92, 14, 65, 64, 106, 65, 89, 64, 66, 65, 79, 74,
                    104, 79, 71, 66, 75, 74 }));
        boolean hasAdPlayingResumeReport = false;
        if ((System.currentTimeMillis() - RewardDownloadHelper.this.d) > NativeExpressView.REPORT_INTERVAL_MS) {
          RewardDownloadHelper.this.d = System.currentTimeMillis();
          hasAdPlayingResumeReport = true;
        }
        if (playListener != null) {
          playListener.z(hasAdPlayingResumeReport, position, duration,
              clickArea, clickType);
        }
      }

      @Override
      public void u(long position, String clickArea, String clickType) {
        LogUtils.debug(
            decrypt_string.decrypt(
                new int[] { 57250, 240, 199, 213, 195, 208, 198, 228, 215, 206,
                    206, 230, 205, 213, 204, 206, 205, 195, 198, 239, 195, 204,
                    195, 197, 199, 208 }),
            decrypt_string.decrypt(
                new int[] { 34515, 151, 188, 164, 189, 191, 188, 178, 183, 158,
                    178, 189, 178, 180, 182, 161, 243, 188, 189, 151, 188, 164,
                    189, 191, 188, 178, 183, 149, 186, 189, 186, 160, 187, 182,
                    183 }));
        boolean hasAdPlayingCompleteReport = false;
        // The completion report carries only a position and no duration, so it uses the
        // four-argument u overload of f.
        if ((System.currentTimeMillis()
            - RewardDownloadHelper.this.xz_3) > NativeExpressView.REPORT_INTERVAL_MS) {
          RewardDownloadHelper.this.xz_3 = System.currentTimeMillis();
          hasAdPlayingCompleteReport = true;
        }
        if (playListener != null) {
          playListener.u(hasAdPlayingCompleteReport, position, clickArea,
              clickType);
        }
      }

      @Override
      public void u(String clickArea, String clickType) {
        LogUtils.debug(
            decrypt_string.decrypt(
                new int[] { 15032, 234, 221, 207, 217, 202, 220, 254, 205, 212,
                    212, 252, 215, 207, 214, 212, 215, 217, 220, 245, 217, 214,
                    217, 223, 221, 202 }),
            decrypt_string.decrypt(
                new int[] { 50296, 60, 23, 15, 22, 20, 23, 25, 28, 53, 25, 22,
                    25, 31, 29, 10, 88, 23, 22, 49, 22, 11, 12, 25, 20, 20, 29,
                    28 }));
        boolean hasAdPlayingClickReport = false;
        // A click passes along only the area and type strings with its flag.
        if ((System.currentTimeMillis() - RewardDownloadHelper.this.ns_3) > NativeExpressView.REPORT_INTERVAL_MS) {
          hasAdPlayingClickReport = true;
          RewardDownloadHelper.this.ns_3 = System.currentTimeMillis();
        }

        if (playListener != null) {
          playListener.u(hasAdPlayingClickReport, clickArea,
              clickType);
        }
      }

    });
  }

  /**
   * Configures the renderer for renderType, creating and caching it on first use. Both paths do
   * the same steps: the optional download-ad flag from DownloadAdCheck, the current flag i, then
   * the ad's download info. ci must be set by the init method first, because ci.getDownloadInfo()
   * is called on both paths.
   */
  public void u(String renderType, boolean needDefaultConfig) {

    // A key mapped to null is found here but skipped by the null check, so it is never rebuilt.
    if (renderers.containsKey(renderType)) {
      AdRenderer2 customRender = renderers
          .get(renderType);
      if (customRender != null) {
        if (needDefaultConfig) {
          customRender.setDownloadAd(
              DownloadAdCheck.isDownloadAd(ci));
        }
        if (customRender instanceof ActionPanel) {
          ((ActionPanel) customRender).getClickConfig().setEnabled(i);
        } else if (customRender instanceof DownloadRenderer) {
          ((DownloadRenderer) customRender).getController().setEnabled(i);
        }
        customRender.setDownloadInfo(
            ci.getDownloadInfo());
      }
    } else {
      // Unlike the main renderer's factory call, this one passes renderType so the factory can
      // choose the kind of renderer.
      AdRenderer2 customRenderLater = AdRenderFactory
          .create(it, renderType, ci,
              this.ln);
      if (needDefaultConfig) {
        customRenderLater.setDownloadAd(
            DownloadAdCheck.isDownloadAd(ci));
      }
      if (customRenderLater instanceof ActionPanel) {
        ((ActionPanel) customRenderLater).getClickConfig().setEnabled(i);
      } else if (customRenderLater instanceof DownloadRenderer) {
        ((DownloadRenderer) customRenderLater).getController().setEnabled(i);
      }
      // Once stored, the renderer is included in later resume, pause and release passes.
      renderers.put(renderType, customRenderLater);
      customRenderLater.setDownloadInfo(
          ci.getDownloadInfo());
    }
  }

  /**
   * Updates the download listener and the main render only; cached renders in renderers get the new flag
   * the next time u(String, boolean) is called for their key.
   */
  public void u(boolean clickEnable) {
    // m gets the same flag, so downloads started later configure renderers with it.
    this.i = clickEnable;
    m.u(i);
    if (mainRenderer
        instanceof ActionPanel) {
      ((ActionPanel) mainRenderer)
          .getClickConfig().setEnabled(i);
    } else if (mainRenderer instanceof DownloadRenderer) {
      ((DownloadRenderer) mainRenderer)
          .getController().setEnabled(i);
    }
  }

  /** 事件监听 */
  public void u(final u_2 touchListener) {
    // mainRenderer is used without a null check, so call this only when z() returns true.
    this.mainRenderer.setEventLogHandler(1,
        new ITTDownloadAdapter.OnEventLogHandler() {
          // Returns true on every path, whether or not the event was acted on.
          @Override
          public boolean onEventLog(int eventType, String eventAction,
              String eventLabel,
              String logExtra, Object extas) {
            // Only event type 1 is handled; any other type returns at once.
            if (eventType != 1) {
              return true;
            }
            // If any of the three strings is empty, nothing is logged and the listener is not
            // called.
            if (!TextUtils.isEmpty(eventAction) &&
                !TextUtils.isEmpty(eventLabel) &&
                !TextUtils.isEmpty(logExtra)) {
              String isClickType1 = decrypt_string.decrypt(
                  new int[] { 23626, 56, 47, 61, 43, 56, 46, 47, 46, 21,
                      60, 35, 46, 47, 37 });
              boolean isClick = eventLabel.equals(isClickType1);
              String isClickType2 = decrypt_string.decrypt(
                  new int[] { 7320, 254, 237, 244, 244, 235, 251, 234, 253,
                      253, 246, 199, 241, 246, 236, 253, 234, 235, 236, 241,
                      236, 241, 249, 244, 199, 249, 252 });
              // The condition is false only when eventLabel equals one of the two label constants
              // and logExtra equals the third constant; only that exact pair falls through to the
              // listener call below.
              if (!isClick && !eventLabel.equals(isClickType2)
                  || !logExtra.equals(decrypt_string.decrypt(
                      new int[] { 23658, 9, 6, 3, 9, 1, 53, 25, 30, 11, 24,
                          30 }))) {
                // In the rejected case, a matching label with a different logExtra is logged
                // through AdEventLogger, tagged by which of two logExtra constants it equals; any
                // other logExtra logs nothing.
                if (eventLabel.equals(isClickType2)
                    || eventLabel.equals(isClickType1)) {
                  String isDownload = decrypt_string.decrypt(
                      new int[] { 37470, 61, 50, 55, 61, 53, 1, 61, 49, 48,
                          42, 55, 48, 43, 59 });
                  String isAd = decrypt_string.decrypt(
                      new int[] { 43683, 192, 207, 202, 192, 200, 252, 211,
                          194, 214, 208, 198 });
                  if (logExtra.equals(isDownload)) {
                    AdEventLogger.onEvent(
                        ci, eventLabel,
                        decrypt_string.decrypt(
                            new int[] { 32557, 78, 65, 68, 78, 70, 114, 93,
                                65, 76, 84, 114, 78, 66, 67, 89, 68, 67,
                                88, 72 }),
                        null);
                  } else if (logExtra.equals(isAd)) {
                    AdEventLogger.onEvent(
                        ci, eventLabel,
                        decrypt_string.decrypt(
                            new int[] { 56517, 166, 169, 172, 166, 174, 154,
                                181, 169, 164, 188, 154, 181, 164, 176, 182,
                                160 }),
                        null);
                  }
                }
                return true;
              }
              // Sends field f with a fresh TouchInfo2, then clears f so the same view is not
              // delivered twice.
              touchListener.u(f,
                  new TouchInfo2());
              f = null;
            }
            return true;
          }
        });
  }

  /** 视图交互 */
  public void u(View renderView, final u_2 touchListener,
      TouchInfo2 touchInfo) {
    // With no main renderer or no view, the listener gets the raw view and touch info unchanged.
    if (this.mainRenderer == null || renderView == null) {
      touchListener.u(renderView, touchInfo);
    } else {
      // With a main renderer, only these four view IDs are handled, each mapped to its own fixed
      // key with a null value; any other ID is ignored and touchInfo is dropped.
      if (renderView.getId() == 2114387612) {
        touchListener.u(
            decrypt_string.decrypt(
                new int[] { 40571, 24, 23, 18, 24, 16, 36, 11, 23, 26, 2, 36, 8,
                    15, 26, 9, 36, 23, 30, 13, 30, 23 }),
            null);
      } else if (renderView.getId() == 2114387633) {
        touchListener.u(
            decrypt_string.decrypt(
                new int[] { 60077, 206, 193, 196, 206, 198, 242, 221, 193, 204,
                    212, 242, 222, 217, 204, 223, 242, 195, 216, 192, 222 }),
            null);
      } else if (renderView.getId() == 2114387880) {
        touchListener.u(
            decrypt_string.decrypt(
                new int[] { 15360, 99, 108, 105, 99, 107, 95, 112, 108, 97, 121,
                    95, 115, 111, 117, 114, 99, 101 }),
            null);
      } else if (renderView.getId() == 2114387798) {
        touchListener.u(
            decrypt_string.decrypt(
                new int[] { 12055, 116, 123, 126, 116, 124, 72, 103, 123, 118,
                    110, 72, 123, 120, 112, 120 }),
            null);
      }
    }
  }

  /**
   * Returns the download listener field m, which is created with the helper.
   */
  public z x() {
    return this.m;
  }

  /**
   * Passes the ConfigState to the main renderer; when no main renderer exists, the call is
   * ignored.
   */
  public void u(
      ConfigState actionState) {
    if (this.mainRenderer != null) {
      this.mainRenderer.setActionState(actionState);
    }
  }

  /**
   * Non-static, so onDownloadStart can reach the outer helper's renderers and activity.
   */
  public class z implements DownloadListener {

    /**
     * Holds the click-enabled flag; it starts true and is updated from the outer u(boolean).
     */
    private boolean f = true;

    public void u(boolean aligned) {
      this.f = aligned;
    }

    /**
     * The first argument, which DownloadListener defines as the download URL, becomes the
     * renderType key for u(String, boolean) with default config on; the other arguments are
     * ignored.
     */
    @Override
    public void onDownloadStart(String s, String s1, String s2, String s3,
        long l) {
      u(f);
      RewardDownloadHelper.this.u(s, true);
      // Reports source 1 to the host activity after the renderer for this URL has been configured
      // or created.
      RewardDownloadHelper.this.it.setDownloadSource(1);
    }
  }
}
