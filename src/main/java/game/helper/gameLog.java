/*
 * Passes debug messages straight to Android's Log.d.
 */
package game.helper;

import android.util.Log;

public class gameLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
