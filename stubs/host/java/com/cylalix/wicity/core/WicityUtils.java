// Stand-in for the host app's SDK: asks the PackageManager whether an activity answers an Intent.
package com.cylalix.wicity.core;

import android.content.Context;
import android.content.Intent;

public class WicityUtils {

    public static boolean isIntentAvailable(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
