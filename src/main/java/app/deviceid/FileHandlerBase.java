/*
 * Base for the handler serving the three file actions. invoke first checks that every permission
 * in a list is granted to the current process. It then unpacks an Object[] payload by action
 * number and calls one of three abstract prepare methods. Other action numbers go to the
 * superclass. The closeQuietly helpers let subclasses close streams without propagating
 * IOException.
 */
package app.deviceid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import com.common.decrypt_string;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileHandlerBase extends ActionRegistry.Handler {
 @Override public Object invoke(final int action, final int sub, final long now, final String what, final Object data) throws Throwable {
  // file actions only run when every required permission is granted
  boolean ok = false;
  // If anything throws before ok is set to true, such as the context lookup, ok stays false and
  // invoke returns null.
  try {
   final Context context = ContextHolder.getInstance().getContext();
   // With an empty list the loop body never runs, so ok stays true and the check passes.
   final String[] permissions = new String[0];
   ok = true;
   for (String permission : permissions) {
    if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
     ok = false;
     break;
    }
    ok = true;
   }
  } catch (Throwable ignored) {
  }
  // A null here means the check failed, and callers cannot tell it apart from a prepare method
  // that returns null.
  if (!ok) return null;
  switch (action) {
   case 196609: {
    // Action 196609 expects [byte[], String, String]. A payload of another shape throws
    // ClassCastException or ArrayIndexOutOfBoundsException out of invoke.
    final Object[] payload = (Object[]) data;
    return prepareDataArgs(what, (byte[]) payload[0], (String) payload[1], (String) payload[2]);
   }
   case 196610: {
    // Actions 196610 and 196611 both expect [String, String] after what.
    final Object[] payload = (Object[]) data;
    return prepareKeyArgs(what, (String) payload[0], (String) payload[1]);
   }
   case 196611: {
    final Object[] payload = (Object[]) data;
    return prepareFileArgs(what, (String) payload[0], (String) payload[1]);
   }
   default: {
    return super.invoke(action, sub, now, what, data);
   }
  }
 }

 public abstract Object[] prepareFileArgs(String action, String payload, String metadata);

 /**
  * A null stream is skipped and a close failure is swallowed, so callers can use this in finally
  * blocks.
  */
 protected void closeQuietly(final InputStream stream) {
  if (stream != null) {
   try {
    stream.close();
   } catch (IOException e) {
    final String ignored = (String) StringDecoder.decode(0x1000001, 0, 0, decrypt_string.decrypt(new int[]{}), new byte[]{});
   }
  }
 }

 protected void closeQuietly(final OutputStream stream) {
  if (stream != null) {
   try {
    stream.close();
   } catch (IOException e) {
    final String ignored = (String) StringDecoder.decode(0x1000001, 0, 0, decrypt_string.decrypt(new int[]{}), new byte[]{});
   }
  }
 }

 public abstract Object[] prepareKeyArgs(String action, String payload, String metadata);

 public abstract Object[] prepareDataArgs(String action, byte[] parameter, String checksum, String raw);
}
