/*
 * Draws a horizontal row of star images for a rating and forwards taps as virtual-view events.
 * Three bitmaps (empty, half, full) and default sizes are prepared in the constructor. setRating
 * clamps the value, removes the old children and rebuilds one ImageView per star, so the width,
 * height, divider and mode setters must be called before setRating to affect the built stars.
 * onMeasure sizes the view from the star dimensions rather than from its children. The
 * IView/IViewExt methods delegate to the standard View measure/layout calls. All touches are
 * intercepted; coordinates captured on release are copied into the EventData sent through the
 * attached ViewBase.
 */
package com.vivo.mobilead.unified.base.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.decrypt_string;
import com.vivo.advv.vaf.virtualview.container.IDynamicCondition;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.advv.vaf.virtualview.core.IViewExt;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;

/**
 * @desc 星星评分控件
 */
public class RatingView extends LinearLayout implements IView, IViewExt, View.OnClickListener {

    /**
     * Replaced by 5 in init, so a new view starts at a full rating until setRating is called.
     */
    private float mRating = 4F;
    private int mStarWidth;
    private int mStarHeight;
    private int mStarDivider;
    /**
     * Fixed at 5 by init with no setter here; setRating clamps to it and onMeasure uses it for the
     * width.
     */
    private int mStarCount;
    /**
     * 1 shows a single full star regardless of rating; any other value shows the normal row of
     * mStarCount stars.
     */
    private int mRatingMode;
    private Bitmap emptyBitmap, halfBitmap, fullBitmap; // 空、半、满星

    private IDynamicCondition mDynamicCondition;
    private int mClickArea = 0;
    /**
     * All four are written only on ACTION_UP: up* hold screen-relative coordinates and down* hold
     * view-relative ones.
     */
    private int downX = 0, downY = 0, upX = 0, upY = 0;
    private ViewBase mViewBase;

    public RatingView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // 布局放置在LinearLayout中，设置横向显示
        setOrientation(LinearLayout.HORIZONTAL);

        // The three bitmaps are loaded once per view and shared by every star ImageView built
        // later.
        emptyBitmap = BitmapUtils.loadBitmap(context, decrypt_string.decrypt(new int[]{46180,18,13,18,11,59,9,11,0,17,8,1,59,6,13,30,59,17,13,59,22,5,16,13,10,3,59,10,11,9,5,8,74,20,10,3}));
        fullBitmap = BitmapUtils.loadBitmap(context, decrypt_string.decrypt(new int[]{50984,94,65,94,71,119,69,71,76,93,68,77,119,74,65,82,119,93,65,119,90,73,92,65,70,79,119,88,90,77,91,91,6,88,70,79}));
        halfBitmap = BitmapUtils.loadBitmap(context, decrypt_string.decrypt(new int[]{25424,38,57,38,63,15,61,63,52,37,60,53,15,50,57,42,15,37,57,15,34,49,36,57,62,55,15,56,49,60,54,126,32,62,55}));

        // Sizes are given in dp and converted to pixels for this device's density.
        mStarWidth = DensityUtils.dip2px(context, 10);
        mStarHeight = DensityUtils.dip2px(context, 10);

        // 设置默认星星数量、评分、间隔
        mStarCount = 5;
        mRating = 5;
        mStarDivider = DensityUtils.dip2px(context, 3);
    }

    /**
     * Only appends children; setRating removes the previous ones first, otherwise stars would
     * accumulate on each call.
     */
    private void buildStars(Context ctx) {
        if (mRatingMode == 1) { //只显示一个满星
            ImageView imageView = new ImageView(ctx);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageBitmap(fullBitmap);
            LayoutParams starLayoutParams = new LayoutParams(mStarWidth, mStarHeight);
            starLayoutParams.gravity = Gravity.CENTER_VERTICAL; // 设置子控件居中
            this.addView(imageView, starLayoutParams);
        } else { //正常显示星星
            for (int i = 0; i < mStarCount; i++) {
                ImageView imageView = new ImageView(ctx);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                LayoutParams starLayoutParams = new LayoutParams(mStarWidth, mStarHeight);
                starLayoutParams.gravity = Gravity.CENTER_VERTICAL; // 设置子控件居中
                // 从第二个图标起添加左边距分割线
                if (i > 0) {
                    starLayoutParams.leftMargin = mStarDivider;
                }
                // 根据评分把图标设置为满星
                if (mRating > i + 1) {
                    imageView.setImageBitmap(fullBitmap);
                } else {
                    // 根据分数大致判断是空星还是半星，空星在0.3范围内，半星在0.3-0.7之间，满星0.7以上算满星
                    if (mRating < i + 0.3f) {
                        imageView.setImageBitmap(emptyBitmap);
                    } else if (mRating >= i + 0.3f && mRating <= i + 0.7f) {
                        imageView.setImageBitmap(halfBitmap);
                    } else {
                        imageView.setImageBitmap(fullBitmap);
                    }
                }
                this.addView(imageView, starLayoutParams);
            }
        }
    }

    public void setRating(float rating) {
        // 设置星星分数
        if (rating > mStarCount) {
            mRating = mStarCount;
        } else {
            mRating = rating;
        }
        // 移除所有View重新排列佈局
        this.removeAllViews();
        buildStars(getContext());
    }

    public void setRatingWidth(int width) {
        // 设置星星宽度
        if (width > 0) {
            this.mStarWidth = width;
        }
    }

    public void setRatingHeight(int height) {
        // 设置星星高度
        if (height > 0) {
            this.mStarHeight = height;
        }
    }

    public void setRatingDivider(int divider) {
        // 设置星星之间分割线
        if (divider > 0) {
            this.mStarDivider = divider;
        }
    }

    public void setRatingMode(int ratingMode) {
        // 设置评分模式
        this.mRatingMode = ratingMode;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call measures the child ImageViews first; the size set below then replaces
        // this layout's own measured size, ignoring the incoming specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 由於使用的LinearLayout需要自行处理控件最终宽高
        if (mRatingMode == 1) {
            // 跟隨starWidth starHeight
            setMeasuredDimension(mStarWidth, mStarHeight);
        } else {
            // 宽高度为：星星数量*星星宽度+分割线数量*分割
            setMeasuredDimension((mStarCount * mStarWidth) + ((mStarCount - 1) * mStarDivider), mStarHeight);
        }
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void comLayout(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    @Override
    public void measureComponent(int i, int i1) {
        measure(i, i1);
    }

    @Override
    public void setClickArea(int i) {
        this.mClickArea = i;
    }

    @Override
    public int getArea() {
        // Returns 0 when no dynamic condition has been attached.
        int area = 0;
        if (mDynamicCondition != null) {
            area = mDynamicCondition.getMappingArea(mClickArea);
        }
        return area;
    }

    @Override
    public void setDynamicCondition(IDynamicCondition iDynamicCondition) {
        this.mDynamicCondition = iDynamicCondition;
    }

    @Override
    public void onClick(View v) {
        ViewBase viewBase = mViewBase;
        if (viewBase == null) {
            return;
        }
        // Screen coordinates go into rawX/rawY and view-local ones into x/y, all taken from the
        // last release recorded in dispatchTouchEvent.
        EventData data = EventData.obtainData(viewBase.getVafContext(), viewBase);
        data.rawX = upX;
        data.rawY = upY;
        data.x = downX;
        data.y = downY;
        viewBase.sendEventData(0, data);
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();

    }

    public void setViewBase(ViewBase viewBase) {
        this.mViewBase = viewBase;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded before passing the event on, so the click handling that follows the release
        // sees the current coordinates.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) ev.getRawX();
            upY = (int) ev.getRawY();
            downX = (int) ev.getX();
            downY = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returning true sends every touch to this layout's own onTouchEvent, so the child ImageViews
     * never receive touches.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 点击事件发送给点击Viewbase不能触发LL的点击事件，需要处理拦截点击事件
        return true;
    }

}
