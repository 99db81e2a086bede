/*
 * Holds one Context, set by Init, and reads the device's free memory through ActivityManager.
 * getInstance gives null until Init has run, and each Init replaces the earlier instance.
 */
package com.nbnetwork;

import android.app.ActivityManager;
import android.content.Context;

public class NBSystemInfo {
    private static NBSystemInfo sInstance;

    private final Context mContext;

    private NBSystemInfo(Context context) {
        mContext = context;
    }

    public static void Init(Context context) {
        sInstance = new NBSystemInfo(context);
    }

    public static NBSystemInfo getInstance() {
        return sInstance;
    }

    /**
     * Free memory of the device, in bytes.
     */
    public long getAvailableMemory() {
        // The figure is queried fresh on every call, never cached.
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }
}
