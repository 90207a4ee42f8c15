/*
 * Checks the two-colour strobe. At speed 0 the upper half shows blue and the lower half red. At
 * speed 5 the halves flash in turn, each going black while the other keeps its colour.
 */
package com.telvimex.flashlight_hd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StrobeMultiColorScreenlightActivityTest {

	private ActivityController<StrobeMultiColorScreenlightActivity> controller;

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
	}

	@Test
	public void halvesTakeTheirBarsColoursAndFlashInTurn() {
		// The media hooks come first, since the activity creates its sound players during setup.
		Lights.players();
		controller = Robolectric.buildActivity(StrobeMultiColorScreenlightActivity.class).setup();
		StrobeMultiColorScreenlightActivity activity = controller.get();
		final View up = activity.findViewById(R.id.linearLayoutUP_color);
		final View down = activity.findViewById(R.id.linearLayoutDOWN_color);
		SeekBar strobe = activity.findViewById(R.id.seekBarStrobe);

		strobe.setProgress(0);
		// A short sleep and an idle let any pending posts from the strobe thread land before the
		// steady colours are read.
		Lights.sleep(150);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Color.BLUE, Lights.color(up));
		assertEquals(Color.RED, Lights.color(down));

		strobe.setProgress(5);
		// Each wait fails after 5 s if that phase of the alternation is never seen.
		Lights.await(() -> Lights.color(up) == Color.BLACK && Lights.color(down) == Color.RED);
		Lights.await(() -> Lights.color(up) == Color.BLUE && Lights.color(down) == Color.BLACK);
	}
}
