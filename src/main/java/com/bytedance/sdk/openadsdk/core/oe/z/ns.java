package com.bytedance.sdk.openadsdk.core.oe.z;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.core.util.iu;
import com.bytedance.sdk.openadsdk.core.ag_2;
import com.bytedance.sdk.openadsdk.core.settings2.oj;
import com.bytedance.sdk.openadsdk.core.settings2.r;
import com.bytedance.sdk.openadsdk.core.uy_2;
import com.bytedance.sdk.openadsdk.core.xz.z;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Static helpers that check whether ad detail data is complete and lay that data out as rows of
 * text in a container.
 */
public class ns {

    /**
     * 返回 0、1 或 2，取决于 ei() 与 tk() 的取值
     */
    public static int u(r model) {
        if (model == null) {
            return 0;
        }
        // ei() other than 1 gives 0. Otherwise tk() 0 gives 1, tk() 2 gives 2, and any other value
        // gives 1. tk() 1 gives 0 when details are complete, else 1.
        if (model.ei() == 1) {
            return model.tk() == 0 ? 1 : (model.tk() == 1 ? (z(model) ? 0 : 1) : (model.tk() == 2 ? 2 : 1));
        }
        return 0;
    }

    /**
     * 获取标题
     */
    public static String f(r model) {
        // Kept when the model is null or every source is empty. Sources are tried in order:
        // xk().z(), jt(), dm(), kh().
        String title = decrypt_string.decrypt(new int[]{9558});
        if (model == null) {
            return title;
        }
        com.bytedance.sdk.openadsdk.core.oz.it reportInfo = model.xk();
        if (reportInfo != null && !TextUtils.isEmpty(reportInfo.z())) {
            title = reportInfo.z();
        } else if (!TextUtils.isEmpty(model.jt())) {
            title = model.jt();
        } else if (!TextUtils.isEmpty(model.dm())) {
            title = model.dm();
        } else if (!TextUtils.isEmpty(model.kh())) {
            title = model.kh();
        }

        return title;
    }

    /**
     * 广告信息是否有效
     */
    public static boolean z(r model) {
        if (model == null) {
            return false;
        }
        return it(model);
    }

    /**
     * 信息是否完整
     */
    public static boolean it(r model) {

        // model must not be null, as only z() checks it. ns, ci, x, lb and dr must all be
        // non-empty, and u() must be a non-null collection with at least one entry.
        com.bytedance.sdk.openadsdk.core.oz.ci adDetail = model.xx();
        if (adDetail == null) return false;
        if (TextUtils.isEmpty(adDetail.ns())) return false;
        if (TextUtils.isEmpty(adDetail.ci())) return false;
        if (TextUtils.isEmpty(adDetail.x())) return false;
        if (adDetail.u() == null) return false;
        if (adDetail.u().size() <= 0) return false;
        if (TextUtils.isEmpty(adDetail.lb())) return false;

        return !TextUtils.isEmpty(adDetail.dr());
    }

    /**
     * 在主线程弹出提示
     */
    public static void u(Context context) {
        if (context == null) {
            context = ag_2.getContext();
        }

        // Toasts are shown directly only on the main looper. From other threads the work is posted
        // to the handler from uy_2.ln().
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Toast toast = Toast.makeText(context, decrypt_string.decrypt(new int[]{33472}), Toast.LENGTH_LONG);
            toast.setText(decrypt_string.decrypt(new int[]{19724, 70552, 79908, 66285, 77155, 78390, 70717, 111104, 76686, 76012, 74201, 72129, 70552, 66311, 115313}));
            toast.show();
            return;
        }

        // The anonymous class needs an effectively final copy of the reassigned parameter.
        Context finalContext = context;
        uy_2.ln().post(new com.bytedance.sdk.component.dr.oe(decrypt_string.decrypt(new int[]{33209, 205, 205, 230, 221, 214, 206, 215, 213, 214, 216, 221, 230, 205, 214, 216, 202, 205})) {
            @Override
            public void run() {
                Toast toast = Toast.makeText(finalContext, decrypt_string.decrypt(new int[]{27923}), Toast.LENGTH_LONG);
                toast.setText(decrypt_string.decrypt(new int[]{35784, 120156, 130784, 115753, 125863, 128242, 119545, 95428, 126282, 126504, 124701, 122629, 120156, 116163, 66741}));
                toast.show();
            }
        });
    }

    /**
     * 显示广告信息窗
     *
     * @param adModel      广告model
     * @param container    容器
     * @param context      上下文
     * @param tag          标识
     * @param supportSpan  是否使用较大字号；内容超高时以 false 重新排版
     * @param infoCallback 显示成功时回调 f()，内容超高且不再重排时回调 u()
     * @param isLeft       参与计算最大高度
     */
    public static void u(final r adModel, final ViewGroup container, Context context, final String tag, boolean supportSpan, final com.bytedance.sdk.openadsdk.core.f.ln infoCallback, final boolean isLeft) {
        if (adModel == null) {
            return;
        }

        if (container == null) {
            // 控件为空，无法显示
            return;
        }

        // Reported status 0 when oj.ag fails and -1 when details are incomplete. No report is sent
        // when oj.nf fails.
        if (!oj.ag(adModel)) {
            f(adModel, tag, 0);
            return;
        }

        if (!oj.nf(adModel)) {
            return;
        }

        if (!it(adModel)) {
            f(adModel, tag, -1);
            return;
        }

        container.setOnClickListener(null);
        container.setOnTouchListener(null);

        WeakReference<Context> contextWeakReference = new WeakReference<>(context);
        final Context baseContext = ag_2.getContext();
        final Context tempContext = contextWeakReference.get() == null ? baseContext : contextWeakReference.get();

        final WeakReference<com.bytedance.sdk.openadsdk.core.f.ln> callbackReference = new WeakReference<>(infoCallback);

        // Row width is iu.oe(baseContext) minus iu.ci(baseContext, 32).
        final int maxWidth = iu.oe(baseContext) - iu.ci(baseContext, 32.0f);
        final int maxHeight = oj.u(baseContext, adModel, isLeft);
        // INVISIBLE rather than GONE, so the container is still laid out and its height can be
        // checked in the posted runnable.
        container.setVisibility(View.INVISIBLE);

        final com.bytedance.sdk.openadsdk.core.oz.ci adDetail = adModel.xx();

        // Stack is LIFO, so the formatted ns(), x(), ci() and optional oe() lines are laid out
        // first, followed by the three fixed labels. The first-pushed label comes out last.
        Stack<String> stack = new Stack<>();
        stack.push(decrypt_string.decrypt(new int[]{49813, 87045, 113492}));
        final String fixedWidthLabel = decrypt_string.decrypt(new int[]{49057, 121058, 76273});
        stack.push(fixedWidthLabel);
        stack.push(decrypt_string.decrypt(new int[]{50394, 104005, 82983}));
        String u = adDetail.oe();
        if (!TextUtils.isEmpty(u)) {
            Object[] arrobject = new Object[]{u};
            stack.push(String.format(decrypt_string.decrypt(new int[]{65027, 108292, 104011, 110068, 65817, 38, 112}), arrobject));
        }
        Object[] arrobject = new Object[]{adDetail.ci()};
        stack.push(String.format(decrypt_string.decrypt(new int[]{20942, 74630, 79586, 66105, 110292, 235, 189}), arrobject));
        Object[] arrobject2 = new Object[]{adDetail.x()};
        stack.push(String.format(decrypt_string.decrypt(new int[]{43840, 128064, 129169, 76613, 87130, 101, 51}), arrobject2));
        Object[] arrobject3 = new Object[]{adDetail.ns()};
        stack.push(String.format(decrypt_string.decrypt(new int[]{62385, 109861, 99993, 108476, 100929, 68779, 148, 194}), arrobject3));

        LinearLayout linearLayout = u(container, tempContext);

        int widthLeftPx = maxWidth;
        while (!stack.isEmpty()) {
            String tempStr = stack.pop();
            TextView tempTextView = u(tempContext, tempStr, supportSpan);
            String positionStr = decrypt_string.decrypt(new int[]{42994, 78178});
            // Items are measured as character count times the width of one sample string, assuming
            // every glyph is equally wide. A 12px sample and a 10-character item give 121px.
            float positionTextWidth = tempTextView.getPaint().measureText(positionStr);
            boolean needDivider = linearLayout.getChildCount() > 0;
            int dividerWidth = iu.ci(baseContext, 21.0f);
            // A row can still take content only if a divider plus one sample-width character fits
            // in what is left.
            boolean fitsInRow = dividerWidth + positionTextWidth < widthLeftPx;
            int tempStrWidth = (int) (tempStr.length() * positionTextWidth) + 1;
            // For fixedWidthLabel, a divider plus 8 characters is reserved regardless of its
            // length.
            if (fixedWidthLabel.equals(tempStr)) {
                // 该项按 8 个字符的固定宽度排版
                tempStrWidth = (int) (dividerWidth + 8f * positionTextWidth) + 1;
                fitsInRow = tempStrWidth < widthLeftPx;
            }
            if (needDivider && fitsInRow) {
                widthLeftPx -= dividerWidth;
                linearLayout.addView(f(tempContext));
            }
            // Starts a fresh row and resets the width budget to the full row.
            if (!fitsInRow) {
                linearLayout = u(container, tempContext);
                widthLeftPx = maxWidth;
            }
            // The whole item fits, so it is added as one TextView. Otherwise it is split below.
            if (tempStrWidth < widthLeftPx) {
                // When the item matches its label, the helper adds it and the next two stack items
                // to one row and ends the layout.
                if (u(adModel, tempContext, tag, stack, linearLayout, tempStr, supportSpan)) {
                    break;
                }
                linearLayout.addView(tempTextView);
                widthLeftPx -= tempStrWidth;
                continue;
            }
            // Splitting: the first piece fills the current row, then full-width chunks follow on
            // new rows. With maxWidth 300 and a 12px sample, each full row holds 25 characters.
            LinearLayout oLinearLayout = u(container, tempContext);
            if (u(adModel, tempContext, tag, stack, oLinearLayout, tempStr, supportSpan)) {
                break;
            }
            int tempLeftWidth = (int) (widthLeftPx / positionTextWidth);
            tempTextView.setText(tempStr.substring(0, tempLeftWidth));
            linearLayout.addView(tempTextView);
            tempStr = tempStr.substring(tempLeftWidth);
            int widthFullPx = (int) (maxWidth / positionTextWidth);
            while (tempStr.length() > widthFullPx) {
                String temp2 = tempStr.substring(0, widthFullPx);
                tempStr = tempStr.substring(widthFullPx);
                oLinearLayout.addView(u(tempContext, temp2, supportSpan));
                oLinearLayout = u(container, tempContext);
                widthLeftPx = maxWidth;
            }
            if (TextUtils.isEmpty(tempStr)) continue;
            oLinearLayout.addView(u(tempContext, tempStr, supportSpan));
            // The remaining budget is what the last chunk leaves on its row.
            widthLeftPx = (int) (maxWidth - tempStr.length() * positionTextWidth);
            linearLayout = oLinearLayout;
        }

        // The callback is read once from the weak reference before posting and may be null.
        final com.bytedance.sdk.openadsdk.core.f.ln infoCallback2 = callbackReference.get();
        final boolean finalSupportSpan = supportSpan;
        // Posted so that getHeight() reflects the layout of the rows added above.
        container.post(new Runnable() {
            @Override
            public void run() {
                // When the panel is too tall, it is retried once with the smaller text size. The
                // retry passes false, so recursion stops there. A second overflow hides the panel,
                // calls u() and reports 0.
                if (container.getHeight() > maxHeight) {
                    container.setVisibility(View.GONE);
                    container.removeAllViews();
                    if (finalSupportSpan) {
                        ns.u(adModel, container, tempContext, tag, false, infoCallback2, isLeft);
                    } else {
                        if (infoCallback2 != null) {
                            infoCallback2.u();
                        }
                        ns.f(adModel, tag, 0);
                    }
                } else {
                    container.setVisibility(View.VISIBLE);
                    if (infoCallback2 != null) {
                        infoCallback2.f();
                    }
                    ns.f(adModel, tag, 2);
                }
            }
        });
    }


    /**
     * Sends one panel report. Status values used are 0 (not shown), -1 (incomplete details) and 2
     * (shown).
     */
    private static void f(r model, String tag, int status) {
        Map<String, Object> ext = new HashMap<>();

        Boolean skipEnabled = oj.ag(model);
        ext.put(decrypt_string.decrypt(new int[]{64501, 156, 134, 170, 133, 153, 170, 133, 135, 144, 170, 192, 144, 153, 144, 152, 144, 155, 129}), skipEnabled);
        Integer statusValue = status;
        ext.put(decrypt_string.decrypt(new int[]{27134, 142, 146, 161, 142, 140, 155, 161, 203, 155, 146, 155, 147, 155, 144, 138, 161, 136, 155, 140, 141, 151, 145, 144}), statusValue);

        ext.put(decrypt_string.decrypt(new int[]{21337, 60, 47, 60, 55, 45}), decrypt_string.decrypt(new int[]{23527, 132, 148, 141, 184, 148, 131, 140, 184, 132, 136, 138, 151, 142, 139, 134, 137, 132, 130, 184, 148, 143, 136, 144}));

        z.oe(model, tag, decrypt_string.decrypt(new int[]{31958, 166, 186, 183, 175, 183, 180, 186, 179, 137, 162, 164, 183, 181, 189}), ext);
    }
/////////////////////////////// 下面为信息面板的一些辅助方法 ////////////////////////////

    private static boolean u(final r model, final Context context, final String tag, Stack<String> stack, LinearLayout oLinearLayout, String tempStr, boolean supportSpan) {
        // Returns false for every item except one label. On a match it pops two more items, so at
        // least two must remain beneath it, or Stack.pop throws EmptyStackException.
        if (!decrypt_string.decrypt(new int[]{8177, 85358, 106252}).equals(tempStr)) {
            return false;
        }

        TextView tempTextView = u(context, tempStr, supportSpan);
        tempTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model == null) return;
                com.bytedance.sdk.openadsdk.core.a.ln.u(context, model, tag);
            }
        });

        oLinearLayout.addView(tempTextView);
        oLinearLayout.addView(f(context));

        tempStr = stack.pop();
        tempTextView = u(context, tempStr, supportSpan);
        tempTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model == null) return;
                com.bytedance.sdk.openadsdk.core.a.ln.f(model, context, tag);
            }
        });

        oLinearLayout.addView(tempTextView);
        oLinearLayout.addView(f(context));

        tempStr = stack.pop();
        tempTextView = u(context, tempStr, supportSpan);
        tempTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model == null) return;
                com.bytedance.sdk.openadsdk.core.a.ln.u(model, context, tag);
            }
        });
        oLinearLayout.addView(tempTextView);

        return true;
    }

    /**
     * Divider is a 1×8 bar with a margin of 6 on each side, all sized through iu.ci.
     */
    private static ImageView f(Context context) {
        ImageView view = new ImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iu.ci(context, 1.0f), iu.ci(context, 8.0f));
        layoutParams.leftMargin = iu.ci(context, 6.0f);
        layoutParams.rightMargin = iu.ci(context, 6.0f);
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{6442, 9, 18, 26, 108, 108, 108, 108, 108, 108})));

        return view;
    }

    private static LinearLayout u(ViewGroup container, Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        // Added before reading the layout params, because addView assigns them. Before that,
        // getLayoutParams() would be null.
        container.addView(linearLayout);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        return linearLayout;
    }

    private static TextView u(Context context, String tmp, boolean supportAd) {
        TextView textView = new TextView(context);
        textView.setText(tmp);
        // 10 dip when supportAd is true, otherwise 8 dip. The retry after an overflow uses the
        // smaller size.
        if (supportAd) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8.0f);
        }
        textView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{4783, 140, 151, 159, 233, 233, 233, 233, 233, 233})));
        return textView;
    }
}
