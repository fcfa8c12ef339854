// Stand-in for the host app's SDK: base of a plug-in screen, built by LauncherActivity from a Bundle.
package com.cylalix.wicity.core.api;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public abstract class Launcher {

    public abstract View getLauncherView(Activity activity, Bundle data);

    public void onResume() {
    }

    public void onDestroy() {
    }
}
