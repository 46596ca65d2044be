/*
 * Shows a swipeable pager of locally loaded media, starting at the position passed in the
 * launching Intent, and manages screen orientation around it. Orientation requests go through
 * setOrientation or the static changeOrientation. Both skip a request that equals
 * currentOrientation, or one made while orientationLock is not -1. The window's fullscreen and
 * no-limits flags follow the configuration: they are set for landscape and cleared for portrait,
 * both at startup and on each configuration change. The activity adds itself to the loader's
 * tempList when its views are set up and removes itself in onDestroy.
 */
package com.quavidex.cvideo2.device.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import app.device.call.MediaOrientationListener;
import app.device.media.LocalMediaLoader;

import com.quavidex.cvideo2.common.activity.BaseActivity;
import com.quavidex.cvideo2.databinding.ActivityMediaBinding;
import com.quavidex.cvideo2.device.adapter.MediaPagerAdapter;
import com.quavidex.cvideo2.device.weidge.PicViewPager;

public class MediaActivity extends BaseActivity {
    public MediaPagerAdapter pagerAdapter;
    public OrientationEventListener orientationListener;

    /**
     * 当前请求的屏幕方向
     */
    public int currentOrientation;

    /**
     * This class only reads this value, copying it into orientationLock when back is pressed in
     * landscape. With its default of 0, the lock becomes 0 and every later orientation request is
     * ignored.
     */
    public int savedOrientation;

    /**
     * 为 -1 时才允许切换屏幕方向
     */
    public int orientationLock = -1;

    /**
     * Static twin of setOrientation for callers holding the activity. Example: with
     * currentOrientation PORTRAIT (1) and lock -1, a request for LANDSCAPE (0) is stored and
     * applied, and a repeat request for 0 is then skipped.
     */
    public static void changeOrientation(MediaActivity activity, int requestedOrientation) {
        if (activity.currentOrientation != requestedOrientation && activity.orientationLock == -1) {
            activity.currentOrientation = requestedOrientation;
            activity.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * The index is read back in initViews as the pager's first item, defaulting to 0 when the
     * extra is absent.
     */
    public static void start(Context context, int index) {
        Intent intent = new Intent(context, MediaActivity.class);
        intent.putExtra("EXTRA_POSITION", index);
        context.startActivity(intent);
    }

    @Override
    public ViewBinding createBinding() {
        // Builds the binding by hand. missingId holds the ID of the first required child that was
        // not found, so the exception names that view.
        View view = getLayoutInflater().inflate(2131492930, null, false);
        int missingId = 2131296536;
        ImageView backImage = (ImageView) view.findViewById(2131296536);
        if (backImage != null) {
            // The root view is passed twice: once as the binding root and once as one of its
            // fields.
            FrameLayout rootLayout = (FrameLayout) view;
            PicViewPager mediaPager = (PicViewPager) view.findViewById(2131297024);
            if (mediaPager != null) {
                return new ActivityMediaBinding(rootLayout, backImage, rootLayout, mediaPager);
            }
            missingId = 2131297024;
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initStatusBar();

        ((ActivityMediaBinding) binding).backImage.setOnClickListener(view -> {
            // In landscape, back first asks for portrait and only then sets the lock, so the lock
            // cannot block that request. In portrait, back closes the screen. Any other
            // configuration value does nothing.
            int configuration = getResources().getConfiguration().orientation;
            if (configuration == Configuration.ORIENTATION_LANDSCAPE) {
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                orientationLock = savedOrientation;
            } else if (configuration == Configuration.ORIENTATION_PORTRAIT) {
                finish();
            }
        });

        // The listener is given this activity. Enabling it here and disabling it in onDestroy
        // limits it to the activity's lifetime.
        orientationListener = new MediaOrientationListener(this, this);
        orientationListener.enable();

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Seeds currentOrientation from the real configuration, so a first request for the
        // orientation already on screen is skipped as a no-op.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            currentOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            currentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // 设置预览图片
        int currentPosition = getIntent().getIntExtra("EXTRA_POSITION", 0);
        // The adapter gets the list from the loader singleton. An offscreen limit of 2 keeps two
        // pages on each side of the current one alive. The current item is set after the adapter,
        // because the pager has no pages to select before that.
        pagerAdapter = new MediaPagerAdapter(this.getSupportFragmentManager(),
                LocalMediaLoader.Holder.instance.loadLocalMedia());
        ((ActivityMediaBinding) binding).mediaPager.setOffscreenPageLimit(2);
        ((ActivityMediaBinding) binding).mediaPager.setAdapter(pagerAdapter);
        ((ActivityMediaBinding) binding).mediaPager.setCurrentItem(currentPosition);
        // Paired with the removal in onDestroy, so the list only holds live instances.
        LocalMediaLoader.Holder.instance.tempList.add(this);
    }

    public final void setOrientation(int requestedOrientation) {
        if (currentOrientation != requestedOrientation && orientationLock == -1) {
            currentOrientation = requestedOrientation;
            setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * 配置改变回调
     *
     * @param newConfig 新配置
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Same window setup as in initViews, except that any orientation other than landscape is
        // treated like portrait here.
        super.onConfigurationChanged(newConfig);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * 销毁时回调
     */
    @Override
    public void onDestroy() {
        // Unregisters and stops the listener before the base class tears down.
        LocalMediaLoader.Holder.instance.tempList.remove(this);
        orientationListener.disable();
        super.onDestroy();
    }
}
