package com.qq.e.comm.dynamic;

/**
 * Stand-in for the SDK shell's script host (a script engine the host app provides; not part of
 * the project). Without the engine no host can be made: create returns null.
 */
public abstract class DynamicHost {

    public static DynamicHost create(int type) {
        return null;
    }

    public abstract <T> void bind(String name, Class<T> type, T implementation);

    public abstract Object evaluate(String script) throws Throwable;

    public abstract void loadBytes(byte[] script) throws Throwable;

    public abstract byte[] fetch(String url) throws Throwable;

    public abstract void unload();
}
