/*
 * Immutable closed interval over any Comparable type, checked at construction so that every
 * instance has non-null bounds with lower not above upper.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;

public final class Range<T extends Comparable<? super T>> {

    private final T lower;
    private final T upper;

    public Range(T lower, T upper) {
        this.lower = checkNotNull(lower, decrypt_string.decrypt(new int[]{49507, 15, 12, 20, 6, 17, 67, 14, 22, 16, 23, 67, 13, 12, 23, 67, 1, 6, 67, 13, 22, 15, 15}));
        this.upper = checkNotNull(upper, decrypt_string.decrypt(new int[]{26398, 107, 110, 110, 123, 108, 62, 115, 107, 109, 106, 62, 112, 113, 106, 62, 124, 123, 62, 112, 107, 114, 114}));
        // Equal bounds pass and give a single-point range; only lower above upper is rejected.
        if (lower.compareTo(upper) > 0) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{499, 159, 156, 132, 150, 129, 211, 158, 134, 128, 135, 211, 145, 150, 211, 159, 150, 128, 128, 211, 135, 155, 146, 157, 211, 156, 129, 211, 150, 130, 134, 146, 159, 211, 135, 156, 211, 134, 131, 131, 150, 129}));
        }
    }

    public static <T extends Comparable<? super T>> Range<T> of(T lower, T upper) {
        return new Range<T>(lower, upper);
    }

    /**
     * Throws NullPointerException carrying String.valueOf of the message, so a null message
     * becomes "null"; otherwise it returns its argument for inline use.
     */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }

        return reference;
    }

    public boolean contains(T value) {
        checkNotNull(value, decrypt_string.decrypt(new int[]{40301, 27, 12, 1, 24, 8, 77, 0, 24, 30, 25, 77, 3, 2, 25, 77, 15, 8, 77, 3, 24, 1, 1}));
        // Both ends are inclusive: Range.of(1, 5) contains 1 and 5 but not 0 or 6.
        boolean hasLowerBound = value.compareTo(lower) >= 0;
        boolean hasUpperBound = value.compareTo(upper) <= 0;

        return hasLowerBound && hasUpperBound;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }

        if (this == object) {
            return true;
        }

        if (object instanceof Range) {
            Range<T> other = (Range<T>) object;
            // Two ranges match when both bounds are equal by equals, not by compareTo.
            if (lower.equals(other.lower) && upper.equals(other.upper)) {
                return true;
            }
        }

        return false;
    }


    @Override
    public String toString() {
        // Formats the two bounds through a decoded pattern.
        return String.format(decrypt_string.decrypt(new int[]{29874, 233, 151, 193, 158, 146, 151, 193, 239}), lower, upper);
    }
}
