package com.test.sdk.appserver;

/** The access token that the app server gave for a login. */
public class TokenInfo {
	private final String accessToken;

	public TokenInfo(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
