// Stand-in for the sign-in and payment SDK's callback type: the SDK answers each request through it.
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
	void onFinished(String data);
}
