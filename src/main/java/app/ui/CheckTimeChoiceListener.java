/*
 * Records the check time picked from a list in the shared TimeSettingDialog; it is not saved here,
 * because SaveCheckTimeListener writes host.checkTime to the database later.
 */
package app.ui;

import android.content.DialogInterface;

public class CheckTimeChoiceListener implements DialogInterface.OnClickListener {
    public final TimeSettingDialog host;
    
    public CheckTimeChoiceListener(final TimeSettingDialog timeSettingDialog) {
        this.host = timeSettingDialog;
    }
    
    // Maps the chosen list index to a check time in milliseconds.
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        int checkTime;
        // Each step in the index adds 5000 ms: index 0 gives 30000, index 2 gives 40000 (the
        // dialog's default), and index 6 gives 60000.
        switch (n) {
            case 0: {
                checkTime = 30000;
                break;
            }
            case 1: {
                checkTime = 35000;
                break;
            }
            case 2: {
                checkTime = 40000;
                break;
            }
            case 3: {
                checkTime = 45000;
                break;
            }
            case 4: {
                checkTime = 50000;
                break;
            }
            case 5: {
                checkTime = 55000;
                break;
            }
            case 6: {
                checkTime = 60000;
                break;
            }
            // Any other index returns early and keeps the previous value.
            default: {
                return;
            }
        }
        this.host.checkTime = checkTime;
    }
}
