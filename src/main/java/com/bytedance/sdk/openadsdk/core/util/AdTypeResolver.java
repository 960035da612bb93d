/*
 * Sorts an AdModel into one of four kinds, or 0 when none applies, and returns kind-specific
 * values from that result. resolveType checks four config classes in a fixed order and stops at
 * the first match. Each public method calls it and then switches on the kind to choose which
 * config class to read. Most methods return a fixed fallback for a null model before any config is
 * read.
 */
package com.bytedance.sdk.openadsdk.core.util;

import com.bytedance.sdk.openadsdk.core.settings2.AccountConfig;
import com.bytedance.sdk.openadsdk.core.settings2.AdFeatureConfig;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdSettings;
import com.bytedance.sdk.openadsdk.core.settings2.LandingConfig;
import com.bytedance.sdk.openadsdk.core.settings2.PlacementConfig;
import com.common.decrypt_string;

public class AdTypeResolver {
	/**
	 * 按类型获取对应的标签, 类型 1 到 4 各有取值
	 */
	public static String getTypeLabel(AdModel adModel) {
		// String default value
		final String value = decrypt_string.decrypt(new int[] {48998});
		// A null model and any kind without its own case both return the fallback string built
		// above.
		if (adModel == null) {
			return value;
		}
		// The first match in resolveType decides the kind. A model with an account URL and enabled
		// settings is kind 2, so it returns AccountConfig.getUrl and never reaches
		// AdSettings.getAdId.
		final int type = resolveType(adModel);
		switch (type) {
			case 4:
				return LandingConfig.getLandingUrl(adModel);
			case 3:
				return AdFeatureConfig.getSourceUrl(adModel);
			case 2:
				return AccountConfig.getUrl(adModel);
			case 1:
				return AdSettings.getAdId(adModel);
			default:
				return value;
		}
	}

	/**
 	 * 按类型获取对应的标签, 仅处理类型 1 和 2
 	 */
	public static String getShortTypeLabel(AdModel adModel) {
		// String default value
		final String value = decrypt_string.decrypt(new int[] {49949});
		if (adModel == null) {
			return value;
		}
		// Kinds 3 and 4 have no case here and fall to the fallback, unlike in getTypeLabel.
		final int type = resolveType(adModel);
		switch (type) {
			case 2:
				return AccountConfig.getUrl(adModel);
			case 1:
				return AdSettings.getAdId(adModel);
			default:
				return value;
		}
	}

	/**
	 * 判定是否存在
	 */
	public static boolean hasType(AdModel adModel) {
		if (adModel == null) {
			return false;
		}
		// True when any one of the four checks in resolveType passes.
		return resolveType(adModel) != 0;
	}

	public static boolean isNotBasic(AdModel adModel) {
		if (adModel == null) {
			return false;
		}
		final int type = resolveType(adModel);
		// Kind 3 counts as basic along with 0, so a model matched only by AdFeatureConfig returns
		// false, while kind 4 returns true.
		return type != 0 && type != 3;
	}

	/**
	 * 解析出目前的广告配置类型, 无匹配时为 0
	 */
	private static int resolveType(AdModel adModel) {
		// The order of checks sets the priority: account URL gives 2, enabled settings give 1, an
		// available feature gives 3, landing gives 4. Reordering these checks changes the result
		// of every public method for models that match more than one.
		if (AccountConfig.hasUrl(adModel)) {
			return 2;
		}
		if (AdSettings.isEnabled(adModel)) {
			return 1;
		}
		if (AdFeatureConfig.isAvailable(adModel)) {
			return 3;
		}
		if (LandingConfig.isLandingEnabled(adModel)) {
			return 4;
		}
		return 0;
	}

	/**
	 * 判定是否是可以交互的控件
	 */
	public static boolean isInteractive(AdModel adModel) {
		if (adModel == null) {
			return false;
		} else if (PlacementConfig.hasUrl(adModel)) {
			// A placement URL rules out interaction before the kind is resolved, whatever the kind
			// would have been.
			return false;
		}
		final int type = resolveType(adModel);
		// Kinds 4 and 0 have no case and fall through to false.
		switch (type) {
			case 1:
				return AdSettings.isFlagOn(adModel);
			case 2:
				return AccountConfig.isTypeOne(adModel);
			case 3:
				return AdFeatureConfig.isAvailable(adModel);
		}
		return false;
	}

	/**
	 * 判定是可以下载的
	 */
	public static boolean isDownloadable(AdModel adModel) {
		if (adModel == null) {
			return false;
		}
		final int type = resolveType(adModel);
		// Kind 4 is downloadable with no further check; kinds 3 and 0 never are.
		switch (type) {
			case 1:
				return AdSettings.isFlagOff(adModel);
			case 2:
				return AccountConfig.isTypeZero(adModel);
			case 4:
				return true;
		}
		return false;
	}

	public static int getStyleType(AdModel adModel) {
		if (adModel == null) {
			return 0;
		}
		final int adType = resolveType(adModel);
		// Only kind 3 reads from AdFeatureConfig; every other kind, 0 included, reads from
		// AdSettings.
		return adType == 3 ? AdFeatureConfig.getDelay(adModel) : AdSettings.getAdCount(adModel);
	}

	public static int getVideoDuration(AdModel adModel) {
		if (adModel == null) {
			return -1;
		}
		final int adType = resolveType(adModel);
		// Uses the same kind-3 split as getStyleType, but reads different fields.
		return adType == 3 ? AdFeatureConfig.getShowLimit(adModel) : AdSettings.getInterval(adModel);
	}

	public static boolean isTemplateType(AdModel adModel) {
		return resolveType(adModel) == 3;
	}

	public static int getIndex(AdModel adModel) {
		if (adModel == null) {
			return 0;
		}
		// Reads AdSettings directly, whatever the resolved kind.
		return AdSettings.getDelay(adModel);
	}
}
