package com.test.sdk.appserver;

import android.text.TextUtils;

/** The user that the app server answers for an access token. */
public class QihooUserInfo {
	private final String id;

	public QihooUserInfo(String id) {
		this.id = id;
	}

	public boolean isValid() {
		return !TextUtils.isEmpty(id);
	}
}
