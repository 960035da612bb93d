package com.qq.e.comm.plugin.fs.view.overlay;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.fs.ad.strategy.AdStrategy;

/**
 * The dialog that asks a reward video's viewer to stay: the reward text above two buttons, the left
 * one closes the ad, the right one goes back to the video. Back does not dismiss it; one dialog
 * is shown again with new texts.
 */
public class RewardRetainDialog extends Dialog {

    public interface Callback {
        /** Back to the video. */
        void onDismiss();

        /** The ad closes. */
        void onClose();
    }

    private final TextView message;
    private final Button leftButton;
    private final Button rightButton;

    public RewardRetainDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        message = new TextView(activity);
        content.addView(message);
        LinearLayout buttons = new LinearLayout(activity);
        leftButton = new Button(activity);
        rightButton = new Button(activity);
        buttons.addView(leftButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(rightButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(buttons);
        setContentView(content);
    }

    public void display(Activity activity, AdInfo2 adInfo, AdStrategy strategy, String rewardText,
            String leftText, String rightText, final Callback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        message.setText(rewardText);
        leftButton.setText(leftText);
        rightButton.setText(rightText);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.onClose();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.onDismiss();
            }
        });
        show();
    }
}
