package com.test.sdk.appserver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.calteto.simplegame.SimpleGame;
import org.json.JSONException;
import org.json.JSONObject;

/** Asks the game's app server for the user behind an access token. */
public class QihooUserInfoTask {

	public static QihooUserInfoTask newInstance() {
		return new QihooUserInfoTask();
	}

	/**
	 * Sends the request off the main thread and hands the user, or null when the request or its
	 * answer fails, to the listener on the main thread.
	 */
	public void doRequest(Context context, final String accessToken, final String appKey,
			final QihooUserInfoListener listener) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final QihooUserInfo userInfo = requestUserInfo(accessToken, appKey);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onGotUserInfo(userInfo);
					}
				});
			}
		}).start();
	}

	private static QihooUserInfo requestUserInfo(String accessToken, String appKey) {
		HttpURLConnection conn = null;
		try {
			URL url = new URL(SimpleGame.GAME_APP_SERVER_NOTIFY_URI + "?ac=user_info&access_token="
					+ URLEncoder.encode(accessToken, "UTF-8") + "&app_key=" + URLEncoder.encode(appKey, "UTF-8"));
			conn = (HttpURLConnection) url.openConnection();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			StringBuilder body = new StringBuilder();
			for (String line; (line = reader.readLine()) != null;) {
				body.append(line);
			}
			return new QihooUserInfo(new JSONObject(body.toString()).getString("id"));
		} catch (IOException | JSONException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
