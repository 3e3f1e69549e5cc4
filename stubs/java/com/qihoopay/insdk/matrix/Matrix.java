// Stand-in for the sign-in and payment SDK's entry point (not rebuilt). execute and invokeActivity
// start the intent they are given, as the SDK opens its screen, and answer the callback with the
// answer a test set for the intent's function_code; until one is set, they answer as a user who
// cancels: the login fails, the payment is not made (unpaid), the game is not quit.
package com.qihoopay.insdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.HashMap;
import java.util.Map;

public class Matrix {
	private static final Map<Integer, String> answers = new HashMap<Integer, String>();

	/** Sets the answer to the requests with this function_code; null brings back the cancel. */
	public static void setAnswer(int functionCode, String data) {
		answers.put(functionCode, data);
	}

	public static void init(Activity activity, boolean isLandScape, IDispatcherCallback callback) {
		callback.onFinished("{\"errno\":0}");
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		invokeActivity(context, intent, callback);
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		context.startActivity(intent);
		int functionCode = intent.getIntExtra("function_code", 0);
		String answer = answers.get(functionCode);
		callback.onFinished(answer != null ? answer : cancel(functionCode));
	}

	private static String cancel(int functionCode) {
		switch (functionCode) {
		case 1:
			return "{\"errno\":-1}";
		case 2:
			return "{\"error_code\":-1,\"error_msg\":\"cancelled\"}";
		case 9:
			return "{\"which\":0}";
		default:
			return "{}";
		}
	}

	/** The stand-in knows the app by its package name. */
	public static String getAppKey(Context context) {
		return context.getPackageName();
	}
}
