package com.uc.crashsdk;

/**
 * The Java side of the crash SDK's native layer: CrashSdk.loadNative loads the native library and
 * sets CrashSession.useNative; until then no method here is called, and the Java code keeps its
 * own files, locks and logs.
 */
public class JNIBridge {

  public static native long nativeSet(int key, long value, String text, Object extra);

  public static native long nativeCmd(int cmd, long value, String text, Object extra);

  public static native boolean nativeChangeState(String path, String state, boolean recreate);

  public static native int nativeOpenFile(String path);

  public static native boolean nativeLockFile(int fd, boolean lock);

  public static native boolean nativeCloseFile(int fd);

  public static native void nativeLog(int priority, String tag, String msg);

  public static native void nativeSetForeground(boolean foreground);

  public static long set(int key, boolean value) {
    return nativeSet(key, value ? 1L : 0L, null, null);
  }

  public static long set(int key, long value) {
    return nativeSet(key, value, null, null);
  }

  public static long set(int key, String value) {
    return nativeSet(key, 0L, value, null);
  }

  public static long cmd(int cmd) {
    return nativeCmd(cmd, 0L, null, null);
  }
}
