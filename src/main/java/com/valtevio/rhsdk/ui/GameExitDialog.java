/*
 * Builds an exit-confirmation layout entirely in code and shows it inside a separate AlertDialog
 * that the constructor creates and displays at once. Constructing the object therefore shows the
 * prompt, and the GameExitDialog itself acts as a handle: dismiss() forwards to the inner
 * AlertDialog, and the setters change the views built in createContentViews. The panel size comes
 * from the screen size and the current orientation. Callers attach actions afterwards through
 * setPositiveOnClickListener and setNegativeOnClickListener.
 */
package com.valtevio.rhsdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;

public class GameExitDialog extends Dialog {


    /**
     * The dialog that is actually on screen; the outer Dialog's own window is never shown here.
     */
    private AlertDialog mGameExitDialog;
    private Activity context;
    /**
     * Panel size in pixels, set in the constructor before createContentViews reads it.
     */
    private int widthpx;
    private int heightpx;

    private TextView mTitle, mMessage;
    private Button btn_sure, btn_cancel;

    public GameExitDialog(Activity context){
        super(context);
        this.context = context;
        int orientation = context.getResources().getConfiguration().orientation;
        // Landscape takes half the width and half the height, and portrait takes 80% of the width
        // and 40% of the height. Adding 0.5 before the int cast rounds to the nearest pixel. For
        // example, a 1920x1080 landscape screen gives 960.5 and 540.5, so 960x540; a 1080x1920
        // portrait screen gives 864x768.
        if(orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            //调整宽高
            widthpx = (int) (getScreenWidth_px(this.context)*0.5+0.5);
            heightpx = (int) (getScreenHeight_px(this.context)*0.5+0.5);
        }else{
            //调整宽高
            widthpx = (int) (getScreenWidth_px(this.context)*0.8+0.5);
            heightpx = (int) (getScreenHeight_px(this.context)*0.4+0.5);
        }

        mGameExitDialog = new AlertDialog.Builder(context).create();
        // show() comes before setContentView so the window's views already exist. The built layout
        // then replaces the AlertDialog's default content.
        mGameExitDialog.show();
        mGameExitDialog.getWindow().setContentView(createContentViews(this.context));
    }

    public View createContentViews(Activity context){
        // The outer layout fills the window; the sized panel is centred inside it.
        RelativeLayout content = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        String BG_Color = decrypt_string.decrypt(new int[]{10593, 66, 39, 39, 39, 32, 39, 32});
        content.setBackgroundColor(Color.parseColor(BG_Color));
        content.setLayoutParams(layoutParams);

        RelativeLayout baseLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams baseLayoutLayoutParams = new RelativeLayout.LayoutParams(widthpx, heightpx);
        baseLayoutLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        baseLayoutLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        baseLayout.setBackgroundColor((Color.parseColor(BG_Color)));
        baseLayout.setLayoutParams(baseLayoutLayoutParams);

        RelativeLayout.LayoutParams TITLE_LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        TITLE_LayoutParams.topMargin = 20;
        TITLE_LayoutParams.leftMargin = 20;
        mTitle = new TextView(context);
        // Fixed numeric ids let the RelativeLayout rules refer to views; the divider is placed
        // below id 489, the title.
        mTitle.setId(489);
        mTitle.setText(decrypt_string.decrypt(new int[]{35281, 72145, 120875, 124905, 125918}));
        mTitle.setTextSize(21f);
        mTitle.setTextColor(Color.GRAY);
        mTitle.setLayoutParams(TITLE_LayoutParams);

        // A view 1 pixel high with a grey background draws the line between the title and the rest
        // of the panel.
        RelativeLayout.LayoutParams Line_LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 1);
        Line_LayoutParams.topMargin = 20;
        Line_LayoutParams.addRule(RelativeLayout.BELOW, 489);
        View dialog_line = new View(context);
        dialog_line.setId(189);
        dialog_line.setBackgroundColor(Color.GRAY);
        dialog_line.setLayoutParams(Line_LayoutParams);
        RelativeLayout.LayoutParams MESSAGE_LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        MESSAGE_LayoutParams.topMargin = 35;
        MESSAGE_LayoutParams.bottomMargin = 30;
        // The message is centred in the whole panel rather than placed under the divider, so its
        // position does not depend on the title's height.
        MESSAGE_LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mMessage = new TextView(context);
        mMessage.setId(589);
        mMessage.setText(decrypt_string.decrypt(new int[]{25942, 76772, 71527, 70610, 76653, 76780, 105050, 67070, 73016, 81612, 126167, 128342, 79020, 78669, 40}));
        mMessage.setTextSize(18f);
        mMessage.setTextColor(Color.GRAY);
        mMessage.setLayoutParams(MESSAGE_LayoutParams);

        LinearLayout actionLayout = new LinearLayout(context);
        // The button row spans the panel width and sits at the panel's bottom edge.
        RelativeLayout.LayoutParams actionLayoutLayoutParams = new RelativeLayout.LayoutParams(widthpx, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionLayoutLayoutParams.topMargin = 10;
        actionLayoutLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        actionLayout.setLayoutParams(actionLayoutLayoutParams);
        actionLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Both buttons share this one params object and each has weight 1, so they get the same
        // width and margins in the horizontal row.
        LinearLayout.LayoutParams BUTTON_LayoutParams = new LinearLayout.LayoutParams(widthpx, ViewGroup.LayoutParams.WRAP_CONTENT);
        BUTTON_LayoutParams.weight = 1;
        BUTTON_LayoutParams.setMargins(20, 0, 20, 30);
        btn_sure = new Button(context);
        btn_sure.setId(920722);
        btn_sure.setText(decrypt_string.decrypt(new int[]{13989, 85707, 113921}));
        btn_sure.setTextSize(18f);
        btn_sure.setTextColor(Color.WHITE);
        btn_sure.setGravity(Gravity.CENTER);

        btn_sure.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{52208, 211, 198, 178, 177, 178, 182, 199})));
        // Swaps the background on press and release for visual feedback. Returning false lets the
        // button still handle the event, so click listeners set later keep working.
        btn_sure.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{40221, 62, 40, 88, 36, 92, 88, 47})));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{22592, 99, 118, 2, 1, 2, 6, 119})));
                }
                return false;
            }
        });
        btn_sure.setLayoutParams(BUTTON_LayoutParams);

        btn_cancel = new Button(context);
        btn_cancel.setId(920723);
        btn_cancel.setText(decrypt_string.decrypt(new int[]{2285, 88891, 91493}));
        btn_cancel.setTextSize(18f);
        btn_cancel.setTextColor(Color.WHITE);
        btn_cancel.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{41296, 115, 19, 19, 19, 19, 19, 19})));
        btn_cancel.setGravity(Gravity.CENTER);
        btn_cancel.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{60803, 160, 193, 182, 193, 182, 193, 182})));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{55586, 1, 97, 97, 97, 97, 97, 97})));
                }
                return false;
            }
        });
        btn_cancel.setLayoutParams(BUTTON_LayoutParams);

        actionLayout.addView(btn_sure);
        actionLayout.addView(btn_cancel);

        baseLayout.addView(mTitle);
        baseLayout.addView(dialog_line);
        baseLayout.addView(mMessage);
        baseLayout.addView(actionLayout);

        content.addView(baseLayout);
        return content;
    }

    /**
     * Both null checks pass once the constructor has finished, since the buttons are built there.
     * Set this after construction to give the confirm button an action.
     */
    public void setPositiveOnClickListener(View.OnClickListener listener){
        if(null != mGameExitDialog){
            if (null != btn_sure){
                btn_sure.setOnClickListener(listener);
            }
        }
    }

    public void setNegativeOnClickListener(View.OnClickListener listener){
        if(null != mGameExitDialog){
            if (null != btn_cancel){
                btn_cancel.setOnClickListener(listener);
            }
        }
    }

    @Override
    public void dismiss() {
        if(mGameExitDialog != null) {
            mGameExitDialog.dismiss();
        }
    }


    /**
     * Reads the default display's current metrics, so the result follows the orientation at the
     * time of the call.
     */
    public int getScreenWidth_px(Activity activity){
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public int getScreenHeight_px(Activity activity){
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }
    /**
     * Replaces the title and message texts set in createContentViews; returns this as a Dialog for
     * chaining.
     */
    public Dialog setText(String title, String message){
        this.mTitle.setText(title);
        this.mMessage.setText(message);
        return this;
    }

    public Dialog setTextColor(int titleColor, int messageColor){
        this.mTitle.setTextColor(titleColor);
        this.mMessage.setTextColor(messageColor);
        return this;
    }



}
