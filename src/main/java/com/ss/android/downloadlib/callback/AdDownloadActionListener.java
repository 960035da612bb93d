/*
 * Bridges download-library callbacks to the ad download layer. Each id-based callback looks up the
 * DownloadInfo through the Downloader bound to the stored application context. onDownloadEvent
 * also finds the matching AdDownloadInfo in DownloadCache, then reports an event through
 * DownloadEventReporter or hands work to AppDownloadManager and DownloadEventHandler.
 * onPackageInfoReady hands the record to DownloadCleaner. Both id-based callbacks return silently
 * when the context or the record is missing. Click permission and deletion policy are delegated to
 * global configuration objects.
 */
package com.ss.android.downloadlib.callback;

import android.content.Context;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.AppDownloadManager;
import com.ss.android.downloadlib.DownloadTaskManager;
import com.ss.android.downloadlib.addownload.DownloadCleaner;
import com.ss.android.downloadlib.addownload.DownloadEventHandler;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.store.DownloadCache;
import com.ss.android.downloadlib.db.DownloadEventReporter;
import com.ss.android.socialbase.appdownloader.depend.DownloadActionListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;

import org.json.JSONObject;

/**
 * 下载事件处理类
 *
 */
public class AdDownloadActionListener implements DownloadActionListener {

    /**
     * Set once in the constructor; the null checks in the callbacks guard against it being absent.
     */
    private Context appContext;

    public AdDownloadActionListener(Context context){
        // The caller's context must be non-null, since getApplicationContext is called on it
        // directly.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public void onAppInstalled(Context context, String pkgName) {
        // Only the package name is forwarded; the context argument is not used.
        AppDownloadManager.getInstance().handleInstalled(pkgName);
    }

    @Override
    public void onDownloadEvent(int downloadId, int status, String pkgName, int versionCode, long appId) {
        if(appContext == null){
            return;
        }
        DownloadInfo info = Downloader.getInstance(appContext).getDownloadInfo(downloadId);
        // An unknown id yields null and is skipped, as is a record whose stored status is 0.
        if(info == null || info.getStatus() == 0){
            return;
        }
        // Downloads with no matching ad record produce no events.
        AdDownloadInfo adDownloadInfo = DownloadCache.getInstance().findAdByDownloadInfo(info);
        if(adDownloadInfo == null){
            return;
        }
        // One decrypted tag is shared by every event sent from the switch; each case pairs it with
        // its own decrypted label.
        String tag = decrypt_string.decrypt(new int[]{51625,205,198,222,199,197,198,200,205,246,199,198,221,192,207,192,202,200,221,192,198,199});
        // The switch uses the status argument, not the record's stored status; values other than
        // 1, 3, 5, 6 and 7 do nothing.
        switch (status){
            case 6:
                DownloadEventReporter.getInstance().sendTaggedEvent(tag,
                        decrypt_string.decrypt(new int[]{13564,152,147,139,146,144,147,157,152,163,146,147,136,149,154,149,159,157,136,149,147,146,163,159,147,146,136,149,146,137,153}),
                        adDownloadInfo);
                break;
            case 5:
                DownloadEventReporter.getInstance().sendTaggedEvent(tag,
                        decrypt_string.decrypt(new int[]{31392,196,207,215,206,204,207,193,196,255,206,207,212,201,198,201,195,193,212,201,207,206,255,208,193,213,211,197}),
                        adDownloadInfo);
                break;
            case 7:
                DownloadEventReporter.getInstance().sendTaggedEvent(tag,
                        decrypt_string.decrypt(new int[]{48397,105,98,122,99,97,98,108,105,82,99,98,121,100,107,100,110,108,121,100,98,99,82,110,97,100,110,102}),
                        adDownloadInfo);
                break;
            case 3:
                // Only this case sends extra data: speed fields filled into a fresh JSONObject
                // from the record.
                JSONObject extraJson = AppDownloadManager.fillSpeedInfo(new JSONObject(), info);
                DownloadEventReporter.getInstance().sendTaggedEventWithExtra(tag,
                        decrypt_string.decrypt(new int[]{62651,223,212,204,213,215,212,218,223,228,213,212,207,210,221,210,216,218,207,210,212,213,228,210,213,200,207,218,215,215}),
                        extraJson, adDownloadInfo);
                break;
            case 1:
                // AppDownloadManager.startDownload always runs for status 1; the scheduled event
                // below is added only for one MIME type.
                AppDownloadManager.startDownload(info, adDownloadInfo);
                String mimeType = info.getMimeType();
                // Calling equals on the constant keeps a null MIME type from throwing.
                if(decrypt_string.decrypt(new int[]{46663,38,55,55,43,46,36,38,51,46,40,41,104,49,41,35,105,38,41,35,53,40,46,35,105,55,38,36,44,38,32,34,106,38,53,36,47,46,49,34}).equals(mimeType)){
                    DownloadEventHandler.getInstance().scheduleDownloadEvent(
                            info, adDownloadInfo.getModelId(), adDownloadInfo.getExtraValue(),
                            adDownloadInfo.getPackageName(), info.getTitle(),
                            adDownloadInfo.getLogExtra(), info.getTargetFilePath()
                    );
                }
                break;
        }
    }

    @Override
    public boolean isClickAllowed(int downloadId, boolean isClick) {
        // Without an action config, clicks are refused; the download id is not consulted either
        // way.
        if(DownloadGlobals.getActionConfig() != null){
            return DownloadGlobals.getActionConfig().isClickAllowed(isClick);
        }
        return false;
    }

    @Override
    public void onFileVerifyFailed(DownloadInfo downloadInfo) {
        if(downloadInfo == null){
            return;
        }
        // Listeners are notified of the changed record before the failure is reported.
        DownloadTaskManager.getInstance().notifyChanged(downloadInfo);
        DownloadSettings downloadSetting = DownloadSettings.getSettingsById(downloadInfo.getId());
        // The exception carries code 1012 and a decrypted message, and is passed to whichever
        // report is chosen below.
        BaseException baseException = new BaseException(
                1012, decrypt_string.decrypt(new int[]{59914}));
        // The per-download integer setting under the decrypted key defaults to 1; 1 reports a
        // status event, and any other value reports an error event.
        int strategy = downloadSetting.getIntOrDefault(decrypt_string.decrypt(new int[]{16724,38,49,36,59,38,32,11,48,59,35,58,56,59,53,48,11,55,53,58,55,49,56}), 1);
        if(strategy == 1){
            DownloadEventReporter.getInstance().sendDownloadStatusEvent(downloadInfo, baseException);
        } else {
            DownloadEventReporter.getInstance().sendDownloadErrorEvent(downloadInfo, baseException);
        }
    }

    @Override
    public boolean isDeleteEnabled() {
        return DownloadCleaner.getInstance().isDeleteEnabled();
    }

    @Override
    public void onPackageInfoReady(int downloadId, int versionCode, String appName, String pkgName, String label) {
        if(appContext == null){
            return;
        }
        DownloadInfo downloadInfo = Downloader.getInstance(appContext).getDownloadInfo(downloadId);
        // Only a record in status -3 is cleaned up; any other status, or an unknown id, returns.
        if(downloadInfo == null || downloadInfo.getStatus() != -3){
            return;
        }
        // The package name is set first, so clearDownload receives the record with it filled in.
        downloadInfo.setPackageName(pkgName);
        DownloadCleaner.getInstance().clearDownload(appContext, downloadInfo);
    }


}
