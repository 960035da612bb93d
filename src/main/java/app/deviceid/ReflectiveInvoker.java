/*
 * The constructor does every lookup once. It loads the class, creates an instance with its
 * no-argument constructor and finds a public method taking one Context. invokeGetter then calls
 * that method with the stored Context and returns its String, or null if any lookup failed or the
 * call throws.
 */
package app.deviceid;

import android.content.Context;

import com.common.decrypt_string;

import java.lang.reflect.Method;

// Loads a class by reflection and calls one of its methods with the Context
public class ReflectiveInvoker {
    private Class clazz;
    private Object target;
    private Method method;
    private final Context context;

    public ReflectiveInvoker(Context context) {
        this.context = context;
        String className = decrypt_string.decrypt(new int[]{});
        try {
            className = (String) StringDecoder.decode(16777217, 0, 0L, className, new byte[]{});
            clazz = Class.forName(className);
            target = clazz.newInstance();
        } catch (Exception ignored) {}

        try {
            String methodName = "";
            methodName = (String) StringDecoder.decode(16777217, 0, 0L, methodName, new byte[]{});
            // If the class failed to load, clazz is null and this line throws. The exception is
            // caught, leaving method null.
            method = clazz.getMethod(methodName, Context.class);
        } catch (Exception ignored) {}
    }

    public String invokeGetter() {
        Context ctx = this.context;
        Method m = this.method;
        Object obj = target;
        if (obj == null || m == null) return null;
        try {
            return (String) m.invoke(obj, ctx);
        } catch (Exception ignored) {}
        return null;
    }
}
