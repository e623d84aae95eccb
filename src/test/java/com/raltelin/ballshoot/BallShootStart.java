/*
 * Starts the activity under Robolectric, runs pay for each parsed level, prints the toast each one
 * leaves, then pauses, stops and destroys the activity.
 */
package com.raltelin.ballshoot;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The host's part: Android launches BallShoot, the game's native code calls pay(level) for each of -Dlevels. */
@RunWith(RobolectricTestRunner.class)
public class BallShootStart {

	@Test
	public void start() {
		ShadowLog.stream = System.out;
		ActivityController<BallShoot> controller = Robolectric.buildActivity(BallShoot.class).setup();
		for (String level : System.getProperty("levels", "").split(",")) {
			if (level.isEmpty()) {
				continue;
			}
			BallShoot.pay(Integer.parseInt(level.trim()));
			// Runs tasks pending on the main looper before the toast is read; toasts are not reset
			// between levels, so a level that shows none, like 4, prints the previous level's
			// toast.
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("pay(" + level + "): toast " + ShadowToast.getTextOfLatestToast());
		}
		controller.pause().stop().destroy();
	}
}
