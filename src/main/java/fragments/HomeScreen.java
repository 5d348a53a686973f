/*
 * Home menu whose buttons log out, open the articles grouped by disorder or sorted alphabetically,
 * or show the help text. For each list it builds the list view and adapter first and passes both
 * into ArticlesScreen.newInstance. It then registers that screen as the list's click listener and
 * shows it on the back stack. The help entries read a raw resource into an Article and open it in
 * a TextViewFragment.
 */
package fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.mlsdev.mentalhealthapp.AdapterHelper;
import com.mlsdev.mentalhealthapp.AlphabeticalAdapter;
import com.mlsdev.mentalhealthapp.R;
import com.mlsdev.mentalhealthapp.TreeAdapter;

import models.Article;

public class HomeScreen extends BaseFragment implements View.OnClickListener {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.home, null);		
		mListener.setHeader("Home");
		
		Button b = (Button) v.findViewById(R.id.LogOut);
		b.setOnClickListener(this);
	
		Button b1 = (Button) v.findViewById(R.id.Alphabetically);
		b1.setOnClickListener(this);
		
		Button b2 = (Button) v.findViewById(R.id.ByDisorder);
		b2.setOnClickListener(this);
		
		TextView tv = (TextView) v.findViewById(R.id.Help);
		tv.setOnClickListener(this);
		
		TextView tv1 = (TextView) v.findViewById(R.id.InstructionsOfUse);
		tv1.setOnClickListener(this);
		
		return v;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.LogOut:
			// Passes status 0 to the host activity through the listener.
			mListener.setStatus(0);
			break;
		
		case R.id.ByDisorder:
			Log.d("screen", "exp");
			ExpandableListView lv = new ExpandableListView(listContext());
			lv.setCacheColorHint(Color.TRANSPARENT);
			// No expand arrow is drawn, and the transparent cache color hint lets the background
			// show through while scrolling.
			lv.setGroupIndicator(null);
			TreeAdapter exp_adapter = new TreeAdapter(listContext(), null);
			lv.setAdapter(exp_adapter);
			ArticlesScreen exp_scrn = ArticlesScreen.newInstance(lv, exp_adapter, "By Disorder");
			// The screen is created from the list, so the list can take it as its listener only
			// afterwards.
			lv.setOnChildClickListener(exp_scrn);
			showFragment(exp_scrn, true);
			break;
			
		case R.id.Alphabetically:
			AlphabeticalAdapter adapter = new AlphabeticalAdapter(null, listContext());
			ListView lvMain = new ListView(listContext());
			lvMain.setCacheColorHint(Color.TRANSPARENT);
			lvMain.setAdapter(adapter);
			ArticlesScreen scrn = ArticlesScreen.newInstance(lvMain, adapter, "Alphabetically");
			lvMain.setOnItemClickListener(scrn);
			showFragment(scrn, true);
			break;
			
		case R.id.Help:
			// Both help entries read the same raw resource into an article titled
			// InstructionsOfUse.
			Article ab = new Article("InstructionsOfUse", AdapterHelper.readFile(getActivity(), R.raw.help));
			showFragment(TextViewFragment.newInstance(ab), true);
			break;
			
		case R.id.InstructionsOfUse:
			Article ab1 = new Article("InstructionsOfUse", AdapterHelper.readFile(getActivity(), R.raw.help));
			showFragment(TextViewFragment.newInstance(ab1), true);
			break;
		}
		
	}
	
	/**
	 * ArticlesScreen is retained across rotation, so its list and adapter are built on the
	 * application, in the activity's theme, and hold no activity that a rotation destroys.
	 */
	private Context listContext() {
		return new ContextThemeWrapper(getActivity().getApplicationContext(), R.style.AppTheme);
	}
}
