package com.vivo.unionsdk.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.decrypt_string;
import com.vivo.sdkplugin.cmd.LoginPlugin;
import com.vivo.sdkplugin.data.AppInfo;
import com.vivo.sdkplugin.data.SdkRegistry;
import com.vivo.sdkplugin.missorder.MissOrderManager;
import com.vivo.unionsdk.ActionHandler;
import com.vivo.unionsdk.ConfigKeys;
import com.vivo.unionsdk.ConfigPrefs;
import com.vivo.unionsdk.cache2.StatsCache;
import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.connect.SessionController;
import com.vivo.unionsdk.deviceinfo.ReportHelper;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import java.util.HashMap;
import java.util.Map;

public class UnionSdkManager {
   private int appType;
   private ActionHandler floatWindowManager;
   private SessionController channelProvider;
   private LoginPlugin accountHelper;
   private String packageName;
   private VivoExitCallback exitCallback;
   Context context;
   private ProgressDialog progressDialog;
   private boolean autoLoginEnabled = true;
   private Handler handler;
   private PayFlowController activityGuard;
   private VibrateStatusCallback vibrateStatusCallback;
   private SecretaryHandler secretaryHandler;
   private SdkCallback msChannelCallback;
   private boolean assistViewEnabled = true;
   private FillRealNameCallback fillRealNameCallback;
   private HashMap<String, SignPayResultCallback> signPayCallbacks = new HashMap<>();
   private VivoCommunityCallback communityCallback;
   private Map<String, VivoCallback> callbacks = new HashMap<>();
   private MissOrderManager missOrderHandler;

   /**
    * For appType 1 this rewrites payInfo from the registry entry before building the map. The
    * registry key becomes the uid, and the registry uid becomes the ext uid.
    */
   private Map<String, String> buildPayParams(VivoPayInfo payInfo) {
      String uid = null;
      String extUid = null;
      if (this.appType == 1) {
         // The caller's ext uid is read before it is overwritten, so it can still be sent under
         // its own key below.
         extUid = payInfo.getExtUid();
         AppInfo appInfo = SdkRegistry.getInstance().getInfoByPackage(this.packageName);
         if (appInfo != null) {
            uid = appInfo.getUid();
            payInfo.setUid(appInfo.getKey());
            payInfo.setExtUid(appInfo.getUid());
            payInfo.setToken(appInfo.getToken());
         }
      } else if (this.appType == 2) {
         // For appType 2 the local uid stays null, so the uid key below is put with a null value.
         payInfo.setUid(payInfo.getExtUid());
      } else {
         LOG.e(decrypt_string.decrypt(new int[]{31488, 85, 110, 105, 111, 110, 77, 97, 110, 97, 103, 101, 114}), decrypt_string.decrypt(new int[]{14267, 203, 218, 194, 151, 155, 214, 250, 203, 203, 239, 194, 203, 222, 155, 210, 200, 155, 210, 213, 205, 218, 215, 210, 223, 155, 207, 194, 203, 222}));
      }

      // The map is taken after the rewrite above, so it carries the registry values, not the
      // caller's.
      Map<String, String> params = payInfo.toMapParams();
      params.put(decrypt_string.decrypt(new int[]{23202, 209, 198, 201, 237, 210, 199, 204, 203, 198}), uid);
      // Added only when the caller gave a non-empty ext uid under appType 1. Other types never add
      // this key.
      if (extUid != null && !TextUtils.isEmpty(extUid)) {
         params.put(decrypt_string.decrypt(new int[]{42228, 151, 132, 189, 154, 132, 129, 128, 177, 140, 128, 187, 132, 145, 154, 157, 144}), extUid);
      }

      return params;
   }

   public void pay2(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback) {
      this.payWithCallback(activity, payInfo, payCallback);
   }

   /**
    * An order number is required. Without one the callback gets -1 at once, with a result built
    * from payInfo, which may be null.
    */
   public void payWithType(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback, int requestCode) {
      if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo())) {
         payInfo.setPushBySdk(true);
         this.payWithRequestCode(activity, payInfo, payCallback, requestCode);
      } else {
         this.notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
      }
   }

   public void dispatchPluginEvent(String code) {
      // Without a handler the code is dropped.
      if (this.missOrderHandler != null) {
         this.missOrderHandler.processQueryResult(code);
      }
   }

   public void notifyVibrateStatus(int status) {
      if (this.vibrateStatusCallback != null) {
         this.vibrateStatusCallback.onReceivedVibrateStatus(status);
         // One-shot: later statuses are dropped until a new callback is set.
         this.vibrateStatusCallback = null;
      }
   }

   private void logPayInfo(VivoPayInfo payInfo) {
      StringBuilder info = new StringBuilder();
      info.append(decrypt_string.decrypt(new int[]{61058, 237, 236, 212, 235, 244, 237, 210, 227, 251, 209, 246, 227, 240, 246, 174, 162, 242, 227, 251, 203, 236, 228, 237, 162, 191, 162})).append(payInfo);
      LOG.d(decrypt_string.decrypt(new int[]{35229, 200, 243, 244, 242, 243, 208, 252, 243, 252, 250, 248, 239}), info.toString());
   }

   /**
    * An empty host package name never matches.
    */
   private static boolean isHostPackage(Context context) {
      String hostPackage = getInstance().getHostPackageName();
      return !TextUtils.isEmpty(hostPackage) && hostPackage.equals(context.getPackageName());
   }

   public void clearPluginLoader() {
      this.accountHelper = null;
   }

   public void requestLogout(int logoutType) {
      // Types 0 and 2 only reset local pay-flow flags. Every other type asks the server side to
      // log out.
      if (this.appType != 0 && this.appType != 2) {
         if (this.context == null) {
            return;
         }

         boolean isInGlobalRegistry = SdkRegistry.getInstance().getInfoByPackage(this.context.getPackageName()) != null;
         StringBuilder logBuilder = new StringBuilder();
         logBuilder.append(decrypt_string.decrypt(new int[]{54203, 201, 222, 202, 206, 222, 200, 207, 247, 212, 220, 212, 206, 207, 151, 155, 201, 222, 202, 206, 222, 200, 207, 248, 212, 223, 222, 155, 134, 155}));
         logBuilder.append(logoutType);
         logBuilder.append(decrypt_string.decrypt(new int[]{3246, 130, 142, 199, 221, 226, 193, 201, 199, 192, 142, 147, 142}));
         logBuilder.append(isInGlobalRegistry);
         LOG.i(decrypt_string.decrypt(new int[]{7385, 140, 183, 176, 182, 183, 148, 184, 183, 184, 190, 188, 171}), logBuilder.toString());
         // The command is skipped when the named app's version code is below 1500, unless this
         // package is in the global registry.
         if (1500 > Helpers.getAppVersionCode(this.context, decrypt_string.decrypt(new int[]{51678, 189, 177, 179, 240, 168, 183, 168, 177, 240, 173, 186, 181, 174, 178, 171, 185, 183, 176})) && !isInGlobalRegistry) {
            return;
         }

         ClientRequestLogoutCommand logoutCommand = new ClientRequestLogoutCommand();
         logoutCommand.setCommandParams(logoutType);
         CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), logoutCommand);
      } else {
         if (this.activityGuard != null) {
            this.activityGuard.resetFlags();
         }

      }
   }

   public void notifySecretaryEnable(boolean enable, int operationCount) {
      if (this.secretaryHandler != null) {
         this.secretaryHandler.onSecretaryEnable(enable, operationCount);
      }

   }

   /**
    * Runs on the main thread. It is dropped silently before initialisation and dropped with a
    * warning when pay ability is missing.
    */
   public void vibrate(final int effectID) {
      this.postToMainThread(new Runnable() {
         @Override
         public void run() {
            if (UnionSdkManager.this.isInitialized()) {
               if (!UnionSdkManager.this.activityGuard.hasPayAbility()) {
                  LOG.w(decrypt_string.decrypt(new int[]{52482, 87, 108, 107, 109, 108, 79, 99, 108, 99, 101, 103, 112}), decrypt_string.decrypt(new int[]{5232, 23, 17, 29, 21, 38, 25, 18, 2, 17, 4, 21, 80, 25, 3, 80, 30, 31, 4, 80, 3, 5, 0, 0, 31, 2, 4, 92, 80, 0, 28, 21, 17, 3, 21, 80, 5, 0, 20, 17, 4, 21, 80, 4, 24, 21, 80, 17, 0, 27, 80, 6, 21, 2, 3, 25, 31, 30}));
               } else {
                  GameVibrateCommand command = new GameVibrateCommand();
                  command.setEffectID(effectID);
                  CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.context.getPackageName(), command);
               }
            }
         }
      });
   }

   /**
    * Same gating as vibrate: posted to the main thread and dropped unless initialised and pay
    * ability is present.
    */
   public void cancelVibrate() {
      this.postToMainThread(new Runnable() {
         @Override
         public void run() {
            if (UnionSdkManager.this.isInitialized()) {
               if (!UnionSdkManager.this.activityGuard.hasPayAbility()) {
                  LOG.w(decrypt_string.decrypt(new int[]{50973, 72, 115, 116, 114, 115, 80, 124, 115, 124, 122, 120, 111}), decrypt_string.decrypt(new int[]{44358, 37, 39, 40, 37, 35, 42, 16, 47, 36, 52, 39, 50, 35, 102, 47, 53, 102, 40, 41, 50, 102, 53, 51, 54, 54, 41, 52, 50, 106, 102, 54, 42, 35, 39, 53, 35, 102, 51, 54, 34, 39, 50, 35, 102, 50, 46, 35, 102, 39, 54, 45, 102, 48, 35, 52, 53, 47, 41, 40}));
               } else {
                  CancelVibrateCommand command = new CancelVibrateCommand();
                  CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.context.getPackageName(), command);
               }
            }
         }
      });
   }

   public void handleSdkResult(String result, String qrcode, String message) {
      try {
         String tag = decrypt_string.decrypt(new int[]{12853, 96, 91, 92, 90, 91, 120, 84, 91, 84, 82, 80, 71});
         // With no callback registered, nothing is delivered and nothing is reported.
         if (msChannelCallback == null) {
            return;
         }

         LOG.d(tag, decrypt_string.decrypt(new int[]{13161, 6, 7, 46, 12, 29, 36, 26, 42, 1, 8, 7, 7, 12, 5, 59, 12, 26, 28, 5, 29, 69, 73, 10, 1, 8, 7, 7, 12, 5, 73, 84, 73}) + message);
         Map<String, String> resultData = new HashMap<>();
         resultData.put(decrypt_string.decrypt(new int[]{39947, 110, 121, 121, 72, 100, 111, 110}), result);
         if (!TextUtils.isEmpty(message)) {
            resultData.put(decrypt_string.decrypt(new int[]{24221, 240, 238, 194, 254, 245, 252, 243, 243, 248, 241}), message);
         }

         if (!TextUtils.isEmpty(qrcode)) {
            resultData.put(decrypt_string.decrypt(new int[]{52951, 178, 165, 165, 158, 185, 177, 184}), qrcode);
         }

         // If onSdkResult throws, the catch below logs it, the callback is not cleared and no
         // report is sent.
         msChannelCallback.onSdkResult(resultData);
         // One-shot: a second result needs a newly registered callback.
         this.msChannelCallback = null;
         boolean isSuccess = TextUtils.equals(result, decrypt_string.decrypt(new int[]{27742, 110}));
         boolean isCancel = TextUtils.equals(result, decrypt_string.decrypt(new int[]{56505, 142}));
         boolean isFail = TextUtils.equals(result, decrypt_string.decrypt(new int[]{2961, 164}));
         // Only the three recognised result codes are reported. Any other result is delivered to
         // the callback but not reported.
         if (isSuccess || isFail || isCancel) {
            HashMap<String, String> reportData = new HashMap<>();
            reportData.put(decrypt_string.decrypt(new int[]{48837, 174, 160, 188}), decrypt_string.decrypt(new int[]{16391, 51, 51, 53}));
            boolean reportSuccess = TextUtils.equals(result, decrypt_string.decrypt(new int[]{27742, 110}));
            String paramRSP = decrypt_string.decrypt(new int[]{12496, 162, 181, 163, 165, 188, 164});
            if (reportSuccess) {
               reportData.put(paramRSP, decrypt_string.decrypt(new int[]{34, 19}));
               // The message is added to the report only on success.
               reportData.put(decrypt_string.decrypt(new int[]{33424, 253, 227, 207, 243, 248, 241, 254, 254, 245, 252, 207, 249, 254, 246, 255}), message);
            }

            if (TextUtils.equals(result, decrypt_string.decrypt(new int[]{2961, 164}))) {
               reportData.put(paramRSP, decrypt_string.decrypt(new int[]{59505, 92, 69}));
            }

            if (TextUtils.equals(result, decrypt_string.decrypt(new int[]{56505, 142}))) {
               reportData.put(paramRSP, decrypt_string.decrypt(new int[]{26341, 200, 214}));
            }

            ReportHelper.reportWithPackage(reportData, this.context);
         }
      } catch (Throwable e) {
         LOG.e(decrypt_string.decrypt(new int[]{12853, 96, 91, 92, 90, 91, 120, 84, 91, 84, 82, 80, 71}), decrypt_string.decrypt(new int[]{2743, 216, 217, 240, 210, 195, 250, 196, 244, 223, 214, 217, 217, 210, 219, 229, 210, 196, 194, 219, 195}), e);
      }
   }

   /**
    * Only the first call takes effect. Later calls keep the first context, app id and config, and
    * ignore their own arguments.
    */
   public void init2(final Context context, String appId, boolean isTestMode, VivoConfigInfo configInfo) {
      StatsCache.initAllowedKeys(this.context);

      // 检查是否重复初始化
      if (this.context != null) {
         LOG.w(decrypt_string.decrypt(new int[]{37889, 84, 111, 104, 110, 111, 76, 96, 111, 96, 102, 100, 115}),
               decrypt_string.decrypt(new int[]{32882, 4, 27, 4, 29, 82, 1, 22, 25, 82, 26, 19, 1, 82, 27,
                                               28, 27, 6, 19, 27, 30, 23, 22, 83}));
         StatsCache.resetAllowedKeys(false, this.context);
         // 直接返回，不进行重复初始化
         return;
      }

      // 使用 ApplicationContext
      this.context = context.getApplicationContext();
      this.assistViewEnabled = true;
      // 初始化 SDK 的配置
      SdkConfig.getInstance().init(context, appId, configInfo);
      // configInfo must not be null. this.context is already set at this point, so a throw here
      // still makes every later init2 call return early.
      this.autoLoginEnabled = configInfo.isSelfCheck();
      // 设置应用类型
      this.appType = configInfo.getAppType();
      // 获取当前应用的包名
      this.packageName = this.context.getPackageName();
      // 打印日志，记录当前应用的包名
      LOG.i(decrypt_string.decrypt(new int[]{37889, 84, 111, 104, 110, 111, 76, 96, 111, 96, 102, 100, 115}), decrypt_string.decrypt(new int[]{15409, 114, 97, 17, 88, 95, 71, 94, 90, 84, 17, 88, 95,
                                                    88, 69, 29, 17, 65, 90, 86, 17, 12, 17}) + this.packageName);
      // 初始化主线程的 Handler
      this.handler = new Handler(this.context.getMainLooper());
      // appType must be assigned above before this point, because ActionHandler and
      // SessionController both capture it at construction.
      this.floatWindowManager = new ActionHandler(this.context, this.appType);
      
      this.activityGuard = new PayFlowController(this.context);
      this.channelProvider = new SessionController(this.context, appId, this.appType);
      
      if (ShortcutInitializer.getInstance().isEnabled()) {
         // The session is started only when ShortcutInitializer is enabled. Otherwise
         // channelProvider exists but is never started here.
         this.channelProvider.start();
      }
      
      // A boolean preference stored under this app's package name, defaulting to false, decides
      // whether startup is reported.
      if (ConfigPrefs.getInstance(context).getBoolean(context.getPackageName(), false)) {
         ShortcutInitializer.getInstance().reportStartup(context);
      }
      
      // Runs last so the callbacks see every field set above.
      this.registerCallbacks();
   }

   public void handleSignPayResult(String returnCode, String returnMsg, String clientTranData) {
      StringBuilder builder = new StringBuilder();
      builder.append(decrypt_string.decrypt(new int[]{15122, 125, 124, 65, 123, 117, 124, 66, 115, 107, 64, 119, 97, 103, 126, 102, 62, 50, 96, 119, 97, 103, 126, 102, 81, 125, 118, 119, 47}))
              .append(returnCode)
              .append(decrypt_string.decrypt(new int[]{8566, 86, 90, 23, 17, 4, 19, 19, 27, 19, 24, 2, 56, 25, 75}))
              .append(returnMsg)
              .append(decrypt_string.decrypt(new int[]{6925, 45, 33, 110, 125, 76, 106, 127, 104, 104, 96, 104, 99, 121, 67, 98, 48}))
              .append(clientTranData);
      LOG.d(decrypt_string.decrypt(new int[]{29960, 93, 102, 97, 103, 102, 69, 105, 102, 105, 111, 109, 122}), builder.toString());
      // An empty transaction id is ignored, and any callback registered for it stays in the map.
      if (!TextUtils.isEmpty(clientTranData)) {
         // Stays -100 when returnCode is empty or not an integer. For example, "12" gives 12 and
         // "abc" gives -100.
         int code = -100;

         try {
            if (!TextUtils.isEmpty(returnCode)) {
               code = Integer.valueOf(returnCode);
            }
         } catch (NumberFormatException nfe) {
            LOG.i(decrypt_string.decrypt(new int[]{29960, 93, 102, 97, 103, 102, 69, 105, 102, 105, 111, 109, 122}), nfe.toString());
         }

         // remove() makes each callback fire at most once. A repeated result for the same
         // transaction id finds nothing.
         SignPayResultCallback callback = this.signPayCallbacks.remove(clientTranData);
         if (callback != null) {
            callback.onSignPayResult(code, returnMsg);
         }

      }
   }

   private boolean isInitialized() {
      return this.checkSdkReady(true);
   }

   public void notifyExitCancel(String cancelType) {
      String logMsg = decrypt_string.decrypt(new int[]{54360, 55, 54, 13, 54, 49, 55, 54, 29, 32, 49, 44, 28, 49, 57, 52, 55, 63, 28, 49, 43, 53, 49, 43, 43, 116, 120, 40, 51, 63, 22, 57, 53, 61, 120, 101, 120}) + cancelType;
      LOG.d(decrypt_string.decrypt(new int[]{18631, 146, 169, 174, 168, 169, 138, 166, 169, 166, 160, 162, 181}), logMsg);
      if (this.exitCallback != null) {
         this.exitCallback.onExitCancel();
         // One-shot, like the other exit and status callbacks.
         this.exitCallback = null;
      }

   }

   public String getChannelId() {
      return ConfigPrefs.getInstance(this.context).getChannelId();
   }

   private void showLoadingDialog(final Activity activity) {
      // A null or finishing activity gets no dialog and no timeout toast.
      if (activity != null && !activity.isFinishing()) {
         this.progressDialog = new ProgressDialog(activity);
         this.progressDialog.setCanceledOnTouchOutside(false);
         // The dialog cannot be dismissed by the user. Only the delayed task below removes it.
         this.progressDialog.setCancelable(false);
         this.progressDialog.setMessage(ConfigKeys.resolveKey(decrypt_string.decrypt(new int[]{60133, 192, 128, 211, 192, 132, 129, 192, 132, 214, 192, 128, 208, 192, 220, 134, 192, 132, 221, 192, 128, 208, 192, 221, 221, 192, 220, 129, 192, 128, 208, 192, 132, 210, 192, 221, 135, 192, 128, 208, 192, 221, 134, 192, 220, 211, 192, 128, 131, 192, 135, 134, 192, 221, 134, 192, 128, 221, 192, 132, 131, 192, 135, 210, 192, 128, 210, 192, 132, 221, 192, 221, 129, 192, 128, 208, 192, 221, 213, 192, 220, 220})));
         if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
         }

         // handler is created in init2, so this requires init2 to have run. After 3000 ms the
         // dialog is dismissed whatever the outcome, and the toast shows only when the session
         // state is not 0.
         this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
               UnionSdkManager.this.dismissProgressDialog(activity);
               if (UnionSdkManager.this.channelProvider != null && UnionSdkManager.this.channelProvider.getState() != 0) {
                  Toast.makeText(UnionSdkManager.this.context, ConfigKeys.resolveKey(decrypt_string.decrypt(new int[]{50451, 101, 122, 101, 124, 54, 118, 37, 54, 42, 112, 54, 43, 119, 54, 118, 38, 54, 43, 114, 54, 114, 34, 54, 118, 38, 54, 114, 118, 54, 43, 42, 54, 118, 38, 54, 43, 38, 54, 114, 43, 54, 118, 37, 54, 43, 117, 54, 42, 33, 54, 118, 39, 54, 113, 113, 54, 113, 37, 54, 118, 37, 54, 114, 119, 54, 114, 32, 54, 118, 38, 54, 42, 112, 54, 114, 43, 54, 118, 38, 54, 43, 43, 54, 42, 119, 54, 118, 38, 54, 114, 36, 54, 43, 113, 54, 118, 38, 54, 43, 112, 54, 42, 37, 54, 118, 117, 54, 113, 112, 54, 43, 112, 54, 118, 43, 54, 114, 117, 54, 113, 36, 54, 118, 36, 54, 114, 43, 54, 43, 119, 54, 118, 38, 54, 43, 35, 54, 42, 42, 61, 61, 61})), 0).show();
               }

            }
         }, 3000L);
      }

   }

}
