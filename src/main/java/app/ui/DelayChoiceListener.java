/*
 * Stores the delay picked from a list in the shared TimeSettingDialog, to be written out later by
 * SaveDelayListener.
 */
package app.ui;

import android.content.DialogInterface;

public class DelayChoiceListener implements DialogInterface.OnClickListener {
    public final TimeSettingDialog host;
    
    public DelayChoiceListener(final TimeSettingDialog timeSettingDialog) {
        this.host = timeSettingDialog;
    }
    
    // Maps the chosen list index to a delay in milliseconds.
    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        // Each step adds 1000 ms, from 2000 at index 0 (the dialog's default) to 6000 at index 4;
        // indexes outside 0 to 4 leave delayTime unchanged.
        switch (which) {
            case 0: {
                this.host.delayTime = 2000;
                break;
            }
            case 1: {
                this.host.delayTime = 3000;
                break;
            }
            case 2: {
                this.host.delayTime = 4000;
                break;
            }
            case 3: {
                this.host.delayTime = 5000;
                break;
            }
            case 4: {
                this.host.delayTime = 6000;
                break;
            }
            default: {
                return;
            }
        }
    }
}
