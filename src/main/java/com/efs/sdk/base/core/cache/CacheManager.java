package com.efs.sdk.base.core.cache;

import com.efs.sdk.base.core.config.GlobalEnvStruct;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.model.LogDto;
import com.efs.sdk.base.core.util.CacheDirUtil;
import com.efs.sdk.base.core.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Logs waiting for upload, one file each, named TYPE_ID, in the app's efs folder; code logs
 * in its "code" subfolder.
 */
public final class CacheManager {
  private static final CacheManager INSTANCE = new CacheManager();

  public static CacheManager getInstance() {
    return INSTANCE;
  }

  private File logDir() {
    GlobalEnvStruct env = ControllerCenter.getGlobalEnvStruct();
    return CacheDirUtil.getLogDir(env.mAppContext, env.getAppid());
  }

  private File codeDir() {
    return new File(logDir(), "code");
  }

  public boolean save(String logType, byte[] body) {
    return write(logDir(), logType, body);
  }

  private static boolean write(File dir, String logType, byte[] body) {
    dir.mkdirs();
    File file = new File(dir, logType + "_" + UUID.randomUUID());
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(body);
      return true;
    } catch (Exception e) {
      Log.e("efs.cache", "save failed", e);
      return false;
    }
  }

  public List<LogDto> getLogDto(int count, IFileFilter filter) {
    return read(logDir(), count, filter);
  }

  public List<LogDto> getLogDtoCodeLog(int count, IFileFilter filter) {
    return read(codeDir(), count, filter);
  }

  public List<File> getCodeLogList() {
    File[] files = codeDir().listFiles(File::isFile);
    return files == null ? new ArrayList<>() : Arrays.asList(files);
  }

  private static List<LogDto> read(File dir, int count, IFileFilter filter) {
    List<LogDto> logs = new ArrayList<>();
    File[] files = dir.listFiles();
    if (files == null) {
      return logs;
    }
    Arrays.sort(files);
    for (File file : files) {
      if (logs.size() >= count) {
        break;
      }
      int cut = file.getName().lastIndexOf('_');
      if (cut > 0 && (filter == null || filter.accept(file))) {
        logs.add(new LogDto(file.getName().substring(0, cut), file));
      }
    }
    return logs;
  }
}
