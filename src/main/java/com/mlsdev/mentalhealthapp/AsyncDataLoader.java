package com.mlsdev.mentalhealthapp;

import android.os.AsyncTask;

/**
 * The adapter itself is the parameter. It is returned from doInBackground so that onPostExecute
 * can notify it on the UI thread.
 */
public class AsyncDataLoader extends AsyncTask<Object, Void, Object> {

	@Override
	protected Object doInBackground(Object... params) {
		// Any other parameter type is returned without loading anything.
		if(params[0] instanceof TreeAdapter) {
			TreeAdapter adp = (TreeAdapter) params[0];
			AdapterHelper.loadHackData(adp);
		}else if(params[0] instanceof AlphabeticalAdapter) {
			AlphabeticalAdapter adp = (AlphabeticalAdapter) params[0];
			AdapterHelper.loadHackData(adp);
		}
		return params[0];
	}
	@Override
	protected void onPostExecute(Object result) {

		if(result instanceof AlphabeticalAdapter) {
			AlphabeticalAdapter adp = (AlphabeticalAdapter)result;
			adp.notifyDataSetChanged();
		} else if(result instanceof TreeAdapter) {
			TreeAdapter adp = (TreeAdapter)result;
			adp.notifyDataSetChanged();
		}
		super.onPostExecute(result);
	}

}
