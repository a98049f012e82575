/*
 * Writes the check time chosen through CheckTimeChoiceListener into the TimeSetting table and
 * dismisses the dialog.
 */
package app.ui;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

public class SaveCheckTimeListener implements DialogInterface.OnClickListener {
    public final TimeSettingDialog host;
    
    public SaveCheckTimeListener(final TimeSettingDialog timeSettingDialog) {
        this.host = timeSettingDialog;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        final SQLiteDatabase database = this.host.database;
        final int checkTime = this.host.checkTime;
        final ContentValues given = new ContentValues();
        given.put("CheckTime", checkTime);
        // A null where clause updates every row, so max(CheckTime) in TimeSettingQuery reads this
        // value back; host.database must be open and non-null here.
        database.update("TimeSetting", given, null, null);
        dialogInterface.dismiss();
    }
}
