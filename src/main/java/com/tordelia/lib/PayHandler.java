/*
 * Routes the game's purchase and menu requests. buy records the id, sends ids above 19 to the
 * more-games, about or exit actions, and shows a confirmation dialog on the UI thread for lower
 * ids. Confirming calls pay1, which starts billing and reports the result to GameHandler and a
 * toast. init must run first because every path uses the stored activity. isFree turns off the
 * more-games and about screens and makes exit quit at once.
 */
package com.tordelia.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.i.g.popdiamod.mmchsj.R;

public class PayHandler
{
	/**
	 * Ids 20 to 22 are menu actions that buy dispatches in its switch instead of billing.
	 */
	public final static int MORE_GAME = 20;
	public final static int ABOUT = 21;
	public final static int EXIT_GAME = 22;
	

	
	static Activity		mActivity;
	/**
	 * This is set on every buy call, including the menu action ids, but nothing in this class
	 * reads it.
	 */
	public  static int			CUR_PAY_ID = -1;		// 当前交易ID
	public  static boolean isFree = false;
	
	// 道具名
	private static String[] PROP_NAME = {"解锁困难模式","解锁极难模式","购买时间钻石*1",
		"购买时间钻石*3","购买时间钻石*10","购买生命值*5","购买魔法钻石*1","解锁关卡"};
	// 价格
	private static String[] FEE = {"10.00","20.00","2.00","4.00","6.00","4.00","0.10","30.00"};
	// 计费代码
	private static String[] Pay_Code = {"001","002","003","004","005","006","007","008"};	// 计费代码
	// 描述
	private static String[] prop_desc = {"解锁困难模式","解锁极难模式","购买时间钻石*1",
		"购买时间钻石*3","购买时间钻石*10","购买生命值*5","购买魔法钻石*1","解锁关卡"};

	public static void init(Activity activity)
	{
		mActivity = activity;
		// 计费初始化
		GameInterface.initializeApp(mActivity);
	}
	
	// index从0开始
	public static void buy( final int productId )
	{
		CUR_PAY_ID = productId;
		
		// 0-19 付款
		if(productId > 19){
			switch(productId){
			case PayHandler.MORE_GAME:
				moreGame();
				break;
			case PayHandler.ABOUT:
				// about builds an AlertDialog, so it runs on the UI thread like the pay dialog.
				mActivity.runOnUiThread(new Runnable() {
					public void run()
					{
						about();
					}
				});
				break;
			case PayHandler.EXIT_GAME:	exit();
				break;
			default:
				break;
			}
		}else{
			// The dialog and pay1 index the four parallel arrays with this id, so a purchase id
			// must be 0 to 7.
			mActivity.runOnUiThread(new Runnable() {
				public void run()
				{
					showCoustomDialog(productId);
				}
			});
		}
	
	}
	// 付费
	static void pay1(int id)
	{
		// Pay_Code[id] selects the billing code. For example, id 2 sends code 003, which the
		// dialog listed at a fee of 2.00.
		GameInterface.doBilling(mActivity, true, true, Pay_Code[id], null, new GameInterface.IPayCallback() {
			@Override
			public void onResult(int resultCode, String billingIndex, Object obj) {
				String result = "";
				// Only code 1 grants the item. Code 2 and every other code call onBuyFail and
				// differ only in the toast text.
				switch (resultCode) {
				case 1:	// 成功
					result = "购买道具：[ " + prop_desc[id] + " ] 成功！";
					GameHandler.onBuySuccess(billingIndex);
					// 付款成功，即给道具
					break;
				case 2:	// 失败
					result = "购买道具：[ " + prop_desc[id] + " ] 失败！";
					GameHandler.onBuyFail(billingIndex);
					break;
				default:
					result = "购买道具：[ " + prop_desc[id] + " ] 取消！";
					GameHandler.onBuyFail(billingIndex);
					break;
				}
				// The toast is shown for every result code.
				Toast.makeText(mActivity, result, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
// 自定义付费对话框
	private static void showCoustomDialog( final int payId )
	{
		final MMPayDialog mDialog = new MMPayDialog(mActivity, "提示",
				"尊敬的用户，您将购买\n道具名称：" + PROP_NAME[payId] +
				"\n资费说明：消费人民币" + FEE[payId] + "元\n是否购买？");
		mDialog.show();
		// Both buttons dismiss the dialog, so it closes whichever one the user picks.
		mDialog.setClicklistener(new MMPayDialog.ClickListenerInterface() {

			@Override
			public void doConfirm() {
				mDialog.dismiss();

				mActivity.runOnUiThread( new Runnable() {
					public void run()
					{
						pay1(payId);
					}
				} );
			}

			@Override
			public void doCancel() {
				mDialog.dismiss();
			}
		});
	}

	/** 游戏精彩推荐 */
	public  static void moreGame() {
		if (!isFree) 
			GameInterface.viewMoreGames(mActivity);
	}

	/** 关于信息 */
	public  static void about() {
		if (!isFree) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle("关于");
			builder.setMessage(mActivity.getResources().getString(R.string.app_name));
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

				}
			});
			builder.create().show();
		}
	}

	/** 退出游戏 */
	public  static void exit() {
		if (!isFree) {
			// The process ends only if the user confirms, and cancelling leaves the game running.
			GameInterface.exit(mActivity, new GameInterface.GameExitCallback() {
				public void onConfirmExit() {
					System.exit(0);
				}
				public void onCancelExit() {

				}
			});
		}
		else {
			// When isFree is set, the exit confirmation is skipped and the process ends directly.
			System.exit(0);
		}
	}

}
