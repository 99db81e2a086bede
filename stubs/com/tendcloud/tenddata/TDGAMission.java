/*
 * Stand-in for TalkingData's missions, which can't be reached here: each call is written to the
 * log instead of being sent.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAMission {
    public static void onBegin(String missionId) {
        Log.d(TalkingDataGA.TAG, "mission onBegin " + missionId);
    }

    public static void onCompleted(String missionId) {
        Log.d(TalkingDataGA.TAG, "mission onCompleted " + missionId);
    }

    public static void onFailed(String missionId, String cause) {
        Log.d(TalkingDataGA.TAG, "mission onFailed " + missionId + " cause=" + cause);
    }
}
