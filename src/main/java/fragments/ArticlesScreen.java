/*
 * Shows a search box above a list view handed in from outside and filters that list as the user
 * types. newInstance stores the list and its Searcher in fields and retains the fragment, so both
 * outlive a rotation. Each new layout re-adds the same list, and onDestroyView detaches it again.
 * Every text change, a search key press and each resume send the box's text to applyFilter.
 * Clicking an item looks up the article through the searcher's adapter and opens it in a
 * TextViewFragment on the back stack.
 */
package fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mlsdev.mentalhealthapp.AlphabeticalAdapter;
import com.mlsdev.mentalhealthapp.R;
import com.mlsdev.mentalhealthapp.TreeAdapter;

import interfaces.Searcher;

import models.Article;

public class ArticlesScreen extends BaseFragment implements AdapterView.OnItemClickListener, 
																ExpandableListView.OnChildClickListener,
																TextView.OnEditorActionListener,
																TextWatcher {
	
	LinearLayout llParent;
	ListView lvMain;
	Button clear;
	EditText search;
	String title;	
	Searcher searcher;
	
	
	public static ArticlesScreen newInstance(ListView lv, Searcher s, String t) {
		ArticlesScreen screen = new ArticlesScreen();
		screen.lvMain = lv;
		screen.searcher = s;
		// Retaining is what keeps lvMain, searcher and title across rotation, since they are set
		// only here and saved in no bundle.
		screen.setRetainInstance(true);
		screen.title = t;
		return screen;
	}
	
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		llParent = (LinearLayout) inflater.inflate(R.layout.articles, null);
		search = (EditText) llParent.findViewById(R.id.Search);
		search.setOnEditorActionListener(this);
		search.addTextChangedListener(this);
		
		clear = (Button) llParent.findViewById(R.id.ClearInput);
		clear.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search.setText("");
			}
		});
		// String concatenation turns a null title into the word null.
		mListener.setHeader(title + "");
		
		if (lvMain == null) mListener.setHeader("Error");
		else llParent.addView(lvMain, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		
		return llParent;
		
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
			
		super.onSaveInstanceState(outState);
		
	}
	
	@Override
	public void onDestroyView() {
		
		mListener.hideKeyBoard(search);	
		if ( lvMain != null) llParent.removeView(lvMain);
		super.onDestroyView();
	}
	
	@Override
	public void onResume() {
		// The box's restored text is applied again so the list matches what the user sees.
		if ( search.getText().toString().length() != 0 ) performSearch();
		super.onResume();
	}
	
	private void performSearch() {
		
		Log.d("search", "word: " + search.getText());
		if (searcher != null) searcher.applyFilter(search.getText().toString());
		
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		if ( actionId == EditorInfo.IME_ACTION_SEARCH ) {
			performSearch(); handled = true;
		}
		return handled;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (searcher != null) {
			// Only the alphabetical list registers this fragment as its item-click listener, so
			// the searcher here is an AlphabeticalAdapter.
			AlphabeticalAdapter adapter = (AlphabeticalAdapter) searcher.getAdapter();
			Article a = adapter.getItem(position);
			Log.d("article", a.text);
			mListener.hideKeyBoard(search);
			showFragment(TextViewFragment.newInstance(a), true);
		}
	}
	

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		boolean result = true;
		if (searcher == null) {
			// Returning false lets the list handle the click itself when no searcher is set.
			result = false;
		} else {
			TreeAdapter adapter = (TreeAdapter) searcher.getAdapter();
			Article a = adapter.getChild(groupPosition, childPosition);
			Log.d("article", a.text);
			mListener.hideKeyBoard(search);
			showFragment(TextViewFragment.newInstance(a), true);
		}
		return result;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The clear button shows only while the box has text. Clearing the box runs a search with
		// an empty word, which brings back every article.
		if ( s.length() > 0 ) clear.setVisibility(View.VISIBLE);
		else clear.setVisibility(View.GONE);
		performSearch();
		Log.d("clean", "clean");
	}
	
}
