package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.vivo.mobilead.oaid.service2.OaidSupportInterface;

/** Reads the id of one vendor's devices through its OaidSupportInterface service. */
public final class OemProviderEight extends OemServiceReader {

    OemProviderEight(Context context) {
        super(context, decrypt_string.decrypt(new int[]{59073, 162, 174, 172, 239, 180, 174, 165, 168, 178, 239, 174, 177, 164, 175, 165, 164, 183, 168, 162, 164, 239, 160, 168, 165, 173, 239, 142, 177, 164, 175, 133, 164, 183, 168, 162, 164, 136, 165, 164, 175, 181, 168, 167, 168, 164, 179, 146, 164, 179, 183, 168, 162, 164}));
    }

    @Override
    String read(IBinder binder) throws RemoteException {
        OaidSupportInterface service = OaidSupportInterface.Stub.asInterface(binder);
        if (!service.isSupport()) {
            throw new UnsupportedOperationException();
        }
        return service.getOaid();
    }
}
