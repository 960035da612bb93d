/*
 * Builds a rounded, translucent label panel, turns an ad's app details into one display string,
 * shows a confirmation dialog and starts the ad detail activity. describeAd, showDialog and
 * launchActivity all walk the same AdInfo2 → AdDetail → AdInfo chain. Each one stops early when
 * any link in that chain is null. launchActivity attaches the ad to a registry entry keyed by the
 * ad id, then starts the activity. It also stores the caller's LaunchCallback as a weak reference
 * in the static map on AdTextView.LaunchCallback, keyed by the ad's unique id.
 */
package com.qq.e.comm.plugin.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.DisplayUtil;
import com.qq.ads.comm.plugin.util.ImageResourceUtil;
import com.qq.ads.comm.plugin.util.CustomActivityNames;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.adinfo.AdDetail;
import com.qq.e.comm.plugin.adinfo.AdInfo;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.apkmanager.install.ApkStrategyConfig;
import com.qq.e.comm.plugin.core.registry.ComponentRegistry;
import com.qq.e.comm.plugin.env.registry.RequestFuture;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.i.download.ConfirmCallback;

import java.lang.ref.WeakReference;

/**
 * Every member is static, so callers use the class directly and never create an instance.
 */
public class AdDialogs {
    /**
     * The label text comes from the plugin's data cache, which falls back to a default string when
     * the key is absent.
     */
    public static LinearLayout createPanel(Context context, int height, int fontSize,
                                           boolean showAdIcon) {
        // Both branches pass false for isAdIcon, so createPanel never adds the icon. The flag only
        // chooses which cache key and fallback supply the label.
        if (showAdIcon) {
            return buildPanel(context,
                    PluginManager.getInstance().getDataCache().getStringWithDefault(decrypt_string.decrypt(new int[]{27214, 44, 54, 41, 59, 39, 56, 44, 58, 47, 62, 62}), decrypt_string.decrypt(new int[]{8531, 86506, 94376, 94040, 110126, 82757, 109728, 110143, 88703, 94042, 83178, 98247, 87163})), height,  fontSize, false);
        }
        return buildPanel(context,PluginManager.getInstance().getDataCache().getStringWithDefault(decrypt_string.decrypt(new int[]{34379, 41, 51, 44, 62, 34, 61, 41, 63, 37, 36, 37, 42, 59, 59}),decrypt_string.decrypt(new int[]{51366, 112671, 104797, 83285, 82752, 108643, 86227, 109232, 111498, 100015, 109855, 103986, 114062})),height,fontSize, false);
    }

    /**
     * height is used only to derive the corner radius and does not size the layout. The caller
     * must still give the panel that height for the ends to come out fully round. fontSize is in
     * sp for the text and doubles as the icon edge in dp.
     */
    public static LinearLayout buildPanel(Context context, String text, int height,
                                          int fontSize, boolean isAdIcon) {
         LinearLayout linearLayout = new LinearLayout(context);

        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
         linearLayout.setGravity(Gravity.CENTER);

         GradientDrawable gradientDrawable = new GradientDrawable();
         // -16777216 is opaque black (0xFF000000). Alpha 127 brings the fill to about 50% opacity.
         gradientDrawable.setColor(-16777216);
         gradientDrawable.setAlpha(127);
         // A radius of half the height rounds the ends into a pill shape. For example, height 40
         // gives radius 20, and an odd height 41 also gives 20 because of the shift.
         float cornerRadius = (float) (height >> 1);
         gradientDrawable.setCornerRadius(cornerRadius);

         // The float is truncated to int. At density 2.0, 1.5dp becomes 3px. At density 1.5 it
         // becomes 2.25, which truncates to 2px.
         int strokeWidth = (int) DisplayUtil.dpToPxFloat(context, 1.5f);
         GradientDrawable gradientDrawable2 = new GradientDrawable();
         gradientDrawable2.setCornerRadius(cornerRadius);
         gradientDrawable2.setColor(0);
         // The stroke layer has a transparent fill, so only the white ring draws. setAlpha(76) on
         // the next line leaves that ring at about 30% opacity.
         gradientDrawable2.setStroke(strokeWidth, -1);
         gradientDrawable2.setAlpha(76);
         LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{gradientDrawable, gradientDrawable2});
         // The black fill is inset by the stroke width on all sides, so it sits inside the ring
         // and does not darken the area under the stroke.
         layerDrawable.setLayerInset(0, strokeWidth, strokeWidth, strokeWidth, strokeWidth);
         linearLayout.setBackgroundDrawable(layerDrawable);
 
         TextView textView = new TextView(context);
         textView.setGravity(Gravity.CENTER);
         // Dropping font padding removes the extra space above and below the glyphs, so the text
         // centres vertically within the short pill.
         textView.setIncludeFontPadding(false);
         textView.setTextColor(-1);
         // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text scales with the user's font-size
         // setting. Style 1 on the next line is Typeface.BOLD.
         textView.setTextSize(2, (float) fontSize);
         textView.setTypeface(Typeface.defaultFromStyle(1));
         textView.setText(text);
         // These are FrameLayout params. LinearLayout.addView converts any foreign params through
         // generateLayoutParams, so only the wrap_content sizes carry over.
         linearLayout.addView(textView, new android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
 
         if (isAdIcon) {

            ImageView imageView = new ImageView(context);
            // The icon bitmap is decoded from a Base64 string embedded here, so it needs no
            // drawable resource.
            imageView.setImageBitmap(ImageResourceUtil.decodeBase64Bitmap(decrypt_string.decrypt(new int[]{50170, 147, 172, 184, 181, 168, 141, 202, 177, 189, 157, 149, 187, 187, 187, 187, 180, 169, 175, 146, 191, 175, 157, 187, 187, 187, 185, 183, 187, 187, 187, 187, 146, 185, 187, 163, 187, 187, 187, 184, 174, 191, 168, 176, 169, 187, 187, 187, 187, 184, 189, 158, 184, 174, 175, 191, 187, 187, 182, 189, 170, 185, 213, 130, 146, 184, 171, 187, 187, 187, 185, 184, 144, 169, 188, 176, 180, 187, 187, 184, 204, 176, 157, 187, 187, 157, 179, 171, 187, 187, 170, 149, 187, 187, 187, 185, 187, 204, 187, 187, 187, 158, 174, 187, 187, 187, 181, 138, 157, 187, 187, 187, 204, 151, 187, 187, 187, 188, 201, 185, 153, 143, 150, 191, 194, 187, 187, 187, 187, 175, 189, 172, 163, 169, 173, 160, 180, 174, 171, 187, 139, 187, 187, 187, 187, 185, 187, 187, 185, 187, 168, 179, 187, 187, 141, 187, 187, 187, 187, 191, 187, 187, 171, 187, 187, 146, 200, 145, 187, 184, 187, 187, 187, 187, 187, 191, 187, 187, 187, 187, 151, 187, 187, 187, 187, 187, 187, 187, 190, 149, 187, 191, 187, 187, 141, 187, 187, 187, 187, 191, 187, 187, 171, 187, 187, 149, 187, 179, 187, 184, 187, 187, 187, 187, 187, 191, 187, 187, 187, 187, 144, 149, 187, 183, 187, 184, 187, 187, 187, 187, 187, 191, 187, 187, 187, 187, 146, 187, 187, 187, 187, 187, 180, 185, 146, 170, 142, 145, 187, 187, 187, 179, 141, 155, 172, 168, 163, 158, 188, 146, 180, 174, 190, 138, 144, 152, 200, 202, 143, 163, 173, 168, 140, 163, 151, 175, 143, 159, 189, 203, 141, 187, 187, 187, 187, 187, 187, 187, 194, 159, 190, 138, 206, 152, 162, 184, 142, 160, 162, 168, 146, 179, 178, 146, 142, 152, 189, 207, 128, 181, 148, 157, 195, 179, 151, 188, 145, 152, 200, 176, 150, 181, 151, 207, 128, 181, 151, 203, 150, 158, 189, 191, 140, 179, 147, 184, 206, 181, 148, 146, 142, 153, 178, 168, 136, 170, 169, 176, 163, 174, 172, 187, 157, 171, 200, 195, 131, 160, 169, 187, 200, 182, 144, 187, 143, 183, 185, 179, 209, 185, 147, 187, 157, 179, 190, 130, 131, 160, 189, 163, 204, 175, 145, 168, 189, 179, 178, 146, 142, 152, 189, 207, 128, 181, 148, 176, 145, 160, 144, 202, 147, 155, 178, 168, 202, 153, 190, 149, 140, 182, 201, 158, 201, 158, 131, 207, 201, 183, 131, 207, 140, 153, 151, 153, 140, 183, 174, 145, 207, 181, 169, 194, 141, 183, 147, 194, 131, 183, 147, 203, 131, 160, 189, 163, 142, 153, 201, 150, 143, 158, 189, 188, 206, 182, 173, 207, 128, 179, 131, 179, 209, 185, 147, 187, 157, 179, 185, 187, 157, 179, 190, 130, 131, 160, 189, 163, 204, 168, 189, 172, 128, 163, 201, 176, 138, 153, 178, 168, 138, 152, 200, 206, 157, 153, 151, 168, 151, 181, 151, 188, 147, 152, 201, 172, 202, 170, 169, 179, 147, 185, 147, 187, 157, 179, 185, 187, 157, 179, 185, 187, 157, 179, 185, 187, 157, 179, 178, 146, 142, 152, 189, 207, 128, 181, 151, 172, 206, 155, 173, 163, 195, 179, 151, 146, 202, 158, 178, 187, 204, 182, 131, 195, 143, 153, 131, 207, 146, 160, 189, 195, 147, 160, 169, 207, 144, 152, 200, 202, 140, 160, 162, 146, 138, 160, 147, 194, 130, 182, 144, 187, 140, 179, 157, 149, 157, 179, 185, 187, 157, 179, 185, 187, 157, 179, 185, 187, 157, 179, 185, 184, 206, 152, 173, 130, 143, 153, 128, 138, 202, 155, 173, 160, 151, 170, 169, 176, 149, 158, 178, 168, 141, 181, 147, 194, 140, 152, 148, 183, 143, 163, 173, 168, 140, 163, 151, 175, 143, 163, 200, 195, 142, 182, 201, 168, 138, 160, 151, 163, 140, 183, 169, 206, 141, 182, 131, 179, 209, 185, 147, 187, 157, 179, 185, 187, 157, 179, 185, 187, 157, 179, 190, 130, 150, 159, 189, 150, 151, 181, 150, 184, 138, 159, 189, 172, 137, 173, 175, 168, 138, 152, 173, 172, 143, 153, 200, 150, 140, 152, 144, 206, 128, 180, 174, 141, 140, 160, 162, 146, 138, 160, 144, 138, 171, 155, 162, 146, 150, 152, 188, 150, 191, 155, 173, 203, 150, 152, 148, 180, 138, 152, 200, 206, 209, 185, 147, 187, 157, 179, 185, 187, 157, 179, 185, 187, 157, 179, 190, 130, 150, 159, 189, 150, 151, 181, 150, 184, 138, 159, 189, 172, 137, 173, 191, 168, 138, 152, 173, 172, 143, 153, 200, 150, 140, 152, 144, 206, 128, 183, 128, 141, 140, 160, 162, 146, 138, 160, 144, 138, 171, 155, 162, 146, 150, 152, 188, 146, 191, 155, 173, 203, 150, 152, 148, 180, 138, 152, 200, 206, 209, 185, 147, 187, 157, 179, 185, 187, 157, 179, 185, 187, 157, 179, 190, 130, 150, 159, 189, 150, 151, 181, 145, 180, 140, 152, 189, 195, 131, 175, 201, 184, 146, 163, 200, 175, 209, 183, 174, 141, 140, 160, 162, 146, 138, 160, 144, 138, 190, 152, 200, 130, 140, 153, 150, 180, 141, 163, 173, 180, 150, 170, 157, 149, 157, 179, 185, 187, 157, 179, 185, 187, 157, 179, 185, 187, 194, 158, 189, 150, 151, 160, 144, 138, 170, 153, 151, 150, 150, 152, 148, 168, 146, 158, 189, 150, 140, 152, 144, 206, 130, 170, 185, 195, 202, 155, 173, 160, 151, 181, 145, 195, 131, 155, 173, 172, 143, 158, 189, 188, 202, 155, 173, 195, 143, 170, 157, 149, 157, 179, 185, 187, 157, 179, 185, 187, 194, 182, 201, 176, 145, 160, 144, 138, 191, 160, 162, 180, 144, 153, 151, 150, 141, 158, 189, 150, 140, 152, 144, 206, 177, 179, 185, 187, 157, 170, 185, 195, 131, 160, 189, 163, 204, 175, 145, 168, 189, 170, 157, 149, 194, 182, 201, 157, 204, 159, 189, 203, 141, 152, 173, 172, 202, 163, 174, 206, 177, 180, 203, 185, 162, 190, 157, 187, 187, 187, 171, 160, 176, 168, 191, 188, 175, 173, 187, 148, 142, 150, 174, 191, 181, 141, 144, 187, 183, 168, 172, 183, 173, 163, 191, 169, 137, 128, 180, 131, 187, 144, 160, 173, 184, 147, 163, 151, 158, 147, 213, 171, 137, 190, 189, 141, 183, 179, 184, 157, 207, 184, 171, 180, 148, 163, 181, 183, 185, 179, 188, 168, 159, 176, 177, 138, 191, 172, 139, 147, 139, 138, 149, 202, 163, 152, 181, 151, 136, 144, 143, 175, 204, 140, 204, 195, 172, 163, 202, 130, 191, 188, 191, 175, 130, 168, 176, 181, 179, 191, 159, 201, 153, 147, 149, 145, 160, 159, 147, 187, 152, 168, 128, 168, 149, 160, 201, 177, 190, 177, 173, 131, 209, 142, 131, 204, 194, 143, 176, 184, 178, 189, 159, 149, 203, 194, 188, 178, 159, 153, 147, 209, 174, 205, 201, 162, 184, 195, 168, 130, 136, 169, 183, 131, 137, 142, 200, 174, 174, 191, 152, 149, 147, 189, 158, 189, 191, 204, 144, 145, 171, 162, 152, 157, 163, 179, 128, 175, 145, 143, 182, 147, 150, 191, 148, 179, 137, 141, 138, 145, 169, 185, 148, 180, 130, 172, 169, 162, 145, 173, 179, 171, 128, 176, 168, 174, 151, 206, 139, 149, 172, 146, 178, 182, 162, 160, 175, 128, 183, 171, 159, 148, 170, 139, 153, 131, 128, 182, 178, 140, 171, 137, 187, 202, 202, 174, 171, 181, 203, 152, 145, 143, 171, 200, 155, 187, 201, 194, 143, 170, 176, 163, 142, 205, 142, 128, 151, 179, 204, 189, 213, 206, 131, 137, 146, 177, 142, 201, 169, 205, 172, 147, 181, 169, 136, 168, 176, 169, 179, 176, 185, 190, 162, 209, 149, 201, 194, 183, 207, 191, 150, 136, 131, 156, 202, 147, 202, 213, 205, 160, 205, 173, 191, 183, 178, 176, 187, 156, 142, 147, 128, 176, 137, 138, 179, 128, 177, 150, 195, 194, 203, 205, 152, 147, 201, 128, 180, 204, 162, 128, 131, 155, 143, 150, 169, 177, 170, 168, 168, 144, 148, 163, 149, 205, 159, 151, 152, 206, 144, 191, 213, 188, 159, 144, 207, 137, 151, 159, 182, 149, 141, 149, 187, 187, 187, 187, 187, 169, 175, 172, 181, 168, 177, 207, 185, 163, 179, 179, 199})));
            // fontSize is reused as dp to make a square icon about as tall as the text. For
            // example, fontSize 12 at density 3 gives 36 by 36 pixels.
            int iconSize = DisplayUtil.dpToPx(context, fontSize);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(iconSize, iconSize);
            // A 6dp gap separates the icon from the text. The margin survives the params
            // conversion because FrameLayout.LayoutParams is a MarginLayoutParams.
            layoutParams.leftMargin = DisplayUtil.dpToPx(context, 6);
            linearLayout.addView(imageView, layoutParams);
        }
     return linearLayout;
    }

    /**
     * Returns null when the ad, its extra or its info is missing, so callers must handle a null
     * result.
     */
    public static String describeAd(AdInfo2 ad) {
        String appName;
        if (ad == null) {
            return null;
        }
        AdDetail adDetail = ad.getExtra();
        if (adDetail == null) {
            return null;
        }
        AdInfo adInfo = adDetail.getInfo();
        if (adInfo == null) {
            return null;
        }
        appName  = adInfo.getAppName();
        // A null or empty app name is replaced with a decoded fallback, so the formatted text
        // never has a blank name slot.
        if(TextUtils.isEmpty(appName)){
            appName = decrypt_string.decrypt(new int[]{149, 92095, 88466, 92381});
        }
        // The first format consumes five values in this array order: developer, version name,
        // privacy URL, app name, permission URL. Placeholders are filled by position, so
        // reordering the array moves values into the wrong slots. A second format, filled with
        // three decoded strings, is appended to the result.
        return String.format(decrypt_string.decrypt(new int[]{21523, 68231, 74043, 65566, 77283, 109321, 54, 96, 51, 111, 51, 68231, 74043, 75355, 78655, 109321, 54, 96, 51, 111, 51, 68371, 67522, 119830, 109321, 54, 96, 51, 111, 51, 68884, 80987, 67556, 109321, 54, 96, 51, 111, 51, 115729, 74043, 68199, 117655, 109321, 54, 96, 51, 111, 51}),new Object[]{adInfo.getDeveloper(), adInfo.getVersionName(), adInfo.getPrivacyUrl(), appName, adInfo.getPermissionUrl()}) + String.format(decrypt_string.decrypt(new int[]{60304, 181, 227, 176, 174, 176, 236, 176, 181, 227, 176, 174, 176, 236, 176, 181, 227, 176, 174}), new Object[]{decrypt_string.decrypt(new int[]{38325, 127734, 66533, 73299, 128368}), decrypt_string.decrypt(new int[]{49373, 87629, 112924, 103314, 84851}), decrypt_string.decrypt(new int[]{15034, 92197, 113223, 95345, 83063})});
    }

    /**
     * When the ad info chain is incomplete, the method returns without calling confirmCallback.
     * Callers then get no onShow at all.
     */
    public static void showDialog(Context context, AdInfo2 ad,
                                  ConfirmCallback confirmCallback, int type) {
        if (ad == null || ad.getExtra() == null
                || ad.getExtra().getInfo() == null) {
            return;
        }

        // A cached strategy value of 4 selects the full AdDialog. Any other value selects the
        // ActionSheetDialog, which is the only one that receives type.
        int strategy = ApkStrategyConfig.getCachedStrategy(ad);

        // Catching Throwable also covers Errors raised while building or showing either dialog,
        // for example a window failure on a finished context.
        try {
            if (strategy == 4) {
                new AdDialog(context, ad, confirmCallback).show();
            } else {
                new ActionSheetDialog(context, ad, confirmCallback,
                        type).show();
            }
        } catch (Throwable e) {
            Logger2.logWithThrowable(decrypt_string.decrypt(new int[]{41929, 186, 161, 166, 190, 132, 160, 160, 189, 141, 160, 168, 165, 166, 174}), decrypt_string.decrypt(new int[]{6323, 192, 219, 220, 196, 254, 218, 218, 199, 247, 218, 210, 223, 220, 212, 147, 214, 193, 193, 220, 193}), e);
            // onShow(false) tells the caller that no dialog appeared. A null callback is allowed.
            if (confirmCallback != null) {
                confirmCallback.onShow(false);
            }
        }
    }

    /**
     * Returns silently on a null ad or missing info. In that case callback.onOpened is never
     * invoked.
     */
    public static void launchActivity(AdInfo2 adInfo2, AdTextView.LaunchCallback callback) {
        if (adInfo2 == null) {
            return;
        }
        if (adInfo2.getExtra() == null || adInfo2.getExtra().getInfo() == null) {
            return;
        }
        // The application context is used rather than any caller context, so the launch does not
        // depend on an Activity being at hand.
        Context appContext = PluginManager.getInstance().getAppContext();
        Intent intent = new Intent();
        // The target activity class is resolved by name within the app's package.
        intent.setClassName(appContext, CustomActivityNames.getAdActivityName());
        intent.putExtra(decrypt_string.decrypt(new int[]{10672, 215, 212, 196, 239, 209, 211, 196, 217, 198, 217, 196, 201, 239, 212, 213, 220, 213, 215, 209, 196, 213, 239, 222, 209, 221, 213}), decrypt_string.decrypt(new int[]{46192, 29, 25, 25, 4, 57, 30, 22, 31, 52, 25, 3, 0, 28, 17, 9}));
        String loaderName = PluginManager.getInstance().getLoader().getName();
        intent.putExtra(decrypt_string.decrypt(new int[]{24816, 145, 128, 128, 153, 148}), loaderName);
        String aId = adInfo2.getAdId();
        intent.putExtra(decrypt_string.decrypt(new int[]{60759, 56, 53, 61, 50, 52, 35, 30, 51}), aId);
        // The registry must already hold a RequestFuture for this ad id, because the result is
        // used directly. Attaching the full ad there is the only way this method makes the ad
        // object available beyond the intent extras.
        RequestFuture future = ComponentRegistry.get(adInfo2.getAdId(), RequestFuture.class);
        future.setAdInfo(adInfo2);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. It is required because startActivity is
        // called on a non-Activity context; without it Android throws.
        intent.addFlags(268435456);
        appContext.startActivity(intent);
        // Because the callback is held as a weak reference, the shared map does not keep it alive.
        // A second launch of the same ad under the same unique id replaces the earlier entry.
        // onOpened runs as soon as startActivity returns, not once the activity is visible.
        if (callback != null) {
            AdTextView.LaunchCallback.callbacks.put(adInfo2.getUniqueId(),
                    new WeakReference<AdTextView.LaunchCallback>(callback));
            callback.onOpened();
        }
    }
}
