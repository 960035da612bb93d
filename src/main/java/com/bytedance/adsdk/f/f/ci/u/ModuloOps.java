/*
 * Computes the remainder of one boxed number divided by another and returns a boxed result typed
 * by Java's binary numeric promotion. The public modulo dispatches on the left operand's runtime
 * class to a primitive overload, which dispatches on the right operand and applies %. Byte and
 * Short count as int, so the result is an Integer, Long, Float or Double. Java's % truncates, so a
 * nonzero remainder always takes the sign of the left operand.
 */
package com.bytedance.adsdk.f.f.ci.u;

import com.common.decrypt_string;

public class ModuloOps {

    /**
     * Int dividend. -7 % 3 gives Integer -1 and 7 % -3 gives 1, following the dividend's sign. An
     * integer zero divisor throws ArithmeticException, whereas 7 % 2.5f gives Float 2.0.
     */
    private static Object modulo(int left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            return left % right.intValue();
        } else if (right instanceof Long) {
            return left % right.longValue();
        } else if (right instanceof Float) {
            return left % right.floatValue();
        } else if (right instanceof Double) {
            return left % right.doubleValue();
        } else {
            // Any Number subclass outside the four handled groups lands here, with its class name
            // in the message. A null divisor throws NullPointerException from getClass() instead.
            throw new UnsupportedOperationException(right.getClass().getName() +
                    decrypt_string.decrypt(new int[]{12623, 27, 39, 38, 60, 111, 59, 54, 63, 42, 111, 32, 41, 111, 46, 43, 43, 38, 59, 38, 32, 33, 111, 32, 63, 42, 61, 46, 59, 38, 32, 33, 111, 38, 60, 111, 33, 32, 59, 111, 60, 58, 63, 63, 32, 61, 59, 42, 43}));
        }
    }

    /**
     * Long dividend. Integral divisors keep the result a Long, and a zero divisor throws
     * ArithmeticException. A floating divisor makes the remainder floating, so 10L % 4.0 is Double
     * 2.0.
     */
    private static Object modulo(long left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            return left % right.intValue();
        } else if (right instanceof Long) {
            return left % right.longValue();
        } else if (right instanceof Float) {
            return left % right.floatValue();
        } else if (right instanceof Double) {
            return left % right.doubleValue();
        } else {
            throw new UnsupportedOperationException(right.getClass().getName() +
                    decrypt_string.decrypt(new int[]{8402, 134, 186, 187, 161, 242, 166, 171, 162, 183, 242, 189, 180, 242, 179, 182, 182, 187, 166, 187, 189, 188, 242, 189, 162, 183, 160, 179, 166, 187, 189, 188, 242, 187, 161, 242, 188, 189, 166, 242, 161, 167, 162, 162, 189, 160, 166, 183, 182}));
        }
    }

    /**
     * Float dividend. The remainder is computed in floating point, so 5.5f % 2 gives Float 1.5. A
     * zero divisor gives NaN instead of throwing.
     */
    private static Object modulo(float left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            return left % right.intValue();
        } else if (right instanceof Long) {
            return left % right.longValue();
        } else if (right instanceof Float) {
            return left % right.floatValue();
        } else if (right instanceof Double) {
            return left % right.doubleValue();
        } else {
            throw new UnsupportedOperationException(right.getClass().getName() +
                    decrypt_string.decrypt(new int[]{36967, 51, 15, 14, 20, 71, 19, 30, 23, 2, 71, 8, 1, 71, 6, 3, 3, 14, 19, 14, 8, 9, 71, 8, 23, 2, 21, 6, 19, 14, 8, 9, 71, 14, 20, 71, 9, 8, 19, 71, 20, 18, 23, 23, 8, 21, 19, 2, 3}));
        }
    }

    /**
     * Double dividend. It always returns a Double. A zero or NaN divisor yields NaN, and an
     * infinite divisor returns a finite dividend unchanged.
     */
    private static Object modulo(double left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            return left % right.intValue();
        } else if (right instanceof Long) {
            return left % right.longValue();
        } else if (right instanceof Float) {
            return left % right.floatValue();
        } else if (right instanceof Double) {
            return left % right.doubleValue();
        } else {
            throw new UnsupportedOperationException(right.getClass().getName() +
                    decrypt_string.decrypt(new int[]{51619, 247, 203, 202, 208, 131, 215, 218, 211, 198, 131, 204, 197, 131, 194, 199, 199, 202, 215, 202, 204, 205, 131, 204, 211, 198, 209, 194, 215, 202, 204, 205, 131, 202, 208, 131, 205, 204, 215, 131, 208, 214, 211, 211, 204, 209, 215, 198, 199}));
        }
    }

    /**
     * Entry point. Each branch unboxes the left operand so Java binds the call to the primitive
     * overload for that type. A null left operand throws NullPointerException at getClass() in the
     * final branch.
     */
    public static Object modulo(Number left, Number right) {
        if (left instanceof Integer || left instanceof Short || left instanceof Byte) {
            return modulo(left.intValue(), right);
        } else if (left instanceof Long) {
            return modulo(left.longValue(), right);
        } else if (left instanceof Float) {
            return modulo(left.floatValue(), right);
        } else if (left instanceof Double) {
            return modulo(left.doubleValue(), right);
        } else {
            throw new UnsupportedOperationException(left.getClass().getName() +
                    decrypt_string.decrypt(new int[]{11396, 208, 236, 237, 247, 164, 240, 253, 244, 225, 164, 235, 226, 164, 229, 224, 224, 237, 240, 237, 235, 234, 164, 235, 244, 225, 246, 229, 240, 237, 235, 234, 164, 237, 247, 164, 234, 235, 240, 164, 247, 241, 244, 244, 235, 246, 240, 225, 224}));
        }
    }
}
