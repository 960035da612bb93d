package app.deviceid;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the id-value pairs of an APK's signing block, the block that sits right before the zip
 * central directory: each pair is a length (8 bytes), an id (4 bytes) and the value, all
 * little-endian, between the block's size fields and its 16-byte magic.
 */
final class ApkUtils {

 private static final String MONITOR_CLASS = "com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils";
 private static final byte[] MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);

 private ApkUtils() {
 }

 /** True when the monitor SDK is on the class path. */
 static boolean isEnabled() {
  try {
   Class.forName(MONITOR_CLASS);
   return true;
  } catch (Throwable e) {
   return false;
  }
 }

 /** The pairs as id to UTF-8 text; null when the file has no signing block or can't be read. */
 static Map<Integer, String> readMetadata(final String path) {
  if (path == null) return null;
  try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
   final long centralDirectory = centralDirectoryOffset(file);
   if (centralDirectory < 24) return null;
   final ByteBuffer footer = read(file, centralDirectory - 24, 24);
   final long blockSize = footer.getLong(0);
   final byte[] magic = new byte[16];
   footer.position(8);
   footer.get(magic);
   if (!java.util.Arrays.equals(magic, MAGIC) || blockSize < 24 || blockSize > centralDirectory - 8) return null;
   final ByteBuffer pairs = read(file, centralDirectory - blockSize, (int) blockSize - 16);
   final Map<Integer, String> result = new LinkedHashMap<>();
   while (pairs.remaining() >= 12) {
    final long length = pairs.getLong();
    if (length < 4 || length > pairs.remaining()) return null;
    final int id = pairs.getInt();
    final byte[] value = new byte[(int) length - 4];
    pairs.get(value);
    result.put(id, new String(value, StandardCharsets.UTF_8));
   }
   return result;
  } catch (Exception e) {
   return null;
  }
 }

 /** Finds the end-of-central-directory record from the end of the file. */
 private static long centralDirectoryOffset(final RandomAccessFile file) throws Exception {
  final long size = file.length();
  final int tail = (int) Math.min(size, 22 + 0xFFFF);
  final ByteBuffer buffer = read(file, size - tail, tail);
  for (int i = tail - 22; i >= 0; i--) {
   if (buffer.getInt(i) == 0x06054b50 && (buffer.getShort(i + 20) & 0xFFFF) == tail - 22 - i) {
    return buffer.getInt(i + 16) & 0xFFFFFFFFL;
   }
  }
  return -1;
 }

 private static ByteBuffer read(final RandomAccessFile file, final long offset, final int length) throws Exception {
  final byte[] bytes = new byte[length];
  file.seek(offset);
  file.readFully(bytes);
  return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
 }
}
