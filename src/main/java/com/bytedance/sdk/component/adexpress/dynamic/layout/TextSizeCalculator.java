/*
 * Estimates a width and height, in dp, for a template text element before layout, choosing a path
 * from the element's type string, its value and a JSON style string. calculateSize is the entry
 * point: it returns zero sizes for suppressed cases, substitutes resource strings or fixed sample
 * text for many types and measures them through parseSize, or computes sizes arithmetically from
 * the per-character size, letter spacing, line multiple and available width read from the style
 * JSON. parseSize and measureSize read the font size with parseNumber, lay the text out in a
 * throwaway TextView in measureTextBounds, and toPixelSize converts the result to dp. Many
 * branches also depend on AdContextHolder.isExtendedMode(), and the static fallbackText, when
 * non-empty, replaces the text of one type.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.bytedance.sdk.component.adexpress.dynamic.template.TemplateConfig;
import com.bytedance.sdk.component.adexpress.dynamic.template.ViewNode;
import com.bytedance.sdk.component.adexpress.render.RenderRequest;
import com.bytedance.sdk.component.adexpress.utils.DisplayUtils;
import com.bytedance.sdk.component.adexpress.utils.PlatformCheck;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.common.decrypt_string;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Estimates the display size of text elements in dynamic templates.
 */
public class TextSizeCalculator {

    // Types that skip text measurement and get a default size.
    private static final Set<String> unsupportedTypes;

    /**
     * Read only through hasFallbackText and getFallbackText here; when it is null or empty, the
     * fixed-size branch of calculateSize uses DEFAULT_TEXT instead.
     */
    private static String fallbackText;

    static {
        // Membership is an exact string match on the element type; a type in this set skips every
        // measuring branch of calculateSize and reaches the square-or-10x10 tail at its end.
        unsupportedTypes = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(
                decrypt_string.decrypt(new int[]{63995, 159, 146, 136, 151, 146, 144, 158}),
                decrypt_string.decrypt(new int[]{20003, 64, 79, 76, 80, 70}),
                decrypt_string.decrypt(new int[]{15213, 14, 1, 2, 30, 8, 64, 11, 4, 1, 1}),
                decrypt_string.decrypt(new int[]{61798, 17, 3, 4, 16, 15, 3, 17, 75, 5, 10, 9, 21, 3})
        )));
    }

    /**
     * Returns the estimated size of one text element; value must not be null because startsWith is
     * called on it before any type check, and renderRequest must not be null because it is read
     * first. sizeJson is parsed as a JSON object in many branches; a parse failure is caught there
     * and gives either an unset Size or the 10x10 default, depending on the branch.
     * containerWidth, renderType and aspectRatio matter only for a few types, and viewNode is
     * dereferenced only in the localized-text branch.
     */
    public static DynamicLayoutMeasurer.Size calculateSize(String value, String type, String sizeJson,
                                                            boolean includeExtraPadding, boolean limitLines,
                                                            int maxLines, ViewNode viewNode, double containerWidth,
                                                            int renderType, double aspectRatio, String fallback,
                                                            RenderRequest renderRequest) {
        // country gates the region-specific types further down, and widthOffset is subtracted from
        // the container width in the width-label branch.
        String country = renderRequest.getCountry();
        int widthOffset = renderRequest.getWidthOffset();
        // Extended mode is captured once for this early check; later branches call
        // isExtendedMode() again instead of reusing this flag.
        boolean dynamicPrice = AdContextHolder.isExtendedMode();

        // These three type strings are declared up front because both this early suppression check
        // and the later count and score branches compare against them.
        String GROUPED_COUNT_TYPE = decrypt_string.decrypt(new int[]{3969, 242, 226, 238, 243, 228, 172, 226, 238, 244, 239, 245, 172, 245, 248, 241, 228, 172, 179});
        String COUNT_TYPE = decrypt_string.decrypt(new int[]{41958, 149, 133, 137, 148, 131, 203, 133, 137, 147, 136, 146});
        String SCORE_TYPE = decrypt_string.decrypt(new int[]{6924, 120, 105, 116, 120, 83, 127, 120, 109, 126});
        // These types are hidden unless rendered with render type 4.
        if (dynamicPrice && renderType != 4 && (TextUtils.equals(type, SCORE_TYPE) || TextUtils.equals(type, COUNT_TYPE) ||
                TextUtils.equals(type, decrypt_string.decrypt(new int[]{20418, 177, 161, 173, 176, 167, 239, 161, 173, 183, 172, 182, 239, 182, 187, 178, 167, 239, 243})) ||
                TextUtils.equals(type, GROUPED_COUNT_TYPE))) {
            // A 0x0 size makes the element take no space at all.
            return new DynamicLayoutMeasurer.Size(0, 0);
        }

        // A value beginning with this prefix bypasses all text measurement, exactly as an
        // unsupported type does, and falls through to the tail of the method.
        String DEFAULT_SIZE_PREFIX = decrypt_string.decrypt(new int[]{64936, 148, 219, 222, 207});
        String SIZE_FIELD = decrypt_string.decrypt(new int[]{7718, 64, 73, 72, 82, 117, 79, 92, 67});
        // This Size is filled in and returned by several branches; in the arithmetic branch it
        // comes back unset when the style JSON fails to parse.
        DynamicLayoutMeasurer.Size size = new DynamicLayoutMeasurer.Size();
        if (!value.startsWith(DEFAULT_SIZE_PREFIX) && !unsupportedTypes.contains(type)) {

            String FIXED_SIZE_TYPE = decrypt_string.decrypt(new int[]{44915, 31, 28, 20, 28});
            final String DEFAULT_TEXT = decrypt_string.decrypt(new int[]{64765});
            // Fixed-size type: outside extended mode its text may come from applyFallbackSize,
            // otherwise it gets a small placeholder size.
            if (FIXED_SIZE_TYPE.equals(type)) {
                // The fallback path is taken only outside extended mode, and only when the value
                // contains the decoded marker or static fallback text has been set.
                if (!AdContextHolder.isExtendedMode() && ((!TextUtils.isEmpty(value) && value.contains(decrypt_string.decrypt(new int[]{6038, 247, 242, 238, 172}))) || hasFallbackText())) {
                    String fallbackValue;
                    if (hasFallbackText()) {
                        fallbackValue = fallbackText;
                    } else {
                        fallbackValue = DEFAULT_TEXT;
                    }
                    // applyFallbackSize may still return 0x0 when the value contains its own zero
                    // marker.
                    return applyFallbackSize(size, value, sizeJson, fallbackValue);
                }
                // Placeholder size: width 10 when the value equals the decoded string and 20
                // otherwise, with height 10.
                size.width = decrypt_string.decrypt(new int[]{26237, 8, 19, 20, 18, 19}).equals(value) ? 10 : 20;
                size.height = 10;
                // In extended mode the height becomes the font size from sizeJson, which is 0 when
                // absent or unparsable, while the width keeps the 10 or 20 set above.
                if (AdContextHolder.isExtendedMode()) {
                    String template = type + value;
                    float height = (float) parseNumber(sizeJson);
                    // The substring test runs on type and value joined together, so a match in
                    // either one switches to measuring a resource string instead.
                    if (template.contains(decrypt_string.decrypt(new int[]{54568, 68, 71, 79, 71, 73, 76}))) {
                        String MEASURE_TEXT_KEY = decrypt_string.decrypt(new int[]{44773, 145, 145, 186, 137, 138, 130, 138, 186, 128, 139});
                        return parseSize(ResourceUtils.getString(AdContextHolder.getContext(), MEASURE_TEXT_KEY), sizeJson);
                    }
                    size.height = height;
                }
                return size;
            } else {
                String PREFIXED_TYPE = decrypt_string.decrypt(new int[]{25587, 151, 150, 133, 150, 159, 156, 131, 158, 150, 157, 135, 222, 157, 146, 158, 150});
                // For both prefixed types the resource text is prepended to the value; the long
                // exclusion test further down keeps them out of the arithmetic path, so they end
                // in parseSize(value).
                if (PREFIXED_TYPE.equals(type)) {
                    String PREFIX_KEY = decrypt_string.decrypt(new int[]{52336, 4, 4, 47, 4, 21, 8, 4, 47, 0, 2, 25, 6, 17, 19, 9, 47, 20, 21, 6, 21, 28, 31, 0, 29, 21, 30, 4});
                    value = ResourceUtils.getString(AdContextHolder.getContext(), PREFIX_KEY) + value;
                }

                String SECOND_PREFIXED_TYPE = decrypt_string.decrypt(new int[]{53097, 8, 25, 25, 68, 31, 12, 27, 26, 0, 6, 7});
                if (SECOND_PREFIXED_TYPE.equals(type)) {
                    String SECOND_PREFIX_KEY = decrypt_string.decrypt(new int[]{4565, 161, 161, 138, 161, 176, 173, 161, 138, 165, 167, 188, 163, 180, 182, 172, 138, 180, 165, 165, 138, 163, 176, 167, 166, 188, 186, 187});
                    value = ResourceUtils.getString(AdContextHolder.getContext(), SECOND_PREFIX_KEY) + value;
                }

                // A value that does not parse as an integer counts as 0 and is still formatted and
                // measured; only in extended mode does a negative count give 0x0.
                if (COUNT_TYPE.equals(type)) {
                    int count = 0;
                    String COUNT_SUFFIX = decrypt_string.decrypt(new int[]{54689, 136});
                    String COUNT_PREFIX = decrypt_string.decrypt(new int[]{10529, 9});
                    try {
                        count = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                    }
                    if (AdContextHolder.isExtendedMode() && count < 0) {
                        return new DynamicLayoutMeasurer.Size(0, 0);
                    }
                    String COUNT_FORMAT_KEY = decrypt_string.decrypt(new int[]{22837, 65, 65, 106, 86, 90, 88, 88, 80, 91, 65, 106, 91, 64, 88});
                    // The resource format string receives the count, the suffix is appended and
                    // the prefix prepended, and the whole string is measured with the font size
                    // from sizeJson.
                    value = String.format(ResourceUtils.getString(AdContextHolder.getContext(), COUNT_FORMAT_KEY), count) + COUNT_SUFFIX;
                    return parseSize(COUNT_PREFIX + value, sizeJson);
                }
                // Same flow as the count branch, except the number is first formatted with the
                // decoded grouping pattern, and the result then passes through String.format with
                // the count.
                if (GROUPED_COUNT_TYPE.equals(type)) {

                    int count = 0;
                    String COUNT_SUFFIX = decrypt_string.decrypt(new int[]{54689, 136});
                    String COUNT_PREFIX = decrypt_string.decrypt(new int[]{10529, 9});
                    try {
                        count = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                    }
                    if (AdContextHolder.isExtendedMode() && count < 0) {
                        return new DynamicLayoutMeasurer.Size(0, 0);
                    }
                    String GROUPING_PATTERN = decrypt_string.decrypt(new int[]{21843, 112, 112, 112, 127, 112, 112, 112, 127, 112, 112, 112});
                    DecimalFormat DECIMAL_FORMAT = new DecimalFormat(GROUPING_PATTERN);
                    value = DECIMAL_FORMAT.format(count);
                    value = String.format(value, count) + COUNT_SUFFIX;
                    return parseSize(COUNT_PREFIX + value, sizeJson);
                }
                String SQUARE_TYPE = decrypt_string.decrypt(new int[]{44566, 112, 115, 115, 114, 116, 119, 117, 125, 59, 114, 127, 101, 122, 127, 125, 115});
                // In extended mode a square box as wide as the font size is returned without any
                // text measurement; otherwise a resource string is measured.
                if (SQUARE_TYPE.equals(type)) {
                    if (AdContextHolder.isExtendedMode()) {
                        DynamicLayoutMeasurer.Size calculateResult = new DynamicLayoutMeasurer.Size();
                        calculateResult.height = (float) parseNumber(sizeJson);
                        calculateResult.width = calculateResult.height;
                        return calculateResult;
                    }
                    String SQUARE_TEXT_KEY = decrypt_string.decrypt(new int[]{36103, 115, 115, 88, 117, 98, 112, 102, 117, 99, 88, 97, 98, 98, 99, 101, 102, 100, 108});
                    return parseSize(ResourceUtils.getString(AdContextHolder.getContext(), SQUARE_TEXT_KEY), sizeJson);
                }

                String WIDTH_LABEL_TYPE = decrypt_string.decrypt(new int[]{53226, 153, 129, 131, 154, 199, 157, 131, 158, 130, 199, 158, 131, 135, 143, 199, 137, 133, 159, 132, 158, 142, 133, 157, 132});
                String FORMAT_ARG = decrypt_string.decrypt(new int[]{37175, 7, 7});
                // The two width-label types skip this whole block and are sized by the else-if
                // branches below from containerWidth and the render request.
                if (!WIDTH_LABEL_TYPE.equals(type) && !TextUtils.equals(decrypt_string.decrypt(new int[]{39799, 4, 28, 30, 7, 90, 0, 30, 3, 31, 90, 20, 24, 2, 25, 3, 19, 24, 0, 25, 4, 90, 1, 30, 19, 18, 24, 90, 20, 24, 2, 25, 3, 19, 24, 0, 25}), type)) {
                    String LABEL_TYPE = decrypt_string.decrypt(new int[]{25015, 196, 220, 222, 199, 154, 192, 222, 195, 223, 154, 212, 216, 194, 217, 195, 211, 216, 192, 217, 196, 154, 196, 220, 222, 199, 154, 213, 195, 217});
                    String LABEL_KEY = decrypt_string.decrypt(new int[]{53115, 15, 15, 36, 9, 30, 12, 26, 9, 31, 36, 8, 24, 9, 30, 30, 21, 36, 8, 16, 18, 11, 36, 15, 3});
                    String LABEL_PREFIX = decrypt_string.decrypt(new int[]{30167, 171, 247});
                    // The label types below measure fixed or resource text in place of the
                    // element's own value.
                    if (TextUtils.equals(LABEL_TYPE, type)) {
                        return parseSize(LABEL_PREFIX + ResourceUtils.getString(AdContextHolder.getContext(), LABEL_KEY), sizeJson);
                    }
                    String FORMATTED_LABEL_TYPE = decrypt_string.decrypt(new int[]{15626, 121, 97, 99, 122, 39, 125, 99, 126, 98, 39, 105, 101, 127, 100, 126, 110, 101, 125, 100, 121, 39, 121, 97, 99, 122, 39, 105, 101, 127, 100, 126, 110, 101, 125, 100});
                    if (TextUtils.equals(FORMATTED_LABEL_TYPE, type)) {
                        String LABEL_FORMAT_KEY = decrypt_string.decrypt(new int[]{58126, 122, 122, 81, 124, 107, 121, 111, 124, 106, 81, 104, 123, 98, 98, 81, 125, 101, 103, 126, 81, 109, 97, 123, 96, 122, 81, 106, 97, 121, 96});
                        value = String.format(ResourceUtils.getString(AdContextHolder.getContext(), LABEL_FORMAT_KEY), FORMAT_ARG);
                        return parseSize(LABEL_PREFIX + value, sizeJson);
                    }

                    String SCALED_LABEL_TYPE = decrypt_string.decrypt(new int[]{23589, 86, 78, 76, 85, 8, 82, 76, 81, 77, 8, 81, 76, 72, 64, 8, 86, 78, 76, 85, 8, 71, 81, 75});
                    String MULTIPLE_KEY = decrypt_string.decrypt(new int[]{60445, 113, 116, 115, 120, 85, 120, 116, 122, 117, 105});
                    // In extended mode the measured height is scaled by the line multiple divided
                    // by 1.2 and the width is made equal to it; for example, height 24 with
                    // multiple 1.5 gives 24 * 1.5 / 1.2 = 30, so the result is 30x30. A JSON
                    // failure leaves the measured height unscaled, but the width is still set to
                    // the height.
                    if (SCALED_LABEL_TYPE.equals(type)) {
                        value = ResourceUtils.getString(AdContextHolder.getContext(), LABEL_KEY);
                        DynamicLayoutMeasurer.Size calculateResult = parseSize(LABEL_PREFIX + value, sizeJson);
                        if (AdContextHolder.isExtendedMode()) {
                            try {
                                JSONObject template = new JSONObject(sizeJson);
                                double size1 = template.optDouble(MULTIPLE_KEY);
                                calculateResult.height = (float) (calculateResult.height * size1 / 1.2d);
                            } catch (Throwable e) {
                            }
                            calculateResult.width = calculateResult.height;
                        }
                        return calculateResult;
                    }
                    String LABEL_ONLY_TYPE = decrypt_string.decrypt(new int[]{60807, 244, 236, 238, 247});
                    if (LABEL_ONLY_TYPE.equals(type)) {
                        return parseSize(ResourceUtils.getString(AdContextHolder.getContext(), LABEL_KEY), sizeJson);

                    }
                    // Fixed-text types measure a constant sample string, so the size follows the
                    // font size and never the element's value.
                    String FIXED_TEXT_TYPE = decrypt_string.decrypt(new int[]{11478, 162, 191, 187, 179, 178, 185, 161, 184});
                    String FIXED_TEXT = decrypt_string.decrypt(new int[]{56584, 56, 38, 56});
                    if (FIXED_TEXT_TYPE.equals(type)) {
                        return parseSize(FIXED_TEXT, sizeJson);
                    }
                    if (SCORE_TYPE.equals(type)) {
                        // In extended mode the score type is suppressed when aspectRatio falls
                        // outside 0 to 5 inclusive.
                        if (AdContextHolder.isExtendedMode() && (aspectRatio < 0.0d || aspectRatio > 5)) {
                            return new DynamicLayoutMeasurer.Size(0, 0);
                        } else {
                            return parseSize(FIXED_TEXT, sizeJson);
                        }
                    }
                    String SYMBOL_TYPE = decrypt_string.decrypt(new int[]{6921, 121, 123, 96, 127, 104, 106, 112, 36, 109, 108, 125, 104, 96, 101});
                    if (TextUtils.equals(SYMBOL_TYPE, type)) {
                        String SYMBOL_TEXT = decrypt_string.decrypt(new int[]{43579, 129188, 76486, 27, 71, 27, 118136, 81003, 27, 71, 27, 81067, 119802});
                        return parseSize(SYMBOL_TEXT, sizeJson);
                    }
                    String SAMPLE_TEXT_TYPE = decrypt_string.decrypt(new int[]{8449, 96, 115, 115, 110, 118, 67, 116, 117, 117, 110, 111});
                    if (SAMPLE_TEXT_TYPE.equals(type)) {
                        String SAMPLE_TEXT = decrypt_string.decrypt(new int[]{40778, 14, 37, 61, 36, 38, 37, 43, 46});
                        return parseSize(SAMPLE_TEXT, sizeJson);
                    }

                    // An empty value is replaced by the template's text for the current locale.
                    String LOCALIZED_TYPE = decrypt_string.decrypt(new int[]{38142, 138, 155, 134, 138});
                    // Only an empty value is replaced; a node with no style info leaves the value
                    // empty, which gives letterTotal = -spacing in the arithmetic path.
                    if (LOCALIZED_TYPE.equals(type) && AdContextHolder.isExtendedMode() && TextUtils.isEmpty(value)) {
                        TemplateConfig templateConfig = viewNode.getNodeInfo().getStyleInfo();
                        if (templateConfig != null) {
                            if (templateConfig.getRawData() != null) {
                                value = viewNode.getNodeInfo().getStyleInfo().getRawData().optString(DisplayUtils.getLocaleCode(AdContextHolder.getContext()));
                            } else {
                                value = DEFAULT_TEXT;
                            }
                        }
                    }

                    String REGION_GATED_TYPE = decrypt_string.decrypt(new int[]{12487, 180, 168, 178, 181, 164, 162});
                    String GATED_COUNTRY = decrypt_string.decrypt(new int[]{13437, 18, 13, 24, 19, 34, 28, 25});
                    // The arithmetic path is used only when the type is none of the listed types,
                    // is not either prefixed type, and is not the region-gated type unless
                    // extended mode is on with the gated country; every other type ends in
                    // parseSize(value) below.
                    if (!decrypt_string.decrypt(new int[]{17828, 194, 205, 200, 200, 230, 209, 208, 208, 203, 202}).equals(type)
                            && !decrypt_string.decrypt(new int[]{28265, 29, 12, 17, 29}).equals(type)
                            && !decrypt_string.decrypt(new int[]{52292, 38, 49, 48, 48, 43, 42}).equals(type)
                            && !decrypt_string.decrypt(new int[]{50510, 42, 33, 57, 32, 34, 33, 47, 42, 25, 39, 58, 38, 7, 45, 33, 32}).equals(type)
                            && !decrypt_string.decrypt(new int[]{41805, 41, 34, 58, 35, 33, 34, 44, 41, 15, 56, 57, 57, 34, 35}).equals(type)
                            && !decrypt_string.decrypt(new int[]{7805, 17, 28, 30, 24, 63, 8, 9, 9, 18, 19}).equals(type)
                            && !decrypt_string.decrypt(new int[]{40203, 104, 106, 121, 111, 73, 126, 127, 127, 100, 101}).equals(type)
                            && !decrypt_string.decrypt(new int[]{47588, 135, 139, 136, 139, 145, 150, 169, 141, 156, 144, 145, 150, 129, 166, 145, 144, 144, 139, 138}).equals(type)
                            && !decrypt_string.decrypt(new int[]{64992, 129, 146, 146, 143, 151, 162, 149, 148, 148, 143, 142}).equals(type)
                            && (!REGION_GATED_TYPE.equals(type) || AdContextHolder.isExtendedMode() && GATED_COUNTRY.equals(country))
                            && !TextUtils.equals(SECOND_PREFIXED_TYPE, type) && !TextUtils.equals(PREFIXED_TYPE, type)) {
                        try {
                            // From the style JSON this path reads the per-character size, letter
                            // spacing, line multiple and available width, all via optDouble.
                            JSONObject customSize = new JSONObject(sizeJson);
                            int len = value.length();
                            float width = (float) customSize.optDouble(SIZE_FIELD);
                            String LETTER_SPACING = decrypt_string.decrypt(new int[]{55384, 52, 61, 44, 44, 61, 42, 11, 40, 57, 59, 49, 54, 63});
                            float spacing = (float) customSize.optDouble(LETTER_SPACING);
                            String SCALE_MULTIPLE = decrypt_string.decrypt(new int[]{60445, 113, 116, 115, 120, 85, 120, 116, 122, 117, 105});

                            float multiple = (float) customSize.optDouble(SCALE_MULTIPLE);
                            String SCALE_VALUE = decrypt_string.decrypt(new int[]{64757, 152, 148, 141, 162, 156, 145, 129, 157});

                            float scale = (float) customSize.optDouble(SCALE_VALUE);
                            // Total width of all characters including the spacing between them.
                            float letterTotal = (len * (width + spacing)) - spacing;

                            LogUtils.log(decrypt_string.decrypt(new int[]{6427, 95, 98, 117, 122, 118, 114, 120, 89, 122, 104, 126, 76, 114, 127, 124, 126, 111}), decrypt_string.decrypt(new int[]{27851, 172, 174, 191, 143, 164, 166, 152, 162, 177, 174, 141, 185, 164, 166, 133, 170, 191, 162, 189, 174, 235, 167, 174, 191, 191, 174, 185, 152, 187, 170, 168, 162, 165, 172, 246, 246}) +
                                    spacing + decrypt_string.decrypt(new int[]{35844, 40, 104, 109, 106, 97, 76, 97, 109, 99, 108, 112, 57, 57}) + multiple +
                                    decrypt_string.decrypt(new int[]{4587, 199, 134, 138, 147, 188, 130, 143, 159, 131, 203, 214, 214}) + scale +
                                    decrypt_string.decrypt(new int[]{6028, 160, 248, 227, 248, 237, 224, 223, 248, 254, 192, 233, 226, 235, 248, 228})
                                    + letterTotal);
                            // For both square types the element is a square whose side equals the
                            // per-character size read from SIZE_FIELD.
                            final String SQUARE_WIDTH_TYPE = decrypt_string.decrypt(new int[]{19380, 217, 193, 192, 209, 208});
                            if (SQUARE_WIDTH_TYPE.equals(type)) {
                                size.width = width;
                                size.height = width;
                                return size;
                            }
                            final String SLOT_ROW_TYPE = decrypt_string.decrypt(new int[]{14501, 214, 209, 196, 215});
                            if (SLOT_ROW_TYPE.equals(type)) {
                                // In extended mode the slot row is suppressed when aspectRatio is
                                // outside 0 to 5 or the render type is not 4.
                                if (AdContextHolder.isExtendedMode() && (aspectRatio < 0.0d || aspectRatio > 5 || renderType != 4)) {
                                    return new DynamicLayoutMeasurer.Size(0, 0);
                                } else {
                                    final String SLOT_TEXT = decrypt_string.decrypt(new int[]{9426, 161, 166, 160});
                                    // Height comes from measuring the slot text, and the width is
                                    // then overridden to five times the per-character size.
                                    size = parseSize(SLOT_TEXT, sizeJson);
                                    size.width = width * 5;
                                    return size;
                                }
                            }
                            final String OTHER_SQUARE_WIDTH_TYPE = decrypt_string.decrypt(new int[]{5989, 12, 6, 10, 11});
                            if (OTHER_SQUARE_WIDTH_TYPE.equals(type)) {
                                size.width = width;
                                size.height = width;
                                return size;
                            }
                            float sizeHeight = 0;
                            float sizeHeight2 = 0;
                            // Multi-line estimate: lines = floor(letterTotal / scale) + 1, capped
                            // at maxLines when limitLines is set, and the element takes the full
                            // available width. Example: letterTotal 78 and scale 50 give 1.56, so
                            // 2 lines; with multiple 1.2 and size 14 the height is 1.2 * 14 * 2 *
                            // 1.2 = 40.32 and the width is 50.
                            if (includeExtraPadding) {
                                float l = letterTotal / scale;
                                int lineNum = (int) l + 1;
                                // Setting lineNum to maxLines when it is at least maxLines is the
                                // same as taking min(lineNum, maxLines).
                                if (limitLines && lineNum >= maxLines) {
                                    lineNum = maxLines;
                                }
                                sizeHeight = (float) (multiple * width * lineNum * 1.2);
                                sizeHeight2 = scale;
                            } else {
                                // Single-line estimate: the height is one line, and the width is
                                // the text run clamped to the available width, so 78 against 50
                                // gives 50 while 30 against 50 gives 30.
                                sizeHeight = (float) (multiple * width * 1.2);

                                if (letterTotal > scale) {
                                    sizeHeight2 = scale;
                                } else {
                                    sizeHeight2 = letterTotal;
                                }
                            }

                            final String MEASURED_TYPE = decrypt_string.decrypt(new int[]{14243, 215, 202, 215, 207, 198});
                            // These types are measured with a real TextView rather than estimated
                            // arithmetically; newlines become spaces, so the measurement is one
                            // line tall before it is multiplied by the same line count as above.
                            if (MEASURED_TYPE.equals(type) || (AdContextHolder.isExtendedMode() && decrypt_string.decrypt(new int[]{2502, 169, 182, 163, 168, 153, 167, 162}).equals(country) &&
                                    decrypt_string.decrypt(new int[]{22556, 111, 115, 105, 110, 127, 121}).equals(type))) {
                                try {
                                    DynamicLayoutMeasurer.Size newSize = measureSize(value.replace('\n', ' '), sizeJson, false);
                                    if (includeExtraPadding) {
                                        float l = letterTotal / scale;
                                        int lineNum = (int) l + 1;
                                        if (limitLines && lineNum >= maxLines) {
                                            lineNum = maxLines;
                                        }
                                        newSize.height *= lineNum;
                                    }
                                    // If the real measurement throws, execution falls through to
                                    // the arithmetic size computed above.
                                    return newSize;
                                } catch (Exception e) {

                                }
                            }
                            // sizeHeight2 holds the horizontal extent and sizeHeight the vertical
                            // one, despite their names.
                            size.width = sizeHeight2;
                            size.height = sizeHeight;
                            return size;

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached only after a JSONException, which returns the Size exactly as
                        // constructed, with no fields set here.
                        return size;
                    }
                    return parseSize(value, sizeJson);
                } else if (!renderRequest.isLabelFormatEnabled() || !PlatformCheck.isSupportedCountry(country)) {
                    if (containerWidth < 10) {
                        String NARROW_LABEL = decrypt_string.decrypt(new int[]{25175, 103, 4});
                        return parseSize(NARROW_LABEL, sizeJson);
                    }
                    String WIDE_LABEL = decrypt_string.decrypt(new int[]{46196, 68, 68, 39});
                    return parseSize(WIDE_LABEL, sizeJson);
                } else {
                    String WIDTH_LABEL_FORMAT_KEY = decrypt_string.decrypt(new int[]{44408, 12, 12, 39, 10, 29, 15, 25, 10, 28, 39, 30, 13, 20, 20, 39, 11, 19, 17, 8});

                    // The width is rounded half up and reduced by widthOffset; for example,
                    // containerWidth 9.6 gives (int) 10.1 = 10, and an offset of 2 leaves 8, which
                    // selects the narrow label.
                    int curW = (int) (containerWidth + 0.5f) - widthOffset;
                    if (curW < 10) {
                        // Extended mode measures fixed decoded labels, while other modes format a
                        // resource string with a width-dependent argument.
                        if (AdContextHolder.isExtendedMode()) {
                            String NARROW_STRICT_LABEL = decrypt_string.decrypt(new int[]{24015, 255, 188});
                            return parseSize(NARROW_STRICT_LABEL, sizeJson);
                        } else {
                            String NARROW_FORMAT_ARG = decrypt_string.decrypt(new int[]{6398, 206});
                            String stuff = String.format(ResourceUtils.getString(AdContextHolder.getContext(), WIDTH_LABEL_FORMAT_KEY), NARROW_FORMAT_ARG);
                            return parseSize(stuff, sizeJson);
                        }
                    }
                    if (AdContextHolder.isExtendedMode()) {
                        String WIDE_STRICT_LABEL = decrypt_string.decrypt(new int[]{55581, 45, 45, 110});
                        return parseSize(WIDE_STRICT_LABEL, sizeJson);
                    } else {
                        String stuff = String.format(ResourceUtils.getString(AdContextHolder.getContext(), WIDTH_LABEL_FORMAT_KEY), FORMAT_ARG);
                        return parseSize(stuff, sizeJson);
                    }
                }
            }
        }

        // Tail reached by prefixed values, unsupported types and the early exit of the main block.
        // The plain square type always gets a square of side SIZE_FIELD, the strict variant only
        // in extended mode, and everything else, including a JSON failure, gets 10x10.
        final String SQUARE_SIZE_TYPE = decrypt_string.decrypt(new int[]{55965, 254, 241, 242, 238, 248});
        try {
            if (SQUARE_SIZE_TYPE.equals(type) || AdContextHolder.isExtendedMode()) {
                final String STRICT_SQUARE_SIZE_TYPE = decrypt_string.decrypt(new int[]{49712, 83, 92, 95, 67, 85, 29, 86, 89, 92, 92});
                if (SQUARE_SIZE_TYPE.equals(type) || STRICT_SQUARE_SIZE_TYPE.equals(type)) {
                    JSONObject customSize = new JSONObject(sizeJson);
                    size.height = size.width = (float) customSize.optDouble(SIZE_FIELD);
                    return size;
                }
            }
        } catch (Exception ex) {

        }
        size.width = 10;
        size.height = 10;
        return size;
    }


    /**
     * Returns 0x0 when the value contains the zero marker. Otherwise the text to measure is
     * fallbackValue, or, when that is empty, the part of value after the separator; an empty
     * result also gives 0x0.
     */
    private static DynamicLayoutMeasurer.Size applyFallbackSize(DynamicLayoutMeasurer.Size size, String value, String sizeJson, String fallbackValue) {
        final String ZERO_SIZE_MARKER = decrypt_string.decrypt(new int[]{7027, 6, 29, 26, 28, 29});
        if (value.contains(ZERO_SIZE_MARKER)) {
            size.width = 0;
            size.height = 0;
            return size;
        }

        if (TextUtils.isEmpty(fallbackValue)) {
            fallbackValue = extractAfterSeparator(value);
        }

        if (!TextUtils.isEmpty(fallbackValue)) {
            return parseSize(fallbackValue, sizeJson);
        }

        size.width = 0;
        size.height = 0;
        return size;
    }

    /**
     * Returns the second piece when the text splits into at least two pieces, so "A", separator,
     * "B", separator, "C" gives "B"; empty text or a text without the separator gives the decoded
     * default. String.split treats the separator as a regular expression.
     */
    public static String extractAfterSeparator(String text) {
        final String DEFAULT_RESULT = decrypt_string.decrypt(new int[]{48195});
        if (TextUtils.isEmpty(text)) {
            return DEFAULT_RESULT;
        }

        final String SEPARATOR = decrypt_string.decrypt(new int[]{63479, 150, 147, 143, 205});
        String[] parts = text.split(SEPARATOR);

        if (parts != null && parts.length >= 2) {
            return parts[1];
        }

        return DEFAULT_RESULT;
    }

    /**
     * Multi-line measurement of text at the font size from sizeJson, used by most branches of
     * calculateSize.
     */
    public static DynamicLayoutMeasurer.Size parseSize(String text, String sizeJson) {
        return measureSize(text, sizeJson, false);
    }

    /**
     * The style JSON is parsed here and parsed again inside parseNumber; invalid JSON is caught
     * and returns the Size unset, while a missing font size measures at size 0.
     */
    public static DynamicLayoutMeasurer.Size measureSize(String text, String sizeJson, boolean singleLine) {
        DynamicLayoutMeasurer.Size size = new DynamicLayoutMeasurer.Size();
        try {
            JSONObject customSize = new JSONObject(sizeJson);
            double count = parseNumber(sizeJson);
            int[] px = toPixelSize(text, (float) count, singleLine);
            size.width = px[0];
            size.height = px[1];

            // A value of 0 for this key collapses the height.
            final String HEIGHT_FLAG_KEY = decrypt_string.decrypt(new int[]{59894, 154, 159, 152, 147, 190, 147, 159, 145, 158, 130});
            // The flag defaults to 1 when absent, so only an explicit 0 collapses the height, and
            // the width is kept.
            double heightFlag = customSize.optDouble(HEIGHT_FLAG_KEY, 1);
            if (heightFlag == 0) {
                size.height = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * The font size is read as a string, so both 14 and "14" parse to 14.0; a missing key gives an
     * empty string, whose parse failure is caught and yields 0, as does invalid JSON.
     */
    public static double parseNumber(String sizeJson) {
        try {
            JSONObject customSize = new JSONObject(sizeJson);
            String FONT_SIZE_KEY = decrypt_string.decrypt(new int[]{36685, 43, 34, 35, 57, 30, 36, 55, 40});
            String fontSize = customSize.optString(FONT_SIZE_KEY);
            return Double.parseDouble(fontSize);
        } catch (Throwable throwable) {
        }
        return 0;
    }

    /**
     * Both measured pixel dimensions are converted to dp with the held context, so callers work in
     * dp throughout.
     */
    public static int[] toPixelSize(String str, float textSize, boolean singleLine) {
        int[] ds = measureTextBounds(str, textSize, singleLine);
        return new int[]{
                DisplayUtils.pxToDp(AdContextHolder.getContext(), ds[0]),
                DisplayUtils.pxToDp(AdContextHolder.getContext(), ds[1])
        };
    }

    /**
     * A new TextView is built for each call with font padding turned off; setTextSize(float)
     * interprets the size in sp. Any exception, including one from creating the view, yields {0,
     * 0}.
     */
    public static int[] measureTextBounds(String str, float textSize, boolean singleLine) {
        try {
            Context context = AdContextHolder.getContext();
            TextView view = new TextView(context);
            view.setTextSize(textSize);
            view.setText(str);
            view.setIncludeFontPadding(false);
            if (singleLine) {
                view.setSingleLine();
            }
            view.measure(-2, -2);
            // Two extra pixels are added to each dimension before the dp conversion in
            // toPixelSize.
            int proSize = 2;
            return new int[]{view.getMeasuredWidth() + proSize, view.getMeasuredHeight() + proSize};
        } catch (Exception e) {

        }
        return new int[]{0, 0};
    }

    /**
     * Returns the static fallback text as stored, which may be null.
     */
    public static String getFallbackText() {
        return fallbackText;
    }

    /**
     * True only when fallbackText is non-null and non-empty; calculateSize checks it to choose the
     * fallback path for the fixed-size type.
     */
    public static boolean hasFallbackText() {
        return !TextUtils.isEmpty(fallbackText);
    }

}
