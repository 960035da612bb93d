package com.efs.sdk.base.core.util.secure;

import android.util.Base64;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Base64, MD5 and URL encoding for the signed query. */
public final class EncodeUtil {
  private EncodeUtil() {
  }

  public static String base64EncodeToStr(byte[] data) {
    return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
  }

  public static String base64DecodeToStr(byte[] data) {
    try {
      return new String(Base64.decode(data, Base64.NO_WRAP), StandardCharsets.UTF_8);
    } catch (IllegalArgumentException e) {
      return new String(data, StandardCharsets.UTF_8);
    }
  }

  public static String md5(String text) {
    try {
      byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
      StringBuilder sb = new StringBuilder();
      for (byte b : digest) {
        sb.append(String.format("%02x", b & 0xff));
      }
      return sb.toString();
    } catch (Exception e) {
      return "";
    }
  }

  public static String urlEncode(String text) {
    try {
      return URLEncoder.encode(text, "UTF-8");
    } catch (Exception e) {
      return text;
    }
  }
}
