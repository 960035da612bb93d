/*
 * Keeps a process-wide key-value store backed by a named preferences file, with one key redirected
 * to the channel held in the settings cache. One instance is created lazily, and init or
 * startAsync hand a one-time load to a background thread, which an atomic flag keeps from
 * repeating. It also supplies a fixed report object, an enabled switch and a debug-only dump of a
 * result's response fields.
 */
package com.bytedance.sdk.openadsdk.core.ag.store;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.ThreadUtils;
import com.bytedance.sdk.component.storage.prefs.impl.PrefsStore;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.storage.AbstractStore;
import com.bytedance.sdk.openadsdk.core.storage.KeyValueStore;
import com.bytedance.sdk.openadsdk.core.storage.AdResult;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.settings3.SettingsCache;
import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class ConfigStore extends AbstractStore implements KeyValueStore {
   /**
    * volatile so that the double-checked locking in getInstance publishes a fully constructed
    * instance to other threads.
    */
   private static volatile ConfigStore sInstance;
   /**
    * While this stays zero, isWithinWindow compares against the epoch, so the difference is far
    * above the window and it returns false.
    */
   private static long lastCheckTime = 0L;
   /**
    * getAndSet makes the check and the flip one atomic step, so two concurrent background runs
    * cannot both load.
    */
   private java.util.concurrent.atomic.AtomicBoolean started = new java.util.concurrent.atomic.AtomicBoolean(false);

   private ConfigStore() {
   }

   public static ConfigStore getInstance() {
      // The unlocked check skips locking once the instance exists; the second check inside the
      // lock stops two threads that both saw null from building two instances.
      if (sInstance == null) {
         synchronized (ConfigStore.class) {
            if (sInstance == null) {
               sInstance = new ConfigStore();
            }
         }
      }
      return sInstance;
   }

   /**
    * Logs the code, the success flag and the response's fields only in debug mode; any exception,
    * including a null response or a reflective access failure, is swallowed so the caller is never
    * affected.
    */
   @Override
   public void logResult(int code, AdResult result) {
      String separator = decrypt_string.decrypt(new int[]{5490, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79});
      String tag = decrypt_string.decrypt(new int[]{57340, 144, 141, 145, 136});
      if (AdSdkManager.getInstance().isDebugMode()) {
         try {
            StringBuilder builder = new StringBuilder();
            String prefix = decrypt_string.decrypt(new int[]{22346, 37, 36, 26, 56, 47, 46, 35, 41, 62, 24, 47, 57, 63, 38, 62, 106, 112, 106, 62, 51, 58, 47, 112, 106});
            LogUtils.debug(tag, builder.append(prefix).append(code).toString());
            builder = new StringBuilder();
            prefix = decrypt_string.decrypt(new int[]{61305, 22, 23, 41, 11, 28, 29, 16, 26, 13, 43, 28, 10, 12, 21, 13, 89, 67, 89, 11, 28, 10, 12, 21, 13, 52, 22, 29, 28, 21, 89, 89, 16, 10, 42, 12, 26, 26, 28, 10, 10, 67, 89});
            LogUtils.debug(tag, builder.append(prefix).append(result.getResponse().isSuccess()).toString());
            LogUtils.debug(tag, separator);
            // Dump every declared field of the response
            Field[] fields = result.getResponse().getClass().getDeclaredFields();
            for (int index = 0; index < fields.length; ++index) {
               // Private fields become readable here; each line holds the field's description, a
               // short divider and its current value.
               fields[index].setAccessible(true);
               StringBuilder line = new StringBuilder().append(fields[index]);
               String divider = decrypt_string.decrypt(new int[]{51054, 84});
               LogUtils.log(tag, line.append(divider).append(fields[index].get(result.getResponse())).toString());
            }
            LogUtils.debug(tag, separator);
         } catch (Exception ignored) {
         }
      }
   }

   /**
    * The report gets three entries: a fixed string, the integer 2 and an empty nested object. If a
    * put throws, the error is logged and the partly filled object is still returned rather than
    * null.
    */
   @Override
   public JSONObject buildReport(Context context) {
      JSONObject report = new JSONObject();
      String key = decrypt_string.decrypt(new int[]{3177, 11, 28, 26, 0, 7, 12, 26, 26, 54, 7, 8, 4, 12});
      String value = decrypt_string.decrypt(new int[]{57734, 229, 233, 235, 235, 233, 232});
      try {
         report.put(key, value);
         key = decrypt_string.decrypt(new int[]{10607, 13, 26, 28, 6, 1, 10, 28, 28, 48, 27, 22, 31, 10});
         report.put(key, 2);
         JSONObject params = new JSONObject();
         key = decrypt_string.decrypt(new int[]{35434, 13, 15, 4, 15, 24, 11, 6, 53, 26, 11, 24, 11, 7, 25});
         report.put(key, params);
         return report;
      } catch (Exception e) {
         String message = decrypt_string.decrypt(new int[]{63484, 153, 132, 159, 153, 140, 136, 149, 147, 146, 198}) + e.getMessage();
         LogUtils.log(decrypt_string.decrypt(new int[]{29736, 68, 89, 69, 92}), message);
      }

      return report;
   }

   @Override
   public boolean isEnabled() {
      return SettingsCache.getInstance().isFeatureEnabled(false);
   }

   public void startAsync() {
      LogUtils.log(decrypt_string.decrypt(new int[]{1049, 117, 104, 116, 109}), decrypt_string.decrypt(new int[]{50640, 131, 160, 188, 177, 163, 184, 156, 191, 177, 180, 131, 164, 162, 177, 164, 181, 183, 169, 240, 181, 168, 181, 179, 165, 164, 181, 254, 254}));
      // The runnable only calls initOnce, so startAsync returns at once and repeated calls cannot
      // load twice.
      ThreadUtils.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{18661, 149, 140, 145, 156, 186, 150, 149, 137, 138, 149, 145})) {
         @Override
         public void run() {
            ConfigStore.this.initOnce();
         }
      });
   }

   // Loads only on the first call
   private void initOnce() {
      try {
         java.util.concurrent.atomic.AtomicBoolean flag = this.started;
         // A null flag skips loading. The flag is set before load runs and stays true if load
         // throws, so a failed load is logged and never retried.
         if (flag != null && !flag.getAndSet(true)) {
            load(AdSdkContext.getContext());
         }
      } catch (Throwable e) {
         String message = decrypt_string.decrypt(new int[]{59528, 250, 236, 252, 215, 237, 240, 235, 237, 248, 252, 225, 231, 230, 178}) + e.getMessage();
         LogUtils.log(decrypt_string.decrypt(new int[]{8110, 194, 223, 195, 218}), message);
      }

   }

   public static void init() {
      getInstance().startAsync();
   }

   @Override
   public String getKey() {
      // This name also selects the preferences file read and written by getValue and putValue.
      return decrypt_string.decrypt(new int[]{51821, 30, 29, 1, 12, 30, 5});
   }

   @Override
   public String getValue(String key) {
      boolean empty = TextUtils.isEmpty(key);
      String defaultValue = decrypt_string.decrypt(new int[]{52429});
      // A null or empty key returns the default without touching storage.
      if (empty) {
         return defaultValue;
      } else if (decrypt_string.decrypt(new int[]{19379, 192, 195, 223, 236, 223, 220, 210, 215, 236, 192, 199, 193, 210, 199, 214, 212, 202}).equalsIgnoreCase(key)) {
         return SettingsCache.getInstance().getChannel();
      } else {
         return PrefsStore.getInstance(getKey(), AdSdkContext.getContext()).getString(key, defaultValue);
      }
   }

   @Override
   public void putValue(String key, String value) {
      // Null or empty keys are dropped silently; otherwise the routing mirrors getValue.
      if (!TextUtils.isEmpty(key)) {
         if (decrypt_string.decrypt(new int[]{64472, 171, 168, 180, 135, 180, 183, 185, 188, 135, 171, 172, 170, 185, 172, 189, 191, 161}).equalsIgnoreCase(key)) {
            SettingsCache.getInstance().setChannel(value);
         } else {
            PrefsStore.getInstance(getKey(), AdSdkContext.getContext()).putString(key, value);
         }
      }

   }

   // True when the last check lies within the past two minutes
   public static boolean isWithinWindow() {
      long now = System.currentTimeMillis();
      // 240000 / 2 gives 120000 ms. With lastCheckTime 1000, now 121000 yields a difference of
      // 120000 and true, now 121001 yields false, and a difference of zero or less yields false.
      return now - lastCheckTime <= 240000L / 2L && now - lastCheckTime > 0L;
   }
}
