/*
 * Supplies a ViewPager with one ImageFragment per MediaData entry, handing each page its item's
 * URI under the "EXTRA_URI" argument. The list is held by reference, so callers change it and then
 * call notifyDataSetChanged. Because getItemPosition answers POSITION_NONE, every page is then
 * rebuilt from the current list.
 */
package com.quavidex.cvideo2.device.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.quavidex.cvideo2.device.bean.MediaData;
import com.quavidex.cvideo2.device.fragment.ImageFragment;

import java.util.List;

public class MediaPagerAdapter extends FragmentStatePagerAdapter {

    public List<MediaData> mediaList;

    public MediaPagerAdapter(@NonNull FragmentManager fm, List<MediaData> mediaList) {
        // Only the visible page is moved to the resumed state; neighbouring pages kept by the
        // pager stay merely started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mediaList = mediaList;
    }

    @Override
    public int getCount() {
        return this.mediaList.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        MediaData mediaData = this.mediaList.get(position);
        Fragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_URI", mediaData.getUri());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

}
