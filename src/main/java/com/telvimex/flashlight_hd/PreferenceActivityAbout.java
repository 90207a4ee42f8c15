/*
 * Shows an about screen built from a preference XML resource: it displays the app version and
 * turns five entries into actions (share text, a feedback email, the store rating page, the
 * developer's store listing and a payment web page). onCreate looks up each entry by key and
 * registers this activity as its click listener. onPreferenceClick then dispatches by comparing
 * the clicked Preference with the stored references. Each action builds an implicit Intent for
 * startActivity, some through a chooser and some with a web fallback.
 */
package com.telvimex.flashlight_hd;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.Toast;

public class PreferenceActivityAbout extends PreferenceActivity implements Preference.OnPreferenceClickListener {
	/**
	 * PACKAGE_NAME and VERSION are filled only in onCreate, and rate and share build their links
	 * from PACKAGE_NAME.
	 */
	public String PACKAGE_NAME;
	public String VERSION;
	public String DEVELOPER_EMAIL = "developer@example.com";
	public String DEVELOPER_NAME = "ExampleDeveloper";
    private Preference prefVersion, prefShare, prefRate,
    prefMore,prefEmail,prefPaypal;

	@Override
	public void onCreate(Bundle sis) {
		super.onCreate(sis);
		addPreferencesFromResource(R.xml.about);
		// Plays this screen's opening animation; onPause sets the matching closing animation.
		overridePendingTransition(R.anim.down_to_up, R.anim.stay);
		try {
			PACKAGE_NAME = getPackageName();
			// If getPackageInfo throws, the catch below skips every remaining line, so no entry
			// gets a click listener and the version summary stays unset.
			VERSION = getPackageManager().getPackageInfo(getPackageName(), 0 ).versionName;
			prefVersion = getPreferenceManager().findPreference("version");
			prefVersion.setSummary("Version "+VERSION);
			prefRate = getPreferenceScreen().findPreference("rate");
			prefRate.setOnPreferenceClickListener(this);
			prefShare = getPreferenceScreen().findPreference("share");
			prefShare.setOnPreferenceClickListener(this);
			prefMore = getPreferenceScreen().findPreference("moreapps");
			prefMore.setOnPreferenceClickListener(this);
			prefEmail = getPreferenceScreen().findPreference("feedback");
			prefEmail.setOnPreferenceClickListener(this);
			prefPaypal = getPreferenceScreen().findPreference("paypal");
			prefPaypal.setOnPreferenceClickListener(this);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void email() {
		String str_app_name = getResources().getString(R.string.flashlight);
		String str_email_feedback = getResources().getString(R.string.email_feedback);
		String str_email_via = getResources().getString(R.string.email_via);		
		String subject = str_app_name +" "+str_email_feedback;
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The mail message type limits the chooser to apps that handle email, and EXTRA_EMAIL
		// takes an array of recipients, here holding one address.
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { DEVELOPER_EMAIL });
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		try{
			// If no app can take the Intent, the ActivityNotFoundException is caught and a short
			// toast is shown instead.
			startActivity(Intent.createChooser(intent, str_email_via));
		}catch (ActivityNotFoundException ex) {
			Toast.makeText(PreferenceActivityAbout.this, getString(R.string.there_are_no_email_clients_installed), Toast.LENGTH_SHORT).show();
		}
	}

	private void more() {
		try {
			// The market: URI opens the store app; if no app handles it, the catch retries with
			// the web address for the same developer name.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + DEVELOPER_NAME)));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + DEVELOPER_NAME)));
		}
	}

	private void rate() {
		try {
			// Tries the store app's details page for this package first, then the matching web
			// page.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE_NAME)));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new 
					Intent(Intent.ACTION_VIEW, 
							Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE_NAME)));
		}
	}
	
	private void paypal() {
		String paypalAdress = "https://www.paypal.com/cgi-bin/webscr?cmd=_s-xclick&hosted_button_id=YOUR_HOSTED_BUTTON_ID";
			startActivity(new 
					Intent(Intent.ACTION_VIEW, 
							Uri.parse(paypalAdress)));
	}

	private void share() {		
		String str_uriApp = "https://play.google.com/store/apps/details?id=" + PACKAGE_NAME;
		String str_app_name = getResources().getString(R.string.flashlight);
		// share_text is a format string whose two placeholders are filled with the app name and
		// the web link, in that order; the signature is added after three blank lines.
		String str = String.format(getResources().getString(R.string.share_text), str_app_name, str_uriApp);		
		str = str + "\n\n\n"+getString(R.string.appSignature);
		String str_share_via = getResources().getString(R.string.share_via);
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, str);
		intent.setType("text/plain");
		startActivity(Intent.createChooser(intent, str_share_via));
	}
	@Override
	protected void onPause() {
		super.onPause();
		overridePendingTransition(R.anim.stay, R.anim.up_to_down);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Matching is by object identity against the references found in onCreate. Any other
		// entry, such as the version line, falls through and still returns true, so the click
		// counts as handled.
		if(preference==prefShare)share();
		else if(preference==prefEmail)email();
		else if(preference==prefRate)rate();
		else if(preference==prefMore)more(); 
		else if(preference==prefPaypal)paypal(); 
		return true;
	}
}
