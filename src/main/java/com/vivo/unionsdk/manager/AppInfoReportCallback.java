package com.vivo.unionsdk.manager;

import android.content.Context;

import com.vivo.unionsdk.net.ApiResponse;
import com.vivo.unionsdk.net.BitmapLoader;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.t.RuleItem;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to the shortcut-rule request: rules (code 0) get their icons loaded here, on the
 * request's worker thread, and are pushed as launcher shortcuts on the main thread; a bad answer
 * reports -7, a failed request -6 (after the manager handled it) and a request that never got
 * through (code 0, I/O) -8.
 */
class AppInfoReportCallback implements DataLoadListener {

    final UnionSdkManager manager;
    final Context context;
    final DynamicShortcutsCallback callback;
    final int requestType;
    ApiResponse response;

    AppInfoReportCallback(UnionSdkManager manager, Context context, DynamicShortcutsCallback callback, int requestType) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
        this.requestType = requestType;
    }

    @Override
    public void onDataLoadSucceeded(DataResult result) {
        if (result == null || result.getCode() != 0 || result.getDataList() == null) {
            ThreadUtils.runOnUiThread(new ErrorNotifyTask(this));
            return;
        }
        final List<RuleItem> rules = new ArrayList<>();
        BitmapLoader loader = new BitmapLoader();
        for (Object item : result.getDataList()) {
            RuleItem rule = (RuleItem) item;
            rule.setIconBitmap(loader.loadBitmap(rule.getIconUrl()));
            rules.add(rule);
        }
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                manager.pushDynamicShortcuts(context, rules, callback);
            }
        });
    }

    @Override
    public void onDataLoadFailed(ApiResponse error) {
        response = error;
        if (error != null && error.getCode() == 0) {
            ThreadUtils.runOnUiThread(new TimeoutNotifyTask(this));
        } else {
            ThreadUtils.runOnUiThread(new CleanupNotifyTask(this, error));
        }
    }
}
