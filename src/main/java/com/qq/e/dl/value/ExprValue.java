package com.qq.e.dl.value;

/**
 * A number in a layout template: a sum of terms, each a plain number, or a percentage of the
 * container's width ("50%w") or height ("50%h"), e.g. "50%w-8". -1 and -2 stand for the
 * match-parent and wrap-content sizes and are kept as they are.
 */
public class ExprValue {
    private final float base;
    // per term: a plain number, or a percent of the width / height
    private final float[] numbers;
    private final char[] units;

    private ExprValue(float base, float[] numbers, char[] units) {
        this.base = base;
        this.numbers = numbers;
        this.units = units;
    }

    static ExprValue of(Object raw) {
        if (raw instanceof Number) {
            float n = ((Number) raw).floatValue();
            return new ExprValue(n, new float[] {n}, new char[] {0});
        }
        String text = raw == null ? "" : raw.toString().replace(" ", "");
        int count = 0;
        float[] numbers = new float[text.length() + 1];
        char[] units = new char[text.length() + 1];
        int i = 0;
        try {
            while (i < text.length()) {
                int start = i;
                if (text.charAt(i) == '+' || text.charAt(i) == '-') {
                    i++;
                }
                while (i < text.length() && (Character.isDigit(text.charAt(i)) || text.charAt(i) == '.')) {
                    i++;
                }
                numbers[count] = Float.parseFloat(text.substring(start, i));
                if (i + 1 < text.length() && text.charAt(i) == '%') {
                    units[count] = text.charAt(i + 1);
                    i += 2;
                }
                count++;
            }
        } catch (NumberFormatException e) {
            count = 0;
        }
        if (count == 0) {
            return new ExprValue(0, new float[0], new char[0]);
        }
        float[] n = new float[count];
        char[] u = new char[count];
        System.arraycopy(numbers, 0, n, 0, count);
        System.arraycopy(units, 0, u, 0, count);
        return new ExprValue(count == 1 && u[0] == 0 ? n[0] : 0, n, u);
    }

    /** The plain number of a size without percentages; 0 for one with them. */
    public float getBaseValue() {
        return base;
    }

    public boolean isRelative() {
        for (char unit : units) {
            if (unit != 0) {
                return true;
            }
        }
        return false;
    }

    /** The number of a one-term value (for a percentage, the percent); 0 for a sum of terms. */
    public float getNumber() {
        return numbers.length == 1 ? numbers[0] : 0;
    }

    /** A single percentage of the width or of the height. */
    public boolean isPercent() {
        return units.length == 1 && units[0] != 0;
    }

    public boolean isWidthRelative() {
        return units.length == 1 && units[0] == 'w';
    }

    /** The value in a container of the given size. */
    public int calculate(int width, int height) {
        return Math.round(evaluate(width, height));
    }

    float evaluate(int width, int height) {
        float sum = 0;
        for (int i = 0; i < numbers.length; i++) {
            if (units[i] == 'w') {
                sum += numbers[i] * width / 100f;
            } else if (units[i] == 'h') {
                sum += numbers[i] * height / 100f;
            } else {
                sum += numbers[i];
            }
        }
        return sum;
    }
}
