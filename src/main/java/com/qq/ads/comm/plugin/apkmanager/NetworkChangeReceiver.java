/*
 * Receiver that, on each broadcast, checks the active network and calls the listener's mobile or
 * Wi-Fi method.
 */
package com.qq.ads.comm.plugin.apkmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;

class NetworkChangeReceiver extends BroadcastReceiver
{
    private final NetworkListener listener;

    public NetworkChangeReceiver(NetworkListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Without a listener the broadcast is ignored and no system service is looked up.
        if (listener == null)
        {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{ 23673, 26, 22,
                23, 23, 28, 26, 13, 16, 15, 16, 13, 0 }));
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is not connected, produces no callback.
        if (info != null && info.isConnected())
        {
            int type = info.getType();
            // Type 0 is ConnectivityManager.TYPE_MOBILE and type 1 is TYPE_WIFI; Wi-Fi must also
            // report DetailedState CONNECTED, and other types are ignored.
            if (type == 0)
            {
                Object[] arrx = new Object[0];
                Logger2.logArgs(decrypt_string.decrypt(new int[]{ 46416, 80526, 120565, 124768, 80512, 78197, 122902, 117249, 117644 }), arrx);
                listener.onMobileConnected();
            } else if (type == 1 && info.getDetailedState().equals(NetworkInfo.DetailedState.CONNECTED))
            {
                Object[] arrx = new Object[0];
                Logger2.logArgs(decrypt_string.decrypt(new int[]{ 56517, 86811, 114528, 102133, 146, 140, 131, 140, 107412, 107033 }), arrx);
                listener.onWifiConnected();
            }
        }
    }

    public interface NetworkListener
    {
        void onMobileConnected();

        void onWifiConnected();
    }
}
