/*
 * Sends signed real-name authentication requests to the SDK's auth URL and turns the JSON reply
 * into a UToken. There are four cases: with or without an access code, each on the default channel
 * string or on an overseas channel number. Each case fills a string map, builds a sign base that
 * ends with the current millisecond time, appends a separator and the app key, and takes the MD5
 * in lowercase. It then posts the map through YDHttpUtils.loginV2OKHttpPost and passes the body to
 * parseAuthResult. Exceptions raised inside a case are caught and come back as a UToken that holds
 * only an error message; the public methods only delegate.
 */
package com.valtevio.rhsdk.verify;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.utils.EncryptUtils;
import com.valtevio.rhsdk.utils.YDHttpUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * <b>功能描述：实名验证</b> <br/>
 */
public class YDVerify {

	private static int failCount = 1;

	/**
	 * 使用授权码的实名认证
	 * @param accessCode 授权码
	 * @return UToken
	 */
	public static UToken auth(String accessCode) {
		// Delegates to auths(String), which sends YDSDK's default channel string rather than an
		// overseas channel number.
		return auths(accessCode);
	}

	/**
	 * 海外版实名
	 * @param accessCode 授权码
	 * @param channel
	 * @return UToken
	 */
	public static UToken overseasAuth(String accessCode, String channel) {
		// Delegates to the two-argument overseasAuths, where the channel name is turned into a
		// number by YDSDK.getCurrChannel before it is sent.
		return overseasAuths(accessCode, channel);
	}

	/**
	 * 游客模式实名
	 * @return UToken
	 */
	public static UToken touristAuth() {
		// Writes a fixed debug line before the request, the only entry point that logs before
		// delegating.
		YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{30010, 74695, 74943, 72450, 77464, 66369, 76399}));
		return auths();
	}

	/**
	 * 游客模式实名海外服
	 * @param channel
	 * @return UToken
	 */
	public static UToken overseasTouristAuth(String channel) {
		// Picks the one-argument overseasAuths overload; the overloads differ only by parameter
		// count, so a swapped call would compile and send the wrong request.
		return overseasAuths(channel);
	}

	/**
	 * 没有使用授权码的游客模式
	 * @return 返回信息的处理
	 */
	private static UToken auths() {
		// All values go in as strings, so numbers such as the time and channel are converted with
		// String.valueOf before they are put.
		Map<String, String> params = new HashMap<>();
		try {
			String channel = YDSDK.getInstance().getChannel();
			// Unlike auths(String), this first parameter holds a fixed constant rather than a code
			// supplied by the caller.
			params.put(decrypt_string.decrypt(new int[]{5141, 97, 124, 118, 126, 112, 97}),
					decrypt_string.decrypt(new int[]{28102, 189, 187}));
			// The time is read once and used both in the signed text and in the time parameter, so
			// the two always match; reading the clock twice could make them differ by a
			// millisecond.
			long time = System.currentTimeMillis();
			String signBase = decrypt_string.decrypt(new int[]{47492, 240, 237, 231, 239, 225, 240, 185, 255, 249})
					+ decrypt_string.decrypt(new int[]{40519, 97, 51, 46, 42, 34, 52, 51, 38, 42, 55, 122}) + time;
			// The signed input is the base, a fixed separator and the app key, while only the base
			// is logged. For example, with time 1700000000000 the base ends in the text
			// "1700000000000" and the key follows after the separator.
			String signInput = signBase + decrypt_string.decrypt(new int[]{35664, 118}) + YDSDK.getInstance().getAppKey();
			// the app key is kept out of the log
			YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{63149, 222, 207, 141, 151, 141}) + signBase);
			// The digest is lowercased, so the sent sign has the same case whatever case md5
			// returns.
			final String sign = EncryptUtils.md5(signInput).toLowerCase();
			YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{45392, 35, 57, 55, 62, 112, 106, 112}) + sign);

			params.put(decrypt_string.decrypt(new int[]{15589, 150, 140, 130, 139}), sign);
			params.put(decrypt_string.decrypt(new int[]{30648, 204, 208, 209, 202, 220, 251, 208, 217, 214, 214, 221,
					212, 241, 220}), channel);
			params.put(decrypt_string.decrypt(new int[]{14434, 22, 11, 15, 7, 17, 22, 3, 15, 18}), String.valueOf(time));

			// If the post throws, token carries the exception message. If the post returns null
			// without throwing, token stays null and the method returns null, so callers must
			// handle a null result.
			String post = null;
			UToken token = null;
			try {
				post = YDHttpUtils.loginV2OKHttpPost(YDSDK.getInstance().getAuthURL(), params);
			} catch (Exception e) {
				token = new UToken();
				token.setErrorMsg(e.getMessage());
			}

			if (post == null)
				return token;

			try {
				// Parse failures, such as a body that is not JSON or lacks a required field, are
				// replaced by a fixed message, and the cause is only logged.
				return parseAuthResult(post);
			} catch (Exception e) {
				token = new UToken();
				token.setErrorMsg(decrypt_string.decrypt(new int[]{41961, 153, 136, 155, 154, 140, 201, 129, 157, 157,
						153, 201, 155, 140, 154, 153, 134, 135, 154, 140, 201, 201, 131, 154, 134, 135, 201, 140, 155,
						155, 134, 155, 201}));
				YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{34468, 137, 137, 137, 72744, 68965, 122773,
						68481, 137, 137, 137, 150, 240, 204, 193, 132, 201, 193, 215, 215, 197, 195, 193, 132, 193, 220,
						199, 193, 212, 208, 205, 203, 202, 158, 132}) + e.getMessage());
				return token;
			}
		} catch (Exception e) {
			// This outer catch covers failures before or around the request, such as from
			// getChannel, getAppKey or md5.
			UToken token = new UToken();
			token.setErrorMsg(decrypt_string.decrypt(new int[]{42862, 78, 6, 26, 26, 30, 78, 28, 11, 31, 27, 11, 29,
					26, 78, 30, 15, 28, 15, 3, 29, 78, 11, 28, 28, 1, 28, 78}));
			YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{8220, 49, 49, 49, 113296, 109533, 96557, 109881,
					49, 49, 49, 45, 72, 116, 121, 60, 113, 121, 111, 111, 125, 123, 121, 60, 121, 100, 127, 121, 108,
					104, 117, 115, 114, 38, 60}) + e.getMessage());
			return token;
		}
	}

	/**
	 * 海外版实名使用游客模式
	 * @param channel
	 * @return UToken
	 */
	private static UToken overseasAuths(String channel) {
		Map<String, String> params = new HashMap<>();
		try {
			// The channel name is mapped to a number here, and that number is sent as decimal text
			// in place of the default channel string.
			int currentChannel = YDSDK.getInstance().getCurrChannel(channel);
			params.put(decrypt_string.decrypt(new int[]{22075, 79, 82, 88, 80, 94, 79}),
					decrypt_string.decrypt(new int[]{3710, 10, 27, 13, 10, 79, 73, 78, 77}));
			long time = System.currentTimeMillis();
			// The fixed sign base differs from the one in auths(), so each request kind is signed
			// over its own text.
			String signBase = decrypt_string.decrypt(new int[]{54195, 199, 218, 208, 216, 214, 199, 142, 199, 214, 192,
					199, 130, 132, 131, 128})
					+ decrypt_string.decrypt(new int[]{32319, 25, 75, 86, 82, 90, 76, 75, 94, 82, 79, 2}) + time;
			// Same signing scheme as the other cases: base, separator, app key, then MD5 in
			// lowercase.
			String signInput = signBase + decrypt_string.decrypt(new int[]{13687, 81}) + YDSDK.getInstance().getAppKey();
			// the app key is kept out of the log
			YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{47620, 119, 102, 36, 62, 36}) + signBase);
			final String sign = EncryptUtils.md5(signInput).toLowerCase();
			YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{39042, 241, 235, 229, 236, 162, 184, 162}) + sign);

			params.put(decrypt_string.decrypt(new int[]{60071, 212, 206, 192, 201}), sign);
			params.put(decrypt_string.decrypt(new int[]{52970, 158, 130, 131, 152, 142, 169, 130, 139, 132, 132, 143,
					134, 163, 142}), String.valueOf(currentChannel));
			params.put(decrypt_string.decrypt(new int[]{11155, 231, 250, 254, 246, 224, 231, 242, 254, 227}),
					String.valueOf(time));

			// As in auths(), a null body with no exception leaves token null, and null is
			// returned.
			String post = null;
			UToken token = null;
			try {
				post = YDHttpUtils.loginV2OKHttpPost(YDSDK.getInstance().getAuthURL(), params);
			} catch (Exception e) {
				token = new UToken();
				token.setErrorMsg(e.getMessage());
			}

			if (post == null)
				return token;

			try {
				// Any exception from parseAuthResult becomes a fixed error message, and the cause
				// is logged.
				return parseAuthResult(post);
			} catch (Exception e) {
				token = new UToken();
				token.setErrorMsg(decrypt_string.decrypt(new int[]{35239, 215, 198, 213, 212, 194, 135, 207, 211, 211,
						215, 135, 213, 194, 212, 215, 200, 201, 212, 194, 135, 135, 205, 212, 200, 201, 135, 194, 213,
						213, 200, 213, 135}));
				YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{61078, 187, 187, 187, 95258, 91479, 112551,
						91059, 187, 187, 187, 164, 194, 254, 243, 182, 251, 243, 229, 229, 247, 241, 243, 182, 243, 238,
						245, 243, 230, 226, 255, 249, 248, 172, 182}) + e.getMessage());
				return token;
			}
		} catch (Exception e) {
			// Catches failures outside the request and parse steps, such as from getCurrChannel or
			// md5.
			UToken token = new UToken();
			token.setErrorMsg(decrypt_string.decrypt(new int[]{7746, 98, 42, 54, 54, 50, 98, 48, 39, 51, 55, 39, 49,
					54, 98, 50, 35, 48, 35, 47, 49, 98, 39, 48, 48, 45, 48, 98}));
			YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{65017, 212, 212, 212, 92021, 95800, 107720,
					94428, 212, 212, 212, 200, 173, 145, 156, 217, 148, 156, 138, 138, 152, 158, 156, 217, 156, 129,
					154, 156, 137, 141, 144, 150, 151, 195, 217}) + e.getMessage());
			return token;
		}
	}

	/**
	 * 使用授权码的实名认证
	 * @param accessCode 授权码
	 * @return UToken
	 */
	protected static UToken auths(String accessCode) {
		Map<String, String> params = new HashMap<>();
		try {
			// The default channel string from YDSDK is used unchanged, with no number mapping as
			// in the overseas cases.
			String channel = YDSDK.getInstance().getChannel();

			// 参数授权码
			params.put(decrypt_string.decrypt(new int[]{40873, 221, 192, 202, 194, 204, 221}),
					URLEncoder.encode(accessCode));

			long time = System.currentTimeMillis();
			// The sign base embeds the same URL-encoded code that is sent as the parameter, then
			// the time.
			String signBase = decrypt_string.decrypt(new int[]{18196, 96, 125, 119, 127, 113, 96, 41})
					+ URLEncoder.encode(accessCode)
					+ decrypt_string.decrypt(new int[]{41685, 243, 161, 188, 184, 176, 166, 161, 180, 184, 165, 232})
					+ time;
			String signInput = signBase + decrypt_string.decrypt(new int[]{54419, 181}) + YDSDK.getInstance().getAppKey();
			// the app key is kept out of the log
			YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{9686, 165, 180, 246, 236, 246}) + signBase);
			String sign = EncryptUtils.md5(signInput).toLowerCase();
			YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{32316, 79, 85, 91, 82, 28, 6, 28}) + sign);

			// Insertion order differs from the other cases, but a HashMap keeps no order, so it
			// has no effect on the map's contents.
			params.put(decrypt_string.decrypt(new int[]{49003, 31, 2, 6, 14, 24, 31, 10, 6, 27}), String.valueOf(time));
			params.put(decrypt_string.decrypt(new int[]{23711, 235, 247, 246, 237, 251, 220, 247, 254, 241, 241, 250,
					243, 214, 251}), channel);
			params.put(decrypt_string.decrypt(new int[]{7110, 181, 175, 161, 168}), sign);

			String post = null;
			UToken token = null;
			try {
				post = YDHttpUtils.loginV2OKHttpPost(YDSDK.getInstance().getAuthURL(), params);
			} catch (Exception e) {
				token = new UToken();

				// Only this case rewrites the exception text. If the message is non-empty and
				// contains either of two fixed phrases, it is replaced with one fixed message;
				// otherwise, including a null or empty message, it is kept as it is.
				String errorMsg = e.getMessage();
				// known connection failures get a fixed message instead
				if (!TextUtils.isEmpty(errorMsg)
						&& (errorMsg.contains(decrypt_string.decrypt(new int[]{26006, 213, 249, 248, 248, 243, 245, 226,
								255, 249, 248, 182, 228, 243, 229, 243, 226}))
						|| errorMsg.contains(decrypt_string.decrypt(new int[]{46029, 131, 162, 237, 172, 169, 169, 191,
								168, 190, 190, 237, 172, 190, 190, 162, 174, 164, 172, 185, 168, 169, 237, 186, 164,
								185, 165, 237, 165, 162, 190, 185, 163, 172, 160, 168})))) {
					errorMsg = decrypt_string.decrypt(new int[]{23208, 67067, 67813, 75257, 74868, 70821, 73883, 65842,
							107940, 119135, 67759, 80330, 75257, 74868, 80062, 117416, 68434, 78992, 80039, 69286,
							68389, 78217, 67253, 119165});
				}

				token.setErrorMsg(errorMsg);
			}

			// A null body after a caught exception returns the token built above; a null body
			// without an exception returns null.
			if (post == null)
				return token;

			try {
				// Parse failures map to a fixed message here, as in the other cases.
				return parseAuthResult(post);
			} catch (Exception e) {
				token = new UToken();
				token.setErrorMsg(decrypt_string.decrypt(new int[]{15654, 86, 71, 84, 85, 67, 6, 78, 82, 82, 86, 6, 84,
						67, 85, 86, 73, 72, 85, 67, 6, 76, 85, 73, 72, 6, 67, 84, 84, 73, 84}));
				YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{23323, 54, 54, 54, 115095, 119002, 66090,
						120382, 54, 54, 54, 41, 79, 115, 126, 59, 118, 126, 104, 104, 122, 124, 126, 59, 126, 99, 120,
						126, 107, 111, 114, 116, 117, 33, 59}) + e.getMessage());
				return token;
			}
		} catch (Exception e) {
			// Outer catch for failures outside the request and parse steps, such as from
			// getChannel or URLEncoder.
			UToken token = new UToken();
			token.setErrorMsg(decrypt_string.decrypt(new int[]{12522, 202, 130, 158, 158, 154, 202, 152, 143, 155, 159,
					143, 153, 158, 202, 154, 139, 152, 139, 135, 153, 202, 143, 152, 152, 133, 152, 202}));
			YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{1893, 72, 72, 72, 105961, 101540, 89684, 100928,
					72, 72, 72, 84, 49, 13, 0, 69, 8, 0, 22, 22, 4, 2, 0, 69, 0, 29, 6, 0, 21, 17, 12, 10, 11, 95, 69})
					+ e.getMessage());
			return token;
		}
	}

	/**
	 * 海外版使用授权码的实名认证
	 * @param accessCode 授权码
	 * @param channel
	 * @return UToken
	 */
	protected static UToken overseasAuths(String accessCode, String channel) {
		Map<String, String> params = new HashMap<>();
		try {
			// The channel name becomes a number, which is sent as decimal text at the channel
			// parameter.
			int currentChannel = YDSDK.getInstance().getCurrChannel(channel);

			// 参数授权码
			params.put(decrypt_string.decrypt(new int[]{44922, 14, 19, 25, 17, 31, 14}), URLEncoder.encode(accessCode));

			long time = System.currentTimeMillis();
			// Here the sign base is built from accessCode as passed in, not from the URL-encoded
			// form used in auths(String).
			String signBase = decrypt_string.decrypt(new int[]{7753, 61, 32, 42, 34, 44, 61, 116})
					+ accessCode
					+ decrypt_string.decrypt(new int[]{6649, 223, 141, 144, 148, 156, 138, 141, 152, 148, 137, 196})
					+ time;
			String signInput = signBase + decrypt_string.decrypt(new int[]{41777, 23}) + YDSDK.getInstance().getAppKey();
			// the app key is kept out of the log
			YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{27310, 221, 204, 142, 148, 142}) + signBase);
			String sign = EncryptUtils.md5(signInput).toLowerCase();
			YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{63183, 188, 166, 168, 161, 239, 245, 239}) + sign);

			params.put(decrypt_string.decrypt(new int[]{30467, 119, 106, 110, 102, 112, 119, 98, 110, 115}),
					String.valueOf(time));
			params.put(decrypt_string.decrypt(new int[]{23530, 158, 130, 131, 152, 142, 169, 130, 139, 132, 132, 143,
					134, 163, 142}), String.valueOf(currentChannel));
			params.put(decrypt_string.decrypt(new int[]{16488, 27, 1, 15, 6}), sign);

			String post = null;
			UToken token = null;
			try {
				// A thrown exception's raw message is stored with no rewriting, unlike
				// auths(String).
				post = YDHttpUtils.loginV2OKHttpPost(YDSDK.getInstance().getAuthURL(), params);
			} catch (Exception e) {
				token = new UToken();
				token.setErrorMsg(e.getMessage());
			}

			if (post == null)
				return token;

			try {
				return parseAuthResult(post);
			} catch (Exception e) {
				token = new UToken();
				token.setErrorMsg(decrypt_string.decrypt(new int[]{23108, 52, 37, 54, 55, 33, 100, 44, 48, 48, 52, 100,
						54, 33, 55, 52, 43, 42, 55, 33, 100, 46, 55, 43, 42, 100, 33, 54, 54, 43, 54}));
				YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{16808, 133, 133, 133, 121636, 117353, 71833,
						117901, 133, 133, 133, 154, 252, 192, 205, 136, 197, 205, 219, 219, 201, 207, 205, 136, 205,
						208, 203, 205, 216, 220, 193, 199, 198, 146, 136}) + e.getMessage());
				return token;
			}
		} catch (Exception e) {
			// Catches failures before the request, such as from getCurrChannel or getAppKey.
			UToken token = new UToken();
			token.setErrorMsg(decrypt_string.decrypt(new int[]{2785, 193, 137, 149, 149, 145, 193, 147, 132, 144, 148,
					132, 146, 149, 193, 145, 128, 147, 128, 140, 146, 193, 132, 147, 147, 142, 147, 193}));
			YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{17767, 74, 74, 74, 122859, 118438, 72790,
					116802, 74, 74, 74, 86, 51, 15, 2, 71, 10, 2, 20, 20, 6, 0, 2, 71, 2, 31, 4, 2, 23, 19, 14, 8, 9,
					93, 71}) + e.getMessage());
			return token;
		}
	}

	/**
	 * Turns a reply body into a UToken and throws on malformed JSON or a missing required field,
	 * which the callers catch. An integer status field is required. Status 1014 gets its own fixed
	 * message, any other non-zero status gets a generic message with the code appended, and 0
	 * builds a full token from the nested data object. A null or empty body falls through to a
	 * fixed error.
	 */
	private static UToken parseAuthResult(String post) throws Exception {
		if (post != null && !TextUtils.isEmpty(post)) {
			JSONObject jsonObject = new JSONObject(post);

			int errno = jsonObject.getInt(decrypt_string.decrypt(new int[]{27788, 248, 237, 254, 255, 211, 254, 233, 248}));

			// For example, status 1014 logs and returns its dedicated message, while status 5
			// returns the generic text followed by "5".
			if (errno == 1014) {
				String exception = decrypt_string.decrypt(new int[]{51909, 113854, 103824, 86089, 82180, 103412, 83936,
						79305, 82226, 109165, 107013, 109856, 82299, 103362, 110387, 89905, 82299, 112043, 109802,
						106211, 106918, 111275, 129735});

				YDLogger.getInstance().i(exception);

				return new UToken().setErrorMsg(exception);
			} else if (errno != 0) {
				String exception = decrypt_string.decrypt(new int[]{31052, 32, 35, 43, 37, 34, 108, 45, 57, 56, 36, 108,
						42, 45, 37, 32, 41, 40, 98, 108, 56, 36, 41, 108, 63, 56, 45, 56, 41, 108, 37, 63, 108}) + errno;

				YDLogger.getInstance().i(exception);

				return new UToken().setErrorMsg(exception);
			} else {
				// getJSONObject throws if the data object is absent, so a success status with no
				// data becomes the caller's parse-error message.
				JSONObject game = jsonObject.getJSONObject(decrypt_string.decrypt(new int[]{8563, 23, 18, 7, 18}));

				// The opt getters return an empty string or 0 for absent keys, so a partial data
				// object still yields a token with defaults. The last argument is the whole data
				// object as text.
				return new UToken(game.optString(decrypt_string.decrypt(new int[]{27921, 100, 98, 116, 99, 88, 117})),
						game.optString(decrypt_string.decrypt(new int[]{7641, 172, 183, 176, 191, 176, 188, 189, 141,
								182, 178, 188, 183})),
						game.optInt(decrypt_string.decrypt(new int[]{46676, 61, 48, 49, 58, 32, 61, 32, 45, 7, 32, 53,
								32, 33, 39})),
						game.optInt(decrypt_string.decrypt(new int[]{53978, 168, 191, 187, 182, 155, 175, 174, 178, 191,
								180, 174, 179, 185, 187, 174, 179, 181, 180, 142, 163, 170, 191})),
						game.optInt(decrypt_string.decrypt(new int[]{36753, 240, 246, 244})),
						game.optString(decrypt_string.decrypt(new int[]{5311, 218, 199, 203, 218, 209, 204, 214, 208,
								209})),
						game.optString(decrypt_string.decrypt(new int[]{38649, 141, 145, 144, 139, 157, 172, 138, 156,
								139, 176, 157})),
						game.optString(decrypt_string.decrypt(new int[]{54773, 129, 157, 156, 135, 145, 160, 134, 144,
								135, 187, 148, 152, 144})),
						game.optString(decrypt_string.decrypt(new int[]{35042, 128, 151, 145, 139, 167, 154, 150})),
						game.toString());
			}
		}
		// Reached when the body is null or empty.
		return new UToken().setErrorMsg(decrypt_string.decrypt(new int[]{53313, 41, 53, 53, 49, 97, 51, 36, 50, 49, 46,
				47, 50, 36, 97, 40, 50, 97, 47, 52, 45, 45, 97}));
	}

}
