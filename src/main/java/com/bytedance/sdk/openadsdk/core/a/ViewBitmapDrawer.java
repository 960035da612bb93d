package com.bytedance.sdk.openadsdk.core.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

/** Draws a text into a bitmap: the text set on a view (setText), and the view measured, laid out and drawn (drawToBitmap). */
public final class ViewBitmapDrawer {
    private ViewBitmapDrawer() {
    }

    public static void setText(TextView view, String text, Context context) {
        view.setText(text);
    }

    /** The view drawn at its own wrapped size; null when it has no size. */
    public static Bitmap drawToBitmap(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
