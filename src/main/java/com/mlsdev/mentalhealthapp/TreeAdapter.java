/*
 * Feeds an expandable list of chapters (groups) and their articles (children), drawing each row in
 * a custom Futura font. insertData swaps the loaded set in on the UI thread and copies it into
 * both the shown list and a stored master list. applyFilter rebuilds the shown list from the
 * master on each call. It keeps only articles whose titles contain the search word and drops
 * chapters left empty. The search screen reaches this adapter through the Searcher interface and
 * casts getAdapter back to this class to look up clicked articles.
 */
package com.mlsdev.mentalhealthapp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import interfaces.Searcher;

import java.util.ArrayList;
import java.util.Locale;

import models.Article;
import models.Chapter;

public class TreeAdapter extends BaseExpandableListAdapter implements Searcher {

	/**
	 * Chapters currently shown; all position-based getters index this list, so positions refer to
	 * the filtered result.
	 */
	private ArrayList<Chapter> chapters = new ArrayList<Chapter>(); 
	private ArrayList<Chapter> store_chapters = new ArrayList<Chapter>();
	private Context context;
	private Typeface myTypeface;
	
	public TreeAdapter(Context c, ArrayList<Chapter> chapts) {
		
		context = c;
		
		// Loaded once and shared by every group and child row.
		myTypeface = Typeface.createFromAsset(c.getAssets(), "fonts/FuturaMedium.ttf");
		
		// Both lists start empty, so the list shows no groups until data is inserted.
		new AsyncDataLoader().execute(this);
		
	}
	
	/**
	 * Called on the loader's background thread. Both lists are replaced with the same chapters on the
	 * UI thread, which the list view and applyFilter read them on. store_chapters keeps the full set
	 * that applyFilter always starts from, so filtering never loses articles.
	 */
	public void insertData(final ArrayList<Chapter> chaps) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				chapters.clear();
				store_chapters.clear();
				
				chapters.addAll(chaps);
				store_chapters.addAll(chaps);
				notifyDataSetChanged();
			}
		});
	}
	
	public Context getContext() {
		
		return context;
		
	}
	
	@Override
	public Article getChild(int groupPosition, int childPosition) {
		
		return chapters.get(groupPosition).getArticle(childPosition);
		
	}

	@Override
	public long getChildId(int gp, int chp) {
		// Cantor pairing of group and child positions
		return ( (gp + chp) * (gp + chp + 1)) / 2L + chp; 
	}

	@Override
	public View getChildView(int group_position, int child_position, boolean isLastChild,
			View convertView, ViewGroup parent) {
		
		View v = LayoutInflater.from(context).inflate(R.layout.simple_item, null);
		TextView tv = (TextView) v.findViewById(R.id.ArticleTitle);		
		tv.setTypeface(myTypeface);
		tv.setText(getChild(group_position, child_position).toString());
		return v;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return chapters.get(groupPosition).getSize();
	}
	
	@Override
	public Chapter getGroup(int groupPosition) {
		return chapters.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return chapters.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		
		View v = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, null);
		v.setPadding(15, v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom());
		TextView tv = (TextView) v.findViewById(android.R.id.text1); 
		tv.setTextColor(Color.rgb(232, 176, 74));
		tv.setText(getGroup(groupPosition).toString());
		tv.setTypeface(myTypeface);
		return v;
		
	}
	
	@Override
	public void applyFilter( String word ) { 
		
		// Cleared first so the shown list holds only this call's matches.
		chapters.clear();
		
		for (Chapter ch: store_chapters) {
			ArrayList<Article> articles = new ArrayList<Article>();
			for ( Article a: ch.articles ) {
				// Lowercasing both sides with Locale.US makes the match ignore case the same way
				// on any device locale. An empty word matches every title and restores the full
				// set.
				if ( a.title.toLowerCase(Locale.US).contains( word.toLowerCase(Locale.US) )) {
					articles.add(a);
				}
			}
			if (articles.size() > 0) {
				// Chapters with no match are dropped. Kept ones are rebuilt with only their
				// matching articles under the stored chapter's toString, leaving store_chapters
				// untouched.
				chapters.add(new Chapter(ch.toString(), articles));
			}
		}
		
		notifyDataSetChanged();
		
	}

	@Override
	public Object getAdapter() {
		return this;
	}
	
	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
