/*
 * Drives the rainbow light and checks the colour of its frame against the strobe slider and the
 * colour bar. One test sets a strobe speed and records the sequence of distinct colours until a
 * full cycle is seen. The other turns on the smooth sweep and waits for the bar to move. It then
 * checks that the light shows the bar's colour under ColorPickerSeekBarTest's mapping, and that a
 * touch drag to the left edge gives black.
 */
package com.telvimex.flashlight_hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RainbowChangeColorScreenlightActivityTest {

	private ActivityController<RainbowChangeColorScreenlightActivity> controller;
	private RainbowChangeColorScreenlightActivity activity;
	private View light;
	private ColorPickerSeekBar bar;

	@Before
	public void setUp() {
		// Installs the media hooks so that the activity's sound players can be created.
		Lights.players();
		controller = Robolectric.buildActivity(RainbowChangeColorScreenlightActivity.class).setup();
		activity = controller.get();
		light = activity.findViewById(R.id.frameLayout_change_color);
		bar = activity.findViewById(R.id.colorpicker);
	}

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
	}

	@Test
	public void rainbowStepsThroughTheSevenColoursInOrder() {
		((SeekBar) activity.findViewById(R.id.seekBarStrobe)).setProgress(5);
		final List<Integer> seen = new ArrayList<>();
		Lights.await(() -> {
			int color = Lights.color(light);
			// && binds before ||, so recording starts only at red, and after that each change of
			// colour is appended once.
			if (color == Color.rgb(255, 0, 0) && seen.isEmpty() || !seen.isEmpty() && seen.get(seen.size() - 1) != color) {
				seen.add(color);
			}
			// Eight entries are the seven colours plus the return to red, which proves the cycle
			// wraps around.
			return seen.size() == 8;
		});
		assertEquals(Arrays.asList(Color.rgb(255, 0, 0), Color.rgb(255, 165, 0), Color.rgb(255, 255, 0),
				Color.rgb(0, 128, 0), Color.rgb(0, 0, 255), Color.rgb(75, 0, 130), Color.rgb(238, 130, 238),
				Color.rgb(255, 0, 0)), seen);
	}

	@Test
	public void smoothToggleSweepsTheBarAndTheLightFollowsIt() {
		activity.findViewById(R.id.toogleButtonRainbow).performClick();
		// Progress below 1700 shows that the sweep has moved the bar.
		Lights.await(() -> bar.getProgress() < 1700);
		((SeekBar) activity.findViewById(R.id.seekBarStrobe)).setProgress(0);
		// The pause and the idle let pending posts run before the light is compared with the bar.
		Lights.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ColorPickerSeekBarTest.colorAt(bar.getProgress()), Lights.color(light));
		assertNotEquals(Color.WHITE, Lights.color(light));

		long now = SystemClock.uptimeMillis();
		float y = bar.getHeight() / 2f;
		// Touching down at the middle, then moving and lifting at x = 0, drags the thumb to
		// progress 0, which the listener turns into black.
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 0, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 0, y, 0));
		assertEquals(0, bar.getProgress());
		assertEquals(Color.BLACK, Lights.color(light));
	}
}
