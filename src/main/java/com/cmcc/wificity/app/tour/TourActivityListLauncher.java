/*
 * Launcher for the promotion activity list: getLauncherView builds a TourActivityListView from the
 * activity and its data bundle and keeps it in mView.
 */
package com.cmcc.wificity.app.tour;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cylalix.wicity.core.api.Launcher;

/**
 * @title 促销活动列表页
 */
public class TourActivityListLauncher extends Launcher {

    TourActivityListView mView;

    public View getLauncherView(Activity activity, Bundle data) {
        mView = new TourActivityListView(activity, data);
        return mView;
    }



}
