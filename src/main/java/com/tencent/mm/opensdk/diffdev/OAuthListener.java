package com.tencent.mm.opensdk.diffdev;

public interface OAuthListener {

	void onAuthFinish(OAuthErrCode errCode, String authCode);

	void onAuthGotQrcode(String qrcodeUrl, byte[] imgBuf);

	void onQrcodeScanned();
}
