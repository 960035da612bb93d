/*
 * Implements a scratch-off layer: an ARGB bitmap is filled with a color or a source bitmap, and
 * strokes drawn with a zero-alpha paint whose xfermode comes from the blend mode change its
 * pixels. The expected order is parseAttributes, setView, then initialize, since initialize reads
 * the parsed expressions and the view's bitmap source. schedulePixelCheck runs a delayed scan on a
 * private HandlerThread that counts zero pixels, publishes the percentage to the variable store
 * and sets complete once the threshold is met. The bitmap is shared between that worker and the
 * caller, so reading and freeing it both lock on this object, and recycle stops the worker.
 */
package com.zk.adengine.lk_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_interfaces.BitmapSource;
import com.zk.adengine.lk_sdk.AdScreen;
import com.zk.adengine.lk_util.XfermodeLookup;

import org.xmlpull.v1.XmlPullParser;

public class ScratchView implements Expression.ExpressionListener {
    private boolean drawn;
    protected AdScreen sdk;
    private Bitmap bitmap;
    private Expression strokeWidthExpr;
    private String blendMode;
    private Canvas canvas;
    public Paint paint;
    private int color;
    private CanvasView view;
    private boolean recycled;
    private Handler workerHandler;
    private HandlerThread workerThread;
    private Expression thresholdExpr;
    private volatile boolean complete = false;
    private String key;
    private Runnable pixelCheck = new Runnable() {

        @Override
        public void run() {
            int w;
            int h;
            int total;
            int[] pixels;
            // Pixels are copied under the lock so recycle cannot free the bitmap mid-read;
            // counting then runs outside the lock.
            synchronized (ScratchView.this) {
                if (bitmap == null || bitmap.isRecycled() || view == null)
                    return;

                w = bitmap.getWidth();
                h = bitmap.getHeight();
                total = w * h;
                pixels = new int[total];
                bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            }
            float totalCount = total;
            float transparentCount = 0.0f;
            for (int i = 0; i < w; i++) {
                for (int j = 0; j < h; j++) {
                    int index = j * w + i;
                    // Only pixels exactly equal to 0 count as cleared. For a 200x100 bitmap with
                    // 12000 such pixels, progress is 12000*100/20000 = 60.
                    if (pixels[index] == 0) {
                        transparentCount += 1.0f;
                    }
                }
            }
            // With no cleared pixels nothing is published, so 0% is never reported.
            if (transparentCount <= 0 || totalCount <= 0)
                return;
            // The float result is truncated, so 59.9% becomes 59 and must still reach the
            // threshold to complete.
            int progress = (int) (transparentCount * 100 / totalCount);
            updateProgress(progress);
            float threshold = thresholdExpr.getValue();

            // Reaching the threshold forces the published progress to 100 and redraws the view
            // from the worker thread.
            if (progress >= threshold) {
                complete = true;
                view.postInvalidate();
                updateProgress(100);
            }
        }
    };

    private void updateProgress(int progress) {
        // A null or empty key disables publishing; the value is stored as a string under the key
        // plus a fixed suffix.
        if (!TextUtils.isEmpty(key)) {
            sdk.variableStore.setValue(key + decrypt_string.decrypt(new int[]{33986, 236, 181, 171, 178, 167}), decrypt_string.decrypt(new int[]{47935}) + progress);
        }
    }

    public ScratchView(AdScreen sdk) {
        this.sdk = sdk;
        this.sdk.views.add(this);
        // Each instance starts its own thread, which keeps running until recycle quits it.
        workerThread = new HandlerThread(decrypt_string.decrypt(new int[]{64490, 136, 152, 159, 153, 130, 181, 154, 139, 131, 132, 158}));
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    public void schedulePixelCheck() {
        // Clearing pending callbacks first collapses repeated calls within 50 ms into one scan
        // after the last call.
        workerHandler.removeCallbacksAndMessages(null);
        workerHandler.postDelayed(pixelCheck, 50);
    }

    public void setView(CanvasView view) {
        this.view = view;
    }

    @Override
    public void onValueChanged(String key, float value) {
        if (key == null)
            return;

        // Only the stroke-width key is handled; it resizes the paint in place, so later expression
        // changes affect strokes drawn after them.
        if (key.equals(decrypt_string.decrypt(new int[]{54005, 130, 144, 156, 146, 157, 129}))) {
            if (strokeWidthExpr != null) {
                paint.setStrokeWidth(value);
            }
        }
    }

    public boolean parseAttributes(XmlPullParser parser) {
        try {
            key = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{29009, 63, 48, 60, 52}));
            String strokeWidthExprStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{12470, 193, 211, 223, 209, 222, 194}));
            // This view is passed as the listener, so later changes reach onValueChanged and
            // update the stroke width.
            strokeWidthExpr = new Expression(sdk, decrypt_string.decrypt(new int[]{4702, 41, 59, 55, 57, 54, 42}), strokeWidthExprStr, 0.0f, this, true);
            String thresholdExprStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{52915, 208, 223, 214, 210, 193, 236, 195, 214, 193, 208, 214, 221, 199}));
            // 60 is passed as the threshold expression's default value.
            thresholdExpr = new Expression(sdk, decrypt_string.decrypt(new int[]{2034, 145, 158, 151, 147, 128, 173, 130, 151, 128, 145, 151, 156, 134}), thresholdExprStr, 60.0f, this, false);
            String colorStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{57222, 229, 233, 234, 233, 244}));
            String blendModeStr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{15643, 99, 125, 126, 105, 118, 116, 127, 126}));
            if (!TextUtils.isEmpty(colorStr)) {
                // Color.parseColor throws on an unparseable string; the catch below then skips the
                // threshold clamp and the blend mode.
                color = Color.parseColor(colorStr);
            }
            // The threshold is kept usable: 150 becomes 100, and exactly 0 becomes 60.
            if (thresholdExpr.getValue() > 100) {
                thresholdExpr.setValue(100);
            } else if (thresholdExpr.getValue() == 0) {
                thresholdExpr.setValue(60);
            }
            if (!TextUtils.isEmpty(blendModeStr)) {
                blendMode = blendModeStr;
            }

            // Both paths return true, so callers cannot tell from the result whether parsing
            // failed.
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return true;
    }

    public boolean isComplete() {
        return complete;
    }

    public Bitmap getBitmap() {
        // When initialize had no source bitmap yet, the first later call copies it in. The drawn
        // flag stops it from being painted again over scratched areas.
        if (!drawn) {
            Bitmap src = view.bitmapSource.getBitmap();
            if (src != null) {
                canvas.drawBitmap(src, 0, 0, null);
                drawn = true;
            }
        }
        return bitmap;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public Paint getPaint() {
        return paint;
    }

    public void initialize() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // With alpha 0, what a stroke does to the bitmap depends on the xfermode looked up from
        // blendMode.
        paint.setAlpha(0);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidthExpr.getValue());
        paint.setXfermode(XfermodeLookup.getXfermode(blendMode));
        BitmapSource src = view.bitmapSource;
        if (src != null) {
            // The layer matches the source's size; without a bitmap source, bitmap and canvas stay
            // null.
            bitmap = Bitmap.createBitmap(src.getWidth(), view.bitmapSource.getHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            // A non-zero color fills the layer; color 0, the unset value, means copy the source
            // bitmap instead.
            if (color != 0) {
                canvas.drawColor(color);
                drawn = true;
            } else {
                Bitmap sourceBitmap = view.bitmapSource.getBitmap();
                if (sourceBitmap != null) {
                    canvas.drawBitmap(sourceBitmap, 0, 0, null);
                    drawn = true;
                }
            }
        }
        view.invalidate();
    }

    public void recycle() {
        // The recycled flag turns repeat calls into no-ops.
        if (recycled)
            return;

        workerHandler.removeCallbacksAndMessages(null);
        workerThread.quit();
        // This takes the same lock as the pixel scan, so the bitmap is never freed while its
        // pixels are being copied.
        synchronized (this) {
            if (bitmap != null && !bitmap.isRecycled())
                bitmap.recycle();
        }
        canvas = null;
        recycled = true;
    }
}
