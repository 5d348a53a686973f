/*
 * Hosts the app's single fragment container and keeps the login session. A nonzero user id selects
 * the home screen and zero selects the login screen; the id is saved to this activity's
 * preferences in onStop and read back in onStart. Login tasks report back through the
 * EventListener methods here. showDialog and hideDialog manage a single progress dialog,
 * showMessage shows a toast, and setStatus stores the new id, clears the back stack and swaps the
 * root fragment. At the root screen, exiting takes two Back presses within two seconds.
 */
package com.mlsdev.mentalhealthapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import fragments.HomeScreen;
import fragments.LoginScreen;
import fragments.TextViewFragment;

import interfaces.EventListener;

import models.Article;

public class MainActivity extends FragmentActivity implements EventListener {
	private static final String SESSION = "session";
	private static final String ADV = "show";

	private TextView mHeader;
	private ImageButton mGoBack;
	private ProgressDialog dlg;
	private Fragment mScreen;
	/**
	 * Session user id; 0 means logged out, and getStatus treats any other value as logged in.
	 */
	private Integer mUser_id = 0;
	/**
	 * Whether the splash screen is still to be shown. It is saved in the instance state, so a
	 * recreated activity does not show the splash again.
	 */
	private boolean mShow = true;
	private boolean doubleBackToExitPressedOnce = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUncaughtExceptionHandler();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		mHeader = (TextView) findViewById(R.id.Header);
		mGoBack = (ImageButton) findViewById(R.id.IOSBack);
		mGoBack.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	private void setUncaughtExceptionHandler() {
		// BuildConfig sets DEBUG to false, so this installs a process-wide default handler for
		// uncaught exceptions.
		if (!BuildConfig.DEBUG) {
			Thread.setDefaultUncaughtExceptionHandler(new GlobalUncaughtExceptionHandler(this));
		}
	}
	@Override
	protected void onResume() {
		// Runs after onStart has loaded mUser_id, so the root screen chosen here matches the
		// stored session.
		if(getStatus()) {		
			mScreen = new HomeScreen();
		} else {
			mScreen = new LoginScreen();
		}
		int count = getSupportFragmentManager().getBackStackEntryCount();
		// The root is replaced only when nothing is stacked on it, so returning to the app keeps a
		// pushed screen such as help in place.
		if(count == 0) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.fragmCont, mScreen);
			ft.commit();
		}
		if(mShow) {
			Intent intent = new Intent(this, SplashScreen.class);
			startActivity(intent);
			mShow =false;
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mHeader = null;
		dlg = null;
		mScreen = null;
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		// getPreferences is private to this activity, so the session survives restarts but is not
		// shared with other activities.
		SharedPreferences mPref = this.getPreferences(Context.MODE_PRIVATE);
		mUser_id = mPref.getInt(SESSION, 0);
		Log.d(SESSION, "get user id=" + mUser_id);

		super.onStart();
	}
	@Override
	protected void onStop() {
		hideDialog();
		SharedPreferences mPref = this.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = mPref.edit();
		ed.putInt(SESSION, mUser_id);
		ed.commit();
		Log.d(SESSION, "put user id=" + mUser_id);
		super.onStop();
	}
	public void setHeader(String name) {
		mHeader.setText(name);
	}
	public boolean getStatus() {
		return !(mUser_id==0);
	}
	public void setStatus(int value) {
		mUser_id = value;
		FragmentManager fm = getSupportFragmentManager();
		int count = fm.getBackStackEntryCount();
		Log.d("main", "stack=" + count);
		// Pops every stacked entry so the new root screen is not left under screens from the
		// previous session. popBackStack only queues each pop, and the pops run ahead of the
		// replace committed below.
		for(int i=count;i>0;i--) {
			fm.popBackStack();
		}
		if(getStatus()) {			
			mScreen = new HomeScreen();
		} else {
			mScreen = new LoginScreen();
		}
		if(mScreen != null){
			Log.d("main", "detouch");
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.fragmCont, mScreen);
			ft.commit();
		}
		Log.d("main", "user id=" + mUser_id);
	}
	@Override
	public void showDialog() {
		// Dismisses any dialog that is still open, so at most one progress dialog is showing.
		hideDialog();
		String message  = this.getResources().getString(R.string.dialog_message);
		dlg = ProgressDialog.show(this, "", message);
	}
	@Override
	public void hideDialog() {
		if(dlg != null) dlg.dismiss();
	}
	@Override
	public void showMessage(String s) {
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(ADV, mShow);
		super.onSaveInstanceState(outState);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		mShow = savedInstanceState.getBoolean(ADV);
		super.onRestoreInstanceState(savedInstanceState);
	}
	public void getHelp(View v) {
		// Loads the help raw resource as an article and pushes it on the back stack. Back then
		// returns to the previous screen instead of counting toward exit.
		Article a = new Article("InstructionsOfUse", AdapterHelper.readFile(this, R.raw.help));
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fragmCont,
				TextViewFragment.newInstance (a));
		ft.addToBackStack(null);
		ft.commit();
	}
	@Override
	public void hideKeyBoard(View v) {
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	@Override
	public void showMessage(int res_id) {
		String s = this.getResources().getString(res_id);
		showMessage(s);
	}
	@Override
	public void onBackPressed() {
		FragmentManager fm = getSupportFragmentManager();
		int count = fm.getBackStackEntryCount();
		// Back presses with stacked screens just pop them. Only at the root does the double-press
		// rule apply.
		if(count == 0) {
			if (doubleBackToExitPressedOnce) {
				super.onBackPressed();
			} else {
				doubleBackToExitPressedOnce = true;
				Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
				// Clears the flag after 2000 ms, so the second press must come within two seconds
				// of the first to exit.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						doubleBackToExitPressedOnce = false;
					}
				}, 2000);
			}
		} else {
			super.onBackPressed();
		}
	}
}
