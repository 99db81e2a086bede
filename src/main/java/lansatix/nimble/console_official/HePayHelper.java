/*
 * Bridges the game to the GameInterface billing SDK through static methods that share one activity
 * and one result slot. Init must be called before any billing or exit call. reqHePay clears the
 * slot to -1 and starts billing. The callback stores 0, 1 or 2 for success, failure or cancel, and
 * the game polls getLatestResultCode, which returns the code and resets it to -1.
 */
package lansatix.nimble.console_official;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

import game.helper.gameLog;

public class HePayHelper {
	private static Activity sActivity;
	/**
	 * A value of -1 means no billing result is waiting to be read.
	 */
	private static int sLatestResultCode = -1;
	private static String sOrderID = "";
	
	/**
	 * This maps SDK code 1 to 0 and code 2 to 1, and any other code to 2. For example, SDK code 3
	 * is stored as 2.
	 */
	private static GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
		@Override
		public void onResult(int resultCode, String billingIndex, Object arg2) {
			String result = "";
			// 1 = success, 2 = failed, anything else = cancelled
			switch (resultCode) {
			case 1:
				result = "\u8d2d\u4e70\u9053\u5177\uff1a[" + billingIndex + "] \u6210\u529f\uff01";
				gameLog.d("HePay", result);
				sLatestResultCode = 0;
				break;
			case 2:
				result = "\u8d2d\u4e70\u9053\u5177\uff1a[" + billingIndex + "] \u5931\u8d25\uff01";
				gameLog.d("HePay", result);
				sLatestResultCode = 1;
				break;
			default:
				result = "\u8d2d\u4e70\u9053\u5177\uff1a[" + billingIndex + "] \u53d6\u6d88\uff01";
				gameLog.d("HePay", result);
				sLatestResultCode = 2;
				break;
			}
		}
	};

	public static void Init(Activity activity) {
		sActivity = activity;
		GameInterface.initializeApp(activity);
	}
	
	/**
	 * pointNum selects the billing point, while money appears only in the log.
	 */
	public static void reqHePay(String pointNum, int money, int visualCurrency) {
		gameLog.d("HePay", "Pay executed! pointNum = " + pointNum + ", money = " + money);
		sLatestResultCode = -1;
		GameInterface.doBilling(sActivity, true, true, pointNum, null, payCallback);
	}
	
	public static void ExitGame() {
		// Confirming the exit finishes the activity and ends the process with System.exit(0).
		// Cancelling does nothing.
		GameInterface.exit(sActivity, new GameInterface.GameExitCallback() {
			
			@Override
			public void onConfirmExit() {
				sActivity.finish();
				System.exit(0);
			}
			
			@Override
			public void onCancelExit() {
				
			}
		});
	}
	
	public static boolean IsMusicEnable() {
		return GameInterface.isMusicEnabled();
	}
	
	/**
	 * The code is read and cleared in one call, so each result is returned once. A second poll
	 * gives -1.
	 */
	public static int getLatestResultCode() {
		final int rst = sLatestResultCode;
		sLatestResultCode = -1;
		return rst;
	}
}
