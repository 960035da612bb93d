/*
 * Holds the fixed list of permission names that ManifestChecker.checkPermissions requires the host
 * app to declare.
 */
package com.vivo.mobilead.util.manifest;

import com.common.decrypt_string;

public class RequiredPermissions {

    /**
     * Decoded once when the class loads and walked in order by checkPermissions, which stops at
     * the first undeclared entry.
     */
    public final static String[] PERMISSIONS = {
            decrypt_string.decrypt(new int[]{5110, 151, 152, 146, 132, 153, 159, 146, 216, 134, 147, 132, 155, 159, 133, 133, 159, 153, 152, 216, 164, 179, 183, 178, 169, 166, 190, 185, 184, 179, 169, 165, 162, 183, 162, 179}),
            decrypt_string.decrypt(new int[]{54816, 65, 78, 68, 82, 79, 73, 68, 14, 80, 69, 82, 77, 73, 83, 83, 73, 79, 78, 14, 119, 114, 105, 116, 101, 127, 101, 120, 116, 101, 114, 110, 97, 108, 127, 115, 116, 111, 114, 97, 103, 101})
    };
}
