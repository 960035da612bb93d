package com.uc.crashsdk;

import com.uc.crashsdk.util.CrashUploader;
import com.uc.crashsdk.util.FileCodec;
import com.uc.crashsdk.util.Logger;
import com.uc.crashsdk.util.SdkUtils;

import java.io.File;

/**
 * Work that runs on the SDK's worker thread. 101: upload the crash logs left by earlier runs (at
 * the first foreground); 102: the same plus crash statistics (back in the foreground after a long
 * pause).
 */
public class CrashTasks {

  public static void runTask(int code) {
    switch (code) {
      case 102:
        CrashFileStore.checkAndReport(false);
        uploadLogs();
        break;
      case 101:
        uploadLogs();
        break;
      default:
        break;
    }
  }

  /** Uploads each crash log (zipped when CustomInfo.mZipLog is set); a log sent is deleted. */
  static int uploadLogs() {
    String url = CrashEnv.getUploadUrl();
    File[] logs = new File(CrashConfig.getCrashLogsPath()).listFiles();
    if (SdkUtils.isEmpty(url) || logs == null) {
      return 0;
    }
    int sent = 0;
    for (File log : logs) {
      if (!log.isFile()) {
        continue;
      }
      if (CrashConfig.isBackupLogs()) {
        File backup = new File(CrashConfig.getLogsBackupPath(), log.getName());
        try {
          SdkUtils.copyFile(log, backup);
        } catch (Throwable e) {
          SdkUtils.logException(e);
        }
      }
      File upload = CrashCallbacks.dispatchBeforeUploadLog(log);
      File packed = new File(FileCodec.compressFile(upload.getPath(), CrashConfig.getZippedLogExtension(), CrashConfig.isZipLog()));
      if (CrashUploader.uploadFileWithRetry(packed, packed.getName(), url)) {
        packed.delete();
        upload.delete();
        log.delete();
        sent++;
      } else {
        // The log stays for the next start; its zipped copy is made again then.
        if (!packed.equals(upload)) {
          packed.delete();
        }
        Logger.warn("upload failed: " + packed.getName());
      }
    }
    return sent;
  }
}
