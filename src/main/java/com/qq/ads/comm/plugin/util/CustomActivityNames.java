/*
 * Resolves the component class names used for the SDK's ad screens and download service. Each
 * getter asks CustomPkgConstants first and falls back to a name built into the code through
 * decrypt_string only when that call returns null. The getters share no state and can be called in
 * any order.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.constants.CustomPkgConstants;

public class CustomActivityNames {

    public static String getPortraitAdActivityName() {
        String aDActivityName = CustomPkgConstants.getPortraitADActivityName();
        // Only null triggers the built-in default; an empty string from CustomPkgConstants is
        // returned unchanged. The three getters below follow the same rule.
        if (aDActivityName == null) {
            return decrypt_string.decrypt(new int[]{38702, 77, 65, 67, 0, 95, 95, 0, 75, 0, 79, 74, 93, 0, 126, 65, 92, 90, 92, 79, 71, 90, 111, 106, 111, 77, 90, 71, 88, 71, 90, 87});
        }
        return aDActivityName;
    }

    public static String getLandscapeAdActivityName() {
        String aDActivityName = CustomPkgConstants.getLandscapeADActivityName();
        if (aDActivityName == null) {
            return decrypt_string.decrypt(new int[]{56179, 16, 28, 30, 93, 2, 2, 93, 22, 93, 18, 23, 0, 93, 63, 18, 29, 23, 0, 16, 18, 3, 22, 50, 55, 50, 16, 7, 26, 5, 26, 7, 10});
        }
        return aDActivityName;
    }

    public static String getDownLoadServiceName() {
        String downLoadServiceName = CustomPkgConstants.getDownLoadServiceName();
        if (downLoadServiceName == null) {
            return decrypt_string.decrypt(new int[]{12061, 126, 114, 112, 51, 108, 108, 51, 120, 51, 126, 114, 112, 112, 51, 89, 114, 106, 115, 113, 114, 124, 121, 78, 120, 111, 107, 116, 126, 120});
        }
        return downLoadServiceName;
    }

    public static String getAdActivityName() {
        String aDActivityName = CustomPkgConstants.getADActivityName();
        if (aDActivityName == null) {
            return decrypt_string.decrypt(new int[]{65208, 219, 215, 213, 150, 201, 201, 150, 221, 150, 217, 220, 203, 150, 249, 252, 249, 219, 204, 209, 206, 209, 204, 193});
        }
        return aDActivityName;
    }
}
