/*
 * Maps a SeekBar's progress to a colour and hands that colour, not the raw progress, to a colour
 * listener. The constructor paints the track with the same eight COLORS as a gradient.
 * setOnColorSeekbarChangeListener wraps the listener in the bar's one OnSeekBarChangeListener, so
 * every progress callback goes through getColor. getColor picks a run of STEPS and blends that
 * run's two end colours channel by channel with mix.
 */
package com.telvimex.flashlight_hd;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * SeekBar over a colour range. Progress 0..1791 is seven runs of 256 steps, each linear between
 * two neighbours of COLORS, so 0 is black, 1023 red and 1791 white. Every progress change, by
 * hand or by setProgress, is reported with its colour.
 */
public class ColorPickerSeekBar extends SeekBar {

	/**
	 * Order matters: run r blends COLORS[r] into COLORS[r + 1], so reordering changes every
	 * progress-to-colour result and the track gradient alike.
	 */
	private static final int[] COLORS = { Color.BLACK, Color.BLUE, Color.GREEN, Color.CYAN,
			Color.RED, Color.MAGENTA, Color.YELLOW, Color.WHITE };
	private static final int STEPS = 256;

	public interface OnColorSeekBarChangeListener {
		void onColorChanged(SeekBar seekBar, int color, boolean fromUser);
		void onStartTrackingTouch(SeekBar seekBar);
		void onStopTrackingTouch(SeekBar seekBar);
	}

	public ColorPickerSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The track shows the whole range, left to right, so the user can aim.
		setProgressDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, COLORS));
	}

	/**
	 * This takes the bar's single OnSeekBarChangeListener slot, so a later
	 * setOnSeekBarChangeListener call replaces this bridge.
	 */
	public void setOnColorSeekbarChangeListener(final OnColorSeekBarChangeListener listener) {
		setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				listener.onColorChanged(seekBar, getColor(progress), fromUser);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				listener.onStartTrackingTouch(seekBar);
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				listener.onStopTrackingTouch(seekBar);
			}
		});
	}

	private static int getColor(int progress) {
		// The cap at 6 keeps run + 1 inside COLORS. For 1791, run is 1791 / 256 = 6 and step is
		// 1791 - 1536 = 255, which gives WHITE. Progress 255 and 256 both give BLUE, one as the
		// end of run 0 and the other as the start of run 1.
		int run = Math.min(progress / STEPS, COLORS.length - 2);
		int step = progress - run * STEPS;
		int from = COLORS[run], to = COLORS[run + 1];
		return Color.rgb(mix(Color.red(from), Color.red(to), step),
				mix(Color.green(from), Color.green(to), step),
				mix(Color.blue(from), Color.blue(to), step));
	}

	private static int mix(int from, int to, int step) {
		// Dividing by 255, not 256, makes step 255 land exactly on to. Integer division truncates;
		// for example, blue from 255 to 0 at step 102 gives 255 - 26010 / 255 = 153.
		return from + (to - from) * step / (STEPS - 1);
	}
}
