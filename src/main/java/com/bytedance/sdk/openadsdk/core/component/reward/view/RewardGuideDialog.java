package com.bytedance.sdk.openadsdk.core.component.reward.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.interaction.AdClickHandler;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.DisplayConfig;

/**
 * The dialog an end-card reward page shows once the required play time passed: the display
 * config's message, a confirm button (the ad's click, through the page's click handler) and a
 * cancel button.
 */
public class RewardGuideDialog extends Dialog {
    public interface Callback {
        void onCancel(Dialog dialog);

        void onConfirm(Dialog dialog);
    }

    private AdClickHandler clickHandler;

    public RewardGuideDialog(Activity activity, AdModel adModel, Callback callback) {
        super(activity);
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        TextView message = new TextView(activity);
        message.setTextColor(Color.BLACK);
        message.setText(DisplayConfig.getMessage(adModel));
        TextView confirm = button(activity, "OK", 0xFF1E88E5);
        TextView cancel = button(activity, "Cancel", 0xFF757575);
        confirm.setOnClickListener(v -> callback.onConfirm(this));
        cancel.setOnClickListener(v -> callback.onCancel(this));
        panel.addView(message);
        panel.addView(confirm);
        panel.addView(cancel);
        setContentView(panel);
        setOnCancelListener(d -> callback.onCancel(this));
    }

    private static TextView button(Activity activity, String word, int color) {
        TextView button = new TextView(activity);
        button.setText(word);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(color);
        button.setPadding(16, 8, 16, 8);
        return button;
    }

    /** The click handler of the ad's click that confirm makes. */
    public void setClickHandler(AdClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }
}
