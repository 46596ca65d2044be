/*
 * Shows a grid of picture thumbnails loaded by Glide and tracks a multi-selection keyed by adapter
 * position. A long press switches the adapter into selection mode and selects the pressed item;
 * later clicks toggle items, and outside selection mode a click opens MediaActivity at that
 * position. After each click or long press the adapter updates the owning PhotoFragment's
 * select-all icon through its listener, which must be a PhotoPicListener because the handlers cast
 * to it. selectAll and isAllSelected let the fragment drive and read the same selection map.
 */
package com.quavidex.cvideo2.device.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment.listeners.PhotoPicListener;

import com.quavidex.cvideo2.common.fragment.PhotoFragment;
import com.quavidex.cvideo2.databinding.FragmentPhotoBinding;
import com.quavidex.cvideo2.databinding.ItemPicBinding;
import com.quavidex.cvideo2.device.activity.MediaActivity;
import com.quavidex.cvideo2.device.bean.MediaData;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.Glide;

public class PicAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Holds the application context, so Glide requests made with it follow the application's
     * lifetime rather than an activity's.
     */
    public Context context;

    public final List<MediaData> mediaList;

    /**
     * Keys are adapter positions, not item identities, so the map must be cleared or rebuilt
     * whenever mediaList is reordered or shrunk.
     */
    public final SparseArray<MediaData> selectedItems;
    public boolean inSelectionMode;

    public PicItemClickListener listener;

    @Override
    public void onClick(View view) {
        int key = view.getId();
        switch (key) {
            case 2131296572: {
                // The position comes from the tag written in onBindViewHolder, which is rewritten
                // on every bind.
                final int position = (Integer) view.getTag();
                if (inSelectionMode) {
                    final MediaData item = this.selectedItems.get(position, null);
                    if (item != null) {
                        this.selectedItems.delete(position);
                    } else {
                        this.selectedItems.put(position, this.mediaList.get(position));
                    }
                    // Only this row needs rebinding to flip its check mark.
                    this.notifyItemChanged(position);
                }
                if (this.listener != null) {
                    PhotoPicListener picListener = (PhotoPicListener) this.listener;
                    PhotoFragment fragment = picListener.fragment;
                    ((FragmentPhotoBinding) fragment.binding).ivSelectAll.setSelected(fragment.picAdapter.isAllSelected());
                    // Outside selection mode a click opens the picture
                    if (!picListener.fragment.picAdapter.inSelectionMode) {
                        MediaActivity.start(picListener.fragment.activity, position);
                    }
                }
                break;
            }
            default:
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int key = v.getId();
        switch (key) {
            case 2131296572: {
                // Returning false while already in selection mode leaves the press unconsumed, so
                // the platform can still deliver the normal click on release, which then toggles
                // the item.
                if (!this.inSelectionMode) {
                    this.inSelectionMode = true;
                    final int position = (Integer) v.getTag();
                    this.selectedItems.put(position, this.mediaList.get(position));
                    if (this.listener != null) {
                        PhotoPicListener picListener = (PhotoPicListener) this.listener;
                        PhotoFragment fragment = picListener.fragment;
                        ((FragmentPhotoBinding) fragment.binding).ivSelectAll.setSelected(fragment.picAdapter.isAllSelected());
                        picListener.fragment.enterSelectionMode();
                    }
                    // A full refresh is needed because every row must now show its check view, not
                    // only the pressed one.
                    this.notifyDataSetChanged();
                    return true;
                }
                break;
            }
            default:
        }
        return false;
    }

    public PicAdapter(Context context) {
        this.context = context.getApplicationContext();
        this.mediaList = new ArrayList<>();
        this.selectedItems = new SparseArray<>();
    }

    public void selectAll(boolean isSelectAll) {
        if (isSelectAll) {
            // Indices 0 to size-1 are put over any existing entries, so the map ends with exactly
            // one entry per item.
            for (int i = 0; i < this.mediaList.size(); i++) {
                this.selectedItems.put(i, this.mediaList.get(i));
            }
        } else {
            this.selectedItems.clear();
        }
        this.notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        // Compares counts only; with an empty list and nothing selected this returns true.
        return this.selectedItems.size() == this.mediaList.size();
    }

    // Binds the item views by id and fails with the missing id's name
    @NonNull
    public PicViewHolder inflateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131493017, parent, false);
        int missingId = 2131296565;
        // missingId is updated before each lookup, so the exception names the first view that is
        // absent.
        ImageView checkView = (ImageView) view.findViewById(2131296565);
        if (checkView != null) {
            missingId = 2131296572;
            ImageView photoView = (ImageView) view.findViewById(2131296572);
            if (photoView != null) {
                ItemPicBinding binding = new ItemPicBinding((FrameLayout) view, checkView, photoView);
                return new PicViewHolder(binding);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // 创建ViewHolder，初始化item的布局
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PicViewHolder viewHolder = (PicViewHolder) holder;
        MediaData photoItem = this.mediaList.get(position);
        Glide.with(this.context)
                .load(photoItem.getUri())
                .into(viewHolder.binding.itemPicBtnPhoto);
        // Rows are recycled, so both branches must set the check view's visibility explicitly.
        if (this.inSelectionMode) {
            viewHolder.binding.itemPicBtnCheck.setVisibility(View.VISIBLE);
            final MediaData item = this.selectedItems.get(position, null);
            viewHolder.binding.itemPicBtnCheck.setSelected(item != null);
        } else {
            viewHolder.binding.itemPicBtnCheck.setVisibility(View.GONE);
        }
        // The tag carries the position to the shared click handlers, which use it to index
        // mediaList and selectedItems.
        viewHolder.binding.itemPicBtnPhoto.setTag(position);
        viewHolder.binding.itemPicBtnPhoto.setOnClickListener(this);
        viewHolder.binding.itemPicBtnPhoto.setOnLongClickListener(this);
    }


    @Override
    public int getItemCount() {
        return this.mediaList.size();
    }

    public static class PicViewHolder extends RecyclerView.ViewHolder {

        public final ItemPicBinding binding;

        public PicViewHolder(@NonNull ItemPicBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    public interface PicItemClickListener {
    }

    public void setOnItemClickListener(PicItemClickListener listener) {
        this.listener = listener;
    }

}
