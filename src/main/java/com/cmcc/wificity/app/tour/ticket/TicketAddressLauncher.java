/*
 * Builds the address-picking view for the host activity, passes the saved state through, and keeps
 * the created view in mView.
 */
package com.cmcc.wificity.app.tour.ticket;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cylalix.wicity.core.api.Launcher;

public class TicketAddressLauncher extends Launcher {

	TicketAddressView mView;
	@Override
	public View getLauncherView(Activity aty, Bundle savedInstanceState) {
		mView = new TicketAddressView(aty, savedInstanceState);
		return mView;
	}
}
