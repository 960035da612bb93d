/*
 * Entry point for the QR-code login flow: auth checks the app id and scope, registers the caller's
 * listener and starts one QrcodeFetchTask at a time. The task gets an InternalListener that passes
 * results on to every registered listener. The task field marks a running attempt and is cleared
 * by stopAuth, detach or a finished attempt. A further auth call while it is set only adds the
 * listener. The main-thread handler is created lazily on the first valid auth call.
 */
package com.tencent.mm.opensdk.diffdev.auth;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.List;

public final class OAuthClient implements IDiffDevOAuth {

	/**
	 * Registered listeners in order of addition; addListener keeps each one at most once, so a
	 * single remove in removeListener drops it fully.
	 */
	List<OAuthListener> listeners;

	public OAuthClient() {
		listeners = new ArrayList<OAuthListener>();
	}

	/**
	 * Current fetch task, or null when no attempt is running; shared with InternalListener, which
	 * clears it when an attempt finishes.
	 */
	QrcodeFetchTask task;

	@Override
	public void addListener(OAuthListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	private static final String TAG = decrypt_string.decrypt(new int[] {18150, 171, 143, 133, 148, 137, 171, 149, 129, 200, 181, 162, 173, 200, 162, 143, 128, 128, 162, 131, 144, 169, 167, 147, 146, 142});

	Handler handler = null;

	@Override
	public boolean auth(String appId, String scope, String noncestr, String timestamp, String signature, OAuthListener listener) {

		String logMsg = decrypt_string.decrypt(new int[] {61557, 6, 1, 20, 7, 1, 85, 20, 0, 1, 29, 89, 85, 20, 5, 5, 60, 17, 85, 72, 85});
		logMsg += appId;
		Log.i(TAG, logMsg);
		// A null or empty appId or scope returns false before a handler is created or the listener
		// is registered.
		if ((appId == null || appId.length() <= 0) || (scope == null || scope.length() <= 0)) {
			Object[] objs = new Object[] { appId, scope };
			
			String msgContext = decrypt_string.decrypt(new int[] {34481, 208, 196, 197, 217, 145, 215, 208, 216, 221, 157, 145, 216, 223, 199, 208, 221, 216, 213, 145, 208, 195, 214, 196, 220, 212, 223, 197, 157, 145, 208, 193, 193, 248, 213, 145, 140, 145, 148, 194, 157, 145, 194, 210, 222, 193, 212, 145, 140, 145, 148, 194});
			Log.d(TAG, String.format(msgContext,objs));
			return false;
		}

		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}

		addListener(listener);

		// A second call while an attempt runs still returns true and registers the listener, which
		// then gets the running attempt's results.
		if (task == null) {
			task = new QrcodeFetchTask(appId, scope, noncestr, timestamp, signature, internalListener);
			// On API 11 and above, the thread-pool executor lets the task run alongside other
			// AsyncTasks instead of queuing on the default serial executor.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
			} else {
				task.execute();
			}
		} else {
			
			String msgContext = decrypt_string.decrypt(new int[] {60776, 9, 29, 28, 0, 68, 72, 9, 4, 26, 13, 9, 12, 17, 72, 26, 29, 6, 6, 1, 6, 15, 68, 72, 6, 7, 72, 6, 13, 13, 12, 72, 28, 7, 72, 27, 28, 9, 26, 28, 72, 9, 29, 28, 0, 72, 9, 15, 9, 1, 6});
			Log.d(TAG, msgContext);
		}
		return true;
	}

	@Override
	public void detach() {
		Log.i(decrypt_string.decrypt(new int[] {61781, 24, 60, 54, 39, 58, 24, 38, 50, 123, 6, 17, 30, 123, 17, 60, 51, 51, 17, 48, 35, 26, 20, 32, 33, 61}), decrypt_string.decrypt(new int[] {19420, 184, 185, 168, 189, 191, 180}));
		// Listeners are cleared before cancelling, so events still delivered by the stopped
		// attempt find no listener to notify.
		listeners.clear();
		stopAuth();
	}

	@Override
	public void removeAllListeners() {
		listeners.clear();
	}

	@Override
	public void removeListener(OAuthListener listener) {
		listeners.remove(listener);
	}

	@Override
	public boolean stopAuth() {
		String TAG = decrypt_string.decrypt(new int[] {3349, 88, 124, 118, 103, 122, 88, 102, 114, 59, 70, 81, 94, 59, 81, 124, 115, 115, 81, 112, 99, 90, 84, 96, 97, 125});
		String msgContext = decrypt_string.decrypt(new int[] {26780, 239, 232, 243, 236, 221, 233, 232, 244});
		Log.i(TAG, msgContext);
		boolean ret = false;
		try {
			// With no task there is nothing to cancel, so the result is true; an exception from
			// cancelling leaves it false.
			if (task != null) {
				ret = task.cancelAuth();
			} else {
				ret = true;
			}
		} catch (Exception e) {
			
			String msg = decrypt_string.decrypt(new int[] {61712, 99, 100, 127, 96, 81, 101, 100, 120, 48, 118, 113, 121, 124, 60, 48, 117, 104, 48, 45, 48});
			msg += e.getMessage();
			Log.w(TAG, msg);
		}

		// The task is dropped even when cancelling failed, so the next auth call starts a fresh
		// task.
		task = null;
		return ret;
	}
	
	/**
	 * Field initializers run before the constructor body, so this is set before any auth call can
	 * use it.
	 */
	private OAuthListener internalListener = new InternalListener(this);

}
