/*
 * Loads images either from the app's resources by name or from Base64 text. The loaders return
 * null rather than throwing on bad input, and a failed resource load also shows a toast.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;

public class ImageResourceUtil {

    /**
     * An unknown name makes getIdentifier return 0. getDrawable then throws
     * Resources.NotFoundException, which is caught, so the user sees a toast and the method
     * returns null.
     */
    public static Drawable loadDrawable(Context context, String imageName) {
        Drawable drawable = null;
        Resources res = null;
        String defType = decrypt_string.decrypt(new int[]{58193, 53, 35, 48, 38, 48, 51, 61, 52});
        // The assignment inside the condition fetches the Resources only after the cheaper null
        // and empty checks have passed.
        if (context != null
                && !TextUtils.isEmpty(imageName)
                && (res = context.getResources()) != null) {
            try {
                int resId = res.getIdentifier(imageName, defType, context.getPackageName());
                drawable = res.getDrawable(resId);
            } catch (Exception ex) {
                ToastUtil.show(decrypt_string.decrypt(new int[]{25414, 2, 52, 39, 49, 39, 36, 42, 35, 102, 126466, 69078, 102,
                        126165, 78371, 66639, 125097}));
            }
        }

        return drawable;
    }

    /**
     * Returns null for empty input, for text that is not valid Base64, or for bytes BitmapFactory
     * cannot decode. The Throwable catch also swallows errors such as OutOfMemoryError during
     * decoding.
     */
    public static Bitmap decodeBase64Bitmap(String base64String) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(base64String)) {
            try {
                byte[] bytes = Base64.decode(base64String, Base64.DEFAULT);
                if (bytes != null && bytes.length > 0) {
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
            } catch (Throwable ex) {
                // nothing to do;
            }
        }
        return bitmap;
    }

    public static int getResourceId(Context context, String drawableName) {
        // There is no null check, so a null context throws here. A name that is not found gives 0
        // rather than an exception.
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        return resources.getIdentifier(drawableName, decrypt_string.decrypt(new int[]{4457, 26, 29, 16, 5, 12}), packageName);
    }

}
