/*
 * Stand-in for the operator's billing SDK, which no registry serves: only the members that
 * PayHandler calls. No payment can be made here, so every purchase answers unpaid.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

public class GameInterface
{
	public interface IPayCallback
	{
		public void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback
	{
		public void onConfirmExit();

		public void onCancelExit();
	}

	public static void initializeApp(Activity activity)
	{
		// 无计费服务可初始化
	}

	// PayHandler passes true, true; nothing here reads them.
	public static void doBilling(Activity activity, boolean option1, boolean option2,
			final String billingIndex, String extra, final IPayCallback callback)
	{
		activity.runOnUiThread(new Runnable() {
			public void run()
			{
				// The result code is fixed at 2 here whatever the product, whereas the real SDK
				// reports the outcome of an actual charge.
				callback.onResult(2, billingIndex, null);
			}
		});
	}

	public static void viewMoreGames(Activity activity)
	{
		Toast.makeText(activity, "游戏大厅不在此处", Toast.LENGTH_SHORT).show();
	}

	public static void exit(Activity activity, final GameExitCallback callback)
	{
		new AlertDialog.Builder(activity).setTitle("退出").setMessage("确定退出游戏？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which)
					{
						callback.onConfirmExit();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which)
					{
						callback.onCancelExit();
					}
				}).show();
	}
}
