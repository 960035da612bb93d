/*
 * Wraps one TemplateNodeInfo and exposes its values through accessors. Most getters forward to
 * whichever TemplateConfig is current. That config is chosen in the constructor from
 * AdContextHolder's layout mode and extended flag, and can be changed later by switchNode. type,
 * value, content and json are copied once at construction. getText, getSrc, getLink and
 * getVideoUrl return value or content only for particular type codes, getNumericValue parses
 * value, and getActionType runs an ordered set of checks to classify the node as an integer action
 * code. The static parseColor and parseFloats turn style strings into an ARGB int and a four-float
 * array.
 */
package com.bytedance.sdk.component.adexpress.dynamic.template;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.bytedance.sdk.component.adexpress.dynamic.layout.TextSizeCalculator;
import com.bytedance.sdk.component.adexpress.utils.DisplayUtils;
import com.common.decrypt_string;

import java.util.List;

import org.json.JSONObject;

public class NodeAttributes {

    /**
     * Kept so that switchNode can pick another config, and so that getActionType can read the
     * node's type string and style info.
     */
    private TemplateNodeInfo source;
    /**
     * Read by nearly every getter; if switchNode leaves it null, those getters throw a
     * NullPointerException.
     */
    private TemplateConfig currentNode;
    /**
     * Type code from resolveTypeCode; it decides which of getText, getSrc, getLink,
     * getNumericValue and getVideoUrl return real data.
     */
    public int type;
    public String value;
    public String content;
    /**
     * Raw style data; getText looks up the device locale code in it.
     */
    public JSONObject json;
    private String tagName;

    public NodeAttributes(TemplateNodeInfo node) {
        source = node;
        type = node.resolveTypeCode();
        value = node.getSuffix();
        content = node.getLabel();
        json = node.getStyleInfo().getRawData();
        tagName = node.getKey();
        // Layout mode 1 selects layout info, and any other mode selects style info. The
        // extended-mode check runs afterwards and forces style info, so it wins over the layout
        // mode.
        if (AdContextHolder.getLayoutMode() == 1) {
            currentNode = node.getLayoutInfo();
        } else {
            currentNode = node.getStyleInfo();
        }
        if (AdContextHolder.isExtendedMode()) {
            currentNode = node.getStyleInfo();
        }
    }

    public int getWidth() {
        return (int) currentNode.getScaleFactor();
    }

    public int getHeight() {
        return (int) currentNode.getWidth();
    }

    public int getMarginTop() {
        return (int) currentNode.getRowHeight();
    }

    public int getMarginLeft() {
        return (int) currentNode.getX();
    }

    public float getFontSize() {
        return currentNode.getOpacity();
    }

    /**
     * For type 0, a non-empty value wins; otherwise the text is json's entry for the current
     * locale code, and optString returns an empty string when that entry is missing. Every other
     * type gets one fixed decrypted string.
     */
    public String getText() {
        if (type == 0) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }

            return json.optString(
                    DisplayUtils.getLocaleCode(AdContextHolder.getContext()));
        } else {
            return decrypt_string.decrypt(new int[]{39446});
        }
    }

    public int getBackgroundColor() {
        return parseColor(currentNode.getBackgroundColor());
    }

    // Maps the alignment name to an internal code: 17, 4, 3 or 2 by default
    public int getGravity() {
        // The three names are compared in order and the first match wins; a null or unknown name
        // yields 2, because equals with a null argument is false.
        String name = currentNode.getTextAlign();
        return decrypt_string.decrypt(new int[]{1080, 84, 93, 94, 76}).equals(name)
                ? Gravity.CENTER
                : decrypt_string.decrypt(new int[]{17833, 202, 204, 199, 221, 204, 219})
                    .equals(name)
                ? 4
                : decrypt_string.decrypt(new int[]{58202, 40, 51, 61, 50, 46})
                    .equals(name)
                ? 3
                : 2;
    }

    /**
     * Only codes 4 and 3 map to CENTER and END. Every other code goes to START, including the 17
     * that getGravity returns for its first name.
     */
    public int getGravityFlags() {
        int gravity = getGravity();
        return gravity == 4 ? Gravity.CENTER
                : gravity == 3
                        ? Gravity.END
                        : Gravity.START;
    }

    /**
     * Only image-like types 2 and 13 expose value; the others get a fixed decrypted string.
     */
    public String getSrc() {
        return type == 2 || type == 13
                ? value
                : decrypt_string.decrypt(new int[]{15189});
    }

    /**
     * Types 1 and 29 expose value. For type 29, getVideoUrl returns content instead, so the two
     * differ.
     */
    public String getLink() {
        return type == 1 || type == 29
                ? value
                : decrypt_string.decrypt(new int[]{24014});
    }

    public String getTagName() {
        return tagName;
    }

    /**
     * Only type 11 is parsed. Outside extended mode the result is truncated toward zero (e.g.
     * "3.7" gives 3.0), while extended mode keeps 3.7. Unparsable text gives -1, as does any other
     * type.
     */
    public double getNumericValue() {
        if (type == 11) {
            try {
                double num = Double.parseDouble(value);
                return !AdContextHolder.isExtendedMode() ? (int) num : num;
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    public double getScale() {
        return currentNode.getScale();
    }

    public float getAlpha() {
        return currentNode.getRotationDegrees();
    }

    public int getBorderColor() {
        return parseColor(currentNode.getBorderColor());
    }

    public float getLineHeight() {
        return currentNode.getHeight();
    }

    public int getMaxLines() {
        return currentNode.getColorIndex();
    }

    public int getRadius() {
        return currentNode.getShadowX();
    }

    public boolean isEnabled() {
        return currentNode.getLoop();
    }

    public String getHint() {
        return currentNode.getInteractionText();
    }

    /**
     * Changes only the current config, and truncates to int, so 0.5 is stored as 0.
     */
    public void setOpacity(float value) {
        currentNode.setRotationDegrees((int) value);
    }

    public boolean isClipped() {
        return currentNode.getCloseOnTap();
    }

    public int getFontWeight() {
        return currentNode.getSortOrder();
    }

    public String getFontFamily() {
        return currentNode.getFontColor();
    }

    public String getFontName() {
        return currentNode.getSessionId();
    }

    public long getTimestamp() {
        return currentNode.getLastModified();
    }

    public int getActionType() {
        // The action string is the same config value that getFontFamily returns.
        String action = currentNode.getFontColor();
        // The checks run in a fixed order and the first match decides the code, so reordering them
        // changes results. These three source type strings always give 6.
        if (decrypt_string.decrypt(
                        new int[] {
                            23278, 157, 133, 135, 158, 195, 153, 135, 154, 134, 195, 154, 135, 131, 139,
                            195, 157, 133, 135, 158, 195, 140, 154, 128
                        })
                        .equals(source.getType())
                || decrypt_string.decrypt(new int[]{27635, 128, 152, 154, 131}).equals(source.getType())
                || TextUtils.equals(
                        decrypt_string.decrypt(
                                new int[] {
                                    31770, 105, 113, 115, 106, 55, 109, 115, 110, 114, 55, 121, 117, 111, 116, 110,
                                    126, 117, 109, 116, 105, 55, 105, 113, 115, 106, 55, 120, 110, 116
                                }),
                        source.getType())) {
            return 6;
        }
        if (decrypt_string.decrypt(
                        new int[] {
                            37753, 10, 18, 16, 9, 84, 14, 16, 13, 17, 84, 13, 16, 20, 28, 84, 26, 22, 12, 23,
                            13, 29, 22, 14, 23
                        })
                        .equals(source.getType())
                || decrypt_string.decrypt(
                        new int[] {
                            58061, 190, 166, 164, 189, 224, 186, 164, 185, 165, 224, 185, 164, 160, 168
                        })
                        .equals(source.getType())) {
            return 0;
        }
        // Type 10 whose action label equals this string gives 5.
        if (type == 10
                && TextUtils.equals(
                        currentNode.getActionLabel(),
                        decrypt_string.decrypt(new int[] {53107, 16, 31, 26, 16, 24}))) {
            return 5;
        }
        // Must come before the next check: a listed type with the value marker gives 0, otherwise
        // 7.
        if (isListedType() && hasValueMarker()) {
            return 0;
        }

        if (isListedType()) {
            return 7;
        }

        if (decrypt_string.decrypt(
                        new int[] {
                            59607, 177, 178, 178, 179, 181, 182, 180, 188, 250, 179, 190, 164, 187, 190,
                            188, 178
                        })
                .equals(source.getType())) {
            return 3;
        }

        // An empty or missing action, or this one name, gives 0.
        if (TextUtils.isEmpty(action)
                || action.equals(decrypt_string.decrypt(new int[] {1410, 236, 237, 236, 231}))) {
            return 0;
        }
        // Any action other than this name returns 1, 2, 2 or 0 here. The exception is a node of
        // type code 7 whose action equals matchAction: it falls through to the final 11/4 choice,
        // as does an action equal to the name itself.
        if (!action.equals(decrypt_string.decrypt(new int[] {37913, 111, 112, 125, 124, 118}))) {
            String matchAction = decrypt_string.decrypt(new int[] {17378, 140, 141, 144, 143, 131, 142});
            if (source.resolveTypeCode() != 7 || !TextUtils.equals(action, matchAction)) {
                if (action.equals(matchAction)) {
                    return 1;
                } else if (action.equals(
                        decrypt_string.decrypt(new int[] {39432, 107, 122, 109, 105, 124, 97, 126, 109}))) {
                    return 2;
                } else if (decrypt_string.decrypt(new int[] {24702, 13, 18, 23, 26, 27})
                        .equals(currentNode.getActionLabel())) {
                    return 2;
                } else {
                    return 0;
                }
            }
        }
        // Extended mode with visible style info gives 11; any other case that reaches here gives
        // 4.
        if (AdContextHolder.isExtendedMode()
                && source.getStyleInfo() != null
                && source.getStyleInfo().getVisible()) {
            return 11;
        }
        return 4;
    }

    /**
     * In extended mode a source type only needs to contain one of the three strings; otherwise it
     * must equal one of them exactly.
     */
    private boolean isListedType() {
        boolean extendedMode = AdContextHolder.isExtendedMode();
        String firstMatch =
                decrypt_string.decrypt(new int[] {16538, 246, 245, 253, 245, 251, 254});
        String secondMatch =
                decrypt_string.decrypt(new int[] {54941, 241, 242, 250, 242, 232, 243, 244, 242, 243});
        String thirdMatch =
                decrypt_string.decrypt(new int[] {36171, 39, 36, 44, 36, 102, 62, 37, 34, 36, 37});

        if (extendedMode
                && (source.getType().contains(thirdMatch)
                        || source.getType().contains(secondMatch)
                        || source.getType().contains(firstMatch))) {
            return true;
        }
        return thirdMatch.equals(source.getType())
                || secondMatch.equals(source.getType())
                || firstMatch.equals(source.getType());
    }

    /**
     * The config's type string goes through parseColor, so empty or unknown text gives
     * Color.BLACK.
     */
    public int getTextAlignment() {
        return parseColor(currentNode.getType());
    }

    public double getRotation() {
        return currentNode.getDelay();
    }

    public int getZIndex() {
        return currentNode.getLayer();
    }

    public int getColumnCount() {
        return currentNode.getColumnCount();
    }

    public int getDirection() {
        return currentNode.getPageIndex();
    }

    public int getOrientation() {
        return currentNode.getMarginRight();
    }

    public int getMinWidth() {
        return currentNode.getMarginTop();
    }

    public String getSource() {
        return currentNode.getImageMode();
    }

    public String getAction() {
        return currentNode.getActionLabel();
    }

    /**
     * Always false in extended mode. Otherwise, because && binds tighter than ||,
     * TextSizeCalculator.hasFallbackText() alone is enough to return true, even when value is
     * empty.
     */
    private boolean hasValueMarker() {
        if (AdContextHolder.isExtendedMode()) {
            return false;
        }
        return !TextUtils.isEmpty(value)
                        && value.contains(
                                decrypt_string.decrypt(new int[] {46965, 20, 17, 13, 79}))
                || TextSizeCalculator.hasFallbackText();
    }

    /**
     * Empty or null gives Color.BLACK, and one keyword gives Color.TRANSPARENT. A '#' string of
     * exactly 7 or 9 characters (#RRGGBB or #AARRGGBB) goes to Color.parseColor, which throws on
     * bad hex. Other lengths and unknown prefixes give Color.BLACK.
     */
    public static int parseColor(String s) {
        if (TextUtils.isEmpty(s)) {
            return Color.BLACK;
        } else {
            if (s.equals(
                    decrypt_string.decrypt(
                            new int[] {
                                44832, 84, 82, 65, 78, 83, 80, 65, 82, 69, 78, 84
                            }))) {
                return Color.TRANSPARENT;
            } else if (s.charAt(0) == '#' && s.length() == 7) {
                return Color.parseColor(s);
            } else if (s.charAt(0) == '#' && s.length() == 9) {
                return Color.parseColor(s);
            } else if (s.startsWith(
                    decrypt_string.decrypt(new int[] {41788, 78, 91, 94, 93}))) {
                // The text between two delimiter strings is split into parts. Red, green and blue
                // are read as floats and truncated, and alpha is a 0–1 fraction.
                String[] colors =
                        s.substring(
                                        s.indexOf(
                                                        decrypt_string.decrypt(
                                                                new int[] {48536, 176}))
                                                + 1,
                                        s.indexOf(
                                                decrypt_string.decrypt(new int[] {14422, 127})))
                                .split(
                                        decrypt_string.decrypt(new int[] {38469, 105}));

                // Exactly four parts are required; any other count gives Color.BLACK, while
                // unparsable numbers give Color.TRANSPARENT.
                if (colors != null && colors.length == 4) {
                    try {
                        float red = Float.parseFloat(colors[0]);
                        float green = Float.parseFloat(colors[1]);
                        float blue = Float.parseFloat(colors[2]);
                        float alphaFraction = Float.parseFloat(colors[3]);
                        // The alpha fraction is rounded to the nearest 0–255 step; e.g. parts 255,
                        // 128, 0, 0.5 give alpha (int)(127.5+0.5)=128 and the result 0x80FF8000.
                        int alpha = (int) (alphaFraction * 255.0F + 0.5F);
                        return alpha << 24 | (int) red << 16 | (int) green << 8 | (int) blue;
                    } catch (NumberFormatException e) {
                        return Color.TRANSPARENT;
                    }
                } else {
                    return Color.BLACK;
                }
            } else {
                return Color.BLACK;
            }
        }
    }

    /**
     * Uses the same extract-and-split scheme as parseColor. Four parts give four floats and any
     * other count gives all zeros, but a non-numeric part throws NumberFormatException, which is
     * not caught here.
     */
    public static float[] parseFloats(String s) {
        String[] content =
                s.substring(
                                s.indexOf(
                                                decrypt_string.decrypt(new int[] {3592, 32}))
                                        + 1,
                                s.indexOf(
                                        decrypt_string.decrypt(new int[] {59621, 204})))
                        .split(
                                decrypt_string.decrypt(new int[] {58162, 30}));
        return content != null && content.length == 4
                ? new float[] {
                    Float.parseFloat(content[0]),
                    Float.parseFloat(content[1]),
                    Float.parseFloat(content[2]),
                    Float.parseFloat(content[3])
                }
                : new float[] {0.0F, 0.0F, 0.0F, 0.0F};
    }

    /**
     * The parameter shadows the field type, which stays unchanged. 1 selects layout info and
     * anything else selects style info. A null source returns false and keeps the old config,
     * while a null chosen config is stored and also returns false.
     */
    public boolean switchNode(int type) {
        if (source == null) {
            return false;
        } else {
            if (type == 1) {
                currentNode = source.getLayoutInfo();
            } else {
                currentNode = source.getStyleInfo();
            }

            return currentNode != null;
        }
    }

    public boolean isScrollable() {
        return currentNode.getShouldRetry();
    }

    public int getLayoutType() {
        return currentNode.getVersionCode();
    }

    public int getOffsetX() {
        return currentNode.getBorderWidth();
    }

    public String getLabel() {
        return currentNode.getButtonText();
    }

    public boolean isEditable() {
        return currentNode.getSwipeable();
    }

    public int getMaxWidth() {
        return currentNode.getPaddingBottom();
    }

    public int getMaxHeight() {
        return currentNode.getQueueIndex();
    }

    public int getMinHeight() {
        return currentNode.getSlotIndex();
    }

    public int getSpacing() {
        return currentNode.getZIndex();
    }

    public int getWeight() {
        return currentNode.getFontSize();
    }

    public boolean isHidden() {
        return currentNode.getFlagged();
    }

    public String getPlaceholder() {
        return currentNode.getStateName();
    }

    public String getBackgroundImage() {
        return currentNode.getExtraInfo();
    }

    public String getSubtitle() {
        return currentNode.getTemplateName();
    }

    public boolean isChecked() {
        return currentNode.getClickable();
    }

    public boolean isSelected() {
        return currentNode.getInteractive();
    }

    public String getDescription() {
        return currentNode.getTextDecoration();
    }

    public int getElevation() {
        return currentNode.getShakeLevel();
    }

    public int getLineCount() {
        return currentNode.getPriority();
    }

    public double getDuration() {
        return currentNode.getWeight();
    }

    public double getProgress() {
        return currentNode.getTimeoutSeconds();
    }

    public int getCornerRadius() {
        return currentNode.getShadowY();
    }

    public String getExtraData() {
        return currentNode.getObjectFit();
    }

    /**
     * Returns the raw string that getBackgroundColor parses into a color.
     */
    public String getContentDescription() {
        return currentNode.getBackgroundColor();
    }

    public boolean isLoop() {
        return currentNode.getToggleOnTap();
    }

    public int getTextLength() {
        return currentNode.getStayTime();
    }

    public int getMaxLength() {
        return currentNode.getGravity();
    }

    public int getInputType() {
        return currentNode.getScrollOffset();
    }

    /**
     * Reads the same flag as isHidden, so the two always agree.
     */
    public boolean isFocusable() {
        return currentNode.getFlagged();
    }

    public String getImageUrl() {
        return currentNode.getTextColor();
    }

    /**
     * Only type 29 returns content (the node label); every other type gets a fixed decrypted
     * string.
     */
    public String getVideoUrl() {
        if (type != 29) {
            return decrypt_string.decrypt(new int[] {29628});
        } else {
            return content;
        }
    }

    public List<String> getItems() {
        return currentNode.getKeywords();
    }

    public boolean isReady() {
        return currentNode.getShouldApplyExtensive();
    }
}
