/*
 * A text view for ad templates built on NativeAdTextView. During template parsing, the setters
 * collect text, color, style, sizing and background values. onParseValueFinished turns these into
 * paint flags, gravity, limits and radii on the native view, and bindAd picks the text and
 * background for a given AdInfo. Several string attributes that hold expressions are recorded in
 * the ViewCache instead of being stored in fields. Text always reaches the native view through
 * setRealText, which applies the HTML and line-height options, so those options must be set before
 * the text; setAdMode must run before bindAd to affect the item it parses.
 */
package com.vivo.mobilead.unified.base.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;

import com.common.decrypt_string;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.ListItem;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.Helper.RtlHelper;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.util.AdColorUtils;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.imageload.CachedImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import java.io.File;

public class AdTextView extends NativeViewBase {

    private NativeAdTextView textView;
    /**
     * The text shown after parsing; bindAd overwrites it with the text chosen for the ad's slot
     * type.
     */
    private String realText;
    private int borderWidth;
    /**
     * Four candidate texts that bindAd picks from by slot type 1 to 4; fallbackText only replaces
     * the slot 3 text when no configured text is found.
     */
    private String primaryText;
    private String secondaryText;
    private String fallbackText;
    private String tertiaryText;

    /**
     * A bgColor of 0 means unset, and bindAd then substitutes its own color; a non-empty bgUrl is
     * loaded as a background image instead of the color.
     */
    private int bgColor;
    private String bgUrl;

    private int borderAttrId;
    private int bgColorAttrId;
    private int bgUrlAttrId;
    private int clickAttrId;

    private int primaryTextAttrId;
    private int secondaryTextAttrId;
    private int fallbackTextAttrId;
    private int tertiaryTextAttrId;

    private int textColor = Color.BLACK;
    private boolean useHtml = false;
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;
    /**
     * NaN marks line height as unset; setRealText only wraps the text in the line-height spannable
     * when a value was given.
     */
    private float lineHeight = Float.NaN;
    protected NativeText.VVLineHeightSpannableStringBuilder spannableText;

    /**
     * MAX_VALUE and -1 act as unset markers, which onParseValueFinished checks before applying a
     * limit.
     */
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    private int maxEms = -1;
    private int styleFlags;
    private int lines;
    /**
     * Indexes TextUtils.TruncateAt.values(); because it starts at 0, the first constant is applied
     * unless the template sets another index.
     */
    private int ellipsizeIndex;
    /**
     * scaleType is looked up in ImageBase.IMAGE_SCALE_TYPE when parsing ends; adMode is passed to
     * AdReportUtils.parseItem in bindAd.
     */
    public int scaleType = 1;
    private int adMode = 5;
    public AdTextView(VafContext context, ViewCache cache) {
        super(context, cache);
        __mNative = new NativeAdTextView(context.forViewConstruction());
        textView = (NativeAdTextView) __mNative;
        textView.setDynamicCondition(context.getDynamicCondition());
        textView.setViewBase(this);

        StringLoader stringLoader = context.getStringLoader();

        // custom attribute ids looked up in the template's string table
        bgUrlAttrId = stringLoader.getStringId(decrypt_string.decrypt(new int[]{0x4106,0x75,0x72,0x67,0x72,0x63,0x37,0x44,0x61,0x4F,0x6B,0x61}), false);
        clickAttrId = stringLoader.getStringId(decrypt_string.decrypt(new int[]{0xB2DA,0xA9,0xAE,0xBB,0xAE,0xBF,0xE8,0x98,0xBD,0x93,0xB7,0xBD}), false);
        bgColorAttrId = stringLoader.getStringId(decrypt_string.decrypt(new int[]{0xCF8E,0xFD,0xFA,0xEF,0xFA,0xEB,0xBF,0xCC,0xE9}), false);
        borderAttrId = stringLoader.getStringId(decrypt_string.decrypt(new int[]{0xda64,0x17,0x10,0x5,0x10,0x1,0x56,0x26,0x3}), false);

        primaryTextAttrId = stringLoader.getStringId(decrypt_string.decrypt(new int[]{0xF90C,0x68,0x69,0x78,0x6D,0x65,0x60}), false);
        secondaryTextAttrId = stringLoader.getStringId(decrypt_string.decrypt(new int[]{0xE637,0x58,0x47,0x52,0x59}), false);
        fallbackTextAttrId = stringLoader.getStringId(decrypt_string.decrypt(new int[]{0x4314,0x70,0x7B,0x63,0x7A,0x78,0x7B,0x75,0x70}), false);
        tertiaryTextAttrId = stringLoader.getStringId(decrypt_string.decrypt(new int[]{0x908F,0xEE,0xFF,0xFF,0xE0,0xE6,0xE1,0xFB,0xE2,0xEA,0xE1,0xFB}), false);

    }


    @Override
    public void onParseValueFinished(float scale) {
        super.onParseValueFinished(scale);

        textView.setClickArea(mClickArea);

        // Gravity is resolved for RTL before the flag conversion below, so that conversion reads
        // the resolved value.
        if (isRtl()) {
            mGravity = RtlHelper.resolveRtlGravity(mGravity);
        }

        textView.setScaleType(ImageBase.IMAGE_SCALE_TYPE.get(scaleType));

        // maxEms wins over the pixel limits: when it is set, maxWidth and maxHeight are skipped.
        // Otherwise a maxWidth of 100 with an mScaleFactor of 2 becomes 200.
        if (maxEms != -1) {
            textView.setMaxEms(maxEms);
        } else {
            if (maxWidth != Integer.MAX_VALUE) {
                textView.setMaxWidth((int) (maxWidth * mScaleFactor));
            }

            if (maxHeight != Integer.MAX_VALUE) {
                textView.setMaxHeight((int) (maxHeight * mScaleFactor));
            }
        }

        // Border width and the four corner radii are multiplied by mScaleFactor here, and the
        // radii are truncated to int.
        textView.applyScaledSize(0,borderWidth * mScaleFactor);
        textView.setBorderTopLeftRadius((int) (mBorderTopLeftRadius * mScaleFactor));
        textView.setBorderTopRightRadius((int) (mBorderTopRightRadius * mScaleFactor));
        textView.setBorderBottomLeftRadius((int) (mBorderBottomLeftRadius * mScaleFactor));
        textView.setBorderBottomRightRadius((int) (mBorderBottomRightRadius * mScaleFactor));

        textView.setTextColor(textColor);

        // style flags: 1 bold, 2 italic, 4 underline, 8 strike-through
        int paintFlag = Paint.ANTI_ALIAS_FLAG;
        // Each set bit adds its Paint flag to the anti-alias base, so a styleFlags value of 9
        // yields fake bold plus strike-through.
        if ((styleFlags & 1) != 0) {
            paintFlag |= Paint.FAKE_BOLD_TEXT_FLAG;
        }
        if ((styleFlags & 8) != 0) {
            paintFlag |= Paint.STRIKE_THRU_TEXT_FLAG;
        }
        if ((styleFlags & 4) != 0) {
            paintFlag |= Paint.UNDERLINE_TEXT_FLAG;
        }
        textView.setPaintFlags(paintFlag);

        // The italic bit is applied through the typeface style, not through a paint flag.
        if ((styleFlags & 2) != 0) {
            textView.setTypefaceStyle(null, 3);
        }


        // A lines value of 0 or less leaves the line count unchanged.
        if (lines > 0) {
            textView.setLines(lines);
        }

        if (ellipsizeIndex >= 0) {
            TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.values()[ellipsizeIndex];
            textView.setEllipsize(truncateAt);
        }

        // alignment flags: 1 left, 2 right, 4 horizontal center, 8 top, 0x10 bottom, 0x20 vertical center
        int gravity = 0;
        // The horizontal bits and the vertical bits are each resolved by first match in the order
        // written. For example, an mGravity of 0x03 yields LEFT only, and with no bits set the
        // gravity stays 0.
        if ((mGravity & 1) != 0) {
            gravity |= Gravity.LEFT;
        } else if ((mGravity & 2) != 0) {
            gravity |= Gravity.RIGHT;
        } else if ((mGravity & 4) != 0) {
            gravity |= Gravity.CENTER_HORIZONTAL;
        }

        if ((mGravity & 8) != 0) {
            gravity |= Gravity.TOP;
        } else if ((mGravity & 0x10) != 0) {
            gravity |= Gravity.BOTTOM;
        } else if ((mGravity & 0x20) != 0) {
            gravity |= Gravity.CENTER_VERTICAL;
        }
        textView.setGravity(gravity);
        textView.applyLineSpacing(lineSpacingExtra, lineSpacingMultiplier);

        // A null or empty realText is replaced by a fixed string rather than passed on; the text
        // is set last so the line spacing applied above is in place.
        if (!TextUtils.isEmpty(realText)) {
            setRealText(realText);
        } else {
            setRealText(decrypt_string.decrypt(new int[]{0x6738}));
        }
    }

    @Override
    protected boolean setAttribute(int key, String value) {
        boolean ret = super.setAttribute(key, value);
        if (ret) {
            return ret;
        } else {
            // A literal text is stored, while an expression is put in the ViewCache with 2 as the
            // last argument and realText keeps its earlier value.
            if (3556653 == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, 3556653, value, 2);
                } else {
                    realText = value;
                }
                ret = true;
            } else if (-675792745 == key) {
                ret = true;
            } else if (-1003668786 == key) {
                mViewCache.put(this, -1003668786, value, 1);
                ret = true;
            } else if (-1063571914 == key) {
                mViewCache.put(this, -1063571914, value, 3);
                ret = true;
            } else if (-1048634236 == key) {
                mViewCache.put(this, -1048634236, value, 8);
                ret = true;
            } else if (-515807685 == key) {
                mViewCache.put(this, -515807685, value, 1);
                ret = true;
            } else if (bgUrlAttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    bgUrl = value;
                }
                ret = true;
            } else if (clickAttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                }
                ret = true;
            } else if (bgColorAttrId == key) {
                mViewCache.put(this, key, value, 3);
                ret = true;
            } else if (borderAttrId == key) {
                mViewCache.put(this, key, value, 3);
                ret = true;
            } else if(primaryTextAttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    primaryText = value;
                }
                ret = true;
            }else if(secondaryTextAttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    secondaryText = value;
                }
                ret = true;
            }else if(fallbackTextAttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    fallbackText = value;
                }
                ret = true;
            }else if(tertiaryTextAttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    tertiaryText = value;
                }
                ret = true;
            }

            return ret;
        }
    }


    @Override
    protected boolean setRPAttribute(int key, int value) {
        boolean ret = super.setRPAttribute(key, value);
        if (ret) {
            return ret;
        } else {
            // rp sizes go through rp2px; giving lineHeight a number replaces NaN and so enables
            // the spannable path in setRealText.
            if (400381634 == key) {
                maxWidth = rp2px(value);
                ret = true;
            } else if (-906066005 == key) {
                maxHeight = rp2px(value);
                ret = true;
            } else if (-1003668786 == key) {
                borderWidth = rp2px(value);
                ret = true;
            } else if (-515807685 == key) {
                lineHeight = rp2px(value);
                ret = true;
            }
            return ret;
        }
    }

    @Override
    protected boolean setRPAttribute(int key, float value) {
        boolean ret = super.setRPAttribute(key, value);
        if (ret) {
            return ret;
        } else {
            // The float rp overload covers only border width and line height.
            if (-1003668786 == key) {
                borderWidth = rp2px(value);
                ret = true;
            } else if (-515807685 == key) {
                lineHeight = rp2px(value);
                ret = true;
            }
            return ret;
        }
    }

    @Override
    protected boolean setAttribute(int key, int value) {
        boolean ret = super.setAttribute(key, value);
        if (ret) {
            return ret;
        } else {
            // Plain integers count as dp for sizes (border, line height, max width and height) and
            // are stored raw for colors, flags and counts.
            if (-1003668786 == key) {
                borderWidth = Utils.dp2px(value);
                ret = true;
            } else if (-1063571914 == key) {
                textColor = value;
                ret = true;
            } else if (-1048634236 == key) {
                styleFlags = value;
                ret = true;
            } else if (102977279 == key) {
                lines = value;
                ret = true;
            } else if (1554823821 == key) {
                ellipsizeIndex = value;
                ret = true;
            } else if (506010071 == key) {
                // Any positive value turns HTML parsing on, and 0 or a negative value turns it
                // off.
                useHtml = value > 0;
                ret = true;
            } else if (-667362093 == key) {
                lineSpacingMultiplier = (float) value;
                ret = true;
            } else if (-1118334530 == key) {
                lineSpacingExtra = (float) value;
                ret = true;
            } else if (390232059 == key) {
                // Max lines goes to the native view at once instead of waiting for
                // onParseValueFinished.
                textView.setMaxLines(value);
                ret = true;
            } else if (-515807685 == key) {
                lineHeight = Utils.dp2px(value);
                ret = true;
            }  else if (400381634 == key) {
                maxWidth = Utils.dp2px(value);
                ret = true;
            } else if (-906066005 == key) {
                maxHeight = Utils.dp2px(value);
                ret = true;
            } else if (-1081163577 == key) {
                maxEms = value;
                ret = true;
            } else if (-1877911644 == key) {
                scaleType = value;
                ret = true;
            } else if (bgColorAttrId == key) {
                // Stored for bindAd, which treats 0 as unset.
                bgColor = value;
                ret = true;
            } else if (borderAttrId == key) {
                ret = true;
            }

            return ret;
        }
    }

    @Override
    protected boolean setAttribute(int key, float value) {
        boolean ret = super.setAttribute(key, value);
        if (ret) {
            return ret;
        } else {
            if (-1003668786 == key) {
                // A float border width is rounded before dp2px, so 1.6 becomes 2 dp, while a float
                // line height is converted without rounding.
                borderWidth = Utils.dp2px(Math.round(value));
                ret = true;
            } else if (506010071 == key) {
                useHtml = value > 0;
                ret = true;
            } else if (-667362093 == key) {
                lineSpacingMultiplier = value;
                ret = true;
            } else if (-1118334530 == key) {
                lineSpacingExtra = value;
                ret = true;
            } else if (-515807685 == key) {
                lineHeight = Utils.dp2px(value);
                ret = true;
            }
            return ret;
        }
    }

    public void setAdMode(int adMode) {
        this.adMode = adMode;
    }

    public void bindAd(AdInfo adInfo) {
        // Returns without changes when the ad, the VafContext or its Context is missing, so
        // realText and the background stay as they were.
        if (adInfo == null) {
            return;
        }
        VafContext vafContext = mContext;
        if (vafContext == null) {
            return;
        }

        Context context = vafContext.forViewConstruction();
        if (context == null) {
            return;
        }

        // the shown text depends on the ad's slot type
        int slotType = AdColorUtils.getSlotType(context, adInfo);
        String text = decrypt_string.decrypt(new int[]{0xCFB3});
        // Slot types 1, 2 and 4 take their text as is, even if null. Type 3 prefers getLandingUrl
        // from an AdConfig that passes isValidConfig, and falls back to fallbackText when that
        // gives nothing. Any other type keeps the preset string.
        if(slotType == 1) {
            text = primaryText;
        } else if(slotType == 2) {
            text = secondaryText;
        } else if(slotType == 3) {
            AdConfig adConfig = adInfo.getStrategy();
            if (AdColorUtils.isValidConfig(adConfig) && adConfig != null) {
                String configText = adConfig.getLandingUrl();
                if (!TextUtils.isEmpty(configText)) {
                    text = configText;
                }
            }
            if(com.vivo.advv.TextUtils.isEmpty(text)) {
                text = fallbackText;
            }
        } else if(slotType == 4) {
            text = tertiaryText;
        }

        realText = text;

        String url = bgUrl;

        // A bgColor of 0 counts as unset and is replaced by a fixed parsed color, which is also
        // what a failed image load falls back to.
        int c = bgColor;
        if (c == 0) {
            c = ColorUtils.parseColor(decrypt_string.decrypt(new int[]{0x3564,0x47,0x2,0x2,0x2,0x2,0x2,0x2}));
        }

        final int defaultColor = c;

        // Without a URL, the color is applied at once. With a URL, whichever callback runs either
        // clears the color and sets the loaded bitmap or file data, or applies the color on
        // failure.
        if (com.vivo.advv.TextUtils.isEmpty(url)) {

            textView.setTvBg(c);
        } else {
            CachedImageLoader.getInstance().load(url, new ImageLoadCallback() {

                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    super.onBitmapLoaded(url, bitmap);

                    textView.setTvBg(0);
                    textView.setPicBg(bitmap);
                }

                @Override
                public void onFileLoaded(String url, byte[] data, File file) {
                    super.onFileLoaded(url, data, file);

                    textView.setTvBg(0);
                    textView.setFileBg(data, file);
                }

                @Override
                public void onLoadFailed(GalbeTecError error) {
                    textView.setTvBg(defaultColor);
                }
            });
        }

        ListItem listItem = AdReportUtils.parseItem(vafContext.forViewConstruction(), adInfo, adMode, 1);
        // Content from the parsed ListItem overrides the slot text on screen, but realText still
        // holds the slot text.
        if (listItem != null && !com.vivo.advv.TextUtils.isEmpty(listItem.getContent())) {
            setRealText(listItem.getContent());
        } else {
            setRealText(text);
        }
    }

    protected void setRealText(String real) {
        CharSequence text = real;
        // HTML parsing happens first, so the line-height span wraps the styled result.
        if (useHtml) {
            text = Html.fromHtml(real);
        }

        if (!Float.isNaN(lineHeight)) {
            // The spannable builder is created once and reused, and the line height is multiplied
            // by mScaleFactor each time, so 20 px at a factor of 1.5 gives 30.
            if (spannableText == null) {
                spannableText = new NativeText.VVLineHeightSpannableStringBuilder();
            }
            spannableText.setContent(text, lineHeight * mScaleFactor);
            textView.setText(spannableText);
        } else {
            textView.setText(text);
        }
    }

    public static class TextViewBuilder implements IBuilder {

        @Override
        public ViewBase build(VafContext vafContext, ViewCache viewCache) {
            return new AdTextView(vafContext, viewCache);
        }
    }
}
