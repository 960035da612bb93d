/*
 * Acts as a Binder service stub that registers itself under a fixed descriptor and answers three
 * kinds of incoming call. An interface query returns the descriptor, code 1 only checks the
 * caller's descriptor, and code 2 reads an int status and an optional Bundle. For code 2 it
 * chooses a string and, unless the receiving Perseus is already done, stores it in that object's
 * result and wakes any thread waiting on it. Every other code is passed to the default Binder
 * handling.
 */
package com.tencent.turingfd.sdk.ams.au;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public abstract class Aquila extends Binder
        implements IInterface {
    public Aquila() {
        // Registering this object with the descriptor lets a same-process caller that asks for
        // that descriptor get this object directly.
        attachInterface(this,
                decrypt_string.decrypt(new int[]{22060,79,67,65,2,68,69,68,67,66,67,94,2,79,64,67,89,72,95,73,94,90,69,79,73,2,67,77,69,72,2,101,99,109,101,104,111,77,64,64,110,77,79,71}));
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        String s;
        switch (code) {
            case INTERFACE_TRANSACTION: {
                s = decrypt_string.decrypt(new int[]{56214,245,249,251,184,254,255,254,249,248,249,228,184,245,250,249,227,242,229,243,228,224,255,245,243,184,249,247,255,242,184,223,217,215,223,210,213,247,250,250,212,247,245,253});
                reply.writeString(s);
                return true;
            }
            case 1: {
                s = decrypt_string.decrypt(new int[]{59232,3,15,13,78,8,9,8,15,14,15,18,78,3,12,15,21,4,19,5,18,22,9,3,5,78,15,1,9,4,78,41,47,33,41,36,35,1,12,12,34,1,3,11});
                // enforceInterface throws if the caller's interface token differs from the
                // expected descriptor.
                data.enforceInterface(s);
                reply.writeNoException();
                return true;
            }
            case 2: {
                s = decrypt_string.decrypt(new int[]{53836,47,35,33,98,36,37,36,35,34,35,62,98,47,32,35,57,40,63,41,62,58,37,47,41,98,35,45,37,40,98,5,3,13,5,8,15,45,32,32,14,45,47,39});
                data.enforceInterface(s);
                int i = data.readInt();
                Bundle b = null;
                // A nonzero int marks that a Bundle follows in the parcel; zero leaves b null.
                if (0 != data.readInt()) {
                    b = Bundle.CREATOR.createFromParcel(data);
                }
                // Code 2 requires the concrete object to be a Perseus, or the cast throws.
                Perseus ps = ((Perseus) this);

                // After done is set, later deliveries are acknowledged but their values are
                // dropped.
                if (!ps.done) {
                    String v;
                    // A value is taken from the Bundle only when the status is 0 and a Bundle was
                    // sent; any other case stores a fixed fallback string.
                    if (0 == i && null != b) {
                        s = decrypt_string.decrypt(new int[]{55844,75,69,123,77,64,123,66,72,69,67});
                        v = b.getString(s);
                    } else {
                        v = decrypt_string.decrypt(new int[]{42392});
                    }

                    // Holding the result's monitor is required for notifyAll, which wakes threads
                    // waiting on that same object.
                    synchronized (ps.result) {
                        ps.result.set(v);
                        ps.result.notifyAll();
                    }
                }
                reply.writeNoException();
                return true;
            }
            default:
                try {
                    // A RemoteException from the default handling is reported as false, meaning
                    // the call was not handled.
                    return super.onTransact(code, data, reply, flags);
                } catch (RemoteException ex) {
                    return false;
                }
        }
    }
}
