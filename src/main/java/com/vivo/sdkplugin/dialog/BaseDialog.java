/*
 * Base for the plugin's dialogs: it builds a DialogLayout and keeps its title, content and two
 * button views. The constructor runs initView, then bindViews, then clearBackground. A subclass
 * that overrides initView must therefore set dialogView there, or the view fields stay null. Title
 * and content setters skip silently when their view is null, while the button setters use the view
 * directly. The public clicked flag lets a click handler ignore repeat taps until resetClicked
 * clears it.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.common.decrypt_string;

public class BaseDialog extends Dialog {
    public boolean clicked = false;
    public Context context;
    public DialogLayout dialogView;
    private TextView titleView;
    private TextView contentView;
    private TextView leftButton;
    private TextView rightButton;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        // This call comes from the super constructor, so an override runs before the subclass's
        // own fields are assigned.
        initView();
        bindViews();
        clearBackground();
    }

    private void bindViews() {
        if (dialogView != null) {
            titleView = dialogView.getTitleTextView();
            contentView = dialogView.getContentView();
            leftButton = dialogView.getLeftButton();
            rightButton = dialogView.getRightButton();
        }
    }

    public void resetClicked() {
        clicked = false;
    }

    public Context getHostContext() {
        return context;
    }

    public View getContentView() {
        return contentView;
    }

    public void initView() {
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        DialogLayout view = new DialogLayout(context);
        setContentView(view, view.getDefaultLayoutParams());
        dialogView = view;
    }

    public void setContentHtml(String html) {
        if (contentView != null) {
            // The string is parsed as HTML, so tags in it render as formatting.
            contentView.setText(Html.fromHtml(html));
        }
    }

    public void setContentText(CharSequence text) {
        if (contentView != null) {
            contentView.setText(text);
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(Html.fromHtml(title));
        }
    }

    public TextView setLeftButton(String text) {
        // Requires initView to have set dialogView, since leftButton is used without a null check;
        // the same holds for rightButton.
        leftButton.setText(text);
        return leftButton;
    }

    public TextView setRightButton(String text) {
        rightButton.setText(text);
        return rightButton;
    }

    private void clearBackground() {
        try {
            Resources resources = getContext().getResources();
            // Looks up a view id by resource name. Any exception, including one from a view that
            // cannot be found, is swallowed and the background is left as it is.
            int identifier = resources.getIdentifier(decrypt_string.decrypt(new int[]{17095, 166, 169, 163, 181, 168, 174, 163, 253, 174, 163, 232, 179, 174, 179, 171, 162, 131, 174, 177, 174, 163, 162, 181}),
                    null, null);
            View dialogView = findViewById(identifier);
            dialogView.setBackgroundColor(0);
        } catch (Exception e) {
            // ignore
        }
    }
}
