/*
 * Checks the BallShoot activity under Robolectric against the stubbed engine, pay SDK and
 * analytics. Tests call static pay, the public mPayCallback, the query and record methods or the
 * network check, then read the results back from the content view's children, the toasts and the
 * captured logs. Shadowed system services supply the SIM and network state.
 */
package com.raltelin.ballshoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BallShootTest {

	private ActivityController<BallShoot> controller;
	private BallShoot activity;

	/**
	 * Runs before every test, so each test gets a new activity that has already been created,
	 * started and resumed.
	 */
	@Before
	public void launch() {
		controller = Robolectric.buildActivity(BallShoot.class).setup();
		activity = controller.get();
	}

	/**
	 * Child 0 is the engine's GL view and child 1 is the TextView where the query and record
	 * results appear.
	 */
	private ViewGroup content() {
		return activity.findViewById(android.R.id.content);
	}

	/**
	 * Marks mobile as disconnected in the shadow ConnectivityManager; until this runs, the default
	 * state counts as available.
	 */
	private void disconnect() {
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
				ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
						ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
	}

	/**
	 * Matches by prefix over every log captured for the tag, so text after the prefix, such as the
	 * JSON after "result is {", is not checked.
	 */
	private boolean logged(String tag, String msg) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(msg));
	}

	@Test
	public void opensAndLeavesTheGameScreen() {
		assertTrue(content().getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertTrue(logged("BallShoot", "matrix startup callback,result is {"));
		assertTrue(logged("MobclickAgent", "onPageStart BallShoot"));
		controller.pause().stop().destroy();
		assertTrue(logged("MobclickAgent", "onPageEnd BallShoot"));
		assertTrue(logged("Matrix", "destroy"));
	}

	@Test
	public void payBuysTheLevelPackAndStaysUnpaid() {
		BallShoot.pay(2);
		shadowOf(Looper.getMainLooper()).idle();
		// Matrix answers code 1 with the request's amount and product name, so pay(2) must send
		// amount 1200 and product "Level pack".
		assertEquals(activity.getString(R.string.pay_callback_toast, 1, "unpaid: 1200 for Level pack"),
				ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		BallShoot.pay(4);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void payCallbackToastsEachResult() {
		for (int code : new int[] { 0, 1, -1, -2 }) {
			activity.mPayCallback.onFinished("{\"error_code\":" + code + ",\"error_msg\":\"m\"}");
			assertEquals(activity.getString(R.string.pay_callback_toast, code, "m"), ShadowToast.getTextOfLatestToast());
		}
		// Codes 101 and 102 give an empty toast, not no toast, and a missing error_msg does not
		// count as a format error.
		for (String data : new String[] { "{\"error_code\":101}", "{\"error_code\":102}" }) {
			activity.mPayCallback.onFinished(data);
			assertEquals("", ShadowToast.getTextOfLatestToast());
		}
		// An unlisted code such as 7 and text that is not JSON both end in the same
		// data_format_error toast.
		for (String data : new String[] { "{\"error_code\":7,\"error_msg\":\"m\"}", "not json" }) {
			activity.mPayCallback.onFinished(data);
			assertEquals(activity.getString(R.string.data_format_error), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void queryShowsTheSimChannelsOrWarns() {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// With 46000 the Matrix stub reports CMCC_GB and CMCC_MM, errcode 0 and this line number.
		shadowOf(tm).setSimOperator("46000");
		shadowOf(tm).setLine1Number("13800000000");
		activity.doQueryAvailableSP();
		TextView text = (TextView) content().getChildAt(1);
		Spanned shown = (Spanned) text.getText();
		assertTrue(shown.toString().contains("CMCC_GB") && shown.toString().contains("13800000000"));
		assertEquals(2, shown.getSpans(0, shown.length(), ForegroundColorSpan.class).length);
		assertNull(ShadowToast.getLatestToast());

		// An empty operator makes the stub report code 0; shownToastCount counts from the start of
		// the test, so 1 means this second query showed exactly one toast.
		shadowOf(tm).setSimOperator("");
		disconnect();
		activity.doQueryAvailableSP();
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void addSPPayRecordShowsItsResult() {
		TextView text = (TextView) content().getChildAt(1);
		text.setText("before");
		activity.doAddSPPayRecord();
		// The earlier text must be replaced, and with the stubbed SDK the result shown is empty.
		assertEquals("", text.getText().toString());
	}

	@Test
	public void networkIsAvailableOnlyWhenConnected() {
		assertTrue(BallShoot.isNetworkAvailable(activity));
		disconnect();
		assertFalse(BallShoot.isNetworkAvailable(activity));
	}
}
