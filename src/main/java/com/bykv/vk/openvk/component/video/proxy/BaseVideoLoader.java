/*
 * Shared base for video loaders. It tracks a three-value lifecycle state and a cancel flag, builds
 * and dispatches a VideoLoadRequest for one backup URL entry, and throttles progress callbacks to
 * the listener. createRequest reads the headers and request fields to filter headers and to pick
 * which preload caches supply the request files. getSourceType and onProgress read request, source
 * and urlList to decide whether and what to report. The cancel flag is consumed by createRequest,
 * which clears it and returns null instead of dispatching.
 */
package com.bykv.vk.openvk.component.video.proxy;

import com.bykv.vk.openvk.component.video.cache.VideoCache;
import com.bykv.vk.openvk.component.video.cache.disk.DirectoryCache;
import com.bykv.vk.openvk.component.video.cache.disk.FileCache;
import com.bykv.vk.openvk.component.video.net.util.VideoNetUtils;
import com.bykv.vk.openvk.component.video.source.request.BaseResponse;
import com.bykv.vk.openvk.component.video.source.request.VideoLoadRequest;
import com.bykv.vk.openvk.component.video.source.request.RequestExecutor;
import com.bykv.vk.openvk.component.video.cache.proxy.request.RequestFactory;
import com.bykv.vk.openvk.component.video.cache.proxy.listener.VideoListener;
import com.bykv.vk.openvk.component.video.cache.proxy.error.DownloadException;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 视频加载器抽象基类
 * 实现加载状态管理、请求创建和进度通知等公共功能
 */
abstract class BaseVideoLoader implements VideoLoader {

	/** 尝试加载次数计数器 */
	protected final AtomicInteger attempts = new AtomicInteger();
	/** 已加载字节数 */
	protected final AtomicLong bytesLoaded = new AtomicLong();
	/** 加载器取消标志 */
	protected volatile boolean cancelled = false;

	/** 视频加载结果监听器 */
	protected VideoListener listener;
	/** 源文件缓存 */
	protected volatile FileCache source;
	/** 视频缓存配置 */
	protected final VideoCache config;
	/** 当前代理请求 */
	protected volatile ProxyRequest request;
	/** 原始URL */
	protected volatile String originUrl;
	/** 请求头列表 */
	protected volatile List<ProxyRequest.HeaderItem> headers;
	/** 备用URL列表 */
	protected volatile BackupUrlList urlList;
	/** 缓存键 */
	protected volatile String cacheKey;

	/** 全局唯一ID计数器 */
	private static final AtomicLong idCounter = new AtomicLong();
	/** 加载器唯一ID */
	public final long id = idCounter.incrementAndGet();
	/** 加载器状态：0=未开始, 1=进行中, 2=已完成 */
	private final AtomicInteger state = new AtomicInteger(0);
	/** 上次通知的进度百分比 */
	private int lastProgress = -1;

	/**
	 * The id field is drawn from the shared counter as each instance is built, so the first loader
	 * gets 1 and the next gets 2.
	 */
	public BaseVideoLoader(FileCache source, VideoCache config) {
		this.source = source;
		this.config = config;
	}

	@Override
	public void markRunning() {
		// Moves only from 0 to 1, so a finished loader (2) stays finished and a repeated call
		// changes nothing.
		state.compareAndSet(0, 1);
	}

	@Override
	public boolean isRunning() {
		return state.get() == 1;
	}

	/**
	 * Stops the loader at its next check and drops the request it is about to send.
	 */
	@Override
	public void cancel() {
		cancelled = true;
		// Also moves an unstarted loader to state 1, so afterwards isRunning reports true and
		// throwIfStarted throws.
		markRunning();
	}

	protected void markDone() {
		// Only an unstarted loader (0) can become finished; once markRunning or cancel has set 1,
		// this call leaves the state at 1.
		state.compareAndSet(0, 2);
	}

	@Override
	public boolean isFinished() {
		return state.get() == 2;
	}

	/**
	 * 检查加载器是否已启动，如果已启动则抛出异常
	 *
	 * @throws DownloadException 如果加载器已启动则抛出此异常
	 */
	protected void throwIfStarted() throws DownloadException {
		if (isRunning()) {
			throw new DownloadException();
		}
	}

	protected BaseResponse createRequest(BackupUrlList.UrlEntry urlEntry, int start, int end, String method) throws IOException {
		RequestExecutor doDispatch = RequestFactory.getInstance().getExecutor();
		VideoLoadRequest request = new VideoLoadRequest();
		Map<String, String> mMap = new HashMap<>();
		request.url = urlEntry.url;
		// Method code defaults to 0; only a case-insensitive match of method against the fixed
		// name below switches it to 4.
		request.method = 0;
		if (decrypt_string.decrypt(new int[]{37697, 9, 4, 0, 5}).equalsIgnoreCase(method)) request.method = 4;
		List<ProxyRequest.HeaderItem> headerList = headers;
		// Key under which the built range value is stored below; caller headers with this key are
		// dropped so only the computed value can be sent.
		String overriddenKey = decrypt_string.decrypt(new int[]{12279, 165, 150, 153, 144, 146});
		if (null != headerList && !headerList.isEmpty()) {
			for(ProxyRequest.HeaderItem item : headerList){
				// Caller headers are copied unless their key matches, ignoring case, the range key
				// or one of three other fixed names; a later item with the same key overwrites an
				// earlier one in the map.
				if (!overriddenKey.equalsIgnoreCase(item.key)
						&& !decrypt_string.decrypt(new int[]{57144, 123, 87, 86, 86, 93, 91, 76, 81, 87, 86}).equalsIgnoreCase(item.key)
						&& !decrypt_string.decrypt(new int[]{65379, 51, 17, 12, 27, 26, 78, 32, 12, 13, 13, 6, 0, 23, 10, 12, 13}).equalsIgnoreCase(item.key)
						&& !decrypt_string.decrypt(new int[]{39907, 171, 140, 144, 151}).equalsIgnoreCase(item.key)){
					mMap.put(item.key, item.value);
				}

			}
		}
		// When buildRangeHeader returns null no entry is added, and since the caller's value for
		// that key was filtered out, the request carries none.
		String range = VideoNetUtils.buildRangeHeader(start, end);
		if(range != null) mMap.put(overriddenKey, range);
		// This fixed pair is added only when CacheConfig.initialized is set, and because it is put
		// after the caller headers it replaces any caller value under the same key.
		if(CacheConfig.initialized) mMap.put(decrypt_string.decrypt(new int[]{43948, 239, 205, 207, 196, 201, 129, 239, 195, 194, 216, 222, 195, 192}), decrypt_string.decrypt(new int[]{29166, 128, 129, 195, 141, 143, 141, 134, 139}));

		PreloadManager preloadManager = PreloadManager.getInstance();
		LocalProxyServer localProxyServer = LocalProxyServer.getInstance();
		// Without a ProxyRequest both caches come from PreloadManager, otherwise from
		// LocalProxyServer; either may be null, and each non-null one is looked up by the entry's
		// sequence number.
		boolean useMain = this.request == null;
		PreloadCache pInfo = useMain ? preloadManager.getPrimaryCache() : localProxyServer.getProxyInfo();
		PreloadCache cInfo = useMain ? preloadManager.getSecondaryCache() : localProxyServer.getCacheInfo();
		if (pInfo != null || cInfo != null){
			if (pInfo != null) request.primaryFile = pInfo.get(urlEntry.sequence);
			if (cInfo != null) request.secondaryFile = cInfo.get(urlEntry.sequence);
		}
		request.headers = mMap;
		// Cancellation is checked only after the request is fully built; the flag is reset so the
		// next call dispatches normally, and this caller gets null instead of a response.
		if(cancelled){
			cancelled = false;
			return null;
		}
		// execute may return null as well: HttpRequestExecutor, for one, returns null when any
		// Throwable occurs.
		return doDispatch.execute(request);
	}

	protected int getSourceType() {
		if(request != null){
			// Once a ProxyRequest exists its parsed version decides; otherwise a DirectoryCache
			// source gives 1 and any other source, null included, gives 0.
			return request.parsedHeaders.version;
		}
		return source instanceof DirectoryCache ? 1 : 0;
	}

	protected boolean isLocal(){
		return getSourceType() == 1;
	}

	protected void onProgress(final int maxLength, final int cacheOffset) {
		// Skips an unknown or empty total and a negative offset.
		if ( maxLength <= 0 || cacheOffset < 0) return;
		final int bufferMode = CacheConfig.bufferSize;
		// 模式 1 总是通知；模式 2 仅在来源类型为 1 时通知
		int sourceType = getSourceType();
		// Any buffer mode other than 1 or 2 never notifies.
		if (bufferMode == 1 || bufferMode == 2 && sourceType == 1){
			// For maxLength 2000 and cacheOffset 500 this gives 25; cacheOffset 3000 gives 150,
			// which is clamped to 100.
			int progress = (int) ((float) cacheOffset / maxLength * 100);
			if (progress > 100) progress = 100;
			// Under the lock only a strictly higher percentage passes, so repeats and drops go
			// unreported; lastProgress starts at -1, so 0% is reported once.
			synchronized (this) {
				if (progress <= lastProgress) return;
				lastProgress = progress;
			}
			// The callback is posted to the main thread and reads listener and lastProgress at the
			// time it runs.
			VideoNetUtils.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					if (listener != null) listener.onProgress(urlList, lastProgress);
				}
			});
		}
	}

	/**
	 * Empty hook that subclasses may override.
	 */
	protected void onEvent(Boolean status, String desc, Throwable throwable) {}
}
