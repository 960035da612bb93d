package com.tencent.turingfd.sdk.ams.au;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** Asks the risk service of an app signed like this one, bound by its action, through Pyxis. */
public final class RemoteApi {

    public static class RemoteResult {
        public final boolean success;
        public final String message;

        public RemoteResult(boolean success, String message) {
            this.success = success;
            this.message = message;
        }
    }

    private RemoteApi() {
    }

    public static RemoteResult query(Context context) {
        Intent intent = new Intent(StringTable.get(StringTable.SERVICE_ACTION_ID));
        ResolveInfo info = context.getPackageManager().resolveService(intent, 0);
        // Only a service signed like this app is bound, so no other app can answer in its place.
        if (info == null || info.serviceInfo == null || context.getPackageManager().checkSignatures(
                context.getPackageName(), info.serviceInfo.packageName) != PackageManager.SIGNATURE_MATCH) {
            return new RemoteResult(false, "no service");
        }
        intent.setClassName(info.serviceInfo.packageName, info.serviceInfo.name);
        AtomicReference<IBinder> binder = new AtomicReference<>();
        CountDownLatch connected = new CountDownLatch(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder.set(service);
                connected.countDown();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        boolean bound = false;
        try {
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (!bound || !connected.await(1L, TimeUnit.SECONDS)) {
                return new RemoteResult(false, "not bound");
            }
            return new RemoteResult(true, new Pyxis().request(binder.get()));
        } catch (Throwable e) {
            return new RemoteResult(false, e.toString());
        } finally {
            if (bound) {
                context.unbindService(connection);
            }
        }
    }
}
