package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.vivo.mobilead.oaid.service3.OaidSimpleInterface;

/** Reads the id of one vendor's devices through its OaidSimpleInterface service. */
public final class OemProviderSeven extends OemServiceReader {

    OemProviderSeven(Context context) {
        super(context, decrypt_string.decrypt(new int[]{53388, 239, 227, 225, 162, 255, 237, 225, 255, 249, 226, 235, 162, 237, 226, 232, 254, 227, 229, 232, 162, 232, 233, 250, 229, 239, 233, 229, 232, 255, 233, 254, 250, 229, 239, 233, 162, 197, 200, 233, 250, 229, 239, 233, 197, 232, 223, 233, 254, 250, 229, 239, 233}));
    }

    @Override
    String read(IBinder binder) throws RemoteException {
        OaidSimpleInterface service = OaidSimpleInterface.Stub.asInterface(binder);
        return service.getOAID();
    }
}
