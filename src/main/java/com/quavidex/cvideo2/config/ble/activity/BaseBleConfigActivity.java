/*
 * Base for the BLE setup screens. onCreate builds the subclass binding, sets it as content,
 * prepares the title bar and then hands over to setupViews. It also drops rapid repeated taps,
 * records when it is destroyed and reports pause and resume to MobclickAgent.
 */
package com.quavidex.cvideo2.config.ble.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.quavidex.baselibrary.bar.TitleBarHelper;

import com.quavidex.baselibrary.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseBleConfigActivity<T extends ViewBinding> extends AppCompatActivity implements View.OnClickListener {

    public T binding;

    public TitleBarHelper titleBarHelper;
    public boolean destroyed = false;

    public abstract T createBinding();

    public abstract void setupViews(Bundle savedInstanceState);

    public long lastTouchTime = 0L;

    // Ignores a touch-down that follows the previous one within 300 ms
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN (0) is filtered; move and up events still pass. A swallowed down does
        // not update lastTouchTime: with downs at 0, 200 and 400 ms, the second is dropped and the
        // third is delivered, since it is 400 ms after the first. A negative gap is delivered.
        if (ev.getAction() == 0) {
            long currentTime = System.currentTimeMillis();
            long consume = currentTime - this.lastTouchTime;
            boolean intercept = false;
            if (consume >= 0 && consume <= 300) {
                intercept = true;
            }
            if (intercept) {
                return true;
            }
            this.lastTouchTime = currentTime;
        }
        return super.dispatchTouchEvent(ev);

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = createBinding();
        setContentView(binding.getRoot());
        // The title bar is configured before setupViews, so subclasses can still change it there.
        getTitleBar().setDisplayShowHomeEnabled(true);
        getTitleBar().setTitle(2131820738);
        setupViews(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
    }

    public TitleBar getTitleBar() {
        // Created on first use. Its left text is wired to this activity's onClick, which
        // subclasses override.
        if (titleBarHelper == null) {
            titleBarHelper = new TitleBarHelper(this, false);
            titleBarHelper.getTitleBar().getLeftText().setOnClickListener(this);
        }
        return titleBarHelper.getTitleBar();
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
