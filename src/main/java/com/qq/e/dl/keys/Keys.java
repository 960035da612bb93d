/*
 * Two shared string tables, decoded once when the interface is initialized: five type names and
 * ten label names.
 */
package com.qq.e.dl.keys;

import com.common.decrypt_string;

public interface Keys {
    /**
     * Order is kept as written, so an entry's position is its index into the array.
     */
    String[] typeNames = {
            decrypt_string.decrypt(new int[]{9458, 195, 202}),
            decrypt_string.decrypt(new int[]{25112, 42, 40}),
            decrypt_string.decrypt(new int[]{62629, 145, 149}),
            decrypt_string.decrypt(new int[]{12080, 4, 1}),
            decrypt_string.decrypt(new int[]{55261, 235, 234})
    };

    /**
     * One array shared by every reader of Keys.labelNames, so a write to an element is seen by all
     * of them.
     */
    String[] labelNames = {
            decrypt_string.decrypt(new int[]{20873, 186}),
            decrypt_string.decrypt(new int[]{22137, 77}),
            decrypt_string.decrypt(new int[]{389, 176}),
            decrypt_string.decrypt(new int[]{34127, 121}),
            decrypt_string.decrypt(new int[]{45456, 167}),
            decrypt_string.decrypt(new int[]{17083, 131}),
            decrypt_string.decrypt(new int[]{29223, 30}),
            decrypt_string.decrypt(new int[]{53740, 221, 220}),
            decrypt_string.decrypt(new int[]{57049, 232, 232}),
            decrypt_string.decrypt(new int[]{41843, 66, 65}),
    };
}
