/*
 * Checks a header map for a decoded substring in one value. It reads the first decoded header
 * name, falls back to a second name when the first value is empty, and returns false for a null
 * map.
 */
package com.bytedance.sdk.component.network.util;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.Map;

/**
 * 检查Map中指定键对应的值是否包含特定内容
 */
public class HeaderChecker {
  public static boolean checkHeaderContains(Map<String, String> headers) {
      if (headers == null) {
          return false;
      }
      String header = decrypt_string.decrypt(new int[] {54914, 225, 237, 236, 246, 231, 236, 246, 175, 246, 251, 242, 231});
      String value;
      // TextUtils.isEmpty treats a missing key (null) the same as an empty value, so either case
      // moves on to the second header name. If that value is also empty, a decoded default is
      // tested instead.
      if (TextUtils.isEmpty(headers.get(header))) {
          header = decrypt_string.decrypt(new int[] {32830, 125, 81, 80, 74, 91, 80, 74, 19, 106, 71, 78, 91});
          if (TextUtils.isEmpty(headers.get(header))) {
              value = decrypt_string.decrypt(new int[] {18090});
          } else {
              value = headers.get(header);
          }
      } else {
          value = headers.get(header);
      }

      if (value.contains(decrypt_string.decrypt(new int[] {62674, 179, 162, 162, 190, 187, 177, 179, 166, 187, 189, 188, 253, 189, 177, 166, 183, 166, 255, 161, 166, 160, 183, 179, 191}))) {
          return true;
      }

      return false;
  }
}
