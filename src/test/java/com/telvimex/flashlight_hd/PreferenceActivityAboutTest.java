/*
 * Exercises the About screen's preferences by invoking their click listeners directly and reading
 * the intent each one starts from the shadow activity's queue. withBrowserOnly switches the host
 * to refuse intents that no installed activity takes, and registers one activity for https VIEW
 * intents. This lets a test see the store links fall back from the market scheme to the web page.
 * It also shows the feedback action falling back to a toast when no mail app answers.
 */
package com.telvimex.flashlight_hd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.Preference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreferenceActivityAboutTest {

	/**
	 * Shared prefix of the web fallbacks that rate and moreapps are expected to open.
	 */
	private static final String STORE = "https://play.google.com/store/apps/";

	private ActivityController<PreferenceActivityAbout> controller;
	private PreferenceActivityAbout activity;

	@Before
	public void setUp() {
		controller = Robolectric.buildActivity(PreferenceActivityAbout.class).setup();
		activity = controller.get();
	}

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
	}

	@SuppressWarnings("deprecation")
	private Intent click(String key) {
		Preference preference = activity.findPreference(key);
		// The listener must report the click as handled. The started intent, or null if there is
		// none, is then taken off the queue.
		assertTrue(preference.getOnPreferenceClickListener().onPreferenceClick(preference));
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Makes the host refuse intents that no activity takes, with a browser for https only. */
	private void withBrowserOnly() {
		// With checking on, starting an intent that resolves to nothing fails as it would on a
		// device, and that failure is what sends the code under test to its fallback.
		shadowOf(activity.getApplication()).checkActivities(true);
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
		IntentFilter https = new IntentFilter(Intent.ACTION_VIEW);
		https.addCategory(Intent.CATEGORY_DEFAULT);
		https.addDataScheme("https");
		// The activity must be known before its filter can be added. The filter carries
		// CATEGORY_DEFAULT because implicit starts add that category.
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, https);
	}

	@Test
	@SuppressWarnings("deprecation")
	public void versionShowsTheManifestsVersionNameAndTheScreenSlides() {
		ShadowActivity shadow = shadowOf(activity);
		// The enter slide is pending right after setup, but the exit slide only appears after
		// pause. The controller is resumed afterwards so that tearDown's pause, stop and destroy
		// start from the resumed state.
		assertEquals(R.anim.down_to_up, shadow.getPendingTransitionEnterAnimationResourceId());
		assertEquals("Version 1.0", activity.findPreference("version").getSummary());
		controller.pause();
		assertEquals(R.anim.up_to_down, shadow.getPendingTransitionExitAnimationResourceId());
		controller.resume();
	}

	@Test
	public void shareOffersTheAppsNameStoreLinkAndSignature() {
		Intent chooser = click("share");
		// Share goes through a chooser whose EXTRA_INTENT holds the plain-text send.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Try Flashlight HD: " + STORE + "details?id=com.telvimex.flashlight_hd\n\n\nSent from my Android",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void feedbackMailsTheDeveloperOrSaysNoMailAppIsThere() {
		Intent chooser = click("feedback");
		assertEquals("Send email via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", send.getType());
		assertArrayEquals(new String[] { activity.DEVELOPER_EMAIL }, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Flashlight HD Feedback", send.getStringExtra(Intent.EXTRA_SUBJECT));

		// Once checking is on, no activity takes the mail intent, so the second click ends in the
		// toast.
		shadowOf(activity.getApplication()).checkActivities(true);
		click("feedback");
		assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rateOpensTheStoreAppOrTheStorePage() {
		assertEquals("market://details?id=com.telvimex.flashlight_hd", click("rate").getDataString());
		withBrowserOnly();
		// The market intent now resolves to nothing, so the code is expected to retry with the
		// https store page, which the registered browser takes.
		assertEquals(STORE + "details?id=com.telvimex.flashlight_hd", click("rate").getDataString());
	}

	@Test
	public void moreAppsOpensTheDevelopersStorePage() {
		assertEquals("market://search?q=pub:ExampleDeveloper", click("moreapps").getDataString());
		withBrowserOnly();
		assertEquals(STORE + "developer?id=ExampleDeveloper", click("moreapps").getDataString());
	}

	@Test
	public void donateOpensThePayPalLink() {
		Intent view = click("paypal");
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.getDataString().startsWith("https://www.paypal.com/cgi-bin/webscr?cmd=_s-xclick"));
	}
}
