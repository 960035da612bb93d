package standins.unionservice;

import android.content.ComponentName;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.cmd.ResultCallbacks;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone maker's service app that the account/pay SDK binds to (it is not
 * rebuilt: sign-in and billing are not). It registers the game's client, records every command
 * and its argument, and answers from the request on the main thread: a login (jump type 2) with
 * an account made from the game's package, a payment or recharge with "unpaid" (code -1) unless
 * the test set a pay code, the real-name query with the configured age, the exit page with a
 * confirm.
 * checkApkAbility says yes to every command.
 *
 * A test or example registers it with Robolectric: the service app installed under each package
 * name the SDK checks (packageNames, at VERSION_CODE 5320, the newest protocol, or a version below
 * 600 for the older per-callback registration) and serviceComponent bound to this binder.
 */
public class ServiceAppStandIn extends ExecuteServiceAIDL.Stub {

    /** The package names (as the SDK names them) under which the SDK looks the service app up. */
    private static final int[][] PACKAGE_NAMES = {
            new int[]{11698,209,221,223,156,196,219,196,221,156,193,214,217,194,222,199,213,219,220},
            new int[]{12505,186,182,180,247,175,176,175,182,247,190,184,180,188},
            new int[]{1636,7,11,9,74,18,13,18,11,74,23,0,15,20,8,17,3,13,10},
            new int[]{25008,211,223,221,158,198,217,198,223,158,195,212,219,192,220,197,215,217,222},
            new int[]{28417,98,110,108,47,119,104,119,110,47,114,101,106,113,109,116,102,104,111},
            new int[]{29360,211,223,221,158,198,217,198,223,158,195,212,219,192,220,197,215,217,222},
            new int[]{3120,83,95,93,30,70,89,70,95,30,67,84,91,64,92,69,87,89,94},
            new int[]{41316,7,11,9,74,18,13,18,11,74,23,0,15,20,8,17,3,13,10},
            new int[]{41801,42,38,36,103,63,32,63,38,103,58,45,34,57,37,60,46,32,39},
            new int[]{43484,191,179,177,242,170,181,170,179,242,175,184,183,172,176,169,187,181,178},
            new int[]{4393,74,70,68,7,95,64,95,70,7,90,77,66,89,69,92,78,64,71},
            new int[]{44066,65,77,79,12,84,75,84,77,12,81,70,73,82,78,87,69,75,76},
            new int[]{49602,161,173,175,236,180,171,180,173,236,177,166,169,178,174,183,165,171,172},
            new int[]{51678,189,177,179,240,168,183,168,177,240,173,186,181,174,178,171,185,183,176},
            new int[]{53338,57,53,55,116,44,51,44,53,116,41,62,49,42,54,47,61,51,52},
            new int[]{53567,92,80,82,17,73,86,73,80,17,88,94,82,90},
            new int[]{53716,183,187,185,250,162,189,162,187,250,167,176,191,164,184,161,179,189,186,},
            new int[]{54880,3,15,13,78,22,9,22,15,78,19,4,11,16,12,21,7,9,14},
            new int[]{59282,241,253,255,188,228,251,228,253,188,225,246,249,226,254,231,245,251,252},
            new int[]{60156,159,147,145,210,138,149,138,147,210,143,152,151,140,144,137,155,149,146},
            new int[]{60195,64,76,78,13,85,74,85,76,13,80,71,72,83,79,86,68,74,77},
            new int[]{60445,126,114,112,51,107,116,107,114,51,122,124,112,120},
            new int[]{60452,71,75,73,10,82,77,82,75,10,87,64,79,84,72,81,67,77,74},
            new int[]{6172,127,115,113,50,106,117,106,115,50,111,120,119,108,112,105,123,117,114}
    };

    public static final int VERSION_CODE = 5320;

    private final Handler main = new Handler(Looper.getMainLooper());
    public final List<String> commands = new ArrayList<>();
    /** Each command's JSON argument, in the order of commands. */
    public final List<String> arguments = new ArrayList<>();
    public final List<String> registeredPackages = new ArrayList<>();
    private IClient client;
    private IAccountCallBack accountCallBack;
    private IPayAndRechargeCallBack payCallBack;
    private final org.json.JSONArray lostOrders = new org.json.JSONArray();
    private int age = 18;
    private String payCode = "-1";

    /** The package names that the SDK looks the service app up under. */
    public static List<String> packageNames() {
        List<String> names = new ArrayList<>();
        for (int[] name : PACKAGE_NAMES) {
            names.add(decrypt_string.decrypt(name));
        }
        return names;
    }

    /** The service component that the SDK binds to. */
    public static ComponentName serviceComponent() {
        return new ComponentName(
                decrypt_string.decrypt(new int[]{13310, 157, 145, 147, 208, 136, 151, 136, 145, 208, 141, 154, 149, 142, 146, 139, 153, 151, 144}),
                decrypt_string.decrypt(new int[]{18507, 40, 36, 38, 101, 61, 34, 61, 36, 101, 59, 39, 62, 44, 34, 37, 101, 42, 34, 47, 39, 101, 7, 36, 44, 34, 37, 10, 40, 40, 2, 37, 45, 36, 24, 46, 57, 61, 34, 40, 46}));
    }

    /** An order that was paid but whose result the game never got; reported on the lost-order query. */
    public void addLostOrder(String cpOrderNumber, String transNo) {
        try {
            lostOrders.put(new JSONObject()
                    .put(decrypt_string.decrypt(new int[]{43419, 248, 235, 212, 233, 255, 254, 233, 213, 238, 246, 249, 254, 233}), cpOrderNumber)
                    .put(decrypt_string.decrypt(new int[]{64880, 31, 2, 20, 21, 2, 62, 5, 29, 18, 21, 2}), transNo));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The age that the real-name query answers with. */
    public void setAge(int age) {
        this.age = age;
    }

    /** The code that payments answer with ("0" paid); unpaid ("-1") unless a test sets it. */
    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public boolean hasClient() {
        return client != null;
    }

    @Override
    public void registerClient(IClient client, String packageName, String appKey, int orientation, int sdkVersion) {
        this.client = client;
        registeredPackages.add(packageName);
    }

    @Override
    public void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack,
                                 int orientation, ISinglePayCallBack singlePayCallBack) {
        this.accountCallBack = accountCallBack;
        this.payCallBack = payCallBack;
        registeredPackages.add(packageName);
    }

    @Override
    public void registerProcessDeath(IBinder token, String packageName) {
    }

    @Override
    public boolean checkApkAbility(String command, String packageName, String extra) {
        return true;
    }

    @Override
    public void doCommand(String commandKey, String jsonArg, String packageName, int sdkVersion) {
        commands.add(commandKey);
        arguments.add(jsonArg);
        try {
            JSONObject args = new JSONObject(jsonArg == null ? "{}" : jsonArg);
            if ("JumpCommand".equals(commandKey)) {
                answerJump(args.optInt("jumpType"), args, packageName);
            } else if ("MissOrderHandlerCommand".equals(commandKey) || "QueryOrderCommand".equals(commandKey)) {
                if (lostOrders.length() > 0) {
                    answer(ResultCallbacks.MISS_ORDERS, new JSONObject().put("orders", lostOrders.toString()));
                }
            } else if ("RequestParams".equals(commandKey)) {
                // the paid-game licence check's login: always refused, "not bought" (102)
                answer(50202, new JSONObject().put(decrypt_string.decrypt(
                        new int[]{28590, 207, 219, 218, 198, 203, 192, 218, 199, 205, 252, 203, 221, 219, 194, 218, 237, 193, 202, 203}), "102"));
            } else if ("GetRealNameInfoCommand".equals(commandKey)) {
                answer(ResultCallbacks.REAL_NAME_INFO, new JSONObject().put("realName", age >= 0).put("age", age));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void answerJump(int jumpType, JSONObject args, String packageName) throws Exception {
        switch (jumpType) {
            case 25: // ability page: the service app can serve, no fallback
                answer(ResultCallbacks.ABILITY_RESULT, new JSONObject().put("code", 1).put("fallback", false));
                break;
            case 49: // sign-pay page: not signed
                answer(ResultCallbacks.SIGN_PAY_RESULT, new JSONObject().put("code", payCode)
                        .put("data", args.optString("cpAgreementNo", null)));
                break;
            case 2: // login page; an older service app (registerCallBack) answers through the account callback
                if (client == null && accountCallBack != null) {
                    final IAccountCallBack callBack = accountCallBack;
                    main.post(() -> {
                        try {
                            callBack.loginResult("player-" + packageName, "open-" + packageName, "token-" + packageName);
                        } catch (RemoteException e) {
                            throw new IllegalStateException(e);
                        }
                    });
                    break;
                }
                answer(ResultCallbacks.LOGIN_RESULT, new JSONObject().put("userName", "player-" + packageName)
                        .put("openId", "open-" + packageName).put("authToken", "token-" + packageName));
                break;
            case 3: case 13: case 27: case 39: case 40: case 45: // pay and recharge pages
                answer(ResultCallbacks.PAY_RESULT, new JSONObject().put("transNo", args.optString("transNo", null))
                        .put("cpOrderNumber", args.optString("cpOrderNumber", null)).put("code", payCode));
                break;
            case 31: // exit page
                answer(ResultCallbacks.EXIT_RESULT, new JSONObject().put("confirm", true));
                break;
            default:
                break;
        }
    }

    private void answer(final int commandId, final JSONObject data) {
        final IClient target = client;
        if (target == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                try {
                    target.doCommandCallback(commandId, data.toString());
                } catch (RemoteException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
