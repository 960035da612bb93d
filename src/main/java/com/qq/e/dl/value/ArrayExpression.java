package com.qq.e.dl.value;

/**
 * A template value that is not a constant: it needs its container's size (a percentage) or a
 * list of values to be evaluated.
 */
public class ArrayExpression extends DataValue {
    ArrayExpression(Object raw) {
        super(raw);
    }
}
