/*
 * Finds countdown widgets by name in a virtual-view tree, keeps them in fields, and switches their
 * visibility and text as time advances. One of the bind methods must run first: each widget it
 * finds is hidden at once, and every later method skips any field still null. The finished flag
 * makes the public show and update methods return early. The useRemainingOnly flag chooses between
 * showing a bare remaining number and showing text formatted from a template. A second part lays a
 * full-size WebView over the bound root's native view, loads a URL into it, and handles resume and
 * release.
 */
package com.vivo.mobilead.unified.base.countdown;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;

/**
 * 倒计时视图辅助类，封装倒计时控件的初始化和更新逻辑
 */
public class CountdownViewHelper {

    // ViewBase 的可见性取值
    private static final int VISIBLE = 1;
    /**
     * Visibility checks compare against these two codes only, so any other value reads as not
     * visible and gets overwritten by the "!= VISIBLE" guards.
     */
    private static final int GONE = 2;

    private NativeText countdownText;   // 倒计时文字
    private ViewBase hintView;          // 提示区域控件
    private NativeLine countdownLine;   // 倒计时竖线
    private ViewBase container;         // 外层容器
    /**
     * When true, resetAndShow, showCountdownViews, showInitialState and updateCountdown return
     * without touching any view. The hide, show and setCountdownText methods do not check it.
     */
    private boolean finished;           // 是否已完成，控制是否继续更新
    /**
     * When true, updateCountdown and showCountdownViews take the bare-number path instead of the
     * template path.
     */
    private boolean useRemainingOnly;   // 是否只显示剩余时间数字
    
    /**
     * 绑定提示区域、竖线和倒计时文字控件，绑定后先隐藏
     * @param rootView 根视图，用于查找控件
     */
    public void bindHintViews(ViewBase rootView) {
        // Any non-null ViewBase is accepted as the hint, while the line and text lookups below
        // also require a specific type.
        ViewBase hintCandidate = rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{14774, 196, 211, 193, 215, 196, 210,
                245, 218, 217, 197, 211}));
        if (hintCandidate != null) {
            hintCandidate.setVisibility(GONE);
            hintView = hintCandidate;
        }
        
        ViewBase lineCandidate = rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{28440, 106, 125, 111, 121, 106, 124,
                91, 116, 119, 107, 125, 92, 113, 110, 113, 124, 125, 106}));
        // instanceof also rejects null; a match of another type is neither bound nor hidden.
        if (lineCandidate instanceof NativeLine) {
            lineCandidate.setVisibility(GONE);
            countdownLine = (NativeLine)lineCandidate;
        }
        
        ViewBase textCandidate = rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{32124, 14, 25, 11, 29, 14, 24, 63, 19,
                9, 18, 8, 56, 19, 11, 18}));
        if (textCandidate instanceof NativeText) {
            textCandidate.setVisibility(GONE);
            countdownText = (NativeText)textCandidate;
        }
    }
    
    /**
     * 绑定提示区域和倒计时文字控件，绑定后先隐藏
     *
     * @param rootView 根视图，用于查找控件
     */
    public void bindTextViews(ViewBase rootView) {
        // No line is looked up here, and fields are never cleared, so a line bound by an earlier
        // bindHintViews call stays in use.
        ViewBase hintCandidate = rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{7708, 127, 112, 115, 111, 121}));
        if (hintCandidate != null) {
            hintCandidate.setVisibility(GONE);
            hintView = hintCandidate;
        }
        ViewBase textCandidate = rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{36331, 136, 135, 132, 152, 142, 191,
                142, 147, 159}));
        if (textCandidate instanceof NativeText) {
            textCandidate.setVisibility(GONE);
            countdownText = (NativeText) textCandidate;
        }
    }
    
    /**
     * 判断提示区域控件是否可见
     * @return true表示可见
     */
    public boolean isHintVisible() {
        // Returns false when no hint was bound.
        return hintView != null && hintView.getVisibility() == VISIBLE;
    }
    
    /**
     * 重置并显示倒计时
     * 重置 hint、countdownLine、countdownText 的可见性，然后显示 container
     */
    public void resetAndShow() {
        if (finished) {
            return;
        }
        
        // Leaves the hint shown and the number and line hidden, the same state a negative
        // remaining time produces.
        resetState();
        
        // 最后确保 container 可见
        if (container != null && container.getVisibility() != VISIBLE) {
            container.setVisibility(VISIBLE);
        }
    }

    /**
     * 重置控件的可见性：隐藏 countdownText、countdownLine，显示 hint
     */
    private void resetState() {
        if (countdownText != null) {
            if (countdownText.getVisibility() != GONE) {
                countdownText.setVisibility(GONE);
            }
        }

        if (countdownLine != null) {
            if (countdownLine.getVisibility() != GONE) {
                countdownLine.setVisibility(GONE);
            }
        }

        if (hintView != null) {
            if (hintView.getVisibility() != VISIBLE) {
                hintView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 显示 hint，倒计时文字可见时同时显示竖线
     */
    private void showHintWithLine() {
        if (hintView != null && hintView.getVisibility() != VISIBLE) {
            hintView.setVisibility(VISIBLE);
        }
        // The separator line is shown only next to visible text, so it does not appear on its own
        // beside the hint.
        if (countdownText != null && countdownText.getVisibility() == VISIBLE) {
            if (countdownLine != null && countdownLine.getVisibility() != VISIBLE) {
                countdownLine.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 显示 countdownText、countdownLine 和 hint
     */
    private void showAllViews() {
        if (countdownText != null && countdownText.getVisibility() != VISIBLE) {
            countdownText.setVisibility(VISIBLE);
        }
        if (countdownLine != null && countdownLine.getVisibility() != VISIBLE) {
            countdownLine.setVisibility(VISIBLE);
        }
        if (hintView != null && hintView.getVisibility() != VISIBLE) {
            hintView.setVisibility(VISIBLE);
        }
    }

    /**
     * 显示倒计时相关控件
     */
    public void showCountdownViews() {
        if (finished) {
            return;
        }
        if (useRemainingOnly) {
            showHintWithLine();
        } else {
            showAllViews();
            // Only this branch forces the container visible; the remaining-only branch leaves the
            // container as it is.
            if (container != null && container.getVisibility() != VISIBLE) {
                container.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 显示初始状态，初始化 hint、countdownLine、countdownText
     */
    public void showInitialState() {
        if (finished) {
            return;
        }
        
        applyInitialState();
    }
    
    /**
     * 设置提示区域是否可点击
     * @param clickable true表示可点击
     */
    public void setHintClickable(boolean clickable) {
        // The click flag goes to the underlying Android view, which may not exist yet, so the call
        // is skipped in that case.
        if (hintView != null && hintView.getNativeView() != null) {
            hintView.getNativeView().setClickable(clickable);
        }
    }
    
    /**
     * 设置初始状态（设置初始文字并显示倒计时文字、竖线、hint 和 container）
     */
    private void applyInitialState() {
        
        if (countdownText != null) {
            // A fixed starting text is shown before any time arrives. Unlike the other show
            // methods, the visibilities below are set without checking their current state.
            countdownText.setText(decrypt_string.decrypt(new int[]{
                    40963, 129365, 127666, 130545, 126472, 127954}));
            countdownText.setVisibility(VISIBLE);
        }
        if (countdownLine != null) {
            countdownLine.setVisibility(VISIBLE);
        }
        if (hintView != null) {
            hintView.setVisibility(VISIBLE);
        }
        if (container != null) {
            if (container.getVisibility() != VISIBLE) {
                container.setVisibility(VISIBLE);
            }
        }
    }


    /**
     * 只显示剩余时间数字，并显示 hint 和竖线
     * @param duration 总时长
     * @param currentTime 当前时间
     */
    private void showRemaining(long duration, long currentTime) {
        // Negative inputs leave the views unchanged. The difference is not clamped: duration 10
        // and currentTime 3 show "7".
        if (duration < 0 || currentTime < 0) {
            return;
        }
        setCountdownText(String.valueOf(duration - currentTime));
        // The hint is forced visible, and the line is shown only when a hint is bound.
        if (hintView != null) {
            hintView.setVisibility(VISIBLE);
            if (countdownLine != null && countdownLine.getVisibility() != VISIBLE) {
                countdownLine.setVisibility(VISIBLE);
            }
        }
    }
    
    /**
     * 设置倒计时文本内容
     * countdownText：设置可见并更新文本内容
     * @param text 倒计时文本
     */
    public void setCountdownText(String text) {
        // A null text is ignored, but an empty string is still applied and makes the text and
        // container visible.
        if (text == null) {
            return;
        }

        if (countdownText != null) {
            if (countdownText.getVisibility() != VISIBLE) {
                countdownText.setVisibility(VISIBLE);
            }
            countdownText.setText(text);
        }
        if (container != null) {
            if (container.getVisibility() != VISIBLE) {
                container.setVisibility(VISIBLE);
            }
        }
    }
    
    /**
     * 隐藏所有倒计时相关控件
     * countdownText、hintView、countdownLine：设置不可见（GONE）
     */
    public void hideAll() {
        if (hintView != null) {
            hintView.setVisibility(GONE);
        }
        if (countdownText != null) {
            countdownText.setVisibility(GONE);
        }
        if (countdownLine != null) {
            countdownLine.setVisibility(GONE);
        }
    }
    
    /**
     * 隐藏倒计时文本
     * countdownText：设置不可见（GONE）
     */
    public void hideText() {
        if (countdownText != null) {
            countdownText.setVisibility(GONE);
        }
    }
    
    /**
     * 显示倒计时文本
     * countdownText：设置可见
     */
    public void showText() {
        if (countdownText != null) {
            countdownText.setVisibility(VISIBLE);
        }
    }
    
    /**
     * 更新倒计时显示（根据是否只显示剩余时间，调用不同的显示方法），最后确保 container 可见
     *
     * @param duration    总时长
     * @param currentTime 当前时间
     * @param leftDesc    倒计时文案模板
     */
    public void updateCountdown(long duration, long currentTime, String leftDesc) {
        if (finished) {
            return;
        }
        if (useRemainingOnly) {
            // Neither branch checks whether countdownText is bound, and setCountdownText skips the
            // text when it is null but still shows the container.
            showRemaining(duration, currentTime);
        } else {
            updateCountdownText(duration, currentTime, leftDesc);
        }
        
        // 最后确保 container 可见
        if (container != null && container.getVisibility() != VISIBLE) {
            container.setVisibility(VISIBLE);
        }
    }
    
    /**
     * 更新倒计时文本（使用格式化字符串），剩余时间为负时重置状态
     * 
     * @param duration 总时长
     * @param currentTime 当前时间
     * @param leftDesc 倒计时格式字符串
     */
    private void updateCountdownText(long duration, long currentTime, String leftDesc) {
        if (duration < 0 || currentTime < 0) {
            return;
        }
        
        // Example: duration 30 and currentTime 12 give 18; a template such as "%d" renders "18".
        // With duration 10 and currentTime 12, the result is -2, so the views are reset instead.
        long time = duration - currentTime;
        if (time < 0) {
            resetState();
            return;
        }
        
        // leftDesc must hold a specifier that accepts a long. A null or mismatched template makes
        // String.format throw.
        String formattedText = String.format(leftDesc, time);
        setCountdownText(formattedText);
        
        // The line is shown only when both the hint and the line are bound and the hint is already
        // visible.
        if (hintView != null && countdownLine != null) {
            if (hintView.getVisibility() == VISIBLE){
                if (countdownLine.getVisibility() != VISIBLE) {
                    countdownLine.setVisibility(VISIBLE);
                }
            }
        }
    }
    
    /**
     * Root whose native view hosts the end-card WebView; set by bind and read by setUrl.
     */
    private ViewBase endCardRoot;
    private WebView endCardPage;

    /** The end card is a web page at the ad's end-card URL, laid over the bound root's view. */
    public void bind(ViewBase rootView) {
        // Only stores the root; no WebView exists until setUrl receives a non-empty URL.
        endCardRoot = rootView;
    }

    public void setUrl(String url) {
        View host = endCardRoot == null ? null : endCardRoot.getNativeView();
        // The page can only be attached to a container view, so a missing root or a non-ViewGroup
        // native view makes this a no-op.
        if (TextUtils.isEmpty(url) || !(host instanceof ViewGroup)) {
            return;
        }
        // The WebView is created once, filling the host in both directions (-1 is MATCH_PARENT),
        // and reused, so later calls load the new URL into the same page.
        if (endCardPage == null) {
            endCardPage = new WebView(host.getContext());
            ((ViewGroup) host).addView(endCardPage, new ViewGroup.LayoutParams(-1, -1));
        }
        endCardPage.loadUrl(url);
    }

    public boolean isShowing() {
        // isShown is true only while the WebView and all its ancestors are visible and attached to
        // a window.
        return endCardPage != null && endCardPage.isShown();
    }

    public void resume() {
        if (endCardPage != null) {
            // Forwards the resume event to the WebView so it restarts its work.
            endCardPage.onResume();
        }
    }

    public void release() {
        if (endCardPage != null) {
            ((ViewGroup) endCardPage.getParent()).removeView(endCardPage);
            // The page is detached before being destroyed, and the field is cleared so the next
            // setUrl builds a fresh WebView.
            endCardPage.destroy();
            endCardPage = null;
        }
    }
}
