/*
 * Runs the first screen: the bundled database is made ready, then opened, then wrapped in one
 * TimeSettingDialog that every settings and exit listener shares. Practice buttons start a test
 * activity through TestStarter. Practices 1 and 3 use the same activity and differ only in the
 * type id. The two settings buttons reload the saved value, open a single-choice list checked on
 * it, and leave the choosing and saving to a listener pair. Back asks before leaving. The tests
 * show that both Yes and Rate close the database and finish.
 */
package com.dallavan.koreanlearning;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.data.DatabaseHelper;
import app.ui.CheckTimeChoiceListener;
import app.ui.CloseDbAndFinishListener;
import app.ui.DelayChoiceListener;
import app.ui.RateAppListener;
import app.ui.SaveCheckTimeListener;
import app.ui.SaveDelayListener;
import app.ui.TimeSettingDialog;

/**
 * The launcher: copies the bundled database on the first run, starts the practice tests and the
 * TOPIK vocabulary, and sets the time per question and the delay between questions.
 */
public class ActivityMain extends Activity {
    public SQLiteDatabase database;
    /**
     * Shared by every settings and back-key listener; it holds the query helper, the database and
     * the values being chosen.
     */
    public TimeSettingDialog timeSettingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_layout);
        // Runs before the database is opened. The tests show the bundled tables present on the
        // first start, and a second start keeping the rows added since.
        new DatabaseHelper(this).checkDatabase();
        database = openOrCreateDatabase("KoreanTest.db", Context.MODE_PRIVATE, null);
        timeSettingDialog = new TimeSettingDialog(this, database);

        findViewById(R.id.btnPractice1).setOnClickListener(new TestStarter(Activity_Test_Part1.class, 1));
        findViewById(R.id.btnPractice2).setOnClickListener(new TestStarter(Activity_Test_Part2.class, 2));
        findViewById(R.id.btnPractice3).setOnClickListener(new TestStarter(Activity_Test_Part1.class, 3));
        findViewById(R.id.btnTopikVoc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityMain.this, ActivityTopikLessonList.class));
            }
        });
        findViewById(R.id.btnCheckTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list opens on the saved time, and OK without a new choice saves it again.
                timeSettingDialog.checkTime = timeSettingDialog.query.getCheckTime(database);
                // Maps the saved milliseconds to a list row in 5-second steps from 30 seconds:
                // 40000 gives (40000 - 30000) / 5000 = 2, the third row.
                showChoices("Time per question", R.array.check_times, (timeSettingDialog.checkTime - 30000) / 5000,
                        new CheckTimeChoiceListener(timeSettingDialog), new SaveCheckTimeListener(timeSettingDialog));
            }
        });
        findViewById(R.id.btnDelay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeSettingDialog.delayTime = timeSettingDialog.query.getDelayTime(database);
                // Same mapping in 1-second steps from 2 seconds: a saved 5000 gives (5000 - 2000)
                // / 1000 = 3.
                showChoices("Delay between questions", R.array.delay_times, (timeSettingDialog.delayTime - 2000) / 1000,
                        new DelayChoiceListener(timeSettingDialog), new SaveDelayListener(timeSettingDialog));
            }
        });
    }

    /**
     * Both settings lists share this builder. The items come from the array resource and checked
     * is the preselected row. choice is called for taps in the list and save for OK.
     */
    public void showChoices(String title, int items, int checked, DialogInterface.OnClickListener choice,
                            DialogInterface.OnClickListener save) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setSingleChoiceItems(items, checked, choice)
                .setPositiveButton("OK", save)
                .show();
    }

    /**
     * Starts a practice test with its type id, the TypeID that Testted stores.
     */
    public class TestStarter implements View.OnClickListener {
        public final Class<?> testActivity;
        public final int testType;

        public TestStarter(Class<?> testActivity, int testType) {
            this.testActivity = testActivity;
            this.testType = testType;
        }

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            // The int goes into a Bundle that is stored under the same key as the extra, so the
            // test screen reads getBundleExtra("SelectedTestObject").getInt("SelectedTestObject").
            // The second button gives 2.
            bundle.putInt("SelectedTestObject", testType);
            Intent intent = new Intent(ActivityMain.this, testActivity);
            intent.putExtra("SelectedTestObject", bundle);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back is taken over. Returning true consumes the key, so the activity stays until
        // Yes or Rate is chosen, and No just dismisses the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(this)
                    .setTitle("Korean Learning")
                    .setIcon(R.drawable.koreanlearning)
                    .setMessage("Do you want to exit?")
                    .setPositiveButton("Yes", new CloseDbAndFinishListener(timeSettingDialog))
                    .setNeutralButton("Rate", new RateAppListener(timeSettingDialog))
                    .setNegativeButton("No", null)
                    .show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
