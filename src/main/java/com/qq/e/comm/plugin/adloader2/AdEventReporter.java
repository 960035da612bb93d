/*
 * Builds ad lifecycle telemetry events (fetch, click, exposure, show, message, exception, state,
 * playback, duration, start) and hands them to ReportManager. The per-ad methods first call
 * shouldSkip, then build a ReportParams from the request's ad type and source id, a status code
 * from buildStatusCode, and extras from createExtras, and pass them to reportEventWithIds, which
 * assembles one ReportEvent. When the ad params ask for an extra report, a second event with a
 * 1408xxx id is sent with the same context. The only shared state is privacyReported, which is set
 * by the first exposure sent without privacy consent.
 */
package com.qq.e.comm.plugin.adloader2;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.loader.AdLoader;
import com.qq.e.comm.plugin.report.ReportEvent;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.request.AdParams;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.ads.comm.plugin.util.NetworkUtil;
import com.qq.ads.comm.plugin.util.StringUtil2;

public class AdEventReporter
{
  /**
   * Set by the first exposure reported while privacy consent is not given, and never cleared in
   * this class, so later exposures skip event 9130008.
   */
  private static volatile boolean privacyReported = false;

  /**
   * The context carries only ad type and position id, and one instance is shared by the main and
   * extra events of a single call.
   */
  private static ReportParams createContext(AdRequestContext paramAdRequestContext)
  {
    ReportParams localReportParams = new ReportParams();
    localReportParams.setAdType(paramAdRequestContext.adType);
    localReportParams.setPosId(paramAdRequestContext.sourceId);
    return localReportParams;
  }

  /**
   * Returns a non-null ReportExtras in every case, empty when the params are null, and adds the
   * URL under its key only when needsExtraReport is true. Callers keep putting further keys into
   * the returned object.
   */
  private static ReportExtras createExtras(AdParams paramAdParams2)
  {
    ReportExtras localReportParams2 = new ReportExtras();
    if (paramAdParams2 == null)
      return localReportParams2;
    if (paramAdParams2.needsExtraReport())
      localReportParams2.put(decrypt_string.decrypt(new int[] { 52122, 238, 241 }), paramAdParams2.getUrl());
    return localReportParams2;
  }

  /**
   * Passes flag false and extra count 0, so only ad type, code and slot count shape the result.
   */
  private static Integer buildStatusCode(AdRequestContext paramAdRequestContext, AdParams paramAdParams2)
  {
    return buildStatusCode(paramAdRequestContext, paramAdParams2, false, 0);
  }

  // Ones: ad type and code state, tens: flag, hundreds: slot count, thousands: extra count.
  private static Integer buildStatusCode(AdRequestContext paramAdRequestContext, AdParams paramAdParams2, boolean paramBoolean, int paramInt)
  {
    // Example: a splash ad with code 1, flag true, 3 slots and extra count 2 gives 1 + 10 + 300 +
    // 2000 = 2311, and a non-splash ad with the same inputs gives -1 + 10 + 300 + 2000 = 2309.
    // Slot counts of 10 or more spill into the thousands digit.
    int i = 1;
    // A null code, or any code other than 1, gives 2. Non-splash types, or null params, give -1.
    if ((paramAdRequestContext.adType == AdType.SPLASH) && (paramAdParams2 != null))
    {
      if ((paramAdParams2.getCode() == null) || (paramAdParams2.getCode().intValue() != 1))
        i = 2;
    }
    else
    {
      i = -1;
    }
    if (paramBoolean)
      i += 10;
    if (paramAdParams2 != null)
    {
      int j = paramAdParams2.getSlotCount();
      // A zero or negative slot count adds nothing, and the same holds for the extra count below.
      if (j > 0)
        i += j * 100;
    }
    if (paramInt > 0)
      i += paramInt * 1000;
    return Integer.valueOf(i);
  }

  /**
   * Sends event 1400008 with the caller's int as the result code and no code.
   */
  public static void reportEvent(int paramInt, ReportParams paramReportParams, int paramInt1)
  {
    reportEventWithIds(1400008, Integer.valueOf(paramInt), null, paramReportParams, paramInt1);
  }

  /**
   * Same as the full overload, but with no extras attached.
   */
  private static void reportEventWithIds(int paramInt1, Integer paramInteger1, Integer paramInteger2, ReportParams paramReportParams, int paramInt2)
  {
    reportEventWithIds(paramInt1, paramInteger1, paramInteger2, paramReportParams, paramInt2, null);
  }

  /**
   * Value and context are always set, while the code, result code and extras are set only when
   * non-null. Extras go through a second setParams overload that takes ReportExtras.
   */
  private static void reportEventWithIds(int paramInt1, Integer paramInteger1, Integer paramInteger2, ReportParams paramReportParams, int paramInt2, ReportExtras paramReportParams2)
  {
    ReportEvent localReportEvent = new ReportEvent(paramInt1);
    localReportEvent.setValue(paramInt2);
    localReportEvent.setParams(paramReportParams);
    if (paramInteger2 != null)
      localReportEvent.setCode(paramInteger2.intValue());
    if (paramInteger1 != null)
      localReportEvent.setResultCode(paramInteger1);
    if (paramReportParams2 != null)
      localReportEvent.setParams(paramReportParams2);
    ReportManager.report(localReportEvent);
  }

  /**
   * Fetch event 1400001 uses the caller's int as the result code and the ad height as the event
   * value.
   */
  static void reportFetch(AdRequestContext paramAdRequestContext, AdParams paramAdParams2, int paramInt)
  {
    if (shouldSkip(paramAdRequestContext, paramAdParams2))
      return;
    ReportParams localReportParams = createContext(paramAdRequestContext);
    // shouldSkip has already ruled out null params, so no null check is needed here.
    int i = paramAdParams2.getHeight();
    Integer localInteger = buildStatusCode(paramAdRequestContext, paramAdParams2);
    ReportExtras localReportParams2 = createExtras(paramAdParams2);
    reportEventWithIds(1400001, Integer.valueOf(paramInt), localInteger, localReportParams, i, localReportParams2);
  }

  /**
   * Exposure event 1400003 is the only per-ad event whose status code includes the flag and the
   * extra count, and its extras also carry the loader's current state.
   */
  static void reportExposure(AdRequestContext paramAdRequestContext, AdParams paramAdParams2, boolean paramBoolean, int paramInt)
  {
    if (shouldSkip(paramAdRequestContext, paramAdParams2))
      return;
    ReportExtras localReportParams2 = createExtras(paramAdParams2);
    Integer localInteger3 = AdLoader.getInstance().getState();
    localReportParams2.put(decrypt_string.decrypt(new int[] { 24839, 116, 98, 118 }), localInteger3);
    ReportParams localReportParams = createContext(paramAdRequestContext);
    int i = paramAdParams2.getHeight();
    Integer localInteger2 = buildStatusCode(paramAdRequestContext, paramAdParams2, paramBoolean, paramInt);
    reportEventWithIds(1400003, null, localInteger2, localReportParams, i, localReportParams2);
    // The extra exposure event reuses the same context, value and extras, but has no code.
    if (paramAdParams2.needsExtraReport())
    {
      reportEventWithIds(1408002, null, null, localReportParams, i, localReportParams2);
    }
    // The flag is tested before consent, so once it is set the consent lookup is skipped entirely.
    if ((!privacyReported) && (!GlobalSetting.isAgreePrivacyStrategy()))
    {
      privacyReported = true;
      ReportManager.report(9130008, localReportParams);
    }
  }

  /**
   * Show event 1400004 sends the caller's first int as the result code, and its extras add the
   * network-connected flag and the connection type value.
   */
  static void reportShow(AdRequestContext paramAdRequestContext, AdParams paramAdParams2, int paramInt1, boolean paramBoolean, int paramInt2)
  {
    if (shouldSkip(paramAdRequestContext, paramAdParams2))
      return;
    ReportParams localReportParams = createContext(paramAdRequestContext);
    int i = paramAdParams2.getHeight();
    Integer localInteger = buildStatusCode(paramAdRequestContext, paramAdParams2, paramBoolean, paramInt2);
    ReportExtras localReportParams2 = createExtras(paramAdParams2);
    Boolean localBoolean = NetworkUtil.isNetworkConnected();
    localReportParams2 = localReportParams2.put(decrypt_string.decrypt(new int[] { 13276, 178, 191 }), localBoolean);
    Integer localInteger1 = PluginManager.getInstance().getHolder().getConnectionType().getValue();
    localReportParams2 = localReportParams2.put(decrypt_string.decrypt(new int[] { 28743, 41, 51 }), localInteger1);
    reportEventWithIds(1400004, Integer.valueOf(paramInt1), localInteger, localReportParams, i, localReportParams2);
    // The extra show event reuses id 1408003, which sendReport also uses for its extra event.
    if (paramAdParams2.needsExtraReport())
    {
      reportEventWithIds(1408003, Integer.valueOf(paramInt1), localInteger, localReportParams, i, localReportParams2);
    }
  }

  /**
   * When the message is empty, extras stay null, so the URL from createExtras is not sent either.
   * A non-empty message is Base64-encoded before it is stored. The report goes out through
   * sendReport with the value 5001.
   */
  static void reportMessage(AdRequestContext paramAdRequestContext, AdParams paramAdParams2, String paramString)
  {
    if (shouldSkip(paramAdRequestContext, paramAdParams2))
      return;
    ReportParams localReportParams = createContext(paramAdRequestContext);
    Integer localInteger = buildStatusCode(paramAdRequestContext, paramAdParams2);
    ReportExtras localReportParams2 = null;
    if (!TextUtils.isEmpty(paramString))
    {
      localReportParams2 = createExtras(paramAdParams2);
      String str = StringUtil2.base64Encode(paramString);
      localReportParams2.put(decrypt_string.decrypt(new int[] { 18108, 209, 207, 219 }), str);
    }
    sendReport(localReportParams, 5001, localInteger.intValue(), localReportParams2, paramAdParams2.needsExtraReport());
  }

  /**
   * Only the stack frames are reported: each frame's string is followed by a separator, and the
   * whole text is Base64-encoded. A null throwable sends the report with null extras. The value is
   * 3000.
   */
  static void reportException(AdRequestContext paramAdRequestContext, AdParams paramAdParams2, Throwable paramThrowable)
  {
    if (shouldSkip(paramAdRequestContext, paramAdParams2))
      return;
    ReportParams localReportParams = createContext(paramAdRequestContext);
    Integer localInteger = buildStatusCode(paramAdRequestContext, paramAdParams2);
    ReportExtras localReportParams2 = null;
    if (paramThrowable != null)
    {
      localReportParams2 = createExtras(paramAdParams2);
      StringBuilder localStringBuilder = new StringBuilder();
      for (StackTraceElement localStackTraceElement : paramThrowable.getStackTrace())
      {
        localStringBuilder.append(localStackTraceElement.toString());
        localStringBuilder.append(decrypt_string.decrypt(new int[] { 34315, 1 }));
      }
      String str = StringUtil2.base64Encode(localStringBuilder.toString());
      localReportParams2.put(decrypt_string.decrypt(new int[] { 53914, 247, 233, 253 }), str);
    }
    sendReport(localReportParams, 3000, localInteger.intValue(), localReportParams2, paramAdParams2.needsExtraReport());
  }

  /**
   * Click event 1400002: when the flag is true, the extras hold only one key set to 1 and no URL.
   * The extra event 1408001 carries neither a code nor extras.
   */
  static void reportClick(AdRequestContext paramAdRequestContext, AdParams paramAdParams2, boolean paramBoolean)
  {
    if (shouldSkip(paramAdRequestContext, paramAdParams2))
      return;
    ReportParams localReportParams = createContext(paramAdRequestContext);
    int i = paramAdParams2.getHeight();
    Integer localInteger = buildStatusCode(paramAdRequestContext, paramAdParams2);
    ReportExtras localReportParams2 = null;
    if (paramBoolean)
      localReportParams2 = new ReportExtras().put(decrypt_string.decrypt(new int[] { 21232, 148, 145, 132, 145 }), Integer.valueOf(1));
    reportEventWithIds(1400002, null, localInteger, localReportParams, i, localReportParams2);
    if (paramAdParams2.needsExtraReport())
    {
      reportEventWithIds(1408001, null, null, localReportParams, i);
    }
  }

  /**
   * Sends event 1400007 with only the context and value.
   */
  public static void reportState(ReportParams paramReportParams, int paramInt)
  {
    reportEventWithIds(1400007, null, null, paramReportParams, paramInt);
  }

  /**
   * Playback event 1400009: the first int is the value, the second the code, and the third the
   * result code. Both booleans are stored as 1 or 0, and the long is boxed as is.
   */
  public static void reportPlayback(ReportParams paramReportParams, int paramInt1, int paramInt2, int paramInt3, boolean paramBoolean1, long paramLong, boolean paramBoolean2)
  {
    ReportExtras localReportParams2 = new ReportExtras();
    localReportParams2.put(decrypt_string.decrypt(new int[] { 50261, 60, 38, 103, 38 }), Integer.valueOf(paramBoolean1 ? 1 : 0));
    localReportParams2.put(decrypt_string.decrypt(new int[] { 4236, 232, 249 }), Long.valueOf(paramLong));
    localReportParams2.put(decrypt_string.decrypt(new int[] { 51412, 189, 178, 167 }), Integer.valueOf(paramBoolean2 ? 1 : 0));
    reportEventWithIds(1400009, Integer.valueOf(paramInt3), Integer.valueOf(paramInt2), paramReportParams, paramInt1, localReportParams2);
  }

  /**
   * Calls ReportManager directly with event 1400006, passing the status code before the fixed
   * value, and repeats the same arguments under 1408003 when the flag is set.
   */
  private static void sendReport(ReportParams paramReportParams, int paramInt1, int paramInt2, ReportExtras paramReportParams2, boolean paramBoolean)
  {
    ReportManager.report(1400006, paramReportParams, Integer.valueOf(paramInt2), Integer.valueOf(paramInt1), paramReportParams2);
    if (paramBoolean)
      ReportManager.report(1408003, paramReportParams, Integer.valueOf(paramInt2), Integer.valueOf(paramInt1), paramReportParams2);
  }

  /**
   * The elapsed time is added only when both timestamps are non-zero: start 1000 and end 4500 give
   * 3500. Otherwise event 1400009 is sent with no extras, which is the same id that playback uses.
   */
  public static void reportDuration(ReportParams paramReportParams, int paramInt, AdInfo2 paramAdInfo2)
  {
    ReportExtras localReportParams2 = null;
    if ((paramAdInfo2 != null) && (paramAdInfo2.getStartTime() != 0L) && (paramAdInfo2.getEndTime() != 0L))
    {
      localReportParams2 = new ReportExtras();
      localReportParams2 = localReportParams2.put(decrypt_string.decrypt(new int[] { 16521, 237, 252 }), Long.valueOf(paramAdInfo2.getEndTime() - paramAdInfo2.getStartTime()));
    }
    reportEventWithIds(1400009, null, null, paramReportParams, paramInt, localReportParams2);
  }

  /**
   * Sends through sendReport with a status code of 0 and no extras.
   */
  public static void reportWithFlag(ReportParams paramReportParams, int paramInt, boolean paramBoolean)
  {
    sendReport(paramReportParams, paramInt, 0, null, paramBoolean);
  }

  /**
   * Every per-ad method calls this first, which is why they can dereference the context and params
   * without further checks.
   */
  private static boolean shouldSkip(AdRequestContext paramAdRequestContext, AdParams paramAdParams2)
  {
    // Splash ads with report mode 1 are never reported by the per-ad methods.
    return (paramAdRequestContext == null) || (paramAdParams2 == null) || ((paramAdRequestContext.adType == AdType.SPLASH) && (paramAdParams2.getReportMode() == 1));
  }

  /**
   * Sends event 1400005 with only the context and value.
   */
  public static void reportCode(ReportParams paramReportParams, int paramInt)
  {
    reportEventWithIds(1400005, null, null, paramReportParams, paramInt);
  }

  /**
   * Passes null ad info, so it always sends event 1400009 with no extras.
   */
  public static void reportStatus(ReportParams paramReportParams, int paramInt)
  {
    reportDuration(paramReportParams, paramInt, null);
  }

  /**
   * Event 1400010 carries the caller's int as the result code and always has a value of 1.
   */
  public static void reportStart(ReportParams paramReportParams, int paramInt)
  {
    reportEventWithIds(1400010, Integer.valueOf(paramInt), null, paramReportParams, 1);
  }
}
