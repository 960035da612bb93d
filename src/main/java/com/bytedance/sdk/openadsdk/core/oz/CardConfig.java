/*
 * Holds card and video settings parsed from a JSON object, and offers static queries that read
 * them for an AdModel. The constructor fills the ad-level fields from one nested object and builds
 * a CardVideoConfig from another, and u(JSONObject) writes them back as nested objects when they
 * are present. The static helpers get the config through oz, which reads the AdModel's qp(), and
 * they return fixed defaults when the config or its video part is missing. A per-weekday counter
 * in a KeyValueStore is increased by u() and read by f(), and u(AdModel) and f(AdModel) compare it
 * with the settings' getCardDailyLimit().
 */
package com.bytedance.sdk.openadsdk.core.oz;

import android.text.TextUtils;

import com.bytedance.sdk.component.store.KeyValueStore;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.common.decrypt_string;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从 JSONObject 解析的配置
 */
public class CardConfig {

    // 解析到第一个配置对象时为 true
    private boolean ln;
    /**
     * Read from the ad object with default false and returned by oe(), which gives true when there
     * is no config at all.
     */
    private boolean u;
    /**
     * Count from the ad object, default 5, which lb(AdModel) limits to the range 1 to 5.
     */
    private int f;
    /**
     * Default 2, and dr(AdModel) is true only when this equals 1, so a parsed config with the
     * default gives false.
     */
    private int z_3;
    /**
     * Has a fixed default at parse time, yet ci(AdModel) still falls back when it is empty, for
     * example when the JSON holds an empty string.
     */
    private String ci;
    /**
     * Its parse-time default depends on lb, the same lb == 1 split that ln(AdModel) uses for its
     * fallback.
     */
    private String it;
    /**
     * Mode value from the ad object, default 0. The value 1 selects the other default for the
     * action text.
     */
    private int lb;
    /**
     * Null when the JSON had no video object, which makes t() false and the video helpers return
     * their defaults.
     */
    private CardVideoConfig x;

    /**
     * 从 JSONObject 解析配置
     */
    public CardConfig(JSONObject jsonObject) {
        // A null input leaves every field at its Java default, so ln is false and x is null.
        if (jsonObject == null) {
            return;
        }
        JSONObject adObject = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{20071, 20, 23, 11, 6, 20, 15, 56, 4, 6, 21, 3}));
        if (adObject != null) {
            // Marks that the ad object was present. u(AdModel), f(AdModel) and the ad part of
            // u(JSONObject) all require this.
            this.ln = true;
            this.u = adObject.optBoolean(decrypt_string.decrypt(new int[]{27237, 6, 9, 12, 6, 14, 58, 10, 11, 58, 6, 9, 10, 22, 0}), false);
            this.f = adObject.optInt(decrypt_string.decrypt(new int[]{43600, 51, 49, 34, 52, 15, 35, 36, 49, 41, 15, 51, 63, 37, 62, 36, 15, 52, 63, 39, 62}), 5);
            this.z_3 = adObject.optInt(decrypt_string.decrypt(new int[]{38439, 68, 70, 85, 67, 120, 68, 75, 78, 68, 76, 120, 70, 85, 66, 70}), 2);
            this.ci = adObject.optString(decrypt_string.decrypt(new int[]{35443, 16, 18, 1, 23, 44, 7, 22, 11, 7}), decrypt_string.decrypt(new int[]{7750, 103840, 97923, 99891, 97360, 91498, 86095, 97279, 82130, 93038}));
            this.lb = adObject.optInt(decrypt_string.decrypt(new int[]{2737, 194, 193, 221, 208, 194, 217, 238, 210, 208, 195, 213, 238, 194, 197, 200, 221, 212, 238, 216, 213}), 0);
            String actionTextKey = decrypt_string.decrypt(new int[]{17606, 165, 167, 180, 162, 153, 178, 169, 182, 153, 178, 163, 190, 178});
            // lb has to be read before the action text because it selects that text's default: 1
            // uses one fallback string, and any other value uses the other.
            if (this.lb == 1) {
                this.it = adObject.optString(actionTextKey, decrypt_string.decrypt(new int[]{17396, 75699, 69108, 75699, 74210, 78669, 70159, 68978, 117271, 75008, 72430}));
            } else {
                this.it = adObject.optString(actionTextKey, decrypt_string.decrypt(new int[]{7192, 93345, 85475, 102891, 103284}));
            }
        }
        JSONObject videoObject = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{34924, 31, 28, 0, 13, 31, 4, 51, 5, 15, 3, 2}));
        if (videoObject != null) {
            CardVideoConfig videoConfig = new CardVideoConfig();
            // The calls u(int), u(String) and u(boolean) resolve to different overloads by
            // argument type, and the same holds for f(int) and f(String).
            videoConfig.f(videoObject.optInt(decrypt_string.decrypt(new int[]{16688, 67, 64, 92, 81, 67, 88, 111, 89, 83, 95, 94, 111, 88, 85, 89, 87, 88, 68}), 72));
            videoConfig.u(videoObject.optInt(decrypt_string.decrypt(new int[]{45057, 114, 113, 109, 96, 114, 105, 94, 104, 98, 110, 111, 94, 118, 104, 101, 117, 105}), 54));
            videoConfig.u(videoObject.optString(decrypt_string.decrypt(new int[]{20864, 243, 240, 236, 225, 243, 232, 223, 233, 227, 239, 238, 223, 245, 242, 236}), decrypt_string.decrypt(new int[]{61882})));
            videoConfig.it(videoObject.optInt(decrypt_string.decrypt(new int[]{10462, 173, 174, 178, 191, 173, 182, 129, 183, 189, 177, 176, 129, 168, 183, 186, 187, 177, 129, 182, 187, 183, 185, 182, 170}), 126));
            videoConfig.z(videoObject.optInt(decrypt_string.decrypt(new int[]{1309, 110, 109, 113, 124, 110, 117, 66, 116, 126, 114, 115, 66, 107, 116, 121, 120, 114, 66, 106, 116, 121, 105, 117}), 71));
            // These two reads have no explicit default, so a missing key gives 0 from optInt and
            // an empty string from optString.
            videoConfig.ci(videoObject.optInt(decrypt_string.decrypt(new int[]{32845, 59, 36, 41, 40, 34, 18, 40, 35, 41, 46, 44, 63, 41, 18, 62, 37, 34, 58, 18, 57, 36, 32, 40})));
            videoConfig.f(videoObject.optString(decrypt_string.decrypt(new int[]{41062, 16, 15, 2, 3, 9, 57, 3, 8, 2, 5, 7, 20, 2, 57, 18, 3, 30, 18})));
            videoConfig.ln(videoObject.optInt(decrypt_string.decrypt(new int[]{43854, 39, 45, 33, 32, 17, 61, 38, 33, 57, 17, 58, 39, 35, 43}), 5));
            videoConfig.u(videoObject.optBoolean(decrypt_string.decrypt(new int[]{64512, 105, 115, 95, 115, 107, 105, 112, 95, 99, 108, 111, 115, 101}), false));
            // x is assigned only after all setters run, and stays null when the video object is
            // absent.
            this.x = videoConfig;
        }
    }

    /**
     * 将配置写入 JSONObject
     */
    public void u(JSONObject jsonObject) {
        // The video part is written first and does not depend on ln. A JSONException here only
        // prints a stack trace, and the ad part is still attempted.
        if (this.x != null) {
            try {
                JSONObject videoObject = new JSONObject();
                videoObject.put(decrypt_string.decrypt(new int[]{62885, 214, 213, 201, 196, 214, 205, 250, 204, 198, 202, 203, 250, 205, 192, 204, 194, 205, 209}), this.x.f());
                videoObject.put(decrypt_string.decrypt(new int[]{23599, 92, 95, 67, 78, 92, 71, 112, 70, 76, 64, 65, 112, 90, 93, 67}), this.x.z());
                videoObject.put(decrypt_string.decrypt(new int[]{5686, 69, 70, 90, 87, 69, 94, 105, 95, 85, 89, 88, 105, 64, 95, 82, 83, 89, 105, 94, 83, 95, 81, 94, 66}), this.x.ci());
                videoObject.put(decrypt_string.decrypt(new int[]{10565, 54, 53, 41, 36, 54, 45, 26, 44, 38, 42, 43, 26, 51, 44, 33, 32, 42, 26, 50, 44, 33, 49, 45}), this.x.it());
                videoObject.put(decrypt_string.decrypt(new int[]{45890, 49, 50, 46, 35, 49, 42, 29, 43, 33, 45, 44, 29, 53, 43, 38, 54, 42}), this.x.u());
                videoObject.put(decrypt_string.decrypt(new int[]{61478, 80, 79, 66, 67, 73, 121, 67, 72, 66, 69, 71, 84, 66, 121, 85, 78, 73, 81, 121, 82, 79, 75, 67}), this.x.ln());
                videoObject.put(decrypt_string.decrypt(new int[]{8323, 245, 234, 231, 230, 236, 220, 230, 237, 231, 224, 226, 241, 231, 220, 247, 230, 251, 247}), this.x.x());
                videoObject.put(decrypt_string.decrypt(new int[]{39306, 227, 233, 229, 228, 213, 249, 226, 229, 253, 213, 254, 227, 231, 239}), this.x.lb());
                videoObject.put(decrypt_string.decrypt(new int[]{17208, 81, 75, 103, 75, 83, 81, 72, 103, 91, 84, 87, 75, 93}), this.x.dr());
                jsonObject.put(decrypt_string.decrypt(new int[]{2175, 12, 15, 19, 30, 12, 23, 32, 22, 28, 16, 17}), videoObject);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        // Without a parsed ad object nothing more is added, so a config with only video data
        // writes just that part.
        if (!this.ln) {
            return;
        }
        try {
            JSONObject adObject = new JSONObject();
            adObject.put(decrypt_string.decrypt(new int[]{35945, 10, 5, 0, 10, 2, 54, 6, 7, 54, 10, 5, 6, 26, 12}), this.u);
            adObject.put(decrypt_string.decrypt(new int[]{35139, 32, 34, 49, 39, 28, 48, 55, 34, 58, 28, 32, 44, 54, 45, 55, 28, 39, 44, 52, 45}), this.f);
            adObject.put(decrypt_string.decrypt(new int[]{49767, 4, 6, 21, 3, 56, 4, 11, 14, 4, 12, 56, 6, 21, 2, 6}), this.z_3);
            adObject.put(decrypt_string.decrypt(new int[]{35287, 180, 182, 165, 179, 136, 163, 178, 175, 163}), this.ci);
            adObject.put(decrypt_string.decrypt(new int[]{24726, 245, 247, 228, 242, 201, 226, 249, 230, 201, 226, 243, 238, 226}), this.it);
            adObject.put(decrypt_string.decrypt(new int[]{43556, 87, 84, 72, 69, 87, 76, 123, 71, 69, 86, 64, 123, 87, 80, 93, 72, 65, 123, 77, 64}), this.lb);
            jsonObject.put(decrypt_string.decrypt(new int[]{9627, 232, 235, 247, 250, 232, 243, 196, 248, 250, 233, 255}), adObject);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 所有条件均满足时返回 true
     */
    public static boolean u(AdModel adContext) {
        // The checks stop at the first failure: no config, lu() true, jf() equal to 2, no ad
        // object, today's count at or above getCardDailyLimit(), or m(adContext) false. For
        // example, with a limit of 3 and f() returning 3, the result is false.
        CardConfig config = oz(adContext);
        if (config == null) {
            return false;
        }
        if (adContext.lu()) {
            return false;
        }
        if (adContext.jf() == 2) {
            return false;
        }
        if (!config.ln) {
            return false;
        }
        if (f() >= AdSdkContext.getSettings().getCardDailyLimit()) {
            return false;
        }
        if (!m(adContext)) {
            return false;
        }
        // Reaching this line means ln was already checked as true, so the method returns true.
        return config.ln;
    }

    /**
     * 与 u(r) 相同的前置条件下调用 z.f，m(r) 不成立时再调用一次
     */
    public static void f(AdModel adContext) {
        // Applies the first five checks of u(AdModel), but logs events instead of returning a
        // result. One event is logged whenever those checks pass, and a second under the same id
        // is logged only if m(adContext) fails.
        CardConfig config = oz(adContext);
        if (config == null) {
            return;
        }
        if (adContext.lu()) {
            return;
        }
        if (adContext.jf() == 2) {
            return;
        }
        if (!config.ln) {
            return;
        }
        if (f() >= AdSdkContext.getSettings().getCardDailyLimit()) {
            return;
        }
        String adId = decrypt_string.decrypt(new int[]{60591, 220, 223, 195, 206, 220, 199, 240, 206, 203});
        AdEventLogger.logEvent(adContext, adId, decrypt_string.decrypt(new int[]{41200, 153, 150, 175, 131, 128, 156, 145, 131, 152, 175, 147, 145, 130, 148}));
        if (!m(adContext)) {
            AdEventLogger.logEvent(adContext, adId, decrypt_string.decrypt(new int[]{32550, 69, 71, 84, 66, 121, 85, 78, 73, 81, 121, 64, 71, 79, 74}));
        }
    }

    /**
     * 存在 x 且 ub() 不为 2
     */
    private static boolean t(AdModel adContext) {
        // Shared by z and it, which split its result on lu(): z needs lu() true and it needs lu()
        // false.
        CardConfig config = oz(adContext);
        if (config == null) {
            return false;
        }
        // A render type of 2 gives false even when x exists.
        return (config.x == null || adContext.getRenderType() == 2) ? false : true;
    }

    public static boolean z(AdModel adContext) {
        CardConfig config = oz(adContext);
        if (config == null) {
            return false;
        }
        return t(adContext) && adContext.lu();
    }

    public static boolean it(AdModel adContext) {
        CardConfig config = oz(adContext);
        if (config == null) {
            return false;
        }
        return t(adContext) && !adContext.lu();
    }

    /**
     * ci 为空时返回默认值
     */
    public static String ci(AdModel adContext) {
        CardConfig config = oz(adContext);
        String defaultText = decrypt_string.decrypt(new int[]{21868, 122506, 79273, 118041, 79738, 77376, 72549, 78037, 68600, 73796});
        // A missing config and a null or empty ci both give defaultText.
        return config == null ? defaultText : !TextUtils.isEmpty(config.ci) ? config.ci : defaultText;
    }

    /**
     * it 为空时按 x(r) 返回不同的默认值
     */
    public static String ln(AdModel adContext) {
        // With a config, x(adContext) picks which fallback replaces an empty it. Without a config,
        // defaultAction is returned whatever lb would be.
        CardConfig config = oz(adContext);
        String defaultAction = decrypt_string.decrypt(new int[]{57131, 110482, 102096, 86744, 86087});
        if (config == null) {
            return defaultAction;
        } else if (x(adContext) == 1) {
            return TextUtils.isEmpty(config.it) ? decrypt_string.decrypt(new int[]{13981, 86746, 96413, 86746, 87179, 83492, 92006, 96283, 114558, 86121, 94087}) : config.it;
        } else {
            return !TextUtils.isEmpty(config.it) ? config.it : defaultAction;
        }
    }

    public static int x(AdModel adContext) {
        CardConfig config = oz(adContext);
        if (config == null) {
            // Returns 0 without a config, which matches the parse-time default of lb.
            return 0;
        }
        return config.lb;
    }

    /**
     * 取值限制在 1 到 5 之间，超出时返回 5
     */
    public static int lb(AdModel adContext) {
        CardConfig config = oz(adContext);
        if (config == null) {
            return 5;
        }
        int count = config.f;
        // Zero, negative numbers and values above 5 all map to 5. For example, 0 gives 5, 3 stays
        // 3 and 8 gives 5.
        return (count <= 0 || count > 5) ? 5 : count;
    }

    public static boolean dr(AdModel adContext) {
        CardConfig config = oz(adContext);
        if (config == null) {
            // A missing config gives true, but a parsed config that kept the default 2 gives
            // false.
            return true;
        }
        return config.z_3 == 1;
    }

    public static boolean oe(AdModel adContext) {
        CardConfig config = oz(adContext);
        if (config == null) {
            // The fallback here is true, while a parsed config without the key holds false.
            return true;
        }
        return config.u;
    }

    public static boolean d(AdModel adContext) {
        CardConfig config = oz(adContext);
        if (config == null) {
            return false;
        }
        CardVideoConfig videoConfig = config.x;
        if (videoConfig == null) {
            return false;
        }
        // True only when the video config's z() string is non-empty. xz returns that same string.
        return !TextUtils.isEmpty(videoConfig.z());
    }

    public static String xz(AdModel adContext) {
        CardConfig config = oz(adContext);
        String defaultText = decrypt_string.decrypt(new int[]{7925});
        if (config == null) {
            return defaultText;
        }
        CardVideoConfig videoConfig = config.x;
        // Returns z() as it is when x exists, without the emptiness check that d applies.
        return videoConfig == null ? defaultText : videoConfig.z();
    }

    public static String ns(AdModel adContext) {
        CardConfig config = oz(adContext);
        String defaultText = decrypt_string.decrypt(new int[]{25810});
        if (config == null) {
            return defaultText;
        }
        CardVideoConfig videoConfig = config.x;
        // Falls back to defaultText only when the config or its video part is missing, and
        // otherwise passes x() through.
        return videoConfig == null ? defaultText : videoConfig.x();
    }

    public static int p(AdModel adContext) {
        CardConfig config = oz(adContext);
        if (config == null) {
            return 0;
        }
        CardVideoConfig videoConfig = config.x;
        // Returns 0 when either the config or its video part is missing.
        return videoConfig == null ? 0 : videoConfig.ln();
    }

    /**
     * 按 lu() 返回两组尺寸之一，没有 x 时返回 null
     */
    public static int[] i(AdModel adContext) {
        // The array is filled only on the non-null path, and null is returned when there is no
        // config or no video config.
        int[] size = new int[2];
        CardConfig config = oz(adContext);
        if (config == null || config.x == null) {
            return null;
        }
        // When lu() is true the pair is it() then ci(). Otherwise it is u() then f(), in indexes 0
        // and 1.
        if (adContext.lu()) {
            size[0] = config.x.it();
            size[1] = config.x.ci();
        } else {
            size[0] = config.x.u();
            size[1] = config.x.f();
        }
        return size;
    }

    private static CardConfig oz(AdModel adContext) {
        // Every static helper reaches the config through here, so a null AdModel yields null and
        // then that helper's default.
        if (adContext == null) {
            return null;
        }
        return adContext.qp();
    }

    /**
     * 按星期几累计次数，星期变化时重新计数
     */
    public static void u() {
        // The stored weekday starts at -1, which never matches DAY_OF_WEEK (1 to 7), so the first
        // call writes a count of 1. For example, stored day 3 with count 4 and today 3 gives 5,
        // while today 4 gives 1.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        KeyValueStore kvStore = CacheFactory.getStore(null);
        String dayKey = decrypt_string.decrypt(new int[]{34919, 20, 23, 11, 6, 20, 15, 56, 4, 6, 21, 3, 56, 20, 15, 8, 16, 56, 3, 6, 30});
        String countKey = decrypt_string.decrypt(new int[]{43047, 84, 87, 75, 70, 84, 79, 120, 68, 70, 85, 67, 120, 84, 79, 72, 80, 120, 68, 72, 82, 73, 83});
        int lastDay = kvStore.getInt(dayKey, -1);
        int count = kvStore.getInt(countKey, 0);
        if (lastDay != today) {
            count = 0;
        }
        // Both values are rewritten on every call, so the stored weekday always becomes today.
        kvStore.putInt(dayKey, today);
        kvStore.putInt(countKey, count + 1);
    }

    /**
     * 返回当天累计的次数，记录的星期不是今天时返回 0
     */
    public static int f() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        KeyValueStore kvStore = CacheFactory.getStore(null);
        String dayKey = decrypt_string.decrypt(new int[]{18600, 219, 216, 196, 201, 219, 192, 247, 203, 201, 218, 204, 247, 219, 192, 199, 223, 247, 204, 201, 209});
        String countKey = decrypt_string.decrypt(new int[]{28850, 193, 194, 222, 211, 193, 218, 237, 209, 211, 192, 214, 237, 193, 218, 221, 197, 237, 209, 221, 199, 220, 198});
        int lastDay = kvStore.getInt(dayKey, -1);
        int count = kvStore.getInt(countKey, 0);
        // Nothing is written here, so a different stored weekday reads as 0 until u() runs again.
        return lastDay == today ? count : 0;
    }

    /**
     * ql() 与 tb() 的首项有效、wj() 非空，且 jt() 或 xk().z() 非空时返回 true
     */
    public static boolean m(AdModel adContext) {
        // Used by u(AdModel) and f(AdModel). It needs a valid icon, a non-empty item list with a
        // valid first entry, a non-empty app title, and an app name taken either directly or from
        // getAppInfo().
        if (adContext == null) {
            return false;
        }
        // Short-circuit order matters: getItems().get(0) is reached only after the list is known
        // to be non-null and non-empty.
        if (adContext.getIcon() == null || !adContext.getIcon().isValid() || adContext.getItems() == null || adContext.getItems().isEmpty() || !adContext.getItems().get(0).isValid()) {
            return false;
        }
        if (TextUtils.isEmpty(adContext.getAppTitle())) {
            return false;
        }
        return !TextUtils.isEmpty(adContext.getAppName()) || (adContext.getAppInfo() != null && !TextUtils.isEmpty(adContext.getAppInfo().getAppName()));
    }

    public static boolean c(AdModel adContext) {
        CardConfig config = oz(adContext);
        if (config == null) {
            return false;
        }
        CardVideoConfig videoConfig = config.x;
        // Gives false when the config or its video part is missing, and otherwise the video
        // config's dr().
        return videoConfig == null ? false : videoConfig.dr();
    }

    public static int b(AdModel adContext) {
        CardConfig config = oz(adContext);
        if (config == null) {
            // Gives 5 without a config and also without a video config, and otherwise the video
            // config's lb().
            return 5;
        }
        CardVideoConfig videoConfig = config.x;
        return videoConfig == null ? 5 : videoConfig.lb();
    }

}
