/*
 * Keeps a table of reflective methods keyed by an integer index, plus one target object, and
 * invokes a method by its index. Callers register methods and set the target before calling. When
 * either is missing, or the invocation fails, call logs the index and returns null.
 */
package com.bytedance.sdk.openadsdk.bridge2;

import android.util.SparseArray;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.lang.reflect.Method;

public abstract class BaseBridge implements MethodBridge {

    /**
     * Indexes are chosen by the caller. Registering an index a second time replaces the method
     * stored there before.
     */
    private SparseArray<Method> methods = new SparseArray<>();

    public abstract String getTag();

    private Object target;

    @Override
    public void registerMethod(int index, Method method) {
        methods.put(index, method);
    }

    @Override
    public void setTarget(Object target) {
        this.target = target;
    }

    @Override
    public <T> T call(int index, Object... args) {
        Method method = methods.get(index);
        String message = decrypt_string.decrypt(new int[]{
                53484, 143, 141, 128, 128, 204, 129, 137, 152, 132, 131, 136, 204
        });
        if (method == null || target == null) {
            LogUtils.log(getTag(), message + index + decrypt_string.decrypt(new int[]{
                    51535, 111, 41, 46, 38, 35, 42, 43, 111, 41, 32, 61, 111, 33, 58, 35, 35, 111
            }));
            return null;
        }
        try {
            // A Class target stands for a holder of static methods, so invoke gets a null
            // receiver. Any other target is used as the instance receiver.
            if (target instanceof Class) {
                return (T) method.invoke(null, args);
            } else {
                return (T) method.invoke(target, args);
            }
        } catch (Throwable e) {
            LogUtils.log(getTag(), message + index + decrypt_string.decrypt(new int[]{
                    40874, 138, 204, 203, 195, 198, 207, 206, 144, 138
            }) + e.getMessage());
        }
        return null;
    }

}
