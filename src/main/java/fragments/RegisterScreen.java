/*
 * Registration form that checks its fields in order and, when all pass, sends a register request
 * through LoginTask; a terms link opens in an outside viewer. Each field reference is cleared with
 * the view, and onStop cancels a running request.
 */
package fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mlsdev.mentalhealthapp.LoginTask;
import com.mlsdev.mentalhealthapp.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterScreen extends BaseFragment implements
		View.OnClickListener {

	
	LoginTask mTask;
	
	EditText mEmail;
	EditText mPassword;
	EditText mConfirmPassword;
	EditText mUserName;
	EditText mName;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.register, null);

		TextView tv = (TextView) v.findViewById(R.id.Terms);
		tv.setOnClickListener(this);
		
		mEmail = (EditText) v.findViewById(R.id.Email);
		mPassword = (EditText) v.findViewById(R.id.Password);
		mConfirmPassword = (EditText) v.findViewById(R.id.ConfirmPassword);
		mUserName = (EditText) v.findViewById(R.id.UserName);
		mName = (EditText) v.findViewById(R.id.Name);
		
		Button b = (Button) v.findViewById(R.id.Register);
		b.setOnClickListener(this);
		
		mListener.setHeader("Register");
		return v;
	}
	
	
	@Override
	public void onDestroyView() {
		
		mEmail = null;
		mPassword = null;
		mUserName = null;
		mName = null;
		mConfirmPassword = null;
		super.onDestroyView();
		
	}

	@Override
	public void onStop() {
		if (mTask != null) {
			Log.d("task", "stop");
			mTask.cancel(true);
		}
		super.onStop();
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.Register:
			mListener.hideKeyBoard(v);
			// Checks run in this order and stop at the first failure, so only one message shows:
			// user name, name, email, then matching passwords.
			if (mUserName.getText().toString().trim().length() == 0) {
				mListener.showMessage(R.string.Typeyourloginplease);
			} else if (mName.getText().toString().trim().length() == 0) {
				mListener.showMessage(R.string.Typeyournameplease);
			} else if (!(testEmail(mEmail.getText().toString().trim())) || (mEmail.getText().toString().trim().length() == 0)) {
				mListener.showMessage(R.string.WRONG_EMAIL_MSG_BODY);
			} else if (!(mConfirmPassword.getText().toString().equals(mPassword.getText().toString()))
					|| (mPassword.getText().toString().length() == 0)) {
				mListener.showMessage(R.string.Passwordsdoesntmatchmessage);
			} else {
				mTask = new LoginTask(LoginTask.REGISTER, mListener);
				// The user name and name are sent as typed, untrimmed, while the email is trimmed;
				// the order is user name, name, password, email.
				mTask.execute(mUserName.getText().toString(),
						mName.getText().toString(),
						mPassword.getText().toString(),
						mEmail.getText().toString().trim());
			}
			break;
		case R.id.Terms:
			// Opens the terms page in whatever activity handles viewing the link.
			getActivity().startActivity(
					new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.healthadvice.example/terms-of-use")));
			break;
		}
		
	}
	
	private boolean testEmail( String email ) {
		String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
				+ "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

		Pattern p = Pattern.compile(EMAIL_PATTERN);
		Matcher m = p.matcher(email);

		return m.matches();
	}
}
