package com.test.sdk.appserver;

/** Receives the access token, or the error, that the app server answers. */
public interface TokenInfoListener {
	void onGotTokenInfo(TokenInfo tokenInfo);

	void onGotError(int errCode);
}
