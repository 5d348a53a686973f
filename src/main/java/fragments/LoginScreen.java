/*
 * Login form that validates the user name and password before starting a LoginTask, and links to
 * the register, forgot-password and forgot-username screens. The task is kept in a field so onStop
 * can cancel it when the screen leaves view.
 */
package fragments;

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

public class LoginScreen extends BaseFragment implements View.OnClickListener {
	
	LoginTask task; 
	
	EditText mUserName;
	EditText mPassword;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.login_screen, null);
		
		Button b = (Button) v.findViewById(R.id.Login);
		b.setOnClickListener(this);
		
		TextView tv = (TextView) v.findViewById(R.id.ForgotPassword);
		tv.setOnClickListener(this);
		
		TextView tv1 = (TextView) v.findViewById(R.id.Register);
		tv1.setOnClickListener(this);
		
		TextView tv2 = (TextView) v.findViewById(R.id.ForgotUserName);
		tv2.setOnClickListener(this);
		
		mUserName = (EditText) v.findViewById(R.id.UserName);
		mPassword = (EditText) v.findViewById(R.id.Password);
		mListener.setHeader("Login");
		return v;
	}
	
	@Override
	public void onDestroyView() {
		
		// The views go with the layout; onClick cannot run again until onCreateView sets these
		// fields anew.
		mUserName = null;
		mPassword = null;
		super.onDestroyView();
	}
	
	
	@Override
	public void onStop() {
		stopTask();
		super.onStop();
	}
	
	private void stopTask() {
		if (task != null) {
			Log.d("task", "stop");
			task.cancel(true);
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.Login:
			
			// The password is used as typed, while the name is trimmed before both the empty check
			// and the request.
			String pass = mPassword.getText().toString();
			String name = mUserName.getText().toString().trim();
			
			if ( name.length() == 0 )  {
				mListener.showMessage(R.string.Typeyourloginplease);
			} else
				if ( pass.length() < 4 ) {
					mListener.showMessage(R.string.shortpasswordmessage);
				} else {
					mListener.hideKeyBoard(v);
					task = new LoginTask(LoginTask.LOGIN, mListener);
					// Name first, then password, which is the order the task receives its
					// parameters.
					task.execute(name, pass);
				}
			break;
			
		case R.id.Register:
			showFragment(new RegisterScreen(), true);
			break;
			
		case R.id.ForgotPassword:
			ForgotScreen fsc2 = new ForgotScreen();
			fsc2.setType(ForgotScreen.RESTORE_PASSWORD);
			showFragment(fsc2, true);
			break;
		case R.id.ForgotUserName:
			ForgotScreen fsc1 = new ForgotScreen();
			fsc1.setType(ForgotScreen.RESTORE_USERNAME);
			showFragment(fsc1, true);
			break;
		}
		
	}
	

}
