/*
 * A process-wide singleton that handles one payment at a time. pay and payWithChannel clear
 * earlier state, turn VivoPayInfo into query parameters, open the resulting URL in a client page
 * through AccountManager, and report the start. setPayResult only stores the page's outcome.
 * onPayFinished hands that outcome to the VivoPayCallback, reports it, and resets state.
 * resumePayPage reopens the stored URL and raises pendingCount so that one later finish event is
 * skipped. The login fields placed in the URL come from config, which loadConfig or applyConfig
 * set and clearConfig drops.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.AppInfo;
import com.vivo.unionsdk.cache2.StatsCache;
import com.vivo.unionsdk.deviceinfo.ReportHelper;
import com.vivo.unionsdk.manager.AccountManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;
import com.vivo.unionsdk.webview.CookieHelper;

import java.util.Map;

public class PayManager {

    /**
     * Created lazily under the class lock in getInstance and never cleared.
     */
    private static PayManager instance;

    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * Login data whose user name, open id and access token addConfigParams puts into the URL. It
     * survives reset and is cleared only by clearConfig.
     */
    private LoginResult config;
    private VivoPayCallback callback;
    private VivoPayInfo payInfo;
    private OrderResultInfo resultInfo;
    private String payUrl;
    /**
     * Number of finish events still to ignore, one for each reopening by resumePayPage.
     */
    private int pendingCount;
    private boolean paying;
    /**
     * Kept across payments. It picks between two fixed values for one URL parameter.
     */
    private boolean sandboxMode;

    /**
     * Clears per-payment state but keeps callback, config and sandboxMode. It runs when each
     * payment starts and after a result has been delivered.
     */
    private void reset() {
        this.paying = false;
        this.resultInfo = null;
        this.payUrl = null;
        this.payInfo = null;
        this.pendingCount = 0;
    }

    public boolean isPaying() {
        return paying;
    }

    public void clearConfig() {
        reset();
        config = null;
    }

    public void loadConfig(String cookie) {
        config = CookieHelper.parseLoginResult(cookie);
    }

    /**
     * A null appInfo leaves both config and the account untouched. The open id fills the first two
     * LoginResult arguments.
     */
    public void applyConfig(AppInfo appInfo) {
        if (appInfo == null) {
            return;
        }
        config = new LoginResult(
                        appInfo.getOpenId(),
                        appInfo.getOpenId(),
                        appInfo.getUserName());
        AccountManager.getInstance().setLoginInfo(appInfo);
    }

    /**
     * reset runs first so that an earlier payment's result, URL or pending count cannot carry
     * over. payUrl is stored and paying is set before the page opens, which lets resumePayPage
     * reuse the URL.
     */
    public void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        reset();
        this.callback = callback;
        this.payInfo = payInfo;

        String accountId = payInfo == null ? decrypt_string.decrypt(new int[]{41616}) : payInfo.getExtUid();

        ReportHelper.reportPayInfo(activity, payInfo);

        // payInfo's own map is the base, so any entry put below replaces a value with the same key
        // from it.
        Map<String, String> localParams = payInfo.toMapParams();
        localParams.put(decrypt_string.decrypt(new int[]{13382, 47, 53, 2, 47, 52, 35, 37, 50, 22, 39, 63}), decrypt_string.decrypt(new int[]{17413, 53}));
        localParams.put(decrypt_string.decrypt(new int[]{21895, 232, 245, 227, 226, 245, 198, 234, 232, 242, 233, 243}), payInfo.getOrderAmount());
        localParams.put(decrypt_string.decrypt(new int[]{2144, 16, 18, 15, 4, 21, 3, 20, 36, 5, 19, 3}), payInfo.getProductDesc());
        localParams.put(decrypt_string.decrypt(new int[]{23827, 96, 122, 116, 125, 94, 118, 103, 123, 124, 119}), decrypt_string.decrypt(new int[]{51315, 62, 55, 70}));
        // Takes one of two fixed values: the first when payInfo's trans no is null or empty, the
        // other when it is present.
        localParams.put(decrypt_string.decrypt(new int[]{43629, 29, 24, 30, 5, 47, 20, 62, 9, 6}), TextUtils.isEmpty(payInfo.getTransNo()) ? decrypt_string.decrypt(new int[]{37798, 151}) : decrypt_string.decrypt(new int[]{17413, 53}));
        // Login values go in after the fixed entries, so a key they share with those entries ends
        // up holding the login value.
        addConfigParams(localParams);

        String packageVersion = Helpers.formatPackageVersion(activity);
        localParams.put(decrypt_string.decrypt(new int[]{61110, 197, 210, 221, 224, 211, 196, 197, 223, 217, 216}), packageVersion);
        localParams.put(decrypt_string.decrypt(new int[]{48447, 94, 79, 84, 105, 90, 77, 76, 86, 80, 81}), decrypt_string.decrypt(new int[]{50772, 53, 36, 63, 11, 48, 49, 50, 53, 33, 56, 32}));
        localParams.put(decrypt_string.decrypt(new int[]{45442, 234, 227, 241, 195, 225, 225, 231, 241, 241, 206, 237, 241, 231}), sandboxMode ? decrypt_string.decrypt(new int[]{37798, 151}) : decrypt_string.decrypt(new int[]{17413, 53}));

        Map<String, String> extraMap = payInfo.getExtraMap();
        // The value is copied only when the extra map holds the given key, and it is stored under
        // a different key.
        if (extraMap != null && extraMap.containsKey(decrypt_string.decrypt(new int[]{1604, 55, 49, 38, 20, 47, 35, 10, 37, 41, 33}))) {
            localParams.put(
                    decrypt_string.decrypt(new int[]{18869, 197, 212, 214, 222, 212, 210, 208, 251, 212, 216, 208}),
                    extraMap.get(decrypt_string.decrypt(new int[]{1604, 55, 49, 38, 20, 47, 35, 10, 37, 41, 33})));
        }

        // The URL is the fixed base plus the parameters appended by UrlHelpers. It is kept in
        // payUrl for resumePayPage.
        String url = payUrl = UrlHelpers.appendParams(decrypt_string.decrypt(new int[]{64689, 217, 197, 197, 193, 194, 139, 158, 158, 193, 208, 200, 159, 199, 216, 199, 222, 159, 210, 222, 220, 159, 210, 223, 158, 199, 210, 222, 216, 223, 158, 198, 208, 193, 158, 210, 208, 194, 217, 216, 212, 195, 146}), localParams);
        paying = true;
        AccountManager.getInstance().openClientPage(activity, url, 1);

        // The start event carries the account id taken from payInfo and uses the application
        // context.
        reportTransNo(activity.getApplicationContext(), accountId);
    }

    private void addConfigParams(Map<String, String> extraParams) {
        if (extraParams == null || config == null) {
            return;
        }
        String userName = config.getUserName();
        extraParams.put(decrypt_string.decrypt(new int[]{49318, 201, 214, 195, 200, 207, 194}), userName);

        String openId = config.getOpenId();
        extraParams.put(decrypt_string.decrypt(new int[]{56319, 154, 135, 139, 138, 150, 155}), openId);

        String accessToken = config.getAccessToken();
        extraParams.put(decrypt_string.decrypt(new int[]{49469, 73, 82, 86, 88, 83}), accessToken);
    }

    /**
     * Follows the same steps as pay, with two differences: it adds one more parameter holding
     * channelId as a decimal string, and it has no extra-map copy step.
     */
    public void payWithChannel(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int channelId) {
        reset();
        this.callback = callback;
        this.payInfo = payInfo;

        String accountId = payInfo == null ? decrypt_string.decrypt(new int[]{9357}) : payInfo.getExtUid();

        ReportHelper.reportPayInfo(activity, payInfo);

        Map<String, String> localParams = payInfo.toMapParams();
        localParams.put(decrypt_string.decrypt(new int[]{53158, 207, 213, 226, 207, 212, 195, 197, 210, 246, 199, 223}), decrypt_string.decrypt(new int[]{11436, 157}));
        localParams.put(decrypt_string.decrypt(new int[]{50412, 156, 141, 149, 175, 132, 141, 130, 130, 137, 128}), String.valueOf(channelId));
        localParams.put(decrypt_string.decrypt(new int[]{64307, 92, 65, 87, 86, 65, 114, 94, 92, 70, 93, 71}), payInfo.getOrderAmount());
        localParams.put(decrypt_string.decrypt(new int[]{27766, 6, 4, 25, 18, 3, 21, 2, 50, 19, 5, 21}), payInfo.getProductDesc());
        localParams.put(decrypt_string.decrypt(new int[]{56497, 194, 216, 214, 223, 252, 212, 197, 217, 222, 213}), decrypt_string.decrypt(new int[]{39092, 249, 240, 129}));
        localParams.put(decrypt_string.decrypt(new int[]{36094, 142, 139, 141, 150, 188, 135, 173, 154, 149}), TextUtils.isEmpty(payInfo.getTransNo()) ? decrypt_string.decrypt(new int[]{11436, 157}) : decrypt_string.decrypt(new int[]{56835, 51}));
        addConfigParams(localParams);

        String packageVersion = Helpers.formatPackageVersion(activity);
        localParams.put(decrypt_string.decrypt(new int[]{36558, 189, 170, 165, 152, 171, 188, 189, 167, 161, 160}), packageVersion);
        localParams.put(decrypt_string.decrypt(new int[]{61215, 126, 111, 116, 73, 122, 109, 108, 118, 112, 113}), decrypt_string.decrypt(new int[]{28977, 80, 65, 90, 110, 85, 84, 87, 80, 68, 93, 69}));
        localParams.put(decrypt_string.decrypt(new int[]{26880, 104, 97, 115, 65, 99, 99, 101, 115, 115, 76, 111, 115, 101}), sandboxMode ? decrypt_string.decrypt(new int[]{11436, 157}) : decrypt_string.decrypt(new int[]{56835, 51}));

        String url = payUrl = UrlHelpers.appendParams(decrypt_string.decrypt(new int[]{21930, 194, 222, 222, 218, 217, 144, 133, 133, 218, 203, 211, 132, 220, 195, 220, 197, 132, 201, 197, 199, 132, 201, 196, 133, 220, 201, 197, 195, 196, 133, 221, 203, 218, 133, 201, 203, 217, 194, 195, 207, 216, 137}), localParams);
        paying = true;
        AccountManager.getInstance().openClientPage(activity, url, 1);

        reportTransNo(activity.getApplicationContext(), accountId);
    }

    /**
     * Does nothing unless a URL and payInfo are held, which means a payment has started and has
     * not yet been reset. For example, pay opens the page with count 0 and one resume makes it 1.
     * The first onPayFinished then only drops the count back to 0, and the second one delivers the
     * result.
     */
    public void resumePayPage(Activity activity) {
        if (!TextUtils.isEmpty(payUrl) && payInfo != null) {
            pendingCount++;
            AccountManager.getInstance().openClientPage(activity, payUrl, 1);
        }
    }

    /**
     * Ignored when no payment is held or no callback is set. It only stores the result and does
     * not notify anyone, since delivery waits for onPayFinished. The price always comes from
     * payInfo, not from the caller.
     */
    public void setPayResult(int resultCode, String orderNumber, String transNo) {
        if (payInfo == null || callback == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(decrypt_string.decrypt(new int[]{42841, 54, 55, 9, 56, 32, 11, 60, 42, 44, 53, 45, 117, 121, 43, 60, 42, 44, 53, 45, 100})).append(resultCode)
                .append(decrypt_string.decrypt(new int[]{61006, 98, 110, 45, 62, 58, 115})).append(orderNumber)
                .append(decrypt_string.decrypt(new int[]{36463, 67, 79, 27, 82})).append(transNo);
        LOG.d(decrypt_string.decrypt(new int[]{59517, 45, 28, 4, 48, 28, 19, 28, 26, 24, 15}), builder.toString());
        resultInfo = new OrderResultInfo.Builder()
                .transNo(transNo)
                .cpOrderNumber(orderNumber)
                .productPrice(payInfo.getOrderAmount())
                .resultCode(resultCode)
                .build();
    }

    public void onPayFinished(Context context) {
        // Each skipped finish event uses up one reopening from resumePayPage without touching the
        // stored result.
        if (pendingCount > 0) {
            pendingCount--;
            return;
        }
        // If setPayResult was never called, a result with code -1 is built from payInfo's trans
        // no, order number and amount.
        if (resultInfo == null) {
            resultInfo = new OrderResultInfo.Builder()
                    .transNo(payInfo.getTransNo())
                    .cpOrderNumber(payInfo.getCpOrderNo())
                    .productPrice(payInfo.getOrderAmount())
                    .resultCode(-1)
                    .build();
        }
        callback.onVivoPayResult(resultInfo.getResultCode(), resultInfo);
        reportResult(context, resultInfo.getResultCode(), payInfo.getTransNo());
        LOG.d(decrypt_string.decrypt(new int[]{60918, 166, 151, 143, 187, 151, 152, 151, 145, 147, 132}), decrypt_string.decrypt(new int[]{57551, 160, 161, 159, 174, 182, 137, 166, 161, 166, 188, 167, 170, 171, 227, 239, 189, 170, 188, 186, 163, 187, 242}) + resultInfo.getResultCode() + decrypt_string.decrypt(new int[]{48549, 137, 133, 209, 152}) + resultInfo.getTransNo());
        // The flag passed is true for any non-zero result code and false only for 0.
        StatsCache.resetCache(resultInfo.getResultCode() != 0, context);
        // State is cleared after delivery so the next payment starts empty. callback stays set
        // until the next payment replaces it.
        reset();
    }

    private void reportTransNo(Context context, String accountId) {
        String[] params = new String[] {
                decrypt_string.decrypt(new int[]{38822, 151}), accountId
        };
        // Sends a fixed event with a fixed marker and the account id.
        ReportHelper.reportEvent(context, decrypt_string.decrypt(new int[]{62706, 195, 203, 202}), params);
    }

    private void reportResult(Context context, int resultCode, String transNo) {
        String[] params = new String[] {
                decrypt_string.decrypt(new int[]{25454, 95}), String.valueOf(resultCode), transNo
        };
        // Sends a fixed event with a fixed marker, the result code as text, and the trans no from
        // payInfo.
        ReportHelper.reportEvent(context, decrypt_string.decrypt(new int[]{45926, 87, 95, 95}), params);
    }

    /**
     * Takes effect the next time a payment URL is built. A page that is already open is not
     * affected.
     */
    public void setSandboxMode(boolean sandboxMode) {
        this.sandboxMode = sandboxMode;
    }
}
