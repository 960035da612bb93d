/*
 * Lets one process read and change another's download records (DownloadInfo) and their chunk
 * records (DownloadChunk) over Binder IPC. In the serving process, Stub.onTransact checks the
 * caller's interface token and reads arguments from the incoming Parcel in a fixed order. It then
 * calls the abstract method a subclass implements and writes an exception header and the result
 * into the reply. In the calling process, each Proxy method writes the token and its arguments,
 * makes a blocking transact with a numeric code, and reads back the header and result in the same
 * order. A nullable parcelable travels as a 1 or 0 presence flag followed, on 1, by its fields,
 * and a boolean travels as an int. When transact reports a code as unhandled and a default
 * implementation is set, the proxy sends the call to that implementation instead.
 */
package com.ss.android.socialbase.downloader.cache;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

/**
 * Binder contract for the download cache. Each method maps to one fixed transaction code that both
 * Stub.onTransact and Proxy use. If a code changes on only one side, calls reach the wrong
 * handler.
 */
public interface IDownloadService extends IInterface {
   /**
    * Carried as transaction 17. The info is prefixed with a 1 or 0 presence flag, so a null info
    * arrives as null on the serving side. The boolean result comes back as an int, where any
    * nonzero value means true.
    */
   boolean deleteInfo(DownloadInfo info) throws RemoteException;

   /**
    * Transaction 2; the id is the only argument, and the result travels as a 1 or 0 int.
    */
   boolean deleteTask(int id) throws RemoteException;

   /**
    * Transaction 8 with no arguments. The stub writes the list with writeTypedList and the proxy
    * rebuilds it with createTypedArrayList, so a null list from the implementation reaches the
    * caller as null, not as an empty list.
    */
   List<DownloadInfo> getAllInfos() throws RemoteException;

   /**
    * Transaction 3. A null result is sent as a lone 0 flag, and the proxy then returns null
    * without reading further.
    */
   DownloadInfo getInfoById(int id) throws RemoteException;

   /**
    * Transaction 16; id is written before index and read back in that order.
    */
   DownloadInfo getInfoByIdAndIndex(int id, int index) throws RemoteException;

   /**
    * Transaction 4. The string may be null, because writeString and readString both carry null.
    */
   List<DownloadInfo> getInfosByGroup(String value) throws RemoteException;

   /**
    * Transaction 1, with no arguments and no result; the reply holds only the exception header.
    */
   void clearAllTasks() throws RemoteException;

   /**
    * Transaction 5, encoded like the group query: one string in, a typed list out.
    */
   List<DownloadInfo> getInfosByName(String value) throws RemoteException;

   /**
    * Transaction 6, with the same one-string-in, list-out layout as transactions 4, 5 and 7.
    */
   List<DownloadInfo> getInfosByTag(String value) throws RemoteException;

   /**
    * Transaction 7, with the same layout as the other string queries.
    */
   List<DownloadInfo> getInfosByUrl(String value) throws RemoteException;

   /**
    * Transaction 9. It returns chunk records rather than infos, so both sides must use
    * DownloadChunk.CREATOR for the list.
    */
   List<DownloadChunk> getSegmentsById(int id) throws RemoteException;

   /**
    * Transaction 10. Unlike deleteTask, it sends back no result value.
    */
   void removeTask(int id) throws RemoteException;

   /**
    * Transaction 12; the chunk travels behind a presence flag, as in addSegment.
    */
   void updateSegment(DownloadChunk chunk) throws RemoteException;

   /**
    * Transaction 13; the arguments go on the wire as int, int, long, and the stub reads them in
    * that order.
    */
   void setSegmentOffset(int id, int index, long value) throws RemoteException;

   /**
    * Transaction 14; three ints followed by a long.
    */
   void setSegmentProgress(int id, int index, int subIndex, long value) throws RemoteException;

   /**
    * Transaction 15; four ints, with the value last.
    */
   void setSegmentStatus(int id, int index, int subIndex, int value) throws RemoteException;

   /**
    * Transaction 11; the chunk is flagged and may arrive as null.
    */
   void addSegment(DownloadChunk chunk) throws RemoteException;

   /**
    * Transaction 18; id in, a 1 or 0 int out.
    */
   boolean isTaskResumable(int id) throws RemoteException;

   /**
    * Transaction 19; id in, a 1 or 0 int out.
    */
   boolean isTaskPaused(int id) throws RemoteException;

   /**
    * Transaction 20, with no arguments and no result value.
    */
   void resetTasks() throws RemoteException;

   /**
    * Transaction 21. It is encoded like getInfoById and differs from it on the wire only by its
    * code.
    */
   DownloadInfo getInfoByIdCached(int id) throws RemoteException;

   /**
    * Transaction 22. The int, long, name and otherName go on the wire in exactly this order.
    * Swapping the two strings on one side only would pass them swapped, with no error.
    */
   DownloadInfo findInfoByIdAndNames(int id, long value, String name, String otherName) throws RemoteException;

   /**
    * Transaction 23; the int id precedes the long.
    */
   DownloadInfo getInfoBySizeAndId(int id, long value) throws RemoteException;

   /**
    * Transaction 24; int then long.
    */
   DownloadInfo getInfoByIdAndTime(int id, long value) throws RemoteException;

   /**
    * Transaction 25; the id is the only argument.
    */
   DownloadInfo getInfoByTaskKey(int id) throws RemoteException;

   /**
    * Transaction 26; int then long.
    */
   DownloadInfo getInfoByIdAndSpeed(int id, long value) throws RemoteException;

   /**
    * Transaction 27; int then long.
    */
   DownloadInfo getInfoByIdAndOffset(int id, long value) throws RemoteException;

   /**
    * Transaction 28; int then long.
    */
   DownloadInfo getInfoByIdAndLong(int id, long value) throws RemoteException;

   /**
    * Transaction 29; the id is the only argument.
    */
   DownloadInfo getInfoForResume(int id) throws RemoteException;

   /**
    * Transaction 30; the id is the only argument.
    */
   DownloadInfo getInfoByNotifyId(int id) throws RemoteException;

   /**
    * Transaction 31; no arguments, and the boolean returns as an int.
    */
   boolean hasPendingTasks() throws RemoteException;

   /**
    * Transaction 32; no arguments, and the boolean returns as an int.
    */
   boolean hasRunningTasks() throws RemoteException;

   /**
    * Transaction 33. The info is flagged for null, and the reply carries only the exception
    * header.
    */
   void updateInfo(DownloadInfo info) throws RemoteException;

   /**
    * Transaction 34. The id is written first and the list follows as a count and its elements.
    */
   void replaceSegments(int id, List<DownloadChunk> chunks) throws RemoteException;

   /**
    * Transaction 35. It has the same layout as replaceSegments, so only the code tells the two
    * apart on the serving side.
    */
   void updateSegments(int id, List<DownloadChunk> chunks) throws RemoteException;

   /**
    * Transaction 36. The callback crosses as its binder, so the serving side receives the original
    * object if it is in the same process and a proxy to it otherwise.
    */
   void setCallback(IDownloadCallback callback) throws RemoteException;

   /**
    * Server side of the contract: a subclass supplies the method bodies and onTransact turns
    * incoming transactions into calls on them. The Stub is itself a Binder, so handing it to
    * another process gives that process a reference through which its Proxy reaches onTransact.
    */
   public abstract static class Stub extends Binder implements IDownloadService {
      public Stub() {
         // Registers this object under the descriptor, so queryLocalInterface on it returns the
         // object itself. Same-process callers then skip parceling entirely. The string passed
         // here must equal the one onTransact enforces and the one proxies write as their token.
         this.attachInterface(this, decrypt_string.decrypt(new int[]{46487, 244, 248, 250, 185, 228, 228, 185, 246, 249, 243, 229, 248, 254, 243, 185, 228, 248, 244, 254, 246, 251, 245, 246, 228, 242, 185, 243, 248, 224, 249, 251, 248, 246, 243, 242, 229, 185, 243, 245, 185, 222, 196, 230, 251, 211, 248, 224, 249, 251, 248, 246, 243, 212, 246, 244, 255, 242, 214, 254, 243, 251}));
      }

      /**
       * Turns a binder obtained elsewhere into the interface, choosing between the object itself
       * and a Proxy.
       */
      public static IDownloadService asInterface(IBinder binder) {
         // A null binder yields null rather than a Proxy that would fail on its first call.
         if (binder == null) {
            return null;
         } else {
            // queryLocalInterface returns the attached object only when the binder lives in this
            // process and was attached with an equal descriptor. For a binder from another process
            // it returns null, which leads to the Proxy branch.
            IInterface local = binder.queryLocalInterface(decrypt_string.decrypt(new int[]{64989, 190, 178, 176, 243, 174, 174, 243, 188, 179, 185, 175, 178, 180, 185, 243, 174, 178, 190, 180, 188, 177, 191, 188, 174, 184, 243, 185, 178, 170, 179, 177, 178, 188, 185, 184, 175, 243, 185, 191, 243, 148, 142, 172, 177, 153, 178, 170, 179, 177, 178, 188, 185, 158, 188, 190, 181, 184, 156, 180, 185, 177}));
            // Any other binder is wrapped in a new Proxy on every call; proxies are not cached.
            return local != null && local instanceof IDownloadService ? (IDownloadService) local : new Proxy(binder);
         }
      }

      /**
       * Fallback that proxies use when transact reports a code as unhandled. It stays null unless
       * Proxy.sDefaultImpl is assigned.
       */
      public static IDownloadService getDefaultImpl() {
         return Proxy.sDefaultImpl;
      }

      /**
       * The stub is its own binder, so a local stub handed to writeStrongBinder, as setCallback
       * does for its argument, is sent as this object.
       */
      @Override
      public IBinder asBinder() {
         return this;
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // Decoded on each call. It is used both to check the caller's token and to answer the
         // interface-descriptor query in the default branch.
         String descriptor = decrypt_string.decrypt(new int[]{27080, 171, 167, 165, 230, 187, 187, 230, 169, 166, 172, 186, 167, 161, 172, 230, 187, 167, 171, 161, 169, 164, 170, 169, 187, 173, 230, 172, 167, 191, 166, 164, 167, 169, 172, 173, 186, 230, 172, 170, 230, 129, 155, 185, 164, 140, 167, 191, 166, 164, 167, 169, 172, 139, 169, 171, 160, 173, 137, 161, 172, 164});
         // Scratch variables shared by the cases. Each case assigns them before any read, so no
         // value carries over between calls.
         DownloadInfo info;
         DownloadChunk chunk;
         List<DownloadInfo> infos;
         boolean result;
         // Each case must read arguments in the order the matching Proxy method wrote them and
         // write results in the order that method reads them. A Parcel has no field names, so a
         // mismatch reads the wrong bytes instead of failing cleanly.
         switch (code) {
            case 1:
               // Consumes the token the proxy wrote with writeInterfaceToken and throws
               // SecurityException on a mismatch. It therefore has to be the first read in every
               // case.
               data.enforceInterface(descriptor);
               this.clearAllTasks();
               // Writes the success header that the proxy's readException consumes. It comes after
               // the call, so a call that throws never reports success.
               reply.writeNoException();
               return true;
            case 2:
               data.enforceInterface(descriptor);
               result = this.deleteTask(data.readInt());
               reply.writeNoException();
               // Booleans go out as 1 or 0; the proxy treats any nonzero int as true.
               reply.writeInt(result ? 1 : 0);
               return true;
            case 3:
               data.enforceInterface(descriptor);
               info = this.getInfoById(data.readInt());
               reply.writeNoException();
               // The presence flag comes first. A 1 is followed by the record's fields, and a lone
               // 0 stands for null, so the proxy calls createFromParcel only after reading 1.
               if (info != null) {
                  reply.writeInt(1);
                  // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the object as
                  // a return value; the proxies write their arguments with flag 0.
                  info.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }
               return true;
            case 4:
               data.enforceInterface(descriptor);
               // readString returns null when the proxy wrote null, so getInfosByGroup must accept
               // a null argument.
               infos = this.getInfosByGroup(data.readString());
               reply.writeNoException();
               // writeTypedList writes a count and then each element. A null list becomes a count
               // of -1, which createTypedArrayList on the proxy side turns back into null.
               reply.writeTypedList(infos);
               return true;
            case 5:
               data.enforceInterface(descriptor);
               infos = this.getInfosByName(data.readString());
               reply.writeNoException();
               reply.writeTypedList(infos);
               return true;
            case 6:
               data.enforceInterface(descriptor);
               infos = this.getInfosByTag(data.readString());
               reply.writeNoException();
               reply.writeTypedList(infos);
               return true;
            case 7:
               data.enforceInterface(descriptor);
               infos = this.getInfosByUrl(data.readString());
               reply.writeNoException();
               reply.writeTypedList(infos);
               return true;
            case 8:
               data.enforceInterface(descriptor);
               infos = this.getAllInfos();
               reply.writeNoException();
               reply.writeTypedList(infos);
               return true;
            case 9:
               data.enforceInterface(descriptor);
               // Declared here rather than with the shared locals because this is the only query
               // case that returns chunks.
               List<DownloadChunk> chunks = this.getSegmentsById(data.readInt());
               reply.writeNoException();
               reply.writeTypedList(chunks);
               return true;
            case 10:
               data.enforceInterface(descriptor);
               // No result value follows the header; the proxy's removeTask reads only
               // readException.
               this.removeTask(data.readInt());
               reply.writeNoException();
               return true;
            case 11:
               data.enforceInterface(descriptor);
               // Reads the presence flag the proxy wrote. A 0 hands null to addSegment, so
               // implementations have to accept a null chunk.
               if (data.readInt() != 0) {
                  chunk = DownloadChunk.CREATOR.createFromParcel(data);
               } else {
                  chunk = null;
               }

               this.addSegment(chunk);
               reply.writeNoException();
               return true;
            case 12:
               data.enforceInterface(descriptor);
               if (data.readInt() != 0) {
                  // Same flag handling as in case 11, so updateSegment can also receive null.
                  chunk = DownloadChunk.CREATOR.createFromParcel(data);
               } else {
                  chunk = null;
               }

               this.updateSegment(chunk);
               reply.writeNoException();
               return true;
            case 13:
               data.enforceInterface(descriptor);
               // Java evaluates arguments left to right, so these reads take id, index and then
               // the long, which is the proxy's write order. For example, a proxy call with (5, 2,
               // 1024L) arrives as setSegmentOffset(5, 2, 1024L).
               this.setSegmentOffset(data.readInt(), data.readInt(), data.readLong());
               reply.writeNoException();
               return true;
            case 14:
               data.enforceInterface(descriptor);
               // Reads three ints and then a long, in the proxy's order. Reading the long any
               // earlier would fuse two int fields into one value.
               this.setSegmentProgress(data.readInt(), data.readInt(), data.readInt(), data.readLong());
               reply.writeNoException();
               return true;
            case 15:
               data.enforceInterface(descriptor);
               // All four values are ints, so a reordering here would still compile and run. Only
               // matching the proxy's order keeps subIndex and value from being swapped.
               this.setSegmentStatus(data.readInt(), data.readInt(), data.readInt(), data.readInt());
               reply.writeNoException();
               return true;
            case 16:
               data.enforceInterface(descriptor);
               // Reads id before index, as written by the proxy's getInfoByIdAndIndex.
               info = this.getInfoByIdAndIndex(data.readInt(), data.readInt());
               reply.writeNoException();
               if (info != null) {
                  reply.writeInt(1);
                  info.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }
               return true;
            case 17:
               data.enforceInterface(descriptor);
               if (data.readInt() != 0) {
                  // Rebuilds the info only when the flag is nonzero, so deleteInfo receives null
                  // when the caller passed null.
                  info = DownloadInfo.CREATOR.createFromParcel(data);
               } else {
                  info = null;
               }

               result = this.deleteInfo(info);
               reply.writeNoException();
               reply.writeInt(result ? 1 : 0);
               return true;
            case 18:
               data.enforceInterface(descriptor);
               // Only the id is read; the result goes back as a 1 or 0 int.
               result = this.isTaskResumable(data.readInt());
               reply.writeNoException();
               reply.writeInt(result ? 1 : 0);
               return true;
            case 19:
               data.enforceInterface(descriptor);
               result = this.isTaskPaused(data.readInt());
               reply.writeNoException();
               reply.writeInt(result ? 1 : 0);
               return true;
            case 20:
               data.enforceInterface(descriptor);
               // Takes no arguments; the reply is just the header.
               this.resetTasks();
               reply.writeNoException();
               return true;
            case 21:
               data.enforceInterface(descriptor);
               info = this.getInfoByIdCached(data.readInt());
               reply.writeNoException();
               if (info != null) {
                  reply.writeInt(1);
                  info.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }
               return true;
            case 22:
               data.enforceInterface(descriptor);
               // Reads int, long and two strings. The first string binds to name and the second to
               // otherName, mirroring the proxy's write order.
               info = this.findInfoByIdAndNames(data.readInt(), data.readLong(), data.readString(), data.readString());
               reply.writeNoException();
               if (info != null) {
                  reply.writeInt(1);
                  info.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }
               return true;
            case 23:
               data.enforceInterface(descriptor);
               // The id is read before the long, in parameter order.
               info = this.getInfoBySizeAndId(data.readInt(), data.readLong());
               reply.writeNoException();
               if (info != null) {
                  reply.writeInt(1);
                  info.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }
               return true;
            case 24:
               data.enforceInterface(descriptor);
               // Uses the same int-then-long layout as cases 23, 26, 27 and 28; only the code
               // selects the method.
               info = this.getInfoByIdAndTime(data.readInt(), data.readLong());
               reply.writeNoException();
               if (info != null) {
                  reply.writeInt(1);
                  info.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }
               return true;
            case 25:
               data.enforceInterface(descriptor);
               // Only an id is read, as in cases 3, 21, 29 and 30.
               info = this.getInfoByTaskKey(data.readInt());
               reply.writeNoException();
               if (info != null) {
                  reply.writeInt(1);
                  info.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }
               return true;
            case 26:
               data.enforceInterface(descriptor);
               // Int then long, with the record returned behind a presence flag.
               info = this.getInfoByIdAndSpeed(data.readInt(), data.readLong());
               reply.writeNoException();
               if (info != null) {
                  reply.writeInt(1);
                  info.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }
               return true;
            case 27:
               data.enforceInterface(descriptor);
               // Int then long; a null result leaves only the 0 flag after the header.
               info = this.getInfoByIdAndOffset(data.readInt(), data.readLong());
               reply.writeNoException();
               if (info != null) {
                  reply.writeInt(1);
                  info.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }
               return true;
            case 28:
               data.enforceInterface(descriptor);
               // Int then long, matching the proxy's getInfoByIdAndLong.
               info = this.getInfoByIdAndLong(data.readInt(), data.readLong());
               reply.writeNoException();
               if (info != null) {
                  reply.writeInt(1);
                  info.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }
               return true;
            case 29:
               data.enforceInterface(descriptor);
               // Reads only the id.
               info = this.getInfoForResume(data.readInt());
               reply.writeNoException();
               if (info != null) {
                  reply.writeInt(1);
                  info.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }
               return true;
            case 30:
               data.enforceInterface(descriptor);
               // Reads only the id; null results follow the same flag convention.
               info = this.getInfoByNotifyId(data.readInt());
               reply.writeNoException();
               if (info != null) {
                  reply.writeInt(1);
                  info.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }
               return true;
            case 31:
               data.enforceInterface(descriptor);
               // Takes no arguments and sends the boolean back as 1 or 0.
               result = this.hasPendingTasks();
               reply.writeNoException();
               reply.writeInt(result ? 1 : 0);
               return true;
            case 32:
               data.enforceInterface(descriptor);
               // Takes no arguments and sends the boolean back as 1 or 0.
               result = this.hasRunningTasks();
               reply.writeNoException();
               reply.writeInt(result ? 1 : 0);
               return true;
            case 33:
               data.enforceInterface(descriptor);
               // A flag of 0 passes null to updateInfo.
               if (data.readInt() != 0) {
                  info = DownloadInfo.CREATOR.createFromParcel(data);
               } else {
                  info = null;
               }

               this.updateInfo(info);
               reply.writeNoException();
               return true;
            case 34:
               data.enforceInterface(descriptor);
               // The id is read before the list because the proxy wrote it first. A count of -1
               // delivers a null list to replaceSegments.
               this.replaceSegments(data.readInt(), data.createTypedArrayList(DownloadChunk.CREATOR));
               reply.writeNoException();
               return true;
            case 35:
               data.enforceInterface(descriptor);
               // Same layout as case 34; only the transaction code sends the call here instead.
               this.updateSegments(data.readInt(), data.createTypedArrayList(DownloadChunk.CREATOR));
               reply.writeNoException();
               return true;
            case 36:
               data.enforceInterface(descriptor);
               // readStrongBinder yields the binder the proxy wrote, or null.
               // IDownloadCallback.Stub.asInterface then chooses between a same-process object and
               // a proxy to the caller's callback.
               this.setCallback(IDownloadCallback.Stub.asInterface(data.readStrongBinder()));
               reply.writeNoException();
               return true;
            default:
               // INTERFACE_TRANSACTION is the framework's query for the descriptor. It carries no
               // token, so it is answered without enforceInterface.
               if (code != IBinder.INTERFACE_TRANSACTION) {
                  // Binder.onTransact handles a few framework codes and returns false for unknown
                  // ones. The caller's transact then returns false, which is what triggers the
                  // proxy's fallback to sDefaultImpl.
                  return super.onTransact(code, data, reply, flags);
               }

               reply.writeString(descriptor);
               return true;
         }
      }

      /**
       * Client side that wraps a binder from another process. Every method follows the same steps:
       * obtain two parcels, write the token and arguments, make a blocking transact, read the
       * exception header and any result, and recycle both parcels.
       */
      private static class Proxy implements IDownloadService {
         /**
          * One field shared by every Proxy instance. While it is null, an unhandled transaction is
          * not redirected, and the proxy goes on to read the reply.
          */
         public static IDownloadService sDefaultImpl;
         /**
          * The binder that asInterface received; every call goes through it.
          */
         private IBinder mRemote;

         Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         @Override
         public IBinder asBinder() {
            // Returns the wrapped binder, not this wrapper, so passing the proxy on to another
            // process forwards the original service.
            return this.mRemote;
         }

         @Override
         public void addSegment(DownloadChunk chunk) throws RemoteException {
            // Both parcels come from a pool and return to it in finally. Nothing read from them
            // may be kept as a live reference after recycle, which is why results are fully
            // unmarshalled inside the try.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               // This token must match the descriptor the stub enforces. Each proxy method decodes
               // its own array, so changing one array alone breaks only that method's call, with a
               // SecurityException on the serving side.
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{26603, 136, 132, 134, 197, 152, 152, 197, 138, 133, 143, 153, 132, 130, 143, 197, 152, 132, 136, 130, 138, 135, 137, 138, 152, 142, 197, 143, 132, 156, 133, 135, 132, 138, 143, 142, 153, 197, 143, 137, 197, 162, 184, 154, 135, 175, 132, 156, 133, 135, 132, 138, 143, 168, 138, 136, 131, 142, 170, 130, 143, 135}));
               if (chunk != null) {
                  data.writeInt(1);
                  // Flag 0 because this chunk is an argument, not a return value.
                  chunk.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               // Flags 0 make this a blocking two-way call. transact returns false when the
               // receiving side did not handle code 11, and only then, with a default
               // implementation set, does the call go to sDefaultImpl with the original argument.
               if (!this.mRemote.transact(11, data, reply, 0) && IDownloadService.Stub.getDefaultImpl() != null) {
                  IDownloadService.Stub.getDefaultImpl().addSegment(chunk);
                  return;
               }

               // If the serving side recorded an exception in place of the success header, this
               // rethrows it in the calling process.
               reply.readException();
            } finally {
               // Runs on every path, including a RemoteException from transact and an exception
               // rethrown by readException.
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void clearAllTasks() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{51369, 202, 198, 196, 135, 218, 218, 135, 200, 199, 205, 219, 198, 192, 205, 135, 218, 198, 202, 192, 200, 197, 203, 200, 218, 204, 135, 205, 198, 222, 199, 197, 198, 200, 205, 204, 219, 135, 205, 203, 135, 224, 250, 216, 197, 237, 198, 222, 199, 197, 198, 200, 205, 234, 200, 202, 193, 204, 232, 192, 205, 197}));
               // Sends only the token under code 1; no arguments follow it.
               if (!this.mRemote.transact(1, data, reply, 0) && IDownloadService.Stub.getDefaultImpl() != null) {
                  IDownloadService.Stub.getDefaultImpl().clearAllTasks();
                  return;
               }

               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public boolean deleteInfo(DownloadInfo info) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{4844, 143, 131, 129, 194, 159, 159, 194, 141, 130, 136, 158, 131, 133, 136, 194, 159, 131, 143, 133, 141, 128, 142, 141, 159, 137, 194, 136, 131, 155, 130, 128, 131, 141, 136, 137, 158, 194, 136, 142, 194, 165, 191, 157, 128, 168, 131, 155, 130, 128, 131, 141, 136, 175, 141, 143, 132, 137, 173, 133, 136, 128}));
               if (info != null) {
                  data.writeInt(1);
                  info.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               if (!this.mRemote.transact(17, data, reply, 0) && IDownloadService.Stub.getDefaultImpl() != null) {
                  // Returns from inside the try; the finally block still recycles both parcels.
                  return IDownloadService.Stub.getDefaultImpl().deleteInfo(info);
               }

               reply.readException();
               // A reply int of 0 means false and any other value means true.
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public boolean deleteTask(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{11683, 192, 204, 206, 141, 208, 208, 141, 194, 205, 199, 209, 204, 202, 199, 141, 208, 204, 192, 202, 194, 207, 193, 194, 208, 198, 141, 199, 204, 212, 205, 207, 204, 194, 199, 198, 209, 141, 199, 193, 141, 234, 240, 210, 207, 231, 204, 212, 205, 207, 204, 194, 199, 224, 194, 192, 203, 198, 226, 202, 199, 207}));
               // The id follows the token, as case 2 expects.
               data.writeInt(id);
               if (!this.mRemote.transact(2, data, reply, 0) && IDownloadService.Stub.getDefaultImpl() != null) {
                  return IDownloadService.Stub.getDefaultImpl().deleteTask(id);
               }

               reply.readException();
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public DownloadInfo findInfoByIdAndNames(int id, long value, String name, String otherName) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{2671, 12, 0, 2, 65, 28, 28, 65, 14, 1, 11, 29, 0, 6, 11, 65, 28, 0, 12, 6, 14, 3, 13, 14, 28, 10, 65, 11, 0, 24, 1, 3, 0, 14, 11, 10, 29, 65, 11, 13, 65, 38, 60, 30, 3, 43, 0, 24, 1, 3, 0, 14, 11, 44, 14, 12, 7, 10, 46, 6, 11, 3}));
               data.writeInt(id);
               // The int, long, name and otherName order matches the reads in case 22.
               data.writeLong(value);
               data.writeString(name);
               data.writeString(otherName);
               if (!this.mRemote.transact(22, data, reply, 0) && IDownloadService.Stub.getDefaultImpl() != null) {
                  return IDownloadService.Stub.getDefaultImpl().findInfoByIdAndNames(id, value, name, otherName);
               }

               reply.readException();
               // A 0 flag means the stub returned null. createFromParcel runs before finally
               // recycles the reply, so the returned record does not depend on the parcel.
               return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public List<DownloadInfo> getAllInfos() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{54100, 55, 59, 57, 122, 39, 39, 122, 53, 58, 48, 38, 59, 61, 48, 122, 39, 59, 55, 61, 53, 56, 54, 53, 39, 49, 122, 48, 59, 35, 58, 56, 59, 53, 48, 49, 38, 122, 48, 54, 122, 29, 7, 37, 56, 16, 59, 35, 58, 56, 59, 53, 48, 23, 53, 55, 60, 49, 21, 61, 48, 56}));
               if (!this.mRemote.transact(8, data, reply, 0) && IDownloadService.Stub.getDefaultImpl() != null) {
                  return IDownloadService.Stub.getDefaultImpl().getAllInfos();
               }

               reply.readException();
               // Yields null when the stub wrote a null list, and a newly built list otherwise.
               return reply.createTypedArrayList(DownloadInfo.CREATOR);
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public DownloadInfo getInfoById(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{7728, 83, 95, 93, 30, 67, 67, 30, 81, 94, 84, 66, 95, 89, 84, 30, 67, 95, 83, 89, 81, 92, 82, 81, 67, 85, 30, 84, 95, 71, 94, 92, 95, 81, 84, 85, 66, 30, 84, 82, 30, 121, 99, 65, 92, 116, 95, 71, 94, 92, 95, 81, 84, 115, 81, 83, 88, 85, 113, 89, 84, 92}));
               data.writeInt(id);
               // Code 3 returns the record behind a presence flag.
               if (!this.mRemote.transact(3, data, reply, 0) && IDownloadService.Stub.getDefaultImpl() != null) {
                  return IDownloadService.Stub.getDefaultImpl().getInfoById(id);
               }

               reply.readException();
               return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public DownloadInfo getInfoByIdAndIndex(int id, int index) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{50213, 70, 74, 72, 11, 86, 86, 11, 68, 75, 65, 87, 74, 76, 65, 11, 86, 74, 70, 76, 68, 73, 71, 68, 86, 64, 11, 65, 74, 82, 75, 73, 74, 68, 65, 64, 87, 11, 65, 71, 11, 108, 118, 84, 73, 97, 74, 82, 75, 73, 74, 68, 65, 102, 68, 70, 77, 64, 100, 76, 65, 73}));
               data.writeInt(id);
               // id then index, matching the reads in case 16.
               data.writeInt(index);
               if (!this.mRemote.transact(16, data, reply, 0) && IDownloadService.Stub.getDefaultImpl() != null) {
                  return IDownloadService.Stub.getDefaultImpl().getInfoByIdAndIndex(id, index);
               }

               reply.readException();
               return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public DownloadInfo getInfoByIdAndLong(int id, long value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{59494, 5, 9, 11, 72, 21, 21, 72, 7, 8, 2, 20, 9, 15, 2, 72, 21, 9, 5, 15, 7, 10, 4, 7, 21, 3, 72, 2, 9, 17, 8, 10, 9, 7, 2, 3, 20, 72, 2, 4, 72, 47, 53, 23, 10, 34, 9, 17, 8, 10, 9, 7, 2, 37, 7, 5, 14, 3, 39, 15, 2, 10}));
               data.writeInt(id);
               // The long is written after the id, the order case 28 reads them in.
               data.writeLong(value);
               if (!this.mRemote.transact(28, data, reply, 0) && IDownloadService.Stub.getDefaultImpl() != null) {
                  return IDownloadService.Stub.getDefaultImpl().getInfoByIdAndLong(id, value);
               }

               reply.readException();
               return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public DownloadInfo getInfoByIdAndOffset(int id, long value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               // Code 27. It shares its int-then-long layout with codes 23, 24, 26 and 28, so a
               // wrong code here would reach another method without any parse error.
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{60527, 12, 0, 2, 65, 28, 28, 65, 14, 1, 11, 29, 0, 6, 11, 65, 28, 0, 12, 6, 14, 3, 13, 14, 28, 10, 65, 11, 0, 24, 1, 3, 0, 14, 11, 10, 29, 65, 11, 13, 65, 38, 60, 30, 3, 43, 0, 24, 1, 3, 0, 14, 11, 44, 14, 12, 7, 10, 46, 6, 11, 3}));
               data.writeInt(id);
               data.writeLong(value);
               if (!this.mRemote.transact(27, data, reply, 0) && IDownloadService.Stub.getDefaultImpl() != null) {
                  return IDownloadService.Stub.getDefaultImpl().getInfoByIdAndOffset(id, value);
               }

               reply.readException();
               return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public DownloadInfo getInfoByIdAndSpeed(int id, long value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               // Code 26; int then long.
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{39579, 248, 244, 246, 181, 232, 232, 181, 250, 245, 255, 233, 244, 242, 255, 181, 232, 244, 248, 242, 250, 247, 249, 250, 232, 254, 181, 255, 244, 236, 245, 247, 244, 250, 255, 254, 233, 181, 255, 249, 181, 210, 200, 234, 247, 223, 244, 236, 245, 247, 244, 250, 255, 216, 250, 248, 243, 254, 218, 242, 255, 247}));
               data.writeInt(id);
               data.writeLong(value);
               if (!this.mRemote.transact(26, data, reply, 0) && IDownloadService.Stub.getDefaultImpl() != null) {
                  return IDownloadService.Stub.getDefaultImpl().getInfoByIdAndSpeed(id, value);
               }

               reply.readException();
               return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public DownloadInfo getInfoByIdAndTime(int id, long value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               // Code 24; int then long.
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{25185, 2, 14, 12, 79, 18, 18, 79, 0, 15, 5, 19, 14, 8, 5, 79, 18, 14, 2, 8, 0, 13, 3, 0, 18, 4, 79, 5, 14, 22, 15, 13, 14, 0, 5, 4, 19, 79, 5, 3, 79, 40, 50, 16, 13, 37, 14, 22, 15, 13, 14, 0, 5, 34, 0, 2, 9, 4, 32, 8, 5, 13}));
               data.writeInt(id);
               data.writeLong(value);
               if (!this.mRemote.transact(24, data, reply, 0) && IDownloadService.Stub.getDefaultImpl() != null) {
                  return IDownloadService.Stub.getDefaultImpl().getInfoByIdAndTime(id, value);
               }

               reply.readException();
               return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public DownloadInfo getInfoByIdCached(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{2567, 100, 104, 106, 41, 116, 116, 41, 102, 105, 99, 117, 104, 110, 99, 41, 116, 104, 100, 110, 102, 107, 101, 102, 116, 98, 41, 99, 104, 112, 105, 107, 104, 102, 99, 98, 117, 41, 99, 101, 41, 78, 84, 118, 107, 67, 104, 112, 105, 107, 104, 102, 99, 68, 102, 100, 111, 98, 70, 110, 99, 107}));
               data.writeInt(id);
               // Code 21. It differs from getInfoById on the wire only by this number.
               if (!this.mRemote.transact(21, data, reply, 0) && IDownloadService.Stub.getDefaultImpl() != null) {
                  return IDownloadService.Stub.getDefaultImpl().getInfoByIdCached(id);
               }

               reply.readException();
               return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public DownloadInfo getInfoByNotifyId(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{4091, 152, 148, 150, 213, 136, 136, 213, 154, 149, 159, 137, 148, 146, 159, 213, 136, 148, 152, 146, 154, 151, 153, 154, 136, 158, 213, 159, 148, 140, 149, 151, 148, 154, 159, 158, 137, 213, 159, 153, 213, 178, 168, 138, 151, 191, 148, 140, 149, 151, 148, 154, 159, 184, 154, 152, 147, 158, 186, 146, 159, 151}));
               data.writeInt(id);
               // Code 30; only the id is sent.
               if (!this.mRemote.transact(30, data, reply, 0) && IDownloadService.Stub.getDefaultImpl() != null) {
                  return IDownloadService.Stub.getDefaultImpl().getInfoByNotifyId(id);
               }

               reply.readException();
               return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public DownloadInfo getInfoByTaskKey(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{21280, 67, 79, 77, 14, 83, 83, 14, 65, 78, 68, 82, 79, 73, 68, 14, 83, 79, 67, 73, 65, 76, 66, 65, 83, 69, 14, 68, 79, 87, 78, 76, 79, 65, 68, 69, 82, 14, 68, 66, 14, 105, 115, 81, 76, 100, 79, 87, 78, 76, 79, 65, 68, 99, 65, 67, 72, 69, 97, 73, 68, 76}));
               data.writeInt(id);
               // Code 25; only the id is sent.
               if (!this.mRemote.transact(25, data, reply, 0) && IDownloadService.Stub.getDefaultImpl() != null) {
                  return IDownloadService.Stub.getDefaultImpl().getInfoByTaskKey(id);
               }

               reply.readException();
               return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public DownloadInfo getInfoBySizeAndId(int id, long value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{46903, 84, 88, 90, 25, 68, 68, 25, 86, 89, 83, 69, 88, 94, 83, 25, 68, 88, 84, 94, 86, 91, 85, 86, 68, 82, 25, 83, 88, 64, 89, 91, 88, 86, 83, 82, 69, 25, 83, 85, 25, 126, 100, 70, 91, 115, 88, 64, 89, 91, 88, 86, 83, 116, 86, 84, 95, 82, 118, 94, 83, 91}));
               data.writeInt(id);
               data.writeLong(value);
               // Code 23; the id goes before the long.
               if (!this.mRemote.transact(23, data, reply, 0) && IDownloadService.Stub.getDefaultImpl() != null) {
                  return IDownloadService.Stub.getDefaultImpl().getInfoBySizeAndId(id, value);
               }

               reply.readException();
               return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public DownloadInfo getInfoForResume(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{21395, 240, 252, 254, 189, 224, 224, 189, 242, 253, 247, 225, 252, 250, 247, 189, 224, 252, 240, 250, 242, 255, 241, 242, 224, 246, 189, 247, 252, 228, 253, 255, 252, 242, 247, 246, 225, 189, 247, 241, 189, 218, 192, 226, 255, 215, 252, 228, 253, 255, 252, 242, 247, 208, 242, 240, 251, 246, 210, 250, 247, 255}));
               data.writeInt(id);
               // Code 29; only the id is sent.
               if (!this.mRemote.transact(29, data, reply, 0) && IDownloadService.Stub.getDefaultImpl() != null) {
                  return IDownloadService.Stub.getDefaultImpl().getInfoForResume(id);
               }

               reply.readException();
               return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public List<DownloadInfo> getInfosByGroup(String value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{16486, 5, 9, 11, 72, 21, 21, 72, 7, 8, 2, 20, 9, 15, 2, 72, 21, 9, 5, 15, 7, 10, 4, 7, 21, 3, 72, 2, 9, 17, 8, 10, 9, 7, 2, 3, 20, 72, 2, 4, 72, 47, 53, 23, 10, 34, 9, 17, 8, 10, 9, 7, 2, 37, 7, 5, 14, 3, 39, 15, 2, 10}));
               // writeString accepts null, and case 4 reads it back as null.
               data.writeString(value);
               if (!this.mRemote.transact(4, data, reply, 0) && IDownloadService.Stub.getDefaultImpl() != null) {
                  return IDownloadService.Stub.getDefaultImpl().getInfosByGroup(value);
               }

               reply.readException();
               return reply.createTypedArrayList(DownloadInfo.CREATOR);
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public List<DownloadInfo> getInfosByName(String value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{7334, 197, 201, 203, 136, 213, 213, 136, 199, 200, 194, 212, 201, 207, 194, 136, 213, 201, 197, 207, 199, 202, 196, 199, 213, 195, 136, 194, 201, 209, 200, 202, 201, 199, 194, 195, 212, 136, 194, 196, 136, 239, 245, 215, 202, 226, 201, 209, 200, 202, 201, 199, 194, 229, 199, 197, 206, 195, 231, 207, 194, 202}));
               data.writeString(value);
               // Code 5; one string in, a typed list out.
               if (!this.mRemote.transact(5, data, reply, 0) && IDownloadService.Stub.getDefaultImpl() != null) {
                  return IDownloadService.Stub.getDefaultImpl().getInfosByName(value);
               }

               reply.readException();
               return reply.createTypedArrayList(DownloadInfo.CREATOR);
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public List<DownloadInfo> getInfosByTag(String value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{16119, 148, 152, 154, 217, 132, 132, 217, 150, 153, 147, 133, 152, 158, 147, 217, 132, 152, 148, 158, 150, 155, 149, 150, 132, 146, 217, 147, 152, 128, 153, 155, 152, 150, 147, 146, 133, 217, 147, 149, 217, 190, 164, 134, 155, 179, 152, 128, 153, 155, 152, 150, 147, 180, 150, 148, 159, 146, 182, 158, 147, 155}));
               data.writeString(value);
               // Code 6; one string in, a typed list out.
               if (!this.mRemote.transact(6, data, reply, 0) && IDownloadService.Stub.getDefaultImpl() != null) {
                  return IDownloadService.Stub.getDefaultImpl().getInfosByTag(value);
               }

               reply.readException();
               return reply.createTypedArrayList(DownloadInfo.CREATOR);
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public List<DownloadInfo> getInfosByUrl(String value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{14879, 124, 112, 114, 49, 108, 108, 49, 126, 113, 123, 109, 112, 118, 123, 49, 108, 112, 124, 118, 126, 115, 125, 126, 108, 122, 49, 123, 112, 104, 113, 115, 112, 126, 123, 122, 109, 49, 123, 125, 49, 86, 76, 110, 115, 91, 112, 104, 113, 115, 112, 126, 123, 92, 126, 124, 119, 122, 94, 118, 123, 115}));
               data.writeString(value);
               // Code 7; one string in, a typed list out.
               if (!this.mRemote.transact(7, data, reply, 0) && IDownloadService.Stub.getDefaultImpl() != null) {
                  return IDownloadService.Stub.getDefaultImpl().getInfosByUrl(value);
               }

               reply.readException();
               return reply.createTypedArrayList(DownloadInfo.CREATOR);
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public List<DownloadChunk> getSegmentsById(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{41268, 87, 91, 89, 26, 71, 71, 26, 85, 90, 80, 70, 91, 93, 80, 26, 71, 91, 87, 93, 85, 88, 86, 85, 71, 81, 26, 80, 91, 67, 90, 88, 91, 85, 80, 81, 70, 26, 80, 86, 26, 125, 103, 69, 88, 112, 91, 67, 90, 88, 91, 85, 80, 119, 85, 87, 92, 81, 117, 93, 80, 88}));
               data.writeInt(id);
               if (!this.mRemote.transact(9, data, reply, 0) && IDownloadService.Stub.getDefaultImpl() != null) {
                  return IDownloadService.Stub.getDefaultImpl().getSegmentsById(id);
               }

               reply.readException();
               // Rebuilt with DownloadChunk.CREATOR to match the chunk list case 9 writes; another
               // creator would misread the elements.
               return reply.createTypedArrayList(DownloadChunk.CREATOR);
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public boolean hasPendingTasks() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{58121, 106, 102, 100, 39, 122, 122, 39, 104, 103, 109, 123, 102, 96, 109, 39, 122, 102, 106, 96, 104, 101, 107, 104, 122, 108, 39, 109, 102, 126, 103, 101, 102, 104, 109, 108, 123, 39, 109, 107, 39, 64, 90, 120, 101, 77, 102, 126, 103, 101, 102, 104, 109, 74, 104, 106, 97, 108, 72, 96, 109, 101}));
               // Code 31; only the token is sent.
               if (!this.mRemote.transact(31, data, reply, 0) && IDownloadService.Stub.getDefaultImpl() != null) {
                  return IDownloadService.Stub.getDefaultImpl().hasPendingTasks();
               }

               reply.readException();
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public boolean hasRunningTasks() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{21712, 179, 191, 189, 254, 163, 163, 254, 177, 190, 180, 162, 191, 185, 180, 254, 163, 191, 179, 185, 177, 188, 178, 177, 163, 181, 254, 180, 191, 167, 190, 188, 191, 177, 180, 181, 162, 254, 180, 178, 254, 153, 131, 161, 188, 148, 191, 167, 190, 188, 191, 177, 180, 147, 177, 179, 184, 181, 145, 185, 180, 188}));
               // Code 32; only the token is sent.
               if (!this.mRemote.transact(32, data, reply, 0) && IDownloadService.Stub.getDefaultImpl() != null) {
                  return IDownloadService.Stub.getDefaultImpl().hasRunningTasks();
               }

               reply.readException();
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public boolean isTaskPaused(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{37148, 127, 115, 113, 50, 111, 111, 50, 125, 114, 120, 110, 115, 117, 120, 50, 111, 115, 127, 117, 125, 112, 126, 125, 111, 121, 50, 120, 115, 107, 114, 112, 115, 125, 120, 121, 110, 50, 120, 126, 50, 85, 79, 109, 112, 88, 115, 107, 114, 112, 115, 125, 120, 95, 125, 127, 116, 121, 93, 117, 120, 112}));
               data.writeInt(id);
               // Code 19; the id is the only argument.
               if (!this.mRemote.transact(19, data, reply, 0) && IDownloadService.Stub.getDefaultImpl() != null) {
                  return IDownloadService.Stub.getDefaultImpl().isTaskPaused(id);
               }

               reply.readException();
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public boolean isTaskResumable(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{50596, 199, 203, 201, 138, 215, 215, 138, 197, 202, 192, 214, 203, 205, 192, 138, 215, 203, 199, 205, 197, 200, 198, 197, 215, 193, 138, 192, 203, 211, 202, 200, 203, 197, 192, 193, 214, 138, 192, 198, 138, 237, 247, 213, 200, 224, 203, 211, 202, 200, 203, 197, 192, 231, 197, 199, 204, 193, 229, 205, 192, 200}));
               data.writeInt(id);
               // Code 18; the id is the only argument.
               if (!this.mRemote.transact(18, data, reply, 0) && IDownloadService.Stub.getDefaultImpl() != null) {
                  return IDownloadService.Stub.getDefaultImpl().isTaskResumable(id);
               }

               reply.readException();
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void removeTask(int id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{30496, 67, 79, 77, 14, 83, 83, 14, 65, 78, 68, 82, 79, 73, 68, 14, 83, 79, 67, 73, 65, 76, 66, 65, 83, 69, 14, 68, 79, 87, 78, 76, 79, 65, 68, 69, 82, 14, 68, 66, 14, 105, 115, 81, 76, 100, 79, 87, 78, 76, 79, 65, 68, 99, 65, 67, 72, 69, 97, 73, 68, 76}));
               data.writeInt(id);
               // Code 10; nothing is read back apart from the header.
               if (!this.mRemote.transact(10, data, reply, 0) && IDownloadService.Stub.getDefaultImpl() != null) {
                  IDownloadService.Stub.getDefaultImpl().removeTask(id);
                  return;
               }

               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void replaceSegments(int id, List<DownloadChunk> chunks) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{4523, 200, 196, 198, 133, 216, 216, 133, 202, 197, 207, 217, 196, 194, 207, 133, 216, 196, 200, 194, 202, 199, 201, 202, 216, 206, 133, 207, 196, 220, 197, 199, 196, 202, 207, 206, 217, 133, 207, 201, 133, 226, 248, 218, 199, 239, 196, 220, 197, 199, 196, 202, 207, 232, 202, 200, 195, 206, 234, 194, 207, 199}));
               data.writeInt(id);
               // The list goes out as a count and its elements; a null list is written with count
               // -1 and reaches replaceSegments as null.
               data.writeTypedList(chunks);
               if (!this.mRemote.transact(34, data, reply, 0) && IDownloadService.Stub.getDefaultImpl() != null) {
                  IDownloadService.Stub.getDefaultImpl().replaceSegments(id, chunks);
                  return;
               }

               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void resetTasks() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{42688, 163, 175, 173, 238, 179, 179, 238, 161, 174, 164, 178, 175, 169, 164, 238, 179, 175, 163, 169, 161, 172, 162, 161, 179, 165, 238, 164, 175, 183, 174, 172, 175, 161, 164, 165, 178, 238, 164, 162, 238, 137, 147, 177, 172, 132, 175, 183, 174, 172, 175, 161, 164, 131, 161, 163, 168, 165, 129, 169, 164, 172}));
               // Code 20; only the token is sent.
               if (!this.mRemote.transact(20, data, reply, 0) && IDownloadService.Stub.getDefaultImpl() != null) {
                  IDownloadService.Stub.getDefaultImpl().resetTasks();
                  return;
               }

               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void setCallback(IDownloadCallback callback) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{17765, 6, 10, 8, 75, 22, 22, 75, 4, 11, 1, 23, 10, 12, 1, 75, 22, 10, 6, 12, 4, 9, 7, 4, 22, 0, 75, 1, 10, 18, 11, 9, 10, 4, 1, 0, 23, 75, 1, 7, 75, 44, 54, 20, 9, 33, 10, 18, 11, 9, 10, 4, 1, 38, 4, 6, 13, 0, 36, 12, 1, 9}));
               IBinder binder;
               if (callback != null) {
                  // A Stub callback supplies itself and a proxied one supplies the binder it
                  // wraps, so the serving side always gets a binder it can call back through.
                  binder = callback.asBinder();
               } else {
                  binder = null;
               }

               // A null callback is written as a null binder, which case 36 reads back with
               // readStrongBinder.
               data.writeStrongBinder(binder);
               if (!this.mRemote.transact(36, data, reply, 0) && IDownloadService.Stub.getDefaultImpl() != null) {
                  IDownloadService.Stub.getDefaultImpl().setCallback(callback);
                  return;
               }

               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void setSegmentOffset(int id, int index, long value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{1220, 167, 171, 169, 234, 183, 183, 234, 165, 170, 160, 182, 171, 173, 160, 234, 183, 171, 167, 173, 165, 168, 166, 165, 183, 161, 234, 160, 171, 179, 170, 168, 171, 165, 160, 161, 182, 234, 160, 166, 234, 141, 151, 181, 168, 128, 171, 179, 170, 168, 171, 165, 160, 135, 165, 167, 172, 161, 133, 173, 160, 168}));
               data.writeInt(id);
               data.writeInt(index);
               data.writeLong(value);
               // Uses if/else instead of an early return, with the same effect: readException runs
               // only when the call was not redirected.
               if (!this.mRemote.transact(13, data, reply, 0) && IDownloadService.Stub.getDefaultImpl() != null) {
                  IDownloadService.Stub.getDefaultImpl().setSegmentOffset(id, index, value);
               } else {
                  reply.readException();
               }
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         @Override
         public void setSegmentProgress(int id, int index, int subIndex, long value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{58397, 126, 114, 112, 51, 110, 110, 51, 124, 115, 121, 111, 114, 116, 121, 51, 110, 114, 126, 116, 124, 113, 127, 124, 110, 120, 51, 121, 114, 106, 115, 113, 114, 124, 121, 120, 111, 51, 121, 127, 51, 84, 78, 108, 113, 89, 114, 106, 115, 113, 114, 124, 121, 94, 124, 126, 117, 120, 92, 116, 121, 113}));
               data.writeInt(id);
               data.writeInt(index);
               data.writeInt(subIndex);
               data.writeLong(value);
               // Code 14; three ints and then a long, as case 14 reads them.
               if (!this.mRemote.transact(14, data, reply, 0) && IDownloadService.Stub.getDefaultImpl() != null) {
                  IDownloadService.Stub.getDefaultImpl().setSegmentProgress(id, index, subIndex, value);
               } else {
                  reply.readException();
               }
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         @Override
         public void setSegmentStatus(int id, int index, int subIndex, int value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{56521, 170, 166, 164, 231, 186, 186, 231, 168, 167, 173, 187, 166, 160, 173, 231, 186, 166, 170, 160, 168, 165, 171, 168, 186, 172, 231, 173, 166, 190, 167, 165, 166, 168, 173, 172, 187, 231, 173, 171, 231, 128, 154, 184, 165, 141, 166, 190, 167, 165, 166, 168, 173, 138, 168, 170, 161, 172, 136, 160, 173, 165}));
               data.writeInt(id);
               data.writeInt(index);
               data.writeInt(subIndex);
               data.writeInt(value);
               // Code 15; four ints, whose order alone separates subIndex from value.
               if (!this.mRemote.transact(15, data, reply, 0) && IDownloadService.Stub.getDefaultImpl() != null) {
                  IDownloadService.Stub.getDefaultImpl().setSegmentStatus(id, index, subIndex, value);
               } else {
                  reply.readException();
               }
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         @Override
         public void updateInfo(DownloadInfo info) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{55737, 218, 214, 212, 151, 202, 202, 151, 216, 215, 221, 203, 214, 208, 221, 151, 202, 214, 218, 208, 216, 213, 219, 216, 202, 220, 151, 221, 214, 206, 215, 213, 214, 216, 221, 220, 203, 151, 221, 219, 151, 240, 234, 200, 213, 253, 214, 206, 215, 213, 214, 216, 221, 250, 216, 218, 209, 220, 248, 208, 221, 213}));
               if (info != null) {
                  data.writeInt(1);
                  // The flag comes first, then the info's fields written with flag 0.
                  info.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               // Code 33; nothing is read back apart from the header.
               if (!this.mRemote.transact(33, data, reply, 0) && IDownloadService.Stub.getDefaultImpl() != null) {
                  IDownloadService.Stub.getDefaultImpl().updateInfo(info);
                  return;
               }

               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void updateSegment(DownloadChunk chunk) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{10566, 37, 41, 43, 104, 53, 53, 104, 39, 40, 34, 52, 41, 47, 34, 104, 53, 41, 37, 47, 39, 42, 36, 39, 53, 35, 104, 34, 41, 49, 40, 42, 41, 39, 34, 35, 52, 104, 34, 36, 104, 15, 21, 55, 42, 2, 41, 49, 40, 42, 41, 39, 34, 5, 39, 37, 46, 35, 7, 47, 34, 42}));
               if (chunk != null) {
                  data.writeInt(1);
                  // A null chunk is sent as a lone 0 flag.
                  chunk.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               // Code 12; nothing is read back apart from the header.
               if (!this.mRemote.transact(12, data, reply, 0) && IDownloadService.Stub.getDefaultImpl() != null) {
                  IDownloadService.Stub.getDefaultImpl().updateSegment(chunk);
                  return;
               }

               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void updateSegments(int id, List<DownloadChunk> chunks) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(decrypt_string.decrypt(new int[]{43614, 61, 49, 51, 112, 45, 45, 112, 63, 48, 58, 44, 49, 55, 58, 112, 45, 49, 61, 55, 63, 50, 60, 63, 45, 59, 112, 58, 49, 41, 48, 50, 49, 63, 58, 59, 44, 112, 58, 60, 112, 23, 13, 47, 50, 26, 49, 41, 48, 50, 49, 63, 58, 29, 63, 61, 54, 59, 31, 55, 58, 50}));
               data.writeInt(id);
               // A null list is written as count -1, as in replaceSegments.
               data.writeTypedList(chunks);
               // Code 35 is all that distinguishes this call from replaceSegments on the serving
               // side.
               if (!this.mRemote.transact(35, data, reply, 0) && IDownloadService.Stub.getDefaultImpl() != null) {
                  IDownloadService.Stub.getDefaultImpl().updateSegments(id, chunks);
                  return;
               }

               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }
      }
   }
}
