/*
 * Drives whole practice runs from the launcher. A practice button's intent starts the test screen,
 * and answers are tapped by finding which lettered option shows the right answer. Virtual time on
 * the main looper is advanced for the delay between questions and for the countdown. Each bundled
 * test has three questions. A run ends after three answers by opening a result screen with the
 * test name and points, and every answer adds a Testted row typed by the practice id. Further
 * tests cover the result lists, the sliding toolbar, no-data results, back during startup, and the
 * rate and share buttons.
 */
package com.dallavan.koreanlearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.model.Question;
import app.ui.BottomMarginAnimation;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
    /**
     * Parallel arrays: index i gives the text view and the button for option i, from A to D.
     */
    private static final int[] ANSWERS = {R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4};
    private static final int[] BUTTONS = {R.id.a, R.id.b, R.id.c, R.id.d};

    /**
     * Set by startFromLauncher and read by queryInt, so a test must start the launcher before
     * querying the database.
     */
    private ActivityMain main;

    /** Starts the launcher, taps a practice button and starts the test from the launcher's intent. */
    private <T extends Activity> T startFromLauncher(int button, Class<T> type) {
        main = Robolectric.setupActivity(ActivityMain.class);
        main.findViewById(button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // setup runs create, start, resume and visible on the intent exactly as the launcher built
        // it.
        T test = Robolectric.buildActivity(type, intent).setup().get();
        // The interstitial stand-in reports that no ad loaded; the test then sets itself up.
        shadowOf(Looper.getMainLooper()).idle();
        return test;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Both test screens keep the shown question in a public field. Any other Activity type fails
     * the cast.
     */
    private static Question current(Activity test) {
        return test instanceof Activity_Test_Part1
                ? ((Activity_Test_Part1) test).currentQuestion : ((Activity_Test_Part2) test).currentQuestion;
    }

    private static int rightOption(Activity test) {
        for (int i = 0; i < 4; i++) {
            // Options show as the bracketed letter, two spaces, then the text, e.g. "(B)  " plus
            // the answer for i = 1. Equal text finds the button, and if two options share the
            // answer text the first one wins.
            if (text(test, ANSWERS[i]).equals("(" + (char) ('A' + i) + ")  " + current(test).answer)) {
                return i;
            }
        }
        // Reaching here means the shown format or the stored answer differs from what the loop
        // builds.
        throw new AssertionError("the answer is not among the options");
    }

    private static void tap(Activity test, int option) {
        test.findViewById(BUTTONS[option]).performClick();
    }

    private static int color(Activity test, int option) {
        return ((TextView) test.findViewById(ANSWERS[option])).getCurrentTextColor();
    }

    /**
     * Advances the main looper's clock, so posted delays and countdown ticks due within millis run
     * without real waiting.
     */
    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private int queryInt(String sql) {
        Cursor c = main.database.rawQuery(sql, null);
        c.moveToFirst();
        int value = c.getInt(0);
        c.close();
        return value;
    }

    /**
     * Reads the next intent the test screen started, checks its target and the TestName bundle
     * holding the name and points, and returns the intent so a caller can build the result screen
     * from it.
     */
    private Intent resultIntent(Activity test, Class<?> expected, String name, int points) {
        Intent result = shadowOf(test).getNextStartedActivity();
        assertEquals(expected.getName(), result.getComponent().getClassName());
        assertEquals(name, result.getBundleExtra("TestName").getString("TestName"));
        assertEquals(points, result.getBundleExtra("TestName").getInt("Points"));
        assertTrue(test.isFinishing());
        return result;
    }

    /** Answers every question, right for the indexes in rightOnes, and returns the ids asked. */
    private static Set<Integer> answerAll(Activity test, int delay, boolean... rightOnes) {
        Set<Integer> asked = new HashSet<>();
        for (boolean right : rightOnes) {
            asked.add(current(test).id);
            int option = rightOption(test);
            // (option + 1) % 4 picks the next option and wraps D to A, so a wrong tap always lands
            // on a different button.
            tap(test, right ? option : (option + 1) % 4);
            // Waiting the delay lets the next question show before its id is recorded on the next
            // round.
            wait(delay);
        }
        return asked;
    }

    @Test
    public void pictureTestScoresMarksStoresAndOpensItsResult() {
        Activity_Test_Part1 test = startFromLauncher(R.id.btnPractice1, Activity_Test_Part1.class);
        assertEquals("Practice 1", text(test, R.id.title));
        assertEquals("1/3", text(test, R.id.txtNumQuestion));
        assertEquals("Pts: 0", text(test, R.id.txtPoints));
        Set<Integer> asked = new HashSet<>();

        asked.add(test.currentQuestion.id);
        // The image view holds a decoded bitmap 96 pixels wide, so the question's picture was
        // loaded.
        assertEquals(96, ((BitmapDrawable) test.questionImage.getDrawable()).getBitmap().getWidth());
        int right = rightOption(test);
        tap(test, right);
        assertEquals("Pts: 1", text(test, R.id.txtPoints));
        assertEquals(Color.BLUE, color(test, right));
        // A second tap on the same question counts for nothing.
        tap(test, (right + 1) % 4);
        assertEquals("Pts: 1", text(test, R.id.txtPoints));
        // The ignored second tap adds no Testted row either: one question answered, one row.
        assertEquals(1, queryInt("select count(*) from Testted"));
        // One millisecond short of the delay the counter still reads 1/3. The final millisecond
        // moves to question 2 and resets the right option's colour to black.
        wait(test.delayMs - 1);
        assertEquals("1/3", text(test, R.id.txtNumQuestion));
        wait(1);
        assertEquals("2/3", text(test, R.id.txtNumQuestion));
        assertEquals(Color.BLACK, color(test, right));

        asked.add(test.currentQuestion.id);
        right = rightOption(test);
        int wrong = (right + 2) % 4;
        tap(test, wrong);
        assertEquals("Pts: 1", text(test, R.id.txtPoints));
        // A wrong tap colours the chosen option red and also marks the right one blue.
        assertEquals(Color.RED, color(test, wrong));
        assertEquals(Color.BLUE, color(test, right));
        wait(test.delayMs);

        // The third question answered right makes 2 of 3. Three distinct ids show that no question
        // repeats within a run.
        asked.addAll(answerAll(test, test.delayMs, true));
        assertEquals(3, asked.size());
        resultIntent(test, ActivityResultPart1.class, "Practice 1", 2);
        assertEquals(3, queryInt("select count(*) from Testted where TypeID=1"));
        // CheckResult is 1 for a right answer, so its sum equals the points.
        assertEquals(2, queryInt("select sum(CheckResult) from Testted"));
    }

    @Test
    public void practiceTwoRunsOnPartTwoTablesIntoActivityResult() {
        Activity_Test_Part2 test = startFromLauncher(R.id.btnPractice2, Activity_Test_Part2.class);
        assertEquals("Practice 2", text(test, R.id.title));
        assertFalse(text(test, R.id.txtQuestion).isEmpty());
        // Right, wrong, right gives 2 points. Practice 2 uses delayTime where Practice 1 uses
        // delayMs.
        assertEquals(3, answerAll(test, test.delayTime, true, false, true).size());
        resultIntent(test, ActivityResult.class, "Practice 2", 2);
        assertEquals(3, queryInt("select count(*) from Testted where TypeID=2"));
    }

    @Test
    public void practiceThreeShowsTextAndPictureIntoItsResult() {
        Activity_Test_Part1 test = startFromLauncher(R.id.btnPractice3, Activity_Test_Part1.class);
        assertEquals("Practice 3", text(test, R.id.title));
        // Practice 3 shows the question text and the picture together.
        assertEquals(test.currentQuestion.text, text(test, R.id.txtQuestion));
        assertEquals(96, ((BitmapDrawable) test.questionImage.getDrawable()).getBitmap().getWidth());
        // All three wrong gives zero points, yet every answer is still stored.
        assertEquals(3, answerAll(test, test.delayMs, false, false, false).size());
        resultIntent(test, ActivityResultPart3.class, "Practice 3", 0);
        assertEquals(3, queryInt("select count(*) from Testted where TypeID=3"));
    }

    @Test
    public void countdownShowsSecondsLeftAndTimeoutOpensResultWithPointsSoFar() {
        Activity_Test_Part2 test = startFromLauncher(R.id.btnPractice2, Activity_Test_Part2.class);
        int secondsLeft = Integer.parseInt(text(test, R.id.txtTime));
        // After setup the label shows whole seconds left, one below checkTime / 1000; the bundled
        // 40000 shows 39.
        assertEquals(test.checkTime / 1000 - 1, secondsLeft);
        wait(10000);
        // Ten seconds of looper time lower it by exactly ten.
        assertEquals(Integer.toString(secondsLeft - 10), text(test, R.id.txtTime));
        answerAll(test, test.delayTime, true);
        // Waiting the whole check time runs the countdown out mid-test, and the result opens with
        // the one point earned so far.
        wait(test.checkTime);
        resultIntent(test, ActivityResult.class, "Practice 2", 1);
    }

    @Test
    public void resultScreenListsAnswersWithIconsAndSlidesToolbarOpen() {
        Activity_Test_Part2 test = startFromLauncher(R.id.btnPractice2, Activity_Test_Part2.class);
        Question first = test.currentQuestion;
        // Wrong, right, right: row 0 should show the wrong-answer icon and row 1 the right-answer
        // icon.
        answerAll(test, test.delayTime, false, true, true);
        ActivityResult result = Robolectric.buildActivity(ActivityResult.class,
                resultIntent(test, ActivityResult.class, "Practice 2", 2)).setup().get();
        assertEquals("Practice 2", text(result, R.id.title));
        // A zero-length idle runs posted work, so the list has laid out its rows before
        // getChildAt.
        wait(0);
        ListView list = result.findViewById(R.id.listViewResult);
        assertEquals(3, list.getAdapter().getCount());

        View row = list.getChildAt(0);
        ImageView icon = row.findViewById(R.id.imgIcon);
        assertEquals(R.drawable.uncorect, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(((TextView) row.findViewById(R.id.txtAnswer)).getText().toString().endsWith(first.answer));
        // The only wrong answer's SelectedAnswer is the text the first row must end with after
        // "Your Answer: ".
        Cursor chosen = main.database.rawQuery("select SelectedAnswer from Testted where CheckResult=0", null);
        chosen.moveToFirst();
        assertTrue(((TextView) row.findViewById(R.id.txtQuestion)).getText().toString()
                .endsWith("Your Answer: " + chosen.getString(0)));
        View secondIcon = list.getChildAt(1).findViewById(R.id.imgIcon);
        assertEquals(R.drawable.corect, shadowOf(((ImageView) secondIcon).getDrawable()).getCreatedFromResId());

        View toolbar = row.findViewById(R.id.toolbar);
        assertEquals(View.GONE, toolbar.getVisibility());
        // A tap on a row starts the toolbar's bottom-margin animation and makes the toolbar
        // visible at once. After 600 ms the margin reaches 0, fully open.
        list.performItemClick(row, 0, 0);
        assertTrue(toolbar.getAnimation() instanceof BottomMarginAnimation);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        wait(600);
        assertEquals(0, ((LinearLayout.LayoutParams) toolbar.getLayoutParams()).bottomMargin);
    }

    @Test
    public void pictureResultListsStoredAnswersAndPartThreeWithNoneShowsNoData() {
        Activity_Test_Part1 test = startFromLauncher(R.id.btnPractice1, Activity_Test_Part1.class);
        answerAll(test, test.delayMs, true, true, false);
        ActivityResultPart1 result = Robolectric.buildActivity(ActivityResultPart1.class,
                resultIntent(test, ActivityResultPart1.class, "Practice 1", 2)).setup().get();
        assertEquals(3, ((ListView) result.findViewById(R.id.listViewResult)).getAdapter().getCount());

        // Only TypeID 1 rows exist in this run, so the Practice 3 result finds none and shows the
        // no-data dialog.
        Intent intent = new Intent(main, ActivityResultPart3.class);
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("TestName", "Practice 3");
        intent.putExtra("TestName", bundle);
        Robolectric.buildActivity(ActivityResultPart3.class, intent).setup();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("No data to view!", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void backWhileTheAdLoadsLeavesWithoutStartingTheTest() {
        main = Robolectric.setupActivity(ActivityMain.class);
        main.findViewById(R.id.btnPractice1).performClick();
        // Created, started and resumed, but not made visible and with the looper not idled, so
        // neither screen has finished setup when back arrives.
        Activity part1 = Robolectric.buildActivity(Activity_Test_Part1.class,
                shadowOf(main).getNextStartedActivity()).create().start().resume().get();
        main.findViewById(R.id.btnPractice2).performClick();
        Activity part2 = Robolectric.buildActivity(Activity_Test_Part2.class,
                shadowOf(main).getNextStartedActivity()).create().start().resume().get();
        // Both still wait for the stand-in's "no ad" report. The key reaches onKeyDown; a screen
        // not yet drawn tracks no key here, so it is finished as back would.
        for (Activity test : java.util.List.of(part1, part2)) {
            pressBack(test);
            test.finish();
        }
        // A full minute of looper time: any delayed start of the test, or its timeout, would have
        // started another screen by then.
        wait(60000);
        assertEquals(null, shadowOf(part1).getNextStartedActivity());
        assertEquals(null, shadowOf(part2).getNextStartedActivity());
    }

    static void pressBack(Activity activity) {
        // Sends a full press, key down and then key up, as a real back press arrives.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Rate opens the store page, Share a chooser with the app's text, and back leaves. */
    static void rateShareAndBack(Activity screen) {
        screen.findViewById(R.id.btnRate).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.dallavan.koreanlearning", store.getDataString());
        screen.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Very userful app, It's good to learn Korean!", share.getStringExtra(Intent.EXTRA_TEXT));
        pressBack(screen);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void practiceAndResultScreensRateShareAndLeave() {
        // Back right after an answer: the pending next question neither shows nor times out.
        Activity_Test_Part1 part1 = startFromLauncher(R.id.btnPractice1, Activity_Test_Part1.class);
        // Any option works; the tap only needs to start the delay before the next question.
        tap(part1, 0);
        rateShareAndBack(part1);
        assertFalse(part1.database.isOpen());
        // Longer than the delay plus the whole test time, so a leftover timer would have started a
        // result screen by now.
        wait(part1.delayMs + part1.totalTimeMs);
        assertEquals(null, shadowOf(part1).getNextStartedActivity());

        Activity_Test_Part2 part2 = startFromLauncher(R.id.btnPractice2, Activity_Test_Part2.class);
        tap(part2, 0);
        rateShareAndBack(part2);
        assertFalse(part2.database.isOpen());
        wait(part2.delayTime + part2.checkTime);
        assertEquals(null, shadowOf(part2).getNextStartedActivity());

        for (Class<? extends Activity> type : java.util.List.of(ActivityResult.class, ActivityResultPart1.class, ActivityResultPart3.class)) {
            Intent intent = new Intent(main, type);
            // Each result screen gets an empty TestName bundle, and rate, share and back still
            // work with it.
            intent.putExtra("TestName", new android.os.Bundle());
            rateShareAndBack(Robolectric.buildActivity(type, intent).setup().get());
        }
    }
}
