package com.uc.crashsdk.util;

import com.uc.crashsdk.CrashConfig;
import com.uc.crashsdk.CrashSession;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.TreeMap;

/**
 * Sends crash statistics to the crash-rate address (CustomInfo.mCrashRateUploadUrl, or one handed
 * out by the licence server). CrashFileStore adds the counts of the last runs; flush posts them as
 * lines "section key count" and keeps them when the post fails.
 */
public class Reporter {
  private static final Object sLock = new Object();
  private static final Map<String, Integer> sCounts = new TreeMap<>();
  private static volatile boolean sPrepared;
  private static volatile String sStoredUrl;

  public static boolean isPrepared() {
    return sPrepared;
  }

  public static void prepare(boolean isStartup) {
    sPrepared = true;
  }

  /** Back in the foreground after a long pause: the next report counts as a new visit. */
  public static void refresh() {
    sPrepared = false;
  }

  /** Reports made after the start wait while the process is crashing. */
  public static boolean shouldSkip(boolean isStartup, String what) {
    if (!isStartup && CrashSession.crashed) {
      Logger.warn("skip " + what + " while crashing");
      return true;
    }
    return false;
  }

  public static void addCount(String section, int key, int count) {
    synchronized (sLock) {
      String name = section + " " + key;
      Integer old = sCounts.get(name);
      sCounts.put(name, (old == null ? 0 : old) + count);
    }
  }

  public static boolean flush(boolean isStartup) {
    StringBuilder body = new StringBuilder();
    synchronized (sLock) {
      for (Map.Entry<String, Integer> e : sCounts.entrySet()) {
        body.append(e.getKey()).append(' ').append(e.getValue()).append('\n');
      }
    }
    if (body.length() == 0 || post(body.toString()) == null) {
      return false;
    }
    synchronized (sLock) {
      sCounts.clear();
    }
    return true;
  }

  /** Sends the licence check's outcome. */
  public static void sendMessage(String status) {
    post("status " + status + "\n");
  }

  /** An address for the statistics handed out by the licence server. */
  public static void storeMessage(String url) {
    sStoredUrl = url;
  }

  public static void onInternationalChanged() {
    sStoredUrl = null;
  }

  public static byte[] getPidBytes() {
    int pid = android.os.Process.myPid();
    return new byte[]{(byte) pid, (byte) (pid >> 8), (byte) (pid >> 16), (byte) (pid >> 24)};
  }

  public static void handleTask(int code, Object[] args) {
    if (code == 301) {
      flush(false);
    }
  }

  public static boolean dispatchTaskResult(int code, Object[] args) {
    return code == 351 && post((String) args[0]) != null;
  }

  private static String post(String text) {
    String url = SdkUtils.isEmpty(sStoredUrl) ? CrashConfig.getCrashRateUploadUrl() : sStoredUrl;
    if (SdkUtils.isEmpty(url)) {
      return null;
    }
    HttpURLConnection conn = null;
    try {
      conn = (HttpURLConnection) new URL(url).openConnection();
      conn.setConnectTimeout(5000);
      conn.setReadTimeout(5000);
      conn.setDoOutput(true);
      conn.setRequestMethod("POST");
      conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
      try (OutputStream os = conn.getOutputStream()) {
        os.write(text.getBytes("UTF-8"));
      }
      if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
        return null;
      }
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      try (InputStream is = conn.getInputStream()) {
        byte[] buf = new byte[1024];
        for (int n; (n = is.read(buf)) > 0; ) {
          out.write(buf, 0, n);
        }
      }
      return out.toString("UTF-8");
    } catch (Throwable e) {
      SdkUtils.logException(e);
      return null;
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
    }
  }
}
