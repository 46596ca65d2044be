/*
 * Base class for fragments built on view binding. onAttach keeps the host as both a Context and a
 * BaseActivity. onCreateView asks the subclass for its binding, registers with the default
 * EventBus, calls initViews and then reports the fragment as visible; onDestroy unregisters and
 * sets destroyed. Hidden-state and user-visible-hint changes both go through onVisibilityChanged,
 * so a subclass overrides one hook, and onClick and onCommonEvent are empty defaults.
 */
package com.quavidex.cvideo2.common.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.quavidex.cvideo2.common.activity.BaseActivity;
import com.quavidex.cvideo2.common.bean.CommonEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment<T extends ViewBinding> extends Fragment implements
        View.OnClickListener {

    public Context context;
    public BaseActivity activity;
    public T binding;
    public boolean destroyed;

    public abstract T createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    public abstract void initViews(Bundle savedInstanceState);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity; any other Context makes this cast throw
        // ClassCastException.
        this.activity = (BaseActivity) context;
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = createBinding(inflater, container);
        // EventBus throws if the same subscriber registers twice, and this method can run again
        // for the same instance when its view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // binding is assigned first so that initViews can use it.
        initViews(savedInstanceState);
        onVisibilityChanged(true);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Asynchronous callbacks in subclasses can test this flag to skip work once the fragment
        // is gone.
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(!hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onVisibilityChanged(isVisibleToUser);
    }

    public void onVisibilityChanged(boolean isVisible) {

    }

    @Override
    public void onClick(View v) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent event) {
    }
}
