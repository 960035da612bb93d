/*
 * Fetches a payment order before paying. A progress dialog is shown first, the order is requested
 * for the given pay params on a worker thread, and then the dialog is hidden on the UI thread. If
 * an order came back, its ID and content are copied into the params, which are passed to the OnPay
 * callback. setOnPays must be called before execute, because both the skip path and the success
 * path call onPays.
 */
package com.valtevio.rhsdk.pay;

import android.os.AsyncTask;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDPayParams;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.bean.YDOrderBean;
import com.valtevio.rhsdk.ui.BaseFunction;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.YDOrderUtils;
import com.valtevio.rhsdk.utils.YDUtils;

public class OrderTask extends AsyncTask<YDPayParams, String, YDOrderBean> {

    private YDPayParams payParams;
    /**
     * Static, so all OrderTask instances share this counter; onGotOrder increments it and resets
     * it to 1 after a successful handoff.
     */
    private static int kHid = 1;
    private BaseFunction baseFunction = new BaseFunction();
    private OnPay onPays;

    public void setOnPays(OnPay onPays) {
        this.onPays = onPays;
    }

    @Override
    protected void onPreExecute() {
        baseFunction.showProgressDialog(YDSDK.getInstance().getContext(),decrypt_string.decrypt(new int[]{6746, 94521, 85362, 104941, 84364, 102904, 84239, 84397, 124246, 102829, 90199, 85588, 116, 116, 116}));
    }

    @Override
    protected YDOrderBean doInBackground(YDPayParams... ydPayParams) {
        // Only the first argument is used; it is kept in a field so onPostExecute can pass it on.
        payParams = ydPayParams[0];
        YDOrderBean order = null;

        // 该AppID不需要服务端创建订单，直接回调支付
        if (YDUtils.isNotRunRHPay(YDSDK.getInstance().getAppID())) {
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{55889, 103516, 87841, 88587, 101977, 114558, 103561, 100426, 99499, 86515, 100612, 84586, 87488}));
            // Here the callback runs on the worker thread. Returning null means onPostExecute
            // still hides the dialog and then takes its error-logging branch.
            onPays.onPay(payParams);
            return null;
        }

        try {
            order = YDOrderUtils.getOrder(payParams);
        } catch (Exception e) {
            // Any failure is logged and swallowed, leaving order null.
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{14305, 204, 204, 204, 204, 204})+ e.getMessage());
        }

        return order;
    }

    @Override
    protected void onPostExecute(YDOrderBean order) {
        baseFunction.hideProgressDialog(YDSDK.getInstance().getContext());
        if (null != order) {
            // onGotOrder is only reached with a non-null order.
            onGotOrder(payParams, order);
        } else {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{28199, 10, 10, 10, 10, 68360, 73983, 81381, 68439, 130922, 69961, 129854, 124360, 10, 10, 10, 10}));
        }
    }

    private void onGotOrder(final YDPayParams params, final YDOrderBean order) {
        kHid = kHid + 1;
        try {
            // The handling is posted to the main thread; an exception thrown while posting is
            // caught and logged below.
            YDSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (order == null) {
                        if (kHid < 3) {
                            // 如果没有拿到订货号，请求3次，还失败就算了
                            new OrderTask().execute(params);
                        } else {
                            ResourceHelper.showTipStr(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{18452, 77300, 74945, 115735, 81212, 77115, 67276, 81240, 122742, 112408, 115683, 116800, 79087, 76436, 77627, 67246, 72780}));
                        }
                    } else {
                        // 拿到订单，需要把订单信息保存
                        params.setOrderID(order.getOrder());
                        params.setRemark(order.getContent());
                        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{47106, 80821, 125908, 78752, 125783, 125941, 121362, 125597, 47, 47, 47, 47, 47, 47, 47, 60})+ order.getOrder());
                        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{59718, 123, 123, 123, 123, 123, 123, 123, 123, 123, 123, 123, 92913, 113296, 90852, 113171, 113329, 104341, 101913, 123, 123, 123, 123, 123, 123, 123, 123, 123, 123, 123}));
                        // Resets the shared counter so the next payment starts from 1 again.
                        kHid = 1;
                        onPays.onPay(params);
                    }
                }
            });
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{6986, 103, 103, 103, 103, 103})+ e.getMessage());
        }
    }

    /**
     * On the success path the params carry the order ID and remark; on the skip path they arrive
     * unchanged.
     */
    public interface OnPay {
        void onPay(YDPayParams params);
    }

}
