/*
 * Tests whether a left value is greater than a numeric right value and returns a Boolean. The
 * public greaterThan accepts any Object on the left: integral and floating boxes are unboxed, and
 * a String is parsed as a float. A private overload then dispatches on the right operand's runtime
 * class and applies >. The comparison runs in the promoted type of the two primitives, so a mixed
 * int and float pair is compared as float. Byte and Short are treated as int on both sides.
 */
package com.bytedance.adsdk.f.f.ci.u;

import com.common.decrypt_string;

public class GreaterThanOps {

    /**
     * Int on the left. Against a Float the int is converted to float first, which can round:
     * 16777217 > 16777216f is false because 16777217 becomes 16777216.0f. Against a Double every
     * int converts exactly.
     */
    private static Object greaterThan(int left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            return left > right.intValue();
        } else if (right instanceof Long) {
            return left > right.longValue();
        } else if (right instanceof Float) {
            return left > right.floatValue();
        } else if (right instanceof Double) {
            return left > right.doubleValue();
        } else {
            // Unsupported Number types end here with their class name in the message. A null right
            // operand throws NullPointerException from getClass().
            throw new UnsupportedOperationException(right.getClass().getName() +
                    decrypt_string.decrypt(new int[]{46759, 243, 207, 206, 212, 135, 211, 222, 215, 194, 135, 200, 193, 135, 198, 195, 195, 206, 211, 206, 200, 201, 135, 200, 215, 194, 213, 198, 211, 206, 200, 201, 135, 206, 212, 135, 201, 200, 211, 135, 212, 210, 215, 215, 200, 213, 211, 194, 195}));
        }
    }

    /**
     * Long on the left. A Float right operand promotes the long to float, so longs beyond 2^24 may
     * round before the comparison. Any comparison against a NaN right operand returns false.
     */
    private static Object greaterThan(long left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            return left > right.intValue();
        } else if (right instanceof Long) {
            return left > right.longValue();
        } else if (right instanceof Float) {
            return left > right.floatValue();
        } else if (right instanceof Double) {
            return left > right.doubleValue();
        } else {
            throw new UnsupportedOperationException(right.getClass().getName() +
                    decrypt_string.decrypt(new int[]{15219, 39, 27, 26, 0, 83, 7, 10, 3, 22, 83, 28, 21, 83, 18, 23, 23, 26, 7, 26, 28, 29, 83, 28, 3, 22, 1, 18, 7, 26, 28, 29, 83, 26, 0, 83, 29, 28, 7, 83, 0, 6, 3, 3, 28, 1, 7, 22, 23}));
        }
    }

    /**
     * Float on the left, also used for parsed strings. A Double right operand widens the float, so
     * 0.1f > 0.1 is true, because 0.1f widens to a slightly larger double.
     */
    private static Object greaterThan(float left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            return left > right.intValue();
        } else if (right instanceof Long) {
            return left > right.longValue();
        } else if (right instanceof Float) {
            return left > right.floatValue();
        } else if (right instanceof Double) {
            return left > right.doubleValue();
        } else {
            throw new UnsupportedOperationException(right.getClass().getName() +
                    decrypt_string.decrypt(new int[]{19135, 235, 215, 214, 204, 159, 203, 198, 207, 218, 159, 208, 217, 159, 222, 219, 219, 214, 203, 214, 208, 209, 159, 208, 207, 218, 205, 222, 203, 214, 208, 209, 159, 214, 204, 159, 209, 208, 203, 159, 204, 202, 207, 207, 208, 205, 203, 218, 219}));
        }
    }

    /**
     * Double on the left. Every right operand widens to double, and a NaN on either side makes the
     * result false.
     */
    private static Object greaterThan(double left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            return left > right.intValue();
        } else if (right instanceof Long) {
            return left > right.longValue();
        } else if (right instanceof Float) {
            return left > right.floatValue();
        } else if (right instanceof Double) {
            return left > right.doubleValue();
        } else {
            throw new UnsupportedOperationException(right.getClass().getName() +
                    decrypt_string.decrypt(new int[]{56368, 100, 88, 89, 67, 16, 68, 73, 64, 85, 16, 95, 86, 16, 81, 84, 84, 89, 68, 89, 95, 94, 16, 95, 64, 85, 66, 81, 68, 89, 95, 94, 16, 89, 67, 16, 94, 95, 68, 16, 67, 69, 64, 64, 95, 66, 68, 85, 84}));
        }
    }

    /**
     * Unlike the other operations in this package, the left operand may be any Object so that
     * string values can be compared. A null left operand matches no branch and throws
     * NullPointerException at getClass() in the final else.
     */
    public static Object greaterThan(Object left, Number right) {
        if (left instanceof Integer || left instanceof Short || left instanceof Byte) {
            return greaterThan(((Number) left).intValue(), right);
        } else if (left instanceof Long) {
            return greaterThan(((Long) left).longValue(), right);
        } else if (left instanceof Float) {
            return greaterThan(((Float) left).floatValue(), right);
        } else if (left instanceof Double) {
            return greaterThan(((Double) left).doubleValue(), right);
        } else if (left instanceof String) {
            // Numeric strings are compared by their float value
            try {
                // Float.parseFloat trims surrounding whitespace and accepts forms such as 1e3 and
                // NaN, so the text 10 compared with 9 yields true. A NaN string compares false
                // against everything. Parsing to float also means the text 16777217 is rounded
                // before the comparison.
                return greaterThan(Float.parseFloat((String) left), right);
            } catch (NumberFormatException e) {
                // Text that does not parse is reported with the same exception type as an
                // unsupported class, naming java.lang.String. The NumberFormatException is not
                // attached as the cause.
                throw new UnsupportedOperationException(left.getClass().getName() +
                        decrypt_string.decrypt(new int[]{12030, 170, 150, 151, 141, 222, 138, 135, 142, 155, 222, 145, 152, 222, 159, 154, 154, 151, 138, 151, 145, 144, 222, 145, 142, 155, 140, 159, 138, 151, 145, 144, 222, 151, 141, 222, 144, 145, 138, 222, 141, 139, 142, 142, 145, 140, 138, 155, 154}));
            }
        } else {
            throw new UnsupportedOperationException(left.getClass().getName() +
                    decrypt_string.decrypt(new int[]{12030, 170, 150, 151, 141, 222, 138, 135, 142, 155, 222, 145, 152, 222, 159, 154, 154, 151, 138, 151, 145, 144, 222, 145, 142, 155, 140, 159, 138, 151, 145, 144, 222, 151, 141, 222, 144, 145, 138, 222, 141, 139, 142, 142, 145, 140, 138, 155, 154}));
        }
    }
}
