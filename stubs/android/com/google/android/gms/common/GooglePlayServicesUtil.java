// Stand-in for Google Play services' GooglePlayServicesUtil (no device services here): the
// services answer as available, so no error is recoverable and no error dialog is made.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public static boolean isUserRecoverableError(int status) {
        return false;
    }

    public static Dialog getErrorDialog(int status, Activity activity, int requestCode) {
        return null;
    }
}
