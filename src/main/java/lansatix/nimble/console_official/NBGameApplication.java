/*
 * Loads the native library "megjb" when the application process starts, before any activity is
 * created.
 */
package lansatix.nimble.console_official;

import android.app.Application;

public class NBGameApplication extends Application {

  @Override
  public void onCreate() {
    super.onCreate();     
    System.loadLibrary("megjb");
  }
}
