/*
 * Lists TOPIK vocabulary lessons loaded from a remote XML feed and filters them with a search box.
 * onCreate first checks the network; when offline it only shows an alert whose button is handled
 * by FinishOnClickListener, and returns before any view is set up. When online it finds the views,
 * loads the banner ad, configures the SearchView and starts LoadLessonsTask. That task shows a
 * spinner, parses the feed on a worker thread into the lessons field, and on the UI thread copies
 * the lessons into LessonHolder.lessons and binds a LessonAdapter. All three search callbacks
 * filter through lessonAdapter, which exists only after the task has finished.
 */
package com.dallavan.koreanlearning;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import app.ui.FinishOnClickListener;
import app.ui.LessonClickListener;
import app.ui.LessonHolder;
import app.ui.TimeSettingDialog;
import app.vocab.adapter.LessonAdapter;
import app.data.BannerAdLoader;
import app.data.ResultRepository;
import app.data.XmlFeedReader;
import app.model.QuestionItem;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ActivityTopikLessonList extends Activity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener
{

	/**
	 * Replaced by doInBackground on the worker thread and read in onPostExecute on the UI thread;
	 * empty until loading finishes.
	 */
	public ArrayList<QuestionItem> lessons;
	public QuestionItem currentLesson;
	public LessonAdapter lessonAdapter;
	
	public ProgressDialog progressDialog;
	
	public ImageButton rateButton;
	public ImageButton shareButton;
	public TextView titleView;
	
	public ListView lessonList;
	public SearchView searchView;
	
	public FrameLayout adLayout;
	
	public BannerAdLoader adController;
	
	/**
	 * Size of LessonHolder.lessons after the last load, for example 0 when the feed yields
	 * nothing.
	 */
	public int lessonCount;
	
	public ResultRepository lessonRepository = new ResultRepository();
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Set Layout
		setContentView(R.layout.activity_topik_lesson_list_layout);
		
		// ConnectivityManager of network
		ConnectivityManager connManager = (ConnectivityManager) 
				getSystemService(Context.CONNECTIVITY_SERVICE); 
		
				// getActiveNetworkInfo returns null when no network is active, which the check
				// below treats as offline.
				NetworkInfo networkInfo = connManager.getActiveNetworkInfo(); 
		boolean isNetworkConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
		
		// The views and the ad are set up only on this branch, which is why the offline branch
		// must return before the code below uses searchView and the buttons.
		if(isNetworkConnected){
			// Network Connected
			lessons = new ArrayList<QuestionItem>();
			
			lessonList = findViewById(R.id.listViewLesson);
			searchView = findViewById(R.id.search);
			
			titleView = findViewById(R.id.title);
			titleView.setText("Topik Voc");
			
			shareButton = findViewById(R.id.btnShare);
			rateButton = findViewById(R.id.btnRate);
			
			adLayout = findViewById(R.id.admodLayout);
			adController = new BannerAdLoader(this, adLayout);
			adController.loadAd();
			
		} else {
			// Network is disconnected 
			TimeSettingDialog dialogHelper = new TimeSettingDialog(this, null);
			new AlertDialog.Builder(dialogHelper.context)
					.setTitle("There is a problem with the network connection.")
					.setMessage("Please check network connection.")
					.setPositiveButton(android.R.string.yes, new FinishOnClickListener(dialogHelper))
					.setIcon(R.drawable.no_internet_icon).show();
			return;
		}
		
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		// Searchable info is looked up for this activity's component, and turning iconified off
		// keeps the search field expanded.
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		searchView.setIconifiedByDefault(false);
		searchView.setOnQueryTextListener(this);
		searchView.setOnCloseListener(this);
		
		// AsyncTask runs onPreExecute and onPostExecute on the UI thread and doInBackground on a
		// worker, so lessonAdapter stays null until the load ends.
		ActivityTopikLessonList.LoadLessonsTask loadLessonsTask = new ActivityTopikLessonList.LoadLessonsTask();
		loadLessonsTask.execute();
		
		// Click the review button
		rateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.dallavan.koreanlearning");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		
		// Click the Share button
		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				intent.setType("text/plain");

				intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Korean Learning");
				intent.putExtra(android.content.Intent.EXTRA_TEXT, "Very userful app, It's good to learn Korean!");

				startActivity(android.content.Intent.createChooser(intent, "Share via"));
			}
		});
	}

	///////////////Navigates back in navigation hierarchy ///////////////
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onClose() {
		// Closing the search filters with the empty string; returning false lets the SearchView do
		// its default close handling.
		lessonAdapter.filterLessons("");
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Filters on every text change; false keeps the SearchView's default behaviour.
		lessonAdapter.filterLessons(newText);
		return false;
	}

	// Search by key word from SearchView
	@Override
	public boolean onQueryTextSubmit(String query) {
		
		// Submit applies the same filter as typing; false leaves the default submit action to the
		// SearchView.
		lessonAdapter.filterLessons(query);
		return false;
	}
	
	/**
	 * The String and Integer type parameters are unused; the result reaches the UI through the
	 * lessons field, not the Void return value.
	 */
	public class LoadLessonsTask extends AsyncTask<String, Integer, Void>{

		/**
		 * Load lessons from the remote XML feed
		 */
		@Override
		public Void doInBackground(String... params) {
			ArrayList<QuestionItem> loadedLessons = new ArrayList<QuestionItem>();
			XmlFeedReader feedReader = new XmlFeedReader();
			NodeList nodes = feedReader.fetchItems("http://lessons.example/koreanlearning/topikvoc/topikvoc.xml");
			// A feed that cannot be read or parsed leaves lessons empty.
			if (nodes == null) {
				loadedLessons = new ArrayList<QuestionItem>();
			} else {
				for (int i = 0; i < nodes.getLength(); i++) {
					Node node = nodes.item(i);
					// Only element nodes are parsed, so text or comment nodes between items are
					// passed over.
					if (node.getNodeType() == Node.ELEMENT_NODE) {
						Element element = (Element) node;
						try {
							// parseInt throws NumberFormatException for a non-numeric id, and the
							// catch then drops just that entry while later entries still load; an
							// id of "12" with its title and fileName yields QuestionItem(12,
							// title, fileName).
							int id = Integer.parseInt(feedReader.getElementText("id", element));
							String title = feedReader.getElementText("title", element);
							String fileName = feedReader.getElementText("fileName", element);
							loadedLessons.add(new QuestionItem(id, title, fileName));
						} catch (Exception e) {
							// Skip entries that cannot be parsed
						}
					}
				}
			}
			// Assigned only after the loop, so onPostExecute sees the complete list; AsyncTask
			// orders this write before onPostExecute runs.
			lessons = loadedLessons;
			 
			return null;
		}
		
		/**
		 * Before Load Lesson
		 */
		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before the worker starts, so the spinner shows while the feed
			// loads.
			showProgressDialog();
		}
		

		/**
		 * After Load Lesson, We will set list of lessons to adapter
		 */
		@Override
		public void onPostExecute(Void result) {

			// The spinner is dismissed before the list is built, whether or not any lessons were
			// loaded.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			
			// A new list is filled from lessons, so LessonHolder.lessons is a separate list object
			// with the same items; lessonCount records its size.
			LessonHolder.lessons = new ArrayList<QuestionItem>();
			LessonHolder.lessons.addAll(lessons);
			lessonCount = LessonHolder.lessons.size();

			// The adapter is built on the lessons field itself, and the search callbacks filter
			// it.
			lessonAdapter = new LessonAdapter(ActivityTopikLessonList.this,
					R.layout.item_lesson_part_layout,
					lessons);

			lessonList.setAdapter(lessonAdapter);
			// Item clicks go to LessonClickListener, which gets this activity.
			lessonList.setOnItemClickListener(new LessonClickListener(ActivityTopikLessonList.this));
		}
	}
	
	/**
	 * Showing Loading Dialog
	 */
	private void showProgressDialog() 
	{
		// Kept in progressDialog so that onPostExecute can dismiss it; R.style.MyTheme themes the
		// spinner dialog.
		progressDialog = new ProgressDialog(ActivityTopikLessonList.this, R.style.MyTheme);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("Korean Learning");
		progressDialog.setMessage("Loading...");
		progressDialog.setIndeterminate(false);
		progressDialog.show();
	}

}
