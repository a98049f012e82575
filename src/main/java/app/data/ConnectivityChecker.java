/*
 * Reports whether the device has an active network that is connected or is still connecting, using
 * the context given at construction.
 */
package app.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityChecker {
    public Context appContext;

    public ConnectivityChecker(Context ctx) {
        appContext = ctx;
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, so the result is false.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
