package org.dranetix.identity.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.dranetix.identity.aidl.IdentityService;

/** Hands the bound identity service to its client and wakes the client waiting on its lock. */
public class IdentityServiceConnection implements ServiceConnection {

    private final IdentityClient client;

    public IdentityServiceConnection(IdentityClient client) {
        this.client = client;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        client.service = IdentityService.Stub.asInterface(binder);
        synchronized (client.lock) {
            client.lock.notifyAll();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.service = null;
    }
}
