/*
 * Writes the delay chosen through DelayChoiceListener into the TimeSetting table and dismisses the
 * dialog.
 */
package app.ui;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

public class SaveDelayListener implements DialogInterface.OnClickListener {
    public final TimeSettingDialog host;
    
    public SaveDelayListener(final TimeSettingDialog timeSettingDialog) {
        this.host = timeSettingDialog;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        final SQLiteDatabase database = host.database;
        final int delayTime = host.delayTime;
        final ContentValues given = new ContentValues();
        given.put("DelayTime", delayTime);
        // Every row is updated, so max(DelayTime) in TimeSettingQuery returns this value; if no
        // choice was made, the 2000 default is written.
        database.update("TimeSetting", given, null, null);
        dialogInterface.dismiss();
    }
}
