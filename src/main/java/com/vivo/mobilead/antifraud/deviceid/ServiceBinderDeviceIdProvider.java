/*
 * Binds to a service named by decrypted package and class strings and reads the id through a raw
 * Binder transaction. The ServiceConnection built in the constructor hands the delivered binder to
 * a one-slot queue. After bindService succeeds, fetchOaid blocks on that queue, sends transaction
 * code 3 with a decrypted interface token, and reads back a string. Each failure path returns the
 * same decrypted fallback.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import com.common.decrypt_string;

import java.util.concurrent.LinkedBlockingQueue;

public final class ServiceBinderDeviceIdProvider extends TimedOaidReader {

    private final Context context;

    private ServiceConnection serviceConnection;

    /**
     * Capacity 1 holds a single binder handed from the connection callback to the thread waiting
     * in fetchOaid. A second put blocks until the first binder is taken.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);

    ServiceBinderDeviceIdProvider(Context context) {
        this.context = context;
        serviceConnection = new ServiceConnection() {

            @Override
            public final void onServiceConnected(ComponentName componentName, IBinder binder) {
                try {
                    // If the callback thread is interrupted while waiting for space, this binder
                    // is dropped.
                    binderQueue.put(binder);
                } catch (InterruptedException e) {
                }
            }

            @Override
            public final void onServiceDisconnected(ComponentName componentName) {
            }
        };
    }

    @Override
    public final String fetchOaid() {
        Intent i = new Intent();
        i.setClassName(decrypt_string.decrypt(new int[]{62391, 212, 216, 218, 153, 218, 211, 222, 211, 153, 218, 196, 214}), decrypt_string.decrypt(new int[]{24759, 212, 216, 218, 153, 218, 211, 222, 211, 153, 218, 196, 214, 153, 196, 210, 197, 193, 222, 212, 210, 153, 250, 196, 214, 254, 211, 228, 210, 197, 193, 222, 212, 210}));
        i.setAction(decrypt_string.decrypt(new int[]{16737, 2, 14, 12, 79, 3, 20, 15, 79, 12, 18, 0, 79, 0, 2, 21, 8, 14, 15, 79, 3, 8, 15, 5, 21, 14, 79, 18, 4, 19, 23, 8, 2, 4}));
        String packageName = context.getPackageName();
        // The caller's own package name is sent to the service as an extra under a decrypted key.
        i.putExtra(decrypt_string.decrypt(new int[]{61788, 63, 51, 49, 114, 62, 41, 50, 114, 49, 47, 61, 114, 44, 61, 46, 61, 49, 114, 44, 55, 59, 50, 61, 49, 57}), packageName);
        // BIND_AUTO_CREATE starts the service if it is not running. A false result means nothing
        // was bound, so the fallback returns without waiting.
        if (context.bindService(i, serviceConnection, Context.BIND_AUTO_CREATE)) {
            try {
                // take has no time limit of its own and waits until onServiceConnected supplies a
                // binder. An interrupt here lands in the outer catch and yields the fallback.
                IBinder binder = binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{9118, 253, 241, 243, 176, 252, 235, 240, 176, 242, 247, 252, 176, 211, 237, 255, 215, 250, 215, 240, 234, 251, 236, 248, 255, 253, 251}));
                    // Flag 0 makes this a two-way call, so reply is filled. readException rethrows
                    // any remote exception recorded there before the string is read.
                    binder.transact(3, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } catch (Throwable t) {
                    // The service is only unbound when the transaction fails.
                    data.recycle();
                    reply.recycle();
                    context.unbindService(serviceConnection);
                    return decrypt_string.decrypt(new int[]{56610});
                }
                data.recycle();
                reply.recycle();
                return result;
            } catch (Exception e) {
                return decrypt_string.decrypt(new int[]{56610});
            }
        } else {
            return decrypt_string.decrypt(new int[]{56610});
        }
    }
}
