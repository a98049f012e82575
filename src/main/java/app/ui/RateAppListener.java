/*
 * Closes the shared database if one is set, opens the app's store listing through a VIEW intent,
 * then finishes the host activity and dismisses the dialog.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class RateAppListener implements DialogInterface.OnClickListener {
    public final TimeSettingDialog host;
    
    public RateAppListener(final TimeSettingDialog timeSettingDialog) {
        this.host = timeSettingDialog;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        if (this.host.database != null) {
            this.host.database.close();
        }
        final Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.dallavan.koreanlearning"));
        // Started before finish, while the context is still the live activity; if no app can
        // handle the link, startActivity throws.
        this.host.context.startActivity(intent);
        ((Activity)this.host.context).finish();
        dialogInterface.dismiss();
    }
}
