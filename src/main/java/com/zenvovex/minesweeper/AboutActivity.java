/*
 * Shows the about screen: it fills the version field from the installed package's versionName and
 * wires the privacy-policy view to a ClickHandler with code 4. It enables the up arrow when an
 * action bar exists and attaches an insets listener to the content view. Navigating up just
 * finishes the activity.
 */
package com.zenvovex.minesweeper;

import android.app.ActionBar;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import base.BaseActivity;
import base.ClickHandler;

import app.minesweeper.InsetsListener;

public class AboutActivity extends BaseActivity {
	public static final int NONE = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_about);

		TextView v = findViewById(R.id.version);
		try {
			v.setText(String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
		}
		catch(PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		findViewById(R.id.privacy_policy).setOnClickListener(new ClickHandler(4, this));

		ActionBar ab = getActionBar();
		if(ab != null)
			ab.setDisplayHomeAsUpEnabled(true);

		getWindow().getDecorView().findViewById(android.R.id.content).setOnApplyWindowInsetsListener(new InsetsListener(0));
	}

	@Override
	public final boolean onSupportNavigateUp() {
		finish();
		return true;
	}
}
