/*
 * Gets an app identifier from a service bound by package and class name. fetchId binds, then waits
 * on a one-shot latch that onServiceConnected releases after wrapping the binder in IdProxy. Once
 * released, it reads the id through the proxy, passes it to the callback and unbinds.
 */
package app.deviceid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.common.decrypt_string;

import java.util.concurrent.CountDownLatch;

public class ServiceBinderC {

    private final Context context;

    IdProxy proxy;
    /**
     * The count of one lets the first connection release await. A CountDownLatch cannot be reset,
     * so each instance serves one request.
     */
    private final CountDownLatch connected = new CountDownLatch(1);

    public ServiceBinderC(Context ctx) {
        this.context = ctx;
    }

    public void fetchId(IdProvider.IdCallback callback) {
        Intent intent = new Intent();
        String pkgName = decrypt_string.decrypt(new int[]{});
        String className = decrypt_string.decrypt(new int[]{});
        intent.setClassName((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, pkgName, new byte[]{}), (String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, className, new byte[]{}));

        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                // blocks until the service connection delivers its proxy
                connected.await();
                // The proxy is null only if the latch opened without a connection, so this check
                // guards the read.
                if (proxy != null) {
                    String token = proxy.fetchAppId();
                    if (callback != null) {
                        callback.onIdLoaded(token);
                    }
                }
            } catch (Throwable ignored) {
            }
            // Throwable is caught above, so unbinding also runs when await or the proxy call
            // throws.
            context.unbindService(connection);
        }
    }

    ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The proxy is written on the connection's thread and read after await; countDown
            // before await makes this write visible to the waiting thread.
            proxy = new IdProxy(binder);
            connected.countDown();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
}
