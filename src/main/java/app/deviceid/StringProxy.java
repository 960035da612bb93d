/*
 * Wraps an IBinder to fetch one string from a remote service in a synchronous call. It writes the
 * interface token, sends transaction code 1 with no arguments, checks for a remote exception and
 * reads a string. Any failure prints the stack trace and returns null. Both parcels are recycled
 * on every path.
 */
package app.deviceid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.common.decrypt_string;

public final class StringProxy implements IInterface {
    private final IBinder binder;

    public StringProxy(IBinder paramIBinder) {
        binder = paramIBinder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    public String fetchDeviceId() {
        String result = null;
        Parcel reqData = Parcel.obtain();
        Parcel respData = Parcel.obtain();
        String token = decrypt_string.decrypt(new int[]{});
        try {
            token = (String) StringDecoder.decode(16777217, 0, 0L, token, new byte[]{});
            reqData.writeInterfaceToken(token);
            binder.transact(1, reqData, respData, 0);
            respData.readException();
            result = respData.readString();
        } catch (Throwable t) {
            result = null;
            t.printStackTrace();
        } finally {
            reqData.recycle();
            respData.recycle();
        }
        return result;
    }
}
