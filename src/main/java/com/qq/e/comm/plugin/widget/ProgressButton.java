/*
 * Shows an ad's APK download state as a label laid over a RoundProgressView inside a FrameLayout.
 * bind(Builder) creates and attaches both children, registers with ApkDownloadManager for the ad's
 * package, applies the builder's colours, sizes and texts, and sets the first label from the app's
 * current state. onStatusChanged drops events for other packages, then posts updateState and
 * forwards the event to the builder's download listener. The ProgressListener is told the current
 * label and state after bind and on every touch.
 */
package com.qq.e.comm.plugin.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.apkmanager.ApkDownloadManager;
import com.qq.ads.comm.plugin.apkmanager.ApkStatusListener;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.e.comm.plugin.adinfo.AdInfo2;

public class ProgressButton extends FrameLayout implements ApkStatusListener {

    public TextView textView;
    public RoundProgressView progressBar;
    /**
     * Last status code passed to updateState. It stays 0 until that has run.
     */
    private int state;
    /**
     * Value the bar is drawn from. updateState reads this field and not its own progress argument.
     */
    private int progress;
    private AdInfo2 adItem;
    /**
     * Default labels. bind replaces all five (and openText) when the builder has exactly five
     * texts.
     */
    private String normalText = decrypt_string.decrypt(new int[]{38785, 128466, 116865});
    private String startText = decrypt_string.decrypt(new int[]{16256, 94603, 110845});
    private String pausedText = decrypt_string.decrypt(new int[]{9393, 92858, 109516, 92828});
    private String downloadingText = decrypt_string.decrypt(new int[]{44221, 119386, 119376, 123574, 74688});
    private String finishText = decrypt_string.decrypt(new int[]{57577, 113504, 92204});
    /**
     * Starts out equal to normalText.
     */
    private String openText = normalText;
    /**
     * Applied to the label only in states 4 and 128.
     */
    private int textColor;
    private ApkStatusListener downloadListener;
    private ProgressListener callback;

    public ProgressButton(Context context, TextView textView) {
        super(context);

        this.textView = textView;
    }

    @Override
    public void onStatusChanged(final String packageName, final int status, final int progress, final long totalSize) {
        final String curPackage = getPackageName();
        String tag = decrypt_string.decrypt(new int[]{2615, 103, 69, 88, 80, 69, 82, 68, 68, 117, 66, 67, 67, 88, 89});
        if (!TextUtils.isEmpty(curPackage) && !TextUtils.isEmpty(packageName)) {
            if (!curPackage.equals(packageName)) {
                Logger2.log(tag, decrypt_string.decrypt(new int[]{47309, 162, 163, 140, 157, 134, 158, 185, 172, 185, 184, 190,
                        152, 189, 169, 172, 185, 168, 237, 172, 169, 132, 163, 171, 162, 157, 166, 170, 131, 172, 160,
                        168, 237, 160, 164, 190, 160, 172, 185, 174, 165, 237, 189, 166, 170, 131, 172, 160, 168}));
                return;
            }
            ThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    updateState(status, progress);
                    if (downloadListener != null) {
                        downloadListener.onStatusChanged(packageName, status, progress, totalSize);
                    }
                }
            });
            return;
        }
        Logger2.log(tag, decrypt_string.decrypt(new int[]{4249, 246, 247, 216, 201, 210, 202, 237, 248, 237, 236, 234, 204, 233,
                253, 248, 237, 252, 185, 248, 253, 208, 247, 255, 246, 201, 242, 254, 215, 248, 244, 252, 185, 246, 235,
                185, 233, 242, 254, 215, 248, 244, 252, 185, 247, 236, 245, 245}));
    }

    /**
     * Only template ads with extra data yield a real package name; every other case returns a
     * fixed fallback string.
     */
    private String getPackageName() {
        if (adItem != null && adItem.shouldUseTemplate()) {
            if (adItem.getExtra() != null) {
                return adItem.getExtra().getPackageName();
            }
        }
        return decrypt_string.decrypt(new int[]{25712});
    }

    /**
     * Maps a status code to a label and sets the bar from the stored progress. Codes 4, 128 and 32
     * first force that value to 100. For example, 32 sets progress to 100, fills the bar and shows
     * downloadingText. Unlisted codes change no view but are still stored in state.
     */
    private void updateState(int state, int progress) {
        switch (state) {
            case 0:
            case 16:
            case 64:
                if (progressBar != null) {
                    progressBar.setProgress(this.progress);
                }
                if (textView != null) {
                    textView.setText(startText);
                }
                break;
            case 1:
                if (progressBar != null) {
                    progressBar.setProgress(this.progress);
                }
                if (textView != null) {
                    textView.setText(openText);
                }
                break;
            case 4:
            case 128:
                this.progress = 100;
                if (progressBar != null) {
                    progressBar.setProgress(this.progress);
                }
                if (textView != null) {
                    textView.setText(pausedText);
                    textView.setTextColor(textColor);
                }
                break;
            case 8:
                if (progressBar != null) {
                    progressBar.setProgress(this.progress);
                }
                if (textView != null) {
                    textView.setText(finishText);
                }
                break;
            case 32:
                this.progress = 100;
                if (progressBar != null) {
                    progressBar.setProgress(this.progress);
                }
                if (textView != null) {
                    textView.setText(downloadingText);
                }
                break;
        }
        this.state = state;
    }

    /**
     * An unchanged value is skipped. Only the bar is updated, never the label.
     */
    public void setProgress(int progress) {
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    /**
     * The bar is added before the label, so the FrameLayout draws the label on top. Both fill the
     * button unless builder.gravity is positive. In that case its value becomes the label's width
     * in pixels, centred.
     */
    protected void bind(Builder builder) {
        if (builder == null) {
            return;
        }
        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        if (progressBar == null) {
            progressBar = new RoundProgressView(getContext());
            progressBar.setLayoutParams(textParams);
            addView(progressBar);
        } else {
            progressBar.setLayoutParams(textParams);
        }
        if (builder.gravity > 0) {
            textParams = new LayoutParams(builder.gravity, LayoutParams.MATCH_PARENT);
            textParams.gravity = Gravity.CENTER;
        }
        if (textView == null) {
            textView = new TextView(getContext());
        }
        // The label is added only if it has no parent. A TextView passed to the constructor that
        // already sits in another layout stays where it is.
        if (textView.getParent() == null) {
            textView.setLayoutParams(textParams);
            addView(textView);
        }
        adItem = builder.adItem;
        String packageName = getPackageName();
        // Registers for download status only when a package name was found.
        if (!TextUtils.isEmpty(packageName)) {
            ApkDownloadManager.getInstance().addListener(packageName, this);
        }
        textColor = builder.height;
        downloadListener = builder.downloadListener;
        callback = builder.progressListener;
        // Exactly five texts are required. The first sets both normalText and startText.
        if (builder.texts != null && builder.texts.length == 5) {
            normalText = builder.texts[0];
            startText = builder.texts[0];
            pausedText = builder.texts[1];
            downloadingText = builder.texts[2];
            finishText = builder.texts[3];
            openText = builder.texts[4];
        }
        // Shader colours from args take priority over the single icon colour.
        if (builder.args != null) {
            progressBar.setShaderColors(builder.args);
        } else if (builder.icon != null) {
            progressBar.setProgressColor(builder.icon);
        }

        if (builder.backgroundColor != null) {
            progressBar.setBackgroundColor(builder.backgroundColor);
        }
        // builder.width is used as the bar's corner radius, and the maximum is fixed at 100.
        progressBar.setCornerRadius((float) builder.width);
        progressBar.setMax(100);
        progress = builder.initialProgress;
        progressBar.setProgress(progress);
        textView.setBackgroundDrawable(null);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(builder.textColor);
        if (builder.textSizePx > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.textSizePx);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.textSizeSp);
        }
        if (builder.typeface != null) {
            textView.setTypeface(builder.typeface);
        }

        // For template ads the label comes from the app's current state; the -1 passed to
        // updateState is not read. Other ads show normalText and state stays 0.
        if (adItem != null && adItem.shouldUseTemplate()) {
            int state = ApkDownloadManager.getInstance().getAppState(packageName);
            updateState(state, -1);
        } else {
            textView.setText(normalText);
        }
        if (callback != null) {
            callback.onTextChanged(textView.getText().toString(), state);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (callback != null) {
            callback.onTextChanged(textView.getText().toString(), state);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setBackgroundColor(int color) {
        progressBar.setProgressColor(color);
    }

    public interface ProgressListener {

        void onTextChanged(String text, int state);
    }

    /**
     * Package-private fields are read directly by bind. Without setters, the text size is 12sp and
     * the starting progress is 100.
     */
    public static class Builder {

        int width;
        int height;
        int textColor;
        int textSizePx;
        int textSizeSp = 12;
        int gravity;
        Object[] args;
        Integer icon = null;
        Integer backgroundColor = null;
        AdInfo2 adItem;
        int initialProgress = 100;
        String[] texts;
        Typeface typeface;
        ApkStatusListener downloadListener;
        ProgressListener progressListener;

        public Builder setBackgroundColor3(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setAdItem(AdInfo2 item) {
            adItem = item;
            return this;
        }

        public Builder setArgs(Object[] args) {
            this.args = args;
            return this;
        }

        /**
         * Arrays of any length other than five are logged and rejected, and the previous value is
         * kept.
         */
        public Builder setTexts(String[] texts) {
            if (texts != null && texts.length == 5) {
                this.texts = texts;
            } else {
                Logger2.log(decrypt_string.decrypt(new int[]{27482, 10, 40, 53, 61, 40, 63, 41, 41, 24, 47, 46, 46, 53, 52}),
                        decrypt_string.decrypt(new int[]{9482, 121, 111, 126, 89, 126, 107, 126, 127, 121, 94, 111, 114,
                                126, 42, 100, 127, 102, 102, 42, 101, 120, 42, 102, 111, 100, 109, 126, 98, 42, 99, 121, 42, 100,
                                101, 126, 42, 63}));
            }
            return this;
        }

        public Builder setInitialProgress(int progress) {
            initialProgress = progress;
            return this;
        }

        public Builder setTextColor(int color) {
            textColor = color;
            return this;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        /**
         * Value in pixels. Any positive value overrides the sp size.
         */
        public Builder setTextSize(int textSizePx) {
            this.textSizePx = textSizePx;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }
    }
}
