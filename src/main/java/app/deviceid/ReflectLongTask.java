/*
 * Resolves the class name and method name at run time and returns the Long the method yields. A
 * missing class, a missing public method, a non-Long result or an exception inside the call all
 * return null instead of propagating.
 */
package app.deviceid;

import com.common.decrypt_string;

import java.lang.reflect.Method;

// Calls a static no-argument method, looked up by reflection, that returns a Long
final class ReflectLongTask extends ActionRegistry.Action {
    @Override
    protected Object execute(int opKey, long timestamp, String payload, Object output) throws Throwable {
        String className = decrypt_string.decrypt(new int[]{});
        Class<?> cls;
        try {
            className = (String) StringDecoder.decode(16777217, 0, 0L, className, new byte[]{});
            cls = Class.forName(className);
        } catch (Throwable e) {
            return null;
        }
        Long result = null;
        String methodName = decrypt_string.decrypt(new int[]{});
        try {
            methodName = (String) StringDecoder.decode(16777217, 0, 0L, methodName, new byte[]{});
            // getMethod finds only public methods, including inherited ones. Passing null as the
            // receiver needs a static method; an instance method would throw here and give null.
            Method method = cls.getMethod(methodName);
            if (method != null) {
                result = (Long) method.invoke(null);
            }
        } catch (Throwable e) {
            return null;
        }
        return result;
    }
}
