/*
 * Keeps result callbacks by event id and delivers a success or a data result to them. In
 * single-process mode the callbacks sit in a static map, and each dispatch removes its entry, so a
 * callback fires at most once per registration. In multi-process mode, registration and dispatch
 * are both queued on a background executor and sent through an IPC service. That service is looked
 * up from binder 4 and then cached. launchWithCallback registers the callback first and then
 * starts TTDelegateActivity with the same event id.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.text.TextUtils;

import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdService;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessConfig;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.AidlServiceProvider;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.broadcast.CallbackBroadcaster;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback.ResultCallbackBinder;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 按 key 保存回调并分发结果; 多进程模式下经由 IPC 服务转发.
 */
public class CallbackDispatcher {
	/**
	 * Single-process store holding one callback per event id. Registering the same id again
	 * replaces the earlier callback.
	 */
	private static final Map<String, ResultCallback> callbacks = Collections.synchronizedMap(new HashMap<String, ResultCallback>());
	/**
	 * Filled on first use by getIpcService and reused after that.
	 */
	private static AdService ipcService;

	public static void launchWithCallback(String eventId, String[] fields, ResultCallback callback) {
		// An empty id or empty field array returns before anything is registered or launched.
		if (TextUtils.isEmpty(eventId) || fields == null || fields.length <= 0) {
			return;
		}
		// In multi-process mode this only queues the registration, so it may finish after the
		// activity has been launched.
		registerCallback(eventId, callback);
		TTDelegateActivity.launch(eventId, fields);
	}

	public static void dispatchSuccess(final String key) {
		if (TextUtils.isEmpty(key)) {
			return;
		}
		// Here the callback lives with the IPC service, so the key is broadcast on a background
		// task with a null payload, and any failure is swallowed.
		if (MultiProcessConfig.isMultiProcess()) {
			ExecutorConfig.getExecutor().execute(new NamedRunnable(decrypt_string.decrypt(new int[] {21387, 227, 234, 229, 239, 231, 238, 210, 238, 248}), 5) {
				@Override
				public void run() {
					try {
						final String prefix = decrypt_string.decrypt(new int[] { 60591, 226, 218, 195, 219, 198, 255, 221, 192, 204, 202, 220, 220 });
						LogUtils.debug(prefix, new StringBuilder().append(decrypt_string.decrypt(new int [] {51744, 72, 65, 78, 68, 76, 69, 121, 69, 83, 13, 17, 79148, 75, 69, 89, 29})).append(key).toString());
						getIpcService().broadcast(key, (String) null);
					} catch (Throwable ignored) {
						// do nothing
					}
				}
			});
		} else {
			// takeCallback removes the entry, so a second dispatch for the same key finds nothing
			// and returns silently.
			final ResultCallback callback = takeCallback(key);
			if (callback == null) {
				return;
			}
			callback.onSuccess();
		}
	}

	public static void dispatchResult(final String key, final String data) {
		if (TextUtils.isEmpty(key)) {
			return;
		}
		// Same path as dispatchSuccess, except that data is carried in the broadcast.
		if (MultiProcessConfig.isMultiProcess()) {
			ExecutorConfig.getExecutor().execute(new NamedRunnable(decrypt_string.decrypt(new int[] {21918, 246, 255, 240, 250, 242, 251, 208, 241}), 5) {
				@Override
				public void run() {
					try {
						final String prefix = decrypt_string.decrypt(new int[] { 40620, 225, 217, 192, 216, 197, 252, 222, 195, 207, 201, 223, 223 });
						LogUtils.debug(prefix, new StringBuilder().append(decrypt_string.decrypt(new int [] {53286, 78, 71, 72, 66, 74, 67, 104, 73, 11, 23, 77610, 77, 67, 95, 27})).append(key).append(decrypt_string.decrypt(new int[] {2786, 128494, 146, 135, 144, 143, 139, 145, 145, 139, 141, 140, 223})).append(data).toString());
						getIpcService().broadcast(key, data);
					} catch (Throwable ignored) {
						// do nothing
					}
				}
			});
		} else {
			// Uses the same one-shot removal as dispatchSuccess, delivering through onResult
			// instead.
			final ResultCallback callback = takeCallback(key);
			if (callback == null) {
				return;
			}
			callback.onResult(data);
		}
	}

	private static void registerCallback(final String eventId, final ResultCallback callback) {
		// A null callback is skipped, but launchWithCallback still launches the activity.
		if (TextUtils.isEmpty(eventId) || callback == null) {
			return;
		}
		if (MultiProcessConfig.isMultiProcess()) {
			ExecutorConfig.execute(new NamedRunnable(decrypt_string.decrypt(new int[] {3673, 56, 61, 61, 21, 48, 42, 45, 60, 55, 60, 43}), 5) {
				@Override
				public void run() {
					final String tag = decrypt_string.decrypt(new int[] { 54933, 216, 224, 249, 225, 252, 197, 231, 250, 246, 240, 230, 230 });
					try {
						LogUtils.log(tag, decrypt_string.decrypt(
							new int[] { 808, 79, 77, 92, 100, 65, 91, 92, 77, 70, 77, 90, 101, 73, 70, 73, 79, 77, 90, 0, 1, 6, 90, 77, 79, 65, 91, 92, 77, 90, 120, 77, 90, 69, 65, 91, 91, 65, 71, 70, 100, 65, 91, 92, 77, 70, 77, 90, 6, 6, 6 }
 						));
						// The callback is wrapped in a ResultCallbackBinder before it is handed to
						// the IPC service. Failures are printed and logged, not rethrown.
						getIpcService().registerBroadcastCallback(eventId, new ResultCallbackBinder(callback));
					} catch (Throwable throwable) {
						throwable.printStackTrace();
						LogUtils.log(tag, throwable.toString());
					}
				}
			});
		} else {
			// put overwrites any earlier callback stored under this id.
			callbacks.put(eventId, callback);
		}
	}

	private static ResultCallback takeCallback(String eventId) {
		if (TextUtils.isEmpty(eventId)) {
			return null;
		}
		// remove both returns the callback and clears the entry, which gives each registration one
		// delivery.
		return callbacks.remove(eventId);
	}

	private static AdService getIpcService() {
		if (ipcService == null) {
			// The first call fetches binder 4 from AidlServiceProvider and converts it with
			// CallbackBroadcaster.asInterface. Later calls return the cached handle.
			ipcService = CallbackBroadcaster.asInterface(AidlServiceProvider.getInstance(AdSdkContext.getContext()).getBinder(4));
		}
		return ipcService;
	}

	/**
	 * One dispatch calls exactly one of these two methods, chosen by whether dispatchSuccess or
	 * dispatchResult was used.
	 */
	public interface ResultCallback {
		void onSuccess();
		void onResult(String data);
	}
}
