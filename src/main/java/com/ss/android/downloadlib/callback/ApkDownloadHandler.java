/*
 * Post-processes a finished download whose MIME type its per-download settings enable. needHandle
 * gates handle. handle asks the globally configured ApkFileHandler to turn the saved file into a
 * sibling target file, then rewrites the record's MIME type, name and MD5 to describe that file.
 * Nothing changes when the record or the handler is null.
 */
package com.ss.android.downloadlib.callback;

import com.common.decrypt_string;
import com.ss.android.download.api.config.ApkFileHandler;
import com.ss.android.download.api.util.JsonMerger;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.store.DownloadCache;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.downloader.depend.IDownloadCompleteHandler;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;

import java.io.File;

/**
 * 处理下载完成的apk文件
 */
public class ApkDownloadHandler implements IDownloadCompleteHandler {


    @Override
    public boolean needHandle(DownloadInfo info) {
        if(info != null){
            DownloadSettings downloadSetting = DownloadSettings.getSettingsById(info.getId());
            return JsonMerger.isMimeTypeEnabled(downloadSetting, info.getMimeType());
        }
        return false;
    }


    /**
     * Builds the sibling file: the save path's name up to its last dot replaces fileName, and the
     * decrypted suffix is appended. For example, /d/x.bin gives the name x plus the suffix inside
     * /d.
     */
    private File buildTargetFile(String fileName, String savePath){
        File oldFile = new File(savePath);
        String oldName = oldFile.getName();
        int index = oldName.lastIndexOf('.');
        // index > 0 keeps a name such as .tmp from being cut to an empty string; with no usable
        // dot the package name is used instead.
        if(index > 0){
            fileName = oldName.substring(0, index);
        }
        fileName += decrypt_string.decrypt(new int[]{60906,196,139,154,129});
        return new File(oldFile.getParent(), fileName);
    }

    @Override
    public void handle(DownloadInfo info) throws BaseException {
        ApkFileHandler apkFileHandler = DownloadGlobals.getApkFileHandler();
        if(info == null || apkFileHandler == null){
            return;
        }
        String packageName = info.getPackageName();
        String savePath = info.getTargetFilePath();
        File targetFile = buildTargetFile(packageName, savePath);
        AdDownloadInfo adDownloadInfo = DownloadCache.getInstance().findAdByDownloadInfo(info);
        // The ad's extra JSON goes through DownloadUtils.copyJson; it is null when no ad record
        // matches.
        apkFileHandler.handleApkFile(packageName, savePath, targetFile,
                adDownloadInfo != null ? DownloadUtils.copyJson(adDownloadInfo.getExtra()) : null);
        // These updates run after the handler returns and are skipped if it throws. The MD5 is
        // cleared because the record now names the target file.
        info.setMimeType(decrypt_string.decrypt(new int[]{59807,254,239,239,243,246,252,254,235,246,240,241,176,233,241,251,177,254,241,251,237,240,246,251,177,239,254,252,244,254,248,250,178,254,237,252,247,246,233,250}));
        info.setName(targetFile.getName());
        info.setMd5(null);
    }
}
