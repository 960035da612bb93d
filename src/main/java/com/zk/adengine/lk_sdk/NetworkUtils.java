/*
 * Reports true only when an active network exists, is available and has type 1, which is
 * ConnectivityManager.TYPE_WIFI. A missing network or any exception, including a null context,
 * gives false.
 */
package com.zk.adengine.lk_sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.common.decrypt_string;

public class NetworkUtils {
   public static boolean isWifiConnected(Context context) {
      String con_ser = decrypt_string.decrypt(new int[]{37616,147,159,158,158,149,147,132,153,134,153,132,137});
      try {
         ConnectivityManager connectivity_manager = (ConnectivityManager)context.getSystemService(con_ser);
         NetworkInfo network_info = connectivity_manager.getActiveNetworkInfo();
         if (network_info != null && network_info.isAvailable() && network_info.getType() == 1) {
            return true;
         }
         return false;
      } catch (Exception ex) {
         return false;
      }
   }
}
