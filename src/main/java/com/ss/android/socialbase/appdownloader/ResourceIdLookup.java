/*
 * Looks up the Android resource ids used by the download notification and install screens. Each
 * letter getter decodes a hidden resource name, and sometimes a package name, at call time and
 * passes it to one ResourceLookup helper, which fixes the resource type and package. The named
 * getters below only forward to a letter getter, so callers never handle the hidden names. Any
 * getter returns 0 when the name is not found or the lookup throws, because every ResourceLookup
 * helper catches its exceptions and returns 0.
 */
package com.ss.android.socialbase.appdownloader;

import com.common.decrypt_string;

public class ResourceIdLookup
{
    public static int getResourceIdA() {
    // The name is decoded again on every call and nothing is cached. getIdentifierInApp searches
    // the host app's own package, as reported by DownloadEnvironment's context.
    return ResourceLookup.getIdentifierInApp(decrypt_string.decrypt(new int[] { 29056, 244, 244, 223, 225, 240, 240, 228, 239, 247, 238, 236, 239, 225, 228, 229, 242, 223, 238, 239, 244, 233, 230, 233, 227, 225, 244, 233, 239, 238, 223, 236, 225, 249, 239, 245, 244 }));
    }

    public static int getResourceIdG() {
        // getIdentifierOfKindC uses its own type string, so this name is resolved among a
        // different resource type than the kind A and kind B getters.
        return ResourceLookup.getIdentifierOfKindC(decrypt_string.decrypt(new int[]{562, 70, 70, 109, 83, 66, 66, 86, 93, 69, 92, 94, 93, 83, 86, 87, 64, 109, 92, 93, 70, 91, 84, 91, 81, 83, 70, 91, 93, 92, 109, 70, 91, 70, 94, 87, 109, 81, 93, 94, 93, 64}));
    }

    public static int getResourceIdC() {
    // The first decoded value is the resource name and the second is passed as the package name.
    // The resource type is fixed inside getIdentifierInPackageWithType, not here.
    return ResourceLookup.getIdentifierInPackageWithType(decrypt_string.decrypt(new int[] { 62699, 159, 142, 147, 159, 168, 132, 135, 132, 153 }), decrypt_string.decrypt(new int[] { 36055, 182, 185, 179, 165, 184, 190, 179 }));
    }

    public static int getResourceIdD() {
    // This has the same shape as getResourceIdC: a name and an explicit package, both decoded
    // here, resolved under the fixed type of getIdentifierInPackageWithType.
    return ResourceLookup.getIdentifierInPackageWithType(decrypt_string.decrypt(new int[] { 29659, 175, 190, 163, 175, 136, 178, 161, 190 }), decrypt_string.decrypt(new int[] { 30096, 241, 254, 244, 226, 255, 249, 244 }));
    }

    public static int getResourceIdE() {
    // This is the only getter that goes through getIdentifierOfKindA.
    return ResourceLookup.getIdentifierOfKindA(decrypt_string.decrypt(new int[] { 32683, 223, 223, 244, 202, 219, 219, 207, 196, 220, 197, 199, 196, 202, 207, 206, 217, 244, 216, 223, 210, 199, 206, 244, 197, 196, 223, 194, 205, 194, 200, 202, 223, 194, 196, 197, 244, 223, 194, 223, 199, 206 }));
    }

    public static int getResourceIdF() {
        // This and the kind B getters after it share one resource type and the host package, so
        // they differ only in the name they pass.
        return ResourceLookup.getIdentifierOfKindB(decrypt_string.decrypt(new int[]{60079, 219, 219, 240, 206, 223, 223, 203, 192, 216, 193, 195, 192, 206, 203, 202, 221, 240, 221, 192, 192, 219}));
    }

    public static int getResourceIdG2() {
        return ResourceLookup.getIdentifierOfKindB(decrypt_string.decrypt(new int[]{1062, 82, 82, 121, 71, 86, 86, 66, 73, 81, 72, 74, 73, 71, 66, 67, 84, 121, 66, 73, 81, 72, 74, 73, 71, 66, 121, 86, 84, 73, 65, 84, 67, 85, 85}));
    }

    public static int getResourceIdH() {
        return ResourceLookup.getIdentifierOfKindB(decrypt_string.decrypt(new int[]{50701, 121, 121, 82, 108, 125, 125, 105, 98, 122, 99, 97, 98, 108, 105, 104, 127, 82, 105, 98, 122, 99, 97, 98, 108, 105, 82, 125, 127, 98, 106, 127, 104, 126, 126, 82, 99, 104, 122}));
    }

    public static int getResourceIdI() {
        return ResourceLookup.getIdentifierOfKindB(decrypt_string.decrypt(new int[]{3191, 3, 3, 40, 22, 7, 7, 19, 24, 0, 25, 27, 24, 22, 19, 18, 5, 40, 19, 24, 0, 25, 27, 24, 22, 19, 40, 4, 2, 20, 20, 18, 4, 4}));
    }

    public static int getResourceIdJ() {
        return ResourceLookup.getIdentifierOfKindB(decrypt_string.decrypt(new int[]{3670, 34, 34, 9, 55, 38, 38, 50, 57, 33, 56, 58, 57, 55, 50, 51, 36, 9, 50, 57, 33, 56, 58, 57, 55, 50, 9, 34, 51, 46, 34}));
    }

    public static int getResourceIdK() {
        return ResourceLookup.getIdentifierOfKindB(decrypt_string.decrypt(new int[]{28699, 111, 111, 68, 122, 107, 107, 127, 116, 108, 117, 119, 116, 122, 127, 126, 105, 68, 122, 120, 111, 114, 116, 117}));
    }

    public static int getResourceIdL() {
        return ResourceLookup.getIdentifierOfKindB(decrypt_string.decrypt(new int[]{52202, 158, 158, 181, 139, 154, 154, 142, 133, 157, 132, 134, 133, 139, 142, 143, 152, 181, 131, 137, 133, 132}));
    }

    public static int getResourceIdM() {
        return ResourceLookup.getIdentifierOfKindB(decrypt_string.decrypt(new int[]{61801, 29, 29, 54, 8, 25, 25, 13, 6, 30, 7, 5, 6, 8, 13, 12, 27, 54, 13, 12, 26, 10}));
    }

    public static int getResourceIdN() {
        return ResourceLookup.getIdentifierOfKindB(decrypt_string.decrypt(new int[]{8147, 167, 167, 140, 178, 163, 163, 183, 188, 164, 189, 191, 188, 178, 183, 182, 161, 140, 183, 188, 164, 189, 191, 188, 178, 183, 140, 160, 186, 169, 182}));
    }

    public static int getResourceIdO() {
        return ResourceLookup.getIdentifierOfKindB(decrypt_string.decrypt(new int[]{10749, 137, 137, 162, 156, 141, 141, 153, 146, 138, 147, 145, 146, 156, 153, 152, 143, 162, 153, 146, 138, 147, 145, 146, 156, 153, 162, 142, 136, 158, 158, 152, 142, 142, 162, 142, 148, 135, 152}));
    }

    public static int getResourceIdP() {
        return ResourceLookup.getIdentifierOfKindB(decrypt_string.decrypt(new int[]{35412, 32, 32, 11, 53, 36, 36, 48, 59, 35, 58, 56, 59, 53, 48, 49, 38, 11, 48, 59, 35, 58, 56, 59, 53, 48, 11, 39, 32, 53, 32, 33, 39}));
    }

    public static int getResourceIdQ() {
        return ResourceLookup.getIdentifierOfKindB(decrypt_string.decrypt(new int[]{50982, 82, 82, 121, 71, 86, 86, 66, 73, 81, 72, 74, 73, 71, 66, 67, 84, 121, 66, 73, 81, 72, 74, 73, 71, 66, 121, 85, 83, 69, 69, 67, 85, 85, 121, 85, 82, 71, 82, 83, 85}));
    }

    public static int getResourceIdR() {
        return ResourceLookup.getIdentifierOfKindC(decrypt_string.decrypt(new int[]{40710, 114, 114, 89, 103, 118, 118, 98, 105, 113, 104, 106, 105, 103, 98, 99, 116, 89, 104, 105, 114, 111, 96, 111, 101, 103, 114, 111, 105, 104, 89, 107, 103, 114, 99, 116, 111, 103, 106, 89, 100, 103, 101, 109, 97, 116, 105, 115, 104, 98, 89, 101, 105, 106, 105, 116}));
    }

    public static int getResourceIdS() {
        // The package is not decoded here. getIdentifierInDefaultPackage fills in the host app's
        // package name, then resolves the name with the same type as getResourceIdT, U and V.
        return ResourceLookup.getIdentifierInDefaultPackage(decrypt_string.decrypt(new int[]{47919, 91, 91, 112, 78, 95, 95, 75, 64, 88, 65, 67, 64, 78, 75, 74, 93, 112, 78, 76, 91, 70, 64, 65, 112, 65, 74, 88, 112, 77, 72}));
    }

    public static int getResourceIdT() {
        // The second decoded value is an explicit package name, so the drawable-type lookup
        // searches that package instead of the host app's.
        return ResourceLookup.getIdentifierInPackage(decrypt_string.decrypt(new int[]{54279, 116, 115, 102, 115, 88, 116, 126, 116, 88, 99, 104, 112, 105, 107, 104, 102, 99}), decrypt_string.decrypt(new int[]{10138, 251, 244, 254, 232, 245, 243, 254}));
    }

    public static int getResourceIdU() {
        return ResourceLookup.getIdentifierInPackage(decrypt_string.decrypt(new int[]{63371, 248, 255, 234, 255, 212, 248, 242, 248, 212, 252, 234, 249, 229, 226, 229, 236}), decrypt_string.decrypt(new int[]{16043, 202, 197, 207, 217, 196, 194, 207}));
    }

    public static int getResourceIdV() {
        return ResourceLookup.getIdentifierInPackage(decrypt_string.decrypt(new int[]{42199, 164, 163, 182, 163, 136, 164, 174, 164, 136, 179, 184, 160, 185, 187, 184, 182, 179, 136, 179, 184, 185, 178}), decrypt_string.decrypt(new int[]{48650, 107, 100, 110, 120, 101, 99, 110}));
    }

    public static int getResourceIdW() {
        // This works like getResourceIdS: the host package is implied and only the name is
        // decoded.
        return ResourceLookup.getIdentifierInDefaultPackage(decrypt_string.decrypt(new int[]{45752, 204, 204, 231, 217, 200, 200, 220, 215, 207, 214, 212, 215, 217, 220, 221, 202, 231, 217, 200, 200, 231, 209, 219, 215, 214}));
    }

    /*
     * The names the notification and install code use. Each is joined to the letter getter whose
     * lookup has the resource kind that its use needs (a layout, a style, attributes, colours,
     * view ids, drawables). Within one kind the pairing is not known, since the names are hidden.
     */
    public static int getNotificationLayout() {
        // Like every named getter, this adds no logic. A 0 from the lookup reaches the caller
        // unchanged, so the caller must handle a missing resource.
        return getResourceIdA();
    }

    public static int getStyleId() {
        // This is the one path through getIdentifierOfKindA.
        return getResourceIdE();
    }

    public static int getColorAttrId() {
        // This resolves in an explicitly named package through getIdentifierInPackageWithType, not
        // in the host app.
        return getResourceIdC();
    }

    public static int getExtraAttrId() {
        return getResourceIdD();
    }

    public static int getDefaultColorId() {
        // This and getRootBackgroundColor are the two users of getIdentifierOfKindC.
        return getResourceIdG();
    }

    public static int getRootBackgroundColor() {
        return getResourceIdR();
    }

    public static int getActionButtonId() {
        // This forwards to the first of the kind B getters. All of the view id getters down to
        // getLegacyProgressBarId use that same lookup.
        return getResourceIdF();
    }

    public static int getTitleViewId() {
        return getResourceIdG2();
    }

    public static int getIconViewId() {
        return getResourceIdH();
    }

    public static int getProgressLayoutId() {
        return getResourceIdI();
    }

    public static int getStatusLayoutId() {
        return getResourceIdJ();
    }

    public static int getSecondarySizeViewId() {
        return getResourceIdK();
    }

    public static int getSizeViewId() {
        return getResourceIdL();
    }

    public static int getStatusViewId() {
        return getResourceIdM();
    }

    public static int getSecondaryStatusViewId() {
        return getResourceIdN();
    }

    public static int getRootViewId() {
        return getResourceIdO();
    }

    public static int getProgressBarId() {
        return getResourceIdP();
    }

    public static int getLegacyProgressBarId() {
        // This differs from getProgressBarId only in the name that getResourceIdQ decodes. Both
        // use the same kind B lookup.
        return getResourceIdQ();
    }

    public static int getSmallIcon() {
        // This uses the host app's package, while the three icon getters below name a package
        // explicitly.
        return getResourceIdS();
    }

    public static int getButtonBackground() {
        return getResourceIdW();
    }

    public static int getFinishedIcon() {
        // Through getResourceIdT this searches the package that T decodes, not the host app.
        return getResourceIdT();
    }

    public static int getPausedIcon() {
        return getResourceIdU();
    }

    public static int getDownloadingIcon() {
        return getResourceIdV();
    }
}
