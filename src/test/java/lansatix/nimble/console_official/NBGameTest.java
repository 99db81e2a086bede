/*
 * Robolectric tests of the NBGame activity and its helpers: the OpenGL ES and memory checks at
 * startup, the dialogs they raise, analytics and billing calls, the back key, outside intents and
 * the loading spinner. Most tests build a fresh activity through start, which fakes the device
 * first, then check shadow state: the latest AlertDialog, the next started activity, and Log
 * entries by tag, which the stubbed SDKs write instead of sending anything.
 */
package lansatix.nimble.console_official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.cmgame.billing.api.GameInterface;

import game.helper.LoadingView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NBGameTest {
    /**
     * Device values go in before buildActivity because setup runs onCreate, where the OpenGL
     * version is read.
     */
    private static ActivityController<NBGame> start(int glEsVersion, long freeMemoryMB) {
        NBGameLauncher.setDevice(glEsVersion, freeMemoryMB);
        return Robolectric.buildActivity(NBGame.class).setup();
    }

    private static NBGame start() {
        // 0x20000 (ES 2.0) with 512 MB passes both startup checks, so no dialog appears.
        return start(0x20000, 512).get();
    }

    private static ViewGroup rootLayout(NBGame game) {
        // android.R.id.content holds the view given to setContentView, so its first child is
        // gameActivity's mRootLayout.
        return (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void click(AlertDialog dialog, int button) {
        // A button click reaches its listener and the dismiss through messages on the main looper,
        // which Robolectric keeps paused, so idling runs them before the caller checks.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps only the message text, in logged order; Robolectric clears ShadowLog between tests, so
     * whole-list comparisons see only this test's entries.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void startShowsLogoAndSetsUpHelpers() {
        // A known ANDROID_ID is set before start so the setAccount entry checked below can be
        // matched exactly.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-1");
        NBGame game = start();
        // The logo being a direct child of the root, with no dialog shown, means both startup
        // checks passed.
        assertSame(rootLayout(game), game.findViewById(R.id.logoScreen).getParent());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(game.passMemoryCheck());
        assertTrue(logs("TalkingData").contains("setAccount device-1"));
        LoadingView.fadeIn();
        assertTrue(LoadingView.isShowing());
    }

    @Test
    public void deviceWithoutGlEs2ShowsCanNotRunAndFinishes() {
        // 0x10000 is ES 1.0, below the 0x20000 needed, so the can't-run dialog appears instead of
        // the game.
        NBGame game = start(0x10000, 512).get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(R.string.can_not_run), shadowOf(dialog).getMessage().toString());
        // It can't be cancelled, so the positive button is the only way out and it finishes the
        // activity.
        assertFalse(shadowOf(dialog).isCancelable());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void lowMemoryAsksAndYesGoesOnNoFinishes() {
        // 10 MB fails the memory check while 512 MB passes, so the threshold lies between them;
        // Yes turns passMemoryCheck true and keeps the game.
        NBGame accepted = start(0x20000, 10).get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(accepted.getString(R.string.no_memory), shadowOf(dialog).getTitle().toString());
        assertFalse(accepted.passMemoryCheck());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(accepted.passMemoryCheck());
        assertFalse(accepted.isFinishing());

        // A second activity in the same test: getLatestAlertDialog now returns its dialog, the
        // newest one shown.
        NBGame declined = start(0x20000, 10).get();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(declined.isFinishing());
    }

    @Test
    public void analyticsSessionsFollowResumeAndPause() {
        ActivityController<NBGame> controller = start(0x20000, 512);
        // Umeng is compared as a whole list, so exactly one resume was logged; TalkingData uses
        // contains because startup also writes other TalkingData entries such as setAccount.
        assertEquals(Arrays.asList("onResume NBGame"), logs("Umeng"));
        assertTrue(logs("TalkingData").contains("onResume NBGame"));
        controller.pause();
        assertTrue(logs("Umeng").contains("onPause NBGame"));
        assertTrue(logs("TalkingData").contains("onPause NBGame"));
    }

    @Test
    public void backKeyShowsQuitDialogAndCancelKeepsGame() {
        NBGame game = start();
        // Keys other than back are not consumed: onKeyDown returns false and opens no dialog.
        assertFalse(game.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(quit.isShowing());
        click(quit, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(quit.isShowing());
        assertFalse(game.isFinishing());
    }

    @Test
    public void jumpToSettingFallsBackToGeneralSettings() {
        NBGame game = start();
        // Without checkActivities Robolectric accepts any intent, so the location settings action
        // goes out first. After checkActivities(true) an intent with no matching activity throws,
        // and only ACTION_SETTINGS is registered, so the second call shows the fallback.
        game.jumpToSetting();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(game).getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "Settings";
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_SETTINGS), settings);
        game.jumpToSetting();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(game).getNextStartedActivity().getAction());
    }

    @Test
    public void openWebViewAddsHttpOnlyWithoutScheme() {
        NBGame game = start();
        game.openWebView("example.com");
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://example.com", intent.getDataString());
        game.openWebView("https://example.com/a");
        assertEquals("https://example.com/a", shadowOf(game).getNextStartedActivity().getDataString());
    }

    @Test
    public void setInitEndFlagRemovesLogo() {
        NBGame game = start();
        game.setInitEndFlag();
        // Idling lets any removal posted to the main looper run before the logo is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(game.findViewById(R.id.logoScreen));
    }

    @Test
    public void getActivityNumCountsTopTask() {
        NBGame game = start();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 3;
        // A single task with numActivities 3 is faked, and getActivityNum must report that 3.
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
        assertEquals(3, game.getActivityNum());
    }

    @Test
    public void loadingSpinnerFadesInOnceAndOut() throws InterruptedException {
        ViewGroup root = rootLayout(start());
        LoadingView.fadeIn();
        // A second fadeIn while the spinner shows adds nothing, so the root holds the logo plus
        // one spinner: two children.
        LoadingView.fadeIn();
        assertEquals(2, root.getChildCount());
        View spinner = root.getChildAt(1);
        assertTrue(((AnimationDrawable) spinner.getBackground()).isRunning());
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) spinner.getLayoutParams()).getRules()[RelativeLayout.CENTER_IN_PARENT]);
        assertTrue(LoadingView.isShowing());
        assertFalse(LoadingView.hasEnded());
        assertFalse(LoadingView.fadeInEnded());
        // fadeInEnded turns true only once the fade-in has run on the looper clock; one second
        // covers it here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(LoadingView.fadeInEnded());

        // fadeOut on the main thread removes the spinner at once, leaving only the logo, with no
        // wait for an animation.
        LoadingView.fadeOut();
        assertEquals(1, root.getChildCount());
        assertFalse(LoadingView.isShowing());
        assertTrue(LoadingView.hasEnded());
        assertTrue(LoadingView.fadeOutEnded());
        // hide and a repeated fadeOut after the spinner is gone leave the layout unchanged.
        LoadingView.hide();
        LoadingView.fadeOut();
        assertEquals(1, root.getChildCount());

        LoadingView.fadeIn();
        // Views may only be changed on the main thread, so this checks that calls from an engine
        // thread still remove the spinner once the main looper is idled after join.
        Thread engine = new Thread(() -> {
            LoadingView.fadeOut();
            LoadingView.hide();
        });
        engine.start();
        engine.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, root.getChildCount());
    }

    @Test
    public void payResultIsReadOnceAndMapsSdkCodes() throws Exception {
        start();
        // The stub's doBilling answers 2 at once, and 1 here fits the mapping checked below (SDK 1
        // gives 0, 3 gives 2); the second read gives -1 because a result is cleared once read.
        HePayHelper.reqHePay("001", 6, 60);
        assertEquals(1, HePayHelper.getLatestResultCode());
        assertEquals(-1, HePayHelper.getLatestResultCode());

        // payCallback is a private static field, so reflection fetches it to feed SDK codes in
        // directly.
        Field field = HePayHelper.class.getDeclaredField("payCallback");
        field.setAccessible(true);
        GameInterface.IPayCallback callback = (GameInterface.IPayCallback) field.get(null);
        callback.onResult(1, "001", null);
        assertEquals(0, HePayHelper.getLatestResultCode());
        callback.onResult(3, "001", null);
        assertEquals(2, HePayHelper.getLatestResultCode());
        // Expected true, as the stub's isMusicEnabled always is.
        assertTrue(HePayHelper.IsMusicEnable());
    }

    @Test
    public void gameEventsSendDecimalStrings() {
        // No activity is started; these static helpers log through the stub directly. Numbers
        // arrive as decimal text, so 12 shows as heroID=12.
        GameAnalysisHelper.HeroLvUp(12, 3);
        GameAnalysisHelper.PVPRankUp(5);
        List<String> events = logs("TalkingData");
        // The map's print order is not fixed, so the two-entry LvUp map is checked by prefix and
        // contains, while the one-entry PVPRank map can be matched exactly.
        assertTrue(events.get(0).startsWith("onEvent LvUp {"));
        assertTrue(events.get(0).contains("heroID=12") && events.get(0).contains("lv=3"));
        assertEquals("onEvent PVPRankUp {PVPRank=5}", events.get(1));
    }

    @Test
    public void dungeonMissionsUseTheSameId() {
        GameAnalysisHelper.DungeonBegin(7);
        GameAnalysisHelper.DungeonCompleted(7);
        GameAnalysisHelper.DungeonFailed(7);
        // The same id 7 reaches begin, complete and fail, and the failure entry has nothing after
        // cause=.
        assertEquals(Arrays.asList("mission onBegin 7", "mission onCompleted 7", "mission onFailed 7 cause="),
                logs("TalkingData"));
    }
}
