/*
 * Answers yes/no and type queries through the platform ContentResolver. The static helpers build a
 * URI from ProviderConfig.authority, a fixed segment and a path, call getType on it, and either
 * compare the returned type string with a fixed expected string or hand it back unchanged. The
 * provider-side getType reads the third path segment and answers from AdReportConfig or
 * ReportSettings, encoding booleans as one of two strings. Any missing context, missing resolver
 * or exception on the querying side turns into false or null. Of the provider methods, only
 * getType produces an answer.
 */
package com.bytedance.sdk.openadsdk.core.multipro.provider2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.ITTProvider;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.component.prefs.ProviderConfig;
import com.bytedance.sdk.openadsdk.core.report.AdReportConfig;
import com.common.decrypt_string;

public class MultiProcessStateProvider implements ITTProvider {
   private Context context;

   /**
    * Null means either AdSdkContext has no context or fetching the resolver threw; every caller
    * treats a null resolver as a negative answer.
    */
   private static ContentResolver getResolver() {
      ContentResolver resolver = null;

      try {
         if (AdSdkContext.getContext() != null) {
            resolver = AdSdkContext.getContext().getContentResolver();
         }
      } catch (Throwable e) {
         resolver = null;
      }

      return resolver;
   }

   public static boolean hasDefaultFlag(String value) {
      return checkFlag(value, decrypt_string.decrypt(new int[]{26195, 48, 59, 54, 48, 56, 21, 33, 54, 34, 38, 54, 61, 48, 42}));
   }

   public static boolean checkAltFlag(String value) {
      return checkFlag(value, decrypt_string.decrypt(new int[]{39220, 87, 92, 81, 87, 95, 117, 83, 83, 114, 70, 81, 69, 65, 81, 90, 87, 77}));
   }

   /**
    * Builds base URI + path + separator + value, asks the resolver for that URI's type, and
    * returns true only when it equals a fixed expected string. A null context, a null resolver or
    * any exception yields false.
    */
   public static boolean checkFlag(String value, String path) {
      if (AdSdkContext.getContext() == null) {
         return false;
      }

      ContentResolver resolver;
      StringBuilder builder;
      try {
         resolver = getResolver();
         if (resolver == null) {
            return false;
         }

         builder = new StringBuilder().append(getBaseUri()).append(path);
      } catch (Throwable e) {
         return false;
      }

      // String.valueOf below turns a null value into the text "null" inside the URI rather than
      // throwing.
      String separator = decrypt_string.decrypt(new int[]{62177, 222, 147, 136, 149, 220});
      String type;
      try {
         type = resolver.getType(Uri.parse(builder.append(separator).append(String.valueOf(value)).toString()));
      } catch (Throwable e) {
         return false;
      }

      // A null type from getType makes equals return false, so an unanswered key reads as "not
      // set".
      String expected = decrypt_string.decrypt(new int[]{17258, 30, 24, 31, 15});
      try {
         return expected.equals(type);
      } catch (Throwable e) {
         return false;
      }
   }

   public static boolean hasAltDefaultFlag() {
      return checkPathFlag(decrypt_string.decrypt(new int[]{6791, 238, 244, 212, 238, 235, 226, 233, 243}));
   }

   public static boolean hasDefaultFlagAlt() {
      return checkPathFlag(decrypt_string.decrypt(new int[]{44687, 230, 252, 206, 232, 232, 220, 230, 227, 234, 225, 251}));
   }

   /**
    * Same comparison as checkFlag, but the path is appended to the base URI with no separator or
    * value.
    */
   public static boolean checkPathFlag(String path) {
      if (AdSdkContext.getContext() == null) {
         return false;
      }

      String type;
      try {
         ContentResolver resolver = getResolver();
         if (resolver == null) {
            return false;
         }

         type = resolver.getType(Uri.parse(getBaseUri() + path));
      } catch (Throwable e) {
         return false;
      }

      String expected = decrypt_string.decrypt(new int[]{34099, 71, 65, 70, 86});
      try {
         return expected.equals(type);
      } catch (Throwable e) {
         return false;
      }
   }

   public static String getDefaultType() {
      return getTypeForPath(decrypt_string.decrypt(new int[]{41123, 206, 194, 219, 241, 202, 215}));
   }

   public static String getAltType() {
      return getTypeForPath(decrypt_string.decrypt(new int[]{54107, 54, 58, 35, 26, 60, 60, 9, 50, 47}));
   }

   /**
    * Returns the provider's raw type string, or null when the context or resolver is missing or
    * the lookup throws.
    */
   public static String getTypeForPath(String path) {
      if (AdSdkContext.getContext() == null) {
         return null;
      }

      try {
         ContentResolver resolver = getResolver();
         if (resolver != null) {
            return resolver.getType(Uri.parse(getBaseUri() + path));
         }
      } catch (Throwable e) {
         return null;
      }

      return null;
   }

   /**
    * The authority is followed by a constant segment wrapped on both sides by the same
    * two-character string; callers append their path directly after it.
    */
   private static String getBaseUri() {
      return ProviderConfig.authority + decrypt_string.decrypt(new int[]{12564, 59}) + decrypt_string.decrypt(new int[]{7517, 41, 2, 59, 47, 56, 44, 40, 56, 51, 41}) + decrypt_string.decrypt(new int[]{12564, 59});
   }

   @Override
   public void injectContext(Context context) {
      this.context = context;
   }

   /**
    * Falls back to the global AdSdkContext when injectContext was never called or was given null.
    */
   private Context getContext() {
      Context current = this.context;
      return current == null ? AdSdkContext.getContext() : current;
   }

   @Override
   public void init() {
   }

   /**
    * Query, insert, update and delete do no work and return null or zero rows; answers travel only
    * through getType.
    */
   @Override
   public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
      return null;
   }

   /**
    * The path is split and element 2 is taken, so a path yielding fewer than three pieces makes
    * the index throw out of this method, and a null path throws too.
    */
   @Override
   public String getType(Uri uri) {
      String message = decrypt_string.decrypt(new int[]{61397, 178, 176, 161, 245, 161, 172, 165, 176, 245, 160, 167, 188, 239, 245}) + uri;
      LogUtils.debug(decrypt_string.decrypt(new int[]{20154, 252, 200, 223, 203, 207, 223, 212, 206, 249, 219, 214, 214, 234, 200, 213, 204, 211, 222, 223, 200, 243, 215, 202, 214}), message);
      // The third path segment selects which value is answered.
      String key = uri.getPath().split(decrypt_string.decrypt(new int[]{55031, 216}))[2];
      // Names the query parameter that carries the per-item argument for the two isEnabled
      // lookups.
      String queryKey = decrypt_string.decrypt(new int[]{1587, 65, 90, 71});
      String enabledValue = decrypt_string.decrypt(new int[]{31055, 59, 61, 58, 42});
      String disabledValue = decrypt_string.decrypt(new int[]{50556, 26, 29, 16, 15, 25});
      // The first three keys are answered from AdReportConfig and the next three from
      // ReportSettings. Each group offers a per-parameter enabled check, a default enabled check
      // and a default type string.
      if (decrypt_string.decrypt(new int[]{17686, 117, 126, 115, 117, 125, 80, 100, 115, 103, 99, 115, 120, 117, 111}).equals(key)) {
         String param = uri.getQueryParameter(queryKey);
         // getType can only return a String, so a boolean is sent as enabledValue or
         // disabledValue; the querying side compares the result against its own expected string.
         return !AdReportConfig.getInstance().isEnabled(param) ? disabledValue : enabledValue;
      }

      if (decrypt_string.decrypt(new int[]{49436, 117, 111, 79, 117, 112, 121, 114, 104}).equals(key)) {
         return !AdReportConfig.getInstance().isDefaultEnabled() ? disabledValue : enabledValue;
      }

      if (decrypt_string.decrypt(new int[]{15128, 117, 121, 96, 74, 113, 108}).equals(key)) {
         return AdReportConfig.getInstance().getDefaultType();
      }

      if (decrypt_string.decrypt(new int[]{13952, 227, 232, 229, 227, 235, 193, 231, 231, 198, 242, 229, 241, 245, 229, 238, 227, 249}).equals(key)) {
         String param = uri.getQueryParameter(queryKey);
         return !com.bytedance.sdk.openadsdk.core.report.ReportSettings.getInstance().isEnabled(param) ? disabledValue : enabledValue;
      }

      if (decrypt_string.decrypt(new int[]{45482, 195, 217, 235, 205, 205, 249, 195, 198, 207, 196, 222}).equals(key)) {
         return !com.bytedance.sdk.openadsdk.core.report.ReportSettings.getInstance().isDefaultEnabled() ? disabledValue : enabledValue;
      }

      if (decrypt_string.decrypt(new int[]{32400, 253, 241, 232, 209, 247, 247, 194, 249, 228}).equals(key)) {
         return com.bytedance.sdk.openadsdk.core.report.ReportSettings.getInstance().getDefaultType();
      }

      // An unrecognised key gives null, which checkFlag and checkPathFlag read as false and
      // getTypeForPath passes on as null.
      return null;
   }

   @Override
   public Uri insert(Uri uri, ContentValues values) {
      return null;
   }

   @Override
   public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
      return 0;
   }

   @Override
   public int delete(Uri uri, String selection, String[] selectionArgs) {
      return 0;
   }

   @Override
   public String getTableName() {
      return decrypt_string.decrypt(new int[]{433, 197, 238, 215, 195, 212, 192, 196, 212, 223, 197});
   }
}
