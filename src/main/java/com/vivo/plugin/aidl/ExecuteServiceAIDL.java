package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The service app's interface: register the game's client (or, for older service apps, its
 * account and pay callbacks), watch the game's process, run a command, and ask whether the
 * service app can serve a command.
 */
public interface ExecuteServiceAIDL extends IInterface {

    void registerClient(IClient client, String packageName, String appKey, int orientation, int sdkVersion) throws RemoteException;

    void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack,
                          int orientation, ISinglePayCallBack singlePayCallBack) throws RemoteException;

    void registerProcessDeath(IBinder token, String packageName) throws RemoteException;

    void doCommand(String commandKey, String jsonArg, String packageName, int sdkVersion) throws RemoteException;

    boolean checkApkAbility(String command, String packageName, String extra) throws RemoteException;

    abstract class Stub extends Binder implements ExecuteServiceAIDL {
        static final String DESCRIPTOR = "com.vivo.plugin.aidl.ExecuteServiceAIDL";
        static final int TRANSACTION_registerClient = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_registerCallBack = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_registerProcessDeath = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_doCommand = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_checkApkAbility = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ExecuteServiceAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ExecuteServiceAIDL) {
                return (ExecuteServiceAIDL) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_registerClient:
                    data.enforceInterface(DESCRIPTOR);
                    registerClient(IClient.Stub.asInterface(data.readStrongBinder()), data.readString(), data.readString(),
                            data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registerCallBack:
                    data.enforceInterface(DESCRIPTOR);
                    registerCallBack(data.readString(), IAccountCallBack.Stub.asInterface(data.readStrongBinder()),
                            IPayAndRechargeCallBack.Stub.asInterface(data.readStrongBinder()), data.readInt(),
                            ISinglePayCallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registerProcessDeath:
                    data.enforceInterface(DESCRIPTOR);
                    registerProcessDeath(data.readStrongBinder(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_doCommand:
                    data.enforceInterface(DESCRIPTOR);
                    doCommand(data.readString(), data.readString(), data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_checkApkAbility:
                    data.enforceInterface(DESCRIPTOR);
                    boolean able = checkApkAbility(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(able ? 1 : 0);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ExecuteServiceAIDL {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel start() {
                Parcel in = Parcel.obtain();
                in.writeInterfaceToken(DESCRIPTOR);
                return in;
            }

            private Parcel finish(int code, Parcel in) throws RemoteException {
                Parcel out = Parcel.obtain();
                try {
                    remote.transact(code, in, out, 0);
                    out.readException();
                    return out;
                } catch (RemoteException | RuntimeException e) {
                    out.recycle();
                    throw e;
                } finally {
                    in.recycle();
                }
            }

            private static IBinder binder(IInterface callback) {
                return callback == null ? null : callback.asBinder();
            }

            @Override
            public void registerClient(IClient client, String packageName, String appKey, int orientation, int sdkVersion) throws RemoteException {
                Parcel in = start();
                in.writeStrongBinder(binder(client));
                in.writeString(packageName);
                in.writeString(appKey);
                in.writeInt(orientation);
                in.writeInt(sdkVersion);
                finish(TRANSACTION_registerClient, in).recycle();
            }

            @Override
            public void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack,
                                         int orientation, ISinglePayCallBack singlePayCallBack) throws RemoteException {
                Parcel in = start();
                in.writeString(packageName);
                in.writeStrongBinder(binder(accountCallBack));
                in.writeStrongBinder(binder(payCallBack));
                in.writeInt(orientation);
                in.writeStrongBinder(binder(singlePayCallBack));
                finish(TRANSACTION_registerCallBack, in).recycle();
            }

            @Override
            public void registerProcessDeath(IBinder token, String packageName) throws RemoteException {
                Parcel in = start();
                in.writeStrongBinder(token);
                in.writeString(packageName);
                finish(TRANSACTION_registerProcessDeath, in).recycle();
            }

            @Override
            public void doCommand(String commandKey, String jsonArg, String packageName, int sdkVersion) throws RemoteException {
                Parcel in = start();
                in.writeString(commandKey);
                in.writeString(jsonArg);
                in.writeString(packageName);
                in.writeInt(sdkVersion);
                finish(TRANSACTION_doCommand, in).recycle();
            }

            @Override
            public boolean checkApkAbility(String command, String packageName, String extra) throws RemoteException {
                Parcel in = start();
                in.writeString(command);
                in.writeString(packageName);
                in.writeString(extra);
                Parcel out = finish(TRANSACTION_checkApkAbility, in);
                try {
                    return out.readInt() != 0;
                } finally {
                    out.recycle();
                }
            }
        }
    }
}
