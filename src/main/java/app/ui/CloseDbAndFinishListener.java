/*
 * Closes the shared database when one is set, then finishes the activity held as the dialog's
 * context and dismisses the dialog; the context must be an Activity, or the cast throws.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;

public class CloseDbAndFinishListener implements DialogInterface.OnClickListener {
    public final TimeSettingDialog host;
    
    public CloseDbAndFinishListener(final TimeSettingDialog timeSettingDialog) {
        this.host = timeSettingDialog;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        if (this.host.database != null) {
            this.host.database.close();
        }
        ((Activity)this.host.context).finish();
        dialogInterface.dismiss();
    }
}
