/*
 * Hosts a TicketDetailView for the launcher framework. getLauncherView creates the view from the
 * Activity and Bundle and keeps it. The destroy and resume callbacks are passed to the view before
 * the base class handles them, and are skipped if no view has been created yet.
 */
package com.cmcc.wificity.app.tour.ticket;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cylalix.wicity.core.api.Launcher;

/**
 * @desc TicketDetailLauncher
 * @feature 门票详情
 */
public class TicketDetailLauncher extends Launcher {

    TicketDetailView mView;

    @Override
    public View getLauncherView(Activity activity, Bundle b) {
        mView = new TicketDetailView(activity, b);
        return mView;
    }

    @Override
    public void onDestroy() {
        if (mView != null)
            mView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (mView != null)
            mView.onResume();
        super.onResume();
    }
}
