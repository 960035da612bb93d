/*
 * Holds the style settings of one ad: colors, button text, show and close timing, counts and
 * orientation. It also holds two timeout objects and a size-limit object, each built from JSON.
 * The setters for button text, text color and background color fill in fallbacks, and the size
 * limits and send limit are checked against the screen through the private screen-size helpers.
 * The button-text and text-color defaults depend on the interaction type, so setInteractionType
 * must run before setButtonText and setTextColor for those defaults to follow it. getButtonText
 * and getInteractionType also rewrite their own fields when AdSdkManager rejects type 4 or 7.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import android.graphics.Color;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.util.ViewUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

public class AdStyleConfig {

    /**
     * Starts false and is only ever set, to true, by setButtonText when it receives an empty text;
     * nothing here clears it again.
     */
    private boolean closable = false;

    private int sourceType;

    private int showDelay;

    private int showCount;

    private int maxCount;

    private int interactionType;

    /**
     * Kept until setBackgroundColor runs; that setter stores its own fixed fallback when the given
     * color fails to parse.
     */
    private String backgroundColor = decrypt_string.decrypt(new int[]{636, 95, 76, 76, 68, 56, 57, 61});

    /**
     * setTextColor keeps this initial value when it gets an empty color and the interaction type
     * is not 4, 5 or 7.
     */
    private String textColor = decrypt_string.decrypt(new int[]{40201, 126384, 118002, 129772, 125442});

    private String buttonText;

    private int closeDelay;

    /**
     * Null until setCountdownConfig runs, and likewise skipConfig and sizeConfig until their
     * setters run, so the matching getters can return null.
     */
    private Timeout countdownConfig;

    private Timeout skipConfig;

    private SizeLimits sizeConfig;

    private int sendLimit;

    private int orientation;


    /**
     * Non-static inner class holding one seconds value, so creating it needs an enclosing
     * AdStyleConfig instance.
     */
    public class Timeout {
        int seconds = 14;

        /**
         * A null object keeps the 14 already on the field, whatever defaultValue is. defaultValue
         * applies only when the object exists but has no usable value under the key, so
         * setSkipConfig(null) gives 14 seconds while an empty object given to it gives 20.
         */
        public Timeout(JSONObject jsonObject, int defaultValue) {
            if (jsonObject == null) {
                return;
            }

            this.seconds = jsonObject.optInt(decrypt_string.decrypt(new int[]{8545, 7, 14, 15, 21, 62, 18, 8, 27, 4}), defaultValue);
        }

        /**
         * A failing put is ignored, and the object comes back without the entry.
         */
        public JSONObject toJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(decrypt_string.decrypt(new int[]{38515, 21, 28, 29, 7, 44, 0, 26, 9, 22}), seconds);
            } catch (Exception ignored) {
            }
            return jsonObject;
        }

        public int getSeconds() {
            return seconds;
        }
    }

    /**
     * A minimum and a maximum size for portrait and for landscape; being non-static, it calls the
     * enclosing class's screen-size helpers.
     */
    public class SizeLimits {
        int portraitMinSize = 30;
        int landscapeMinSize = 30;
        int portraitMaxSize = 150;
        int landscapeMaxSize = 40;

        /**
         * With a null object, only feedbackStyle 2 changes anything: it lowers the maximums to 40
         * and 20, and the minimums stay 30. Otherwise each value is read with a default and reset
         * to that default if it is negative or above the screen bound. Minimums are checked
         * against getScreenMinSize and maximums against getScreenMaxSize.
         */
        public SizeLimits(JSONObject jsonObject, int feedbackStyle) {
            if (jsonObject == null) {
                if (feedbackStyle == 2) {
                    portraitMaxSize = 40;
                    landscapeMaxSize = 20;
                }
                return;
            }

            this.portraitMinSize = jsonObject.optInt(decrypt_string.decrypt(new int[]{41011, 95, 86, 85, 71, 108, 94, 82, 65, 84, 90, 93}), 30);
            // Example: if getScreenMinSize returns 360, a configured 400 is replaced by 30, while
            // 0 and 360 are kept because both bounds are inclusive.
            if (this.portraitMinSize < 0 || this.portraitMinSize > getScreenMinSize()) {
                this.portraitMinSize = 30;
            }

            this.landscapeMinSize = jsonObject.optInt(decrypt_string.decrypt(new int[]{31364, 246, 237, 227, 236, 240, 219, 233, 229, 246, 227, 237, 234}), 30);
            if (this.landscapeMinSize < 0 || this.landscapeMinSize > getScreenMinSize()) {
                this.landscapeMinSize = 30;
            }

            String key_landscapeMaxSize = decrypt_string.decrypt(new int[]{64696, 218, 215, 204, 204, 215, 213, 231, 213, 217, 202, 223, 209, 214});
            String key_portraitMaxSize = decrypt_string.decrypt(new int[]{40807, 19, 8, 23, 56, 10, 6, 21, 0, 14, 9});
            // Style 2 uses smaller defaults for the maximum sizes
            if (feedbackStyle == 2) {
                this.portraitMaxSize = jsonObject.optInt(key_portraitMaxSize, 40);
                if (this.portraitMaxSize < 0 || this.portraitMaxSize > getScreenMaxSize()) {
                    this.portraitMaxSize = 40;
                }

                this.landscapeMaxSize = jsonObject.optInt(key_landscapeMaxSize, 20);
                if (this.landscapeMaxSize < 0 || this.landscapeMaxSize > getScreenMaxSize()) {
                    this.landscapeMaxSize = 20;
                }
            } else {
                this.portraitMaxSize = jsonObject.optInt(key_portraitMaxSize, 150);
                if (this.portraitMaxSize < 0 || this.portraitMaxSize > getScreenMaxSize()) {
                    this.portraitMaxSize = 150;
                }

                this.landscapeMaxSize = jsonObject.optInt(key_landscapeMaxSize, 40);
                if (this.landscapeMaxSize < 0 || this.landscapeMaxSize > getScreenMaxSize()) {
                    this.landscapeMaxSize = 40;
                }
            }

        }

        public int getPortraitMinSize() {
            return portraitMinSize;
        }

        public int getLandscapeMinSize() {
            return landscapeMinSize;
        }

        public int getPortraitMaxSize() {
            return portraitMaxSize;
        }

        public int getLandscapeMaxSize() {
            return landscapeMaxSize;
        }


        /**
         * Each put has its own try, so a failure returns the object holding only the entries put
         * before it.
         */
        public JSONObject toJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(decrypt_string.decrypt(new int[]{46791, 171, 162, 161, 179, 152, 170, 166, 181, 160, 174, 169}), 30);
            } catch (Exception e) {
                return jsonObject;
            }

            try {
                jsonObject.put(decrypt_string.decrypt(new int[]{5836, 190, 165, 171, 164, 184, 147, 161, 173, 190, 171, 165, 162}), 30);
            } catch (Exception e) {
                return jsonObject;
            }

            try {
                jsonObject.put(decrypt_string.decrypt(new int[]{35799, 163, 184, 167, 136, 186, 182, 165, 176, 190, 185}), 150);
            } catch (Exception e) {
                return jsonObject;
            }

            try {
                jsonObject.put(decrypt_string.decrypt(new int[]{16549, 199, 202, 209, 209, 202, 200, 250, 200, 196, 215, 194, 204, 203}), 40);
            } catch (Exception e) {
                return jsonObject;
            }

            return jsonObject;
        }

    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * When type 4 or 7 is set but AdSdkManager reports it not allowed, the stored buttonText is
     * overwritten with a fixed text before being returned, so later calls see the change too. If
     * getInteractionType has already run, it has reset the type to 0, and this replacement no
     * longer happens.
     */
    public String getButtonText() {
        if (interactionType == 4 && !AdSdkManager.getInstance().isTypeFourAllowed(AdSdkContext.getContext())) {
            this.buttonText = decrypt_string.decrypt(new int[]{23006, 76135, 67621, 119853, 120498, 120877, 119352, 80155, 115115, 80840, 74482, 71639, 80999, 67402, 77046});
        } else if (interactionType == 7 && !AdSdkManager.getInstance().isTypeSevenAllowed(AdSdkContext.getContext())) {
            this.buttonText = decrypt_string.decrypt(new int[]{23006, 76135, 67621, 119853, 120498, 120877, 119352, 80155, 115115, 80840, 74482, 71639, 80999, 67402, 77046});
        }
        return this.buttonText;
    }

    public boolean isClosable() {
        return closable;
    }

    /**
     * An empty or null text marks the ad closable and picks a default by interactionType: one text
     * for 3, a shared one for 4, 5 and 7, and another for every other type. Because the choice
     * reads the current interactionType, set the type first.
     */
    public void setButtonText(String buttonText) {
        if (TextUtils.isEmpty(buttonText)) {
            this.closable = true;
            if (interactionType == 3) {
                this.buttonText = decrypt_string.decrypt(new int[]{57672, 93371, 93732, 90299, 92846, 98701, 96573, 99166, 105060, 110401, 99569, 114652, 103520});
            } else if (interactionType == 4) {
                this.buttonText = decrypt_string.decrypt(new int[]{64442, 109047, 107578, 94300, 105343, 91087, 104876, 98454, 112051, 105987, 107822, 102034});
            } else if (interactionType == 5) {
                this.buttonText = decrypt_string.decrypt(new int[]{64442, 109047, 107578, 94300, 105343, 91087, 104876, 98454, 112051, 105987, 107822, 102034});
            } else if (interactionType == 7) {
                this.buttonText = decrypt_string.decrypt(new int[]{64442, 109047, 107578, 94300, 105343, 91087, 104876, 98454, 112051, 105987, 107822, 102034});
            } else {
                this.buttonText = decrypt_string.decrypt(new int[]{11327, 89222, 97732, 106956, 107347, 110028, 108505, 85242, 111690, 85545, 87827, 90678, 84358, 94891, 88343});
            }
        } else {
            this.buttonText = buttonText;
        }
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getShowDelay() {
        return showDelay;
    }

    public void setShowDelay(int showDelay) {
        this.showDelay = showDelay;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }


    public void setCloseDelay(int closeDelay) {
        this.closeDelay = closeDelay;
    }

    public int getCloseDelay() {
        return closeDelay;
    }

    public int getInteractionType() {
        // Falls back to 0 when the configured interaction type is not allowed
        if (interactionType == 4 && !AdSdkManager.getInstance().isTypeFourAllowed(AdSdkContext.getContext())) {
            // The reset is written back to the field, so after one call with a rejected type every
            // later reader, including getButtonText and setTextColor, sees 0.
            this.interactionType = 0;
        } else if (interactionType == 7 && !AdSdkManager.getInstance().isTypeSevenAllowed(AdSdkContext.getContext())) {
            this.interactionType = 0;
        }
        return interactionType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        try {
            // The parse result is discarded and serves only as a check; any Throwable, including
            // the one a null string causes, makes the setter store a fixed fallback instead.
            Color.parseColor(backgroundColor);
            this.backgroundColor = backgroundColor;
        } catch (Throwable e) {
            this.backgroundColor = decrypt_string.decrypt(new int[]{34441, 170, 185, 185, 177, 205, 204, 200});
        }
    }

    public String getTextColor() {
        return textColor;
    }

    /**
     * An empty color is replaced by a default for interaction types 7, 5 and 4; for any other type
     * the current value stays. A non-empty value is stored without checking that it parses as a
     * color.
     */
    public void setTextColor(String textColor) {
        if (TextUtils.isEmpty(textColor)) {
            if (this.interactionType == 7) {
                this.textColor = decrypt_string.decrypt(new int[]{16313, 89556, 93457, 89586, 88195});
            } else if (this.interactionType == 5) {
                this.textColor = decrypt_string.decrypt(new int[]{60565, 112772, 107167, 98884, 114237});
            } else if (this.interactionType == 4) {
                this.textColor = decrypt_string.decrypt(new int[]{32925, 124122, 118429, 124122});
            }
        } else {
            this.textColor = textColor;
        }
    }

    public void setCountdownConfig(JSONObject countdownConfig) {
        this.countdownConfig = new Timeout(countdownConfig, 14);
    }

    public void setSkipConfig(JSONObject skipConfig) {
        this.skipConfig = new Timeout(skipConfig, 20);
    }

    public Timeout getCountdownConfig() {
        return countdownConfig;
    }

    public Timeout getSkipConfig() {
        return skipConfig;
    }

    /**
     * feedbackStyle 2 selects the smaller maximum defaults inside SizeLimits.
     */
    public void setSizeConfig(JSONObject sizeConfig, int feedbackStyle) {
        this.sizeConfig = new SizeLimits(sizeConfig, feedbackStyle);
    }

    public SizeLimits getSizeConfig() {
        return this.sizeConfig;
    }


    public int getSendLimit() {
        return sendLimit;
    }

    /**
     * Accepts only values strictly between 0 and getScreenMaxSize. Anything else becomes 5, for
     * example 0, a negative number or the screen bound itself.
     */
    public void setSendLimit(int sendLimit) {
        if (sendLimit > 0 && sendLimit < getScreenMaxSize()) {
            this.sendLimit = sendLimit;
        } else {
            this.sendLimit = 5;
        }
    }

    /**
     * Screen height from ViewUtils, passed through ViewUtils.pxToDp; the screen is queried again
     * on every call, and the maximum sizes and sendLimit are compared against this.
     */
    private int getScreenMaxSize() {
        int height = ViewUtils.getScreenHeight(AdSdkContext.getContext());
        return ViewUtils.pxToDp(AdSdkContext.getContext(), height);
    }

    /**
     * Same as getScreenMaxSize but taken from the screen width; it is the upper bound for the
     * minimum sizes.
     */
    private int getScreenMinSize() {
        int width = ViewUtils.getScreenWidth(AdSdkContext.getContext());
        return ViewUtils.pxToDp(AdSdkContext.getContext(), width);
    }

}
