package com.valtevio.rhsdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.VivoUnionSDK;

/**
 * VIVO扩展接口
 */
public class VIVOApplication implements IApplicationListener {

	/**
	 * Hands the shared YDSDK params to VIVOSDK when the proxy is created, then starts the account
	 * SDK with VIVOSDK's app id. The other proxy callbacks do nothing.
	 */
	@Override
	public void onProxyCreate() {
		Log.d(decrypt_string.decrypt(new int[]{33425,200,213,194,213,218}), decrypt_string.decrypt(new int[]{30352,198,217,198,223,209,224,224,252,249,243,241,228,249,255,254,176,189,189,174,176,255,254,192,226,255,232,233,211,226,245,241,228,245}));
		VIVOSDK.getInstance().parseSDKParams(YDSDK.getInstance().getSDKParams());
		VivoUnionSDK.initSdk(YDSDK.getInstance().getApplication(), VIVOSDK.getInstance().getAPP_ID(), YDLogger.DEBUG_MODES, null);
	}

	@Override
	public void onProxyAttachBaseContext(Context base) {

	}

	@Override
	public void onProxyConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void onProxyTerminate() {

	}

}
