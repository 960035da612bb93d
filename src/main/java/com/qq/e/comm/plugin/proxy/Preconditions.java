/*
 * Argument checks for this package that turn a null value or a false condition into a checked
 * ProxyException; the non-null checks hand back their argument, so a check can wrap an expression
 * in place.
 */
package com.qq.e.comm.plugin.proxy;

import com.common.decrypt_string;

final class Preconditions {
   static <T> T requireNonNull(T v) throws ProxyException {
      if (v == null) {
         throw new ProxyException(decrypt_string.decrypt(
                 new int[]{37830, 167, 180, 161, 179, 171, 163, 168, 178, 230, 175, 181, 230, 168, 179, 170, 170}));
      } else {
         return v;
      }
   }

   static <T> T requireNonNull(T v, String msg) throws ProxyException {
      if (v == null) {
         throw new ProxyException(msg);
      } else {
         return v;
      }
   }

   static void require(boolean predicate, String msg) throws ProxyException {
      if (!predicate) {
         throw new ProxyException(msg);
      }
   }
}
