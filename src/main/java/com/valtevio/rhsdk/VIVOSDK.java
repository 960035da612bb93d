/*
 * Adapts the vivo union SDK to the YDSDK layer as a singleton. It moves a shared integer in
 * UConfigs.state through initialisation, login, real-name query and logout, and reports each step
 * through YDSDK.onResult codes. initSDK registers the account callback and, after a delay, calls
 * login, which records privacy agreement and then starts the vivo login. The login callback stores
 * the account fields and runs queryAntiAddiction, whose result is packed into JSON and passed to
 * doLoginAuth. isInited and isLogined read the same state (3 and 6 and above), and pay, login and
 * queryAntiAddiction fall back to initSDK when it is too low. When AdUtils.isSkip() is true,
 * initialisation marks the user logged in without any vivo login, and exitSDK shows a local dialog
 * instead of the vivo exit dialog.
 */
package com.valtevio.rhsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.common.decrypt_string;
import com.uniadsdk.ui.NativeDialog;
import com.uniadsdk.utils.AdUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.valtevio.rhsdk.bean.UConfigs;
import com.valtevio.rhsdk.plugin.YDUser;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.VivoUnionHelper;
import com.valtevio.rhsdk.utils.YDUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VIVOSDK {
    /**
     * Holds the JSON produced by the latest real-name query. It is static, so it is shared across
     * instances rather than tied to one object.
     */
    private static String loginResult = "";
    private boolean loginAfterInit = false;
    private boolean DEBUG_MODES = false;
    /**
     * Application identifier returned by getAPP_ID; its value is computed by
     * decrypt_string.decrypt when the object is constructed.
     */
    private String APP_ID = decrypt_string.decrypt(new int[]{50089});
    private String APP_KEY_PAY;
    private String VIVO_NOTIFY_URL;
    /**
     * Account fields filled by the vivo login callback and later packed into the login-result
     * JSON. They stay null until a vivo login has succeeded.
     */
    private String mOpenId;
    private String mAuthToken;
    private String mUserName;
    private static final String TAG = "YDSDK";
    /**
     * Limit on repeated initSDK calls while initialisation is still in progress; see initSDK.
     */
    private static final int retrySize = 5;
    /**
     * Static counter of initSDK calls rejected while state is 2; nothing in this class resets it.
     */
    private static int initCount = 0;
    public VivoPayInfo mVivoPayInfo;
    /**
     * Decides in doLoginAuth whether login finishes locally (true) or is handed to
     * YDSDK.onLoginResult; nothing in this class changes it from true.
     */
    private boolean YDRH_NO_SERVER_AUTH = true;
    /**
     * Set when initialisation took the AdUtils.isSkip() path; exitSDK then shows the local exit
     * dialog instead of calling VivoUnionSDK.exit.
     */
    private boolean isSkip = false;


    private static VIVOSDK instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static VIVOSDK getInstance() {
        if (instance == null) {
            instance = new VIVOSDK();
        }
        return instance;
    }

    /**
     * Reads one boolean flag from the parameters and copies it to YDLogger.DEBUG_MODES, so the
     * logger follows the same debug setting as this class.
     */
    public void parseSDKParams(SDKParams params) {
        DEBUG_MODES = params.getBoolean(decrypt_string.decrypt(new int[]{19221, 76, 81, 71, 93, 74, 81, 80, 87, 64, 82, 74, 88, 90, 81, 80, 70}));
        YDLogger.DEBUG_MODES = DEBUG_MODES;
    }

    /**
     * Convenience overload that initialises against the activity YDSDK holds as its context.
     */
    public void initSDK() {
        initSDK(YDSDK.getInstance().getContext());
    }

    public String getAPP_ID() {
        return this.APP_ID;
    }

    /**
     * Entry point of the state machine. It sets state 2 and registers the lifecycle and account
     * callbacks, then either starts a delayed login or, on the skip path, reports success at once.
     */
    public void initSDK(Activity activity) {
        // State 2 means an earlier call has not yet reached its delayed step, so a repeat call
        // registers nothing. The first six rejected calls raise initCount from 0 to 6; from the
        // seventh on, 6 exceeds retrySize (5) and the warning dialog is shown on every call.
        if (UConfigs.state == 2) {
            Log.e(decrypt_string.decrypt(new int[]{48949, 108, 113, 102, 113, 126}),
                    decrypt_string.decrypt(new int[]{42383, 118508, 127655, 128914, 130116, 128665, 125858, 161, 161, 161}));

            if (initCount > retrySize) {
                YDUtils.showWarnDialog(decrypt_string.decrypt(new int[]{62271, 109629, 109831, 91686, 96464}),
                        decrypt_string.decrypt(new int[]{18996, 72654, 122669, 66738, 111928, 115139, 66617, 115637, 119461, 78965, 77561, 66920, 111928, 121396, 72654, 74764, 75835, 73274, 121849, 115169, 96822}),
                        decrypt_string.decrypt(new int[]{4759, 98967, 82797, 97455, 94360}), true);
            } else {
                initCount++;
            }

            return;
        }

        // The adapter only logs each lifecycle event; none of these callbacks change state or
        // forward anything to the vivo SDK.
        YDSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onStop() {
                Log.d(decrypt_string.decrypt(new int[]{11905, 216, 197, 210, 197, 202}),
                        decrypt_string.decrypt(new int[]{38417, 126, 127, 66, 101, 126, 97, 63, 63, 63}));
            }

            @Override
            public void onStart() {
                Log.d(decrypt_string.decrypt(new int[]{54531, 90, 71, 80, 71, 72}),
                        decrypt_string.decrypt(new int[]{44510, 177, 176, 141, 170, 191, 172, 170, 240, 240, 240}));
            }

            @Override
            public void onResume() {
                Log.d(decrypt_string.decrypt(new int[]{35746, 251, 230, 241, 230, 233}),
                        decrypt_string.decrypt(new int[]{45116, 83, 82, 110, 89, 79, 73, 81, 89, 18, 18, 18}));
            }

            @Override
            public void onRestart() {
                Log.d(decrypt_string.decrypt(new int[]{59747, 58, 39, 48, 39, 40}),
                        decrypt_string.decrypt(new int[]{56604, 115, 114, 78, 121, 111, 104, 125, 110, 104, 50, 50, 50}));
            }

            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                Log.d(decrypt_string.decrypt(new int[]{8800, 57, 36, 51, 36, 43}),
                        decrypt_string.decrypt(new int[]{19850, 229, 228, 216, 239, 251, 255, 239, 249, 254, 218, 239, 248, 231, 227, 249, 249, 227, 229, 228, 216, 239, 249, 255, 230, 254, 164, 164, 164}));
            }

            @Override
            public void onPause() {
                Log.d(decrypt_string.decrypt(new int[]{24726, 207, 210, 197, 210, 221}),
                        decrypt_string.decrypt(new int[]{36294, 169, 168, 150, 167, 179, 181, 163, 232, 232, 232}));
            }

            @Override
            public void onNewIntent(Intent intent) {
                Log.d(decrypt_string.decrypt(new int[]{49303, 206, 211, 196, 211, 220}),
                        decrypt_string.decrypt(new int[]{39561, 230, 231, 199, 236, 254, 192, 231, 253, 236, 231, 253, 167, 167, 167}));
            }

            @Override
            public void onDestroy() {
                Log.d(decrypt_string.decrypt(new int[]{28459, 114, 111, 120, 111, 96}),
                        decrypt_string.decrypt(new int[]{35077, 106, 107, 65, 96, 118, 113, 119, 106, 124, 43, 43, 43}));
            }

            @Override
            public void onCreate() {
                Log.d(decrypt_string.decrypt(new int[]{38218, 19, 14, 25, 14, 1}),
                        decrypt_string.decrypt(new int[]{16692, 91, 90, 119, 70, 81, 85, 64, 81, 26, 26, 26}));
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                Log.d(decrypt_string.decrypt(new int[]{10766, 87, 74, 93, 74, 69}),
                        decrypt_string.decrypt(new int[]{8186, 149, 148, 185, 149, 148, 156, 147, 157, 143, 136, 155, 142, 147, 149, 148, 185, 146, 155, 148, 157, 159, 158, 212, 212, 212}));
            }

            @Override
            public void onBackPressed() {
                Log.d(decrypt_string.decrypt(new int[]{33349, 28, 1, 22, 1, 14}),
                        decrypt_string.decrypt(new int[]{45098, 69, 68, 104, 75, 73, 65, 122, 88, 79, 89, 89, 79, 78, 4, 4, 4}));
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Log.d(decrypt_string.decrypt(new int[]{17801, 208, 205, 218, 205, 194}),
                        decrypt_string.decrypt(new int[]{25513, 198, 199, 232, 202, 221, 192, 223, 192, 221, 208, 251, 204, 218, 220, 197, 221, 135, 135, 135}));
            }
        });

        // Setting state 2 before anything asynchronous starts is what lets the guard at the top
        // reject overlapping calls.
        UConfigs.state = 2;

        // Normal path: vivo account login. The else branch skips the vivo login entirely.
        if (!AdUtils.isSkip()) {
            VivoAccountCallback vivoAccountCallback = new VivoAccountCallback() {
                @Override
                public void onVivoAccountLogin(String displayName, String openId, String authToken) {
                    String msg = decrypt_string.decrypt(new int[]{59670, 106349, 112195, 101126, 113545});
                    String tag = decrypt_string.decrypt(new int[]{36989, 36, 57, 46, 57, 54});

                    try {
                        mOpenId = openId;
                        mUserName = displayName;
                        mAuthToken = authToken;
                        Log.d(tag, decrypt_string.decrypt(new int[]{8575, 16, 17, 41, 22, 9, 16, 62, 28, 28, 16, 10, 17, 11, 51, 16, 24, 22, 17, 69, 87812, 97834, 82799, 95200, 95}));

                        // State 5 also makes any later login call return early, because login
                        // treats 5 as a login already under way.
                        UConfigs.state = 5;

                        Log.d(tag, msg);
                        YDSDK.getInstance().onResult(4, msg);

                        Log.d(tag, decrypt_string.decrypt(new int[]{46330, 115329, 125871, 120554, 124517, 214, 149, 138, 159, 148, 179, 158, 192}) + openId + decrypt_string.decrypt(new int[]{56983, 187, 226, 228, 242, 229, 217, 246, 250, 242, 173}) + displayName);
                        // Only schedules the real-name query; the query itself is posted to the
                        // main thread inside queryAntiAddiction, so the two calls below run before
                        // its result arrives.
                        queryAntiAddiction(YDSDK.getInstance().getContext());

                        VivoUnionHelper.queryMissOrderResult(mOpenId);
                        VivoUnionHelper.toastAntiTips(YDSDK.getInstance().getContext(), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onVivoAccountLogout(int retCode) {
                    String tag = decrypt_string.decrypt(new int[]{7924,173,176,167,176,191});
                    String msg =decrypt_string.decrypt(new int[]{38959,126548,117205,129599,117424});

                    Log.d(tag, msg);
                    UConfigs.state = 4;
                    YDSDK.getInstance().onResult(8, msg);
                    YDSDK.getInstance().onLogout();
                }

                @Override
                public void onVivoAccountLoginCancel() {
                    Log.e(decrypt_string.decrypt(new int[]{24153,0,29,10,29,18}), decrypt_string.decrypt(new int[]{28903,74545,73071,67228,77746}));
                    UConfigs.state = 4;
                    YDUtils.exitGameProcess(YDSDK.getInstance().getContext());
                }
            };

            // Registration must come before the delayed login below, because the login outcome
            // arrives only through this callback.
            VivoUnionSDK.registerAccountCallback(activity, vivoAccountCallback);

            // The no-argument Handler binds to the calling thread's Looper, so initSDK needs a
            // thread that has one, such as the main thread. After 500 ms the runnable sets state
            // 3, which lets login's isInited check pass.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    String tag = decrypt_string.decrypt(new int[]{15379,74,87,64,87,88});
                    String msg =decrypt_string.decrypt(new int[]{14981,92312,90958,92563,88213,92186});
                    Log.d(tag, msg);

                    UConfigs.state = 3;
                    YDSDK.getInstance().onResult(1, msg);

                    // login is entered with state 3; if it returns early, for example without a
                    // network, state stays 3 and a later login call can retry.
                    login(activity);
                }
            }, 500);
        } else {
            // Skip path: codes 1 and 4 are reported back to back and state jumps to 6, so
            // isLogined is true while the account fields are still unset.
            isSkip = true;
            YDSDK.getInstance().onResult(1,decrypt_string.decrypt(new int[]{30340,74905,77647,75154,70804,74779}));
            UConfigs.state = 6;
            YDSDK.getInstance().onResult(4,decrypt_string.decrypt(new int[]{35160,130851,120333,125768,121799}));

            // The anti-addiction toast is shown after 3000 ms with true, unlike the false passed
            // after a real vivo login.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    VivoUnionHelper.toastAntiTips(YDSDK.getInstance().getContext(), true);
                }
            }, 3000);
        }
    }

    /**
     * Checks in order that the SDK is initialised, the network is up and state is not already 5;
     * only then does it hand off to the main thread to start the vivo login.
     */
    public void login(final Activity activity) {
        YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{59368,132,135,143,129,134,200,197,197,214,200,189,171,135,134,142,129,143,155,198,155,156,137,156,141,200,210,200}) + UConfigs.state);
        YDUtils.doTDLoginReport();

        boolean inited = isInited();
        String tag = decrypt_string.decrypt(new int[]{31510,79,82,69,82,93});
        // Setting state 1 before calling initSDK means its state-2 guard does not apply here, so
        // initialisation runs again and its delayed step calls login again.
        if (!inited) {
            Log.e(tag, decrypt_string.decrypt(new int[]{52082,83825,114266,113929,103463,110212,78974,33,54,57,109656,104815,103097,104548}));
            UConfigs.state = 1;
            YDSDK.getInstance().onResult(5, decrypt_string.decrypt(new int[]{25854,173,186,181,66516,79587,81205,79848}));
            initSDK(activity);
            return;
        }

        if (!SDKTools.isNetworkAvailable(activity)) {
            Log.e(tag, decrypt_string.decrypt(new int[]{25976,125307,69712,70403,80429,65678,105076,72233,72612,125606,67293,80969,125021}));
            YDSDK.getInstance().onResult(5,decrypt_string.decrypt(new int[]{58179,23,43,38,99,45,38,55,52,44,49,40,99,45,44,52,99,42,48,99,54,45,34,53,34,42,47,34,33,47,38}));
            return;
        }

        // State 5 is set both when a login has been started below and when the account callback
        // has arrived, so either case blocks a second start.
        if (UConfigs.state == 5) {
            Log.e(tag, decrypt_string.decrypt(new int[]{40256,128547,117352,125755,115221,119661,90700,68466,128546,125032,130935,68749,115789,69955,125032,125755,115221}));
            return;
        }

        try {
            YDSDK.getInstance().runOnMainThread(new Runnable() {
                public void run() {
                    // State moves to 5 as soon as this runnable runs, before the 1500 ms wait.
                    UConfigs.state = 5;
                    Log.d(decrypt_string.decrypt(new int[]{55644,5,24,15,24,23}), decrypt_string.decrypt(new int[]{62670,96461,98790,105198,91293,98997,109467}));
                    // Privacy agreement is recorded first. VivoUnionSDK.login follows 1500 ms
                    // later through a Handler created inside this main-thread runnable, so it also
                    // runs on the main thread.
                    VivoUnionSDK.onPrivacyAgreed(YDSDK.getInstance().getContext());

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            VivoUnionSDK.login(YDSDK.getInstance().getContext());
                        }
                    }, 1500);
                }
            });
        } catch (Exception e) {
            // Reached only if scheduling throws. It rolls state back to 3 and reports code 5 with
            // the exception message appended.
            UConfigs.state = 3;
            e.printStackTrace();
            YDSDK.getInstance().onResult(5, decrypt_string.decrypt(new int[]{15081,85138,91580,91096,112588,197,140,145,138,140,153,157,128,134,135,211}) + e.getMessage());
        }
    }

    /**
     * Runs on the main thread. On the skip path the local dialog is shown; otherwise the vivo exit
     * dialog decides, and only its confirm ends the process.
     */
    public void exitSDK() {
        YDSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isSkip) {
                    showChannelExitDialog(YDSDK.getInstance().getContext());
                } else {
                    Log.d(decrypt_string.decrypt(new int[]{20280,97,124,107,124,115}), decrypt_string.decrypt(new int[]{50074,85913,112306,110010,86985,86938,103008,109986,106901,106559,102521}));
                    VivoUnionSDK.exit(YDSDK.getInstance().getContext(), new VivoExitCallback() {
                        @Override
                        public void onExitCancel() {
                            Log.d(decrypt_string.decrypt(new int[]{38077,228,249,238,249,246}), decrypt_string.decrypt(new int[]{22469,66579,80461,116677,67135,80381,79306}));
                        }

                        @Override
                        public void onExitConfirm() {
                            Log.d(decrypt_string.decrypt(new int[]{14795,146,143,152,143,128}), decrypt_string.decrypt(new int[]{21225,115433,66323,81105,78054,78073,65654}));
                            YDUtils.exitGameProcess(YDSDK.getInstance().getContext());
                        }
                    });
                }
            }
        });
    }

    /**
     * Each failed check reports code 11. An uninitialised SDK restarts initialisation and a
     * missing login starts YDUser's login; states 3 to 5 count as initialised but not logged in,
     * so they take the second branch.
     */
    public void pay(Activity activity, YDPayParams payParams) {
        boolean inited = isInited();
        String tag = decrypt_string.decrypt(new int[]{53489,168,181,162,181,186});
        if (!inited) {
            Log.e(tag, decrypt_string.decrypt(new int[]{60079,91820,106375,102272,107639,102233,71075,252,235,228,101765,112818,111460,113081}));
            UConfigs.state = 1;
            YDSDK.getInstance().onResult(11,decrypt_string.decrypt(new int[]{25107,67388,77003,80674,126774,105759,64,87,88,66873,77838,80856,78085}));
            initSDK(activity);
            return;
        }

        if (!isLogined()) {
            Log.e(tag, decrypt_string.decrypt(new int[]{17615,116940,78311,74208,68119,74041,113603,78311,75512,74725,78516,72602}));
            UConfigs.state = 4;
            YDSDK.getInstance().onResult(11,decrypt_string.decrypt(new int[]{25918,65553,76774,80911,124955,105010,69654,67337,66068,70469,80491}));
            YDUser.getInstance().login();

            return;
        }

        if (!SDKTools.isNetworkAvailable(activity)) {
            Log.e(tag, decrypt_string.decrypt(new int[]{58316,94159,104164,100067,109844,99898,72896,105629,105744,93202,98409,113870,114164}));
            YDSDK.getInstance().onResult(11, decrypt_string.decrypt(new int[]{64878,104513,111542,107615,94283,66146,98879,99250,94896,106187,107116,107350}));
        }
    }

    /**
     * Packs the account fields and the real-name result into a JSON string with six keys. If a put
     * throws, the exception is printed and the keys added so far are still returned.
     */
    private String encodeLoginResult(String openId, String userName, String authToken, boolean isRealName, boolean isAdult, int age) {
        JSONObject loParams = new JSONObject();
        try {
            loParams.put(decrypt_string.decrypt(new int[]{32818,93,66,87,92,123,86}), openId);
            loParams.put(decrypt_string.decrypt(new int[]{29208,121,109,108,112,76,119,115,125,118}), authToken);
            loParams.put(decrypt_string.decrypt(new int[]{62568,29,27,13,26,38,9,5,13}), userName);

            loParams.put(decrypt_string.decrypt(new int[]{44764,181,175,142,185,189,176,146,189,177,185}), isRealName);
            loParams.put(decrypt_string.decrypt(new int[]{59962,83,73,123,94,79,86,78}), isAdult);
            loParams.put(decrypt_string.decrypt(new int[]{27486,63,57,59}), age);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return loParams.toString();
    }

    /**
     * For example, states 3, 4 and 5 pass, while 1 and 2 do not.
     */
    public boolean isInited() {
        return UConfigs.state >= 3;
    }

    /**
     * Only state 6 or above counts, which doLoginAuth and the skip path set.
     */
    public boolean isLogined() {
        return UConfigs.state >= 6;
    }

    /**
     * Uses the same guard pattern as login but reports code 62 on failure. The vivo query runs on
     * the main thread, and both of its outcomes end in doLoginAuth.
     */
    public void queryAntiAddiction(final Activity context) {
        boolean inited = isInited();
        String tag = decrypt_string.decrypt(new int[]{16200,17,12,27,12,3});
        if (!inited) {
            Log.e(tag, decrypt_string.decrypt(new int[]{29565,130942,67157,76003,75632,129241,129212,70808,129183,69848,73886,71307,101489,46,57,54,70743,74080,76470,73835}));
            UConfigs.state = 1;
            YDSDK.getInstance().onResult(62, decrypt_string.decrypt(new int[]{39568,196,248,245,176,227,244,251,176,249,227,176,254,255,228,176,249,254,249,228,245,244,190}));
            initSDK(context);
            return;
        }

        if (!SDKTools.isNetworkAvailable(context)) {
            Log.e(tag, decrypt_string.decrypt(new int[]{38675,72464,123451,117901,115486,72887,72914,127222,72945,128182,115952,127717,92191,124994,125391,71885,128182,116753,117035}));
            YDSDK.getInstance().onResult(62,decrypt_string.decrypt(new int[]{12338,102,90,87,18,92,87,70,69,93,64,89,18,92,93,69,18,91,65,18,71,92,83,68,83,91,94,83,80,94,87}));
            return;
        }

        YDSDK.getInstance().runOnMainThread(new Runnable() {
            public void run() {
                Log.d(decrypt_string.decrypt(new int[]{26309,156,129,150,129,142}), decrypt_string.decrypt(new int[]{8287,98143,96660,109660,87415,85631,110604,97217,95314,109563,109470,83898,109501,82938,95164}));

                VivoUnionSDK.getRealNameInfo(context, new VivoRealNameInfoCallback() {
                    @Override
                    public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                        String msg = decrypt_string.decrypt(new int[]{39101,210,211,250,216,201,239,216,220,209,243,220,208,216,244,211,219,210,238,200,222,222,157,144,144,131,157,212,206,239,216,220,209,243,220,208,216,157,135,157}) + isRealName + decrypt_string.decrypt(new int[]{8471,59,118,112,114,55,45,55}) + age;
                        String resultTag = decrypt_string.decrypt(new int[]{5559,238,243,228,243,252});
                        Log.d(resultTag, msg);
                        // Code 63 marks a successful query, whatever the flags that follow.
                        YDSDK.getInstance().onResult(63, decrypt_string.decrypt(new int[]{23669,80784,120727,67563,67704,70548,80922,81509,69354}));

                        // isAdult is true only for real-name users aged 18 or more. For example,
                        // age 17 encodes isRealName true, isAdult false and age 17; a user without
                        // a real name encodes both flags false with the reported age.
                        if (isRealName) {
                            if (age >= 18) {
                                Log.d(resultTag,decrypt_string.decrypt(new int[]{27136,78238,81421,123300,123329,67600,78964,74938}));
                                loginResult = encodeLoginResult(mOpenId, mUserName, mAuthToken, true, true, age);
                            } else {
                                Log.d(resultTag,decrypt_string.decrypt(new int[]{54733,101971,98752,89705,89612,111335,112605,101305,105335}));
                                loginResult = encodeLoginResult(mOpenId, mUserName, mAuthToken, true, false, age);
                            }
                        } else {
                            Log.e(resultTag,decrypt_string.decrypt(new int[]{45928,126834,119874,125174,124773,80076,80041}));
                            loginResult = encodeLoginResult(mOpenId, mUserName, mAuthToken, false, false, age);
                        }

                        doLoginAuth(loginResult);
                    }

                    @Override
                    public void onGetRealNameInfoFailed() {
                        Log.e(decrypt_string.decrypt(new int[]{23377,8,21,2,21,26}), decrypt_string.decrypt(new int[]{59462,111576,113739,102307,91044,110967,91491}));
                        YDSDK.getInstance().onResult(62,decrypt_string.decrypt(new int[]{45203,120694,80753,125709,124062,130930,119036,125346,81334}));
                        loginResult = encodeLoginResult(mOpenId, mUserName, mAuthToken, false, false, 0);
                        doLoginAuth(loginResult);
                    }
                });
            }
        });
    }

    /**
     * Final login step. With the flag true, it sets state 6 and does not forward the encoded JSON
     * anywhere.
     */
    private void doLoginAuth(String loginResult) {
        // Without server-side verification the login counts as complete right away
        if (YDRH_NO_SERVER_AUTH) {
            UConfigs.state = 6;
        } else {
            YDSDK.getInstance().onLoginResult(loginResult);
        }
    }

    /**
     * Acts on a single operate value, compared ignoring case, by opening the vivo forum page. Any
     * other value does nothing, and a null operate throws NullPointerException.
     */
    public void customInterface(String operate, String message, CustomListener callback) {
        if (operate.equalsIgnoreCase(decrypt_string.decrypt(new int[]{20899,204,211,198,205,229,204,209,214,206}))) {
            VivoUnionSDK.jumpTo(VivoConstants.JumpType.FORUM);
        }
    }

    /**
     * Nothing is shown when the activity is null, finishing or destroyed. The layout and both view
     * ids are looked up by name through ResourceHelper at run time.
     */
    private void showChannelExitDialog(final Activity activity) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            View v = LayoutInflater.from(activity).inflate(ResourceHelper.getIdentifier(activity, decrypt_string.decrypt(new int[]{24915,1,125,63,50,42,60,38,39,125,42,55,12,55,58,50,63,60,52,12,48,38,32,39,60,62})), null);
            Button exit_ok = (Button) v.findViewById(ResourceHelper.getIdentifier(activity, decrypt_string.decrypt(new int[]{34005,177,188,180,185,186,178,138,183,160,161,161,186,187,138,165,186,166,188,161,188,163,176}), decrypt_string.decrypt(new int[]{42602,3,14})));
            TextView appName = (TextView) v.findViewById(ResourceHelper.getIdentifier(activity, decrypt_string.decrypt(new int[]{62240,68,73,65,76,79,71,127,66,85,84,84,79,78,127,78,69,71,65,84,73,86,69}), decrypt_string.decrypt(new int[]{42602,3,14})));
            final NativeDialog nativeDialog = new NativeDialog(YDSDK.getInstance().getContext(), (ViewGroup) v);

            // The button held in exit_ok only closes the dialog.
            exit_ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    nativeDialog.dismiss();
                }
            });

            // The view held in appName closes the dialog and then ends the game process, so it
            // acts as the confirm action.
            appName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    nativeDialog.dismiss();
                    YDUtils.exitGameProcess(activity);
                }
            });

            nativeDialog.show();
        }
    }
}
