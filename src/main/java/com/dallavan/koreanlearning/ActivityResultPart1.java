/*
 * Shows the review list for answered picture-test questions. onCreate takes the title from the
 * "TestName" bundle of the launching intent and opens the private KoreanTest.db database. It joins
 * Testted with PicTestQuestion and PicTestAnswer into VocabItem rows that carry no question text.
 * A QuizResultAdapter shows those rows in the list, a row tap animates that row's toolbar, and the
 * rate and share buttons start outside activities. The database stays open for the dialog helper
 * until onDestroy closes it.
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
import app.vocab.adapter.QuizResultAdapter;
import app.data.BannerAdLoader;
import app.data.ResultRepository;
import app.model.VocabItem;

import java.util.ArrayList;

public class ActivityResultPart1 extends Activity
{
	public ResultRepository resultRepository;
	
	public TextView titleView;
	public ImageButton rateButton;
	public ImageButton shareButton;
	
	/**
	 * Filled once in onCreate and used as the adapter's backing list; an empty list triggers the
	 * no-data dialog.
	 */
	public ArrayList<VocabItem> results;
	
	public ListView listView;
	
	public TimeSettingDialog dialogHelper;
	public FrameLayout adLayout;
	
	public BannerAdLoader adController;
	/**
	 * Opened in onCreate, passed to dialogHelper, and closed in onDestroy.
	 */
	public SQLiteDatabase database;
	
	/**
	 * Khởi tạo
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Đặt Layout
		setContentView(R.layout.activity_result_layout);
		
		// Nhận Intent
		Bundle bundle = getIntent().getBundleExtra("TestName");
		
		// Nhận TestName được chuyển bằng ý định
		String testName = bundle.getString("TestName");
		
		// Đặt tên loại kiểm tra hiển thị trong thanh tiêu đề của hoạt động
		titleView = findViewById(R.id.title);
		titleView.setText(testName);
		
		listView = findViewById(R.id.listViewResult);
		
		// Opens or creates the app-private database; the join below needs Testted, PicTestQuestion
		// and PicTestAnswer to exist in it.
		database = openOrCreateDatabase("KoreanTest.db", 
				MODE_PRIVATE, null);
		
		shareButton = findViewById(R.id.btnShare);
		rateButton = findViewById(R.id.btnRate);
		
		resultRepository = new ResultRepository();
		
		// Load the answered picture questions together with their answers
		ArrayList<VocabItem> list = new ArrayList<VocabItem>();
		// Testted is matched to PicTestQuestion on TypeID and question id, and to PicTestAnswer on
		// TypeID and QuestionID, giving one row per matching answer; the three selected columns
		// are read below at indexes 0 to 2.
		Cursor cursor = database.rawQuery(" Select CheckResult,Answer,SelectedAnswer from Testted  inner join [PicTestQuestion]  on [Testted].[TypeID]=[PicTestQuestion].[TypeID]  and [Testted].[QuestionID]=[PicTestQuestion].[ID]  inner join [PicTestAnswer]  on [Testted].[TypeID]=[PicTestAnswer].[TypeID]  and [Testted].[QuestionID]=[PicTestAnswer].[QuestionID] ",
				null);
		// An empty result leaves isAfterLast true after moveToFirst, so no rows are added.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			int checkResult = cursor.getInt(0);
			String answer = cursor.getString(1);
			String selectedAnswer = cursor.getString(2);
			// Null goes where the question text belongs, because this query selects no question
			// column.
			list.add(new VocabItem(checkResult, null, answer, selectedAnswer));
			cursor.moveToNext();
		}
		// The values are copied into VocabItem objects, so the cursor can be released here.
		cursor.close();
		results = list;
		
		rateButton = findViewById(R.id.btnRate);
		shareButton = findViewById(R.id.btnShare);

		dialogHelper = new TimeSettingDialog(ActivityResultPart1.this, database);
		adLayout = findViewById(R.id.admodLayout);
	
		adController = new BannerAdLoader(ActivityResultPart1.this, adLayout);
		adController.loadAd();
		
		// With no rows, the no-data dialog is shown and the empty list is still bound below.
		if(results.size() == 0)
			dialogHelper.showNoDataDialog();
		
		QuizResultAdapter adapter = new QuizResultAdapter(ActivityResultPart1.this,
				R.layout.item_result_layout, results);
		
		listView.setAdapter(adapter);
		// Only the tapped row view is used: its toolbar child gets a BottomMarginAnimation built
		// with 500.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				View view = itemView.findViewById(R.id.toolbar);
				BottomMarginAnimation marginAnimation = new BottomMarginAnimation(view, 500);
				view.startAnimation(marginAnimation);
				
			}
		});
		
		// Opens the app's store page through ACTION_VIEW.
		rateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.dallavan.koreanlearning");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		
		// Shares a fixed plain-text subject and message through a chooser.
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
		
		// A view keeps only its last click listener, so this rating listener replaces the one set
		// above.
		rateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.dallavan.koreanlearning");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		
		// Replaces the share listener above with one sending the same text.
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

		// Back finishes the activity, and the key event still reaches the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with openOrCreateDatabase in onCreate.
		database.close();
	}
}
