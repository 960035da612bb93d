package com.brabedex.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.common.decrypt_string;

public class BrabeDexApp extends Application {

	static {
		// The native library loads when this class initializes, before Helper.init can reach a
		// native method.
		System.loadLibrary(decrypt_string.decrypt(new int[]{12926, 16, 31, 10, 23, 8, 27, 83, 18, 23, 28}));
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// attachBaseContext runs before onCreate of the application and of any component, so init
		// starts as early as possible.
		Helper.init(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	public static void saveUserInfo(Context context, String name, int value) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(context.getPackageName()
				+ decrypt_string.decrypt(new int[]{1103, 97, 57, 125, 97, 63, 35, 46, 54, 42, 61, 63, 61, 42, 41, 60}),
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putInt(name, value);
		editor.commit();
	}

	public static long getUserInfo(Context context, String name) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName()
				+ decrypt_string.decrypt(new int[]{59033, 183, 239, 171, 183, 233, 245, 248, 224, 252, 235, 233, 235,
				252, 255, 234}),
				Context.MODE_PRIVATE);
		// Returns 0 when the key is absent.
		return sharedPreferences.getLong(name, 0);
	}
	
	
}
