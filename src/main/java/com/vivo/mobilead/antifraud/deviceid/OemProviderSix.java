package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.vivo.mobilead.oaid.service3.OaidFullInterface;

/** Reads the id of one vendor's devices through its OaidFullInterface service. */
public final class OemProviderSix extends OemServiceReader {

    OemProviderSix(Context context) {
        super(context, decrypt_string.decrypt(new int[]{2003, 176, 188, 190, 253, 169, 166, 186, 253, 183, 182, 165, 186, 176, 182, 186, 183, 160, 182, 161, 165, 186, 176, 182, 253, 154, 151, 182, 165, 186, 176, 182, 186, 183, 154, 189, 167, 182, 161, 181, 178, 176, 182}));
    }

    @Override
    String read(IBinder binder) throws RemoteException {
        OaidFullInterface service = OaidFullInterface.Stub.asInterface(binder);
        if (!service.isSupport()) {
            throw new UnsupportedOperationException();
        }
        return service.getOAID();
    }
}
