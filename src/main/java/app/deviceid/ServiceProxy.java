package app.deviceid;

import android.os.IBinder;
import android.os.IInterface;

/** Wraps the binder of the vendor id service that ServiceClient binds. */
final class ServiceProxy implements IInterface {

 final IBinder connection;

 ServiceProxy(final IBinder connection) {
  this.connection = connection;
 }

 @Override
 public IBinder asBinder() {
  return connection;
 }
}
