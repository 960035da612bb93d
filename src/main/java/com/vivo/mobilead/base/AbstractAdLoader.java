/*
 * Runs one ad load from request to ready material and reports each stage. loadAd stores the render
 * and material settings, reports the request and submits an AdRequestBuilder with this object as
 * its callback. onSuccess passes the first returned AdInfo to doGalbeTecLoad, which stores it in
 * adItemData and calls materialLoad. materialLoad starts background downloads and submits a
 * MaterialTask whose outcome arrives in onMaterialSuccess or onMaterialFailed. Subclasses call
 * waitDynamicInfo to build a dynamic style view from a cached bin file, and pricing state lives in
 * a shared BiddingHelper. adItemData, reqId and the report flags are read from executor threads as
 * well as the caller's thread.
 */
package com.vivo.mobilead.base;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdOrder;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.BaseAdInfo;
import com.vivo.ad.model.CountItem;
import com.vivo.ad.model.AdError;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.Helper.ImageLoader;
import com.vivo.advv.vaf.virtualview.core.ELIllegalArgumentException;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.bridge.HostInterface;
import com.vivo.mobilead.cache2.ImageCacheManager;
import com.vivo.mobilead.config.sdk.SdkConfig;
import com.vivo.mobilead.lifecycle.ActivityLifecycleTracker;
import com.vivo.mobilead.listener.ResponseListener;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdPreloadPolicy;
import com.vivo.mobilead.manager.WxApiChecker;
import com.vivo.mobilead.model.VafViewHolder;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.model.creative.AdCreative;
import com.vivo.mobilead.network.HttpTask;
import com.vivo.mobilead.network.RequestCallback;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.network.ResponseLengthRequest;
import com.vivo.mobilead.network.UrlRequest;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdRequestBuilder;
import com.vivo.mobilead.unified.base.MaterialTask;
import com.vivo.mobilead.unified.base.callback.AdRequestCallback;
import com.vivo.mobilead.unified.base.callback.MaterialLoadCallback;
import com.vivo.mobilead.unified.base.dynamic.DynamicCondition;
import com.vivo.mobilead.unified.base.image.AdColorView;
import com.vivo.mobilead.unified.base.image.AdDualImageView;
import com.vivo.mobilead.unified.base.dynamic.widget.AdFeedView;
import com.vivo.mobilead.unified.base.dynamic.widget.AdImageView;
import com.vivo.mobilead.unified.base.dynamic.widget.AdProgressView;
import com.vivo.mobilead.unified.base.image.AdRatingView;
import com.vivo.mobilead.unified.base.image.AdTextView;
import com.vivo.mobilead.unified.exitFloat.UnifiedVivoExitFloadAdManager;
import com.vivo.mobilead.util.AdItem;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.BitmapBlurUtils;
import com.vivo.mobilead.util.ExecutorHelper;
import com.vivo.mobilead.util.HashUtil;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.MainThreadHelper;
import com.vivo.mobilead.util.ReportParams;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.RequestIds;
import com.vivo.mobilead.util.TaskStore;
import com.vivo.mobilead.util.TimeoutConfig;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.broadcast.AdIdGenerator;
import com.vivo.mobilead.util.imageload.CachedImageLoader;
import com.vivo.mobilead.util.imageload.core.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.AdTaskExecutor;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * Subclasses must supply getAdType, getReportAdType and callbackBidPriceError. zkDownLoadSuccess,
 * zkDownLoadFailed, destroy, styleScaleRatio, getScreenWidth, getUedScreen and getFetchAdTimeout
 * have defaults they may override. Callbacks from the request and the material task come back
 * through the AdRequestCallback and MaterialLoadCallback methods below.
 */
public abstract class AbstractAdLoader
        implements AdRequestCallback, MaterialLoadCallback, IBidding {

    /**
     * Log tag used for every VOpenLog and VADLog warning written by this loader.
     */
    private static final String TAG = "a";

    /**
     * 竞价处理
     */
    protected BiddingHelper bidding;

    /**
     * 上下文
     */
    protected Context context;

    protected HashMap<Integer, String> testMap;

    /**
     * 请求ID
     */
    protected String reqId;

    protected String puuid;

    protected AdParams adParams;

    /**
     * Receives an AdItem from notifyAdFailed and notifyAdSuccess. While it is null, both methods
     * do nothing beyond their own bookkeeping.
     */
    protected ResponseListener iExtendCallback;

    /**
     * Only reportRequest reads and clears this flag. The first request keeps the constructor's
     * reqId and gets requestType 1. Every later request gets a fresh reqId and requestType 2.
     */
    private volatile boolean isUnion = true;

    /**
     * Cache for getOrientation, where -1 means not yet computed. The first computed value is kept
     * for the rest of this loader's life.
     */
    private int orientation = -1;

    /**
     * Makes sure thirdReport sends the third-party loaded event at most once per loader instance.
     */
    protected volatile boolean isThirdReport = false;

    /**
     * reportFailed sends nothing while this is false. onMaterialFailed clears it just before
     * calling onFailed. It is set back to true only in the no-keyword branch of materialLoad.
     */
    private volatile boolean isNeedReport = true;

    /**
     * The ad currently being loaded. It stays null until doGalbeTecLoad stores the first AdInfo
     * from a response. Most report, download and dynamic-style code dereferences it.
     */
    protected AdInfo adItemData;

    //竞价获胜时的出价
    protected int biddingPrice;

    /**
     * Passed to every request, response and failure report so that bidding loads can be told
     * apart.
     */
    protected boolean isBidding = false;

    /**
     * UI version, 1 by default. It goes into the request builder and into every report and link
     * record.
     */
    protected int uiVersion = 1;

    /**
     * Set by reportRequest to 1 on the first load and 2 on reloads. It is then copied into the
     * success and failure reports.
     */
    protected int requestType;

    //记录广告开始加载时间
    protected long requestStartTime;

    protected long adReadyTime;

    //记录素材加载时间
    protected long materialLoadStart;

    /**
     * Set by loadAd and written into the ad's extra info by doGalbeTecLoad. Both link reports and
     * the failure report read it.
     */
    protected int renderType;

    /**
     * The material type given to loadAd. reportLink, reportResponseSuccess and reportFailed use
     * it.
     */
    protected int materialType;

    /**
     * The render style given to loadAd, where -1 is the overload default. Together with getAdType
     * it decides whether the exit float is preloaded.
     */
    protected int renderStyle;

    protected long enableTime;

    /**
     * Generated in the constructor and replaceable through setToken. It is only sent with the
     * length-download reports in downloadActiveView.
     */
    protected String token;

    protected Future<Object> styleFuture;


    /**
     * Each instance starts with its own request id and token. context and params are stored as
     * given. The BiddingHelper created here serves every later pricing call on this loader.
     */
    public AbstractAdLoader(Context context, AdParams params) {
        this.context = context;
        adParams = params;
        reqId = RequestIds.generateId();
        token = RequestIds.generateToken();
        testMap = TimeoutConfig.createMap();
        bidding = new BiddingHelper();
    }

    protected boolean checkBidPrice(AdInfo adInfo, int realPrice) {
        // Forwards to BiddingHelper, which decides whether realPrice is acceptable for this ad.
        return bidding.checkPrice(adInfo, realPrice);

    }

    /**
     * adInfo过滤、扩展信息设置、物料素材下载
     */
    public boolean doGalbeTecLoad(AdInfo adInfo, long timeoutDeadline) {
        // adItemData is assigned first because materialLoad and the background work in
        // downloadActiveView read the field, not the argument. A true result only means the
        // material task was submitted. The actual outcome arrives later in onMaterialSuccess or
        // onMaterialFailed.
        adItemData = adInfo;
        String defaultValue = decrypt_string.decrypt(new int[]{53442});
        // When adParams is null, the bidding key falls back to the decoded default string instead
        // of the source-append value.
        String adKey = adParams == null ? defaultValue : adParams.getSourceAppend();
        bidding.setAdInfo(adInfo, adKey);
        // The ad id is ensured before material loading starts, so the reports that follow can
        // carry it.
        AdIdGenerator.ensureAdId(adInfo);
        adInfo.getExtra().setRenderType(renderType);
        adInfo.setBidToken(adParams.getWxAppId());
        //记录素材开始加载时间
        materialLoadStart = System.currentTimeMillis();
        // materialLoad returns false when there is no ad or the native info has no keywords. Only
        // in that case is the failure link reported below.
        boolean flag = materialLoad(timeoutDeadline);
        if (!flag) {
            String linkId = TaskStore.getLinkId();
            String adType = adInfo == null ? defaultValue : String.valueOf(adInfo.getInteractionType());
            String isNewApp = String.valueOf(0);
            if (adInfo != null) {
                AppInfo appInfo = adInfo.getBannerInfo();
                // isNewApp becomes "1" only when banner info exists and its version code is
                // exactly 1. Otherwise it stays "0".
                if (appInfo != null && 1 == appInfo.getVersionCode()) {
                    isNewApp = String.valueOf(1);
                }
            }
            String materialId = adInfo == null ? defaultValue : adInfo.getServerTag();
            String slotId = adParams.getPositionId();
            String uuid = reqId;
            String render = String.valueOf(renderType);
            String ui = String.valueOf(uiVersion);
            String adStyle = String.valueOf(getAdType());
            //上报位上报
            HashUtil.reportFailLink(slotId, linkId, adType, isNewApp, uuid, materialId,
                    decrypt_string.decrypt(new int[]{43337, 122, 121, 121, 121, 121, 121, 124}), render, ui, adStyle);
        }

        // Runs whether or not material loading started, so every ad passed in is recorded.
        IdUtils.record(adInfo);
        return flag;
    }

    /**
     * 物料下载
     */
    protected boolean materialLoad(long timeoutDeadline) {
        // With no ad stored, there is nothing to download and the caller gets false.
        if (adItemData == null) {
            return false;
        }
        //广告物料下载
        downloadActiveView();
        // downloadActiveView has already been queued on an executor above, so side downloads start
        // even when the keyword check below fails.
        AdDetail nativeObject = adItemData.getNativeInfo();
        // Material loading needs native info with at least one keyword. The MaterialTask gets this
        // loader as its callback, so its result comes back through onMaterialSuccess or
        // onMaterialFailed.
        if (nativeObject != null && nativeObject.getKeywords() != null && nativeObject.getKeywords().size() > 0) {
            ExecutorHelper.submit(MaterialTask.create().setAdInfo(adItemData).setTimeout(timeoutDeadline).setCallback(this));
        } else {
            // Reporting is re-enabled because an earlier onMaterialFailed may have cleared the
            // flag. Without this, the 40219 error below would not reach reportAdRequestFailed.
            isNeedReport = true;
            String requestId = adItemData.getExtraInfo();
            String adToken = adItemData.getPosId();
            int[] showPriority = adItemData.getSizes();
            String errorMessage = decrypt_string.decrypt(new int[]{54284, 112813, 111365, 100979, 98374, 108844,
                    111452, 76544, 101110, 90018, 83393, 90073});
            // The 40219 failure is raised synchronously and carries the ad's request id, position
            // id and size priorities.
            onFailed(new AdError(40219, errorMessage, requestId, adToken, showPriority));
            return false;
        }
        return true;
    }

    /**
     * 通知广告加载失败
     *
     * @param adError
     */
    protected void notifyAdFailed(AdError adError) {
        // Copies the error's ad id, token, show priority, code and message into a failed AdItem
        // for the listener.
        if (iExtendCallback != null) {
            iExtendCallback.onAdResult(new AdItem().setSdkType(SdkConfig.SDK_TYPE).setSuccess(false).setAdId(adError.getADID()).setToken(adError.getToken()).setShowPriority(adError.getShowPriority()).setErrorCode(adError.getErrorCode()).setErrorMsg(adError.getErrorMsg()));
        }

    }

    /**
     * 广告拉取加载完毕
     */
    protected void notifyAdSuccess() {
        // The ready time is stamped before the listener runs. The callback reads adItemData
        // directly, so this may only be called after doGalbeTecLoad has stored an ad.
        setAdReadyTime(System.currentTimeMillis());
        if (iExtendCallback != null) {
            iExtendCallback.onAdResult(new AdItem().setSdkType(SdkConfig.SDK_TYPE).setSuccess(true).setAdId(adItemData.getServerTag()).setToken(adItemData.getPosId()).setShowPriority(adItemData.getSizes()).setRequestId(adItemData.getExtraInfo()));
        }

    }

    /**
     * 动态信息处理
     */
    protected VafViewHolder waitDynamicInfo(boolean isNormalStyle, Future styleFuture, long timeoutDeadline, long startTime) {

        // Gives up immediately, returning null, when the ad has no share info or no style download
        // future was passed in. adItemData must already be set.
        final AdOrder order = adItemData.getShareInfo();
        if (order == null || styleFuture == null) {
            return null;
        }

        // Orientation 1 selects order type 1. Any other orientation, including the cached default,
        // selects type 2.
        if (getOrientation() == 1) {
            order.setType(1);
        } else {
            order.setType(2);
        }

        // A positive time is the longest wait for the style download. Zero or less skips waiting
        // and just uses whatever is already cached.
        long time = order.getTime();
        VafViewHolder dynamicInfo = null;
        String source = decrypt_string.decrypt(new int[]{37670});
        if (time > 0) {
            // temp is the budget left: with a deadline of 3000 ms and 1000 ms already spent, temp
            // is 2000. An order time of 500 waits 500 ms, while an order time of 2500 is capped at
            // 2000 ms.
            long temp = timeoutDeadline - (System.currentTimeMillis() - startTime);
            try {
                if (temp > time) {
                    styleFuture.get(time, TimeUnit.MILLISECONDS);
                } else {
                    styleFuture.get(temp, TimeUnit.MILLISECONDS);
                }
            } catch (TimeoutException e) {
                // On timeout the download is reported as failed with code 1, but the method goes
                // on, because the bin file may still be in the cache.
                ReportUtil.reportStyleDownload(getReportAdType(), adItemData, 0, 1, source);
                VOpenLog.w(TAG, decrypt_string.decrypt(new int[]{8605, 234, 252, 244, 233, 217, 228, 243, 252, 240,
                        244, 254, 212, 243, 251, 242, 172, 167, 167}) + e.getMessage());
            } catch (Throwable throwable) {
                String msg = throwable.getMessage();
                if (!TextUtils.isEmpty(msg)) {
                    // Messages longer than 108 characters are cut to their first 108, so a
                    // 150-character message keeps 108.
                    if (msg.length() > 108) {
                        msg = msg.substring(0, 108);
                    }
                } else {
                    // An empty message is replaced by the default source string, so the report
                    // never carries an empty reason.
                    msg = source;
                }
                ReportUtil.reportStyleDownload(getReportAdType(), adItemData, 0, 2, msg);
                VOpenLog.w(TAG, decrypt_string.decrypt(new int[]{19056, 7, 17, 25, 4, 52, 9, 30, 17, 29, 25, 19, 57,
                        30, 22, 31, 66, 74, 74}) + throwable.getMessage());
            }
        }
        // The resolved URL is mapped to a local cache path. The resolved deep link is passed on to
        // getDynamicInfo, which hands it to getContainer.
        String binStr = order.getResolvedUrl();
        String title = order.getResolvedDeepLink();
        String path = ImageCacheManager.getInstance().buildCachePathOrDefault(context, binStr);
        // A dynamic view is attempted only when both the cache path and the second value are
        // non-empty. Otherwise dynamicInfo stays null.
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(title)) {
            ReportUtil.reportStyleDownload(getReportAdType(), adItemData, 1, -1, source);
            dynamicInfo = getDynamicInfo(isNormalStyle, path, title);
        }
        // The shown flag on the order records whether a dynamic style will actually be used for
        // this ad.
        if (dynamicInfo == null) {
            order.setShown(false);
        } else {
            order.setShown(true);
            ReportUtil.reportStyleLoad(getReportAdType(), adItemData, 1, 1, source);
        }
        return dynamicInfo;


    }

    /**
     * 加载bin文件并生成动态样式视图
     */
    private VafViewHolder getDynamicInfo(boolean isNormalStyle, String viewLocalUrl, String firstDesc) {
        // Set by the image adapter whenever a needed image is not available locally. Because the
        // adapter may run on other threads, an AtomicBoolean is used. If it is set, the finished
        // view is thrown away.
        final AtomicBoolean isMiss = new AtomicBoolean(false);
        // Default reason string for the style-load reports. It is overwritten with a truncated
        // exception message in the catch blocks.
        String source = decrypt_string.decrypt(new int[]{54565});
        try {
            // A new VafContext per call, so image adapter and view builders are not shared between
            // ads.
            final VafContext vafContext = new VafContext(context);
            vafContext.setDynamicCondition(getDynamicCondition());
            vafContext.setImageLoaderAdapter(new ImageLoader.DefaultImageLoaderAdapter() {
                @Override
                public boolean checkExist(String nUrl, ViewBase viewBase) {
                    // An empty URL is treated as missing, but it does not set isMiss.
                    if (TextUtils.isEmpty(nUrl)) {
                        return false;
                    }
                    // URLs with this prefix count as present without a cache lookup. getBitmap
                    // loads them through BitmapUtils.
                    if (nUrl.startsWith(decrypt_string.decrypt(new int[]{32284, 92, 125, 111, 111, 121, 104, 111,
                            51}))) {
                        return true;
                    }
                    // A cache miss on any other URL marks isMiss, which later rejects the finished
                    // view.
                    if (ImageCacheManager.getInstance().getImageSize(nUrl) == null) {
                        isMiss.set(true);
                        return false;
                    } else {
                        return true;
                    }
                }

                @Override
                public void getBitmap(boolean isSync, final String nUrl, ViewBase viewBase, int dimenX, int dimenY, final ImageLoader.Listener listener) {
                    // For an empty URL the listener is never called.
                    if (TextUtils.isEmpty(nUrl)) {
                        return;
                    }
                    final String error = decrypt_string.decrypt(new int[]{30771});
                    // URLs with this prefix load a drawable from the text after the first 8
                    // characters. Success and failure are both posted to the main thread.
                    if (nUrl.startsWith(decrypt_string.decrypt(new int[]{53476, 164, 133, 151, 151, 129, 144, 151,
                            203}))) {
                        try {
                            final Drawable drawable = BitmapUtils.loadDrawable(context, nUrl.substring(8));
                            if (drawable != null) {
                                if (listener != null) {
                                    MainThreadHelper.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onImageLoadSuccess(drawable);
                                        }
                                    });
                                }
                            } else {
                                if (listener != null) {
                                    MainThreadHelper.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onImageLoadFailed();
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            VADLog.w(TAG, error + e.getMessage());
                            if (listener != null) {
                                MainThreadHelper.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onImageLoadFailed();
                                    }
                                });
                            }

                        }
                        return;
                    }
                    // URLs ending with this suffix go through the bytes-and-file cache. All others
                    // are decoded as bitmaps.
                    boolean useBytes;
                    try {
                        useBytes = !TextUtils.isEmpty(nUrl) && nUrl.endsWith(decrypt_string.decrypt(new int[]{610,
                                76, 5, 11, 4}));
                        boolean hasLocal = false;
                        if (useBytes) {
                            //读取字节数据与缓存文件
                            final byte[] bytes = ImageCacheManager.getInstance().readBytes(nUrl);
                            final File file = ImageCacheManager.getInstance().getCacheFile(nUrl);
                            // Either cached bytes or a cached file is enough to report success,
                            // and the listener receives both, one of which may be null.
                            if (bytes != null || file != null) {
                                if (listener != null) {
                                    MainThreadHelper.getInstance().post(new SafeRunnable() {
                                        @Override
                                        public void safelyRun() {
                                            listener.onImageLoadSuccess(bytes, file);
                                        }
                                    });
                                }
                                hasLocal = true;
                            }
                        } else {
                            //读取bitmap
                            int size = 1;
                            // The sample size is computed only when both target dimensions are
                            // positive. Otherwise it stays 1 and the bitmap is decoded at full
                            // size.
                            if (dimenX > 0 && dimenY > 0) {
                                size = ImageCacheManager.getInstance().calculateSampleSize(nUrl, dimenX, dimenY);
                            }
                            final Bitmap bitmap = ImageCacheManager.getInstance().decodeBitmapSampled(nUrl, size);
                            if (bitmap != null) {
                                // The view's auto dimensions are taken from the decoded bitmap on
                                // the calling thread, before the listener is notified on the main
                                // thread.
                                viewBase.setAutoDimX(bitmap.getWidth());
                                viewBase.setAutoDimY(bitmap.getHeight());
                                if (listener != null) {
                                    MainThreadHelper.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onImageLoadSuccess(bitmap);
                                        }
                                    });
                                }
                                hasLocal = true;
                            }
                        }
                        // When nothing is local, a synchronous request marks a miss and fails. An
                        // asynchronous request falls back to a network load through loadAsync.
                        if (!hasLocal) {
                            if (isSync) {
                                isMiss.set(true);

                                if (listener != null) {
                                    MainThreadHelper.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onImageLoadFailed();
                                        }
                                    });
                                }

                            } else {
                                //异步加载
                                loadAsync(nUrl, listener);
                            }
                        }
                    } catch (Exception e) {
                        // An exception is handled the same way as a local miss: synchronous
                        // requests mark isMiss and fail, asynchronous ones retry through
                        // loadAsync. The warning is logged afterwards in both cases.
                        if (isSync) {
                            isMiss.set(true);

                            if (listener != null) {
                                MainThreadHelper.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onImageLoadFailed();
                                    }
                                });
                            }
                        } else {
                            //异步加载
                            loadAsync(nUrl, listener);
                        }
                        VADLog.w(TAG, error + e.getMessage());
                    }
                }

                // Unlike the local paths, these listener calls are made straight from the
                // CachedImageLoader callbacks and are not posted to the main thread here.
                void loadAsync(String url, final ImageLoader.Listener listener) {
                    CachedImageLoader.getInstance().load(url, new ImageLoadCallback() {
                        @Override
                        public void onBitmapLoaded(String s, Bitmap bitmap) {
                            super.onBitmapLoaded(s, bitmap);
                            if (listener != null) {
                                listener.onImageLoadSuccess(bitmap);
                            }

                        }

                        @Override
                        public void onBytesLoaded(String s, byte[] bytes, File file) {
                            super.onBytesLoaded(s, bytes, file);
                            if (listener != null) {
                                listener.onImageLoadSuccess(bytes, file);
                            }

                        }

                        @Override
                        public void onFailed(GalbeTecError galbeTecError) {
                            super.onFailed(galbeTecError);
                            if (listener != null) {
                                listener.onImageLoadFailed();
                            }

                        }
                    });
                }

                @Override
                public void getBlurBitmap(Bitmap bitmap, ViewBase viewBase, final float scale, int radius, final ImageLoader.Listener
                        listener) {
                    // A zero scale is skipped to avoid dividing by zero, and then the listener is
                    // never called. Scale 4 gives a blur factor of 1/4 = 0.25.
                    if (scale != 0) {
                        BitmapBlurUtils.blur(bitmap, 1f / scale, radius, new BitmapBlurUtils.BlurCallback() {
                            @Override
                            public void onSuccess(Bitmap bitmap) {
                                if (listener != null) {
                                    listener.onImageLoadSuccess(bitmap);
                                }
                            }

                            @Override
                            public void onFailed() {
                                if (listener != null) {
                                    listener.onImageLoadFailed();
                                }
                            }
                        });
                    }
                }
            });

            // The view manager is sized from getScreenWidth and the design width from
            // getUedScreen, which is 1080 or 2160.
            final ViewManager vafViewManager = vafContext.getViewManager();
            vafViewManager.init(context, getScreenWidth());
            vafViewManager.setUedScreen(getUedScreen());
            // Custom builders for ids 8001 to 8007 are registered before the bin file is loaded
            // and the container is built. 8005 is registered only for the normal style.
            vafViewManager.getViewFactory().registerBuilder(8001, new AdImageView.ImageViewBuilder());
            vafViewManager.getViewFactory().registerBuilder(8002, new AdDualImageView.DualImageViewBuilder());
            vafViewManager.getViewFactory().registerBuilder(8003, new AdRatingView.RatingViewBuilder());
            vafViewManager.getViewFactory().registerBuilder(8004, new AdColorView.ColorViewBuilder());
            if (isNormalStyle) {
                vafViewManager.getViewFactory().registerBuilder(8005, new AdFeedView.FeedViewBuilder());
            }
            vafViewManager.getViewFactory().registerBuilder(8006, new AdProgressView.ProgressViewBuilder());
            vafViewManager.getViewFactory().registerBuilder(8007, new AdTextView.TextViewBuilder());
            // Loads the template synchronously from the local cache path found by waitDynamicInfo.
            vafViewManager.loadBinFileSync(viewLocalUrl);

            // The same ratio is used to build the container and is stored on the returned holder.
            final float ratio = styleScaleRatio();

            View containerView = null;

            if (isNormalStyle) {
                // In normal style the container is built on a AdTaskExecutor thread while this
                // thread blocks on the latch. The finally block counts down even if getContainer
                // throws, so the wait ends and the view is simply null.
                final AtomicReference<View> viewAtomicReference = new AtomicReference<>();

                // The latch starts at 1 and the wait below has no timeout, so this thread is
                // blocked for as long as getContainer takes.
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                AdTaskExecutor.execute(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        try {
                            View containerView = vafContext.getContainerService().getContainer(firstDesc, true, ratio);
                            viewAtomicReference.set(containerView);

                        } finally {
                            countDownLatch.countDown();
                        }
                    }
                });
                try {
                    // An interrupt is swallowed, and the reference may then still be empty, which
                    // leads to the null branch below.
                    countDownLatch.await();
                } catch (Exception e) {
                }
                containerView = viewAtomicReference.get();
            } else {
                // In non-normal style the container is built on the current thread, and any
                // failure simply leaves it null.
                try {
                    containerView = vafContext.getContainerService().getContainer(firstDesc, true, ratio);
                } catch (Throwable e) {
                }
            }

            // A missing container is reported as style-load failure code 1.
            if (containerView == null) {
                ReportUtil.reportStyleLoad(getReportAdType(), adItemData, 0, 1, source);
                return null;
            } else if (containerView instanceof ViewGroup && ((ViewGroup) containerView).getChildCount() == 0) {
                // A ViewGroup with no children counts as a failed build and is reported with its
                // own reason.
                ReportUtil.reportStyleLoad(getReportAdType(), adItemData, 0, 1
                        , decrypt_string.decrypt(new int[]{43536, 102, 121, 117, 103, 68, 105, 96, 117, 48, 117,
                                98, 98, 127, 98}));
                return null;
            } else {
                AdOrder order = adItemData.getShareInfo();
                // Binding needs share info with raw JSON. The data itself comes from getAdKey, and
                // an empty value is reported instead of bound.
                if (order != null && order.getRawJson() != null) {
                    String jsonData = order.getAdKey();
                    if (TextUtils.isEmpty(jsonData)) {
                        ReportUtil.reportStyleLoad(getReportAdType(), adItemData, 0, 1
                                , decrypt_string.decrypt(new int[]{57337, 157, 128, 151, 152, 148, 144, 154, 186,
                                        150, 151, 159, 144, 158, 175, 152, 149, 140, 156, 217, 156, 148, 137, 141,
                                        128}));

                    } else {
                        // A JSON parse error here, or a container that is not an IContainer, is
                        // caught by the Throwable handler below as code 4.
                        JSONObject jsonObject = new JSONObject(jsonData);
                        ((IContainer) containerView).getVirtualView().setVData(jsonObject);
                        // isMiss is read only after setVData. Any miss flagged by the image
                        // adapter up to this point rejects the view with code 3.
                        if (!isMiss.get()) {
                            //图片均已就绪时才使用动态样式
                            Layout.Params params = ((IContainer) containerView).getVirtualView().getComLayoutParams();
                            // The virtual view's size and four margins are copied into FrameLayout
                            // parameters so the container can be placed in a FrameLayout host.
                            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(params.mLayoutWidth,
                                    params.mLayoutHeight);
                            layoutParams.leftMargin = params.mLayoutMarginLeft;
                            layoutParams.topMargin = params.mLayoutMarginTop;
                            layoutParams.rightMargin = params.mLayoutMarginRight;
                            layoutParams.bottomMargin = params.mLayoutMarginBottom;
                            containerView.setLayoutParams(layoutParams);
                            VafViewHolder dynamicInfo = new VafViewHolder(vafContext, containerView);
                            dynamicInfo.setScale(ratio);
                            return dynamicInfo;

                        } else {
                            ReportUtil.reportStyleLoad(getReportAdType(), adItemData, 0, 3
                                    , decrypt_string.decrypt(new int[]{24076, 107, 105, 120, 69, 97, 109, 107, 105,
                                            44, 98, 121, 96, 96}));
                        }
                    }
                } else {
                    // No share info or no raw JSON: the container is dropped with failure code 1.
                    ReportUtil.reportStyleLoad(getReportAdType(), adItemData, 0, 1
                            , decrypt_string.decrypt(new int[]{51808, 19, 20, 25, 12, 5, 36, 1, 20, 1, 64, 14, 21,
                                    12, 12}));
                }
            }

        } catch (ELIllegalArgumentException e) {
            // Template argument errors are reported as code 2, and any other Throwable as code 4.
            // In both cases the reason is the message cut to 108 characters, or the default string
            // when the message is empty.
            String msg = e.getMessage();
            if (!TextUtils.isEmpty(msg)) {
                if (msg.length() > 108) {
                    source = msg.substring(0, 108);
                } else {
                    source = msg;
                }
            }
            ReportUtil.reportStyleLoad(getReportAdType(), adItemData, 0, 2, source);
            VOpenLog.w(TAG, decrypt_string.decrypt(new int[]{21711, 168, 170, 187, 139, 182, 161, 174, 162, 166,
                    172, 134, 161, 169, 160, 254, 226, 226, 241}) + e.getMessage());
        } catch (Throwable throwable) {
            String msg = throwable.getMessage();
            if (!TextUtils.isEmpty(msg)) {
                if (msg.length() > 108) {
                    source = msg.substring(0, 108);
                } else {
                    source = msg;
                }
            }
            ReportUtil.reportStyleLoad(getReportAdType(), adItemData, 0, 4, source);
            VOpenLog.w(TAG, decrypt_string.decrypt(new int[]{16645, 98, 96, 113, 65, 124, 107, 100, 104, 108, 102,
                    76, 107, 99, 106, 55, 40, 40, 59}) + throwable.getMessage());
        }
        // Every path that does not return a holder ends with null, and waitDynamicInfo then marks
        // the order as not shown.
        return null;
    }

    private DynamicCondition getDynamicCondition() {
        // The condition carries the ad and, when share info exists, its id list. It is attached to
        // the VafContext before any template is loaded.
        DynamicCondition condition = new DynamicCondition();
        condition.setAdInfo(adItemData);
        if (adItemData != null) {
            AdOrder order = adItemData.getShareInfo();
            if (order != null) {
                condition.setIds(order.getIds());
            }

        }
        return condition;
    }

    /**
     * Default request timeout of 10000 ms passed to AdRequestBuilder. Subclasses may override it.
     */
    protected long getFetchAdTimeout() {
        return 10000L;
    }

    /**
     * 设置广告准备完成时间
     *
     * @param time
     */
    public void setAdReadyTime(long time) {
        // Does nothing until an ad has been stored, because the time is kept on the AdInfo itself.
        if (adItemData != null) {
            adItemData.setStartTime(time);
        }
    }

    /**
     * 广告请求
     */
    public void loadAd() {
        // The overload chain fills in defaults: material type 1, render type 1, render style -1,
        // asynchronous loading and no extra map.
        loadAd(1);
    }

    public void loadAd(int materialType) {
        loadAd(materialType, 1);
    }

    public void loadAd(int materialType, int renderType) {
        loadAd(materialType, renderType, -1);
    }

    public void loadAd(int materialType, int renderType, int renderStyle) {
        loadAd(materialType, renderType, renderStyle, true);
    }

    public void loadAd(int materialType, int renderType, int renderStyle, boolean isAsyncLoad) {
        loadAd(materialType, renderType, renderStyle, isAsyncLoad
                , null);
    }

    public void loadAd(int materialType, int renderType, int renderStyle
            , boolean isAsyncLoad, Map<String, String> extraMap) {
        //存储广告加载的素材类型
        this.renderType = renderType;
        // The settings are stored before anything is submitted, so later callbacks and reports see
        // the values of this request.
        this.materialType = materialType;
        this.renderStyle = renderStyle;
        // Lifecycle tracking is registered only when ReportParams asks for it. The host plugin is
        // touched whenever a host interface exists.
        boolean registerCallback = ReportParams.shouldTrackActivity();
        HostInterface hostInterface = ReportParams.getHostInterface();
        if (hostInterface != null) {
            hostInterface.touchUpdatePlugin();
        }

        // 注册应用生命周期回调
        if (registerCallback) {
            // Registration runs on an executor thread and only when the application context really
            // is an Application.
            ExecutorHelper.execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (context.getApplicationContext() instanceof Application) {
                        ActivityLifecycleTracker.getInstance().register((Application) context.getApplicationContext());

                    }
                }
            });
        }
        //上报位数据
        reportRequest(materialType, renderType);
        //上报applist数据
        ReportUtil.reportApplist();
        //预加载退出浮层
        if (getAdType() != 5 || renderStyle != 43) {
            // The exit float is preloaded unless the ad type is 5 and the render style is 43 at
            // the same time.
            UnifiedVivoExitFloadAdManager.from().loadAd();
        }
        //记录广告加载的开始时间
        requestStartTime = System.currentTimeMillis();
        //广告加载
        AdRequestBuilder builder = AdRequestBuilder.create().setReqId(reqId).setAdType(getAdType())
                .setMaterialType(materialType).setPositionId(adParams.getPositionId()).setPackageName(
                        context == null ? decrypt_string.decrypt(new int[]{64034}) : context.getPackageName())
                .setTimeout(getFetchAdTimeout()).setRenderStyle(renderStyle).setSourceAppend(adParams.getSourceAppend())
                .setRenderType(renderType).setDeviceParams(ReportParams.getCommonParams())
                .setAsyncLoad(isAsyncLoad).setFloorPrice(adParams.getFloorPrice())
                .setWxAppId(adParams.getWxAppId()).setBrowserVersion(getBrowserVersion())
                .setExtraMap(extraMap)
                .setUiVersion(uiVersion).setAdCount(adParams.getAdCount()).setCallback(this);
        // The WeChat support check runs only when an app id is configured. Otherwise the builder
        // keeps its default.
        if (!TextUtils.isEmpty(adParams.getWxAppId())) {
            builder.setWxSupported(getWXAppSupportAPI(adParams.getWxAppId()));
        }

        // reportRequest ran earlier, so on reloads the builder already carries the refreshed
        // reqId. The response comes back through onSuccess or onFailed.
        ExecutorHelper.submit(builder);
    }

    protected void downloadActiveView() {
        // All downloads run on an executor thread and read adItemData when the task runs, not when
        // it was queued.
        ExecutorHelper.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (adItemData != null) {
                    // Fetches the banner and interstitial images, and the main and video images of
                    // the share info, through downloadActiveButton. Each one is skipped when null,
                    // not eligible or already cached.
                    downloadActiveButton(adItemData.getBannerSlot());
                    downloadActiveButton(adItemData.getInterstitialSlot());
                    AdOrder order = adItemData.getShareInfo();
                    if (order != null) {
                        downloadActiveButton(order.getMainAd());
                        downloadActiveButton(order.getVideoAd());
                    }
                    final CountItem webInfoObject = adItemData.getWebInfo();
                    // For enabled web info, a cached file triggers zkDownLoadSuccess with an empty
                    // result and no report. The return then also skips every later download in
                    // this task.
                    if (webInfoObject != null && webInfoObject.enabled) {
                        final String url = webInfoObject.getText();
                        String path = ImageCacheManager.getInstance().getCachePath(url);
                        if (!TextUtils.isEmpty(path)) {
                            AdTaskExecutor.execute(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    zkDownLoadSuccess(new ResponseLengthRequest.LengthResult());

                                }
                            });
                            return;
                        } else {
                            // Start time for the duration reported with the length download.
                            final long startTime = System.currentTimeMillis();
                            ResponseLengthRequest resourceRequest = new ResponseLengthRequest(url, new RequestCallback<ResponseLengthRequest.LengthResult>() {

                                @Override
                                public void onResult(ResponseLengthRequest.LengthResult result) {
                                    zkDownLoadSuccess(result);

                                    long time = System.currentTimeMillis() - startTime;

                                    ReportUtil.reportZkDownLoad(adItemData, getReportAdType(),
                                            token, result.contentLength, time,
                                            decrypt_string.decrypt(new int[]{23162, 72}), 1);
                                }
                            });
                            HttpTask httpTask = new HttpTask(resourceRequest);
                            try {
                                // A RequestException passes the failure to zkDownLoadFailed on
                                // AdTaskExecutor and reports zero length and zero time.
                                httpTask.execute();
                            } catch (final RequestException e) {
                                AdTaskExecutor.execute(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        zkDownLoadFailed(e);

                                        ReportUtil.reportZkDownLoad(adItemData, getReportAdType(),
                                                token, 0L, 0L,
                                                decrypt_string.decrypt(new int[]{20360, 186}), 0);
                                    }
                                });
                            }

                        }
                    }
                    // An auto-install template URL is fetched only when it is non-empty and not
                    // already cached. Request errors are ignored.
                    if (adItemData.getTemplateInfo() != null &&
                            adItemData.getTemplateInfo().isAutoInstall()) {
                        if (!TextUtils.isEmpty(adItemData.getTemplateInfo().getDownloadUrl())) {
                            if (!ImageCacheManager.getInstance().containsSecondary(adItemData.getTemplateInfo().getDownloadUrl())) {
                                UrlRequest mUrlRequest = new UrlRequest(adItemData.getTemplateInfo().getDownloadUrl(), null);
                                HttpTask mHttpTask = new HttpTask(mUrlRequest);
                                try {
                                    mHttpTask.execute();
                                } catch (RequestException e) {
                                } // 不关注

                            }
                        }
                    }
                    // Every non-empty, uncached URL in the ad's id list is fetched in turn on this
                    // thread. Failures are ignored.
                    List<String> mIdList = adItemData.getIdList();
                    if (mIdList != null && mIdList.size() > 0) {
                        for (String url : mIdList) {
                            if (!TextUtils.isEmpty(url)) {
                                if (!ImageCacheManager.getInstance().containsSecondary(url)) {
                                    UrlRequest mUrlRequest = new UrlRequest(url, null);
                                    HttpTask mHttpTask = new HttpTask(mUrlRequest);
                                    try {
                                        mHttpTask.execute();
                                    } catch (RequestException e) {
                                    } // 不关注

                                }
                            }

                        }
                    }
                    // The same fetch is repeated for the share info's keyword URLs.
                    if (adItemData.getShareInfo() != null) {
                        List<String> downLoadGroups = adItemData.getShareInfo().getKeywords();
                        if (downLoadGroups != null && downLoadGroups.size() > 0) {
                            for (String url : downLoadGroups) {
                                if (!TextUtils.isEmpty(url)) {
                                    if (!ImageCacheManager.getInstance().containsSecondary(url)) {
                                        UrlRequest mUrlRequest = new UrlRequest(url, null);
                                        HttpTask mHttpTask = new HttpTask(mUrlRequest);
                                        try {
                                            mHttpTask.execute();
                                        } catch (RequestException e) {
                                        } // 不关注
                                    }
                                }
                            }
                        }
                    }
                    // The video slot is downloaded only when the preload policy approves this ad.
                    if (AdPreloadPolicy.getInstance().shouldPreload(adItemData)) {
                        downloadActiveButton(adItemData.getVideoSlot());
                    }
                }
            }
        });

    }

    /**
     * Fetches the URL from getTitle when the info is non-null, eligible and not already in the
     * cache. Request errors are ignored.
     */
    private void downloadActiveButton(BaseAdInfo baseInfo) {
        if (baseInfo == null) {
            return;
        }

        if (baseInfo.isEligible()) {
            String url = baseInfo.getTitle();
            if (!ImageCacheManager.getInstance().containsSecondary(url)) {
                UrlRequest mUrlRequest = new UrlRequest(url, null);
                HttpTask mHttpTask = new HttpTask(mUrlRequest);
                try {
                    mHttpTask.execute();
                } catch (RequestException e) {
                }
            }
        }

    }

    /**
     * Empty hook for a failed length download. It is called on an AdTaskExecutor thread.
     */
    protected void zkDownLoadFailed(RequestException e) {

    }

    /**
     * Empty hook for a finished or already-cached length download. It may be called on the
     * executor thread that made the request or on an AdTaskExecutor thread.
     */
    protected void zkDownLoadSuccess(ResponseLengthRequest.LengthResult result) {

    }

    /**
     * 是否竞价
     */
    protected boolean isBidding() {
        return isBidding;
    }

    public void setBidding(boolean isBidding) {
        this.isBidding = isBidding;
    }

    private void reportRequest(int filter, int renderType) {
        // The first call keeps the constructor's id. Each later call generates a new reqId before
        // the report, so every reload is reported under its own id.
        if (isUnion) {
            isUnion = false;
            requestType = 1;
        } else {
            refreshUuid();
            requestType = 2;
        }
        //上报位数据
        ReportUtil.reportAdRequest(getReportAdType(), reqId, adParams.getPositionId(),
                adParams.getSourceAppend(), getOrientation(), filter, requestType
                , uiVersion, renderType, renderStyle, adParams.getFloorPrice()
                , SdkConfig.SDK_TYPE.intValue(), isBidding());
    }

    protected final void reportBiddingResult(AdInfo adInfo, boolean isNormalCl, int biddingType
            , int originPrice, int winPrice, String reason) {
        // Declared final so every subclass reports bidding outcomes through the same
        // BiddingHelper.
        bidding.reportResult(adInfo, isNormalCl, biddingType, originPrice
                , winPrice, reason);

    }

    private int getBrowserVersion() {
        // Reads the installed version of one fixed package. The result is sent in the request as
        // the browser version.
        return ReportParams.getPackageVersion(context,
                decrypt_string.decrypt(new int[]{11982, 173, 161, 163, 224, 184, 167, 184, 161, 224, 172, 188, 161,
                        185, 189, 171, 188}));
    }

    private boolean getWXAppSupportAPI(String appId) {
        // Asks WxApiChecker whether the given app id is supported on this device.
        return WxApiChecker.getInstance(context).isSupported(appId);
    }


    /**
     * 刷新请求ID
     */
    private void refreshUuid() {
        // Replaces reqId. Later reports and requests use the new value.
        reqId = RequestIds.generateId();
    }

    protected void reportResponseSuccess(List<AdInfo> toReportAds) {
        //上报位数据
        ReportUtil.reportAdRequestSuccess(toReportAds, getReportAdType()
                , adParams.getSourceAppend(), getOrientation(), requestType, uiVersion
                , SdkConfig.SDK_TYPE.intValue(), materialType, isBidding());
    }

    private void reportLink(AdInfo ad) {
        // Each field falls back to the decoded default when the ad or adParams is null. materialId
        // is taken from the position id.
        String defaultValue = decrypt_string.decrypt(new int[]{60603});
        String adType = ad == null ? defaultValue : String.valueOf(ad.getInteractionType());
        String adId = ad == null ? defaultValue : ad.getServerTag();
        String slotId = ad == null ? defaultValue : ad.getPosId();
        String linkId = TaskStore.getLinkId();
        String materialId = adParams != null ? adParams.getPositionId() : defaultValue;
        // Same rule as in doGalbeTecLoad: "1" only for banner info whose version code is 1.
        String isNewApp = String.valueOf((ad != null && ad.getBannerInfo() != null &&
                1 == ad.getBannerInfo().getVersionCode() ? 1 : 0));
        String uuid = reqId;
        String materialType = String.valueOf(this.materialType);
        String render = String.valueOf(renderType);
        String ui = String.valueOf(uiVersion);
        String adStyle = String.valueOf(getAdType());
        //上报位上报
        HashUtil.reportLink(slotId, materialId, linkId, adType, isNewApp, uuid
                , materialType, adId, decrypt_string.decrypt(new int[]{62337, 178, 177, 177, 176, 177, 177, 177}),
                render, ui, adStyle);
    }


    /**
     * 上报使用的广告类型
     */
    protected abstract String getReportAdType();

    public void setPuuid(String puuid) {
        this.puuid = puuid;
    }

    /**
     * 广告请求失败回调
     */
    @Override
    public void onFailed(AdError error) {
        // Request errors and internal load failures both arrive here. In this class they are only
        // reported, and the listener is not notified.
        reportFailed(error);
    }

    private void reportFailed(AdError error) {
        // Skips the report after onMaterialFailed has cleared the flag, so the 40214 error it
        // raises is never sent through reportAdRequestFailed.
        if (!isNeedReport) {
            return;
        }
        ReportUtil.reportAdRequestFailed(error, adParams.getPositionId(),
                adParams.getSourceAppend(), getReportAdType(), getOrientation(),
                requestType, uiVersion, renderType, SdkConfig.SDK_TYPE, materialType
                , isBidding());
    }


    /**
     * 广告请求成功回调
     *
     * @param adInfos
     */
    @Override
    public void onSuccess(List<AdInfo> adInfos, long timeout) {
        // An empty list or a null first element is turned into error 40218 under the current
        // reqId.
        if (adInfos.size() == 0 || adInfos.get(0) == null) {
            String errorMessage = decrypt_string.decrypt(new int[]{9458, 84051, 82939, 96909, 94392, 121854, 96776,
                    110428, 109365, 92914, 93160, 95693, 111935, 110375});
            onFailed(new AdError(40218, errorMessage, reqId, null, null));
            return;
        }
        // Only the first ad is loaded. The success report is sent only when its material task was
        // started.
        boolean isLoadSuccess = doGalbeTecLoad(adInfos.get(0), timeout);
        if (isLoadSuccess) {
            //广告素材加载成功
            reportResponseSuccess(adInfos);
        }
    }

    @Override
    public void onMaterialSuccess(AdInfo ad) {
        //广告物料数据上传
        ReportUtil.reportMaterialRequest(getReportAdType(), ad, reqId, materialLoadStart, 1);
        //素材加载成功，第三方上报
        thirdReport();
    }

    @Override
    public void onMaterialFailed(AdError adError) {
        // The report and link record use the stored adItemData, while the new 40214 error takes
        // its request id, token and show priority from the incoming error.
        ReportUtil.reportMaterialRequest(getReportAdType(), adItemData, reqId, materialLoadStart, 0);
        reportLink(adItemData);
        String requestId = adError.getRequestId();
        String linkId = adError.getToken();
        int[] adId = adError.getShowPriority();
        // Cleared before onFailed so reportFailed stays silent. It stays false for later failures
        // until materialLoad's no-keyword branch sets it again.
        isNeedReport = false;
        String errorMessage = decrypt_string.decrypt(new int[]{35640, 116019, 66629, 120135, 122738, 128536,
                126056, 119305, 67101, 95284, 65743, 123896, 126173, 128105, 128484, 126231, 122654, 67927, 119365,
                95284, 126231, 122654, 121423, 126001, 126655, 116174, 118880, 121744, 126075, 73064});
        onFailed(new AdError(40214, errorMessage, requestId, linkId,
                adId));
    }

    /**
     * 广告素材加载成功后需要使用第三方曝光监测进行事件上报
     */
    protected void thirdReport() {
        // The check and set are not atomic, but the flag still limits the event to one send in the
        // usual single-callback case.
        if (!isThirdReport) {
            isThirdReport = true;
            //第三方上报
            ReportUtil.reportAdThirdPartyEvent(adItemData, AdCreative.LOADED, adParams.getSourceAppend(), null);

        }
    }

    /**
     * Called by sendWinNotification when BiddingHelper reports status 3 for the winning price.
     */
    protected abstract void callbackBidPriceError();

    @Override
    public void sendLossNotification(int realPrice, int lossReason, int winEcpm, String adnId) {
        // Forwards the loss details to BiddingHelper unchanged.
        bidding.sendLossNotification(realPrice, lossReason, winEcpm, adnId);

    }

    @Override
    public void sendWinNotification(int realPrice) {
        // Status 2 keeps realPrice as the winning price. Status 3 logs a warning with the price
        // and calls callbackBidPriceError. Any other status changes nothing.
        int status = bidding.onWin(realPrice);
        if (status == 2) {
            this.biddingPrice = realPrice;
        } else if (status == 3) {
            VOpenLog.w(TAG,
                    decrypt_string.decrypt(new int[]{20625, 216, 255, 231, 240, 253, 248, 245, 177, 231, 240, 253,
                            228, 244, 177, 247, 254, 227, 177, 225, 240, 227, 240, 252, 244, 229, 244, 227, 177, 182,
                            225, 227, 248, 242, 244, 182, 191, 177, 210, 228, 227, 227, 244, 255, 229, 177, 248, 226,
                            177}) + realPrice
                            + decrypt_string.decrypt(new int[]{51066, 84}));

            callbackBidPriceError();
        }
    }

    @Override
    public int getPrice() {
        // Price reported to the bidding side, taken from BiddingHelper.
        return bidding.getPrice();
    }

    @Override
    public String getPriceLevel() {
        // Price level reported to the bidding side, taken from BiddingHelper.
        return bidding.getPriceLevel();

    }

    public void setExtendCallback(ResponseListener iExtendCallback) {
        // A null value turns off the AdItem results sent by notifyAdFailed and notifyAdSuccess.
        this.iExtendCallback = iExtendCallback;
    }

    public void setReqId(String reqId) {
        // An id set here is used by the first request. Any later request replaces it in
        // reportRequest.
        this.reqId = reqId;
    }

    protected int getOrientation() {
        // Once computed, the value is returned unchanged, so later device rotations are not picked
        // up.
        if (orientation != -1) {
            return orientation;
        }
        // Ad type 2 reads the orientation from the stored preferences, defaulting to 1. Other
        // types use the current screen orientation.
        if (getAdType() == 2) {
            orientation = AdConfigManager.getPreferences().getInt(
                    decrypt_string.decrypt(new int[]{46418, 33, 34, 62, 51, 33, 58, 13, 61, 32, 59, 55, 60, 38, 51,
                            38, 59, 61, 60, 13, 57, 55, 43})
                    , 1);
        } else {
            orientation = ReportParams.getScreenOrientation();
        }
        return orientation;

    }

    /**
     * 广告类型
     */
    protected abstract int getAdType();

    protected int getScreenWidth() {
        // Screen width given to the view manager in getDynamicInfo. Subclasses may override it.
        return TaskStore.getScreenWidth(context);
    }

    protected int getUedScreen() {
        // Design screen width for dynamic templates: 2160 on large screens, otherwise 1080.
        if (TaskStore.isLargeScreen(context)) {
            return 2160;
        } else {
            return 1080;
        }

    }

    protected float styleScaleRatio() {
        // Default scale of 1.0, meaning no scaling. It is used both to build the container and on
        // the returned holder.
        return 1.0F;
    }

    /**
     * Empty in this class. Subclasses may override it to release what they hold.
     */
    public void destroy() {

    }


    public void setToken(String token) {
        // Replaces the token sent with the length-download reports in downloadActiveView.
        this.token = token;
    }
}
