/*
 * Lets the activity's content extend under the status bar, colours the bar or makes it
 * transparent, and sets whether its text and icons are dark.
 */
package com.privinex.banjubaowy.view.ztl;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.privinex.banjubaowy.R;

/**
 * 沉浸式状态栏
 */
public class UtilsZT {

    /**
     * @param useThemeStatusBarColor 状态栏用主题色，否则透明
     * @param useDarkText            状态栏文字和图标为暗色（6.0以上）
     */
    public static void setStatusBar(Activity activity, boolean useThemeStatusBarColor, boolean useDarkText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the layout extends under the status bar while staying stable, and
            // the bar gets colorAccent or stays transparent.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().setStatusBarColor(useThemeStatusBarColor ? activity.getResources().getColor(R.color.colorAccent) : Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat only a translucent bar is available, so the colour choice has no effect.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setStatusTextColor(useDarkText, activity);
    }

    /**
     * 状态栏文字颜色：useDark 为暗色，否则为亮色（6.0以上）
     */
    public static void setStatusTextColor(boolean useDark, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int vis = decorView.getSystemUiVisibility();
            // Only the light-status-bar flag is toggled; other flags already set, such as the
            // fullscreen layout ones, are kept.
            decorView.setSystemUiVisibility(useDark ? vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : vis & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
