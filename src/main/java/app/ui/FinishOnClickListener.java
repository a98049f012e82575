/*
 * Finishes the activity held as the dialog's context, with no database close and no explicit
 * dismiss; the context must be an Activity.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;

public class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final TimeSettingDialog host;
    
    public FinishOnClickListener(final TimeSettingDialog timeSettingDialog) {
        this.host = timeSettingDialog;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        ((Activity)host.context).finish();
    }
}
