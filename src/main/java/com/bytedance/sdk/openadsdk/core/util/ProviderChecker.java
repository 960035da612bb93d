/*
 * Runs a debug-only audit of the host app's manifest and logs what it finds. checkManifest drives
 * the whole check. It scans the app's content providers for one with a fixed class name and one
 * with a fixed authority. It then compares requested permissions against a fixed list and checks
 * four runtime permissions. For the provider matched by authority, metaDataContainFileProvider
 * reads the XML resource named in its meta-data through parseXmlEntries. It compares those entries
 * against two fixed ConfigEntry lists. Findings go to LogUtils under one tag, and several outcomes
 * are also passed to AdCheckUtil.report with code 3.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.NetUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.permission.PermissionManager;
import com.bytedance.sdk.openadsdk.tools.AdCheckUtil;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

/**
 * provider相关配置检测和提示
 */
public class ProviderChecker  {
	/**
	 * Does nothing without a context or when debug logging is off, so release builds skip all
	 * package-manager queries. The four check stages run in a fixed order and share only the
	 * context, packageName, targetsdk, pm and TAG locals.
	 */
	public static void checkManifest() {
		final Context context = AdSdkContext.getContext();
		if (context == null) return;
		if (!LogUtils.isDebug()) return;
		String processName = getProcessName(context);
		// The log line is a decrypted prefix followed by the name from getProcessName, which may
		// be its fallback constant.
		String currProcessName = decrypt_string.decrypt(new int[]{16537, 164, 164, 73674, 70356, 118594, 80530, 70804, 114563}) + processName;
		String TAG = decrypt_string.decrypt(new int[]{24222, 202, 202, 223, 250, 205, 250, 245, 179, 215, 240, 247, 234, 221, 246, 251, 253, 245, 251, 236});
		LogUtils.info(TAG, currProcessName);
		LogUtils.info(TAG, decrypt_string.decrypt(new int[]{23490, 255, 255, 74173, 67507, 77552, 177, 166, 169, 79975, 68263, 107726, 75885, 66369, 71160, 166, 167, 160, 183, 165, 107726, 68063, 66057, 67796, 117391, 74924, 78594, 79497, 66754, 66057, 255, 255}));
		String packageName = context.getPackageName();
		int targetsdk = context.getApplicationInfo().targetSdkVersion;
		PackageManager pm = context.getPackageManager();
		// Both flags start false and are only set inside the provider loop. The summary warnings
		// at the end read them.
		boolean hasInited = false;
		boolean hasInputProviderAuthority = false;
		//找所有provider

		List<ProviderInfo> ps = pm.queryContentProviders(context.getApplicationInfo().processName, context.getApplicationInfo().uid, 131072);
		// The providers come from queryContentProviders for this app's process name and uid,
		// passing the flag value 131072.
		for (ProviderInfo info : ps) {
			String providerName = info.name;
			// The first branch matches by provider class name. The else-if matches by authority,
			// so a provider whose class name matches is never also checked as the authority
			// provider.
			if (decrypt_string.decrypt(new int[]{41994, 105, 101, 103, 36, 104, 115, 126, 111, 110, 107, 100, 105, 111, 36, 121, 110, 97, 36, 101, 122, 111, 100, 107, 110, 121, 110, 97, 36, 103, 127, 102, 126, 99, 122, 120, 101, 36, 94, 94, 71, 127, 102, 126, 99, 90, 120, 101, 124, 99, 110, 111, 120}).equals(providerName)) {
				hasInited = true;

				String authority = packageName + decrypt_string.decrypt(new int[]{21783, 57, 67, 67, 90, 98, 123, 99, 126, 71, 101, 120, 97, 126, 115, 114, 101});
				// The expected authority is packageName plus a fixed suffix. Any difference from
				// the declared authority, including another app id, takes the warning path.
				if (TextUtils.isEmpty(authority) || !authority.equals(info.authority)) {
					LogUtils.warn(TAG, decrypt_string.decrypt(new int[]{47570, 147, 188, 182, 160, 189, 187, 182, 159, 179, 188, 187, 180, 183, 161, 166, 252, 170, 191, 190, 129023, 134, 134, 159, 167, 190, 166, 187, 130, 160, 189, 164, 187, 182, 183, 160, 75935, 116412, 124624, 124906, 83656, 179, 188, 182, 160, 189, 187, 182, 232, 179, 167, 166, 186, 189, 160, 187, 166, 187, 183, 161, 83678, 78373, 125456, 80337, 121463, 125111, 121941, 119217}));
					AdCheckUtil.report(3, decrypt_string.decrypt(new int[]{48631, 199}));
				} else {
					LogUtils.info(TAG, decrypt_string.decrypt(new int[]{2463, 222, 241, 251, 237, 240, 246, 251, 210, 254, 241, 246, 249, 250, 236, 235, 177, 231, 242, 243, 83890, 203, 203, 210, 234, 243, 235, 246, 207, 237, 240, 233, 246, 251, 250, 237, 104658, 95985, 90876, 87975}));
					AdCheckUtil.report(3, decrypt_string.decrypt(new int[]{65493, 228}));
				}
			} else if (info.authority.equals(packageName + decrypt_string.decrypt(new int[]{22664, 166, 220, 220, 206, 225, 228, 237, 216, 250, 231, 254, 225, 236, 237, 250}))) {
				// This provider is found by authority, packageName plus a second suffix, whatever
				// its class name.
				hasInputProviderAuthority = true;
				// The exported, grant and meta-data checks run only when both the device SDK and
				// the target SDK are 24 or higher. If either is lower, the else branch logs both
				// values and the threshold 24.
				if (Build.VERSION.SDK_INT >= 24 && targetsdk >= 24) {
					// An exported provider is reported as a warning.
					if (info.exported){
						LogUtils.warn(TAG, decrypt_string.decrypt(new int[]{7714, 99, 76, 70, 80, 77, 75, 70, 111, 67, 76, 75, 68, 71, 81, 86, 12, 90, 79, 78, 86031, 118, 118, 100, 75, 78, 71, 114, 80, 77, 84, 75, 70, 71, 80, 102255, 90444, 82208, 81946, 123192, 67, 76, 70, 80, 77, 75, 70, 24, 71, 90, 82, 77, 80, 86, 71, 70, 123182, 103893, 85472, 106017, 97671, 85831, 97189, 95809}));
						AdCheckUtil.report(3, decrypt_string.decrypt(new int[]{48631, 199}));
					}

					// The provider must allow URI permission grants. If it does not, a warning is
					// logged and reported.
					if (!info.grantUriPermissions){
						LogUtils.warn(TAG, decrypt_string.decrypt(new int[]{38721, 0, 47, 37, 51, 46, 40, 37, 12, 32, 47, 40, 39, 36, 50, 53, 111, 57, 44, 45, 121196, 21, 21, 7, 40, 45, 36, 17, 51, 46, 55, 40, 37, 36, 51, 67084, 124975, 116803, 117113, 92251, 32, 47, 37, 51, 46, 40, 37, 123, 38, 51, 32, 47, 53, 20, 51, 40, 17, 36, 51, 44, 40, 50, 50, 40, 46, 47, 50, 92237, 72886, 115843, 71490, 128228, 116260, 127686, 130850}));
						AdCheckUtil.report(3, decrypt_string.decrypt(new int[]{48631, 199}));
					}

					// Any throwable from the meta-data check is caught here and reported with the
					// warning string. This includes NameNotFoundException, a missing meta-data
					// Bundle and an unparsable resource id, so one bad provider does not stop the
					// loop.
					try {
						metaDataContainFileProvider(context, pm, packageName, info, TAG);
					}  catch (Throwable e) {
						LogUtils.e(TAG, decrypt_string.decrypt(new int[]{8391, 134, 169, 163, 181, 168, 174, 163, 138, 166, 169, 174, 161, 162, 180, 179, 233, 191, 170, 171, 93930, 147, 147, 129, 174, 171, 162, 151, 181, 168, 177, 174, 163, 162, 181, 110986, 90025, 112094, 109352, 122827, 109360, 94981, 106692, 82786, 94626, 83264, 84132}), e);
						AdCheckUtil.report(3, decrypt_string.decrypt(new int[]{48631, 199}));
					}
				} else {
					LogUtils.e(TAG, new StringBuilder().append(decrypt_string.decrypt(new int[]{65460, 224, 224, 242, 221, 216, 209, 228, 198, 219, 194, 221, 208, 209, 198, 111033, 92340, 95797, 94134, 93945, 65710, 192, 213, 198, 211, 209, 192, 137})).append(targetsdk).append(decrypt_string.decrypt(new int[]{8412, 250, 172, 180, 179, 178, 185, 225})).append(Build.VERSION.SDK_INT).append(decrypt_string.decrypt(new int[]{24062, 210, 222, 140, 155, 143, 139, 151, 140, 155, 195})).append(24).toString());
					AdCheckUtil.report(3, decrypt_string.decrypt(new int[]{65493, 228}));
				}
			}
		}

		//检查manifest中是否声明了所需权限
		{
			try {
				PackageInfo pmi = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
				String[] requestedPermissions = pmi.requestedPermissions;
				if (requestedPermissions != null && requestedPermissions.length > 0) {
					// getRequiredPermissions builds a new list each call, so removing matched
					// entries here changes nothing for later runs.
					List<String> needRequestedPermissions = getRequiredPermissions();
					for (String requestedPermission : requestedPermissions) {
						if (requestedPermission != null) {
							// Each declared permission removes one matching required entry.
							// Whatever remains was never declared. For example, if seven of the
							// eight required permissions are declared, one warning is logged.
							needRequestedPermissions.remove(requestedPermission);
						}
					}
					if (!needRequestedPermissions.isEmpty()) {
						for (String needRequested : needRequestedPermissions) {
							LogUtils.warn(TAG, decrypt_string.decrypt(new int[]{35010, 226, 226, 226, 226, 121645, 67647, 129016, 120019, 126849, 73362, 96216}) + needRequested + decrypt_string.decrypt(new int[]{47736, 83316, 78223, 125370, 80507, 121309, 125725, 122879, 119323}));
						}
					} else {
						LogUtils.info(TAG, decrypt_string.decrypt(new int[]{12033, 64, 111, 101, 115, 110, 104, 101, 76, 96, 111, 104, 103, 100, 114, 117, 47, 121, 108, 109, 90412, 84034, 112977, 114252, 86127, 83042, 94521}));
					}
				} else {
					// A null or empty requested-permission array gets its own warning instead of
					// one warning per missing permission.
					LogUtils.warn(TAG, decrypt_string.decrypt(new int[]{29691, 186, 149, 159, 137, 148, 146, 159, 182, 154, 149, 146, 157, 158, 136, 143, 213, 131, 150, 151, 81366, 142, 136, 158, 136, 214, 139, 158, 137, 150, 146, 136, 136, 146, 148, 149, 123574, 68757, 81369, 76490, 101623, 129036, 73785, 127992, 69726, 74398, 71292, 72600}));
				}
			} catch (Throwable e) {
				LogUtils.e(TAG, decrypt_string.decrypt(new int[]{21632, 193, 238, 228, 242, 239, 233, 228, 205, 225, 238, 233, 230, 229, 243, 244, 174, 248, 237, 236, 72365, 245, 243, 229, 243, 173, 240, 229, 242, 237, 233, 243, 243, 233, 239, 238, 116173, 76782, 115097, 122735, 109452, 122743, 67394, 119939, 79653, 67045, 78087, 81123}), e);
			}
		}

		{
			try{
				// Below API 23 on either the device or the target, the runtime grant check is
				// skipped. An error is logged with both SDK values and the threshold 23.
				if (Build.VERSION.SDK_INT < 23 || targetsdk < 23){
					LogUtils.e(TAG, new StringBuilder().append(decrypt_string.decrypt(new int[]{29286, 73934, 70247, 70949, 123958, 81003, 124262, 130023, 123492, 123691, 101756, 18, 7, 20, 1, 3, 18, 91})).append(targetsdk).append(decrypt_string.decrypt(new int[]{8412, 250, 172, 180, 179, 178, 185, 225})).append(Build.VERSION.SDK_INT).append(decrypt_string.decrypt(new int[]{24062, 210, 222, 140, 155, 143, 139, 151, 140, 155, 195})).append(23).toString());
				}
				else {
					// Each of the four permissions is checked on its own through
					// PermissionManager. Each one that is not granted logs its own warning.
					PermissionManager permissionManager = PermissionManager.getInstance();
					boolean hasFirstPermission = permissionManager.hasPermission(context, decrypt_string.decrypt(new int[]{15510, 247, 248, 242, 228, 249, 255, 242, 184, 230, 243, 228, 251, 255, 229, 229, 255, 249, 248, 184, 196, 211, 215, 210, 201, 198, 222, 217, 216, 211, 201, 197, 194, 215, 194, 211}));
					boolean hasSecondPermission = permissionManager.hasPermission(context, decrypt_string.decrypt(new int[]{53698, 163, 172, 166, 176, 173, 171, 166, 236, 178, 167, 176, 175, 171, 177, 177, 171, 173, 172, 236, 131, 129, 129, 135, 145, 145, 157, 129, 141, 131, 144, 145, 135, 157, 142, 141, 129, 131, 150, 139, 141, 140}));
					boolean hasThirdPermission = permissionManager.hasPermission(context, decrypt_string.decrypt(new int[]{38256, 17, 30, 20, 2, 31, 25, 20, 94, 0, 21, 2, 29, 25, 3, 3, 25, 31, 30, 94, 49, 51, 51, 53, 35, 35, 47, 54, 57, 62, 53, 47, 60, 63, 51, 49, 36, 57, 63, 62}));
					boolean hasFourthPermission = permissionManager.hasPermission(context, decrypt_string.decrypt(new int[]{58684, 93, 82, 88, 78, 83, 85, 88, 18, 76, 89, 78, 81, 85, 79, 79, 85, 83, 82, 18, 107, 110, 117, 104, 121, 99, 121, 100, 104, 121, 110, 114, 125, 112, 99, 111, 104, 115, 110, 125, 123, 121}));
					if (!hasFirstPermission){
						LogUtils.warn(TAG, decrypt_string.decrypt(new int[]{10530, 97162, 84259, 85601, 114546, 83331, 85547, 109205, 97012, 120366, 96973, 109023, 95827, 97775, 108110, 96820, 120376, 67, 76, 70, 80, 77, 75, 70, 12, 82, 71, 80, 79, 75, 81, 81, 75, 77, 76, 12, 112, 103, 99, 102, 125, 114, 106, 109, 108, 103, 125, 113, 118, 99, 118, 103}));
					}
					if (!hasSecondPermission){
						LogUtils.warn(TAG, decrypt_string.decrypt(new int[]{13499, 91667, 87226, 87032, 107243, 88090, 86962, 112396, 92013, 117687, 91988, 111686, 93130, 90230, 113623, 92077, 117665, 218, 213, 223, 201, 212, 210, 223, 149, 203, 222, 201, 214, 210, 200, 200, 210, 212, 213, 149, 250, 248, 248, 254, 232, 232, 228, 248, 244, 250, 233, 232, 254, 228, 247, 244, 248, 250, 239, 242, 244, 245}));
					}
					if (!hasThirdPermission){
						LogUtils.warn(TAG, decrypt_string.decrypt(new int[]{7269, 85709, 97380, 97062, 100917, 94404, 97132, 106450, 85939, 123753, 85898, 105624, 82708, 84136, 103177, 85875, 123775, 4, 11, 1, 23, 10, 12, 1, 75, 21, 0, 23, 8, 12, 22, 22, 12, 10, 11, 75, 36, 38, 38, 32, 54, 54, 58, 35, 44, 43, 32, 58, 41, 42, 38, 36, 49, 44, 42, 43}));
					}
					if (!hasFourthPermission){
						LogUtils.warn(TAG, decrypt_string.decrypt(new int[]{54068, 98716, 111413, 111735, 83300, 114581, 111677, 86147, 98530, 76856, 98523, 86985, 101445, 100345, 89176, 98338, 76846, 85, 90, 80, 70, 91, 93, 80, 26, 68, 81, 70, 89, 93, 71, 71, 93, 91, 90, 26, 99, 102, 125, 96, 113, 107, 113, 108, 96, 113, 102, 122, 117, 120, 107, 103, 96, 123, 102, 117, 115, 113}));
					}
				}
			}
			catch (Throwable e) {
				LogUtils.e(TAG, decrypt_string.decrypt(new int[]{49457, 103321, 106800, 108146, 87905, 82566, 103143, 106035, 106249, 81469, 84678, 109041, 108244, 106311, 84695, 114679, 87860, 84682, 107156, 102484, 107702, 108882}), e);
			}
		}

		// No provider had the expected class name.
		if (!hasInited) {
			LogUtils.warn(TAG, decrypt_string.decrypt(new int[]{41656, 111, 111, 115216, 118297, 116145, 78837, 122326, 236, 236, 245, 205, 212, 204, 209, 232, 202, 215, 206, 209, 220, 221, 202, 89524, 76111, 127354, 74427, 114973, 127965, 116543, 117467, 89524, 128670, 127137, 130505, 128629, 77268, 127406, 111, 111}));
		}
		// No provider had the expected authority, so its exported, grant and meta-data checks
		// never ran.
		if (!hasInputProviderAuthority) {
			LogUtils.warn(TAG, decrypt_string.decrypt(new int[]{2912, 183, 183, 93128, 92097, 93289, 105005, 95246, 52, 52, 38, 9, 12, 5, 48, 18, 15, 22, 9, 4, 5, 18, 128108, 98455, 88226, 101219, 92357, 88581, 93927, 90883, 128108, 89926, 88441, 87057, 90029, 99340, 88182, 183, 183}));
		}
		// A closing log line marks the end of the audit. It is written whatever the checks found.
		LogUtils.info(TAG, decrypt_string.decrypt(new int[]{33386, 87, 87, 129045, 122395, 128856, 25, 14, 1, 118903, 121761, 119164, 70439, 130308, 125610, 126753, 130233, 124213, 87, 87}));
	}

	/**
	 * Any throwable from NetUtils.getProcessName is swallowed, and a fixed decrypted string is
	 * returned instead, so checkManifest always gets a non-null name.
	 */
	private static String getProcessName(Context context) {
		try {
			return NetUtils.getProcessName(context);
		} catch (Throwable th) {
			return decrypt_string.decrypt(new int[]{14402, 55, 44, 41, 44, 45, 53, 44});
		}
	}

	/**
	 * Returns a new mutable list of the eight permission names the manifest check requires.
	 * Callers remove entries from it.
	 */
	private static List<String> getRequiredPermissions() {
		List<String> permissions = new ArrayList<>();
		permissions.add(decrypt_string.decrypt(new int[]{27165, 124, 115, 121, 111, 114, 116, 121, 51, 109, 120, 111, 112, 116, 110, 110, 116, 114, 115, 51, 84, 83, 73, 88, 79, 83, 88, 73}));
		permissions.add(decrypt_string.decrypt(new int[]{45219, 194, 205, 199, 209, 204, 202, 199, 141, 211, 198, 209, 206, 202, 208, 208, 202, 204, 205, 141, 226, 224, 224, 230, 240, 240, 252, 237, 230, 247, 244, 236, 241, 232, 252, 240, 247, 226, 247, 230}));
		permissions.add(decrypt_string.decrypt(new int[]{24690, 19, 28, 22, 0, 29, 27, 22, 92, 2, 23, 0, 31, 27, 1, 1, 27, 29, 28, 92, 51, 49, 49, 55, 33, 33, 45, 37, 59, 52, 59, 45, 33, 38, 51, 38, 55}));
		permissions.add(decrypt_string.decrypt(new int[]{55525, 132, 139, 129, 151, 138, 140, 129, 203, 149, 128, 151, 136, 140, 150, 150, 140, 138, 139, 203, 183, 160, 164, 161, 186, 181, 173, 170, 171, 160, 186, 182, 177, 164, 177, 160}));
		permissions.add(decrypt_string.decrypt(new int[]{61717, 116, 123, 113, 103, 122, 124, 113, 59, 101, 112, 103, 120, 124, 102, 102, 124, 122, 123, 59, 66, 71, 92, 65, 80, 74, 80, 77, 65, 80, 71, 91, 84, 89, 74, 70, 65, 90, 71, 84, 82, 80}));
		permissions.add(decrypt_string.decrypt(new int[]{10709, 180, 187, 177, 167, 186, 188, 177, 251, 165, 176, 167, 184, 188, 166, 166, 188, 186, 187, 251, 135, 144, 132, 128, 144, 134, 129, 138, 156, 155, 134, 129, 148, 153, 153, 138, 133, 148, 150, 158, 148, 146, 144, 134}));
		permissions.add(decrypt_string.decrypt(new int[]{25940, 53, 58, 48, 38, 59, 61, 48, 122, 36, 49, 38, 57, 61, 39, 39, 61, 59, 58, 122, 21, 23, 23, 17, 7, 7, 11, 23, 27, 21, 6, 7, 17, 11, 24, 27, 23, 21, 0, 29, 27, 26}));
		permissions.add(decrypt_string.decrypt(new int[]{20684, 173, 162, 168, 190, 163, 165, 168, 226, 188, 169, 190, 161, 165, 191, 191, 165, 163, 162, 226, 141, 143, 143, 137, 159, 159, 147, 138, 133, 130, 137, 147, 128, 131, 143, 141, 152, 133, 131, 130}));
		return permissions;
	}

	/**
	 * Builds a new list of four expected entries. Each has its own tag name and key, and all share
	 * one value string. Because ConfigEntry.equals ignores the key, the tag and value decide
	 * matching.
	 */
	private static List<ConfigEntry> getDefaultEntries() {
		List<ConfigEntry> def = new ArrayList<>();
		def.add(new ConfigEntry(decrypt_string.decrypt(new int[]{51043, 6, 27, 23, 6, 17, 13, 2, 15, 78, 19, 2, 23, 11}), decrypt_string.decrypt(new int[]{39214, 90, 90, 113, 75, 86, 90, 75, 92, 64, 79, 66, 113, 74, 65, 89, 64, 66, 65, 79, 74}), decrypt_string.decrypt(new int[]{46554, 158, 181, 173, 180, 182, 181, 187, 190})));
		def.add(new ConfigEntry(decrypt_string.decrypt(new int[]{23631, 42, 55, 59, 42, 61, 33, 46, 35, 98, 41, 38, 35, 42, 60, 98, 63, 46, 59, 39}), decrypt_string.decrypt(new int[]{29818, 14, 14, 37, 31, 2, 14, 31, 8, 20, 27, 22, 37, 28, 19, 22, 31, 9, 37, 30, 21, 13, 20, 22, 21, 27, 30}), decrypt_string.decrypt(new int[]{46554, 158, 181, 173, 180, 182, 181, 187, 190})));
		def.add(new ConfigEntry(decrypt_string.decrypt(new int[]{55560, 110, 97, 100, 109, 123, 37, 120, 105, 124, 96}), decrypt_string.decrypt(new int[]{647, 243, 243, 216, 238, 233, 243, 226, 245, 233, 230, 235, 216, 225, 238, 235, 226, 216, 227, 232, 240, 233, 235, 232, 230, 227}), decrypt_string.decrypt(new int[]{46554, 158, 181, 173, 180, 182, 181, 187, 190})));
		def.add(new ConfigEntry(decrypt_string.decrypt(new int[]{29536, 3, 1, 3, 8, 5, 77, 16, 1, 20, 8}), decrypt_string.decrypt(new int[]{62948, 144, 144, 187, 141, 138, 144, 129, 150, 138, 133, 136, 187, 135, 133, 135, 140, 129, 187, 128, 139, 147, 138, 136, 139, 133, 128}), decrypt_string.decrypt(new int[]{46554, 158, 181, 173, 180, 182, 181, 187, 190})));
		return def;
	}


	/**
	 * Builds a new list with one extra expected entry, checked the same way as the defaults but
	 * logged separately.
	 */
	private static List<ConfigEntry> getExtraEntries() {
		List<ConfigEntry> extra = new ArrayList<>();
		extra.add(new ConfigEntry(decrypt_string.decrypt(new int[]{50872, 221, 192, 204, 221, 202, 214, 217, 212, 149, 200, 217, 204, 208}), decrypt_string.decrypt(new int[]{24718, 250, 250, 209, 235, 246, 250, 235, 252, 224, 239, 226, 209, 252, 225, 225, 250}), decrypt_string.decrypt(new int[]{3026, 252})));
		return extra;
	}

	/**
	 * Parses an XML resource into ConfigEntry items, one per start tag. Any exception returns
	 * null, while a document with no usable tags returns an empty list. The caller treats both
	 * cases the same.
	 */
	private static List<ConfigEntry> parseXmlEntries(Context context, int resid) {
		XmlResourceParser parser = null;
		try {
			List<ConfigEntry> cache = new ArrayList<>();
			parser = context.getResources().getXml(resid);

			int eventType;
			// The loop reads the current event and advances with next() at the end of each pass.
			// This covers every event up to END_DOCUMENT, including text and end tags, which are
			// ignored.
			while ((eventType = parser.getEventType()) != XmlResourceParser.END_DOCUMENT) {
				if (eventType == XmlResourceParser.START_TAG) {
					String tagName = parser.getName();

					String keyAttrValue = null;
					String valueAttrValue = null;
					int count = parser.getAttributeCount();
					for (int i = 0; i < count; i++) {
						String attributeName = parser.getAttributeName(i);
						// Only two attribute names are read. If an attribute repeats, the last
						// value wins, and other attributes are ignored.
						if (attributeName.equals(decrypt_string.decrypt(new int[]{36637, 115, 124, 112, 120}))) {
							keyAttrValue = parser.getAttributeValue(i);
						} else if (attributeName.equals(decrypt_string.decrypt(new int[]{52864, 240, 225, 244, 232}))) {
							valueAttrValue = parser.getAttributeValue(i);
						}
					}

					// A tag is kept only when its name, key and value are all non-empty. For
					// example, a tag with a key but no value attribute is dropped without any log.
					if (!TextUtils.isEmpty(tagName) && !TextUtils.isEmpty(keyAttrValue) && !TextUtils.isEmpty(valueAttrValue)) {
						ConfigEntry entry = new ConfigEntry(
								tagName,
								keyAttrValue,
								valueAttrValue
						);
						cache.add(entry);
					}
				}
				parser.next();
			}
			// Reaching END_DOCUMENT returns the collected list. The null return below is only
			// reached after a caught throwable.
			return cache;
		} catch (Throwable e) {
			// nothing
		} finally {
			// The parser is closed on both the normal and the exception path.
			if (parser != null) parser.close();
		}

		return null;
	}

	/**
	 * Throws NameNotFoundException if the provider cannot be looked up again. The caller's catch
	 * turns that into a reported error.
	 */
	private static void metaDataContainFileProvider(Context context, PackageManager pm, String packageName, ProviderInfo info, String tag) throws PackageManager.NameNotFoundException {
		ComponentName componentName = new ComponentName(packageName, info.name);
		// The ProviderInfo from the scan is looked up again with GET_META_DATA so that its
		// metaData Bundle is filled in.
		ProviderInfo temp = pm.getProviderInfo(componentName, PackageManager.GET_META_DATA);
		Bundle metadata = temp.metaData;
		String metadataKey = decrypt_string.decrypt(new int[]{27748, 5, 10, 0, 22, 11, 13, 0, 74, 23, 17, 20, 20, 11, 22, 16, 74, 34, 45, 40, 33, 59, 52, 54, 43, 50, 45, 32, 33, 54, 59, 52, 37, 48, 44, 55});
		// The meta-data value is turned into a string and parsed as an int resource id. If the key
		// is missing, the text is "null" and Integer.valueOf throws, which the caller catches.
		int xmlResId = Integer.valueOf(String.valueOf(metadata.get(metadataKey)));

		List<ConfigEntry> fromXml = parseXmlEntries(context, xmlResId);
		// A resource that failed to parse or gave no complete entries counts as a
		// misconfiguration. The method logs it, reports it and stops before any comparison.
		if (fromXml == null || fromXml.isEmpty()) {
			LogUtils.warn(tag, decrypt_string.decrypt(new int[]{9685, 148, 187, 177, 167, 186, 188, 177, 152, 180, 187, 188, 179, 176, 166, 161, 251, 173, 184, 185, 93176, 129, 129, 147, 188, 185, 176, 133, 167, 186, 163, 188, 177, 176, 167, 93176, 108602, 96849, 111768, 88763, 96983, 97261, 121561, 110114, 95767, 107990, 83568, 95408, 82002, 85430}));
			AdCheckUtil.report(3, decrypt_string.decrypt(new int[]{48631, 199}));
			return;
		}
		// The expected lists are new on each call, so the removals below only affect this run.
		List<ConfigEntry> allDefaultEntries = getDefaultEntries();
		List<ConfigEntry> allExtraEntries = getExtraEntries();
		// 移除xml中已配置的项，剩下的即为缺失项
		for (ConfigEntry entry: fromXml) {
			if (entry != null) {
				// remove() uses ConfigEntry.equals, so an XML entry clears an expected entry when
				// the tag name and value match, whatever its key. Each XML entry removes at most
				// one matching item from each list.
				allDefaultEntries.remove(entry);
				allExtraEntries.remove(entry);
			}
		}
		// Everything expected was found, so the pass string is reported and the method returns.
		if (allDefaultEntries.isEmpty() && allExtraEntries.isEmpty()) {
			LogUtils.info(tag, decrypt_string.decrypt(new int[]{30580, 53, 26, 16, 6, 27, 29, 16, 57, 21, 26, 29, 18, 17, 7, 0, 90, 12, 25, 24, 80217, 32, 32, 50, 29, 24, 17, 36, 6, 27, 2, 29, 16, 17, 6, 124473, 67610, 72727, 76108}));
			AdCheckUtil.report(3, decrypt_string.decrypt(new int[]{65493, 228}));
			return;
		}
		// Each leftover entry is logged with its tag, key and value. Default and extra entries use
		// their own message prefixes.
		for (ConfigEntry entry: allDefaultEntries) {
			LogUtils.warn(tag, decrypt_string.decrypt(new int[]{55640, 120, 120, 120, 120, 12, 12, 30, 49, 52, 61, 8, 42, 55, 46, 49, 60, 61, 42, 108130, 99657, 99997, 86233, 87223, 100060, 75330}) + entry.toString());
		}
		for (ConfigEntry entry: allExtraEntries) {
			LogUtils.warn(tag, decrypt_string.decrypt(new int[]{12726, 150, 150, 150, 150, 226, 226, 240, 223, 218, 211, 230, 196, 217, 192, 223, 210, 211, 196, 85644, 93607, 90713, 106943, 113753, 93746, 118444}) + entry.toString());
		}
		// One warning report is sent after all missing entries are logged, no matter how many
		// there are.
		AdCheckUtil.report(3, decrypt_string.decrypt(new int[]{48631, 199}));
	}

	/**
	 * Holds one XML tag's name with its key and value attributes. It serves as the unit of
	 * comparison between parsed and expected configuration.
	 */
	private static class ConfigEntry {
		ConfigEntry(String tagName, String key, String value) {
			this.tagName = tagName;
			this.keyAttr = key;
			this.valueAttr = value;
		}

		String tagName;
		String keyAttr;
		String valueAttr;

		@Override
		public boolean equals(Object obj) {
			// Objects that are not ConfigEntry fall back to identity equality.
			if (!(obj instanceof ConfigEntry)) return super.equals(obj);

			ConfigEntry entry = (ConfigEntry) obj;
			// Equality needs a non-null, equal tagName and a non-null, equal valueAttr. keyAttr is
			// not compared, and an entry with a null tag or value equals nothing, not even itself.
			return (this.tagName != null && this.tagName.equals(entry.tagName))
					&& (this.valueAttr != null && this.valueAttr.equals(entry.valueAttr));
		}

		@Override
		public String toString() {
			// Builds a tag, key and value description for the missing-entry warnings. Null fields
			// are appended as the text "null".
			try {
				return new StringBuilder()
						.append(decrypt_string.decrypt(new int[]{17655, 203}))
						.append(tagName)
						.append(decrypt_string.decrypt(new int[]{23679, 95, 17, 30, 18, 26, 66, 93}))
						.append(keyAttr)
						.append(decrypt_string.decrypt(new int[]{51603, 177, 179, 227, 242, 231, 251, 174, 177}))
						.append(valueAttr)
						.append(decrypt_string.decrypt(new int[]{387, 161, 163, 172, 189}))
						.toString();
			} catch (Throwable th) {
				// nothing
			}

			// Only reached if building the string throws. The Object default text is returned
			// instead.
			return super.toString();
		}
	}

}
