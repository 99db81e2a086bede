/*
 * The game's main activity. It loads the native libraries and sets up the login, loading-overlay,
 * billing and analytics helpers in onCreate. onCreate either shows a dialog that closes the app
 * when the base class reports the device unsupported, or it runs a free-memory check whose outcome
 * is held in hasPassMemoryCheck for passMemoryCheck to report. Lifecycle callbacks are forwarded
 * to both analytics SDKs, and the back key is handed to the billing SDK's exit flow.
 */
package lansatix.nimble.console_official;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.nbnetwork.NBLoginInterface;
import com.nbnetwork.NBSystemInfo;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.analytics.MobclickAgent;

import game.helper.LoadingView;
import game.helper.gameActivity;
import game.helper.gameLog;

import java.util.List;

public class NBGame extends gameActivity {

	static {
		gameLog.d("game","load libs");
		System.loadLibrary("fmodex");
		System.loadLibrary("fmodevent");
		System.loadLibrary("GameApp");
	}

	private ImageView logoView = null;
	private boolean hasPassMemoryCheck;

	/**
	 * This returns the activity count of the top running task, or 0 when no ActivityManager is
	 * available.
	 */
	public int getActivityNum() {
		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		int activityCount = 0;
		if (activityManager != null) {
			List<ActivityManager.RunningTaskInfo> runningTaskInfos =
					activityManager.getRunningTasks(1);
			if(runningTaskInfos!=null)
			activityCount = runningTaskInfos.get(0).numActivities;
		}
		return activityCount;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSystemInfo.Init(this);

		getResources().getInteger(R.integer.storage_limit);

		super.onCreate(savedInstanceState);
		gameLog.d("game","NBGame onCreate~~~");
		// bIsSupport is set by the base class during super.onCreate, so it is read only after that
		// call.
		if (!bIsSupport) {
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setCancelable(false);
			adb.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					NBGame.this.finish();
				}

			});
			adb.setMessage(R.string.can_not_run);
			adb.show();
		} else {
			// Clicks on the logo go to an empty listener.
			logoView = findViewById(R.id.logoScreen);

			if (logoView != null) {
				gameLog.d("game","Exist logoView");
				logoView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}

				});
			}

			NBLoginInterface.Init(this);
			// mRootLayout comes from the base class, and LoadingView must get it here before any
			// fadeIn call.
			LoadingView.Init(this, mRootLayout);
			HePayHelper.Init(this);

			// check memory
			long availMem = NBSystemInfo.getInstance().getAvailableMemory() / 1024 / 1024;
			// Free memory is turned from bytes to megabytes. For example, 314572800 bytes gives
			// 300, which is compared with the low_memory_warn resource.
			int memory = getResources().getInteger(R.integer.low_memory_warn);
			if (availMem < memory) {
				showLowMemoryDialog();
				// The flag stays false until the user accepts the low-memory dialog.
				hasPassMemoryCheck = false;
			} else {
				hasPassMemoryCheck = true;
			}
		}
		// TalkingData is set up in both branches, with the device ID used as the account.
		TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID", "Official");
		TDGAAccount.setAccount(TalkingDataGA.getDeviceId(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		TalkingDataGA.onResume(this);
		gameLog.d("game","NBGame onResume~~~");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		TalkingDataGA.onPause(this);
		gameLog.d("game","NBGame onPause~~~");
	}

	@Override
	public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed and routed to the SDK exit prompt. Other keys return false without
			// calling super.
			HePayHelper.ExitGame();
			return true;
		}
		return false;
	}

	public void jumpToSetting() {
		Intent intent = new Intent();
		// This tries the location settings screen first. If no activity handles it, the general
		// settings screen is tried, and a failure there is ignored.
		intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		try {
			startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			intent.setAction(Settings.ACTION_SETTINGS);

			try {
				startActivity(intent);
			} catch (Exception e) {
			}
		}
	}

	public void openWebView(String Url) {
		Uri content_url = Uri.parse(Url.startsWith("http://") || Url.startsWith("https://") ? Url : "http://" + Url);
		Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
		try {
			startActivity(intent);
		} catch (Exception ex) {

		}
	}
	
	public void setInitEndFlag() {

		// The logo view is removed on the UI thread, because the caller may be on another thread.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				logoView = findViewById(R.id.logoScreen);
				mRootLayout.removeView(logoView);
			}
		});
	}
	
	public void showLowMemoryDialog() {
		// The dialog can't be cancelled, so the user must pick one. "Yes" lets the game continue
		// by setting the flag, and "No" finishes the activity.
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setCancelable(false);
		adb.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				hasPassMemoryCheck = true;
			}

		});
		adb.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}

		});
		adb.setTitle(R.string.no_memory);
		adb.show();
	}
	
	public boolean passMemoryCheck() {
		return hasPassMemoryCheck;
	}

	private native void NBGameHelperInit(gameActivity activity);
}
