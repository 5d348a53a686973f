/*
 * Builds MainActivity through resume, takes the splash intent it starts and runs that
 * SplashScreen, advances the main looper past the splash delay, and prints whether the splash is
 * finishing, the header and every visible text view under the fragment container.
 */
package com.mlsdev.mentalhealthapp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android does and prints what the screen shows. Not one of the tests: run it
 * with mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent splash = shadowOf(activity).getNextStartedActivity();
		SplashScreen splashScreen = Robolectric.buildActivity(SplashScreen.class, splash).setup().get();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		System.out.println("splash shown and closed: " + splashScreen.isFinishing());
		System.out.println("header: " + ((TextView) activity.findViewById(R.id.Header)).getText());
		print(activity.findViewById(R.id.fragmCont));
	}

	/**
	 * Walks the tree depth first; visibility is checked only on each leaf, so a visible text
	 * inside a hidden group still prints, and EditText and Button print under their own class
	 * names as TextView subclasses.
	 */
	private static void print(View v) {
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		} else if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
			TextView tv = (TextView) v;
			String hint = tv.getHint() == null ? "" : " [" + tv.getHint() + "]";
			System.out.println(v.getClass().getSimpleName() + ": " + tv.getText() + hint);
		}
	}
}
