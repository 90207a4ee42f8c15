/*
 * Shared constants, including slider maxima that trigger the end sound.
 */
package com.telvimex.flashlight_hd;

public class ValueContract {
    public static final int vibrateMS = 10;
    public static final int seekBar_StrobeMAXValue = 10;
    public static final int seekBarBright_MAXValue = 10;
}
