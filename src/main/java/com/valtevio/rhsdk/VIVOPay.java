package com.valtevio.rhsdk;

import android.app.Activity;

import com.common.decrypt_string;

/**
 * The VIVO channel's pay plugin (plugin type 2): paying goes to VIVOSDK.
 */
public class VIVOPay implements IPay {

	private Activity context;
	/**
	 * The pay method that YDSDK.isPaySupport asks about.
	 */
	private String[] supportedMethods = {decrypt_string.decrypt(new int[]{11492, 148, 133, 157})};

	public VIVOPay(Activity context) {
		this.context = context;
	}

	@Override
	public void pay(YDPayParams params) {
		VIVOSDK.getInstance().pay(this.context, params);
	}

	/**
	 * The channel needs no order of its own before the platform's.
	 */
	@Override
	public String prepareOrder(YDPayParams params) {
		return "";
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return com.valtevio.rhsdk.utils.Arrays.contain(supportedMethods, methodName);
	}
}
