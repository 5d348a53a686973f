/*
 * Backs an alphabetical article list. The constructor starts an AsyncDataLoader on itself, which
 * parses the raw article resource in the background and passes the result to insertData.
 * insertData fills both the shown list and a full copy on the main thread. applyFilter rebuilds
 * the shown list from the full copy, so a filter can always be widened or undone. Each row shows
 * the article title in a font loaded from assets.
 */
package com.mlsdev.mentalhealthapp;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import interfaces.Searcher;

import java.util.ArrayList;
import java.util.Locale;

import models.Article;

public class AlphabeticalAdapter extends BaseAdapter implements Searcher{
	/**
	 * Rows currently shown; getCount, getItem and getView read only this list, and applyFilter
	 * narrows it.
	 */
	private ArrayList<Article> articles;
	/**
	 * Full unfiltered set that applyFilter always searches, so a shorter filter brings earlier
	 * matches back.
	 */
	private ArrayList<Article> store_articles = new ArrayList<Article>();
    private Context context;
    private Typeface myTypeface;

	public int getCount() {
		return articles.size();
	}
	public AlphabeticalAdapter(ArrayList<Article> artcls, Context c) {
		// Starts empty, so the list view shows zero rows until the loader's posted insert runs on
		// the main thread.
		this.articles = new ArrayList<Article>();
		myTypeface = Typeface.createFromAsset(c.getAssets(), "fonts/FuturaMedium.ttf");
        this.context = c;
        AsyncDataLoader loader = new AsyncDataLoader();
        loader.execute(this);
	}
	/**
	 * Called on the loader's background thread. Both lists are replaced on the UI thread, which the
	 * list view and applyFilter read them on, so any earlier filter is discarded.
	 */
	public void insertData(final ArrayList<Article> arts) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				articles.clear();
				store_articles.clear();
				articles.addAll(arts);
				store_articles.addAll(arts);
				notifyDataSetChanged();
			}
		});
	}
	public Context getContext() {
		return context;
	}

	public Article getItem(int position) {
		return articles.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = LayoutInflater.from(context).inflate(R.layout.simple_item, null);
		TextView tv = (TextView)v.findViewById(R.id.ArticleTitle);
		tv.setTypeface(myTypeface);
		tv.setText(getItem(position).toString());
		return v;
	}
	//Searcher methods
	@Override
	public void applyFilter(String filter) {
		articles.clear();
		for(Article a : store_articles) {
			// Case-insensitive substring match: for example, the filter "ANX" keeps a title
			// "Social anxiety". An empty filter keeps every article.
			if(a.title.toLowerCase(Locale.US).contains(filter.toLowerCase(Locale.US))) {
				articles.add(a);
			}
		}
		notifyDataSetChanged();
	}
	@Override
	public Object getAdapter() {
		return this;
	}
}
