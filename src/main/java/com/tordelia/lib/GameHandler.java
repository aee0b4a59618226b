/*
 * Static relay from billing to the game: one listener slot filled by setBuyListener, and two
 * static methods that forward results to it; with no listener set, results are dropped.
 */
package com.tordelia.lib;

/**
 * 付费结果交回游戏：游戏用 setBuyListener 设下接收者。
 */
public class GameHandler
{
	public interface BuyListenerInterface
	{
		public void onBuySuccess(String billingIndex);

		public void onBuyFail(String billingIndex);
	}

	static BuyListenerInterface	mListener;

	public static void setBuyListener(BuyListenerInterface listener)
	{
		// A later call replaces the earlier listener, so only one receiver gets results.
		mListener = listener;
	}

	// 付款成功，游戏给道具
	public static void onBuySuccess(String billingIndex)
	{
		if (mListener != null)
			mListener.onBuySuccess(billingIndex);
	}

	// 付款失败或取消
	public static void onBuyFail(String billingIndex)
	{
		if (mListener != null)
			mListener.onBuyFail(billingIndex);
	}
}
