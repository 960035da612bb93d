/*
 * Turns an image request into a cache key by hex-digesting either the URL alone or the URL joined
 * with width, height, scale type and bitmap config. Each digest is remembered per input string.
 */
package com.bytedance.sdk.component.ci.executor;

import com.bytedance.sdk.component.imageloader.ImageRequestInfo;
import com.bytedance.sdk.component.imageloader.KeyGenerator;
import com.bytedance.sdk.component.hash.DigestUtils;
import com.common.decrypt_string;

import java.util.WeakHashMap;

public class KeyCacheFactory {

  public static KeyGenerator create() {
    return new KeyGenerator() {

      // Maps each joined input string to its digest. WeakHashMap entries can vanish once the key
      // string is no longer reachable elsewhere, and a miss simply recomputes the digest.
      private WeakHashMap<String, String>
          cache = new WeakHashMap<>();

      @Override
      public String generate(ImageRequestInfo params) {
        // Each option sits behind its own separator, so the same URL requested at 100x100 and at
        // 200x100 yields two different strings and two different keys.
        StringBuilder sb = new StringBuilder(params.getImageUrl())
            .append(decrypt_string.decrypt(new int[]{3167, 124, 40, 54, 59, 43, 55, 98}))
            .append(params.getWidth())
            .append(decrypt_string.decrypt(new int[]{31556, 103, 44, 33, 45, 35, 44, 48, 121}))
            .append(params.getHeight())
            .append(decrypt_string.decrypt(new int[]{62123, 136, 216, 200, 202, 199, 206, 223, 210, 219,
                206, 150}))
            .append(params.getScaleType())
            .append(decrypt_string.decrypt(
                new int[]{7590, 133, 196, 207, 210, 203, 199, 214, 229, 201, 200, 192, 207, 193,
                155}))
            .append(params.getBitmapConfig());
        return lookup(sb.toString());
      }

      @Override
      public String generateForUrl(ImageRequestInfo params) {
        return lookup(params.getImageUrl());
      }

      private String lookup(String s) {
        String result = cache.get(s);
        if (result == null) {
          result = DigestUtils.digestHex(s);
          cache.put(s, result);
        }
        return result;
      }
    };
  }
}
