package com.bytedance.sdk.openadsdk.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The reward video's confirm dialog, built in code: an icon, title, subtitle, message and
 * description, a confirm and a cancel button, and a place where a loading view replaces the
 * buttons. Texts that are not set stay hidden. The buttons tell the ConfirmDialogListener; a tap
 * on the body tells the click listener.
 */
public class ConfirmDialog extends Dialog {
    private final LinearLayout body;
    private final ImageView icon;
    private final TextView title;
    private final TextView subtitle;
    private final TextView message;
    private final TextView description;
    private final LinearLayout buttons;
    private final Button confirm;
    private final Button cancel;
    private final FrameLayout loading;
    private ConfirmDialogListener listener;

    public ConfirmDialog(Context context) {
        super(context);
        body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);
        icon = new ImageView(context);
        title = new TextView(context);
        subtitle = new TextView(context);
        message = new TextView(context);
        description = new TextView(context);
        buttons = new LinearLayout(context);
        confirm = new Button(context);
        cancel = new Button(context);
        loading = new FrameLayout(context);
        for (View v : new View[]{icon, title, subtitle, message, description, loading}) {
            v.setVisibility(View.GONE);
            body.addView(v);
        }
        cancel.setVisibility(View.GONE);
        buttons.addView(cancel);
        buttons.addView(confirm);
        body.addView(buttons);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        setContentView(body);
    }

    private static void show(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public ConfirmDialog setTitle(String text) {
        show(title, text);
        return this;
    }

    public ConfirmDialog setTitleColor(int color) {
        title.setTextColor(color);
        return this;
    }

    public ConfirmDialog setSubtitle(String text) {
        show(subtitle, text);
        return this;
    }

    public ConfirmDialog setMessage(String text) {
        show(message, text);
        return this;
    }

    public ConfirmDialog setDescription(String text) {
        show(description, text);
        return this;
    }

    /** The confirm button's text. */
    public ConfirmDialog setPositiveButton(String text) {
        confirm.setText(text);
        return this;
    }

    /** The cancel button's text; the button shows once it has one. */
    public ConfirmDialog setNegativeButton(String text) {
        show(cancel, text);
        return this;
    }

    public ConfirmDialog setConfirmText(String text) {
        return setPositiveButton(text);
    }

    public ConfirmDialog setIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
        icon.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public ConfirmDialog setBackground(Drawable drawable) {
        body.setBackground(drawable);
        return this;
    }

    public ConfirmDialog setListener(ConfirmDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /** A tap on the dialog's body (not its buttons). */
    public ConfirmDialog setListener(View.OnClickListener listener) {
        body.setOnClickListener(listener);
        return this;
    }

    /** Shows the given view (a progress bar) in place of the buttons. */
    public void showLoading(View view) {
        loading.removeAllViews();
        if (view != null) {
            loading.addView(view);
        }
        loading.setVisibility(View.VISIBLE);
        buttons.setVisibility(View.GONE);
    }

    public void hideLoading() {
        loading.removeAllViews();
        loading.setVisibility(View.GONE);
        buttons.setVisibility(View.VISIBLE);
    }

    /** The two buttons of the dialog. */
    public interface ConfirmDialogListener {
        void onConfirm();

        void onCancel();
    }
}
