/*
 * Divides one boxed number by another and returns a boxed quotient typed by Java's binary numeric
 * promotion. The public divide dispatches on the left operand's runtime class to a private
 * primitive overload, which dispatches again on the right operand and applies /. Byte and Short
 * count as int, so the result is an Integer, Long, Float or Double. Whether the division is
 * integer or floating depends only on the two operand types, never on their values.
 */
package com.bytedance.adsdk.f.f.ci.u;

import com.common.decrypt_string;

public class DivideOps {

    /**
     * When both sides are integral, the quotient truncates toward zero: 7 / 2 gives Integer 3 and
     * -7 / 2 gives -3. By contrast, 7 / 2.0f gives Float 3.5. An integer zero divisor throws
     * ArithmeticException, and Integer.MIN_VALUE / -1 overflows back to Integer.MIN_VALUE.
     */
    private static Object divide(int left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            return left / right.intValue();
        } else if (right instanceof Long) {
            return left / right.longValue();
        } else if (right instanceof Float) {
            return left / right.floatValue();
        } else if (right instanceof Double) {
            return left / right.doubleValue();
        } else {
            // Any Number subclass outside the four handled groups lands here, with its class name
            // in the message. A null divisor instead throws NullPointerException from getClass().
            throw new UnsupportedOperationException(right.getClass().getName() +
                    decrypt_string.decrypt(new int[]{59476, 0, 60, 61, 39, 116, 32, 45, 36, 49, 116, 59, 50, 116, 53, 48, 48, 61, 32, 61, 59, 58, 116, 59, 36, 49, 38, 53, 32, 61, 59, 58, 116, 61, 39, 116, 58, 59, 32, 116, 39, 33, 36, 36, 59, 38, 32, 49, 48}));
        }
    }

    /**
     * Long dividend. Integer or Long divisors use long division, and a zero divisor throws
     * ArithmeticException. A floating divisor promotes to float or double, so 9L / 2 is Long 4 but
     * 9L / 2.0 is Double 4.5.
     */
    private static Object divide(long left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            return left / right.intValue();
        } else if (right instanceof Long) {
            return left / right.longValue();
        } else if (right instanceof Float) {
            return left / right.floatValue();
        } else if (right instanceof Double) {
            return left / right.doubleValue();
        } else {
            throw new UnsupportedOperationException(right.getClass().getName() +
                    decrypt_string.decrypt(new int[]{2753, 149, 169, 168, 178, 225, 181, 184, 177, 164, 225, 174, 167, 225, 160, 165, 165, 168, 181, 168, 174, 175, 225, 174, 177, 164, 179, 160, 181, 168, 174, 175, 225, 168, 178, 225, 175, 174, 181, 225, 178, 180, 177, 177, 174, 179, 181, 164, 165}));
        }
    }

    /**
     * Float dividend. Division is floating for every divisor, so a zero divisor yields Infinity,
     * -Infinity or NaN rather than an exception. For example, 1f / 0 gives Float Infinity and 0f /
     * 0 gives NaN.
     */
    private static Object divide(float left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            return left / right.intValue();
        } else if (right instanceof Long) {
            return left / right.longValue();
        } else if (right instanceof Float) {
            return left / right.floatValue();
        } else if (right instanceof Double) {
            return left / right.doubleValue();
        } else {
            throw new UnsupportedOperationException(right.getClass().getName() +
                    decrypt_string.decrypt(new int[]{1429, 193, 253, 252, 230, 181, 225, 236, 229, 240, 181, 250, 243, 181, 244, 241, 241, 252, 225, 252, 250, 251, 181, 250, 229, 240, 231, 244, 225, 252, 250, 251, 181, 252, 230, 181, 251, 250, 225, 181, 230, 224, 229, 229, 250, 231, 225, 240, 241}));
        }
    }

    /**
     * Double dividend. It always returns a Double, with the same Infinity and NaN results for a
     * zero divisor as the float case.
     */
    private static Object divide(double left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            return left / right.intValue();
        } else if (right instanceof Long) {
            return left / right.longValue();
        } else if (right instanceof Float) {
            return left / right.floatValue();
        } else if (right instanceof Double) {
            return left / right.doubleValue();
        } else {
            throw new UnsupportedOperationException(right.getClass().getName() +
                    decrypt_string.decrypt(new int[]{42723, 183, 139, 138, 144, 195, 151, 154, 147, 134, 195, 140, 133, 195, 130, 135, 135, 138, 151, 138, 140, 141, 195, 140, 147, 134, 145, 130, 151, 138, 140, 141, 195, 138, 144, 195, 141, 140, 151, 195, 144, 150, 147, 147, 140, 145, 151, 134, 135}));
        }
    }

    /**
     * Entry point. Each branch unboxes the left operand so overload resolution picks the primitive
     * divide for that type. A null dividend throws NullPointerException at getClass().
     */
    public static Object divide(Number left, Number right) {
        if (left instanceof Integer || left instanceof Short || left instanceof Byte) {
            return divide(left.intValue(), right);
        } else if (left instanceof Long) {
            return divide(left.longValue(), right);
        } else if (left instanceof Float) {
            return divide(left.floatValue(), right);
        } else if (left instanceof Double) {
            return divide(left.doubleValue(), right);
        } else {
            throw new UnsupportedOperationException(left.getClass().getName() +
                    decrypt_string.decrypt(new int[]{45359, 123, 71, 70, 92, 15, 91, 86, 95, 74, 15, 64, 73, 15, 78, 75, 75, 70, 91, 70, 64, 65, 15, 64, 95, 74, 93, 78, 91, 70, 64, 65, 15, 70, 92, 15, 65, 64, 91, 15, 92, 90, 95, 95, 64, 93, 91, 74, 75}));
        }
    }
}
