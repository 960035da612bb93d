package com.bykv.sdk.proto.impl.builder;

import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;

/** Builds a bridge Result: success, code and values (no message). */
public class ResultBuilder {
    private boolean success;
    private int code;
    private ValueSet values;

    public static ResultBuilder create() {
        return new ResultBuilder();
    }

    public ResultBuilder setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public ResultBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    public ResultBuilder setValues(ValueSet values) {
        this.values = values;
        return this;
    }

    public Result build() {
        final boolean success = this.success;
        final int code = this.code;
        final ValueSet values = this.values;
        return new Result() {
            @Override
            public boolean isSuccess() {
                return success;
            }

            @Override
            public int code() {
                return code;
            }

            @Override
            public String message() {
                return null;
            }

            @Override
            public ValueSet values() {
                return values;
            }
        };
    }
}
