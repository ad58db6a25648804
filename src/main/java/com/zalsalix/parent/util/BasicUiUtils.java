/*
 * Converts dp and sp to pixels, adding 0.5 before truncating to round to nearest; for example, 3
 * dp at density 1.5 is 4.5, which gives 5 px.
 */
package com.zalsalix.parent.util;

import android.content.Context;

public class BasicUiUtils {

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return dip2px(context, dp);
    }

    public static int sp2px(Context context, int sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
