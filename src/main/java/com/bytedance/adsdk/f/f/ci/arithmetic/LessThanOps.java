/*
 * Evaluates left < right for mixed numeric operands and returns the answer as a boxed Boolean. The
 * public method accepts the left side as any Object: an Integer, Short, Byte, Long, Float or
 * Double is unboxed, and a String is parsed as a float. The value then goes to a private overload,
 * which unboxes the right Number, and numeric promotion picks the comparison width. Any other type
 * on either side raises UnsupportedOperationException, whose message begins with the offending
 * class name.
 */
package com.bytedance.adsdk.f.f.ci.arithmetic;

import com.common.decrypt_string;

public class LessThanOps {
    private static Object lessThan(int left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            // The result is autoboxed because the return type is Object, so lessThan(2, Short 3)
            // yields Boolean.TRUE.
            return left < right.intValue();
        } else if(right instanceof Long){
            return left < right.longValue();
        } else if(right instanceof Float){
            // A comparison with NaN is always false, so both 1 < Float.NaN and Float.NaN < 1 give
            // Boolean.FALSE.
            return left < right.floatValue();
        } else if(right instanceof Double){
            return left < right.doubleValue();
        } else {
            throw new UnsupportedOperationException(right.getClass().getName() + decrypt_string.decrypt(new int[]{59377,165,153,152,130,209,133,136,129,148,209,158,151,209,144,149,149,152,133,152,158,159,209,158,129,148,131,144,133,152,158,159,209,152,130,209,159,158,133,209,130,132,129,129,158,131,133,148,149}));
        }
    }

    private static Object lessThan(long left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            // The int right value is widened to long, so Long.MAX_VALUE < Integer 5 compares
            // exactly and gives false.
            return left < right.intValue();
        } else if(right instanceof Long){
            return left < right.longValue();
        } else if(right instanceof Float){
            return left < right.floatValue();
        } else if(right instanceof Double){
            return left < right.doubleValue();
        } else {
            throw new UnsupportedOperationException(right.getClass().getName() + decrypt_string.decrypt(new int[]{47731,39,27,26,0,83,7,10,3,22,83,28,21,83,18,23,23,26,7,26,28,29,83,28,3,22,1,18,7,26,28,29,83,26,0,83,29,28,7,83,0,6,3,3,28,1,7,22,23}));
        }
    }

    private static Object lessThan(float left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            return left < right.intValue();
        } else if(right instanceof Long){
            return left < right.longValue();
        } else if(right instanceof Float){
            return left < right.floatValue();
        } else if(right instanceof Double){
            return left < right.doubleValue();
        } else {
            throw new UnsupportedOperationException(right.getClass().getName() + decrypt_string.decrypt(new int[]{16329,157,161,160,186,233,189,176,185,172,233,166,175,233,168,173,173,160,189,160,166,167,233,166,185,172,187,168,189,160,166,167,233,160,186,233,167,166,189,233,186,188,185,185,166,187,189,172,173}));
        }
    }

    private static Object lessThan(double left, Number right) {
        if (right instanceof Integer || right instanceof Short || right instanceof Byte) {
            return left < right.intValue();
        } else if(right instanceof Long){
            return left < right.longValue();
        } else if(right instanceof Float){
            return left < right.floatValue();
        } else if(right instanceof Double){
            return left < right.doubleValue();
        } else {
            throw new UnsupportedOperationException(right.getClass().getName() + decrypt_string.decrypt(new int[]{5305,237,209,208,202,153,205,192,201,220,153,214,223,153,216,221,221,208,205,208,214,215,153,214,201,220,203,216,205,208,214,215,153,208,202,153,215,214,205,153,202,204,201,201,214,203,205,220,221}));
        }
    }

    /**
     * The left side is typed Object so a textual number can be accepted. The right side must
     * already be a Number and is never parsed.
     */
    public static Object lessThan(Object left, Number right) {
        if (left instanceof Integer || left instanceof Short || left instanceof Byte) {
            return lessThan(((Number) left).intValue(), right);
        } else if (left instanceof Long) {
            return lessThan(((Long) left).longValue(), right);
        } else if (left instanceof Float) {
            return lessThan(((Float) left).floatValue(), right);
        } else if (left instanceof Double) {
            return lessThan(((Double) left).doubleValue(), right);
        } else if (left instanceof String) {
            // The message is built before parsing but used only if parsing fails; it names
            // java.lang.String, not the text itself.
            final String message = left.getClass().getName() + decrypt_string.decrypt(new int[]{45115,111,83,82,72,27,79,66,75,94,27,84,93,27,90,95,95,82,79,82,84,85,27,84,75,94,73,90,79,82,84,85,27,82,72,27,85,84,79,27,72,78,75,75,84,73,79,94,95});
            try {
                // Float.parseFloat trims surrounding whitespace and accepts forms such as " 2.5",
                // "1e3" or "NaN", so "1e3" < Integer 1001 yields true. Parsing always gives a
                // float, so long-sized text loses precision.
                final float value = Float.parseFloat((String) left);
                return lessThan(value, right);
            } catch (NumberFormatException e) {
                // The NumberFormatException is not chained, so only the class-name message reaches
                // the caller.
                throw new UnsupportedOperationException(message);
            }
        } else {
            // A null left operand fails every test and reaches this line, where getClass() throws
            // NullPointerException.
            throw new UnsupportedOperationException(left.getClass().getName() + decrypt_string.decrypt(new int[]{45115,111,83,82,72,27,79,66,75,94,27,84,93,27,90,95,95,82,79,82,84,85,27,84,75,94,73,90,79,82,84,85,27,82,72,27,85,84,79,27,72,78,75,75,84,73,79,94,95}));
        }
    }
}
