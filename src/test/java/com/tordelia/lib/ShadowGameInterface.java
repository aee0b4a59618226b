/*
 * Replaces GameInterface.doBilling in tests that list it in @Config, answering at once on the
 * calling thread with the static resultCode, which the test sets before confirming.
 */
package com.tordelia.lib;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test-only billing answer: the result code that the tests choose. */
@Implements(GameInterface.class)
public class ShadowGameInterface
{
	static int resultCode;

	@Implementation
	protected static void doBilling(Activity activity, boolean option1, boolean option2,
			String billingIndex, String extra, GameInterface.IPayCallback callback)
	{
		callback.onResult(resultCode, billingIndex, null);
	}
}
