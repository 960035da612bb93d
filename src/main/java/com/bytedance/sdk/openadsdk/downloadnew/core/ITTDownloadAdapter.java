package com.bytedance.sdk.openadsdk.downloadnew.core;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.download.listener.DownloadListener2;
import com.bytedance.sdk.openadsdk.core.oe.prerequisite.AdInteractionHandler;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import org.json.JSONObject;

import java.util.Map;

/**
 * A download ad's handle on its app download: it binds the download when it starts and resumes,
 * starts it on a click (onStartDownload), and carries the compliance check, the interaction type,
 * the listeners and the event log handlers of the download.
 */
public interface ITTDownloadAdapter {
    /** Hears a download event's log before it is sent; true when it took the event. */
    interface OnEventLogHandler {
        boolean onEventLog(int eventType, String eventAction, String eventLabel, String logExtra, Object extras);
    }

    AdInteractionHandler getComplianceHandler();

    void start();

    void onResume();

    void onCleanup();

    void onDestroy();

    boolean isAutoDownloadMode();

    void onStartDownload(JSONObject clientExtraInfo);

    void setPendingDownload(boolean pending);

    void setNeedsIntercept(boolean flag);

    boolean isBackPressHandled(boolean flag);

    void bindActivity(Activity activity);

    boolean isInstallHandled();

    void setDownloadListenerWithFlag(DownloadListener2 listener, boolean registerOnce);

    void reportDownloadUrl();

    void setInteractionType(int type);

    void setDownloadListener(DownloadListener2 listener);

    boolean isPaused();

    Map<String, Object> getEventExtras();

    void setEventLogHandler(int eventCode, OnEventLogHandler handler);

    void onAdInfoUpdate(AdModel adModel, JSONObject extra);

    boolean processJson(JSONObject clientExtraInfo);
}
