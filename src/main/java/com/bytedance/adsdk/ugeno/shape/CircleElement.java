/*
 * Draws a translucent filled circle centred in the owner widget, with a radius that grows with the
 * owner's ripple progress. The colour is read from the JSON once at load time, and onSizeChanged
 * sets the centre. createAnimators returns one holder that runs the property named by the shape's
 * type from 0 to 1.
 */
package com.bytedance.adsdk.ugeno.shape;

import android.animation.PropertyValuesHolder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.bytedance.adsdk.ugeno.util.ValueParser;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CircleElement extends ShapeElement {

    private Paint paint = new Paint();
    private int centerX;
    private int centerY;
    private int color;

    public CircleElement(BaseWidget baseView, JSONObject json) {
        super(baseView, json);
        paint.setAntiAlias(true);
    }

    @Override
    public void initValues() {
        // Runs from the superclass constructor, before this class's field initialisers. color has
        // no initialiser, so the value set here is kept.
        color = ValueParser.parseColor(json.optString(decrypt_string.decrypt(new int[]{13067, 105, 108, 72, 100, 103, 100, 121})));
    }

    @Override
    public void onSizeChanged(int w, int h) {
        // Integer halves of the size. Until this is called, the centre is (0, 0) and the radius is
        // 0.
        centerX = w / 2;
        centerY = h / 2;
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            paint.setColor(color);

            // Alpha 90 out of 255 is set after setColor, which would otherwise overwrite it.
            paint.setAlpha(90);

            // For a 120×80 widget at progress 0.25 the radius is min(60, 40) * 2 * 0.25 = 20
            // pixels.
            canvas.drawCircle(centerX, centerY, Math.min(centerX, centerY) * 2 * owner.getRipple2(), paint);
        } catch (Throwable t) {
            String log =  decrypt_string.decrypt(new int[]{3261, 207, 212, 205, 205, 209, 216, 157, 220, 211, 212, 208, 220, 201, 212, 210, 211, 157, 216, 207, 207, 210, 207, 157}) + t.getMessage();
            Log.d(decrypt_string.decrypt(new int[]{13324, 78, 109, 127, 105, 73, 106, 106, 105, 111, 120, 91, 126, 109, 124, 124, 105, 126}), log);
        }
    }

    @Override
    public List<PropertyValuesHolder> createAnimators() {
        PropertyValuesHolder holder = PropertyValuesHolder.ofFloat(getType(), 0f, 1f);

        List<PropertyValuesHolder> holders = new ArrayList<>();
        holders.add(holder);

        return holders;
    }
}
