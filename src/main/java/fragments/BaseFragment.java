/*
 * Base for the app's screens: it takes the hosting activity as an EventListener on attach, drops
 * it on detach, and swaps screens into one container.
 */
package fragments;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.mlsdev.mentalhealthapp.R;

import interfaces.EventListener;

public class BaseFragment extends Fragment {

	EventListener mListener;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (EventListener) activity;
		} catch (ClassCastException e) {
			// The host activity must implement EventListener; otherwise attaching fails here.
			throw new ClassCastException(activity.toString() + " must implement onChangeEventListener");
		}
	}
	
	@Override
	public void onDetach() {
		mListener = null;
		super.onDetach();
	}
	
	void showFragment(Fragment f, boolean add_stack) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fragmCont, f);
		// With the back stack entry, pressing back returns to the replaced screen.
		if (add_stack) ft.addToBackStack(null);
		ft.commit();
	}

}
