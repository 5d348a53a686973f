/*
 * Drives the login, register, restore and logout screens of MainActivity against a fresh
 * AccountBackend on a free local port, with one account registered beforehand. Each test checks
 * toasts, the header, the saved session or the JSON commands the server recorded. For requests
 * answered on a background thread, a test lets the main looper run until the result shows. The
 * last two tests run LoginTask directly.
 */
package com.mlsdev.mentalhealthapp;

import static android.os.Looper.getMainLooper;
import static com.mlsdev.mentalhealthapp.MainActivityTest.click;
import static com.mlsdev.mentalhealthapp.MainActivityTest.header;
import static com.mlsdev.mentalhealthapp.MainActivityTest.startWithSession;
import static com.mlsdev.mentalhealthapp.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import backend.AccountBackend;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * The fixed text the login screen is expected to show after a refused login, in place of the
	 * backend's own error message.
	 */
	private static final String LOGIN_ERROR = "Your UserName/Password is not correct, please check it";
	private AccountBackend backend;
	private int annId;
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() throws Exception {
		// Port 0 lets the system pick a free port; the property points the app at it, and the last
		// test changes it after the activity exists, expecting the next request to use the new
		// URL.
		backend = new AccountBackend(0);
		System.setProperty("mentalhealthapp.backend", backend.url());
		// The account is made through the backend directly, not through the app, so received
		// starts empty and the no-request checks can assert on it; as the first account its id is
		// 1.
		annId = backend.register("ann", "Ann", "secret", "ann@example.org").getInt("user_id");
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void stop() {
		System.clearProperty("mentalhealthapp.backend");
		backend.stop();
	}

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Taps a button that sends a command and waits for its toast. */
	private String send(int button) throws InterruptedException {
		// Without the reset, a toast left by an earlier check would end the wait before the
		// request returns.
		ShadowToast.reset();
		click(activity, button);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	private String toastOf(int button) {
		click(activity, button);
		return ShadowToast.getTextOfLatestToast();
	}

	private int savedSession() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0).getInt("session", -1);
	}

	/**
	 * get waits up to 5 s for the background result, and idling the main looper then runs what the
	 * task posted back, such as its toast.
	 */
	private LoginTask run(int type, String... params) throws Exception {
		LoginTask task = new LoginTask(type, activity);
		task.execute(params);
		task.get(5, TimeUnit.SECONDS);
		shadowOf(getMainLooper()).idle();
		return task;
	}

	@Test
	public void logInGoesHomeAndKeepsId() throws Exception {
		type(R.id.UserName, "ann");
		type(R.id.Password, "secret");
		// performClick without idling leaves the request in flight, so the progress dialog can be
		// seen open before the wait and closed after it.
		activity.findViewById(R.id.Login).performClick();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		waitFor(() -> "Home".equals(header(activity)));
		assertFalse(dialog.isShowing());
		controller.pause().stop();
		assertEquals(annId, savedSession());
	}

	@Test
	public void loginScreenChecksFieldsAndShowsFixedErrorForWrongPassword() throws Exception {
		assertEquals("Type your user name, please", toastOf(R.id.Login));
		type(R.id.UserName, "ann");
		type(R.id.Password, "abc");
		assertEquals("The password must have at least 4 characters", toastOf(R.id.Login));
		// A 3-character password fails the 4-character minimum, and the empty received list shows
		// that neither check sent a request.
		assertTrue(backend.received.isEmpty());

		type(R.id.Password, "wrong");
		assertEquals(LOGIN_ERROR, send(R.id.Login));
		assertEquals("Login", header(activity));
	}

	@Test
	public void registerChecksInOrderThenLogsTheNewUserIn() throws Exception {
		// The register screen reports only the first failing field, in the order user name, name,
		// email, matching passwords; each step fixes one field and expects the next message.
		click(activity, R.id.Register);
		assertEquals("Type your user name, please", toastOf(R.id.Register));
		type(R.id.UserName, "ann");
		assertEquals("Type your name, please", toastOf(R.id.Register));
		type(R.id.Name, "Ann B");
		type(R.id.Email, "ann.b@example");
		assertEquals("Please type a valid email address", toastOf(R.id.Register));
		type(R.id.Email, "ann.b@example.org");
		type(R.id.Password, "pass1");
		type(R.id.ConfirmPassword, "pass2");
		assertEquals("The passwords don't match", toastOf(R.id.Register));
		assertTrue(backend.received.isEmpty());

		type(R.id.ConfirmPassword, "pass1");
		// The setup account already holds this user name, so the backend refuses it and its own
		// message reaches the toast, unlike a failed login.
		assertEquals("This user name is already taken", send(R.id.Register));
		assertEquals("Register", header(activity));
		type(R.id.UserName, "annb");
		assertEquals("Success", send(R.id.Register));
		assertEquals("Home", header(activity));
		assertTrue(activity.getStatus());
	}

	@Test
	public void forgotPasswordChecksEmailThenSendsReset() throws Exception {
		click(activity, R.id.ForgotPassword);
		assertEquals("Restore password", header(activity));
		type(R.id.Email, "not an email");
		assertEquals("Please type a valid email address", toastOf(R.id.RestoreButton));
		type(R.id.Email, " ann@example.org ");
		assertEquals("Your Password has been sent to you", send(R.id.RestoreButton));
		assertEquals("reset_password", backend.received.get(0).getString("command"));
		assertEquals("ann@example.org", backend.received.get(0).getString("email"));
	}

	@Test
	public void forgotUserNameSendsForgotLogin() throws Exception {
		click(activity, R.id.ForgotUserName);
		assertEquals("Restore username", header(activity));
		type(R.id.Email, "ann@example.org");
		assertEquals("Your User Name has been sent to you", send(R.id.RestoreButton));
		assertEquals("forgot_login", backend.received.get(0).getString("command"));
	}

	@Test
	public void termsOpenOutsideTheApp() {
		click(activity, R.id.Register);
		// Drains the splash intent started at launch, so the next started activity is the one
		// Terms opens.
		shadowOf(activity).getNextStartedActivity();
		click(activity, R.id.Terms);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://www.healthadvice.example/terms-of-use"), intent.getData());
	}

	@Test
	public void logOutGoesToLoginAndSavesNoSession() {
		ActivityController<MainActivity> home = startWithSession(annId);
		click(home.get(), R.id.LogOut);
		assertEquals("Login", header(home.get()));
		home.pause().stop();
		// 0 rather than -1 shows logout saved a value instead of leaving the key absent, and a new
		// activity then opens at Login.
		assertEquals(0, savedSession());
		assertEquals("Login", header(Robolectric.buildActivity(MainActivity.class).setup().get()));
	}

	@Test
	public void sessionIsKeptAcrossStopAndStart() throws Exception {
		type(R.id.UserName, "ann");
		type(R.id.Password, "secret");
		click(activity, R.id.Login);
		waitFor(() -> activity.getStatus());
		controller.pause().stop().destroy();
		assertEquals("Home", header(Robolectric.buildActivity(MainActivity.class).setup().get()));
	}

	@Test
	public void loginTaskSendsEachCommandOnceWithType6() throws Exception {
		int id = run(LoginTask.REGISTER, "bob", "Bob", "pass", "bob@example.org").get();
		assertEquals(annId + 1, id);
		assertEquals(id, (int) run(LoginTask.LOGIN, "bob", "pass").get());
		// logout is answered with status ok and no user_id; the task is expected to give 0 and
		// toast Success.
		assertEquals(0, (int) run(LoginTask.LOGOUT, String.valueOf(id)).get());
		assertEquals("Success", ShadowToast.getTextOfLatestToast());
		assertEquals(0, (int) run(LoginTask.RESTORE_NAME, "bob@example.org").get());
		assertEquals(0, (int) run(LoginTask.RESTORE_PASSWORD, "bob@example.org").get());
		assertTrue("ok without user_id leaves the session", activity.getStatus());

		StringBuilder commands = new StringBuilder();
		for (JSONObject request : backend.received) {
			assertEquals(6, request.getInt("type"));
			commands.append(request.getString("command")).append(' ');
		}
		// Each command is followed by a space, hence the trailing one; one entry per task shows no
		// command was sent twice.
		assertEquals("register auth logout forgot_login reset_password ", commands.toString());
	}

	@Test
	public void loginTaskGivesGenericErrorForBodyItCannotRead() throws Exception {
		// No context is registered for the replaced path, so the server answers with its own error
		// page, not JSON, and the request never reaches handle.
		System.setProperty("mentalhealthapp.backend", backend.url().replace(AccountBackend.PATH, "/missing"));
		assertEquals(0, (int) run(LoginTask.LOGIN, "ann", "secret").get());
		assertEquals("Seems there is an error", ShadowToast.getTextOfLatestToast());
	}
}
