/*
 * Strokes Lottie shape paths with one shared paint whose opacity, width and dash pattern come from
 * keyframe animations that are registered on the owning layer. setContents sorts the sibling path
 * contents into groups, one group per trim path that governs them. For each group, draw either
 * merges the group's transformed paths into one path and strokes it, or walks the paths one by one
 * and strokes only the trimmed span. Each animation update, including a color filter added through
 * addValueCallback, invalidates the drawable, so the next draw reads fresh values.
 */
package com.vivo.mobilead.lottie.stroke;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import com.common.decrypt_string;
import com.vivo.mobilead.lottie.L;
import com.vivo.mobilead.lottie.LottieDrawable;
import com.vivo.mobilead.lottie.LottieProperty;
import com.vivo.mobilead.lottie.animation.LPaint;
import com.vivo.mobilead.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.vivo.mobilead.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.vivo.mobilead.lottie.animation.keyframe.IntegerKeyframeAnimation;
import com.vivo.mobilead.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;
import com.vivo.mobilead.lottie.model.KeyPath;
import com.vivo.mobilead.lottie.model.animatable.AnimatableFloatValue;
import com.vivo.mobilead.lottie.model.animatable.AnimatableIntegerValue;
import com.vivo.mobilead.lottie.model.content.ShapeTrimPath;
import com.vivo.mobilead.lottie.model.layer.BaseLayer;
import com.vivo.mobilead.lottie.utils.MiscUtils;
import com.vivo.mobilead.lottie.utils.Utils;
import com.vivo.mobilead.lottie.keyframe.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseStrokeContent implements DrawingContent, KeyPathElementContent, BaseKeyframeAnimation.AnimationListener {
    /**
     * pathMeasure, pathCache, trimmedPath and bounds are scratch objects overwritten on every draw
     * and getBounds call, so overlapping calls would corrupt each other's work.
     */
    private final PathMeasure pathMeasure = new PathMeasure();//测量路径长度
    private final Path pathCache = new Path();//处理后的路径
    private final Path trimmedPath = new Path();//记录通过PathMeasure截取的目标区域
    private final RectF bounds = new RectF();//路径边界
    private final List<PathGroup> pathGroups = new ArrayList<>();//记录不同TrimPath下对应的Path集合  同一个content中的所有path，绑定同一个trimPath
    /**
     * The paint keeps the style, cap, join and miter limit set in the constructor, while alpha,
     * width, dash effect and color filter are set again at the start of each draw.
     */
    final Paint strokePaint = new LPaint(1);
    protected final BaseLayer layer;//所属包装图层
    private final LottieDrawable drawable;
    private final BaseKeyframeAnimation<?, Integer> opacityAnimation;//透明度动画
    private final BaseKeyframeAnimation<?, Float> widthAnimation;//线宽动画
    private final List<BaseKeyframeAnimation<?, Float>> dashAnimations;//密度动画
    private final BaseKeyframeAnimation<?, Float> dashOffsetAnimation;//起始点偏移动画 控制动画运动起始位置
    private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    /**
     * The array is sized once to the number of dash animations and refilled in place by
     * applyDashPattern; entries at even indexes are dashes and entries at odd indexes are gaps.
     */
    private final float[] dashValues;

    /**
     * Each animatable becomes a keyframe animation that is added to the layer so the layer
     * advances it, and that gets this object as listener so any value change requests a redraw. A
     * null offset means no dash offset; the dash list must not be null, and an empty list gives a
     * solid stroke.
     */
    BaseStrokeContent(LottieDrawable lottieDrawable, BaseLayer baseLayer, Paint.Cap cap, Paint.Join join, float miterLimit, AnimatableIntegerValue opacity, AnimatableFloatValue width, List<AnimatableFloatValue> dash, AnimatableFloatValue offset) {
        drawable = lottieDrawable;
        layer = baseLayer;
        strokePaint.setStyle(Paint.Style.STROKE);//纯线条
        strokePaint.setStrokeCap(cap);//线帽
        strokePaint.setStrokeJoin(join);//线与线之间的联结处
        strokePaint.setStrokeMiter(miterLimit);//斜接的限制

        opacityAnimation = opacity.createAnimation();
        widthAnimation = width.createAnimation();

        dashOffsetAnimation = offset == null ? null : offset.createAnimation();//接口取值动画对象


        dashAnimations = new ArrayList<>(dash.size());
        dashValues = new float[dash.size()];
        for (int i = 0; i < dash.size(); i++) {
            dashAnimations.add(dash.get(i).createAnimation());
        }

        baseLayer.addAnimation(opacityAnimation);
        baseLayer.addAnimation(widthAnimation);
        for (int i = 0; i < dashAnimations.size(); i++) {
            baseLayer.addAnimation(dashAnimations.get(i));
        }
        if (dashOffsetAnimation != null) {
            baseLayer.addAnimation(dashOffsetAnimation);
        }

        opacityAnimation.addUpdateListener(this);
        widthAnimation.addUpdateListener(this);
        for (int i = 0; i < dash.size(); i++) {
            dashAnimations.get(i).addUpdateListener(this);
        }
        if (dashOffsetAnimation != null) {
            dashOffsetAnimation.addUpdateListener(this);
        }
    }

    @Override
    public void onValueChanged() {//重绘监听
        drawable.invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        String trace = decrypt_string.decrypt(new int[]{4587, 184, 159, 153, 132, 128, 142, 168, 132, 133, 159, 142, 133, 159, 200, 143, 153, 138, 156});
        L.beginSection(trace);
        // A matrix that collapses an axis to zero scale would leave nothing visible, so drawing
        // stops here; each early return closes the trace section opened above, so begin and end
        // stay paired.
        if (Utils.hasZeroScaleAxis(parentMatrix)) {
            L.endSection(trace);
            return;
        }

        // Parent alpha (0 to 255) and opacity (a percent) multiply: parentAlpha 128 with opacity
        // 50 gives 128/255*50/100*255 = 64 after truncation, and the clamp keeps out-of-range
        // opacity within 0 to 255.
        int alpha = (int) ((parentAlpha / 255f * ((IntegerKeyframeAnimation)opacityAnimation).getIntValue() / 100f) * 255);
        strokePaint.setAlpha(MiscUtils.clamp(alpha, 0, 255));
        //线宽
        strokePaint.setStrokeWidth(((FloatKeyframeAnimation)widthAnimation).getFloatValue() * Utils.getScale(parentMatrix));
        if (strokePaint.getStrokeWidth() <= 0) {//线宽为0时不绘制
            L.endSection(trace);
            return;
        }
        //记录线条密度和便宜距离，控制运动起始位置
        applyDashPattern(parentMatrix);
        // The filter is applied only while a color-filter callback is registered.
        if (colorFilterAnimation != null) {//通过回调设置的颜色过滤器
            strokePaint.setColorFilter(colorFilterAnimation.getValue());
        }

        for (int i = 0; i < pathGroups.size(); i++) {
            PathGroup pathGroup = pathGroups.get(i);
            if (pathGroup.trimPath != null) {
                drawTrimmedPath(canvas, pathGroup, parentMatrix);
            } else {
                //没有设置trim_path
                String pathGroupTrace = decrypt_string.decrypt(new int[]{42145, 242, 213, 211, 206, 202, 196, 226, 206, 207, 213, 196, 207, 213, 130, 195, 212, 200, 205, 197, 241, 192, 213, 201});
                L.beginSection(pathGroupTrace);
                //合并处理所有path
                pathCache.reset();
                // The paths are added in reverse list order; setContents stored them while walking
                // contentsAfter backwards, so this walk restores the contents' own order.
                for (int j = pathGroup.paths.size() - 1; j >= 0; j--) {
                    pathCache.addPath(pathGroup.paths.get(j).getPath(), parentMatrix);
                }
                L.endSection(pathGroupTrace);
                String pathGroupDraw = decrypt_string.decrypt(new int[]{5327, 156, 187, 189, 160, 164, 170, 140, 160, 161, 187, 170, 161, 187, 236, 171, 189, 174, 184, 159, 174, 187, 167});
                L.beginSection(pathGroupDraw);
                //绘制
                canvas.drawPath(pathCache, strokePaint);
                L.endSection(pathGroupDraw);
            }
        }
        L.endSection(trace);
    }
    //根据TrimPath通过PathMeasure获取截取的Path
    //计算过程 使用PathMeasure的len与startEnd以及endEnd比较 获取startValue和endValue 其中offset要加上
    //合并同一个content下所有的path 都对应同一个trimPath
    private void drawTrimmedPath(Canvas canvas, PathGroup pathGroup, Matrix parentMatrix) {

        String trace = decrypt_string.decrypt(new int[]{38274, 209, 246, 240, 237, 233, 231, 193, 237, 236, 246, 231, 236, 246, 161, 227, 242, 242, 238, 251, 214, 240, 235, 239, 210, 227, 246, 234});
        L.beginSection(trace);
        if (pathGroup.trimPath == null) {
            L.endSection(trace);
            return;
        }
        //合并所有path
        pathCache.reset();
        for (int i = pathGroup.paths.size() - 1; i >= 0; i--) {
            pathCache.addPath(pathGroup.paths.get(i).getPath(), parentMatrix);
        }
        // Passing false keeps open contours open, so the measured length matches what is stroked.
        pathMeasure.setPath(pathCache, false);//设置PathMeasure对应的path
        // getLength covers only the current contour, and the loop below adds each further one, so
        // len ends up as the length of every contour in the merged path.
        float len = pathMeasure.getLength();//获取path总长度
        //合并后的Path  根据PathMeasure的getNextContour遍历，获取多个连通的path的总长度
        while (pathMeasure.nextContour()) {
            len += pathMeasure.getLength();
        }
        //用来表示trim_path的显示范围的记录长度的开始与结束
        //先计算获取开始节点的偏移值
        float offset = pathGroup.trimPath.getOffset().getValue() * len / 360f;
        float startValue = pathGroup.trimPath.getStart().getValue() * len / 100f + offset;

        float endValue = pathGroup.trimPath.getEnd().getValue() * len / 100f + offset;
        // currentLength is the total length of the paths already visited, so the current path
        // covers the span from currentLength to currentLength plus lineLen of the combined length.
        float currentLength = 0;

        for (int i = pathGroup.paths.size() - 1; i >= 0; i--) {//reversed
            // Each path is copied and transformed on its own, because the trim is cut per path as
            // a fraction of that path's own length.
            trimmedPath.set(pathGroup.paths.get(i).getPath());
            trimmedPath.transform(parentMatrix);
            pathMeasure.setPath(trimmedPath, false);//先对每个path设置PathMeasure，再进行分段处理
            float lineLen = pathMeasure.getLength();
            // When endValue runs past len, the excess wraps onto the start of the combined length:
            // with len 200, startValue 150 and endValue 250, a first path of length 80 gets
            // startPos 0 and endPos 50/80 = 0.625.
            if (endValue > len && endValue - len < currentLength + lineLen && currentLength < endValue - len) {
                //终点超出总长度，从开头绕回截取
                float startPos = startValue > len ? (startValue - len) / lineLen : 0;
                float endPos = Math.min((endValue - len) / lineLen, 1);
                Utils.applyTrimPathIfNeeded(trimmedPath, startPos, endPos, 0);
                canvas.drawPath(trimmedPath, strokePaint);
            } else if (currentLength + lineLen < startValue || currentLength > endValue) {
                //什么都不做
            } else if (currentLength + lineLen <= endValue && startValue < currentLength) {
                //绘制全部信息
                canvas.drawPath(trimmedPath, strokePaint);
            } else {
                // The span overlaps the path only in part: with currentLength 100, lineLen 80,
                // startValue 120 and endValue 150, the cut runs from 0.25 to 0.625 of this path.
                float startPos = startValue < currentLength ? 0 : (startValue - currentLength) / lineLen;
                float endPos = endValue > currentLength + lineLen ? 1 : (endValue - currentLength) / lineLen;
                Utils.applyTrimPathIfNeeded(trimmedPath, startPos, endPos, 0);
                canvas.drawPath(trimmedPath, strokePaint);
            }
            currentLength += lineLen;
        }
        L.endSection(trace);
    }
    //获取密度以及起始偏移动画
    private void applyDashPattern(Matrix parentMatrix) {
        String trace = decrypt_string.decrypt(new int[]{7390, 141, 170, 172, 177, 181, 187, 157, 177, 176, 170, 187, 176, 170, 253, 191, 174, 174, 178, 167, 154, 191, 173, 182, 142, 191, 170, 170, 187, 172, 176});
        L.beginSection(trace);
        // With no dash animations the paint's path effect is left as it is, and the stroke stays
        // solid.
        if (dashAnimations.isEmpty()) {
            L.endSection(trace);
            return;
        }
        float scale = Utils.getScale(parentMatrix);
        for (int i = 0; i < dashAnimations.size(); i++) {
            dashValues[i] = dashAnimations.get(i).getValue();
            //虚线段长度不小于1，间隔不小于0.1，再按比例缩放
            if (i % 2 == 0) {//虚线段  最小值1
                if (dashValues[i] < 1f) {
                    dashValues[i] = 1f;
                }
            } else {//间隔  最小值0.1f
                if (dashValues[i] < 0.1f) {
                    dashValues[i] = 0.1f;
                }
            }
            // Values are scaled after clamping: a dash of 0.5 is raised to 1 and becomes 2 under a
            // scale of 2.
            dashValues[i] *= scale;
        }
        float offset = dashOffsetAnimation == null ? 0f : dashOffsetAnimation.getValue() * scale;
        // Android's DashPathEffect rejects an interval array with an odd count or fewer than two
        // entries, so the dash list is expected to hold dash and gap pairs.
        strokePaint.setPathEffect(new DashPathEffect(dashValues, offset));
        L.endSection(trace);
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        String trace = decrypt_string.decrypt(new int[]{30902, 229, 194, 196, 217, 221, 211, 245, 217, 216, 194, 211, 216, 194, 149, 209, 211, 194, 244, 217, 195, 216, 210, 197});
        L.beginSection(trace);
        pathCache.reset();
        for (int i = 0; i < pathGroups.size(); i++) {
            PathGroup pathGroup = pathGroups.get(i);
            for (int j = 0; j < pathGroup.paths.size(); j++) {
                pathCache.addPath(pathGroup.paths.get(j).getPath(), parentMatrix);
            }
        }
        pathCache.computeBounds(bounds, false);

        float width = ((FloatKeyframeAnimation)widthAnimation).getFloatValue();
        bounds.set(bounds.left - width / 2f, bounds.top - width / 2f, bounds.right + width / 2f, bounds.bottom + width / 2f);
        outBounds.set(bounds);
        outBounds.set(outBounds.left - 1, outBounds.top - 1, outBounds.right + 1, outBounds.bottom + 1);
        L.endSection(trace);
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        // Only opacity, stroke width and color filter are handled here, and any other property is
        // ignored; each cast assumes the callback's type matches its property.
        if (property == LottieProperty.OPACITY) {//透明度
            opacityAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
        } else if (property == LottieProperty.STROKE_WIDTH) {//线宽
            widthAnimation.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.COLOR_FILTER) {
            // A null callback removes the color filter.
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                // The wrapper animation yields the callback's value, and registering it with the
                // layer and as a listener makes callback-driven changes redraw just as keyframe
                // changes do.
                colorFilterAnimation = new ValueCallbackKeyframeAnimation<>((LottieValueCallback<ColorFilter>) callback);
                colorFilterAnimation.addUpdateListener(this);
                layer.addAnimation(colorFilterAnimation);
            }
        }
    }

    /**
     * Holds the paths stroked under one trim path; trimPath is null when no individual trim
     * applies, and draw then merges and strokes the group whole.
     */
    private static final class PathGroup {
        private final List<PathContent> paths = new ArrayList<>();
        private final TrimPathContent trimPath;

        private PathGroup(TrimPathContent trimPath) {
            this.trimPath = trimPath;
        }
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {//记录trimPath content
        //同一个content中所有的path
        TrimPathContent pathContent = null;
        for (int i = contentsBefore.size() - 1; i >= 0; i--) {//reversed
            Content content = contentsBefore.get(i);
            if (content instanceof TrimPathContent && ((TrimPathContent) content).getType() == ShapeTrimPath.Type.INDIVIDUALLY) {
                pathContent = (TrimPathContent) content;
            }
        }
        if (pathContent != null) {
            pathContent.addListener(this);
        }

        PathGroup currentPathGroup = null;
        for (int i = contentsAfter.size() - 1; i >= 0; i--) {//reversed
            Content content = contentsAfter.get(i);
            if (content instanceof TrimPathContent && ((TrimPathContent) content).getType() == ShapeTrimPath.Type.INDIVIDUALLY) {
                if (currentPathGroup != null) {
                    pathGroups.add(currentPathGroup);
                }
                currentPathGroup = new PathGroup((TrimPathContent) content);
                ((TrimPathContent) content).addListener(this);
            } else if (content instanceof PathContent) {
                if (currentPathGroup == null) {
                    currentPathGroup = new PathGroup(pathContent);
                }
                currentPathGroup.paths.add((PathContent) content);
            }
        }
        if (currentPathGroup != null) {
            pathGroups.add(currentPathGroup);
        }
    }
}
