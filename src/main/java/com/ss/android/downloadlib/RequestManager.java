/*
 * Routes download requests through one shared DownloadSdk. For an id already in DownloadCache, it
 * starts the download at once. For a new id, it either starts the download directly, when a flag
 * or a compliance rule says so, or shows a confirm dialog whose buttons start the download and
 * report events. Market URIs go through handleDeepLink, which stores the model, event config and
 * controller in DownloadCache and may try a deep link before opening the market. Entries stored
 * there are what hasDownloadInfo, startAdDownload and startDownloadWithConfig later read, and the
 * static builders at the end supply settings wherever a caller passes none.
 */
package com.ss.android.downloadlib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.DefaultDownloadController;
import com.ss.android.download.api.download.DefaultDownloadEventConfig;
import com.ss.android.download.api.model.DownloadAlertDialogInfo;
import com.ss.android.download.api.util.UriUtils;
import com.ss.android.downloadad.api.IAdRequestManager;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.DownloadHelper;
import com.ss.android.downloadlib.addownload.compliance.DownloadComplianceManager;
import com.ss.android.downloadlib.addownload.store.DownloadCache;
import com.ss.android.downloadlib.addownload.store.DownloadModelBundle;
import com.ss.android.downloadlib.addownload.store.DownloadResult;
import com.ss.android.downloadlib.db.DownloadEventReporter;
import com.ss.android.downloadlib.jump.AdLogger;
import com.ss.android.downloadlib.jump.AppLinkResolver;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.downloadlib.open.DeepLinkOpener;
import com.ss.android.downloadlib.exception.ActionRunner;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;

import org.json.JSONObject;

/**
 * Singleton implementation of IAdRequestManager whose public methods look up ids in DownloadCache,
 * drive downloadRequester, or do both.
 */
public class RequestManager implements IAdRequestManager {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile RequestManager instance;
    /**
     * Tag passed to AdLogger.log just before the confirm dialog is built.
     */
    private static String logTag = "f";
    /**
     * Download engine fetched once at construction; every bind, bind-with-listener and status call
     * in this class goes through it.
     */
    private DownloadSdk downloadRequester;
    
    /**
     * Private, so getInstance is the only way in; the context is read from DownloadGlobals at the
     * moment the singleton is first created.
     */
    private RequestManager() {
        downloadRequester = DownloadSdk.getInstance(DownloadGlobals.getContext());
    }
    
    public static RequestManager getInstance() {
        // The outer check avoids locking once the instance exists; the inner one, under the lock,
        // stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }
    
    /**
     * Shows the flow without a button listener; because shouldUseListener is passed as false, an
     * id already cached starts through startAdDownload with cached settings.
     */
    @Override
    public Dialog showDownloadDialog(final Context context, final String packageName, final boolean forceDownload,
                    final DownloadModel model, final DownloadEventConfig config,
                    final DownloadController controller, final DownloadStatusChangeListener listener,
                    final int bindType) {
        return showDialogWithoutButtonListener(context, packageName, forceDownload, model, config,
                controller, listener, bindType, false);
    }
    
    /**
     * Same as showDownloadDialog but forwards buttonClickListener; showOrStartDownload uses it
     * only when the download starts without a dialog.
     */
    @Override
    public Dialog showDownloadDialogWithListener(final Context context, final String packageName, final boolean forceDownload,
                    final DownloadModel model, final DownloadEventConfig config,
                    final DownloadController controller, final DownloadStatusChangeListener listener,
                    final int bindType, final IDownloadButtonClickListener buttonClickListener) {
        return showDialogAsync(context, packageName, forceDownload, model, config, controller,
                listener, bindType, false, buttonClickListener);
    }
    
    /**
     * shouldUseListener only matters for an id already in the cache: true starts it with the
     * passed config and controller through startDownloadWithConfig, false with the cached ones
     * through startAdDownload.
     */
    public Dialog showDialogWithoutButtonListener(final Context context, final String packageName,
                                             boolean forceDownload, final DownloadModel model,
                                             final DownloadEventConfig config,
                                             final DownloadController controller,
                                             final DownloadStatusChangeListener listener,
                                             final int bindType, final boolean shouldUseListener) {
        return showDialogAsync(context, packageName, forceDownload, model, config, controller,
                listener, bindType, shouldUseListener, null);
    }
    
    /**
     * Runs showOrStartDownload inside ActionRunner.execute and returns what execute returns;
     * showOrStartDownload itself returns null whenever no dialog is shown.
     */
    public Dialog showDialogAsync(final Context context, final String packageName,
                                  final boolean forceDownload, final DownloadModel model,
                                  final DownloadEventConfig config,
                                  final DownloadController controller,
                                  final DownloadStatusChangeListener listener, final int bindType,
                                  final boolean shouldUseListener,
                                  final IDownloadButtonClickListener buttonClickListener) {
        // The anonymous callback only forwards its captured arguments, so all decisions stay in
        // showOrStartDownload.
        return ActionRunner.execute(
                new ActionRunner.ActionCallback<Dialog>() {
                    @Override
                    public Dialog call() {
                        return showDialog();
                    }
                    
                    private Dialog showDialog() {
                        return showOrStartDownload(context, packageName, forceDownload, model,
                                config, controller, listener,
                                bindType, shouldUseListener, buttonClickListener);
                    }
                }
        );
    }
    
    /**
     * Chooses between starting now and asking first, returning a dialog only when it asks. model
     * must be non-null, as its id is read before any check.
     */
    public Dialog showOrStartDownload(Context context, final String packageName,
                                 boolean forceDownload, final DownloadModel model,
                                 final DownloadEventConfig config,
                                 final DownloadController controller,
                                 final DownloadStatusChangeListener listener,
                                 final int bindType, final boolean shouldUseListener,
                                 final IDownloadButtonClickListener buttonClickListener) {
        // Already known download: start it without showing a dialog
        if (hasDownloadInfo(model.getId())) {
            // No listener is bound on this path; the cached entry alone drives the download.
            if (shouldUseListener) {
                startDownloadWithConfig(model.getId(), config, controller);
            } else {
                // This branch ignores the passed config and controller entirely.
                startAdDownload(model.getId());
            }
            return null;
        }
        // With no context or an empty URL, nothing is bound and no event is sent; the caller just
        // gets null.
        if (context == null || TextUtils.isEmpty(model.getDownloadUrl())) {
            return null;
        }
        // Binding comes before the start decision, so the listener is attached on both the
        // direct-start and the dialog paths.
        downloadRequester.bindDownloadModel(context, bindType, listener, model);
        // Caller values win and the defaults fill only nulls; the scene is then set on whichever
        // config was chosen, so a caller-supplied config is changed in place.
        DownloadEventConfig actualDownloadEventConfig = DownloadUtils.firstNonNull(
                new DownloadEventConfig[]{config, getDefaultEventConfig()});
        DownloadController actualDownloadController = DownloadUtils.firstNonNull(
                new DownloadController[]{controller, getDefaultController()});
        actualDownloadEventConfig.setDownloadScene(1);
        // Skips the dialog when the extra-JSON int at this key is 1 (an absent key reads as 0) or
        // when forceDownload is true; the non-short-circuit | evaluates both sides but gives the
        // same result as ||.
        boolean isContinue =
                DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{
                        26860, 136, 133, 159, 141, 142, 128, 137, 179, 128, 156, 179, 136, 133, 141, 128, 131, 139
                }), 0) == 1 | forceDownload;
        // A controller that allows the compliance dialog, combined with a model whose deep link
        // URL the compliance manager rejects, also skips this confirm dialog and starts directly.
        if (actualDownloadController.enableShowComplianceDialog()
                && DownloadComplianceManager.getInstance()
                .isDeepLinkUrlRejected(model)) {
            isContinue = true;
        }
        
        // The direct start uses mode 2 and is the only place buttonClickListener is passed on.
        if (isContinue) {
            downloadRequester
                    .bindAdEventWithButtonListener(model.getDownloadUrl(), model.getId(), 2,
                            actualDownloadEventConfig, actualDownloadController,
                            buttonClickListener);
            return null;
        }
        
        // Logs the model's download URL before the confirm dialog is built.
        AdLogger.log(logTag, decrypt_string.decrypt(new int[]{
                18309, 241, 247, 252, 214, 241, 228, 247, 241, 193, 234, 242, 235
                , 233, 234, 228, 225, 165, 246, 237, 234, 242, 165, 225, 236, 228
                , 233, 234, 226, 165, 228, 245, 245, 203, 228, 232, 224, 191
        }) + model.getDownloadUrl(), null);
        
        // Final copies give the anonymous click listener fixed references to the chosen config and
        // controller.
        final DownloadEventConfig finalDownloadEventConfig = actualDownloadEventConfig;
        final DownloadController finalDownloadController = actualDownloadController;
        // The title is the model name and type 0 is passed to the dialog config as is; each of the
        // three callbacks reports its own event with the same model, config and controller.
        Dialog dialog = DownloadGlobals.getDialogConfig()
                .showAlertDialog(new DownloadAlertDialogInfo.Builder(context)
                        .setTitle(model.getName())
                        .setMessage(decrypt_string.decrypt(new int[]{
                                59022, 106208, 93482, 93967, 108677, 92659, 101866, 112666, 103334
                                , 111257, 72081
                        }))
                        .setPositiveBtnText(decrypt_string.decrypt(new int[]{22850, 74028, 119526}))
                        .setNegativeBtnText(decrypt_string.decrypt(new int[]{37115, 115501, 130419}))
                        .setOnClickListener(new DownloadAlertDialogInfo.OnDialogClickListener() {
                            @Override
                            public void onPositiveBtnClick(DialogInterface dialog) {
                                // Only the positive button starts the download, with mode 2 like
                                // the direct path but through bindAdEvent, without
                                // buttonClickListener.
                                downloadRequester
                                        .bindAdEvent(model.getDownloadUrl(), model.getId(), 2
                                                , finalDownloadEventConfig,
                                                finalDownloadController);
                                DownloadEventReporter.getInstance()
                                        .sendAdEvent(decrypt_string.decrypt(
                                                new int[]{
                                                        51730, 126, 115, 124, 118, 123, 124, 117, 77, 118, 125, 101, 124
                                                        , 126, 125, 115, 118, 77, 118, 123, 115, 126, 125, 117, 77
                                                        , 113, 125, 124, 116, 123, 96, 127
                                                }
                                        ), model, finalDownloadEventConfig,
                                                finalDownloadController);
                                // Dismissal follows the bind and the event; the negative callback
                                // also dismisses, while onCancel only sends its event.
                                dialog.dismiss();
                            }
                            
                            @Override
                            public void onNegativeBtnClick(DialogInterface dialog) {
                                // The negative button reports an event and closes the dialog
                                // without starting anything.
                                DownloadEventReporter.getInstance()
                                        .sendAdEvent(decrypt_string.decrypt(
                                                new int[]{
                                                        61483, 71, 74, 69, 79, 66, 69, 76, 116, 79, 68, 92, 69
                                                        , 71, 68, 74, 79, 116, 79, 66, 74, 71, 68, 76, 116, 72
                                                        , 74, 69, 72, 78, 71
                                                }
                                        ), model, finalDownloadEventConfig,
                                                finalDownloadController);
                                dialog.dismiss();
                            }
                            
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Cancelling reports a separate event; no download starts and
                                // dismiss is not called here.
                                DownloadEventReporter.getInstance()
                                        .sendAdEvent(decrypt_string.decrypt(
                                                new int[]{
                                                        56251, 215, 218, 213, 223, 210, 213, 220, 228, 223, 212, 204
                                                        , 213, 215, 212, 218, 223, 228, 223, 210, 218, 215, 212, 220
                                                        , 228, 216, 218, 213, 216, 222, 215
                                                }
                                        ), model, finalDownloadEventConfig,
                                                finalDownloadController);
                            }
                        })
                        .setType(0)
                        .build()
                );
        // The show event is sent after showAlertDialog returns, whatever it returned.
        DownloadEventReporter.getInstance().sendAdEvent(decrypt_string.decrypt(
                new int[]{
                        39843, 207, 194, 205, 199, 202, 205, 196, 252, 199, 204, 212, 205
                        , 207, 204, 194, 199, 252, 199, 202, 194, 207, 204, 196, 252, 208, 203, 204, 212
                }
        ), model, finalDownloadEventConfig, finalDownloadController);
        // Here the dialog config's result is passed back; the null returns above mark the paths
        // that showed no dialog.
        return dialog;
    }

    /**
     * Ad entries are checked before plain models, so an id present in both is bound through its
     * AdDownloadInfo, converted by toAdDownloadModel. When the id is in neither cache, nothing is
     * bound and false is returned.
     */
    @Override
    public boolean bindDownloadStatusListener(final Context context, final long id, final String packageName, final DownloadStatusChangeListener listener,
                     final int bindType) {
        AdDownloadInfo adDownloadInfo = DownloadCache.getInstance().getAd(id);
        if (adDownloadInfo != null) {
            downloadRequester.bindDownloadModel(context, bindType,
                    listener, adDownloadInfo.toAdDownloadModel());
            return true;
        }
        DownloadModel downloadModel = DownloadCache.getInstance().getModel(id);
        if (downloadModel != null) {
            downloadRequester.bindDownloadModel(context, bindType,
                    listener, downloadModel);
            return true;
        }
        return false;
    }
    
    /**
     * Looks only at plain models, so an id known only as AdDownloadInfo returns false; the status
     * is applied by download URL, not by id.
     */
    @Override
    public boolean changeDownloadStatus(final long id, final int status) {
        DownloadModel downloadModel = DownloadCache.getInstance().getModel(id);
        if (downloadModel != null) {
            downloadRequester.setDownloadStatus(downloadModel.getDownloadUrl(), status);
            return true;
        }
        return false;
    }
    
    /**
     * Starts a cached id with caller-supplied settings. The model lookup prefers the plain model
     * and falls back to converting the ad info; an unknown id does nothing.
     */
    public void startDownloadWithConfig(final long id, final DownloadEventConfig config, final DownloadController controller) {
        DownloadModel model = DownloadCache.getInstance().getModel(id);
        AdDownloadInfo adInfo = DownloadCache.getInstance().getAd(id);
        if (model == null && adInfo != null) {
            model = adInfo.toAdDownloadModel();
        }
        if (model == null) {
            return;
        }
        // Missing or default-class settings are discarded and startAdDownload rebuilds them from
        // the cache. For example, a custom config paired with a DefaultDownloadController still
        // goes to startAdDownload, and the custom config is dropped.
        if (config == null || controller == null
                || config instanceof DefaultDownloadEventConfig
                || controller instanceof DefaultDownloadController) {
            startAdDownload(id);
        } else {
            // The caller's config is set to scene 1 in place before the bind, as on the other
            // start paths.
            config.setDownloadScene(1);
            downloadRequester.bindAdEvent(model.getDownloadUrl(), id, 2, config, controller);
        }
    }

    /**
     * Starts a cached id using the settings stored in the cache, filling gaps from the ad info or
     * from the static defaults.
     */
    public void startAdDownload(final long id) {
        DownloadModel model = DownloadCache.getInstance().getModel(id);
        AdDownloadInfo adInfo = DownloadCache.getInstance().getAd(id);
        if (model == null && adInfo != null) {
            model = adInfo.toAdDownloadModel();
        }
        if (model == null) {
            return;
        }
        DownloadEventConfig config = DownloadCache.getInstance().getEventConfig(id);
        DownloadController controller = DownloadCache.getInstance().getController(id);
        // Instances of the default classes count as missing, so the branches below replace them.
        if (config instanceof DefaultDownloadEventConfig) {
            config = null;
        }
        if (controller instanceof DefaultDownloadController) {
            controller = null;
        }
        // Without ad info, both gaps take the static defaults. With ad info, the config is built
        // from its button tag, refer and V3 flag, with click events off and fixed labels, and the
        // controller comes from toAdDownloadController.
        if (adInfo == null) {
            if (config == null) {
                config = getDefaultEventConfig();
            }
            if (controller == null) {
                controller = getDefaultController();
            }
        } else {
            if (config == null) {
                config = new AdDownloadEventConfig.Builder()
                        .setClickButtonTag(adInfo.getClickButtonTag())
                        .setRefer(adInfo.getRefer())
                        .setIsEnableV3Event(adInfo.isEnableV3Event())
                        .setIsEnableClickEvent(false)
                        .setClickStartLabel(decrypt_string.decrypt(new int[]{
                                56081, 114, 125, 120, 114, 122, 78, 98, 101, 112, 99, 101, 78
                                , 117, 116, 101, 112, 120, 125
                        }))
                        .setClickPauseLabel(decrypt_string.decrypt(new int[]{
                                14720, 227, 236, 233, 227, 235, 223, 240, 225, 245, 243, 229, 223, 228, 229, 244, 225
                                , 233, 236
                        }))
                        .setClickContinueLabel(decrypt_string.decrypt(new int[]{
                                7246, 45, 34, 39, 45, 37, 17, 45, 33, 32, 58, 39, 32, 59, 43, 17, 42, 43, 58, 47, 39, 34
                        }))
                        .setClickInstallLabel(decrypt_string.decrypt(new int[]{
                                24473, 250, 245, 240, 250, 242, 198, 240, 247, 234, 237, 248, 245, 245, 198, 253, 252
                                , 237, 248, 240, 245
                        }))
                        .setStorageDenyLabel(decrypt_string.decrypt(new int[]{
                                27265, 242, 245, 238, 243, 224, 230, 228, 222, 229, 228, 239, 248, 222, 229, 228, 245
                                , 224, 232, 237
                        }))
                        .build();
            }
            if (controller == null) {
                controller = adInfo.toAdDownloadController();
            }
        }
        // config is non-null here, since each branch above assigns one when it was null; scene 1
        // is forced even on a config read from the cache.
        config.setDownloadScene(1);
        downloadRequester.bindAdEvent(model.getDownloadUrl(), id, 2, config, controller);
    }
    
    /**
     * True when either cache holds the id; showOrStartDownload uses this to skip the dialog for
     * known ids.
     */
    @Override
    public boolean hasDownloadInfo(final long id) {
        return DownloadCache.getInstance().getModel(id) != null
                || DownloadCache.getInstance().getAd(id) != null;
    }
    
    /**
     * Same as tryOpenMarketWithListener with a null listener.
     */
    @Override
    public boolean tryOpenMarket(final Context context, final Uri uri, final DownloadModel model,
                     final DownloadEventConfig eventConfig, final DownloadController controller) {
        return tryOpenMarketWithListener(context, uri, model, eventConfig, controller, null);
    }
    
    /**
     * Runs handleDeepLink through ActionRunner.execute and returns what execute returns.
     */
    @Override
    public boolean tryOpenMarketWithListener(Context context, final Uri uri, final DownloadModel model,
                     final DownloadEventConfig eventConfig, final DownloadController controller,
                     final IDownloadButtonClickListener actionExecutor) {
        return ActionRunner.execute(
                new ActionRunner.ActionCallback<Boolean>() {
                    @Override
                    public Boolean call() {
                        return openDeepLink();
                    }
                    
                    private Boolean openDeepLink() {
                        return handleDeepLink(context, uri, model, eventConfig, controller,
                                actionExecutor);
                    }
                }
        );
    }
    
    /**
     * Produces the boolean for a market URI; it returns false early for a non-market URI or a set
     * flag, and the later cases are traced below.
     */
    private boolean handleDeepLink(Context context, final Uri uri, final DownloadModel model,
                                 final DownloadEventConfig eventConfig,
                                 DownloadController controller,
                                 final IDownloadButtonClickListener actionExecutor) {
        if (!UriUtils.isMarketUri(uri)) {
            return false;
        }
        // optInt on an absent key gives 0, so only an explicit 1 turns market handling off.
        if (DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(
                new int[]{8821, 17, 28, 6, 20, 23, 25, 16, 42, 24, 20, 7, 30,
                        16, 1})) == 1) {
            return false;
        }
        // A null context falls back to the global one, so the calls below always get a context
        // from one of the two sources.
        if (context == null) {
            context = DownloadGlobals.getContext();
        }
        final String pkg = UriUtils.getPackageName(uri);
        // Without a model nothing is cached or reported, and only a result type of exactly 5
        // returns true.
        if (model == null) {
            DownloadResult openResult =
                    AppLinkResolver.openMarketByPackage(context, pkg);
            int type = openResult.getType();
            return type == 5;
        } else {
            // A non-empty package from the URI overwrites an ad model's package name; an empty one
            // leaves it unchanged.
            if (!TextUtils.isEmpty(pkg) && model instanceof AdDownloadModel) {
                ((AdDownloadModel) model).setPackageName(pkg);
            }
            // A caller's controller is switched to mode 2 in place. An ad model with no URL takes
            // the URI as its URL and gets a mode-2 controller, and a URL starting with the fixed
            // prefix also gets mode 2. Anything else gets the mode-0 default; for a non-ad model
            // the URL must be non-null, since startsWith is called on it.
            if (controller != null) {
                controller.setDownloadMode(2);
            } else if (model instanceof AdDownloadModel && TextUtils.isEmpty(
                    model.getDownloadUrl())) {
                ((AdDownloadModel) model).setDownloadUrl(uri.toString());
                controller = createAdController(true);
            } else if (model.getDownloadUrl().startsWith(decrypt_string.decrypt(new int[]{
                    32786, 127, 115, 96, 121, 119, 102
            }))) {
                controller = createAdController(true);
            } else {
                controller = getDefaultController();
            }
            // The bundle's config falls back to the default when eventConfig is null, and all
            // three parts are then stored under the model id, so hasDownloadInfo later finds it.
            final DownloadModelBundle downloadInfo = new DownloadModelBundle(model.getId(), model,
                    DownloadUtils.firstNonNull(new DownloadEventConfig[]{eventConfig, getDefaultEventConfig()}),
                    controller);
            DownloadCache.getInstance().addModel(downloadInfo.model);
            DownloadCache.getInstance().addEventConfig(downloadInfo.modelId, downloadInfo.eventConfig);
            DownloadCache.getInstance()
                    .addController(downloadInfo.modelId, downloadInfo.controller);
            // tryOpenDeepLink runs only for ad models when the settings int is 1; otherwise no
            // deep-link attempt is made and the market path below runs.
            if (DownloadUtils.isAdModel(model) && DownloadSettings.getDefault()
                    .getInt(decrypt_string.decrypt(new int[]{
                            64591, 46, 63, 63, 16, 35, 38, 33, 36, 16, 32, 63, 59
                    })) == 1
                    && DeepLinkOpener.tryOpenDeepLink(downloadInfo)) {
                return true;
            } else {
                // The extra data starts with the URI string and a value of 1, goes out with the
                // first event, and gains the error code before the failure event.
                final JSONObject appLinkOpenExtra = new JSONObject();
                DownloadUtils.putSafely(appLinkOpenExtra,
                        decrypt_string.decrypt(new int[]{
                                44972, 193, 205, 222, 199, 201, 216, 243, 217, 222, 192
                        }), uri.toString());
                DownloadUtils.putSafely(appLinkOpenExtra,
                        decrypt_string.decrypt(new int[]{
                                9495, 115, 120, 96, 121, 123, 120, 118, 115, 72, 100, 116, 114, 121, 114
                        }), 1);
                DownloadEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(
                        new int[]{
                                64837, 40, 36, 55, 46, 32, 49, 26, 38, 41, 44, 38, 46, 26, 42
                                , 53, 32, 43
                        }
                ), appLinkOpenExtra, downloadInfo);
                // actionUrl is the result message, or the fixed fallback string when the message
                // is null.
                final DownloadResult openResult =
                        AppLinkResolver.openMarket(context, downloadInfo, pkg);
                final String actionUrl = DownloadUtils.firstNonNull(new String[]{
                        openResult.getMessage(),
                        decrypt_string.decrypt(new int[]{62062, 1, 30, 11, 0, 49, 3, 15, 28, 5, 11, 26})});
                final int resultType = openResult.getType();
                // Type 5 records the app open and returns true, type 6 reports the failure and
                // returns false, and any other type still returns true.
                if (resultType == 5) {
                    DeepLinkOpener.onAppOpened(actionUrl, appLinkOpenExtra, downloadInfo, true);
                    return true;
                } else if (resultType == 6) {
                    final Integer errorCode = openResult.getErrorCode();
                    DownloadUtils.putSafely(appLinkOpenExtra, decrypt_string.decrypt(
                            new int[]{65106, 55, 32, 32, 61, 32, 13, 49, 61, 54, 55}),
                            errorCode);
                    DownloadEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(
                            new int[]{
                                    20892, 241, 253, 238, 247, 249, 232, 195, 243, 236, 249, 242,
                                    195, 250, 253, 245, 240, 249, 248
                            }
                    ), appLinkOpenExtra, downloadInfo);
                    // The compliance-dialog callback fires only when
                    // DownloadHelper.isAdWithListener accepts this model and listener.
                    if (DownloadHelper.isAdWithListener(model,
                            actionExecutor)) {
                        actionExecutor.handleMarketFailedComplianceDialog();
                    }
                    return false;
                }
                return true;
            }
        }
    }
    
    /**
     * Mode-0 controller used wherever a caller's controller is missing.
     */
    public static DownloadController getDefaultController() {
        return createAdController(false);
    }
    
    /**
     * Each call builds a new controller with link mode 0, back dialog on, multiple download off
     * and setShouldUseNewWebView false; only the download mode varies, 2 for the deep-link case
     * and 0 otherwise.
     */
    public static DownloadController createAdController(boolean fromDeepLink) {
        AdDownloadController.Builder builder = new AdDownloadController.Builder()
                .setLinkMode(0)
                .setIsEnableBackDialog(true)
                .setIsEnableMultipleDownload(false)
                .setShouldUseNewWebView(false);
        if (fromDeepLink) {
            builder.setDownloadMode(2);
        } else {
            builder.setDownloadMode(0);
        }
        return builder.build();
    }
    
    /**
     * Each call builds a new event config; it is used wherever a caller's config is null.
     */
    public static DownloadEventConfig getDefaultEventConfig() {
        AdDownloadEventConfig.Builder builder = new AdDownloadEventConfig.Builder();
        // One tag serves as both the click-button tag and the click-item tag.
        String eventTag = decrypt_string.decrypt(new int[]{
                49391, 131, 142, 129, 139, 134, 129, 136, 176, 135, 218, 176, 139, 128,
                152, 129, 131, 128, 142, 139, 176, 142, 139, 176, 141, 154, 155, 155, 128, 129
        });
        // Scene 1 is set at build time, with click events off and no-charge click events on;
        // callers still set the scene again after picking a config.
        DownloadEventConfig actualEventConfig = builder
                .setClickButtonTag(eventTag)
                .setClickItemTag(eventTag)
                .setClickStartLabel(decrypt_string.decrypt(new int[]{
                        16851, 176, 191, 186, 176, 184, 140, 160, 167, 178, 161, 167, 140
                        , 183, 182, 167, 178, 186, 191
                }))
                .setClickPauseLabel(decrypt_string.decrypt(new int[]{
                        58423, 84, 91, 94, 84, 92, 104, 71, 86, 66, 68, 82, 104, 83, 82, 67, 86, 94, 91
                }))
                .setClickContinueLabel(decrypt_string.decrypt(new int[]{
                        53394, 241, 254, 251, 241, 249, 205, 241, 253, 252, 230, 251, 252, 231, 247, 205
                        , 246, 247, 230, 243, 251, 254
                }))
                .setClickInstallLabel(decrypt_string.decrypt(new int[]{
                        19515, 88, 87, 82, 88, 80, 100, 82, 85, 72, 79, 90, 87
                        , 87, 100, 95, 94, 79, 90, 82, 87
                }))
                .setClickOpenLabel(decrypt_string.decrypt(new int[]{
                        5396, 119, 120, 125, 119, 127, 75, 123, 100, 113, 122, 75, 112, 113, 96, 117, 125, 120
                }))
                .setStorageDenyLabel(decrypt_string.decrypt(new int[]{
                        52899, 208, 215, 204, 209, 194, 196, 198, 252, 199, 198, 205, 218, 252, 199, 198, 215, 194, 202, 207
                }))
                .setDownloadScene(1)
                .setIsEnableClickEvent(false)
                .setIsEnableNoChargeClickEvent(true)
                .setIsEnableV3Event(false)
                .build();
        return actualEventConfig;
    }
}
