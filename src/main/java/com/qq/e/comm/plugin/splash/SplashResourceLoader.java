/*
 * Loads the two resources a splash ad needs, its cover image and its video, and reports a single
 * success or failure to the listener given in setup. start marks two resources pending and
 * launches both loads. Each load ends in one or more calls to onResourceReady, which counts
 * settled resources and records the image file or the video path. A ready video path alone is
 * enough for success, while an image alone succeeds only once the video has also settled. reset
 * detaches the listener, and later callbacks are then ignored.
 */
package com.qq.e.comm.plugin.splash;

import android.text.TextUtils;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdItem;
import com.qq.e.comm.plugin.downloader.DownloadError;
import com.qq.e.comm.plugin.downloader.DownloadListener;
import com.qq.e.comm.plugin.image.ImageCallback;
import com.qq.e.comm.plugin.image.ImageLoadResult;
import com.qq.e.comm.plugin.image.ImageLoader;
import com.qq.e.comm.plugin.proxy.ProxyServer;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.media.preload.PreloadResource;
import com.qq.e.comm.plugin.media.preload.ResourceCacheManager;
import com.qq.e.comm.plugin.splash.callback.ResourceLoadCallback;
import com.qq.e.comm.plugin.splash.callback.ResourceLoadListener;
import com.qq.ads.comm.plugin.util.CacheFileUtil;
import com.qq.ads.comm.plugin.util.DigestUtil;
import com.qq.e.comm.plugin.util.strategy.TrafficStrategy;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

class SplashResourceLoader {

	/**
	 * Delivery state: null before start, FALSE while loading, TRUE once onSuccess or onFailure has
	 * fired. The compare-and-set from FALSE to TRUE limits the result to one call.
	 */
	private final AtomicReference<Boolean> loading;
	/**
	 * Resources still pending. start sets it to 2, and it drops by one for each resource when that
	 * resource first settles.
	 */
	private final AtomicInteger count;
	private final ResourceLoadCallback loader;
	private final boolean skipCache;
	/**
	 * Set when the video is streamed through the proxy or only partly preloaded. getPath consumes
	 * it to start a forced full download.
	 */
	private boolean fromCache;

	private SplashAdInfo holder;
	private AdItem adData;
	private volatile File cacheFile;
	private volatile String cachePath;

	public SplashResourceLoader(boolean skipCache) {
		this.loading = new AtomicReference<>(null);
		this.count = new AtomicInteger(0);
		this.loader = new ResourceLoadCallback();
		this.skipCache = skipCache;
	}

	/**
	 * Uses an image already stored under the hashed cover URL when one exists, and otherwise
	 * fetches it through ImageLoader. A null ad or an empty cover URL counts as a settled resource
	 * with no result.
	 */
	private void loadImage(final AdItem adData) {
		if (adData == null) {
			onResourceReady(null, null);
			return;
		}
		final String cover = adData.getCoverUrl();
		if (TextUtils.isEmpty(cover)) {
			onResourceReady(null, null);
			return;
		}
		File localImg = new File(CacheFileUtil.getSubCacheDir(), CacheFileUtil.toHashedName(cover));
		if (localImg.exists()) {
			onResourceReady(localImg, null);
			return;
		}
		ImageLoader.getInstance().load(cover, new ImageCallback() {
			@Override
			public void onFailed(String s, int i, Exception e) {
				onResourceReady(null, null);
			}


			@Override
			public void onLoaded(String s, ImageView view, ImageLoadResult file) {
				File localImg = file.getFile();
				if (localImg == null || !localImg.exists()) {
					onResourceReady(null, null);
				} else {
					onResourceReady(localImg, null);
				}
				// Uses holder, so setup must have run before start.
				if (!file.isCached()) {
					ReportManager.report(9130005, holder.getAnalytics(), 3);
				}
			}
		}, TrafficStrategy.buildTag(decrypt_string.decrypt(new int[]{44836, 82, 71, 86, 77})) + adData.getStatInfo().getTag());
	}

	private void downloadVideo(final AdItem adItem, boolean force) {
		if (adItem == null) {
			onResourceReady(null, null);
			return;
		}
		final String url = adItem.getVideoUrl();
		if (TextUtils.isEmpty(url)) {
			onResourceReady(null, null);
			return;
		}
		final String fileName = CacheFileUtil.getVideoFileName(url);
		File customized = CacheFileUtil.getVideoFile(url);
		// A cached video that passes isCacheValid settles the video at once with its local path.
		if (isCacheValid(customized, adItem)) {
			onResourceReady(null, customized.getAbsolutePath());
			return;
		}
		// cacheFile is set here only when loadImage already produced an image, since start calls
		// it first; in that case an optional video may be skipped under the traffic strategy.
		if (cacheFile != null && adItem.isVideoOptional() && TrafficStrategy.shouldSkipVideo(adItem)) {
			onResourceReady(null, null);
			SplashReporter.reportVideoSkipped(holder.getAnalytics());
			return;
		}
		final String proxyUrl = ProxyServer.getInstance().getProxyUrl(url);
		final boolean isSupportProxy = !TextUtils.isEmpty(proxyUrl);
		PreloadResource.Builder builder =
				new PreloadResource.DownloadConfigBuilder()
						.setUrl(url)
						.setDir(CacheFileUtil.getVideoCacheDir())
						.setFileName(fileName)
						.setDirectDownload(!isSupportProxy)
						.setReportParams(ReportParams.from(adItem))
						.setTrafficTag(TrafficStrategy.appendStatInfo(TrafficStrategy.buildTag(decrypt_string.decrypt(new int[]{24150, 32, 53, 36, 38})), adItem.getStatInfo()));
		// force is true only from getPath, so the retry after streaming or partial preload
		// downloads the full file.
		if (isSupportProxy && !skipCache && !force && TrafficStrategy.isProxyPlayEnabled(adItem)) {
			double ratio = adItem.getPreloadRatio();
			// Stream-only settles the video at once with the proxy URL and starts no preload.
			// Partial preload caps the download at a size derived from the ratio and the video
			// size.
			if (TrafficStrategy.shouldStreamOnly(ratio)) {
				fromCache = true;
				onResourceReady(null, proxyUrl);
				ReportManager.report(1400011, holder.getAnalytics(), 0);
				return;
			}
			if (TrafficStrategy.shouldPreloadPartially(ratio)) {
				fromCache = true;
				builder.setPreloadSize(TrafficStrategy.calcPreloadSize(ratio, adItem.getVideoSize()));
			}
		}
		ResourceCacheManager.getInstance().preload(builder.build(), new DownloadListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onProgress(long cur, long total, int speed) {
				// Hands out the proxy URL so playback can begin before the download ends. Repeat
				// calls don't lower the count again once cachePath is set.
				if (isSupportProxy) {
					onResourceReady(null, proxyUrl);
				}
			}

			@Override
			public void onConnected(long total, boolean isSucc) {
				if (isSupportProxy) {
					onResourceReady(null, proxyUrl);
				}
			}

			@Override
			public void onError(DownloadError downloadError) {
				fromCache = false;
				onResourceReady(null, null);
			}

			@Override
			public void onComplete(File file, long time) {
				fromCache = false;
				// A completed file that fails validation reports an empty result.
				if (isCacheValid(file, adItem)) {
					onResourceReady(null, file.getAbsolutePath());
				} else {
					onResourceReady(null, null);
				}
			}

			@Override
			public void onPause(boolean isFromCache) {
				// A pause served from cache still yields the proxy URL, and any other pause
				// settles the video with no result.
				if (isFromCache && isSupportProxy) {
					fromCache = true;
					onResourceReady(null, proxyUrl);
				} else {
					fromCache = false;
					onResourceReady(null, null);
				}
			}

			@Override
			public void onCancel() {
				fromCache = false;
				onResourceReady(null, null);
			}
		});
	}

	/**
	 * Example: the image arrives first and count goes from 2 to 1 with no result yet; the video
	 * then fails, count reaches 0, and because cacheFile is set onSuccess fires. If both fail,
	 * count reaches 0 with neither value set and onFailure fires with 5002 for a banner ad and
	 * 5008 otherwise.
	 */
	private void onResourceReady(File localImg, String localUrl) {
		if (isIdle()) {
			return;
		}
		if (localImg != null) {
			if (cacheFile == null) {
				count.decrementAndGet();
			}
			cacheFile = localImg;
		} else if (localUrl != null) {
			if (cachePath == null) {
				count.decrementAndGet();
			}
			cachePath = localUrl;
		} else {
			count.decrementAndGet();
		}
		if (cachePath != null || ((cacheFile != null) && count.get() == 0)) {
			if (loading.compareAndSet(Boolean.FALSE, Boolean.TRUE)) {
				loader.onSuccess();
			}
		} else if (count.get() == 0 && loading.compareAndSet(Boolean.FALSE, Boolean.TRUE)) {
			int error = adData != null && adData.isBanner() ? 5002 : 5008;
			loader.onFailure(new DownloadError(error, decrypt_string.decrypt(new int[]{16569})));
		}
	}

	/**
	 * Any existing file passes unless the ad is a video ad with MD5 checking on, a non-empty
	 * expected MD5 and SplashSettings.isFeatureOn true; only then must the file digest match.
	 */
	private boolean isCacheValid(File file, AdItem ad) {
		if (ad == null || file == null || !file.exists()) {
			return false;
		}
		return !(ad.isVideoAd())
				|| !ad.isMd5CheckEnabled()
				|| TextUtils.isEmpty(ad.getVideoMd5())
				|| !SplashSettings.isFeatureOn()
				|| ad.getVideoMd5().equals(DigestUtil.getFileDigest(file));
	}

	/**
	 * Clearing the listener makes isIdle true, so callbacks still in flight from an earlier start
	 * are dropped.
	 */
	public void reset() {
		loading.set(null);
		cachePath = null;
		cacheFile = null;
		loader.listener = null;
		count.set(0);
	}

	/**
	 * Must precede start. It does not clear the cached file or path; reset does.
	 */
	public void setup(SplashAdInfo holder, ResourceLoadListener listener) {
		this.holder = holder;
		this.adData = holder.getAdItem();
		loader.listener = listener;
		loading.set(null);
		count.set(0);
	}

	public void start() {
		if (isIdle()) {
			return;
		}
		// Only the first start after setup or reset gets past this check.
		if (!loading.compareAndSet(null, Boolean.FALSE)) {
			return;
		}
		// two pending resources: the image and the video
		if (!count.compareAndSet(0, 2)) {
			return;
		}
		loadImage(adData);
		downloadVideo(adData, false);
	}

	public File getFile() {
		return cacheFile;
	}

	public AdItem getAdData() {
		return adData;
	}

	/**
	 * When the path came from streaming or partial preload, the first call launches a forced full
	 * download and then returns whatever path is current.
	 */
	public String getPath() {
		if (fromCache) {
			fromCache = false;
			downloadVideo(adData, true);
		}
		return cachePath;
	}

	public boolean isIdle() {
		return loader.listener == null;
	}
}
