/*
 * Shows one article's HTML text in a WebView with JavaScript off, and sends any link the page
 * opens to an outside activity. The article comes from newInstance and the fragment is retained.
 * If it is created without one, onCreateView rebuilds the article from the title and text that
 * onSaveInstanceState stored.
 */
package fragments;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mlsdev.mentalhealthapp.R;

import models.Article;

public class TextViewFragment extends BaseFragment {
	
	private static String TITLE_KEY = "article_title";
	private static String TEXT_KEY = "article_text";
	
	private Article article;
	
	public static TextViewFragment newInstance(Article a) {
		TextViewFragment tvf = new TextViewFragment();
		tvf.article = a;
		tvf.setRetainInstance(true);
		return tvf;
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.viewtext, null);
		
		WebView web = (WebView) v.findViewById(R.id.TextWebView);
		web.getSettings().setJavaScriptEnabled(false);
		web.clearCache(true);
		web.setWebViewClient( new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true keeps the WebView from loading the link itself.
				getActivity().startActivity(
						new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				return true;
			}
		});
		web.setBackgroundColor(Color.TRANSPARENT);
        web.setBackgroundResource(R.drawable.background);
        // When the fragment has no article, as after the system recreates it without newInstance,
        // the saved title and text become a new Article.
        if ( article == null ) {
        	String title = savedInstanceState.getString(TITLE_KEY);
        	String text = savedInstanceState.getString(TEXT_KEY);
        	article = new Article(title, text);
        }
        web.loadData(article.text, "text/html", null);
		mListener.setHeader("Mental Health Advice");
		
		return v;
		
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString(TEXT_KEY, article.text);
		outState.putString(TITLE_KEY, article.title);
		super.onSaveInstanceState(outState);
	}
	
}
