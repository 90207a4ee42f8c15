/*
 * Turns the screen into a coloured light. A toggle chooses whether the colour steps through seven
 * fixed rainbow colours or follows a colour seek bar that is swept back and forth. A background
 * thread started in onCreate does the timing and posts every view change to the UI thread, reading
 * the toggle state, the strobe speed and the live flag that the UI listeners and onDestroy write.
 * A brightness slider sets window brightness; onPause restores the system level and onResume sets
 * full brightness. The menu key shows or hides the controls.
 */
package com.telvimex.flashlight_hd;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

public class RainbowChangeColorScreenlightActivity extends Activity {

	ColorPickerSeekBar colorPickerSeekBar;
	SeekBar seekBarStrobe, seekBarBright;
	FrameLayout frameLayout_change_color;
	TextView textViewSmoothColor;
	ToggleButton toogleButtonRainbow;
	Integer oriBrightnessValue = 100;
	/**
	 * Holds twice the strobe slider's progress. It starts at 20, so the rainbow steps run before
	 * the slider is touched, and it is volatile because the UI thread writes it while the worker
	 * reads it.
	 */
	volatile int seekBarStrobeValue = 20;
	/**
	 * Cleared in onDestroy to end the worker's loop.
	 */
	volatile boolean isChangeColorScreenThreadLive = true;
	Boolean screenPropertyVisible = true;
	int selectedColor = 0;
	/**
	 * Top of the colour bar's range, applied in onResume; sweep mode moves activeProgress between
	 * 0 and this value.
	 */
	int maxProgress = 1791;
	int whiteProgress = maxProgress;
	int blackProgress = 0;
	/**
	 * Sweep position, changed only by the worker; it starts at the top end, so the first sweep
	 * runs downward.
	 */
	int activeProgress = maxProgress;
	boolean toogleButtonRainbowStatus = false;

	private Thread Thread_click_changeColorScreenLight = new Thread() {
		@Override
		public void run() {
			// Starts at -1 because it is incremented before use, so the first pass shows index 0.
			int index_rainbow = -1;
			boolean isPlus = false;
			while (isChangeColorScreenThreadLive) {
				// Read once, as the slider can set it to zero between the check and the division.
				int strobeValue = seekBarStrobeValue;
				if (strobeValue > 0) {
					int intervalMs = 0;
					if(!toogleButtonRainbowStatus){
						// step through the seven rainbow colours
						intervalMs = 2000 / strobeValue;
						selectedColor = 0;	
						index_rainbow++;
						if(index_rainbow==0){
							selectedColor = Color.rgb(255,0,0);
						}else if(index_rainbow==1){
							selectedColor = Color.rgb(255, 165, 0);
						}else if(index_rainbow==2){
							selectedColor = Color.rgb(255, 255, 0);
						}else if(index_rainbow==3){
							selectedColor = Color.rgb(0, 128, 0);
						}else if(index_rainbow==4){
							selectedColor = Color.rgb(0, 0, 255);
						}else if(index_rainbow==5){
							selectedColor = Color.rgb(75, 0, 130);
						}else if(index_rainbow==6){
							selectedColor = Color.rgb(238, 130, 238);						
							// After the seventh colour the index resets, so the next increment
							// returns to 0 and the cycle repeats.
							index_rainbow = -1;
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								frameLayout_change_color.setBackgroundColor(selectedColor);
							}
						});
						try {
							Thread.sleep(intervalMs);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}else{
						// sweep the colour seek bar back and forth
						intervalMs = 100 / strobeValue;
						if(!isPlus){
							activeProgress--;
							// Direction flips at each end, so the progress bounces 1791 → 0 →
							// 1791.
							if(activeProgress==0)isPlus = true;
						}else{
							activeProgress++;
							if(activeProgress==maxProgress)isPlus = false;
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Moves the colour bar's thumb rather than painting the background
								// here.
								colorPickerSeekBar.setProgress(activeProgress);
							}
						});
						try {
							Thread.sleep(intervalMs);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rainbow_change_color_screenlight);
		// Starting colour, replaced later by the worker or by the colour bar's listener.
		selectedColor = getResources().getColor(R.color.white);
		frameLayout_change_color = (FrameLayout) findViewById(R.id.frameLayout_change_color);
		seekBarStrobe = (SeekBar) findViewById(R.id.seekBarStrobe);	
		seekBarBright = (SeekBar) findViewById(R.id.seekBarBright);
		toogleButtonRainbow = (ToggleButton) findViewById(R.id.toogleButtonRainbow);
		colorPickerSeekBar = (ColorPickerSeekBar) findViewById(R.id.colorpicker);
		textViewSmoothColor = (TextView) findViewById(R.id.textViewSmoothColor);
		toogleButtonRainbow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The worker reads this on its next pass. Switching modes leaves index_rainbow and
				// activeProgress where they were, so each mode resumes from its last position.
				toogleButtonRainbowStatus = isChecked;
			}
		});

		colorPickerSeekBar.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.OnColorSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onColorChanged(SeekBar seekBar, int color, boolean fromUser) {
				// Stores the colour as well as painting it, which keeps selectedColor in step with
				// the bar.
				selectedColor = color;
				frameLayout_change_color.setBackgroundColor(selectedColor);
			}
		});

		seekBarBright.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Progress times 10 gives a percentage: progress 5 → 50 → window brightness 0.5.
				setBrightness(progress*10);
				// Both ends of the range play the end sound; every other step plays the move
				// sound.
				if(progress == 0 || progress == ValueContract.seekBarBright_MAXValue)playSound(R.raw.adjustment_end);
				else playSound(R.raw.adjustment_move);
			}
		});

		seekBarStrobe.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				seekBarStrobeValue = progress;
				// Doubling means progress 10 becomes a strobe value of 20.
				seekBarStrobeValue *= 2;
				if(progress == 0 || progress == ValueContract.seekBar_StrobeMAXValue)playSound(R.raw.adjustment_end);
				else playSound(R.raw.adjustment_move);
			}

		});
		try {
			// Scales system brightness from 0..255 to 0..100 using integer maths, so 128 becomes
			// 50. If the setting is missing, the default 100 stays, and onPause then restores full
			// brightness.
			oriBrightnessValue = Settings.System.getInt(getContentResolver(),  
					Settings.System.SCREEN_BRIGHTNESS) * 100 / 255;
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		// screenPropertyVisible starts true, so this first call hides the controls.
		hidePref(null);
		Toast t = Toast.makeText(RainbowChangeColorScreenlightActivity.this, getString(R.string.please_click_anywhere), Toast.LENGTH_SHORT);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
		Thread_click_changeColorScreenLight.start();
	}
	@Override
	public boolean onKeyUp( int keyCode, KeyEvent event ) {
		boolean handled=false;
		switch ( keyCode ) {
		//MENU.TUS TIKLANDIGINDA SCROLLBAR RENK DEGERLERI gizle goster.
		case KeyEvent.KEYCODE_MENU:
			hidePref(null);
			handled=true;
			break;
		}
		if ( !handled ) {
			// Keys other than menu go to the default handling.
			handled = super.onKeyUp( keyCode, event );
		}
		return handled;
	}
	public void hidePref(View v)
	{
		// screenPropertyVisible is the only record of whether the controls are shown; the View
		// parameter is not read.
		if (screenPropertyVisible) {
			seekBarBright.setVisibility(View.GONE);
			seekBarStrobe.setVisibility(View.GONE);
			toogleButtonRainbow.setVisibility(View.GONE);
			textViewSmoothColor.setVisibility(View.GONE);
			screenPropertyVisible = false;
		} else {
			seekBarBright.setVisibility(View.VISIBLE);
			seekBarStrobe.setVisibility(View.VISIBLE);
			toogleButtonRainbow.setVisibility(View.VISIBLE);
			textViewSmoothColor.setVisibility(View.VISIBLE);
			screenPropertyVisible = true;
		}
	}
	/**
	 * The input is a percentage divided by 100 to fit screenBrightness's 0..1 range. Values below
	 * 10 are raised to 10, so the window never drops below 0.1.
	 */
	private void setBrightness(int brightness) {
		//constrain the value of brightness
		if (brightness < 10)
			brightness = 10;

		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.screenBrightness = brightness / (float) 100;
		getWindow().setAttributes(layoutParams);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Puts the window back to the level captured in onCreate while this screen is not in
		// front.
		setBrightness(oriBrightnessValue);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Resets the range and puts the thumb at the top end on every resume; setBrightness(100)
		// then gives brightness 1.0.
		colorPickerSeekBar.setMax(maxProgress);
		colorPickerSeekBar.setProgress(whiteProgress);
		setBrightness(100);
	}
	@Override
	protected void onDestroy() {
		// The worker sees this only at the top of its loop, so it exits after finishing its
		// current pass, including any sleep.
		isChangeColorScreenThreadLive = false;
		super.onDestroy();
	}

	public void playSound(int resourceID)
	{
		// Sound plays only when MainActivity's static flag is set. Each call creates its own
		// MediaPlayer, which the completion listener releases once playback ends.
		if(MainActivity.isVolume){
			MediaPlayer ses_btnClickEfekt;
			ses_btnClickEfekt = MediaPlayer.create(RainbowChangeColorScreenlightActivity.this, resourceID);
			ses_btnClickEfekt.start();
			ses_btnClickEfekt.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();}
			});
		}
	}
}
