/*
 * Dynamic-layout node whose hosted view draws a circular loading arc: a track arc, an optional
 * arrowhead at each end, and a progress arc whose length is progress times the angle span. Factory
 * creates the node, createView creates the view, and applyAttribute sends each recognised
 * attribute to one setter on the view held in syncing. Every setter stores its value and calls
 * postInvalidate, so onDraw recomputes the arc rectangle and repaints from the current state.
 * style 1 adds arrows and flat track ends, and style 2 grows progress from the start angle instead
 * of from the middle.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Pair;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.layout.BaseViewNode;
import com.qq.e.dl.layout.HostedView;
import com.qq.e.dl.layout.ViewNode;
import com.qq.e.dl.layout.measure.MeasureHelper;
import com.qq.e.dl.value.DataValue;
import com.qq.e.dl.value.DataValueParser;

import org.json.JSONArray;

class LoadingArcComponent extends BaseViewNode<LoadingArcComponent.LoadingArcView> {

  static class Factory implements ViewNode.ViewBuilder {

    @Override
    public ViewNode build(DlContext dlContext) {
      return new LoadingArcComponent(dlContext);
    }
  }

  static class LoadingArcView extends View implements HostedView<LoadingArcComponent> {

    private final Paint paint;

    //按照顺时针的方向，第一个元素为起始角度，第二个元素为结束角度，第三个元素为角度跨度，第四个元素为中间角度
    private final float[] angles = new float[]{0, 360, 360, 180};

    private final RectF arcRect;
    private final Path arrowPath;

    private float progress;
    private int style;
    private int trackColor;
    private int progressColor;
    private int strokeWidth;

    private LoadingArcComponent component;

    public LoadingArcView(Context context) {
      super(context);
      paint = new Paint();
      arcRect = new RectF();
      arrowPath = new Path();
    }

    private void drawTrack(Canvas canvas) {
      paint.reset();
      paint.setAntiAlias(true);
      paint.setDither(true);
      paint.setColor(trackColor);
      paint.setStyle(Paint.Style.STROKE);
      // Style 1 gives the track flat ends; all other styles use rounded ends.
      paint.setStrokeCap(isClockwise() ? Paint.Cap.BUTT : Paint.Cap.ROUND);
      paint.setStrokeWidth(strokeWidth);
      canvas.drawArc(arcRect, angles[0], angles[2], false, paint);
    }

    private void drawArrow(Canvas canvas, float arcRadius, float arrowWidth) {
      paint.reset();
      paint.setAntiAlias(true);
      paint.setDither(true);
      // The arrows take the progress color only once progress reaches 1, and the track color
      // before that.
      paint.setColor(progress >= 1 ? progressColor : trackColor);
      paint.setStyle(Paint.Style.FILL);
      paint.setStrokeWidth(1);
      // The start arrow is built with last true and the end arrow with last false, which flips the
      // tangent offset so the two tips point opposite ways along the arc.
      buildArrowPath(arrowPath, arcRadius, arrowWidth, angles[0], true);
      canvas.drawPath(arrowPath, paint);
      buildArrowPath(arrowPath, arcRadius, arrowWidth, angles[1], false);
      canvas.drawPath(arrowPath, paint);
    }

    // arcRadius是弧的半径，arrowWidth是箭头外边（或内边）到弧的距离
    private void buildArrowPath(Path path, float arcRadius, float arrowWidth, double angle,
        boolean last) {
      // Example: angle 0, arcRadius 40, arrowWidth 6 gives the arc point (40, 0) from the centre,
      // a tip at (40, -6) for the start arrow, and base corners at (46, 0) and (34, 0).
      double arcRadian = Math.PI * angle / 180d;
      float cosOfAngle = (float) Math.cos(arcRadian);
      float sinOfAngle = (float) Math.sin(arcRadian);
      float aX = arcRadius * cosOfAngle; //圆心到圆弧的竖直切线和起始位置弧的交点的距离s1
      float aY = arcRadius * sinOfAngle; //圆心到圆弧的水平切线和开始位置弧的交点的距离s2
      float arrowOutRadius = arcRadius + arrowWidth; //圆心到箭头外边的距离
      float arrowInnerRadius = arcRadius - arrowWidth; //圆心到箭头里边的距离
      float offsetX = sinOfAngle * arrowWidth; //圆弧的切线相对于水平正方向偏移的坐标差，开始位置取正值，结束位置取负值
      float offsetY = cosOfAngle * arrowWidth; //圆弧的切线相对于垂直正方向偏移的坐标差，开始位置取负值，结束位置取正值
      float aXR = last ? aX + offsetX : aX - offsetX;
      float aYR = last ? aY - offsetY : aY + offsetY;
      float startX = arcRect.centerX();
      float startY = arcRect.centerY();
      path.reset();
      path.moveTo(startX + aXR, startY + aYR);
      path.lineTo(startX + arrowOutRadius * cosOfAngle, startY + arrowOutRadius * sinOfAngle);
      path.lineTo(startX + arrowInnerRadius * cosOfAngle, startY + arrowInnerRadius * sinOfAngle);
      path.close();
    }

    private boolean isClockwise() {
      return style == 1;
    }

    private boolean isReversed() {
      return style == 2;
    }

    private void drawProgress(Canvas canvas) {
      paint.reset();
      paint.setAntiAlias(true);
      paint.setDither(true);
      paint.setColor(progressColor);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeCap(Paint.Cap.ROUND);
      paint.setStrokeWidth(strokeWidth);
      // With the default angles and progress 0.5 the sweep is 180, so the centred form starts at
      // 180 - 90 = 90 and covers 90 to 270; style 2 would start at 0 instead.
      float progressAngle = angles[2] * progress;
      float startAngle =
          isReversed() ? angles[0] : angles[3] - progressAngle / 2; //以中间角度为中心向两边展开
      canvas.drawArc(arcRect, startAngle, progressAngle, false, paint);
    }

    @Override
    public void bindHost(LoadingArcComponent component) {
      this.component = component;
    }

    @Override
    public void setBackgroundColor(int bgColor) {
      // Stores the track color instead of painting the view background.
      this.trackColor = bgColor;
      postInvalidate();
    }

    void setProgress(float progress) {
      this.progress = progress;
      postInvalidate();
    }

    void setAngleRange(float startAngle, float endAngle) {
      angles[0] = startAngle;
      angles[1] = endAngle;
      // For (30, 150) the span becomes 120 and the middle 90; an end below the start gives a
      // negative span, which drawArc sweeps counterclockwise.
      angles[2] = endAngle - startAngle;
      angles[3] = startAngle + angles[2] / 2;
      postInvalidate();
    }

    void setCompleteColor(int completeColor) {
      this.progressColor = completeColor;
      postInvalidate();
    }

    void setArcWidth(int arcWidth) {
      this.strokeWidth = arcWidth;
      postInvalidate();
    }

    void setStyle(int style) {
      this.style = style;
      postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // Example: a 100x80 view with stroke width 4 gives margin 6, size 80 - 12 = 68, radius 34,
      // and arc rectangle (6, 6)-(74, 74), anchored at the top-left rather than centred.
      float leftMargin = strokeWidth * 1.5f;
      float size = Math.min(getWidth(), getHeight()) - leftMargin * 2;
      float radius = size / 2f;
      arcRect.top = leftMargin;
      arcRect.left = leftMargin;
      arcRect.right = arcRect.bottom = size + leftMargin;
      drawTrack(canvas);
      if (isClockwise()) {
        // The margin doubles as the arrow width, so each arrow reaches 1.5 stroke widths either
        // side of the arc line.
        drawArrow(canvas, radius, leftMargin);
      }
      if (progress > 0) {
        drawProgress(canvas);
      }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Needs bindHost to have run first, because component is dereferenced here; when a padding
      // spec exists, the second measure pass overrides the first.
      MeasureHelper<LoadingArcView> vc = component.getMeasurer();
      Pair<Integer, Integer> size = vc.getSizeSpec(widthMeasureSpec, heightMeasureSpec);
      super.onMeasure(size.first, size.second);
      Pair<Integer, Integer> padding = vc.getPaddingSpec(widthMeasureSpec, heightMeasureSpec);
      if (padding != null) {
        super.onMeasure(padding.first, padding.second);
      }
    }
  }

  public LoadingArcComponent(DlContext context) {
    super(context);
  }

  @Override
  protected boolean applyAttribute(String name, DataValue v) {
    if (name.equals(decrypt_string.decrypt(new int[]{23940, 244, 246, 235, 227, 246, 225, 247, 247,
        226}))) {
      // Each matched name sends its value to one view setter and returns true; unknown names go to
      // the superclass.
      syncing.setProgress(v.getFloatValue());
    } else if (name.equals(decrypt_string.decrypt(new int[]{
        33476, 183, 176, 189, 168, 161}))) {
      syncing.setStyle(v.getIntValue());
    } else if (name.equals(decrypt_string.decrypt(new int[]{
        42558, 76, 91, 80, 90, 91, 76, 108, 95, 80, 89, 91}))) {
      // The range is applied only when the raw value is a JSON array, and missing entries default
      // to 0 and 360.
      if (v.getRawValue() instanceof JSONArray) {
        JSONArray dataList = (JSONArray) v.getRawValue();
        syncing.setAngleRange(
            (float) dataList.optDouble(0, 0),
            (float) dataList.optDouble(1, 360)
        );
      }
    } else if (name.equals(decrypt_string.decrypt(new int[]{18887, 246, 241}))) {
      syncing.setBackgroundColor(DataValueParser.parseColor(v));
    } else if (name.equals(decrypt_string.decrypt(new int[]{
        14278, 247, 255}))) {
      syncing.setCompleteColor(DataValueParser.parseColor(v));
    } else if (name.equals(decrypt_string.decrypt(new int[]{16332, 253, 244}))) {
      // The width expression is evaluated with both arguments 0.
      syncing.setArcWidth(v.getExpr().calculate(0, 0));
    } else {
      return super.applyAttribute(name, v);
    }
    return true;
  }

  @Override
  protected LoadingArcView createView(DlContext dlContext) {
    // The view is built with the application context from dlContext.
    return new LoadingArcView(dlContext.getAppContext());
  }
}
