/*
 * Defines a Binder interface for a download service, together with its Stub and Proxy pair, so one
 * process can hand another a DownloadInfo, two int queries and a set of callback objects. A caller
 * gets an IDownloadService from Stub.asInterface. In the same process that is the local Stub
 * itself; otherwise it is a Proxy that packs each call into a Parcel under a numbered transaction
 * code from 1 to 16 and sends it through the remote IBinder. On the receiving side Stub.onTransact
 * checks the interface token, reads the arguments in the same order, calls the concrete
 * implementation and writes the result back. Interface results travel as Binder objects and are
 * rewrapped on the caller's side, so the codes and argument order on both sides must stay in step.
 */
package com.ss.android.socialbase.downloader.model;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.depend.IBooleanCheck;
import com.ss.android.socialbase.downloader.depend.IDownloadAidl;
import com.ss.android.socialbase.downloader.depend.IDownloadConfig;
import com.ss.android.socialbase.downloader.depend.IDownloadInfoHandler;
import com.ss.android.socialbase.downloader.depend.IDownloadLogger;
import com.ss.android.socialbase.downloader.depend.IDownloadResultListener;
import com.ss.android.socialbase.downloader.depend.ILongQuery;
import com.ss.android.socialbase.downloader.depend.IListenerRegistry;
import com.ss.android.socialbase.downloader.depend.IRangeVerifier;
import com.ss.android.socialbase.downloader.depend.IUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadAidlListener;
import com.ss.android.socialbase.downloader.depend.IHandler;

/**
 * Every method declares RemoteException because the Proxy implementation forwards it across
 * processes, while a Stub subclass in the same process implements it directly.
 */
public interface IDownloadService extends IInterface {
   /**
    * Transaction code 1. The reply carries a 1 or 0 presence flag ahead of the DownloadInfo body,
    * so a null result on the service side arrives as null.
    */
   DownloadInfo getDownloadInfo() throws RemoteException;

   /**
    * Code 2, with no arguments. The result crosses as a strong binder and the Proxy rebuilds it
    * with IHandler.Stub.asInterface.
    */
   IHandler getHandler() throws RemoteException;

   /**
    * Code 3. The task id goes out as one int and the status comes back as a plain int with no
    * presence flag.
    */
   int getTaskStatus(int taskId) throws RemoteException;

   /**
    * Code 4. taskId is written before index, and the Stub reads them back in that order.
    */
   IDownloadAidlListener queryTask(int taskId, int index) throws RemoteException;

   /**
    * Code 5. It uses the same DownloadCallbackStub converter as queryTask on the Proxy side.
    */
   IDownloadAidlListener getTask(int taskId) throws RemoteException;

   /**
    * Codes 6 to 14 take no arguments, and each returns one Binder-backed object. Each result is
    * converted by its own type's stub class on the Proxy side.
    */
   IDownloadLogger getLogger() throws RemoteException;

   IDownloadInfoHandler getRetryPolicy() throws RemoteException;

   IBooleanCheck getCallback() throws RemoteException;

   IDownloadResultListener getNetworkMonitor() throws RemoteException;

   IListenerRegistry getFileProvider() throws RemoteException;

   ILongQuery getEventListener() throws RemoteException;

   IRangeVerifier getMonitor() throws RemoteException;

   IDownloadConfig getStorage() throws RemoteException;

   IUriProvider getSettings() throws RemoteException;

   /**
    * Code 15. The count crosses as a raw int, so there is no null case.
    */
   int getDownloadCount() throws RemoteException;

   /**
    * Code 16. The index is the only argument and the result is a binder rebuilt through
    * DownloadAidlStub.
    */
   IDownloadAidl getSegment(int index) throws RemoteException;

   /**
    * Base class for the service side. A concrete subclass supplies the methods, and Binder routes
    * each incoming transaction to onTransact.
    */
   public abstract static class Stub extends Binder implements IDownloadService {
      /**
       * Turns a binder received from elsewhere into an IDownloadService. queryLocalInterface finds
       * the object registered in the Stub constructor only when it lives in this process under a
       * matching descriptor; then calls go straight to that object without any parceling. A null
       * binder gives null rather than a Proxy.
       */
      public static IDownloadService asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            IInterface localInterface = binder.queryLocalInterface(decrypt_string.decrypt(new int[]{33697, 194, 206, 204, 143, 210, 210, 143, 192, 207, 197, 211, 206, 200, 197, 143, 210, 206, 194, 200, 192, 205, 195, 192, 210, 196, 143, 197, 206, 214, 207, 205, 206, 192, 197, 196, 211, 143, 204, 206, 197, 196, 205, 143, 229, 206, 214, 207, 205, 206, 192, 197, 224, 200, 197, 205, 245, 192, 210, 202}));
            // The instanceof test means a local object registered under the descriptor but not
            // implementing this interface still ends up wrapped in a Proxy.
            return localInterface != null && localInterface instanceof IDownloadService ? (IDownloadService)localInterface : new Stub.Proxy(binder);
         }
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         String descriptor = decrypt_string.decrypt(new int[]{59215, 44, 32, 34, 97, 60, 60, 97, 46, 33, 43, 61, 32, 38, 43, 97, 60, 32, 44, 38, 46, 35, 45, 46, 60, 42, 97, 43, 32, 56, 33, 35, 32, 46, 43, 42, 61, 97, 34, 32, 43, 42, 35, 97, 11, 32, 56, 33, 35, 32, 46, 43, 14, 38, 43, 35, 27, 46, 60, 36});
         // Shared by the cases, but only one case runs per call. It stays null when the
         // implementation returns null, so writeStrongBinder then sends a null binder.
         IBinder binder = null;
         switch(code) {
         case 1:
            data.enforceInterface(descriptor);
            DownloadInfo info = this.getDownloadInfo();
            // The status must precede the payload, because the Proxy calls readException before it
            // reads anything else.
            reply.writeNoException();
            // The leading int is the presence flag the Proxy tests: 1 means a DownloadInfo
            // follows, 0 means the result was null.
            if (info != null) {
               reply.writeInt(1);
               // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the object as
               // being written as a return value.
               info.writeToParcel(reply, 1);
            } else {
               reply.writeInt(0);
            }

            return true;
         case 2:
            data.enforceInterface(descriptor);
            IHandler handler = this.getHandler();
            reply.writeNoException();
            if (handler != null) {
               binder = handler.asBinder();
            }

            reply.writeStrongBinder(binder);
            return true;
         case 3:
            data.enforceInterface(descriptor);
            // The single int argument is read straight from the request, just after the token
            // check.
            int status = this.getTaskStatus(data.readInt());
            reply.writeNoException();
            reply.writeInt(status);
            return true;
         case 4:
            data.enforceInterface(descriptor);
            // Java evaluates arguments left to right, so the first readInt is taskId and the
            // second is index. This matches the order in which the Proxy wrote them.
            IDownloadAidlListener queried = this.queryTask(data.readInt(), data.readInt());
            reply.writeNoException();
            if (queried != null) {
               binder = queried.asBinder();
            }

            reply.writeStrongBinder(binder);
            return true;
         case 5:
            data.enforceInterface(descriptor);
            IDownloadAidlListener task = this.getTask(data.readInt());
            reply.writeNoException();
            if (task != null) {
               binder = task.asBinder();
            }

            reply.writeStrongBinder(binder);
            return true;
         // Cases 6 to 14 follow one pattern: no arguments are read, and the result is sent as its
         // asBinder object, or as a null binder when the implementation returns null.
         case 6:
            data.enforceInterface(descriptor);
            IDownloadLogger logger = this.getLogger();
            reply.writeNoException();
            if (logger != null) {
               binder = logger.asBinder();
            }

            reply.writeStrongBinder(binder);
            return true;
         case 7:
            data.enforceInterface(descriptor);
            IDownloadInfoHandler retryPolicy = this.getRetryPolicy();
            reply.writeNoException();
            if (retryPolicy != null) {
               binder = retryPolicy.asBinder();
            }

            reply.writeStrongBinder(binder);
            return true;
         case 8:
            data.enforceInterface(descriptor);
            IBooleanCheck callback = this.getCallback();
            reply.writeNoException();
            if (callback != null) {
               binder = callback.asBinder();
            }

            reply.writeStrongBinder(binder);
            return true;
         case 9:
            data.enforceInterface(descriptor);
            IDownloadResultListener networkMonitor = this.getNetworkMonitor();
            reply.writeNoException();
            if (networkMonitor != null) {
               binder = networkMonitor.asBinder();
            }

            reply.writeStrongBinder(binder);
            return true;
         case 10:
            data.enforceInterface(descriptor);
            IListenerRegistry fileProvider = this.getFileProvider();
            reply.writeNoException();
            if (fileProvider != null) {
               binder = fileProvider.asBinder();
            }

            reply.writeStrongBinder(binder);
            return true;
         case 11:
            data.enforceInterface(descriptor);
            ILongQuery eventListener = this.getEventListener();
            reply.writeNoException();
            if (eventListener != null) {
               binder = eventListener.asBinder();
            }

            reply.writeStrongBinder(binder);
            return true;
         case 12:
            data.enforceInterface(descriptor);
            IRangeVerifier monitor = this.getMonitor();
            reply.writeNoException();
            if (monitor != null) {
               binder = monitor.asBinder();
            }

            reply.writeStrongBinder(binder);
            return true;
         case 13:
            data.enforceInterface(descriptor);
            IDownloadConfig storage = this.getStorage();
            reply.writeNoException();
            if (storage != null) {
               binder = storage.asBinder();
            }

            reply.writeStrongBinder(binder);
            return true;
         case 14:
            data.enforceInterface(descriptor);
            IUriProvider settings = this.getSettings();
            reply.writeNoException();
            if (settings != null) {
               binder = settings.asBinder();
            }

            reply.writeStrongBinder(binder);
            return true;
         case 15:
            data.enforceInterface(descriptor);
            int count = this.getDownloadCount();
            reply.writeNoException();
            // Written as a bare int, matching the Proxy's single readInt.
            reply.writeInt(count);
            return true;
         case 16:
            data.enforceInterface(descriptor);
            // The only argument is the segment index. Its result follows the same null-or-binder
            // rule as the other interface results.
            IDownloadAidl segment = this.getSegment(data.readInt());
            reply.writeNoException();
            if (segment != null) {
               binder = segment.asBinder();
            }

            reply.writeStrongBinder(binder);
            return true;
         case IBinder.INTERFACE_TRANSACTION:
            // INTERFACE_TRANSACTION: report the descriptor
            reply.writeString(descriptor);
            return true;
         default:
            // Any other code goes to Binder's default handling, which returns false for codes it
            // does not recognise. The Proxy treats a false return as the cue to try its default
            // implementation.
            return super.onTransact(code, data, reply, flags);
         }
      }

      public Stub() {
         // Registers this object under the descriptor, so that asInterface in the same process
         // finds it through queryLocalInterface instead of building a Proxy.
         this.attachInterface(this, decrypt_string.decrypt(new int[]{36797, 222, 210, 208, 147, 206, 206, 147, 220, 211, 217, 207, 210, 212, 217, 147, 206, 210, 222, 212, 220, 209, 223, 220, 206, 216, 147, 217, 210, 202, 211, 209, 210, 220, 217, 216, 207, 147, 208, 210, 217, 216, 209, 147, 249, 210, 202, 211, 209, 210, 220, 217, 252, 212, 217, 209, 233, 220, 206, 214}));
      }

      public static IDownloadService getDefaultImpl() {
         // Returns the fallback the Proxy consults when a transaction is not handled remotely. It
         // is null unless sDefaultImpl has been assigned.
         return Stub.Proxy.sDefaultImpl;
      }

      private static class Proxy implements IDownloadService {
         /**
          * Static, so it is shared by every Proxy instance. It is read only when transact returns
          * false.
          */
         public static IDownloadService sDefaultImpl;
         /**
          * Binder of the remote Stub. Every call goes through it, and asBinder returns it.
          */
         private IBinder remote;

         Proxy(IBinder remote) {
            this.remote = remote;
         }

         @Override
         public IBinder asBinder() {
            return this.remote;
         }

         @Override
         public DownloadInfo getDownloadInfo() throws RemoteException {
            // Both Parcels come from the system pool. The finally block recycles them even when
            // transact or readException throws.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            // The descriptor is rebuilt by decrypt_string.decrypt on every call and written as the
            // interface token that the Stub's enforceInterface checks.
            String descriptor = decrypt_string.decrypt(new int[]{55474, 209, 221, 223, 156, 193, 193, 156, 211, 220, 214, 192, 221, 219, 214, 156, 193, 221, 209, 219, 211, 222, 208, 211, 193, 215, 156, 214, 221, 197, 220, 222, 221, 211, 214, 215, 192, 156, 223, 221, 214, 215, 222, 156, 246, 221, 197, 220, 222, 221, 211, 214, 243, 219, 214, 222, 230, 211, 193, 217});
            try {
               data.writeInterfaceToken(descriptor);
               // transact returns false when the remote side did not handle code 1. Only in that
               // case, and only if a default implementation is set, the call is answered locally
               // instead. Otherwise the code goes on to read the reply.
               if (!this.remote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().getDownloadInfo();
               }
               // Rethrows any exception the service side wrote, so no result is read after a
               // remote failure.
               reply.readException();
               // The return value is computed before finally recycles the reply, so
               // createFromParcel still reads a live parcel. For example, a reply holding flag 0
               // yields null, while flag 1 is followed by the DownloadInfo body.
               return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public IHandler getHandler() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String descriptor = decrypt_string.decrypt(new int[]{9396, 215, 219, 217, 154, 199, 199, 154, 213, 218, 208, 198, 219, 221, 208, 154, 199, 219, 215, 221, 213, 216, 214, 213, 199, 209, 154, 208, 219, 195, 218, 216, 219, 213, 208, 209, 198, 154, 217, 219, 208, 209, 216, 154, 240, 219, 195, 218, 216, 219, 213, 208, 245, 221, 208, 216, 224, 213, 199, 223});
            try {
               data.writeInterfaceToken(descriptor);
               // The fallback uses the same condition as every Proxy method here: an unhandled
               // transaction plus a non-null default implementation.
               if (!this.remote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().getHandler();
               }
               reply.readException();
               // The reply holds only a binder, which IHandler.Stub.asInterface turns back into an
               // IHandler on this side.
               return IHandler.Stub.asInterface(reply.readStrongBinder());
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public int getTaskStatus(int taskId) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String descriptor = decrypt_string.decrypt(new int[]{49211, 88, 84, 86, 21, 72, 72, 21, 90, 85, 95, 73, 84, 82, 95, 21, 72, 84, 88, 82, 90, 87, 89, 90, 72, 94, 21, 95, 84, 76, 85, 87, 84, 90, 95, 94, 73, 21, 86, 84, 95, 94, 87, 21, 127, 84, 76, 85, 87, 84, 90, 95, 122, 82, 95, 87, 111, 90, 72, 80});
            try {
               data.writeInterfaceToken(descriptor);
               // The argument is written after the token, because the Stub enforces the token
               // before it reads any argument.
               data.writeInt(taskId);
               if (!this.remote.transact(3, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().getTaskStatus(taskId);
               }
               reply.readException();
               // A plain int result with no presence flag, matching case 3 in onTransact.
               return reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public IDownloadAidlListener queryTask(int taskId, int index) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String descriptor = decrypt_string.decrypt(new int[]{63506, 113, 125, 127, 60, 97, 97, 60, 115, 124, 118, 96, 125, 123, 118, 60, 97, 125, 113, 123, 115, 126, 112, 115, 97, 119, 60, 118, 125, 101, 124, 126, 125, 115, 118, 119, 96, 60, 127, 125, 118, 119, 126, 60, 86, 125, 101, 124, 126, 125, 115, 118, 83, 123, 118, 126, 70, 115, 97, 121});
            try {
               data.writeInterfaceToken(descriptor);
               // taskId is written first and index second; swapping these lines would swap the
               // values the service receives.
               data.writeInt(taskId);
               data.writeInt(index);
               if (!this.remote.transact(4, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  // The fallback receives the same two arguments, so the default implementation
                  // sees the call unchanged.
                  return Stub.getDefaultImpl().queryTask(taskId, index);
               }
               reply.readException();
               // The returned binder is rebuilt through DownloadCallbackStub, the counterpart of
               // the asBinder call in case 4.
               return IDownloadAidlListener.DownloadCallbackStub.asInterface(reply.readStrongBinder());
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public IDownloadAidlListener getTask(int taskId) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String descriptor = decrypt_string.decrypt(new int[]{4001, 194, 206, 204, 143, 210, 210, 143, 192, 207, 197, 211, 206, 200, 197, 143, 210, 206, 194, 200, 192, 205, 195, 192, 210, 196, 143, 197, 206, 214, 207, 205, 206, 192, 197, 196, 211, 143, 204, 206, 197, 196, 205, 143, 229, 206, 214, 207, 205, 206, 192, 197, 224, 200, 197, 205, 245, 192, 210, 202});
            try {
               data.writeInterfaceToken(descriptor);
               // The single task id is the only payload after the token, matching the one readInt
               // in case 5.
               data.writeInt(taskId);
               if (!this.remote.transact(5, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().getTask(taskId);
               }
               reply.readException();
               // The same conversion as queryTask, so both methods yield objects of one type.
               return IDownloadAidlListener.DownloadCallbackStub.asInterface(reply.readStrongBinder());
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public IDownloadLogger getLogger() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String descriptor = decrypt_string.decrypt(new int[]{25237, 246, 250, 248, 187, 230, 230, 187, 244, 251, 241, 231, 250, 252, 241, 187, 230, 250, 246, 252, 244, 249, 247, 244, 230, 240, 187, 241, 250, 226, 251, 249, 250, 244, 241, 240, 231, 187, 248, 250, 241, 240, 249, 187, 209, 250, 226, 251, 249, 250, 244, 241, 212, 252, 241, 249, 193, 244, 230, 254});
            try {
               data.writeInterfaceToken(descriptor);
               if (!this.remote.transact(6, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().getLogger();
               }
               reply.readException();
               // The counterpart of the asBinder call in case 6.
               return IDownloadLogger.Stub.asInterface(reply.readStrongBinder());
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public IDownloadInfoHandler getRetryPolicy() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String descriptor = decrypt_string.decrypt(new int[]{32931, 192, 204, 206, 141, 208, 208, 141, 194, 205, 199, 209, 204, 202, 199, 141, 208, 204, 192, 202, 194, 207, 193, 194, 208, 198, 141, 199, 204, 212, 205, 207, 204, 194, 199, 198, 209, 141, 206, 204, 199, 198, 207, 141, 231, 204, 212, 205, 207, 204, 194, 199, 226, 202, 199, 207, 247, 194, 208, 200});
            try {
               data.writeInterfaceToken(descriptor);
               if (!this.remote.transact(7, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().getRetryPolicy();
               }
               reply.readException();
               // The result is rebuilt through DownloadInfoHandlerStub, matching code 7 on the
               // service side.
               return IDownloadInfoHandler.DownloadInfoHandlerStub.asInterface(reply.readStrongBinder());
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public IBooleanCheck getCallback() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String descriptor = decrypt_string.decrypt(new int[]{54683, 248, 244, 246, 181, 232, 232, 181, 250, 245, 255, 233, 244, 242, 255, 181, 232, 244, 248, 242, 250, 247, 249, 250, 232, 254, 181, 255, 244, 236, 245, 247, 244, 250, 255, 254, 233, 181, 246, 244, 255, 254, 247, 181, 223, 244, 236, 245, 247, 244, 250, 255, 218, 242, 255, 247, 207, 250, 232, 240});
            try {
               data.writeInterfaceToken(descriptor);
               if (!this.remote.transact(8, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().getCallback();
               }
               reply.readException();
               // This type is rebuilt with wrapBinder rather than asInterface; the reply layout is
               // the same strong binder either way.
               return IBooleanCheck.BooleanCheckStub.wrapBinder(reply.readStrongBinder());
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public IDownloadResultListener getNetworkMonitor() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String descriptor = decrypt_string.decrypt(new int[]{27110, 133, 137, 139, 200, 149, 149, 200, 135, 136, 130, 148, 137, 143, 130, 200, 149, 137, 133, 143, 135, 138, 132, 135, 149, 131, 200, 130, 137, 145, 136, 138, 137, 135, 130, 131, 148, 200, 139, 137, 130, 131, 138, 200, 162, 137, 145, 136, 138, 137, 135, 130, 167, 143, 130, 138, 178, 135, 149, 141});
            try {
               data.writeInterfaceToken(descriptor);
               if (!this.remote.transact(9, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().getNetworkMonitor();
               }
               reply.readException();
               // Code 9's reply is rebuilt through DownloadResultListenerStub.wrapBinder.
               return IDownloadResultListener.DownloadResultListenerStub.wrapBinder(reply.readStrongBinder());
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public IListenerRegistry getFileProvider() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String descriptor = decrypt_string.decrypt(new int[]{14580, 151, 155, 153, 218, 135, 135, 218, 149, 154, 144, 134, 155, 157, 144, 218, 135, 155, 151, 157, 149, 152, 150, 149, 135, 145, 218, 144, 155, 131, 154, 152, 155, 149, 144, 145, 134, 218, 153, 155, 144, 145, 152, 218, 176, 155, 131, 154, 152, 155, 149, 144, 181, 157, 144, 152, 160, 149, 135, 159});
            try {
               data.writeInterfaceToken(descriptor);
               if (!this.remote.transact(10, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().getFileProvider();
               }
               reply.readException();
               // Code 10's binder is rebuilt through ListenerRegistryStub.asInterface.
               return IListenerRegistry.ListenerRegistryStub.asInterface(reply.readStrongBinder());
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public ILongQuery getEventListener() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String descriptor = decrypt_string.decrypt(new int[]{62572, 15, 3, 1, 66, 31, 31, 66, 13, 2, 8, 30, 3, 5, 8, 66, 31, 3, 15, 5, 13, 0, 14, 13, 31, 9, 66, 8, 3, 27, 2, 0, 3, 13, 8, 9, 30, 66, 1, 3, 8, 9, 0, 66, 40, 3, 27, 2, 0, 3, 13, 8, 45, 5, 8, 0, 56, 13, 31, 7});
            try {
               data.writeInterfaceToken(descriptor);
               if (!this.remote.transact(11, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().getEventListener();
               }
               reply.readException();
               // Code 11's binder is rebuilt through LongQueryStub.wrapBinder.
               return ILongQuery.LongQueryStub.wrapBinder(reply.readStrongBinder());
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public IRangeVerifier getMonitor() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String descriptor = decrypt_string.decrypt(new int[]{8233, 74, 70, 68, 7, 90, 90, 7, 72, 71, 77, 91, 70, 64, 77, 7, 90, 70, 74, 64, 72, 69, 75, 72, 90, 76, 7, 77, 70, 94, 71, 69, 70, 72, 77, 76, 91, 7, 68, 70, 77, 76, 69, 7, 109, 70, 94, 71, 69, 70, 72, 77, 104, 64, 77, 69, 125, 72, 90, 66});
            try {
               data.writeInterfaceToken(descriptor);
               if (!this.remote.transact(12, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().getMonitor();
               }
               reply.readException();
               // Code 12's binder is rebuilt through RangeVerifierStub.wrapBinder.
               return IRangeVerifier.RangeVerifierStub.wrapBinder(reply.readStrongBinder());
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public IDownloadConfig getStorage() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String descriptor = decrypt_string.decrypt(new int[]{64941, 206, 194, 192, 131, 222, 222, 131, 204, 195, 201, 223, 194, 196, 201, 131, 222, 194, 206, 196, 204, 193, 207, 204, 222, 200, 131, 201, 194, 218, 195, 193, 194, 204, 201, 200, 223, 131, 192, 194, 201, 200, 193, 131, 233, 194, 218, 195, 193, 194, 204, 201, 236, 196, 201, 193, 249, 204, 222, 198});
            try {
               data.writeInterfaceToken(descriptor);
               if (!this.remote.transact(13, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().getStorage();
               }
               reply.readException();
               // Code 13's binder is rebuilt through IDownloadConfig.Stub.asInterface.
               return IDownloadConfig.Stub.asInterface(reply.readStrongBinder());
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public IUriProvider getSettings() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String descriptor = decrypt_string.decrypt(new int[]{35752, 203, 199, 197, 134, 219, 219, 134, 201, 198, 204, 218, 199, 193, 204, 134, 219, 199, 203, 193, 201, 196, 202, 201, 219, 205, 134, 204, 199, 223, 198, 196, 199, 201, 204, 205, 218, 134, 197, 199, 204, 205, 196, 134, 236, 199, 223, 198, 196, 199, 201, 204, 233, 193, 204, 196, 252, 201, 219, 195});
            try {
               data.writeInterfaceToken(descriptor);
               if (!this.remote.transact(14, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().getSettings();
               }
               reply.readException();
               // Code 14's binder is rebuilt through UriProviderStub.asInterface.
               return IUriProvider.UriProviderStub.asInterface(reply.readStrongBinder());
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public int getDownloadCount() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String descriptor = decrypt_string.decrypt(new int[]{64654, 237, 225, 227, 160, 253, 253, 160, 239, 224, 234, 252, 225, 231, 234, 160, 253, 225, 237, 231, 239, 226, 236, 239, 253, 235, 160, 234, 225, 249, 224, 226, 225, 239, 234, 235, 252, 160, 227, 225, 234, 235, 226, 160, 202, 225, 249, 224, 226, 225, 239, 234, 207, 231, 234, 226, 218, 239, 253, 229});
            try {
               data.writeInterfaceToken(descriptor);
               if (!this.remote.transact(15, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().getDownloadCount();
               }
               reply.readException();
               // The count is read as a bare int after the status check, matching writeInt in case
               // 15.
               return reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public IDownloadAidl getSegment(int index) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String descriptor = decrypt_string.decrypt(new int[]{63877, 230, 234, 232, 171, 246, 246, 171, 228, 235, 225, 247, 234, 236, 225, 171, 246, 234, 230, 236, 228, 233, 231, 228, 246, 224, 171, 225, 234, 242, 235, 233, 234, 228, 225, 224, 247, 171, 232, 234, 225, 224, 233, 171, 193, 234, 242, 235, 233, 234, 228, 225, 196, 236, 225, 233, 209, 228, 246, 238});
            try {
               data.writeInterfaceToken(descriptor);
               // The index is the single argument, written after the token just as case 16
               // expects.
               data.writeInt(index);
               if (!this.remote.transact(16, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().getSegment(index);
               }
               reply.readException();
               // The last transaction's binder is rebuilt through DownloadAidlStub.asInterface,
               // and finally recycles both parcels after this value is read.
               return IDownloadAidl.DownloadAidlStub.asInterface(reply.readStrongBinder());
            } finally {
               reply.recycle();
               data.recycle();
            }
         }
      }
   }
}
