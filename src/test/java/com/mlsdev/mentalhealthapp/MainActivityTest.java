/*
 * Covers MainActivity's start, back handling, session switching and crash handler. It also holds
 * the helpers the other screen tests share: reading the header, starting with a saved session,
 * clicking and then draining the main looper, and waiting for work finished on other threads.
 */
package com.mlsdev.mentalhealthapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * JUnit makes a new instance per test, so each test starts with a fresh activity taken through
	 * create, start and resume.
	 */
	private ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	private MainActivity activity = controller.get();

	static String header(MainActivity activity) {
		return ((TextView) activity.findViewById(R.id.Header)).getText().toString();
	}

	/** Starts MainActivity as the launcher does, with the given id saved as the session. */
	static ActivityController<MainActivity> startWithSession(int userId) {
		// The session lives in the private preferences file named MainActivity and is written
		// before the activity is built, since the activity is expected to read it at start.
		RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0).edit()
				.putInt("session", userId).commit();
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	static void click(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling runs whatever the click posted, such as fragment changes, before the caller reads
		// the screen.
		shadowOf(getMainLooper()).idle();
	}

	/** Lets the main looper run until the condition holds, for work started on other threads. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The condition is tested before any idling, so one that already holds returns at once;
		// otherwise it polls every 20 ms for up to 10 s, then fails with timed out.
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
		}
	}

	@Test
	public void startShowsSplashOnceOverLogin() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The splash is started over the login screen rather than in place of it.
		assertEquals(SplashScreen.class.getName(), intent.getComponent().getClassName());
		assertEquals("Login", header(activity));

		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, intent).setup().get();
		ViewGroup root = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(R.drawable.splashscreen,
				shadowOf(((ImageView) root.getChildAt(0)).getDrawable()).getCreatedFromResId());
		assertFalse(splash.isFinishing());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(splash.isFinishing());

		controller.pause().stop().restart().resume();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void startWithSavedSessionShowsHome() {
		assertEquals("Home", header(startWithSession(42).get()));
	}

	@Test
	public void backPopsThenExitsOnSecondPressWithinTwoSeconds() {
		click(activity, R.id.Register);
		assertEquals("Register", header(activity));
		click(activity, R.id.IOSBack);
		assertEquals("Login", header(activity));

		activity.onBackPressed();
		assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
		// 2100 ms lets the 2-second window lapse, so the next press counts as a first press again
		// and the one right after it, within the window, finishes.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void setStatusClearsBackStackAndShowsRootOfSession() {
		click(activity, R.id.ForgotPassword);
		// A nonzero id shows Home with the back stack emptied, though Restore password was pushed;
		// 0 shows Login.
		activity.setStatus(7);
		shadowOf(getMainLooper()).idle();
		assertEquals("Home", header(activity));
		assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());

		activity.setStatus(0);
		shadowOf(getMainLooper()).idle();
		assertEquals("Login", header(activity));
		assertFalse(activity.getStatus());
	}

	@Test
	public void crashHandlerLogsAndHandsOnToPreviousDefault() throws Exception {
		Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
		final Throwable[] handedOn = new Throwable[1];
		try {
			// Builds MainActivity over a recording default, which the activity is expected to wrap
			// in its crash handler.
			Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
			Robolectric.buildActivity(MainActivity.class).setup();
			assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalUncaughtExceptionHandler);

			final RuntimeException crash = new RuntimeException("crash");
			// The thread has no handler of its own, so its exception goes through its group to the
			// default handler.
			Thread thread = new Thread(() -> { throw crash; });
			thread.start();
			thread.join();
			assertSame(crash, handedOn[0]);
			assertFalse(ShadowLog.getLogsForTag("crash").isEmpty());
		} finally {
			// Restoring the default keeps this handler from outliving the test in the shared JVM.
			Thread.setDefaultUncaughtExceptionHandler(original);
		}
	}
}
