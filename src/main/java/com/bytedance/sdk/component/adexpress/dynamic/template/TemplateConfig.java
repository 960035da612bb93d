/*
 * Turns a JSON configuration object into a TemplateConfig. parse reads dozens of layout, text,
 * style and behaviour values, each with a fixed fallback, and turns an optional array of strings
 * into a keyword list. It builds an optional array of child objects into TemplateAnimation
 * entries, and reads a session string and a long lastModified value only when the key held in
 * lastModifiedKey is present. parse also stores two nested JSON objects on the instance;
 * applyExtraJson and applyHiddenData later feed them to applyJsonFields, which overwrites a subset
 * of the parsed values, so those two calls only change anything after parse has filled extraJson
 * or hiddenData. findNegativeChildValue and resolveCompactLabel compute results from the parsed
 * children and label, and the remaining public methods are plain getters and setters over the
 * shared fields.
 */
package com.bytedance.sdk.component.adexpress.dynamic.template;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Template configuration class for ad template rendering
 */
public class TemplateConfig {

    private String backgroundImage;
    private String stateName;
    private String borderColor;
    /**
     * parse reads this with optInt and a default of 0, and no case in applyJsonFields calls
     * setRotationDegrees, so the extraJson and hiddenData overlays leave the parsed value in
     * place.
     */
    private int rotationDegrees;
    private String type;
    private int lineCount;
    private boolean animated;
    private boolean autoPlay;
    private int marginBottom;
    /**
     * parse reads this with optDouble and no fallback, so an absent or non-numeric value leaves
     * NaN here. parse adds it to each child's delay only when it is above 0.0, and it does so
     * once, while building the children; setting it afterwards, through the setter or an overlay,
     * does not revisit the child list.
     */
    private double timeOffset;
    private String fontFamily;
    private float width;
    private boolean preload;
    /**
     * Holds whatever optJSONObject returned: the nested object itself, or null when the key is
     * missing or its value is not a JSON object. No overlay case writes it.
     */
    private JSONObject rawData;
    private String label;
    private boolean interactive;
    /**
     * Filled by parse from a nested object in the same way as rawData, null when absent or not an
     * object; applyJsonFields has no case for it, so only setDisplayData can replace it later.
     */
    private JSONObject displayData;
    private boolean locked;
    /**
     * parse falls back to 1.2 when the key is missing. The overlay case calls optDouble without a
     * fallback, so an overlay value that is not numeric turns this into NaN rather than 1.2.
     */
    private double lineHeight;
    private int shadowY;
    private float height;
    private boolean swipeable;
    private int marginLeft;
    private String buttonText;
    /**
     * An int read by parse with a default of 0. It is separate from the double delay each
     * TemplateAnimation carries, which is the value shifted by timeOffset, and no overlay case
     * writes this one.
     */
    private int delay;
    private String textAlign;
    private int marginRight;
    private int marginTop;
    private boolean flagged;
    private boolean forceRefresh;
    private boolean shouldApplyExtensive;
    private String fontWeight;
    /**
     * Read as a double and narrowed to float, both in parse and in the overlay. y, by contrast,
     * goes through optInt, so a fractional y such as 12.7 is truncated to 12 while an x of 12.7 is
     * kept close to 12.7.
     */
    private float x;
    private boolean clickable;
    /**
     * Read with optDouble and a default of 0.0. There is no overlay case for it, so only parse and
     * setScale assign it.
     */
    private double scale;
    private int zIndex;
    private String backgroundColor;
    private String alignItems;
    private int y;
    private String position;
    private int paddingTop;
    private int queueIndex;
    private String direction;
    private int paddingLeft;
    private int maxCount;
    private int paddingRight;
    private float minWidth;
    private float scaleFactor;
    private String templateName;
    private int paddingBottom;
    private int shadowX;
    /**
     * Holds the raw parsed string, which can be any text or an empty string when the key is
     * missing. Callers that need one of the two accepted values should use resolveCompactLabel
     * instead of the plain getter.
     */
    private String compactLabel;
    private String textColor;
    private String data;
    private String interactionText;
    private boolean shouldRetry;
    private boolean dataFilter;
    private String actionLabel;
    private boolean closeOnTap;
    private int priority;
    private float angle;
    private int letterSpacing;
    private int borderWidth;
    private String borderStyle;
    private String fontColor;
    private int cornerRadius;
    private double shadowBlur;
    /**
     * Stays null unless the keyword key holds a JSON array. An empty array yields an empty list,
     * and the list is the one built in parse, so callers share it.
     */
    private List<String> keywords;
    private boolean showCloseButton;
    private int fontSize;
    private int maxLines;
    private String imageMode;
    /**
     * Captured by parse for applyHiddenData. When it is null, because the key was missing or its
     * value was not an object, applyHiddenData returns without changing anything.
     */
    private JSONObject hiddenData;
    private int layer;
    private int pageSize;
    private String objectFit;
    private int columnCount;
    private String textDecoration;
    private int sortOrder;
    private String landingPage;
    private int shakeLevel;
    private int slotIndex;
    private boolean disabled;
    /**
     * Two distinct overlay keys both call setHovering. If an overlay object contains both, the
     * value read for whichever key the key iterator returns later wins.
     */
    private boolean hovering;
    /**
     * The default depends on AdContextHolder.isDebugMode() at the moment parse runs: 0 in debug
     * mode, 120 otherwise. An explicit value in the JSON replaces either default, and no overlay
     * case writes this field.
     */
    private int timeoutSeconds;
    private float opacity;
    private double shadowSpread;
    private String justifyContent;
    private String lineBreak;
    /**
     * Stored by parse only so that applyExtraJson can replay it through applyJsonFields; no getter
     * returns it.
     */
    private JSONObject extraJson;
    private int versionCode;
    private int rowCount;
    private String extraInfo;
    /**
     * Remains null unless the lastModified key is present during parse, in which case the parsed
     * session string or its one-character fallback is stored, or an overlay supplies the session
     * key.
     */
    private String sessionId;
    private float rowHeight;
    /**
     * Assigned only after every entry of the child array has been converted. If any entry fails,
     * the exception skips setChildren and this stays null, not a partial list.
     */
    private List<TemplateAnimation> children;
    private boolean toggleOnTap;
    private boolean visible;
    /**
     * Defaults to -1 rather than 0, so a config whose JSON lacks the key can be told apart from
     * one that explicitly sets 0.
     */
    private int colorIndex;
    /**
     * Read with optDouble and no fallback, so it is NaN when the key is missing or not numeric;
     * any arithmetic on it then yields NaN.
     */
    private double weight;
    private int viewType;
    private int pageIndex;
    private float zoom;
    private boolean loop;
    /**
     * -1 means parse never saw the lastModified key. 0 means the key was present but not numeric.
     */
    // Set by the layout builder from the ad's hidden data.
    private int stayTime;
    /**
     * Neither parse nor applyJsonFields writes this field; it keeps the int default of 0 until
     * setGravity is called.
     */
    private int gravity;
    /**
     * Like gravity, this is untouched by JSON parsing and overlays; it is 0 until setScrollOffset
     * assigns it.
     */
    private int scrollOffset;
    /**
     * Besides parse, applyJsonFields can overwrite this value. There optLong is called without a
     * fallback, so a non-numeric overlay value becomes 0.
     */
    private long lastModified = -1L;

    /**
     * Builds one config from a JSON object by reading each key in a fixed sequence, then the
     * keyword array, then the child array, and finally the session and lastModified pair. Every
     * scalar read uses an opt accessor, so missing or mistyped values fall back instead of
     * throwing. Only the child loop can throw, and that is caught. A null argument gives null; any
     * other input gives a non-null config, possibly with only some fields filled.
     */
    public static TemplateConfig parse(JSONObject config) {
        // The key string is computed once, before the null check, because it is needed twice: once
        // to decide whether to take the early return and once to read the long value.
        String lastModifiedKey = decrypt_string.decrypt(new int[]{30358, 226, 228, 255, 241, 241, 243, 228, 197, 250, 255, 242, 243,
                219, 255, 248, 210, 255, 229, 226, 247, 248, 245, 243});
        // Returning before anything is allocated means callers get null rather than an empty
        // config for a null object, so they must check the result before using it.
        if (config == null) {
            return null;
        }

        TemplateConfig templateConfig = new TemplateConfig();
        // optString with a second argument returns that argument when the key is missing, so
        // actionLabel is never null after parse. The same holds for every optString call below
        // that passes a fallback.
        templateConfig.setActionLabel(config.optString(decrypt_string.decrypt(new int[]{42319, 46, 43, 27, 54, 63, 42}),
                decrypt_string.decrypt(new int[]{31930, 223, 215, 216, 223, 222, 223, 222})));
        templateConfig.setObjectFit(config.optString(decrypt_string.decrypt(new int[]{45488, 211, 220, 217, 211, 219, 241, 194, 213, 209}),
                decrypt_string.decrypt(new int[]{48454, 37, 52, 35, 39, 50, 47, 48, 35})));
        templateConfig.setBackgroundImage(config.optString(decrypt_string.decrypt(new int[]{64047, 76, 67, 70, 76, 68, 123, 70, 72, 72, 74, 93}),
                decrypt_string.decrypt(new int[]{31967, 188, 179, 182, 188, 180})));
        templateConfig.setFontColor(config.optString(decrypt_string.decrypt(new int[]{64216, 190, 183, 182, 172, 158, 185, 181, 177, 180, 161}),
                decrypt_string.decrypt(new int[]{62410, 154, 163, 164, 173, 140, 171, 164, 173, 153, 137})));
        // fontWeight's fallback is not a dedicated constant; it is the string later used as the
        // key for the top margin.
        String fontWeightKey = decrypt_string.decrypt(new int[]{10571, 63, 46, 51, 63, 10, 39, 34, 44, 37});
        // Serves both as a default value and as a key for the top margin
        String marginTopKey = decrypt_string.decrypt(new int[]{16689, 93, 84, 87, 69});
        templateConfig.setFontWeight(config.optString(fontWeightKey, marginTopKey));
        templateConfig.setTemplateName(config.optString(decrypt_string.decrypt(new int[]{45804, 143, 131, 128, 131, 158}),
                decrypt_string.decrypt(new int[]{20053, 118, 108, 108, 108, 108, 108, 108})));
        templateConfig.setType(config.optString(decrypt_string.decrypt(new int[]{63446, 180, 177, 149, 185, 186, 185, 164}),
                decrypt_string.decrypt(new int[]{7281, 5, 3, 16, 31, 2, 1, 16, 3, 20, 31, 5})));
        // defaultValue is a single string that several fields share as their fallback:
        // borderColor, fontFamily, textDecoration, stateName, direction and extraInfo. Changing it
        // changes all of those at once.
        String borderColorKey = decrypt_string.decrypt(new int[]{42322, 48, 53, 27, 63, 53, 7, 32, 62});
        String defaultValue = decrypt_string.decrypt(new int[]{63153});
        templateConfig.setBorderColor(config.optString(borderColorKey, defaultValue));
        templateConfig.setFontFamily(config.optString(decrypt_string.decrypt(new int[]{17132, 142, 139, 165, 129, 139, 168, 141, 152, 141}),
                defaultValue));
        templateConfig.setLandingPage(config.optString(decrypt_string.decrypt(new int[]{12557, 111, 98, 127, 105, 104, 127, 78, 98, 97, 98,
                127}), decrypt_string.decrypt(new int[]{58023, 132, 151, 151, 151, 151, 151, 151})));
        templateConfig.setBorderStyle(config.optString(decrypt_string.decrypt(new int[]{11877, 7, 10, 23, 1, 0, 23, 54, 17, 28, 9, 0}),
                decrypt_string.decrypt(new int[]{54390, 5, 25, 26, 31, 18})));
        templateConfig.setJustifyContent(config.optString(decrypt_string.decrypt(new int[]{24393, 33, 44, 32, 46, 33, 61, 4, 38, 45, 44}),
                decrypt_string.decrypt(new int[]{35142, 39, 51, 50, 41})));
        templateConfig.setLineBreak(config.optString(decrypt_string.decrypt(new int[]{43645, 10, 20, 25, 9, 21, 48, 18, 25, 24}),
                decrypt_string.decrypt(new int[]{10752, 102, 105, 120, 101, 100})));
        templateConfig.setTextDecoration(config.optString(decrypt_string.decrypt(new int[]{56555, 130, 133, 159, 142, 153, 138, 136, 159, 191,
                142, 147, 159}), defaultValue));
        // optBoolean with false returns false both when the key is missing and when the value
        // cannot be read as a boolean.
        templateConfig.setShouldRetry(config.optBoolean(decrypt_string.decrypt(new int[]{42850, 11, 17, 49, 10, 13, 21, 32, 5, 33, 13, 12,
                22, 16, 13, 14}), false));
        templateConfig.setStateName(config.optString(decrypt_string.decrypt(new int[]{30321, 24, 31, 5, 20, 3, 16, 18, 5, 51, 22, 50, 30, 29,
                30, 3}), defaultValue));
        // The shadow values live in a nested object. When the key is missing or not an object,
        // shadowConfig is null, the block below is skipped, and all four shadow fields keep their
        // Java defaults of 0 and 0.0.
        JSONObject shadowConfig = config.optJSONObject(decrypt_string.decrypt(new int[]{29011, 58, 61, 39, 54, 33, 50, 48,
                39, 3, 60, 32, 58, 39, 58, 60, 61}));
        if (shadowConfig != null) {
            // Inside the nested object each value has its own fallback of 0 or 0.0, so a shadow
            // object that gives only one offset still sets the other three fields explicitly.
            templateConfig.setShadowX(shadowConfig.optInt(decrypt_string.decrypt(new int[]{58685, 73, 79, 92, 83, 78, 81, 92, 73, 88, 100}), 0));
            templateConfig.setShadowY(shadowConfig.optInt(decrypt_string.decrypt(new int[]{25264, 196, 194, 209, 222, 195, 220, 209, 196, 213,
                    232}), 0));
            templateConfig.setShadowBlur(shadowConfig.optDouble(decrypt_string.decrypt(new int[]{36635, 104, 120, 122, 119, 126, 67}), 0.0));
            templateConfig.setShadowSpread(shadowConfig.optDouble(decrypt_string.decrypt(new int[]{48647, 116, 100, 102, 107, 98, 94}), 0.0));
        }
        templateConfig.setDirection(config.optString(decrypt_string.decrypt(new int[]{4557, 164, 163, 185, 168, 191, 172, 174, 185, 153, 180,
                189, 168}), defaultValue));
        // The -1 fallback differs from the usual 0 so a missing key can be distinguished from an
        // explicit zero.
        templateConfig.setColorIndex(config.optInt(decrypt_string.decrypt(new int[]{50782, 55, 48, 42, 59, 44, 63, 61, 42, 13, 50, 55, 58, 59,
                26, 55, 44, 59, 61, 42, 55, 49, 48}), -1));
        templateConfig.setTextAlign(config.optString(decrypt_string.decrypt(new int[]{39383, 189, 162, 164, 163, 190, 177, 174, 159, 184, 165,
                190, 173, 184, 185, 163, 182, 187}),
                decrypt_string.decrypt(new int[]{24213, 230, 229, 244, 246, 240, 184, 244, 231, 250, 224, 251, 241})));
        // alignDefault is shared: it is the fallback for alignItems here and for textColor further
        // down.
        String alignItemsKey = decrypt_string.decrypt(new int[]{4721, 27, 4, 2, 5, 24, 23, 8, 39, 20, 3, 5, 24, 18, 16, 29});
        String alignDefault = decrypt_string.decrypt(new int[]{61224, 78, 68, 77, 80, 5, 91, 92, 73, 90, 92});
        templateConfig.setAlignItems(config.optString(alignItemsKey, alignDefault));
        // No fallback is passed, so org.json's optDouble yields NaN when the key is missing. The
        // child loop relies on NaN > 0.0 being false to skip the delay shift in that case.
        templateConfig.setTimeOffset(config.optDouble(decrypt_string.decrypt(new int[]{11076, 48, 45, 41, 45, 42, 35, 23, 48, 37, 54, 48})));
        templateConfig.setWeight(config.optDouble(decrypt_string.decrypt(new int[]{10075, 47, 50, 54, 50, 53, 60, 30, 53, 63})));
        // The double from optDouble is cast to float. Values beyond float range become infinity,
        // and the usual precision loss applies.
        templateConfig.setX((float) config.optDouble(decrypt_string.decrypt(new int[]{36329, 158, 128, 141, 157, 129}), 0.0));
        templateConfig.setZoom((float) config.optDouble(decrypt_string.decrypt(new int[]{57330, 154, 151, 155, 149, 154, 134}), 0.0));
        templateConfig.setOpacity((float) config.optDouble(decrypt_string.decrypt(new int[]{20121, 251, 246, 235, 253, 252, 235, 203, 248,
                253, 240, 236, 234}), 0.0));
        templateConfig.setHeight((float) config.optDouble(decrypt_string.decrypt(new int[]{1985, 163, 174, 179, 165, 164, 179, 146, 168,
                187, 164}), 0.0));
        templateConfig.setAnimated(config.optBoolean(decrypt_string.decrypt(new int[]{25702, 15, 8, 18, 3, 20, 7, 5, 18, 48, 7, 10, 15, 2, 7,
                18, 3}), false));
        templateConfig.setAngle((float) config.optDouble(decrypt_string.decrypt(new int[]{8791, 49, 56, 57, 35, 4, 62, 45, 50}), 0.0));
        templateConfig.setScaleFactor((float) config.optDouble(decrypt_string.decrypt(new int[]{56655, 63, 46, 43, 43, 38, 33, 40, 13, 32, 59,
                59, 32, 34}), 0.0));
        templateConfig.setRowHeight((float) config.optDouble(decrypt_string.decrypt(new int[]{57482, 250, 235, 238, 238, 227, 228, 237, 198,
                239, 236, 254}), 0.0));
        templateConfig.setMinWidth((float) config.optDouble(decrypt_string.decrypt(new int[]{24663, 39, 54, 51, 51, 62, 57, 48, 5, 62, 48,
                63, 35}), 0.0));
        templateConfig.setWidth((float) config.optDouble(decrypt_string.decrypt(new int[]{44066, 82, 67, 70, 70, 75, 76, 69, 118, 77, 82}),
                0.0));
        templateConfig.setClickable(config.optBoolean(decrypt_string.decrypt(new int[]{52170, 166, 163, 164, 175, 140, 175, 175, 174}),
                false));
        templateConfig.setLineCount(config.optInt(decrypt_string.decrypt(new int[]{63853, 1, 4, 3, 8, 46, 2, 24, 3, 25}), 0));
        // lineHeight is the only double here with a non-zero fallback, 1.2; the neighbouring
        // lineCount and letterSpacing fall back to 0.
        templateConfig.setLineHeight(config.optDouble(decrypt_string.decrypt(new int[]{31570, 62, 59, 60, 55, 26, 55, 59, 53, 58, 38}), 1.2));
        templateConfig.setLetterSpacing(config.optInt(decrypt_string.decrypt(new int[]{57104, 124, 117, 100, 100, 117, 98, 67, 96, 113, 115, 121,
                126, 119}), 0));
        templateConfig.setVisible(config.optBoolean(decrypt_string.decrypt(new int[]{23161, 16, 10, 61, 24, 13, 24, 63, 16, 1, 28, 29}),
                false));
        // From here on many reads omit the fallback. optInt then returns 0, optBoolean returns
        // false and optString returns an empty string when the key is missing, so these fields are
        // never null but cannot tell absence from an explicit zero, false or empty string.
        templateConfig.setColumnCount(config.optInt(decrypt_string.decrypt(new int[]{8464, 118, 127, 126, 100, 71, 117, 121, 119, 120, 100})));
        templateConfig.setDataFilter(config.optBoolean(decrypt_string.decrypt(new int[]{20382, 242, 247, 240, 251, 210, 247, 243, 247, 234})));
        templateConfig.setPageSize(config.optInt(decrypt_string.decrypt(new int[]{31309, 61, 34, 62, 36, 57, 36, 34, 35})));
        templateConfig.setLabel(config.optString(decrypt_string.decrypt(new int[]{63702, 183, 186, 191, 177, 184})));
        templateConfig.setShouldApplyExtensive(config.optBoolean(decrypt_string.decrypt(new int[]{51848, 253, 251, 237, 196, 237, 238, 252})));
        templateConfig.setInteractive(config.optBoolean(decrypt_string.decrypt(new int[]{50162, 135, 129, 151, 160, 155, 149, 154, 134})));
        templateConfig.setCloseOnTap(config.optBoolean(decrypt_string.decrypt(new int[]{50251, 62, 56, 46, 31, 36, 59})));
        templateConfig.setFlagged(config.optBoolean(decrypt_string.decrypt(new int[]{64136, 253, 251, 237, 202, 231, 252, 252, 231, 229})));
        templateConfig.setData(config.optString(decrypt_string.decrypt(new int[]{50464, 68, 65, 84, 65})));
        // rawData becomes null when the key is missing or its value is not an object, unlike the
        // string reads above, which never yield null.
        templateConfig.setRawData(config.optJSONObject(decrypt_string.decrypt(new int[]{18591, 246, 174, 167, 241})));
        templateConfig.setViewType(config.optInt(decrypt_string.decrypt(new int[]{37688, 85, 89, 74, 95, 81, 86, 116, 93, 94, 76})));
        templateConfig.setPaddingRight(config.optInt(decrypt_string.decrypt(new int[]{50283, 6, 10, 25, 12, 2, 5, 57, 2, 12, 3, 31})));
        templateConfig.setMaxLines(config.optInt(decrypt_string.decrypt(new int[]{37397, 120, 116, 103, 114, 124, 123, 65, 122, 101})));
        templateConfig.setLayer(config.optInt(decrypt_string.decrypt(new int[]{16537, 244, 248, 235, 254, 240, 247, 219, 246, 237, 237,
                246, 244})));
        templateConfig.setMarginRight(config.optInt(decrypt_string.decrypt(new int[]{10671, 219, 206, 200, 226, 206, 215, 236, 192, 218, 193,
                219})));
        templateConfig.setDisabled(config.optBoolean(decrypt_string.decrypt(new int[]{2871, 86, 91, 91, 88, 64, 99, 82, 79, 67, 113, 91, 88,
                64})));
        templateConfig.setPaddingBottom(config.optInt(decrypt_string.decrypt(new int[]{7700, 96, 113, 108, 96, 82, 120, 123, 99, 64, 109, 100,
                113})));
        templateConfig.setVersionCode(config.optInt(decrypt_string.decrypt(new int[]{36833, 149, 132, 153, 149, 167, 141, 142, 150, 165, 148,
                147, 128, 149, 136, 142, 143})));
        // The margin is looked up with the string already stored in marginTopKey. Editing that
        // decrypt array therefore changes both this lookup and fontWeight's fallback.
        templateConfig.setMarginTop(config.optInt(marginTopKey));
        templateConfig.setMarginLeft(config.optInt(decrypt_string.decrypt(new int[]{63443, 161, 186, 180, 187, 167})));
        templateConfig.setMarginBottom(config.optInt(decrypt_string.decrypt(new int[]{48363, 159, 132, 155})));
        templateConfig.setRowCount(config.optInt(decrypt_string.decrypt(new int[]{61374, 220, 209, 202, 202, 209, 211})));
        // textColor reuses alignDefault as its fallback, so the two fields start from the same
        // string when their keys are absent.
        templateConfig.setTextColor(config.optString(decrypt_string.decrypt(new int[]{10091, 10, 7, 2, 12, 5, 34, 31, 14, 6, 24}), alignDefault));
        templateConfig.setExtraInfo(config.optString(decrypt_string.decrypt(new int[]{40477, 121, 116, 111, 120, 126, 105, 116, 114, 115}),
                defaultValue));
        templateConfig.setLocked(config.optBoolean(decrypt_string.decrypt(new int[]{10025, 69, 70, 70, 89}), false));
        templateConfig.setPaddingTop(config.optInt(decrypt_string.decrypt(new int[]{30924, 182, 133, 162, 168, 169, 180})));
        templateConfig.setCornerRadius(config.optInt(decrypt_string.decrypt(new int[]{6791, 238, 233, 243, 226, 245, 230, 228, 243, 209, 238,
                244, 238, 229, 235, 226, 211, 238, 234, 226})));
        templateConfig.setPaddingLeft(config.optInt(decrypt_string.decrypt(new int[]{30003, 90, 93, 71, 86, 65, 82, 80, 71, 123, 90, 87, 87,
                86, 93, 103, 90, 94, 86})));
        templateConfig.setShowCloseButton(config.optBoolean(decrypt_string.decrypt(new int[]{39195, 114, 117, 111, 126, 105, 122, 120, 111, 94,
                117, 122, 121, 119, 126, 86, 122, 104, 112})));
        templateConfig.setHovering(config.optBoolean(decrypt_string.decrypt(new int[]{31232, 105, 110, 116, 101, 114, 97, 99, 116, 87, 111,
                110, 116, 72, 105, 100, 101})));
        templateConfig.setBackgroundColor(config.optString(decrypt_string.decrypt(new int[]{26168, 90, 95, 127, 74, 89, 92, 81, 93, 86, 76})));
        templateConfig.setBorderWidth(config.optInt(decrypt_string.decrypt(new int[]{45826, 99, 112, 103, 99, 86, 123, 114, 103})));
        templateConfig.setMaxCount(config.optInt(decrypt_string.decrypt(new int[]{51229, 116, 115, 105, 120, 111, 124, 126, 105, 78, 113,
                116, 121, 120, 73, 117, 111, 120, 110, 117, 114, 113, 121}), 0));
        // The debug flag is sampled once per parse call, so configs parsed before and after a
        // change of debug mode can carry different defaults.
        int defaultTimeout = AdContextHolder.isDebugMode() ? 0 : 120;
        templateConfig.setTimeoutSeconds(config.optInt(decrypt_string.decrypt(new int[]{8348, 245, 242, 232, 249, 238, 253, 255, 232, 222, 243,
                232, 232, 243, 241, 216, 245, 239, 232, 253, 242, 255, 249}), defaultTimeout));
        templateConfig.setAutoPlay(config.optBoolean(decrypt_string.decrypt(new int[]{16350, 177, 174, 187, 176, 142, 178, 191, 167, 191,
                188, 178, 187, 146, 191, 176, 186, 183, 176, 185, 142, 191, 185, 187}), false));
        // Both nested objects are stored as returned, null when missing or not an object. Nothing
        // here applies them; callers must invoke applyExtraJson or applyHiddenData afterwards for
        // their values to take effect.
        templateConfig.setExtraJson(config.optJSONObject(decrypt_string.decrypt(new int[]{31922, 196, 219, 214, 215, 221})));
        templateConfig.setHiddenData(config.optJSONObject(decrypt_string.decrypt(new int[]{19556, 13, 9, 5, 3, 1})));
        templateConfig.setSlotIndex(config.optInt(decrypt_string.decrypt(new int[]{63721, 139, 134, 155, 141, 140, 155, 186, 129, 136, 141,
                134, 158, 172, 145, 157, 140, 135, 157})));
        templateConfig.setPreload(config.optBoolean(decrypt_string.decrypt(new int[]{32925, 255, 250, 218, 252, 232, 238, 248, 223, 241,
                232, 239})));
        templateConfig.setPageIndex(config.optInt(decrypt_string.decrypt(new int[]{28413, 159, 154, 186, 156, 136, 142, 152, 191, 145, 136,
                143, 175, 156, 153, 148, 136, 142})));
        templateConfig.setForceRefresh(config.optBoolean(decrypt_string.decrypt(new int[]{33899, 24, 3, 4, 28, 63, 2, 6, 14, 59, 25, 4, 12, 25,
                14, 24, 24}), false));
        templateConfig.setSwipeable(config.optBoolean(decrypt_string.decrypt(new int[]{62194, 129, 154, 157, 133, 162, 158, 147, 139, 176,
                135, 134, 134, 157, 156}), false));
        templateConfig.setScale(config.optDouble(decrypt_string.decrypt(new int[]{34065, 115, 118, 82, 126, 125, 126, 99, 82, 118}), 0.0));
        templateConfig.setDelay(config.optInt(decrypt_string.decrypt(new int[]{12551, 101, 96, 74, 102, 115, 98, 117, 110, 102, 107, 68,
                98, 105, 115, 98, 117, 68, 102, 107, 100, 68, 104, 107, 104, 117}), 0));
        // y is read as an int even though x is a float, so a fractional value is truncated: 12.7
        // becomes 12.
        templateConfig.setY(config.optInt(decrypt_string.decrypt(new int[]{1875, 49, 60, 33, 55, 54, 33, 7, 60, 35, 31, 54, 53, 39, 1,
                50, 55, 58, 38, 32}), 0));
        templateConfig.setRotationDegrees(config.optInt(decrypt_string.decrypt(new int[]{14968, 26, 23, 10, 28, 29, 10, 44, 23, 8, 42, 17, 31, 16,
                12, 42, 25, 28, 17, 13, 11}), 0));
        templateConfig.setFontSize(config.optInt(decrypt_string.decrypt(new int[]{41121, 195, 206, 211, 197, 196, 211, 227, 206, 213, 213,
                206, 204, 237, 196, 199, 213, 243, 192, 197, 200, 212, 210}), 0));
        templateConfig.setZIndex(config.optInt(decrypt_string.decrypt(new int[]{58857, 139, 134, 155, 141, 140, 155, 171, 134, 157, 157,
                134, 132, 187, 128, 142, 129, 157, 187, 136, 141, 128, 156, 154}), 0));
        templateConfig.setDisplayData(config.optJSONObject(decrypt_string.decrypt(new int[]{61087, 246, 241, 235, 250, 237, 254, 252, 235, 214,
                174, 167, 241})));
        templateConfig.setImageMode(config.optString(decrypt_string.decrypt(new int[]{56802, 139, 143, 131, 133, 135, 173, 128, 136, 135,
                129, 150, 164, 139, 150})));
        templateConfig.setInteractionText(config.optString(decrypt_string.decrypt(new int[]{35728, 249, 254, 228, 245, 226, 241, 243, 228, 196,
                249, 228, 252, 245})));
        templateConfig.setSortOrder(config.optInt(decrypt_string.decrypt(new int[]{12627, 58, 61, 39, 54, 33, 50, 48, 39, 7, 54, 43, 39, 3,
                60, 32, 58, 39, 58, 60, 61, 7, 60, 35})));
        templateConfig.setButtonText(config.optString(decrypt_string.decrypt(new int[]{15909, 76, 72, 68, 66, 64, 105, 74, 81, 81, 76, 64,
                113, 74, 86, 117, 68, 81, 77})));
        templateConfig.setLoop(config.optBoolean(decrypt_string.decrypt(new int[]{30537, 40, 39, 32, 36, 40, 61, 32, 38, 39, 58, 5, 38,
                38, 57})));
        templateConfig.setShakeLevel(config.optInt(decrypt_string.decrypt(new int[]{39674, 150, 149, 142, 142, 147, 159, 187, 138, 138, 180,
                155, 151, 159, 183, 155, 130, 182, 159, 148, 157, 142, 146})));
        templateConfig.setQueueIndex(config.optInt(decrypt_string.decrypt(new int[]{57703, 11, 8, 19, 19, 14, 2, 38, 3, 35, 2, 20, 4, 42, 6,
                31, 43, 2, 9, 0, 19, 15})));
        templateConfig.setPriority(config.optInt(decrypt_string.decrypt(new int[]{62343, 235, 232, 243, 243, 238, 226, 198, 227, 211, 238,
                243, 235, 226, 202, 230, 255, 203, 226, 233, 224, 243, 239})));
        templateConfig.setCompactLabel(config.optString(decrypt_string.decrypt(new int[]{51900, 213, 209, 221, 219, 217, 250, 208, 213, 204,
                239, 208, 213, 216, 217, 232, 197, 204, 217})));
        templateConfig.setToggleOnTap(config.optBoolean(decrypt_string.decrypt(new int[]{47569, 184, 162, 146, 189, 184, 178, 186, 148, 167,
                180, 191, 165, 152, 191, 165, 180, 163, 178, 180, 161, 165})));

        // Parse keywords list
        String keywordsKey = decrypt_string.decrypt(new int[]{15014, 192, 207, 202, 210, 195, 212, 229, 201, 202, 201, 212});
        // has() is checked first, but the value may still not be an array; optJSONArray then
        // returns null and keywords stays null rather than becoming an empty list.
        if (config.has(keywordsKey)) {
            List<String> keywordList = new ArrayList<>();
            JSONArray keywordArray = config.optJSONArray(keywordsKey);
            if (keywordArray != null) {
                for (int i = 0; i < keywordArray.length(); i++) {
                    // optString(i) converts each element to its string form, so a numeric element
                    // 5 becomes "5" instead of being dropped.
                    keywordList.add(keywordArray.optString(i));
                }
                templateConfig.setKeywords(keywordList);
            }
        }

        // Parse child config list
        String childItemsKey = decrypt_string.decrypt(new int[]{28342, 215, 216, 223, 219, 215, 194, 223, 217, 216, 197});
        // The try covers the child array, the early return and the session fields. A failure there
        // leaves the fields already set above intact, and the method still returns the config.
        try {
            JSONArray childConfigArray = config.optJSONArray(childItemsKey);
            if (childConfigArray != null) {
                List<TemplateAnimation> childList = new ArrayList<>();
                for (int i = 0; i < childConfigArray.length(); i++) {
                    // getJSONObject, unlike the opt accessors, throws a JSONException when the
                    // element is not an object. One bad entry therefore aborts the whole loop and
                    // jumps to the catch, skipping the remaining children and the session and
                    // lastModified reads.
                    JSONObject childConfig = childConfigArray.getJSONObject(i);
                    // Each child's fields are read from its own object with no fallbacks. Missing
                    // doubles become NaN, missing ints and longs become 0, and missing strings
                    // become empty strings.
                    TemplateAnimation child = new TemplateAnimation();
                    child.setName(childConfig.optString(decrypt_string.decrypt(new int[]{23836, 125, 114, 117, 113, 125, 104, 117, 115, 114,
                            72, 101, 108, 121})));
                    child.setDuration(childConfig.optDouble(decrypt_string.decrypt(new int[]{24867, 66, 77, 74, 78, 66, 87, 74, 76, 77, 103, 86,
                            81, 66, 87, 74, 76, 77})));
                    child.setFromValue(childConfig.optDouble(decrypt_string.decrypt(new int[]{40615, 198, 201, 206, 202, 198, 211, 206, 200, 201,
                            244, 196, 198, 203, 194, 255})));
                    child.setToValue(childConfig.optDouble(decrypt_string.decrypt(new int[]{41289, 40, 39, 32, 36, 40, 61, 32, 38, 39, 26, 42, 40,
                            37, 44, 16})));
                    child.setTimingFunction(childConfig.optString(decrypt_string.decrypt(new int[]{25421, 44, 35, 36, 32, 44, 57, 36, 34, 35, 25, 36, 32,
                            40, 11, 56, 35, 46, 57, 36, 34, 35})));
                    child.setDelay(childConfig.optDouble(decrypt_string.decrypt(new int[]{14566, 135, 136, 143, 139, 135, 146, 143, 137, 136,
                            162, 131, 138, 135, 159})));
                    child.setRepeatCount(childConfig.optInt(decrypt_string.decrypt(new int[]{31097, 24, 23, 16, 20, 24, 13, 16, 22, 23, 48, 13, 28,
                            11, 24, 13, 16, 22, 23, 58, 22, 12, 23, 13})));
                    child.setDirection(childConfig.optString(decrypt_string.decrypt(new int[]{51543, 54, 57, 62, 58, 54, 35, 62, 56, 57, 19, 62, 37,
                            50, 52, 35, 62, 56, 57})));
                    child.setInterval(childConfig.optDouble(decrypt_string.decrypt(new int[]{18600, 201, 198, 193, 197, 201, 220, 193, 199, 198,
                            225, 198, 220, 205, 218, 222, 201, 196})));
                    child.setStepCount(childConfig.optInt(decrypt_string.decrypt(new int[]{20239, 110, 97, 102, 98, 110, 123, 102, 96, 97, 77,
                            96, 125, 107, 106, 125, 88, 102, 107, 123, 103})));
                    // The id is read as a long, so a value larger than int range is kept whole.
                    child.setId(childConfig.optLong(decrypt_string.decrypt(new int[]{48173, 70, 72, 84})));
                    child.setEffect(childConfig.optInt(decrypt_string.decrypt(new int[]{28422, 103, 104, 111, 107, 103, 114, 111, 105, 104,
                            67, 96, 96, 99, 101, 114, 81, 111, 98, 114, 110})));
                    // iterationMode is the one child field with a non-zero fallback, 1; every
                    // other int child field falls back to 0.
                    child.setIterationMode(childConfig.optInt(decrypt_string.decrypt(new int[]{29739, 74, 69, 66, 70, 74, 95, 66, 68, 69, 120, 92,
                            66, 69, 76}), 1));
                    child.setTranslateX(childConfig.optInt(decrypt_string.decrypt(new int[]{34286, 143, 128, 135, 131, 143, 154, 135, 129, 128,
                            186, 156, 143, 128, 157, 130, 143, 154, 139, 182})));
                    child.setTranslateY(childConfig.optInt(decrypt_string.decrypt(new int[]{29901, 172, 163, 164, 160, 172, 185, 164, 162, 163,
                            153, 191, 172, 163, 190, 161, 172, 185, 168, 148})));
                    child.setBackgroundColor(childConfig.optString(decrypt_string.decrypt(new int[]{5929, 72, 71, 64, 68, 72, 93, 64, 70, 71, 123, 64, 89,
                            89, 69, 76, 107, 72, 74, 66, 78, 91, 70, 92, 71, 77, 106, 70, 69, 70, 91})));
                    child.setScaleDirection(childConfig.optString(decrypt_string.decrypt(new int[]{9704, 137, 134, 129, 133, 137, 156, 129, 135, 134,
                            187, 139, 137, 132, 141, 172, 129, 154, 141, 139, 156, 129, 135, 134})));
                    child.setDistance(childConfig.optInt(decrypt_string.decrypt(new int[]{59792, 241, 254, 249, 253, 241, 228, 249, 255, 254,
                            214, 241, 244, 245, 195, 228, 241, 226, 228})));
                    child.setFrameRate(childConfig.optInt(decrypt_string.decrypt(new int[]{119, 22, 25, 30, 26, 22, 3, 30, 24, 25, 49, 22, 19,
                            18, 50, 25, 19})));
                    child.setFillMode(childConfig.optString(decrypt_string.decrypt(new int[]{31503, 110, 97, 102, 98, 110, 123, 102, 96, 97, 73,
                            102, 99, 99, 66, 96, 107, 106})));
                    child.setBounceHeight(childConfig.optInt(decrypt_string.decrypt(new int[]{48160, 65, 78, 73, 77, 65, 84, 73, 79, 78, 98, 79, 85,
                            78, 67, 69, 104, 69, 73, 71, 72, 84})));
                    // Shift each child's delay by the template's time offset
                    if (templateConfig.getTimeOffset() > 0.0) {
                        // Example: a child delay of 0.5 with a timeOffset of 1.0 becomes 1.5. A
                        // timeOffset of 0, a negative value or NaN leaves delays unchanged, while
                        // a child whose own delay is missing stays NaN, because NaN plus the
                        // offset is NaN.
                        child.setDelay(child.getDelay() + templateConfig.getTimeOffset());
                    }
                    childList.add(child);
                }
                // The list is stored only after the loop finishes, so the field holds either every
                // child or, after a failure, stays null.
                templateConfig.setChildren(childList);
            }
            // Without the lastModified key the config is returned here, so sessionId stays null
            // and lastModified keeps its initial value.
            if (!config.has(lastModifiedKey)) {
                return templateConfig;
            }
            String sessionKey = decrypt_string.decrypt(new int[]{40593, 229, 227, 248, 246, 246, 244, 227, 194, 253, 248, 245,
                    244, 213, 248, 227, 244, 242, 229, 248, 254, 255});
            String defaultSessionId = decrypt_string.decrypt(new int[]{53338, 106});
            // With the lastModified key present, sessionId gets the parsed string or the
            // one-character fallback, so it is non-null on this path.
            templateConfig.setSessionId(config.optString(sessionKey, defaultSessionId));
            // has() already confirmed the key exists, so the 0L fallback only applies when the
            // value cannot be read as a long.
            templateConfig.setLastModified(config.optLong(lastModifiedKey, 0L));
            return templateConfig;
        } catch (Exception e) {
            // The exception is only printed. The caller receives the config as filled so far and
            // cannot tell that parsing stopped early.
            e.printStackTrace();
        }
        return templateConfig;
    }

    public boolean getLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    public void setRotationDegrees(int rotationDegrees) {
        this.rotationDegrees = rotationDegrees;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public JSONObject getDisplayData() {
        return displayData;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getX() {
        return x;
    }

    public boolean getAnimated() {
        return animated;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public float getRowHeight() {
        return rowHeight;
    }

    public void setRowHeight(float rowHeight) {
        this.rowHeight = rowHeight;
    }

    public float getMinWidth() {
        return minWidth;
    }

    public void setMinWidth(float minWidth) {
        this.minWidth = minWidth;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public double getTimeOffset() {
        return timeOffset;
    }

    public void setTimeOffset(double timeOffset) {
        this.timeOffset = timeOffset;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setActionLabel(String actionLabel) {
        this.actionLabel = actionLabel;
    }

    public String getActionLabel() {
        return actionLabel;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getFontWeight() {
        return fontWeight;
    }

    public void setFontWeight(String fontWeight) {
        this.fontWeight = fontWeight;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    /**
     * The setter is private, so outside code can read fontFamily but only parse can assign it; no
     * overlay case writes it either.
     */
    private void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public String getLandingPage() {
        return landingPage;
    }

    public void setLandingPage(String landingPage) {
        this.landingPage = landingPage;
    }

    public void setBorderStyle(String borderStyle) {
        this.borderStyle = borderStyle;
    }

    public String getBorderStyle() {
        return borderStyle;
    }

    public String getJustifyContent() {
        return justifyContent;
    }

    public void setJustifyContent(String justifyContent) {
        this.justifyContent = justifyContent;
    }

    public String getLineBreak() {
        return lineBreak;
    }

    public void setLineBreak(String lineBreak) {
        this.lineBreak = lineBreak;
    }

    public String getTextDecoration() {
        return textDecoration;
    }

    public void setTextDecoration(String textDecoration) {
        this.textDecoration = textDecoration;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public boolean getShouldRetry() {
        return shouldRetry;
    }

    public void setShouldRetry(boolean shouldRetry) {
        this.shouldRetry = shouldRetry;
    }

    public int getShadowX() {
        return shadowX;
    }

    public void setShadowX(int shadowX) {
        this.shadowX = shadowX;
    }

    public int getShadowY() {
        return shadowY;
    }

    public void setShadowY(int shadowY) {
        this.shadowY = shadowY;
    }

    public double getShadowBlur() {
        return shadowBlur;
    }

    public void setShadowBlur(double shadowBlur) {
        this.shadowBlur = shadowBlur;
    }

    public double getShadowSpread() {
        return shadowSpread;
    }

    public void setShadowSpread(double shadowSpread) {
        this.shadowSpread = shadowSpread;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getObjectFit() {
        return objectFit;
    }

    public void setObjectFit(String objectFit) {
        this.objectFit = objectFit;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(String textAlign) {
        this.textAlign = textAlign;
    }

    public String getAlignItems() {
        return alignItems;
    }

    public void setAlignItems(String alignItems) {
        this.alignItems = alignItems;
    }

    public boolean getClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public int getLineCount() {
        return lineCount;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public double getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(double lineHeight) {
        this.lineHeight = lineHeight;
    }

    public int getLetterSpacing() {
        return letterSpacing;
    }

    public void setLetterSpacing(int letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public boolean getDataFilter() {
        return dataFilter;
    }

    public void setDataFilter(boolean dataFilter) {
        this.dataFilter = dataFilter;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean getShouldApplyExtensive() {
        return shouldApplyExtensive;
    }

    public void setShouldApplyExtensive(boolean shouldApplyExtensive) {
        this.shouldApplyExtensive = shouldApplyExtensive;
    }

    public boolean getInteractive() {
        return interactive;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public boolean getCloseOnTap() {
        return closeOnTap;
    }

    public void setCloseOnTap(boolean closeOnTap) {
        this.closeOnTap = closeOnTap;
    }

    public boolean getFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setRawData(JSONObject rawData) {
        this.rawData = rawData;
    }

    public JSONObject getRawData() {
        return rawData;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public boolean getDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public boolean getLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public int getShakeLevel() {
        return shakeLevel;
    }

    public void setShakeLevel(int shakeLevel) {
        this.shakeLevel = shakeLevel;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getQueueIndex() {
        return queueIndex;
    }

    public void setQueueIndex(int queueIndex) {
        this.queueIndex = queueIndex;
    }

    public boolean getShowCloseButton() {
        return showCloseButton;
    }

    public void setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setHovering(boolean hovering) {
        this.hovering = hovering;
    }

    public boolean getHovering() {
        return hovering;
    }

    public void setImageMode(String imageMode) {
        this.imageMode = imageMode;
    }

    public String getImageMode() {
        return imageMode;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * Returns the stored list itself, so changes a caller makes through it are visible to this
     * config. The result is null when parse found no child array or the child loop failed.
     */
    public List<TemplateAnimation> getChildren() {
        return children;
    }

    // Returns the magnitude of the first negative distance among children of the matching type
    public int findNegativeChildValue() {
        // Works on a local reference to the list and returns 0 when there are no children. Among
        // the children it picks the first whose name equals the fixed decrypted string and whose
        // distance is negative, and returns that distance negated. Example: distances of 20 then
        // -30 on matching children give 30, because the positive one is skipped. Children with
        // other names are ignored whatever their distance.
        List<TemplateAnimation> children = this.children;
        if (children != null) {
            for (TemplateAnimation child : children) {
                String record = child.getName();
                // The literal is the receiver of equals, so a child whose name is null compares
                // false instead of throwing.
                if (decrypt_string.decrypt(new int[]{17705, 93, 91, 72, 71, 90, 69, 72, 93, 76}).equals(record) && child.getDistance() < 0) {
                    return -child.getDistance();
                }
            }
        }
        // 0 is also the result when matching children exist but none has a negative distance, so
        // callers cannot tell that case from an empty child list.
        return 0;
    }

    public void setChildren(List<TemplateAnimation> children) {
        this.children = children;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    public void setSlotIndex(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    public boolean getPreload() {
        return preload;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public boolean getForceRefresh() {
        return forceRefresh;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public boolean getSwipeable() {
        return swipeable;
    }

    public void setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public void setTimeoutSeconds(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public String getPosition() {
        return position;
    }

    public boolean getAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
    }

    public JSONObject getHiddenData() {
        return hiddenData;
    }

    public void setHiddenData(JSONObject hiddenData) {
        this.hiddenData = hiddenData;
    }

    public void setDisplayData(JSONObject displayData) {
        this.displayData = displayData;
    }

    public String getInteractionText() {
        return interactionText;
    }

    public void setInteractionText(String interactionText) {
        this.interactionText = interactionText;
    }

    /**
     * Replays the extraJson object stored by parse onto this same instance. Nothing happens when
     * it is null, and values it holds overwrite the parsed ones for the keys applyJsonFields
     * recognises.
     */
    public void applyExtraJson() {
        applyJsonFields(this, extraJson);
    }

    /**
     * Same replay as applyExtraJson but from hiddenData. If both are applied, the one called later
     * wins for any key they share.
     */
    public void applyHiddenData() {
        applyJsonFields(this, hiddenData);
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    // Only the two known values are kept; anything else falls back to the second one
    public String resolveCompactLabel() {
        // Example: when compactLabel holds neither accepted string, such as an empty string after
        // a missing key, or null after setCompactLabel(null), both comparisons fail and the
        // fallback string is returned. When it holds either accepted string, that stored value is
        // returned unchanged.
        String label = this.compactLabel;
        if (!decrypt_string.decrypt(new int[]{50230, 80, 90, 95, 70}).equals(label)) {
            String currentLabel = this.compactLabel;
            String fallback = decrypt_string.decrypt(new int[]{3088, 99, 124, 121, 116, 117});
            if (!fallback.equals(currentLabel)) {
                return fallback;
            }
        }
        return this.compactLabel;
    }

    public void setCompactLabel(String compactLabel) {
        this.compactLabel = compactLabel;
    }

    /**
     * Returns the stored list itself, not a copy. It is null when parse found no keyword array.
     */
    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public void setToggleOnTap(boolean toggleOnTap) {
        this.toggleOnTap = toggleOnTap;
    }

    public boolean getToggleOnTap() {
        return toggleOnTap;
    }

    /**
     * Walks every key of json and, for each one it recognises, calls the matching setter on
     * config, overwriting what parse stored. Unrecognised keys are skipped. Reads here pass no
     * fallbacks, so a value that cannot be converted gives 0 for ints and longs, NaN for doubles
     * and floats, false for booleans, while a numeric string such as "12" is still accepted for an
     * int field.
     */
    private void applyJsonFields(TemplateConfig config, JSONObject json) {
        // Both callers pass this, so config is never null from them. json is null whenever parse
        // did not find an object under the corresponding key, and then the overlay is a no-op.
        if (config == null || json == null) {
            return;
        }

        // Keys are handled one at a time in iterator order. The order only matters when two keys
        // write the same field, as the two hovering keys do.
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // The hash code selects a case cheaply, and each case then compares the full key with
            // equals, because different strings can share a hash code. A key that hashes to a
            // listed value but does not match falls to that case's break and sets nothing.
            switch (key.hashCode()) {
                case -2067713583:
                    if (key.equals(decrypt_string.decrypt(new int[]{35265, 168, 178, 146, 169, 174, 182, 131, 166,
                            130, 174, 175, 181, 179, 174, 173}))) {
                        // Unlike the other overlay reads, this one keeps parse's explicit false
                        // fallback; the result is the same as optBoolean without one.
                        config.setShouldRetry(json.optBoolean(key, false));
                    }
                    break;
                case -1965619659:
                    if (key.equals(decrypt_string.decrypt(new int[]{36815, 172, 163, 166, 172, 164, 142, 189, 170,
                            174}))) {
                        config.setObjectFit(json.optString(key));
                    }
                    break;
                case -1912831834:
                    if (key.equals(decrypt_string.decrypt(new int[]{33076, 64, 70, 93, 83, 83, 81, 70, 103, 88, 93,
                            80, 81, 112, 93, 70, 81, 87, 64, 93, 91, 90}))) {
                        config.setSessionId(json.optString(key));
                    }
                    break;
                case -1885934767:
                    if (key.equals(decrypt_string.decrypt(new int[]{12154, 24, 29, 51, 23, 29, 47, 8, 22}))) {
                        config.setBorderColor(json.optString(key));
                    }
                    break;
                case -1822062213:
                    if (key.equals(decrypt_string.decrypt(new int[]{56541, 177, 180, 179, 184, 158, 178, 168, 179,
                            169}))) {
                        config.setLineCount(json.optInt(key));
                    }
                    break;
                case -1821293778:
                    if (key.equals(decrypt_string.decrypt(new int[]{10650, 245, 234, 255, 244, 202, 246, 251, 227,
                            251, 248, 246, 255, 214, 251, 244, 254, 243, 244, 253, 202, 251, 253, 255}))) {
                        // Overlay booleans accept the same inputs as parse: a JSON boolean or a
                        // string form of true or false; anything else sets false instead of
                        // leaving the parsed value.
                        config.setAutoPlay(json.optBoolean(key));
                    }
                    break;
                case -1813937113:
                    if (key.equals(decrypt_string.decrypt(new int[]{6320, 220, 217, 222, 213, 252, 217, 221, 217,
                            196}))) {
                        config.setDataFilter(json.optBoolean(key));
                    }
                    break;
                case -1578250488:
                    if (key.equals(decrypt_string.decrypt(new int[]{43230, 183, 176, 170, 187, 172, 191, 189, 170,
                            156, 185, 157, 177, 178, 177, 172}))) {
                        config.setStateName(json.optString(key));
                    }
                    break;
                case -1501175880:
                    if (key.equals(decrypt_string.decrypt(new int[]{52416, 176, 161, 164, 164, 169, 174, 167, 140,
                            165, 166, 180}))) {
                        // optDouble without a fallback gives NaN for a non-numeric value, and the
                        // float cast keeps it as Float.NaN.
                        config.setRowHeight((float) json.optDouble(key));
                    }
                    break;
                case -1422965251:
                    if (key.equals(decrypt_string.decrypt(new int[]{50756, 37, 32, 16, 61, 52, 33}))) {
                        config.setActionLabel(json.optString(key));
                    }
                    break;
                case -1383228885:
                    if (key.equals(decrypt_string.decrypt(new int[]{64886, 20, 25, 2, 2, 25, 27}))) {
                        config.setRowCount(json.optInt(key));
                    }
                    break;
                case -1224696685:
                    if (key.equals(decrypt_string.decrypt(new int[]{12736, 166, 175, 174, 180, 134, 161, 173, 169,
                            172, 185}))) {
                        config.setFontColor(json.optString(key));
                    }
                    break;
                case -1221029593:
                    if (key.equals(decrypt_string.decrypt(new int[]{33360, 56, 53, 57, 55, 56, 36}))) {
                        // zoom has a setter but no getter, so an overlay value stored here is not
                        // returned by any method.
                        config.setZoom((float) json.optDouble(key));
                    }
                    break;
                case -1065511464:
                    if (key.equals(decrypt_string.decrypt(new int[]{23519, 171, 186, 167, 171, 158, 179, 182, 184,
                            177}))) {
                        config.setFontWeight(json.optString(key));
                    }
                    break;
                case -1063257157:
                    if (key.equals(decrypt_string.decrypt(new int[]{19503, 78, 67, 70, 72, 65, 102, 91, 74, 66, 92}))) {
                        config.setTextColor(json.optString(key));
                    }
                    break;
                case -1046708884:
                    if (key.equals(decrypt_string.decrypt(new int[]{8107, 194, 197, 223, 206, 217, 202, 200, 223,
                            253, 202, 199, 194, 207, 202, 223, 206}))) {
                        config.setAnimated(json.optBoolean(key));
                    }
                    break;
                case -1044792121:
                    if (key.equals(decrypt_string.decrypt(new int[]{14423, 58, 54, 37, 48, 62, 57, 3, 56, 39}))) {
                        config.setMaxLines(json.optInt(key));
                    }
                    break;
                case -1019884910:
                    if (key.equals(decrypt_string.decrypt(new int[]{65269, 128, 134, 144, 183, 154, 129, 129, 154,
                            152}))) {
                        config.setFlagged(json.optBoolean(key));
                    }
                    break;
                case -1005195314:
                    if (key.equals(decrypt_string.decrypt(new int[]{31839, 43, 45, 54, 56, 56, 58, 45, 12, 51, 54,
                            59, 58, 18, 54, 49, 27, 54, 44, 43, 62, 49, 60, 58}))) {
                        // Overlays can set lastModified even when parse took the early return, so
                        // a config without a session id can still end up with a lastModified other
                        // than -1.
                        config.setLastModified(json.optLong(key));
                    }
                    break;
                case -962590849:
                    if (key.equals(decrypt_string.decrypt(new int[]{25415, 35, 46, 53, 34, 36, 51, 46, 40, 41}))) {
                        config.setExtraInfo(json.optString(key));
                    }
                    break;
                case -912366651:
                    if (key.equals(decrypt_string.decrypt(new int[]{43847, 51, 38, 32, 10, 38, 63, 4, 40, 50, 41, 51}))) {
                        config.setMarginRight(json.optInt(key));
                    }
                    break;
                case -848877971:
                    if (key.equals(decrypt_string.decrypt(new int[]{4540, 213, 210, 200, 217, 206, 221, 223, 200,
                            244, 213, 216, 216, 217, 210, 232, 213, 209, 217}))) {
                        config.setPaddingLeft(json.optInt(key));
                    }
                    break;
                case -836058546:
                    if (key.equals(decrypt_string.decrypt(new int[]{53058, 55, 49, 39, 22, 45, 50}))) {
                        config.setCloseOnTap(json.optBoolean(key));
                    }
                    break;
                case -734428249:
                    if (key.equals(decrypt_string.decrypt(new int[]{56302, 136, 129, 128, 154, 185, 139, 135, 137,
                            134, 154}))) {
                        config.setColumnCount(json.optInt(key));
                    }
                    break;
                case -731417480:
                    if (key.equals(decrypt_string.decrypt(new int[]{30604, 246, 197, 226, 232, 233, 244}))) {
                        config.setPaddingTop(json.optInt(key));
                    }
                    break;
                case -709393864:
                    if (key.equals(decrypt_string.decrypt(new int[]{12962, 214, 203, 207, 203, 204, 197, 241, 214,
                            195, 208, 214}))) {
                        // Only the field changes here. Child delays were shifted during parse with
                        // the old offset, and this assignment does not shift them again or undo
                        // that shift.
                        config.setTimeOffset(json.optDouble(key));
                    }
                    break;
                case -515807685:
                    if (key.equals(decrypt_string.decrypt(new int[]{5708, 32, 37, 34, 41, 4, 41, 37, 43, 36, 56}))) {
                        // Replaces the parse default of 1.2 unconditionally once the key appears,
                        // becoming NaN if the value is not numeric.
                        config.setLineHeight(json.optDouble(key));
                    }
                    break;
                case -321658193:
                    if (key.equals(decrypt_string.decrypt(new int[]{34711, 227, 242, 239, 227, 209, 251, 248, 224,
                            211, 226, 229, 246, 227, 254, 248, 249}))) {
                        config.setVersionCode(json.optInt(key));
                    }
                    break;
                case -295409451:
                    if (key.equals(decrypt_string.decrypt(new int[]{24332, 121, 127, 105, 94, 101, 107, 100, 120}))) {
                        config.setInteractive(json.optBoolean(key));
                    }
                    break;
                case -289173127:
                    if (key.equals(decrypt_string.decrypt(new int[]{18945, 108, 96, 115, 102, 104, 111, 67, 110, 117,
                            117, 110, 108}))) {
                        config.setLayer(json.optInt(key));
                    }
                    break;
                case -204859874:
                    if (key.equals(decrypt_string.decrypt(new int[]{8973, 111, 106, 78, 98, 97, 98, 127}))) {
                        config.setType(json.optString(key));
                    }
                    break;
                case -191748762:
                    if (key.equals(decrypt_string.decrypt(new int[]{58608, 153, 131, 179, 156, 153, 147, 155, 181,
                            134, 149, 158, 132, 185, 158, 132, 149, 130, 147, 149, 128, 132}))) {
                        // This is one of two cases that write hovering; the other sits under a
                        // different hash further down.
                        config.setHovering(json.optBoolean(key));
                    }
                    break;
                case -148259282:
                    if (key.equals(decrypt_string.decrypt(new int[]{19474, 103, 97, 119, 94, 119, 116, 102}))) {
                        config.setShouldApplyExtensive(json.optBoolean(key));
                    }
                    break;
                case -51738487:
                    if (key.equals(decrypt_string.decrypt(new int[]{21812, 67, 93, 80, 64, 92, 121, 91, 80, 81}))) {
                        config.setLineBreak(json.optString(key));
                    }
                    break;
                case 115029:
                    if (key.equals(decrypt_string.decrypt(new int[]{50600, 220, 199, 216}))) {
                        config.setMarginBottom(json.optInt(key));
                    }
                    break;
                case 3076010:
                    if (key.equals(decrypt_string.decrypt(new int[]{28560, 244, 241, 228, 241}))) {
                        config.setData(json.optString(key));
                    }
                    break;
                case 3317767:
                    if (key.equals(decrypt_string.decrypt(new int[]{49635, 143, 134, 133, 151}))) {
                        config.setMarginTop(json.optInt(key));
                    }
                    break;
                case 3327652:
                    if (key.equals(decrypt_string.decrypt(new int[]{36340, 152, 155, 155, 132}))) {
                        config.setLocked(json.optBoolean(key));
                    }
                    break;
                case 90130308:
                    if (key.equals(decrypt_string.decrypt(new int[]{5948, 76, 93, 88, 88, 85, 82, 91, 104, 83, 76}))) {
                        config.setWidth((float) json.optDouble(key));
                    }
                    break;
                case 92903173:
                    if (key.equals(decrypt_string.decrypt(new int[]{16286, 255, 242, 247, 249, 240}))) {
                        config.setLabel(json.optString(key));
                    }
                    break;
                case 94842723:
                    if (key.equals(decrypt_string.decrypt(new int[]{20279, 84, 88, 91, 88, 69}))) {
                        config.setTemplateName(json.optString(key));
                    }
                    break;
                case 108511772:
                    if (key.equals(decrypt_string.decrypt(new int[]{2450, 224, 251, 245, 250, 230}))) {
                        config.setMarginLeft(json.optInt(key));
                    }
                    break;
                case 113126854:
                    if (key.equals(decrypt_string.decrypt(new int[]{22155, 252, 226, 239, 255, 227}))) {
                        config.setX((float) json.optDouble(key));
                    }
                    break;
                case 164611121:
                    if (key.equals(decrypt_string.decrypt(new int[]{15584, 148, 137, 141, 137, 142, 135, 165, 142,
                            132}))) {
                        config.setWeight(json.optDouble(key));
                    }
                    break;
                case 202355100:
                    if (key.equals(decrypt_string.decrypt(new int[]{8349, 237, 252, 249, 249, 244, 243, 250, 223,
                            242, 233, 233, 242, 240}))) {
                        config.setScaleFactor((float) json.optDouble(key));
                    }
                    break;
                case 247204452:
                    if (key.equals(decrypt_string.decrypt(new int[]{57897, 72, 69, 69, 70, 94, 125, 76, 81, 93, 111,
                            69, 70, 94}))) {
                        config.setDisabled(json.optBoolean(key));
                    }
                    break;
                case 302841174:
                    if (key.equals(decrypt_string.decrypt(new int[]{57378, 75, 76, 86, 71, 80, 67, 65, 86, 117, 77,
                            76, 86, 106, 75, 70, 71}))) {
                        // Second key that writes hovering. When both keys are present, whichever
                        // the iterator yields later decides the final value.
                        config.setHovering(json.optBoolean(key));
                    }
                    break;
                case 365601008:
                    if (key.equals(decrypt_string.decrypt(new int[]{35474, 244, 253, 252, 230, 193, 251, 232, 247}))) {
                        config.setAngle((float) json.optDouble(key));
                    }
                    break;
                case 428975654:
                    if (key.equals(decrypt_string.decrypt(new int[]{9916, 214, 201, 207, 200, 213, 218, 197, 234,
                            217, 206, 200, 213, 223, 221, 208}))) {
                        config.setAlignItems(json.optString(key));
                    }
                    break;
                case 439444041:
                    if (key.equals(decrypt_string.decrypt(new int[]{28435, 122, 125, 103, 118, 97, 114, 112, 103, 69,
                            122, 96, 122, 113, 127, 118, 71, 122, 126, 118}))) {
                        config.setCornerRadius(json.optInt(key));
                    }
                    break;
                case 713848971:
                    if (key.equals(decrypt_string.decrypt(new int[]{13470, 238, 255, 250, 250, 247, 240, 249, 204,
                            247, 249, 246, 234}))) {
                        config.setMinWidth((float) json.optDouble(key));
                    }
                    break;
                case 722830999:
                    if (key.equals(decrypt_string.decrypt(new int[]{64826, 88, 85, 72, 94, 95, 72, 121, 85, 86, 85,
                            72}))) {
                        config.setLandingPage(json.optString(key));
                    }
                    break;
                case 737768677:
                    if (key.equals(decrypt_string.decrypt(new int[]{10978, 128, 141, 144, 134, 135, 144, 177, 150,
                            155, 142, 135}))) {
                        config.setBorderStyle(json.optString(key));
                    }
                    break;
                case 747804969:
                    if (key.equals(decrypt_string.decrypt(new int[]{44291, 115, 108, 112, 106, 119, 106, 108, 109}))) {
                        config.setPageSize(json.optInt(key));
                    }
                    break;
                case 791643104:
                    if (key.equals(decrypt_string.decrypt(new int[]{60363, 162, 184, 143, 170, 191, 170, 141, 162,
                            179, 174, 175}))) {
                        config.setVisible(json.optBoolean(key));
                    }
                    break;
                case 975087886:
                    if (key.equals(decrypt_string.decrypt(new int[]{23920, 29, 17, 2, 23, 25, 30, 34, 25, 23, 24, 4}))) {
                        config.setPaddingRight(json.optInt(key));
                    }
                    break;
                case 1110826708:
                    if (key.equals(decrypt_string.decrypt(new int[]{19363, 201, 214, 208, 215, 202, 197, 218, 235,
                            204, 209, 202, 217, 204, 205, 215, 194, 207}))) {
                        config.setTextAlign(json.optString(key));
                    }
                    break;
                case 1122368895:
                    if (key.equals(decrypt_string.decrypt(new int[]{23144, 1, 6, 28, 13, 26, 9, 11, 28, 56, 7, 27, 1,
                            28, 1, 7, 6}))) {
                        // The shadow overlay must be a nested object; any other value type leaves
                        // all four shadow fields unchanged. When it is an object, each of the four
                        // fields is reassigned, and a sub-key missing from the overlay resets that
                        // field to 0 or 0.0 instead of keeping the value from parse.
                        JSONObject shadowConfig = json.optJSONObject(key);
                        if (shadowConfig != null) {
                            config.setShadowX(shadowConfig.optInt(decrypt_string.decrypt(new int[]{40074, 254, 248, 235, 228, 249,
                                    230, 235, 254, 239, 211}), 0));
                            config.setShadowY(shadowConfig.optInt(decrypt_string.decrypt(new int[]{3906, 54, 48, 35, 44, 49, 46, 35,
                                    54, 39, 26}), 0));
                            config.setShadowBlur(shadowConfig.optDouble(decrypt_string.decrypt(new int[]{46903, 68, 84, 86, 91, 82,
                                    111}), 0.0));
                            config.setShadowSpread(shadowConfig.optDouble(decrypt_string.decrypt(new int[]{8655, 188, 172, 174, 163, 170,
                                    150}), 0.0));
                        }
                    }
                    break;
                case 1188229042:
                    if (key.equals(decrypt_string.decrypt(new int[]{10600, 4, 1, 6, 13, 46, 13, 13, 12}))) {
                        config.setClickable(json.optBoolean(key));
                    }
                    break;
                case 1332036739:
                    if (key.equals(decrypt_string.decrypt(new int[]{13060, 109, 106, 112, 97, 118, 101, 103, 112, 80,
                            97, 124, 112}))) {
                        config.setTextDecoration(json.optString(key));
                    }
                    break;
                case 1332055696:
                    if (key.equals(decrypt_string.decrypt(new int[]{21871, 6, 1, 27, 10, 29, 14, 12, 27, 59, 22, 31,
                            10}))) {
                        config.setDirection(json.optString(key));
                    }
                    break;
                case 1349188574:
                    if (key.equals(decrypt_string.decrypt(new int[]{43818, 72, 69, 88, 78, 79, 88, 120, 75, 78, 67,
                            95, 89}))) {
                        // Like the other float overlays, the double is cast to float, so values
                        // beyond float range become infinity.
                        config.setOpacity((float) json.optDouble(key));
                    }
                    break;
                case 1360828714:
                    if (key.equals(decrypt_string.decrypt(new int[]{2799, 140, 131, 134, 140, 132, 187, 134, 136,
                            136, 138, 157}))) {
                        config.setBackgroundImage(json.optString(key));
                    }
                    break;
                case 1490178922:
                    if (key.equals(decrypt_string.decrypt(new int[]{23119, 39, 42, 38, 40, 39, 59, 2, 32, 43, 42}))) {
                        config.setJustifyContent(json.optString(key));
                    }
                    break;
                case 1761274325:
                    if (key.equals(decrypt_string.decrypt(new int[]{8291, 23, 6, 27, 23, 37, 15, 12, 20, 55, 26, 19,
                            6}))) {
                        config.setPaddingBottom(json.optInt(key));
                    }
                    break;
                case 1824903757:
                    if (key.equals(decrypt_string.decrypt(new int[]{39360, 162, 175, 178, 164, 165, 178, 147, 169,
                            186, 165}))) {
                        config.setHeight((float) json.optDouble(key));
                    }
                    break;
                case 1970934485:
                    if (key.equals(decrypt_string.decrypt(new int[]{2442, 231, 235, 248, 237, 227, 228, 198, 239,
                            236, 254}))) {
                        config.setViewType(json.optInt(key));
                    }
                    break;
                case 2111078717:
                    if (key.equals(decrypt_string.decrypt(new int[]{7839, 243, 250, 235, 235, 250, 237, 204, 239,
                            254, 252, 246, 241, 248}))) {
                        config.setLetterSpacing(json.optInt(key));
                    }
                    break;
                default:
                    // Ignore unknown fields
                    break;
            }
        }
    }

    public int getStayTime() {
        return stayTime;
    }

    public void setStayTime(int stayTime) {
        this.stayTime = stayTime;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }
}
