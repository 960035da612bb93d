/*
 * Counts crashes whose stack traces name the SDK package in a small properties file under the
 * app's files directory. Every crash is passed to CrashLogger, but only SDK crashes update the
 * count. Three SDK crashes within five minutes of the streak's first crash delete the file and run
 * shutdownModules. shutdownModules clears splash, reward, template and settings caches, each in
 * its own try block.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.bridge.value.builder.call.BridgeCallFactory;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.component.reward.cache2.RewardCache;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashAdHelper;
import com.bytedance.sdk.openadsdk.core.log.CrashLogger;
import com.bytedance.sdk.openadsdk.helper.StorageStateUtils;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;

public class CrashReporter {
	/**
	 * Stays null when there is no context or setup throws; recordCrash then tries setup again.
	 */
	private String cacheDir;

	public static CrashReporter getInstance() {
		// Builds a new instance on every call, so each caller resolves the directory afresh.
		return new CrashReporter();
	}

	private CrashReporter() {
		initCacheDir();
	}

	/**
	 * 初始化文件缓存路径
	 */
	private void initCacheDir() {
		final Context context = AdSdkContext.getContext();
		if (context == null) {
			return;
		}
		try {
			final String storageState = StorageStateUtils.getStorageState();
			final boolean useExternalDir = decrypt_string.decrypt(new int[] {56344, 117, 119, 109, 118, 108, 125, 124}).equals(storageState);
			final String writeDir = decrypt_string.decrypt(new int[] {8569, 45, 45, 58, 24, 26, 17, 28});
			// The external files directory is used only when the reported storage state matches
			// the expected string and the platform returns a directory.
			if (useExternalDir) {
				final File externalFileDir = context.getExternalFilesDir(writeDir);
				if (externalFileDir != null) {
					externalFileDir.mkdirs();
					cacheDir = externalFileDir.getPath();
				}
			}
			// data/<packagename>/files directory
			if (TextUtils.isEmpty(cacheDir)) {
				final File fileDir = context.getFilesDir();
				final File file = new File(fileDir, writeDir);
				file.mkdirs();
				cacheDir = file.getPath();
			}
		} catch (Throwable ignored) {
		}
	}

	public void handleException(Thread thread, Throwable throwable) {
		// Starts false, so a failure while building the trace leaves the crash unrecorded.
		boolean innerCrash = false;
		try {
			/* 仅当错误堆栈中包含SDK包名时才在本地记录 */
			final StringWriter stringWriter = new StringWriter();
			final PrintWriter printWriter = new PrintWriter(stringWriter);
			throwable.printStackTrace(printWriter);
			final String stackTraceMessage = stringWriter.toString();
			if (stackTraceMessage != null) {
				// The check compares the whole printed trace against the package of TTAdConstant.
				innerCrash = stackTraceMessage.contains(TTAdConstant.class.getPackage().getName());
			}
			CrashLogger.getInstance().logCrash(thread, throwable);
		} catch (Throwable ignored) {
		}
		// Runs outside the try, so an exception from CrashLogger still lets an SDK crash be
		// counted.
		if (innerCrash) {
			recordCrash(thread, throwable);
		}
	}

	private void recordCrash(Thread thread, Throwable throwable) {
		final String separator = decrypt_string.decrypt(new int[] {21309, 17, 29});
		final String defaultValue = decrypt_string.decrypt(new int[] {45536, 208});
		final String TAG = decrypt_string.decrypt(new int[] {
			64459, 159, 159, 136, 185, 170, 184, 163, 131, 170, 165, 175, 167, 174, 185
		});
		FileInputStream inputStream = null;
		FileOutputStream outputStream = null;
		try {
			// Tries setup again in case the context was not ready at construction.
			if (TextUtils.isEmpty(cacheDir)) {
				initCacheDir();
			}
			if (TextUtils.isEmpty(cacheDir)) {
				return;
			}
			final String configStr = decrypt_string.decrypt(new int[] {
				50531, 23, 23, 60, 0, 17, 2, 16, 11, 60, 0, 12, 22, 13, 23, 77, 19, 17, 12, 19, 6, 17, 23, 10, 6, 16
			});
			final File configFile = new File(cacheDir, configStr);
			final boolean exists = configFile.exists();
			final String storeComment = decrypt_string.decrypt(new int[] {
				9481, 125, 125, 86, 106, 123, 104, 122, 97, 86, 96, 103, 111, 102
			});
			final String timeStamp = decrypt_string.decrypt(new int[] {
				59285, 246, 231, 244, 230, 253, 202, 249, 244, 230, 225, 202, 225, 252, 248, 240
			});
			final String ctrlCnt = decrypt_string.decrypt(new int[] {
				32088, 59, 42, 57, 43, 48, 7, 59, 55, 45, 54, 44
			});
			boolean skip = false;
			boolean dispose = false;
			int count = 0;
			// A missing or unreadable file starts a new streak in the else branch.
			if (exists && configFile.isFile() && configFile.canRead()) {
				final Properties properties = new Properties();
				inputStream = new FileInputStream(configFile);
				properties.load(inputStream);
				final String ctrlCntStr = properties.getProperty(ctrlCnt, defaultValue);
				final String timeStampStr = properties.getProperty(timeStamp, defaultValue);
				// A value that fails to parse throws into the catch and is logged; no write
				// happens.
				final int prevCount = Integer.valueOf(ctrlCntStr);
				final long prevTimeStamp = Long.valueOf(timeStampStr);
				final long currentTimeMillis = System.currentTimeMillis();
				final long diff = currentTimeMillis - prevTimeStamp;
				count = prevCount;
				// The gap is measured from the stored timestamp. A crash 2 minutes later makes
				// count 2; one 6 minutes later sets dispose and restarts at 1.
				if (diff < 5 * 60 * 1000) {
					count++;
				} else {
					/* if there is more than 5 minutes in difference, resume default count */
					dispose = true;
					count = 1;
				}
				// The third crash inside the window sets skip. For example, crashes at 0, 2 and 4
				// minutes give counts 1, 2 and 3, and the third triggers shutdown.
				skip = count >= 3;
				if (skip) {
					count = 0;
				}
				LogUtils.log(TAG, new StringBuilder()
					.append(decrypt_string.decrypt(new int[] {32303, 18, 18}))
					.append(count)
					.append(separator)
					.append(skip)
					.append(separator)
					.append(dispose)
					.toString());
				// On skip the counter file is deleted, so the next crash starts from a new file
				// with count 1.
				if (skip) {
					/* skip directly and delete old file */
					try {
						configFile.delete();
					} catch (Throwable ignored) {
						// do nothing
					}
				} else {
					properties.setProperty(ctrlCnt, String.valueOf(count));
					// The timestamp is refreshed only when a new streak starts, so the window runs
					// from the first crash of the streak, not the last.
					if (dispose) {
						/* 如果要dispose, 需要刷新之前保存好的时间戳 */
						properties.setProperty(timeStamp, String.valueOf(System.currentTimeMillis()));
					}
					outputStream = new FileOutputStream(configFile);
					properties.store(outputStream, storeComment);
				}
			} else {
				// First recorded crash: count 1, stamped with the current time.
				final Properties createProperties = new Properties();
				createProperties.setProperty(ctrlCnt, String.valueOf(1));
				createProperties.setProperty(timeStamp, String.valueOf(System.currentTimeMillis()));
				outputStream = new FileOutputStream(configFile);
				createProperties.store(outputStream, storeComment);
				LogUtils.log(TAG, decrypt_string.decrypt(new int[] {37086, 227, 227, 184, 183, 172, 173, 170}));
			}
			// Shutdown runs after the file has been handled, and only when the threshold was
			// reached.
			if (skip) {
				/* 5分钟内连续崩溃达到3次时清理各模块的缓存状态 */
				shutdownModules();
			}
		} catch (Throwable throwable2) {
			LogUtils.error(TAG, decrypt_string.decrypt(new int[] {
				24929, 2, 19, 0, 18, 9, 65, 2, 14, 20, 15, 21, 65, 4, 19, 19, 14, 19
			}), throwable2);
		} finally {
			// Both streams are closed here on every path, including early return and error.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Throwable ignored) {
				}
			}
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Throwable ignored) {
				}
			}
		}
	}

	/**
	 * Each step has its own try block, so a failing step does not stop the ones after it.
	 */
	private void shutdownModules() {
		try {
			SplashAdHelper.reset(AdSdkContext.getContext());
		} catch (Throwable ignored) {
		}
		try {
			RewardCache.getInstance().clearExpiredFiles();
		} catch (Throwable ignored) {
		}
		try {
			com.bytedance.sdk.openadsdk.core.cleanup.CacheCleaner.clean();
		} catch (Throwable ignored) {
		}
		try {
			com.bytedance.sdk.component.adexpress.cache.CacheHelper.clearCache();
			com.bytedance.sdk.openadsdk.core.ugeno.resources.TemplateResourceManager.getInstance().deleteCache();
		} catch (Throwable ignored) {
		}
		try {
			Bridge bridge = AdSdkManager.getInstance().getBridge();
			// The bridge call is made only when the manager returns a bridge.
			if (bridge != null) {
				bridge.call(7, BridgeCallFactory.DEFAULT_VALUE_SET, Void.class);
			}
		} catch (Throwable ignored) {
		}
		try {
			// Settings are cleared last, both in the manager and in its cache.
			com.bytedance.sdk.openadsdk.core.settings3.SettingsManager.getInstance().clear();
			com.bytedance.sdk.openadsdk.core.settings3.SettingsCache.getInstance().clear();
		} catch (Throwable ignored) {
		}
	}
}
