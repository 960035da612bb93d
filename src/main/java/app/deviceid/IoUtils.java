package app.deviceid;

import java.io.Closeable;

final class IoUtils {

 private IoUtils() {
 }

 static void closeQuietly(final Closeable closeable) {
  if (closeable == null) return;
  try {
   closeable.close();
  } catch (Exception ignored) {
  }
 }
}
