/*
 * Stand-in for the missing string decoder that every file calls. It decodes nothing: for any int
 * array, the empty one included, it returns an opaque token made of lowercase letters and digits that
 * starts with a letter and depends on the whole array. Equal arrays give equal tokens; the token is
 * never the hidden text.
 */
package com.common;

import java.util.Arrays;

public final class decrypt_string {

    private decrypt_string() {
    }

    public static String decrypt(int[] data) {
        return "s" + Integer.toHexString(Arrays.hashCode(data));
    }
}
