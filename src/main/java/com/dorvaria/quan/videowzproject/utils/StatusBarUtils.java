/*
 * Makes an activity's status bar transparent with content laid out beneath it, then paints a
 * colored view of status-bar height over that area. The public setStatusBarColor first clears the
 * bar's background and then calls addOrUpdateStatusBarView. That method searches either the decor
 * view or the content container for a view tagged "TAG_STATUS_BAR" and recolors it, or creates and
 * adds one. Repeated calls therefore reuse one tagged view per parent rather than stacking new
 * ones.
 */
package com.dorvaria.quan.videowzproject.utils;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

public final class StatusBarUtils {

    private static void setTransparentStatusBar(AppCompatActivity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // From Marshmallow on, only the existing light-status-bar bit is kept, so dark icons stay
        // dark while every other visibility flag is replaced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // keep only the current light-status-bar flag
            int option = window.getDecorView().getSystemUiVisibility()
                    & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(option
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // A transparent system color lets the colored view added afterwards show through in the
        // bar's place.
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static View setStatusBarColor(@NonNull AppCompatActivity activity, @ColorInt int color, boolean isDecor) {
        setTransparentStatusBar(activity);
        return addOrUpdateStatusBarView(activity, color, isDecor);
    }

    public static View setStatusBarColor(@NonNull AppCompatActivity activity, @ColorInt int color) {
        // Defaults to the content container as parent rather than the decor view.
        return setStatusBarColor(activity, color, false);
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // The height is read from the platform's own status_bar_height dimension, in pixels.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    private static View createStatusBarView(AppCompatActivity activity, @ColorInt int color) {
        View statusBarView = new View(activity);
        // Full width, and exactly one status bar tall, so it covers the area the transparent bar
        // exposes.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(color);
        // This tag is the key addOrUpdateStatusBarView searches for to reuse the view.
        statusBarView.setTag("TAG_STATUS_BAR");
        return statusBarView;
    }

    private static View addOrUpdateStatusBarView(AppCompatActivity activity, @ColorInt int color, boolean isDecor) {
        ViewGroup parent;
        if (isDecor) {
            parent = (ViewGroup) activity.getWindow().getDecorView();
        } else {
            parent = (ViewGroup) activity.findViewById(android.R.id.content);
        }
        View statusBarView = parent.findViewWithTag("TAG_STATUS_BAR");
        if (statusBarView != null) {
            // A view hidden earlier is shown again, so a recolor always makes the bar visible.
            if (statusBarView.getVisibility() == View.GONE) {
                statusBarView.setVisibility(View.VISIBLE);
            }
            statusBarView.setBackgroundColor(color);
        } else {
            statusBarView = createStatusBarView(activity, color);
            // Added as the last child, so it draws over earlier children at the top.
            parent.addView(statusBarView);
        }
        return statusBarView;
    }
}
