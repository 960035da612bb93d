/*
 * Singleton that holds download records in memory, loaded from preferences when the instance is
 * built, and decides whether to prompt the user to install a finished download that is not yet
 * installed. tryShowInstallDialog checks a config switch and the showing flag. It then finds the
 * newest eligible finished download with findLatestDownloadInfo, and showInstallDialog weighs that
 * download against the stored records by file modification time. setPendingDownload clears the
 * records in memory and in storage, builds the dialog through showDialog and sets the showing
 * flag. saveRecord inserts or replaces a record by startBytes and persists the list, and
 * currentPackageName tracks the package the dialog is about.
 */
package com.ss.android.downloadlib.addownload.install;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.config.DownloadDialogConfig;
import com.ss.android.download.api.model.DownloadAlertDialogInfo;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadSdk;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.store.DownloadCache;
import com.ss.android.downloadlib.addownload.store.DownloadRecord;
import com.ss.android.downloadlib.db.DownloadEventReporter;
import com.ss.android.downloadlib.jump.AdLogger;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class InstallDialogManager {

    private static final String TAG = "u";

    /**
     * Package of the record the dialog was last built for; the dialog's negative button and cancel
     * path reset it through setCurrentPackage.
     */
    private String currentPackageName;
    /**
     * Once true, tryShowInstallDialog returns false without looking for downloads.
     */
    private boolean dialogShowing = false;

    private DownloadRecordStore recordStore = new DownloadRecordStore();
    private static InstallDialogManager instance;
    /**
     * Field initializers run in textual order, so recordStore must be declared above this line or
     * the load would dereference null.
     */
    private CopyOnWriteArrayList<DownloadRecord> records = recordStore.loadRecords(decrypt_string.decrypt(new int[]{61288,27,24,55,9,12,55,1,6,27,28,9,4,4,55,10,9,11,3,55,12,1,9,4,7,15}),decrypt_string.decrypt(new int[]{28926,149,155,135,161,139,144,151,144,141,138,159,146,146,155,154,161,146,151,141,138}));

    private InstallDialogManager() {

    }

    /**
     * Creates the single instance lazily on the first call; the stored records are loaded at that
     * point.
     */
    public static InstallDialogManager getInstance() {
        if (instance == null) {
            instance = new InstallDialogManager();
        }
        return instance;
    }

    public interface DialogCallback {
        void onCancel();
    }

    /**
     * Returns true once a dialog has been requested through setPendingDownload. With no records,
     * downloadInfo is shown directly. Otherwise the newest usable record is compared with
     * downloadInfo by file modification time. Example: downloadInfo's file modified at 2000 and a
     * record's file at 1500 gives 1500 < 2000, so downloadInfo is shown; if the record's file were
     * at 2500, the record would be shown.
     */
    private boolean showInstallDialog(final Activity activity, DownloadInfo downloadInfo, final boolean fromPolling, DialogCallback dialogCallback) {
        try {
            if (downloadInfo == null && records.isEmpty()) {
                return false;
            }
            if (activity == null || activity.isFinishing()) {
                return false;
            }
            boolean result;
            if (downloadInfo != null && records.isEmpty()) {
                setPendingDownload(activity, new DownloadRecord(downloadInfo.getId(), 0, 0, downloadInfo.getPackageName(), downloadInfo.getTitle(), null, downloadInfo.getTargetFilePath()), fromPolling, dialogCallback);
                return true;
            }
            long createTime = 0;
            if (downloadInfo != null) {
                // When downloadInfo is null, createTime stays 0 and lastModified is never
                // negative, so the branch below that dereferences downloadInfo is not taken.
                createTime = new File(downloadInfo.getTargetFilePath()).lastModified();
            }

            // Walk the stored records from newest to oldest and show the first usable one
            ListIterator listIterator = records.listIterator(records.size());
            result = false;
            while (listIterator.hasPrevious()) {
                DownloadRecord record = (DownloadRecord) listIterator.previous();
                // Records whose package is already installed or whose file check fails are
                // skipped, so an older record can still be chosen.
                if (record != null && !DownloadUtils.isPackageInstalled(DownloadGlobals.getContext(), record.packageName) && DownloadUtils.isFileValid(record.filePath)) {
                    long loadTime = new File(record.filePath).lastModified();
                    if (loadTime >= createTime) {
                        setPendingDownload(activity, record, fromPolling, dialogCallback);
                    } else {
                        setPendingDownload(activity, new DownloadRecord(downloadInfo.getId(), 0, 0, downloadInfo.getPackageName(), downloadInfo.getTitle(), null, downloadInfo.getTargetFilePath()), fromPolling, dialogCallback);
                    }
                    result = true;
                    // Only one dialog is requested per call.
                    break;
                }
            }

            AdLogger.log(TAG,
                    decrypt_string.decrypt(new int[]{45056,116,114,121,83,104,111,119,73,110,115,116,97,108,108,68,105,97,108,111,103,32,105,115,83,104,
                            111,119,58})+ result, null);
            return result;
        } catch (Exception e) {
            // Any exception makes the call report that no dialog was shown.
            e.printStackTrace();
            return false;
        }
    }


    /**
     * The init flag travels through showInstallDialog and setPendingDownload into showDialog,
     * where it selects the title and the negative button text.
     */
    public boolean tryShowInstallDialog(final Activity activity, boolean init, DialogCallback dialogCallback) {
        // A value of 1 for this extra-JSON key turns the feature off.
        if (DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{44566,114,127,101,119,116,122,115,73,127,120,101,98,119,122,122,73,119,102,
                102,73,114,127,119,122,121,113})) == 1 || dialogShowing) {
            return false;
        }
        return showInstallDialog(activity, findLatestDownloadInfo(activity), init, dialogCallback);
    }

    /**
     * Clears the in-memory records before showing, so a later showInstallDialog call sees an empty
     * list and falls back to downloadInfo alone.
     */
    public void setPendingDownload(Context context, DownloadRecord record, boolean init, DialogCallback dialogCallback) {
        records.clear();
        showDialog(context, record, dialogCallback,init);
        // Set after showDialog whether or not it built a dialog, so later tryShowInstallDialog
        // calls return false.
        dialogShowing = true;
        // findLatestDownloadInfo reads getCreateTime on this same SDK instance as its lower bound
        // on file modification time.
        DownloadSdk.getInstance(context).resetCreateTime();
        // Removes the persisted copy as well, so the cleared state survives a restart.
        recordStore.clearRecord(decrypt_string.decrypt(new int[]{37020,239,236,195,253,248,195,245,242,239,232,253,240,240,
                195,254,253,255,247,195,248,245,253,240,243,251}),
                decrypt_string.decrypt(new int[]{9047,60,50,46,8,34,57,62,57,36,35,54,59,59,50,51,8,59,62,36,35}));
        AdLogger.log(TAG, decrypt_string.decrypt(new int[]{31644,232,238,229,207,244,243,235,213,242,239,232,253,240,240,216,245,253,240,243,251,
                188,245,239,207,244,243,235,166,232,238,233,249}), null);
    }

    /**
     * Returns null when the extra-JSON switch is absent or 0, or when no successful downloads of
     * the given MIME type exist. Otherwise it keeps only entries that are not installed, have a
     * valid file modified at or after the SDK create time, and carry extra JSON containing a given
     * key, then picks the latest of them. Example: with a cutoff of 50 and files at 40, 300 and
     * 200, the 40 is skipped and 300 is returned.
     */
    public DownloadInfo findLatestDownloadInfo(final Context context) {
        DownloadInfo resultInfo = null;
        try {
            long localTime = DownloadSdk.getInstance(context).getCreateTime();
            JSONObject extraJson = DownloadGlobals.getExtraJson();
            String key = decrypt_string.decrypt(new int[]{23770,191,180,187,184,182,191,133,183,179,180,179,187,170,
                    170,133,190,179,187,182,181,189});
            if (extraJson.optInt(key, 0) == 0){
                return null;
            }
            Downloader downloader = Downloader.getInstance(context);
            List<DownloadInfo> downloadInfoList = downloader.getSuccessedDownloadInfosWithMimeType(decrypt_string.decrypt(new int[]{38642,147,130
                    ,130,158,155,145,147,134,155,157,156,221,132,156,150,220,147,156,150,
                    128,157,155,150,220,130,147,145,153,147,149,151,223,147,128,145,154,155,132,151}));
            if (downloadInfoList == null || downloadInfoList.isEmpty()) {
                return null;
            }

            // Pick the most recently modified finished download that is not installed yet
            long createTime = 0;
            for (DownloadInfo downloadInfo : downloadInfoList) {
                if (downloadInfo == null
                        || DownloadUtils.isPackageInstalled(context, downloadInfo.getPackageName())
                        || !DownloadUtils.isFileValid(downloadInfo.getTargetFilePath())) {
                    continue;
                }
                File file = new File(downloadInfo.getTargetFilePath());
                long loadTime = file.lastModified();
                // Files older than the cutoff are ignored.
                if (loadTime < localTime) {
                    continue;
                }
                String extra = downloadInfo.getExtra();
                if (extra == null) {
                    continue;
                }

                try {
                    JSONObject object = new JSONObject(extra);
                    String zjFlag = decrypt_string.decrypt(new int[]{10799, 70, 92, 98, 70, 65, 70, 110, 95, 95});
                    if (!object.has(zjFlag)){
                        continue;
                    }
                    // The comparison is strict, so when two files share a modification time the
                    // one earlier in the list is kept.
                    if (createTime == 0 || loadTime > createTime) {
                        createTime = loadTime;
                        resultInfo = downloadInfo;
                    }
                } catch (Exception e) {
                    // Malformed extra JSON skips only that entry.
                    e.printStackTrace();
                }
            }
            return resultInfo;

        } catch (Exception e) {
            e.printStackTrace();
            // An outer failure returns the best match found before it, which may be null.
            return resultInfo;
        }
    }

    /**
     * Inserts or replaces by startBytes: a match is replaced in place, keeping its position, and a
     * new record is appended at the end. showInstallDialog walks from the end, so appended records
     * are tried first. Every call rewrites the whole stored list.
     */
    public void saveRecord(long downloadId, long startBytes, long downloadBytes, String pkgName, String appName, String resource, String filePath) {
        for (int i = 0, size = records.size(); i < size; i++) {
            DownloadRecord record = records.get(i);
            if (record != null && record.startBytes == startBytes) {
                records.set(i, new DownloadRecord(downloadId, startBytes, downloadBytes, pkgName, appName, resource, filePath));
                recordStore.saveRecords(decrypt_string.decrypt(new int[]{64077,62,61,18,44,41,18,36,35,62,57,44,33,33,18,47,44,46,38,18,41,36,44,33,34,42}),
                        decrypt_string.decrypt(new int[]{5100,135,137,149,179,153,130,133,130,159,152,141,128,128,137,136,179,128,133,159,152}),
                        records);
                return;
            }
        }
        records.add(new DownloadRecord(downloadId, startBytes, downloadBytes, pkgName, appName, resource, filePath));
        recordStore.saveRecords(decrypt_string.decrypt(new int[]{64077,62,61,18,44,41,18,36,35,62,57,44,33,33,18,47,44,46,38,18,41,36,44,33,34,42}),
                decrypt_string.decrypt(new int[]{5100,135,137,149,179,153,130,133,130,159,152,141,128,128,137,136,179,128,133,159,152}),
                records);
    }

    private void showDialog(final Context context, final DownloadRecord record, final DialogCallback dialogCallback , boolean init) {
        // The ad is looked up by the record's startBytes; records built from a DownloadInfo use 0
        // here.
        AdDownloadInfo adDownloadInfo = DownloadCache.getInstance().getAd(record.startBytes);
        if (adDownloadInfo == null) {
            // Without a cached ad no dialog is built and currentPackageName is left unchanged.
            ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new int[]{38761,26,1,6,30,43,8,10,2,32,7,26,29,8,5,5,45,0,8,5,6,
                    14,73,7,8,29,0,31,12,36,6,13,12,5,73,7,28,5,5}));
            return;
        }
        final AdDownloadInfo tmpAdDownloadInfo = adDownloadInfo;
        DownloadDialogConfig config = DownloadGlobals.getDialogConfig();
        DownloadAlertDialogInfo.Builder downloadModelConfig = new DownloadAlertDialogInfo.Builder(context)
                .setTitle(init?decrypt_string.decrypt(new int[]{36356,118928,129836,120205,67265,128618,66976}):decrypt_string.decrypt(new int[]{42925,79789,128599,122819,76809}))
                .setMessage(String.format(decrypt_string.decrypt(new int[]{59458,103,115,102,49,108105,91967,111566,100946,71502,101997,113764,103049,113457,111563,90247,71517}),
                        TextUtils.isEmpty(record.appName)?decrypt_string.decrypt(new int[]{23450,67968,67968,71057,120039,77086,66830,77490}):record.appName)).setPositiveBtnText(decrypt_string.decrypt(new int[]{56793,108306,102058,99920,87324}));
        String negativeText;
        if (init){
            negativeText = decrypt_string.decrypt(new int[]{4103,95877,89610,84878,104642});
        }else{
            // In the non-init case the negative text is formatted with the host application's
            // label resource.
            negativeText = String.format(decrypt_string.decrypt(new int[]{31035,125243,75969,30,10,31,72}),
                    context.getResources().getString(context.getApplicationContext().getApplicationInfo().labelRes));
        }
        // Touching outside the dialog does not dismiss it.
        config.showAlertDialog(downloadModelConfig.setNegativeBtnText(negativeText).setClickOutSideCancelable(false).setFileUri(DownloadUtils.getFileUri(context, record.filePath))
                .setOnClickListener(new DownloadAlertDialogInfo.OnDialogClickListener() {
                    @Override
                    public void onPositiveBtnClick(DialogInterface dialog) {
                        DownloadEventReporter.getInstance().sendSimpleEvent(decrypt_string.decrypt(new int[]{45481,203,200,202,194,205,192,200,197,198,206,246,192,
                                199,218,221,200,197,197}), tmpAdDownloadInfo);
                        // The download id is narrowed to int for this call.
                        AppDownloadManager.isDownloadEnabled(context, (int) record.downloadId);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeBtnClick(DialogInterface dialog) {
                        DownloadEventReporter.getInstance().sendSimpleEvent(decrypt_string.decrypt(new int[]{35371,73,74,72,64,79,66,74,71,68,76,116,78,83,66,
                                95}), tmpAdDownloadInfo);
                        if (dialogCallback != null) {
                            dialogCallback.onCancel();
                        }
                        // setCurrentPackage resets currentPackageName when this fixed value is
                        // empty or equals it.
                        setCurrentPackage(decrypt_string.decrypt(new int[]{54143}));
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        setCurrentPackage(decrypt_string.decrypt(new int[]{26346}));
                    }
                }).setScene(1).build());
        // The show event is sent after showAlertDialog returns, using the same ad info as the
        // button events.
        DownloadEventReporter.getInstance().sendSimpleEvent(decrypt_string.decrypt(new int[]{61803,9,10,8,0,15,2,10,7,4,12,52,24,3,4,28}), adDownloadInfo);
        // Set last so isCurrentPackage matches this record only after the dialog was requested.
        currentPackageName = record.packageName;
    }

    public boolean isCurrentPackage(String pkgName) {
        // TextUtils.equals treats two nulls as equal, so a null query matches when nothing has
        // been set.
        return TextUtils.equals(currentPackageName, pkgName);
    }

    public void setCurrentPackage(String pkgName) {
        // Empty input always resets the value. Other input resets it only when it matches, so a
        // call for a different package leaves the current one in place.
        if (TextUtils.isEmpty(pkgName)) {
            currentPackageName = decrypt_string.decrypt(new int[]{43088});
        } else {
            if (TextUtils.equals(currentPackageName, pkgName)) {
                currentPackageName = decrypt_string.decrypt(new int[]{43088});
            }
        }
    }

    public void handleDownloadComplete(AdDownloadInfo info) {
        // The ad dialog activity opens only when the config flag is 1, the card has not been
        // shown, the download is installable and the device runs below API 34 (UPSIDE_DOWN_CAKE).
        if (DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{21278,123,112,127,124,114,123,65,113,110,123,112,65,127,110,110,65,
                122,119,127,114,113,121}), 0) == 1 && !info.isCardShown() && info.isInstallable() && Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Marking the card as shown before starting the activity keeps this from firing twice
            // for the same info.
            info.setCardShown(true);
            TTDelegateActivity.startAdDialog(info);
        }
    }
}
