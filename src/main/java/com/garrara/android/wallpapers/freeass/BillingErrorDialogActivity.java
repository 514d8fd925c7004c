/*
 * Shows a warning dialog that cannot be cancelled. Its title and message resource ids come from
 * intent extras and default to the cannot-connect texts. It has an OK button and a learn-more
 * button that is given the help link.
 */
package com.garrara.android.wallpapers.freeass;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;

import java.util.Locale;

public class BillingErrorDialogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int title = getIntent().getIntExtra("title_id", R.string.cannot_connect_title);
		int message = getIntent().getIntExtra("message_id", R.string.cannot_connect_message);
		
		String url = getString(R.string.help_url);
		// Placeholders in the help link are filled in lower case from the default locale, so a
		// locale of en_US turns %lang% into en and %region% into us.
		if (url.contains("%lang%") || url.contains("%region%")) {
			Locale locale = Locale.getDefault();
			url = url.replace("%lang%", locale.getLanguage().toLowerCase());
			url = url.replace("%region%", locale.getCountry().toLowerCase());
		}
		final Uri helpUrl = Uri.parse(url);
		
		AlertDialog.Builder errorDialog = new AlertDialog.Builder(this);
		errorDialog.setTitle(title)
							.setIcon(android.R.drawable.stat_sys_warning)
							.setMessage(message)
							.setCancelable(false)
							.setPositiveButton(android.R.string.ok,  new OkClickListener(this))
							.setNegativeButton(R.string.learn_more,  new LearnMoreClickListener(this, helpUrl));
		errorDialog.create().show();
	}
}
