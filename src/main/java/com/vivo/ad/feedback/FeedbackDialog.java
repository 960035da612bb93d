/*
 * Shows an ad's feedback options in a rounded, titleless dialog and reports the option the user
 * picks. Builder creates a new dialog on each showAt call, hands it the AdInfo and position id
 * through setData, and calls show. show draws nothing if there is no card list, and shows only a
 * toast if the ad's extra is already marked done. Tapping a row that has children swaps the
 * adapter into sub-item mode and inserts a header with a back button at index 0 of the container.
 * Tapping a leaf row dismisses the dialog, notifies the listener, reports the node's title and
 * marks the ad done.
 */
package com.vivo.ad.feedback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.decrypt_string;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterialNode;
import com.vivo.mobilead.listener.AdEventDispatcher;
import com.vivo.mobilead.listener.WeakDismissListener;
import com.vivo.mobilead.unified.base.dispatch.ActivityHelper;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DialogUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ShowCallback;

import java.util.ArrayList;

public class FeedbackDialog extends Dialog {
    private FeedbackAdapter adapter;
    /**
     * Vertical container whose children are the list and, while sub-items are shown, the header at
     * index 0; resetList relies on this layout.
     */
    private MaxHeightLinearLayout container;
    private ListView listView;
    /**
     * Built lazily on the first drill-down and then reused; titleView is created along with it.
     */
    private View headerView;
    private Context context;
    private AdInfo adData;
    private String posId;
    private TextView titleView;
    private FeedbackDialog.FeedbackListener listener;

    /**
     * The whole view tree is built here, so setData must run before show, or show returns early
     * because adData is null.
     */
    protected FeedbackDialog(Context context, int gravity, float yOffset) {
        super(context);
        this.context = context;
        initDialog(gravity, yOffset);
    }

    @Override
    public void show() {
        if (context == null || DialogUtils.isActivityFinishing(context)) {
            return;
        }
        // A missing or empty card list means there is nothing to choose from, so the dialog is not
        // shown.
        if (adData == null || adData.getCardList() == null || adData.getCardList().size() == 0) {
            return ;
        }
        // Feedback was already submitted for this ad: only show the toast
        if (adData.getExtra() != null && adData.getExtra().isFeedbackDone()) {
            showToast();
            return ;
        }
        // Always starts from the top-level list, even if the dialog was last left in sub-item
        // mode.
        resetList();
        // Display goes through DialogUtils.showSafely, with the super call inside the callback, so
        // this override's checks run only once.
        DialogUtils.showSafely(new ShowCallback() {
            @Override
            public void show() {
                FeedbackDialog.super.show();
            }
        }, context);
    }

    /**
     * A child count of 2 means the header is attached in front of the list; removing it and
     * reloading the cards brings back the top-level view.
     */
    private void resetList() {
        if (headerView != null && container.getChildCount() == 2) {
            container.removeView(headerView);
        }
        adapter.setItems(adData.getCardList());
    }

    private void showToast() {
        // The toast is shown through the same showSafely wrapper as the dialog and is centered on
        // screen.
        DialogUtils.showSafely(new ShowCallback() {
            @Override
            public void show() {
                Toast toast = Toast.makeText(context, decrypt_string.decrypt(new int[]{41100,115091,76974,114724,120328,127809,80132,89984,127809,80132,130430,126598,115241}), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }, context);
    }

    private void initDialog(int gravity, float yOffset) {
        // requestWindowFeature must run before setContentView, which is why window setup comes
        // first here.
        setFeatureDrawableAlpha(0, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The vertical offset comes in dp and is converted to pixels for the window's y
            // attribute.
            params.y = DensityUtils.dip2px(context, yOffset);
            window.setGravity(gravity);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        Activity activity = ActivityHelper.getActivity(context);
        if (activity != null) {
            setOwnerActivity(activity);
        }

        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(Color.WHITE);
        background.setCornerRadius(DensityUtils.dip2px(context, 10));
        // The second argument is 249dp converted to pixels.
        container = new MaxHeightLinearLayout(context, DensityUtils.dip2px(context, 249));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackground(background);

        adapter = new FeedbackAdapter(context);
        listView = new ListView(context);
        listView.setBackground(background);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        // Nodes with children open one level of sub-items; any other node is submitted as the
        // chosen feedback.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AdMaterialNode item = adapter.getItem(position);
                if (item == null) {
                    return ;
                }
                if (item.getChildren() != null && item.getChildren().size() != 0) {
                    showSubItems(item.getUrl(), item.getChildren());
                } else {
                    submitFeedback(item);
                }
            }
        });
        container.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Content width is fixed at 320dp; height wraps the header and the list.
        setContentView(container, new ViewGroup.LayoutParams(DensityUtils.dip2px(context, 320), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Both values are read later: adData by show, resetList and submitFeedback, and posId by the
     * report call.
     */
    public void setData(AdInfo adData, String posId) {
        this.adData = adData;
        this.posId = posId;
    }

    public void setListener(FeedbackListener listener) {
        this.listener = listener;
    }

    /**
     * The order matters: the dialog closes and the toast appears first, then the listener and the
     * report get the node's title, and finally the extra is marked done so the next show only
     * shows the toast.
     */
    private void submitFeedback(AdMaterialNode node) {
        dismiss();
        showToast();
        if (listener != null) {
            listener.onFeedbackSelected(node.getTitle());
        }
        ReportUtil.reportFeedback(adData, node.getTitle(), posId);
        if (adData.getExtra() != null) {
            adData.getExtra().setFeedbackDone(true);
        }
    }

    private void showSubItems(String title, ArrayList<AdMaterialNode> subItems) {
        // An empty title is refused because it is the header's text.
        if (subItems == null || subItems.size() == 0 || TextUtils.isEmpty(title)) {
            return ;
        }
        if (headerView == null) {
            // titleView is assigned inside createHeaderView, so it is non-null only after this
            // call.
            headerView = createHeaderView();
        }
        titleView.setText(title);
        // The parent check keeps a second drill-down from adding the same header twice, which
        // Android would reject.
        if (headerView.getParent() == null) {
            container.addView(headerView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        adapter.setSubItems(subItems);
    }

    private View createHeaderView() {
        RelativeLayout layout = new RelativeLayout(context);
        // Header row: a padded back button on the left, a centered title to its right, and a 0.5dp
        // line under the title.
        layout.setPadding(0, 0, DensityUtils.dip2px(context, 20.33f), 0);

        int padding = DensityUtils.dip2px(context, 10);
        RelativeLayout left = new RelativeLayout(context);
        left.setId(IdUtils.generateViewId());
        // The padding around the small 7.67 x 13.27dp arrow enlarges the button's touch area.
        left.setPadding(DensityUtils.dip2px(context, 20.33f), padding, padding, padding);
        ImageView leftIcon = new ImageView(context);
        leftIcon.setImageDrawable(BitmapUtils.loadDrawable(context, decrypt_string.decrypt(new int[]{64218,172,179,172,181,133,183,181,190,175,182,191,133,188,191,191,190,184,187,185,177,133,184,187,185,177,244,170,180,189})));
        left.addView(leftIcon, new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 7.67f), DensityUtils.dip2px(context, 13.27f)));
        RelativeLayout.LayoutParams leftParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftParam.addRule(RelativeLayout.ALIGN_LEFT);
        leftParam.addRule(RelativeLayout.CENTER_VERTICAL);
        layout.addView(left, leftParam);
        // Back button: return to the top-level list
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetList();
            }
        });

        titleView = new TextView(context);
        titleView.setId(IdUtils.generateViewId());
        titleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{24999,132,148,148,148,148,148,148})));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(DensityUtils.dip2px(context, 5), DensityUtils.dip2px(context, 15.33f), DensityUtils.dip2px(context, 5), DensityUtils.dip2px(context, 16.67f));
        RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // RIGHT_OF together with ALIGN_PARENT_RIGHT stretches the title between the back button
        // and the right edge, less the 17.67dp margin.
        titleParam.addRule(RelativeLayout.RIGHT_OF, left.getId());
        titleParam.rightMargin = DensityUtils.dip2px(context, 17.67f);
        layout.addView(titleView, titleParam);

        ImageView line = new ImageView(context);
        line.setImageDrawable(new ColorDrawable(Color.parseColor(decrypt_string.decrypt(new int[]{46496,131,229,229,229,229,229,229}))));
        RelativeLayout.LayoutParams lineParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 0.5f));
        // The line is placed under the title with a 20.33dp left inset, matching the rows'
        // horizontal padding.
        lineParam.addRule(RelativeLayout.BELOW, titleView.getId());
        lineParam.leftMargin = DensityUtils.dip2px(context, 20.33f);
        layout.addView(line, lineParam);
        return layout;
    }

    /**
     * Collects the settings for one dialog; each show or showAt call builds a new FeedbackDialog
     * from them.
     */
    public static class Builder {
        private Context context;
        private AdInfo adData;
        private String posId;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnShowListener showListener;
        private FeedbackListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public FeedbackDialog.Builder setAdData(AdInfo adData) {
            this.adData = adData;
            return this;
        }

        public FeedbackDialog.Builder setPosId(String posId) {
            this.posId = posId;
            return this;
        }

        public FeedbackDialog.Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public FeedbackDialog.Builder setOnShowListener(DialogInterface.OnShowListener listener) {
            this.showListener = listener;
            return this;
        }

        public FeedbackDialog.Builder setListener(FeedbackListener listener) {
            this.listener = listener;
            return this;
        }

        public void show() {
            // Defaults to a centered dialog with no vertical offset.
            showAt(Gravity.CENTER, 0);
        }

        public void showAt(int gravity, float yOffset) {
            FeedbackDialog dialog = new FeedbackDialog(context, gravity, yOffset);
            dialog.setData(adData, posId);
            // Both listeners are wrapped in WeakDismissListener and AdEventDispatcher before they
            // are set on the dialog, rather than being set directly.
            dialog.setOnDismissListener(new WeakDismissListener<>(dismissListener));
            dialog.setOnShowListener(new AdEventDispatcher<>(showListener));
            dialog.setListener(listener);
            dialog.show();
        }
    }

    /**
     * Gets the chosen node's getTitle value, which is also the text passed to
     * ReportUtil.reportFeedback.
     */
    public interface FeedbackListener {
        void onFeedbackSelected(String text);
    }
}
