/*
 * Resolves a function by name and runs it on the arguments from an InvocationContext. A null
 * context, an empty name or an unknown name all yield null rather than an exception.
 */
package com.bytedance.adsdk.function;

import android.text.TextUtils;

import com.bytedance.adsdk.f.f.context.InvocationContext;
import com.common.decrypt_string;

public class FunctionResolver {

    public static Object evaluate(InvocationContext contextInfo) {
        if (contextInfo == null) {
            return null;
        }
        Function funs = createFunction(contextInfo.getName());
        if (funs == null) {
            return null;
        }
        // The data object is always passed as null here, so JsonNestedLookup reached this way
        // always returns its fallback argument.
        return funs.evaluate(null, contextInfo.getArgs());
    }

    public static Function createFunction(String methodName) {
        if (TextUtils.isEmpty(methodName)) {
            return null;
        }
        // Names are matched with case-sensitive equals against four fixed strings. Each call
        // builds a fresh instance, and an unmatched name leaves f null.
        Function f = null;
        if (methodName.equals(decrypt_string.decrypt(new int[]{55202, 196, 203, 204, 198}))) {
            f = new ConcatFunction();
        } else if (methodName.equals(decrypt_string.decrypt(new int[]{1666, 231, 250, 235, 241, 246}))) {
            f = new FirstValidParam();
        } else if (methodName.equals(decrypt_string.decrypt(new int[]{61223, 83, 85, 70, 73, 84, 75, 70, 83, 66}))) {
            f = new JsonNestedLookup();
        } else if (methodName.equals(decrypt_string.decrypt(new int[]{1056, 73, 83, 100, 73, 71, 73, 84}))) {
            f = new CompareFunction();
        }
        return f;
    }

}
