// Stand-in for the host app's SDK: division rounded half-up to a given scale.
package com.cmcc.wificity.plus.core.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathUtils {

    public static double div(double v1, double v2, int scale) {
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
