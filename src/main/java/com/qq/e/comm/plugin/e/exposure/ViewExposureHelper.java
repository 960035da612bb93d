/*
 * Supplies exposure data for one View and its InteractionTracker. The per-source AdInfo is built
 * from decorators nested around the view geometry, which add app context, device touch and extra
 * report data before buildReport runs. The general AdInfo is the tracker's extra info.
 */
package com.qq.e.comm.plugin.e.exposure;

import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.device.AdInfo;
import com.qq.e.comm.plugin.device.tracking.AppContextDecorator;
import com.qq.e.comm.plugin.tracking.DeviceTouchDecorator;
import com.qq.e.comm.plugin.tracking.ExtraReportDecorator;
import com.qq.e.comm.plugin.tracking.InteractionTracker;
import com.qq.e.comm.plugin.tracking.ViewGeometryDecorator;

public class ViewExposureHelper extends BaseExposureHelper {

    private final InteractionTracker source;
    private final View view;

    public ViewExposureHelper(InteractionTracker source, View view) {
        this.source = source;
        this.view = view;
    }

    @Override
    protected AdInfo getSourceAt(int from) {
        // A null ad item from the tracker throws here, since getConfigId is called on it.
        AdInfo2 item = source.getAdItem();
        return new ExtraReportDecorator(item.getConfigId(),
                new DeviceTouchDecorator(view.getContext(),
                        new AppContextDecorator(view.getContext(),
                                new ViewGeometryDecorator(view, item, source, from)))).buildReport();
    }

    @Override
    public String fetchValue(int source) {
        // Checking the fields before the base flow keeps getSourceAt, which dereferences both,
        // from running with a null tracker or view.
        if (this.source == null || view == null) {
            return decrypt_string.decrypt(new int[]{14851});
        }
        return super.fetchValue(source);
    }

    @Override
    protected AdInfo getSource() {
        if (source != null) {
            return source.getExtraInfo();
        }
        return null;
    }


}
