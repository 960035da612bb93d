/*
 * Shows a short on-screen message in one of two ways. show inflates a custom layout into a Toast,
 * sized to 40% of the screen width and placed at the top centre. showPoPuToast inflates a layout
 * into a PopupWindow over a live Activity, sized by orientation and placed 50 dp from the top. A
 * posted Runnable closes the popup after 3000 ms, or dismiss can close it sooner. The popup is
 * kept in one static field, so dismiss and the delayed task act on whichever popup was stored
 * last.
 */
package com.valtevio.rhsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;

public class CustomToast {
    /**
     * Holds the latest popup from showPoPuToast and is overwritten on each call; dismiss and the
     * delayed task read it.
     */
    private static PopupWindow popupWindow;

    public static void show(Context context) {
        // The service name comes from decrypt_string, and the result is cast to LayoutInflater.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(decrypt_string.decrypt(new int[]{20264, 68, 73, 81, 71, 93, 92, 119, 65, 70, 78, 68, 73, 92, 77, 90}));
        // The layout is looked up by name and type through ResourceHelper and inflated with a null
        // root, so it starts with no LayoutParams.
        View layout =
                inflater.inflate(ResourceHelper.getIdentifier(context,decrypt_string.decrypt(new int[]{51058, 11, 22, 45, 4, 45, 17, 7, 1, 6, 45, 6, 27, 2, 1}), decrypt_string.decrypt(new int[]{63142, 202, 199, 223, 201, 211, 210})), null);

        // 创建并配置 Toast
        Toast toast = new Toast(context);
        // Width and gravity are set before setView and show, so the Toast shows the sized layout.
        configureToastForOrientation(context, toast, layout);

        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    // 配置 Toast 的宽度与显示位置
    private static void configureToastForOrientation(Context context, Toast toast, View layout) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int orientation = context.getResources().getConfiguration().orientation;
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        // Toast 宽度为屏幕的 40%，显示在顶部居中
        int toastWidth = (int) (screenWidth * 0.4);
        // For example, a screen 1080 px wide gives a toastWidth and minimum width of 432 px.
        layout.setMinimumWidth(toastWidth);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // Inflating with a null root leaves params null, so new params get the 40% width and
        // WRAP_CONTENT height.
        if (params == null) {
            params = new ViewGroup.LayoutParams(toastWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = toastWidth;
        }
        layout.setLayoutParams(params);

        int yOffset = screenHeight / 10;
        // Both offsets are zero, so the Toast sits at the very top edge.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    // 辅助方法：将 dp 值转换为像素值
    private static int dpToPx(Context context, int dp) {
        // The value is truncated toward zero; 50 dp at density 3.0 gives 150 px.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale);
    }

    /**
     * Returns after logging an error when the context is not an Activity, or when that Activity is
     * finishing or destroyed.
     */
    public static void showPoPuToast(Context context) {

        // 检查 context 类型和 Activity 生命周期
        if (!(context instanceof Activity)) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{11590, 53, 46, 41, 49, 22, 41, 22, 51, 18, 41, 39, 53, 50, 102, 37, 41, 40, 50, 35, 62, 50, 102, 47, 53, 102, 40, 41, 50, 102, 39, 40, 102, 7, 37, 50, 47, 48, 47, 50, 63}));
            return;
        }

        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{46996, 231, 252, 251, 227, 196, 251, 196, 225, 192, 251, 245, 231, 224, 180, 245, 247, 224, 253, 226, 253, 224, 237, 180, 253, 231, 180, 242, 253, 250, 253, 231, 252, 253, 250, 243, 180, 251, 230, 180, 240, 241, 231, 224, 230, 251, 237, 241, 240}));
            return;
        }

        int orientation = context.getResources().getConfiguration().orientation;
        View layout = LayoutInflater.from(context).inflate(ResourceHelper.getIdentifier(context,decrypt_string.decrypt(new int[]{17335, 206, 211, 232, 193, 232, 212, 194, 196, 195, 232, 195, 222, 199, 196}),decrypt_string.decrypt(new int[]{60359, 171, 166, 190, 168, 178, 179})), null);

        // 竖屏时设置标题文字
        TextView titleTextView = layout.findViewById(ResourceHelper.getIdentifier(context, decrypt_string.decrypt(new int[]{6714, 78, 85, 91, 73, 78, 101, 78, 95, 66, 78}), decrypt_string.decrypt(new int[]{17199, 70, 75})));
        // A value of 1 is Configuration.ORIENTATION_PORTRAIT, so in landscape the title keeps the
        // layout's own text.
        if (titleTextView != null && orientation == 1) {
            // The looked-up identifier is passed to setText(int), so it is used as a string
            // resource id.
            titleTextView.setText(ResourceHelper.getIdentifier(context, decrypt_string.decrypt(new int[]{184, 193, 220, 231, 202, 221, 217, 212, 231, 214, 217, 213, 221, 231, 220, 221, 203, 219, 231, 200}), decrypt_string.decrypt(new int[]{1112, 43, 44, 42, 49, 54, 63})));
        }

        // 设置尺寸，确保不超过屏幕宽度
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;

        // 宽度按屏幕宽度的比例计算
        float widthPercent = orientation == Configuration.ORIENTATION_LANDSCAPE ? 0.6f : 0.85f;
        int maxPopupWidth = (int) (screenWidth * widthPercent);

        // 弹窗距顶部 50dp
        int topPadding = dpToPx(context, 50);

        try {

            // The last argument makes the popup focusable.
            popupWindow = new PopupWindow(layout, maxPopupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setClippingEnabled(false); // 关闭裁剪
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(true);
            // Colour 0 is fully transparent, so only the layout's own background shows.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));

            // 再次检查Activity状态
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                // 设置显示位置
                popupWindow.showAtLocation(layout, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, topPadding);

                // new Handler() binds to the calling thread's Looper; a thread without one throws,
                // and the catch below takes it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The field is read when the task runs, so it closes whatever popup is
                        // stored at that moment.
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                }, 3000);
            }


        } catch (Exception e) {
            // Any failure is only logged, and nothing is shown.
            e.printStackTrace();
        }
    }

    public static void dismiss() {
        // Does nothing when no popup was created or it is already hidden.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
