package com.qq.e.dl.value;

/** A template value that needs nothing from the layout: a plain number, text or flag. */
public class ConstantValue extends DataValue {
    ConstantValue(Object raw) {
        super(raw);
    }
}
