/*
 * Answers action 65543 by loading a class whose name is decoded and creating it with its
 * no-argument constructor. It then calls a named no-argument method on the instance and returns a
 * decoded string when the result is true, null when it is false.
 */
package app.deviceid;

import com.common.decrypt_string;

import java.lang.reflect.Method;

final class ReflectionHandler extends ActionRegistry.Handler {
 @Override public Object execute(final int event, final long session, final String account, final Object payload) throws Throwable {
  // invokes a boolean method on a reflectively loaded class and
  // returns a decoded value when it reports true
  final String detector = decrypt_string.decrypt(new int[]{});
  // Any failure, such as a missing class or method or a non-Boolean result, is caught and returns
  // null.
  try {
   final Class<?> clazz = Class.forName((String) StringDecoder.decode(0x1000001, 0, 0, detector, new byte[]{}));
   final Method method = clazz.getDeclaredMethod((String) StringDecoder.decode(0x1000001, 0, 0, "", new byte[]{}));
   // Needed so a non-public method can be invoked.
   method.setAccessible(true);
   final Object instance = clazz.newInstance();
   final boolean enabled = instance == null ? false : ((Boolean) method.invoke(instance)).booleanValue();
   return enabled ? (String) StringDecoder.decode(0x1000001, 0, 0, "", new byte[]{}) : null;
  } catch (Throwable e) {
   final String ignored = (String) StringDecoder.decode(0x1000001, 0, 0, decrypt_string.decrypt(new int[]{}), new byte[]{});
   return null;
  }
 }
}
