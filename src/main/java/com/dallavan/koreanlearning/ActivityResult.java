/*
 * Shows the review list for answered Part 2 test questions. onCreate reads the test name from the
 * launching intent for the title and opens the private KoreanTest.db database. It joins Testted
 * with Part2Question and Part2Answer into VocabItem rows, and an AnswerReviewAdapter shows those
 * rows in the list. Tapping a row animates that row's toolbar view, and the rate and share buttons
 * start outside activities. The database opened in onCreate is also handed to the dialog helper
 * and is closed only in onDestroy.
 */
package com.dallavan.koreanlearning;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.BottomMarginAnimation;
import app.ui.TimeSettingDialog;
import app.vocab.adapter.AnswerReviewAdapter;
import app.data.BannerAdLoader;
import app.data.ResultRepository;
import app.model.VocabItem;

import java.util.ArrayList;

public class ActivityResult extends Activity
{
	public ResultRepository resultRepository;
	
	/**
	 * Rows loaded once in onCreate, in cursor order; the same list backs the adapter, and its size
	 * decides whether the no-data dialog appears.
	 */
	public ArrayList<VocabItem> results;
	
	public TextView titleView;
	public ImageButton rateButton;
	public ImageButton shareButton;
	
	public ListView listView;
	
	public TimeSettingDialog dialogHelper;
	public FrameLayout adLayout;

	public BannerAdLoader adController;
	/**
	 * Opened in onCreate and shared with dialogHelper; closed in onDestroy, so nothing may use it
	 * after that.
	 */
	public SQLiteDatabase database;
	
	/**
	 * Khởi tạo
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Set Layout
		setContentView(R.layout.activity_result_layout);
		
		// Get Intent
		Bundle bundle = getIntent().getBundleExtra("TestName");
		
		// Get TestName passed by intent
		String testName = bundle.getString("TestName");
		
		// Set Test Type Name to show in title bar of the activity
		titleView = findViewById(R.id.title);
		titleView.setText(testName);
		
		listView = findViewById(R.id.listViewResult);
		
		// MODE_PRIVATE opens the app's own database file and creates an empty one if it is absent;
		// the query below needs Testted, Part2Question and Part2Answer to exist.
		database = openOrCreateDatabase("KoreanTest.db", 
				MODE_PRIVATE, null);
		
		shareButton = findViewById(R.id.btnShare);
		rateButton = findViewById(R.id.btnRate);
		
		resultRepository = new ResultRepository();
		
		// Load the answered questions together with their answers
		ArrayList<VocabItem> list = new ArrayList<VocabItem>();
		// The inner join gives one row per matching Part2Answer, so a tested question with three
		// answers appears three times; the column order CheckResult, Question, Answer,
		// SelectedAnswer is what indexes 0 to 3 below rely on.
		Cursor cursor = database.rawQuery(" select CheckResult,Question,Answer,SelectedAnswer from Testted  inner join Part2Question  on Part2Question.[TypeID]=[Testted].[TypeID]  and [Part2Question].[ID]=[Testted].QuestionID  inner join Part2Answer  on Part2Question.[ID]=Part2Answer.QuestionId ",
				null);
		// On an empty result moveToFirst fails and isAfterLast is already true, so the loop never
		// runs and results stays empty.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			int checkResult = cursor.getInt(0);
			String question = cursor.getString(1);
			String answer = cursor.getString(2);
			String selectedAnswer = cursor.getString(3);
			list.add(new VocabItem(checkResult, question, answer, selectedAnswer));
			cursor.moveToNext();
		}
		// The row data already lives in the VocabItem objects, so the cursor can be released here.
		cursor.close();
		results = list;
		
		rateButton = findViewById(R.id.btnRate);
		shareButton = findViewById(R.id.btnShare);

		dialogHelper = new TimeSettingDialog(ActivityResult.this, database);
		adLayout = findViewById(R.id.admodLayout);
	
		adController = new BannerAdLoader(ActivityResult.this, adLayout);
		adController.loadAd();
		
		// An empty result shows the no-data dialog, but the empty adapter is still attached below.
		if(results.size() == 0)
			dialogHelper.showNoDataDialog();
		
		AnswerReviewAdapter adapter = new AnswerReviewAdapter(ActivityResult.this,
				R.layout.item_result_layout, results);
		
		listView.setAdapter(adapter);
		// The listener ignores position and id and works only on the tapped row view, running a
		// BottomMarginAnimation built with 500 on that row's toolbar child.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				View view = itemView.findViewById(R.id.toolbar);
				BottomMarginAnimation marginAnimation = new BottomMarginAnimation(view, 500);
				view.startAnimation(marginAnimation);
				
			}
		});
		
		// Opens the app's store page with ACTION_VIEW, so the system picks the app that handles
		// the link.
		rateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.dallavan.koreanlearning");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		
		// Sends a fixed plain-text subject and message through a chooser, so the user picks the
		// sharing app each time.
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
		
		// setOnClickListener keeps only the last listener given, so this one is the rating
		// listener in effect.
		rateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.dallavan.koreanlearning");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		
		// Likewise replaces the share listener set above with one that sends the same text.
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes the activity directly, and the event is still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the open in onCreate.
		database.close();
	}
}
