/*
 * Shows a sheet that slides up from the bottom of the screen. It lists link rows read from the
 * plugin data cache, then a complaint row, a spacer and a last row that only closes the sheet. The
 * constructor loads the cached text and builds the view tree once. Each show() wraps that same
 * layout in a new Dialog. Clicking a link row closes the sheet and launches its URL. The complaint
 * row first registers this sheet with ListenerRegistry under the ad id, so a later onEvent call
 * can notify the ComplainListener. ContentLayout closes the sheet on any configuration change.
 */
package com.qq.e.comm.plugin.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.ActivityUtil;
import com.qq.ads.comm.plugin.util.DisplayUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ShapeFactory;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.fs.action.ListenerRegistry;
import com.qq.e.comm.plugin.install.IntentLauncher;

/**
 * 浮层形式的ActionSheet
 *
 */
public class ActionSheet implements ListenerRegistry.Listener {

    /**
     * Built once by initViews and reused by every show(). It stays null when no Activity could be
     * found.
     */
    private ContentLayout contentLayout;
    /**
     * Replaced on each show(), so dismiss() acts only on the most recent dialog.
     */
    private Dialog dialog;

    private final Activity activity;
    private final AdInfo2 adItem;
    private final String adId;

    /**
     * When activity is null no views are built and show() returns early. The ad id is read before
     * that check, so item must not be null.
     */
    public ActionSheet(Activity activity, AdInfo2 item) {
        this.activity = activity;
        this.adItem = item;
        this.adId = item.getAdId();
        if (activity == null) {
            return;
        }
        loadTexts();
        initViews();
    }

    /**
     * If ActivityUtil finds no Activity for the context, the sheet does nothing when shown.
     */
    public ActionSheet(Context context, AdInfo2 item) {
        this(ActivityUtil.getActivity(context), item);
    }

    public ActionSheet(View anchorView, AdInfo2 item) {
        this(ActivityUtil.getActivityFromView(anchorView), item);
    }

    /**
     * Full-width strip of the given pixel height. addTextItems passes 2 to get thin row
     * separators.
     */
    private View createDivider(int heightPx) {
        View view = new View(activity);
        view.setBackgroundColor(0xffe8e8e8);
        view.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightPx));
        return view;
    }

    /**
     * Appends an 8dp spacer in a lighter grey than the separators, then a white row whose click
     * only closes the sheet.
     */
    private void addButtons() {
        View divider = createDivider(DisplayUtil.dpToPx(activity, 8));
        divider.setBackgroundColor(0xfff7f7f7);

        contentLayout.addView(divider);

        TextView view = createItemView();
        view.setText(decrypt_string.decrypt(new int[]{49628, 102922, 109652}));
        view.setBackgroundColor(Color.WHITE);
        contentLayout.addView(view);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * When texts has two or more entries, this row is treated as sitting below link rows and is
     * plain white. Otherwise it gets the rounded top background. Empty pairs are skipped in
     * addTextItems, so a link row may not actually appear above it.
     */
    private void addComplainItem() {
        TextView itemView = createItemView();
        itemView.setText(decrypt_string.decrypt(new int[]{18790, 76787, 115375, 74242, 71449, 73004}));

        if (texts != null && texts.length >= 2) {
            itemView.setBackgroundColor(Color.WHITE);
        } else {
            itemView.setBackgroundDrawable(createBackground());
        }
        contentLayout.addView(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is registered before the ad is launched, so an event later sent for
                // adId reaches onEvent.
                ListenerRegistry.getInstance().registerListener(adId,
                        ActionSheet.this);
                ActionSheet.this.dismiss();
                IntentLauncher.launchAd(adItem, adId);
            }
        });
    }

    /**
     * Reads texts in pairs: names at even indexes, URLs at odd indexes. For a length of 5, i takes
     * the values 1 and 3, giving pairs (0,1) and (2,3); index 4 is ignored. A pair is skipped if
     * either side is empty. Only the pair at i == 1 gets rounded corners, so if that pair is
     * skipped, no link row is rounded.
     */
    private void addTextItems() {
        if (texts == null) {
            return;
        }
        final int length = texts.length;


        for (int i = 1; i < length; i += 2) {
            final String name = texts[i - 1];
            final String url = texts[i];
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
                continue;
            }
            TextView view = createItemView();
            if (i == 1) {
                view.setBackgroundDrawable(createBackground());
            } else {
                view.setBackgroundColor(Color.WHITE);
            }
            view.setText(name);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ActionSheet.this.dismiss();
                    IntentLauncher.launchActivity(url);
                }
            });
            contentLayout.addView(view);
            contentLayout.addView(createDivider(2));
        }
    }

    /**
     * Every row is full width and 57dp high, with centred 16sp dark-grey text.
     */
    private TextView createItemView() {
        TextView view = new TextView(activity);
        view.setTextColor(0xff333333);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        view.setHeight(DisplayUtil.dpToPx(activity, 57));
        view.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * The 12dp radius is converted to pixels. This background is used for whichever row is treated
     * as the top of the sheet.
     */
    private ShapeDrawable createBackground() {
        float cornerRadius = DisplayUtil.dpToPx(activity, 12);
        return ShapeFactory.createRoundedShape(cornerRadius, cornerRadius, 0, 0, 0xffffffff, 0xff);
    }

    /**
     * Stays null when the cached string is null, because the NullPointerException from split is
     * caught and logged.
     */
    private String[] texts;

    /**
     * Reads a cache key, falling back to a built-in default, and splits it with String.split. That
     * means the separator is treated as a regular expression.
     */
    private void loadTexts() {
        String text = PluginManager.getInstance().getDataCache().getStringWithDefault(decrypt_string.decrypt(new int[]{19018, 38, 41, 58, 35}), decrypt_string.decrypt(new int[]{49932, 101770, 84719, 105843, 104262, 105855, 102652, 32, 100, 120,
                120, 124, 127, 54, 35, 35, 105, 34, 125, 125, 34, 111, 99, 97, 35, 104, 105, 122, 35, 101, 98, 104, 105,
                116, 34, 100, 120, 97, 96}));

        String separator = decrypt_string.decrypt(new int[]{40005, 105});
        String[] lines = null;
        try {
            lines = text.split(separator);
        } catch (Exception e) {
            Logger2.logException(e.getMessage(), e);
        }
        this.texts = lines;
    }

    /**
     * Does nothing before show() or once the dialog has closed. Any exception from dismissing is
     * logged, not thrown.
     */
    public void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Throwable e) {
            Logger2.logException(e.getMessage(), e);
        }
    }

    /**
     * Vertical container that closes its sheet whenever its configuration changes, for example on
     * screen rotation.
     */
    private static class ContentLayout extends LinearLayout {

        private final ActionSheet sheet;

        public ContentLayout(Context context, ActionSheet sheet) {
            super(context);
            this.sheet = sheet;
            setOrientation(LinearLayout.VERTICAL);
        }

        protected void onConfigurationChanged(
                android.content.res.Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            sheet.dismiss();
        }
    }

    /**
     * The call order sets the order on screen from top to bottom: links, then complaint, then
     * spacer and close row.
     */
    protected void initViews() {
        contentLayout = new ContentLayout(activity, this);
        contentLayout.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

        addTextItems();
        addComplainItem();
        addButtons();
    }

    private ComplainListener complainListener;

    public void setComplainListener(ComplainListener listener) {
        this.complainListener = listener;
    }

    /**
     * Does nothing without a ComplainListener. Only event code 10016 is forwarded; the first
     * argument is not read.
     */
    @Override
    public void onEvent(String arg0, int event, Object param) {
        if (complainListener == null) {
            return;
        }
        if (event == 10016) {
            complainListener.onComplainSuccess();
        }
    }

    /**
     * Read at dismissal time, so it may be set before or after show().
     */
    private DialogInterface.OnDismissListener dismissListener;

    public void setOnDismissListener(DialogInterface.OnDismissListener l) {
        this.dismissListener = l;
    }

    /**
     * Removes the layout from any earlier dialog's container first, because an Android view can
     * have only one parent. If the window is null the dialog is never shown. The window's own
     * animation is turned off and its background made transparent, full width and bottom-aligned,
     * so startEnterAnimation alone controls the entrance. Errors from showing are logged.
     */
    public void show() {
        if (activity == null) {
            return;
        }

        dialog = new Dialog(activity);
        if (contentLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentLayout.getParent()).removeView(contentLayout);
        }
        dialog.setContentView(this.contentLayout);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialogInterface);
                }
            }
        });

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setWindowAnimations(0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        try {
            dialog.show();

            startEnterAnimation();
        } catch (Throwable e) {
            Logger2.logException(e.getMessage(), e);
        }
    }

    /**
     * Moves the layout from one full parent height below its place (fromY 1) up to 0 over 200ms,
     * speeding up as it goes.
     */
    private void startEnterAnimation() {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);

        if (contentLayout != null) {
            contentLayout.startAnimation(animation);
        }
    }

    public interface ComplainListener {

        void onComplainSuccess();
    }
}
