/*
 * Runs a timed multiple-choice quiz. Questions and their four options are read from a local SQLite
 * database, and one unasked question is drawn at random at a time. Each tap on a letter button
 * scores the choice, records it in the database and colours the right and wrong options. A
 * CountDownTimer restarted by nextQuestion limits each question; when it runs out, or when no
 * question remains after the feedback delay, finishTest closes the database and opens the result
 * screen with the points. Setup in initViews must run before nextQuestion and updatePoints,
 * because both use the views, database and settings it loads; when online, an interstitial ad
 * comes first and setup waits for it to close or fail.
 */
package com.dallavan.koreanlearning;

import android.app.Activity;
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
import android.widget.TextView;

import app.data.BannerAdLoader;
import app.data.ConnectivityChecker;
import app.model.Question;
import app.text.StringHelper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Fields are public and shared by the inner timer, the click listeners and the static finishTest;
 * the views, database and timer stay null until initViews and nextQuestion run.
 */
public class Activity_Test_Part2 extends Activity {
    public TextView questionText;
    public TextView numQuestionText;
    public TextView answer1Text;
    public TextView answer2Text;
    public TextView answer3Text;
    public TextView answer4Text;
    public TextView pointsText;
    public TextView timeText;
    public Button buttonA;
    public Button buttonB;
    public Button buttonC;
    public Button buttonD;
    public ImageButton shareButton;
    public ImageButton rateButton;
    public TextView titleText;

    /**
     * Raised by one for each question whose first tap is correct, shown by updatePoints and handed
     * to the result screen.
     */
    public int  points = 0;
    /**
     * Set by nextQuestion and read by the click handlers and saveResult; null until the first
     * question is drawn.
     */
    public Question currentQuestion = null;

    /**
     * Both come from TimeSetting: checkTime is the per-question limit in milliseconds given to
     * QuestionTimer, and delayTime is the pause in milliseconds before the next question.
     */
    public int checkTime = 0;
    public int delayTime = 0;

    /**
     * When true, running out of time also opens the result screen instead of only closing this
     * one.
     */
    public boolean finishOnTimeout = true;
    public int maxElapsedTicks = 500;
    public int elapsedTicks = 0;
    /**
     * Replaced for each question by nextQuestion, which cancels the previous instance first so
     * only one countdown drives the time display.
     */
    public QuestionTimer timer = null;

    public FrameLayout adLayout;
    public BannerAdLoader adView;

    /**
     * Filled in initViews; each Question's used flag marks it as already asked so the random draw
     * skips it.
     */
    public ArrayList<Question> questions = new ArrayList<Question>();
    public int totalQuestions = 0;
    /**
     * Counts questions shown, not taps: nextQuestion raises it when it displays a question, so it
     * also drives the "n/total" label and the end-of-test check.
     */
    public int answeredCount = 0;
    /**
     * True from the first tap on a question until nextQuestion resets it, so later taps on the
     * same question neither score nor save.
     */
    public boolean answered = false;
    public String correctAnswer,optionA, optionB, optionC, optionD;
    public int testId;
    public Context context;
    public SQLiteDatabase database;


    /**
     * Cancels the countdown before closing the database so no tick or finish runs against a closed
     * screen, then sends the points to ActivityResult in a bundle stored under the "TestName"
     * extra, together with the fixed test name.
     */
    public static void finishTest(Activity_Test_Part2 activity){
        if (activity.timer != null) {
            activity.timer.cancel();
        }
        activity.database.close();
        Intent scoreIntent = new Intent(activity, ActivityResult.class);
        Bundle bundle = new Bundle();
        bundle.putString("TestName","Practice 2");
        bundle.putInt("Points", activity.points);
        scoreIntent.putExtra("TestName", bundle);
        activity.startActivity(scoreIntent);
        activity.finish();
    }

    /**
     * Inner class so the callbacks can reach the activity's fields and views.
     */
    public class QuestionTimer extends CountDownTimer{

        public QuestionTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Sets the result and closes this screen; with finishOnTimeout set, finishTest then
            // also opens the result screen with the points earned so far.
            Activity_Test_Part2.this.setResult(RESULT_OK);
            Activity_Test_Part2.this.timer.cancel();
            Activity_Test_Part2.this.finish();
            if (Activity_Test_Part2.this.finishOnTimeout)
                Activity_Test_Part2.finishTest(Activity_Test_Part2.this);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The long is cast to int before the division, so the display shows whole seconds
            // rounded down, e.g. 29500 ms left shows 29.
            int tick = (int)millisUntilFinished/1000;
            timeText.setText(String.valueOf(tick));
        }
    }

    /**
     * Loads everything the quiz needs and wires the buttons; must run once before nextQuestion or
     * updatePoints.
     */
    public void initViews(){
        context = this;
        Intent intent =getIntent();
        // The caller must put a bundle under this key; without it, the getInt call on a null
        // bundle throws NullPointerException.
        Bundle bundle = intent.getBundleExtra("SelectedTestObject");
        testId = bundle.getInt("SelectedTestObject");

        // The same database handle is used for the reads below and the inserts in saveResult, and
        // is closed by finishTest or the back key.
        database = openOrCreateDatabase("KoreanTest.db", Context.MODE_PRIVATE, null);

        questionText = findViewById(R.id.txtQuestion);
        answer1Text = findViewById(R.id.answer1);
        answer2Text = findViewById(R.id.answer2);
        answer3Text = findViewById(R.id.answer3);
        answer4Text = findViewById(R.id.answer4);
        buttonA = findViewById(R.id.a);
        buttonB = findViewById(R.id.b);
        buttonC = findViewById(R.id.c);
        buttonD = findViewById(R.id.d);
        timeText = findViewById(R.id.txtTime);
        pointsText = findViewById(R.id.txtPoints);
        numQuestionText = findViewById(R.id.txtNumQuestion);
        shareButton = findViewById(R.id.btnShare);
        rateButton = findViewById((R.id.btnRate));

        shareButton = findViewById(R.id.btnShare);
        rateButton = findViewById((R.id.btnRate));



        ArrayList<Question> loadedQuestions = new ArrayList<Question>();
        // Each question row is joined with its answer row on both TypeId and question ID, so a
        // question without a matching answer row is left out.
        Cursor cursor = database.rawQuery("select Part2Question.[ID],Question,Answer1,Answer2,Answer3,Answer4,Answer  from Part2Question  inner join Part2Answer  on Part2Question.[TypeId]=Part2Answer.[TypeId]  and Part2Question.[ID]=Part2Answer.[QuestionID] ", null);
        // The cursor starts before the first row; on an empty result this step puts it after the
        // last row, the loop never runs and totalQuestions is 0.
        cursor.moveToNext();
        while (!cursor.isAfterLast()) {
            int id = cursor.getInt(0);
            String question = cursor.getString(1);
            String answer1 = cursor.getString(2);
            String answer2 = cursor.getString(3);
            String answer3 = cursor.getString(4);
            String answer4 = cursor.getString(5);
            String answer = cursor.getString(6);
            // The last constructor argument is passed as null for every question of this part.
            loadedQuestions.add(new Question(id, question, answer1, answer2, answer3, answer4, answer, null));
            cursor.moveToNext();
        }
        cursor.close();
        questions = loadedQuestions;
        totalQuestions = questions.size();

        // max() always yields one row, so moveToFirst succeeds even when TimeSetting holds several
        // rows; the largest value wins.
        Cursor checkTimeCursor = database.rawQuery("select max(CheckTime) from TimeSetting", null);
        checkTimeCursor.moveToFirst();
        checkTime = checkTimeCursor.getInt(0);
        checkTimeCursor.close();
        Cursor delayTimeCursor = database.rawQuery("select max(DelayTime) from TimeSetting", null);
        delayTimeCursor.moveToFirst();
        delayTime = delayTimeCursor.getInt(0);
        delayTimeCursor.close();

        titleText = findViewById(R.id.title);
        titleText.setText("Practice 2");

        // The banner loader fills the ad frame independently of the quiz flow.
        adLayout = findViewById(R.id.admodLayout);
        adView = new BannerAdLoader(this, adLayout);
        adView.loadAd();

        // Each letter handler follows the same steps: rebuild the four option texts, compare them
        // with the stored answer, score and save on the first tap only, colour the choice, then
        // schedule the next question.
        buttonA.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The letter labels that nextQuestion prefixes are passed to StringHelper with
                // empty replacements, so the compared text can match the trimmed stored answer.
                optionA = StringHelper.replaceAllAndTrim(StringHelper.replaceTextViewText(answer1Text,"(A)","","(B)",""),"(C)","","(D)","");
                optionB = StringHelper.replaceAllAndTrim(StringHelper.replaceTextViewText(answer2Text,"(A)","","(B)",""),"(C)","","(D)","");
                optionC = StringHelper.replaceAllAndTrim(StringHelper.replaceTextViewText(answer3Text,"(A)","","(B)",""),"(C)","","(D)","");
                optionD = StringHelper.replaceAllAndTrim(StringHelper.replaceTextViewText(answer4Text,"(A)","","(B)",""),"(C)","","(D)","");

                // Trimmed so that leading or trailing spaces in the database do not make a right
                // choice compare as wrong.
                correctAnswer = currentQuestion.answer.trim();
                // Marking the question before scoring makes a quick second tap fall through
                // without another point or saved row.
                if(!answered) {
                    answered = true;
                    if (correctAnswer.equals(optionA)) {
                        points++;

                        updatePoints();
                        // A 1 in the saved row marks a correct choice, and the chosen text is kept
                        // with it.
                        saveResult(1, optionA);
                        buttonA.setTextColor(Color.BLUE);
                        answer1Text.setTextColor(Color.BLUE);

                    }
                    else{
                        // A wrong choice is saved with 0 before its option is marked red.
                        saveResult(0,optionA);
                        if (elapsedTicks >= maxElapsedTicks) {
                            timer.cancel();
                            finishTest(Activity_Test_Part2.this);
                        }
                        buttonA.setTextColor(Color.RED);
                        answer1Text.setTextColor(Color.RED);

                        // Only the first option whose text equals the answer is marked blue; if
                        // none matches, only the red mark shows.
                        if(correctAnswer.equals(optionB)){
                            buttonB.setTextColor(Color.BLUE);
                            answer2Text.setTextColor(Color.BLUE);
                        }
                        else if(correctAnswer.equals(optionC)){
                            buttonC.setTextColor(Color.BLUE);
                            answer3Text.setTextColor(Color.BLUE);
                        }
                        else if(correctAnswer.equals(optionD)){
                            buttonD.setTextColor(Color.BLUE);
                            answer4Text.setTextColor(Color.BLUE);
                        }
                    }
                    // Keeps the colour feedback visible for delayTime milliseconds before the next
                    // question replaces it. When no question is left, the test ends from here; a
                    // screen left by back or a timeout meanwhile shows nothing more.
                    Handler h = new Handler();
                    // Runs on the main thread after delayTime milliseconds; nextQuestion returns
                    // false once every question has been shown, which ends the test.
                    h.postDelayed(new Runnable() {
                        public void run() {
                            if(!isFinishing() && !nextQuestion())
                            {
                                timer.cancel();
                                finishTest(Activity_Test_Part2.this);
                            }
                        }
                    }, delayTime);
                }

            }

        });

        // Opens the app's store page with a view intent.
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.dallavan.koreanlearning"));
                startActivity(intent);
            }
        });

        // Lets the user share a fixed plain-text message through any app chosen in the system
        // chooser.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String shareBody = "Very userful app, It's good to learn Korean!";
                String shareSub = "Korean Learning";
                intent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(intent, "Share via"));
            }
        });

        // Same steps as button A, with B as the chosen option and the other three checked for the
        // right answer.
        buttonB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                optionA = StringHelper.replaceAllAndTrim(StringHelper.replaceTextViewText(answer1Text,"(A)","","(B)",""),"(C)","","(D)","");
                optionB = StringHelper.replaceAllAndTrim(StringHelper.replaceTextViewText(answer2Text,"(A)","","(B)",""),"(C)","","(D)","");
                optionC = StringHelper.replaceAllAndTrim(StringHelper.replaceTextViewText(answer3Text,"(A)","","(B)",""),"(C)","","(D)","");
                optionD = StringHelper.replaceAllAndTrim(StringHelper.replaceTextViewText(answer4Text,"(A)","","(B)",""),"(C)","","(D)","");

                correctAnswer = currentQuestion.answer.trim();
                if(!answered) {
                    answered = true;
                    if (correctAnswer.equals(optionB)) {
                        points++;

                        updatePoints();
                        saveResult(1,optionB);
                        buttonB.setTextColor(Color.BLUE);
                        answer2Text.setTextColor(Color.BLUE);

                    }
                    else{
                        saveResult(0,optionB);
                        if (elapsedTicks >= maxElapsedTicks) {
                            timer.cancel();
                            finishTest(Activity_Test_Part2.this);
                        }
                        buttonB.setTextColor(Color.RED);
                        answer2Text.setTextColor(Color.RED);

                        if(correctAnswer.equals(optionA)){
                            buttonA.setTextColor(Color.BLUE);
                            answer1Text.setTextColor(Color.BLUE);
                        }
                        else if(correctAnswer.equals(optionC)){
                            buttonC.setTextColor(Color.BLUE);
                            answer3Text.setTextColor(Color.BLUE);
                        }
                        else if(correctAnswer.equals(optionD)){
                            buttonD.setTextColor(Color.BLUE);
                            answer4Text.setTextColor(Color.BLUE);
                        }
                    }
                    // The same delayed step as for button A: keep the colours for delayTime, then
                    // show the next question or end the test.
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        public void run() {
                            if(!isFinishing() && !nextQuestion()){
                                timer.cancel();
                                finishTest(Activity_Test_Part2.this);
                            }

                        }
                    }, delayTime);
                }

            }
        });

        // Same steps as button A, with C as the chosen option.
        buttonC.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                optionA = StringHelper.replaceAllAndTrim(StringHelper.replaceTextViewText(answer1Text,"(A)","","(B)",""),"(C)","","(D)","");
                optionB = StringHelper.replaceAllAndTrim(StringHelper.replaceTextViewText(answer2Text,"(A)","","(B)",""),"(C)","","(D)","");
                optionC = StringHelper.replaceAllAndTrim(StringHelper.replaceTextViewText(answer3Text,"(A)","","(B)",""),"(C)","","(D)","");
                optionD = StringHelper.replaceAllAndTrim(StringHelper.replaceTextViewText(answer4Text,"(A)","","(B)",""),"(C)","","(D)","");

                correctAnswer = currentQuestion.answer.trim();
                if(!answered) {
                    answered = true;
                    if (correctAnswer.equals(optionC)) {
                        points++;
                        updatePoints();
                        saveResult(1,optionC);
                        buttonC.setTextColor(Color.BLUE);
                        answer3Text.setTextColor(Color.BLUE);
                    }
                    else{
                        saveResult(0,optionC);
                        if (elapsedTicks >= maxElapsedTicks) {
                            timer.cancel();
                            finishTest(Activity_Test_Part2.this);
                        }
                        buttonC.setTextColor(Color.RED);
                        answer3Text.setTextColor(Color.RED);

                        if(correctAnswer.equals(optionA)){
                            buttonA.setTextColor(Color.BLUE);
                            answer1Text.setTextColor(Color.BLUE);
                        }
                        else if(correctAnswer.equals(optionB)){
                            buttonB.setTextColor(Color.BLUE);
                            answer2Text.setTextColor(Color.BLUE);
                        }
                        else if(correctAnswer.equals(optionD)){
                            buttonD.setTextColor(Color.BLUE);
                            answer4Text.setTextColor(Color.BLUE);
                        }
                    }
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        public void run() {
                            if(!isFinishing() && !nextQuestion()){
                                timer.cancel();
                                finishTest(Activity_Test_Part2.this);
                            }
                        }
                    }, delayTime);
                }
            }
        });

        // Same steps as button A, with D as the chosen option.
        buttonD.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                optionA = StringHelper.replaceAllAndTrim(StringHelper.replaceTextViewText(answer1Text,"(A)","","(B)",""),"(C)","","(D)","");
                optionB = StringHelper.replaceAllAndTrim(StringHelper.replaceTextViewText(answer2Text,"(A)","","(B)",""),"(C)","","(D)","");
                optionC = StringHelper.replaceAllAndTrim(StringHelper.replaceTextViewText(answer3Text,"(A)","","(B)",""),"(C)","","(D)","");
                optionD = StringHelper.replaceAllAndTrim(StringHelper.replaceTextViewText(answer4Text,"(A)","","(B)",""),"(C)","","(D)","");

                correctAnswer = currentQuestion.answer.trim();
                if(!answered) {
                    answered = true;
                    if (correctAnswer.equals(optionD)) {
                        points++;
                        updatePoints();
                        saveResult(1,optionD);
                        buttonD.setTextColor(Color.BLUE);
                        answer4Text.setTextColor(Color.BLUE);
                    }
                    else{
                        saveResult(0,optionD);
                        if (elapsedTicks >= maxElapsedTicks) {
                            timer.cancel();
                            finishTest(Activity_Test_Part2.this);
                        }
                        buttonD.setTextColor(Color.RED);
                        answer4Text.setTextColor(Color.RED);

                        if(correctAnswer.equals(optionA)){
                            buttonA.setTextColor(Color.BLUE);
                            answer1Text.setTextColor(Color.BLUE);
                        }
                        else if(correctAnswer.equals(optionB)){
                            buttonB.setTextColor(Color.BLUE);
                            answer2Text.setTextColor(Color.BLUE);
                        }
                        else if(correctAnswer.equals(optionC)){
                            buttonC.setTextColor(Color.BLUE);
                            answer3Text.setTextColor(Color.BLUE);
                        }
                    }
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        public void run() {
                            if(!isFinishing() && !nextQuestion()){
                                timer.cancel();
                                finishTest(Activity_Test_Part2.this);
                            }
                        }
                    }, delayTime);
                }

            }
        });
    }

    /**
     * Stores one row per scored tap in the Testted table, keyed by test type and question ID, with
     * the chosen text and 1 for right or 0 for wrong.
     */
    public void saveResult(int _result, String _selectedAnswer){
        ContentValues cv = new ContentValues();
        cv.put("TypeID", testId);
        cv.put("QuestionID", currentQuestion.id);
        cv.put("SelectedAnswer", _selectedAnswer);
        cv.put("CheckResult", _result);

        database.insert("Testted",null, cv);
    }

    /**
     * Resets the screen for a new question and returns true if one was shown, or false when all
     * totalQuestions have been used.
     */
    public Boolean nextQuestion() {
        if (timer != null) {
            timer.cancel();
        }
        answered = false;
        buttonA.setTextColor(Color.BLACK);
        buttonB.setTextColor(Color.BLACK);
        buttonC.setTextColor(Color.BLACK);
        buttonD.setTextColor(Color.BLACK);
        answer1Text.setTextColor(Color.BLACK);
        answer2Text.setTextColor(Color.BLACK);
        answer3Text.setTextColor(Color.BLACK);
        answer4Text.setTextColor(Color.BLACK);

        // A fresh countdown starts even when no question is left; the delayed handlers cancel it
        // right after a false return.
        timer = new QuestionTimer(checkTime, 1000);
        timer.start();

        // Each successful call marks one question used and raises answeredCount, so while this
        // holds at least one unused question remains and the loop below ends.
        if (answeredCount < totalQuestions) {
            Boolean flag = true;
            Question question = new Question();

            Random random = new Random();

            // pick a random question that has not been asked yet
            while (flag){
                // Draws with replacement until an unused question is hit; with 10 questions and
                // one left, each draw finds it with a chance of 1 in 10.
                int index = random.nextInt(questions.size());
                question = questions.get(index);
                if (question.used == false){
                    flag = false;
                    questions.get(index).used = true;
                }
            }
            currentQuestion = question;

            ArrayList<String> answers = currentQuestion.options();
            // Shuffling places the right answer at a random letter; the handlers find it by text,
            // not by position, and options() must give at least four entries for the four gets
            // below.
            Collections.shuffle(answers);

            questionText.setText(currentQuestion.text);
            // The "(A)  " to "(D)  " prefixes are what the click handlers strip off again before
            // comparing.
            answer1Text.setText(StringHelper
                    .newBuilderWith("(A)  ")
                    .append(answers.get(0).toString())
                    .toString());
            answer2Text.setText(StringHelper
                    .newBuilderWith("(B)  ")
                    .append(answers.get(1).toString())
                    .toString());
            answer3Text.setText(StringHelper
                    .newBuilderWith("(C)  ")
                    .append(answers.get(2).toString())
                    .toString());
            answer4Text.setText(StringHelper
                    .newBuilderWith("(D)  ")
                    .append(answers.get(3).toString())
                    .toString());
            answeredCount++;
            // Shows progress such as "3/10" for the third of ten questions.
            numQuestionText.setText(Integer.toString(answeredCount) + "/" + Integer.toString(totalQuestions));
            return true;
        } else {
            return false;
        }
    }
    /**
     * Shown while the interstitial loads and dismissed once it is loaded, closed or has failed.
     */
    public ProgressDialog progressDialog;
    public InterstitialAd adPopUp;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set at once so the loading dialog has a screen behind it, even though the
        // views are looked up later.
        setContentView(R.layout.activity_test_part2_layout);

        // When online, setup is deferred: initViews, the first question and the points display run
        // only from the onAdClosed() or onAdFailedToLoad(int) callback. Until then the views, the
        // database and the timer are all null. Offline, setup runs immediately.
        if (adGate.isOnline()) {
            if (progressDialog!= null ) {
                progressDialog.dismiss();
            }
            // Created on the online path only; the offline path starts the quiz without it.
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setTitle("Korean Learning");
            progressDialog.setMessage("Loading...");
            progressDialog.setIndeterminate(false);
            progressDialog.show();

            MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
            adPopUp = new InterstitialAd(this);
            adPopUp.setAdUnitId(getString(R.string.admodPopUpID));
            // Loading starts here and the listener below handles every outcome.
            adPopUp.loadAd(new AdRequest.Builder().build());

            adPopUp.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Skips setup if the user has already left the screen while the ad was
                    // showing.
                    if (isFinishing()) {
                        return;
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    initViews();
                    nextQuestion();
                    updatePoints();
                }

                @Override
                public void onAdFailedToLoad(int code) {
                    // A failed ad still starts the quiz, so the test never depends on an ad being
                    // available.
                    if (isFinishing()) {
                        return;
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    initViews();
                    nextQuestion();
                    updatePoints();
                }

                @Override
                public void onAdLoaded() {
                    // Shows the ad as soon as it loads; the dialog is dismissed only when the ad
                    // reports itself as loaded.
                    adPopUp.show();
                    if(adPopUp.isLoaded()) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }

            });
        } else {
            // Offline the quiz starts at once, in the same order as in the ad callbacks.
            initViews();
            nextQuestion();
            updatePoints();
        }


    }

    /**
     * Shows the score, e.g. "Pts: 3"; needs pointsText, so it runs only after initViews.
     */
    public final void updatePoints() {
        pointsText.setText(StringHelper
                .newBuilderWith("Pts: ")
                .append(Integer.toString(points))
                .toString());
    }
    /**
     * Created when the activity is constructed, so it already exists when onCreate asks whether
     * the device is online.
     */
    public ConnectivityChecker adGate =new ConnectivityChecker(this);
    /**
     * On back, closes the database and stops the countdown before the default key handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case android.view.KeyEvent.KEYCODE_BACK:
                // The null check covers a back press while the ad is still pending and initViews
                // has not yet opened the database.
                if (database != null) {
                    database.close();
                }
                if (timer != null) {
                    timer.cancel();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
