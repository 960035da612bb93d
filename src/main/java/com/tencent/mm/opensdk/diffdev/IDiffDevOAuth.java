package com.tencent.mm.opensdk.diffdev;

/** QR code login on another device: the scanning device confirms, this one gets the auth code. */
public interface IDiffDevOAuth {

	void addListener(OAuthListener listener);

	boolean auth(String appId, String scope, String noncestr, String timestamp, String signature, OAuthListener listener);

	void detach();

	void removeAllListeners();

	void removeListener(OAuthListener listener);

	boolean stopAuth();
}
