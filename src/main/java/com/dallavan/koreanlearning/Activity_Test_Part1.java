/*
 * Runs a timed multiple-choice Korean practice test and then hands the score to a result screen.
 * When online, onCreate waits for an interstitial ad to close or fail before starting. Offline, it
 * starts at once. Either way it runs loadTest, showNextQuestion and updatePointsText in that
 * order, because the last two need the views and question list that loadTest sets. Each answer
 * button scores the tap, logs it through recordAnswer into the Testted table and, after delayMs,
 * asks showNextQuestion for another question. A false return, or a TestTimer running out, sends
 * the run through openResult. The public fields are the state these callbacks share.
 */
package com.dallavan.koreanlearning;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.BannerAdLoader;
import app.data.ConnectivityChecker;
import app.model.Question;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Each instance runs one pass of one test type; score, question list and timer live in the fields
 * below.
 */
public class Activity_Test_Part1 extends Activity {
    public FrameLayout adLayout;
    public BannerAdLoader adHelper;
    /**
     * Shown only on the online path while the interstitial loads, and dismissed once the ad is
     * shown, closed or fails to load.
     */
    public ProgressDialog loadingDialog;
    public InterstitialAd interstitialAd;
    /**
     * Only isOnline() is used, in onCreate, to choose between the ad path and starting the test
     * directly.
     */
    public ConnectivityChecker adGate = new ConnectivityChecker(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_part3_layout);

        // Online, the test does not start in onCreate itself: it starts from the ad listener
        // below.
        if (adGate.isOnline()) {
            if (loadingDialog != null) loadingDialog.dismiss();
            loadingDialog = new ProgressDialog(Activity_Test_Part1.this, AlertDialog.THEME_HOLO_LIGHT);
            loadingDialog.setTitle("Korean Learning");
            loadingDialog.setMessage("Loading...");
            loadingDialog.setIndeterminate(false);
            loadingDialog.show();

            MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.admodPopUpID));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // The listener can fire after the user has left the screen; starting the test
                    // then would open the database and a countdown for an activity that is already
                    // finishing.
                    if (isFinishing()) return;
                    // onAdClosed() and onAdFailedToLoad(int) run the same three steps, so the test
                    // starts whichever of them is called.
                    if (loadingDialog != null) loadingDialog.dismiss();
                    loadTest();
                    showNextQuestion();
                    updatePointsText();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if (isFinishing()) return;
                    if (loadingDialog != null) loadingDialog.dismiss();
                    loadTest();
                    showNextQuestion();
                    updatePointsText();
                }

                @Override
                public void onAdLoaded() {
                    // The test is not started here; it starts only when the shown ad is closed,
                    // through onAdClosed.
                    interstitialAd.show();
                    if (interstitialAd.isLoaded()) {
                        if (loadingDialog != null) loadingDialog.dismiss();
                    }
                }
            });

        } else {
            // Offline, the same three steps run at once, with no dialog and no interstitial.
            loadTest();
            showNextQuestion();
            updatePointsText();
        }
    }

    /**
     * 1 selects the picture question tables, the "Practice 1" title and ActivityResultPart1; any
     * other value selects the Part3 tables and "Practice 3".
     */
    public int testType;
    public TextView questionText;
    public TextView answerView1;
    public TextView answerView2;
    public TextView answerView3;
    public TextView answerView4;
    public ImageView questionImage;
    /**
     * The question on screen, set by showNextQuestion and read by the answer buttons and
     * recordAnswer.
     */
    public Question currentQuestion = null;
    /**
     * Counts questions shown, not answers given: it goes up when a question is displayed and is
     * compared with questionCount to decide whether another exists.
     */
    public int questionsAnswered = 0;
    public int questionCount = 0;
    public Button buttonA;
    public Button buttonB;
    public Button buttonC;
    public Button buttonD;
    public TextView timeText;
    public TextView pointsText;
    public TextView questionNumberText;
    public TextView titleText;
    public ImageButton shareButton;
    public ImageButton rateButton;
    public String correctAnswer;
    public String optionA;
    public String optionB;
    public String optionC;
    public String optionD;
    public int points = 0;
    /**
     * When true, a countdown timeout opens the result screen; nothing in this class assigns it.
     */
    public boolean autoSubmit = true;
    /**
     * Guards each question against a second tap; the first tap sets it and showNextQuestion clears
     * it.
     */
    public boolean answered = false;
    public int missCount = 0;
    /**
     * Per-question countdown length in milliseconds, read from TimeSetting; each new question
     * restarts the full countdown.
     */
    public int totalTimeMs = 0;
    public SQLiteDatabase database;
    /**
     * Replaced for every question; showNextQuestion, openResult, onKeyDown and the delayed
     * runnables cancel whichever one is current.
     */
    public TestTimer timer = null;
    /**
     * Every question of the chosen type; showNextQuestion sets each one's used flag when it is
     * shown, which is how repeats are avoided.
     */
    public ArrayList<Question> questions;
    public int maxMisses = 500;
    /**
     * Set to this activity in loadTest and used by the share button to start the chooser.
     */
    public Context context;
    /**
     * Pause in milliseconds between an answer and the next question, read from TimeSetting, so the
     * coloured feedback stays visible.
     */
    public int delayMs = 0;

    /**
     * Must run before showNextQuestion, since it binds every view, opens the database and fills
     * questions. onCreate calls it once per activity.
     */
    public void loadTest() {

        // The intent must carry a Bundle extra named SelectedTestObject holding an int under the
        // same key; without it b is null and this call throws.
        Bundle b = this.getIntent().getBundleExtra("SelectedTestObject");
        testType = b.getInt("SelectedTestObject");

        // Stays open for the whole run; openResult and the back key are the places that close it.
        database = openOrCreateDatabase(
                "KoreanTest.db", SQLiteDatabase.OPEN_READWRITE, null);
        questionText = findViewById(R.id.txtQuestion);
        questionImage = findViewById(R.id.imgQuestion);
        answerView1 = findViewById(R.id.answer1);
        answerView2 = findViewById(R.id.answer2);
        answerView3 = findViewById(R.id.answer3);
        answerView4 =  findViewById(R.id.answer4);
        buttonA = findViewById(R.id.a);
        buttonB = findViewById(R.id.b);
        buttonC = findViewById(R.id.c);
        buttonD = findViewById(R.id.d);
        timeText = findViewById(R.id.txtTime);
        pointsText = findViewById(R.id.txtPoints);
        questionNumberText = findViewById(R.id.txtNumQuestion);
        shareButton = findViewById(R.id.btnShare);
        rateButton = findViewById(R.id.btnRate);
        titleText = findViewById(R.id.title);
        // Empties Testted, so it holds only the answers of this run; recordAnswer then adds one
        // row per answered question.
        database.delete("Testted", null, null);

        ArrayList<Question> list = new ArrayList<>();
        // Both queries join each question to its answer row on ID and type, but they feed
        // different Question constructors: the picture query passes the Question column last and
        // has no Picture column.
        if (testType == 1) {
            Cursor cursor = database.rawQuery("select PicTestQuestion.ID,Question,Answer1,Answer2,Answer3,Answer4,Answer  from PicTestQuestion  inner join PicTestAnswer  on PicTestQuestion.ID=PicTestAnswer.QuestionId  and PicTestQuestion.TypeID=PicTestAnswer.TypeID ",
                    null);
            while (cursor.moveToNext()) {
                list.add(new Question(cursor.getInt(0), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(1)));
            }
            cursor.close();
        } else {
            Cursor cursor = database.rawQuery("select Part3Question.[ID],Question,Answer1,Answer2,Answer3,Answer4,Answer,Picture  from Part3Question   inner join Part3Answer  on Part3Question.[TypeId]=Part3Answer.[TypeId]  and Part3Question.[ID]=Part3Answer.[QuestionID]",
                    null);
            while (cursor.moveToNext()) {
                list.add(new Question(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),
                        cursor.getString(7)));
            }
            cursor.close();
        }
        questions = list;

        titleText.setText(testType==1?"Practice 1":"Practice 3");

        // Fixed at load time; showNextQuestion stops offering questions once this many have been
        // shown.
        questionCount = questions.size();
        context=this;

        // An aggregate query returns a single row, so moveToFirst finds it; the largest CheckTime
        // becomes the per-question countdown.
        Cursor c = database.rawQuery("select max(CheckTime) from TimeSetting", null);
        c.moveToFirst();
        totalTimeMs = c.getInt(0);
        c.close();

        // The same single-row aggregate pattern, here giving the pause after each answer.
        Cursor delay = database.rawQuery("select max(DelayTime) from TimeSetting", null);
        delay.moveToFirst();
        delayMs = delay.getInt(0);
        delay.close();

        adLayout = findViewById(R.id.admodLayout);
        adHelper = new BannerAdLoader(this, adLayout);
        adHelper.loadAd();

        // The four answer listeners differ only in which option counts as the pick. The options
        // are re-read on every tap, but only the first tap per question changes score, log or
        // colours.
        buttonA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Strips the labels that showNextQuestion puts in front of each option, so that
                // "(B)  hello" becomes "hello" and can be compared with the stored answer.
                optionA = answerView1.getText().toString().replace("(A)", "").replace("(B)", "").replace("(C)", "").replace("(D)", "").trim();
                optionB = answerView2.getText().toString().replace("(A)", "").replace("(B)", "").replace("(C)", "").replace("(D)", "").trim();
                optionC = answerView3.getText().toString().replace("(A)", "").replace("(B)", "").replace("(C)", "").replace("(D)", "").trim();
                optionD = answerView4.getText().toString().replace("(A)", "").replace("(B)", "").replace("(C)", "").replace("(D)", "").trim();
                correctAnswer = currentQuestion.answer.trim();
                // only allow one answer attempt per question
                if (!answered) {
                    answered = true;
                    // check whether the selected answer is correct
                    if (correctAnswer.equals(optionA)) {
                        // The score rises only on a first-tap correct pick, so points never
                        // exceeds the number of questions shown.
                        points++;
                        updatePointsText();
                        // store the answer in the Testted table

                        recordAnswer(1, optionA);
                        buttonA.setTextColor(Color.BLUE);
                        answerView1.setTextColor(Color.BLUE);
                    } else {
                        // A wrong pick is logged with result 0 and turns red. Among the other
                        // options, the first whose stripped text equals the answer turns blue; if
                        // none does, only the red mark shows.
                        recordAnswer(0, optionA);
                        if (missCount >= maxMisses) {
                            timer.cancel();
                        }
                        buttonA.setTextColor(Color.RED);
                        answerView1.setTextColor(Color.RED);
                        if (correctAnswer.equals(optionB)) {
                            buttonB.setTextColor(Color.BLUE);
                            answerView2.setTextColor(Color.BLUE);
                        } else if (correctAnswer.equals(optionC)) {
                            buttonC.setTextColor(Color.BLUE);
                            answerView3.setTextColor(Color.BLUE);
                        } else if (correctAnswer.equals(optionD)) {
                            buttonD.setTextColor(Color.BLUE);
                            answerView4.setTextColor(Color.BLUE);
                        }
                    }

                    // Advancing waits delayMs so the colours stay visible; the countdown keeps
                    // running during the pause.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A screen left by back or a timeout during the pause shows nothing
                            // more. false means every question has been shown: stop the timer and
                            // open the result screen, which also closes the database.
                            if (!isFinishing() && !showNextQuestion()) {
                                timer.cancel();
                                finish();
                                Activity_Test_Part1.openResult(Activity_Test_Part1.this);
                            }
                        }
                    }, delayMs);
                }
            }
        });

        // Same flow as buttonA, with the second option as the pick.
        buttonB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionA = answerView1.getText().toString().replace("(A)", "").replace("(B)", "").replace("(C)", "").replace("(D)", "").trim();
                optionB = answerView2.getText().toString().replace("(A)", "").replace("(B)", "").replace("(C)", "").replace("(D)", "").trim();
                optionC = answerView3.getText().toString().replace("(A)", "").replace("(B)", "").replace("(C)", "").replace("(D)", "").trim();
                optionD = answerView4.getText().toString().replace("(A)", "").replace("(B)", "").replace("(C)", "").replace("(D)", "").trim();
                correctAnswer = currentQuestion.answer.trim();
                // only allow one answer attempt per question
                if (!answered) {
                    answered = true;
                    // check whether the selected answer is correct
                    if (correctAnswer.equals(optionB)) {
                        points++;
                        updatePointsText();
                        // store the answer in the Testted table
                        recordAnswer(1, optionB);
                        buttonB.setTextColor(Color.BLUE);
                        answerView2.setTextColor(Color.BLUE);
                    } else {
                        recordAnswer(0, optionB);
                        if (missCount >= maxMisses) {
                            timer.cancel();
                        }
                        buttonB.setTextColor(Color.RED);
                        answerView2.setTextColor(Color.RED);
                        if (correctAnswer.equals(optionA)) {
                            buttonA.setTextColor(Color.BLUE);
                            answerView1.setTextColor(Color.BLUE);
                        } else if (correctAnswer.equals(optionC)) {
                            buttonC.setTextColor(Color.BLUE);
                            answerView3.setTextColor(Color.BLUE);
                        } else if (correctAnswer.equals(optionD)) {
                            buttonD.setTextColor(Color.BLUE);
                            answerView4.setTextColor(Color.BLUE);
                        }
                    }

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing() && !showNextQuestion()) {
                                timer.cancel();
                                finish();
                                Activity_Test_Part1.openResult(Activity_Test_Part1.this);
                            }
                        }
                    }, delayMs);
                }
            }
        });

        // Same flow as buttonA, with the third option as the pick.
        buttonC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionA = answerView1.getText().toString().replace("(A)", "").replace("(B)", "").replace("(C)", "").replace("(D)", "").trim();
                optionB = answerView2.getText().toString().replace("(A)", "").replace("(B)", "").replace("(C)", "").replace("(D)", "").trim();
                optionC = answerView3.getText().toString().replace("(A)", "").replace("(B)", "").replace("(C)", "").replace("(D)", "").trim();
                optionD = answerView4.getText().toString().replace("(A)", "").replace("(B)", "").replace("(C)", "").replace("(D)", "").trim();
                correctAnswer = currentQuestion.answer.trim();
                // only allow one answer attempt per question
                if (!answered) {
                    answered = true;
                    // check whether the selected answer is correct
                    if (correctAnswer.equals(optionC)) {
                        points++;
                        updatePointsText();
                        // store the answer in the Testted table

                        recordAnswer(1, optionC);
                        buttonC.setTextColor(Color.BLUE);
                        answerView3.setTextColor(Color.BLUE);
                    } else {
                        recordAnswer(0, optionC);
                        if (missCount >= maxMisses) {
                            timer.cancel();
                        }
                        buttonC.setTextColor(Color.RED);
                        answerView3.setTextColor(Color.RED);
                        if (correctAnswer.equals(optionA)) {
                            buttonA.setTextColor(Color.BLUE);
                            answerView1.setTextColor(Color.BLUE);
                        } else if (correctAnswer.equals(optionB)) {
                            buttonB.setTextColor(Color.BLUE);
                            answerView2.setTextColor(Color.BLUE);
                        } else if (correctAnswer.equals(optionD)) {
                            buttonD.setTextColor(Color.BLUE);
                            answerView4.setTextColor(Color.BLUE);
                        }
                    }

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing() && !showNextQuestion()) {
                                timer.cancel();
                                // openResult calls finish itself, so the result screen still
                                // replaces this one when the test runs out of questions.
                                Activity_Test_Part1.openResult(Activity_Test_Part1.this);
                            }
                        }
                    }, delayMs);
                }
            }
        });

        // Same flow as buttonA, with the fourth option as the pick; its wrong-answer branch can
        // also end the test early.
        buttonD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionA = answerView1.getText().toString().replace("(A)", "").replace("(B)", "").replace("(C)", "").replace("(D)", "").trim();
                optionB = answerView2.getText().toString().replace("(A)", "").replace("(B)", "").replace("(C)", "").replace("(D)", "").trim();
                optionC = answerView3.getText().toString().replace("(A)", "").replace("(B)", "").replace("(C)", "").replace("(D)", "").trim();
                optionD = answerView4.getText().toString().replace("(A)", "").replace("(B)", "").replace("(C)", "").replace("(D)", "").trim();
                correctAnswer = currentQuestion.answer.trim();
                // only allow one answer attempt per question
                if (!answered) {
                    answered = true;
                    // check whether the selected answer is correct
                    if (correctAnswer.equals(optionD)) {
                        points++;
                        updatePointsText();
                        // store the answer in the Testted table

                        recordAnswer(1, optionD);
                        buttonD.setTextColor(Color.BLUE);
                        answerView4.setTextColor(Color.BLUE);
                    } else {
                        recordAnswer(0, optionD);
                        if (missCount >= maxMisses) {
                            timer.cancel();
                            // Ends the run at once when the miss limit is reached; the delayed
                            // step posted below then sees isFinishing() and shows nothing.
                            finish();
                            Activity_Test_Part1.openResult(Activity_Test_Part1.this);
                        }
                        buttonD.setTextColor(Color.RED);
                        answerView4.setTextColor(Color.RED);
                        if (correctAnswer.equals(optionA)) {
                            buttonA.setTextColor(Color.BLUE);
                            answerView1.setTextColor(Color.BLUE);
                        } else if (correctAnswer.equals(optionB)) {
                            buttonB.setTextColor(Color.BLUE);
                            answerView2.setTextColor(Color.BLUE);
                        } else if (correctAnswer.equals(optionC)) {
                            buttonC.setTextColor(Color.BLUE);
                            answerView3.setTextColor(Color.BLUE);
                        }
                    }

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing() && !showNextQuestion()) {
                                timer.cancel();
                                Activity_Test_Part1.openResult(Activity_Test_Part1.this);
                            }
                        }
                    }, delayMs);
                }
            }
        });

        // Opens the app's store page through any app that handles an https view intent.
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/apps/details"
                                + "?id=com.dallavan.koreanlearning")));
            }
        });
        // Offers a fixed plain-text message through the system share chooser.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "Very userful app, It's good to learn Korean!";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Korean Learning");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });
    }

    /**
     * Adds one Testted row for the current question: its type, id, the stripped option text
     * picked, and 1 for a correct pick or 0 for a wrong one. It needs currentQuestion set and the
     * database open.
     */
    public void recordAnswer(int result, String answer) {
        ContentValues values = new ContentValues();
        values.put("TypeID", testType);
        values.put("QuestionID", currentQuestion.id);
        values.put("SelectedAnswer", answer);
        values.put("CheckResult", result);
        database.insert("Testted", null, values);
    }

    /**
     * Clears the colours and the one-tap guard and restarts the countdown. It then shows a random
     * unshown question with shuffled options, or returns false once questionCount questions have
     * been shown. The new timer is started before that check, so on false it is already running,
     * and the caller either cancels it or lets its timeout open the result screen.
     */
    public Boolean showNextQuestion() {

        if (timer != null) {
            timer.cancel();
        }

        answered = false;
        buttonA.setTextColor(Color.BLACK);
        buttonB.setTextColor(Color.BLACK);
        buttonC.setTextColor(Color.BLACK);
        buttonD.setTextColor(Color.BLACK);
        answerView1.setTextColor(Color.BLACK);
        answerView2.setTextColor(Color.BLACK);
        answerView3.setTextColor(Color.BLACK);
        answerView4.setTextColor(Color.BLACK);

        // create new timer for question
        timer = new TestTimer(totalTimeMs, 1000);
        timer.start();

        // check that all questions haven't been answered yet
        if (questionsAnswered < questionCount) {
            Boolean found = true;

            Question q = new Question();
            Question chosen = new Question();
            Random rand = new Random();

            // find a random question that has not been asked yet
            while (found) {
                int index;
                index = rand.nextInt(questions.size());

                q = questions.get(index);

                if (!q.used) {
                    found = false;
                    chosen = q;
                    questions.get(index).used = true;
                }
            }

            currentQuestion = chosen;

            ArrayList<String> options = currentQuestion.options();
            // Shuffling moves the correct answer to a random letter, which is why the buttons
            // match by text rather than by position. options() must return at least four entries
            // for the get calls below.
            Collections.shuffle(options);

            String src = "file:///android_asset/image/"
                    + currentQuestion.imageName.substring(0, currentQuestion.imageName.indexOf(".")).trim().replace(" ", "_")
                    + ".png";

            // load the question image from the assets into the image view
            Glide.with(this).load(src).into(questionImage);

            // A blank question text clears the previous question's text.
            if(currentQuestion.text.trim().length()>0)
                questionText.setText(currentQuestion.text);
            else
                questionText.setText("");
            // These "(A)  " style labels are the ones the answer listeners strip before comparing.
            answerView1.setText(new StringBuilder()
                    .append("(A)  ").append(options.get(0).toString()).toString());
            answerView2.setText(new StringBuilder()
                    .append("(B)  ").append(options.get(1).toString()).toString());
            answerView3.setText(new StringBuilder()
                    .append("(C)  ").append(options.get(2).toString()).toString());
            answerView4.setText(new StringBuilder()
                    .append("(D)  ").append(options.get(3).toString()).toString());

            // Counted at display time, so the counter reads 3/20 while the third of 20 questions
            // is on screen.
            questionsAnswered++;

            questionNumberText.setText(Integer.toString(questionsAnswered) + "/" + Integer.toString(questionCount));

        } else {
            return false;
        }

        return true;
    }

    /**
     * Shows the score as, for example, "Pts: 5"; it runs when the test starts and after each
     * correct answer.
     */
    public final void updatePointsText() {
        pointsText.setText(new StringBuilder().append("Pts: ").append(Integer.toString(points)).toString());
    }

    /**
     * Ends the run. It cancels the timer, closes the database, then starts the result screen that
     * matches testType and finishes this activity. Static with an explicit activity argument, so
     * the answer listeners and TestTimer can all call it.
     */
    public static void openResult(Activity_Test_Part1 activity) {
        if (activity.timer != null)
            activity.timer.cancel();

        activity.database.close();
        Intent intent;

        Bundle appData = new Bundle();
        if (activity.testType == 1) {
            intent = new Intent(activity, ActivityResultPart1.class);
            appData.putString("TestName", "Practice 1");
        } else {
            intent = new Intent(activity, ActivityResultPart3.class);
            appData.putString("TestName", "Practice 3");
        }

        appData.putInt("Points", activity.points);
        // The Bundle itself is stored under the extra key TestName, so the result screen reads it
        // with getBundleExtra("TestName") and then takes TestName and Points from inside it.
        intent.putExtra("TestName", appData);

        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The timer is cancelled before the default back handling leaves the screen, so its
        // onFinish cannot open the result screen afterwards. Before the test has loaded, both
        // are still null.
        if (keyCode == KeyEvent.KEYCODE_BACK && database != null) {
            database.close();
            timer.cancel();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * A per-question countdown: its ticks update timeText, and its end closes the whole test
     * rather than just the current question.
     */
    public class TestTimer extends CountDownTimer {
        public TestTimer(long total, long interval) {
            super(total, interval);
        }

        @Override
        public void onFinish() {
            setResult(RESULT_OK);
            timer.cancel();

            // With autoSubmit false, a timeout would only finish the activity with RESULT_OK and
            // open no result screen.
            if (autoSubmit) {
                Activity_Test_Part1.openResult(Activity_Test_Part1.this);
            }
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The cast applies to millisUntilFinished before the division, and integer division
            // drops the remainder, so 29500 ms shows as 29.
            int seconds = (int) millisUntilFinished / 1000;
            timeText.setText(String.valueOf(seconds));
        }
    }

}
