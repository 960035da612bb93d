/*
 * Loads third-party adapter classes in the background. A pooled thread first calls
 * ConfigManager.getInstance for the context. It then posts a task through ThreadUtil that reads
 * the preload adapter map from GlobalSetting. For three fixed map keys, the task calls the named
 * class's static initializer with the matching AdItem URL field. Each adapter is handled on its
 * own, so a missing class or URL skips only that one.
 */
package com.qq.e.comm.plugin.adloader;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.config.AdItem;
import com.qq.ads.comm.plugin.util.ThreadPools;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.e.comm.util.GDTLogger;

import java.lang.reflect.Method;
import java.util.Map;

public class AdapterPreloader {

	public static void preloadAdapters(final Context ctx) {
		ThreadPools.sharedCachedPool.execute(new Runnable() {

			@Override
			public void run() {
				// Runs on the pool thread before the posted task, which then reads the adapter map
				// and the AdItem URL fields.
				ConfigManager.getInstance(ctx);
				ThreadUtil.post(new Runnable() {

					@Override
					public void run() {
						Map<String, String> adapterMap = GlobalSetting.getPreloadAdapterMaps();
						String primaryAdapterClass = adapterMap.get(decrypt_string.decrypt(new int[]{9433, 155, 157}));
						initAdapter(ctx, primaryAdapterClass, AdItem.primaryUrl);
						String tertiaryAdapterClass = adapterMap.get(decrypt_string.decrypt(new int[]{1631, 11, 11}));
						initAdapter(ctx, tertiaryAdapterClass, AdItem.tertiaryUrl);
						String secondaryAdapterClass = adapterMap.get(decrypt_string.decrypt(new int[]{36697, 18, 10}));
						initAdapter(ctx, secondaryAdapterClass, AdItem.secondaryUrl);
					}
				});

			}
		});
	}

	// Calls the adapter class's static (Context, String) initializer by reflection.
	private static void initAdapter(Context context, String className, String appId) {
		// A null or empty class name or app id means this adapter is not set up, so it is skipped
		// silently.
		if (TextUtils.isEmpty(className) || TextUtils.isEmpty(appId)) {
			return;
		}
		try {
			// The method is looked up with the exact parameter types (Context, String) and invoked
			// with a null receiver, so it must be public and static. Any lookup or invocation
			// failure lands in the catch and is only logged.
			Class cls = Class.forName(className);
			Method init = cls.getMethod(decrypt_string.decrypt(new int[]{45803, 130, 133, 130, 159}), Context.class, String.class);
			init.invoke(null, context, appId);
		} catch (Exception e) {
			GDTLogger.e(decrypt_string.decrypt(new int[]{10787, 110, 112, 103, 104, 3, 110, 70, 71, 74, 66, 87, 74, 76, 77, 115, 81, 70, 79, 76, 66, 71, 110,
                    66, 77, 66, 68, 70, 81, 3}) + e.toString());
		}
	}
}
