/*
 * Fetches a QR code over HTTP on a background thread and hands the outcome to an OAuthListener on
 * the main thread. doInBackground fills the URL template with the request fields, downloads the
 * body through HttpFetcher and parses it with QrcodeResult.parse. onPostExecute then either
 * reports the image and starts a LoginPollTask with the ticket, or reports failure through
 * onAuthFinish with a null code. cancelAuth cancels whichever of the two tasks is current.
 */
package com.tencent.mm.opensdk.diffdev.auth;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Base64;

import com.common.decrypt_string;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.diffdev.a.HttpFetcher;
import com.tencent.mm.opensdk.diffdev.a.LoginPollTask;
import com.tencent.mm.opensdk.utils.Log;

import org.json.JSONObject;

/**
 * Downloads the QR code, reports it, then starts the poll task (LoginPollTask) with the returned ticket.
 */
public final class QrcodeFetchTask extends AsyncTask<Object, Object, Object> {
	/**
	 * URL template read once when the class loads, from a system property or else the built-in
	 * default; its five %s slots are filled in the order appId, noncestr, timestamp, scope,
	 * signature, which differs from the constructor's parameter order.
	 */
	private static String urlFormat = System.getProperty("com.tencent.mm.opensdk.qrconnect", "https://open.weixin.qq.com/connect/sdk/qrconnect?appid=%s&noncestr=%s&timestamp=%s&scope=%s&signature=%s");

	private String appId;
	private String noncestr;
	private String scope;
	private String signature;
	private String timestamp;

	/**
	 * Null until a successful fetch; after that it is the task cancelAuth targets.
	 */
	private LoginPollTask pollTask;

	/**
	 * Gets both the QR-code and the finish events; when created by OAuthClient, this is the
	 * client's InternalListener.
	 */
	private OAuthListener listener;

	public QrcodeFetchTask(String appId, String scope, String noncestr,
			String timestamp, String signature, OAuthListener listener) {

		this.appId = appId;
		this.scope = scope;
		this.noncestr = noncestr;
		this.timestamp = timestamp;
		this.signature = signature;
		this.listener = listener;
	}

	public boolean cancelAuth() {
		Log.i(decrypt_string.decrypt(new int[] {33744, 157, 185, 179, 162, 191, 157, 163, 183, 254, 131, 148, 155, 254, 151, 181, 164, 129, 130, 147, 191, 180, 181, 132, 177, 163, 187}), decrypt_string.decrypt(new int[] {27110, 133, 135, 136, 133, 131, 138, 178, 135, 149, 141}));

		// Before the poll task exists, this task itself is cancelled, so onPostExecute does not
		// run, no poll starts and the listener gets no event; afterwards only the poll task is
		// cancelled.
		if (pollTask == null) {
			return cancel(true);
		} else {
			return pollTask.cancel(true);
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		
		Thread.currentThread().setName(decrypt_string.decrypt(new int[] {10007, 88, 103, 114, 121, 68, 115, 124, 80, 114, 99, 70, 69, 84, 120, 115, 114, 67, 118, 100, 124}));

		String TAG = decrypt_string.decrypt(new int[] {59902, 179, 151, 157, 140, 145, 179, 141, 153, 208, 173, 186, 181, 208, 185, 155, 138, 175, 172, 189, 145, 154, 155, 170, 159, 141, 149});
				
		Log.i(TAG, decrypt_string.decrypt(new int[] {29839, 235, 224, 198, 225, 205, 238, 236, 228, 232, 253, 224, 250, 225, 235}));

		// For example, appId "a", scope "s", noncestr "n", timestamp "t" and signature "g" fill
		// the slots as a, n, t, s, g.
		String url = String.format(urlFormat, appId, noncestr, timestamp, scope, signature);
		long begin = System.currentTimeMillis();
		// Blocking download; the elapsed time around it is logged with the URL, and a null or
		// empty body is turned into a network error by parse.
		byte[] temp = HttpFetcher.fetch(url);
		long download = System.currentTimeMillis();

		
		Object[] args = new Object[] { url, Long.valueOf(download - begin) };
		Log.d(TAG, String.format(decrypt_string.decrypt(new int[] {44778, 142, 133, 163, 132, 168, 139, 137, 129, 141, 152, 133, 159, 132, 142, 198, 202, 159, 152, 134, 202, 215, 202, 207, 153, 198, 202, 158, 131, 135, 143, 202, 137, 133, 132, 153, 159, 135, 143, 142, 202, 215, 202, 207, 142, 194, 135, 153, 195}), args));

		QrcodeResult result = QrcodeResult.parse(temp);

		return result;
	}

	@Override
	protected void onPostExecute(Object rawResult) {
		// Runs on the main thread after doInBackground, so the listener callbacks and the start of
		// the poll task happen there.
		QrcodeResult result = (QrcodeResult) rawResult;

		String TAG = decrypt_string.decrypt(new int[] {35697, 60, 24, 18, 3, 30, 60, 2, 22, 95, 34, 53, 58, 95, 54, 20, 5, 32, 35, 50, 30, 21, 20, 37, 16, 2, 26});
		
		if (result.errCode == OAuthErrCode.WechatAuth_Err_OK) {
			String msgContext = decrypt_string.decrypt(new int[] {40922, 181, 180, 138, 181, 169, 174, 159, 162, 191, 185, 175, 174, 191, 246, 250, 189, 191, 174, 250, 171, 168, 185, 181, 190, 191, 250, 169, 175, 185, 185, 191, 169, 169, 250, 179, 183, 189, 152, 175, 188, 137, 179, 160, 191, 250, 231, 250});
			Log.d(TAG, msgContext + result.imageData.length);
			listener.onAuthGotQrcode(result.qrcodeUrl, result.imageData);

			// The poll task works from the response's ticket and gets the same listener, so its
			// finish event reaches the client.
			pollTask = new LoginPollTask(result.ticket, listener);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				pollTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
			} else {
				pollTask.execute();
			}
		} else {
			
			Object[] args = new Object[] { result.errCode};
			Log.e(TAG, String.format(decrypt_string.decrypt(new int[] {41319, 8, 9, 55, 8, 20, 19, 34, 31, 2, 4, 18, 19, 2, 75, 71, 0, 2, 19, 71, 22, 21, 4, 8, 3, 2, 71, 1, 6, 14, 11, 75, 71, 40, 38, 18, 19, 15, 34, 21, 21, 36, 8, 3, 2, 71, 90, 71, 66, 20}), args));
			// A failure ends the attempt here: onAuthFinish gets the parse error code and no auth
			// code, and InternalListener then clears the client's task.
			listener.onAuthFinish(result.errCode, null);
		}
	}

	/**
	 * Parsed form of the QR-code response; errCode decides the outcome, and the other fields are
	 * set only on the paths that reach them in parse.
	 */
	static final class QrcodeResult {
		public OAuthErrCode errCode;
		public int errorCode;
		public String errorMessage;
		public byte[] imageData;
		public String qrcodeUrl;
		public String ticket;
		public String uuid;

		private QrcodeResult() {
		}

		public static QrcodeResult parse(byte[] temp) {
			String TAG = decrypt_string.decrypt(new int[] {20278, 123, 95, 85, 68, 89, 123, 69, 81, 24, 101, 114, 125, 24, 113, 83, 66, 103, 100, 117, 89, 82, 83, 100, 83, 69, 67, 90, 66});
			QrcodeResult result = new QrcodeResult();

			String msg;
			// The do-while(false) body runs once and each break is an early exit; the errCode last
			// assigned is what the caller sees, and the result object is returned on every path.
			do {
				if (temp == null || temp.length == 0) {
					msg = decrypt_string.decrypt(new int[] {39295, 15, 30, 13, 12, 26, 95, 25, 30, 22, 19, 83, 95, 29, 10, 25, 95, 22, 12, 95, 17, 10, 19, 19});
					Log.e(TAG, msg);
					result.errCode = OAuthErrCode.WechatAuth_Err_NetworkErr;
					break;
				}

				String strTemp = decrypt_string.decrypt(new int[] {57441, 20, 21, 7, 76, 89});
				try {
					// The bytes are decoded with a named charset; if that throws, the failure is
					// reported as WechatAuth_Err_NormalErr.
					strTemp = new String(temp, strTemp);
				} catch (Exception e) {
					
					Object[] args = new Object[] { e.getMessage() };
					msg = String.format(decrypt_string.decrypt(new int[] {60830, 238, 255, 236, 237, 251, 190, 248, 255, 247, 242, 178, 190, 252, 235, 247, 242, 250, 190, 205, 234, 236, 247, 240, 249, 190, 248, 255, 247, 242, 178, 190, 251, 230, 190, 163, 190, 187, 237}), args);
					Log.e(TAG, msg);

					result.errCode = OAuthErrCode.WechatAuth_Err_NormalErr;
					break;
				}

				JSONObject json = null;
				try {
					json = new JSONObject(strTemp);

					int errCode = json.getInt(decrypt_string.decrypt(new int[] {17223, 34, 53, 53, 36, 40, 35, 34}));
					// A non-zero status ends parsing as WechatAuth_Err_NormalErr, keeping the
					// number in errorCode and the text in errorMessage, which optString leaves
					// empty if the key is absent.
					if (0 != errCode) {
						Log.e(TAG, String.format(decrypt_string.decrypt(new int[] {63522, 80, 71, 81, 82, 2, 71, 80, 80, 65, 77, 70, 71, 2, 31, 2, 7, 70}), errCode));
						result.errCode = OAuthErrCode.WechatAuth_Err_NormalErr;
						result.errorCode = errCode;
						result.errorMessage = json.optString(decrypt_string.decrypt(new int[] {34793, 140, 155, 155, 132, 154, 142}));
						break;
					}
					// getJSONObject and getString throw JSONException when a key is absent, and
					// the catch below reports that as WechatAuth_Err_NormalErr rather than
					// WechatAuth_Err_JsonDecodeErr.
					JSONObject qrcodeJson = json.getJSONObject(decrypt_string.decrypt(new int[] {16713, 56, 59, 42, 38, 45, 44}));

					strTemp = qrcodeJson.getString(decrypt_string.decrypt(new int[] {48714, 59, 56, 41, 37, 46, 47, 40, 43, 57, 47, 124, 126}));
					if (strTemp == null || strTemp.length() == 0) {
						msg = decrypt_string.decrypt(new int[] {2824, 120, 105, 122, 123, 109, 40, 110, 105, 97, 100, 36, 40, 121, 122, 107, 103, 108, 109, 74, 105, 123, 109, 62, 60, 40, 97, 123, 40, 102, 125, 100, 100});
						Log.e(TAG, msg);

						result.errCode = OAuthErrCode.WechatAuth_Err_JsonDecodeErr;
						break;
					}

					// Flag 0 is Base64.DEFAULT; malformed input throws IllegalArgumentException,
					// which the catch below also reports as WechatAuth_Err_NormalErr.
					byte[] imgBuf = Base64.decode(strTemp, 0);
					if (imgBuf == null || imgBuf.length == 0) {
						msg = decrypt_string.decrypt(new int[] {7521, 17, 0, 19, 18, 4, 65, 7, 0, 8, 13, 77, 65, 16, 19, 2, 14, 5, 4, 35, 20, 7, 65, 8, 18, 65, 15, 20, 13, 13});
						Log.e(TAG, msg);

						result.errCode = OAuthErrCode.WechatAuth_Err_JsonDecodeErr;

						break;
					}

					// errCode is set to OK before the ticket and uuid are read; if either read
					// throws, the catch overwrites it, so OK stands only when both are present.
					result.errCode = OAuthErrCode.WechatAuth_Err_OK;
					result.imageData = imgBuf;
					// ticket and uuid are read from the top-level object
					result.ticket = json.getString(decrypt_string.decrypt(new int[] {12795, 142, 142, 146, 159}));
					result.uuid = json.getString(decrypt_string.decrypt(new int[] {39632, 177, 160, 160, 190, 177, 189, 181}));

					
					Object[] args = new Object[] { result.ticket, result.uuid, Integer.valueOf(result.imageData.length) };
					msg = decrypt_string.decrypt(new int[] {29051, 11, 26, 9, 8, 30, 91, 8, 14, 24, 24, 87, 91, 8, 26, 13, 30, 91, 18, 21, 91, 22, 30, 22, 20, 9, 2, 87, 91, 14, 14, 18, 31, 91, 70, 91, 94, 8, 87, 91, 26, 11, 11, 21, 26, 22, 30, 91, 70, 91, 94, 8, 87, 91, 18, 22, 28, 57, 14, 29, 55, 30, 21, 28, 15, 19, 91, 70, 91, 94, 31});
					Log.d(TAG, String.format(msg, args));

				} catch (Exception e) {
					
					Object[] args = new Object[] { e.getMessage() };
					msg = String.format(decrypt_string.decrypt(new int[] {17126, 150, 135, 148, 149, 131, 198, 140, 149, 137, 136, 198, 128, 135, 143, 138, 202, 198, 131, 158, 198, 219, 198, 195, 149}), args);
					Log.e(TAG, msg);

					// Covers every exception in the JSON block, including those thrown after
					// errCode was already set to OK.
					result.errCode = OAuthErrCode.WechatAuth_Err_NormalErr;
					break;
				}

			} while (false);

			return result;

		}
	}}
