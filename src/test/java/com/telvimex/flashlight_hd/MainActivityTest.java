/*
 * Checks that the launcher intent resolves to MainActivity, that each button starts its activity,
 * and that the toggle flips the static sound switch both ways. The activity is driven through a
 * controller and torn down after the test.
 */
package com.telvimex.flashlight_hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
		// isVolume is static and outlives the activity, so it is put back to its starting value of
		// true for later tests.
		MainActivity.isVolume = true;
	}

	@Test
	public void launcherStartsMainWithEachLightAboutAndTheSoundSwitch() {
		Application application = RuntimeEnvironment.getApplication();
		// This resolves through the manifest, so it fails if MainActivity stops being the launcher
		// entry.
		Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		// setup runs create through resume, so the buttons are wired before the clicks.
		controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
		MainActivity activity = controller.get();

		assertStarts(activity, R.id.buttonScreenlight, ScreenlightActivity.class);
		assertStarts(activity, R.id.buttonRainbow, RainbowChangeColorScreenlightActivity.class);
		assertStarts(activity, R.id.buttonStrobeMultiColor, StrobeMultiColorScreenlightActivity.class);
		assertStarts(activity, R.id.buttonAbout, PreferenceActivityAbout.class);

		assertTrue(MainActivity.isVolume);
		// Each click flips the checked state, and the listener copies it into isVolume.
		activity.findViewById(R.id.toggleButtonVolume).performClick();
		assertFalse(MainActivity.isVolume);
		activity.findViewById(R.id.toggleButtonVolume).performClick();
		assertTrue(MainActivity.isVolume);
	}

	private static void assertStarts(MainActivity activity, int buttonId, Class<? extends Activity> started) {
		activity.findViewById(buttonId).performClick();
		// getNextStartedActivity takes the intent off the queue, so each check sees only its own
		// click.
		assertEquals(started.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
