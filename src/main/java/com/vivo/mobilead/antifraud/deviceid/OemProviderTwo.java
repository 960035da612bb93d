package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.vivo.mobilead.oaid.service1.OaidInterface;

/** Reads the id of one vendor's devices through its OaidInterface service. */
public final class OemProviderTwo extends OemServiceReader {

    OemProviderTwo(Context context) {
        super(context, decrypt_string.decrypt(new int[]{61593, 250, 246, 244, 183, 248, 234, 236, 234, 183, 244, 234, 248, 183, 202, 236, 233, 233, 245, 252, 244, 252, 247, 237, 248, 235, 224, 221, 208, 221, 183, 208, 221, 240, 253, 216, 240, 253, 245, 208, 247, 237, 252, 235, 255, 248, 250, 252}));
    }

    @Override
    String read(IBinder binder) throws RemoteException {
        OaidInterface service = OaidInterface.Stub.asInterface(binder);
        if (!service.isSupport()) {
            throw new UnsupportedOperationException();
        }
        return service.getOAID();
    }
}
