package com.ss.android.download.api.model;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * What a download dialog shows and whom it tells about the answer; built through Builder and
 * shown by the host's DownloadDialogConfig.
 */
public class DownloadAlertDialogInfo {
    public final Context context;
    public final String title;
    public final String message;
    public final String positiveBtnText;
    public final String negativeBtnText;
    public final Drawable icon;
    public final boolean cancelable;
    public final Uri fileUri;
    public final int type;
    public final int scene;
    public final OnDialogClickListener listener;

    private DownloadAlertDialogInfo(Builder builder) {
        context = builder.context;
        title = builder.title;
        message = builder.message;
        positiveBtnText = builder.positiveBtnText;
        negativeBtnText = builder.negativeBtnText;
        icon = builder.icon;
        cancelable = builder.cancelable;
        fileUri = builder.fileUri;
        type = builder.type;
        scene = builder.scene;
        listener = builder.listener;
    }

    /** The answer to the dialog: either button, or leaving it. */
    public interface OnDialogClickListener {
        void onPositiveBtnClick(DialogInterface dialog);

        void onNegativeBtnClick(DialogInterface dialog);

        void onCancel(DialogInterface dialog);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveBtnText;
        private String negativeBtnText;
        private Drawable icon;
        private boolean cancelable = true;
        private Uri fileUri;
        private int type;
        private int scene;
        private OnDialogClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveBtnText(String positiveBtnText) {
            this.positiveBtnText = positiveBtnText;
            return this;
        }

        public Builder setNegativeBtnText(String negativeBtnText) {
            this.negativeBtnText = negativeBtnText;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder setClickOutSideCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancelable) {
            return setClickOutSideCancelable(cancelable);
        }

        public Builder setFileUri(Uri fileUri) {
            this.fileUri = fileUri;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setScene(int scene) {
            this.scene = scene;
            return this;
        }

        public Builder setOnClickListener(OnDialogClickListener listener) {
            this.listener = listener;
            return this;
        }

        public DownloadAlertDialogInfo build() {
            return new DownloadAlertDialogInfo(this);
        }
    }
}
