/*
 * Multiplies two boxed numbers and returns a boxed product typed by Java's binary numeric
 * promotion. The public multiply picks a private overload by the left operand's runtime class.
 * That overload picks the arithmetic by the right operand's class and applies *. Byte and Short
 * count as int, so the result is always an Integer, Long, Float or Double. Other Number
 * subclasses, and a null operand, end in an exception rather than a product.
 */
package com.bytedance.adsdk.f.f.ci.u;

import com.common.decrypt_string;

public class MultiplyOps {


    /**
     * Int times int stays int and wraps on overflow, so 65536 * 65536 gives Integer 0. Multiplying
     * by a Long widens first, so 65536 * 65536L gives Long 4294967296.
     */
    private static Object multiply(int left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            return left * right.intValue();
        } else if (right instanceof Long) {
            return left * right.longValue();
        } else if (right instanceof Float) {
            return left * right.floatValue();
        } else if (right instanceof Double) {
            return left * right.doubleValue();
        } else {
            // Reached for any Number type not handled above, with its class name in the message. A
            // null right operand throws NullPointerException from getClass().
            throw new UnsupportedOperationException(right.getClass().getName() +
                    decrypt_string.decrypt(new int[]{9871, 219, 231, 230, 252, 175, 251, 246, 255, 234, 175, 224, 233, 175, 238, 235, 235, 230, 251, 230, 224, 225, 175, 224, 255, 234, 253, 238, 251, 230, 224, 225, 175, 230, 252, 175, 225, 224, 251, 175, 252, 250, 255, 255, 224, 253, 251, 234, 235}));
        }
    }

    /**
     * Long on the left. Integral operands give a Long that also wraps silently on overflow. A
     * Float right operand yields a Float, which can drop the low digits of large longs.
     */
    private static Object multiply(long left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            return left * right.intValue();
        } else if (right instanceof Long) {
            return left * right.longValue();
        } else if (right instanceof Float) {
            return left * right.floatValue();
        } else if (right instanceof Double) {
            return left * right.doubleValue();
        } else {
            throw new UnsupportedOperationException(right.getClass().getName() +
                    decrypt_string.decrypt(new int[]{31480, 172, 144, 145, 139, 216, 140, 129, 136, 157, 216, 151, 158, 216, 153, 156, 156, 145, 140, 145, 151, 150, 216, 151, 136, 157, 138, 153, 140, 145, 151, 150, 216, 145, 139, 216, 150, 151, 140, 216, 139, 141, 136, 136, 151, 138, 140, 157, 156}));
        }
    }

    /**
     * Float on the left. Products beyond the float range become Infinity rather than throwing, so
     * 3e38f * 2 gives Float Infinity. Only a Double right operand produces a Double.
     */
    private static Object multiply(float left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            return left * right.intValue();
        } else if (right instanceof Long) {
            return left * right.longValue();
        } else if (right instanceof Float) {
            return left * right.floatValue();
        } else if (right instanceof Double) {
            return left * right.doubleValue();
        } else {
            throw new UnsupportedOperationException(right.getClass().getName() +
                    decrypt_string.decrypt(new int[]{11686, 242, 206, 207, 213, 134, 210, 223, 214, 195, 134, 201, 192, 134, 199, 194, 194, 207, 210, 207, 201, 200, 134, 201, 214, 195, 212, 199, 210, 207, 201, 200, 134, 207, 213, 134, 200, 201, 210, 134, 213, 211, 214, 214, 201, 212, 210, 195, 194}));
        }
    }

    /**
     * Double on the left. It always returns a Double, and 0.0 times an infinite right operand
     * gives NaN.
     */
    private static Object multiply(double left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            return left * right.intValue();
        } else if (right instanceof Long) {
            return left * right.longValue();
        } else if (right instanceof Float) {
            return left * right.floatValue();
        } else if (right instanceof Double) {
            return left * right.doubleValue();
        } else {
            throw new UnsupportedOperationException(right.getClass().getName() +
                    decrypt_string.decrypt(new int[]{46231, 195, 255, 254, 228, 183, 227, 238, 231, 242, 183, 248, 241, 183, 246, 243, 243, 254, 227, 254, 248, 249, 183, 248, 231, 242, 229, 246, 227, 254, 248, 249, 183, 254, 228, 183, 249, 248, 227, 183, 228, 226, 231, 231, 248, 229, 227, 242, 243}));
        }
    }

    /**
     * Entry point. Each branch unboxes the left operand so overload resolution selects the
     * primitive multiply for that type. A null left operand throws NullPointerException at
     * getClass().
     */
    public static Object multiply(Number left, Number right) {
        if (left instanceof Integer || left instanceof Short || left instanceof Byte) {
            return multiply(left.intValue(), right);
        } else if (left instanceof Long) {
            return multiply(left.longValue(), right);
        } else if (left instanceof Float) {
            return multiply(left.floatValue(), right);
        } else if (left instanceof Double) {
            return multiply(left.doubleValue(), right);
        } else {
            throw new UnsupportedOperationException(left.getClass().getName() +
                    decrypt_string.decrypt(new int[]{48941, 121, 69, 68, 94, 13, 89, 84, 93, 72, 13, 66, 75, 13, 76, 73, 73, 68, 89, 68, 66, 67, 13, 66, 93, 72, 95, 76, 89, 68, 66, 67, 13, 68, 94, 13, 67, 66, 89, 13, 94, 88, 93, 93, 66, 95, 89, 72, 73}));
        }
    }
}
