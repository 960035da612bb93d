/*
 * Holds the values for one log upload and turns them into a signed, URL-encoded query string.
 * create() copies the global environment (app id, secret, uid, log ids, app version, remote config
 * version) plus two fixed strings into a new instance. The sender then sets the public per-log
 * fields. buildSignedQuery() combines everything with the current server time into key-sorted
 * pairs, appends an MD5 signature over the pairs plus the secret, and URL-encodes the result.
 * readReflectedValue optionally supplies one extra value, which is signed and sent under two keys.
 */
package com.efs.sdk.base.core.request;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.efs.sdk.base.core.config.remote.RemoteConfigManager;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.PackageUtil;
import com.efs.sdk.base.core.util.secure.EncodeUtil;
import com.efs.sdk.base.core.util.secure.SecureUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public final class RequestParams {
   /**
    * Optional: when it is empty and protocol is nonzero, buildSignedQuery generates a trace id
    * from the server time.
    */
   public String traceId;
   public String channel;
   public int dataFormat;
   public byte protocol;
   public String logType;
   public long bodySize = 0L;
   String appId;
   String secret;
   String uid;
   String logUid;
   /**
    * logUid and logDid both start as the same decoded default, so logUid is non-null even before
    * create() overwrites it.
    */
   String logDid = logUid = decrypt_string.decrypt(new int[]{8190});
   String fixedTag;
   String appVersion;
   String configVersion;
   String fixedParam;

   public static RequestParams create() {
      RequestParams params = new RequestParams();
      params.appId = ControllerCenter.getGlobalEnvStruct().getAppid();
      params.secret = ControllerCenter.getGlobalEnvStruct().getSecret();
      params.uid = ControllerCenter.getGlobalEnvStruct().getUid();
      params.logUid = ControllerCenter.getGlobalEnvStruct().getLogUid();
      params.logDid = ControllerCenter.getGlobalEnvStruct().getLogDid();
      params.fixedTag = decrypt_string.decrypt(new int[]{45846, 39, 56, 37, 56, 37, 32, 56, 99, 123, 115, 120, 113});
      params.appVersion = PackageUtil.getAppVersionName(ControllerCenter.getGlobalEnvStruct().mAppContext);
      params.configVersion = String.valueOf(RemoteConfigManager.getInstance().remoteConfig.mConfigVersion);
      params.fixedParam = decrypt_string.decrypt(new int[]{57070, 220, 192, 222, 192, 216});
      return params;
   }

   public final String buildSignedQuery() {
      EfsHttpClient.getInstance();
      // Server time in seconds. This one value goes into every per-field hash below and is also
      // sent as its own pair.
      String currentTime = String.valueOf(EfsHttpClient.currentServerTime() / 1000L);
      // The uid and timestamp are encoded together with the secret by SecureUtil, then
      // Base64-encoded for the query.
      String uidSign = EncodeUtil.base64EncodeToStr(SecureUtil.encode(this.uid + currentTime, this.secret));
      // logUid is held Base64-encoded. It is decoded, joined with a separator and the timestamp,
      // and then encoded like the uid. A null logUid would throw here.
      String logId = EncodeUtil.base64DecodeToStr(this.logUid.getBytes());
      logId = EncodeUtil.base64EncodeToStr(SecureUtil.encode(logId + decrypt_string.decrypt(new int[]{34708, 203}) + currentTime, this.secret));
      // TreeMap iterates keys in natural string order, so the query and its signature come out the
      // same whatever the put order.
      TreeMap<String, String> params = new TreeMap<>();
      params.put(decrypt_string.decrypt(new int[]{46896, 81, 64, 64}), this.appId);
      params.put(decrypt_string.decrypt(new int[]{22581, 70, 81}), uidSign);
      params.put(decrypt_string.decrypt(new int[]{16811, 199, 196, 204, 222, 207}), logId);
      String reflectedValue = readReflectedValue(ControllerCenter.getGlobalEnvStruct().mAppContext);
      // The extra value is signed like the log id and stored under two keys. Both pairs are
      // omitted when reflection yields null or an empty string.
      if (!TextUtils.isEmpty(reflectedValue)) {
         reflectedValue = EncodeUtil.base64EncodeToStr(SecureUtil.encode(reflectedValue + decrypt_string.decrypt(new int[]{34708, 203}) + currentTime, this.secret));
         params.put(decrypt_string.decrypt(new int[]{10848, 23, 12, 63, 4, 4}), reflectedValue);
         params.put(decrypt_string.decrypt(new int[]{28170, 102, 101, 109, 110, 110}), reflectedValue);
      }

      String traceId;
      if (!TextUtils.isEmpty(this.channel)) {
         traceId = this.channel;
         params.put(decrypt_string.decrypt(new int[]{16250, 25, 10}), traceId);
      }

      // Protocol 0 leaves out the data format, log type and trace id. Any nonzero protocol adds
      // all three.
      if (this.protocol != 0) {
         traceId = String.valueOf(this.dataFormat);
         params.put(decrypt_string.decrypt(new int[]{52547, 39, 38}), traceId);
         traceId = this.logType;
         params.put(decrypt_string.decrypt(new int[]{29707, 127, 114, 123, 110}), traceId);
         traceId = this.traceId;
         if (TextUtils.isEmpty(traceId)) {
            EfsHttpClient.getInstance();
            long now = EfsHttpClient.currentServerTime();
            Locale locale = Locale.SIMPLIFIED_CHINESE;
            // The Random is seeded with the same server time, so the suffix is fixed for a given
            // millisecond. The pair is formatted with a simplified-Chinese locale.
            Object[] formatArgs = new Object[]{now, (new Random(now)).nextInt(10000)};
            traceId = String.format(locale, decrypt_string.decrypt(new int[]{57388, 9, 72, 9, 28, 24, 72}), formatArgs);
         }

         params.put(decrypt_string.decrypt(new int[]{35511, 196, 210, 198}), traceId);
      }

      // The config version is stored under two different keys (here and below), so it is both sent
      // and signed twice.
      traceId = this.configVersion;
      params.put(decrypt_string.decrypt(new int[]{52877, 238, 251, 232, 255}), traceId);
      traceId = decrypt_string.decrypt(new int[]{9007, 78, 65, 75, 93, 64, 70, 75});
      params.put(decrypt_string.decrypt(new int[]{39046, 233, 245}), traceId);
      traceId = this.configVersion;
      params.put(decrypt_string.decrypt(new int[]{5905, 98, 103, 116, 99}), traceId);
      params.put(decrypt_string.decrypt(new int[]{24742, 210, 203}), currentTime);
      traceId = this.appVersion;
      params.put(decrypt_string.decrypt(new int[]{51756, 90, 73, 94}), traceId);
      traceId = this.fixedParam;
      params.put(decrypt_string.decrypt(new int[]{15777, 212, 204, 254, 210, 197, 202, 254, 215, 196, 211}), traceId);
      StringBuilder sb = new StringBuilder();
      StringBuilder sb_sign = new StringBuilder();

      // Each pair is key, separator, value. sb gets a delimiter after every pair, but sb_sign does
      // not. For pairs (k1,v1),(k2,v2) the signed text is k1 S v1 k2 S v2, where S is the
      // separator, followed by the secret.
      for (Map.Entry<String, String> entry : params.entrySet()) {
         traceId = entry.getKey() + decrypt_string.decrypt(new int[]{20411, 134}) + entry.getValue();
         sb_sign.append(traceId);
         sb.append(traceId);
         sb.append(decrypt_string.decrypt(new int[]{54810, 60}));
      }

      String sign = EncodeUtil.md5(sb_sign.toString() + this.secret);
      // The signature is appended after all sorted pairs, so it is not part of its own hash. The
      // whole string, signature included, is URL-encoded on return.
      sb.append(decrypt_string.decrypt(new int[]{58879, 140, 150, 152, 145, 194}));
      sb.append(sign);
      traceId = sb.toString();
      Log.d(decrypt_string.decrypt(new int[]{16285, 248, 251, 238, 179, 254, 242, 243, 251, 244, 250}), traceId);
      return EncodeUtil.urlEncode(sb.toString());
   }

   /**
    * 通过反射调用静态方法读取值
    *
    * @param context 上下文
    * @return 调用结果，失败时为 null
    */
   private static String readReflectedValue(Context context) {
      // A null context yields null, which makes buildSignedQuery skip the two extra pairs.
      if (context == null) {
         return null;
      }

      final String className = decrypt_string.decrypt(new int[]{44498, 177, 189, 191, 252, 167, 191, 183, 188, 181, 252, 177, 189, 191, 191, 189, 188, 161, 182, 185, 252, 135, 159, 145, 189, 188, 180, 187, 181, 167, 160, 183});
      final String methodName = decrypt_string.decrypt(new int[]{55627, 44, 46, 63, 30, 6, 2, 15, 24, 63, 57, 34, 37, 44});

      String result = null;
      Class<?> clz = null;
      // Each step that fails through one of the four caught checked exceptions leaves result null
      // instead of throwing. Other exceptions, such as SecurityException, still propagate.
      try {
         clz = Class.forName(className);
      } catch (ClassNotFoundException e) {
         // ignore
      }

      if (clz != null) {
         Method method = null;
         try {
            // getMethod finds only a public method that takes a single Context parameter.
            method = clz.getMethod(methodName, Context.class);
         } catch (NoSuchMethodException e) {
            // ignore
         }

         if (method != null) {
            try {
               // A null receiver means the method must be static; a non-null return is turned into
               // its toString().
               Object value = method.invoke(null, context);
               if (value != null) {
                  result = value.toString();
               }
            } catch (IllegalAccessException e) {
               // ignore
            } catch (InvocationTargetException e) {
               // ignore
            }
         }
      }

      return result;
   }
}
