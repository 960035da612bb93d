/*
 * Adapts the user interface to the VIVOSDK singleton: the constructor keeps the activity and
 * initialises VIVOSDK, and login, exit and customInterface forward to it. isSupportMethod answers
 * from a fixed list of three decoded method names.
 */
package com.valtevio.rhsdk;

import android.app.Activity;

import com.common.decrypt_string;
import com.valtevio.rhsdk.utils.Arrays;

/**
 * VIVO渠道用户登录类
 */
public class VIVOUser extends YDUserAdapter {

	private Activity context;
	/**
	 * VIVO支持的方法
	 */
	private String[] supportedMethods = {decrypt_string.decrypt(new int[]{62108,240,243,251,245,242}),decrypt_string.decrypt(new int[]{1808,115,101,99,100,127,125,89,126,100,117,98,118,113,115,117}),decrypt_string.decrypt(new int[]{20409,220,193,208,205})};

	public VIVOUser(Activity context) {
		this.context = context;
		VIVOSDK.getInstance().initSDK();
	}
	
	@Override
	public void login() {
		VIVOSDK.getInstance().login(this.context);
	}

	@Override
	public void exit() {
		VIVOSDK.getInstance().exitSDK();
	}
	
	@Override
	public void customInterface(String funcName, String jsonContent, CustomListener listener) {
		VIVOSDK.getInstance().customInterface(funcName, jsonContent, listener);
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		// A name that is not in supportedMethods returns false.
		return Arrays.contain(supportedMethods, methodName);
	}

}
