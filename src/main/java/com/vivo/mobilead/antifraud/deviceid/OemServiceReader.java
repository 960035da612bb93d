package com.vivo.mobilead.antifraud.deviceid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Reads the id from the vendor service that publishes one of the oaid binder interfaces
 * (com.vivo.mobilead.oaid): the service is the one that answers the interface's descriptor as its
 * action; it is bound and asked through the interface. No such service, or a failed call, throws,
 * which leaves the reader's default id.
 */
abstract class OemServiceReader extends TimedOaidReader {
    private final Context context;
    private final String descriptor;
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            binderQueue.offer(binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    OemServiceReader(Context context, String descriptor) {
        this.context = context;
        this.descriptor = descriptor;
    }

    abstract String read(IBinder binder) throws RemoteException;

    @Override
    final String fetchOaid() {
        Intent intent = new Intent(descriptor);
        // Throws when no installed service answers the descriptor.
        ServiceInfo service = context.getPackageManager().queryIntentServices(intent, 0).get(0).serviceInfo;
        intent.setClassName(service.packageName, service.name);
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IllegalStateException(service.name);
        }
        try {
            return read(binderQueue.take());
        } catch (InterruptedException | RemoteException e) {
            throw new IllegalStateException(e);
        } finally {
            context.unbindService(connection);
        }
    }
}
