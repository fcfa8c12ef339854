// Stand-in for the host app's SDK: opens a Launcher in LauncherActivity, or a result view in a FullscreenDialog.
package com.cylalix.wicity.core.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class LauncherLoader {

    public static void startLauncherActivity(Context context, String appid, String className, Bundle bundle) {
        Intent intent = new Intent(context, LauncherActivity.class);
        intent.putExtra("appid", appid);
        intent.putExtra("className", className);
        intent.putExtra("bundle", bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static FullscreenDialog startLauncherForResultActivity(Context context, onActivityResultView view) {
        final FullscreenDialog dialog = new FullscreenDialog(context);
        dialog.setContentView(view);
        view.setDialog(dialog);
        view.setonSetResult(bundle -> {
            dialog.dismiss();
            dialog.result(bundle);
        });
        dialog.show();
        return dialog;
    }
}
