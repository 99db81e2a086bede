/*
 * Stand-in for TalkingData's accounts, which can't be reached here: the call is written to the log
 * instead of being sent.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
    public static void setAccount(String accountId) {
        Log.d(TalkingDataGA.TAG, "setAccount " + accountId);
    }
}
