/*
 * Checks once, at creation, whether the device reports OpenGL ES 2.0 or newer, then inflates
 * game_activity and makes it the content view, so subclasses can use both fields after calling
 * super.onCreate.
 */
package game.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Bundle;
import android.widget.RelativeLayout;

import lansatix.nimble.console_official.R;

/**
 * Base of the game's activity. mRootLayout is the content root: the logo and the loading spinner
 * are its direct children. bIsSupport tells whether the device has OpenGL ES 2.0, which the engine
 * needs.
 */
public class gameActivity extends Activity {
    protected RelativeLayout mRootLayout;
    protected boolean bIsSupport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 is 2.0 and a 1.0
        // device (0x10000) fails.
        bIsSupport = activityManager.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;

        mRootLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.game_activity, null);
        setContentView(mRootLayout);
    }
}
