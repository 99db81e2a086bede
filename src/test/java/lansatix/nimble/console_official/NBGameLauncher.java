/*
 * Runs the game activity under Robolectric on a faked device and saves a picture of its first
 * screen. setDevice writes the OpenGL ES version and the free memory into the shadow
 * ActivityManager, where the startup checks read them, so it has to run before the activity is
 * built; NBGameTest reuses it for the same reason.
 */
package lansatix.nimble.console_official;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the device's part (OpenGL ES 2.0, free memory) and starts NBGame as Android's
 * launcher would, printing the log and saving the screen to target/screen.png.
 * Run with: mvn -q test -Dtest=NBGameLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NBGameLauncher {
    /** Gives the device the OpenGL ES version and the free memory, in MB. */
    static void setDevice(int glEsVersion, long freeMemoryMB) {
        ActivityManager activityManager = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo configurationInfo = new ConfigurationInfo();
        configurationInfo.reqGlEsVersion = glEsVersion;
        shadowOf(activityManager).setDeviceConfigurationInfo(configurationInfo);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // availMem is in bytes, so 512 MB becomes 512 * 1024 * 1024 = 536870912; the long
        // parameter keeps the product from overflowing int.
        memoryInfo.availMem = freeMemoryMB * 1024 * 1024;
        shadowOf(activityManager).setMemoryInfo(memoryInfo);
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        setDevice(0x20000, 512);
        // setup drives create, start, postCreate, resume and visible, so the views are laid out
        // and have a size before they are drawn.
        NBGame game = Robolectric.buildActivity(NBGame.class).setup().get();

        View screen = game.getWindow().getDecorView();
        // The decor view is drawn, so the window decoration is in the picture as well as the
        // content; NATIVE graphics mode is what makes the canvas hold real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist, as it does under Maven, or the stream fails to
        // open.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
