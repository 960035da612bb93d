/*
 * Reads an advertising identifier from a bound system service through a raw Binder transaction.
 * bindService triggers the connection callback, which hands the IBinder through a one-slot queue
 * to fetchOaid. fetchOaid blocks until the binder arrives, sends an interface token, and reads a
 * string from the reply. The caller's wait is bounded only by the timed wrapper in the superclass.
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

public final class ServiceOaidReader extends TimedOaidReader {
    private ServiceConnection serviceConnection;
    private Context context;
    /**
     * Capacity one: the callback's put waits while a binder is still queued, and take in fetchOaid
     * waits until one is present.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    ServiceOaidReader(Context context) {
        final ServiceOaidReader self = this;
        // The callback only enqueues the binder. All use of the binder happens on the thread
        // blocked in fetchOaid.
        this.serviceConnection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                try {
                    self.binderQueue.put(iBinder);
                } catch (Exception e) {
                }
            }

            @Override
            public final void onServiceDisconnected(ComponentName componentName) {
            }
        };
        this.context = context;
    }


    @Override
    public final String fetchOaid() {
        Intent intent = new Intent();
        intent.setAction(decrypt_string.decrypt(new int[]{1754, 185, 181, 183, 244, 187, 169, 175, 169, 244, 183, 169, 187, 244, 187, 185, 174, 179, 181, 180, 244, 155, 153, 153, 159, 137, 137, 133, 158, 147, 158}));
        ComponentName componentName = new ComponentName(decrypt_string.decrypt(new int[]{9384, 203, 199, 197, 134, 201, 219, 221, 219, 134, 197, 219, 201, 134, 251, 221, 216, 216, 196, 205, 197, 205, 198, 220, 201, 218, 209, 236, 225, 236}), decrypt_string.decrypt(new int[]{55320, 123, 119, 117, 54, 121, 107, 109, 107, 54, 117, 107, 121, 54, 75, 109, 104, 104, 116, 125, 117, 125, 118, 108, 121, 106, 97, 92, 81, 92, 54, 75, 109, 104, 104, 116, 125, 117, 125, 118, 108, 121, 106, 97, 92, 81, 92, 75, 125, 106, 110, 113, 123, 125}));
        intent.setComponent(componentName);
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is started if needed. A false return
        // skips the transaction entirely and the default is returned.
        boolean bindResult = context.bindService(intent, this.serviceConnection, 1);
        String oaid = decrypt_string.decrypt(new int[]{11927});
        if (bindResult) {
            IBinder binder;
            Parcel data;
            Parcel reply;
            try {
                // take has no timeout. This thread waits until onServiceConnected delivers a
                // binder.
                binder = this.binderQueue.take();
                data = Parcel.obtain();
                reply = Parcel.obtain();
            } catch (Exception e) {
                return oaid;
            }
            // The service's stub checks this token against its interface descriptor before
            // handling the call.
            String token = decrypt_string.decrypt(new int[]{53505, 98, 110, 108, 47, 96, 114, 116, 114, 47, 108, 114, 96, 47, 82, 116, 113, 113, 109, 100, 108, 100, 111, 117, 96, 115, 120, 69, 72, 69, 47, 72, 69, 104, 101, 64, 104, 101, 109, 72, 111, 117, 100, 115, 103, 96, 98, 100});
            try {
                data.writeInterfaceToken(token);
                // Transaction code 3 selects the remote method. Flag 0 makes the call synchronous,
                // so the reply is filled when transact returns.
                binder.transact(3, data, reply, 0);
                // readException rethrows any exception the service wrote. In that case the catch
                // below keeps the default, and the unbind on the next lines is not reached.
                reply.readException();
                oaid = reply.readString();
                context.unbindService(this.serviceConnection);
            } catch (Throwable th) {
            }
            // Both parcels are recycled whether or not the transaction succeeded.
            try {
                data.recycle();
                reply.recycle();
            } catch (Exception e) {
            }
        }
        return oaid;
    }
}
