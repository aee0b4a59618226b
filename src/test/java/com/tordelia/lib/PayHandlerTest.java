/*
 * Robolectric tests that drive PayHandler through MainActivity's buttons and check what the player
 * sees: the confirm dialog, the toast and the result line written through the GameHandler
 * listener. Billing normally goes through the stubbed GameInterface, which answers unpaid; one
 * test swaps in ShadowGameInterface to choose the result code. After each click the main looper is
 * idled so posted callbacks run before asserting.
 */
package com.tordelia.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.i.g.popdiamod.mmchsj.MainActivity;
import com.i.g.popdiamod.mmchsj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayHandlerTest
{
	private MainActivity activity;
	private ViewGroup buttons;

	@Before
	public void start()
	{
		activity = Robolectric.setupActivity(MainActivity.class);
		// The content view's first child is the ScrollView; its first child is the LinearLayout
		// holding the result line and the buttons.
		buttons = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		buttons = (ViewGroup) buttons.getChildAt(0);
	}

	@After
	public void reset()
	{
		// isFree is static and outlives a test, so leaving it true would change the tests that
		// follow.
		PayHandler.isFree = false;
	}

	// the buttons follow the result line: products 0 to 7, then MORE_GAME, ABOUT, EXIT_GAME
	private void click(int index)
	{
		// The +1 skips the result line; for example click(8) presses the eleven-button column's
		// ninth child, MORE_GAME.
		buttons.getChildAt(index + 1).performClick();
		// Runs callbacks posted to the UI thread, such as the billing answer the stub posts with
		// runOnUiThread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Dialog confirmDialog(int product)
	{
		click(product);
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog dialog, int id)
	{
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private void confirm(Dialog dialog)
	{
		dialog.findViewById(R.id.xmld_mmpay_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String result()
	{
		return ((TextView) buttons.getChildAt(0)).getText().toString();
	}

	@Test
	public void unpaidPurchaseReachesTheGameAsAFailure()
	{
		Dialog dialog = confirmDialog(2);
		assertEquals("提示", text(dialog, R.id.xmld_mmpay_title));
		assertTrue(text(dialog, R.id.xmld_mmpay_prop).contains("购买时间钻石*1"));
		assertTrue(text(dialog, R.id.xmld_mmpay_prop).contains("2.00元"));
		confirm(dialog);
		assertFalse(dialog.isShowing());
		assertEquals("购买道具：[ 购买时间钻石*1 ] 失败！", ShadowToast.getTextOfLatestToast());
		// The failure reaches the game too, not only the toast.
		assertEquals("003 失败", result());
	}

	@Test
	public void cancelClosesTheDialogAndBillsNothing()
	{
		Dialog dialog = confirmDialog(2);
		dialog.findViewById(R.id.xmld_mmpay_cancel).performClick();
		assertFalse(dialog.isShowing());
		// Cancel produces no toast and leaves the result line empty, so GameHandler is never
		// called.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals("", result());
	}

	@Test
	@Config(shadows = ShadowGameInterface.class, instrumentedPackages = "cn.cmgame.billing.api")
	public void paidAndOtherResultsReachTheGame()
	{
		// Code 1 reports success; code 3 shows a cancel toast yet reaches the game as a failure.
		ShadowGameInterface.resultCode = 1;
		confirm(confirmDialog(2));
		assertEquals("购买道具：[ 购买时间钻石*1 ] 成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("003 成功", result());

		ShadowGameInterface.resultCode = 3;
		confirm(confirmDialog(2));
		assertEquals("购买道具：[ 购买时间钻石*1 ] 取消！", ShadowToast.getTextOfLatestToast());
		assertEquals("003 失败", result());
	}

	@Test
	public void toastNamesTheProductBilledAfterAnotherBuy()
	{
		Dialog dialog = confirmDialog(2);
		// Product 5 is pressed while product 2's dialog is open; the toast still names product 2,
		// so each dialog bills its own product, not the latest buy.
		click(5);
		confirm(dialog);
		assertEquals("购买道具：[ 购买时间钻石*1 ] 失败！", ShadowToast.getTextOfLatestToast());

		dialog = confirmDialog(2);
		// An ABOUT request between showing and confirming likewise leaves the billed index at
		// "003".
		PayHandler.buy(PayHandler.ABOUT);
		confirm(dialog);
		assertEquals("003 失败", result());
	}

	@Test
	public void idOverNineteenWithNoActionDoesNothing()
	{
		// 23 is above nineteen and matches no action, so neither a dialog nor a toast appears.
		PayHandler.buy(23);
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moreGamesShowsTheStandInUnlessFree()
	{
		PayHandler.isFree = true;
		// Index 8 is MORE_GAME.
		click(8);
		assertNull(ShadowToast.getTextOfLatestToast());
		PayHandler.isFree = false;
		click(8);
		assertEquals("游戏大厅不在此处", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutShowsTheAppNameUnlessFree() throws InterruptedException
	{
		PayHandler.isFree = true;
		click(9);
		assertNull(ShadowDialog.getLatestDialog());
		PayHandler.isFree = false;
		click(9);
		// Index 9 is ABOUT; its dialog shows the app name.
		ShadowAlertDialog about = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("关于", about.getTitle().toString());
		assertEquals(activity.getString(R.string.app_name), about.getMessage().toString());

		// the game may call buy from its own thread
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		// buy runs on a background thread here; a new dialog appearing only after the main looper
		// is idled shows that PayHandler hands the work to the UI thread.
		Thread game = new Thread(() -> PayHandler.buy(PayHandler.ABOUT));
		game.start();
		game.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void exitPromptCancelKeepsTheAppRunning()
	{
		// Index 10 is EXIT_GAME; its negative button calls onCancelExit through the stub's exit
		// prompt.
		click(10);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prompt.isShowing());
		assertFalse(activity.isFinishing());
	}
}
