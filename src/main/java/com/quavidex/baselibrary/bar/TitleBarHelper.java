package com.quavidex.baselibrary.bar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quavidex.baselibrary.widget.TitleBar;

/**
 * Gives an activity a TitleBar (48dp high) above its content view, and on request a transparent
 * status bar with dark icons. The first getTitleBar after setContentView uses the TitleBar the
 * layout holds, or else puts this helper's bar in place; with overlay true it lies over the
 * content instead of above it.
 */
public class TitleBarHelper {

    public final Activity activity;
    public final boolean overlay;
    public TitleBar titleBar;

    public TitleBarHelper(Activity activity, boolean overlay) {
        this.activity = activity;
        this.overlay = overlay;
        this.titleBar = new TitleBar(activity);
    }

    public TitleBar getTitleBar() {
        if (titleBar.getParent() == null) {
            attach();
        }
        return titleBar;
    }

    /**
     * Lays the content out under a transparent status bar with dark icons.
     */
    public void applyStatusBar(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(Color.TRANSPARENT);
        // The content now starts at the top of the screen, so the bar keeps clear of the status bar.
        int statusBarHeight = 0;
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resId);
        }
        titleBar.setPadding(0, statusBarHeight, 0, 0);
        titleBar.setMinimumHeight(titleBar.dpToPx(48) + statusBarHeight);
    }

    /**
     * Wraps the activity's content view with the title bar; does nothing before setContentView.
     */
    public void attach() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View userView = content == null ? null : content.getChildAt(0);
        if (userView == null) {
            return;
        }
        TitleBar existing = findTitleBar(userView);
        if (existing != null) {
            titleBar = existing;
            return;
        }
        if (titleBar.getMinimumHeight() == 0) {
            titleBar.setMinimumHeight(titleBar.dpToPx(48));
        }
        int barHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        content.removeView(userView);
        ViewGroup container;
        if (overlay) {
            container = new FrameLayout(activity);
            container.addView(userView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(titleBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        } else {
            LinearLayout column = new LinearLayout(activity);
            column.setOrientation(LinearLayout.VERTICAL);
            column.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
            column.addView(userView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            container = column;
        }
        content.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static TitleBar findTitleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar found = findTitleBar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
