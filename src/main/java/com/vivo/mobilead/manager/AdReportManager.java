package com.vivo.mobilead.manager;

import com.vivo.mobilead.network.BaseRequest;
import com.vivo.mobilead.network.HttpTask;
import com.vivo.mobilead.network.ResponseData;
import com.vivo.mobilead.store.AdCacheStore;
import com.vivo.mobilead.store.AdInfo;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.AdTaskExecutor;

import java.util.Map;

/**
 * Keeps track of failures inside the ad SDK and sends again the tracking reports that the store
 * kept while they could not be sent.
 */
public class AdReportManager {

    private static final AdReportManager INSTANCE = new AdReportManager();

    public static AdReportManager getInstance() {
        return INSTANCE;
    }

    /**
     * Logs an exception with the slot, token and package of the request it broke.
     */
    public void reportException(Throwable e, boolean fatal, String slotId, String token, String pkg) {
        VADLog.e("AdManager2", (fatal ? "fatal " : "") + slotId + " " + token + " " + pkg, e);
    }

    /**
     * Puts the value in place of each occurrence of the placeholder key; null stays null.
     */
    public static String replaceParam(String address, String key, String value) {
        return address == null ? null : address.replace(key, value);
    }

    /**
     * Sends the stored reports that were never sent (status 0).
     */
    public void retryPendingTasks() {
        retry(true);
    }

    /**
     * Sends again the stored reports whose sending failed (any other status).
     */
    public void retryRequests() {
        retry(false);
    }

    private void retry(final boolean pending) {
        AdTaskExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdInfo info : AdCacheStore.getInstance().queryAll()) {
                    if ((info.getStatus() == 0) == pending) {
                        send(info);
                    }
                }
            }
        });
    }

    /**
     * A report that gets its 200 is removed from the store; otherwise its fail count grows.
     */
    private static void send(AdInfo info) {
        String url = AdInfo.replacePlaceholders(info.getRawUrl(), null);
        try {
            new HttpTask(new BaseRequest<Boolean>(1, url, null) {
                @Override
                public Boolean parseResponse(ResponseData response) {
                    return Boolean.TRUE;
                }

                @Override
                public Map<String, String> getParams2() {
                    return null;
                }
            }).execute();
            AdCacheStore.getInstance().delete(info);
        } catch (Exception e) {
            info.setStatus(1);
            info.setFailCount(info.getFailCount() + 1);
            AdCacheStore.getInstance().update(info);
        }
    }
}
