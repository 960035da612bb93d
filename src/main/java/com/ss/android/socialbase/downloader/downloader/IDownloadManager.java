/*
 * Declares a Binder remote interface for controlling download tasks by integer id and for reading
 * and writing their DownloadInfo and DownloadChunk records across process boundaries. A caller
 * gets an implementation through DownloadManagerStub.asInterface. That method returns the local
 * object when the binder lives in the same process and otherwise wraps the binder in
 * DownloadManagerProxy. Each proxy method writes an interface token and its arguments into a
 * Parcel, sends them under a fixed transaction code and reads back an exception marker and any
 * result. On the receiving side, onTransact reads the same values in the same order and calls the
 * concrete implementation. Codes, argument order and the 1/0 encodings for booleans and nullable
 * parcelables must match on both sides.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.depend.DownloadCallback;
import com.ss.android.socialbase.downloader.depend.IDownloadAidlListener;
import com.ss.android.socialbase.downloader.depend.IDownloadInfoHandler;
import com.ss.android.socialbase.downloader.depend.IDownloadService;
import com.ss.android.socialbase.downloader.depend.IUriProvider;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

/**
 * Every method throws RemoteException because a call through the proxy can fail in transport, for
 * example when the hosting process has gone away. A local implementation extends
 * DownloadManagerStub, which is abstract and leaves all of these methods to it.
 */
public interface IDownloadManager extends IInterface {
    /**
     * Sent as transaction code 1, which equals IBinder.FIRST_CALL_TRANSACTION. The parameter is
     * the model-package IDownloadService, a different type from the depend-package
     * IDownloadService used by getNotifier and setNotifier. Only its binder crosses the process
     * boundary, and a null listener arrives as null.
     */
    void addEventInfo(com.ss.android.socialbase.downloader.model.IDownloadService listener) throws RemoteException;

    /**
     * Code 2. This and the other commands that take only an id send the int and wait for the
     * reply, so an exception raised by the implementation is rethrown in the caller.
     */
    void pauseTask(int downloadId) throws RemoteException;

    /**
     * Code 3. The boolean travels as int 1 or 0 and is decoded on the receiving side as any
     * nonzero value meaning true.
     */
    void setEnabled(int downloadId, boolean enable) throws RemoteException;

    /**
     * Code 4. The answer comes back as an int that the proxy turns into a boolean.
     */
    boolean isDownloading(int downloadId) throws RemoteException;

    void cancelTask(int downloadId) throws RemoteException;

    void resumeTask(int downloadId) throws RemoteException;

    void pauseAll() throws RemoteException;

    /**
     * Code 8. The count travels as a 64-bit long in both directions, so byte counts above the int
     * range are kept intact.
     */
    long getDownloadedBytes(int downloadId) throws RemoteException;

    /**
     * Code 9. The status is returned as a raw int; this interface gives it no further meaning.
     */
    int getStatus(int downloadId) throws RemoteException;

    boolean isTaskAlive(int downloadId) throws RemoteException;

    /**
     * Code 11. This may return null, which the reply marks with a 0 presence flag instead of a
     * parcel.
     */
    DownloadInfo getInfo(int downloadId) throws RemoteException;

    /**
     * Code 12. Through the proxy the returned list is rebuilt element by element from
     * DownloadInfo.CREATOR, so the caller receives new objects rather than the implementation's
     * own instances.
     */
    List<DownloadInfo> getDownloadInfoList(String url) throws RemoteException;

    List<DownloadChunk> getChunks(int downloadId) throws RemoteException;

    /**
     * Code 14. url is written before group and must be read back in that order, since both are
     * plain strings and a swap would not be detected.
     */
    int countInfos(String url, String group) throws RemoteException;

    /**
     * Code 15. This may return null. The argument order is url, then path.
     */
    DownloadInfo findInfo(String url, String path) throws RemoteException;

    List<DownloadInfo> getAllInfosByUrl(String url) throws RemoteException;

    List<DownloadInfo> getAllInfosByGroup(String group) throws RemoteException;

    /**
     * Code 18. A single string key is sent; how it matches records is left to the implementation.
     */
    List<DownloadInfo> queryInfos(String key) throws RemoteException;

    List<DownloadInfo> getAllInfos() throws RemoteException;

    /**
     * Code 20. The tags are sent as a string list, and on the receiving side they are rebuilt as a
     * new ArrayList, or as null when a null list was sent.
     */
    void cancelTasks(List<String> tags) throws RemoteException;

    void removeTasks(List<String> tags) throws RemoteException;

    /**
     * Code 22. The id is followed by the flag as int 1 or 0.
     */
    void setDownloadFlag(int downloadId, boolean downloadEntireFile) throws RemoteException;

    void setAllowBackground(int downloadId, boolean allowBackground) throws RemoteException;

    void stop(int downloadId) throws RemoteException;

    /**
     * Code 25. The argument layout is id, chunk index, callback binder, callback index, then the
     * head-request flag. Codes 26 and 27 use the same layout.
     */
    void addChunkCallback(int downloadId, int chunkIndex, IDownloadAidlListener callback, int callbackIndex, boolean isHeadRequest) throws RemoteException;

    /**
     * Code 26. The wire format is identical to addChunkCallback; only the transaction code tells
     * the two calls apart on the receiving side.
     */
    void bindChunkCallback(int downloadId, int chunkIndex, IDownloadAidlListener callback, int callbackIndex, boolean isHeadRequest) throws RemoteException;

    /**
     * Code 27. This is the layout of addChunkCallback plus a trailing isForChunk flag, so it
     * cannot share a code with the five-argument variants.
     */
    void addChunkCallbackEx(int downloadId, int chunkIndex, IDownloadAidlListener callback, int callbackIndex, boolean isHeadRequest, boolean isForChunk) throws RemoteException;

    /**
     * Code 28. info may be null; a presence flag precedes the parcel so that the receiving side
     * can rebuild null.
     */
    boolean updateInfo(DownloadInfo info) throws RemoteException;

    /**
     * Code 29. This is a one-way call: the proxy does not wait for the implementation, so the
     * caller never sees a failure thrown inside it.
     */
    void showNotification(int downloadId, Notification notification) throws RemoteException;

    /**
     * Code 30. This is also one-way, with the same consequence that no result or exception comes
     * back.
     */
    void setForeground(boolean foreground) throws RemoteException;

    /**
     * Code 31. This is a round trip, so it also throws RemoteException when the remote process is
     * unreachable.
     */
    boolean isServiceAlive() throws RemoteException;

    /**
     * Code 32. It has the same argument and reply format as getDownloadInfoList and
     * getAllInfosByUrl, but travels under its own code.
     */
    List<DownloadInfo> getInfos(String url) throws RemoteException;

    boolean hasTask(int downloadId) throws RemoteException;

    void removeTask(int downloadId) throws RemoteException;

    boolean hasAnyTasks() throws RemoteException;

    void setResumable(int downloadId, boolean resumable) throws RemoteException;

    int getErrorCode(int downloadId) throws RemoteException;

    /**
     * Code 38. chunk may be null and is sent with a presence flag.
     */
    void saveChunk(DownloadChunk chunk) throws RemoteException;

    /**
     * Code 39. It mirrors updateInfo on the wire, with a boolean reply.
     */
    boolean saveInfo(DownloadInfo info) throws RemoteException;

    boolean isPaused(int downloadId) throws RemoteException;

    void deleteTask(int downloadId) throws RemoteException;

    /**
     * Code 42. The size is a long; the id and chunk index are ints.
     */
    void updateChunkSize(int downloadId, int chunkIndex, long size) throws RemoteException;

    /**
     * Code 43. bytes travels as a long. currentOffset is an int here as well as in updateProgress.
     */
    void updateProgressLong(int downloadId, int chunkIndex, int currentOffset, long bytes) throws RemoteException;

    /**
     * Code 44. This is the all-int counterpart of updateProgressLong, so any byte value sent
     * through it is limited to the int range.
     */
    void updateProgress(int downloadId, int chunkIndex, int currentOffset, int bytes) throws RemoteException;

    boolean isFinished(int downloadId) throws RemoteException;

    void cancelAll() throws RemoteException;

    /**
     * Code 47. The list is written as a typed list, with a length and a presence flag for each
     * element.
     */
    void updateChunks(int downloadId, List<DownloadChunk> list) throws RemoteException;

    /**
     * Code 48. It has the same payload layout as updateChunks under a different code.
     */
    void saveChunks(int downloadId, List<DownloadChunk> list) throws RemoteException;

    /**
     * Code 49. Only the callback's binder is sent, and the receiving side wraps it through
     * DownloadCallback.Stub.asInterface.
     */
    void registerListener(DownloadCallback callback) throws RemoteException;

    void updateTaskState(int downloadId, int state) throws RemoteException;

    /**
     * Code 51. The returned object is a depend-package IDownloadService rebuilt from a binder, or
     * null when the implementation returned null.
     */
    IDownloadService getNotifier(int downloadId) throws RemoteException;

    /**
     * Code 52. The result is rebuilt from a binder through
     * IDownloadInfoHandler.DownloadInfoHandlerStub.asInterface and may be null.
     */
    IDownloadInfoHandler getHandler(int downloadId) throws RemoteException;

    /**
     * Code 53. The notifier is sent as a binder, and a null notifier arrives as null.
     */
    void setNotifier(int downloadId, IDownloadService notifier) throws RemoteException;

    /**
     * Code 54. The result is rebuilt from a binder through
     * IUriProvider.UriProviderStub.asInterface and may be null.
     */
    IUriProvider getStatusCallback(int downloadId) throws RemoteException;

    boolean isIdle() throws RemoteException;

    /**
     * Code 56, the highest code this interface defines. The total is sent as a long after the int
     * id.
     */
    void setTotalBytes(int downloadId, long totalBytes) throws RemoteException;

    /**
     * Binder-side half of the interface. It receives transactions, checks the token, unpacks the
     * arguments and calls the abstract methods that a subclass supplies. Its nested proxy is the
     * caller-side half, and both must agree on every code and argument order.
     */
    public static abstract class DownloadManagerStub extends Binder implements IDownloadManager {
        /**
         * Returns the fallback that every proxy method delegates to when transact returns false
         * for its code. It stays null until something assigns DownloadManagerProxy.defaultImpl,
         * and in that case proxy calls go straight on to readException.
         */
        public static IDownloadManager getDefaultImpl() {
            return DownloadManagerProxy.defaultImpl;
        }

        /**
         * Caller-side implementation that turns each interface method into one transact on the
         * wrapped binder. It holds no state besides that binder.
         */
        private static class DownloadManagerProxy implements IDownloadManager {
            /**
             * Static, so it is shared by every proxy instance. It is consulted only after a
             * transact that returned false.
             */
            public static IDownloadManager defaultImpl;
            /**
             * The binder that every call is sent through. It is fixed at construction and never
             * replaced.
             */
            private IBinder remote;

            DownloadManagerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returning the wrapped binder, not the proxy, lets the proxy be written into
                // another parcel as the same remote object.
                return this.remote;
            }

            @Override
            public void addEventInfo(com.ss.android.socialbase.downloader.model.IDownloadService listener) throws RemoteException {
                // Both parcels come from the platform's pool and are recycled in the finally
                // block, so they are returned even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The interface token must be written first. The stub's enforceInterface
                    // compares it with its own descriptor and throws SecurityException before any
                    // argument is read if the two differ.
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{54421, 246, 250, 248, 187, 230, 230, 187, 244, 251, 241, 231, 250, 252, 241, 187, 230, 250, 246, 252, 244, 249, 247, 244, 230, 240, 187, 241, 250, 226, 251, 249, 250, 244, 241, 240, 231, 187, 241, 250, 226, 251, 249, 250, 244, 241, 240, 231, 187, 220, 209, 250, 226, 251, 249, 250, 244, 241, 212, 252, 241, 249, 198, 240, 231, 227, 252, 246, 240}));
                    // A null listener is written as a null binder, which readStrongBinder and
                    // asInterface turn back into null on the receiving side.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Flag 0 makes the call synchronous, so this thread blocks until the reply is
                    // filled. transact returns false when the remote onTransact did not handle
                    // code 1; only then, and only when a default implementation is set, is the
                    // call delegated locally and readException skipped.
                    if (!this.remote.transact(1, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        DownloadManagerStub.getDefaultImpl().addEventInfo(listener);
                        return;
                    }
                    // Reads the exception marker the stub wrote. If the implementation threw a
                    // supported exception type on the remote side, it is rethrown here in the
                    // caller's thread; after writeNoException the call returns normally.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void pauseTask(int downloadId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{35967, 28, 16, 18, 81, 12, 12, 81, 30, 17, 27, 13, 16, 22, 27, 81, 12, 16, 28, 22, 30, 19, 29, 30, 12, 26, 81, 27, 16, 8, 17, 19, 16, 30, 27, 26, 13, 81, 27, 16, 8, 17, 19, 16, 30, 27, 26, 13, 81, 54, 59, 16, 8, 17, 19, 16, 30, 27, 62, 22, 27, 19, 44, 26, 13, 9, 22, 28, 26}));
                    _data.writeInt(downloadId);
                    if (!this.remote.transact(2, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        DownloadManagerStub.getDefaultImpl().pauseTask(downloadId);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setEnabled(int downloadId, boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{18365, 222, 210, 208, 147, 206, 206, 147, 220, 211, 217, 207, 210, 212, 217, 147, 206, 210, 222, 212, 220, 209, 223, 220, 206, 216, 147, 217, 210, 202, 211, 209, 210, 220, 217, 216, 207, 147, 217, 210, 202, 211, 209, 210, 220, 217, 216, 207, 147, 244, 249, 210, 202, 211, 209, 210, 220, 217, 252, 212, 217, 209, 238, 216, 207, 203, 212, 222, 216}));
                    _data.writeInt(downloadId);
                    // Booleans are sent as 1 or 0 because this code writes them as ints.
                    _data.writeInt(enable ? 1 : 0);
                    if (!this.remote.transact(3, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        DownloadManagerStub.getDefaultImpl().setEnabled(downloadId, enable);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isDownloading(int downloadId) throws RemoteException {
                // The result starts false and becomes true only when the reply int is nonzero,
                // which mirrors the stub writing 1 or 0.
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{37241, 26, 22, 20, 87, 10, 10, 87, 24, 23, 29, 11, 22, 16, 29, 87, 10, 22, 26, 16, 24, 21, 27, 24, 10, 28, 87, 29, 22, 14, 23, 21, 22, 24, 29, 28, 11, 87, 29, 22, 14, 23, 21, 22, 24, 29, 28, 11, 87, 48, 61, 22, 14, 23, 21, 22, 24, 29, 56, 16, 29, 21, 42, 28, 11, 15, 16, 26, 28}));
                    _data.writeInt(downloadId);
                    if (!this.remote.transact(4, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        // The fallback path returns the default implementation's answer directly,
                        // so readException and readInt are never called on the empty reply.
                        return DownloadManagerStub.getDefaultImpl().isDownloading(downloadId);
                    }
                    _reply.readException();
                    // Reading the exception marker first is required. Reading the int before it
                    // would consume the marker instead of the result.
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void cancelTask(int downloadId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{52177, 178, 190, 188, 255, 162, 162, 255, 176, 191, 181, 163, 190, 184, 181, 255, 162, 190, 178, 184, 176, 189, 179, 176, 162, 180, 255, 181, 190, 166, 191, 189, 190, 176, 181, 180, 163, 255, 181, 190, 166, 191, 189, 190, 176, 181, 180, 163, 255, 152, 149, 190, 166, 191, 189, 190, 176, 181, 144, 184, 181, 189, 130, 180, 163, 167, 184, 178, 180}));
                    _data.writeInt(downloadId);
                    if (!this.remote.transact(5, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        DownloadManagerStub.getDefaultImpl().cancelTask(downloadId);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void resumeTask(int downloadId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{11504, 147, 159, 157, 222, 131, 131, 222, 145, 158, 148, 130, 159, 153, 148, 222, 131, 159, 147, 153, 145, 156, 146, 145, 131, 149, 222, 148, 159, 135, 158, 156, 159, 145, 148, 149, 130, 222, 148, 159, 135, 158, 156, 159, 145, 148, 149, 130, 222, 185, 180, 159, 135, 158, 156, 159, 145, 148, 177, 153, 148, 156, 163, 149, 130, 134, 153, 147, 149}));
                    _data.writeInt(downloadId);
                    if (!this.remote.transact(6, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        DownloadManagerStub.getDefaultImpl().resumeTask(downloadId);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void pauseAll() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{25913, 90, 86, 84, 23, 74, 74, 23, 88, 87, 93, 75, 86, 80, 93, 23, 74, 86, 90, 80, 88, 85, 91, 88, 74, 92, 23, 93, 86, 78, 87, 85, 86, 88, 93, 92, 75, 23, 93, 86, 78, 87, 85, 86, 88, 93, 92, 75, 23, 112, 125, 86, 78, 87, 85, 86, 88, 93, 120, 80, 93, 85, 106, 92, 75, 79, 80, 90, 92}));
                    if (!this.remote.transact(7, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        DownloadManagerStub.getDefaultImpl().pauseAll();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long getDownloadedBytes(int downloadId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{18814, 29, 17, 19, 80, 13, 13, 80, 31, 16, 26, 12, 17, 23, 26, 80, 13, 17, 29, 23, 31, 18, 28, 31, 13, 27, 80, 26, 17, 9, 16, 18, 17, 31, 26, 27, 12, 80, 26, 17, 9, 16, 18, 17, 31, 26, 27, 12, 80, 55, 58, 17, 9, 16, 18, 17, 31, 26, 63, 23, 26, 18, 45, 27, 12, 8, 23, 29, 27}));
                    _data.writeInt(downloadId);
                    if (!this.remote.transact(8, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        return DownloadManagerStub.getDefaultImpl().getDownloadedBytes(downloadId);
                    }
                    _reply.readException();
                    // readLong must pair with the writeLong in the stub's case 8. Reading an int
                    // here would take only half of the value and leave the reply out of step.
                    long _result = _reply.readLong();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getStatus(int downloadId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{4773, 198, 202, 200, 139, 214, 214, 139, 196, 203, 193, 215, 202, 204, 193, 139, 214, 202, 198, 204, 196, 201, 199, 196, 214, 192, 139, 193, 202, 210, 203, 201, 202, 196, 193, 192, 215, 139, 193, 202, 210, 203, 201, 202, 196, 193, 192, 215, 139, 236, 225, 202, 210, 203, 201, 202, 196, 193, 228, 204, 193, 201, 246, 192, 215, 211, 204, 198, 192}));
                    _data.writeInt(downloadId);
                    if (!this.remote.transact(9, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        return DownloadManagerStub.getDefaultImpl().getStatus(downloadId);
                    }
                    _reply.readException();
                    // The status int is passed through unchanged. For example, if the
                    // implementation returns 3, the stub writes 3 and this readInt returns 3.
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isTaskAlive(int downloadId) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{22095, 44, 32, 34, 97, 60, 60, 97, 46, 33, 43, 61, 32, 38, 43, 97, 60, 32, 44, 38, 46, 35, 45, 46, 60, 42, 97, 43, 32, 56, 33, 35, 32, 46, 43, 42, 61, 97, 43, 32, 56, 33, 35, 32, 46, 43, 42, 61, 97, 6, 11, 32, 56, 33, 35, 32, 46, 43, 14, 38, 43, 35, 28, 42, 61, 57, 38, 44, 42}));
                    _data.writeInt(downloadId);
                    if (!this.remote.transact(10, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        return DownloadManagerStub.getDefaultImpl().isTaskAlive(downloadId);
                    }
                    _reply.readException();
                    // Decoded like isDownloading: any nonzero reply int means true.
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public DownloadInfo getInfo(int downloadId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{34449, 242, 254, 252, 191, 226, 226, 191, 240, 255, 245, 227, 254, 248, 245, 191, 226, 254, 242, 248, 240, 253, 243, 240, 226, 244, 191, 245, 254, 230, 255, 253, 254, 240, 245, 244, 227, 191, 245, 254, 230, 255, 253, 254, 240, 245, 244, 227, 191, 216, 213, 254, 230, 255, 253, 254, 240, 245, 208, 248, 245, 253, 194, 244, 227, 231, 248, 242, 244}));
                    _data.writeInt(downloadId);
                    if (!this.remote.transact(11, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        return DownloadManagerStub.getDefaultImpl().getInfo(downloadId);
                    }
                    _reply.readException();
                    // The stub writes 1 before a non-null info and a lone 0 for null. The flag is
                    // read first, and CREATOR consumes the rest of the reply only when the flag is
                    // set.
                    DownloadInfo _result = _reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(_reply) : null;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<DownloadInfo> getDownloadInfoList(String url) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{63221, 150, 154, 152, 219, 134, 134, 219, 148, 155, 145, 135, 154, 156, 145, 219, 134, 154, 150, 156, 148, 153, 151, 148, 134, 144, 219, 145, 154, 130, 155, 153, 154, 148, 145, 144, 135, 219, 145, 154, 130, 155, 153, 154, 148, 145, 144, 135, 219, 188, 177, 154, 130, 155, 153, 154, 148, 145, 180, 156, 145, 153, 166, 144, 135, 131, 156, 150, 144}));
                    // writeString accepts null, and the stub's readString then yields null, so a
                    // null url reaches the implementation unchanged.
                    _data.writeString(url);
                    if (!this.remote.transact(12, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        return DownloadManagerStub.getDefaultImpl().getDownloadInfoList(url);
                    }
                    _reply.readException();
                    // createTypedArrayList returns null when the stub wrote a null list, which it
                    // encodes as length -1. Otherwise it builds a new ArrayList of that length, so
                    // callers must be ready for null.
                    List<DownloadInfo> _result = _reply.createTypedArrayList(DownloadInfo.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<DownloadChunk> getChunks(int downloadId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{56853, 118, 122, 120, 59, 102, 102, 59, 116, 123, 113, 103, 122, 124, 113, 59, 102, 122, 118, 124, 116, 121, 119, 116, 102, 112, 59, 113, 122, 98, 123, 121, 122, 116, 113, 112, 103, 59, 113, 122, 98, 123, 121, 122, 116, 113, 112, 103, 59, 92, 81, 122, 98, 123, 121, 122, 116, 113, 84, 124, 113, 121, 70, 112, 103, 99, 124, 118, 112}));
                    _data.writeInt(downloadId);
                    if (!this.remote.transact(13, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        return DownloadManagerStub.getDefaultImpl().getChunks(downloadId);
                    }
                    _reply.readException();
                    // Chunks are rebuilt through DownloadChunk.CREATOR in the same way, and a null
                    // list from the implementation becomes null here.
                    List<DownloadChunk> _result = _reply.createTypedArrayList(DownloadChunk.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int countInfos(String url, String group) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{15089, 146, 158, 156, 223, 130, 130, 223, 144, 159, 149, 131, 158, 152, 149, 223, 130, 158, 146, 152, 144, 157, 147, 144, 130, 148, 223, 149, 158, 134, 159, 157, 158, 144, 149, 148, 131, 223, 149, 158, 134, 159, 157, 158, 144, 149, 148, 131, 223, 184, 181, 158, 134, 159, 157, 158, 144, 149, 176, 152, 149, 157, 162, 148, 131, 135, 152, 146, 148}));
                    // url and group are both strings, so only their order tells them apart. The
                    // stub's case 14 reads them as url, then group.
                    _data.writeString(url);
                    _data.writeString(group);
                    if (!this.remote.transact(14, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        return DownloadManagerStub.getDefaultImpl().countInfos(url, group);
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
            public DownloadInfo findInfo(String url, String path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{21131, 232, 228, 230, 165, 248, 248, 165, 234, 229, 239, 249, 228, 226, 239, 165, 248, 228, 232, 226, 234, 231, 233, 234, 248, 238, 165, 239, 228, 252, 229, 231, 228, 234, 239, 238, 249, 165, 239, 228, 252, 229, 231, 228, 234, 239, 238, 249, 165, 194, 207, 228, 252, 229, 231, 228, 234, 239, 202, 226, 239, 231, 216, 238, 249, 253, 226, 232, 238}));
                    // Written as url, then path. Swapping these two writes would silently exchange
                    // the arguments on the receiving side.
                    _data.writeString(url);
                    _data.writeString(path);
                    if (!this.remote.transact(15, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        return DownloadManagerStub.getDefaultImpl().findInfo(url, path);
                    }
                    _reply.readException();
                    // Same presence-flag decoding as getInfo, so a lookup that finds nothing
                    // reaches the caller as null.
                    DownloadInfo _result = _reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(_reply) : null;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<DownloadInfo> getAllInfosByUrl(String url) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{13669, 6, 10, 8, 75, 22, 22, 75, 4, 11, 1, 23, 10, 12, 1, 75, 22, 10, 6, 12, 4, 9, 7, 4, 22, 0, 75, 1, 10, 18, 11, 9, 10, 4, 1, 0, 23, 75, 1, 10, 18, 11, 9, 10, 4, 1, 0, 23, 75, 44, 33, 10, 18, 11, 9, 10, 4, 1, 36, 12, 1, 9, 54, 0, 23, 19, 12, 6, 0}));
                    _data.writeString(url);
                    if (!this.remote.transact(16, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        return DownloadManagerStub.getDefaultImpl().getAllInfosByUrl(url);
                    }
                    _reply.readException();
                    // The list is decoded as in getDownloadInfoList, but under code 16.
                    List<DownloadInfo> _result = _reply.createTypedArrayList(DownloadInfo.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<DownloadInfo> getAllInfosByGroup(String group) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{46941, 62, 50, 48, 115, 46, 46, 115, 60, 51, 57, 47, 50, 52, 57, 115, 46, 50, 62, 52, 60, 49, 63, 60, 46, 56, 115, 57, 50, 42, 51, 49, 50, 60, 57, 56, 47, 115, 57, 50, 42, 51, 49, 50, 60, 57, 56, 47, 115, 20, 25, 50, 42, 51, 49, 50, 60, 57, 28, 52, 57, 49, 14, 56, 47, 43, 52, 62, 56}));
                    _data.writeString(group);
                    if (!this.remote.transact(17, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        return DownloadManagerStub.getDefaultImpl().getAllInfosByGroup(group);
                    }
                    _reply.readException();
                    // Under code 17. A group with no records gives whatever list the
                    // implementation returns, which may be empty or null.
                    List<DownloadInfo> _result = _reply.createTypedArrayList(DownloadInfo.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<DownloadInfo> queryInfos(String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{51856, 243, 255, 253, 190, 227, 227, 190, 241, 254, 244, 226, 255, 249, 244, 190, 227, 255, 243, 249, 241, 252, 242, 241, 227, 245, 190, 244, 255, 231, 254, 252, 255, 241, 244, 245, 226, 190, 244, 255, 231, 254, 252, 255, 241, 244, 245, 226, 190, 217, 212, 255, 231, 254, 252, 255, 241, 244, 209, 249, 244, 252, 195, 245, 226, 230, 249, 243, 245}));
                    _data.writeString(key);
                    if (!this.remote.transact(18, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        return DownloadManagerStub.getDefaultImpl().queryInfos(key);
                    }
                    _reply.readException();
                    // Under code 18. The key is the only argument.
                    List<DownloadInfo> _result = _reply.createTypedArrayList(DownloadInfo.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<DownloadInfo> getAllInfos() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{42026, 73, 69, 71, 4, 89, 89, 4, 75, 68, 78, 88, 69, 67, 78, 4, 89, 69, 73, 67, 75, 70, 72, 75, 89, 79, 4, 78, 69, 93, 68, 70, 69, 75, 78, 79, 88, 4, 78, 69, 93, 68, 70, 69, 75, 78, 79, 88, 4, 99, 110, 69, 93, 68, 70, 69, 75, 78, 107, 67, 78, 70, 121, 79, 88, 92, 67, 73, 79}));
                    // No arguments. The whole collection comes back in one reply parcel, so its
                    // size is bounded by the binder transaction buffer.
                    if (!this.remote.transact(19, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        return DownloadManagerStub.getDefaultImpl().getAllInfos();
                    }
                    _reply.readException();
                    List<DownloadInfo> _result = _reply.createTypedArrayList(DownloadInfo.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void cancelTasks(List<String> tags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{42151, 196, 200, 202, 137, 212, 212, 137, 198, 201, 195, 213, 200, 206, 195, 137, 212, 200, 196, 206, 198, 203, 197, 198, 212, 194, 137, 195, 200, 208, 201, 203, 200, 198, 195, 194, 213, 137, 195, 200, 208, 201, 203, 200, 198, 195, 194, 213, 137, 238, 227, 200, 208, 201, 203, 200, 198, 195, 230, 206, 195, 203, 244, 194, 213, 209, 206, 196, 194}));
                    // writeStringList writes -1 for a null list and the stub's
                    // createStringArrayList then returns null, so null tags reach the
                    // implementation as null and not as an empty list.
                    _data.writeStringList(tags);
                    if (!this.remote.transact(20, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        DownloadManagerStub.getDefaultImpl().cancelTasks(tags);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeTasks(List<String> tags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{21513, 106, 102, 100, 39, 122, 122, 39, 104, 103, 109, 123, 102, 96, 109, 39, 122, 102, 106, 96, 104, 101, 107, 104, 122, 108, 39, 109, 102, 126, 103, 101, 102, 104, 109, 108, 123, 39, 109, 102, 126, 103, 101, 102, 104, 109, 108, 123, 39, 64, 77, 102, 126, 103, 101, 102, 104, 109, 72, 96, 109, 101, 90, 108, 123, 127, 96, 106, 108}));
                    // Same list encoding as cancelTasks, under code 21.
                    _data.writeStringList(tags);
                    if (!this.remote.transact(21, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        DownloadManagerStub.getDefaultImpl().removeTasks(tags);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setDownloadFlag(int downloadId, boolean downloadEntireFile) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{32598, 53, 57, 59, 120, 37, 37, 120, 55, 56, 50, 36, 57, 63, 50, 120, 37, 57, 53, 63, 55, 58, 52, 55, 37, 51, 120, 50, 57, 33, 56, 58, 57, 55, 50, 51, 36, 120, 50, 57, 33, 56, 58, 57, 55, 50, 51, 36, 120, 31, 18, 57, 33, 56, 58, 57, 55, 50, 23, 63, 50, 58, 5, 51, 36, 32, 63, 53, 51}));
                    _data.writeInt(downloadId);
                    // The flag follows the id, as in setEnabled, and is decoded by the stub as
                    // nonzero meaning true.
                    _data.writeInt(downloadEntireFile ? 1 : 0);
                    if (!this.remote.transact(22, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        DownloadManagerStub.getDefaultImpl().setDownloadFlag(downloadId, downloadEntireFile);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setAllowBackground(int downloadId, boolean allowBackground) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{31285, 86, 90, 88, 27, 70, 70, 27, 84, 91, 81, 71, 90, 92, 81, 27, 70, 90, 86, 92, 84, 89, 87, 84, 70, 80, 27, 81, 90, 66, 91, 89, 90, 84, 81, 80, 71, 27, 81, 90, 66, 91, 89, 90, 84, 81, 80, 71, 27, 124, 113, 90, 66, 91, 89, 90, 84, 81, 116, 92, 81, 89, 102, 80, 71, 67, 92, 86, 80}));
                    _data.writeInt(downloadId);
                    // Same id-then-flag layout under code 23. Changing the write order would pass
                    // the flag as the id.
                    _data.writeInt(allowBackground ? 1 : 0);
                    if (!this.remote.transact(23, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        DownloadManagerStub.getDefaultImpl().setAllowBackground(downloadId, allowBackground);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stop(int downloadId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{43165, 254, 242, 240, 179, 238, 238, 179, 252, 243, 249, 239, 242, 244, 249, 179, 238, 242, 254, 244, 252, 241, 255, 252, 238, 248, 179, 249, 242, 234, 243, 241, 242, 252, 249, 248, 239, 179, 249, 242, 234, 243, 241, 242, 252, 249, 248, 239, 179, 212, 217, 242, 234, 243, 241, 242, 252, 249, 220, 244, 249, 241, 206, 248, 239, 235, 244, 254, 248}));
                    // A plain id command under code 24, with the same synchronous round trip as
                    // pauseTask.
                    _data.writeInt(downloadId);
                    if (!this.remote.transact(24, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        DownloadManagerStub.getDefaultImpl().stop(downloadId);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addChunkCallback(int downloadId, int chunkIndex, IDownloadAidlListener callback, int callbackIndex, boolean isHeadRequest) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{22430, 253, 241, 243, 176, 237, 237, 176, 255, 240, 250, 236, 241, 247, 250, 176, 237, 241, 253, 247, 255, 242, 252, 255, 237, 251, 176, 250, 241, 233, 240, 242, 241, 255, 250, 251, 236, 176, 250, 241, 233, 240, 242, 241, 255, 250, 251, 236, 176, 215, 218, 241, 233, 240, 242, 241, 255, 250, 223, 247, 250, 242, 205, 251, 236, 232, 247, 253, 251}));
                    _data.writeInt(downloadId);
                    _data.writeInt(chunkIndex);
                    // Only the listener's binder crosses. The receiving side wraps it through
                    // DownloadCallbackStub.asInterface, which gives back the original object when
                    // caller and implementation share a process.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // The callback index is written after the binder. The stub's case 25 evaluates
                    // its arguments left to right and reads them back in this same order.
                    _data.writeInt(callbackIndex);
                    _data.writeInt(isHeadRequest ? 1 : 0);
                    if (!this.remote.transact(25, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        DownloadManagerStub.getDefaultImpl().addChunkCallback(downloadId, chunkIndex, callback, callbackIndex, isHeadRequest);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void bindChunkCallback(int downloadId, int chunkIndex, IDownloadAidlListener callback, int callbackIndex, boolean isHeadRequest) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{43803, 120, 116, 118, 53, 104, 104, 53, 122, 117, 127, 105, 116, 114, 127, 53, 104, 116, 120, 114, 122, 119, 121, 122, 104, 126, 53, 127, 116, 108, 117, 119, 116, 122, 127, 126, 105, 53, 127, 116, 108, 117, 119, 116, 122, 127, 126, 105, 53, 82, 95, 116, 108, 117, 119, 116, 122, 127, 90, 114, 127, 119, 72, 126, 105, 109, 114, 120, 126}));
                    _data.writeInt(downloadId);
                    _data.writeInt(chunkIndex);
                    // Identical encoding to addChunkCallback. The stub tells the two apart only by
                    // code 26 versus 25.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeInt(callbackIndex);
                    _data.writeInt(isHeadRequest ? 1 : 0);
                    if (!this.remote.transact(26, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        DownloadManagerStub.getDefaultImpl().bindChunkCallback(downloadId, chunkIndex, callback, callbackIndex, isHeadRequest);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addChunkCallbackEx(int downloadId, int chunkIndex, IDownloadAidlListener callback, int callbackIndex, boolean isHeadRequest, boolean isForChunk) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{61478, 69, 73, 75, 8, 85, 85, 8, 71, 72, 66, 84, 73, 79, 66, 8, 85, 73, 69, 79, 71, 74, 68, 71, 85, 67, 8, 66, 73, 81, 72, 74, 73, 71, 66, 67, 84, 8, 66, 73, 81, 72, 74, 73, 71, 66, 67, 84, 8, 111, 98, 73, 81, 72, 74, 73, 71, 66, 103, 79, 66, 74, 117, 67, 84, 80, 79, 69, 67}));
                    _data.writeInt(downloadId);
                    _data.writeInt(chunkIndex);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeInt(callbackIndex);
                    _data.writeInt(isHeadRequest ? 1 : 0);
                    // The extra trailing flag is the only layout difference from the five-argument
                    // variants, and it must stay last for the stub's sixth read.
                    _data.writeInt(isForChunk ? 1 : 0);
                    if (!this.remote.transact(27, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        DownloadManagerStub.getDefaultImpl().addChunkCallbackEx(downloadId, chunkIndex, callback, callbackIndex, isHeadRequest, isForChunk);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean updateInfo(DownloadInfo info) throws RemoteException {
                // The result starts true and is cleared only by a 0 reply. This gives the same
                // outcome as the nonzero test used for the other booleans.
                boolean _result = true;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{25982, 29, 17, 19, 80, 13, 13, 80, 31, 16, 26, 12, 17, 23, 26, 80, 13, 17, 29, 23, 31, 18, 28, 31, 13, 27, 80, 26, 17, 9, 16, 18, 17, 31, 26, 27, 12, 80, 26, 17, 9, 16, 18, 17, 31, 26, 27, 12, 80, 55, 58, 17, 9, 16, 18, 17, 31, 26, 63, 23, 26, 18, 45, 27, 12, 8, 23, 29, 27}));
                    // A presence flag of 1 followed by the parcel, or a lone 0 for null, lets the
                    // stub's case 28 rebuild null faithfully.
                    if (info != null) {
                        _data.writeInt(1);
                        // Flag 0 is used because this is an argument, not a return value.
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (!this.remote.transact(28, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        return DownloadManagerStub.getDefaultImpl().updateInfo(info);
                    }
                    _reply.readException();
                    if (_reply.readInt() == 0) {
                        _result = false;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void showNotification(int downloadId, Notification notification) throws RemoteException {
                // No reply parcel is obtained, because a one-way transaction carries no reply.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{28740, 39, 43, 41, 106, 55, 55, 106, 37, 42, 32, 54, 43, 45, 32, 106, 55, 43, 39, 45, 37, 40, 38, 37, 55, 33, 106, 32, 43, 51, 42, 40, 43, 37, 32, 33, 54, 106, 32, 43, 51, 42, 40, 43, 37, 32, 33, 54, 106, 13, 0, 43, 51, 42, 40, 43, 37, 32, 5, 45, 32, 40, 23, 33, 54, 50, 45, 39, 33}));
                    _data.writeInt(downloadId);
                    if (notification != null) {
                        _data.writeInt(1);
                        // The Notification is flattened with writeToParcel, and the stub rebuilds
                        // it through Notification.CREATOR after the presence flag.
                        notification.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flag 1 is IBinder.FLAG_ONEWAY. transact returns without waiting, no
                    // exception can come back, and the stub's case 29 accordingly writes nothing
                    // to the reply. The default implementation is still used when transact returns
                    // false.
                    if (!this.remote.transact(29, _data, null, 1) && DownloadManagerStub.getDefaultImpl() != null) {
                        DownloadManagerStub.getDefaultImpl().showNotification(downloadId, notification);
                    }
                } finally {
                    // Only the data parcel was obtained, so it is the only one recycled.
                    _data.recycle();
                }
            }

            @Override
            public void setForeground(boolean foreground) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{19074, 225, 237, 239, 172, 241, 241, 172, 227, 236, 230, 240, 237, 235, 230, 172, 241, 237, 225, 235, 227, 238, 224, 227, 241, 231, 172, 230, 237, 245, 236, 238, 237, 227, 230, 231, 240, 172, 230, 237, 245, 236, 238, 237, 227, 230, 231, 240, 172, 203, 198, 237, 245, 236, 238, 237, 227, 230, 195, 235, 230, 238, 209, 231, 240, 244, 235, 225, 231}));
                    // One-way like showNotification. The foreground flag is the sole argument.
                    _data.writeInt(foreground ? 1 : 0);
                    // A null reply and FLAG_ONEWAY go together; a reply parcel would never be
                    // filled.
                    if (!this.remote.transact(30, _data, null, 1) && DownloadManagerStub.getDefaultImpl() != null) {
                        DownloadManagerStub.getDefaultImpl().setForeground(foreground);
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public boolean isServiceAlive() throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // No arguments. The boolean comes back in the reply.
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{61569, 226, 238, 236, 175, 242, 242, 175, 224, 239, 229, 243, 238, 232, 229, 175, 242, 238, 226, 232, 224, 237, 227, 224, 242, 228, 175, 229, 238, 246, 239, 237, 238, 224, 229, 228, 243, 175, 229, 238, 246, 239, 237, 238, 224, 229, 228, 243, 175, 200, 197, 238, 246, 239, 237, 238, 224, 229, 192, 232, 229, 237, 210, 228, 243, 247, 232, 226, 228}));
                    // If the remote process has died, transact throws DeadObjectException, a
                    // RemoteException, rather than returning false, so this method reports a dead
                    // service by throwing and not by returning false.
                    if (!this.remote.transact(31, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        return DownloadManagerStub.getDefaultImpl().isServiceAlive();
                    }
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<DownloadInfo> getInfos(String url) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{54856, 43, 39, 37, 102, 59, 59, 102, 41, 38, 44, 58, 39, 33, 44, 102, 59, 39, 43, 33, 41, 36, 42, 41, 59, 45, 102, 44, 39, 63, 38, 36, 39, 41, 44, 45, 58, 102, 44, 39, 63, 38, 36, 39, 41, 44, 45, 58, 102, 1, 12, 39, 63, 38, 36, 39, 41, 44, 9, 33, 44, 36, 27, 45, 58, 62, 33, 43, 45}));
                    _data.writeString(url);
                    if (!this.remote.transact(32, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        return DownloadManagerStub.getDefaultImpl().getInfos(url);
                    }
                    _reply.readException();
                    // The list is decoded like getDownloadInfoList, under code 32.
                    List<DownloadInfo> _result = _reply.createTypedArrayList(DownloadInfo.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean hasTask(int downloadId) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{53636, 231, 235, 233, 170, 247, 247, 170, 229, 234, 224, 246, 235, 237, 224, 170, 247, 235, 231, 237, 229, 232, 230, 229, 247, 225, 170, 224, 235, 243, 234, 232, 235, 229, 224, 225, 246, 170, 224, 235, 243, 234, 232, 235, 229, 224, 225, 246, 170, 205, 192, 235, 243, 234, 232, 235, 229, 224, 197, 237, 224, 232, 215, 225, 246, 242, 237, 231, 225}));
                    _data.writeInt(downloadId);
                    if (!this.remote.transact(33, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        return DownloadManagerStub.getDefaultImpl().hasTask(downloadId);
                    }
                    _reply.readException();
                    // Nonzero means true, as with the other boolean replies.
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeTask(int downloadId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{62824, 11, 7, 5, 70, 27, 27, 70, 9, 6, 12, 26, 7, 1, 12, 70, 27, 7, 11, 1, 9, 4, 10, 9, 27, 13, 70, 12, 7, 31, 6, 4, 7, 9, 12, 13, 26, 70, 12, 7, 31, 6, 4, 7, 9, 12, 13, 26, 70, 33, 44, 7, 31, 6, 4, 7, 9, 12, 41, 1, 12, 4, 59, 13, 26, 30, 1, 11, 13}));
                    // Id only, under code 34. It is distinct on the wire from deleteTask and
                    // cancelTask only by its code.
                    _data.writeInt(downloadId);
                    if (!this.remote.transact(34, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        DownloadManagerStub.getDefaultImpl().removeTask(downloadId);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean hasAnyTasks() throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // No arguments; the reply carries one boolean.
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{46188, 15, 3, 1, 66, 31, 31, 66, 13, 2, 8, 30, 3, 5, 8, 66, 31, 3, 15, 5, 13, 0, 14, 13, 31, 9, 66, 8, 3, 27, 2, 0, 3, 13, 8, 9, 30, 66, 8, 3, 27, 2, 0, 3, 13, 8, 9, 30, 66, 37, 40, 3, 27, 2, 0, 3, 13, 8, 45, 5, 8, 0, 63, 9, 30, 26, 5, 15, 9}));
                    if (!this.remote.transact(35, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        return DownloadManagerStub.getDefaultImpl().hasAnyTasks();
                    }
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setResumable(int downloadId, boolean resumable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{11419, 248, 244, 246, 181, 232, 232, 181, 250, 245, 255, 233, 244, 242, 255, 181, 232, 244, 248, 242, 250, 247, 249, 250, 232, 254, 181, 255, 244, 236, 245, 247, 244, 250, 255, 254, 233, 181, 255, 244, 236, 245, 247, 244, 250, 255, 254, 233, 181, 210, 223, 244, 236, 245, 247, 244, 250, 255, 218, 242, 255, 247, 200, 254, 233, 237, 242, 248, 254}));
                    _data.writeInt(downloadId);
                    // Id then flag, decoded in the stub's case 36 as two reads in this order.
                    _data.writeInt(resumable ? 1 : 0);
                    if (!this.remote.transact(36, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        DownloadManagerStub.getDefaultImpl().setResumable(downloadId, resumable);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getErrorCode(int downloadId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{51135, 220, 208, 210, 145, 204, 204, 145, 222, 209, 219, 205, 208, 214, 219, 145, 204, 208, 220, 214, 222, 211, 221, 222, 204, 218, 145, 219, 208, 200, 209, 211, 208, 222, 219, 218, 205, 145, 219, 208, 200, 209, 211, 208, 222, 219, 218, 205, 145, 246, 251, 208, 200, 209, 211, 208, 222, 219, 254, 214, 219, 211, 236, 218, 205, 201, 214, 220, 218}));
                    _data.writeInt(downloadId);
                    if (!this.remote.transact(37, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        return DownloadManagerStub.getDefaultImpl().getErrorCode(downloadId);
                    }
                    _reply.readException();
                    // The error code is passed through as a raw int, just as getStatus passes its
                    // value.
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void saveChunk(DownloadChunk chunk) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{48815, 204, 192, 194, 129, 220, 220, 129, 206, 193, 203, 221, 192, 198, 203, 129, 220, 192, 204, 198, 206, 195, 205, 206, 220, 202, 129, 203, 192, 216, 193, 195, 192, 206, 203, 202, 221, 129, 203, 192, 216, 193, 195, 192, 206, 203, 202, 221, 129, 230, 235, 192, 216, 193, 195, 192, 206, 203, 238, 198, 203, 195, 252, 202, 221, 217, 198, 204, 202}));
                    // A presence flag precedes the chunk so that null survives the trip. The
                    // stub's case 38 reads the flag before calling DownloadChunk.CREATOR.
                    if (chunk != null) {
                        _data.writeInt(1);
                        chunk.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (!this.remote.transact(38, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        DownloadManagerStub.getDefaultImpl().saveChunk(chunk);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean saveInfo(DownloadInfo info) throws RemoteException {
                // The result starts true and is cleared only by a 0 reply, the same decoding as
                // updateInfo.
                boolean _result = true;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{36627, 112, 124, 126, 61, 96, 96, 61, 114, 125, 119, 97, 124, 122, 119, 61, 96, 124, 112, 122, 114, 127, 113, 114, 96, 118, 61, 119, 124, 100, 125, 127, 124, 114, 119, 118, 97, 61, 119, 124, 100, 125, 127, 124, 114, 119, 118, 97, 61, 90, 87, 124, 100, 125, 127, 124, 114, 119, 82, 122, 119, 127, 64, 118, 97, 101, 122, 112, 118}));
                    // Encoded exactly like the argument of updateInfo. Only code 39 tells the stub
                    // which method to call.
                    if (info != null) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (!this.remote.transact(39, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        return DownloadManagerStub.getDefaultImpl().saveInfo(info);
                    }
                    _reply.readException();
                    if (_reply.readInt() == 0) {
                        _result = false;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isPaused(int downloadId) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{46376, 75, 71, 69, 6, 91, 91, 6, 73, 70, 76, 90, 71, 65, 76, 6, 91, 71, 75, 65, 73, 68, 74, 73, 91, 77, 6, 76, 71, 95, 70, 68, 71, 73, 76, 77, 90, 6, 76, 71, 95, 70, 68, 71, 73, 76, 77, 90, 6, 97, 108, 71, 95, 70, 68, 71, 73, 76, 105, 65, 76, 68, 123, 77, 90, 94, 65, 75, 77}));
                    _data.writeInt(downloadId);
                    if (!this.remote.transact(40, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        return DownloadManagerStub.getDefaultImpl().isPaused(downloadId);
                    }
                    _reply.readException();
                    // Any nonzero reply int is taken as paused.
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void deleteTask(int downloadId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{41120, 195, 207, 205, 142, 211, 211, 142, 193, 206, 196, 210, 207, 201, 196, 142, 211, 207, 195, 201, 193, 204, 194, 193, 211, 197, 142, 196, 207, 215, 206, 204, 207, 193, 196, 197, 210, 142, 196, 207, 215, 206, 204, 207, 193, 196, 197, 210, 142, 233, 228, 207, 215, 206, 204, 207, 193, 196, 225, 201, 196, 204, 243, 197, 210, 214, 201, 195, 197}));
                    // Id only, under code 41, with the usual synchronous reply and exception
                    // check.
                    _data.writeInt(downloadId);
                    if (!this.remote.transact(41, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        DownloadManagerStub.getDefaultImpl().deleteTask(downloadId);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateChunkSize(int downloadId, int chunkIndex, long size) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{12982, 213, 217, 219, 152, 197, 197, 152, 215, 216, 210, 196, 217, 223, 210, 152, 197, 217, 213, 223, 215, 218, 212, 215, 197, 211, 152, 210, 217, 193, 216, 218, 217, 215, 210, 211, 196, 152, 210, 217, 193, 216, 218, 217, 215, 210, 211, 196, 152, 255, 242, 217, 193, 216, 218, 217, 215, 210, 247, 223, 210, 218, 229, 211, 196, 192, 223, 213, 211}));
                    _data.writeInt(downloadId);
                    _data.writeInt(chunkIndex);
                    // The size is written as a long after the two ints, matching the stub's
                    // readInt, readInt, readLong.
                    _data.writeLong(size);
                    if (!this.remote.transact(42, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        DownloadManagerStub.getDefaultImpl().updateChunkSize(downloadId, chunkIndex, size);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateProgressLong(int downloadId, int chunkIndex, int currentOffset, long bytes) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{38418, 113, 125, 127, 60, 97, 97, 60, 115, 124, 118, 96, 125, 123, 118, 60, 97, 125, 113, 123, 115, 126, 112, 115, 97, 119, 60, 118, 125, 101, 124, 126, 125, 115, 118, 119, 96, 60, 118, 125, 101, 124, 126, 125, 115, 118, 119, 96, 60, 91, 86, 125, 101, 124, 126, 125, 115, 118, 83, 123, 118, 126, 65, 119, 96, 100, 123, 113, 119}));
                    _data.writeInt(downloadId);
                    _data.writeInt(chunkIndex);
                    _data.writeInt(currentOffset);
                    // Three ints and then a long. The stub's case 43 must read readLong last,
                    // otherwise the parcel positions shift.
                    _data.writeLong(bytes);
                    if (!this.remote.transact(43, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        DownloadManagerStub.getDefaultImpl().updateProgressLong(downloadId, chunkIndex, currentOffset, bytes);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateProgress(int downloadId, int chunkIndex, int currentOffset, int bytes) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{23638, 53, 57, 59, 120, 37, 37, 120, 55, 56, 50, 36, 57, 63, 50, 120, 37, 57, 53, 63, 55, 58, 52, 55, 37, 51, 120, 50, 57, 33, 56, 58, 57, 55, 50, 51, 36, 120, 50, 57, 33, 56, 58, 57, 55, 50, 51, 36, 120, 31, 18, 57, 33, 56, 58, 57, 55, 50, 23, 63, 50, 58, 5, 51, 36, 32, 63, 53, 51}));
                    _data.writeInt(downloadId);
                    _data.writeInt(chunkIndex);
                    _data.writeInt(currentOffset);
                    // Four ints. For example, a count of 3,000,000,000 cannot be expressed here,
                    // while updateProgressLong would carry it.
                    _data.writeInt(bytes);
                    if (!this.remote.transact(44, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        DownloadManagerStub.getDefaultImpl().updateProgress(downloadId, chunkIndex, currentOffset, bytes);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isFinished(int downloadId) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{9942, 181, 185, 187, 248, 165, 165, 248, 183, 184, 178, 164, 185, 191, 178, 248, 165, 185, 181, 191, 183, 186, 180, 183, 165, 179, 248, 178, 185, 161, 184, 186, 185, 183, 178, 179, 164, 248, 178, 185, 161, 184, 186, 185, 183, 178, 179, 164, 248, 159, 146, 185, 161, 184, 186, 185, 183, 178, 151, 191, 178, 186, 133, 179, 164, 160, 191, 181, 179}));
                    _data.writeInt(downloadId);
                    if (!this.remote.transact(45, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        return DownloadManagerStub.getDefaultImpl().isFinished(downloadId);
                    }
                    _reply.readException();
                    // Nonzero means finished, decoded like the other boolean replies.
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void cancelAll() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{17201, 82, 94, 92, 31, 66, 66, 31, 80, 95, 85, 67, 94, 88, 85, 31, 66, 94, 82, 88, 80, 93, 83, 80, 66, 84, 31, 85, 94, 70, 95, 93, 94, 80, 85, 84, 67, 31, 85, 94, 70, 95, 93, 94, 80, 85, 84, 67, 31, 120, 117, 94, 70, 95, 93, 94, 80, 85, 112, 88, 85, 93, 98, 84, 67, 71, 88, 82, 84}));
                    // No arguments, under code 46. This blocks until the implementation returns,
                    // because the call is not one-way.
                    if (!this.remote.transact(46, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        DownloadManagerStub.getDefaultImpl().cancelAll();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateChunks(int downloadId, List<DownloadChunk> list) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{42127, 236, 224, 226, 161, 252, 252, 161, 238, 225, 235, 253, 224, 230, 235, 161, 252, 224, 236, 230, 238, 227, 237, 238, 252, 234, 161, 235, 224, 248, 225, 227, 224, 238, 235, 234, 253, 161, 235, 224, 248, 225, 227, 224, 238, 235, 234, 253, 161, 198, 203, 224, 248, 225, 227, 224, 238, 235, 206, 230, 235, 227, 220, 234, 253, 249, 230, 236, 234}));
                    _data.writeInt(downloadId);
                    // writeTypedList writes the list length, or -1 for null, and then a presence
                    // flag and the parcel for each element. The stub's createTypedArrayList with
                    // DownloadChunk.CREATOR reverses this.
                    _data.writeTypedList(list);
                    if (!this.remote.transact(47, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        DownloadManagerStub.getDefaultImpl().updateChunks(downloadId, list);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void saveChunks(int downloadId, List<DownloadChunk> list) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{32486, 133, 137, 139, 200, 149, 149, 200, 135, 136, 130, 148, 137, 143, 130, 200, 149, 137, 133, 143, 135, 138, 132, 135, 149, 131, 200, 130, 137, 145, 136, 138, 137, 135, 130, 131, 148, 200, 130, 137, 145, 136, 138, 137, 135, 130, 131, 148, 200, 175, 162, 137, 145, 136, 138, 137, 135, 130, 167, 143, 130, 138, 181, 131, 148, 144, 143, 133, 131}));
                    _data.writeInt(downloadId);
                    // Same typed-list encoding as updateChunks, under code 48.
                    _data.writeTypedList(list);
                    if (!this.remote.transact(48, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        DownloadManagerStub.getDefaultImpl().saveChunks(downloadId, list);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerListener(DownloadCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The binder is chosen in a branch here rather than inline, but the effect is
                    // the same: a null callback is sent as a null binder.
                    IBinder iBinder;
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{63500, 111, 99, 97, 34, 127, 127, 34, 109, 98, 104, 126, 99, 101, 104, 34, 127, 99, 111, 101, 109, 96, 110, 109, 127, 105, 34, 104, 99, 123, 98, 96, 99, 109, 104, 105, 126, 34, 104, 99, 123, 98, 96, 99, 109, 104, 105, 126, 34, 69, 72, 99, 123, 98, 96, 99, 109, 104, 77, 101, 104, 96, 95, 105, 126, 122, 101, 111, 105}));
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    } else {
                        iBinder = null;
                    }
                    // The receiving side wraps this binder with DownloadCallback.Stub.asInterface,
                    // so the implementation can call back into the caller's process through it.
                    _data.writeStrongBinder(iBinder);
                    if (!this.remote.transact(49, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        DownloadManagerStub.getDefaultImpl().registerListener(callback);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateTaskState(int downloadId, int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{60257, 2, 14, 12, 79, 18, 18, 79, 0, 15, 5, 19, 14, 8, 5, 79, 18, 14, 2, 8, 0, 13, 3, 0, 18, 4, 79, 5, 14, 22, 15, 13, 14, 0, 5, 4, 19, 79, 5, 14, 22, 15, 13, 14, 0, 5, 4, 19, 79, 40, 37, 14, 22, 15, 13, 14, 0, 5, 32, 8, 5, 13, 50, 4, 19, 23, 8, 2, 4}));
                    _data.writeInt(downloadId);
                    // The state is an int that passes through unchanged. The stub reads the id
                    // first and the state second.
                    _data.writeInt(state);
                    if (!this.remote.transact(50, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        DownloadManagerStub.getDefaultImpl().updateTaskState(downloadId, state);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IDownloadService getNotifier(int downloadId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{46019, 160, 172, 174, 237, 176, 176, 237, 162, 173, 167, 177, 172, 170, 167, 237, 176, 172, 160, 170, 162, 175, 161, 162, 176, 166, 237, 167, 172, 180, 173, 175, 172, 162, 167, 166, 177, 237, 167, 172, 180, 173, 175, 172, 162, 167, 166, 177, 237, 138, 135, 172, 180, 173, 175, 172, 162, 167, 130, 170, 167, 175, 144, 166, 177, 181, 170, 160, 166}));
                    _data.writeInt(downloadId);
                    if (!this.remote.transact(51, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        return DownloadManagerStub.getDefaultImpl().getNotifier(downloadId);
                    }
                    _reply.readException();
                    // readStrongBinder returns the binder the stub wrote, or null. asInterface
                    // then yields null, the local object when it lives in this process, or a
                    // proxy.
                    IDownloadService _result = IDownloadService.Stub.asInterface(_reply.readStrongBinder());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IDownloadInfoHandler getHandler(int downloadId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{14002, 209, 221, 223, 156, 193, 193, 156, 211, 220, 214, 192, 221, 219, 214, 156, 193, 221, 209, 219, 211, 222, 208, 211, 193, 215, 156, 214, 221, 197, 220, 222, 221, 211, 214, 215, 192, 156, 214, 221, 197, 220, 222, 221, 211, 214, 215, 192, 156, 251, 246, 221, 197, 220, 222, 221, 211, 214, 243, 219, 214, 222, 225, 215, 192, 196, 219, 209, 215}));
                    _data.writeInt(downloadId);
                    if (!this.remote.transact(52, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        return DownloadManagerStub.getDefaultImpl().getHandler(downloadId);
                    }
                    _reply.readException();
                    // The same binder-to-interface step as getNotifier, through the handler's own
                    // stub type.
                    IDownloadInfoHandler _result = IDownloadInfoHandler.DownloadInfoHandlerStub.asInterface(_reply.readStrongBinder());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setNotifier(int downloadId, IDownloadService notifier) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{47548, 223, 211, 209, 146, 207, 207, 146, 221, 210, 216, 206, 211, 213, 216, 146, 207, 211, 223, 213, 221, 208, 222, 221, 207, 217, 146, 216, 211, 203, 210, 208, 211, 221, 216, 217, 206, 146, 216, 211, 203, 210, 208, 211, 221, 216, 217, 206, 146, 245, 248, 211, 203, 210, 208, 211, 221, 216, 253, 213, 216, 208, 239, 217, 206, 202, 213, 223, 217}));
                    _data.writeInt(downloadId);
                    // A null notifier is written as a null binder, and the stub's case 53 rebuilds
                    // it as null through the depend-package IDownloadService.Stub.
                    _data.writeStrongBinder(notifier != null ? notifier.asBinder() : null);
                    if (!this.remote.transact(53, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        DownloadManagerStub.getDefaultImpl().setNotifier(downloadId, notifier);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IUriProvider getStatusCallback(int downloadId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{30252, 79, 67, 65, 2, 95, 95, 2, 77, 66, 72, 94, 67, 69, 72, 2, 95, 67, 79, 69, 77, 64, 78, 77, 95, 73, 2, 72, 67, 91, 66, 64, 67, 77, 72, 73, 94, 2, 72, 67, 91, 66, 64, 67, 77, 72, 73, 94, 2, 101, 104, 67, 91, 66, 64, 67, 77, 72, 109, 69, 72, 64, 127, 73, 94, 90, 69, 79, 73}));
                    _data.writeInt(downloadId);
                    if (!this.remote.transact(54, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        return DownloadManagerStub.getDefaultImpl().getStatusCallback(downloadId);
                    }
                    _reply.readException();
                    // Resolved through IUriProvider.UriProviderStub.asInterface. A null binder
                    // gives null.
                    IUriProvider _result = IUriProvider.UriProviderStub.asInterface(_reply.readStrongBinder());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isIdle() throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{48503, 20, 24, 26, 89, 4, 4, 89, 22, 25, 19, 5, 24, 30, 19, 89, 4, 24, 20, 30, 22, 27, 21, 22, 4, 18, 89, 19, 24, 0, 25, 27, 24, 22, 19, 18, 5, 89, 19, 24, 0, 25, 27, 24, 22, 19, 18, 5, 89, 62, 51, 24, 0, 25, 27, 24, 22, 19, 54, 30, 19, 27, 36, 18, 5, 1, 30, 20, 18}));
                    if (!this.remote.transact(55, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        return DownloadManagerStub.getDefaultImpl().isIdle();
                    }
                    _reply.readException();
                    // Nonzero means idle.
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setTotalBytes(int downloadId, long totalBytes) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{29130, 169, 165, 167, 228, 185, 185, 228, 171, 164, 174, 184, 165, 163, 174, 228, 185, 165, 169, 163, 171, 166, 168, 171, 185, 175, 228, 174, 165, 189, 164, 166, 165, 171, 174, 175, 184, 228, 174, 165, 189, 164, 166, 165, 171, 174, 175, 184, 228, 131, 142, 165, 189, 164, 166, 165, 171, 174, 139, 163, 174, 166, 153, 175, 184, 188, 163, 169, 175}));
                    _data.writeInt(downloadId);
                    // The id is an int and the total a long, matching the stub's readInt then
                    // readLong in case 56.
                    _data.writeLong(totalBytes);
                    if (!this.remote.transact(56, _data, _reply, 0) && DownloadManagerStub.getDefaultImpl() != null) {
                        DownloadManagerStub.getDefaultImpl().setTotalBytes(downloadId, totalBytes);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Each stub instance is itself the binder object handed out to callers.
         */
        public DownloadManagerStub() {
            // Registers this object as the local owner of the descriptor, so that asInterface in
            // the same process returns it directly instead of wrapping it in a proxy. The string
            // must equal the one used by queryLocalInterface for that shortcut to work.
            attachInterface(this, decrypt_string.decrypt(new int[]{47478, 21, 25, 27, 88, 5, 5, 88, 23, 24, 18, 4, 25, 31, 18, 88, 5, 25, 21, 31, 23, 26, 20, 23, 5, 19, 88, 18, 25, 1, 24, 26, 25, 23, 18, 19, 4, 88, 18, 25, 1, 24, 26, 25, 23, 18, 19, 4, 88, 63, 50, 25, 1, 24, 26, 25, 23, 18, 55, 31, 18, 26, 37, 19, 4, 0, 31, 21, 19}));
        }

        /**
         * Entry point for turning a binder received from elsewhere into a usable IDownloadManager.
         * A null binder gives null.
         */
        public static IDownloadManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface returns the object registered by attachInterface when the binder
            // lives in this process. For a binder from another process it returns null.
            IInterface iin = obj.queryLocalInterface(decrypt_string.decrypt(new int[]{61126, 165, 169, 171, 232, 181, 181, 232, 167, 168, 162, 180, 169, 175, 162, 232, 181, 169, 165, 175, 167, 170, 164, 167, 181, 163, 232, 162, 169, 177, 168, 170, 169, 167, 162, 163, 180, 232, 162, 169, 177, 168, 170, 169, 167, 162, 163, 180, 232, 143, 130, 169, 177, 168, 170, 169, 167, 162, 135, 175, 162, 170, 149, 163, 180, 176, 175, 165, 163}));
            // When nothing local is registered, or the registered object is not an
            // IDownloadManager, the binder is wrapped in a new proxy. A new proxy object is
            // created on each such call.
            if (iin == null || !(iin instanceof IDownloadManager)) {
                return new DownloadManagerProxy(obj);
            }
            // Same-process case: calls on the returned object go straight to the implementation,
            // so arguments and results are not parcelled or copied.
            return (IDownloadManager) iin;
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder, so it is returned unchanged.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // These result variables are shared across cases of the same result type. Each case
            // assigns before it reads, so no value carries over between cases.
            boolean _result;
            int _result2;
            // The descriptor is rebuilt on every transaction and used both by enforceInterface and
            // by the interface query reply.
            String descriptor = decrypt_string.decrypt(new int[]{23748, 167, 171, 169, 234, 183, 183, 234, 165, 170, 160, 182, 171, 173, 160, 234, 183, 171, 167, 173, 165, 168, 166, 165, 183, 161, 234, 160, 171, 179, 170, 168, 171, 165, 160, 161, 182, 234, 160, 171, 179, 170, 168, 171, 165, 160, 161, 182, 234, 141, 128, 171, 179, 170, 168, 171, 165, 160, 133, 173, 160, 168, 151, 161, 182, 178, 173, 167, 161});
            List<DownloadInfo> _result3;
            switch (code) {
                case 1:
                    // Throws SecurityException when the caller's token differs from the
                    // descriptor. Binder turns that into an exception in the caller of a
                    // synchronous transaction.
                    data.enforceInterface(descriptor);
                    // Uses the model-package IDownloadService stub to wrap the incoming binder,
                    // which matches the parameter type of addEventInfo.
                    addEventInfo(com.ss.android.socialbase.downloader.model.IDownloadService.Stub.asInterface(data.readStrongBinder()));
                    // writeNoException is written only after the implementation returns. An
                    // exception thrown by the implementation skips it, and Binder writes that
                    // exception into the reply instead.
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    pauseTask(data.readInt());
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface(descriptor);
                    // Java evaluates method arguments left to right, so the first readInt is the
                    // id and the second is the flag, matching the proxy's write order.
                    setEnabled(data.readInt(), data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface(descriptor);
                    _result = isDownloading(data.readInt());
                    reply.writeNoException();
                    // The boolean is written as 1 or 0, and the proxy's isDownloading reads it
                    // back with a nonzero test.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 5:
                    data.enforceInterface(descriptor);
                    cancelTask(data.readInt());
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface(descriptor);
                    resumeTask(data.readInt());
                    reply.writeNoException();
                    return true;
                case 7:
                    data.enforceInterface(descriptor);
                    pauseAll();
                    reply.writeNoException();
                    return true;
                case 8:
                    data.enforceInterface(descriptor);
                    // Written with writeLong so that the proxy's readLong stays aligned with the
                    // reply.
                    long _result4 = getDownloadedBytes(data.readInt());
                    reply.writeNoException();
                    reply.writeLong(_result4);
                    return true;
                case 9:
                    data.enforceInterface(descriptor);
                    _result2 = getStatus(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result2);
                    return true;
                case 10:
                    data.enforceInterface(descriptor);
                    _result = isTaskAlive(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 11:
                    data.enforceInterface(descriptor);
                    DownloadInfo _result5 = getInfo(data.readInt());
                    reply.writeNoException();
                    if (_result5 != null) {
                        reply.writeInt(1);
                        // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, marking the parcel as a return
                        // value. The preceding writeInt(1) is the presence flag the proxy checks
                        // first.
                        _result5.writeToParcel(reply, 1);
                    } else {
                        // A lone 0 tells the proxy to return null without calling CREATOR.
                        reply.writeInt(0);
                    }
                    return true;
                case 12:
                    data.enforceInterface(descriptor);
                    _result3 = getDownloadInfoList(data.readString());
                    reply.writeNoException();
                    // writeTypedList writes -1 for a null list, which the proxy's
                    // createTypedArrayList turns back into null.
                    reply.writeTypedList(_result3);
                    return true;
                case 13:
                    data.enforceInterface(descriptor);
                    List<DownloadChunk> _result7 = getChunks(data.readInt());
                    reply.writeNoException();
                    // Chunks go back as a typed list. The proxy rebuilds them through
                    // DownloadChunk.CREATOR.
                    reply.writeTypedList(_result7);
                    return true;
                case 14:
                    data.enforceInterface(descriptor);
                    // The first readString is the url and the second the group, because arguments
                    // are evaluated left to right.
                    _result2 = countInfos(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result2);
                    return true;
                case 15:
                    data.enforceInterface(descriptor);
                    // Reads url then path, then answers with the same presence-flag encoding as
                    // case 11.
                    DownloadInfo _result8 = findInfo(data.readString(), data.readString());
                    reply.writeNoException();
                    if (_result8 != null) {
                        reply.writeInt(1);
                        _result8.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 16:
                    data.enforceInterface(descriptor);
                    // The same list reply format as case 12, but this case calls getAllInfosByUrl.
                    _result3 = getAllInfosByUrl(data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(_result3);
                    return true;
                case 17:
                    data.enforceInterface(descriptor);
                    _result3 = getAllInfosByGroup(data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(_result3);
                    return true;
                case 18:
                    data.enforceInterface(descriptor);
                    _result3 = queryInfos(data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(_result3);
                    return true;
                case 19:
                    data.enforceInterface(descriptor);
                    // This case keeps its own local variable rather than the shared list variable;
                    // the reply format is the same.
                    List<DownloadInfo> _result9 = getAllInfos();
                    reply.writeNoException();
                    reply.writeTypedList(_result9);
                    return true;
                case 20:
                    data.enforceInterface(descriptor);
                    // createStringArrayList returns null when the proxy sent a null list, so the
                    // implementation must accept null tags.
                    cancelTasks(data.createStringArrayList());
                    reply.writeNoException();
                    return true;
                case 21:
                    data.enforceInterface(descriptor);
                    removeTasks(data.createStringArrayList());
                    reply.writeNoException();
                    return true;
                case 22:
                    data.enforceInterface(descriptor);
                    setDownloadFlag(data.readInt(), data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case 23:
                    data.enforceInterface(descriptor);
                    setAllowBackground(data.readInt(), data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case 24:
                    data.enforceInterface(descriptor);
                    stop(data.readInt());
                    reply.writeNoException();
                    return true;
                case 25:
                    data.enforceInterface(descriptor);
                    // Reads id, chunk index, callback binder, callback index and head-request flag
                    // in that order. The binder is wrapped through
                    // DownloadCallbackStub.asInterface.
                    addChunkCallback(data.readInt(), data.readInt(), com.ss.android.socialbase.downloader.depend.IDownloadAidlListener.DownloadCallbackStub.asInterface(data.readStrongBinder()), data.readInt(), data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case 26:
                    data.enforceInterface(descriptor);
                    // The same five reads as case 25, dispatched to bindChunkCallback.
                    bindChunkCallback(data.readInt(), data.readInt(), com.ss.android.socialbase.downloader.depend.IDownloadAidlListener.DownloadCallbackStub.asInterface(data.readStrongBinder()), data.readInt(), data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case 27:
                    data.enforceInterface(descriptor);
                    // One more trailing flag read than cases 25 and 26, for isForChunk.
                    addChunkCallbackEx(data.readInt(), data.readInt(), com.ss.android.socialbase.downloader.depend.IDownloadAidlListener.DownloadCallbackStub.asInterface(data.readStrongBinder()), data.readInt(), data.readInt() != 0, data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case 28:
                    data.enforceInterface(descriptor);
                    // The presence flag is read first. DownloadInfo.CREATOR runs only when it is
                    // nonzero, and otherwise the implementation receives null.
                    _result = updateInfo(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 29:
                    data.enforceInterface(descriptor);
                    // One-way: nothing is written to the reply, neither a marker nor a result. An
                    // exception thrown here therefore does not reach the caller.
                    showNotification(data.readInt(), data.readInt() != 0 ? Notification.CREATOR.createFromParcel(data) : null);
                    return true;
                case 30:
                    data.enforceInterface(descriptor);
                    // Also one-way, so this case returns without writing a reply.
                    setForeground(data.readInt() != 0);
                    return true;
                case 31:
                    data.enforceInterface(descriptor);
                    // Two-way, so the boolean travels back as 1 or 0 after the exception marker.
                    _result = isServiceAlive();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 32:
                    data.enforceInterface(descriptor);
                    _result3 = getInfos(data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(_result3);
                    return true;
                case 33:
                    data.enforceInterface(descriptor);
                    // Decoded on the proxy side with the usual nonzero test.
                    _result = hasTask(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 34:
                    data.enforceInterface(descriptor);
                    removeTask(data.readInt());
                    reply.writeNoException();
                    return true;
                case 35:
                    data.enforceInterface(descriptor);
                    _result = hasAnyTasks();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 36:
                    data.enforceInterface(descriptor);
                    setResumable(data.readInt(), data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case 37:
                    data.enforceInterface(descriptor);
                    // The int error code is written after the marker, just as case 9 writes the
                    // status.
                    _result2 = getErrorCode(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result2);
                    return true;
                case 38:
                    data.enforceInterface(descriptor);
                    // Rebuilds the chunk behind a presence flag, as case 28 does for DownloadInfo.
                    saveChunk(data.readInt() != 0 ? DownloadChunk.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case 39:
                    data.enforceInterface(descriptor);
                    // Same argument decoding as case 28, but dispatched to saveInfo.
                    _result = saveInfo(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 40:
                    data.enforceInterface(descriptor);
                    _result = isPaused(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 41:
                    data.enforceInterface(descriptor);
                    deleteTask(data.readInt());
                    reply.writeNoException();
                    return true;
                case 42:
                    data.enforceInterface(descriptor);
                    // The two ints come first and the long last, matching updateChunkSize in the
                    // proxy.
                    updateChunkSize(data.readInt(), data.readInt(), data.readLong());
                    reply.writeNoException();
                    return true;

                case 43:
                    data.enforceInterface(descriptor);
                    // Three readInt calls and then readLong, which must stay in step with the
                    // proxy's writes.
                    updateProgressLong(data.readInt(), data.readInt(), data.readInt(), data.readLong());
                    reply.writeNoException();
                    return true;

                case 44:
                    data.enforceInterface(descriptor);
                    // Four readInt calls, so the byte count is limited to the int range in this
                    // variant.
                    updateProgress(data.readInt(), data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 45:
                    data.enforceInterface(descriptor);
                    _result = isFinished(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 46:
                    data.enforceInterface(descriptor);
                    cancelAll();
                    reply.writeNoException();
                    return true;
                case 47:
                    data.enforceInterface(descriptor);
                    // createTypedArrayList reverses the proxy's writeTypedList. A null list
                    // arrives as null.
                    updateChunks(data.readInt(), data.createTypedArrayList(DownloadChunk.CREATOR));
                    reply.writeNoException();
                    return true;
                case 48:
                    data.enforceInterface(descriptor);
                    saveChunks(data.readInt(), data.createTypedArrayList(DownloadChunk.CREATOR));
                    reply.writeNoException();
                    return true;
                case 49:
                    data.enforceInterface(descriptor);
                    // The listener binder is wrapped through DownloadCallback.Stub.asInterface,
                    // the same type the proxy accepted.
                    registerListener(DownloadCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 50:
                    data.enforceInterface(descriptor);
                    updateTaskState(data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 51:
                    data.enforceInterface(descriptor);
                    IDownloadService _result10 = getNotifier(data.readInt());
                    reply.writeNoException();
                    // A null result is written as a null binder, which the proxy's asInterface
                    // turns back into null.
                    reply.writeStrongBinder(_result10 != null ? _result10.asBinder() : null);
                    return true;
                case 52:
                    data.enforceInterface(descriptor);
                    IDownloadInfoHandler _result11 = getHandler(data.readInt());
                    reply.writeNoException();
                    reply.writeStrongBinder(_result11 != null ? _result11.asBinder() : null);
                    return true;
                case 53:
                    data.enforceInterface(descriptor);
                    // Uses the depend-package IDownloadService stub, the type setNotifier
                    // declares, and not the model-package type used by case 1.
                    setNotifier(data.readInt(), com.ss.android.socialbase.downloader.depend.IDownloadService.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 54:
                    data.enforceInterface(descriptor);
                    IUriProvider _result12 = getStatusCallback(data.readInt());
                    reply.writeNoException();
                    // The result is returned as a binder, or as null when the implementation
                    // returned null.
                    reply.writeStrongBinder(_result12 != null ? _result12.asBinder() : null);
                    return true;
                case 55:
                    data.enforceInterface(descriptor);
                    _result = isIdle();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 56:
                    data.enforceInterface(descriptor);
                    // Reads the int id and then the long total, in the proxy's write order.
                    setTotalBytes(data.readInt(), data.readLong());
                    reply.writeNoException();
                    return true;
                // This is the platform's interface query. It is
                // answered with the descriptor and without enforceInterface, because callers use
                // it to learn which interface this binder implements before they know the token.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                default:
                    // Unknown codes go to Binder's onTransact. For codes it does not handle it
                    // returns false, and that false is what makes a proxy fall back to the default
                    // implementation.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
