/*
 * Passes OAuth events from the fetch and poll tasks on to the listeners registered on an
 * OAuthClient. Finish and QR-code events go to a snapshot of client.listeners. A finish also
 * clears client.task so the client can start a new attempt. Scan events are posted to the client's
 * main-thread handler.
 */
package com.tencent.mm.opensdk.diffdev.auth;

import com.common.decrypt_string;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class InternalListener implements OAuthListener {
	
	/**
	 * Owning client; this listener reads and writes its listeners, task and handler fields
	 * directly.
	 */
	final OAuthClient client;

	InternalListener(OAuthClient client) {
		this.client = client;
	}

	@Override
	public void onAuthFinish(OAuthErrCode errCode, String authCode) {
		
		Object[] args = new Object[] { errCode.toString(), authCode };
		String debugMsg = decrypt_string.decrypt(new int[] {62979, 108, 109, 66, 118, 119, 107, 69, 106, 109, 106, 112, 107, 47, 35, 102, 113, 113, 64, 108, 103, 102, 35, 62, 35, 38, 112, 47, 35, 98, 118, 119, 107, 64, 108, 103, 102, 35, 62, 35, 38, 112});
		Log.d(decrypt_string.decrypt(new int[] {4719, 34, 6, 12, 29, 0, 34, 28, 8, 65, 60, 43, 36, 65, 35, 6, 28, 27, 10, 1, 10, 29, 56, 29, 14, 31, 31, 10, 29}), String.format(debugMsg, args));

		// Clearing the task before notifying lets a listener call auth() from inside onAuthFinish
		// and get a new QrcodeFetchTask instead of the already-running path.
		client.task = null;

		// Iterating a copy means listeners that add or remove themselves during the callback do
		// not disturb this loop.
		List<OAuthListener> tmpList = new ArrayList<OAuthListener>();
		tmpList.addAll(client.listeners);
		Iterator<OAuthListener> it = tmpList.iterator();
		while (it.hasNext()) {
			OAuthListener listener = it.next();
			listener.onAuthFinish(errCode, authCode);
		}
	}

	@Override
	public void onAuthGotQrcode(String qrcodeUrl, byte[] imgBuf) {

		String qrcodeLog = decrypt_string.decrypt(new int[] {14452, 27, 26, 53, 1, 0, 28, 51, 27, 0, 37, 6, 23, 27, 16, 17, 88, 84, 5, 6, 23, 27, 16, 17, 61, 25, 19, 36, 21, 0, 28, 84, 73, 84});
		qrcodeLog += qrcodeUrl;
		Log.d(decrypt_string.decrypt(new int[] {22999, 154, 190, 180, 165, 184, 154, 164, 176, 249, 132, 147, 156, 249, 155, 190, 164, 163, 178, 185, 178, 165, 128, 165, 182, 167, 167, 178, 165}), qrcodeLog);

		// Same copy-then-iterate pattern as onAuthFinish; the task is kept, because the attempt
		// goes on after the QR code arrives.
		List<OAuthListener> tmpList = new ArrayList<OAuthListener>();
		tmpList.addAll(client.listeners);
		Iterator<OAuthListener> it = tmpList.iterator();
		while (it.hasNext()) {
			OAuthListener listener = it.next();
			listener.onAuthGotQrcode(qrcodeUrl, imgBuf);
		}
	}

	@Override
	public void onQrcodeScanned() {
		
		Log.d(decrypt_string.decrypt(new int[] {63785, 100, 64, 74, 91, 70, 100, 90, 78, 7, 122, 109, 98, 7, 101, 64, 90, 93, 76, 71, 76, 91, 126, 91, 72, 89, 89, 76, 91}), decrypt_string.decrypt(new int[] {57365, 122, 123, 68, 103, 118, 122, 113, 112, 70, 118, 116, 123, 123, 112, 113}));

		// The handler only exists after a valid auth() call; before that the scan event is
		// dropped.
		if (client.handler != null) {
			client.handler.post(new ScanNotifier(this));
		}
	}
}
