/*
 * Detects slide gestures over an ad view and reports the ones that qualify to a ClickHandler as
 * slide actions. The constructor registers this listener on the target view, and onTouch sends
 * each MotionEvent to handleTouchEvent. On ACTION_DOWN the trail is reset and the down point is
 * recorded. ACTION_MOVE and ACTION_UP append raw screen points through addTouchPoint, which drops
 * points that fall outside the material area or move against the ad's expected direction. On
 * ACTION_UP the straight distance, the click type, the farthest accepted point and, for feed ads,
 * the angle must all pass before onSlide fires. Without setAdModel, no point is recorded and no
 * slide is reported.
 */
package com.vivo.mobilead.unified.base.template;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.model.AdSizeConfig;
import com.vivo.ad.model.BannerAdInfo;
import com.vivo.ad.model.BaseAdInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.constant.ClickConfig;
import com.vivo.mobilead.unified.base.dynamicimage.DynamicImageUtils;
import com.vivo.mobilead.unified.base.image.ViewVisibility;
import com.vivo.mobilead.unified.base.view.listener.ClickHandler;
import com.vivo.mobilead.util.FloatUtils;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;
import java.util.List;

public class SlideTouchListener implements View.OnTouchListener {

    private static final int DIRECTION_RIGHT = 1;
    private static final int DIRECTION_LEFT = 2;
    private static final int DIRECTION_UP = 3;
    private static final int DIRECTION_DOWN = 4;

    /**
     * Minimum slide length in raw screen pixels, default 200. It is checked against both the
     * down-to-up distance and the farthest accepted point.
     */
    private double minDistance = 200;

    private View targetView; // 目标View，用于判断滑动是否发生在目标区域
    private ClickHandler clickListener;
    private BaseAdInfo adModel;
    private ViewBase viewBase;
    private VafContext vafContext;
    /**
     * Multiplies the area offsets after DynamicImageUtils.toPx. It stays 0 until setScale is
     * called, which shrinks every offset to zero.
     */
    private float scale;

    /**
     * Points are kept in arrival order. Index 0 is the start point used for direction filtering,
     * distance and angle.
     */
    private List<Pair<Float, Float>> touchPoints = new ArrayList<>(); // 存储触摸点坐标的列表
    /**
     * Cached result of calculateMaxDistance, where 0 means not computed yet. A trail whose
     * farthest point is the start itself is therefore recomputed on every call. reset clears it.
     */
    private double cachedMaxDistance;
    private float downX = 0;
    private float downY = 0;
    /**
     * Checked with BaseAdInfo.isVideoCode on release. If the check fails, no slide is reported.
     */
    private int clickType;
    /**
     * Largest accepted angle, in degrees, between the swipe and the ad's expected direction.
     * Default is 30, and only feed ads are checked against it.
     */
    private float threshold = 30;
    /**
     * Optional visibility helper. When the ad asks for view-area checking and this reports the
     * view as really visible, a down outside the view is declined.
     */
    private ViewVisibility exposureChecker;


    /**
     * Registers itself on the target at once, replacing any earlier touch listener. With a null
     * target nothing is registered, and addTouchPoint never records a point.
     */
    public SlideTouchListener(ViewBase viewBase, View targetView) {
        this.viewBase = viewBase;
        this.targetView = targetView;
        if (null != targetView) {
            targetView.setOnTouchListener(this);
        }
    }

    public void setVafContext(VafContext vafContext) {
        this.vafContext = vafContext;
    }

    /**
     * Inclusive: a distance equal to minDistance qualifies.
     */
    public boolean isDistanceReached(double distance) {
        return distance >= minDistance;
    }

    public void setMinDistance(double minDistance) {
        this.minDistance = minDistance;
    }

    public void setAdModel(BaseAdInfo adModel) {
        this.adModel = adModel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any Throwable from the ad model or the view is logged, and the method then falls through
        // to return true, so the event still counts as consumed.
        try {
            return handleTouchEvent(v, event);
        } catch (Throwable e) {
            String content = decrypt_string.decrypt(new int[]{16947, 92, 93, 103, 92, 70, 80, 91, 19, 86, 65, 65, 92,
                    65}) + e.getMessage();
            VADLog.e(decrypt_string.decrypt(new int[]{2728, 236, 209, 198, 201, 197, 193, 203, 251, 196, 193, 204, 205,
                    229, 201, 198, 201, 207, 205, 218}), content);
        }
        return true;
    }

    /**
     * Ad types 1, 12, 15 and 19 expect an upward slide, and 2, 13, 16 and 20 expect a slide to the
     * right. Every other type, and a null model, gives 0, which makes calculateAngle return 0.
     */
    private int getDirectionType(BaseAdInfo adModel) {
        if (adModel == null) {
            return 0;
        }
        switch (adModel.getAdType()) {
            case 1:
            case 12:
            case 15:
            case 19:
                return DIRECTION_UP;
            case 2:
            case 13:
            case 16:
            case 20:
                return DIRECTION_RIGHT;
        }

        return 0;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    /**
     * Measures how far, in degrees from 0 to 180, the line from the first to the last recorded
     * point turns away from the expected direction. atan2 of the absolute deltas gives 0 to 90
     * measured from the horizontal. For UP the result is 90 minus that when screen y decreased.
     * Example: from (100, 500) to (130, 300), atan2(200, 30) is about 81.5, y fell, so 90 − 81.5 =
     * 8.5, which is within the default 30.
     */
    public double calculateAngle(BaseAdInfo adModel) {
        int direction = getDirectionType(adModel);
        if (touchPoints.isEmpty() || direction == 0) {
            return 0;
        }

        float x1 = touchPoints.get(0).first;
        float y1 = touchPoints.get(0).second;
        float x2 = touchPoints.get(touchPoints.size() - 1).first;
        float y2 = touchPoints.get(touchPoints.size() - 1).second;

        // When the first and last points are the same there is no direction, and the score is 0.
        if (x1 == x2 && y1 == y2) {
            return 0;
        }
        double angle = Math.atan2(Math.abs(y2 - y1), Math.abs(x2 - x1)) / Math.PI * 180;

        switch (direction) {
            case DIRECTION_RIGHT:
                if (x1 <= x2) {
                    return angle;
                } else if (x1 > x2) {
                    return 180 - angle;
                }
                break;
            case DIRECTION_LEFT:
                if (x1 <= x2) {
                    return 180 - angle;
                } else if (x1 > x2) {
                    return angle;
                }
                break;
            case DIRECTION_UP:
                if (y1 < y2) {
                    return 90 + angle;
                } else if (y1 >= y2) {
                    return 90 - angle;
                }
                break;
            case DIRECTION_DOWN:
                if (y1 <= y2) {
                    return 90 - angle;
                } else if (y1 > y2) {
                    return 90 + angle;
                }
                break;
            default:
                return 0;

        }
        return 0;
    }

    public View getTargetView() {
        return targetView;
    }

    public void setClickListener(ClickHandler listener) {
        this.clickListener = listener;
    }

    /**
     * Inclusive upper bound. A smaller angle means the swipe stayed closer to the expected
     * direction.
     */
    public boolean isWithinThreshold(double angle) {
        return angle <= threshold;
    }

    /**
     * Called on every ACTION_DOWN, so each gesture starts with an empty trail and an empty
     * distance cache.
     */
    public void reset() {
        cachedMaxDistance = 0;
        touchPoints.clear();
    }

    /**
     * A point is kept only when a target view and an ad model are set. It must also move in the
     * allowed direction from the first point, both size configs must exist, and the point must lie
     * inside the area when the area is bounded.
     */
    public void addTouchPoint(Pair<Float, Float> point) {
        if (targetView == null) {
            return;
        }
        // 如果点击位置为null，直接返回
        if (point == null || point.first == null || point.second == null || adModel == null) {
            return;
        }
        // 非首个点时，校验滑动方向
        if (!touchPoints.isEmpty()) {
            Pair<Float, Float> firstTouchPoint = touchPoints.get(0);
            if (firstTouchPoint != null && firstTouchPoint.first != null && firstTouchPoint.second != null) {
                if (adModel.isDownloadType()) {
                    if (point.second > firstTouchPoint.second) {
                        return;
                    }
                } else if (adModel.isPopupType() && point.first < firstTouchPoint.first) {
                    return;
                }
            }

        }
        AdSizeConfig areaConfig = adModel.getImageMaterial();
        AdSizeConfig adSizeConfig = null;
        if (adModel instanceof BannerAdInfo) {
            BannerAdInfo bannerAdInfo = (BannerAdInfo) adModel;
            adSizeConfig = bannerAdInfo.getImageInfo();
        } else {
            adSizeConfig = adModel.getVideoMaterial();
        }
        // If either config is missing the point is dropped. When this happens to the down point,
        // the trail stays empty.
        if (areaConfig == null || adSizeConfig == null) {
            return;
        }
        int[] locationOnScreen = new int[2];
        targetView.getLocationOnScreen(locationOnScreen);

        float x = point.first;
        float y = point.second;
        // A bottom or right value of -1 marks the area as unbounded, and the point is then
        // accepted without any bounds test.
        boolean tabAreaValid = !FloatUtils.isEqual(adSizeConfig.getBottom(), -1)
                && !FloatUtils.isEqual(adSizeConfig.getRight(), -1);
        // 判断是否点击在目标View内
        if (tabAreaValid) {
            // The height is capped by the config's bottom value. The band tested starts at the
            // view's screen top plus the scaled top offset. Its width is the scaled right value,
            // counted from the scaled left offset.
            int targetHeight = targetView.getHeight();
            if (targetHeight > adSizeConfig.getBottom()) {
                targetHeight = (int) adSizeConfig.getBottom();
            }
            //判断是否点击在View内
            if (y < locationOnScreen[1]
                    || y < locationOnScreen[1] + DynamicImageUtils.toPx(vafContext, adSizeConfig.getTop()) * scale
                    || y > locationOnScreen[1] + DynamicImageUtils.toPx(vafContext, adSizeConfig.getTop()) * scale + targetHeight
                    || x < locationOnScreen[0] + DynamicImageUtils.toPx(vafContext, adSizeConfig.getLeft()) * scale
                    || x > locationOnScreen[0] + DynamicImageUtils.toPx(vafContext, adSizeConfig.getLeft()) * scale + DynamicImageUtils.toPx(vafContext, adSizeConfig.getRight()) * scale) {
                return;
            }
        }
        // 将点击位置添加到列表中
        touchPoints.add(point);
    }

    public int getTouchPointCount() {
        return touchPoints.size();
    }

    /**
     * Returns the largest distance from the first point to any later point that moves in the
     * allowed direction. Example: a download ad starts at y 800, with later points at y 820 and at
     * y 550 with x unchanged. The 820 point is skipped, so the result is 250, which is then cached
     * until reset.
     */
    public double calculateMaxDistance(BaseAdInfo adModel) {
        if (cachedMaxDistance != 0) {
            return cachedMaxDistance;
        }
        if (adModel == null) {
            return cachedMaxDistance;
        }
        if (touchPoints.isEmpty()) {
            return cachedMaxDistance;
        }
        float startX = touchPoints.get(0).first;
        float startY = touchPoints.get(0).second;
        for (int i = 1; i < touchPoints.size(); i++) {
            Pair<Float, Float> point1 = touchPoints.get(i);
            float x1 = point1.first;
            float y1 = point1.second;
            if (adModel.isDownloadType()) {
                //手指上下滑时，若手指向下滑动，则不计算该点距离
                if (y1 >= startY) {
                    continue;
                }
            } else if (adModel.isPopupType() && x1 <= startX) {
                //手指左右滑时，若手指向左滑动，则不计算该点距离
                continue;
            }
            double dis = Math.sqrt(Math.pow((x1 - startX), 2) + Math.pow((y1 - startY), 2));
            if (dis > cachedMaxDistance) {
                cachedMaxDistance = dis;
            }
        }
        return cachedMaxDistance;
    }

    public boolean handleTouchEvent(View targetView, MotionEvent event) {
        int action = event.getAction();
        // Returning false on ACTION_DOWN declines the event, so the view's own touch handling gets
        // it instead.
        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
            if (adModel != null) {
                // Ad types 3 and 5 never start a slide here.
                if (adModel.getAdType() == 3 || adModel.getAdType() == 5) {
                    return false;
                }
                // View-area checking comes before click-area checking. The visibility test is
                // skipped when no checker is set or the view is not really visible, and the down
                // is then accepted.
                if (adModel.isCheckViewArea()) {
                    if (exposureChecker != null && exposureChecker.isRealVisible()) {
                        boolean inside = exposureChecker.isPointInside(event.getRawX(), event.getRawY());
                        if (!inside) {
                            return false;
                        }
                    }
                } else if (adModel.isCheckClickArea()) {//点击位置不在目标区域内时，不处理点击事件
                    if (!isInsideTarget(event.getRawX(), event.getRawY())) {
                        return false;
                    }
                }
            }

            // Clearing first makes the down point index 0. If addTouchPoint rejects it, the first
            // accepted move point becomes the start instead.
            reset();
            addTouchPoint(new Pair<>(downX, downY));
            return true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            float x = event.getRawX();
            float y = event.getRawY();
            addTouchPoint(new Pair<>(x, y));
            return true;
        } else if (action == MotionEvent.ACTION_UP) {
            float x = event.getRawX();
            float y = event.getRawY();
            // The release point joins the trail before any checks, so it counts as the end point
            // for the angle and as a candidate for the farthest distance.
            addTouchPoint(new Pair<>(x, y));
            // 判断是否满足滑动要求
            double dis = Math.sqrt(Math.pow((x - downX), 2) + Math.pow((y - downY), 2));
            if (!(dis >= minDistance)) {
                return true;
            }
            //轨迹点不足时，放弃这次的点击
            if (dis > 0 && touchPoints.size() < 2) {
                return true;
            }
            if (adModel == null) {
                return true;
            }
            if (!BaseAdInfo.isVideoCode(clickType)) {
                return true;
            }
            // Both the release distance and the farthest accepted point must reach minDistance, so
            // a swipe that went mostly backwards fails here.
            double maxDistance = calculateMaxDistance(adModel);
            if (!isDistanceReached(maxDistance)) {
                return true;
            }
            int layout = -1;
            // Only feed ads have their angle checked. Their layout is reported as 1, and all other
            // ads as -1.
            if (dis > 0 && adModel.isFeedCode(adModel.getAdType())) {
                adModel.isDownloadType();
                double angle = calculateAngle(adModel);
                if (!isWithinThreshold(angle)) {//不符合角度要求的滑动动作不处理
                    return true;
                }
                layout = 1;
            }
            if (clickListener != null) {
                // Packs the gesture into an AdModel and marks the action as a slide. These setters
                // store the farthest distance, the release point's raw screen coordinates and its
                // view-local coordinates.
                AdModel object = new AdModel()
                        .setLayoutType(layout)
                        .setDownloadProgressValue(maxDistance)
                        .setActionType(ClickConfig.ACTION_SLIDE)
                        .setAdStatus((int) event.getRawX())
                        .setAdTypeCode((int) event.getRawY())
                        .setDownloadStatus((int) event.getX())
                        .setDownloadFlag((int) event.getY())
                        .setPrimaryListener(adModel)
                        .setImageType(1);
                // The source name is a decoded prefix, followed by the view's click area when a
                // ViewBase is set.
                String clickAreaMsg = decrypt_string.decrypt(new int[]{65054});
                if (viewBase != null) {
                    clickAreaMsg = clickAreaMsg + viewBase.getClickArea();
                }
                object = object.setSourceName(clickAreaMsg).fillNativeInfo(targetView);

                clickListener.onSlide(targetView, object);
            }
        }
        return true;
    }

    public void setExposureChecker(ViewVisibility exposureChecker) {
        this.exposureChecker = exposureChecker;
    }

    /**
     * Applies the same area test as addTouchPoint to a single point, without direction filtering.
     * It returns false when there is no ad model or size config, and true when the area is
     * unbounded. The target view must not be null.
     */
    public boolean isInsideTarget(float x, float y) {
        if (adModel == null) {
            return false;
        }
        AdSizeConfig adSizeConfig = null;
        if (adModel instanceof BannerAdInfo) {
            BannerAdInfo bannerAdInfo = (BannerAdInfo) adModel;
            adSizeConfig = bannerAdInfo.getImageInfo();
        } else {
            adSizeConfig = adModel.getVideoMaterial();
        }
        if (adSizeConfig == null) {
            return false;
        }
        View targetView = this.targetView;
        int[] locationOnScreen = new int[2];
        targetView.getLocationOnScreen(locationOnScreen);
        boolean tabAreaValid = !FloatUtils.isEqual(adSizeConfig.getBottom(), -1)
                && !FloatUtils.isEqual(adSizeConfig.getRight(), -1);
        // 判断是否点击在目标View内
        if (tabAreaValid) {
            int targetHeight = targetView.getHeight();
            if (targetHeight > adSizeConfig.getBottom()) {
                targetHeight = (int) adSizeConfig.getBottom();
            }
            //判断是否点击在View内
            if (y < locationOnScreen[1]
                    || y < locationOnScreen[1] + DynamicImageUtils.toPx(vafContext, adSizeConfig.getTop()) * scale
                    || y > locationOnScreen[1] + DynamicImageUtils.toPx(vafContext, adSizeConfig.getTop()) * scale + targetHeight
                    || x < locationOnScreen[0] + DynamicImageUtils.toPx(vafContext, adSizeConfig.getLeft()) * scale
                    || x > locationOnScreen[0] + DynamicImageUtils.toPx(vafContext, adSizeConfig.getLeft()) * scale + DynamicImageUtils.toPx(vafContext, adSizeConfig.getRight()) * scale) {
                return false;
            }
        }
        return true;
    }

    public void setEnabled(boolean enabled) {
    }
}
