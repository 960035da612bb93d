/*
 * A report parameter whose setters write typed values under fixed field names through put, and
 * whose getKey always returns one constant.
 */
package com.qq.e.comm.plugin.report;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.loader.ConnectionType;

public class FilterParam extends BaseParam {
    public FilterParam(String value) {
        super(value);
    }

    public FilterParam(int id) {
        super(id);
    }

    /**
     * The int and long overloads write different fields, so the argument type picks the field:
     * setInt(5) and setLong(5L) differ.
     */
    public FilterParam setInt(int value) {
        put(decrypt_string.decrypt(new int[]{2069, 103, 102}), Integer.valueOf(value));
        return this;
    }

    public FilterParam setLong(long value) {
        put(decrypt_string.decrypt(new int[]{13250, 166, 183}), Long.valueOf(value));
        return this;
    }

    /**
     * A null connection type writes nothing, so the field is left unset.
     */
    public void setConnectionType(ConnectionType connectionType) {
        if (connectionType != null) {
            put(decrypt_string.decrypt(new int[]{31874, 225, 246}), connectionType.getValue());
        }
    }

    @Override
    protected String getKey() {
        return decrypt_string.decrypt(new int[]{41611, 251, 226});
    }
}
