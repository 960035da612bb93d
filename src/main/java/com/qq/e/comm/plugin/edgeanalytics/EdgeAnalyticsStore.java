/*
 * Keeps process-wide static registries filled by register() from prefixed key/value JSON, and read
 * from cached configs through ConfigManager. Each URL in a registered config goes into one of two
 * mode maps, chosen by its status. getValue reads one key through the first map, and collect
 * gathers many through the second. Every lookup returns null until ConfigManager.isReady(), and
 * clear() empties all four collections.
 */
package com.qq.e.comm.plugin.edgeanalytics;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public class EdgeAnalyticsStore {
   /**
    * URL to mode map for status 1 entries, used by getValue.
    */
   private static final Map<String, Integer> keyTypes1;
   /**
    * URL to mode map for status 2 entries, iterated by collect.
    */
   private static final Map<String, Integer> keyTypes2;
   /**
    * Every registered config JSON with a non-empty URL list, in arrival order.
    */
   private static final Queue<JSONObject> queue;
   /**
    * Positive retry expire times keyed by the registration key minus its first six characters.
    */
   private static final Map<String, Integer> expireTimes;

   /**
    * Returns one field of the cached JSON for a status 1 key, or null when not ready, not
    * registered, not cached or without that field.
    */
   public static Object getValue(String key, String value) {
      if(!ConfigManager.getInstance().isReady()) {
         return null;
      } else {
         Integer mode = keyTypes1.get(key);
         if(mode == null) {
            return null;
         } else {
            // Mode 3 needs a value to join into the lookup key; an empty value returns null.
            if(mode.intValue() == 3) {
               if(TextUtils.isEmpty(value)) {
                  return null;
               }

               key = EdgeAnalyticsConfig.joinKey(key, value);
            }

            JSONObject json = ConfigManager.getInstance().readJson(key);
            if(json == null) {
               return null;
            } else {
               String jsonKey = decrypt_string.decrypt(new int[]{35093, 102, 120});
               return json.opt(jsonKey);
            }
         }
      }
   }

   public static String keyWithSuffix(String value) {
      return value + decrypt_string.decrypt(new int[]{33186, 253, 199, 195, 199, 218, 210});
   }

   /** The keys that collect gathers, each with its mode: 1 as is, 2 per ad type, 3 per value. */
   public static Map<String, Integer> getKeyScopes() {
      return keyTypes2;
   }

   static Queue<JSONObject> getQueue() {
      return queue;
   }

   /**
    * Builds one JSON object from every status 2 key: each key's cached JSON is read under a
    * mode-dependent lookup key, and its field is stored under the bare key.
    */
   public static JSONObject collect(String value, AdType adType) {
      if(ConfigManager.getInstance().isReady()) {
         if(!keyTypes2.isEmpty()) {
            try {
               JSONObject result = new JSONObject();
               Iterator<Map.Entry<String, Integer>> iterator = keyTypes2.entrySet().iterator();

               while(iterator.hasNext()) {
                  Map.Entry<String, Integer> entry = iterator.next();
                  String key = entry.getKey();
                  int mode = entry.getValue().intValue();
                  String lookupKey;
                  // Mode 3 joins the given value, 2 joins the ad type id, and 1 uses the key as
                  // is; any other mode is skipped.
                  switch(mode) {
                  case 3:
                     lookupKey = EdgeAnalyticsConfig.joinKey(key, value);
                     break;
                  case 2:
                     int i = adType.getId();
                     lookupKey = EdgeAnalyticsConfig.joinKey(key, Integer.valueOf(i));
                     break;
                  case 1:
                     lookupKey = key;
                     break;
                  default:
                     continue;
                  }

                  JSONObject json = ConfigManager.getInstance().readJson(lookupKey);
                  Object found;
                  if(json == null) {
                     found = null;
                  } else {
                     String suffix = decrypt_string.decrypt(new int[]{5789, 252, 249, 239, 248, 236});
                     found = json.opt(suffix);
                  }

                  if(found != null) {
                     result.put(key, found);
                  }
               }

               // Returns null rather than an empty object when no key had a cached field; any
               // exception also ends in null.
               return result.length() > 0? result:null;
            } catch (Exception e) {
               Logger2.logException(e.getMessage(), e);
            }
         }
      }

      return null;
   }

   public static Map<String, Integer> getExpireTimes() {
      return expireTimes;
   }

   /**
    * Ignores empty input and keys without the fixed prefix; malformed JSON is logged and dropped.
    */
   public static void register(String key, String value) {
      if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
         String prefix = decrypt_string.decrypt(new int[]{61815, 18, 22, 20, 17, 16, 40});
         if(key.startsWith(prefix)) {
            try {
               JSONObject json = new JSONObject(value);
               JSONArray urls = EdgeAnalyticsConfig.readUrlList(json);
               if(urls != null && urls.length() > 0) {
                  // The whole config is queued whenever its URL list is non-empty, even if no URL
                  // ends up in a map.
                  queue.add(json);
                  int expireTime = EdgeAnalyticsConfig.readRetryExp(json);
                  if(expireTime > 0) {
                     key = key.substring(6);
                     expireTimes.put(key, Integer.valueOf(expireTime));
                  }

                  int mode = EdgeAnalyticsConfig.readMode(json);
                  int status = EdgeAnalyticsConfig.readStatus(json);

                  // Each non-empty URL maps to the config's mode; status values other than 1 or 2
                  // register no URL, and a repeated URL keeps the last mode.
                  for(int i = 0; i < urls.length(); ++i) {
                     String url = urls.optString(i);
                     if(!TextUtils.isEmpty(url)) {
                        if(status == 1) {
                           keyTypes1.put(url, Integer.valueOf(mode));
                        } else if(status == 2) {
                           keyTypes2.put(url, Integer.valueOf(mode));
                        }
                     }
                  }
               }
            } catch (Throwable e) {
               Logger2.logException(e.getMessage(), e);
            }
         }
      }

   }

   /**
    * Empties the queue, both mode maps and the expire times; later lookups return null until
    * register() runs again.
    */
   public static void clear() {
      queue.clear();
      keyTypes1.clear();
      keyTypes2.clear();
      expireTimes.clear();
   }

   static {
      queue = new ConcurrentLinkedQueue<>();
      keyTypes1 = new ConcurrentHashMap<>();
      keyTypes2 = new ConcurrentHashMap<>();
      expireTimes = new ConcurrentHashMap<>();
   }
}
