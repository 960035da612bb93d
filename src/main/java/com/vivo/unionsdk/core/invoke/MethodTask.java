/*
 * Holds a reflected method and its argument array so the call can be replayed later against any
 * target object. invoke runs it and logs the method name; on any throwable it logs and reports a
 * crash to the SDK client, unless the method name equals one fixed string.
 */
package com.vivo.unionsdk.core.invoke;

import com.common.decrypt_string;
import com.vivo.unionsdk.m.client.SdkManager;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.Method;

public class MethodTask {
    private Object[] args;
    private Method method;

    public MethodTask(Method m, Object[] a) {
        this.method = m;
        this.args = a;
    }

    public void invoke(Object target) {
        String TAG = decrypt_string.decrypt(new int[]{30464, 65, 112, 105, 67, 97, 108, 108});
        try {
            // Reflection wraps anything the called method throws in an InvocationTargetException,
            // so the crash report receives that wrapper rather than the original exception.
            this.method.invoke(target, this.args);
            LOG.d(TAG, decrypt_string.decrypt(new int[]{29507, 24, 0, 47, 42, 38, 45, 55, 30, 42, 45, 53, 44, 40, 38, 99, 48, 39, 40, 99, 34, 51, 42, 99, 121, 99}) + this.method.getName());
        } catch (Throwable e) {
            LOG.d(TAG, decrypt_string.decrypt(new int[]{31191, 140, 148, 187, 190, 178, 185, 163, 138, 190, 185, 161, 184, 188, 178, 247, 164, 179, 188, 247, 182, 167, 190, 247, 178, 175, 180, 178, 167, 163, 190, 184, 185, 237, 247}) + this.method.getName());
            String methodName = this.method.getName();
            if (!decrypt_string.decrypt(new int[]{43325, 82, 83, 126, 79, 92, 78, 85}).equals(methodName)) {
                SdkManager.getInstance().getClient().onCrash(e);
            }
        }
    }
}
