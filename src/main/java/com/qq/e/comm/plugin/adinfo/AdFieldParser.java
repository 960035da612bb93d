/*
 * Copies values from one JSON data object onto the fields of an existing AdInfo2, one key at a
 * time, and no step depends on another. Scalar keys are read with org.json opt getters, so a
 * missing or mistyped key never throws. It leaves an empty string, 0, false, NaN or a chosen
 * default instead. Nested objects and arrays are handed to their own parsers or wrappers. The data
 * argument must not be null, since the first read would throw a NullPointerException.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 从 data 节点中逐字段解析广告信息
 */
final class AdFieldParser {

    /**
     * Each assignment overwrites its field unconditionally, except the four nested-object
     * branches, which leave the field untouched when the key is absent or not an object. Calling
     * this twice on the same ad therefore keeps an earlier productType, action, settings or
     * product if the second data object lacks them.
     */
    static void fillAdFields(AdInfo2 ad, JSONObject data) {
        // optString returns an empty string, not null, for a missing key, so these text fields are
        // never null after this call; a JSON number or boolean comes back in its string form.
        ad.adText1 = data.optString(decrypt_string.decrypt(new int[]{58945, 34, 45}));
        ad.adText2 = data.optString(decrypt_string.decrypt(new int[]{45550, 154, 150, 154}));
        ad.adText3 = data.optString(decrypt_string.decrypt(new int[]{3619, 87, 74, 87, 79, 70}));
        ad.adText4 = data.optString(decrypt_string.decrypt(new int[]{21182, 218, 219, 205, 221}));
        ad.adText5 = data.optString(decrypt_string.decrypt(new int[]{55668, 29, 25, 19}));
        ad.adText6 = data.optString(decrypt_string.decrypt(new int[]{24115, 90, 94, 84, 1}));
        // optInt without a default yields 0 when the key is absent or its value cannot be read as
        // a number; a numeric string such as "12" is accepted and gives 12.
        ad.adNumber1 = data.optInt(decrypt_string.decrypt(new int[]{16371, 131, 154, 144, 172, 132, 154, 151, 135, 155}));
        ad.adNumber2 = data.optInt(decrypt_string.decrypt(new int[]{16355, 147, 138, 128, 188, 139, 134, 138, 132, 139, 151}));
        ad.adText7 = data.optString(decrypt_string.decrypt(new int[]{36960, 1, 16, 21, 18, 12}));
        ad.adText8 = data.optString(decrypt_string.decrypt(new int[]{8399, 185, 144, 174, 191, 186, 189, 163}));
        ad.adText9 = data.optString(decrypt_string.decrypt(new int[]{58281, 219, 197}));
        ad.adText10 = data.optString(decrypt_string.decrypt(new int[]{36553, 170, 188, 186, 189, 166, 164, 160, 179, 172, 173, 185, 160, 167, 174, 188, 187, 165}));
        ad.adNumber3 = data.optInt(decrypt_string.decrypt(new int[]{10215, 151, 149, 136, 131, 146, 132, 147, 147, 158, 151, 130}));
        ad.adNumber4 = data.optInt(decrypt_string.decrypt(new int[]{35579, 159, 158, 136, 143, 164, 143, 130, 139, 158}));
        ad.adText11 = data.optString(decrypt_string.decrypt(new int[]{24131, 47, 34, 45, 39, 42, 45, 36, 28, 51, 34, 36, 38, 28, 49, 38, 51, 44, 49, 55, 28, 54, 49, 47}));
        ad.adText12 = data.optString(decrypt_string.decrypt(new int[]{41064, 28, 26, 9, 11, 13, 1, 12}));
        ad.adText13 = data.optString(decrypt_string.decrypt(new int[]{27605, 161, 186, 190, 176, 187}));
        ad.adText14 = data.optString(decrypt_string.decrypt(new int[]{4958, 48, 59, 42, 50, 49, 57, 1, 42, 44, 63, 61, 59, 55, 58}));
        // Flags read as optInt(...) == 1 are true only for exactly 1; an absent key, 0, 2 or a
        // non-numeric value all give false.
        ad.adFlag1 = (data.optInt(decrypt_string.decrypt(new int[]{33987, 162, 179, 179, 156, 175, 162, 173, 167, 170, 173, 164, 156, 179, 162, 164, 166}), 0) == 1);
        ad.adFlag2 = (data.optInt(decrypt_string.decrypt(new int[]{56413, 60, 49, 45, 57, 49}), 0) == 1);
        ad.adText15 = data.optString(decrypt_string.decrypt(new int[]{5499, 15, 30, 22, 11, 23, 26, 15, 30, 36, 18, 31}));
        ad.adNumber5 = data.optInt(decrypt_string.decrypt(new int[]{55513, 173, 188, 180, 169, 181, 184, 173, 188, 134, 174, 176, 189, 173, 177}));
        ad.adNumber6 = data.optInt(decrypt_string.decrypt(new int[]{16068, 176, 161, 169, 180, 168, 165, 176, 161, 155, 172, 161, 173, 163, 172, 176}));
        ad.adText16 = data.optString(decrypt_string.decrypt(new int[]{12011, 157, 130, 143, 142, 132, 180, 159, 153, 138, 136, 128, 130, 133, 140, 180, 158, 153, 135}));
        // Absence gives -1 here rather than 0, so a stored 0 and a missing key stay
        // distinguishable.
        ad.adNumber7 = data.optInt(decrypt_string.decrypt(new int[]{47795, 214, 208, 195, 222}), -1);
        ad.adText17 = data.optString(decrypt_string.decrypt(new int[]{20244, 113, 119, 100, 121, 75, 120, 113, 98, 113, 120}));
        // An absent key gives 1 here, unlike the 0 default of most integer reads.
        ad.adNumber8 = data.optInt(decrypt_string.decrypt(new int[]{34229, 215, 192, 204, 220, 219, 210, 193, 204, 197, 208}), 1);
        // optJSONObject returns null for an absent key or a non-object value, so the IntConfig is
        // built only from a real object.
        JSONObject adBehavior = data.optJSONObject(decrypt_string.decrypt(new int[]{5806, 221, 221, 222, 241, 203, 214, 218}));
        if (adBehavior != null) {
            ad.productType = new IntConfig(adBehavior);
        }
        JSONObject adAction = data.optJSONObject(decrypt_string.decrypt(new int[]{11181, 206, 194, 192, 221, 194, 195, 200, 195, 217}));
        if (adAction != null) {
            ad.action = new AdAction(adAction);
        }
        ad.adNumber9 = data.optInt(decrypt_string.decrypt(new int[]{20155, 200, 206, 217, 228, 207, 194, 203, 222}));
        ad.adText18 = data.optString(decrypt_string.decrypt(new int[]{3936, 22, 9, 4, 5, 15}));
        // optBoolean gives false when the key is absent, and also accepts the strings "true" and
        // "false" in any letter case.
        ad.adFlag3 = data.optBoolean(decrypt_string.decrypt(new int[]{18983, 78, 84, 120, 81, 79, 67}));
        ad.adNumber10 = data.optInt(decrypt_string.decrypt(new int[]{24383, 73, 96, 75, 70, 79, 90}), 0);
        ad.adNumber11 = data.optInt(decrypt_string.decrypt(new int[]{17704, 94, 65, 76, 77, 71, 119, 95, 65, 76, 92, 64}));
        ad.adNumber12 = data.optInt(decrypt_string.decrypt(new int[]{62298, 44, 51, 62, 63, 53, 5, 50, 63, 51, 61, 50, 46}));
        ad.adNumber13 = data.optInt(decrypt_string.decrypt(new int[]{30022, 48, 47, 34, 35, 41, 25, 34, 51, 52, 39, 50, 47, 41, 40}));
        // optJSONArray returns null when the key is missing or not an array, so
        // TimedText.parseList may receive null here.
        ad.items = TimedText.parseList(data.optJSONArray(decrypt_string.decrypt(new int[]{13332, 102, 113, 100, 123, 102, 96, 75, 97, 102, 120})));
        ad.subItems = TimedText.parseList(data.optJSONArray(decrypt_string.decrypt(new int[]{51709, 143, 152, 141, 146, 143, 137, 162, 136, 143, 145, 162, 142, 153, 150})));
        // The same null-for-missing rule applies to the arrays passed to JsonLists.parseStrings.
        ad.adTextList1 = JsonLists.parseStrings(data.optJSONArray(decrypt_string.decrypt(new int[]{39196, 127, 112, 117, 127, 119, 67, 113, 115, 67, 105, 110, 112})));
        ad.adTextList2 = JsonLists.parseStrings(data.optJSONArray(decrypt_string.decrypt(new int[]{56736, 195, 204, 201, 195, 203, 255, 205, 207, 255, 213, 210, 204, 255, 211, 196, 203})));
        ad.adText19 = data.optString(decrypt_string.decrypt(new int[]{63822, 56, 39, 42, 43, 33, 17, 57, 39, 42, 41, 43, 58, 17, 59, 60, 34}));
        ad.adText20 = data.optString(decrypt_string.decrypt(new int[]{4197, 7, 16, 17, 17, 10, 11, 58, 17, 29, 17}));
        JSONObject appConfig = data.optJSONObject(decrypt_string.decrypt(new int[]{37152, 65, 80, 80, 127, 83, 84, 65, 84, 69, 127, 84, 88, 84}));
        if (appConfig != null) {
            ad.settings = new AppConfig(appConfig);
        }
        ad.adText21 = data.optString(decrypt_string.decrypt(new int[]{60703, 124, 112, 114, 111, 115, 118, 126, 113, 124, 122, 64, 125, 106, 107, 107, 112, 113, 64, 107, 103, 107}));
        ad.adNumber14 = data.optInt(decrypt_string.decrypt(new int[]{37426, 95, 91, 92, 91, 109, 66, 64, 93, 85, 64, 83, 95, 109, 70, 75, 66, 87}));
        ad.adText22 = data.optString(decrypt_string.decrypt(new int[]{30632, 203, 221, 219, 220, 199, 197, 193, 210, 205, 204, 247, 193, 198, 222, 199, 195, 205, 247, 221, 218, 196}));
        // Same == 1 rule as adFlag1 but without an explicit default; both forms give false for a
        // missing key.
        ad.adFlag4 = data.optInt(decrypt_string.decrypt(new int[]{54707, 210, 195, 195, 236, 192, 199, 220, 193, 214})) == 1;
        ad.adText23 = data.optString(decrypt_string.decrypt(new int[]{56197, 245, 247, 234, 225, 240, 230, 241, 236, 225}));
        // Unlike the other nested objects, the JsonWrapper is always constructed, and it receives
        // null when the key is absent or not an object.
        ad.template = new JsonWrapper(data.optJSONObject(decrypt_string.decrypt(new int[]{40969, 121, 102, 122, 74, 111, 110})));
        ad.adTextList3 = JsonLists.parseStrings(data.optJSONArray(decrypt_string.decrypt(new int[]{15572, 167, 183, 166, 177, 177, 186, 167, 188, 187, 160, 139, 161, 166, 184, 139, 184, 189, 167, 160})));
        ad.adText24 = data.optString(decrypt_string.decrypt(new int[]{29222, 71, 86, 86, 121, 79, 72, 64, 73, 121, 83, 84, 74}));
        ad.adFlag5 = data.optInt(decrypt_string.decrypt(new int[]{15568, 178, 168, 183, 143, 162, 181, 163, 164, 162, 185, 179, 164})) == 1;
        ad.adFlag6 = data.optBoolean(decrypt_string.decrypt(new int[]{39559, 238, 244, 216, 225, 242, 235, 235, 244, 228, 245, 226, 226, 233}));
        ad.adText25 = data.optString(decrypt_string.decrypt(new int[]{34199, 251, 248, 244, 246, 251, 200, 227, 229, 246, 244, 242, 200, 254, 243}));
        ad.adNumber15 = data.optInt(decrypt_string.decrypt(new int[]{29769, 40, 45, 22, 44, 49, 57, 32, 59, 44}));
        ad.adText26 = data.optString(decrypt_string.decrypt(new int[]{16095, 182, 175, 128, 175, 182, 177, 184, 128, 170, 173, 179}));
        ad.adText27 = data.optString(decrypt_string.decrypt(new int[]{33836, 94, 73, 93, 89, 94, 64}));
        ad.adText28 = data.optString(decrypt_string.decrypt(new int[]{43620, 19, 1, 7, 12, 5, 16, 59, 7, 5, 10, 18, 5, 23, 59, 1, 28, 16, 59, 13, 10, 2, 11}));
        ad.adText29 = data.optString(decrypt_string.decrypt(new int[]{2363, 76, 67, 90, 75, 75, 82, 95}));
        ad.adFlag7 = data.optInt(decrypt_string.decrypt(new int[]{63540, 93, 71, 107, 70, 81, 67, 85, 70, 80, 107, 85, 80})) == 1;
        ad.adText30 = data.optString(decrypt_string.decrypt(new int[]{2433, 242, 242, 247, 222, 243, 228, 241, 238, 243, 245, 222, 244, 243, 237}));

        ad.adText31 = data.optString(decrypt_string.decrypt(new int[]{15407, 65, 90, 93, 67}));
        ad.adText32 = data.optString(decrypt_string.decrypt(new int[]{19315, 31, 6, 1, 31}));
        ad.adNumber16 = data.optInt(decrypt_string.decrypt(new int[]{18875, 210, 213, 207, 222, 201, 218, 216, 207, 210, 205, 222, 228, 207, 194, 203, 222}), 0);
        // A long read keeps values outside int range, which the optInt reads above would not hold;
        // absence gives 0.
        ad.adLong1 = data.optLong(decrypt_string.decrypt(new int[]{12615, 52, 50, 55, 55, 40, 53, 51, 24, 42, 33}), 0L);
        ad.adFlag8 = data.optInt(decrypt_string.decrypt(new int[]{16631, 158, 132, 168, 153, 146, 128, 168, 131, 146, 154, 135, 155, 150, 131, 146})) == 1;
        JSONObject adSpec = data.optJSONObject(decrypt_string.decrypt(new int[]{3499, 223, 219, 199, 244, 194, 197, 205, 196, 244, 197, 202, 223, 194, 221, 206}));
        if (adSpec != null) {
            ad.product = new AdSpec(adSpec);
        }
        ad.adNumber17 = data.optInt(decrypt_string.decrypt(new int[]{33494, 181, 166, 165, 176}));
        // optDouble without a default yields NaN when the key is absent or unparsable, so every
        // numeric comparison on rating is false in that case.
        ad.rating = data.optDouble(decrypt_string.decrypt(new int[]{44359, 35, 53}));

        ad.adText33 = data.optString(decrypt_string.decrypt(new int[]{40335, 236, 224, 226, 255, 227, 238, 230, 225, 251, 208, 250, 253, 227}));
        ad.adText34 = data.optString(decrypt_string.decrypt(new int[]{44015, 158, 154, 134, 140, 132, 176, 142, 159, 159, 176, 131, 134, 129, 132}));
        ad.adNumber18 = data.optInt(decrypt_string.decrypt(new int[]{10730, 137, 159, 153, 158, 133, 135, 181, 137, 134, 131, 137, 129, 181, 134, 133, 141, 131, 137}), 0);
        ad.adFlag9 = data.optInt(decrypt_string.decrypt(new int[]{42284, 69, 95, 65, 64}), 0) == 1;
        ad.adText35 = data.optString(decrypt_string.decrypt(new int[]{2412, 9, 20, 24, 95}));

        ad.adNumber19 = data.optInt(decrypt_string.decrypt(new int[]{27674, 123, 126, 69, 115, 116, 126, 127, 98}));
        ad.adNumber20 = data.optInt(decrypt_string.decrypt(new int[]{30678, 166, 164, 186, 178}));

        // This nested object is stored as it is rather than wrapped, and it is null when absent or
        // not an object.
        ad.packageInfo = data.optJSONObject(decrypt_string.decrypt(new int[]{13216, 210, 197, 215, 193, 210, 196, 255, 195, 207, 206, 212, 197, 206, 212}));

        // No default is given, so a missing key gives 0.
        ad.adLong2 = data.optLong(decrypt_string.decrypt(new int[]{47824, 177, 180, 147, 177, 179, 184, 181, 180, 132, 185, 189, 181}));
    }
}
