package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Pay and recharge results from older service apps. */
public interface IPayAndRechargeCallBack extends IInterface {

    void payResult(String transNo, boolean success, String code, String extInfo, String extPackageParamsInfo) throws RemoteException;

    void rechargeResult(String transNo, boolean success, String code, String extInfo, String extPackageParamsInfo) throws RemoteException;

    abstract class Stub extends Binder implements IPayAndRechargeCallBack {
        static final String DESCRIPTOR = "com.vivo.plugin.aidl.IPayAndRechargeCallBack";
        static final int TRANSACTION_payResult = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_rechargeResult = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPayAndRechargeCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPayAndRechargeCallBack) {
                return (IPayAndRechargeCallBack) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_payResult || code == TRANSACTION_rechargeResult) {
                data.enforceInterface(DESCRIPTOR);
                String transNo = data.readString();
                boolean success = data.readInt() != 0;
                String resultCode = data.readString();
                String extInfo = data.readString();
                String extPackage = data.readString();
                if (code == TRANSACTION_payResult) {
                    payResult(transNo, success, resultCode, extInfo, extPackage);
                } else {
                    rechargeResult(transNo, success, resultCode, extInfo, extPackage);
                }
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPayAndRechargeCallBack {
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

            @Override
            public void rechargeResult(String transNo, boolean success, String code, String extInfo, String extPackageParamsInfo) throws RemoteException {
                send(TRANSACTION_rechargeResult, transNo, success, code, extInfo, extPackageParamsInfo);
            }
        }
    }
}
