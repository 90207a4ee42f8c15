/*
 * Helpers shared by the light tests. players installs process-wide ShadowMediaPlayer hooks and
 * returns the list that the create hook fills; played later filters that list. await polls with
 * real sleeps because the lights run work on other threads that post back to the main looper, and
 * that looper only advances when idled here.
 */
package com.telvimex.flashlight_hd;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowMediaPlayer;

/** What the light tests share: the host's media, sampling of the strobe threads, colours. */
final class Lights {

	private Lights() {
	}

	/** Tells the host what the raw sounds are and returns the players the app creates. */
	static List<ShadowMediaPlayer> players() {
		final List<ShadowMediaPlayer> players = new ArrayList<>();
		// Every data source is reported as 100 ms long with no preparation delay, so the players
		// the activities create from raw sounds can be prepared and started.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
		// The hook is static and each call replaces it, so only the list from the latest call
		// keeps growing.
		ShadowMediaPlayer.setCreateListener((MediaPlayer player, ShadowMediaPlayer shadow) -> players.add(shadow));
		return players;
	}

	/** The raw sounds that the created players have started, in order. */
	static List<Integer> played(List<ShadowMediaPlayer> players) {
		List<Integer> played = new ArrayList<>();
		for (ShadowMediaPlayer player : players) {
			// Only players still in STARTED count, and the list keeps creation order.
			if (player.getState() == ShadowMediaPlayer.State.STARTED) {
				played.add(player.getSourceResId());
			}
		}
		return played;
	}

	/** Lets the worker thread run and the main looper take its posts until the condition holds. */
	static void await(BooleanSupplier condition) {
		// 500 rounds of 10 ms give the 5 s limit named in the failure message.
		for (int i = 0; i < 500; i++) {
			sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
		}
		fail("not seen within 5 s");
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	static int color(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}
}
