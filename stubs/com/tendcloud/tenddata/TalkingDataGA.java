/*
 * Stand-in for TalkingData's game analytics SDK, which can't be reached here: each call is written
 * to the log instead of being sent.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.Map;

public class TalkingDataGA {
    static final String TAG = "TalkingData";

    public static void init(Context context, String appId, String channel) {
        Log.d(TAG, "init " + appId + " " + channel);
    }

    public static void onEvent(String event, Map<String, Object> values) {
        Log.d(TAG, "onEvent " + event + " " + values);
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume " + activity.getLocalClassName());
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause " + activity.getLocalClassName());
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
