package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Single-pay results from older service apps. */
public interface ISinglePayCallBack extends IInterface {

    void payResult(String transNo, boolean success, String code, String extInfo, String extPackageParamsInfo) throws RemoteException;

    abstract class Stub extends Binder implements ISinglePayCallBack {
        static final String DESCRIPTOR = "com.vivo.plugin.aidl.ISinglePayCallBack";
        static final int TRANSACTION_payResult = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISinglePayCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISinglePayCallBack) {
                return (ISinglePayCallBack) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_payResult) {
                data.enforceInterface(DESCRIPTOR);
                String transNo = data.readString();
                boolean success = data.readInt() != 0;
                String resultCode = data.readString();
                String extInfo = data.readString();
                String extPackage = data.readString();
                payResult(transNo, success, resultCode, extInfo, extPackage);
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ISinglePayCallBack {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void send(int code, String transNo, boolean success, String resultCode, String extInfo, String extPackage) throws RemoteException {
                Parcel in = Parcel.obtain();
                Parcel out = Parcel.obtain();
                try {
                    in.writeInterfaceToken(DESCRIPTOR);
                    in.writeString(transNo);
                    in.writeInt(success ? 1 : 0);
                    in.writeString(resultCode);
                    in.writeString(extInfo);
                    in.writeString(extPackage);
                    remote.transact(code, in, out, 0);
                    out.readException();
                } finally {
                    out.recycle();
                    in.recycle();
                }
            }

            @Override
            public void payResult(String transNo, boolean success, String code, String extInfo, String extPackageParamsInfo) throws RemoteException {
                send(TRANSACTION_payResult, transNo, success, code, extInfo, extPackageParamsInfo);
            }
        }
    }
}
