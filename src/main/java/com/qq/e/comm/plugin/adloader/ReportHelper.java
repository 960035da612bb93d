/*
 * Wraps ReportManager: duration reports go out as FilterParam objects whose tag comes from
 * toReportId and whose long value is the elapsed time since the caller's start time, while action
 * reports use fixed tag 1232001.
 */
package com.qq.e.comm.plugin.adloader;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.report.FilterParam;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.ads.comm.plugin.util.Logger2;

public class ReportHelper {

	// Maps a local key onto the reporting id range starting at 2303000.
	private static int toReportId(int reportId) {
		// There is no range check. For example, key 999 gives 2303999, and a negative key would
		// land below 2303000.
		int tagId = 2303000 + reportId;
		Logger2.logArgs(decrypt_string.decrypt(new int[]{58008, 255, 253, 246, 253, 234, 249, 236, 253, 184, 241, 252, 180, 184, 249, 252, 246, 209, 252,
                184, 189, 252, 180, 184, 234, 253, 235, 237, 244, 236, 162, 184, 189, 252}), new Object[]{reportId, tagId});
		return tagId;
	}

	public static void reportDuration(int key, long startTime, ReportParams params) {
		int tagId = toReportId(key);
		FilterParam param = new FilterParam(tagId);
		param.setReportParams(params);
		// startTime must come from System.currentTimeMillis for this to be elapsed milliseconds. A
		// start time in the future gives a negative value.
		param.setLong(System.currentTimeMillis() - startTime);
		ReportManager.report(param);
	}

	public static void reportDurationDefault(long startTime, ReportParams params) {
		// Same as reportDuration with key 999, which is tag 2303999.
		int tagId = toReportId(999);
		FilterParam param = new FilterParam(tagId);
		param.setReportParams(params);
		param.setLong(System.currentTimeMillis() - startTime);
		ReportManager.report(param);
	}

	public static void reportAction(int actionId, String params) {
		// The string is sent as the position id, with actionId as the third argument.
		ReportManager.report(1232001, new ReportParams().setPosId(params), actionId);
	}
}
