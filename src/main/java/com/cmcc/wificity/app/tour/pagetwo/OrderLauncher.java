/*
 * Builds an OrderView for a launcher host and forwards the host's resume to it before the base
 * class's own onResume, skipping the view when none exists yet.
 */
package com.cmcc.wificity.app.tour.pagetwo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cylalix.wicity.core.api.Launcher;

public class OrderLauncher extends Launcher {
    OrderView mView;

    @Override
    public View getLauncherView(Activity activity, Bundle data) {
        mView = new OrderView(activity, data);
        return mView;
    }

    @Override
    public void onResume() {
        if (mView != null) {
            mView.onResume();
        }

        super.onResume();
    }
}
