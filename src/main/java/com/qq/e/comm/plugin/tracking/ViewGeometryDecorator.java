/*
 * Wraps another ReportBuilder and adds the geometry of one weakly held view: its size, its screen
 * position, its visible rectangle, its alpha and visibility, and optionally occlusion data.
 * recordTouch stores down and up positions in the supplied AdInfo and keeps timing and pressure in
 * a TouchRecord. That record is placed in a static SparseArray keyed by the view id, which is how
 * a later buildReport, possibly on another instance for the same view, reads the touch timing. A
 * record is consumed and removed only once an up time has been set.
 */
package com.qq.e.comm.plugin.tracking;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.device.AdInfo;
import com.qq.e.comm.plugin.device.ExposureManager;
import com.qq.ads.comm.plugin.util.DisplayUtil;
import com.qq.ads.comm.plugin.util.ViewUtil;

import java.lang.ref.WeakReference;

public class ViewGeometryDecorator implements ReportBuilder {
    private final WeakReference<View> viewRef;
    private final ReportBuilder delegate;
    private final AdInfo2 adItem;
    // modes 1 and 2 record a timestamp on the ad item in buildReport
    private final int timeMode;
    /**
     * One record per instance is reused for every touch and is mutated in place.
     */
    private final TouchRecord touchRecord = new TouchRecord();
    /**
     * The array is shared by all instances and keyed by ExposureManager.getViewId, so a record
     * stored by one instance can be consumed by any instance that wraps a view with the same id.
     */
    private static final SparseArray<TouchRecord> touchStates = new SparseArray();
    private static        Boolean                 sendEnabled;

    static class TouchRecord {
        public long  upTime;
        public long  downTime;
        public float pressure;
        public float size;
    }

    public ViewGeometryDecorator(View view, AdInfo2 adItem, ReportBuilder delegate, int timeMode) {
        this.viewRef = new WeakReference(view);
        this.adItem = adItem;
        this.delegate = delegate;
        this.timeMode = timeMode;
    }

    /**
     * The width and height are converted from px to dp. Nothing is written if the view has been
     * collected.
     */
    private void fillViewSize(AdInfo report) {
        View view = this.viewRef.get();
        if (report == null || view == null) return;
        report.viewWidth = String.valueOf(DisplayUtil.pxToDp(view.getContext(), view.getWidth()));
        report.viewHeight = String.valueOf(DisplayUtil.pxToDp(view.getContext(), view.getHeight()));

    }

    /**
     * The screen position comes from the view's top-left corner, while the visible size comes from
     * its global visible rectangle. For example, left 0 and right 300 give 300 px of visible width
     * before dp conversion.
     */
    private void fillViewPosition(AdInfo report) {
        View view = this.viewRef.get();
        if (view == null) return;

        int[] pos = new int[2];
        view.getLocationOnScreen(pos);

        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);

        int topY = rect.top;
        int leftX = rect.left;
        int rightX = rect.right;
        int bottomY = rect.bottom;
        report.viewScreenX = String.valueOf(DisplayUtil.pxToDp(view.getContext(), pos[0]));
        report.viewScreenY = String.valueOf(DisplayUtil.pxToDp(view.getContext(), pos[1]));
        report.visibleWidth = String.valueOf(DisplayUtil.pxToDp(view.getContext(), rightX - leftX));
        report.visibleHeight = String.valueOf(DisplayUtil.pxToDp(view.getContext(), bottomY - topY));
    }

    private void fillViewVisibility(AdInfo report) {
        View view = this.viewRef.get();
        if (view != null) {
            float alpha = ViewUtil.getAlpha(view);
            int visible = ViewUtil.isVisible(view) ? 1 : 0;
            report.viewAlpha = String.format(decrypt_string.decrypt(new int[] {35801, 252, 247, 235, 191}), new Object[] {alpha});
            report.viewVisible = String.valueOf(visible);


        }
    }

    @Override
    public AdInfo buildReport() {
        AdInfo report = this.delegate.buildReport();

        View view = this.viewRef.get();
        // If the view has been collected, only the delegate's fields are returned.
        if (view == null) return report;

        int id = ExposureManager.getViewId(view);
        TouchRecord rec = touchStates.get(id);
        // An upTime of 0 means no touch-up has been recorded yet, so the entry is kept for a later
        // build. For example, an up 1000 ms ago and a down 1120 ms ago give 1000 and 1120.
        if (rec != null && rec.upTime != 0L) {
            report.sinceTouchUp = String.valueOf(System.currentTimeMillis() - rec.upTime);
            report.sinceTouchDown = String.valueOf(System.currentTimeMillis() - rec.downTime);
            report.pressure = String.valueOf(rec.pressure);
            report.touchSize = String.valueOf(rec.size);
            touchStates.remove(id);
        }

        this.fillViewSize(report);
        this.fillViewPosition(report);
        this.fillViewVisibility(report);

        report.startMarker = decrypt_string.decrypt(new int[] {55033, 201});
        // Mode 1 stamps the ad item's start time. Mode 2 appends a click time and reports the time
        // since that start. For example, a start at T and a build at T+4500 give 4500.
        if (this.timeMode == 1) {
            this.adItem.setStartTime(System.currentTimeMillis());
            report.clickElapsed = decrypt_string.decrypt(new int[] {55033, 201});

        } else if (this.timeMode == 2) {
            this.adItem.addClickTime(System.currentTimeMillis());
            report.clickElapsed = String.valueOf(System.currentTimeMillis() - this.adItem.getStartTime());
        }

        report.endMarker = decrypt_string.decrypt(new int[] {55033, 201});

        // This is read once per process, with a default of 1, and it controls whether occlusion
        // data is computed on each build.
        if (sendEnabled == null) {
            sendEnabled = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[] {44673, 226, 247, 232, 226}), 1) == 1;
        }

        if (sendEnabled) {
            report.occlusionInfo = String.valueOf(ViewUtil.getOcclusion(view, 100).second);
        }

        return report;
    }

    public void recordTouch(MotionEvent event, boolean record, AdInfo report, int offsetX, int offsetY) {
        View view = this.viewRef.get();
        if (event != null && report != null && view != null) {
            switch (event.getAction()) {
                case 0:
                    // With record set, raw screen coordinates are used. Otherwise the view-local
                    // coordinates are shifted by the caller's offsets and converted to dp.
                    int startX = (int) (record ? event.getRawX() : offsetX + event.getX());
                    int startY = (int) (record ? event.getRawY() : event.getY() + offsetY);
                    report.downX = String.valueOf(DisplayUtil.pxToDp(view.getContext(), startX));
                    report.downY = String.valueOf(DisplayUtil.pxToDp(view.getContext(), startY));
                    this.touchRecord.downTime = System.currentTimeMillis();
                    break;
                case 1:
                    int endX = (int) (record ? event.getRawX() : offsetX + event.getX());
                    int endY = (int) (record ? event.getRawY() : event.getY() + offsetY);
                    report.upX = String.valueOf(DisplayUtil.pxToDp(view.getContext(), endX));
                    report.upY = String.valueOf(DisplayUtil.pxToDp(view.getContext(), endY));
                    this.touchRecord.upTime = System.currentTimeMillis();
                    // The duration uses the downTime stored on this same record by the preceding
                    // touch-down.
                    report.touchDuration = String.valueOf(this.touchRecord.upTime - this.touchRecord.downTime);
                    this.touchRecord.pressure = event.getPressure();
                    this.touchRecord.size = event.getSize();

            }

            // This runs for every action, including moves, and stores a reference to the same
            // mutable record. Later touches therefore change what the array holds until
            // buildReport removes it.
            touchStates.put(ExposureManager.getViewId(view), touchRecord);

        }
    }
}
