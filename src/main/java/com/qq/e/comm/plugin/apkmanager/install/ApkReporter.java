/*
 * Turns APK download and install events into ReportManager reports and keeps counters, timestamps
 * and a flag in PrefsStore. Most methods take ReportParams from the task's ad and pack the
 * per-package state from ApkReportBase into decimal scores through getPackageScore and
 * getCategoryScore. Each then sends one event id with two integers and optional extras.
 * TrackingCallback wraps an install listener: it forwards every result first and, on code 0, may
 * store a timestamp and run checkUpdate before reporting level and elapsed time. cacheExpireMillis
 * is read once at class load and bounds how long a stored timestamp counts as recent.
 */
package com.qq.e.comm.plugin.apkmanager.install;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.ads.comm.plugin.apkmanager.InstallHandler;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.report.FilterParam;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.report.event.ApkReportBase;
import com.qq.ads.comm.plugin.util.PrefsStore;
import com.qq.ads.comm.plugin.util.ThirdAppLauncher;

import java.io.File;

public class ApkReporter extends ApkReportBase {
	/**
	 * Window length in milliseconds, fixed for the life of the class.
	 */
	private static final long cacheExpireMillis;

	static {
		// Configured in days with a default of 15 and converted to milliseconds; the 1000L factor
		// keeps the product in long, so 15 days becomes 1,296,000,000.
		cacheExpireMillis = PluginManager.getInstance().getDataCache().getIntWithDefault(decrypt_string.decrypt(new int[] { 31576, 57, 40, 40, 49, 44, 55 }), decrypt_string.decrypt(new int[] { 3464 }), 15) * 1000L * 60L * 60L * 24L;
	}

	public static void reportApkStatus(int type, ApkDownloadTask paramApkDownloadTask) {
		// A null task is replaced by a placeholder built from a fixed string so the report still
		// goes out; reportApkStatusWithCode does the same.
		if (paramApkDownloadTask == null)
			paramApkDownloadTask = new ApkDownloadTask(decrypt_string.decrypt(new int[] { 53987 })); 
		// The second report value is 1 when the task flag is set, else 0.
		reportApkStatusWithCode(type, Integer.valueOf(paramApkDownloadTask.isFlagSet() ? 1 : 0), paramApkDownloadTask);
	}

	public static void reportApkStatusWithCode(int paramInt, Integer paramInteger, ApkDownloadTask paramApkDownloadTask) {
		if (paramApkDownloadTask == null)
			paramApkDownloadTask = new ApkDownloadTask(decrypt_string.decrypt(new int[] { 64220 })); 
		int i = getPackageScore(paramApkDownloadTask.getTrackUrl());
		ReportParams reportParams = getTaskCategory(paramApkDownloadTask);
		ReportManager.report(paramInt, reportParams, paramInteger, Integer.valueOf(i), null);
	}

	public static void reportError(int paramInt, String paramString) {
		ReportExtras reportParams2 = new ReportExtras();
		reportParams2.put(decrypt_string.decrypt(new int[] { 5875, 158, 128, 148 }), paramString);
		// Event 9130009 carries the code as the first value and the message under one extras key,
		// with no task parameters attached.
		ReportManager.report(9130009, null, Integer.valueOf(paramInt), reportParams2);
	}

	public static void reportInstallResult(int paramInt, String paramString, ApkDownloadTask paramApkDownloadTask, File paramFile) {
		ReportExtras reportParams2 = new ReportExtras();
		// Nothing here replaces a null task, so a null task throws at this point.
		Integer integer = ApkReportBase.getPackageState(paramApkDownloadTask.getTrackUrl()).reportCode;
		reportParams2.put(decrypt_string.decrypt(new int[] { 51984, 116, 127, 103, 126, 124, 127, 113, 116, 79, 99, 115, 117, 126, 117 }), integer);
		// File size is attached only for codes 0 and 9.
		boolean bool = (paramInt == 0 || paramInt == 9) ? true : false;
		if (bool && paramFile != null && paramFile.exists()) {
			// Size in KiB via a 10-bit shift: 5,242,880 bytes gives 5120, and files under 1024
			// bytes give 0 and are left out.
			int i = (int)(paramFile.length() >> 10L);
			if (i > 0)
				reportParams2.put(decrypt_string.decrypt(new int[] { 18149, 132, 150 }), Integer.valueOf(i)); 
		} 
		// An explicit message is used as given; with none, any nonzero code gets a generated
		// message ending in the code, and code 0 gets none.
		if (!TextUtils.isEmpty(paramString)) {
			reportParams2.put(decrypt_string.decrypt(new int[] { 2551, 154, 132, 144 }), paramString);
		} else if (paramInt != 0) {
			paramString = decrypt_string.decrypt(new int[] { 37647, 108, 96, 107, 106, 50 }) + paramInt;
			reportParams2.put(decrypt_string.decrypt(new int[] { 2551, 154, 132, 144 }), paramString);
		} 
		int flag = paramApkDownloadTask.isFlagSet() ? 1 : 0;
		// Maps the result code to an event id: 0 to 1100903, 7 to 1100931, 8 to 1100932, 9 to
		// 1100933, and any other code to 1100904.
		paramInt = (paramInt == 0) ? 1100903 : ((paramInt == 7) ? 1100931 : ((paramInt == 8) ? 1100932 : ((paramInt == 9) ? 1100933 : 1100904)));
		ReportManager.report(paramInt, getTaskCategory(paramApkDownloadTask), Integer.valueOf(flag), Integer.valueOf(getPackageScore(paramApkDownloadTask.getTrackUrl())), reportParams2);
	}

	public static void reportEvent(ApkDownloadTask paramApkDownloadTask, int paramInt1, int paramInt2, int paramInt3, ReportExtras paramReportParams2) {
		ReportParams reportParams = getTaskCategory(paramApkDownloadTask);
		ReportManager.report(paramInt1, reportParams, Integer.valueOf(paramInt2), Integer.valueOf(paramInt3), paramReportParams2);
	}

	public static void reportProgressDetail(ApkDownloadTask paramApkDownloadTask, int paramInt1, int paramInt2, String paramString, long paramLong) {
		ReportParams reportParams = getTaskCategory(paramApkDownloadTask);
		ReportExtras reportParams2 = new ReportExtras();
		reportParams2.put(decrypt_string.decrypt(new int[] { 49478, 43, 53, 33 }), paramString);
		paramString = paramApkDownloadTask.getTitle();
		reportParams2.put(decrypt_string.decrypt(new int[] { 26372, 113, 118, 104 }), paramString);
		paramString = paramApkDownloadTask.getTrackUrl();
		reportParams2.put(decrypt_string.decrypt(new int[] { 14180, 20, 15, 3, 42, 5, 9, 1 }), paramString);
		reportParams2.put(decrypt_string.decrypt(new int[] { 11076, 32, 37, 48, 37 }), Long.valueOf(paramLong));
		// Event 9120019 sends paramInt2 first and paramInt1 second, the reverse of reportProgress.
		ReportManager.report(9120019, reportParams, Integer.valueOf(paramInt2), Integer.valueOf(paramInt1), reportParams2);
	}

	public static void reportDownloadStart(ApkDownloadTask paramApkDownloadTask, int paramInt, String paramString) {
		ReportParams reportParams = getTaskCategory(paramApkDownloadTask);
		ReportExtras reportParams2 = new ReportExtras();
		reportParams2.put(decrypt_string.decrypt(new int[] { 56560, 157, 131, 151 }), paramString);
		paramString = paramApkDownloadTask.getTitle();
		reportParams2.put(decrypt_string.decrypt(new int[] { 56837, 112, 119, 105 }), paramString);
		paramString = paramApkDownloadTask.getTrackUrl();
		reportParams2.put(decrypt_string.decrypt(new int[] { 63351, 7, 28, 16, 57, 22, 26, 18 }), paramString);
		// Event 1100938 always sends 0 as the first value and the caller's int as the second.
		ReportManager.report(1100938, reportParams, Integer.valueOf(0), Integer.valueOf(paramInt), reportParams2);
	}

	public static void reportSize(ApkDownloadTask paramApkDownloadTask, long paramLong1, long paramLong2) {
		ReportParams reportParams = getTaskCategory(paramApkDownloadTask);
		ReportExtras reportParams2 = new ReportExtras();
		reportParams2.put(decrypt_string.decrypt(new int[] { 32996, 137, 151, 131 }), Long.valueOf(paramLong1));
		String str = paramApkDownloadTask.getTitle();
		reportParams2.put(decrypt_string.decrypt(new int[] { 31800, 77, 74, 84 }), str);
		str = paramApkDownloadTask.getTrackUrl();
		reportParams2.put(decrypt_string.decrypt(new int[] { 29833, 249, 226, 238, 199, 232, 228, 236 }), str);
		reportParams2.put(decrypt_string.decrypt(new int[] { 51361, 197, 192, 213, 192 }), Long.valueOf(paramLong2));
		Integer integer = Integer.valueOf(0);
		// Both report values are 0; the two longs travel only in the extras.
		ReportManager.report(9120022, reportParams, integer, integer, reportParams2);
	}

	public static void reportFinish(ApkDownloadTask paramApkDownloadTask, boolean paramBoolean) {
		String str = paramApkDownloadTask.getTrackUrl();
		// Tasks without a track URL produce no report.
		if (TextUtils.isEmpty(str))
			return; 
		ReportParams reportParams = getTaskCategory(paramApkDownloadTask);
		reportPackageState(str, reportParams, paramBoolean);
	}

	public static void reportPackage(String paramString, int paramInt, ReportParams paramReportParams) {
		// The first value is the hundreds digit of the package state and the second is the full
		// package score.
		int i = ApkReportBase.getPackageState(paramString).hundredsDigit;
		int j = getPackageScore(paramString);
		ReportManager.report(paramInt, paramReportParams, Integer.valueOf(i), Integer.valueOf(j), null);
	}

	public static void reportPackageState(String paramString, ReportParams paramReportParams, boolean paramBoolean) {
		if (TextUtils.isEmpty(paramString))
			return; 
		// The boolean picks the event: true gives 1100907 and false gives 1100924.
		int i = paramBoolean ? 1100907 : 1100924;
		int j = getCategoryScore(paramString);
		int k = getPackageScore(paramString);
		ReportManager.report(i, paramReportParams, Integer.valueOf(j), Integer.valueOf(k), null);
	}

	public static int getSampleDays() {
		// Stored count defaulting to 0; reportCurrentState caps it at 100.
		return PrefsStore.getInt(decrypt_string.decrypt(new int[] { 63110, 231, 239, 232, 245, 229 }), 0);
	}

	// Packs the package state into decimal digits; the ten-thousands digit is 2 when the flag is set, else 1.
	protected static int getPackageScore(String paramString) {
		// An empty key scores 0, which no real score can equal because the flag term adds at least
		// 10000.
		if (TextUtils.isEmpty(paramString))
			return 0; 
		PackageState state = ApkReportBase.getPackageState(paramString);
		// Example: digits 3, 1, 2 and 0 with the flag set give 3 + 10 + 200 + 0 + 20000 = 20213.
		return state.onesDigit + state.tensDigit * 10 + state.hundredsDigit * 100 + state.thousandsDigit * 1000 + (state.packageFlag ? 2 : 1) * 10000;
	}

	public static void reportTaskWithCount(int paramInt1, ApkDownloadTask paramApkDownloadTask, int paramInt2) {
		// The first value is the category score and the second is the caller's count.
		int i = getCategoryScore(paramApkDownloadTask.getTrackUrl());
		ReportManager.report(paramInt1, getTaskCategory(paramApkDownloadTask), Integer.valueOf(i), Integer.valueOf(paramInt2), null);
	}

	public static void reportProgress(ApkDownloadTask paramApkDownloadTask, int paramInt1, int paramInt2, String paramString, long paramLong) {
		ReportParams reportParams = getTaskCategory(paramApkDownloadTask);
		ReportExtras reportParams2 = new ReportExtras();
		reportParams2.put(decrypt_string.decrypt(new int[] { 26346, 135, 153, 141 }), paramString);
		paramString = paramApkDownloadTask.getTitle();
		reportParams2.put(decrypt_string.decrypt(new int[] { 65251, 150, 145, 143 }), paramString);
		paramString = paramApkDownloadTask.getTrackUrl();
		reportParams2.put(decrypt_string.decrypt(new int[] { 59137, 113, 106, 102, 79, 96, 108, 100 }), paramString);
		reportParams2.put(decrypt_string.decrypt(new int[] { 27391, 155, 158, 139, 158 }), Long.valueOf(paramLong));
		ReportManager.report(9120021, reportParams, Integer.valueOf(paramInt1), Integer.valueOf(paramInt2), reportParams2);
	}

	/**
	 * Compares the string from ApkPackageUtil.callGdtAdv for the track URL with the host package,
	 * the ThirdAppLauncher list and a configured string, and reports event 9200015 with a case
	 * code as the first value: 0 when the lookup is empty, 2 when it is in the launcher list, 4
	 * when it equals the track URL, otherwise 3 if the launcher list was non-empty and 1 if it was
	 * not.
	 */
	private static void checkUpdate(ApkDownloadTask task, String paramString) {
		if (TextUtils.isEmpty(paramString))
			return; 
		String str1 = PluginManager.getInstance().getDataCache().getStringWithDefault(decrypt_string.decrypt(new int[] { 42753, 96, 113, 106, 114, 104, 118 }), decrypt_string.decrypt(new int[] { 61837 }));
		// Without the configured string nothing is checked or reported.
		if (TextUtils.isEmpty(str1))
			return; 
		String str2 = ApkPackageUtil.callGdtAdv(PluginManager.getInstance().getAppContext(), paramString);
		String str3 = decrypt_string.decrypt(new int[] { 44121, 41, 50, 62, 23, 56, 52, 60 });
		int i = 1;
		if (TextUtils.isEmpty(str2)) {
			ReportManager.report(9200015, null, Integer.valueOf(0), Integer.valueOf(1), (new ReportExtras()).put(str3, task.getTrackUrl()));
			return;
		} 
		boolean bool = TextUtils.equals(str2, PluginManager.getInstance().getLoader().getHostPackageName());
		// A match with the host package ends the check without a report.
		if (bool)
			return; 
		ReportParams reportParams = getTaskCategory(task);
		ReportExtras reportParams2 = new ReportExtras();
		reportParams2.put(decrypt_string.decrypt(new int[] { 63594, 7, 25, 13 }), str2);
		String str4 = task.getTitle();
		reportParams2.put(decrypt_string.decrypt(new int[] { 34297, 140, 139, 149 }), str4);
		reportParams2.put(str3, task.getTrackUrl());
		String[] arrayOfString = ThirdAppLauncher.getPackageNames();
		if (arrayOfString != null && arrayOfString.length > 0) {
			for (String str : arrayOfString) {
				if (TextUtils.equals(str, str2)) {
					ReportManager.report(9200015, reportParams, Integer.valueOf(2), Integer.valueOf(2), reportParams2);
					return;
				} 
			} 
			// The launcher list was present but had no match.
			i = 3;
		} 
		// Part 0 of the configured string is tested as a substring of the lookup result, and part
		// 2, when present, as containing it; either hit suppresses the report.
		String[] arrayOfString1 = str1.split(decrypt_string.decrypt(new int[] { 9021, 7 }));
		if (arrayOfString1 != null && arrayOfString1.length > 0) {
			if (!TextUtils.isEmpty(arrayOfString1[0]) && str2.contains(arrayOfString1[0]))
				return; 
			if (arrayOfString1.length > 2 && arrayOfString1[2].contains(str2))
				return; 
			boolean bool1 = TextUtils.equals(str2, task.getTrackUrl());
			int k = bool1 ? 4 : i;
			ReportManager.report(9200015, reportParams, Integer.valueOf(k), Integer.valueOf(2), reportParams2);
		} 
	}

	/**
	 * Starts from InstallPermission's status and adds tensValue times 10 and hundredsValue times
	 * 100; for example, status 1 with tensValue 2 and hundredsValue 1 gives 121. An empty key
	 * leaves the status unchanged.
	 */
	private static int getCategoryScore(String paramString) {
		int i = InstallPermission.getInstallStatus();
		if (!TextUtils.isEmpty(paramString)) {
			PackageState state = ApkReportBase.getPackageState(paramString);
			int j = state.tensValue;
			int k = state.hundredsValue;
			j = j * 10 + k * 100;
			i += j;
		} 
		return i;
	}

	private static ReportParams getTaskCategory(ApkDownloadTask paramApkDownloadTask) {
		// Every task-based report takes its parameters from the task's ad here.
		return ReportParams.from(paramApkDownloadTask.getAd());
	}

	public static void reportTaskWithLevel(int paramInt, ApkDownloadTask paramApkDownloadTask) {
		// Passes the package score as the count, so the event carries the category score and then
		// the package score.
		int i = getPackageScore(paramApkDownloadTask.getTrackUrl());
		reportTaskWithCount(paramInt, paramApkDownloadTask, i);
	}

	/**
	 * Returns true while the stored time is within the window, and false when it is unset or past
	 * the window; once past, it also resets a stored counter to 0 if that counter is positive.
	 */
	private static boolean isCacheExpired() {
		long l = System.currentTimeMillis();
		long l1 = PrefsStore.getLong(decrypt_string.decrypt(new int[] { 33378, 3, 11, 12, 17, 22 }), 0L);
		// Zero means the time was never recorded.
		if (l1 == 0L)
			return false; 
		if (l - l1 < cacheExpireMillis)
			return true; 
		String str = decrypt_string.decrypt(new int[] { 57336, 153, 145, 150, 139, 155 });
		int i = PrefsStore.getInt(str, 0);
		if (i > 0)
			PrefsStore.putInt(str, 0); 
		return false;
	}

	public static boolean isRecentlyCached() {
		long l = System.currentTimeMillis();
		long l1 = PrefsStore.getLong(decrypt_string.decrypt(new int[] { 19992, 121, 104, 104, 71, 113, 118, 107, 108, 121, 116, 116, 125, 124, 71, 108, 113, 117, 125 }), 0L);
		if (l1 == 0L)
			return false; 
		// With the default 15-day window, a timestamp 14 days old counts as recent and one 16 days
		// old does not.
		return (l - l1 < cacheExpireMillis);
	}

	/** Daily: once the window of the stored timestamp has passed, its counter goes back to 0. */
	public static void clearRecords() {
		// The return value is dropped; the call is made only for the counter reset.
		isCacheExpired();
	}

	public static boolean isFlagSet() {
		return PrefsStore.getBoolean(decrypt_string.decrypt(new int[] { 19554, 10, 3, 11, 12, 5, 13, 5, 6 }), false);
	}

	public static void recordLaunch() {
		String str = decrypt_string.decrypt(new int[] { 7750, 39, 47, 40, 53, 37 });
		int i = PrefsStore.getInt(str, 0);
		// Increments a stored counter and then stamps the current time.
		PrefsStore.putInt(str, i + 1);
		long l = System.currentTimeMillis();
		PrefsStore.putLong(decrypt_string.decrypt(new int[] { 10687, 222, 214, 209, 204, 203 }), l);
	}

	public static void markFlag() {
		PrefsStore.putBoolean(decrypt_string.decrypt(new int[] { 49497, 49, 56, 48, 55, 62, 54, 62, 61 }), true);
	}

	private static void recordTimestamp() {
		long l = System.currentTimeMillis();
		PrefsStore.putLong(decrypt_string.decrypt(new int[] { 25724, 29, 12, 12, 35, 21, 18, 15, 8, 29, 16, 16, 25, 24, 35, 8, 21, 17, 25 }), l);
	}

	public static void reportCurrentState() {
		// Each check is coded 1 for true and 2 for false and packed as hundreds, tens and ones;
		// for example, recent, outside the window and flag set give (1*10+2)*10+1 = 121.
		int i = isRecentlyCached() ? 1 : 2;
		int j = isCacheExpired() ? 1 : 2;
		int k = isFlagSet() ? 1 : 2;
		int m = getSampleDays();
		// Caps the second value at 100.
		if (m >= 100)
			m = 100; 
		int n = (i * 10 + j) * 10 + k;
		ReportManager.report(9200003, null, Integer.valueOf(n), Integer.valueOf(m), null);
	}

	public static class TrackingCallback implements InstallHandler.Listener {
		/**
		 * Listener that receives each result first; it may be null.
		 */
		private final InstallHandler.Listener callback;
		private final ApkDownloadTask task;
		private final String packageName;
		private final long startTime;

		public TrackingCallback(ApkDownloadTask task, InstallHandler.Listener callback) {
			this.callback = callback;
			this.task = task;
			// The task's track URL is kept as the lookup key for checkUpdate.
			this.packageName = task.getTrackUrl();
			// Start time for the elapsed seconds reported on success.
			this.startTime = System.currentTimeMillis();
		}

		@Override
		public void onResult(int paramInt, String paramString, boolean paramBoolean) {
			// The delegate sees every result, including failures, before any reporting happens.
			if (callback != null)
				callback.onResult(paramInt, paramString, paramBoolean);
			// The reporting below happens only for code 0.
			if (paramInt != 0)
				return; 
			// The timestamp and checkUpdate run only when this task value is 0.
			if (task.getInt(decrypt_string.decrypt(new int[] { 57255, 198, 215, 215, 244, 211, 200, 213, 194 })) == 0) {
				ApkReporter.recordTimestamp();
				ApkReporter.checkUpdate(task, packageName);
			} 
			ApkReporter.reportTaskWithLevel(1100906, task);
			FilterParam filterParam = new FilterParam(2030016);
			// Whole seconds since construction, so 95,400 ms gives 95.
			filterParam.setLong((System.currentTimeMillis() - startTime) / 1000L);
			filterParam.setReportParams(ApkReporter.getTaskCategory(task));
			ReportManager.report(filterParam);
		}

		@Override
		public boolean isBackground() {
			// With no delegate the app counts as in the foreground.
			return (callback != null && callback.isBackground());
		}
	}
}
