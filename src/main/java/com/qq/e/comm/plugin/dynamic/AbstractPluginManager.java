/*
 * Downloads, verifies, unpacks and instantiates a plugin archive, keeping a per-plugin retry
 * budget in RetryStore. initPlugin asks the subclass's checkEnabled and the stored retry state
 * first, then tries a cached archive in the shared directory and, outside the main process, a
 * per-process copy. If neither verifies, it clears the directory and starts a download whose
 * listener runs verifyAndExtract and load itself. load sets the disabled flag before resolving the
 * class and building the instance, then records either success or the failing step. Subclasses
 * supply checkEnabled, isValid and getType.
 */
package com.qq.e.comm.plugin.dynamic;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.downloader.DownloadError;
import com.qq.e.comm.plugin.download.DownloadListenerAdapter;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.report.ReportEvent;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.media.preload.PreloadResource;
import com.qq.e.comm.plugin.media.preload.ResourceCacheManager;
import com.qq.ads.comm.plugin.util.AppInfoUtil;
import com.qq.ads.comm.plugin.util.CacheFileUtil;
import com.qq.ads.comm.plugin.util.CrcUtil;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.ads.comm.plugin.util.FileVerifier;
import com.qq.ads.comm.plugin.util.PlatformDetector;
import com.qq.ads.comm.plugin.util.StringUtil2;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

import yaq.gdtadv;

public abstract class AbstractPluginManager<T> {

	/**
	 * Archive entries whose names start with this prefix are extracted; the ABI part is primaryAbi
	 * when the architecture check passes and defaultAbi otherwise.
	 */
	public static final String PLUGIN_DIR_NAME = StringUtil2.base64Decode(decrypt_string.decrypt(new int[]{41713, 144, 156, 196, 129})) + File.separator +
			(PlatformDetector.isArchConsistent() ? PlatformDetector.primaryAbi : PlatformDetector.defaultAbi);
	/**
	 * Chosen by the same architecture check and appended to the config keys in parseConfig, so the
	 * ABI-specific pair is tried before the plain pair.
	 */
	private static final String SUFFIX = PlatformDetector.isArchConsistent() ? decrypt_string.decrypt(new int[]{37106, 173, 196, 198}) : decrypt_string.decrypt(new int[]{54361, 6, 106, 107});
	private static final boolean configEnabled;

	static {
		// Read once when the class loads; true only when the cached int is exactly 1, so a missing
		// value (default 0) gives false.
		configEnabled = PluginManager.getInstance().getDataCache()
				.getInt(decrypt_string.decrypt(new int[]{38729, 40, 42, 38, 45}), 0) == 1;
	}

	protected String pluginVersion;
	protected String pluginName;
	protected String downloadUrl;
	protected String md5;
	protected String tag;
	/**
	 * Used with retryCount in retriesExhausted; with maxRetries 0, any stored count above zero
	 * already counts as exhausted.
	 */
	protected int maxRetries;
	protected boolean loaded;
	protected T instance;
	protected Class<T> pluginClass;
	protected File pluginDir;
	protected File pluginFile;
	private File extractDir;
	/**
	 * Loaded from RetryStore by shouldSkipLoad and incremented by load after each failed attempt.
	 */
	private int retryCount;

	/**
	 * Skips when the stored count is exhausted, or when the disabled flag left by an earlier load
	 * is still set. consumeFlag then also stores Integer.MAX_VALUE as the count, so the next start
	 * is skipped by the exhaustion check.
	 */
	private boolean shouldSkipLoad() {
		retryCount = RetryStore.getRetryCount(pluginName);
		if (retriesExhausted()) {
			return true;
		}
		if (RetryStore.consumeFlag(pluginName)) {
			reportEvent(9800002, 101, null);
			return true;
		}
		return false;
	}

	private boolean retriesExhausted() {
		// For example, maxRetries 3 with count 3 gives true, and count 2 gives false; a count of 0
		// never exhausts.
		return retryCount > 0 && retryCount >= maxRetries;
	}

	private Class loadClass() throws Throwable {
		// Delegates through gdtadv.getobjresult with selector 337 and this, then casts the result
		// to Class.
		return (Class) gdtadv.getobjresult(337, 0, this);
	}

	protected DexClassLoader loadDex(String dexPath, String optimizedDir) {
		return (DexClassLoader) gdtadv.getobjresult(338, 0, this, dexPath, optimizedDir);
	}

	/**
	 * Attaches the plugin name and the full stack trace only when they are present.
	 */
	void reportEvent(int eventId, int resultCode, Throwable throwable) {
		ReportEvent event = new ReportEvent(eventId);
		event.setType(getType().id);
		event.setResult(resultCode);
		ReportExtras params = new ReportExtras();
		if (pluginName != null) {
			params.put(decrypt_string.decrypt(new int[]{55264, 150, 133, 146}), pluginName);
		}
		if (throwable != null) {
			String error = Log.getStackTraceString(throwable);
			params.put(decrypt_string.decrypt(new int[]{31828, 59, 32}), error);
		}
		event.setParams(params);
		ReportManager.report(event);
	}

	public void initPlugin(Context context, String moduleName) {
		try {
			// Set before the enable check, so pluginDir exists even when loading is skipped.
			pluginDir = context.getDir(CacheFileUtil.appendDefaultSuffix(moduleName), Context.MODE_PRIVATE);
			if (!checkEnabled()) {
				return;
			}
			if (shouldSkipLoad()) {
				return;
			}
			pluginFile = new File(pluginDir, pluginName);
			File procPluginFile;
			// Only non-main processes get a second candidate, in a directory named with the
			// package name; in the main process it stays null, and verifyAndExtract returns false
			// for null.
			if (!AppInfoUtil.isMainProcess()) {
				File procPluginDir = context.getDir(CacheFileUtil.appendSuffix(moduleName, context.getPackageName()), Context.MODE_PRIVATE);
				procPluginFile = new File(procPluginDir, pluginName);
			} else {
				procPluginFile = null;
			}
			// The shared copy is tried first. If only the per-process copy verifies, pluginFile is
			// switched to it so load uses that file.
			boolean ok = verifyAndExtract(pluginFile, false);
			if (!ok) {
				ok = verifyAndExtract(procPluginFile, false);
				if (!ok) {
					// Both candidates failed, so the directory is wiped and a fresh download is
					// written there without resume. Loading then happens in
					// PluginDownloadListener, not here.
					CacheFileUtil.deleteDir(pluginDir);
					PreloadResource config = new PreloadResource.DownloadConfigBuilder()
							.url(downloadUrl).dir(pluginDir).fileName(pluginName).allowResume(false).forceDownload(loaded).build();
					ResourceCacheManager.getInstance().preload(config, new PluginDownloadListener());
					return;
				}
				pluginFile = procPluginFile;
			}
			load();
		} catch (Throwable e) {
			reportEvent(9800000, 199, e);
		}
	}

	/**
	 * Returns false for a null or missing file or a checksum mismatch; the mismatch is reported
	 * with code 2 only when verifyOnly, that is, after a download. It returns true even when no
	 * entry matches the prefix, and in that case extractDir is left as it was.
	 */
	protected boolean verifyAndExtract(File file, boolean verifyOnly) {
		if (file != null && file.exists()) {
			boolean verified = FileVerifier.getInstance().verify(md5, file);
			if (!verified) {
				if (verifyOnly) {
					reportEvent(9800000, 2, null);
				}
				return false;
			}
			File dexDir = new File(pluginDir, PLUGIN_DIR_NAME);
			ZipInputStream zipIn = null;
			boolean write = false;
			try {
				zipIn = new ZipInputStream(new FileInputStream(file));
				for (ZipEntry entry = zipIn.getNextEntry(); entry != null; entry = zipIn.getNextEntry()) {
					String entryName = entry.getName();
					if (entry.isDirectory() || !entryName.startsWith(PLUGIN_DIR_NAME)) {
						continue;
					}
					File dexFile = new File(pluginDir, entryName);
					// Unchanged files are not rewritten. ZipInputStream gives -1 from getSize when
					// the size is unknown, which forces a rewrite.
					if (!dexFile.exists() || entry.getSize() != dexFile.length() || entry.getCrc() != CrcUtil.crc32(dexFile)) {
						dexDir.mkdirs();
						CacheFileUtil.writeStreamToFile(dexFile, zipIn);
					}
					write = true;
				}
				if (write) {
					extractDir = dexDir;
				}
			} catch (Throwable e) {
				// Any read or write error logs the trace and fails the whole check; the finally
				// block still closes the stream.
				Log.e(decrypt_string.decrypt(new int[]{35929, 28, 32, 60, 42}), Log.getStackTraceString(e));
				return false;
			} finally {
				if (zipIn != null) {
					try {
						zipIn.close();
					} catch (IOException e) {
					}
				}
			}
			return true;
		}
		return false;
	}

	protected abstract boolean checkEnabled() throws Throwable;

	protected abstract boolean isValid();

	/**
	 * The suffixed pair wins only when both url and md5 are non-empty. If the suffixed url exists
	 * but its md5 is empty, the plain keys overwrite downloadUrl and md5.
	 */
	protected boolean parseConfig(JSONObject config) {
		downloadUrl = config.optString(decrypt_string.decrypt(new int[]{38444, 89, 66}) + SUFFIX);
		if (!TextUtils.isEmpty(downloadUrl)) {
			md5 = config.optString(decrypt_string.decrypt(new int[]{16221, 46, 58, 51}) + SUFFIX);
			if (!TextUtils.isEmpty(md5)) {
				return true;
			}
		}
		downloadUrl = config.optString(decrypt_string.decrypt(new int[]{38444, 89, 66}));
		if (!TextUtils.isEmpty(downloadUrl)) {
			md5 = config.optString(decrypt_string.decrypt(new int[]{16221, 46, 58, 51}));
			return !TextUtils.isEmpty(md5);
		}
		return false;
	}

	protected abstract PluginType getType();

	protected void load() throws Throwable {
		// Android 14 refuses writable dynamically loaded code for apps targeting 34 or higher. If
		// the file can't be made read-only, it is deleted, code 5 is reported and nothing loads.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			Context appContext = PluginManager.getInstance().getAppContext();
			if (appContext != null) {
				ApplicationInfo appInfo = appContext.getApplicationInfo();
				if (appInfo != null && appInfo.targetSdkVersion >= 34 && !pluginFile.setReadOnly()) {
					pluginFile.delete();
					reportEvent(9800000, 5, null);
					return;
				}
			}
		}
		reportEvent(9800000, 0, null);
		Integer step = null;
		Throwable throwable = null;
		// Set before class loading, so if the process dies mid-load the flag survives, and the
		// next shouldSkipLoad treats it as a failed load.
		RetryStore.markDisabled(pluginName);
		try {
			pluginClass = loadClass();
			instance = createInstance();
		} catch (ClassNotFoundException e) {
			throwable = e;
			step = 3;
		} catch (InvocationTargetException e) {
			throwable = e;
			step = 4;
		} catch (IllegalAccessException e) {
			throwable = e;
			step = 5;
		} catch (InstantiationException e) {
			throwable = e;
			step = 6;
		} catch (NoSuchMethodException e) {
			throwable = e;
			step = 7;
		} catch (UnsatisfiedLinkError e) {
			throwable = e;
			step = 8;
		} catch (IllegalAccessError e) {
			throwable = e;
			step = 9;
		} catch (Throwable e) {
			throwable = e;
			step = 100;
		}
		// Success resets the stored count; saving 0 removes it. A failure stores count + 1, and
		// when that reaches maxRetries it also reports 9800003.
		if (step == null) {
			reportEvent(9800002, 0, null);
			RetryStore.saveRetryCount(pluginName, 0);
		} else {
			retryCount++;
			RetryStore.saveRetryCount(pluginName, retryCount);
			reportEvent(9800002, step, throwable);
			if (retriesExhausted()) {
				reportEvent(9800003, 0, throwable);
			}
		}
	}

	/**
	 * Needs a public constructor taking Object[]. The argument array is wrapped in an outer array
	 * so newInstance passes it as that one parameter instead of spreading its seven elements as
	 * seven arguments.
	 */
	protected T createInstance() throws NoSuchMethodException, IllegalAccessException,
			InstantiationException, InvocationTargetException {
		if (pluginClass == null) {
			throw new NoSuchMethodException(decrypt_string.decrypt(new int[]{11853, 32, 0, 44, 36, 35, 14, 33, 44, 62, 62, 109, 36, 62, 109, 35, 34, 57, 109, 36, 35, 36, 57, 36, 44, 33, 36, 55, 40, 41}));
		}
		Constructor<T> constructor = pluginClass.getConstructor(Object[].class);
		return constructor.newInstance(new Object[] { buildArgs() });
	}

	protected Object[] buildArgs() {
		// Positions are fixed; reordering changes what the constructor receives at each index.
		return new Object[]{PluginManager.getInstance().getAppContext(), DeviceUtil.getDeviceInfo(), PluginManager.getInstance().getRefresher(), true, PluginManager.getInstance().getLoader(), pluginDir.getAbsolutePath(), pluginVersion};
	}

	public T getPlugin() {
		return instance;
	}

	/**
	 * A download error reports code 4. On completion the file is verified with verifyOnly set,
	 * then isValid must pass before load, and any throw is reported with 198.
	 */
	private class PluginDownloadListener extends DownloadListenerAdapter {

		@Override
		public void onError(DownloadError error) {
			reportEvent(9800000, 4, error);
		}

		@Override
		public void onComplete(File file, long downloadedBytes) {
			try {
				boolean extracted = verifyAndExtract(file, true);
				if (extracted && isValid()) {
					load();
				}
			} catch (Throwable e) {
				reportEvent(9800000, 198, e);
			}
		}
	}
}
