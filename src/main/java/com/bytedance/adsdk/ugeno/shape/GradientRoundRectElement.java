/*
 * Paints a moving light stripe across a pill-shaped area. onSizeChanged stores the half sizes and
 * rebuilds the rounded clip path. draw places a three-colour mirrored gradient line whose position
 * follows the owner's shine progress. createAnimators drives the property named by the shape's
 * type from 0 to 1.
 */
package com.bytedance.adsdk.ugeno.shape;

import android.animation.PropertyValuesHolder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 光线的滚动效果，只在圆角矩形内显示
 */
public class GradientRoundRectElement extends ShapeElement {

    private Paint paint = new Paint();
    private int halfWidth;
    private int halfHeight;
    private Path clipPath;
    private int stripeWidth;

    public GradientRoundRectElement(BaseWidget baseView, JSONObject json) {
        super(baseView, json);
        paint.setAntiAlias(true);
        clipPath = new Path();
    }

    @Override
    public void initValues() {
        // Runs from the superclass constructor, and stripeWidth has no field initialiser, so this
        // value is kept. When the key is absent the default is 30.
        stripeWidth = json.optInt(decrypt_string.decrypt(new int[]{50460, 111, 116, 117, 114, 121, 75, 117, 120, 104, 116}), 30);
    }

    @Override
    public void onSizeChanged(int w, int h) {
        halfWidth = w / 2;
        halfHeight = h / 2;

        /* 裁剪为圆角矩形 */
        RectF rect = new RectF(0f, 0f, w, h);
        clipPath.reset();
        // A corner radius of half the height makes both ends fully round.
        clipPath.addRoundRect(rect, h / 2f, h / 2f, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        float p = owner.getShine2();
        // Maps progress 0..1 onto a start x running from -(stripeWidth + height) to width +
        // stripeWidth. For example, with width 200, height 40 and stripe 30, the span is 300, so p
        // = 0 gives -70 and p = 1 gives 230.
        int start = (int) ((halfWidth * 2 + stripeWidth * 2 + (halfHeight * 2)) * p) - (stripeWidth + (halfHeight * 2));
        // A new gradient is built on every draw from three fixed colour strings. MIRROR repeats it
        // back and forth beyond its short span.
        LinearGradient gradient = new LinearGradient(start, 0, start + (stripeWidth + halfHeight) / 2f, halfHeight / 2f, new int[]{Color.parseColor(decrypt_string.decrypt(new int[]{54268, 223, 206, 204, 154, 154, 154, 154, 154, 154})),
                Color.parseColor(decrypt_string.decrypt(new int[]{47371, 40, 61, 59, 109, 109, 109, 109, 109, 109})), Color.parseColor(decrypt_string.decrypt(new int[]{45346, 1, 20, 23, 68, 68, 68, 68, 68, 68}))}, null, Shader.TileMode.MIRROR);
        paint.setShader(gradient);
        // The stroke is as wide as the whole widget, so the slanted line covers the clipped area.
        paint.setStrokeWidth(halfWidth * 2);

        //只显示mask区域
        if (clipPath != null) {
            // Intersects the canvas clip with the pill shape, so the line shows only inside it.
            canvas.clipPath(clipPath, Region.Op.INTERSECT);
        }
        // The line slants down and to the right, from (start, 0) to (start + stripeWidth +
        // halfHeight, halfHeight).
        canvas.drawLine(start, 0, start + stripeWidth + halfHeight, halfHeight, paint);
    }

    @Override
    public List<PropertyValuesHolder> createAnimators() {
        PropertyValuesHolder holder = PropertyValuesHolder.ofFloat(getType(), 0f, 1f);
        List<PropertyValuesHolder> holders = new ArrayList<>();
        holders.add(holder);

        return holders;
    }
}
