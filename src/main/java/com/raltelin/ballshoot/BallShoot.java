/*
 * Hosts a Cocos2dx game activity and sends in-game purchases to the Matrix payment SDK. The static
 * pay(level) posts a message to the Handler built in onCreate. That handler calls doSdkPay on the
 * main thread, which builds a pay Intent from the QihooPayInfo for that level and launches
 * ContainerActivity through Matrix.invokeActivity. The JSON result arrives in mPayCallback and is
 * shown as a toast. Other helpers send function codes 41 and 43 through Matrix.execute to query
 * operators and add a payment record, writing HTML results into an overlay TextView, while
 * MobclickAgent page tracking is paired across onResume and onPause.
 */
package com.raltelin.ballshoot;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.common.QHSDKUtils;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;
import com.sdk.test.offline.common.QihooPayInfo;
import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class BallShoot extends Cocos2dxActivity{
	
	public final static String IS_LANDSCAPE = "is_landscape";
	
	private static final String TAG = "BallShoot";
	/**
	 * Parses the payment screen's JSON reply. Codes 0, 1, -1 and -2 format the reply's error_msg
	 * with pay_callback_toast, and codes 101 and 102 show a long toast. Any other code falls
	 * through to the data_format_error toast.
	 */
	protected IDispatcherCallback mPayCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
			Log.d(TAG, "mPayCallback, data is " + data);
			// Stays false unless a known case runs to its break, so a reply missing error_code or
			// error_msg also ends in the format-error toast, since getInt or getString throws
			// JSONException for a missing key.
			boolean isCallbackParseOk = false;
			JSONObject jsonRes;
			try {
				jsonRes = new JSONObject(data);
					int errorCode = jsonRes.getInt("error_code");
					switch (errorCode) {
					case 0:
					case 1:
					case -1:
					case -2:
						// error_msg 状态描述
						String errorMsg = jsonRes.getString("error_msg");
						String text = getString(R.string.pay_callback_toast,
								errorCode, errorMsg);
						Toast.makeText(BallShoot.this, text, Toast.LENGTH_SHORT).show();
						isCallbackParseOk = true;
						break;
					case 101:
						Toast.makeText(BallShoot.this, "", Toast.LENGTH_LONG).show();
						isCallbackParseOk = true;
						break;
					case 102:
						Toast.makeText(BallShoot.this, "", Toast.LENGTH_LONG).show();
						isCallbackParseOk = true;
						break;
					default:
						break;
					}
            } catch (JSONException e) {
            		e.printStackTrace();
            }
            if (!isCallbackParseOk) {
                Toast.makeText(BallShoot.this, getString(R.string.data_format_error), Toast.LENGTH_LONG).show();

            }
        }
    };

	private TextView mTextView;
	private EditText etUnicomPayGoodInputId;
	private Context mContext;
	private final String mPageName = "BallShoot";
	/**
	 * Never reassigned here, so every payment screen is requested in landscape.
	 */
	private boolean mIsLandScape = true;
	@Override 
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Asks for RGB565 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	static {
		System.loadLibrary("");
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Laid over the GL view at full width and content height; the query and record callbacks
		// write their HTML results into it.
		mTextView = new TextView(this);
		addContentView(mTextView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// Matrix.init runs only on a fresh create, so a recreated activity with saved state does
		// not initialise the SDK again.
		if (savedInstanceState == null) {
			Matrix.init(this, false, new IDispatcherCallback() {
				@Override
				public void onFinished(String data) {
					Log.d(TAG, "matrix startup callback,result is " + data);
				}
			});
		}
		mContext = this;
		MobclickAgent.setDebugMode(BuildConfig.DEBUG);
		// Automatic duration tracking is off; pages are reported by hand with onPageStart and
		// onPageEnd in onResume and onPause.
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);

		// Created in onCreate with no Looper argument, so it binds to the main thread and messages
		// posted by pay() from any thread run doSdkPay there. Message codes 1 to 3 become the pay
		// tag; other codes are ignored.
		handler = new Handler() {

			@Override
	        public void handleMessage(Message msg) {
	            super.handleMessage(msg);
	            
	            switch (msg.what) {
				case 1:{
					doSdkPay(mIsLandScape, msg.what, false);
				}
					break;
				case 2:{
					doSdkPay(mIsLandScape, msg.what, false);
				}
					break;
				case 3:{
					doSdkPay(mIsLandScape, msg.what, false);
				}
					break;

				default:
					break;
				}
	            
	        }

		};
		 
		etUnicomPayGoodInputId = findViewById(R.id.et_unicom_pay_good_input_id);


	}

	/**
	 * Static so the static pay() can reach it; it is assigned only in onCreate, so pay() needs the
	 * activity to have been created first.
	 */
	static Handler handler;
	
	/**
	 * Maps level 1, 2 or 3 onto Message.what; any other level leaves what at 0, which the handler
	 * ignores. For example, pay(2) leads to doSdkPay(true, 2, false) and an amount of 1200.
	 */
	public static void pay(int level){
		Message message = new Message();
		if(level == 1){
			message.what = 1;
		}else if(level == 2){
			message.what = 2;
		}else if(level == 3){
			message.what = 3;
		}
		
		
		handler.sendMessage(message);
		
	}
	
	
	/**
	 * Sends function code 41 and hands the JSON reply to parseQueryResult.
	 */
	protected void doQueryAvailableSP() {
		Intent intent = getQueryIntent();
		Matrix.execute(this, intent, new IDispatcherCallback() {

			@Override
			public void onFinished(String data) {
				parseQueryResult(data);

			}

		});
	}

	/**
	 * Builds one HTML string for mTextView. When noAvailable(code) is true, the per-operator
	 * entries are skipped. Otherwise it adds one parseSp entry per operator in a fixed order, then
	 * appends the user object's errmsg.
	 */
	private void parseQueryResult(String data) {
		try {
			JSONObject jObject = new JSONObject(data);
			// A missing code defaults to 0 and goes to the availability checks unchanged.
			int code = jObject.optInt("code", 0);
			StringBuilder sb = new StringBuilder();
			if (QHSDKUtils.OPERATOR.noAvailable(code)) {
				sb.append("").append("");
			} else {
				sb.append(parseSp(QHSDKUtils.OPERATOR.CMCC_GB, code)).append("");
				sb.append(parseSp(QHSDKUtils.OPERATOR.CMCC_MM, code)).append("");
				sb.append(parseSp(QHSDKUtils.OPERATOR.CUCC_WO, code)).append("");
				sb.append(parseSp(QHSDKUtils.OPERATOR.CUCC_KD, code)).append("");
				sb.append(parseSp(QHSDKUtils.OPERATOR.CTCC_TY, code)).append("");
				sb.append(parseSp(QHSDKUtils.OPERATOR.CTCC_YX, code)).append("");
			}

			jObject = jObject.optJSONObject("user");
			// errcode defaults to -1, so number is appended only when the reply explicitly carries
			// errcode 0.
			int errCode = jObject.optInt("errcode", -1);
			String errMsg = jObject.optString("errmsg");
			sb.append(errMsg).append("");
			if (errCode == 0) {
				String number = jObject.optString("number");
				if (TextUtils.isEmpty(number)) {
					number = "";
				}
				sb.append(number).append("");
			}
			mTextView.setText(Html.fromHtml(sb.toString()));

			// no operator usable: warn when there is also no network
			if (QHSDKUtils.OPERATOR.noAvailable(code)
					|| !(QHSDKUtils.OPERATOR.CMCC_MM.available(code)
						|| QHSDKUtils.OPERATOR.CMCC_GB.available(code)
						|| QHSDKUtils.OPERATOR.CUCC_WO.available(code)
						|| QHSDKUtils.OPERATOR.CUCC_KD.available(code)
						|| QHSDKUtils.OPERATOR.CTCC_TY.available(code)
						|| QHSDKUtils.OPERATOR.CTCC_YX.available(code))) {
				// Warns only when no operator is usable and isNetworkAvailable also finds no
				// connection.
				if (!isNetworkAvailable(this)) {
					Toast.makeText(this, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT)
							.show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends a green font span after the operator's toString only when sp.available(code) is
	 * true; the result is rendered by Html.fromHtml in parseQueryResult.
	 */
	private String parseSp(QHSDKUtils.OPERATOR sp, int code) {
		return new StringBuilder(sp.toString()).append("\ufffd\ufffd")
				.append(sp.available(code) ? "<font color=\"#55af55\">\ufffd\ufffd\ufffd\ufffd</font>"
						: "").toString();
	}

	/**
	 * Adds function code 42 and the background flag to the pay Intent, then launches it with
	 * mPayCallback as the result receiver.
	 */
	protected void doSdkPay(boolean isLandScape, int tag,
			boolean isBgTransparent) {
		Intent intent = getPayIntent(isLandScape, tag);
		intent.putExtra("function_code", 42);
		// 进入支付界面是否显示透明的背景。
		intent.putExtra("login_bg_transparent", isBgTransparent);
		Matrix.invokeActivity(this, intent, mPayCallback);
	}

	/**
	 * Copies the QihooPayInfo for tag into extras, adding a fixed order number, a user-defined id
	 * and carrier modes 0, all aimed at ContainerActivity. tag must be 1, 2 or 3, since
	 * getQihooPayInfo returns null otherwise.
	 */
	protected Intent getPayIntent(boolean isLandScape, int tag) {
		Bundle bundle = new Bundle();
		QihooPayInfo pay = getQihooPayInfo(tag);

		bundle.putBoolean("screen_orientation", isLandScape);// 是否横屏显示

		bundle.putString("amount", pay.getMoneyAmount());// 支付总金额

		bundle.putString("rate", pay.getExchangeRate());// 游戏定义的货币与人民币的比率

		bundle.putString("product_name", pay.getProductName());// 所购买商品名称

		bundle.putString("product_id", pay.getProductId());// 所购买商品ID

		bundle.putString("app_name", pay.getAppName());// 应用名称

		bundle.putString("app_user_name", pay.getAppUserName());// 应用内的用户名

		bundle.putString("app_user_id", pay.getAppUserId());// 应用内的用户ID

		bundle.putString("", pay.getAppExt1());

		bundle.putString("", pay.getAppExt2());

		// Sent as 0201 for every tag.
		String goodInputId = "0201";
		if (TextUtils.isEmpty(goodInputId)) {
			if (tag == 1) {
				goodInputId = "";
			} else if (tag == 2) {
				goodInputId = "";
			} else if (tag == 3) {
				goodInputId = "";
			}
		}
		bundle.putString("goodinputid", goodInputId);

		bundle.putString("orderno", "orderno_max_32_char");// 订单号

		bundle.putString("userdefinedid", "uid_max_16_char");

		bundle.putInt("chinaMobileMode", 0);
		bundle.putInt("chinaTeleMode", 0);

		Intent intent = new Intent(this, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * Tags 1, 2 and 3 give amounts 600, 1200 and 1800; any other tag gives null.
	 */
	protected QihooPayInfo getQihooPayInfo(int tag) {
		QihooPayInfo pay = null;
		if (tag == 1) {
			pay = getQihooPay("600");
		}else if (tag == 2) {
			pay = getQihooPay("1200");
		} else if (tag == 3) {
			pay = getQihooPay("1800");
		}
		return pay;
	}

	/**
	 * Apart from the amount, every field is a constant or a string resource, so the three tiers
	 * differ only in amount.
	 */
	private QihooPayInfo getQihooPay(String moneyAmount) {
		QihooPayInfo qihooPayInfo = new QihooPayInfo();
		qihooPayInfo.setMoneyAmount(moneyAmount);// 支付总金额
		qihooPayInfo.setExchangeRate("5");// RMB Account to Game Account.
		qihooPayInfo.setProductName(getString(R.string.demo_pay_product_name));// 商品名称
		qihooPayInfo.setProductId("100");// 商品代码
		qihooPayInfo.setAppName(getString(R.string.demo_pay_app_name));// 应用名称
		qihooPayInfo.setAppUserName(getString(R.string.demo_pay_app_user_name));
		qihooPayInfo.setAppUserId("1888");
		qihooPayInfo.setAppExt1(getString(R.string.demo_pay_app_ext1));
		qihooPayInfo.setAppExt2(getString(R.string.demo_pay_app_ext2));
		return qihooPayInfo;
	}

	/**
	 * Carries only function code 43's sibling, code 41, with no other extras.
	 */
	private Intent getQueryIntent() {

		Bundle bundle = new Bundle();
		bundle.putInt("function_code", 41);

		Intent intent = new Intent(this, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * Records a fixed amount of 100 with function code 43. A reply code of 0 counts as success,
	 * while a missing code defaults to 1 and gives the red failure message.
	 */
	protected void doAddSPPayRecord() {
		Intent intent = getAddSPPayRecordIntent("100");
		Matrix.execute(this, intent, new IDispatcherCallback() {

			@Override
			public void onFinished(String data) {
				try {
					JSONObject jobj = new JSONObject(data);
					int code = jobj.optInt("code", 1);
					String html = "";
					if (code == 0) {
						html += "";
					} else {
						html += "<font color=\"#FF3300\">\ufffd\ufffd\u00bc\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd</font>";
					}
					// Wrapped in html tags before Html.fromHtml renders it into mTextView.
					html = "<html>" + html + "</html>";
					mTextView.setText(Html.fromHtml(html));

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private Intent getAddSPPayRecordIntent(String moneyAmount) {
		Bundle bundle = new Bundle();
		bundle.putInt("function_code", 43);
		bundle.putString("amount", moneyAmount);

		Intent i = new Intent(this, ContainerActivity.class);
		i.putExtras(bundle);
		return i;
	}

	/**
	 * Returns true as soon as any network from getAllNetworkInfo is connected or connecting. A
	 * null service, a null array or any Throwable gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean isOk = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo[] nis = cm.getAllNetworkInfo();
				if (nis != null) {
					for (NetworkInfo info : nis) {
						if (info.isConnectedOrConnecting()) {
							isOk = true;
							break;
						}
					}
				}
			}
		} catch (Throwable ignored) {

		}
		return isOk;

	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd and onPause in onPause, so each visible stretch is reported once
		// under mPageName.
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(mContext);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(mContext);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the Matrix SDK after the Cocos2dx teardown in super.onDestroy.
		Matrix.destroy(this);
	}
}
