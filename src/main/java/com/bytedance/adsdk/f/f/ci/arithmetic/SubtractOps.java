/*
 * Subtracts one boxed number from another and returns the difference boxed in the widest type
 * involved. The public method unboxes the left operand to int, long, float or double and hands it,
 * with the boxed right operand, to the matching private overload. That overload unboxes the right
 * side, and Java's binary numeric promotion decides the arithmetic width. Integer operands wrap on
 * overflow and floating operands follow IEEE rules. Any other Number subclass raises
 * UnsupportedOperationException, whose message starts with its class name.
 */
package com.bytedance.adsdk.f.f.ci.arithmetic;

import com.common.decrypt_string;

public class SubtractOps {
    // Byte, Integer 和 Short 进行减操作，统一处理为 int。
    private static Object subtract(int left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            // An int result is boxed as Integer even for Short or Byte inputs: Short 5 minus Byte
            // 3 returns Integer 2. Overflow wraps, so Integer.MIN_VALUE minus 1 returns
            // Integer.MAX_VALUE.
            return left - right.intValue();
        } else if (right instanceof Long) {
            // The int is widened to long first, so Integer.MIN_VALUE minus 1L returns Long
            // -2147483649 with no wrap.
            return left - right.longValue();
        } else if (right instanceof Float) {
            // The result is a Float; an int above 2^24 is rounded when converted, so 16777217
            // minus 0f gives 16777216f.
            return left - right.floatValue();
        } else if (right instanceof Double) {
            return left - right.doubleValue();
        } else {
            throw new UnsupportedOperationException(right.getClass().getName() + decrypt_string.decrypt(new int[]{20890,206,242,243,233,186,238,227,234,255,186,245,252,186,251,254,254,243,238,243,245,244,186,245,234,255,232,251,238,243,245,244,186,243,233,186,244,245,238,186,233,239,234,234,245,232,238,255,254}));
        }
    }

    // Long 类型的处理
    private static Object subtract(long left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            return left - right.intValue();
        } else if (right instanceof Long) {
            // Long arithmetic wraps silently: Long.MIN_VALUE minus 1L returns Long.MAX_VALUE.
            return left - right.longValue();
        } else if (right instanceof Float) {
            // Long minus Float yields a Float, for example 10L minus 0.5f gives 9.5f.
            return left - right.floatValue();
        } else if (right instanceof Double) {
            return left - right.doubleValue();
        } else {
            throw new UnsupportedOperationException(right.getClass().getName() + decrypt_string.decrypt(new int[]{11628,56,4,5,31,76,24,21,28,9,76,3,10,76,13,8,8,5,24,5,3,2,76,3,28,9,30,13,24,5,3,2,76,5,31,76,2,3,24,76,31,25,28,28,3,30,24,9,8}));
        }
    }

    // Float 类型的处理
    private static Object subtract(float left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            return left - right.intValue();
        } else if (right instanceof Long) {
            return left - right.longValue();
        } else if (right instanceof Float) {
            return left - right.floatValue();
        } else if (right instanceof Double) {
            return left - right.doubleValue();
        } else {
            throw new UnsupportedOperationException(right.getClass().getName() + decrypt_string.decrypt(new int[]{16747,63,3,2,24,75,31,18,27,14,75,4,13,75,10,15,15,2,31,2,4,5,75,4,27,14,25,10,31,2,4,5,75,2,24,75,5,4,31,75,24,30,27,27,4,25,31,14,15}));
        }
    }

    // Double 类型的处理
    private static Object subtract(double left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            return left - right.intValue();
        } else if (right instanceof Long) {
            return left - right.longValue();
        } else if (right instanceof Float) {
            // The Float is widened to double before subtracting, so 1.0 minus 0.1f gives
            // 0.8999999985098839, not 0.9.
            return left - right.floatValue();
        } else if (right instanceof Double) {
            return left - right.doubleValue();
        } else {
            throw new UnsupportedOperationException(right.getClass().getName() + decrypt_string.decrypt(new int[]{51088,196,248,249,227,176,228,233,224,245,176,255,246,176,241,244,244,249,228,249,255,254,176,255,224,245,226,241,228,249,255,254,176,249,227,176,254,255,228,176,227,229,224,224,255,226,228,245,244}));
        }
    }

    /**
     * The boxed type of the result depends on both operands: Integer minus Integer gives Integer,
     * and any Double operand gives Double.
     */
    public static Object subtract(Number left, Number right) {
        if (left instanceof Integer || left instanceof Short || left instanceof Byte) {
            return subtract(left.intValue(), right);
        } else if (left instanceof Long) {
            return subtract(left.longValue(), right);
        } else if (left instanceof Float) {
            return subtract(left.floatValue(), right);
        } else if (left instanceof Double) {
            return subtract(left.doubleValue(), right);
        } else {
            throw new UnsupportedOperationException(left.getClass().getName() + decrypt_string.decrypt(new int[]{47558,146,174,175,181,230,178,191,182,163,230,169,160,230,167,162,162,175,178,175,169,168,230,169,182,163,180,167,178,175,169,168,230,175,181,230,168,169,178,230,181,179,182,182,169,180,178,163,162}));
        }
    }
}
