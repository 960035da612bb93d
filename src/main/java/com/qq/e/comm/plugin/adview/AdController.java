/*
 * Turns a loaded ad's report data, or a raw URL, into a dispatched action for one ad holder. The
 * constructor builds a ControllerDownloadHelper tied to this controller, the context and the
 * holder, and keeps it as the callback for each ActionDispatcher call. onAdLoaded and handleUrl
 * both need a non-null holder callback, then clear the holder's view, dispatch, report the URL
 * through ViewReporter and fire event 105. handleUrl first registers the URL with ExposureManager
 * and dispatches the local path it returns instead of the URL itself.
 */
package com.qq.e.comm.plugin.adview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.plugin.adinfo.VideoAd;
import com.qq.e.comm.plugin.device.ExposureManager;
import com.qq.e.comm.plugin.tracking.InteractionTracker;
import com.qq.e.comm.plugin.install.ActionDispatcher;
import com.qq.e.comm.plugin.install.ActionReport;
import com.qq.e.comm.plugin.install.adcontext.AdContextBuilder;
import com.qq.e.comm.plugin.i.download.DownloadActionCallback;
import com.qq.e.comm.plugin.i.download.DownloadConfirmHelper;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ViewReporter;

public class AdController {

    private final AdHolder holder;

    private final VideoAd adItem;

    private final Context context;
    /**
     * Assigned by setListener.
     */
    ADListener listener;

    /**
     * Replaced on each accepted handleUrl call with the path ExposureManager holds for the holder
     * key, and used as both the dispatched and the reported URL.
     */
    private String localPath;

    private static final String TAG = "c";

    private final DownloadActionCallback reporter;

    public AdController(Context context, AdHolder holder, VideoAd videoAd) {
        this.context = context;
        this.holder = holder;
        this.adItem = videoAd;

        // The helper gets the ad through initDialogListener before it is stored as reporter, so
        // each later dispatch uses a helper already set up for this ad.
        DownloadConfirmHelper helper = new ControllerDownloadHelper(this, context, holder);
        helper.initDialogListener(videoAd);
        this.reporter = helper;
    }

    /**
     * Returns true only for 1, 2 and 3. Any other value, including 0 or a negative one, sends
     * onAdLoaded down the fallback branch.
     */
    private boolean isSupportedState(int x) {
        if (x == 1 || x == 2 || x == 3) {
            return true;
        }
        return false;
    }

    void setListener(ADListener aDListener) {
        this.listener = aDListener;
    }

    void onAdLoaded(ActionReport destReportUrl) {
        // State 200 is set before the callback check, so the holder records it even when the
        // method returns early.
        this.holder.onState(200);
        // With no holder callback, nothing is dispatched, reported or fired. The warning appends
        // the callback, which here is null.
        if (this.holder.callback == null) {
            Logger2.warn(
                    TAG,
                    decrypt_string.decrypt(new int[]{9010,119,74,66,64,87,65,65,115,86,118,83,70,83,113,93,92,70,64,93,94,94,87,64,18,81,94,91,81,89,18,87,64,64,93,64,18,18,95,115,86,100,91,87,69,113,93,92,70,64,93,94,94,87,64,8,18}) + this.holder.callback);
            return;
        }
        this.holder.setView((View) null);
        String url = destReportUrl.url;
        int source = destReportUrl.source;
        int action = destReportUrl.action;
        int mode = destReportUrl.mode;
        int extra = destReportUrl.extra;
        AdContextBuilder builder = new AdContextBuilder(this.adItem).setUrl(url).setSource(source).setAction(action).setMode(mode).setExtra(extra);
        // State 2 runs executeDirect with the report's own mode and extra. State 4 reuses the same
        // builder with extra and mode replaced by fallbackExtra and fallbackMode, and runs
        // execute. URL, source and action stay the same in both branches.
        if (this.isSupportedState(destReportUrl.state)) {
            ActionDispatcher.executeDirect(builder.build(), this.reporter);
        } else {
            int fallbackExtra = destReportUrl.fallbackExtra;
            int fallbackMode = destReportUrl.fallbackMode;
            ActionDispatcher.execute(builder.setExtra(fallbackExtra).setMode(fallbackMode).build(), this.reporter);
        }
        // Reporting and event 105 follow either branch, always with the report's URL.
        ViewReporter.report(this.holder.getKey(), this.adItem, url);
        this.holder.fireEvent(105, new Object[0]);
    }

    public void handleUrl(String string) {
        // An empty or null string, or a missing callback, logs both values and returns before the
        // view or any state changes.
        if (TextUtils.isEmpty(string) || this.holder.callback == null) {
            Logger2.warn(TAG, decrypt_string.decrypt(new int[]{46874,95,98,106,104,127,105,105,91,126,94,123,110,123,89,117,116,110,104,117,118,118,127,104,58,121,118,115,121,113,58,127,104,104,117,104,58,106,123,104,123,119,105,32,58}) + string + decrypt_string.decrypt(new int[]{46428,124,49,29,56,10,53,57,43,31,51,50,40,46,51,48,48,57,46,102,124}) + this.holder.callback);
            return;
        }
        this.holder.setView((View) null);
        // Registration comes first because getTracker and getLocalPath both look up the entry
        // under the same holder key.
        ExposureManager.getInstance().register(this.holder.getKey(), this.adItem, string);
        InteractionTracker interactionTracker = ExposureManager.getInstance().getTracker(this.holder.getKey());
        // With no tracker, the slot index is not set, but dispatch still goes ahead.
        if (interactionTracker != null) {
            interactionTracker.setSlotIndex(2);
        }
        this.localPath = ExposureManager.getInstance().getLocalPath(this.holder.getKey());

        // Only the URL and a fixed mode of 2 are set. Source, action and extra keep the builder's
        // defaults.
        ActionDispatcher.execute(new AdContextBuilder(this.adItem).setUrl(this.localPath).setMode(2).build(), this.reporter);
        ViewReporter.report(this.holder.getKey(), this.adItem, this.localPath);
        this.holder.fireEvent(105, new Object[0]);
    }
}
