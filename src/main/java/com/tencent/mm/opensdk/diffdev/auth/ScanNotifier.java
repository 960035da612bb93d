package com.tencent.mm.opensdk.diffdev.auth;

import com.tencent.mm.opensdk.diffdev.OAuthListener;

import java.util.ArrayList;
import java.util.List;

/** Tells every listener registered on the client, on the thread that runs it, that the QR code was scanned. */
final class ScanNotifier implements Runnable {

	private final InternalListener internalListener;

	ScanNotifier(InternalListener internalListener) {
		this.internalListener = internalListener;
	}

	@Override
	public void run() {
		List<OAuthListener> tmpList = new ArrayList<OAuthListener>(internalListener.client.listeners);
		for (OAuthListener listener : tmpList) {
			listener.onQrcodeScanned();
		}
	}
}
