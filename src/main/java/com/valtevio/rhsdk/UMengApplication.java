/*
 * Hooks UMeng analytics into the proxy application lifecycle through the create callback alone. It
 * logs a message, feeds the SDK parameters to the UMengSDK singleton, then pre-initializes UMeng
 * with that singleton's app key and channel. The other three callbacks do nothing.
 */
package com.valtevio.rhsdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.common.decrypt_string;
import com.umeng.commonsdk.UMConfigure;

public class UMengApplication implements IApplicationListener {
	//初始化加载SDK
	@Override
	public void onProxyCreate() {
		String TAG = decrypt_string.decrypt(new int[]{51461, 92, 65, 86, 65, 78});
		String log = decrypt_string.decrypt(new int[]{21282, 119, 111, 71, 76, 69, 99, 82, 82, 78, 75, 65, 67, 86, 75,
				77, 76, 2, 15, 15, 28, 2, 77, 76, 114, 80, 77, 90, 91, 97, 80, 71, 67, 86, 71});
		// Any exception in this block is swallowed silently, and UMeng is then not
		// pre-initialized.
		try {
			Log.d(TAG, log);
			// Parsing runs before the debug flag, app key and channel getters below are read.
			UMengSDK.getInstance().parseSDKParams(YDSDK.getInstance().getSDKParams());
			UMConfigure.setLogEnabled(UMengSDK.getInstance().isDEBUG_MODES());
			//友盟预初始化
			UMConfigure.preInit(YDSDK.getInstance().getApplication(), UMengSDK.getInstance().getAppKey(), UMengSDK.getInstance().getChannel());
		} catch (Exception e) {
		}

	}

	@Override
	public void onProxyConfigurationChanged(Configuration configuration) {

	}

	@Override
	public void onProxyTerminate() {

	}

	@Override
	public void onProxyAttachBaseContext(Context context) {
	}
}
