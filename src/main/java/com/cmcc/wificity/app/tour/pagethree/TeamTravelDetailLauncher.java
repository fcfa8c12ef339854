/*
 * Creates a TeamTravelDetailView from the launch bundle and returns it as this launcher's screen.
 */
package com.cmcc.wificity.app.tour.pagethree;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cylalix.wicity.core.api.Launcher;

/**
 * 跟团游详情
 */
public class TeamTravelDetailLauncher extends Launcher {

    /**
     * The last view built by getLauncherView.
     */
    TeamTravelDetailView mView;

    @Override
    public View getLauncherView(Activity activity, Bundle data) {
        mView = new TeamTravelDetailView(activity, data);
        return mView;
    }
}
