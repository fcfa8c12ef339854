/*
 * Creates a TicketBuyView from the activity and saved state, keeps it in mView and returns it as
 * the launcher's view.
 */
package com.cmcc.wificity.app.tour.ticket;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cylalix.wicity.core.api.Launcher;

public class TicketBuyLauncher extends Launcher {

	TicketBuyView mView;
	@Override
	public View getLauncherView(Activity aty, Bundle savedInstanceState) {
		mView = new TicketBuyView(aty, savedInstanceState);
		return mView;
	}
}
