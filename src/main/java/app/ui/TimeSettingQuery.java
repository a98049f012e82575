/*
 * Reads the stored delay and check time back from TimeSetting, with one query per call.
 */
package app.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class TimeSettingQuery {
    public int getDelayTime(SQLiteDatabase database) {
        // An aggregate query returns exactly one row, so moveToFirst lands on it; max covers every
        // row, and the save listeners set all rows to one value.
        final Cursor cursor = database.rawQuery("select max(DelayTime) from TimeSetting", null);
        cursor.moveToFirst();
        int delayTime = cursor.getInt(0);
        cursor.close();
        return delayTime;
    }
    
    public int getCheckTime(SQLiteDatabase database) {
        final Cursor cursor = database.rawQuery("select max(CheckTime) from TimeSetting", null);
        cursor.moveToFirst();
        int checkTime = cursor.getInt(0);
        cursor.close();
        return checkTime;
    }
}
