/*
 * Once installed as the default handler, it writes each uncaught exception to the log at error
 * level under the crash tag, naming the thread, and then passes the same thread and throwable to
 * the default that was current when it was built.
 */
package com.mlsdev.mentalhealthapp;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception, then hands it on to the handler that was the default before it, so a
 * crash still ends as the platform ends it.
 */
public class GlobalUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "crash";
	private final Thread.UncaughtExceptionHandler mDefault;

	public GlobalUncaughtExceptionHandler(Context context) {
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		// A handler set by an earlier MainActivity is skipped, so each crash is logged once.
		if (previous instanceof GlobalUncaughtExceptionHandler) {
			previous = ((GlobalUncaughtExceptionHandler) previous).mDefault;
		}
		mDefault = previous;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "Uncaught exception in " + thread.getName(), ex);
		// With no earlier default the exception is only logged.
		if (mDefault != null) {
			mDefault.uncaughtException(thread, ex);
		}
	}
}
