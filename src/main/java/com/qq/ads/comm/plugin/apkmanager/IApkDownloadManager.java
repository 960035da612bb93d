package com.qq.ads.comm.plugin.apkmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

import java.util.List;

/**
 * The download service's binder interface: ApkDownloadManager calls the service in the download
 * process through it, and ApkManagerService answers it.
 */
public interface IApkDownloadManager extends IInterface {
    int saveTask(ApkDownloadTask task) throws RemoteException;

    List<ApkDownloadTask> getActiveTasks() throws RemoteException;

    List<ApkDownloadTask> getFinishedTasks() throws RemoteException;

    List<ApkDownloadTask> getAllTasks() throws RemoteException;

    int queryStatus(String s) throws RemoteException;

    ApkDownloadTask getTask(int i) throws RemoteException;

    ApkDownloadTask findTask(String s) throws RemoteException;

    int getTaskProgress(ApkDownloadTask task) throws RemoteException;

    int updateState(String s, int i) throws RemoteException;

    int getAppState(String s) throws RemoteException;

    boolean isTaskPaused(int i) throws RemoteException;

    boolean hasTask(int i) throws RemoteException;

    boolean startTask(ApkDownloadTask task) throws RemoteException;

    boolean removeTask(ApkDownloadTask task) throws RemoteException;

    boolean removeTaskByUrl(String s) throws RemoteException;

    boolean updateTaskProgress(int i, int j, long l) throws RemoteException;

    boolean setTaskFlag(String s, int i) throws RemoteException;

    boolean setTaskPaused(ApkDownloadTask task, boolean flag) throws RemoteException;

    public static abstract class Stub extends Binder implements IApkDownloadManager {
        // Fallback implementation used when the remote binder does not handle a call.
        public static IApkDownloadManager getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public Stub() {
            attachInterface(this, decrypt_string.decrypt(new int[]{18571, 232, 228, 230, 165, 250, 250, 165, 238, 165, 232, 228, 230, 230, 165, 251, 231, 254, 236, 226, 229, 165, 234, 251, 224, 230, 234, 229, 234, 236, 238, 249, 165, 194, 207, 228, 252, 229, 231, 228, 234, 239, 216, 238, 249, 253, 226, 232, 238}));
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static IApkDownloadManager asInterface(IBinder intf) {
            if (intf == null) {
                return null;
            }
            IInterface iin = intf.queryLocalInterface(decrypt_string.decrypt(new int[]{63175, 164, 168, 170, 233, 182, 182, 233, 162, 233, 164, 168, 170, 170, 233, 183, 171, 178, 160, 174, 169, 233, 166, 183, 172, 170, 166, 169, 166, 160, 162, 181, 233, 142, 131, 168, 176, 169, 171, 168, 166, 163, 148, 162, 181, 177, 174, 164, 162}));
            if (iin == null || !(iin instanceof IApkDownloadManager)) {
                return new Proxy(intf);
            }
            return (IApkDownloadManager) iin;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean _arg1 = false;
            String descriptor = decrypt_string.decrypt(new int[]{30781, 94, 82, 80, 19, 76, 76, 19, 88, 19, 94, 82, 80, 80, 19, 77, 81, 72, 90, 84, 83, 19, 92, 77, 86, 80, 92, 83, 92, 90, 88, 79, 19, 116, 121, 82, 74, 83, 81, 82, 92, 89, 110, 88, 79, 75, 84, 94, 88});
            switch (code) {
                // IBinder.INTERFACE_TRANSACTION
                case 1598968902:
                    reply.writeString(descriptor);
                    return true;
                case 1:
                    data.enforceInterface(descriptor);
                    int _result = getAppState(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    int _result2 = queryStatus(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result2);
                    return true;
                case 3:
                    data.enforceInterface(descriptor);
                    List<ApkDownloadTask> _result3 = getAllTasks();
                    reply.writeNoException();
                    reply.writeTypedList(_result3);
                    return true;
                case 4:
                    data.enforceInterface(descriptor);
                    List<ApkDownloadTask> _result4 = getActiveTasks();
                    reply.writeNoException();
                    reply.writeTypedList(_result4);
                    return true;
                case 5:
                    data.enforceInterface(descriptor);
                    List<ApkDownloadTask> _result5 = getFinishedTasks();
                    reply.writeNoException();
                    reply.writeTypedList(_result5);
                    return true;
                case 6:
                    data.enforceInterface(descriptor);
                    ApkDownloadTask _result6 = findTask(data.readString());
                    reply.writeNoException();
                    if (_result6 == null) {
                        reply.writeInt(0);
                    } else {
                        reply.writeInt(1);
                        _result6.writeToParcel(reply, 1);
                    }
                    return true;
                case 7:
                    data.enforceInterface(descriptor);
                    ApkDownloadTask _result7 = getTask(data.readInt());
                    reply.writeNoException();
                    if (_result7 == null) {
                        reply.writeInt(0);
                    } else {
                        reply.writeInt(1);
                        _result7.writeToParcel(reply, 1);
                    }
                    return true;
                case 8:
                    data.enforceInterface(descriptor);
                    int _result8 = saveTask(data.readInt() != 0 ? ApkDownloadTask.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    reply.writeInt(_result8);
                    return true;
                case 9:
                    data.enforceInterface(descriptor);
                    int _result9 = getTaskProgress(data.readInt() != 0 ? ApkDownloadTask.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    reply.writeInt(_result9);
                    return true;
                case 10:
                    data.enforceInterface(descriptor);
                    int _result10 = updateState(data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result10);
                    return true;
                case 11:
                    data.enforceInterface(descriptor);
                    boolean _result11 = hasTask(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result11 ? 1 : 0);
                    return true;
                case 12:
                    data.enforceInterface(descriptor);
                    boolean _result12 = isTaskPaused(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result12 ? 1 : 0);
                    return true;
                case 13:
                    data.enforceInterface(descriptor);
                    boolean _result13 = setTaskFlag(data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result13 ? 1 : 0);
                    return true;
                case 14:
                    data.enforceInterface(descriptor);
                    boolean _result14 = removeTaskByUrl(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result14 ? 1 : 0);
                    return true;
                case 15:
                    data.enforceInterface(descriptor);
                    boolean _result15 = startTask(data.readInt() != 0 ? ApkDownloadTask.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    reply.writeInt(_result15 ? 1 : 0);
                    return true;
                case 16:
                    data.enforceInterface(descriptor);
                    boolean _result16 = removeTask(data.readInt() != 0 ? ApkDownloadTask.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    reply.writeInt(_result16 ? 1 : 0);
                    return true;
                case 17:
                    data.enforceInterface(descriptor);
                    ApkDownloadTask _arg0 = data.readInt() != 0 ? ApkDownloadTask.CREATOR.createFromParcel(data) : null;
                    if (data.readInt() != 0) {
                        _arg1 = true;
                    }
                    boolean _result17 = setTaskPaused(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result17 ? 1 : 0);
                    return true;
                case 18:
                    data.enforceInterface(descriptor);
                    boolean _result18 = updateTaskProgress(data.readInt(), data.readInt(), data.readLong());
                    reply.writeNoException();
                    reply.writeInt(_result18 ? 1 : 0);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IApkDownloadManager {
            public static IApkDownloadManager sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public int getAppState(String s) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{32009, 106, 102, 100, 39, 120, 120, 39, 108, 39, 106, 102, 100, 100, 39, 121, 101, 124, 110, 96, 103, 39, 104, 121, 98, 100, 104, 103, 104, 110, 108, 123, 39, 64, 77, 102, 126, 103, 101, 102, 104, 109, 90, 108, 123, 127, 96, 106, 108});
                try {
                    _data.writeInterfaceToken(descriptor);
                    _data.writeString(s);
                    if (!this.mRemote.transact(1, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getAppState(s);
                    }
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int queryStatus(String s) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{25451, 8, 4, 6, 69, 26, 26, 69, 14, 69, 8, 4, 6, 6, 69, 27, 7, 30, 12, 2, 5, 69, 10, 27, 0, 6, 10, 5, 10, 12, 14, 25, 69, 34, 47, 4, 28, 5, 7, 4, 10, 15, 56, 14, 25, 29, 2, 8, 14});
                try {
                    _data.writeInterfaceToken(descriptor);
                    _data.writeString(s);
                    if (!this.mRemote.transact(2, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().queryStatus(s);
                    }
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<ApkDownloadTask> getAllTasks() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{4356, 103, 107, 105, 42, 117, 117, 42, 97, 42, 103, 107, 105, 105, 42, 116, 104, 113, 99, 109, 106, 42, 101, 116, 111, 105, 101, 106, 101, 99, 97, 118, 42, 77, 64, 107, 115, 106, 104, 107, 101, 96, 87, 97, 118, 114, 109, 103, 97});
                try {
                    _data.writeInterfaceToken(descriptor);
                    if (!this.mRemote.transact(3, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getAllTasks();
                    }
                    _reply.readException();
                    List<ApkDownloadTask> _result = _reply.createTypedArrayList(ApkDownloadTask.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<ApkDownloadTask> getActiveTasks() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{57596, 159, 147, 145, 210, 141, 141, 210, 153, 210, 159, 147, 145, 145, 210, 140, 144, 137, 155, 149, 146, 210, 157, 140, 151, 145, 157, 146, 157, 155, 153, 142, 210, 181, 184, 147, 139, 146, 144, 147, 157, 152, 175, 153, 142, 138, 149, 159, 153});
                try {
                    _data.writeInterfaceToken(descriptor);
                    if (!this.mRemote.transact(4, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getActiveTasks();
                    }
                    _reply.readException();
                    List<ApkDownloadTask> _result = _reply.createTypedArrayList(ApkDownloadTask.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<ApkDownloadTask> getFinishedTasks() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{14214, 229, 233, 235, 168, 247, 247, 168, 227, 168, 229, 233, 235, 235, 168, 246, 234, 243, 225, 239, 232, 168, 231, 246, 237, 235, 231, 232, 231, 225, 227, 244, 168, 207, 194, 233, 241, 232, 234, 233, 231, 226, 213, 227, 244, 240, 239, 229, 227});
                try {
                    _data.writeInterfaceToken(descriptor);
                    if (!this.mRemote.transact(5, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getFinishedTasks();
                    }
                    _reply.readException();
                    List<ApkDownloadTask> _result = _reply.createTypedArrayList(ApkDownloadTask.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ApkDownloadTask findTask(String s) throws RemoteException {
                ApkDownloadTask _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{26359, 148, 152, 154, 217, 134, 134, 217, 146, 217, 148, 152, 154, 154, 217, 135, 155, 130, 144, 158, 153, 217, 150, 135, 156, 154, 150, 153, 150, 144, 146, 133, 217, 190, 179, 152, 128, 153, 155, 152, 150, 147, 164, 146, 133, 129, 158, 148, 146});
                try {
                    _data.writeInterfaceToken(descriptor);
                    _data.writeString(s);
                    if (this.mRemote.transact(6, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        if (_reply.readInt() != 0) {
                            _result = ApkDownloadTask.CREATOR.createFromParcel(_reply);
                        } else {
                            _result = null;
                        }
                        return _result;
                    }
                    _result = Stub.getDefaultImpl().findTask(s);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ApkDownloadTask getTask(int i) throws RemoteException {
                ApkDownloadTask _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{60431, 108, 96, 98, 33, 126, 126, 33, 106, 33, 108, 96, 98, 98, 33, 127, 99, 122, 104, 102, 97, 33, 110, 127, 100, 98, 110, 97, 110, 104, 106, 125, 33, 70, 75, 96, 120, 97, 99, 96, 110, 107, 92, 106, 125, 121, 102, 108, 106});
                try {
                    _data.writeInterfaceToken(descriptor);
                    _data.writeInt(i);
                    if (this.mRemote.transact(7, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        if (_reply.readInt() != 0) {
                            _result = ApkDownloadTask.CREATOR.createFromParcel(_reply);
                        } else {
                            _result = null;
                        }
                        return _result;
                    }
                    _result = Stub.getDefaultImpl().getTask(i);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int saveTask(ApkDownloadTask task) throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{4542, 221, 209, 211, 144, 207, 207, 144, 219, 144, 221, 209, 211, 211, 144, 206, 210, 203, 217, 215, 208, 144, 223, 206, 213, 211, 223, 208, 223, 217, 219, 204, 144, 247, 250, 209, 201, 208, 210, 209, 223, 218, 237, 219, 204, 200, 215, 221, 219});
                try {
                    _data.writeInterfaceToken(descriptor);
                    if (task != null) {
                        _data.writeInt(1);
                        task.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (this.mRemote.transact(8, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                    } else {
                        _result = Stub.getDefaultImpl().saveTask(task);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getTaskProgress(ApkDownloadTask task) throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{38693, 70, 74, 72, 11, 84, 84, 11, 64, 11, 70, 74, 72, 72, 11, 85, 73, 80, 66, 76, 75, 11, 68, 85, 78, 72, 68, 75, 68, 66, 64, 87, 11, 108, 97, 74, 82, 75, 73, 74, 68, 65, 118, 64, 87, 83, 76, 70, 64});
                try {
                    _data.writeInterfaceToken(descriptor);
                    if (task != null) {
                        _data.writeInt(1);
                        task.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (this.mRemote.transact(9, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                    } else {
                        _result = Stub.getDefaultImpl().getTaskProgress(task);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int updateState(String s, int i) throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{53944, 219, 215, 213, 150, 201, 201, 150, 221, 150, 219, 215, 213, 213, 150, 200, 212, 205, 223, 209, 214, 150, 217, 200, 211, 213, 217, 214, 217, 223, 221, 202, 150, 241, 252, 215, 207, 214, 212, 215, 217, 220, 235, 221, 202, 206, 209, 219, 221});
                try {
                    _data.writeInterfaceToken(descriptor);
                    _data.writeString(s);
                    _data.writeInt(i);
                    if (this.mRemote.transact(10, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                    } else {
                        _result = Stub.getDefaultImpl().updateState(s, i);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean hasTask(int i) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{44227, 160, 172, 174, 237, 178, 178, 237, 166, 237, 160, 172, 174, 174, 237, 179, 175, 182, 164, 170, 173, 237, 162, 179, 168, 174, 162, 173, 162, 164, 166, 177, 237, 138, 135, 172, 180, 173, 175, 172, 162, 167, 144, 166, 177, 181, 170, 160, 166});
                try {
                    _data.writeInterfaceToken(descriptor);
                    _data.writeInt(i);
                    if (this.mRemote.transact(11, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        if (_reply.readInt() != 0) {
                            _result = true;
                        }
                        return _result;
                    }
                    boolean defaultResult = Stub.getDefaultImpl().hasTask(i);
                    return defaultResult;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isTaskPaused(int i) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{60726, 85, 89, 91, 24, 71, 71, 24, 83, 24, 85, 89, 91, 91, 24, 70, 90, 67, 81, 95, 88, 24, 87, 70, 93, 91, 87, 88, 87, 81, 83, 68, 24, 127, 114, 89, 65, 88, 90, 89, 87, 82, 101, 83, 68, 64, 95, 85, 83});
                try {
                    _data.writeInterfaceToken(descriptor);
                    _data.writeInt(i);
                    if (this.mRemote.transact(12, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        if (_reply.readInt() != 0) {
                            _result = true;
                        }
                        return _result;
                    }
                    boolean defaultResult = Stub.getDefaultImpl().isTaskPaused(i);
                    return defaultResult;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setTaskFlag(String s, int i) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{12787, 144, 156, 158, 221, 130, 130, 221, 150, 221, 144, 156, 158, 158, 221, 131, 159, 134, 148, 154, 157, 221, 146, 131, 152, 158, 146, 157, 146, 148, 150, 129, 221, 186, 183, 156, 132, 157, 159, 156, 146, 151, 160, 150, 129, 133, 154, 144, 150});
                try {
                    _data.writeInterfaceToken(descriptor);
                    _data.writeString(s);
                    _data.writeInt(i);
                    if (this.mRemote.transact(13, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        if (_reply.readInt() != 0) {
                            _result = true;
                        }
                        return _result;
                    }
                    boolean defaultResult = Stub.getDefaultImpl().setTaskFlag(s, i);
                    return defaultResult;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean removeTaskByUrl(String s) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{14791, 164, 168, 170, 233, 182, 182, 233, 162, 233, 164, 168, 170, 170, 233, 183, 171, 178, 160, 174, 169, 233, 166, 183, 172, 170, 166, 169, 166, 160, 162, 181, 233, 142, 131, 168, 176, 169, 171, 168, 166, 163, 148, 162, 181, 177, 174, 164, 162});
                try {
                    _data.writeInterfaceToken(descriptor);
                    _data.writeString(s);
                    if (this.mRemote.transact(14, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        if (_reply.readInt() != 0) {
                            _result = true;
                        }
                        return _result;
                    }
                    boolean defaultResult = Stub.getDefaultImpl().removeTaskByUrl(s);
                    return defaultResult;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean startTask(ApkDownloadTask task) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{15120, 115, 127, 125, 62, 97, 97, 62, 117, 62, 115, 127, 125, 125, 62, 96, 124, 101, 119, 121, 126, 62, 113, 96, 123, 125, 113, 126, 113, 119, 117, 98, 62, 89, 84, 127, 103, 126, 124, 127, 113, 116, 67, 117, 98, 102, 121, 115, 117});
                try {
                    _data.writeInterfaceToken(descriptor);
                    if (task != null) {
                        _data.writeInt(1);
                        task.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (this.mRemote.transact(15, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        if (_reply.readInt() != 0) {
                            _result = true;
                        }
                        return _result;
                    }
                    boolean defaultResult = Stub.getDefaultImpl().startTask(task);
                    return defaultResult;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean removeTask(ApkDownloadTask task) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{34795, 136, 132, 134, 197, 154, 154, 197, 142, 197, 136, 132, 134, 134, 197, 155, 135, 158, 140, 130, 133, 197, 138, 155, 128, 134, 138, 133, 138, 140, 142, 153, 197, 162, 175, 132, 156, 133, 135, 132, 138, 143, 184, 142, 153, 157, 130, 136, 142});
                try {
                    _data.writeInterfaceToken(descriptor);
                    if (task != null) {
                        _data.writeInt(1);
                        task.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (this.mRemote.transact(16, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        if (_reply.readInt() != 0) {
                            _result = true;
                        }
                        return _result;
                    }
                    boolean defaultResult = Stub.getDefaultImpl().removeTask(task);
                    return defaultResult;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setTaskPaused(ApkDownloadTask task, boolean flag) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{56284, 191, 179, 177, 242, 173, 173, 242, 185, 242, 191, 179, 177, 177, 242, 172, 176, 169, 187, 181, 178, 242, 189, 172, 183, 177, 189, 178, 189, 187, 185, 174, 242, 149, 152, 179, 171, 178, 176, 179, 189, 184, 143, 185, 174, 170, 181, 191, 185});
                try {
                    _data.writeInterfaceToken(descriptor);
                    if (task != null) {
                        _data.writeInt(1);
                        task.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(flag ? 1 : 0);
                    if (this.mRemote.transact(17, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        if (_reply.readInt() != 0) {
                            _result = true;
                        }
                        return _result;
                    }
                    boolean defaultResult = Stub.getDefaultImpl().setTaskPaused(task, flag);
                    return defaultResult;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean updateTaskProgress(int i, int j, long l) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{39564, 239, 227, 225, 162, 253, 253, 162, 233, 162, 239, 227, 225, 225, 162, 252, 224, 249, 235, 229, 226, 162, 237, 252, 231, 225, 237, 226, 237, 235, 233, 254, 162, 197, 200, 227, 251, 226, 224, 227, 237, 232, 223, 233, 254, 250, 229, 239, 233});
                try {
                    _data.writeInterfaceToken(descriptor);
                    _data.writeInt(i);
                    _data.writeInt(j);
                    _data.writeLong(l);
                    if (this.mRemote.transact(18, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        if (_reply.readInt() != 0) {
                            _result = true;
                        }
                        return _result;
                    }
                    boolean defaultResult = Stub.getDefaultImpl().updateTaskProgress(i, j, l);
                    return defaultResult;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
