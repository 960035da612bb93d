/*
 * Holds one template node's type, suffix, label and key, plus a style and a layout TemplateConfig.
 * resolveTypeCode turns the type string into an int code by looking it up in the static typeCodes
 * table, where many strings share each code. One special type is first joined with the suffix and
 * checked for two substrings before the lookup. The accessors are plain getters and setters,
 * except getWidth, which reads from the style config and so needs setStyleInfo to have been called
 * first.
 */
package com.bytedance.sdk.component.adexpress.dynamic.template;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class TemplateNodeInfo {

    /**
     * Public, mutable table from type string to code, filled once when the class loads. The shown
     * values cover every code from 0 to 29, and a code such as 0, 1, 2 or 6 is shared by many
     * strings. If two puts used the same key, the later value would win.
     */
    public static final Map<String, Integer> typeCodes;

    static {
        typeCodes = new HashMap<>();
        typeCodes.put(decrypt_string.decrypt(new int[]{22524, 142, 147, 147, 136}), 8);
        typeCodes.put(decrypt_string.decrypt(new int[]{56740, 194, 203, 203, 208, 193, 214}), 6);
        typeCodes.put(decrypt_string.decrypt(new int[]{5139, 118, 126, 99, 103, 106}), 6);

        typeCodes.put(decrypt_string.decrypt(new int[]{13565, 137, 148, 137, 145, 152}), 0);
        typeCodes.put(decrypt_string.decrypt(new int[]{63800, 75, 77, 90, 76, 81, 76, 84, 93}), 0);
        typeCodes.put(decrypt_string.decrypt(new int[]{65409, 242, 238, 244, 243, 226, 228}), 0);
        typeCodes.put(decrypt_string.decrypt(new int[]{60970, 89, 73, 69, 88, 79, 7, 73, 69, 95, 68, 94}), 0);
        typeCodes.put(decrypt_string.decrypt(new int[]{39012, 16, 1, 28, 16, 59, 23, 16, 5, 22}), 0);
        typeCodes.put(decrypt_string.decrypt(new int[]{54033, 101, 116, 105, 101}), 0);
        typeCodes.put(decrypt_string.decrypt(new int[]{57400, 76, 89, 95, 21, 95, 74, 87, 77, 72}), 17);
        typeCodes.put(decrypt_string.decrypt(new int[]{45465, 248, 233, 233, 180, 239, 252, 235, 234, 240, 246, 247}), 0);
        typeCodes.put(decrypt_string.decrypt(new int[]{43639, 19, 18, 1, 18, 27, 24, 7, 26, 18, 25, 3, 90, 25, 22, 26, 18}), 0);
        typeCodes.put(decrypt_string.decrypt(new int[]{22896, 0, 2, 25, 6, 17, 19, 9, 93, 20, 21, 4, 17, 25, 28}), 23);

        typeCodes.put(decrypt_string.decrypt(new int[]{25844, 157, 153, 149, 147, 145}), 1);
        typeCodes.put(decrypt_string.decrypt(new int[]{7547, 18, 22, 26, 28, 30, 86, 12, 18, 31, 30}), 1);
        typeCodes.put(decrypt_string.decrypt(new int[]{62014, 87, 83, 95, 89, 91, 19, 77, 79, 75, 95, 76, 91}), 1);
        typeCodes.put(decrypt_string.decrypt(new int[]{37170, 91, 95, 83, 85, 87, 31, 94, 93, 92, 85}), 1);
        typeCodes.put(decrypt_string.decrypt(new int[]{18542, 7, 3, 15, 9, 11, 67, 29, 30, 2, 15, 29, 6}), 1);
        typeCodes.put(decrypt_string.decrypt(new int[]{11846, 47, 43, 39, 33, 35, 107, 37, 41, 48, 35, 52}), 1);

        typeCodes.put(decrypt_string.decrypt(new int[]{50993, 80, 65, 65, 28, 88, 82, 94, 95}), 1);
        typeCodes.put(decrypt_string.decrypt(new int[]{19484, 117, 127, 115, 114, 49, 120, 115, 107, 114, 112, 115, 125, 120}), 1);
        typeCodes.put(decrypt_string.decrypt(new int[]{38610, 190, 189, 181, 189, 179, 182}), 4);

        typeCodes.put(decrypt_string.decrypt(new int[]{57169, 61, 62, 54, 62, 36, 63, 56, 62, 63}), 5);
        typeCodes.put(decrypt_string.decrypt(new int[]{45463, 251, 248, 240, 248, 186, 226, 249, 254, 248, 249}), 9);
        typeCodes.put(decrypt_string.decrypt(new int[]{23780, 128, 141, 151, 136, 141, 143, 129}), 3);
        typeCodes.put(decrypt_string.decrypt(new int[]{10705, 178, 189, 190, 162, 180}), 3);
        typeCodes.put(decrypt_string.decrypt(new int[]{56598, 117, 122, 121, 101, 115, 59, 112, 127, 122, 122}), 3);
        typeCodes.put(decrypt_string.decrypt(new int[]{7597, 218, 200, 207, 219, 196, 200, 218, 128, 206, 193, 194, 222, 200}), 22);
        typeCodes.put(decrypt_string.decrypt(new int[]{8349, 251, 248, 248, 249, 255, 252, 254, 246, 176, 249, 244, 238, 241, 244, 246, 248}), 12);
        typeCodes.put(decrypt_string.decrypt(new int[]{39331, 193, 214, 215, 215, 204, 205}), 2);
        typeCodes.put(decrypt_string.decrypt(new int[]{9672, 172, 167, 191, 166, 164, 167, 169, 172, 159, 161, 188, 160, 129, 171, 167, 166}), 2);
        typeCodes.put(decrypt_string.decrypt(new int[]{22229, 177, 186, 162, 187, 185, 186, 180, 177, 151, 160, 161, 161, 186, 187}), 2);


        typeCodes.put(decrypt_string.decrypt(new int[]{41477, 99, 108, 105, 105, 71, 112, 113, 113, 106, 107}), 2);
        typeCodes.put(decrypt_string.decrypt(new int[]{32733, 177, 188, 190, 184, 159, 168, 169, 169, 178, 179}), 2);
        typeCodes.put(decrypt_string.decrypt(new int[]{22297, 122, 120, 107, 125, 91, 108, 109, 109, 118, 119}), 2);
        typeCodes.put(decrypt_string.decrypt(new int[]{28765, 62, 50, 49, 50, 40, 47, 16, 52, 37, 41, 40, 47, 56, 31, 40, 41, 41, 50, 51}), 2);
        typeCodes.put(decrypt_string.decrypt(new int[]{38356, 181, 166, 166, 187, 163, 150, 161, 160, 160, 187, 186}), 1);
        typeCodes.put(decrypt_string.decrypt(new int[]{63355, 31, 20, 12, 21, 23, 20, 26, 31, 86, 11, 9, 20, 28, 9, 30, 8, 8, 86, 25, 14, 15, 15, 20, 21}), 2);
        typeCodes.put(decrypt_string.decrypt(new int[]{49567, 233, 250, 236, 236, 250, 243}), 6);
        typeCodes.put(decrypt_string.decrypt(new int[]{22575, 70, 66, 78, 72, 74, 2, 72, 93, 64, 90, 95}), 6);
        typeCodes.put(decrypt_string.decrypt(new int[]{49951, 124, 106, 108, 107, 112, 114, 50, 124, 112, 114, 111, 112, 113, 122, 113, 107, 50, 105, 122, 108, 108, 122, 115}), 6);
        typeCodes.put(decrypt_string.decrypt(new int[]{38515, 16, 18, 1, 28, 6, 0, 22, 31}), 24);
        typeCodes.put(decrypt_string.decrypt(new int[]{27374, 141, 143, 156, 129, 155, 157, 139, 130, 195, 152, 139, 157, 157, 139, 130}), 26);
        typeCodes.put(decrypt_string.decrypt(new int[]{33110, 58, 51, 63, 37, 35, 36, 51, 123, 63, 56, 34, 51, 36, 55, 53, 34}), 25);

        typeCodes.put(decrypt_string.decrypt(new int[]{54775, 129, 158, 147, 146, 152, 218, 159, 147}), 7);
        typeCodes.put(decrypt_string.decrypt(new int[]{25977, 15, 16, 29, 28, 22}), 7);
        typeCodes.put(decrypt_string.decrypt(new int[]{23167, 9, 22, 27, 26, 16, 82, 9, 27}), 7);
        typeCodes.put(decrypt_string.decrypt(new int[]{48575, 201, 214, 219, 218, 208, 146, 204, 206}), 7);
        typeCodes.put(decrypt_string.decrypt(new int[]{9445, 136, 144, 145, 128, 129}), 10);
        typeCodes.put(decrypt_string.decrypt(new int[]{26508, 255, 248, 237, 254}), 11);
        typeCodes.put(decrypt_string.decrypt(new int[]{10509, 126, 102, 100, 125, 32, 110, 98, 120, 99, 121, 105, 98, 122, 99, 126}), 19);
        typeCodes.put(decrypt_string.decrypt(new int[]{21438, 205, 213, 215, 206, 147, 201, 215, 202, 214, 147, 221, 209, 203, 208, 202, 218, 209, 201, 208, 205, 147, 205, 213, 215, 206, 147, 220, 202, 208}), 21);
        typeCodes.put(decrypt_string.decrypt(new int[]{42880, 243, 235, 233, 240, 173, 247, 233, 244, 232, 173, 227, 239, 245, 238, 244, 228, 239, 247, 238, 243, 173, 246, 233, 228, 229, 239, 173, 227, 239, 245, 238, 244, 228, 239, 247, 238}), 13);
        typeCodes.put(decrypt_string.decrypt(new int[]{26295, 196, 220, 222, 199, 154, 192, 222, 195, 223, 154, 212, 216, 194, 217, 195, 211, 216, 192, 217, 196, 154, 196, 220, 222, 199, 154, 212, 216, 194, 217, 195, 211, 216, 192, 217}), 20);
        typeCodes.put(decrypt_string.decrypt(new int[]{42986, 153, 129, 131, 154, 199, 157, 131, 158, 130, 199, 158, 131, 135, 143}), 14);
        typeCodes.put(decrypt_string.decrypt(new int[]{40044, 31, 7, 5, 28, 65, 27, 5, 24, 4, 65, 24, 5, 1, 9, 65, 15, 3, 25, 2, 24, 8, 3, 27, 2}), 13);
        typeCodes.put(decrypt_string.decrypt(new int[]{20898, 209, 201, 203, 210, 143, 213, 203, 214, 202, 143, 214, 203, 207, 199, 143, 209, 201, 203, 210, 143, 192, 214, 204}), 15);

        typeCodes.put(decrypt_string.decrypt(new int[]{44841, 90, 66, 64, 89}), 27);
        typeCodes.put(decrypt_string.decrypt(new int[]{15539, 199, 218, 222, 214, 215, 220, 196, 221}), 13);
        typeCodes.put(decrypt_string.decrypt(new int[]{50917, 140, 134, 138, 139}), 16);
        typeCodes.put(decrypt_string.decrypt(new int[]{21951, 204, 220, 208, 205, 218, 252, 208, 202, 209, 203, 232, 214, 203, 215, 246, 220, 208, 209}), 6);

        typeCodes.put(decrypt_string.decrypt(new int[]{45407, 44, 47, 51, 54, 43, 114, 51, 54, 49, 58}), 18);
        typeCodes.put(decrypt_string.decrypt(new int[]{1712, 211, 194, 213, 209, 196, 217, 198, 213, 157, 192, 220, 209, 201, 209, 210, 220, 213, 157, 210, 209, 217, 196}), 0);
        typeCodes.put(decrypt_string.decrypt(new int[]{36519, 212, 196, 200, 213, 194, 138, 196, 200, 210, 201, 211, 138, 211, 222, 215, 194, 138, 149}), 0);
        typeCodes.put(decrypt_string.decrypt(new int[]{64292, 72, 75, 80, 80, 77, 65}), 28);
        typeCodes.put(decrypt_string.decrypt(new int[]{56927, 54, 50, 62, 56, 58, 114, 57, 51, 54, 47, 114, 44, 51, 54, 59, 58}), 29);
    }

    private String type;
    private String suffix;
    private String label;
    private String key;

    private TemplateConfig styleInfo;
    private TemplateConfig layoutInfo;

    /**
     * Gets a code in three steps: a null or empty type gives 0; the special type can give 4 or 5
     * from a substring check; anything else comes from typeCodes, or -1 when the string is not in
     * the table.
     */
    public int resolveTypeCode() {
        if (TextUtils.isEmpty(type)) {
            return 0;
        }

        // For this type the suffix is appended to the type before it is matched
        if (type.equals(decrypt_string.decrypt(new int[]{9556, 56, 59, 51, 59}))) {
            // This writes the combined string back into the type field, so later calls and getType
            // see type plus suffix. On a second call the field no longer equals the special value,
            // so it goes straight to the table lookup.
            type = type + suffix;

            // The substring checks run in order, so a combined string that contains both
            // substrings gets 4.
            if (type.contains(decrypt_string.decrypt(new int[]{7403, 135, 132, 140, 132, 138, 143}))) {
                return 4;
            } else if (type.contains(decrypt_string.decrypt(new int[]{60881, 189, 190, 182, 190, 164, 191, 184, 190, 191}))) {
                return 5;
            }
        }
        // Calls get twice on the same key; if the value is absent the result is -1, not a null
        // unboxing error.
        return typeCodes.get(type) != null ? typeCodes.get(type) : -1;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * Returns the shared config object, so changes made through it, such as ViewNode.setStyleText,
     * are visible to every holder of this node info.
     */
    public TemplateConfig getStyleInfo() {
        return styleInfo;
    }

    /**
     * Returns the style config's view type. It throws NullPointerException if styleInfo has not
     * been set.
     */
    public int getWidth() {
        return styleInfo.getViewType();
    }

    public void setStyleInfo(TemplateConfig styleInfo) {
        this.styleInfo = styleInfo;
    }

    public void setLayoutInfo(TemplateConfig layoutInfo) {
        this.layoutInfo = layoutInfo;
    }

    public TemplateConfig getLayoutInfo() {
        return layoutInfo;
    }

    /**
     * The debug text covers type, suffix, style, layout and key, but not label.
     */
    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{56416, 36, 25, 14, 1, 13, 9, 3, 44, 1, 25, 15, 21, 20, 34, 18, 9, 3, 11, 27, 20, 25, 16, 5, 93, 71}) + type + '\'' +
                decrypt_string.decrypt(new int[]{28614, 234, 230, 162, 167, 178, 167, 251, 225}) + suffix + '\'' +
                decrypt_string.decrypt(new int[]{35822, 194, 206, 152, 143, 130, 155, 139, 211}) + styleInfo +
                decrypt_string.decrypt(new int[]{31941, 233, 229, 177, 173, 160, 168, 160, 147, 164, 169, 176, 160, 248}) + layoutInfo +
                decrypt_string.decrypt(new int[]{65215, 147, 159, 219, 222, 203, 222, 250, 199, 203, 205, 222, 246, 209, 217, 208, 130, 152}) + key + '\'' +
                '}';
    }
}
