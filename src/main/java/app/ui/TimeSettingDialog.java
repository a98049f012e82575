/*
 * Shared state for the time setting dialogs: the listener classes hold this object and read or
 * change its context, database, checkTime and delayTime.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import com.dallavan.koreanlearning.R;

public class TimeSettingDialog {
    public Context context;
    public SQLiteDatabase database;
    public TimeSettingQuery query;
    public int checkTime;
    public int delayTime;
    
    public TimeSettingDialog(final Context context, final SQLiteDatabase database) {
        // The defaults match list entries: 40000 is index 2 of the check time choices and 2000 is
        // index 0 of the delay choices, so saving without a pick stores these values.
        this.checkTime = 40000;
        this.delayTime = 2000;
        this.context = context;
        this.database = database;
        this.query = new TimeSettingQuery();
    }
    
    public void showNoDataDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("Korean Learning");
        builder.setIcon(R.drawable.koreanlearning);
        builder.setMessage("No data to view!");
        // OK only dismisses the dialog; nothing is closed or finished.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int n) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }
}
