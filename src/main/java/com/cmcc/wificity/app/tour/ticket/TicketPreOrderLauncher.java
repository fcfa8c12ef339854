/*
 * Creates a TicketPreOrderView from the Activity and Bundle and keeps it, so that onResume is
 * passed to the view before the base launcher's own handling.
 */
package com.cmcc.wificity.app.tour.ticket;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cylalix.wicity.core.api.Launcher;

/**
 * @desc TicketPreOrderLauncher
 * @feature 门票订单
 */
public class TicketPreOrderLauncher extends Launcher {

    TicketPreOrderView mView;

    @Override
    public View getLauncherView(Activity activity, Bundle b) {
        mView = new TicketPreOrderView(activity, b);
        return mView;
    }

    @Override
    public void onResume() {
        if (mView != null)
            mView.onResume();
        super.onResume();
    }

}
