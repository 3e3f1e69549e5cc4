package com.test.sdk.appserver;

/** Receives the user that the app server answers, or null when the request failed. */
public interface QihooUserInfoListener {
	void onGotUserInfo(QihooUserInfo userInfo);
}
