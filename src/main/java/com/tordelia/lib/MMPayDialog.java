/*
 * Confirm-or-cancel purchase dialog built from the xmld_mmpay_dialog style and layout, showing a
 * title and a product message; both buttons route to onClick, which tells the registered listener
 * which one was pressed.
 */
package com.tordelia.lib;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.i.g.popdiamod.mmchsj.R;

// 自定义付费对话框
public class MMPayDialog extends Dialog implements View.OnClickListener
{
	public interface ClickListenerInterface
	{
		public void doConfirm();

		public void doCancel();
	}

	private ClickListenerInterface	clickListenerInterface;

	public MMPayDialog(Context context, String title, String message)
	{
		super(context, R.style.xmld_mmpay_dialog);
		setContentView(R.layout.xmld_mmpay_dialog);
		((TextView) findViewById(R.id.xmld_mmpay_title)).setText(title);
		((TextView) findViewById(R.id.xmld_mmpay_prop)).setText(message);
		findViewById(R.id.xmld_mmpay_confirm).setOnClickListener(this);
		findViewById(R.id.xmld_mmpay_cancel).setOnClickListener(this);
	}

	// 在 show() 之后设置也可，按钮点击时才读取
	public void setClicklistener(ClickListenerInterface clickListenerInterface)
	{
		this.clickListenerInterface = clickListenerInterface;
	}

	@Override
	public void onClick(View v)
	{
		// setClicklistener must have been called before either button is pressed, since the
		// listener is used unchecked. Anything but confirm counts as cancel. The dialog never
		// dismisses itself; the listener is left to close it.
		if (v.getId() == R.id.xmld_mmpay_confirm)
			clickListenerInterface.doConfirm();
		else
			clickListenerInterface.doCancel();
	}
}
