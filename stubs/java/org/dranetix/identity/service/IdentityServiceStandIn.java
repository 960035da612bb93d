/*
 * Stand-in for the identity-service app that IdentityClient (and the device-id ServiceClient) bind
 * to. Transaction 1 carries the interface token, the caller's package, its signature hash and a
 * query; the answer is the identifier that this service keeps for that caller and query, made on
 * the first request. A run registers it with Robolectric for the component the client binds.
 */
package org.dranetix.identity.service;

import android.os.Binder;
import android.os.Parcel;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class IdentityServiceStandIn extends Binder {

    private final String descriptor;
    private final Map<String, String> identifiers = new ConcurrentHashMap<>();

    public IdentityServiceStandIn(String descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        data.enforceInterface(descriptor);
        String caller = data.readString() + '/' + data.readString() + '/' + data.readString();
        reply.writeNoException();
        reply.writeString(identifiers.computeIfAbsent(caller, k -> UUID.randomUUID().toString()));
        return true;
    }
}
