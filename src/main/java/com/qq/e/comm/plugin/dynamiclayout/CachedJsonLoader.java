/*
 * Loads a JSON document from a URL whose last 32 characters name its cache file in cacheDir, and
 * hands the parsed object to a subclass through handleJson. load checks for a cached file,
 * verifies its digest against that name on the shared pool, and either parses it or deletes it and
 * downloads again. Downloaded files are parsed with isTypeChecked false and verified cache hits
 * with true. Empty or unparsable content deletes the cache file.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.downloader.DownloadError;
import com.qq.e.comm.plugin.download.DownloadListenerAdapter;
import com.qq.e.comm.plugin.report.ReportEvent;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.media.preload.PreloadResource;
import com.qq.e.comm.plugin.media.preload.ResourceCacheManager;
import com.qq.ads.comm.plugin.util.CacheFileUtil;
import com.qq.ads.comm.plugin.util.DigestUtil;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

abstract class CachedJsonLoader {

  private final File cacheDir;
  private final String url;

  private String md5;
  private File cacheFile;

  private final boolean checkCache;

  public CachedJsonLoader(File cacheDir, String url, boolean checkCache) {
    this.cacheDir = cacheDir;
    this.url = url;
    this.checkCache = checkCache;
  }

  /**
   * The file name is md5, so load must run first to set it; errors report event 1190007 with the
   * error code, the message and the url.
   */
  private void download() {
    PreloadResource downloadConfig = new PreloadResource.Builder().setUrl(url)
        .setDir(cacheDir).setFileName(md5).setUnzip(false).setWifiOnly(false).build();
    ResourceCacheManager.getInstance().preload(downloadConfig, new DownloadListenerAdapter() {

      @Override
      public void onError(DownloadError downloadError) {
        ReportEvent event = new ReportEvent(1190007).setCode(downloadError.getCode());
        ReportExtras rp = new ReportExtras();
        String msg = downloadError.getMessage();
        rp.put(decrypt_string.decrypt(new int[]{53543, 72, 83}), msg);
        String adId = url;
        rp.put(decrypt_string.decrypt(new int[]{33388, 30, 31}), adId);
        ReportManager.report(event.setParams(rp));
      }

      @Override
      public void onComplete(File cache, long leftLength) {
        if (cache == null) {
          return;
        }

        String json = CacheFileUtil.readFileAsString(cache);
        parseCache(cache, json, false);
      }
    });
  }

  /**
   * The catch covers only the JSONObject constructor, because handleJson declares no checked
   * exceptions.
   */
  private void parseCache(File cache, String json, boolean isTypeChecked) {
    if (TextUtils.isEmpty(json)) {
      cache.delete();
      return;
    }

    try {
      // 真正解析json
      JSONObject jsonObject = new JSONObject(json);
      handleJson(jsonObject, isTypeChecked);
    } catch (JSONException e) {
      // 执行到这里，说明有垃圾数据，删除它
      cache.delete();
    }
  }

  abstract void handleJson(JSONObject jsonObject, boolean isTypeChecked);

  /**
   * URLs shorter than 40 characters are ignored; for a 50-character URL, md5 is characters 18 to
   * 49.
   */
  void load() {
    if (url == null) {
      return;
    }

    int length = url.length();
    if (length < 40) {
      return;
    }

    md5 = url.substring(length - 32);
    cacheFile = new File(cacheDir, md5);
    if (!cacheFile.exists()) {
      // 没有缓存，首次下载即可
      download();
      return;
    }

    ThreadPools.sharedCachedPool.submit(new Runnable() {
      @Override
      public void run() {
        String content = CacheFileUtil.readFileAsString(cacheFile);
        String calcMd5 = DigestUtil.getStringDigest(content);

        // When the digest matches but checkCache is false, the cached file is left as is and
        // nothing is parsed.
        if (md5.equals(calcMd5)) {
          // 文件md5一致，按需加载缓存文件
          if (checkCache) {
            parseCache(cacheFile, content, true);
          }
        } else {
          // 文件md5不一样，删除本地文件，重新下载
          cacheFile.delete();
          download();
        }
      }
    });
  }
}
