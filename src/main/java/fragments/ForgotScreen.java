/*
 * Lets a user ask for a lost password or user name by email. setType picks which before the screen
 * is shown, and that choice decides the header, the button image and the LoginTask request the
 * button sends. A click checks the trimmed email against a pattern and either shows an error or
 * starts the task, which onStop cancels.
 */
package fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.mlsdev.mentalhealthapp.LoginTask;
import com.mlsdev.mentalhealthapp.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgotScreen extends BaseFragment implements View.OnClickListener {
	
	public static final int RESTORE_PASSWORD = 228;
	public static final int RESTORE_USERNAME = 229;
	
	private int type;
	LoginTask task;
	
	EditText mEmail;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.restore, null);
		Button b = (Button) v.findViewById(R.id.RestoreButton);
		b.setOnClickListener(this);
		// If setType was not called or got another value, neither case matches and no header or
		// button image is set.
		switch (type) {
		case RESTORE_PASSWORD:
			mListener.setHeader("Restore password");
			b.setBackgroundResource(R.drawable.button_get_password);
			break;
		case RESTORE_USERNAME:
			mListener.setHeader("Restore username");
			b.setBackgroundResource(R.drawable.button_getlogin);
			break;
		}
		
		mEmail = (EditText) v.findViewById(R.id.Email);
		setRetainInstance(true);
		return v;
		
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	public void setType(int t) {
		type = t;
	}
	
	
	@Override
	public void onStop() {
		if (task != null) {
			Log.d("task", "stop");
			task.cancel(true);
		}
		super.onStop();
	}
	
	@Override
	public void onClick(View v) {
		
		mListener.hideKeyBoard(v);
		
		String email = mEmail.getText().toString().trim();
		if ( (email.length() == 0) || !(testEmail(email)) ) {
			mListener.showMessage(R.string.WRONG_EMAIL_MSG_BODY);
		} else {
			switch (type) {
			case RESTORE_PASSWORD:	
				task = new LoginTask(LoginTask.RESTORE_PASSWORD, mListener);
				task.execute(email);
				break;
			case RESTORE_USERNAME:
				task = new LoginTask(LoginTask.RESTORE_NAME, mListener);
				task.execute(email);
				break;			
			}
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
