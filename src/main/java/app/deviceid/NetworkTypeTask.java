/*
 * Returns one of three decoded strings describing the active network: one when it runs over a VPN
 * transport, another when it does not, and a fallback on any error. Releases below Android M also
 * get the fallback, because getActiveNetwork only exists from API 23.
 */
package app.deviceid;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import com.common.decrypt_string;

final class NetworkTypeTask extends ActionRegistry.Action {
    @Override
    protected Object execute(int opCode, long highVal, String sk, Object input) {
        String resultVal;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Context ctx = ContextHolder.instance().getContext();
                String serviceName = decrypt_string.decrypt(new int[]{});
                serviceName = (String) StringDecoder.decode(16777217, 0, 0L, serviceName, new byte[]{});
                ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(serviceName);
                // A null manager, no active network or null capabilities all throw here and land
                // in the catch. As a result, the fallback string also covers the case of having no
                // network.
                Network activeNet = cm.getActiveNetwork();
                NetworkCapabilities caps = cm.getNetworkCapabilities(activeNet);
                boolean isVpn = caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                if (isVpn) {
                    resultVal = decrypt_string.decrypt(new int[]{});
                    resultVal = (String) StringDecoder.decode(16777217, 0, 0L, resultVal, new byte[]{});
                } else {
                    resultVal = decrypt_string.decrypt(new int[]{});
                    resultVal = (String) StringDecoder.decode(16777217, 0, 0L, resultVal, new byte[]{});
                }
            } catch (Throwable ignored) {

                // The error path and the pre-M path decode with identical arguments, including
                // this one-byte array.
                byte[] bytes = {0x24};
                resultVal = decrypt_string.decrypt(new int[]{});
                resultVal = (String) StringDecoder.decode(16777217, 0, 0L, resultVal, bytes);
            }

        } else {

            byte[] bytes = {0x24};
            resultVal = decrypt_string.decrypt(new int[]{});
            resultVal = (String) StringDecoder.decode(16777217, 0, 0L, resultVal, bytes);
        }
        return resultVal;
    }
}
