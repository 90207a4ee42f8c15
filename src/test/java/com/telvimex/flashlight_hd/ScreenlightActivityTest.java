/*
 * Checks the plain screen light: the picked colour fills the light view, and the strobe slider
 * flashes it against black on a thread that must stop with the activity. It also checks that the
 * brightness slider sets the window brightness and that pause hands back the system value. Taps
 * and the menu key show and hide the controls, and slider moves play sounds only while
 * MainActivity.isVolume is on. setUp fixes the system brightness before the activity reads it.
 */
package com.telvimex.flashlight_hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import com.larswerkman.holocolorpicker.ColorPicker;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreenlightActivityTest {

	private List<ShadowMediaPlayer> players;
	private ActivityController<ScreenlightActivity> controller;
	private ScreenlightActivity activity;
	private View light;

	@Before
	public void setUp() {
		players = Lights.players();
		// 51 of 255 is the 0.2 that the window should carry after pause.
		Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, 51);
		controller = Robolectric.buildActivity(ScreenlightActivity.class).setup();
		activity = controller.get();
		light = activity.findViewById(R.id.linearLayoutScreenLight);
	}

	@After
	public void tearDown() {
		// The strobe test destroys the activity itself, so the guard avoids driving the controller
		// through destroy a second time.
		if (!activity.isDestroyed()) {
			controller.pause().stop().destroy();
		}
		// Put back because the sound test turns the static switch off.
		MainActivity.isVolume = true;
	}

	@Test
	public void pickedColourFillsTheLight() {
		assertEquals(Color.WHITE, Lights.color(light));
		((ColorPicker) activity.findViewById(R.id.picker)).setColor(Color.RED);
		assertEquals(Color.RED, Lights.color(light));
	}

	@Test
	public void strobeFlashesBlackAndColourUntilDestroyed() {
		((SeekBar) activity.findViewById(R.id.seekBarStrobe)).setProgress(5);
		// Waiting for black and then white shows that the light alternates rather than just
		// turning dark.
		Lights.await(() -> Lights.color(light) == Color.BLACK);
		Lights.await(() -> Lights.color(light) == Color.WHITE);

		// After destroy, one idle drains the posts already queued. A quiet looper after another
		// 250 ms means the thread has stopped posting.
		controller.pause().stop().destroy();
		Lights.sleep(250);
		shadowOf(Looper.getMainLooper()).idle();
		Lights.sleep(250);
		assertTrue("the strobe thread still posts after onDestroy", shadowOf(Looper.getMainLooper()).isIdle());
	}

	@Test
	public void brightnessFollowsTheSliderAndTheSystemValueOnPause() {
		SeekBar bright = activity.findViewById(R.id.seekBarBright);
		bright.setProgress(3);
		// Progress 3 gives 0.3, and progress 0 gives 0.1 rather than 0.
		assertEquals(0.3f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
		bright.setProgress(0);
		assertEquals(0.1f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
		controller.pause();
		assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
		controller.resume();
		// Resume sets full brightness again.
		assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
	}

	@Test
	public void tapAndMenuKeyToggleTheHiddenControls() {
		View picker = activity.findViewById(R.id.picker);
		// The hint toast is shown at start, with the controls hidden.
		assertEquals("please click anywhere", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, picker.getVisibility());
		light.performClick();
		assertEquals(View.VISIBLE, picker.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.seekBarStrobe).getVisibility());
		// A full press, down then up, is sent for the menu key.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		assertEquals(View.GONE, picker.getVisibility());
	}

	@Test
	public void slidersPlayMoveAndEndSoundsOnlyWithSoundOn() {
		SeekBar bright = activity.findViewById(R.id.seekBarBright);
		bright.setProgress(4);
		bright.setProgress(0);
		// played lists started players in creation order, so the two changes must have left a move
		// sound and then an end sound.
		List<Integer> sounds = Arrays.asList(R.raw.adjustment_move, R.raw.adjustment_end);
		assertEquals(sounds, Lights.played(players));

		MainActivity.isVolume = false;
		// With sound off, a further change starts no new player, so the list is unchanged.
		bright.setProgress(6);
		assertEquals(sounds, Lights.played(players));
	}
}
