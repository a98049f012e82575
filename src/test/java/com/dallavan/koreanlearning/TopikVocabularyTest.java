/*
 * Runs the TOPIK vocabulary path end to end against a local lesson feed. It covers the lesson
 * list, opening a lesson, stepping between lessons with wrap-around, and word search. It also
 * covers the heart that toggles a Favorite row, the favorites screen, an unreachable feed, and
 * leaving while words still load. Feed loads finish off the main thread, so await idles the main
 * looper in a polling loop until an adapter appears or changes, and only then are the rows read.
 * Favorite rows are counted directly in the launcher's database.
 */
package com.dallavan.koreanlearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Needs the lesson feed stand-in running (stubs/feed/FeedServer.java, see the README). */
@RunWith(RobolectricTestRunner.class)
public class TopikVocabularyTest {
    private ActivityMain main;

    /** Runs what the main looper holds until the condition holds, as the feed loads on a worker. */
    private static void await(BooleanSupplier condition) {
        // Polls up to 500 times with 10 ms sleeps, about five seconds of real time, idling the
        // looper each round so the posted result can run.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out waiting for the feed", condition.getAsBoolean());
        // One last idle runs whatever was posted along with the result, such as list updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityTopikLessonList openLessons() {
        main = Robolectric.setupActivity(ActivityMain.class);
        main.findViewById(R.id.btnTopikVoc).performClick();
        ActivityTopikLessonList list = Robolectric.buildActivity(ActivityTopikLessonList.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Waits for the adapter field to be set, which marks a finished load.
        await(() -> list.lessonAdapter != null);
        return list;
    }

    private static ActivityVocabulary openLesson(ActivityTopikLessonList list, int position) {
        ListView lessons = list.findViewById(R.id.listViewLesson);
        // getChildAt needs laid-out rows, which setup and await have already produced.
        lessons.performItemClick(lessons.getChildAt(position), position, position);
        ActivityVocabulary vocabulary = Robolectric.buildActivity(ActivityVocabulary.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        await(() -> vocabulary.wordAdapter != null);
        return vocabulary;
    }

    private static List<String> shown(ListView view, int textId) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = view.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Builds each row from the adapter rather than from the laid-out children, so rows
            // outside the visible area are read too.
            texts.add(((TextView) adapter.getView(i, null, view).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static void step(ActivityVocabulary vocabulary, int link, String title, String firstWord) {
        Object before = vocabulary.wordAdapter;
        vocabulary.findViewById(link).performClick();
        // A different adapter object means the new lesson's words arrived. Comparing identity
        // keeps the old adapter from passing the check.
        await(() -> vocabulary.wordAdapter != before);
        assertEquals(title, vocabulary.titleView.getText().toString());
        assertEquals(firstWord, shown(vocabulary.vocabularyList, R.id.txtWord).get(0));
    }

    private int favorites(String where) {
        // where is spliced into the SQL as given; callers pass fixed conditions.
        Cursor c = main.database.rawQuery("select count(*) from Favorite where " + where, null);
        c.moveToFirst();
        int count = c.getInt(0);
        c.close();
        return count;
    }

    private static int heart(ActivityVocabulary vocabulary, int row) {
        shadowOf(Looper.getMainLooper()).idle();
        ImageView like = vocabulary.vocabularyList.getChildAt(row).findViewById(R.id.btnLike);
        // The heart's state is read from the drawable resource it was created from.
        return shadowOf(like.getDrawable()).getCreatedFromResId();
    }

    private static void tapHeart(ActivityVocabulary vocabulary, int row) {
        vocabulary.vocabularyList.getChildAt(row).findViewById(R.id.btnLike).performClick();
    }

    @Test
    public void lessonListShowsFeedTitlesAndSearchFiltersThem() {
        ActivityTopikLessonList list = openLessons();
        ListView lessons = list.findViewById(R.id.listViewLesson);
        // The feed gives three lessons in this order, and lessonCount matches.
        assertEquals(List.of("Lesson 1: Greetings", "Lesson 2: Family", "Lesson 3: Food"), shown(lessons, R.id.txtLesson));
        assertEquals(3, list.lessonCount);

        // Search ignores case, so FAMILY matches Family.
        list.searchView.setQuery("FAMILY", false);
        assertEquals(List.of("Lesson 2: Family"), shown(lessons, R.id.txtLesson));
        // A tap on the filtered list opens the lesson shown.
        assertEquals("Lesson 2: Family", openLesson(list, 0).titleView.getText().toString());
        // Closing the search clears the filter, bringing back all three rows.
        list.onClose();
        assertEquals(3, lessons.getAdapter().getCount());
    }

    @Test
    public void lessonShowsItsWordsAndHeartTogglesFavorite() {
        ActivityTopikLessonList list = openLessons();
        ActivityVocabulary vocabulary = openLesson(list, 0);
        assertEquals("Lesson 1: Greetings", vocabulary.titleView.getText().toString());
        assertEquals(List.of("안녕하세요", "감사합니다", "미안합니다", "네"), shown(vocabulary.vocabularyList, R.id.txtWord));
        assertEquals("Thank you", shown(vocabulary.vocabularyList, R.id.txtMean).get(1));
        // Row 1 is the second word, and its heart starts empty because no Favorite row exists yet.
        assertEquals(R.drawable.unfavorate, heart(vocabulary, 1));

        tapHeart(vocabulary, 1);
        // The first tap inserts a row with the lesson id, the word's 1-based VocID (row 1 gives 2)
        // and both texts.
        assertEquals(1, favorites("LessonID=1 and VocID=2 and Word='감사합니다' and Mean='Thank you'"));
        assertEquals(R.drawable.favorate, heart(vocabulary, 1));
        tapHeart(vocabulary, 1);
        // 1=1 counts every row: the second tap deleted the row again.
        assertEquals(0, favorites("1=1"));
        assertEquals(R.drawable.unfavorate, heart(vocabulary, 1));

        tapHeart(vocabulary, 2);
        // A freshly opened lesson reads the saved hearts back: row 2 stays marked and row 1
        // unmarked.
        ActivityVocabulary again = openLesson(list, 0);
        assertEquals(R.drawable.favorate, heart(again, 2));
        assertEquals(R.drawable.unfavorate, heart(again, 1));
    }

    @Test
    public void nextAndBackStepThroughLessonsAndWrap() {
        ActivityVocabulary vocabulary = openLesson(openLessons(), 0);
        // Back from lesson 1 wraps to the last lesson, 3. Next then wraps to 1 and moves on to 2.
        step(vocabulary, R.id.txtBack, "Lesson 3: Food", "밥");
        step(vocabulary, R.id.txtNext, "Lesson 1: Greetings", "안녕하세요");
        step(vocabulary, R.id.txtNext, "Lesson 2: Family", "어머니");
        step(vocabulary, R.id.txtBack, "Lesson 1: Greetings", "안녕하세요");
    }

    @Test
    public void wordSearchFiltersByWordOrMeaning() {
        ActivityVocabulary vocabulary = openLesson(openLessons(), 0);
        // Matching checks the meaning case-insensitively (thank matches Thank you), and the next
        // query shows it checks the Korean word too.
        vocabulary.searchView.setQuery("thank", false);
        assertEquals(List.of("감사합니다"), shown(vocabulary.vocabularyList, R.id.txtWord));
        vocabulary.searchView.setQuery("미안", false);
        assertEquals(List.of("I am sorry"), shown(vocabulary.vocabularyList, R.id.txtMean));
        vocabulary.onClose();
        assertEquals(4, vocabulary.vocabularyList.getAdapter().getCount());
    }

    @Test
    public void favoritesScreenListsDeletesAndSearchesSavedWords() {
        ActivityVocabulary vocabulary = openLesson(openLessons(), 0);
        // Rows 0 and 3 become VocIDs 1 and 4, which are checked below after a delete.
        tapHeart(vocabulary, 0);
        tapHeart(vocabulary, 3);
        vocabulary.favoriteButton.performClick();
        Intent intent = shadowOf(vocabulary).getNextStartedActivity();
        ActivityFavoriteVocabulary favorite = Robolectric.buildActivity(ActivityFavoriteVocabulary.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("안녕하세요", "네"), shown(favorite.favoriteList, R.id.txtWord));

        favorite.searchView.setQuery("yes", false);
        assertEquals(List.of("네"), shown(favorite.favoriteList, R.id.txtWord));
        // Emptying the query lists both saved words again before the delete.
        favorite.searchView.setQuery("", false);
        shadowOf(Looper.getMainLooper()).idle();

        favorite.favoriteList.getChildAt(0).findViewById(R.id.btnDel).performClick();
        // Delete removes the word from the table and from the shown list at once.
        assertEquals(List.of("네"), shown(favorite.favoriteList, R.id.txtWord));
        assertEquals(0, favorites("VocID=1"));
        assertEquals(1, favorites("VocID=4"));
        // Filtering again after the delete must not bring the removed word back.
        favorite.searchView.setQuery("yes", false);
        favorite.searchView.setQuery("", false);
        assertEquals(List.of("네"), shown(favorite.favoriteList, R.id.txtWord));
    }

    @Test
    public void unreadableFeedLeavesListsEmptyInsteadOfCrashing() {
        ActivityTopikLessonList list = openLessons();
        tapHeart(openLesson(list, 0), 1);
        // Saved so the finally block can restore it for later tests.
        String port = System.getProperty("http.proxyPort");
        // Nothing listens on port 1, so every feed fetch fails.
        System.setProperty("http.proxyPort", "1");
        try {
            // With every fetch failing, both a lesson and a new lesson list load empty rather than
            // crashing.
            assertEquals(0, openLesson(list, 0).vocabularyList.getAdapter().getCount());
            assertEquals(0, openLessons().lessonCount);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void lessonAndVocabularyScreensRateShareAndLeave() {
        ActivityTopikLessonList list = openLessons();
        ActivityVocabulary vocabulary = openLesson(list, 0);
        // Both screens share the same rate, share and back behaviour as the practice screens, and
        // leaving a lesson closes its database.
        PracticeTest.rateShareAndBack(list);
        PracticeTest.rateShareAndBack(vocabulary);
        assertFalse(vocabulary.database.isOpen());

        // Back while a lesson's words still load: they arrive to a closed screen without a crash.
        PausedExecutorService loads = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(loads);
        ListView lessons = list.findViewById(R.id.listViewLesson);
        lessons.performItemClick(lessons.getChildAt(1), 1, 1);
        ActivityVocabulary leaving = Robolectric.buildActivity(ActivityVocabulary.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        PracticeTest.pressBack(leaving);
        loads.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        // The late result must not leave a progress dialog showing on the closed screen.
        assertFalse(leaving.progressDialog.isShowing());
    }
}
