/*
 * Checks the launcher under Robolectric against the bundled database. The first start provides the
 * bundled tables and a later start keeps added rows. The two settings lists save the chosen time,
 * reopen checked on it, and pass it on to a practice screen. Back offers exit or rate. The helpers
 * read one int from a query and drive dialogs, idling the main looper after each button so that
 * posted work is done before the asserts.
 */
package com.dallavan.koreanlearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    /**
     * Reads column 0 of the first row. The query must return at least one row, since getInt on an
     * empty cursor throws.
     */
    private static int readInt(SQLiteDatabase db, String sql) {
        Cursor c = db.rawQuery(sql, null);
        c.moveToFirst();
        int value = c.getInt(0);
        c.close();
        return value;
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the settings button, checks that the list opened on the expected row, taps item, then
     * presses OK. The dialog is taken as the latest one shown.
     */
    private static AlertDialog chooseInList(ActivityMain main, int button, int expectedChecked, int item) {
        main.findViewById(button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(expectedChecked, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(item);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        return dialog;
    }

    @Test
    public void firstStartCopiesBundledDatabaseAndNextStartKeepsIt() {
        ActivityMain main = Robolectric.setupActivity(ActivityMain.class);
        File db = main.getDatabasePath("KoreanTest.db");
        assertTrue(db.exists());
        // 40000 is the bundled time per question, which is why the list first opens on row 2 in
        // the next tests.
        assertEquals(40000, readInt(main.database, "select CheckTime from TimeSetting"));
        assertEquals(3, readInt(main.database, "select count(*) from Part2Question"));

        ContentValues values = new ContentValues();
        values.put("LessonID", 1);
        values.put("VocID", 2);
        main.database.insert("Favorite", null, values);

        // A second launcher start runs the database check again. The Favorite row surviving shows
        // the bundled file was not copied over the existing one.
        ActivityMain again = Robolectric.setupActivity(ActivityMain.class);
        assertEquals(1, readInt(again.database, "select count(*) from Favorite"));
    }

    @Test
    public void chosenTimePerQuestionIsSavedAndListOpensOnIt() {
        ActivityMain main = Robolectric.setupActivity(ActivityMain.class);
        // Row 4 maps to 30000 + 4 × 5000 = 50000 ms.
        chooseInList(main, R.id.btnCheckTime, 2, 4);
        assertEquals(50000, readInt(main.database, "select CheckTime from TimeSetting"));
        // OK without a new choice keeps the saved time.
        chooseInList(main, R.id.btnCheckTime, 4, 4);
        main.findViewById(R.id.btnCheckTime).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(50000, readInt(main.database, "select CheckTime from TimeSetting"));
    }

    @Test
    public void chosenDelayIsSavedAndReadByPracticeScreen() {
        ActivityMain main = Robolectric.setupActivity(ActivityMain.class);
        // Delay row 3 maps to 2000 + 3 × 1000 = 5000 ms, and time row 6 maps to 30000 + 6 × 5000 =
        // 60000 ms. The time list still opens on row 2, the bundled 40000.
        chooseInList(main, R.id.btnDelay, 0, 3);
        chooseInList(main, R.id.btnCheckTime, 2, 6);
        assertEquals(5000, readInt(main.database, "select DelayTime from TimeSetting"));

        main.findViewById(R.id.btnPractice2).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_Test_Part2.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getBundleExtra("SelectedTestObject").getInt("SelectedTestObject"));
        // Builds the practice screen from the exact intent the launcher started; idling then lets
        // it finish setup, after which it holds both saved times.
        Activity_Test_Part2 test = Robolectric.buildActivity(Activity_Test_Part2.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5000, test.delayTime);
        assertEquals(60000, test.checkTime);
    }

    @Test
    public void backKeyAsksAndExitClosesDatabaseAndFinishes() {
        ActivityMain main = Robolectric.setupActivity(ActivityMain.class);
        // onKeyDown is called directly. True means the key was consumed, and the activity keeps
        // running until a dialog button is pressed.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertFalse(main.isFinishing());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // The database checked here is the one handed to the shared TimeSettingDialog, so closing
        // it through the Yes listener shows on the activity's field.
        assertFalse(main.database.isOpen());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backKeyRateOpensStorePageAndFinishes() {
        ActivityMain main = Robolectric.setupActivity(ActivityMain.class);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The neutral button is Rate. Like Yes, it also closes the database and finishes after
        // opening the store page.
        press(dialog, DialogInterface.BUTTON_NEUTRAL);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.dallavan.koreanlearning", store.getDataString());
        assertFalse(main.database.isOpen());
        assertTrue(main.isFinishing());
    }
}
