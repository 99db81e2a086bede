/*
 * Stand-in for the carrier billing SDK, which no registry serves. It charges nothing: every
 * purchase answers unpaid (2, failed). exit shows a plain quit dialog.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

/**
 * doBilling calls back synchronously, before returning, with code 2 and a null argument; exit
 * hands each dialog button to its matching callback; isMusicEnabled is fixed at true.
 */
public class GameInterface {
    private static final String TAG = "GameInterface";

    public interface IPayCallback {
        void onResult(int resultCode, String billingIndex, Object arg);
    }

    public interface GameExitCallback {
        void onConfirmExit();

        void onCancelExit();
    }

    public static void initializeApp(Activity activity) {
        Log.d(TAG, "initializeApp " + activity.getLocalClassName());
    }

    public static void doBilling(Activity activity, boolean useSms, boolean isRepeated, String billingIndex,
            String cpParam, IPayCallback callback) {
        Log.d(TAG, "doBilling " + billingIndex + ": unpaid");
        callback.onResult(2, billingIndex, null);
    }

    public static void exit(Activity activity, final GameExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("Quit the game?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirmExit();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancelExit();
                    }
                })
                .show();
    }

    public static boolean isMusicEnabled() {
        return true;
    }
}
