// Stand-in for the sign-in and payment SDK's screen: a plain Activity that shows nothing.
package com.qihoopay.insdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
