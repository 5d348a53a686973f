package com.mlsdev.mentalhealthapp;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import models.Article;
import models.Chapter;

public class AdapterHelper {
	public static final String TAG = "parse";
	public static final String ATTR_ARTICLE_TEXT = "article_text";
	public static final String ATTR_ARTICLE_NAME = "article";
	public static final String ATTR_GROUP_NAME = "group";

	
	/**
	 * Builds the flat article list from the alphabetical raw resource. Runs on the AsyncDataLoader
	 * background thread.
	 */
	public static ArrayList<Article> getSimpleList(Context contx){
		String html = readFile(contx, R.raw.alphabetical);
		return parseArticles(html);
	}
	public static void loadHackData(TreeAdapter adapter) {
		adapter.insertData(getComplexList(adapter.getContext()));
	}
    public static void loadHackData(AlphabeticalAdapter adapter) {
    	adapter.insertData(getSimpleList(adapter.getContext()));
    }
    // Splits the html into articles; the first paragraph of each one is its title
    private static ArrayList<Article> parseArticles(String html){
    	ArrayList<Article> articles = new ArrayList<Article>();
    	// Articles are separated by a "<p>-</p>" paragraph. Each piece becomes one Article.
    	String[] rez = html.split("<p>-</p>");
		for(int i=0;i<rez.length;i++) {
			// The first "?" is parked as "QQQ" and restored once the heading is inserted. The title
			// is quoted in replaceFirst below, so it is matched as plain text.
			rez[i] = rez[i].replaceFirst("\\?", "QQQ");
			int h1 = rez[i].indexOf("<p>");
			int h2 = rez[i].indexOf("</p>");
			String s = rez[i].substring(h1+3, h2);
			// Wraps the title inside the body in a centered H4. The list title gets its &rsquo;
			// converted; the body keeps the entity.
			rez[i] = rez[i].replaceFirst(Pattern.quote(s),
					Matcher.quoteReplacement("<H4 align=\"center\">" + s + "</H4>"));
			s = s.replaceAll("&rsquo;", "'");
			s = s.replaceFirst("QQQ", "?");	
			rez[i] = rez[i].replaceFirst("QQQ", "?");			
			Article a = new Article(s, rez[i]);
			articles.add(a);
		}
    	return articles;
    }
    
    public static ArrayList<Chapter> getComplexList(Context ctx) {
    	ArrayList<Chapter> chapters = new ArrayList<Chapter>();
    	ArrayList<Article> articles = new ArrayList<Article>();
    	String html = readFile(ctx, R.raw.bycategoryes);
    	// Chapters are separated by "<p>###</p>". Each starts with a heading paragraph, followed
    	// by its articles.
    	String[] rez = html.split("<p>###</p>");
		int h1=0;
		int h2=0;
		String title = "";
		String s = "";
		for(int i=0;i<rez.length;i++) {
			h1 = rez[i].indexOf("<p>");
			h2 = rez[i].indexOf("</p>");
			// Adding 4 takes in the closing "</p>", so the whole heading paragraph is removed
			// before the articles are parsed.
			s = rez[i].substring(h1, h2+4);
			
			Log.d(TAG, s);
			rez[i] = rez[i].replaceFirst(Pattern.quote(s), "");
			s = s.replaceAll("&rsquo;", "'");
			 articles = parseArticles(rez[i]);
			 h1 = s.indexOf("<strong>");
			 h2 = s.indexOf("</strong>");
			 // Adding 8 skips "<strong>". The bold text of the heading becomes the chapter title,
			 // uppercased with Locale.US so the result doesn't depend on the device locale.
			 s = s.substring(h1+8, h2);
			 title = s.toUpperCase(Locale.US);
			 if(articles.size() != 0) {
				chapters.add(new Chapter(title, articles));
			 }			
		}
    	return chapters;
    }
	/**
	 * Reads a raw resource as UTF-8. readLine drops line breaks, so the lines are joined with no
	 * separator. Any failure is logged and yields "". The resource is closed either way.
	 */
	public static String readFile(Context context, int res_id) {
	    InputStream rin = null;
	    try {
	        rin = context.getResources().openRawResource(res_id);
	        Log.d(TAG, "start");
	        StringBuffer sb = new StringBuffer();
	        BufferedReader in = new BufferedReader(new InputStreamReader(rin, "UTF-8"));
	        String line;
	        while ((line = in.readLine()) != null)
	            sb.append(line);
	        return sb.toString();
	    } catch (Exception e) {
	        Log.e(TAG, "" + e.getLocalizedMessage());
	    } finally {
	        if (rin != null) try { rin.close(); } catch (IOException e) {}
	    }
	    return "";
	}
}
