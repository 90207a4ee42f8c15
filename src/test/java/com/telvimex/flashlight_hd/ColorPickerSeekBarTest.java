/*
 * Checks the progress-to-colour mapping through the public listener, since getColor is private.
 * colorAt drives a fresh bar and records what the listener reports. The test compares the eight
 * run ends and two mid-run points with the expected colours.
 */
package com.telvimex.flashlight_hd;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerSeekBarTest {

	/** The colour that a bar reports for this progress. */
	static int colorAt(int progress) {
		final int[] reported = new int[1];
		ColorPickerSeekBar bar = new ColorPickerSeekBar(RuntimeEnvironment.getApplication(), null);
		// The default max of 100 would clamp larger progress values.
		bar.setMax(1791);
		bar.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.OnColorSeekBarChangeListener() {
			@Override
			public void onColorChanged(SeekBar seekBar, int color, boolean fromUser) {
				reported[0] = color;
			}

			@Override public void onStartTrackingTouch(SeekBar seekBar) {}
			@Override public void onStopTrackingTouch(SeekBar seekBar) {}
		});
		// SeekBar reports only real changes, so the bar is first moved to some other value. A new
		// bar starts at progress 0, hence 1 when 0 is asked for.
		bar.setProgress(progress == 0 ? 1 : 0);
		bar.setProgress(progress);
		return reported[0];
	}

	@Test
	public void progressRunsLinearlyThroughTheEightAnchorColours() {
		int[] anchors = { 0, 255, 511, 767, 1023, 1279, 1535, 1791 };
		int[] colors = { Color.BLACK, Color.BLUE, Color.GREEN, Color.CYAN, Color.RED, Color.MAGENTA, Color.YELLOW,
				Color.WHITE };
		for (int i = 0; i < anchors.length; i++) {
			assertEquals("progress " + anchors[i], colors[i], colorAt(anchors[i]));
		}
		// Progress 102 is step 102 of run 0: blue is 0 + 255 * 102 / 255 = 102.
		assertEquals(Color.rgb(0, 0, 102), colorAt(102));
		// Run 1 blends blue into green: at step 102, green is 102 and blue is 255 - 102 = 153.
		assertEquals(Color.rgb(0, 102, 153), colorAt(256 + 102));
	}
}
