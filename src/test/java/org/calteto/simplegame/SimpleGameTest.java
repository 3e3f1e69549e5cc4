package org.calteto.simplegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;

import com.qihoopay.insdk.matrix.Matrix;
import com.test.sdk.appserver.QihooUserInfo;
import com.test.sdk.appserver.TokenInfo;

import game.example.AppServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SimpleGameTest {

	/**
	 * setup() runs the activity through create, start and resume, so onCreate's SDK init has
	 * already run.
	 */
	private static SimpleGame startGame() {
		return Robolectric.buildActivity(SimpleGame.class).setup().get();
	}

	/** The latest intent started and not yet taken. */
	private static Intent nextStarted() {
		// The shadow returns the most recently started intent and removes it, so a test reads
		// intents newest first, e.g. settings (20) before the login screen (1).
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/**
	 * Runs only the tasks already due on the main looper; the clock does not move, so delayed
	 * tasks need idleFor.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void start() {
		String initLog = "matrix startup callback,result is {\"errno\":0}";
		ActivityController<SimpleGame> controller = Robolectric.buildActivity(SimpleGame.class).setup();
		assertEquals(List.of(initLog), logs("SdkUserBaseActivity"));
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(wakeLock.isHeld());
		controller.pause();
		// The wake lock is taken by the time the activity resumes and released on pause.
		assertFalse(wakeLock.isHeld());

		// A second activity restored from a saved-state bundle must not call the SDK's init again:
		// the log still holds one entry.
		Robolectric.buildActivity(SimpleGame.class).create(new Bundle());
		assertEquals(List.of(initLog), logs("SdkUserBaseActivity"));
	}

	@Test
	public void openUrlStartsTheStockBrowserOrElseAnyViewer() throws Exception {
		startGame();
		SimpleGame.openUrl("http://game.example/news");
		Intent intent = nextStarted();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://game.example/news", intent.getDataString());
		assertEquals(new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"),
				intent.getComponent());

		ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.View");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("http");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, filter);
		// With activity checks on, the shadow throws for an intent no installed activity can
		// handle, so the stock-browser intent now fails and openUrl must retry without a
		// component, which the registered viewer resolves.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		SimpleGame.openUrl("http://game.example/news");
		intent = nextStarted();
		assertEquals("http://game.example/news", intent.getDataString());
		assertEquals(null, intent.getComponent());
	}

	@Test
	public void logInSendsTheCodeToTheGameAndOpensSettings() {
		startGame();
		// Function code 1 is the login; the answer carries the authorization code "abc".
		Matrix.setAnswer(1, "{\"errno\":0,\"data\":{\"code\":\"abc\"}}");
		SimpleGame.logInGame();
		idle();
		assertEquals(List.of("sendMSG /p360.php?ac=login&code=abc"), logs("game"));
		assertEquals(20, nextStarted().getIntExtra("function_code", 0));
		Intent login = nextStarted();
		assertEquals(1, login.getIntExtra("function_code", 0));
		assertEquals("code", login.getStringExtra("response_type"));
	}

	@Test
	public void failedOrMalformedLoginSendsNothingAndOpensNoSettings() {
		startGame();
		Matrix.setAnswer(1, null);
		SimpleGame.logInGame();
		idle();
		Matrix.setAnswer(1, "not json");
		SimpleGame.logInGame();
		idle();
		assertTrue(logs("game").isEmpty());
		assertEquals(1, nextStarted().getIntExtra("function_code", 0));
		assertEquals(1, nextStarted().getIntExtra("function_code", 0));
		// Two login screens and nothing more: no settings intent (20) followed either failure.
		assertEquals(null, nextStarted());
	}

	@Test
	public void paidOrderCallsUpdateMoney() {
		startGame();
		// Function code 2 is the payment; error_code 0 counts as paid and must lead to
		// updateMoney.
		Matrix.setAnswer(2, "{\"error_code\":0}");
		SimpleGame.setProductInfo("gold", "p1", "100", "10");
		SimpleGame.pay("tom", "u1", "o1", "token", "ext");
		idle();
		Bundle pay = nextStarted().getExtras();
		assertEquals(2, pay.getInt("function_code"));
		assertEquals("gold", pay.getString("product_name"));
		assertEquals("p1", pay.getString("product_id"));
		assertEquals("100", pay.getString("amount"));
		assertEquals("10", pay.getString("rate"));
		assertEquals(SimpleGame.GAME_APP_SERVER_NOTIFY_URI, pay.getString("notify_uri"));
		assertEquals("tom", pay.getString("app_user_name"));
		assertEquals("u1", pay.getString("app_user_id"));
		assertEquals("u1", pay.getString("qihoo_user_id"));
		assertEquals("o1", pay.getString("app_order_id"));
		assertEquals("token", pay.getString("access_token"));
		assertEquals("ext", pay.getString("app_ext_1"));
		assertEquals(List.of("updateMoney"), logs("game"));
		assertTrue(logs("error").isEmpty());
	}

	@Test
	public void badAmountGoesOutAsZeroAndUnpaidOrderIsOnlyLogged() {
		startGame();
		Matrix.setAnswer(2, null);
		SimpleGame.setProductInfo("gold", "p1", "abc", "10");
		SimpleGame.pay("tom", "u1", "o1", "token", "ext");
		SimpleGame.setProductInfo("gold", "p1", "-5", "10");
		SimpleGame.pay("tom", "u1", "o1", "token", "ext");
		idle();
		assertEquals("0", nextStarted().getStringExtra("amount"));
		assertEquals("0", nextStarted().getStringExtra("amount"));
		assertTrue(logs("game").isEmpty());
		// The cancel answer's error_code -1 and error_msg "cancelled" fill the toast text, and it
		// is logged under "error" once per unpaid order.
		String text = RuntimeEnvironment.getApplication().getString(R.string.pay_callback_toast, -1, "cancelled");
		assertEquals(List.of(text, text), logs("error"));

		// An error_code of 5 with no error_msg logs "data_format_error" instead of the formatted
		// toast text.
		Matrix.setAnswer(2, "{\"error_code\":5}");
		SimpleGame.pay("tom", "u1", "o1", "token", "ext");
		idle();
		assertEquals("data_format_error", logs("error").get(2));
	}

	/**
	 * Fakes the running task list so the top activity belongs to the given package; the quit flow
	 * looks at it to tell whether the chooser is still showing.
	 */
	private static void setTopPackage(String packageName) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, packageName + ".Top");
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(List.of(task));
	}

	@Test
	public void quitFinishesOnceTheChooserWasSeenAndLeft() {
		SimpleGame game = startGame();
		// Function code 9 is the quit chooser; "which" 1 makes the game wait, 2 exits at once, and
		// the cancel answer 0 keeps it.
		Matrix.setAnswer(9, "{\"which\":1}");
		setTopPackage("android");
		SimpleGame.quitGame();
		// idleFor moves the looper clock forward and runs the polls that fall due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(9, nextStarted().getIntExtra("function_code", 0));
		assertFalse(game.isFinishing());
		setTopPackage(game.getPackageName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(game.isFinishing());
	}

	@Test
	public void quitAnswersExitAtOnceKeepTheGameOrExitAfterThreePolls() {
		SimpleGame game = startGame();
		Matrix.setAnswer(9, "{\"which\":2}");
		SimpleGame.quitGame();
		idle();
		assertTrue(game.isFinishing());

		game = startGame();
		Matrix.setAnswer(9, null);
		SimpleGame.quitGame();
		idle();
		assertFalse(game.isFinishing());

		Matrix.setAnswer(9, "{\"which\":1}");
		setTopPackage(game.getPackageName());
		SimpleGame.quitGame();
		// With the game already on top, it is still running after 400 ms and finishing by 600 ms,
		// which pins the third poll between the two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertFalse(game.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(game.isFinishing());
	}

	private static void awaitToast(String text) throws InterruptedException {
		// The user lookup runs on a background thread and posts its result to the main looper, so
		// this sleeps and idles up to 100 times, about 5 seconds, until the toast appears.
		for (int i = 0; i < 100 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(50);
			idle();
		}
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tokenInfoAsksTheAppServerForTheUser() throws Exception {
		SimpleGame game = startGame();
		AppServer server = new AppServer();
		try {
			// For a registered token the AppServer answers 200 with {"id":"42"}; for any other
			// token it answers 404, so the request yields a null user.
			server.register("token-1", "42");
			game.onGotTokenInfo(new TokenInfo("token-1"));
			awaitToast("登录成功");
			// mUserInfo is private and static, so it is read by reflection.
			QihooUserInfo user = ReflectionHelpers.getStaticField(SimpleGame.class, "mUserInfo");
			assertNotNull(user);

			game.onGotTokenInfo(new TokenInfo("unknown"));
			awaitToast("登录失败");
			// A failed lookup must leave the previously stored user in place, not clear it.
			assertSame(user, ReflectionHelpers.getStaticField(SimpleGame.class, "mUserInfo"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void hashIsLowercaseMd5Hex() {
		// The well-known MD5 digest of "abc", written as 32 lowercase hex digits.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", SimpleGame.getHash("abc"));
	}
}
