/*
 * Start screen that opens each light or the About screen in a new activity and keeps the global
 * sound switch. onCreate wires each button through startOnClick. It then shows the static isVolume
 * on the toggle and writes every toggle change back to it, so the value outlives this activity and
 * the lights read it directly.
 */
package com.telvimex.flashlight_hd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

/**
 * Start screen: a button for each light and for About, and the sound switch that the lights read.
 */
public class MainActivity extends Activity {

	/**
	 * Read by the lights before they play a slider sound. On at start.
	 */
	public static boolean isVolume = true;

	ToggleButton toggleButtonVolume;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		startOnClick(R.id.buttonScreenlight, ScreenlightActivity.class);
		startOnClick(R.id.buttonRainbow, RainbowChangeColorScreenlightActivity.class);
		startOnClick(R.id.buttonStrobeMultiColor, StrobeMultiColorScreenlightActivity.class);
		startOnClick(R.id.buttonAbout, PreferenceActivityAbout.class);
		toggleButtonVolume = (ToggleButton) findViewById(R.id.toggleButtonVolume);
		// The toggle is set before its listener is attached, so this initial sync writes nothing
		// back.
		toggleButtonVolume.setChecked(isVolume);
		toggleButtonVolume.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isVolume = isChecked;
			}
		});
	}

	/**
	 * Each click builds a fresh explicit Intent for the given class; the handler keeps no state
	 * between clicks.
	 */
	private void startOnClick(int buttonId, final Class<? extends Activity> activity) {
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, activity));
			}
		});
	}
}
