/*
 * Connects a native game library to an account and payment SDK inside one game activity. Static
 * entry points such as logInGame, pay and quitGame store their arguments in static fields and post
 * a message to a Handler made in onCreate, so each SDK screen is opened on the main thread. Each
 * screen is an Intent to the SDK's container activity with a bundle of options, started through
 * Matrix with a callback that parses a JSON result. A login code goes back to native code through
 * sendMSG, and a successful payment calls native updateMoney. The quit flow polls the top task
 * before it finishes the activity, and a full wake lock is held from onResume to onPause.
 */
package org.calteto.simplegame;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;
import com.test.sdk.appserver.QihooUserInfo;
import com.test.sdk.appserver.QihooUserInfoListener;
import com.test.sdk.appserver.QihooUserInfoTask;
import com.test.sdk.appserver.TokenInfo;
import com.test.sdk.appserver.TokenInfoListener;
import com.test.sdk.appserver.TokenInfoTask;
import com.test.sdk.common.CmccSmsPayInfo;
import com.test.sdk.common.QihooPayInfo;
import com.test.sdk.common.SdkAccountListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class SimpleGame extends Cocos2dxActivity implements 
	TokenInfoListener, QihooUserInfoListener, SdkAccountListener {
	/**
	 * Set in onCreate. While the lock is held, the FULL_WAKE_LOCK keeps the screen on.
	 */
	PowerManager powerManager = null;
	PowerManager.WakeLock wakeLock = null;

    // load libgame.so
    static {
        // Runs once when the class is initialized, before any instance exists, so the native
        // methods sendMSG and updateMoney are bound before they are called.
        System.loadLibrary("game");
    }
    
    /**
     * These fields are static so the static entry points, which have no instance, can fill them.
     * getQihooPayInfo and its getters read them later, when the pay message is handled.
     */
    private static String mUserName;
    private static String mUserID;
    private static String mMoneyAmount;
    private static String mExchangeRate;
    private static String mProductName;
    private static String mProductId;
    private static String mAppOrderId;
    private static String mAccessTokenId;
    private static String mAppExt1;
    /**
     * Sent with every payment as the notify URI.
     */
    public final static String GAME_APP_SERVER_NOTIFY_URI = "http://game.example/p360.php";
    private static final String APP_NAME = "塔防36计";
    /**
     * Requested as the login response type. parseAuthorizationCode reuses it as the JSON key that
     * holds the authorization code.
     */
    protected static final String RESPONSE_TYPE_CODE = "code";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
		// Runs SDK init only on a fresh start, not when the activity is recreated from saved
		// state.
		if (savedInstanceState == null) {
			// 初始化
			Matrix.init(this, false, new IDispatcherCallback() {
				@Override
				public void onFinished(String data) {
					Log.d(TAG, "matrix startup callback,result is " + data);
				}
			});
		}
		// Created on the main thread, so it binds to the main looper. Messages posted from any
		// thread by the static entry points therefore run the SDK calls there. The field is static
		// and is reassigned on every onCreate, so the entry points need onCreate to have run
		// first.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case HANDLER_LOG_IN:
					doSdkLogin(true, true);
					break;
				case HANDLER_PAY:
					doSdkPay(true, true, true);
					break;
				case HANDLER_QUIT:
					doSdkQuit(true);
					break;
				default:
					break;
				}
			}
		};
	}
	
    @Override
    protected void onResume() {
    	super.onResume();
    	// Paired with the release in onPause, so the screen is kept on only while the activity is
    	// in the foreground.
    	wakeLock.acquire();
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	if (wakeLock != null) {
        	wakeLock.release();
    	}
    }
    
	/**
	 * open url in browser
	 * @param strUrl url
	 */
	public static void openUrl(String strUrl) {
        // Does nothing when getContext returns null.
        Context context = SimpleGame.getContext();
        if (context != null) {
            Intent it = new Intent(Intent.ACTION_VIEW, Uri
                    .parse(strUrl));
            // Pins the stock browser component. If that package is absent, any app that views the
            // URL opens it.
            it.setClassName("com.android.browser",
                    "com.android.browser.BrowserActivity");
            try {
                context.startActivity(it);
            } catch (ActivityNotFoundException e) {
                it.setComponent(null);
                context.startActivity(it);
            }
        }
	}

    /**
     * Implemented in the native library loaded above. onGotAuthorizationCode sends the login
     * request path through it.
     */
    public native void sendMSG(String code);
    
    /**
     * Native hook that mPayCallback calls when a payment reports error_code 0.
     */
    public native void updateMoney();
    /** 调用设置页面 */
	protected void doSdkSettings(boolean isLandScape) {
		// Started with Matrix.execute rather than invokeActivity. The callback ignores its result,
		// so nothing follows the settings screen.
		Intent intent = getSettingIntent(isLandScape);
		Matrix.execute(this, intent, new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
			}
		});
	}
	
	private Intent getSettingIntent(boolean isLandScape) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation",
				isLandScape);
		bundle.putInt("function_code",
				20);
		Intent intent = new Intent(this, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
	/** 调用登录页面 */
	protected void doSdkLogin(boolean isLandScape, boolean isBgTransparent) {
		Intent intent = getLoginIntent(isLandScape, isBgTransparent);
		Matrix.invokeActivity(this, intent, mLoginCallback);
	}
	
	private Intent getLoginIntent(boolean isLandScape, boolean isBgTransparent) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation",
				isLandScape);
		bundle.putBoolean("login_bg_transparent",
				isBgTransparent);

		bundle.putString("response_type", RESPONSE_TYPE_CODE);

		bundle.putInt("function_code", 1);
		Intent intent = new Intent(this, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * Parses the pay screen's JSON result. error_code 0 calls updateMoney, and 1, -1 and -2 format
	 * error_msg into a logged message. Any other code, a missing key or malformed JSON leaves
	 * isCallbackParseOk false and logs data_format_error. For example, {"error_code":-1} without
	 * error_msg throws in getString and ends in that log.
	 */
	protected IDispatcherCallback mPayCallback = new IDispatcherCallback() {
        @Override
        public void onFinished(String data) {
            Log.d(TAG, "mPayCallback, data is " + data);
            boolean isCallbackParseOk = false;
            try {
                JSONObject jsonRes = new JSONObject(data);
                // error_code 状态码： 0 支付成功， -1 支付取消， -2 支付失败， 1 支付进行中
                int errorCode = jsonRes.getInt("error_code");
                switch (errorCode) {
                case 0:
                    updateMoney();
                    isCallbackParseOk = true;
                    break;
                case 1:// 支付进行中
                case -1: // 支付取消
                case -2: // 支付失败
                    String errorMsg = jsonRes.getString("error_msg"); // 错误消息
                    String text = getString(R.string.pay_callback_toast,
                                    errorCode, errorMsg);
                    Log.d("error", text);
                    isCallbackParseOk = true;
                default:
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(!isCallbackParseOk){
                Log.d("error", "data_format_error");
            }
        }
    };
	/**
	 * getPayIntent builds the bundle. function_code and the background flag are then added as
	 * separate intent extras.
	 */
	protected void doSdkPay(boolean isLandScape, boolean isFixed,
			boolean isBgTransparent) {
		Intent intent = getPayIntent(isLandScape, isFixed);
		intent.putExtra("function_code", 2);
		intent.putExtra("login_bg_transparent",
				isBgTransparent);
		Matrix.invokeActivity(this, intent, mPayCallback);
	}
    
    /**
     * Copies each field of the pay info built from the static state into the bundle, then merges
     * the SMS billing keys.
     */
    protected Intent getPayIntent(boolean isLandScape, boolean isFixed) {
        Bundle bundle = new Bundle();
        QihooPayInfo pay = getQihooPayInfo(isFixed);
        bundle.putBoolean("screen_orientation", isLandScape);
        bundle.putString("access_token", pay.getAccessToken());
        bundle.putString("qihoo_user_id", pay.getQihooUserId());
        bundle.putString("amount", pay.getMoneyAmount());
        bundle.putString("rate", pay.getExchangeRate());
        bundle.putString("product_name", pay.getProductName());
        bundle.putString("product_id", pay.getProductId());
        bundle.putString("notify_uri", pay.getNotifyUri());
        bundle.putString("app_name", pay.getAppName());
        bundle.putString("app_user_name", pay.getAppUserName());
        bundle.putString("app_user_id", pay.getAppUserId());
        bundle.putString("app_ext_1", pay.getAppExt1());
        bundle.putString("app_ext_2", pay.getAppExt2());
        bundle.putString("app_order_id", pay.getAppOrderId());

        // 以下为三网支付独有参数
        bundle.putAll(getCmccSmsPayBundle());

        Intent intent = new Intent(this, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Returns an empty bundle when getCmccSmsPayInfo gives null, which is what it returns here, so
     * putAll in getPayIntent adds nothing. Otherwise every SMS billing field is copied.
     */
    private Bundle getCmccSmsPayBundle() {
        Bundle bundle = new Bundle();
        CmccSmsPayInfo pay = getCmccSmsPayInfo();
        if(pay != null){
            bundle.putString("sms_compay_name", pay.getCompanyName());// 话费支付渠道商名字
            bundle.putString("cp_id", pay.getCpId());// 话费支付CP id
            bundle.putString("cp_serviceid", pay.getCpServiceId());// 话费支付CP serviceid id
            bundle.putString("consumer_code", pay.getConsumeCode());// 话费支付CP 计费code
            bundle.putString("fid", pay.getFid());// 话费支付CP 产品ID
            bundle.putString("fee_type", pay.getFeeType());// 计费类型
            bundle.putString("package_id", pay.getPackageId());
            bundle.putString("cp_sign", pay.getCpSign());// 根据上面信息生成的签名值
        }
        return bundle;
    }
    
    /**
     * Reads the static fields set by pay and setProductInfo. mUserID fills both the SDK user id
     * and the app user id.
     */
    protected QihooPayInfo getQihooPayInfo(boolean isFixed) {
        QihooPayInfo qihooPay = new QihooPayInfo();
        qihooPay.setAccessToken(getAccessTokenId());
        qihooPay.setQihooUserId(mUserID);
        qihooPay.setMoneyAmount(getMoneyAmount());
        qihooPay.setExchangeRate(getExchangeRate());
        qihooPay.setProductName(getProductName());
        qihooPay.setProductId(getProductId());
        qihooPay.setNotifyUri(GAME_APP_SERVER_NOTIFY_URI);
        qihooPay.setAppName(APP_NAME);
        qihooPay.setAppUserName(mUserName);
        qihooPay.setAppUserId(mUserID);
        qihooPay.setAppExt1(getAppExt1());
        qihooPay.setAppOrderId(mAppOrderId);
        return qihooPay;
    }
    
    protected CmccSmsPayInfo getCmccSmsPayInfo() {
    	return null;
    }
    /**
     * Checks the stored amount but returns its original text. A value that parses as a
     * non-negative int is returned as is, and anything else becomes "0". For example, "30" returns
     * "30", while "-5" parses to -5 and returns "0". Null or "3.5" throws NumberFormatException,
     * amount stays -1, and "0" is returned.
     */
    private String getMoneyAmount() {
        String amountString = mMoneyAmount;
        Integer amount = -1;
        try {
            amount = Integer.valueOf(amountString);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (amount == null || amount < 0) {
            amountString = "0";
        }
        return amountString;
    }

    private String getExchangeRate() {
        return mExchangeRate;
    }

    private String getProductName() {
        return mProductName;
    }
    
    private String getProductId() {
        return mProductId;
    }

    private String getAccessTokenId() {
        return mAccessTokenId;
    }
    private String getAppExt1() {
    	return mAppExt1;
    }
    /**
     * Message codes for the handler. Each static entry point posts one, and handleMessage maps it
     * to the matching doSdk call.
     */
    private static final int HANDLER_LOG_IN = 1;
    private static final int HANDLER_PAY = 2;
    private static final int HANDLER_QUIT = 3;

	private static Handler handler;

    /**
     * Must be called before the pay message is handled on the main thread, because getQihooPayInfo
     * reads these fields then. The values persist until the next call.
     */
    public static void setProductInfo(String productName, String productId, String moneyAmount, String exchangeRate){
    	mProductName = productName;
    	mProductId = productId;
    	mMoneyAmount = moneyAmount;
    	mExchangeRate = exchangeRate;
    }
	public static void logInGame(){
		// Returns as soon as the message is queued; the login screen opens later on the main
		// thread.
		Message msg = new Message();
		msg.what = HANDLER_LOG_IN;
		handler.sendMessage(msg);
	}
	/**
	 * Stores the user and order values before posting HANDLER_PAY, so the handler reads these
	 * values when it builds the pay intent.
	 */
	public static void pay(String userName, String userID, String appOrderId, String accessTokenId, String appExt1){
		mUserName = userName;
		mUserID = userID;
		mAppOrderId = appOrderId;
		mAccessTokenId = accessTokenId;
		mAppExt1 = appExt1;
		
		Message msg = new Message();
		msg.what = HANDLER_PAY;
		handler.sendMessage(msg);
	}
	public static void quitGame() {
		Message msg = new Message();
		msg.what = HANDLER_QUIT;
		handler.sendMessage(msg);
	}
	
	protected void doSdkQuit(boolean isLandScape) {
		Intent intent = getQuitIntent(isLandScape);
		Matrix.invokeActivity(this, intent, mQuitCallback);
	}

	private Intent getQuitIntent(boolean isLandScape) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation",
				isLandScape);
		bundle.putInt("function_code", 9);

		Intent intent = new Intent(this, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * Acts on the quit screen's result according to its which field. A value of 2 finishes at
	 * once. A value of 1 polls the top task every 200 ms until canDoGameKillProcessExit allows the
	 * exit. Any other value, including a missing key read as -1, leaves the game running.
	 */
	private IDispatcherCallback mQuitCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			Log.d(TAG, "mQuitCallback, data is " + data);

			try {
				JSONObject json = new JSONObject(data);
				int which = json.optInt("which", -1);
				switch (which) {
                case 2:
                    doGameKillProcessExit();
                    break;

                case 1:
                    // Resets the poll state so each quit flow starts from zero instead of keeping
                    // state from an earlier one.
                    mHaveShowedChooser = false;
                    mTestIfTopChooserCount = 0;

                    mHandler.post(mTestIfTopChooser);
                    break;

				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// State shared by all polls of one quit flow. canDoGameKillProcessExit reads and writes it
		// on the main thread, where mHandler runs the polls.
		private boolean mHaveShowedChooser = false;
		private int mTestIfTopChooserCount = 0;

		private Runnable mTestIfTopChooser = new Runnable() {
			@Override
			public void run() {
				if (canDoGameKillProcessExit()) {
					doGameKillProcessExit();
				} else {
					// Reposts itself, so polling continues until an exit is allowed.
					mHandler.postDelayed(mTestIfTopChooser, 200);
				}
			}
		};

		// Decides whether the quit flow may end the game, given how the package of the top task
		// has changed across polls. Each call bumps mTestIfTopChooserCount, except the one that
		// gives up after three polls that never saw the chooser.
		private boolean canDoGameKillProcessExit() {
			String topPkgName = "";

			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			// Asks for at most one task, the one currently on top.
			List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
			if (runningTasks != null) {
				ActivityManager.RunningTaskInfo taskInfo = runningTasks.get(0);
				if (taskInfo != null) {
					ComponentName component = taskInfo.topActivity;
					if (component != null) {
						topPkgName = component.getPackageName();
					}
				}
			}

			Log.d(TAG, "topPkgName = " + topPkgName);
			// The top activity counts as the chooser only when its package is exactly "android".
			// The empty name left by a failed lookup counts as not the chooser.
			final boolean isCurrTopChooser = "android".equals(topPkgName);
			Log.d(TAG, "isCurrTopChooser = " + isCurrTopChooser);

			if (isCurrTopChooser) {
				mHaveShowedChooser = true;
			}

			boolean cannotDo = false;
			// 1.上面第一次检测的时候，可能出现退出界面在，但后面消失又被重置的现象（360手机助手的界面）的情况，使用mTestIfTopChooserCount,跳过这个情况
			if (mTestIfTopChooserCount > 2 && !mHaveShowedChooser) {
				cannotDo = false;
			} else {
				// 2.mHasShowChooser == false && !isCurrTopChooser -> 后续需要继续检测是否已经Show出选择界面
				// 3.mHasShowChooser == true && isCurrTopChooser ->
				// 已经Show出来了选择界面，并且由用户选择回到了游戏界面
				// 4.mHasShowChooser == true && !isCurrTopChooser ->
				// 已经Show出来了选择界面，并且由用户选择了退出/切换用户等操作，又回到了游戏界面得到刷新/切换用户的操作
				mTestIfTopChooserCount++;
				Log.d(TAG, "mTestIfTopChooserCount = " + mTestIfTopChooserCount);
				Log.d(TAG, "mHasShowChooser = " + mHaveShowedChooser);
				if (mHaveShowedChooser && !isCurrTopChooser) {
					cannotDo = false;
				} else {
					cannotDo = true;
				}
			}

			return !cannotDo;
		}

		private void doGameKillProcessExit() {
			Log.d(TAG, "doGameKillProcessExit");
			// 执行游戏对应的Activity的退出操作
			finish();
			// 设置该标志为true
			mShouldGameKillProcessExit = true;
		}
	};
	

	private static final String TAG = "SdkUserBaseActivity";

	/**
	 * Parses the login result and passes the code to onGotAuthorizationCode, which ignores a null
	 * code.
	 */
	private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			Log.d("log", "mLoginCallback, data is " + data);
			String authorizationCode = parseAuthorizationCode(data);
			onGotAuthorizationCode(authorizationCode);
		}
	};

	/**
	 * 从授权返回的值中解析出Authorization Code出来
	 */
	private String parseAuthorizationCode(String data) {
		// Returns null for empty data, malformed JSON, a non-zero errno, or a missing data object
		// or code key, because getJSONObject and getString throw JSONException for absent keys.
		// For example, {"errno":0,"data":{"code":"abc"}} yields "abc", and {"errno":1} yields
		// null.
		String authorizationCode = null;
		if(!TextUtils.isEmpty(data)){
		    boolean isCallbackParseOk = false;
            try {
                JSONObject json = new JSONObject(data);
				Log.d("log", "!isCallbackParseOk");
                int errCode = json.getInt("errno");
                if (errCode == 0) { // success
                    JSONObject content = json.getJSONObject("data");
                    if (content != null) {
                        authorizationCode = content.getString(RESPONSE_TYPE_CODE);
                        isCallbackParseOk = true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
            if(!isCallbackParseOk){
            	Log.d("log", "!isCallbackParseOk");
            }
        }
		Log.d(TAG, "parseAuthorizationCode=" + authorizationCode);
		return authorizationCode;
	}
    /**
     * Query key for the code in the path sent to native code.
     */
    private static final String AUTH_CODE = "code";

	/**
	 * 收到授权码后交给游戏登录，并打开设置页面
	 * 
	 * @param authorizationCode
	 *            授权码
	 */
	@Override
	public void onGotAuthorizationCode(String authorizationCode) {
		// With code "abc" this sends "/p360.php?ac=login&code=abc". A null code (login cancelled or
		// failed) sends nothing and opens no settings.
		if (authorizationCode == null) {
			return;
		}
		sendMSG("/p360.php?ac=login&" + AUTH_CODE + "=" + authorizationCode);
		doSdkSettings(true);
	}
	/**
	 * 返回用户信息 http请求
	 */
    @Override
	public void onGotUserInfo(QihooUserInfo userInfo) {
        // Stores user info only when the SDK object reports itself valid. A null or invalid result
        // shows the other toast and leaves mUserInfo unchanged.
        if (userInfo != null && userInfo.isValid()) {
        	mUserInfo = userInfo;
        	Toast.makeText(this, "登录成功", Toast.LENGTH_LONG).show();
        	Log.d("log", "登录成功");
        } else {
        	Toast.makeText(this, "登录失败", Toast.LENGTH_LONG).show();
        }
	}
    /**
     * 返回错误信息
     */
    
    @Override
    public void onGotError(int errCode) {
    	Log.d("log", "onGotError");
    }
    private static QihooUserInfo mUserInfo;
    /**
     * 返回token信息，并请求用户信息
     */
    @Override
    public void onGotTokenInfo(TokenInfo tokenInfo) {
        // Keeps the token, then requests user info with its access token and the app key, passing
        // this activity as the listener.
        mTokenInfo = tokenInfo;
        mUserInfoTask = QihooUserInfoTask.newInstance();
		Log.d("log", "onGotTokenInfo");
        mUserInfoTask.doRequest(this,tokenInfo.getAccessToken(), Matrix.getAppKey(this), this);
    }
    
	private static TokenInfo mTokenInfo;
	/**
	 * Indexed by a 4-bit value from 0 to 15, so the hex output is lowercase.
	 */
	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * 计算字符串的MD5十六进制值
	 * 
	 * @param uri
	 *            传入需要处理的字符串
	 * @return 返回处理好的内容
	 */
	public static String getHash(String uri) {
		// Returns the 32 lowercase hex characters of the MD5 of the string's bytes in the platform
		// default charset. If MD5 is unavailable, the input comes back unchanged.
		MessageDigest mDigest;
		byte[] d;
		try {
			mDigest = MessageDigest.getInstance("MD5");
			mDigest.update(uri.getBytes());
			d = mDigest.digest();
			uri = toHexString(d);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return uri;
	}
	
	public static String toHexString(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			// Masking before the shift turns a signed byte into its high nibble. For byte 0xAB
			// (-85), (b & 0xf0) >>> 4 is 10, giving 'a', and b & 0x0f is 11, giving 'b'. Without
			// the mask, the sign-extended int would shift to an index far past 15.
			sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
			sb.append(HEX_DIGITS[b[i] & 0x0f]);
		}
		return sb.toString();
	}

	/***********************************************************************************************************************
	 ***********************
	 * 内部属性变量
	 **********************************************************************************************************************/
	private TokenInfoTask mTokenTask;
	private QihooUserInfoTask mUserInfoTask;

	
	/**
	 * Created with the activity on the main thread. The quit polling is posted through it.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Becomes true once the quit flow calls finish. It starts false for each new instance.
	 */
	private boolean mShouldGameKillProcessExit = false;

}
