/*
 * Wraps an IBinder to fetch a token string from a remote service. It writes the interface token,
 * sends transaction code 3, checks for a remote exception and reads a string reply. Any failure is
 * swallowed without logging and returns null. Both parcels are recycled in finally.
 */
package app.deviceid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.common.decrypt_string;

public final class TokenProxy implements IInterface {
    private final IBinder binder;

    public TokenProxy(IBinder paramIBinder) {
        binder = paramIBinder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    public String fetchToken() {
        String result = null;
        Parcel reqData = Parcel.obtain();
        Parcel respData = Parcel.obtain();
        String token = decrypt_string.decrypt(new int[]{});
        try {
            token = (String) StringDecoder.decode(16777217, 0, 0L, token, new byte[]{});
            reqData.writeInterfaceToken(token);
            binder.transact(3, reqData, respData, 0);
            respData.readException();
            result = respData.readString();
        } catch (Throwable t) {
        } finally {
            reqData.recycle();
            respData.recycle();
        }
        return result;
    }
}
