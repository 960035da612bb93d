package com.bytedance.sdk.openadsdk.core.action;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.download.listener.DownloadListener2;
import com.bytedance.sdk.openadsdk.core.oe.prerequisite.AdInteractionHandler;
import com.bytedance.sdk.openadsdk.core.render.api.AdRenderer2;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.util.DelegateLauncher;
import com.bytedance.sdk.openadsdk.downloadnew.core.ITTDownloadAdapter;

import org.json.JSONObject;

import java.util.Map;

/**
 * A renderer that downloads the ad's app through the host's bridge: it keeps the download's
 * model, controller and status in step with the host, and a click (render) hands the download's
 * params on as the ad's report. It is its own download controller: getController() gives the
 * object whose setEnabled turns the download on or off; its helper is the compliance handler.
 */
public abstract class DownloadRenderer implements AdRenderer2 {
    public DownloadRenderer getController() {
        return this;
    }

    /** The compliance handler of the download (its dialog's callback is set on it). */
    public AdInteractionHandler getDownloadHelper() {
        return getHelper();
    }

    @Override
    public void render(AdModel ad, Map<String, Object> args) {
        onAdReport(ad, args == null ? null : new JSONObject(args));
    }

    /**
     * Opens the ad's landing dialog through the delegate activity (whose confirm starts the
     * download); true when the ad has one to open.
     */
    public boolean openLanding(Context context, AdModel ad, String tag) {
        if (ad == null || TextUtils.isEmpty(ad.getChainedReq())) {
            return false;
        }
        DelegateLauncher.openLandingPage(context, ad, tag);
        return true;
    }

    public abstract void setEnabled(boolean enabled);

    public abstract AdInteractionHandler getHelper();

    public abstract boolean isDownloadMode();

    public abstract void refresh();

    public abstract void resume();

    public abstract void release();

    public abstract void attachActivity(Activity activity);

    public abstract void reportParams(JSONObject jsonObject);

    public abstract void resetDownload();

    public abstract boolean handleJsonCommand(JSONObject data);

    public abstract void onAdReport(AdModel adModel, JSONObject extraJson);

    public abstract void handleMessage(Message msg);

    public abstract boolean isDisabled();

    public abstract void onStop();

    public abstract boolean onCheckPermission(boolean view);

    public abstract boolean isAllowed();

    public abstract void addEvent(DownloadListener2 eventListener);

    public abstract void addEventAndSync(DownloadListener2 eventListener, boolean isSync);

    public abstract void registerEventLogHandler(int eventType, ITTDownloadAdapter.OnEventLogHandler logHandler);

    @Override
    public void setEventLogHandler(int eventType, ITTDownloadAdapter.OnEventLogHandler handler) {
        registerEventLogHandler(eventType, handler);
    }

    public abstract void setStatus(int status);

    public abstract Map<String, Object> getExtraParams();

    public abstract void setOpenDirectly(boolean open);

    public abstract void setPaused(boolean paused);

    public abstract void setNotifyOnComplete(boolean notifyOnComplete);

    public abstract int getDownloadStatus();
    /** Whether the download was started from a locally held page. */
    public void setFromLocal(boolean fromLocal) {
        this.fromLocal = fromLocal;
    }

    private boolean fromLocal;
}
