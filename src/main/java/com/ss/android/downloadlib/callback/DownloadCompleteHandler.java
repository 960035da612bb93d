/*
 * Renames a finished download to its app label plus a decrypted suffix, when the per-download
 * setting enables it, and then registers the file with the media store. If a media row for the
 * path already exists, its content URI is saved into the record's JSON data. Otherwise the file is
 * scanned, and the URI from the asynchronous scan callback is saved and the record persisted.
 * Media registration only follows a successful rename or a name that already matched.
 */
package com.ss.android.downloadlib.callback;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.jump.DownloadSettings;
import com.ss.android.socialbase.appdownloader.AppInstallHelper;
import com.ss.android.socialbase.appdownloader.verify.parse.ApkParser;
import com.ss.android.socialbase.downloader.depend.IDownloadCompleteHandler;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.utils.IoUtils;

import java.io.File;

/**
 * 下载完成事件
 */
public class DownloadCompleteHandler implements IDownloadCompleteHandler {


    @Override
    public void handle(DownloadInfo downloadInfo) throws BaseException {
        if(downloadInfo == null){
            return;
        }
        // Media registration depends on renameByAppLabel returning true.
        if(renameByAppLabel(downloadInfo)){
            insertToMediaStore(DownloadGlobals.getContext(), downloadInfo);
        }
    }


    @Override
    public boolean needHandle(DownloadInfo downloadInfo) {
        if(downloadInfo != null){
            // The fully qualified class holds the downloader's per-id settings, and the same-named
            // class imported from the jump package decides whether this handler applies.
            com.ss.android.socialbase.downloader.setting.DownloadSettings downloadSetting = com.ss.android.socialbase.downloader.setting.DownloadSettings.getSettingsById(downloadInfo.getId());
            return DownloadSettings.isSettingEnabled(downloadSetting);
        }
        return false;
    }



    private boolean renameByAppLabel(DownloadInfo downloadInfo) {
        // insertToMediaStore builds the path the same way, so it sees the name set by setName
        // below.
        String filePath = downloadInfo.getSavePath() + File.separator + downloadInfo.getName();
        File file = new File(filePath);
        // The package info resolved from the record and file feeds the label lookup.
        PackageInfo packageInfo = AppInstallHelper.resolvePackageInfo(downloadInfo, file);
        String finalName = ApkParser.getAppLabel(DownloadGlobals.getContext(), packageInfo, filePath);
        // A null or empty label returns false, so the file is neither renamed nor registered.
        if(!TextUtils.isEmpty(finalName)){
            finalName = finalName + decrypt_string.decrypt(new int[]{5737,71,8,25,2});
            // When the file already has the target name, true is returned without touching the
            // disk.
            if(finalName.equals(downloadInfo.getName())){
                return true;
            }
            try {
                // renameTo reports failure by returning false; the record name changes only on
                // success.
                if(file.renameTo(new File(downloadInfo.getSavePath() + File.separator + finalName))){
                    downloadInfo.setName(finalName);
                    return true;
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return false;
    }

    private void insertToMediaStore(Context context, final DownloadInfo downloadInfo) {
        String filePath = downloadInfo.getSavePath() + File.separator + downloadInfo.getName();
        ContentResolver resolver = context.getContentResolver();
        String idColumn = decrypt_string.decrypt(new int[]{6601,150,160,173});
        // Queries the files table of the volume named by the decrypted string for the id column,
        // with the file path as the selection's only argument.
        Cursor cursor = resolver.query(MediaStore.Files.getContentUri(decrypt_string.decrypt(new int[]{35637,80,77,65,80,71,91,84,89})),
                new String[]{idColumn},
                decrypt_string.decrypt(new int[]{26529,254,197,192,213,192,156,158,129}),
                new String[]{filePath}, null);
        // A null cursor or no rows sends the file to the media scanner instead; otherwise the
        // first row's id is used.
        if(cursor != null && cursor.moveToFirst()){
            int fileId = cursor.getInt(cursor.getColumnIndex(idColumn));
            Uri uri = ContentUris.withAppendedId(MediaStore.Files.getContentUri(decrypt_string.decrypt(new int[]{35637,80,77,65,80,71,91,84,89})), fileId);
            // In this branch the URI is only put into the JSON data; the record is not persisted
            // here as it is after a scan.
            downloadInfo.safePutToDBJsonData(decrypt_string.decrypt(new int[]{60158,152,151,146,155,161,157,145,144,138,155,144,138,161,139,140,151}), uri.toString());
        } else {
            // The scan result arrives later through the callback, with a decrypted MIME type given
            // for the file.
            MediaScannerConnection.scanFile(context, new String[]{filePath}, new String[]{decrypt_string.decrypt(new int[]{29568,225,240,240,236,233,227,225,244,233,239,238,175,246,238,228,174,225,238,228,242,239,233,228,174,240,225,227,235,225,231,229,173,225,242,227,232,233,246,229})}, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    // A null URI from the scan stores nothing.
                    if(uri != null){
                        downloadInfo.safePutToDBJsonData(decrypt_string.decrypt(new int[]{33565,123,116,113,120,66,126,114,115,105,120,115,105,66,104,111,116}), uri.toString());
                        // Persists the record so the saved URI survives.
                        DownloadEnvironment.getDownloadFileCache().updateDownloadInfo(downloadInfo);
                    }
                }
            });
        }
        // Runs after both branches, so the cursor is closed whether or not a row was found.
        IoUtils.closeQuietly(cursor);
    }

}
