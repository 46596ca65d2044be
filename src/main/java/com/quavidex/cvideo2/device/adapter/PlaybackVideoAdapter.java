/*
 * Lists playback video entries as strings, each shown with a time label cut from characters 8 to
 * 11, a highlight for the entry equal to currentSelection, and optional check marks. A click
 * either toggles the entry in selectedItems while inSelectionMode is true or makes it the current
 * selection. In both cases it then reports index and string to the listener, which must be a
 * PlaybackVideoItemListener since the click casts to it. A long press, when enabled at
 * construction and not already in selection mode, adds the entry to the selection and calls
 * onItemLongClick. Selection is keyed by position and read back in position order by
 * getSelectedItems.
 */
package com.quavidex.cvideo2.device.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.device.call.PlaybackVideoItemListener;

import com.quavidex.baselibrary.widget.InterceptTouchFrameLayout;
import com.quavidex.cvideo2.databinding.ItemPlaybackVideoBinding;

import java.util.ArrayList;
import java.util.List;

public class PlaybackVideoAdapter extends RecyclerView.Adapter {

    public PlaybackItemListener listener;

    public final List<String> items;

    /**
     * Starts as an empty string so the equals check in onBindViewHolder needs no null test; every
     * entry equal to it is highlighted.
     */
    public String currentSelection;

    public boolean inSelectionMode;
    /**
     * Written only by setAllSelected and not read within this class.
     */
    public boolean allSelected;
    public final SparseArray<String> selectedItems;
    /**
     * Fixed at construction; when false, long presses are still consumed but change nothing.
     */
    public final boolean longClickEnabled;

    public PlaybackVideoAdapter(boolean isLongClickEnabled) {
        this.selectedItems = new SparseArray<>();
        this.currentSelection = "";
        this.items = new ArrayList<>();
        this.longClickEnabled = isLongClickEnabled;
    }

    public List<String> getSelectedItems() {
        List<String> list = new ArrayList<>();
        // SparseArray keeps its keys sorted, so the list comes out in ascending position order;
        // keys 4 and 1 yield the value for 1, then the value for 4.
        for (int i = 0; i < selectedItems.size(); i++) {
            int key = selectedItems.keyAt(i);
            String item = selectedItems.get(key);
            list.add(item);
        }
        return list;
    }

    // Binds the item views by id and fails with the missing id's name
    @NonNull
    public PlaybackViewHolder inflateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131493018, parent, false);
        // missingId always holds the id about to be looked up, so the failure names the first
        // missing view among the seven.
        int missingId = 2131296518;
        ImageView checkView = (ImageView) view.findViewById(2131296518);
        if (checkView != null) {
            missingId = 2131296560;
            ImageView playView = (ImageView) view.findViewById(2131296560);
            if (playView != null) {
                missingId = 2131296572;
                ImageView coverView = (ImageView) view.findViewById(2131296572);
                if (coverView != null) {
                    missingId = 2131296636;
                    InterceptTouchFrameLayout itemLayout = (InterceptTouchFrameLayout) view.findViewById(2131296636);
                    if (itemLayout != null) {
                        missingId = 2131296997;
                        TextView timeView = (TextView) view.findViewById(2131296997);
                        if (timeView != null) {
                            missingId = 2131297026;
                            View focusView = view.findViewById(2131297026);
                            if (focusView != null) {
                                missingId = 2131297031;
                                View shadowView = view.findViewById(2131297031);
                                if (shadowView != null) {
                                    ItemPlaybackVideoBinding binding = new ItemPlaybackVideoBinding((FrameLayout) view,
                                            checkView, playView, coverView, itemLayout, timeView, focusView, shadowView);
                                    return new PlaybackViewHolder(binding);
                                }
                            }
                        }
                    }
                }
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

    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
        if (allSelected) {
            // Every index from 0 to size-1 is put, replacing any entry already stored at that key.
            for (int i = 0; i < this.items.size(); i++) {
                this.selectedItems.put(i, this.items.get(i));
            }
        } else {
            this.selectedItems.clear();
        }
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PlaybackViewHolder viewHolder = (PlaybackViewHolder) holder;

        String content = this.items.get(position);
        if (this.inSelectionMode) {
            viewHolder.binding.videoItemImgCheck.setVisibility(View.VISIBLE);
            // The default "" marks an unselected position, so isEmpty separates selected from
            // unselected rows.
            final String item = this.selectedItems.get(position, "");
            boolean inSelection = !TextUtils.isEmpty(item);
            // At most six items can be selected; the others are shaded and disabled
            if (this.selectedItems.size() == 6) {
                if (inSelection) {
                    viewHolder.binding.videoItemLayout.setEnabled(true);
                    viewHolder.binding.videoItemShadow.setVisibility(View.GONE);
                } else {
                    viewHolder.binding.videoItemLayout.setEnabled(false);
                    viewHolder.binding.videoItemShadow.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.binding.videoItemLayout.setEnabled(true);
                viewHolder.binding.videoItemShadow.setVisibility(View.GONE);
            }
            viewHolder.binding.videoItemImgCheck.setSelected(inSelection);
        } else {
            viewHolder.binding.videoItemLayout.setEnabled(true);
            viewHolder.binding.videoItemShadow.setVisibility(View.GONE);
            viewHolder.binding.videoItemImgCheck.setVisibility(View.GONE);
        }
        // The string must be at least 12 characters long or substring throws; for
        // "abcdefgh1230xyz" the label reads "12:30".
        String time = String.format("%s:%s", content.substring(8, 10), content.substring(10, 12));
        viewHolder.binding.videoItemText.setText(time);
        // The current entry gets one image resource and a visible focus view; every other row gets
        // the other image and hides the focus view, which recycled rows need.
        if (this.currentSelection.equals(content)) {
            viewHolder.binding.videoItemImg.setImageResource(2131624055);
            viewHolder.binding.videoItemFocus.setVisibility(View.VISIBLE);
        } else {
            viewHolder.binding.videoItemImg.setImageResource(2131624054);
            viewHolder.binding.videoItemFocus.setVisibility(View.GONE);
        }

        // The tag carries the position into the click and long-click lambdas, which read it back
        // from the view rather than capturing the bind-time position.
        viewHolder.binding.videoItemCover.setTag(position);
        viewHolder.binding.videoItemCover.setOnClickListener(v -> {
            final int index = (int) v.getTag();
            // The tag can lag behind the list if items were removed since the last bind, so
            // out-of-range indices are ignored.
            if (index >= this.items.size()) {
                return;
            }
            final String filePath = this.items.get(index);
            if (this.inSelectionMode) {
                final String item = this.selectedItems.get(index, "");
                if (!TextUtils.isEmpty(item)) {
                    this.selectedItems.delete(index);
                } else {
                    this.selectedItems.put(index, filePath);
                }
                // Crossing the six-entry limit changes shading on every row: reaching 6 from 5
                // shades the unselected rows, and dropping to 5 from 6 clears that shading, so
                // both counts force a full refresh; other counts only need this row rebound.
                if (this.selectedItems.size() == 5
                        || this.selectedItems.size() == 6) {
                    this.notifyDataSetChanged();
                } else {
                    this.notifyItemChanged(index);
                }
            } else {
                // A full refresh moves the focus highlight off the previously current row as well
                // as onto this one.
                this.currentSelection = filePath;
                this.notifyDataSetChanged();
            }
            // The listener is called in both modes, after the local state has already changed.
            if (this.listener != null) {
                ((PlaybackVideoItemListener) this.listener).onItemClick(index, filePath);
            }
        });
        viewHolder.binding.videoItemCover.setOnLongClickListener(v -> {
            // Only the selection map changes here; inSelectionMode is left as it is.
            if (!this.inSelectionMode && this.longClickEnabled) {
                final int index = (int) v.getTag();
                if (index >= this.items.size()) {
                    return true;
                }
                final String filePath = this.items.get(index);
                this.selectedItems.put(index, filePath);
                if (this.listener != null) {
                    ((PlaybackVideoItemListener) this.listener).onItemLongClick(index);
                }
                this.notifyDataSetChanged();
            }
            // Always true, so the long press is consumed and no click follows on release.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public static class PlaybackViewHolder extends RecyclerView.ViewHolder {

        public final ItemPlaybackVideoBinding binding;

        public PlaybackViewHolder(@NonNull ItemPlaybackVideoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    public interface PlaybackItemListener {
        void onItemClick(int position, String fileName);

        void onItemLongClick(int position);
    }

    public void setOnItemClickListener(PlaybackItemListener listener) {
        this.listener = listener;
    }

}
