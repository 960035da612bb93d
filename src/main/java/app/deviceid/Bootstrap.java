/*
 * Maps numbered actions to handler objects in ActionRegistry, chooses the process-wide Monitor,
 * and provides a recursive asset copier. registerHandlers must run before any of these action
 * numbers is dispatched. It installs one FileHandler under three action numbers and one Monitor
 * under two. It also stores that monitor through Monitor.setInstance, so Span reports reach the
 * same object that serves actions 131073 and 131074.
 */
package app.deviceid;

import android.content.Context;

import com.common.decrypt_string;

import java.io.Closeable;
import java.io.File;

public final class Bootstrap {
 public static void registerHandlers() {
  // request handlers 65537 - 65543
  ActionRegistry.register(65537, new DeviceIdHandler());
  ActionRegistry.register(65538, new PackageNameHandler());
  ActionRegistry.register(65539, new StorageHandler());
  ActionRegistry.register(65540, new ConditionHandler());
  ActionRegistry.register(65541, new AssetExtractHandler());
  ActionRegistry.register(65542, new ConfigProvider());
  ActionRegistry.register(65543, new ReflectionHandler());
  // one file handler serves all three file actions
  final FileHandler fileHandler = new FileHandler();
  ActionRegistry.register(196609, fileHandler);
  ActionRegistry.register(196610, fileHandler);
  ActionRegistry.register(196611, fileHandler);
  // monitoring bridge: the SDK monitor bridge when available, otherwise the no-op monitor
  final Monitor monitor = ApkUtils.isEnabled() ? new SdkMonitorBridge() : new NoopMonitor();
  Monitor.setInstance(monitor);
  ActionRegistry.register(131073, monitor);
  ActionRegistry.register(131074, monitor);
  final String modeLabel = (String) StringDecoder.decode(0x1000001, 0, 0, decrypt_string.decrypt(new int[]{}), new byte[]{});
  monitor.getClass().toString();
 }

 /**
  * Walks the asset tree under source. A non-empty listing creates the target directory and
  * recurses into each child, joining paths with a decoded separator. The method returns true once
  * the loop ends, because child results are not checked. An empty listing reaches throw null,
  * which raises NullPointerException, and the catch turns that into false.
  */
 static boolean copyAssets(final Context context, final String source, final String file) {
  try {
   final String[] list = context.getAssets().list(source);
   if (list.length <= 0) {
    // a plain asset entry is not copied and ends as a failure
    try {
     throw null;
    } finally {
     IoUtils.closeQuietly((Closeable) null);
     IoUtils.closeQuietly((Closeable) null);
    }
   }
   new File(file).mkdirs();
   for (final String name : list) {
    copyAssets(context, source + (String) StringDecoder.decode(0x1000001, 0, 0, decrypt_string.decrypt(new int[]{}), new byte[]{}) + name,
     file + (String) StringDecoder.decode(0x1000001, 0, 0, decrypt_string.decrypt(new int[]{}), new byte[]{}) + name);
   }
   return true;
  } catch (Exception e) {
   final String ignored = (String) StringDecoder.decode(0x1000001, 0, 0, decrypt_string.decrypt(new int[]{}), new byte[]{});
  }
  return false;
 }
}
