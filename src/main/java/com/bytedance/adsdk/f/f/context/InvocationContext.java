/*
 * Holds the name and the evaluated argument array of one function invocation. FunctionCallNode
 * creates a fresh instance on each evaluation and fills it before resolving the function. Both
 * fields stay null until their setters run.
 */
package com.bytedance.adsdk.f.f.context;

import com.common.decrypt_string;

import java.util.Arrays;

public class InvocationContext {
    private Object[] args;
    private String name;

    public String getName() {
        return this.name;
    }

    public void setName(String str) {
        this.name = str;
    }

    public Object[] getArgs() {
        return this.args;
    }

    /**
     * The array reference is stored as given, so later changes to the caller's array show through
     * getArgs and toString.
     */
    public void setArgs(Object[] args) {
        this.args = args;
    }

    public String toString() {
        return decrypt_string.decrypt(new int[]{26992, 61, 21, 4, 24, 31, 20, 34, 21, 3, 5, 28, 4, 11, 29, 21, 4, 24,
                31, 20, 62, 17, 29, 21, 77, 87}) + this.name + "'"
                + decrypt_string.decrypt(new int[]{11867, 119, 123, 58, 41, 60, 40, 102}) + Arrays.toString(this.args) + "}";
    }
}
