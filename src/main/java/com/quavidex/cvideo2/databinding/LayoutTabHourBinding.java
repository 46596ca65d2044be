package com.quavidex.cvideo2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

/**
 * Two TabLayouts are held here. getRoot returns hourTabs. periodTabs is reached only through its
 * field.
 */
public final class LayoutTabHourBinding implements ViewBinding {
    @NonNull
    public final TabLayout hourTabs;
    @NonNull
    public final TabLayout periodTabs;

    public LayoutTabHourBinding(@NonNull TabLayout hourTabs, @NonNull TabLayout periodTabs) {
        this.hourTabs = hourTabs;
        this.periodTabs = periodTabs;
    }

    @Override
    @NonNull
    public View getRoot() {
        return hourTabs;
    }
}
