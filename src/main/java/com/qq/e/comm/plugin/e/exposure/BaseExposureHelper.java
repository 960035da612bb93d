/*
 * Implements ExposureSource.fetchValue as a fixed sequence. A subclass supplies a per-source
 * AdInfo and a general one, and the helper merges them and serializes the result for the requested
 * source. For source 2 it may also send report 9300004 carrying that string, and each step falls
 * back to a constant when its input is missing.
 */
package com.qq.e.comm.plugin.e.exposure;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.device.AdInfo;
import com.qq.e.comm.plugin.device.AdInfoHelper;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportExtras;

public abstract class BaseExposureHelper implements ExposureSource {

    private final AdInfoStrategy strategy = new AdInfoHelper();
    @Override
    public String fetchValue(int source) {
        // Arguments are evaluated left to right, so getSourceAt runs before getSource.
        AdInfo info = resolveBetween(getSourceAt(source), getSource());
        String json = resolveAt(info, source);
        if (source == 2 && info != null) {
            String actionSource = info.action;
            String expectedAction = decrypt_string.decrypt(new int[]{41537, 112});
            // Calling equals on the constant makes a null info.action fail the match instead of
            // throwing.
            if (expectedAction.equals(actionSource)) {
                ReportExtras reportParams = new ReportExtras();
                reportParams.put(decrypt_string.decrypt(new int[]{15125, 120, 102, 114}), json);
                ReportManager.report(9300004, null, 0, reportParams);
            }
        }

        return json;
    }

    protected abstract AdInfo getSourceAt(int source);

    protected abstract AdInfo getSource();


    private AdInfo resolveBetween(AdInfo value, AdInfo source) {
        if (strategy != null) {
            // The third argument passed to mergeInfo is the string "-999".
            return strategy.mergeInfo(value, source, String.valueOf(-999));
        }
        return null;
    }

    private String resolveAt(AdInfo info, int source) {
        if (strategy != null && info != null) {
            return strategy.toJson(info, source);
        }

        // When the merge gives null, this constant string is returned and toJson is not called.
        return decrypt_string.decrypt(new int[]{62668});
    }



}
