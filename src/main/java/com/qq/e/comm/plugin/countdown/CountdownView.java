/*
 * Builds a rounded horizontal card holding a two-line text column and a close button. It acts as
 * the CountdownCallback for a CountdownController that it creates itself. The card stays GONE
 * until the controller calls markReady, so setVisibility refuses to show an ad that failed its
 * checks. Showing the card tells the controller to start or resume the timer. A change in window
 * visibility while the card is shown is forwarded as well, so a hidden window pauses the timer.
 * Titles come back through setTitle, and destroy removes the card from its parent.
 */
package com.qq.e.comm.plugin.countdown;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.ads.comm.plugin.util.DisplayUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ViewReleaser;

public class CountdownView extends LinearLayout implements CountdownCallback {

    private static final String TAG = "d";

    /**
     * Assigned last in the constructor, so it is still null during the setVisibility call made
     * there.
     */
    private final CountdownPresenter presenter;
    private TextView titleView;

    private boolean ready; //广告是否合适显示

    public CountdownView(Context context) {
        super(context);
        // Hidden until ready; this runs before presenter exists, which is why setVisibility checks
        // presenter for null.
        setVisibility(View.GONE);

        // A click listener on the card makes it clickable, so taps outside the close button are
        // consumed here and only logged.
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Logger2.log(TAG, decrypt_string.decrypt(new int[]{24364, 67, 66, 111, 64, 69, 79, 71}));
            }
        });

        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(DisplayUtil.dpToPx(context, 20));
        bg.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{37951, 28, 6, 126, 15, 15, 15, 15, 15, 15})));
        setBackgroundDrawable(bg);
        // Content is added before the close button so that, in this horizontal layout, the button
        // sits on the right.
        addContentViews();

        addCloseButton();
        presenter = new CountdownController(this);
    }

    private void addCloseButton() {
        final TextView tv = new TextView(getContext());
        tv.setText(decrypt_string.decrypt(new int[]{64857, 111444, 100465, 111583}));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{15688, 107, 11, 11, 14, 14, 14, 14, 14, 14})));

        GradientDrawable bg = new GradientDrawable();
        bg.setStroke(1, Color.parseColor(decrypt_string.decrypt(new int[]{59133, 222, 197, 205, 187, 187, 187, 187, 187, 187})));
        bg.setCornerRadius(DisplayUtil.dpToPx(getContext(), 20));

        tv.setBackgroundDrawable(bg);

        tv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });
        // Fixed 60 x 25 dp button, with 12 dp on each side and 15 dp from the top.
        LayoutParams params = new LayoutParams(DisplayUtil.dpToPx(getContext(), 60),
                DisplayUtil.dpToPx(getContext(), 25));
        params.topMargin = DisplayUtil.dpToPx(getContext(), 15);
        params.rightMargin = DisplayUtil.dpToPx(getContext(), 12);
        params.leftMargin = DisplayUtil.dpToPx(getContext(), 12);

        addView(tv, params);
    }

    private void addContentViews() {
        LinearLayout contentViewsContainer = new LinearLayout(getContext());
        contentViewsContainer.setOrientation(LinearLayout.VERTICAL);

        // Zero width with weight 1 lets the text column take whatever width the close button
        // leaves.
        LayoutParams params = new LayoutParams(0, DisplayUtil.dpToPx(getContext(), 80));
        params.leftMargin = DisplayUtil.dpToPx(getContext(), 16);
        params.topMargin = DisplayUtil.dpToPx(getContext(), 10);
        params.bottomMargin = DisplayUtil.dpToPx(getContext(), 4);
        params.weight = 1;

        addView(contentViewsContainer, params);

        // Only titleView is kept, because the controller rewrites it on each tick; a single
        // ellipsized line keeps a long ad name from growing the card.
        titleView = new TextView(getContext());
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        contentViewsContainer.addView(titleView);

        TextView timeTV = new TextView(getContext());
        timeTV.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{21972, 247, 237, 237, 146, 146, 146, 146, 146, 146})));
        timeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // The second line gets fixed text here and is never updated.
        timeTV.setText(decrypt_string.decrypt(new int[]{6453, 84698, 105090, 84707, 98241, 81967, 91531, 83548, 84144, 82572}));
        timeTV.setMaxLines(1);
        timeTV.setEllipsize(TextUtils.TruncateAt.END);
        contentViewsContainer.addView(timeTV);
    }

    private void onCloseClick() {
        Logger2.log(TAG, decrypt_string.decrypt(new int[]{8764, 83, 82, 127, 93, 82, 95, 89, 80, 127, 80, 85, 95, 87, 89, 88}));
        // Closing goes through the presenter, which releases and then calls destroy on this view.
        presenter.onClose();
    }

    @Override
    public void markReady() {
        ready = true;
    }

    public void setAd(AdInfo2 ad) {
        presenter.setAd(ad);
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Removal is posted to the view's message queue rather than done inline, since destroy can be
     * reached from timer or event callbacks.
     */
    @Override
    public void destroy() {
        // 放到主线程中移除视图
        post(new Runnable() {
            @Override
            public void run() {
                ViewReleaser.removeFromParent(CountdownView.this);
            }
        });
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Window visibility is forwarded only while the card itself is VISIBLE, so a hidden or
        // not-yet-ready card never starts the timer; once forwarded, a window going away pauses
        // it.
        if (getVisibility() != View.VISIBLE) {
            Logger2.log(TAG, decrypt_string.decrypt(new int[]{35716, 235, 234, 211, 237, 234, 224, 235, 243, 210, 237, 247, 237, 230, 237, 232, 237, 240, 253, 199, 236, 229, 234, 227, 225, 224, 190, 164}) + visibility + decrypt_string.decrypt(new int[]{862, 114, 126, 85016, 89101, 86291, 126, 8, 55, 59, 41, 126, 85331, 86193, 101023}));
            return;
        }
        Logger2.log(TAG, decrypt_string.decrypt(new int[]{35716, 235, 234, 211, 237, 234, 224, 235, 243, 210, 237, 247, 237, 230, 237, 232, 237, 240, 253, 199, 236, 229, 234, 227, 225, 224, 190, 164}) + visibility);
        presenter.onVisibilityChanged(visibility == View.VISIBLE);
    }

    @Override
    public void setVisibility(int visibility) {
        // Showing is refused until markReady; GONE and INVISIBLE pass through at any time.
        if (visibility == View.VISIBLE && !ready) {
            Logger2.warn(TAG, decrypt_string.decrypt(new int[]{53447, 88953, 110505, 231, 145, 174, 162, 176, 231, 99112, 88326, 100854, 89570, 77771, 99112, 86074, 112360, 88321, 84054, 111921, 83384, 100845, 108330, 77771, 111313, 106186, 112360, 101971, 108015, 109756, 102072, 99469, 77771, 111313, 102292, 98954, 101971, 108015, 113572, 100335, 106188, 90042, 106218}));
            return;
        }
        super.setVisibility(visibility);
        Logger2.log(TAG, decrypt_string.decrypt(new int[]{64466, 161, 183, 166, 132, 187, 161, 187, 176, 187, 190, 187, 166, 171, 232, 242}) + visibility);
        // Only becoming VISIBLE notifies the presenter; hiding the card this way does not pause
        // the timer, which is left to window visibility changes.
        if (presenter != null && visibility == View.VISIBLE) {
            presenter.onVisibilityChanged(visibility == View.VISIBLE);
        }
    }
}
