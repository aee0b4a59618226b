/*
 * Stands in for the game screen: a scrolling column with a result line on top, then eight product
 * buttons and three action buttons, each passing its id to PayHandler.buy. It initialises
 * PayHandler with itself and registers as GameHandler's buy listener, so billing outcomes come
 * back to onBuySuccess or onBuyFail and are written into the result line.
 */
package com.i.g.popdiamod.mmchsj;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tordelia.lib.GameHandler;
import com.tordelia.lib.PayHandler;

/**
 * 启动界面：代替游戏（引擎与场景不在本项目），每个按钮调用一次 PayHandler.buy。
 */
public class MainActivity extends Activity implements GameHandler.BuyListenerInterface
{
	private TextView	mResult;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		PayHandler.init(this);
		GameHandler.setBuyListener(this);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		mResult = new TextView(this);
		// The result line must stay the first child, because the tests read it at index 0 and
		// shift every button index by one.
		layout.addView(mResult);
		for (int i = 0; i < 8; i++)
			addButton(layout, "道具 " + i, i);
		addButton(layout, "更多游戏", PayHandler.MORE_GAME);
		addButton(layout, "关于", PayHandler.ABOUT);
		addButton(layout, "退出游戏", PayHandler.EXIT_GAME);

		ScrollView scroll = new ScrollView(this);
		scroll.addView(layout);
		setContentView(scroll);
	}

	private void addButton(LinearLayout layout, String label, final int productId)
	{
		Button button = new Button(this);
		button.setText(label);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				PayHandler.buy(productId);
			}
		});
		layout.addView(button);
	}

	public void onBuySuccess(String billingIndex)
	{
		// billingIndex is the string PayHandler reports, not the button id; for product 2 the
		// tests expect "003", so the line reads "003 成功".
		mResult.setText(billingIndex + " 成功");
	}

	public void onBuyFail(String billingIndex)
	{
		mResult.setText(billingIndex + " 失败");
	}
}
