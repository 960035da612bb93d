/*
 * Gets an identifier from a bound service, but only on some SDK levels. requestId builds an action
 * intent limited to one package, binds, and blocks on binderQueue until onServiceConnected
 * supplies the binder. StringProxy then reads the id, the callback receives it, and the binding is
 * released. The blocking take means requestId must not run on the thread that delivers connection
 * callbacks.
 */
package app.deviceid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;

import com.common.decrypt_string;

import java.util.concurrent.LinkedBlockingQueue;

public class ServiceBinderB {

    private final Context context;
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue(1024);

    public ServiceBinderB(Context ctx) {
        this.context = ctx;
    }

    public void requestId(IdProvider.IdCallback callback) {

        int sdkVersion = Build.VERSION.SDK_INT;
        // On SDK level 28, and on TIRAMISU (33) and above, it returns without binding or calling
        // back, so callers get no result there.
        if (sdkVersion == 28) {
            return;
        }
        if (sdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            return;
        }

        try {
            PackageManager pm = context.getPackageManager();
            String packageName = decrypt_string.decrypt(new int[]{});
            // Only a probe: a missing package throws NameNotFoundException, which is swallowed,
            // and binding goes ahead regardless.
            pm.getPackageInfo((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, packageName, new byte[]{}), 0);

        } catch (Exception ignored) {
        }

        String intentAction = decrypt_string.decrypt(new int[]{});
        Intent intent = new Intent((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, intentAction, new byte[]{}));
        String pkgName = decrypt_string.decrypt(new int[]{});
        // setPackage narrows the implicit action intent to one package, which bindService requires
        // from API 21 on.
        intent.setPackage((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, pkgName, new byte[]{}));

        // If the bind is refused, the method returns with no callback and nothing to unbind.
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                // blocks until the service connection delivers its binder
                IBinder binder = binderQueue.take();
                StringProxy proxy = new StringProxy(binder);
                String id = proxy.fetchDeviceId();
                if (callback != null) {
                    callback.onIdLoaded(id);
                }

            } catch (Exception ignored) {

            } finally {
                // Releases the binding after both a successful and a failed read.
                context.unbindService(connection);
            }
        }
    }

    ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // Wakes the thread blocked in requestId's take.
                binderQueue.put(service);
            } catch (Exception e) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
}
