/*
 * Screen helpers that read the context's display metrics and change the activity's window.
 */
package com.app.beiboshop.collectionlibary.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class DisplayUtils {

    public static int getScreenWidthPixels(Context context) {
        // Width in physical pixels for the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 状态栏透明，内容延伸到状态栏下
     */
    public static void setStatusBarFullTranslucent(Activity activity) {
        // LAYOUT_FULLSCREEN lets content draw under the status bar; LAYOUT_STABLE keeps the insets
        // fixed as bars show or hide.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Window.setStatusBarColor exists only from API 21.
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
