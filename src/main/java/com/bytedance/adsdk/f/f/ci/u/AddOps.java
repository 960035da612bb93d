/*
 * Adds two boxed numbers and returns a boxed result whose type follows Java's binary numeric
 * promotion. The public add first narrows the left operand to one of four primitive types by its
 * runtime class. It then calls the matching private overload, which does the same for the right
 * operand and applies the + operator. Byte and Short are handled as int on both sides, so the
 * result is always an Integer, Long, Float or Double. Any other Number subclass, such as
 * BigDecimal, ends in an UnsupportedOperationException.
 */
package com.bytedance.adsdk.f.f.ci.u;

import com.common.decrypt_string;

public class AddOps {

    /**
     * Int on the left. Int plus int stays int and wraps on overflow, so Integer.MAX_VALUE + 1
     * yields Integer.MIN_VALUE as an Integer. Mixing with a Long widens first, so 2 + 3L gives
     * Long 5.
     */
    private static Object add(int left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            return left + right.intValue();
        } else if (right instanceof Long) {
            return left + right.longValue();
        } else if (right instanceof Float) {
            return left + right.floatValue();
        } else if (right instanceof Double) {
            return left + right.doubleValue();
        } else {
            // Reached for any Number type not listed above, and the message begins with that class
            // name. A null right operand fails every instanceof test and then throws
            // NullPointerException at getClass() instead.
            throw new UnsupportedOperationException(right.getClass().getName() +
                    decrypt_string.decrypt(new int[]{32772, 80, 108, 109, 119, 36, 112, 125, 116, 97, 36, 107, 98, 36, 101, 96, 96, 109, 112, 109, 107, 106, 36, 107, 116, 97, 118, 101, 112, 109, 107, 106, 36, 109, 119, 36, 106, 107, 112, 36, 119, 113, 116, 116, 107, 118, 112, 97, 96}));
        }
    }

    /**
     * Long on the left. Integral right operands give a Long. A Float or Double right operand
     * promotes the long to that floating type, so 1L + 0.5f yields Float 1.5, and large longs can
     * lose precision as float.
     */
    private static Object add(long left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            return left + right.intValue();
        } else if (right instanceof Long) {
            return left + right.longValue();
        } else if (right instanceof Float) {
            return left + right.floatValue();
        } else if (right instanceof Double) {
            return left + right.doubleValue();
        } else {
            throw new UnsupportedOperationException(right.getClass().getName() +
                    decrypt_string.decrypt(new int[]{45304, 172, 144, 145, 139, 216, 140, 129, 136, 157, 216, 151, 158, 216, 153, 156, 156, 145, 140, 145, 151, 150, 216, 151, 136, 157, 138, 153, 140, 145, 151, 150, 216, 145, 139, 216, 150, 151, 140, 216, 139, 141, 136, 136, 151, 138, 140, 157, 156}));
        }
    }

    /**
     * Float on the left. An integral or Float right operand gives a Float, and only a Double right
     * operand widens the sum to Double.
     */
    private static Object add(float left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            return left + right.intValue();
        } else if (right instanceof Long) {
            return left + right.longValue();
        } else if (right instanceof Float) {
            return left + right.floatValue();
        } else if (right instanceof Double) {
            return left + right.doubleValue();
        } else {
            throw new UnsupportedOperationException(right.getClass().getName() +
                    decrypt_string.decrypt(new int[]{41108, 192, 252, 253, 231, 180, 224, 237, 228, 241, 180, 251, 242, 180, 245, 240, 240, 253, 224, 253, 251, 250, 180, 251, 228, 241, 230, 245, 224, 253, 251, 250, 180, 253, 231, 180, 250, 251, 224, 180, 231, 225, 228, 228, 251, 230, 224, 241, 240}));
        }
    }

    /**
     * Double on the left. Every supported right operand is widened to double, so the result is
     * always a Double.
     */
    private static Object add(double left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            return left + right.intValue();
        } else if (right instanceof Long) {
            return left + right.longValue();
        } else if (right instanceof Float) {
            return left + right.floatValue();
        } else if (right instanceof Double) {
            return left + right.doubleValue();
        } else {
            throw new UnsupportedOperationException(right.getClass().getName() +
                    decrypt_string.decrypt(new int[]{61021, 9, 53, 52, 46, 125, 41, 36, 45, 56, 125, 50, 59, 125, 60, 57, 57, 52, 41, 52, 50, 51, 125, 50, 45, 56, 47, 60, 41, 52, 50, 51, 125, 52, 46, 125, 51, 50, 41, 125, 46, 40, 45, 45, 50, 47, 41, 56, 57}));
        }
    }

    /**
     * Entry point. Each branch unboxes the left operand so its static type makes Java pick the
     * primitive overload rather than this method. A null left operand reaches the final branch and
     * throws NullPointerException at getClass().
     */
    public static Object add(Number left, Number right) {
        if (left instanceof Integer || left instanceof Short || left instanceof Byte) {
            return add(left.intValue(), right);
        } else if (left instanceof Long) {
            return add(left.longValue(), right);
        } else if (left instanceof Float) {
            return add(left.floatValue(), right);
        } else if (left instanceof Double) {
            return add(left.doubleValue(), right);
        } else {
            throw new UnsupportedOperationException(left.getClass().getName() +
                    decrypt_string.decrypt(new int[]{53341, 9, 53, 52, 46, 125, 41, 36, 45, 56, 125, 50, 59, 125, 60, 57, 57, 52, 41, 52, 50, 51, 125, 50, 45, 56, 47, 60, 41, 52, 50, 51, 125, 52, 46, 125, 51, 50, 41, 125, 46, 40, 45, 45, 50, 47, 41, 56, 57}));
        }
    }
}
