package com.qq.e.comm.adevent;

/**
 * One event that the plugin hands to a host's ad listener: its type (such as 101 for an error or
 * 104 for a reward) and the values that go with it, in order.
 */
public class ADEvent {

    private final int type;
    private final Object[] params;

    public ADEvent(int type, Object... params) {
        this.type = type;
        this.params = params == null ? new Object[0] : params;
    }

    public int getType() {
        return type;
    }

    /** The value at the index when it is of the class; null when it is absent or of another class. */
    public <T> T getParam(int index, Class<T> cls) {
        if (index < 0 || index >= params.length || !cls.isInstance(params[index])) {
            return null;
        }
        return cls.cast(params[index]);
    }

    /** The first value of the class, or null. */
    public <T> T getParam(Class<T> cls) {
        for (Object param : params) {
            if (cls.isInstance(param)) {
                return cls.cast(param);
            }
        }
        return null;
    }
}
