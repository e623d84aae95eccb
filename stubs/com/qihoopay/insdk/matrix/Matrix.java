// Stand-in for the 360 pay SDK (billing is not rebuilt here): it answers at once, and every payment stays unpaid.
package com.qihoopay.insdk.matrix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.common.QHSDKUtils.OPERATOR;

import org.json.JSONException;
import org.json.JSONObject;

public class Matrix {

	private static final String TAG = "Matrix";

	public static void init(Context context, boolean isDebug, IDispatcherCallback callback) {
		callback.onFinished("{\"error_code\":0,\"error_msg\":\"ready\"}");
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		Bundle request = intent.getExtras();
		try {
			callback.onFinished(new JSONObject().put("error_code", 1).put("error_msg", "unpaid: "
					+ request.getString("amount") + " for " + request.getString("product_name")).toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		try {
			JSONObject answer = new JSONObject();
			switch (intent.getIntExtra("function_code", 0)) {
			case 41:
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				int code = channels(tm.getSimOperator());
				JSONObject user = new JSONObject();
				if (code == 0) {
					user.put("errcode", -1).put("errmsg", "no carrier channel");
				} else {
					user.put("errcode", 0).put("errmsg", "ok").put("number", tm.getLine1Number());
				}
				answer.put("code", code).put("user", user);
				break;
			case 43:
				String amount = intent.getStringExtra("amount");
				answer.put("code", amount != null && amount.matches("0*[1-9][0-9]*") ? 0 : 1);
				break;
			}
			callback.onFinished(answer.toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static int channels(String simOperator) {
		if (simOperator == null) {
			return 0;
		}
		switch (simOperator) {
		case "46000":
		case "46002":
		case "46007":
			return bits(OPERATOR.CMCC_GB, OPERATOR.CMCC_MM);
		case "46001":
			return bits(OPERATOR.CUCC_WO, OPERATOR.CUCC_KD);
		case "46003":
		case "46011":
			return bits(OPERATOR.CTCC_TY, OPERATOR.CTCC_YX);
		default:
			return 0;
		}
	}

	private static int bits(OPERATOR... operators) {
		int code = 0;
		for (OPERATOR operator : operators) {
			code |= 1 << operator.ordinal();
		}
		return code;
	}

	public static void destroy(Context context) {
		Log.d(TAG, "destroy");
	}
}
