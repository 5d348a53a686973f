/*
 * Checks the two article lists, the article and help screens, and the parsing of the article text,
 * starting from a MainActivity already signed in. The lists fill through an AsyncTask, so the
 * tests capture that task's work, run it on a thread of their own and then let the main looper
 * deliver the result. Other checks cover search filters, opening a link from an article, and
 * whether lists kept across a rotation still reach the destroyed activity.
 */
package com.mlsdev.mentalhealthapp;

import static com.mlsdev.mentalhealthapp.MainActivityTest.click;
import static com.mlsdev.mentalhealthapp.MainActivityTest.header;
import static com.mlsdev.mentalhealthapp.MainActivityTest.startWithSession;
import static com.mlsdev.mentalhealthapp.MainActivityTest.waitFor;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import models.Article;
import models.Chapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {
	/**
	 * A saved session of 5 opens Home without any request, and JUnit builds a new instance, and so
	 * a new activity, for each test.
	 */
	private final MainActivity activity = startWithSession(5).get();

	/**
	 * The list the click adds is expected to be the last child of Parent; the caller's type
	 * decides the cast, and a wrong one fails with ClassCastException at the caller's assignment.
	 */
	private <T> T articleList(int button) throws InterruptedException {
		click(activity, button);
		ViewGroup parent = (ViewGroup) activity.findViewById(R.id.Parent);
		@SuppressWarnings("unchecked")
		T list = (T) parent.getChildAt(parent.getChildCount() - 1);
		return list;
	}

	private void search(String word) {
		((EditText) activity.findViewById(R.id.Search)).setText(word);
	}

	private String shownArticle() {
		WebView web = (WebView) activity.findViewById(R.id.TextWebView);
		return shadowOf(web).getLastLoadData().data;
	}

	private static List<String> titles(AlphabeticalAdapter adapter) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			titles.add(adapter.getItem(i).title);
		}
		return titles;
	}

	private static List<String> groups(TreeAdapter adapter) {
		List<String> groups = new ArrayList<String>();
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			groups.add(adapter.getGroup(i).toString());
		}
		return groups;
	}

	/** Shows the list and runs its data load to the end on a thread of its own, with none of it on the UI thread. */
	private <T> T articleListLoadedOffTheUiThread(int button) throws InterruptedException {
		final List<Runnable> loads = new ArrayList<Runnable>();
		// The executor only collects each task's work, so nothing loads until the thread below
		// runs the first item; a click that starts no task fails at loads.get(0).
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		T list = articleList(button);
		Thread load = new Thread(loads.get(0));
		load.start();
		load.join();
		return list;
	}

	/** Whether the context is the activity or wraps it. */
	private static boolean holds(Context context, Activity activity) {
		// Checks before unwrapping, since an Activity is itself a ContextWrapper, and stops at the
		// first context that wraps nothing.
		for (; context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
			if (context == activity) return true;
		}
		return false;
	}

	/** A context whose every raw resource reads as the given text. */
	private static Context reading(final String html, final Context base) {
		final Resources real = base.getResources();
		return new ContextWrapper(base) {
			@Override
			public Resources getResources() {
				// A new Resources on each call, sharing the base's assets, metrics and
				// configuration; only openRawResource is replaced, and it gives the same text for
				// every id.
				return new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
					@Override
					public InputStream openRawResource(int id) {
						return new ByteArrayInputStream(html.getBytes());
					}
				};
			}
		};
	}

	@Test
	public void alphabeticallyListsSearchesAndShowsArticles() throws Exception {
		final ListView list = articleListLoadedOffTheUiThread(R.id.Alphabetically);
		assertEquals("Alphabetically", header(activity));
		final AlphabeticalAdapter adapter = (AlphabeticalAdapter) list.getAdapter();
		// Still empty because the result waits on the main looper, which shows none of the load
		// ran on the UI thread.
		assertEquals(0, adapter.getCount());
		waitFor(() -> adapter.getCount() > 0);
		// The order ignores case: lowercase feeling low falls between C and H.
		assertEquals(Arrays.asList("Anxiety", "Can't sleep?", "feeling low", "Hearing voices", "Mood swings",
				"Panic attacks"), titles(adapter));

		search("SLEEP");
		assertEquals(Arrays.asList("Can't sleep?"), titles(adapter));
		click(activity, R.id.ClearInput);
		assertEquals("", ((EditText) activity.findViewById(R.id.Search)).getText().toString());
		assertEquals(6, adapter.getCount());

		// Position 2 of the full list is feeling low, after Anxiety and Can't sleep?.
		list.performItemClick(null, 2, 2);
		shadowOf(getMainLooper()).idle();
		assertEquals("Mental Health Advice", header(activity));
		assertTrue(shownArticle().startsWith("<p><H4 align=\"center\">feeling low</H4></p><p>Most people"));
	}

	@Test
	public void byDisorderListsChaptersSearchesAndShowsArticles() throws Exception {
		final ExpandableListView list = articleListLoadedOffTheUiThread(R.id.ByDisorder);
		assertEquals("By Disorder", header(activity));
		final TreeAdapter adapter = (TreeAdapter) list.getExpandableListAdapter();
		assertEquals(0, adapter.getGroupCount());
		waitFor(() -> adapter.getGroupCount() > 0);
		assertEquals("[ANXIETY DISORDERS, MOOD DISORDERS, PSYCHOTIC DISORDERS]", groups(adapter).toString());

		search("TRUST");
		assertEquals(1, adapter.getGroupCount());
		list.expandGroup(0);
		// With group 0 expanded, flat position 0 is its header and position 1 its first child,
		// expected to be the trust article.
		list.performItemClick(null, 1, 0);
		shadowOf(getMainLooper()).idle();
		assertEquals("Mental Health Advice", header(activity));
		// The page writes the apostrophe as &rsquo; while the title in the list keeps a plain one.
		assertTrue(shownArticle().contains("<H4 align=\"center\">Can&rsquo;t trust anyone?</H4>"));
	}

	@Test
	public void articleListsKeptOnRotationHoldNoDestroyedActivity() {
		for (int button : new int[] { R.id.Alphabetically, R.id.ByDisorder }) {
			ActivityController<MainActivity> controller = startWithSession(5);
			MainActivity before = controller.get();
			click(before, button);
			// recreate destroys the activity and builds a new one from its saved state, as a
			// rotation does; neither the list's context nor its adapter's may lead back to the old
			// one through any wrapper.
			MainActivity after = controller.recreate().get();
			shadowOf(getMainLooper()).idle();
			ViewGroup parent = (ViewGroup) after.findViewById(R.id.Parent);
			View list = parent.getChildAt(parent.getChildCount() - 1);
			Context adapterContext = list instanceof ExpandableListView
					? ((TreeAdapter) ((ExpandableListView) list).getExpandableListAdapter()).getContext()
					: ((AlphabeticalAdapter) ((ListView) list).getAdapter()).getContext();
			assertFalse(holds(list.getContext(), before) || holds(adapterContext, before));
		}
	}

	@Test
	public void helpShowsTheHelpTextFromEachPlace() throws Exception {
		for (int place : new int[] { R.id.Help, R.id.InstructionsOfUse, R.id.Man }) {
			click(activity, place);
			assertEquals("Mental Health Advice", header(activity));
			assertTrue(shownArticle().contains("How to use the app"));
			click(activity, R.id.IOSBack);
			assertEquals("Home", header(activity));
		}
	}

	@Test
	public void linkInArticleOpensOutsideTheApp() throws Exception {
		click(activity, R.id.Help);
		WebView web = (WebView) activity.findViewById(R.id.TextWebView);
		String link = "https://www.example.org/crisis-lines";
		// Returning true means the WebView does not load the link itself; an ACTION_VIEW intent
		// for the link is expected instead.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse(link), intent.getData());
	}

	@Test
	public void parsingMakesTitlesHeadingsAndChapters() {
		List<Article> articles = AdapterHelper.getSimpleList(activity);
		assertEquals("Can't sleep?", articles.get(1).title);
		assertTrue(articles.get(1).text.startsWith("<p><H4 align=\"center\">Can&rsquo;t sleep?</H4></p><p>Poor"));

		List<Chapter> chapters = AdapterHelper.getComplexList(activity);
		assertEquals("PSYCHOTIC DISORDERS", chapters.get(2).toString());
		assertEquals("[Hearing voices, Can't trust anyone?]", chapters.get(2).articles.toString());

		// Every raw resource reads as this text: the chapter whose lines are only - and ### is
		// expected to be dropped, and the other to come out named in capitals.
		chapters = AdapterHelper.getComplexList(reading("<p><strong>Empty</strong></p><p>-</p><p>###</p>"
				+ "<p><strong>Panic</strong></p><p>Attacks</p><p>text</p>", activity));
		assertEquals("[PANIC]", chapters.toString());
	}

	@Test
	public void filtersStartFromTheWholeListEachTime() throws Exception {
		// Adapters built straight from the activity load on their own, hence the wait.
		final AlphabeticalAdapter flat = new AlphabeticalAdapter(null, activity);
		final TreeAdapter tree = new TreeAdapter(activity, null);
		waitFor(() -> flat.getCount() > 0 && tree.getGroupCount() > 0);

		flat.applyFilter("panic attacks");
		// Each filter starts from the whole list: an matches Anxiety, Can't sleep? and Panic
		// attacks, ignoring case, whereas starting from the panic attacks result would leave one
		// title.
		flat.applyFilter("an");
		assertEquals(Arrays.asList("Anxiety", "Can't sleep?", "Panic attacks"), titles(flat));

		tree.applyFilter("mood swings");
		tree.applyFilter("O");
		assertEquals(3, tree.getGroupCount());
		tree.applyFilter("low");
		assertEquals("[MOOD DISORDERS]", groups(tree).toString());
		assertEquals(1, tree.getChildrenCount(0));
		// The empty filter restores every article, so MOOD DISORDERS, group 1, has 2 again.
		tree.applyFilter("");
		assertEquals(2, tree.getChildrenCount(1));
		// Child ids must differ across groups, not only within one.
		assertNotEquals(tree.getChildId(0, 1), tree.getChildId(1, 0));
	}
}
