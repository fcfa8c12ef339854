/*
 * Creates the filter-choice screen by building a ChoiceView from the host activity and its launch
 * data, keeping the latest view.
 */
package com.cmcc.wificity.app.tour.pagetwo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cylalix.wicity.core.api.Launcher;

public class ChoiceLauncher extends Launcher {

	ChoiceView mView;
	@Override
	public View getLauncherView(Activity activity, Bundle data) {
		mView = new ChoiceView(activity, data);
		return mView;
	}



}
