/*
 * Shows a full-screen light in a colour picked with a colour wheel plus saturation/value and
 * opacity bars, and can strobe between black and that colour. A background thread started in
 * onCreate alternates the background at a rate set by the strobe slider and posts each change to
 * the UI thread, while onColorChanged keeps selectedColor current for it. A brightness slider sets
 * window brightness; onPause restores the system level and onResume sets full brightness. The menu
 * key shows or hides the controls, and slider moves play click sounds.
 */
package com.telvimex.flashlight_hd;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;

public class ScreenlightActivity extends Activity implements ColorPicker.OnColorChangedListener  {

	private ColorPicker picker;
	private SVBar svBar;
	private OpacityBar opacityBar;

	LinearLayout linearLayoutScreenLight;
	private SeekBar seekBarStrobe, seekBarBright;
	int oriBrightnessValue = 100;// mevcut seviye için
	/**
	 * Holds twice the strobe slider's progress. Zero means no strobing and is the starting value,
	 * so the light stays steady until the slider moves.
	 */
	volatile int seekBarStrobeValue = 0;// strobe için titreme için
	volatile boolean isScreenThreadLive = true;
	Boolean screenPropertyVisible = true;
	/**
	 * Colour shown in the light half of each strobe cycle; written by onColorChanged.
	 */
	int selectedColor = 0;

	private Thread Thread_click_strobeScreenLight = new Thread() {
		@Override
		public void run() {			
			while (isScreenThreadLive) {
				// Read once, as the slider can set it to zero between the check and the division.
				int strobeValue = seekBarStrobeValue;
				if (strobeValue > 0) {					
					// Progress 5 gives a value of 10, so the screen shows 100 ms of black and then
					// 100 ms of colour: one flash every 200 ms, or five per second.
					int intervalMs = 1000 / strobeValue;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							linearLayoutScreenLight.setBackgroundColor(getResources().getColor(R.color.black));
						}
					});
					try {
						Thread.sleep(intervalMs);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Reads selectedColor when it runs, so a colour picked during strobing
							// appears in the next light phase.
							linearLayoutScreenLight.setBackgroundColor(selectedColor);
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
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screenlight);
		selectedColor = getResources().getColor(R.color.white);
		picker = (ColorPicker) findViewById(R.id.picker);
		svBar = (SVBar) findViewById(R.id.svbar);
		opacityBar = (OpacityBar) findViewById(R.id.opacitybar);
		seekBarStrobe = (SeekBar) findViewById(R.id.seekBarStrobe);
		seekBarBright = (SeekBar) findViewById(R.id.seekBarBright);
		linearLayoutScreenLight = (LinearLayout) findViewById(R.id.linearLayoutScreenLight);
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
				// Progress times 10 gives a percentage: progress 5 → 50 → brightness 0.5; progress
				// 0 is raised to the 0.1 floor.
				setBrightness(progress*10);
				if (progress == 0 || progress == ValueContract.seekBarBright_MAXValue)playSound(R.raw.adjustment_end);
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
				if (progress == 0 || progress == ValueContract.seekBar_StrobeMAXValue)playSound(R.raw.adjustment_end);
				else playSound(R.raw.adjustment_move);
			}
		});
		// Attaches the bars to the wheel, so their changes feed into the colour reported through
		// onColorChanged.
		picker.addSVBar(svBar);
		picker.addOpacityBar(opacityBar);
		picker.setShowOldCenterColor(false);
		picker.setOnColorChangedListener(this);
		// Paints the starting colour before any picker change arrives.
		linearLayoutScreenLight.setBackgroundColor(selectedColor);
		try {
			// System brightness 0..255 becomes 0..100 with integer maths (128 → 50); if the
			// setting is missing, 100 stays.
			oriBrightnessValue = Settings.System.getInt(getContentResolver(),  
					Settings.System.SCREEN_BRIGHTNESS) * 100 / 255;
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		// Controls start visible, so this first call hides them.
		hidePref(null);
		Toast t = Toast.makeText(ScreenlightActivity.this, getString(R.string.please_click_anywhere), Toast.LENGTH_SHORT);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
		Thread_click_strobeScreenLight.start();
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
			handled = super.onKeyUp( keyCode, event );
		}
		return handled;
	}

	public void hidePref(View v)
	{
		// The flag alone tracks visibility; each call flips all five controls together.
		if (screenPropertyVisible) {
			picker.setVisibility(View.GONE);
			svBar.setVisibility(View.GONE);
			opacityBar.setVisibility(View.GONE);
			seekBarBright.setVisibility(View.GONE);
			seekBarStrobe.setVisibility(View.GONE);
			screenPropertyVisible = false;
		} else {
			picker.setVisibility(View.VISIBLE);
			svBar.setVisibility(View.VISIBLE);
			opacityBar.setVisibility(View.VISIBLE);
			seekBarBright.setVisibility(View.VISIBLE);
			seekBarStrobe.setVisibility(View.VISIBLE);
			screenPropertyVisible = true;
		}
	}

	@Override
	public void onColorChanged(int color) {
		// Storing the colour lets the strobe thread restore it after each black phase.
		selectedColor = color;
		linearLayoutScreenLight.setBackgroundColor(selectedColor);
	}


	/**
	 * Divides a percentage by 100 to fit screenBrightness's 0..1 range; inputs below 10 are raised
	 * to 10.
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
		// Applies the value read from the system setting in onCreate, scaled there from 0..255 to
		// 0..100.
		setBrightness(oriBrightnessValue);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sets full brightness (1.0) each time the screen returns to the front.
		setBrightness(100);
	}
	@Override
	protected void onDestroy() {
		// The worker checks this flag at the top of each pass and exits after its current sleeps.
		isScreenThreadLive = false;
		super.onDestroy();
	}


	public void playSound(int resourceID)
	{
		// Plays only when MainActivity's static flag is set; each MediaPlayer is released by its
		// own completion listener.
		if(MainActivity.isVolume)
		{
			MediaPlayer ses_btnClickEfekt;
			ses_btnClickEfekt = MediaPlayer.create(ScreenlightActivity.this, resourceID);
			ses_btnClickEfekt.start();
			ses_btnClickEfekt.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();}
			});
		}
	}
}
