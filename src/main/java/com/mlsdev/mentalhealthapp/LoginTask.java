/*
 * Performs one account request against the backend per task. The type chosen at construction
 * decides which command and fields doInBackground builds from the string params; the request is
 * posted as JSON and the JSON reply is read back. The listener's progress dialog is shown before
 * the request and hidden afterwards or on cancel. onPostExecute shows the resulting message and
 * passes a nonzero user id to the listener's setStatus. Network and JSON failures yield 0 and a
 * generic error message.
 */
package com.mlsdev.mentalhealthapp;

import android.os.AsyncTask;
import android.util.Log;

import interfaces.EventListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginTask extends AsyncTask<String, Void, Integer> {
	private static final String TAG = "login";
	private EventListener mListener;
	/**
	 * Written on the background thread and read in onPostExecute; AsyncTask runs these two in
	 * order, so no locking is needed.
	 */
	private String message;
	public static final int LOGIN = 123;
	public static final int LOGOUT = 124;
	public static final int REGISTER = 125;
	public static final int RESTORE_NAME = 126;
	public static final int RESTORE_PASSWORD = 127;
	/**
	 * Selects the command. The params must be ordered as the switch below reads them; for example,
	 * REGISTER expects username, name, password, email.
	 */
	private int type = 0;
	public LoginTask(int t, EventListener cb) {
		type = t;
		this.mListener = cb;
		this.message = "Empty message";
	}
	@Override
	protected void onPreExecute() {
		mListener.showDialog();
		super.onPreExecute();
	}

	@Override
	protected Integer doInBackground(String... params) {
		JSONObject obj = new JSONObject();
		// The backend address is a setting: the system property mentalhealthapp.backend.
		String surl = System.getProperty("mentalhealthapp.backend", "https://www.app-backend.example/app/api.php");
		try {
			// Each case reads params by position, so the caller must pass at least as many strings
			// as its case uses. Fewer would throw an index exception that neither catch below
			// handles.
			switch(type) {
			case LOGIN :
				obj.put("command","auth");
				obj.put("login",params[0]);
				obj.put("password",params[1]);
				break;
			case LOGOUT:
				obj.put("command", "logout");
				obj.put("user_id", params[0]);
				break;
			case REGISTER:
				obj.put("command","register");
				obj.put("username",params[0]);
				obj.put("name",params[1]);
				obj.put("password1", params[2]);
				obj.put("email1", params[3]);
				break;
			case RESTORE_NAME:
				obj.put("command","forgot_login");
				obj.put("email",params[0]);
				break;
			case RESTORE_PASSWORD:
				obj.put("command", "reset_password");
				obj.put("email", params[0]);
				break;
			}
			obj.put("type",6);
			Log.d(TAG, surl);
			Log.d(TAG, obj.optString("command"));
		    HttpPost post = new HttpPost(surl);
		    StringEntity se = new StringEntity(obj.toString(),"UTF8");
		 
		    post.setEntity(se);
		    post.setHeader("Content-type", "application/json");
		 
			HttpResponse response = execPost(post);

			int code = response.getStatusLine().getStatusCode();
			Log.d(TAG, "code=" + code);
			// The HTTP status code is only logged; the outcome is decided from the JSON body.
			// convertResponse turns an unreadable body into an empty object, which ends at the
			// generic error below.
			obj = convertResponse(response);
			if(obj.has("status")) {
				if(obj.getString("status").equals("ok")) {
					switch(type) {
					case LOGIN:
						message = "Success";
						break;
					case LOGOUT:
						message = "Success";
						break;
					case REGISTER:
						message = "Success";
						break;
					case RESTORE_NAME:
						message = "Your User Name has been sent to you";
						break;
					case RESTORE_PASSWORD:
						message = "Your Password has been sent to you";
						break;
					}
					// The returned id becomes the session value, and 0 means no user. So a
					// successful reply without user_id, such as a restore request, leaves the
					// login state unchanged.
					int res = 0;
					if(obj.has("user_id")) {
						res = obj.getInt("user_id");
					}
					return res;
				} else {
					message = "Seems there is an error";
					return 0;
				}				
			} else if(obj.has("error")) {
				// For LOGIN the server's error text is replaced by a fixed message; the other
				// types show the server's text.
				message = obj.getString("error");
				switch(type) {
				case LOGIN:
					message = "Your UserName/Password is not correct, please check it";
					break;
				}
				return 0;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached on JSON or network errors, and on a reply that has neither a status nor an error
		// field.
		message = "Seems there is an error";
		return 0;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		mListener.hideDialog();
		mListener.showMessage(message);
		if(!this.isCancelled()) {
			if(result != 0)	{
				mListener.setStatus(result);
			}
		}
	}
	@Override
	protected void onCancelled() {
		super.onCancelled();
		mListener.hideDialog();
		Log.e("LoginTask", "Cancel loginning");
	}
	public static HttpResponse execPost(HttpPost request) throws ClientProtocolException, IOException {

	    HttpClient client = new DefaultHttpClient();

	    request.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");

	    return client.execute(request);
	}
	/**
	 * Joins the body lines with no separator and parses the result. Any failure, including a
	 * non-JSON body, yields an empty object rather than null.
	 */
	public static JSONObject convertResponse(HttpResponse response) {
		JSONObject object = null;
	    try {
			Log.d(TAG, "Content type: " + response.getEntity().getContentType());
		    BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
		    StringBuffer json = new StringBuffer();
		    String line;
		    while((line = rd.readLine()) != null) {
		    	json.append(line);
		    }
		    rd.close();
		    Log.d(TAG, "json=" + json.toString());
			object = new JSONObject(json.toString());

		} catch (Exception e) {
			object = new JSONObject();
		}
		return object;
	}
}
