/*
 * Subclasses InstallActionBase with an intent, a resolved activity, a started flag and a report
 * holder, and passes its refresh and can-start, can-stop and can-pause checks to gdtadv with
 * distinct codes.
 */
package com.qq.e.comm.plugin.install;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.report.ReportParams;

import yaq.gdtadv;

public class InstallAction
        extends InstallActionBase {
    private ReportInfo callback;

    private Intent intent;

    private ResolveInfo resolveInfo;
    private boolean started = false;

    /**
     * Passes code 0x83 and this instance to gdtadv.getVresult.
     */
    private void refresh() {
        gdtadv.getVresult(0x83, 0, this);
    }

    @Override
    protected boolean canStart() {
        return gdtadv.getZresult(0x84, 0, this);
    }

    @Override
    protected boolean canStop() {
        return gdtadv.getZresult(0x85, 0, this);
    }

    @Override
    protected boolean canPause() {
        return gdtadv.getZresult(0x86, 0, this);
    }

    /**
     * ReportInfo copies the given params and always adds one fixed entry set to 1.
     */
    static class ReportInfo extends ReportParams {
        ReportInfo(ReportParams p) {
            super(p);
            put(decrypt_string.decrypt(new int[]{46647, 83, 82, 82, 71, 91, 94, 89, 92, 104, 68, 84, 82, 89, 82}), 1);
        }

        /**
         * Stores the duration under its own key. Each call overwrites the value from the last one.
         */
        public void setDuration(long duration) {
            this.put(decrypt_string.decrypt(new int[]{26505, 234, 230, 250, 253, 214, 253, 224, 228, 236}), duration);
        }
    }

}
