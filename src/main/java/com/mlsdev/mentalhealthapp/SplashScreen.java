/*
 * Shows the splash layout, then finishes itself on a timer.
 */
package com.mlsdev.mentalhealthapp;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * Shown once over MainActivity when the app starts; it closes itself after SPLASH_TIME ms.
 */
public class SplashScreen extends Activity {
	private static final int SPLASH_TIME = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		// The Handler uses the main looper that runs onCreate, so finish runs there after 2000 ms
		// of looper time.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				finish();
			}
		}, SPLASH_TIME);
	}
}
