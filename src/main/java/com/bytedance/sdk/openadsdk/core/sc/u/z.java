package com.bytedance.sdk.openadsdk.core.sc.u;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import com.common.decrypt_string;

import java.lang.reflect.Method;

public class z {

    private static volatile z u;
    private ConnectivityManager f;
    private Network z_3;
    private ConnectivityManager.NetworkCallback it;
    private boolean ci;

    public static z u(Context context) {
        if (u == null) {
            synchronized (z.class) {
                if (u == null) {
                    u = new z(context);
                }
            }
        }
        return u;
    }

    private z(Context context) {
        String serviceName = decrypt_string.decrypt(new int[]{8690, 145, 157, 156, 156, 151, 145, 134, 155, 132, 155, 134, 139});
        try {
            this.f = (ConnectivityManager) context.getSystemService(serviceName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean u(ConnectivityManager cm) {
        String method = decrypt_string.decrypt(new int[]{58390, 113, 115, 98, 91, 121, 116, 127, 122, 115, 82, 119, 98, 119, 83, 120, 119, 116, 122, 115, 114});
        try {
            Method declaredMethod = ConnectivityManager.class.getDeclaredMethod(method);
            declaredMethod.setAccessible(true);
            return (boolean) declaredMethod.invoke(cm);
        } catch (Exception e) {
            return false;
        }
    }

    public int u() {
        NetworkInfo info = null;
        try {
            if (this.f != null) {
                info = this.f.getActiveNetworkInfo();
            }
            if (info != null && info.isAvailable()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    int type = info.getType();
                    if (type == ConnectivityManager.TYPE_WIFI) {
                        if (u(this.f))
                            return 3;
                        return 1;
                    } else if (type == ConnectivityManager.TYPE_MOBILE) {
                        return 2;
                    }
                    return 5;
                } else {
                    Network network = this.f.getActiveNetwork();
                    if (network != null) {
                        NetworkCapabilities capabilities = this.f.getNetworkCapabilities(network);
                        if (capabilities != null) {
                            boolean vpn = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                            boolean cellular = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                            boolean wifi = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                            if (vpn) {
                                return 4;
                            } else if (u(this.f) && wifi) {
                                return 3;
                            } else if (wifi) {
                                return 1;
                            } else if (cellular) {
                                return 2;
                            } else {
                                return 5;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    public interface u {

        void u(Network network);

    }

    public void u(u listener) {
        if (this.f == null) {
            listener.u(null);
            return;
        }

        if (z_3 != null && !ci) {
            NetworkInfo info = this.f.getNetworkInfo(z_3);
            if (info != null && info.isAvailable()) {
                listener.u(this.z_3);
                return;
            }
        }

        if (it != null) {
            try {
                this.f.unregisterNetworkCallback(it);
            } catch (Exception e) {
                this.it = null;
            }
        }

        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();
        this.it = new ConnectivityManager.NetworkCallback() {

            @Override
            public void onAvailable(Network network) {
                try {
                    z.this.z_3 = network;
                    listener.u(network);
                    ci = false;
                } catch (Exception e) {
                    z.this.z_3 = null;
                    listener.u(null);
                }
            }

            @Override
            public void onLost(Network network) {
                ci = true;
            }

        };
        try {
            this.f.requestNetwork(request, this.it);
        } catch (Exception e) {
            listener.u(null);
        }
    }

    public synchronized void f() {
        if (this.f == null) {
            return;
        }
        try {
            if (this.it == null) {
                return;
            }
            this.f.unregisterNetworkCallback(this.it);
            this.it = null;
            z_3 = null;
        } catch (Exception ignored) {
        }
    }
}
