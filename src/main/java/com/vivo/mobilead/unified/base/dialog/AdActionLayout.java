/*
 * Builds a vertical panel with a bold title, a smaller subtitle and a row of two equal-width text
 * buttons, all created once in the constructor. Each button click goes to the ActionListener given
 * through setActionClickListener, along with an AdClickInfo holding the raw and layout-relative
 * coordinates of the latest touch release. dispatchTouchEvent records those coordinates before the
 * touch is passed to any child, so when a button's click fires the fields already hold that same
 * release point. While no listener is set, clicks do nothing.
 */
package com.vivo.mobilead.unified.base.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.unified.base.dialog.common.info.AdClickInfo;
import com.vivo.mobilead.unified.base.listener.ActionListener;
import com.vivo.mobilead.util.DensityUtils;

public class AdActionLayout extends LinearLayout {

    private TextView titleView;
    private TextView subtitleView;
    private TextView leftButton;
    private TextView rightButton;

    /**
     * Layout-relative coordinates of the last ACTION_UP; they stay 0 until the first release
     * passes through this layout.
     */
    private int touchX;
    private int touchY;
    /**
     * Screen coordinates of the same release, taken from getRawX and getRawY.
     */
    private int rawTouchX;
    private int rawTouchY;

    /**
     * Stays null until setActionClickListener is called; both click handlers check for null and
     * then do nothing.
     */
    private ActionListener actionListener;

    public AdActionLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // A single value of 20 dp is converted to pixels and used as padding on all four sides.
        int eightDp = DensityUtils.dip2px(context, 20);
        setPadding(eightDp, eightDp, eightDp, eightDp);
        setGravity(Gravity.CENTER_HORIZONTAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        titleView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(decrypt_string.decrypt(new int[]{12748, 90303, 107553, 86556, 84214}));
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.33f);
        subtitleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{12957, 190, 171, 171, 171, 171, 171, 171})));
        subtitleView.setText(decrypt_string.decrypt(new int[]{53460, 107364, 100348, 98727, 83257, 88338, 84037, 101586, 111924, 113665, 86883, 102211, 100738, 98917, 77784, 108730, 101198, 98727, 83257, 77771}));

        // The subtitle wraps its content, so the layout's CENTER_HORIZONTAL gravity centres it
        // under the title. It sits 13.33 dp below the title.
        LayoutParams subtitleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        subtitleLayoutParams.topMargin = DensityUtils.dip2px(context, 13.33f);
        addView(subtitleView, subtitleLayoutParams);

        // A horizontal row holds the two buttons. It is added last, so it sits below the subtitle
        // with a 34.67 dp gap.
        LinearLayout sub = new LinearLayout(context);
        sub.setOrientation(HORIZONTAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtils.dip2px(context, 34.67f);
        leftButton = new TextView(context);
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        // Both buttons use this one colour string.
        String lightBlackColor = decrypt_string.decrypt(new int[]{55812, 39, 48, 53, 49, 66, 66, 66});
        leftButton.setTextColor(Color.parseColor(lightBlackColor));
        leftButton.setText(decrypt_string.decrypt(new int[]{12065, 97874, 113356, 108263, 112560}));
        leftButton.setGravity(Gravity.CENTER);
        // Each button gets weight 1 with identical params, so the row splits its width evenly
        // between them.
        LayoutParams btnLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        btnLayoutParams.weight = 1;
        sub.addView(leftButton, btnLayoutParams);
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    // The click info is built at click time from the stored release. A click that
                    // never passed through dispatchTouchEvent, such as a programmatic
                    // performClick, carries old or zero coordinates.
                    AdClickInfo clickInfo = new AdClickInfo(rawTouchX, rawTouchY, touchX, touchY);
                    // The left button maps to onLeftClick, and every click uses the CLICK_ALL
                    // config.
                    actionListener.onLeftClick(v, clickInfo, RequestMethod.ClickConfig.CLICK_ALL);
                }
            }
        });

        rightButton = new TextView(context);
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);

        rightButton.setTextColor(Color.parseColor(lightBlackColor));
        rightButton.setText(decrypt_string.decrypt(new int[]{324, 98211, 98217, 100486, 95823}));
        rightButton.setGravity(Gravity.CENTER);
        LayoutParams rbtnLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rbtnLayoutParams.weight = 1;
        sub.addView(rightButton, rbtnLayoutParams);
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    AdClickInfo clickInfo = new AdClickInfo(rawTouchX, rawTouchY, touchX, touchY);
                    // This mirrors the left handler but calls onRightClick.
                    actionListener.onRightClick(v, clickInfo, RequestMethod.ClickConfig.CLICK_ALL);
                }
            }
        });

        addView(sub, layoutParams);
    }

    // Remembers where the last touch was released so click reports can carry it.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // This sees every touch before any child, so releases on the buttons are kept too.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // getX here is relative to this layout, not to the button that was pressed.
            touchX = (int) event.getX();
            touchY = (int) event.getY();
            rawTouchX = (int) event.getRawX();
            rawTouchY = (int) event.getRawY();
        }
        // Recording does not consume the event, so children still receive the touch and fire their
        // clicks as usual.
        return super.dispatchTouchEvent(event);
    }

    /**
     * The listener can be replaced at any time. Passing null turns button clicks back into no-ops.
     */
    public void setActionClickListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
