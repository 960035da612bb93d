/*
 * Compares two boxed numbers for equality by dispatching twice on runtime type. The public method
 * unboxes the left operand to int, long, float or double and passes the still-boxed right operand
 * to a private overload. That overload unboxes the right side and compares with ==, so Java's
 * numeric promotion widens both sides to the wider type: Integer 3 and Double 3.0 compare equal.
 * Any other Number subclass on either side raises UnsupportedOperationException, with a message
 * that starts with its class name.
 */
package com.bytedance.adsdk.f.f.ci.arithmetic;

import com.common.decrypt_string;

public class EqualsOps {
    // Byte, Integer 和 Short 类型进行相等比较，统一处理为 int。
    private static boolean isEqual(int left, Number right) {
        // Short and Byte share the int path because every value they hold fits in an int without
        // loss, so this is a plain int == int test.
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            return left == right.intValue();
        } else if (right instanceof Long) {
            return left == right.longValue();
        } else if (right instanceof Float) {
            // The int is converted to float before comparing, and large values can round: 16777217
            // == 16777216f is true because 16777217 becomes 16777216f.
            return left == right.floatValue();
        } else if (right instanceof Double) {
            // Every int converts to double exactly, so only a genuine numeric match is true; a NaN
            // right operand never compares equal.
            return left == right.doubleValue();
        } else {
            // Types such as BigDecimal or AtomicInteger end here. A null right operand fails every
            // instanceof test and also arrives here, where right.getClass() throws
            // NullPointerException.
            throw new UnsupportedOperationException(right.getClass().getName() + decrypt_string.decrypt(new int[]{58498,214,234,235,241,162,246,251,242,231,162,237,228,162,227,230,230,235,246,235,237,236,162,237,242,231,240,227,246,235,237,236,162,235,241,162,236,237,246,162,241,247,242,242,237,240,246,231,230}));
        }
    }

    // Long 类型的处理
    private static boolean isEqual(long left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            return left == right.intValue();
        } else if (right instanceof Long) {
            // For long, the later float and double branches can round: 9007199254740993L ==
            // 9007199254740992.0 is true, since the long converts to that double.
            return left == right.longValue();
        } else if (right instanceof Float) {
            return left == right.floatValue();
        } else if (right instanceof Double) {
            return left == right.doubleValue();
        } else {
            throw new UnsupportedOperationException(right.getClass().getName() + decrypt_string.decrypt(new int[]{36991,43,23,22,12,95,11,6,15,26,95,16,25,95,30,27,27,22,11,22,16,17,95,16,15,26,13,30,11,22,16,17,95,22,12,95,17,16,11,95,12,10,15,15,16,13,11,26,27}));
        }
    }

    // Float 类型的处理
    private static boolean isEqual(float left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            return left == right.intValue();
        } else if (right instanceof Long) {
            return left == right.longValue();
        } else if (right instanceof Float) {
            // This uses float == float semantics: NaN on either side gives false, while 0.0f ==
            // -0.0f gives true.
            return left == right.floatValue();
        } else if (right instanceof Double) {
            return left == right.doubleValue();
        } else {
            throw new UnsupportedOperationException(right.getClass().getName() + decrypt_string.decrypt(new int[]{54358,2,62,63,37,118,34,47,38,51,118,57,48,118,55,50,50,63,34,63,57,56,118,57,38,51,36,55,34,63,57,56,118,63,37,118,56,57,34,118,37,35,38,38,57,36,34,51,50}));
        }
    }

    // Double 类型的处理
    private static boolean isEqual(double left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            return left == right.intValue();
        } else if (right instanceof Long) {
            return left == right.longValue();
        } else if (right instanceof Float) {
            // A Float right operand is widened to double, so 0.1 does not equal 0.1f, which widens
            // to 0.10000000149011612.
            return left == right.floatValue();
        } else if (right instanceof Double) {
            return left == right.doubleValue();
        } else {
            throw new UnsupportedOperationException(right.getClass().getName() + decrypt_string.decrypt(new int[]{47903,75,119,118,108,63,107,102,111,122,63,112,121,63,126,123,123,118,107,118,112,113,63,112,111,122,109,126,107,118,112,113,63,118,108,63,113,112,107,63,108,106,111,111,112,109,107,122,123}));
        }
    }

    /**
     * The argument order does not change the result type, because both orders promote to the same
     * wider type. A null left operand falls to the else branch and throws NullPointerException at
     * getClass().
     */
    public static boolean isEqual(Number left, Number right) {
        if (left instanceof Integer || left instanceof Short || left instanceof Byte) {
            return isEqual(left.intValue(), right);
        } else if (left instanceof Long) {
            return isEqual(left.longValue(), right);
        } else if (left instanceof Float) {
            return isEqual(left.floatValue(), right);
        } else if (left instanceof Double) {
            return isEqual(left.doubleValue(), right);
        } else {
            throw new UnsupportedOperationException(left.getClass().getName() + decrypt_string.decrypt(new int[]{15076,176,140,141,151,196,144,157,148,129,196,139,130,196,133,128,128,141,144,141,139,138,196,139,148,129,150,133,144,141,139,138,196,141,151,196,138,139,144,196,151,145,148,148,139,150,144,129,128}));
        }
    }
}
