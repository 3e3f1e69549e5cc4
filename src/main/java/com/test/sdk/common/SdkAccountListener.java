package com.test.sdk.common;

/** Receives the authorization code that the SDK's login answers. */
public interface SdkAccountListener {
	void onGotAuthorizationCode(String authorizationCode);
}
