/*
 * Renders a dynamic template ad into a container, appends more ads to a list widget on demand, and
 * turns widget clicks into either a mute toggle or opening the ad, with event reporting along the
 * way. The constructor builds a NativeTemplateLoader and registers this object as its list and
 * click listener, and as its render listener only when a bridge config exists. loadAds asks the
 * subclass for the first items through buildItems, binds template data and passes it to renderAds,
 * which attaches the root view and an optional placeholder card. fetchAds runs a background ad
 * request and posts the new items to the list on the main thread; it shares lastAdJson and the
 * counters read by computeRemaining. handleClick reports first-click events once, applies dynamic
 * config, may run a click task, and then calls openAdTarget, which opens the ad and passes
 * download progress to DownloadStateStore.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.binding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.component.adexpress.widget.GifView;
import com.bytedance.sdk.component.imageloader.ImageResult;
import com.bytedance.sdk.component.imageloader.ResultCallback;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.widget.recycler.RecyclerView;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.core.util.DrawableDecoder;
import com.bytedance.sdk.openadsdk.core.util.ViewUtils;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressListener;
import com.bytedance.sdk.openadsdk.core.settings2.AdConfig;
import com.bytedance.sdk.openadsdk.core.settings2.ResourceInfo;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.ugeno.RewardTypeChecker;
import com.bytedance.sdk.openadsdk.core.MainThreadHandler;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模版动态广告渲染器基类
 * <p>
 * - 负责模板渲染、加载更多广告、控件点击处理与事件上报。
 */
public abstract class BaseUgenoLoader implements NativeExpressListener, ListEventListener, BridgeHost, WidgetClickListener {

    /**
     * Root widget taken from ugenoLoader.getRootView() after a successful render; the placeholder
     * tap uses it as the fetchAds target and checks whether it is a RecyclerContainer.
     */
    protected com.bytedance.adsdk.ugeno.view.BaseWidget<View> renderedView;
    protected Map<Integer, Boolean> viewStates;
    /**
     * Size of the most recent non-empty batch from fetchAds; computeRemaining reads it.
     */
    protected int lastLoadSize;
    /**
     * Running total of ads received over all non-empty fetchAds batches; it only grows.
     */
    protected int totalCount;
    /**
     * Compared with lastLoadSize in computeRemaining to choose which count to subtract from
     * totalCount.
     */
    protected int maxCount;
    /**
     * Result of computeRemaining, refreshed after each non-empty batch and used only in the debug
     * log message.
     */
    protected int pendingCount;
    /**
     * Initial list items from buildItems; loadAds stores them here before binding, and the bind
     * callback passes them to renderAds.
     */
    protected List<com.bytedance.adsdk.ugeno.list.ItemData> adItems;

    /**
     * Retry budget for empty fetch results, starting at 2. While it is above zero, each empty
     * result starts another fetch and lowers it by one. Once it reaches zero, the next empty
     * result calls loadListener.onEmpty instead.
     */
    protected AtomicInteger retryCount = new AtomicInteger(2);
    /**
     * Set to false after the first non-mute click, so the one-time click reports in handleClick
     * run only once per loader.
     */
    private boolean firstLoad = true;

    protected Context context;
    private NativeTemplateLoader ugenoLoader;
    protected ViewGroup container;
    /**
     * Template state read once from adModel in the constructor; loadAds binds this stored value.
     */
    protected com.bytedance.sdk.openadsdk.core.ugeno.expressdata.TemplateState requestInfo;
    protected AdModel adModel;
    protected com.bytedance.sdk.openadsdk.core.report.ComponentInfo errorCallback;
    protected String slotId;
    /**
     * Widget passed to the render success callback; isRootVisible searches it and stays false
     * until it is set.
     */
    protected com.bytedance.adsdk.ugeno.view.BaseWidget<View> currentRoot;
    protected LoadListener loadListener;
    /**
     * Read only inside the render success callback, so it must be set before rendering finishes to
     * take effect.
     */
    private boolean showPlaceholder;
    /**
     * Reassigned on each createPlaceholderView call; the tap, gesture and timer callbacks hide
     * whatever layout the field holds when they run.
     */
    private FrameLayout placeholderLayout;
    protected com.bytedance.sdk.openadsdk.core.ugeno.callback.LoadCallback callback;
    /**
     * Shared counter that handleResponse puts into both the show bundle and the event data; while
     * it reads zero and skipEmptyReport is true, the second event is skipped.
     */
    protected AtomicInteger sequenceCounter;
    private boolean skipEmptyReport = true;
    /**
     * Raw JSON of the first ad in the last non-empty batch, sent with the next fetchAds request;
     * null until a batch arrives.
     */
    protected JSONObject lastAdJson;
    /**
     * Extra report entries merged into the click material params in openAdTarget and passed to
     * reportEvent on the first click.
     */
    protected Map<String, Object> extraParams;
    protected UgenoRenderer eventListener;

    /**
     * 构造广告加载器，并初始化请求参数及内部模板加载器。
     *
     * @param context        渲染所需的上下文环境
     * @param container      控件容器，用于添加模板根视图
     * @param errorCallback  渲染状态及出错回调
     * @param adModel        广告数据模型
     * @param slotId         传给模板加载器并用于事件上报的标识
     * @param maxCount       传给模板加载器的数量参数
     */
    public BaseUgenoLoader(Context context,
                           ViewGroup container,
                           com.bytedance.sdk.openadsdk.core.report.ComponentInfo errorCallback,
                           AdModel adModel,
                           String slotId, int maxCount) {
        this.context = context; // 上下文环境
        this.container = container; // 原生模板容器
        this.errorCallback = errorCallback;
        this.adModel = adModel;
        this.slotId = slotId;
        // Taken once here; loadAds always binds this field, not a fresh value from adModel.
        requestInfo = adModel.getTemplateState();
        sequenceCounter = new AtomicInteger();
        viewStates = new HashMap<>();

        // The loader gets this object as its list-event and click listener, so those callbacks
        // arrive at this class's interface methods.
        ugenoLoader = new NativeTemplateLoader(this.context, this.errorCallback, adModel, slotId, maxCount);
        ugenoLoader.setEventListener((ListEventListener) this);
        ugenoLoader.setClickHandler((WidgetClickListener) this);
        // Without a bridge config, the BridgeHost callbacks are never wired; handleAction applies
        // the same condition before showing a widget.
        if (this.adModel.getBridgeConfig() != null) {
            ugenoLoader.setRenderListener((BridgeHost) this);
        }
    }

    /**
     * Optional. Receives onLoaded with the root view, or onLoadError with -1 for missing template
     * data, -3 for an exception, or the renderer's own code.
     */
    public void setCallback(com.bytedance.sdk.openadsdk.core.ugeno.callback.LoadCallback callback) {
        this.callback = callback;
    }

    /**
     * Adds a 200dp placeholder card over the rendered template when true.
     */
    public void setShowPlaceholder(boolean showPlaceholder) {
        this.showPlaceholder = showPlaceholder;
    }

    /**
     * 执行模板加载流程。
     * <p>
     * - 获取模板数据后交由内部渲染管线处理。
     * - 获取失败或出现异常时回调错误码。
     */
    public void loadAds() {
        // Items are built inside the try, so an exception from buildItems is reported with code -3
        // like any binding failure.
        try {
            adItems = buildItems();
            // 获取模板数据后进行渲染
            TemplateBinder.bind(requestInfo, new TemplateBinder.Callback() {
                @Override
                public void onResult(JSONObject errRes) {
                    // A null result means no template data: code -1 and a fixed message go to
                    // errorCallback, and -1 also goes to callback if one is set.
                    if (errRes == null) {
                        errorCallback.onRenderFail(-1,
                                decrypt_string.decrypt(new int[]{43666, 230, 247, 255, 226, 254, 243, 230, 247, 178, 251, 252, 244, 253, 178, 254, 253, 243, 246, 178, 244, 243, 251, 254}));
                        if (callback != null) {
                            callback.onLoadError(-1);
                        }
                    } else {
                        renderAds(errRes, adItems);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown by buildItems or the bind call end here and are reported with code
            // -3 and the exception's message.
            errorCallback.onRenderFail(-3, e.getMessage());
            if (callback != null) {
                callback.onLoadError(-3);
            }
        }
    }

    /**
     * True only when the current root holds a widget with a fixed id whose view is VISIBLE. There
     * is no render yet, the widget is missing, or its view is null, INVISIBLE or GONE in each
     * false case.
     */
    public boolean isRootVisible() {
        boolean isOk = false;
        if (currentRoot != null) {
            com.bytedance.adsdk.ugeno.view.BaseWidget child = currentRoot.findWidgetById(decrypt_string.decrypt(new int[]{57501, 244, 243, 233, 248, 239, 252, 254, 233, 244, 242, 243, 202, 248, 255, 203, 244, 248, 234}));
            if (child != null && child.getView() != null) {
                isOk = child.getView().getVisibility() == View.VISIBLE;
            }
        }
        return isOk;
    }

    /**
     * 内部调用的模板渲染方法
     *
     * @param data          模板数据
     * @param adList        列表数据
     */
    protected void renderAds(JSONObject data, List<com.bytedance.adsdk.ugeno.list.ItemData> adList) {
        // Start is reported before the async render begins, so errorCallback sees a start even
        // when rendering later fails.
        errorCallback.onRenderStart();
        ugenoLoader.setDynamicListener((NativeExpressListener) this);
        // On failure only callback hears the error code; errorCallback gets no onRenderFail from
        // this path.
        ugenoLoader.renderAsync(data, adList, new TemplateRenderCallback() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onLoadError(errCode);
                }
            }

            @Override
            public void onSuccess(com.bytedance.adsdk.ugeno.view.BaseWidget<View> baseWidget) {
                // currentRoot is the callback's widget while renderedView comes from the loader's
                // getRootView; the placeholder tap and fetchAds work on renderedView.
                currentRoot = baseWidget;
                renderedView = ugenoLoader.getRootView();
                // 将渲染得到的根控件视图添加到容器中
                container.addView(baseWidget.getView(),
                        new FrameLayout.LayoutParams(baseWidget.getWidth(),
                                baseWidget.getHeight())
                );
                // 按需展示占位提示视图
                if (showPlaceholder) {
                    // The 200dp square placeholder is added after the root view, so it draws on
                    // top of it, centred.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewUtils.dpToPxRounded(context, 200.0F),
                            ViewUtils.dpToPxRounded(context, 200.0F));
                    params.gravity = Gravity.CENTER; // 设置布局重力为居中
                    container.addView(createPlaceholderView(), params);
                }

                // Runs after the placeholder is added, so the listener sees the container in its
                // final state.
                if (callback != null) {
                    callback.onLoaded(baseWidget.getView());
                }

                // 完成事件上报
                com.bytedance.sdk.openadsdk.core.event.AdEventLogger.logEventWithCallback(adModel,
                        slotId,
                        decrypt_string.decrypt(new int[]{45955, 246, 228, 230, 237, 236, 220, 224, 236, 234, 237, 220, 230, 192, 236, 238, 238, 230, 241, 224, 230, 220, 243, 226, 228, 230, 220, 240, 235, 236, 244, 220, 240, 246, 224, 224, 230, 240, 240}), (com.bytedance.sdk.openadsdk.event.EventCallback) null);
            }
        });
    }

    /**
     * Stored here and forwarded to the inner loader as its data listener.
     */
    public void setEventListener(UgenoRenderer eventListener) {
        this.eventListener = eventListener;
        if (ugenoLoader != null) {
            ugenoLoader.setDataListener(eventListener);
        }
    }

    // 创建占位图布局
    private View createPlaceholderView() {
        // Builds a rounded grey card with an image and a caption. It hides itself on a tap, on any
        // other gesture, or after 3 seconds, and only a tap also fetches more ads.
        placeholderLayout = new FrameLayout(context);
        // 设置矩形和角圆化
        GradientDrawable gradientDrawable = new GradientDrawable();
        // GradientDrawable takes this radius in pixels, not dp, so the corners look smaller on
        // denser screens.
        gradientDrawable.setCornerRadius(18); // 设置圆角半径
        gradientDrawable.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{17571, 128, 154, 154, 147, 147, 147, 147, 147, 147}))); // 设置背景颜色
        gradientDrawable.setShape(GradientDrawable.RECTANGLE); // 设置为矩形

        placeholderLayout.setBackground(gradientDrawable); // 将圆角矩形背景设置给布局

        // The image loads asynchronously; RGB_565 uses two bytes per pixel and has no alpha
        // channel.
        GifView gifView = new GifView(context);
        com.bytedance.sdk.openadsdk.net.ImageRequestBuilder.from(com.bytedance.sdk.openadsdk.core.x.TemplateResourcePaths.pathOf(decrypt_string.decrypt(new int[]{40940, 159, 132, 131, 156, 179, 156, 141, 139, 137, 179, 139, 153, 133, 136, 137, 179, 139, 133, 138, 194, 139, 133, 138}))).setMode(3).bitmapConfig(Bitmap.Config.RGB_565).load(new ResultCallback() {
            @Override
            @ATSMethod(1)
            public void onResult(ImageResult result) {
                Object o = result.getData();
                try {
                    // Only byte-array data is shown: GIF bytes go to the GifView and other bytes
                    // are decoded to a drawable. Any other data type, a decode error or onError
                    // leaves the image area blank while the caption still shows.
                    if (o instanceof byte[]) {
                        byte[] bytes = (byte[]) o;
                        if (result.isGif()) {
                            gifView.setGifBytes(bytes, false);
                        } else {
                            Drawable drawable = DrawableDecoder.decode(bytes, 0);
                            gifView.setImageDrawable(drawable);
                        }
                    }
                } catch (Throwable ignored) {
                }
            }

            @Override
            @ATSMethod(2)
            public void onError(int i, String s, Throwable throwable) {

            }
        });
        // In a centred FrameLayout child, topMargin moves the view down and bottomMargin moves it
        // up. In the 200dp card the 120dp image is centred 10dp above the middle (top at 30dp),
        // and the caption is centred 70dp below it, at 170dp.
        int size = ViewUtils.dpToPxRounded(context, 120.0F); // 120dp 转换为px
        FrameLayout.LayoutParams gifParams = new FrameLayout.LayoutParams(size, size);
        gifParams.gravity = Gravity.CENTER;
        gifParams.bottomMargin = ViewUtils.dpToPxRounded(context, 10.0F);
        gifView.setLayoutParams(gifParams);
        placeholderLayout.addView(gifView);

        // 初始化 TextView
        TextView textView = new TextView(context);
        textView.setText(decrypt_string.decrypt(new int[]{6259, 102259, 102898, 95548, 102843, 98310, 102161, 96830, 104590, 98549, 84901, 82213, 84674})); // 设置文本
        textView.setTextSize(14); // 设置字体大小
        textView.setTypeface(Typeface.SERIF, Typeface.BOLD); // 设置为粗体衬线字体
        textView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{28353, 226, 167, 167, 167, 167, 167, 167}))); // 设置文字颜色

        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        textParams.gravity = Gravity.CENTER; // 设置居中
        textParams.topMargin = ViewUtils.dpToPxRounded(context, 70.0F); // 设置与GifView之间的间距
        textView.setLayoutParams(textParams);
        placeholderLayout.addView(textView);
        placeholderLayout.setOnTouchListener(new com.bytedance.sdk.openadsdk.core.ugeno.oe.TapDetector(context, new com.bytedance.sdk.openadsdk.core.ugeno.oe.TapDetector.Listener() {
            @Override
            public void onTap() {
                // The RecyclerView call runs only when the rendered root is a RecyclerContainer
                // whose view exists; fetchAds runs either way.
                if (renderedView instanceof com.bytedance.adsdk.ugeno.list.RecyclerContainer) {
                    if (renderedView.getView() != null) {
                        RecyclerView rw = (RecyclerView) renderedView.getView();
                        rw.z(1);
                    }
                }
                // A tap requests more ads for the rendered root, hides the card at once, and logs
                // a tap event with fixed names.
                fetchAds(renderedView);
                placeholderLayout.setVisibility(View.GONE);

                com.bytedance.sdk.openadsdk.core.event.AdEventLogger.logEventWithCallback(adModel,
                        decrypt_string.decrypt(new int[]{41367, 251, 246, 249, 243, 254, 249, 240, 231, 246, 240, 242}), decrypt_string.decrypt(new int[]{24593, 120, 127, 78, 102, 116, 115, 78, 114, 125, 120, 114, 122}), (com.bytedance.sdk.openadsdk.event.EventCallback) null);
            }

            @Override
            public void onOtherGesture() {
                placeholderLayout.setVisibility(View.GONE);
            }
        }, 200));
        // 3秒后自动消失
        placeholderLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                placeholderLayout.setVisibility(View.GONE);
            }
        }, 3000);
        return placeholderLayout;
    }

    /**
     * The request runs on a worker thread through ThreadUtils and sends adModel, lastAdJson and
     * the ad slot. A non-empty result updates the counters, remembers the first ad's JSON, and
     * posts the new items to the main thread for appending. An empty result retries while
     * retryCount allows it.
     */
    public void fetchAds(com.bytedance.adsdk.ugeno.view.BaseWidget widget) {
        com.bytedance.sdk.component.thread.ThreadUtils.execute(new com.bytedance.sdk.component.thread.NamedRunnable(decrypt_string.decrypt(new int[]{41773, 94, 69, 66, 93, 114, 93, 76, 74, 72})) {
            @Override
            public void run() {
                com.bytedance.sdk.openadsdk.core.network2.NetworkRequestHelper.sendAdRequest(adModel, lastAdJson, new com.bytedance.sdk.openadsdk.core.volume.DataCallback() {
                    @Override
                    public void onResult(boolean isFirst, List<AdModel> mData, boolean hasMoreData) {
                        // A null list and an empty list both count as empty and take the retry
                        // path.
                        if (mData != null && mData.size() > 0) {
                            // Example with maxCount 5: a batch of 3 after a total of 5 makes
                            // lastLoadSize 3 and totalCount 8, so computeRemaining returns 8 - 3 =
                            // 5.
                            lastLoadSize = mData.size();
                            totalCount += mData.size();
                            pendingCount = computeRemaining();
                            String msg = decrypt_string.decrypt(new int[]{10705, 98041, 72129}) + pendingCount + decrypt_string.decrypt(new int[]{46294, 99527, 129947, 117688, 126418, 80653, 81050, 76882, 81697, 120980});
                            LogUtils.debug(decrypt_string.decrypt(new int[]{26341, 167, 132, 150, 128, 181, 132, 130, 128, 172, 139, 131, 137, 132, 145, 128, 151}), msg);
                            AdModel firstAd = mData.get(0);
                            if (firstAd != null) {
                                // Updated only when the first ad is non-null; otherwise the next
                                // request reuses the earlier JSON.
                                lastAdJson = firstAd.getRawJson();
                            }
                            // The items are built on the callback thread before the post; the
                            // result is non-null because mData is non-empty here.
                            List<com.bytedance.adsdk.ugeno.list.ItemData> items = buildAdItems(mData);
                            MainThreadHandler.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    // When the target is null or not a RecyclerContainer, the new
                                    // items are dropped.
                                    if (widget != null) {
                                        if (widget instanceof com.bytedance.adsdk.ugeno.list.RecyclerContainer) {
                                            ((com.bytedance.adsdk.ugeno.list.RecyclerContainer) widget).appendItems(items);
                                        }
                                    }
                                }
                            });

                            // Called directly from the request callback rather than inside the
                            // posted runnable, so it can run before the items are appended.
                            if (loadListener != null) {
                                loadListener.onLoaded();
                            }
                        } else if (retryCount.get() <= 0) {
                            if (loadListener != null) {
                                loadListener.onEmpty();
                            }
                        } else {
                            // The retry uses the same widget and the lastAdJson left by the last
                            // successful batch.
                            fetchAds(widget);
                            retryCount.decrementAndGet();
                        }
                    }
                }, adModel.getAdSlot());
            }
        });
    }

    /**
     * Returns totalCount minus the smaller of lastLoadSize and maxCount, floored at 0. With
     * maxCount 5 and totalCount 8: lastLoadSize 3 gives 8 - 3 = 5, and lastLoadSize 5 gives 8 - 5
     * = 3.
     */
    protected int computeRemaining() {
        // Builds a debug message from the three inputs; it does not affect the result.
        String msg = decrypt_string.decrypt(new int[]{18663, 115526, 78704, 118883, 115472, 74917, 67498, 79753, 199, 138, 164, 146, 149, 149, 130, 137, 147, 166, 131, 164, 136, 146, 137, 147, 199, 218, 199}) + lastLoadSize + decrypt_string.decrypt(new int[]{5340, 231, 252, 177, 140, 174, 185, 142, 185, 173, 169, 185, 175, 168, 146, 169, 177, 252, 225, 252}) + maxCount + decrypt_string.decrypt(new int[]{41414, 253, 230, 171, 146, 169, 178, 167, 170, 135, 162, 133, 169, 179, 168, 178, 230, 251, 230}) + totalCount;
        LogUtils.debug(decrypt_string.decrypt(new int[]{31008, 98, 65, 83, 69, 112, 65, 71, 69, 105, 78, 70, 76, 65, 84, 69, 82}), msg);
        int tempSize = 0;
        if (lastLoadSize < maxCount) {
            tempSize = totalCount - lastLoadSize;
        } else {
            tempSize = totalCount - maxCount;
        }
        // The floor keeps the count from going negative.
        return Math.max(tempSize, 0);
    }

    /**
     * Returns null for a null or empty list; otherwise one item per ad, in order, each with the
     * same fixed type value.
     */
    protected List<com.bytedance.adsdk.ugeno.list.ItemData> buildAdItems(List<AdModel> mData) {
        if (mData == null || mData.size() <= 0) {
            return null;
        }

        List<com.bytedance.adsdk.ugeno.list.ItemData> ads = new ArrayList<>();
        for (AdModel ad : mData) {
            JSONObject adJson = ad.toJson();
            try {
                // The added field always holds the ad id of this loader's own adModel, not of the
                // ad in the loop. A JSONException is ignored, so the item is still added without
                // that field.
                adJson.put(decrypt_string.decrypt(new int[]{20301, 59, 34, 36, 46, 40, 18, 47, 57, 35, 18, 61, 34, 62, 36, 57, 36, 34, 35}), AdPolicy.getAdId(adModel));
            } catch (JSONException e) {

            }
            com.bytedance.adsdk.ugeno.list.ItemData itemData = new com.bytedance.adsdk.ugeno.list.ItemData(adJson, -2134548432);
            ads.add(itemData);
        }
        return ads;
    }

    /**
     * Supplies the items for the first render; loadAds calls it before binding, and any exception
     * it throws is reported as -3.
     */
    public abstract List<com.bytedance.adsdk.ugeno.list.ItemData> buildItems();

    /**
     * A widget with a certain fixed style name toggles mute on the video next to it. Every other
     * widget opens the ad. Here the adModel parameter is the clicked ad, and this.adModel is the
     * loader's own ad.
     */
    protected void handleClick(AdModel adModel, com.bytedance.adsdk.ugeno.view.BaseWidget widget) {
        // 处理模板控件点击与事件上报
        if (TextUtils.equals(widget.getStyleName(), decrypt_string.decrypt(new int[]{2027, 134, 158, 159, 142}))) {
            com.bytedance.adsdk.ugeno.view.BaseWidget parent = widget.getParent();
            if (parent != null) {
                // The video is found among the clicked widget's siblings by a fixed id prefix plus
                // the clicked ad's item index; for item index 2 the prefix is followed by "2".
                com.bytedance.adsdk.ugeno.view.BaseWidget videoComponent = parent.findWidgetById(decrypt_string.decrypt(new int[]{56691, 5, 26, 23, 22, 28, 44}) + adModel.getItemIndex());
                if (videoComponent instanceof com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoComponent) {
                    com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoComponent videoComponent0 = (com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoComponent) videoComponent;
                    // Mute flips whenever the video is found; the icon is swapped only when the
                    // clicked widget is an ImageWidget.
                    if (videoComponent0.isMuted()) {
                        videoComponent0.setMuted(false);
                        if (widget instanceof com.bytedance.adsdk.ugeno.widget.image.ImageWidget) {
                            ((com.bytedance.adsdk.ugeno.widget.image.ImageWidget) widget).getView().setImageDrawable(ResourceUtils.getDrawable(context, decrypt_string.decrypt(new int[]{39692, 120, 120, 83, 121, 98, 97, 121, 120, 105})));
                        }
                    } else {
                        videoComponent0.setMuted(true);
                        if (widget instanceof com.bytedance.adsdk.ugeno.widget.image.ImageWidget) {
                            ((com.bytedance.adsdk.ugeno.widget.image.ImageWidget) widget).getView().setImageDrawable(ResourceUtils.getDrawable(context, decrypt_string.decrypt(new int[]{22486, 162, 162, 137, 187, 163, 162, 179})));
                        }
                    }
                }
            }
        } else {
            // On the first open-click, reportEvent uses the loader's adModel and is skipped for
            // the native type; the two logged events use the clicked ad.
            if (firstLoad) {
                if (!RewardTypeChecker.isNativeType(this.adModel)) {
                    reportEvent(this.adModel, extraParams);
                }
                com.bytedance.sdk.openadsdk.core.event.AdEventLogger.logEventWithCallback(adModel,
                        slotId,
                        decrypt_string.decrypt(new int[]{57683, 38, 52, 54, 61, 60, 12, 48, 60, 58, 61, 12, 54, 16, 60, 62, 62, 54, 33, 48, 54, 12, 48, 63, 58, 48, 56, 12, 48, 60, 61, 39, 54, 61, 39}), (com.bytedance.sdk.openadsdk.event.EventCallback) null);
                com.bytedance.sdk.openadsdk.core.event.AdEventLogger.logEventWithCallback(adModel,
                        slotId,
                        decrypt_string.decrypt(new int[]{25861, 117, 100, 98, 96, 90, 102, 105, 108, 102, 110}), (com.bytedance.sdk.openadsdk.event.EventCallback) null);
                firstLoad = false;
            }
            // Dynamic config is applied to the clicked ad before it is opened, so openAdTarget
            // sees any resource it sets.
            applyDynamicConfig(adModel);
            // For FeedPageView instances, the clicked ad gets click source 1 and, if present, the
            // loader's template state.
            if (this instanceof com.bytedance.sdk.openadsdk.core.ugeno.component.FeedPageView) {
                adModel.setClickSource(1);
                if (this.adModel != null) {
                    adModel.setTemplateState(this.adModel.getTemplateState());
                }
            }
            // The click task runs only when both canRun and hasTask pass; otherwise the ad opens
            // at once.
            if (com.bytedance.sdk.openadsdk.core.f.u.f.TemplateClickTask.canRun(adModel, context) && com.bytedance.sdk.openadsdk.core.f.u.f.TemplateClickTask.hasTask(adModel)) {
                com.bytedance.sdk.openadsdk.core.f.u.f.TemplateClickTask task = new com.bytedance.sdk.openadsdk.core.f.u.f.TemplateClickTask(adModel, context);
                task.run(new com.bytedance.sdk.openadsdk.core.f.u.f.TemplateClickTask.ResultListener() {
                    @Override
                    public void onDone() {
                        // The task's toast is posted to the main thread, but openAdTarget is
                        // called directly on the callback's thread, outside that post.
                        Log.d(decrypt_string.decrypt(new int[]{24100, 102, 69, 87, 65, 116, 69, 67, 65, 109, 74, 66, 72, 69, 80, 65, 86}), decrypt_string.decrypt(new int[]{42600, 7, 6, 43, 7, 29, 24, 7, 6, 59, 29, 11, 11, 13, 27, 27, 82, 72}));
                        MainThreadHandler.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (adModel != null && adModel.getTaskToast() != null) {
                                    Toast.makeText(context, adModel.getTaskToast(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        openAdTarget(adModel, widget);
                    }

                    @Override
                    public void onResult(String message, boolean isSuccess) {
                        Log.d(decrypt_string.decrypt(new int[]{40596, 214, 245, 231, 241, 196, 245, 243, 241, 221, 250, 242, 248, 245, 224, 241, 230}), decrypt_string.decrypt(new int[]{24945, 30, 31, 50, 30, 4, 1, 30, 31, 34, 4, 18, 18, 20, 2, 2, 75, 81}));
                        MainThreadHandler.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (isSuccess && decrypt_string.decrypt(new int[]{47668, 92, 85, 71, 107, 85, 68, 68, 88, 93, 81, 80}).equals(message)) {
                                    Toast.makeText(context, decrypt_string.decrypt(new int[]{60672, 107104, 110834, 95622, 114488, 70156, 111339, 114363, 105460, 100781, 96500, 107275, 114261, 112935}), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, decrypt_string.decrypt(new int[]{55527, 82017, 101087, 98774, 87490}), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        openAdTarget(adModel, widget);
                    }
                });
                // Cancelling does nothing, so the ad target is not opened on that path.
                task.setCancelListener(new com.bytedance.sdk.openadsdk.core.f.u.f.TemplateClickTask.CancelListener() {
                    @Override
                    public void onCancel() {
                    }

                });
            } else {
                openAdTarget(adModel, widget);
            }
        }
    }

    /**
     * 处理广告点击，并监听下载进度。
     *
     * @param adModel 广告数据模型
     * @param widget  被点击的模板控件
     */
    private void openAdTarget(final AdModel adModel, final com.bytedance.adsdk.ugeno.view.BaseWidget widget) {
        // tpl and type come from the loader's own adModel, while the clicked adModel is what is
        // passed to DownloadStateStore and the renderer.
        final String tpl = AdPolicy.getMaterialName(this.adModel);
        // The ad type is derived from the material name of the loader's own ad.
        final int type = AdPolicy.mapStringToType(tpl);
        final com.bytedance.sdk.openadsdk.core.interaction.AdClickHandler adViewBase = new com.bytedance.sdk.openadsdk.core.interaction.AdClickHandler(
                context, adModel, tpl, type);
        // The clicked widget's style name is put first and extraParams after it, so an extraParams
        // entry with the same key replaces it.
        Map<String, Object> materialParams = adViewBase.getHandler(com.bytedance.sdk.openadsdk.core.render.config.BaseReportTask.class).getExtraParams();
        materialParams.put(decrypt_string.decrypt(new int[]{7843, 192, 207, 202, 192, 200, 252, 198, 207, 198, 206, 198, 205, 215, 252, 215, 218, 211, 198}), widget.getStyleName());
        if (extraParams != null) {
            materialParams.putAll(extraParams);
        }
        final String dlUrl = adModel.qa();
        final com.bytedance.sdk.openadsdk.core.render.api.AdRenderer2 renderer = com.bytedance.sdk.openadsdk.core.render.AdRenderFactory.create(
                context, adModel, tpl);
        // The renderer is set as the ad handler's listener before the click is dispatched.
        adViewBase.getHandler(com.bytedance.sdk.openadsdk.core.ad.control.BaseAdHandler.class).setListener(renderer);
        // The click is dispatched with no view and a newly created touch info object.
        adViewBase.onClick(null, new com.bytedance.sdk.openadsdk.core.settings2.TouchInfo2());
        // 设置下载监听回调
        if (renderer != null) {
            // Each download callback writes a state code and a percentage for this ad's download
            // value: 1 start at 0, 3 progress, 2 paused, 4 failed, 5 finished at 100, 6 installed
            // at 100.
            renderer.setDownloadListener(new com.bytedance.sdk.openadsdk.core.download.listener.DownloadListener2() {
                @Override
                public void onDownloadStart() {
                    com.bytedance.sdk.openadsdk.core.i.u.DownloadStateStore.update(dlUrl, 1, 0);
                }

                @Override
                public void onDownloadProgress(long it, long currBytes, String urlKey, String fileName) {
                    // When the total is zero or below, the update is skipped, which avoids
                    // division by zero. Integer division truncates, so 50 of 200 bytes gives 25,
                    // and 199 of 200 gives 99.
                    if (it > 0) {
                        int percent = (int) (currBytes * 100 / it);
                        com.bytedance.sdk.openadsdk.core.i.u.DownloadStateStore.update(dlUrl, 3, percent);
                    }
                }

                @Override
                public void onDownloadPaused(long it, long currBytes, String urlKey, String fileName) {
                    if (it > 0) {
                        int percent = (int) (currBytes * 100 / it);
                        com.bytedance.sdk.openadsdk.core.i.u.DownloadStateStore.update(dlUrl, 2, percent);
                    }
                }

                @Override
                public void onDownloadFailed(long it, long currBytes, String urlKey, String fileName) {
                    if (it > 0) {
                        int percent = (int) (currBytes * 100 / it);
                        com.bytedance.sdk.openadsdk.core.i.u.DownloadStateStore.update(dlUrl, 4, percent);
                    }
                }

                @Override
                public void onDownloadFinished(long it, String urlKey, String fileName) {
                    com.bytedance.sdk.openadsdk.core.i.u.DownloadStateStore.update(dlUrl, 5, 100);
                }

                @Override
                public void onInstalled(String urlKey, String fileName) {
                    com.bytedance.sdk.openadsdk.core.i.u.DownloadStateStore.update(dlUrl, 6, 100);
                }
            });
        }
        // Only runs when the context is a core.x.ClickStateListener instance; other contexts skip it.
        if (this.context instanceof com.bytedance.sdk.openadsdk.core.x.ClickStateListener) {
            ((com.bytedance.sdk.openadsdk.core.x.ClickStateListener) this.context).onClickState(2);
        }
    }

    /**
     * The clicked ad's resource is replaced only when its dynamic template converts to JSON and
     * then to a ResourceInfo of type 0 or 5; a null at any step leaves the ad unchanged.
     */
    protected void applyDynamicConfig(AdModel adModel) {
        if (adModel != null) {
            com.bytedance.sdk.openadsdk.core.ugeno.component.DynamicTemplate controlInfo = adModel.getDynamicTemplate();
            if (controlInfo != null) {
                JSONObject resourceJson = controlInfo.toJson();
                if (resourceJson != null) {
                    ResourceInfo resourceInfo = ResourceInfo.fromJson(resourceJson);
                    if (resourceInfo != null) {
                        if (resourceInfo.getType() == 0 || resourceInfo.getType() == 5) {
                            adModel.setResource(resourceInfo);
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing for a null response or one that does not parse to an ad. The material name
     * comes from the loader's ad, not the parsed one.
     */
    public void handleResponse(JSONObject response) {
        if (response == null)
            return;

        AdModel ad = com.bytedance.sdk.openadsdk.core.AdParser.parse(response);
        if (ad == null)
            return;

        String tplJson = AdPolicy.getMaterialName(adModel);
        Map<String, Object> bundle = new HashMap<>();
        // The bundle holds the AtomicInteger object itself, so its current value is what gets read
        // whenever the logger reads it.
        bundle.put(decrypt_string.decrypt(new int[]{3796, 189, 167, 139, 167, 184, 189, 176, 177}), sequenceCounter);

        com.bytedance.sdk.openadsdk.core.event.AdEventLogger.logShow(ad, tplJson, bundle, null);
        com.bytedance.sdk.openadsdk.core.mk.TemplateShowCounter.getInstance().countShown();
        JSONObject data = new JSONObject();

        try {
            // The show log and show count above have already run, so an early return here skips
            // only the second event.
            if (skipEmptyReport && sequenceCounter.get() == 0) {
                return;
            }

            data.put(decrypt_string.decrypt(new int[]{3796, 189, 167, 139, 167, 184, 189, 176, 177}), sequenceCounter);
        } catch (JSONException e) {
            // A failed put stops before the second event is logged.
            e.printStackTrace();
            return;
        }

        try {
            // The event data carries the counter and the current time in milliseconds.
            data.put(decrypt_string.decrypt(new int[]{15329, 149, 136, 140, 132, 146, 149, 128, 140, 145}), System.currentTimeMillis());
            com.bytedance.sdk.openadsdk.core.event.AdEventLogger.logEvent(ad, tplJson, decrypt_string.decrypt(new int[]{3796, 189, 167, 139, 167, 184, 189, 176, 177}), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored by reference; openAdTarget and reportEvent read the map when they run, so later
     * changes to it are seen.
     */
    public void setExtraParams(Map<String, Object> params) {
        this.extraParams = params;
    }

    @Override
    public void handleAction(com.bytedance.adsdk.ugeno.view.BaseWidget baseWidget) {
        Log.d(decrypt_string.decrypt(new int[]{5095, 142, 137, 147, 130, 149, 134, 132, 147}), decrypt_string.decrypt(new int[]{15354, 149, 148, 174, 147, 151, 159, 136, 192, 218, 141, 159, 152, 140, 147, 159, 141, 83262, 95500, 92079, 82624}));
        // The widget is made visible only when the loader's ad has a bridge config, the same
        // condition the constructor uses to register the render listener.
        if (this.adModel != null && this.adModel.getBridgeConfig() != null) {
            baseWidget.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 默认空实现，子类可按需覆盖。
     */
    public void onRelease() {

    }

    /**
     * Optional. onLoaded follows each non-empty batch, and onEmpty follows an empty result once
     * retries are used up.
     */
    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * 上报广告事件，广告数据为空时直接返回。
     *
     * @param adModel     广告数据模型
     * @param extraParams 附加上报参数
     */
    private void reportEvent(AdModel adModel, Map<String, Object> extraParams) {
        // Builds a report config with most numeric fields set to -1 and the layout set to -1024.
        // The count is 1 when AdSdkManager is enabled and 2 otherwise. Mode, ratio and volume
        // carry the app context's densityDpi, density and scaledDensity.
        if (adModel == null) return;
        String tpl = AdPolicy.getMaterialName(adModel);

        int densityDpi = ViewUtils.getDensityDpi(AdSdkContext.getContext());
        float density = ViewUtils.getDensity(AdSdkContext.getContext());
        float scaledDensity = ViewUtils.getScaledDensity(AdSdkContext.getContext());

        AdConfig config = new AdConfig.Builder()
                .setDensity(-1.0F)
                .setCornerRadius(-1.0F)
                .setThreshold(-1.0F)
                .setAlpha(-1.0F)
                .setTimeoutMillis(-1L)
                .setCacheDuration(-1L)
                .setMaxCount(-1)
                .setMinCount(-1)
                .setLayout(-1024)
                .setCount(AdSdkManager.getInstance().isEnabled() ? 1 : 2)
                .setMode(densityDpi)
                .setRatio(density)
                .setVolume(scaledDensity)
                .build();

        // Logged with a fixed label, a true flag, -1 and false alongside the config, the material
        // name and the caller's extraParams.
        com.bytedance.sdk.openadsdk.core.event.AdEventLogger.logClickEvent(
                decrypt_string.decrypt(new int[]{28688, 115, 124, 121, 115, 123}),
                adModel,
                config,
                tpl,
                true,
                extraParams, -1, false);
    }

    /**
     * Receives the results of fetchAds: onLoaded after a non-empty batch, onEmpty once the retries
     * are used up.
     */
    public interface LoadListener {
        void onLoaded();

        void onEmpty();
    }
}
