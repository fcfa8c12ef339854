/*
 * Launcher entry that builds a ScenicSpotsDetailView for the given activity and Bundle and keeps
 * the last view it built in mView.
 */
package com.cmcc.wificity.app.tour.pagetwo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cylalix.wicity.core.api.Launcher;

/**
 * 景点详情
 */
public class ScenicSpotsDetailLauncher extends Launcher {

	ScenicSpotsDetailView mView;
	@Override
	public View getLauncherView(Activity activity, Bundle data) {
		mView = new ScenicSpotsDetailView(activity, data);
		return mView;
	}

}
