/*
 * Binds to a fixed service component, waits for it to connect, then asks it for a string over a
 * raw binder transaction. The request carries this app's package name and a digest of its signing
 * certificate. fetchFromService runs the whole flow on a worker thread: bind, sleep, read the
 * proxy stored by the connection callback, call queryService, report the result and unbind. The
 * serviceBinder field is shared between the connection callbacks and that worker thread.
 */
package app.deviceid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;

import com.common.decrypt_string;

import java.security.MessageDigest;
import java.util.Objects;

public class ServiceClient {
    private ServiceProxy serviceBinder;
    ServiceConnection connection;
    private final Context context;
    private String cachedSignatureHash;

    public ServiceClient(Context context) {
        String method = decrypt_string.decrypt(new int[]{});
        method = (String) StringDecoder.decode(16777217, 0, 0L, method, new byte[]{});
        // serviceBinder stays null until the service connects, and becomes null again after a
        // disconnect.
        this.connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ServiceProxy ic = new ServiceProxy(service);
                ServiceClient.this.serviceBinder = ic;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                ServiceClient.this.serviceBinder = null;
            }
        };
        this.context = context;
    }

    public String fetchFromService(IdProvider.IdCallback callback) {
        // Calls from the main thread are refused because the method blocks for seconds, and
        // Android delivers the connection callback it waits for on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            String err = decrypt_string.decrypt(new int[]{});
            err = (String) StringDecoder.decode(16777217, 0, 0L, err, new byte[]{});
            throw new IllegalStateException(err);
        }
        String result = null;
        boolean flag = false;
        Intent intent = new Intent();
        String packageName = decrypt_string.decrypt(new int[]{});
        packageName = (String) StringDecoder.decode(16777217, 0, 0L, packageName, new byte[]{});
        String className = decrypt_string.decrypt(new int[]{});
        className = (String) StringDecoder.decode(16777217, 0, 0L, className, new byte[]{});
        ComponentName component = new ComponentName(packageName, className);
        intent.setComponent(component);
        String action = decrypt_string.decrypt(new int[]{});
        action = (String) StringDecoder.decode(16777217, 0, 0L, action, new byte[]{});
        intent.setAction(action);
        Context ctx = context;
        ServiceConnection sc = this.connection;
        try {
            // Flag 1 is Context.BIND_AUTO_CREATE, so the service is started if it is not already
            // running. A false return or an exception means no binding exists, and the method
            // returns without unbinding.
            flag = ctx.bindService(intent, sc, 1);
        } catch (Throwable e) {
            String tag = decrypt_string.decrypt(new int[]{});
            tag = (String) StringDecoder.decode(16777217, 0, 0L, tag, new byte[]{});
            return result;
        }
        if (!flag)  return result;

        try {
            // Give the bound service time to connect before using it
            try {
                // This is a fixed delay, not a wait for a signal. If the service connects later
                // than three seconds, serviceBinder is still null and null is returned, though the
                // finally block still unbinds.
                SystemClock.sleep(3000);
            } catch (Exception ignored) {}
            ServiceProxy binder = this.serviceBinder;
            if (binder == null) return result;
            String action2 = decrypt_string.decrypt(new int[]{});
            action2 = (String) StringDecoder.decode(16777217, 0, 0L, action2, new byte[]{});
            result = queryService(binder, action2);
            if (callback != null) {
                // The callback receives the result even when it is null. It is skipped entirely
                // when binding fails or no proxy has arrived.
                callback.onIdLoaded(result);
            }
        } catch (Throwable e) {
            String tag = decrypt_string.decrypt(new int[]{});
            tag = (String) StringDecoder.decode(16777217, 0, 0L, tag, new byte[]{});
        } finally {
            if (flag) {
                context.unbindService(this.connection);
            }
        }

        return result;
    }

    private String queryService(ServiceProxy binder, String action) {
        String result = null;
        String pkg = context.getPackageName();

        // Hex-encoded digest of the app's first signing certificate, computed once
        if (cachedSignatureHash == null) {
            Signature[] sigs = null;
            String sigHash = null;
            try {
                PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
                sigs = pkgInfo.signatures;
            } catch (Exception ignored) {}

            // Only the first signature is hashed. If none can be read, null is cached, so the
            // lookup is tried again on the next call.
            if (sigs != null && sigs.length > 0) {
                byte[] sigBytes = sigs[0].toByteArray();
                String algo = decrypt_string.decrypt(new int[]{});
                algo = (String) StringDecoder.decode(16777217, 0, 0L, algo, new byte[]{});
                try {
                    MessageDigest md = MessageDigest.getInstance(algo);
                    byte[] digest;
                    if (md != null) {
                        digest = md.digest(sigBytes);
                    } else {
                        digest = null;
                    }
                    StringBuilder sb = new StringBuilder();
                    for (byte b : digest) {
                        // Each byte is widened to 0..255, and 0x100 is ORed in so toHexString
                        // always returns three digits. Dropping the leading "1" leaves two
                        // lower-case digits. For example, byte 0x0A becomes 0x10A, then "10a",
                        // then "0a".
                        int val = b & 0xFF;
                        int tag = val | 0x100;
                        String hex = Integer.toHexString(tag);
                        String part = hex.substring(1, 3);
                        sb.append(part);
                    }
                    sigHash = sb.toString();
                } catch (Exception ignored) {}
            }
            cachedSignatureHash = sigHash;
        }

        String hash = cachedSignatureHash;
        Objects.requireNonNull(binder);
        Parcel reqData = Parcel.obtain();
        Parcel respData = Parcel.obtain();
        try {
            String token = (String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{});
            reqData.writeInterfaceToken(token);
            // After the interface token, the request writes the package name, the digest (possibly
            // null) and the action, in that order. The remote side must read them in the same
            // order.
            reqData.writeString(pkg);
            reqData.writeString(hash);
            reqData.writeString(action);
            IBinder remote = binder.connection;
            remote.transact(1, reqData, respData, 0);
            // readException rethrows any exception the service reported. The catch turns it into a
            // null result.
            respData.readException();
            result = respData.readString();
        } catch (Exception e) {
            String tag = (String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{});
        } finally {
            reqData.recycle();
            respData.recycle();
        }
        return result;
    }
}
