/*
 * Runs an adapter's data load off the main thread. doInBackground picks the matching AdapterHelper
 * loader by the adapter's runtime type and returns the adapter, and onPostExecute then refreshes
 * it on the main thread.
 */
package com.mlsdev.mentalhealthapp;

import android.os.AsyncTask;

public class AsyncDataLoader extends AsyncTask<Object, Void, Object> {

	@Override
	protected Object doInBackground(Object... params) {
		if(params[0] instanceof TreeAdapter) {
			AdapterHelper.loadHackData((TreeAdapter) params[0]);
		}else if(params[0] instanceof AlphabeticalAdapter) {
			AdapterHelper.loadHackData((AlphabeticalAdapter) params[0]);
		}
		return params[0];
	}
	@Override
	protected void onPostExecute(Object result) {

		if(result instanceof AlphabeticalAdapter) {
			((AlphabeticalAdapter) result).notifyDataSetChanged();
		} else if(result instanceof TreeAdapter) {
			((TreeAdapter) result).notifyDataSetChanged();
		}
		super.onPostExecute(result);
	}

}
