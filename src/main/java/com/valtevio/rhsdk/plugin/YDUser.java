/*
 * Routes the game's user-account operations (login, account switching, logout, exit, role-data
 * submission and custom calls) to one IUser plugin, held by a lazily created singleton. init()
 * must run first: until it stores the plugin in userPlugin, most methods return early and
 * isSupport reports false. Several methods first ask YDSDK whether the plugin supports the
 * operation. When it does not, the method reports a result to YDSDK itself or, in test mode, opens
 * a manual login dialog. Login also reads the shared UConfigs fields: more than three recorded
 * errors shows a warning instead, and state 5 asks for confirmation before logging in again.
 */
package com.valtevio.rhsdk.plugin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.common.decrypt_string;
import com.valtevio.rhsdk.CustomListener;
import com.valtevio.rhsdk.IUser;
import com.valtevio.rhsdk.PluginFactory;
import com.valtevio.rhsdk.UserExtraData;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.bean.UConfigs;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.YDUtils;

/**
 * 用户插件
 */
public class YDUser {

    /**
     * The one shared instance. It is created on the first getInstance() call, and the private
     * constructor means no other code path makes another.
     */
    private static YDUser instance;

    /**
     * The plugin every forwarding method calls. It is null until init() runs, and it stays null if
     * initPlugin returns null. Most methods check it and return early rather than dereferencing
     * it.
     */
    private IUser userPlugin;

    private YDUser() {

    }

    public void init() {
        // Passes 1 to the factory and casts the result to IUser, so a plugin of another type fails
        // here with ClassCastException. Calling init() again replaces the stored plugin with
        // whatever the factory returns at that time.
        userPlugin = (IUser)PluginFactory.getInstance().initPlugin(1);
    }

    public static YDUser getInstance() {
        // Lazy creation: the first caller builds the instance and every later caller gets the same
        // object back.
        if (instance == null) {
            instance = new YDUser();
        }
        return instance;
    }

    /**
     * 判断用户插件是否支持该方法
     * @param methodName 方法名称
     * @return true or false
     */
    public boolean isSupport(String methodName) {
        // Without a plugin nothing counts as supported, so callers get false instead of a
        // NullPointerException.
        if (userPlugin == null) {
            return false;
        }
        return userPlugin.isSupportMethod(methodName);
    }

    /**
     * 登录调用
     */
    public void login() {

        // The message is built before the try so that the missing-plugin branch can both log it
        // and pass it to YDSDK.onResult with code 5.
        String errorMessage = com.common.decrypt_string.decrypt(new int[]{13739, 82896, 92926, 93338, 112782, 135, 222, 216, 206, 217, 251, 199, 222, 204, 194, 197, 97169, 85969});
        try {
            YDLogger.getInstance().t(com.common.decrypt_string.decrypt(new int[]{50981, 73, 74, 66, 76, 75, 107164, 109552, 85902, 102, 117, 84774, 111117}));

            // The manual test dialog replaces the plugin only when YDSDK says login is not
            // supported and test mode is on. In every other case the real path below runs,
            // including in test mode when login is supported.
            if (!YDSDK.getInstance().isUserSupport(com.common.decrypt_string.decrypt(new int[]{38156, 96, 99, 107, 101, 98})) && YDSDK.getInstance().isIsTest()) {
                doTestLogin(false);
            } else {

                // A missing plugin is reported through onResult code 5, so the game hears of the
                // failure instead of waiting for a login callback.
                if (userPlugin == null) {
                    YDLogger.getInstance().t(errorMessage);
                    YDSDK.getInstance().onResult(5, errorMessage);
                    return;
                }
                String errorStr = "";

                // UConfigs.loginErrorNum is not changed in this file. When it is above 3, meaning
                // 4 or more, no login is attempted and a warning dialog is shown instead. For
                // example, a value of 3 still logs in and a value of 4 is blocked.
                if (UConfigs.loginErrorNum > 3){
                    YDLogger.getInstance().e(com.common.decrypt_string.decrypt(new int[]{1675, 88498, 87921, 94448, 88542, 88457, 88243, 91483, 98225, 93901}));
                    // YDUtils.isOverseas() picks which set of title, message and button texts the
                    // warning uses. Both branches call the same dialog helper with true as the
                    // last argument.
                    if (YDUtils.isOverseas()) {
                        errorStr = com.common.decrypt_string.decrypt(new int[]{59665, 84, 99, 99, 126, 99});
                        String msg = com.common.decrypt_string.decrypt(new int[]{1003, 178, 132, 158, 203, 131, 138, 157, 142, 203, 141, 138, 130, 135, 142, 143, 203, 159, 132, 203, 135, 132, 140, 203, 130, 133, 203, 134, 158, 135, 159, 130, 155, 135, 142, 203, 159, 130, 134, 142, 152, 199, 203, 155, 135, 142, 138, 152, 142, 203, 136, 131, 142, 136, 128, 203, 159, 131, 142, 203, 133, 142, 159, 156, 132, 153, 128, 203, 142, 133, 157, 130, 153, 132, 133, 134, 142, 133, 159, 203, 138, 133, 143, 203, 142, 147, 130, 159, 203, 159, 131, 142, 203, 140, 138, 134, 142, 203, 138, 133, 143, 203, 159, 153, 146, 203, 138, 140, 138, 130, 133, 197});
                        String btn = com.common.decrypt_string.decrypt(new int[]{6176, 101, 120, 105, 116});
                        YDUtils.showWarnDialog(errorStr, msg, btn, true);

                    } else {
                        errorStr = com.common.decrypt_string.decrypt(new int[]{35363, 130136, 120182, 120097, 119835});
                        String msg = com.common.decrypt_string.decrypt(new int[]{63179, 104035, 108952, 107654, 110545, 105962, 98480, 108958, 110586, 97262, 68039, 97596, 105995, 102702, 100762, 100375, 99684, 110152, 108733, 91851, 108337, 104691, 103620, 107205, 91910, 97566, 116425});
                        String btn = com.common.decrypt_string.decrypt(new int[]{1419, 103819, 87153, 93107, 92036});
                        YDUtils.showWarnDialog(errorStr,msg,btn,true);
                    }
                    // Returning here means plugin.login is never reached while the limit is
                    // exceeded. Nothing here lowers the counter, so every later call also stops at
                    // the dialog.
                    return;
                }
                YDLogger.getInstance().i(com.common.decrypt_string.decrypt(new int[]{7841, 140, 140, 140, 140, 140, 140, 140, 140, 140, 140, 140, 248, 229, 244, 210, 196, 211, 129, 205, 206, 198, 200, 207, 137, 136, 140, 140, 140, 140, 140, 140, 140, 140, 140, 140, 140}));
                // Only state 5 takes the confirmation path; any other state value logs in straight
                // away.
                if(UConfigs.state == 5){
                    // 先弹窗确认，确认后重置状态再重新登录
                    errorStr = com.common.decrypt_string.decrypt(new int[]{44349, 115476, 78997, 118509, 119815});
                    String msg = com.common.decrypt_string.decrypt(new int[]{41328, 79472, 77483, 76092, 118608, 78115, 130912, 127623, 120587, 130597, 115517, 74125, 77483, 126997, 118600, 115583});
                    String btn = com.common.decrypt_string.decrypt(new int[]{39104, 126651, 116629});
                    // The listener runs when the user answers the dialog, so this login starts
                    // later than the call to login() returns. onFailure is empty, so if it is
                    // invoked the state stays 5 and no login starts.
                    YDUtils.showWarnDialog(errorStr, msg, btn, true, new YDUtils.DialogListener() {
                        @Override
                        public void onSuccess() {
                            // The callback needs its own try/catch because the outer try has
                            // already finished by the time the dialog button is pressed.
                            try{
                                // State is set to 4 and isHWNewLogin to true before login is
                                // called, so the plugin already sees the reset values during the
                                // call.
                                UConfigs.state = 4;
                                UConfigs.isHWNewLogin = true;
                                userPlugin.login();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                }else {
                    // The normal path: the plugin runs its own login flow and reports back to the
                    // SDK on its own.
                    userPlugin.login();
                }
            }

        } catch (Exception e) {
            // Exceptions from the plugin or the dialogs are printed and swallowed, so no result
            // reaches the game for them.
            e.printStackTrace();
        }
    }

    /**
     * 登录调用，附带扩展参数
     *
     * @param extraParams 扩展参数
     */
    public void login(String extraParams) {
        // Applies the same test-mode and error-count checks as login(). The differences are that a
        // missing plugin returns without a log line or onResult, and that the final call is
        // loginCustom with the caller's string passed through unchanged. There is no try/catch
        // here, so plugin exceptions reach the caller.
        YDLogger.getInstance().t(com.common.decrypt_string.decrypt(new int[]{17435, 119, 116, 124, 114, 117, 51, 72, 111, 105, 114, 117, 124, 59, 120, 110, 104, 111, 116, 118, 95, 122, 111, 122, 50, 74146, 75982, 117936, 88, 75, 116760, 78131}));
        if (!YDSDK.getInstance().isUserSupport(com.common.decrypt_string.decrypt(new int[]{26424, 84, 87, 95, 81, 86})) && YDSDK.getInstance().isIsTest()) {
            doTestLogin(false);
        } else {
            if (userPlugin == null) {
                return;
            }
            String errorStr = "";

            // The same threshold as login(): from 4 recorded errors on, the dialog replaces the
            // login and the method returns.
            if (UConfigs.loginErrorNum > 3){
                YDLogger.getInstance().e(com.common.decrypt_string.decrypt(new int[]{63944, 108273, 108594, 102323, 108189, 108234, 108528, 104984, 98546, 102798}));
                if (YDUtils.isOverseas()) {
                    errorStr = com.common.decrypt_string.decrypt(new int[]{30654, 251, 204, 204, 209, 204});
                    String msg = com.common.decrypt_string.decrypt(new int[]{61318, 223, 233, 243, 166, 238, 231, 240, 227, 166, 224, 231, 239, 234, 227, 226, 166, 242, 233, 166, 234, 233, 225, 166, 239, 232, 166, 235, 243, 234, 242, 239, 246, 234, 227, 166, 242, 239, 235, 227, 245, 170, 166, 246, 234, 227, 231, 245, 227, 166, 229, 238, 227, 229, 237, 166, 242, 238, 227, 166, 232, 227, 242, 241, 233, 244, 237, 166, 227, 232, 240, 239, 244, 233, 232, 235, 227, 232, 242, 166, 231, 232, 226, 166, 227, 254, 239, 242, 166, 242, 238, 227, 166, 225, 231, 235, 227, 166, 231, 232, 226, 166, 242, 244, 255, 166, 231, 225, 231, 239, 232, 168});
                    String btn = com.common.decrypt_string.decrypt(new int[]{27966, 123, 102, 119, 106});
                    YDUtils.showWarnDialog(errorStr, msg, btn, true);
                } else {
                    errorStr = com.common.decrypt_string.decrypt(new int[]{14927, 85044, 91418, 91469, 91255});
                    String msg = com.common.decrypt_string.decrypt(new int[]{11779, 85675, 94544, 97358, 96025, 83234, 88184, 94550, 96050, 107302, 119055, 108020, 83651, 84454, 86354, 86239, 89516, 95872, 94325, 114179, 98297, 81979, 85004, 96781, 114638, 107990, 73217});
                    String btn = com.common.decrypt_string.decrypt(new int[]{32930, 69794, 119128, 126618, 123565});
                    YDUtils.showWarnDialog(errorStr, msg, btn, true);
                }
                return;
            }

            YDLogger.getInstance().i(com.common.decrypt_string.decrypt(new int[]{25714, 95, 95, 95, 95, 95, 95, 95, 95, 95, 95, 95, 43, 54, 39, 1, 23, 0, 82, 30, 29, 21, 27, 28, 90, 33, 6, 0, 27, 28, 21, 82, 17, 7, 1, 6, 29, 31, 54, 19, 6, 19, 91, 95, 95, 95, 95, 95, 95, 95, 95, 95, 95, 95}));
            // Only the custom variant receives extraParams; the state-5 confirmation used by
            // login() is not applied here.
            userPlugin.loginCustom(extraParams);
        }
    }

    /**
     * Builds a manual login dialog with a text field filled with a fixed default. The positive
     * button reports the trimmed typed name through onLoginResult and sets YDSDK.isLogin. The
     * neutral button reports a failure through onResult code 5. When the flag is true, two fixed
     * strings are reported instead of the typed name; both calls in this file pass false.
     */
    private void doTestLogin(boolean isOutLandTourists) {

        // EditText and AlertDialog.Builder both need a Context. Without one the method shows
        // nothing and reports no result, so the login call ends with no callback.
        if (YDSDK.getInstance().getContext() == null) {
            return;
        }

        YDLogger.getInstance().t(com.common.decrypt_string.decrypt(new int[]{26484, 89, 89, 89, 89, 89, 89, 89, 89, 89, 89, 89, 68949, 66987, 1, 7, 17, 6, 84, 24, 27, 19, 29, 26, 92, 39, 0, 6, 29, 26, 19, 84, 23, 1, 7, 0, 27, 25, 48, 21, 0, 21, 93, 89, 89, 89, 89, 89, 89, 89, 89, 89, 89, 89}));
        // Declared final so the button listener can read the typed text after the dialog closes.
        final EditText mEditText = new EditText(YDSDK.getInstance().getContext());
        mEditText.setText(com.common.decrypt_string.decrypt(new int[]{62610, 230, 247, 225, 230, 198, 253, 249, 247, 252, 167, 166}));
        AlertDialog.Builder builder = new AlertDialog.Builder(YDSDK.getInstance().getContext());
        builder.setTitle(com.common.decrypt_string.decrypt(new int[]{33253, 128926, 122544})).setMessage(com.common.decrypt_string.decrypt(new int[]{60583, 91984, 90932, 114114, 90497, 114512}));
        builder.setView(mEditText);
        builder.setCancelable(true);
        // The result is delivered only from the button listeners, so doTestLogin returns before
        // any login result exists.
        builder.setPositiveButton(com.common.decrypt_string.decrypt(new int[]{5325, 93347, 85847}),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimming means input such as "  abc " is reported as "abc". An all-space
                        // entry is reported as an empty name.
                        String uname = mEditText.getText().toString().trim();
                        if (isOutLandTourists) {
                            YDSDK.getInstance().onLoginResult(com.common.decrypt_string.decrypt(new int[]{62692}), com.common.decrypt_string.decrypt(new int[]{58611, 188, 165, 182, 161, 160, 182, 178, 160, 172, 167, 188, 166, 161, 186, 160, 167, 160}));
                        } else {
                            YDSDK.getInstance().onLoginResult(uname);

                        }
                        // The flag is set after onLoginResult returns, so code running inside that
                        // callback still sees the earlier value.
                        YDSDK.isLogin = true;
                        dialog.dismiss();
                    }
                });
        // The neutral button is the cancel path. Because setCancelable(true) is set, closing the
        // dialog with the back button or an outside touch fires neither listener and reports
        // nothing.
        builder.setNeutralButton(com.common.decrypt_string.decrypt(new int[]{52676, 106002, 106572}),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        YDLogger.getInstance().t(com.common.decrypt_string.decrypt(new int[]{12195, 83330, 85372, 88536, 94454, 95890, 107142}));
                        // The same message is logged and sent, so the log and the game see the
                        // same text with code 5.
                        YDSDK.getInstance().onResult(5, com.common.decrypt_string.decrypt(new int[]{12195, 83330, 85372, 88536, 94454, 95890, 107142}));
                        dialog.dismiss();
                    }
                });
        // show() creates and displays the dialog and returns at once; all further work happens in
        // the listeners above.
        builder.show();
    }


    /**
     * 切换账号
     */
    public void switchLogin() {
        YDLogger.getInstance().t(com.common.decrypt_string.decrypt(new int[]{30306, 17, 21, 11, 22, 1, 10, 46, 13, 5, 11, 12, 70619, 72375, 130761, 33, 50, 129633, 66378}));
        // When switching is unsupported, the plugin is never touched, even if it is null. State
        // becomes 4, onSwitchAccount fires, then onResult with code 8, in that order.
        if (!YDSDK.getInstance().isUserSupport(com.common.decrypt_string.decrypt(new int[]{42987, 152, 156, 130, 159, 136, 131, 167, 132, 140, 130, 133}))) {
            // 插件不支持切换账号时，state 赋值为退出登录
            UConfigs.state = 4;
            YDSDK.getInstance().onSwitchAccount();
            YDSDK.getInstance().onResult(8, com.common.decrypt_string.decrypt(new int[]{36291, 122820, 126625, 65765, 122420, 126931, 122716}));

        } else {
            // Supported but no plugin: the method returns silently, with no log line or result.
            if (userPlugin == null) {
                return;
            }
            YDLogger.getInstance().i(com.common.decrypt_string.decrypt(new int[]{61591, 186, 186, 186, 186, 186, 186, 186, 186, 186, 186, 186, 206, 211, 194, 228, 242, 229, 183, 228, 224, 254, 227, 244, 255, 219, 248, 240, 254, 249, 191, 190, 186, 186, 186, 186, 186, 186, 186, 186, 186, 186, 186}));
            // The plugin handles the switch and its callbacks itself; nothing here changes
            // UConfigs.state on this path.
            userPlugin.switchLogin();
        }

    }

    /**
     * 展示用户中心
     */
    public void showAccountCenter() {
        YDLogger.getInstance().t(com.common.decrypt_string.decrypt(new int[]{37348, 151, 140, 139, 147, 165, 135, 135, 139, 145, 138, 144, 167, 129, 138, 144, 129, 150, 128093, 130353, 72015, 167, 180, 73191, 124108}));
        // Unlike switchLogin and logout, there is no fallback: when the feature is unsupported,
        // nothing is logged or reported beyond the trace line.
        if (YDSDK.getInstance().isUserSupport(com.common.decrypt_string.decrypt(new int[]{11835, 72, 83, 84, 76, 122, 88, 88, 84, 78, 85, 79, 120, 94, 85, 79, 94, 73}))) {
            if (userPlugin == null) {
                return;
            }
            YDLogger.getInstance().i(com.common.decrypt_string.decrypt(new int[]{16409, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 64, 93, 76, 106, 124, 107, 57, 106, 113, 118, 110, 88, 122, 122, 118, 108, 119, 109, 90, 124, 119, 109, 124, 107, 49, 48, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52}));
            userPlugin.showAccountCenter();
        }
    }


    /**
     * 调起用户注销逻辑
     */
    public void logout() {
        YDLogger.getInstance().t(com.common.decrypt_string.decrypt(new int[]{48801, 205, 206, 198, 206, 212, 213, 121624, 119412, 79370, 226, 241, 78498, 117641}));
        // When logout is unsupported, it is emulated: state becomes 4, onResult with code 8 is
        // sent, then onLogout fires. That order is the reverse of switchLogin, where the account
        // callback comes before the result.
        if (!YDSDK.getInstance().isUserSupport(com.common.decrypt_string.decrypt(new int[]{24428, 0, 3, 11, 3, 25, 24}))) {
            // state 赋值为退出登录
            UConfigs.state = 4;
            YDSDK.getInstance().onResult(8, com.common.decrypt_string.decrypt(new int[]{55374, 110133, 100788, 113246, 101073}));
            YDSDK.getInstance().onLogout();
        } else {

            // Supported but no plugin: the method returns without a result, and UConfigs.state is
            // left unchanged.
            if (userPlugin == null) {
                return;
            }
            YDLogger.getInstance().i(com.common.decrypt_string.decrypt(new int[]{51900, 145, 145, 145, 145, 145, 145, 145, 145, 145, 145, 145, 229, 248, 233, 207, 217, 206, 156, 208, 211, 219, 211, 201, 200, 148, 149, 145, 145, 145, 145, 145, 145, 145, 145, 145, 145, 145}));
            userPlugin.logout();
        }


    }


    /**
     * 退出SDK
     */
    public void exitGameOnExits() {

        // The outer check asks YDSDK. If it says unsupported, the method does nothing at all.
        if (YDSDK.getInstance().isUserSupport(com.common.decrypt_string.decrypt(new int[]{54195, 214, 203, 218, 199, 244, 210, 222, 214, 252, 221, 246, 203, 218, 199}))) {
            YDLogger.getInstance().i(com.common.decrypt_string.decrypt(new int[]{16206, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 23, 10, 27, 61, 43, 60, 110, 43, 54, 39, 58, 9, 47, 35, 43, 1, 32, 11, 54, 39, 58, 61, 102, 103, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99}));
            try {
                // The inner check goes through this class's isSupport, which is false whenever
                // userPlugin is null. So a supported-but-missing plugin falls to the else branch
                // instead of throwing.
                if (isUserSupport(com.common.decrypt_string.decrypt(new int[]{54195, 214, 203, 218, 199, 244, 210, 222, 214, 252, 221, 246, 203, 218, 199}))) {
                    userPlugin.exitGameOnExit();
                } else {
                    // 插件不支持时走游戏自身的退出逻辑
                    YDSDK.getInstance().onSureQuitResult();
                    // onSureQuitResult is sent before the process is ended, so the game gets its
                    // quit callback first. The SDK's stored Context is used for the exit.
                    YDUtils.exitGameProcess(YDSDK.getInstance().getContext());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The exception message is appended to the logged text, so a null message shows as
                // "null".
                YDLogger.getInstance().e(com.common.decrypt_string.decrypt(new int[]{6950, 11, 11, 87340, 96643, 97878, 96328, 101951, 102601, 28, 11, 11, 44}) + e.getMessage());
            }
        }
    }

    /**
     * 角色提交
     */
    public void submitExtraData(UserExtraData extraData) {
        // extraData must be non-null: getDataType() is called here, outside the try, so a null
        // argument throws to the caller.
        YDLogger.getInstance().t(com.common.decrypt_string.decrypt(new int[]{27511, 4, 2, 21, 26, 30, 3, 50, 15, 3, 5, 22, 51, 22, 3, 22, 69326, 67490, 123868, 52, 39, 124788, 73311, 91, 124788, 73311, 69249, 68685, 19, 22, 3, 22, 35, 14, 7, 18, 77}) + extraData.getDataType());

        try {

            // Data type 4 only adds an info log line; the forwarding below is the same for every
            // type.
            if (extraData.getDataType() == 4) {
                YDLogger.getInstance().i(com.common.decrypt_string.decrypt(new int[]{58292, 225, 228, 240, 245, 224, 241, 148, 231, 225, 247, 148, 154, 224, 237, 228, 241, 235, 248, 241, 226, 241, 248, 235, 225, 228, 154}));
            }

            // With a plugin the data is forwarded. Without one, printLog shows it on screen and in
            // the log, which makes submissions visible while no plugin is loaded.
            if (userPlugin != null) {
                userPlugin.submitExtraData(extraData);
            } else {
                YDLogger.getInstance().d(com.common.decrypt_string.decrypt(new int[]{56780, 112129, 102089, 86479, 108772, 112828, 114338, 103366, 103148, 114281, 101935}));
                printLog(extraData);
            }

        } catch (Exception e) {
            // Exceptions from the plugin are logged with their message and not rethrown, so
            // submitExtraData never fails past this point.
            YDLogger.getInstance().e(com.common.decrypt_string.decrypt(new int[]{59833, 148, 148, 108467, 101148, 101577, 101079, 97440, 90710, 131, 148, 148, 179}) + e.getMessage());
        }
    }


    /**
     * Shows a tip for data types 1 to 5, then logs every field of extraData whatever its type.
     */
    private void printLog(final UserExtraData extraData) {
        // Concatenating with "" turns the type into its decimal string, so a type of 3 becomes "3"
        // and matches case "3". Any value outside 1 to 5, such as 0 or 7, takes default, which
        // logs a line but shows no tip.
        switch (extraData.getDataType() + "") {
            case "1":
                YDLogger.getInstance().t(com.common.decrypt_string.decrypt(new int[]{4733, 98932, 94356, 95600, 82140, 82965, 96139, 89207, 89437, 96013, 94483}));
                // The tip is posted through runOnMainThread rather than shown directly, so it is
                // displayed on the main thread whatever thread submitExtraData was called from.
                // The Runnable captures the final extraData and appends its toString().
                YDSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        com.valtevio.rhsdk.utils.ResourceHelper.showTipStr(YDSDK.getInstance().getContext(), com.common.decrypt_string.decrypt(new int[]{7340, 101541, 97861, 97185, 85517, 84676, 96602, 98172, 86536, 92548, 97947, 86861, 97475, 150, 166}) + extraData.toString());
                    }
                });
                break;
            case "2":
                YDLogger.getInstance().t(com.common.decrypt_string.decrypt(new int[]{34439, 119964, 120957, 69461, 66805, 123761, 116877, 117159, 123895, 124393}));
                YDSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        com.valtevio.rhsdk.utils.ResourceHelper.showTipStr(YDSDK.getInstance().getContext(), com.common.decrypt_string.decrypt(new int[]{11473, 97994, 94763, 107779, 110243, 84263, 85761, 90741, 88569, 85734, 90928, 85182, 235, 219}) + extraData.toString());
                    }
                });
                break;
            case "3":
                YDLogger.getInstance().t(com.common.decrypt_string.decrypt(new int[]{60354, 91161, 113319, 99834, 100813, 101940, 107976, 107746, 102066, 100524}));
                YDSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        com.valtevio.rhsdk.utils.ResourceHelper.showTipStr(YDSDK.getInstance().getContext(), com.common.decrypt_string.decrypt(new int[]{65233, 94474, 110516, 102633, 105694, 105255, 105729, 110709, 101369, 105702, 110896, 106174, 235, 219}) + extraData.toString());
                    }
                });
                break;
            case "4":
                YDLogger.getInstance().t(com.common.decrypt_string.decrypt(new int[]{42897, 77379, 75235, 128214, 121142, 115303, 125339, 125105, 115425, 115967}));
                YDSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ResourceHelper.showTipStr(YDSDK.getInstance().getContext(), com.common.decrypt_string.decrypt(new int[]{50760, 85914, 83002, 103695, 112879, 107454, 107928, 100588, 111456, 107647, 100777, 108071, 114, 66}) + extraData.toString());
                    }
                });
                break;
            case "5":
                YDLogger.getInstance().t(com.common.decrypt_string.decrypt(new int[]{45631, 74303, 123845, 121863, 118832, 120777, 130101, 130335, 120655, 119121}));
                YDSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        com.valtevio.rhsdk.utils.ResourceHelper.showTipStr(YDSDK.getInstance().getContext(), com.common.decrypt_string.decrypt(new int[]{12980, 107188, 90958, 89228, 86203, 87874, 86372, 97296, 83868, 86147, 97621, 86747, 142, 190}) + extraData.toString());
                    }
                });
                break;
            default:
                YDLogger.getInstance().t(com.common.decrypt_string.decrypt(new int[]{53223, 106129, 103524, 110370, 106066, 109073, 98797, 98503, 109207, 109705}));
                break;

        }
        // Everything from here on runs for every type, including default. A header line, one line
        // per field with its getter's value, and a footer line are written.
        YDLogger.getInstance().t(com.common.decrypt_string.decrypt(new int[]{44839, 13, 13, 13, 13, 114, 84, 66, 85, 98, 95, 83, 85, 70, 99, 70, 83, 70, 7, 119, 85, 78, 73, 83, 7, 101, 66, 64, 78, 73, 13, 13, 13, 13}));
        YDLogger.getInstance().t(com.common.decrypt_string.decrypt(new int[]{60494, 10, 47, 58, 47, 26, 55, 62, 43, 115}) + extraData.getDataType());
        YDLogger.getInstance().t(com.common.decrypt_string.decrypt(new int[]{3523, 144, 166, 177, 181, 166, 177, 138, 135, 254}) + extraData.getServerID());
        YDLogger.getInstance().t(com.common.decrypt_string.decrypt(new int[]{12481, 146, 164, 179, 183, 164, 179, 143, 160, 172, 164, 252}) + extraData.getServerName());
        YDLogger.getInstance().t(com.common.decrypt_string.decrypt(new int[]{21351, 53, 8, 11, 2, 46, 35, 90}) + extraData.getRoleID());
        YDLogger.getInstance().t(com.common.decrypt_string.decrypt(new int[]{1786, 168, 149, 150, 159, 180, 155, 151, 159, 199}) + extraData.getRoleName());
        YDLogger.getInstance().t(com.common.decrypt_string.decrypt(new int[]{25567, 141, 176, 179, 186, 147, 186, 169, 186, 179, 226}) + extraData.getRoleLevel());
        YDLogger.getInstance().t(com.common.decrypt_string.decrypt(new int[]{39672, 181, 151, 150, 157, 129, 182, 141, 149, 197}) + extraData.getMoneyNum());
        YDLogger.getInstance().t(com.common.decrypt_string.decrypt(new int[]{38320, 226, 223, 220, 213, 247, 209, 221, 213, 254, 209, 221, 213, 141}) + extraData.getRoleGameName());
        YDLogger.getInstance().t(com.common.decrypt_string.decrypt(new int[]{33965, 200, 213, 217, 223, 204, 233, 204, 217, 200, 144}) + extraData.getExtraDate());
        YDLogger.getInstance().t(com.common.decrypt_string.decrypt(new int[]{803, 108, 87, 75, 70, 81, 80, 30}) + extraData.getOthers());
        YDLogger.getInstance().t(com.common.decrypt_string.decrypt(new int[]{31292, 123, 93, 81, 89, 114, 93, 81, 89, 1}) + extraData.getGameName());
        YDLogger.getInstance().t(com.common.decrypt_string.decrypt(new int[]{1993, 187, 166, 165, 172, 138, 187, 172, 168, 189, 172, 157, 160, 164, 172, 244}) + extraData.getRoleCreateTime());
        YDLogger.getInstance().t(com.common.decrypt_string.decrypt(new int[]{52814, 60, 33, 34, 43, 2, 43, 56, 43, 34, 27, 62, 26, 39, 35, 43, 115}) + extraData.getRoleLevelUpTime());
        YDLogger.getInstance().t(com.common.decrypt_string.decrypt(new int[]{18312, 162, 162, 162, 162, 221, 251, 237, 250, 205, 240, 252, 250, 233, 204, 233, 252, 233, 168, 216, 250, 225, 230, 252, 168, 205, 230, 236, 162, 162, 162, 162}));
    }


    /**
     * 退出SDK
     */
    public void exit() {
        // A missing plugin is logged at debug level and the method returns without telling the
        // game anything.
        YDLogger.getInstance().t(com.common.decrypt_string.decrypt(new int[]{65207, 210, 207, 222, 195, 105230, 103010, 95772, 244, 231, 94900, 101279}));
        if (userPlugin == null) {
            YDLogger.getInstance().d(com.common.decrypt_string.decrypt(new int[]{32111, 26, 28, 10, 29, 63, 3, 26, 8, 6, 1, 78677, 67349}));
            return;
        }
        YDLogger.getInstance().i(com.common.decrypt_string.decrypt(new int[]{18972, 49, 49, 49, 49, 49, 49, 49, 49, 49, 49, 49, 69, 88, 73, 111, 121, 110, 60, 121, 100, 117, 104, 52, 53, 49, 49, 49, 49, 49, 49, 49, 49, 49, 49, 49}));
        // Exit handling, including any result sent back, is left to the plugin.
        userPlugin.exit();
    }

    /**
     * 自定义接口
     *
     * @param key      key
     * @param value    参数
     * @param listener 监听
     */
    public void customInterface(String key, String value, CustomListener listener) {
        // Only key is logged; value and listener go to the plugin unchanged.
        YDLogger.getInstance().t(com.common.decrypt_string.decrypt(new int[]{13357, 78, 88, 94, 89, 66, 64, 100, 67, 89, 72, 95, 75, 76, 78, 72, 86420, 88312, 113798, 110, 125, 112686, 82181, 1, 64, 72, 89, 69, 66, 73, 99, 76, 64, 72, 23}) + key);

        if (userPlugin == null) {
            // With no plugin, the method returns and never calls listener, so a caller waiting on
            // it gets no callback.
            YDLogger.getInstance().d(com.common.decrypt_string.decrypt(new int[]{38008, 13, 11, 29, 10, 40, 20, 13, 31, 17, 22, 121410, 126466}));
            return;
        }
        YDLogger.getInstance().i(com.common.decrypt_string.decrypt(new int[]{54481, 252, 252, 252, 252, 252, 252, 252, 252, 252, 252, 252, 136, 149, 132, 162, 180, 163, 241, 178, 164, 162, 165, 190, 188, 152, 191, 165, 180, 163, 183, 176, 178, 180, 249, 248, 252, 252, 252, 252, 252, 252, 252, 252, 252, 252, 252}));
        userPlugin.customInterface(key, value, listener);
    }

    /**
     * 实名认证接口
     */
    public void realNameRegister() {
        // A pure pass-through: it logs the call, then returns silently if there is no plugin.
        YDLogger.getInstance().t(com.common.decrypt_string.decrypt(new int[]{60619, 185, 174, 170, 167, 133, 170, 166, 174, 153, 174, 172, 162, 184, 191, 174, 185, 100722, 98334, 91232, 136, 155, 90312, 104931}));
        if (userPlugin == null) {
            return;
        }
        userPlugin.realNameRegister();
    }

    /**
     * 防沉迷查询接口
     */
    public void queryAntiAddiction() {
        // The same shape as realNameRegister: it logs the call and forwards it only when a plugin
        // is present, with no result sent otherwise.
        YDLogger.getInstance().t(com.common.decrypt_string.decrypt(new int[]{52294, 55, 51, 35, 52, 63, 7, 40, 50, 47, 7, 34, 34, 47, 37, 50, 47, 41, 40, 109055, 106643, 83181, 5, 22, 81989, 113006}));
        if (userPlugin == null) {
            return;
        }
        userPlugin.queryAntiAddiction();
    }

    /**
     * 第三方账号绑定接口
     *
     * @param bindType 绑定类型
     * @param channel  第三方渠道
     */
    public void thirdAccountBind(String bindType, String channel) {
        // Both arguments go to the plugin unchanged. Without a plugin the call is dropped with no
        // result.
        YDLogger.getInstance().t(com.common.decrypt_string.decrypt(new int[]{26099, 135, 155, 154, 129, 151, 178, 144, 144, 156, 134, 157, 135, 177, 154, 157, 151, 65610, 67878, 126296, 176, 163, 125424, 69851}));
        if (userPlugin == null) {
            return;
        }
        userPlugin.thirdAccountBind(bindType, channel);
    }

    /**
     * 接口是否可用
     *
     * @param name 接口名称
     * @return 是否可用
     */
    public boolean isUserSupport(String name) {
        // Goes through getInstance(), which returns this same object once it exists, so the answer
        // is isSupport(name): false while no plugin is loaded.
        return getInstance().isSupport(name);
    }


}
