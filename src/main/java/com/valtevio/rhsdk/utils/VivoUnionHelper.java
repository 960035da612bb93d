package com.valtevio.rhsdk.utils;

import android.app.Activity;

import com.valtevio.rhsdk.R;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDSDK;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * What VIVOSDK does around a login: hand the player's paid but undelivered orders to the game,
 * and show the anti-addiction tip.
 */
public class VivoUnionHelper {

    /**
     * Each order that was paid but never reached the game goes to the game as pay result 10,
     * then is reported complete to the account SDK.
     */
    public static void queryMissOrderResult(final String openId) {
        VivoUnionSDK.registerOrderResultEventHandler(YDSDK.getInstance().getContext(), new MissOrderEventHandler() {
            @Override
            public void process(List<OrderResultInfo> orders) {
                List<String> transNos = new ArrayList<>();
                for (OrderResultInfo order : orders) {
                    YDLogger.getInstance().i("missed order of " + openId + ": " + order);
                    YDSDK.getInstance().onResult(10, order.getCpOrderNumber());
                    transNos.add(order.getTransNo());
                }
                if (!transNos.isEmpty()) {
                    VivoUnionSDK.reportOrderComplete(transNos, false);
                }
            }
        });
    }

    /**
     * The anti-addiction tip: the guest one when the login was skipped.
     */
    public static void toastAntiTips(Activity activity, boolean skipLogin) {
        if (activity != null) {
            ResourceHelper.showTipStr(activity, activity.getString(skipLogin ? R.string.yd_anti_tips_guest : R.string.yd_anti_tips));
        }
    }
}
