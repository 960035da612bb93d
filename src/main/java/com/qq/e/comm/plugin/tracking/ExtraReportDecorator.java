/*
 * Wraps another ReportBuilder and adds a timeout, which is read from the plugin data cache under
 * fieldKey when the object is built, plus extra data from a DefaultExtraInfoProvider.
 */
package com.qq.e.comm.plugin.tracking;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.device.AdInfo;
import com.qq.e.comm.plugin.interaction.extra.DefaultExtraInfoProvider;
import com.qq.e.comm.plugin.interaction.extra.ExtraInfoProvider;

public class ExtraReportDecorator implements ReportBuilder {
    private final ReportBuilder delegate;
    private final int timeoutValue;
    private                                           ExtraInfoProvider extraHelper;

    public ExtraReportDecorator(String fieldKey, ReportBuilder delegate) {
        this.delegate = delegate;
        // The value is read once per instance, with a default of 0, so later cache changes do not
        // affect this decorator.
        this.timeoutValue = PluginManager.getInstance().
                                          getDataCache().
                                          getIntWithDefault(
                                            decrypt_string.decrypt(new int[] {52611, 240, 232, 226, 240, 240, 240}), fieldKey, 0);
        this.createHelper();
    }

    private void createHelper() {
        this.extraHelper = new DefaultExtraInfoProvider();
    }

    @Override
    public AdInfo buildReport() {
        AdInfo report = this.delegate.buildReport();
        // A non-positive timeout is written as -999. For example, 0 gives "-999" and 300 gives
        // "300".
        report.timeout = String.valueOf(this.timeoutValue <= 0 ? -999 : this.timeoutValue);
        report.extraData = this.extraHelper.getExtra();
        return report;
    }
}
