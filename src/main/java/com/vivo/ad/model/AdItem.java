/*
 * Extends AdBase with an ad item's app, media, display and tracking fields, all parsed in the
 * constructor from the same JSONObject after AdBase has read its own. Several reads pass an
 * explicit fallback, and one fallback depends on the channel argument. The permission array is
 * turned into Permission objects one entry at a time. After construction the object is only read:
 * getters return stored values, getTitle returns a different field than AdBase's, and two boolean
 * helpers interpret integer flags.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdItem extends AdBase {
    private String videoUrl;
    private String brand;
    private String buttonText;
    private String actionUrl;
    /**
     * The -1 initializer is overwritten in the constructor, which also passes -1 as getInt's third
     * argument for this field.
     */
    private int style = -1;

    private String appName;
    private String packageName;
    private String deepLink;
    private String iconUrl;
    private String source;
    private String downloadUrl;

    private long timestamp;
    private float rating;
    private String extra;

    private int showType;

    private String titleText;

    private int displayType;
    private int level;
    /**
     * Never null after construction, though it may be empty.
     */
    private List<Permission> permissionList;
    private int versionCode;
    private int trackFlag;
    private int autoInstall;

    /**
     * channel only changes the display-type fallback. super(jsonObject) runs first, so AdBase's
     * fields are filled before any read below.
     */
    public AdItem(JSONObject jsonObject, int channel) {
        super(jsonObject);
        appName = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{
                5690, 94, 85, 77, 84, 86, 85, 91, 94, 111, 72, 86
        }), jsonObject);
        timestamp = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{
                34257, 162, 184, 171, 180
        }), jsonObject);
        showType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{
                14631, 78, 73, 84, 83, 70, 75, 75, 66, 67, 116, 79, 72, 80
        }), jsonObject);
        brand = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{
                64985, 186, 177, 184, 183, 183, 188, 181, 141, 176, 186, 178, 188, 173
        }), jsonObject);

        packageName = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{
                38486, 51, 56, 53, 36, 47, 38, 34, 6, 55, 36, 55, 59
        }), jsonObject);
        // read, but the value is not kept
        JsonParserUtil.getString(decrypt_string.decrypt(new int[]{
                13307, 138, 142, 146, 152, 144, 180, 139, 158, 149, 190, 149, 152, 137, 130, 139, 143, 171, 154, 137, 154, 150
        }), jsonObject);
        deepLink = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{
                2664, 28, 0, 1, 26, 12, 59, 28, 56, 9, 26, 9, 5
        }), jsonObject);
        // Fallback passed as getInt's third argument: channel 2 uses 127 and every other channel
        // uses 511, e.g. channel 1 gives 511.
        int defalutDisplayType = 511;
        if (channel == 2) {
            defalutDisplayType = 127;
        }
        displayType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{
                55897, 61, 53, 61, 27, 48, 45, 26, 45, 53
        }), jsonObject, defalutDisplayType);
        // rating falls back to 0.0f through the third argument.
        rating = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{
                49193, 90, 74, 70, 91, 76
        }), jsonObject, 0.0f);
        iconUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{
                29484, 72, 67, 91, 66, 64, 67, 77, 72, 111, 67, 89, 66, 88
        }), jsonObject);
        versionCode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{
                30148, 165, 180, 180, 171, 173, 170, 176, 169, 161, 170, 176, 141, 160
        }), jsonObject);
        videoUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{
                40592, 241, 224, 224, 255, 249, 254, 228, 253, 245, 254, 228, 192, 241, 243, 251, 241, 247, 245
        }), jsonObject);
        style = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{
                8723, 119, 122, 97, 118, 112, 103, 122, 124, 125
        }), jsonObject, -1);
        // level and trackFlag both fall back to 0; with trackFlag 0, isTrackEnabled returns false.
        level = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{
                31785, 67, 92, 68, 89, 97, 28
        }), jsonObject, 0);
        trackFlag = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{
                6727, 32, 40, 40, 32, 43, 34, 3, 43, 35
        }), jsonObject, 0);
        downloadUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{
                60478, 78, 76, 87, 72, 95, 93, 71, 110, 81, 82, 87, 93, 71, 107, 76, 82
        }), jsonObject);
        source = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{
                32358, 22, 3, 20, 11, 15, 21, 21, 15, 9, 8, 51, 20, 10
        }), jsonObject);
        buttonText = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{
                11205, 161, 160, 182, 166, 183, 172, 181, 177, 172, 170, 171, 144, 183, 169
        }), jsonObject);
        actionUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{
                37430, 82, 83, 64, 83, 90, 89, 70, 83, 68
        }), jsonObject);
        titleText = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{
                31618, 236, 227, 239, 231
        }), jsonObject);
        extra = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{
                7113, 191, 172, 187, 186, 160, 166, 167, 135, 168, 164, 172
        }), jsonObject);
        // Created before the array is read, so getPermissions returns an empty list when the key
        // is absent.
        permissionList = new ArrayList<>();
        JSONArray permissions = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{
                55234, 178, 167, 176, 175, 171, 177, 177, 171, 173, 172
        }), jsonObject);
        if (null != permissions) {
            for (int i = 0; i < permissions.length(); i++) {
                // Each entry is parsed in its own try block, so a failing entry is dropped and the
                // loop moves to the next index; with three entries where the second throws, the
                // list holds the first and third.
                try {
                    permissionList.add(new Permission(permissions.getJSONObject(i)));
                } catch (Exception ignored) {
                }
            }
        }
        // Falls back to 0, which isAutoInstall treats as false.
        autoInstall = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{
                29194, 104, 120, 101, 125, 121, 111, 120, 78, 102, 110
        }), jsonObject, 0);
    }

    /**
     * Returns titleText, read under a different key from AdBase's title, so callers of getTitle on
     * an AdItem never see the base-class value.
     */
    @Override
    public String getTitle() {
        return titleText;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getBrand() {
        return brand;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public int getStyle() {
        return style;
    }

    public int getDisplayType() {
        return displayType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getLevel() {
        return level;
    }


    /**
     * Returns the internal list itself, so changes made by callers show up in this object.
     */
    public List<Permission> getPermissions() {
        return permissionList;
    }

    public String getSource() {
        return source;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public float getRating() {
        return rating;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        // Debug string of decrypted labels and field values; the description part comes from
        // getDescription, so it shows HTML-converted text or the fallback string.
        return decrypt_string.decrypt(new int[]{
                5145, 87, 118, 107, 116, 120, 117, 88, 105, 105, 80, 119, 127, 118, 98, 53, 57, 125, 118, 110, 119, 117, 118, 120, 125, 76, 107, 117, 36, 62
        }) + appName + '\'' +
                decrypt_string.decrypt(new int[]{
                        26054, 234, 230, 181, 175, 188, 163, 251
                }) + timestamp +
                decrypt_string.decrypt(new int[]{
                        38251, 71, 75, 2, 5, 24, 31, 10, 7, 7, 14, 15, 56, 3, 4, 28, 86
                }) + showType +
                decrypt_string.decrypt(new int[]{
                        12896, 76, 64, 5, 14, 3, 18, 25, 16, 20, 48, 1, 18, 1, 13, 93, 71
                }) + packageName + '\'' +
                decrypt_string.decrypt(new int[]{
                        60901, 201, 197, 145, 141, 140, 151, 129, 182, 145, 181, 132, 151, 132, 136, 216, 194
                }) + deepLink + '\'' +
                decrypt_string.decrypt(new int[]{
                        62889, 133, 137, 205, 197, 205, 235, 192, 221, 234, 221, 197, 148
                }) + displayType +
                decrypt_string.decrypt(new int[]{
                        23646, 114, 126, 45, 61, 49, 44, 59, 99
                }) + rating +
                decrypt_string.decrypt(new int[]{
                        64353, 77, 65, 5, 14, 22, 15, 13, 14, 0, 5, 34, 14, 20, 15, 21, 92
                }) + iconUrl +
                decrypt_string.decrypt(new int[]{
                        55943, 171, 167, 230, 247, 247, 232, 238, 233, 243, 234, 226, 233, 243, 206, 227, 186
                }) + versionCode +
                decrypt_string.decrypt(new int[]{
                        17497, 117, 121, 56, 41, 41, 54, 48, 55, 45, 52, 60, 55, 45, 9, 56, 58, 50, 56, 62, 60, 100
                }) + videoUrl +
                decrypt_string.decrypt(new int[]{
                        2586, 54, 58, 112, 111, 119, 106, 82, 47, 39
                }) + level +
                decrypt_string.decrypt(new int[]{
                        2586, 54, 58, 112, 111, 119, 106, 82, 47, 39
                }) + getDescription() +
                '}';
    }


    /**
     * @return 该素材是否被追踪
     */
    public boolean isTrackEnabled() {
        // Any nonzero trackFlag counts as enabled, e.g. 1 or 2; only 0 disables tracking.
        return trackFlag != 0;
    }

    public boolean isAutoInstall() {
        // Unlike isTrackEnabled, only the exact value 1 returns true; 2 returns false.
        return autoInstall == 1;
    }
}
