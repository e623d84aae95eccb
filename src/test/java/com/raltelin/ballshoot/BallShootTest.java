package com.raltelin.ballshoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BallShootTest {

	private ActivityController<BallShoot> controller;
	private BallShoot activity;

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(BallShoot.class).setup();
		activity = controller.get();
	}

	private ViewGroup content() {
		return (ViewGroup) activity.findViewById(android.R.id.content);
	}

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
		for (String data : new String[] { "{\"error_code\":101}", "{\"error_code\":102}" }) {
			activity.mPayCallback.onFinished(data);
			assertEquals("", ShadowToast.getTextOfLatestToast());
		}
		for (String data : new String[] { "{\"error_code\":7,\"error_msg\":\"m\"}", "not json" }) {
			activity.mPayCallback.onFinished(data);
			assertEquals(activity.getString(R.string.data_format_error), ShadowToast.getTextOfLatestToast());
		}
	}
}
