/*
 * Stand-in for the maker's login service, which is not rebuilt here: Init only writes the call to
 * the log.
 */
package com.nbnetwork;

import android.app.Activity;
import android.util.Log;

public class NBLoginInterface {
    public static void Init(Activity activity) {
        Log.d("NBLogin", "Init " + activity.getLocalClassName());
    }
}
