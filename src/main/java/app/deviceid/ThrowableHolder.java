package app.deviceid;

/** Keeps the throwable that StackTraceReader reports, null while there is none. */
final class ThrowableHolder {

 private static final ThrowableHolder INSTANCE = new ThrowableHolder();

 private volatile Throwable throwable;

 static ThrowableHolder getInstance() {
  return INSTANCE;
 }

 Throwable getThrowable() {
  return throwable;
 }
}
