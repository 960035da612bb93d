/*
 * Gets an identifier from a bound service. requestId builds an intent from a decoded action and
 * component, binds with BIND_AUTO_CREATE, and waits on binderQueue. onServiceConnected puts the
 * binder there, TokenProxy reads the token from it, and the callback receives that token. Because
 * take blocks and Android delivers connection callbacks on the main thread by default, requestId
 * has to run on another thread.
 */
package app.deviceid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.common.decrypt_string;

import java.util.concurrent.LinkedBlockingQueue;

public class ServiceBinderA {

    private final Context context;
    /**
     * Filled by onServiceConnected and drained by requestId; IdProvider creates a fresh instance
     * for each lookup, so the queue starts empty.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue(1024);

    public ServiceBinderA(Context ctx) {
        this.context = ctx;
    }

    public void requestId(IdProvider.IdCallback callback) {
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = decrypt_string.decrypt(new int[]{});
            // The result is only a probe. A missing package throws NameNotFoundException, which is
            // swallowed, so binding is attempted either way.
            pm.getPackageInfo((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, packageName, new byte[]{}), 0);

        } catch (Exception ignored) {
        }
        Intent intent = new Intent();
        String action = decrypt_string.decrypt(new int[]{});
        intent.setAction((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, action, new byte[]{}));
        String pkg = decrypt_string.decrypt(new int[]{});
        String cls = decrypt_string.decrypt(new int[]{});
        intent.setComponent(new ComponentName((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, pkg, new byte[]{}), (String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, cls, new byte[]{})));

        // When bindService returns false, nothing is unbound and the callback is never called.
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                // blocks until the service connection delivers its binder
                IBinder binder = binderQueue.take();
                TokenProxy proxy = new TokenProxy(binder);
                String id = proxy.fetchToken();
                if (callback != null) {
                    callback.onIdLoaded(id);
                }

            } catch (Exception ignored) {

            } finally {
                // Runs whether or not the token read succeeded, releasing the binding made above.
                context.unbindService(connection);
            }
        }
    }

    ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // Hands the binder to the thread waiting in requestId.
                binderQueue.put(service);
            } catch (Exception e) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
}
