/*
 * Base class for the app's screens that use view binding. onCreate inflates the binding through
 * createBinding, sets it as the content view, calls initViews, registers the activity with
 * EventBus and records it in the application's activityMap under its class; onDestroy undoes the
 * registration and the map entry. The class also provides status-bar and title-bar setup, toast
 * helpers, analytics calls on resume and pause, and a filter that drops a touch-down arriving
 * within 300 ms of the last one it accepted.
 */
package com.quavidex.cvideo2.common.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;

import com.quavidex.baselibrary.bar.TitleBarHelper;
import com.quavidex.baselibrary.widget.TitleBar;
import com.quavidex.cvideo2.Cvideo2Application;
import com.quavidex.cvideo2.common.bean.CommonEvent;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity implements View.OnClickListener {
    public T binding;
    public TitleBarHelper titleBarHelper;
    public ProgressDialog progressDialog;
    /**
     * Set to this in onCreate; dismissProgressDialog does nothing while it is null.
     */
    public BaseActivity currentActivity;
    /**
     * Becomes true in onDestroy, and subclasses read it to ignore events that arrive after
     * teardown.
     */
    public boolean destroyed;

    public BaseActivity() {
        destroyed = false;
    }

    /**
     * Time in milliseconds of the last touch-down that dispatchTouchEvent accepted.
     */
    public long lastTouchTime = 0;

    /**
     * Creates the title-bar helper if getTitleBar has not done so yet, and shares that same helper
     * with it.
     */
    public void initStatusBar() {
        if (titleBarHelper == null) {
            titleBarHelper = new TitleBarHelper(this, false);
        }
        Window window = titleBarHelper.activity.getWindow();
        if ("HUAWEI".equals(Build.MANUFACTURER)) {
            int sdkInt = Build.VERSION.SDK_INT;
            // 华为 Android 5.0/5.1 单独处理透明状态栏
            if (sdkInt == 21 || sdkInt == 22) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                titleBarHelper.applyStatusBar(window);
            }
        } else {
            titleBarHelper.applyStatusBar(window);
        }
        // Stopping the root layout from fitting system windows lets content draw under the status
        // bar.
        View contentChild = ((ViewGroup) titleBarHelper.activity.findViewById(android.R.id.content)).getChildAt(0);
        if (contentChild != null) {
            ViewCompat.setFitsSystemWindows(contentChild, false);
        }
    }

    public abstract void initViews(Bundle savedInstanceState);

    public abstract T createBinding();

    @Override
    public void onClick(View v) {

    }

    public void showLongToast(int resId) {
        Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_LONG).show();
    }

    public void showShortToast(int resId) {
        Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Example: a down at t=1000 passes, a down at 1200 (200 ms later) is dropped, and a down
        // at 1350 (350 ms after 1000) passes. A dropped touch does not update lastTouchTime, and a
        // negative interval, as after a clock change, is let through.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long nowTouchtime = System.currentTimeMillis();
            long intervalTime = nowTouchtime - lastTouchTime;
            //解决按钮连续点击问题
            if (intervalTime >= 0 && intervalTime <= 300) {
                // Returning true marks the event as handled, so no view below receives it.
                return true;
            }
            lastTouchTime = nowTouchtime;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setContentView, and initViews runs after this, so
        // subclasses can use binding there.
        binding = createBinding();
        currentActivity = this;
        setContentView(binding.getRoot());

        initViews(savedInstanceState);
        // The isRegistered check lets subclasses register themselves earlier, for example in
        // initViews, without being registered a second time.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // The map is keyed by class, so a newer instance of the same screen replaces the older
        // one's entry.
        Cvideo2Application.getInstance().activityMap.put(getClass(), this);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        Cvideo2Application application = Cvideo2Application.getInstance();
        // The entry is removed only if it still points at this instance, so destroying an older
        // copy does not remove a newer one stored under the same class.
        if (application.activityMap.containsValue(this)) {
            application.activityMap.remove(getClass());
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent commonEvent) {

    }

    public void dismissProgressDialog() {
        // Setting the field to null after dismissing makes a repeated call do nothing.
        if (progressDialog != null && currentActivity != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    public TitleBar getTitleBar() {
        if (titleBarHelper == null) {
            titleBarHelper = new TitleBarHelper(this, false);
        }
        // The left text is wired to onClick also when initStatusBar created the helper first.
        titleBarHelper.getTitleBar().getLeftText().setOnClickListener(this);
        return titleBarHelper.getTitleBar();
    }

    /**
     * The action bar's home item (screens with the action-bar theme) closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
