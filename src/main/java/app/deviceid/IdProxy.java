/*
 * Wraps a raw IBinder so a caller can ask a remote service for one string in a single synchronous
 * call. fetchAppId writes an interface token, sends transaction code 1 with no arguments and reads
 * back a string. Any failure is printed and gives null. asBinder returns null, not the wrapped
 * binder.
 */
package app.deviceid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.common.decrypt_string;

public class IdProxy implements IInterface {
    private final IBinder binder;

    public IdProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    public String fetchAppId() {
        Parcel reqData = Parcel.obtain();
        Parcel respData = Parcel.obtain();
        String token = decrypt_string.decrypt(new int[]{});
        try {
            token = (String) StringDecoder.decode(16777217, 0, 0L, token, new byte[]{});
            reqData.writeInterfaceToken(token);
            binder.transact(1, reqData, respData, 0);
            respData.readException();
            return respData.readString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            respData.recycle();
            reqData.recycle();
        }
        return null;
    }
}
