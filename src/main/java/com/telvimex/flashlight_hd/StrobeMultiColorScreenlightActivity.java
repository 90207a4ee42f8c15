/*
 * Runs a strobe that splits the screen into an upper and a lower colour panel, each with its own
 * colour picker slider. A background thread loops while isColorScreenThreadLive is set and posts
 * colour swaps to the UI thread. It times them from seekBarStrobeValue and reads the colours that
 * the picker listeners store. The brightness slider sets the window brightness, onResume forces
 * full brightness, and onPause puts back the system value captured in onCreate. The controls start
 * hidden and are toggled by hidePref or the menu key.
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

public class StrobeMultiColorScreenlightActivity extends Activity {

    private ColorPickerSeekBar colorPickerSeekBarUP, colorPickerSeekBarDOWN;

    LinearLayout linearLayoutUP_color, linearLayoutDOWN_color;

    private SeekBar seekBarBright, seekBarStrobe;

    /**
     * Stays 100 (full) if the system setting can't be read; otherwise onCreate replaces it with
     * the system brightness on a 0..100 scale.
     */
    Integer oriBrightnessValue = 100;
    /**
     * Written by the strobe slider on the UI thread and read by the strobe thread, hence volatile;
     * it holds twice the slider progress, so the default 20 matches the slider's top position of
     * 10.
     */
    volatile int seekBarStrobeValue = 20;

    volatile boolean isColorScreenThreadLive = true;

    /**
     * True while the sliders are shown; hidePref flips it, so the call in onCreate hides them.
     */
    Boolean screenPropertyVisible = true;

    int selectedColorUP = 0;
    int selectedColorDOWN = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strobe_multi_color_screenlight);

        // These colours are used by the strobe until a picker reports a change.
        selectedColorUP = getResources().getColor(R.color.white);
        selectedColorDOWN = getResources().getColor(R.color.red);

        linearLayoutUP_color = (LinearLayout) findViewById(R.id.linearLayoutUP_color);
        linearLayoutDOWN_color = (LinearLayout) findViewById(R.id.linearLayoutDOWN_color);

        seekBarStrobe = (SeekBar) findViewById(R.id.seekBarStrobe);
        seekBarBright = (SeekBar) findViewById(R.id.seekBarBright);

        colorPickerSeekBarUP = (ColorPickerSeekBar) findViewById(R.id.colorpickerUP);
        colorPickerSeekBarDOWN = (ColorPickerSeekBar) findViewById(R.id.colorpickerDOWN);

        colorPickerSeekBarUP.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.OnColorSeekBarChangeListener() {
            @Override
            public void onColorChanged(SeekBar seekBar, int color, boolean fromUser) {
                selectedColorUP = color;
                linearLayoutUP_color.setBackgroundColor(selectedColorUP);
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        colorPickerSeekBarDOWN.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.OnColorSeekBarChangeListener() {
            @Override
            public void onColorChanged(SeekBar seekBar, int color, boolean fromUser) {
                selectedColorDOWN = color;
                linearLayoutDOWN_color.setBackgroundColor(selectedColorDOWN);
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        seekBarBright.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged (SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0..10 becomes 0..100; setBrightness raises 0 to 10, so the lowest
                // position gives window brightness 0.1 and the top gives 1.0.
                setBrightness(progress * 10);

                // Either end of the range plays the end sound, every other position the move
                // sound.
                if (progress == 0 || progress == ValueContract.seekBarBright_MAXValue) {
                    playSound(R.raw.adjustment_end);
                } else {
                    playSound(R.raw.adjustment_move);
                }
            }
            @Override public void onStartTrackingTouch (SeekBar seekBar) { }
            @Override public void onStopTrackingTouch (SeekBar seekBar) { }
        });

        seekBarStrobe.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged (SeekBar seekBar, int progress, boolean fromUser) {
                seekBarStrobeValue = progress;
                // The period becomes 1000/(2*progress) ms: progress 5 gives 10, so each timed
                // phase of the strobe lasts 100 ms.
                seekBarStrobeValue *= 2;

                if (progress == 0 || progress == ValueContract.seekBar_StrobeMAXValue) {
                    playSound(R.raw.adjustment_end);
                } else {
                    playSound(R.raw.adjustment_move);
                }
            }
            @Override public void onStartTrackingTouch (SeekBar seekBar) { }
            @Override public void onStopTrackingTouch (SeekBar seekBar) { }
        });

        try {
            // Integer scaling from 0..255 to 0..100, e.g. 128 gives 50; on failure the default 100
            // is kept.
            oriBrightnessValue = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) * 100 / 255;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        // screenPropertyVisible is still true here, so this call hides the controls.
        hidePref(null);

        Toast toast = Toast.makeText(this, getString(R.string.please_click_anywhere), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        // Started last, after the views and colours that its loop reads have been assigned.
        Thread_click_strobeColorScreenLight.start();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                // The menu key toggles the controls the same way a call to hidePref does.
                hidePref(null);
                handled = true;
                break;

            default:
                handled = super.onKeyUp(keyCode, event);
                break;
        }
        return handled;
    }

    // Alternates the two halves between black and their colours at the strobe rate
    private Thread Thread_click_strobeColorScreenLight = new Thread() {

        @Override
        public void run() {
            while (isColorScreenThreadLive) {
                // A zero value would divide by zero below, so at zero no colour changes are
                // posted. The value is read once, as the slider can set it to zero meanwhile.
                int strobeValue = seekBarStrobeValue;
                if (strobeValue > 0) {
                    // Integer milliseconds per phase, e.g. the default 20 gives 50 ms; a value
                    // above 1000 would give 0, with no pause at all.
                    long time = 1000 / strobeValue;

                    // View changes must happen on the UI thread, so each phase is posted rather
                    // than applied here; this phase darkens the upper panel and lights the lower.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            linearLayoutUP_color.setBackgroundColor(getResources().getColor(R.color.black));
                            linearLayoutDOWN_color.setBackgroundColor(selectedColorDOWN);
                        }
                    });
                    try {
                        Thread.sleep(time);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            linearLayoutDOWN_color.setBackgroundColor(getResources().getColor(R.color.black));
                            linearLayoutUP_color.setBackgroundColor(selectedColorUP);
                        }
                    });
                    try {
                        Thread.sleep(time);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Both panels are lit, but the next iteration posts the first phase without
                    // sleeping, so this state shows only briefly; it is also what remains once the
                    // loop stops.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            linearLayoutUP_color.setBackgroundColor(selectedColorUP);
                            linearLayoutDOWN_color.setBackgroundColor(selectedColorDOWN);
                        }
                    });
                }
            }
        }
    };



    /**
     * Hides or shows all four sliders together and flips screenPropertyVisible; the View argument
     * is never read, so null is accepted.
     */
    public void hidePref(View view) {
        if (screenPropertyVisible) {
            colorPickerSeekBarUP.setVisibility(LinearLayout.GONE);
            colorPickerSeekBarDOWN.setVisibility(LinearLayout.GONE);
            seekBarBright.setVisibility(LinearLayout.GONE);
            seekBarStrobe.setVisibility(LinearLayout.GONE);
            screenPropertyVisible = false;
        } else {
            colorPickerSeekBarUP.setVisibility(LinearLayout.VISIBLE);
            colorPickerSeekBarDOWN.setVisibility(LinearLayout.VISIBLE);
            seekBarBright.setVisibility(LinearLayout.VISIBLE);
            seekBarStrobe.setVisibility(LinearLayout.VISIBLE);
            screenPropertyVisible = true;
        }
    }


    /**
     * Takes a 0..100 value and changes only this window's brightness, not the system setting;
     * anything below 10 is raised to 10, so the screen never goes fully dark here.
     */
    private void setBrightness(int brightness) {
        //constrain the value of brightness
        if (brightness < 10) {
            brightness = 10;
        }

        WindowManager.LayoutParams lp = getWindow ().getAttributes ();
        lp.screenBrightness = brightness / 100.0f;
        getWindow ().setAttributes (lp);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Applies the system value read in onCreate, scaled there from 0..255 to 0..100.
        setBrightness(oriBrightnessValue);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both pickers are given the same range but different start positions, reapplied every
        // time the activity resumes.
        colorPickerSeekBarUP.setMax(1791);
        colorPickerSeekBarDOWN.setMax(1791);

        colorPickerSeekBarUP.setProgress(255);
        colorPickerSeekBarDOWN.setProgress(1023);

        // Full brightness while in front; onPause undoes it.
        setBrightness(100);
    }

    @Override
    protected void onDestroy() {
        // The thread checks this flag only at the top of its loop, so it can still post up to one
        // more cycle after this.
        isColorScreenThreadLive = false;
        super.onDestroy();
    }

    /**
     * Plays only when MainActivity.isVolume is set; each call makes its own MediaPlayer, which the
     * completion listener releases once playback ends.
     */
    public void playSound(int resourceID) {
        if (MainActivity.isVolume) {
            MediaPlayer ses_btnClickEfekt;
            ses_btnClickEfekt = MediaPlayer.create(this, resourceID);
            ses_btnClickEfekt.start();
            ses_btnClickEfekt.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
    }

}
