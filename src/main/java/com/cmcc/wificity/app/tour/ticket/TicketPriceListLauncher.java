/*
 * Supplies the price-list screen to the launcher framework, building a new TicketPriceListView
 * from the activity and bundle on each call.
 */
package com.cmcc.wificity.app.tour.ticket;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cylalix.wicity.core.api.Launcher;

public class TicketPriceListLauncher extends Launcher {
	TicketPriceListView mView;

	public View getLauncherView(Activity activity, Bundle bundle) {
		mView = new TicketPriceListView(activity,bundle);
		return mView;
	}

}
