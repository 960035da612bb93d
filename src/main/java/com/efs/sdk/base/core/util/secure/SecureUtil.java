package com.efs.sdk.base.core.util.secure;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Signs a value with the app's secret (HMAC-SHA1); null when there is no secret. */
public final class SecureUtil {
  private SecureUtil() {
  }

  public static byte[] encode(String data, String secret) {
    if (data == null || secret == null || secret.isEmpty()) {
      return null;
    }
    try {
      Mac mac = Mac.getInstance("HmacSHA1");
      mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
      return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
    } catch (Exception e) {
      return null;
    }
  }
}
