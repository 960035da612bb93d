/*
 * Runs one APK download job from start to finish while holding a lock supplied by the caller. It
 * checks the task and the cache directory, resolves the target file, and reconciles saved state
 * through TaskStore and ApkInstallChecker. It then downloads through a retrying multipart task and
 * checks the finished file as an APK package; a failure can earn one more attempt, depending on a
 * bitmask read from the plugin data cache. Progress and status go out to the registered Listener,
 * to the Monitor built in the constructor, and to several reporters. Each exit path of
 * startDownload ends by calling notifyStatusFile.
 */
package com.qq.ads.comm.plugin.apkmanager;

import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.install.ApkPackageUtil;
import com.qq.e.comm.plugin.apkmanager.install.ApkReporter;
import com.qq.e.comm.plugin.apkmanager.install.ApkStrategyConfig;
import com.qq.e.comm.plugin.apkmanager.monitor.Monitor;
import com.qq.e.comm.plugin.apkmanager.monitor.MonitorCallback;
import com.qq.e.comm.plugin.apkmanager.monitor.MonitorImpl;
import com.qq.e.comm.plugin.apkmanager.policy.DefaultDownloadPolicy;
import com.qq.e.comm.plugin.apkmanager.policy.DownloadPolicy;
import com.qq.ads.comm.plugin.apkmanager.ApkFileChecker;
import com.qq.ads.comm.plugin.apkmanager.ApkInstallChecker;
import com.qq.ads.comm.plugin.apkmanager.ApkStatusListener;
import com.qq.e.comm.plugin.downloader.Download;
import com.qq.e.comm.plugin.downloader.DownloadConfig;
import com.qq.e.comm.plugin.downloader.DownloadRequest;
import com.qq.e.comm.plugin.downloader.DownloadStatus;
import com.qq.e.comm.plugin.download.retry.RetryPolicy;
import com.qq.e.comm.plugin.download.retry.RetryingDownloadTask;
import com.qq.e.comm.plugin.download.FileDownloadTask;
import com.qq.e.comm.plugin.edgeanalytics.ConfigManager;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsFactory;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.core.loader.ConnectionType;
import com.qq.e.comm.plugin.report.ReportEvent;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.event.ApkReportBase;
import com.qq.ads.comm.plugin.util.CacheCleaner;
import com.qq.ads.comm.plugin.util.CacheFileUtil;
import com.qq.ads.comm.plugin.util.DeviceUtils;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.StatReporter;
import com.qq.ads.comm.plugin.util.StringUtil;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.locks.Lock;

class ApkDownloader implements AdEventReporter {
	private final DownloadPolicy policy;
	private final ApkDownloadTask downloadTask;
	private final Context context;
	private final Intent intent;
	/**
	 * Icon load started lazily by getMonitor; it is read only after a successful package check,
	 * and only if it has already finished.
	 */
	private Future<Bitmap> loadFuture;
	/**
	 * Stays zero until the first progress callback that carries a total, so that the total length
	 * is stored and the task persisted once rather than on every tick.
	 */
	private long lastTotalLength = 0;
	private final StatusReader config;
	/**
	 * Owned by the caller and shared with it; it serializes whole runs of every downloader given
	 * the same lock.
	 */
	private final Lock lock;
	private ConnectionType netType;
	private Monitor monitor;
	/**
	 * Read into a local before each use, so a listener swapped mid-run gets whole callbacks.
	 */
	private Listener statusListener;

	/**
	 * Kept so the next attempt can unregister the previous attempt's listener from
	 * ApkInstallChecker before it adds its own.
	 */
	private ApkStatusListener taskStatusListener;

	public ApkDownloader(Context context, ApkDownloadTask task, Intent intent, Lock lock) {
		this.context = context;
		netType = PluginManager.getInstance().getHolder().getConnectionType();
		config = new StatusReader(netType);
		policy = new DefaultDownloadPolicy();
		downloadTask = task;
		this.intent = intent;
		// Must run after context, downloadTask and intent are assigned, because the monitor and
		// its callback are built from them.
		initMonitor();
		this.lock = lock;
	}

	@Override
	public void setListener(Listener listener) {
		this.statusListener = listener;
	}

	@Override
	public void run() {
		downloadLocked(downloadTask);
	}

	/**
	 * Waits interruptibly for the shared lock, then runs startDownload. Any Throwable, including
	 * an interrupt while waiting, is turned into completion status 1 for the listener and
	 * reporters.
	 */
	private void downloadLocked(ApkDownloadTask task) {
		String unlockMessage = decrypt_string.decrypt(new int[]{23254, 178, 185, 161, 184, 186, 185, 183, 178, 246, 165,
				162, 185, 166});
		try {
			lock.lockInterruptibly();
			Logger2.logArgs(decrypt_string.decrypt(new int[]{38040, 252, 247, 239, 246, 244, 247, 249, 252, 184, 235, 236,
					249, 234, 236}), new Object[0]);
			ApkReporter.reportApkStatus(1100902, downloadTask);
			startDownload(task);
		} catch (Throwable t) {
			notifyStatus(1, t.getMessage());
		} finally {
			Logger2.logArgs(unlockMessage, new Object[0]);
			lock.unlock();
		}
	}

	private void initMonitor() {
		monitor = new MonitorImpl(context, downloadTask);
		monitor.setCallback(new MonitorCallback(intent, downloadTask, context));
	}

	/**
	 * Status codes returned here and passed to the listener: 2 or 3 from checkTask, 5 or 6 from
	 * ensureCacheDir, 4 when no file can be resolved, 7 to 9 from prepareFile, otherwise the
	 * loop's errorCode (0 on success, 10 to 14 on failure). dispatchStatus marks the phases 1, 2,
	 * 4 (once per attempt), 6 (verifying) and 7 (done).
	 */
	private void startDownload(ApkDownloadTask task) {
		dispatchStatus(1);
		int ret = checkTask(task);
		String message = decrypt_string.decrypt(new int[]{60698});
		if (ret != 0) {
			notifyStatus(ret, message);
			return;
		}

		ret = ensureCacheDir();
		if (ret != 0) {
			notifyMonitor(mapErrorToCode(ret));
			notifyStatus(ret, message);
			return;
		}
		File file = ApkPackageUtil.getApkFile(task);
		if (file == null) {
			notifyMonitor(mapErrorToCode(4));
			notifyStatus(4, message);
			return;
		}
		dispatchStatus(2);
		ret = prepareFile(file, task);
		Logger2.logArgs(decrypt_string.decrypt(new int[]{12293, 102, 109, 96, 102, 110, 37, 100, 117, 110, 37, 99, 108,
				105, 96, 37, 119, 96, 118, 112, 105, 113, 63}) + ret, new Object[0]);
		if (ret != 0) {
			notifyStatusFile(ret, message, file);
			return;
		}
		int status;
		int errorCode = 0;
		int retryErrorCode = 0;
		String errorMessage;

		// The loop runs at most twice: each branch either clears retry or sets it with !retry, so
		// once an attempt has been a retry, no branch can request another.
		boolean retry = false;
		Download download;
		do {
			dispatchStatus(4);
			startMonitor();

			AdCheckUtil.prepare(file);

			download = startDownloadRequest(task, file);
			if (retry == false) {
				ApkReporter.reportEvent(task, 1100936, download.getFileCount(), netType.getNetType(), new ReportExtras()
								.put(decrypt_string.decrypt(new int[]{62180, 128, 133, 144, 133, 214}), config.status));
			}

			download.start();
			status = download.getStatus();

			reportDownloadResult(download, task);
			Logger2.logArgs(decrypt_string.decrypt(new int[]{24142, 42, 33, 57, 32, 34, 33, 47, 42, 110, 45, 33, 42, 43,
					116}) + status + decrypt_string.decrypt(new int[]{60047, 163, 235, 224, 248, 225, 227, 224, 238, 235,
					175, 226, 234, 252, 252, 238, 232, 234, 181}) + download.getErrorMessage(), new Object[0]);
			errorMessage = download.getErrorMessage();

			// Estimated space needed for a retry, twice what was fetched. Example: 300 MB fetched
			// needs 600 MB; with 400 MB free and 250 MB of cache, 650 > 600, so a retry is allowed
			// if flag 0x10 is set, and the cache is cleaned by 600 MB.
			long pendingBytes = download.getDownloadedBytes() * 2L;
			if (status == 0) {
				dispatchStatus(6);
				boolean verified = AdCheckUtil.verify(task, download, file);
				Pair<Integer, String> verifyResult = ApkPackageUtil.checkApkPackage(file, task.getTrackUrl(), context);
				if (verifyResult.first.intValue() == 0) {
					applyLoadedBitmap();
					retry = false;
					errorCode = 0;
				} else {
					if (file.exists()) {
						file.delete();
					}
					// 下载完成后校验失败，根据downloadTask的错误码进行重试
					retry = !retry && (getPolicyFlags() & verifyResult.first) > 0;
					// Status 8 here makes updateTaskState delete the stored task instead of saving
					// it.
					status = 8;
					String separator = decrypt_string.decrypt(new int[]{53024, 27});
					errorMessage = decrypt_string.decrypt(new int[]{20982, 149, 153, 146, 147, 203}) + verifyResult.first
									+ separator + verifyResult.second + separator + download.getContentType();
					if (verified) {
						ApkReporter.reportDownloadStart(task, verifyResult.first.intValue(), errorMessage);
					}
					errorCode = 12;
				}
			} else if (DownloadStatus.isInterrupted(status)) {
				errorCode = 11;
				retry = false;
			} else if (DownloadStatus.isWaiting(status)) {
				errorCode = 13;
				retry = false;
			} else {
				boolean storageFull = false;
				if (DownloadStatus.isError(status)) {
					// 判断存储空间和cache大小
					long availableSpace = DeviceUtils.getAvailableExternalStorage();
					if (pendingBytes > availableSpace) {
						CacheCleaner cleaner = new CacheCleaner();
						long cacheSize = cleaner.getCacheSize();
						boolean canFree = availableSpace + cacheSize > pendingBytes;
						retry = !retry && canFree && (getPolicyFlags() & 0x10) > 0;
						if (retry) {
							cleaner.clean(pendingBytes);
						}
						String separator = decrypt_string.decrypt(new int[]{47181, 109});
						errorMessage = errorMessage + decrypt_string.decrypt(new int[]{27842, 153, 79333, 78029, 74531,
								68781, 248}) + download.getDownloadedBytes() + separator + availableSpace + separator
										+ cacheSize + decrypt_string.decrypt(new int[]{64876, 49});
						errorCode = 14;
						storageFull = true;
					}
				}
				// Errors not caused by storage use the 0x20 policy bit and
				// DownloadStatus.isRetryable.
				if (!storageFull) {
					retry = !retry && DownloadStatus.isRetryable(status) && (getPolicyFlags() & 0x20) > 0;
					errorCode = 10;
				}
			}
			// remember the error that caused a retry for reporting
			if (retry) {
				retryErrorCode = errorCode;
			}

		} while (retry == true);
		dispatchStatus(7);
		// Reported only when some attempt asked for a retry; it sends the final errorCode along
		// with the code that caused the retry.
		if (retryErrorCode != 0) {
			ApkReporter.reportProgress(task, errorCode, retryErrorCode, errorMessage, download.getPendingBytes());
		}
		if (errorCode != 0) {
			// On failure, the task's track URL is overwritten with a string formatted from the
			// final status and error message before the detailed report.
			task.setTrackUrl(String.format(decrypt_string.decrypt(new int[]{16970, 17, 111, 46, 23, 111, 57}),
					new Object[] { status, errorMessage }));
			ApkReporter.reportProgressDetail(task, status, errorCode, errorMessage, download.getPendingBytes());
		}

		notifyMonitor(status);

		// Must come after the loop so that the stored and in-memory task state reflect the last
		// attempt's status.
		updateTaskState(task, status);
		notifyStatusFile(errorCode, errorMessage, file);
	}

	private void notifyStatus(int status, String message) {
		notifyStatusFile(status, message, null);
	}

	/**
	 * Reports the outcome first and then tells the listener; file is null when the run ended
	 * before a target file was resolved.
	 */
	private void notifyStatusFile(int status, String message, File file) {
		ApkReporter.reportInstallResult(status, message, downloadTask, file);
		ReportManager.reportTask(status, downloadTask);
		Listener listener = statusListener;
		if (listener != null) {
			listener.onDownloadComplete(status, message, file); // 返回错误信息
		}
	}

	/**
	 * Reuses the stored task's version code when a row with the same track URL already exists, and
	 * inserts otherwise. Database errors are swallowed so that progress updates keep running.
	 */
	private void saveTask(ApkDownloadTask task) {
		try {
			TaskStore store = TaskStore.getInstance(context);
			ApkDownloadTask prev = store.getTaskByKey(task.getTrackUrl());
			if (prev != null) {
				task.setVersionCode(prev.getVersionCode());
				store.saveTask(task);
			} else {
				store.insertTask(task);
			}
		} catch (SQLException ignore) {
		}
	}

	/**
	 * Builds the download for one attempt and wires two listeners. The ApkInstallChecker listener
	 * pauses the download on status 32 and cancels it on 64, and it ignores other URLs. The
	 * progress listener mirrors the percentage into the monitor, ApkInstallChecker and the task.
	 */
	private Download startDownloadRequest(final ApkDownloadTask task, File file) {
		final String trackUrl = task.getTrackUrl();

		final Download download = createDownloadRequest(task, file);

		if (taskStatusListener != null) {
			ApkInstallChecker.getInstance().removeListener(trackUrl, taskStatusListener);
		}
		taskStatusListener = new ApkStatusListener() {

			@Override
			public void onStatusChanged(String url, int status, int progress, long totalLength) {
				if (TextUtils.isEmpty(trackUrl) || !trackUrl.equals(url)) {
					return;
				}
				// 这里的逻辑是：如果任务状态是暂停，则暂停任务；如果任务状态是重置，则中止任务
				if (status == 32) {
					download.pause();
				} else if (status == 64) {
					download.cancel();
				}
			}
		};
		ApkInstallChecker.getInstance().addListener(trackUrl, taskStatusListener);
		download.setProgressListener(new DownloadRequest() {
			@Override
			public void onProgress(long finished, long totalLength) {
				reportProgress(finished, totalLength);
				// A total of zero or below gives 0 and avoids dividing by zero; otherwise, for
				// example, 512 of 2048 gives 25.
				int percent = totalLength <= 0 ? 0 : (int) ((finished * 100L) / totalLength);
				int stateFromQ = ApkInstallChecker.getInstance().getStatus(context, trackUrl);
				// A shared state of 128 is moved back to 4 as soon as bytes arrive again.
				if (stateFromQ == 128) {
					ApkInstallChecker.getInstance().setStatus(task.getTrackUrl(), 4);
				}
				ApkInstallChecker.getInstance().updateProgress(task.getTrackUrl(), percent, totalLength);
				task.putInt(decrypt_string.decrypt(new int[]{8321, 241, 243, 238, 230, 243, 228, 242, 242}), percent);
				if (lastTotalLength == 0) {
					lastTotalLength = totalLength;
					task.putLong(decrypt_string.decrypt(new int[]{29884, 200, 211, 200, 221, 208, 239, 213, 198, 217}),
							totalLength);
					saveTask(task);
				}
				dispatchProgress(finished, totalLength);
			}
		});
		return download;
	}

	/**
	 * The file download runs multipart on the shared cached pool and is wrapped in
	 * RetryingDownloadTask, whose policy is built from the task's download type.
	 */
	private Download createDownloadRequest(ApkDownloadTask task, File file) {
		FileDownloadTask download = new FileDownloadTask(task.getTitle(), file, config.getStatus(),
						new DownloadConfig.Builder().executor(ThreadPools.sharedCachedPool).build(), false, ApkStrategyConfig.getTypeName());

		download.setMultiPart(true);
		RetryPolicy policy = new RetryPolicy(task.getDownloadType());
		return new RetryingDownloadTask(download, policy);
	}

	/**
	 * Reconciles any existing file and the shared state before downloading. It returns 7, 8 or 9
	 * when ApkInstallChecker reports the APK as installed, downloaded or downloading, and 0 after
	 * marking the task 4 and saving it.
	 */
	private int prepareFile(File file, ApkDownloadTask task) {
		int stateFromQ = ApkInstallChecker.getInstance().getStatus(context, task.getTrackUrl());
		Logger2.logArgs(decrypt_string.decrypt(new int[]{53009, 114, 121, 116, 114, 122, 49, 112, 97, 122, 49, 98, 101,
				112, 101, 100, 98, 43}) + stateFromQ, new Object[0]);
		// A file that is still a valid APK is kept and marked 8, and a size change against the
		// stored total is reported; an invalid file is deleted and the task reset to zero
		// progress.
		if (file.exists()) {
			if (ApkPackageUtil.isApkValid(file, task.getTrackUrl(), context)) {
				ApkDownloadTask prev = TaskStore.getInstance(context).getTaskByKey(task.getTrackUrl());
				long prevFileLen = (prev == null) ? 0 : prev.getLong(decrypt_string.decrypt(new int[]{43987, 167, 188,
						167, 178, 191, 128, 186, 169, 182}));
				long fileLen = file.length();
				if (prevFileLen > 0 && prevFileLen != fileLen) {
					ApkReporter.reportSize(prev, prevFileLen, fileLen);
				}
				Logger2.logArgs(decrypt_string.decrypt(new int[]{21292, 77, 92, 71, 12, 73, 84, 69, 95, 88, 12, 77, 66,
						72, 12, 90, 77, 64, 69, 72}), new Object[0]);
				ApkInstallChecker.getInstance().setStatus(task.getTrackUrl(), 8);
			} else {
				file.delete();
				resetTask(task);
			}
		} else if (ApkFileChecker.isDownloading(stateFromQ)) {
			resetTask(task);
		}

		// The state is read again because the branches above may have changed it.
		stateFromQ = ApkInstallChecker.getInstance().getStatus(context, task.getTrackUrl());
		Logger2.logArgs(decrypt_string.decrypt(new int[]{54108, 61, 58, 40, 57, 46, 124, 63, 52, 57, 63, 55, 124, 47, 40,
				61, 40, 41, 47, 124, 53, 47, 102}) + stateFromQ + decrypt_string.decrypt(new int[]{54280, 40})
				+ task.getStatus(), new Object[0]);
		if (ApkFileChecker.isInstalled(stateFromQ)) {
			return 7;
		}
		if (ApkFileChecker.isDownloaded(stateFromQ)) {
			return 8;
		} else if (ApkFileChecker.isDownloading(stateFromQ)) {
			return 9;
		}

		TaskStore store = TaskStore.getInstance(context);
		ApkDownloadTask prev = store.getTaskByKey(task.getTrackUrl());
		cleanupOldTask(prev, task, file);
		// State 0 means a fresh start: progress is zeroed, the task is dropped from
		// ApkInstallChecker, and one of two start events is reported, depending on whether a
		// stored task and a downloaded APK already exist.
		if (stateFromQ == 0) {
			dispatchStatus(3);
			Logger2.logArgs(decrypt_string.decrypt(new int[]{34448, 226, 245, 227, 245, 228, 176, 244, 255, 231, 254, 252,
					255, 241, 244, 176, 228, 241, 227, 251, 176, 224, 226, 255, 247, 226, 245, 227, 227, 176, 241, 254,
					244, 176, 228, 255, 228, 241, 252}), new Object[0]);
			task.putInt(decrypt_string.decrypt(new int[]{63018, 90, 88, 69, 77, 88, 79, 89, 89}), 0);
			ApkInstallChecker.getInstance().removeTask(task.getTrackUrl());
			if (prev != null && ApkPackageUtil.hasDownloadedApk(task)) {
				ApkReportBase.reportTaskEvent(4001005, task, 1, 103);
			} else {
				ApkReportBase.report(4001001, task);
			}
		}
		Logger2.logArgs(decrypt_string.decrypt(new int[]{51050, 25, 15, 30, 74, 14, 5, 29, 4, 6, 5, 11, 14, 74, 30, 11,
				25, 1, 74, 30, 5, 74, 14, 5, 29, 4, 6, 5, 11, 14, 3, 4, 13}), new Object[0]);
		ApkInstallChecker.getInstance().setStatus(task.getTrackUrl(), 4);
		task.setStatus(4);
		if (prev != null) {
			task.setVersionCode(prev.getVersionCode());
			store.saveTask(task);
		} else {
			store.insertTask(task);
		}
		return 0;
	}

	/**
	 * Clears progress in the task and in ApkInstallChecker and sets the shared state to 0, which
	 * lets prepareFile take the fresh-start path.
	 */
	private void resetTask(ApkDownloadTask task) {
		task.putInt(decrypt_string.decrypt(new int[]{37224, 24, 26, 7, 15, 26, 13, 27, 27}), 0);
		ApkInstallChecker.getInstance().updateProgress(task.getTrackUrl(), 0, 0L);
		ApkInstallChecker.getInstance().setStatus(task.getTrackUrl(), 0);
		Logger2.logArgs(decrypt_string.decrypt(new int[]{1421, 255, 232, 254, 232, 249, 173, 253, 255, 226, 234, 255, 232,
				254, 254}), new Object[0]);
	}

	/**
	 * Clears the APK cache only when a stored task exists and its normalized title differs from
	 * the new task's title.
	 */
	private void cleanupOldTask(ApkDownloadTask prev, ApkDownloadTask task, File file) {
		if (prev == null) {
			return;
		}

		String c1 = StringUtil.normalize(prev.getTitle());
		String c2 = StringUtil.normalize(task.getTitle());
		if (TextUtils.equals(c1, c2)) {
			return;
		}
		ApkPackageUtil.clearApkCache(task);
	}

	/**
	 * Reports speed only for status 0 with nonzero bytes and elapsed time, which also guards the
	 * division. Example: 2,048,000 bytes over 1000 gives 2,048,000×1000/(1000×1024) = 2000.
	 */
	private void reportDownloadResult(Download download, ApkDownloadTask task) {
		if (download.getStatus() == 0 && download.getPendingBytes() != 0L && download.getElapsedTime() != 0L) {
			ReportEvent event = new ReportEvent(10000001);
			int speed = (int) (download.getPendingBytes() * 1000L / (download.getElapsedTime() * 1024L));
			event.setValue(speed);
			event.setParams(ReportParams.from(task.getAd()));
			event.setCode(download.getFileCount());
			ConfigManager.getInstance().report(event, false);
			ConfigManager.getInstance().submit(EdgeAnalyticsFactory.createDefault());
			ReportExtras params = new ReportExtras();
			params.put(decrypt_string.decrypt(new int[]{48633, 157, 152, 141, 152, 203}), config.status);
			Integer speedValue = speed;
			params.put(decrypt_string.decrypt(new int[]{64483, 135, 130, 151, 130}), speedValue);
			if (download.getStats() != null) {
				String extraInfo = download.getStats().toString();
				params.put(decrypt_string.decrypt(new int[]{65453, 192, 222, 202}), extraInfo);
			}
			ApkReporter.reportEvent(task, 1100935, download.getFileCount(), netType.getNetType(), params);
			// The stat event ID depends only on whether the connection is WIFI.
			int eventId = netType.equals(ConnectionType.WIFI) ? 2130103 : 2130104;
			StatReporter.report(eventId, download.getFileCount(), speed);
		}
	}

	/**
	 * Picks one of five messages from the status class; the checks run in order, so a status that
	 * matches more than one class gets the first match.
	 */
	private String getErrorText(int status) {
		if (DownloadStatus.isCompleted(status)) {
			return decrypt_string.decrypt(new int[]{46710, 80296, 120275, 123974, 80294, 78419, 123696, 117031, 116906,
					84346, 119028, 124458, 129149, 80139, 84346, 116431, 124813, 80303, 75706, 116881, 116891, 84343});
		}
		if (DownloadStatus.isWaiting(status)) {
			return decrypt_string.decrypt(new int[]{36106, 119032, 125832, 122198});
		}
		if (DownloadStatus.isInterrupted(status)) {
			return decrypt_string.decrypt(new int[]{28383, 72148, 123816, 68026, 70030, 69635, 81701, 129841, 128583,
					73817, 102867, 78132, 81252, 67103, 67898, 70030, 69635, 67004, 78055, 80593, 73318, 123142, 130835,
					130834, 124170, 80632, 102878});
		}
		if (DownloadStatus.isError(status)) {
			return decrypt_string.decrypt(new int[]{63196, 109956, 108148, 107965, 112849, 107827, 99316, 103626, 95961,
					109956, 108148, 101542, 90920, 112849, 97135, 68048, 108855, 107879, 106012, 102713, 109956, 108148,
					107965, 99434, 104157, 107218, 99941, 96517, 91920, 91921, 97545, 107259, 68061});
		}
		return decrypt_string.decrypt(new int[]{53869, 107890, 82490, 111571, 77153, 105574, 89360, 101212, 89928,
				105707, 77153, 108640, 99939, 107220, 89524, 82849, 82848, 88504, 99914});
	}

	/**
	 * Does not block: the icon is applied only if the load has already completed, and any failure
	 * leaves the icon unchanged.
	 */
	private void applyLoadedBitmap() {
		Future<Bitmap> future = loadFuture;
		if (future != null && future.isDone()) {
			try {
				downloadTask.setIcon(loadFuture.get());
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Starts the icon load the first time it is needed, and only when the task has a non-empty
	 * ticket ID; the future is also handed to the monitor.
	 */
	private Monitor getMonitor() {
		if (loadFuture == null && !TextUtils.isEmpty(downloadTask.getTicketId())) {
			loadFuture = ThreadPools.sharedCachedPool.submit(new ImageLoadTask(downloadTask.getTicketId()));
			monitor.setFuture(loadFuture);
		}
		return monitor;
	}

	private void dispatchProgress(long finished, long totalLength) {
		Listener listener = statusListener;
		if (listener != null) {
			listener.onProgress(finished, totalLength);
		}
	}

	private void dispatchStatus(int status) {
		Listener listener = statusListener;
		if (listener != null) {
			listener.onStatusChanged(status);
		}
	}

	private void reportProgress(long finished, long totalLength) {
		getMonitor().setProgress(finished, totalLength);
	}

	/**
	 * Maps the download status to the shared task state: 0 gives 8, paused gives 64, any other
	 * unfinished, non-waiting status gives 16, and completed or waiting gives 32. The state is
	 * then written to ApkInstallChecker, the task and TaskStore.
	 */
	private void updateTaskState(ApkDownloadTask task, int status) {
		int taskStatus;
		if (status == 0) {
			taskStatus = 8;
		} else if (!DownloadStatus.isCompleted(status) && !DownloadStatus.isWaiting(status)) {
			if (DownloadStatus.isPaused(status)) {
				taskStatus = 64;
			} else {
				taskStatus = 16;
			}
		} else {
			taskStatus = 32;
		}

		ApkInstallChecker.getInstance().setStatus(task.getTrackUrl(), taskStatus);
		task.setStatus(taskStatus);
		if (status == 8) {
			TaskStore.getInstance(context).deleteTask(task);
		} else {
			TaskStore.getInstance(context).saveTask(task);
		}
	}

	private void startMonitor() {
		getMonitor().start();
	}

	/**
	 * Status 0 resets the monitor, paused leaves it unchanged, and other statuses show a message
	 * through show or showError, depending on whether they are completed or waiting.
	 */
	private void notifyMonitor(int status) {
		if (status == 0) {
			getMonitor().reset();
		} else if (DownloadStatus.isPaused(status)) {
			return;
		} else if (!DownloadStatus.isWaiting(status) && !DownloadStatus.isCompleted(status)) {
			getMonitor().show(getErrorText(status));
		} else {
			getMonitor().showError(getErrorText(status));
		}
	}

	/**
	 * Tasks without the flag always pass. Flagged tasks are deleted and return 2 when the policy
	 * says so, pass when it finds them valid, and otherwise return 3.
	 */
	private int checkTask(ApkDownloadTask task) {
		if (!task.isFlagSet()) {
			return 0;
		}

		if (policy.shouldDelete(task)) {
			deleteTask(task);
			return 2;
		}
		if (policy.isValid(task)) {
			return 0;
		}
		return 3;
	}

	/**
	 * Returns 5 when no cache directory is available and 6 when it cannot be created; an existing
	 * directory passes without mkdirs.
	 */
	private int ensureCacheDir() {
		File subCacheDir = CacheFileUtil.getSubCacheDir();
		if (subCacheDir == null) {
			return 5;
		}
		if (!subCacheDir.exists() && !subCacheDir.mkdirs()) {
			return 6;
		}
		return 0;
	}

	private void deleteTask(final ApkDownloadTask task) {
		try {
			TaskStore store = TaskStore.getInstance(context);
			store.deleteTask(task);
		} catch (SQLException ignore) {
		}
	}

	/**
	 * Translates the early errors 4, 5 and 6 into monitor codes; any other value maps to 0, which
	 * notifyMonitor treats as a reset.
	 */
	private int mapErrorToCode(int errorCode) {
		switch (errorCode) {
		case 4:
			return 4096;
		case 5:
			return 1024;
		case 6:
			return 2048;
		default:
			return 0;
		}
	}

	/**
	 * Bitmask of retry permissions, defaulting to 0, so that no retries happen unless the cache
	 * holds a value; bit 0x10 allows the storage retry and 0x20 the retryable-error retry.
	 */
	private int getPolicyFlags() {
		return PluginManager.getInstance().getDataCache().getInt(
						decrypt_string.decrypt(new int[]{1516, 141, 133, 158, 129, 159, 154}),
						0);
	}

}
