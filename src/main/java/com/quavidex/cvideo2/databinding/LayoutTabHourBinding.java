package com.quavidex.cvideo2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

/**
 * Two TabLayout fields are held here. getRoot returns hourTabs; callers read the tabs through
 * tabLayout.
 */
public final class LayoutTabHourBinding implements ViewBinding {
    @NonNull
    public final TabLayout hourTabs;
    @NonNull
    public final TabLayout tabLayout;

    public LayoutTabHourBinding(@NonNull TabLayout hourTabs, @NonNull TabLayout periodTabs) {
        this.hourTabs = hourTabs;
        this.tabLayout = periodTabs;
    }

    @Override
    @NonNull
    public View getRoot() {
        return hourTabs;
    }

    /**
     * The included layout's root is the tab layout itself, so both fields hold it.
     */
    @NonNull
    public static LayoutTabHourBinding bind(@NonNull View rootView) {
        TabLayout tabLayout = (TabLayout) rootView;
        return new LayoutTabHourBinding(tabLayout, tabLayout);
    }
}
