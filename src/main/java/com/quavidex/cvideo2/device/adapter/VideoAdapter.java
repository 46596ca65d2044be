/*
 * Shows video thumbnails with a duration label and the same position-keyed multi-selection as the
 * picture grid. A long press enters selection mode and selects the pressed item; later clicks
 * toggle items, and outside selection mode a click plays the video at that position in
 * VideoActivity. Each click or long press refreshes the PhotoFragment's select-all icon through
 * the listener, which must be a PhotoVideoListener since the handlers cast to it. Durations
 * missing from a MediaData are read from the file during binding and stored back on the item.
 */
package com.quavidex.cvideo2.device.adapter;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment.listeners.PhotoVideoListener;

import com.quavidex.cvideo2.common.fragment.PhotoFragment;
import com.quavidex.cvideo2.databinding.FragmentPhotoBinding;
import com.quavidex.cvideo2.databinding.ItemVideoBinding;
import com.quavidex.cvideo2.device.activity.VideoActivity;
import com.quavidex.cvideo2.device.bean.MediaData;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.Glide;

public class VideoAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {

    public Context context;

    public final List<MediaData> mediaList;

    public final SparseArray<MediaData> selectedItems;
    public boolean inSelectionMode;

    public VideoItemClickListener listener;

    @Override
    public void onClick(View view) {
        int key = view.getId();
        switch (key) {
            case 2131296572: {
                // The position comes from the tag rewritten on each bind, so it indexes mediaList
                // and selectedItems as currently bound.
                final int position = (int) view.getTag();
                if (inSelectionMode) {
                    final MediaData item = this.selectedItems.get(position, null);
                    if (item != null) {
                        this.selectedItems.delete(position);
                    } else {
                        this.selectedItems.put(position, this.mediaList.get(position));
                    }
                    this.notifyItemChanged(position);
                }
                if (this.listener != null) {
                    PhotoVideoListener videoListener = (PhotoVideoListener) this.listener;
                    PhotoFragment fragment = videoListener.fragment;
                    ((FragmentPhotoBinding) fragment.binding).ivSelectAll.setSelected(fragment.videoAdapter.isAllSelected());
                    // Outside selection mode a click plays the video
                    if (!videoListener.fragment.videoAdapter.inSelectionMode) {
                        // The URI is taken from the fragment's videos list, not mediaList, so both
                        // lists must hold the same items in the same order.
                        String uri = videoListener.fragment.videos.get(position).getUri();
                        VideoActivity.start(videoListener.fragment.activity, Uri.parse(uri));
                    }
                }
                break;
            }
            default:
        }
    }

    @Override
    public boolean onLongClick(View view) {
        int key = view.getId();
        switch (key) {
            case 2131296572: {
                if (!this.inSelectionMode) {
                    this.inSelectionMode = true;
                    final int position = (int) view.getTag();
                    this.selectedItems.put(position, this.mediaList.get(position));
                    if (this.listener != null) {
                        PhotoVideoListener videoListener = (PhotoVideoListener) this.listener;
                        PhotoFragment fragment = videoListener.fragment;
                        ((FragmentPhotoBinding) fragment.binding).ivSelectAll.setSelected(fragment.videoAdapter.isAllSelected());
                        videoListener.fragment.enterSelectionMode();
                    }
                    // A full refresh is needed because every row must now show its check view.
                    this.notifyDataSetChanged();
                    return true;
                }
                break;
            }
            default:
        }
        // Returning false in selection mode leaves the press unconsumed, so the click on release
        // toggles the item.
        return false;
    }

    public VideoAdapter(Context context) {
        this.context = context.getApplicationContext();
        this.mediaList = new ArrayList<>();
        this.selectedItems = new SparseArray<>();
    }

    public void selectAll(boolean isSelectAll) {
        if (isSelectAll) {
            for (int i = 0; i < this.mediaList.size(); i++) {
                this.selectedItems.put(i, this.mediaList.get(i));
            }
        } else {
            this.selectedItems.clear();
        }
        this.notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        return this.selectedItems.size() == this.mediaList.size();
    }

    // Binds the item views by id and fails with the missing id's name
    @NonNull
    public VideoViewHolder inflateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131493022, parent, false);
        int missingId = 2131296518;
        ImageView checkView = (ImageView) view.findViewById(2131296518);
        if (checkView != null) {
            missingId = 2131296560;
            ImageView playView = (ImageView) view.findViewById(2131296560);
            if (playView != null) {
                missingId = 2131296572;
                ImageView coverView = (ImageView) view.findViewById(2131296572);
                if (coverView != null) {
                    missingId = 2131296997;
                    TextView timeView = (TextView) view.findViewById(2131296997);
                    if (timeView != null) {
                        ItemVideoBinding binding = new ItemVideoBinding((FrameLayout) view, checkView, playView,
                                coverView, timeView);
                        return new VideoViewHolder(binding);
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

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        MediaData videoItem = this.mediaList.get(position);
        Glide.with(this.context)
                .load(videoItem.getUri())
                .into(viewHolder.binding.itemVideoImgPlayer);
        if (this.inSelectionMode) {
            viewHolder.binding.itemVideoBtnCheck.setVisibility(View.VISIBLE);
        } else {
            viewHolder.binding.itemVideoBtnCheck.setVisibility(View.GONE);
        }
        // The check state is set in both modes but is only visible in selection mode.
        final MediaData item = this.selectedItems.get(position, null);
        viewHolder.binding.itemVideoBtnCheck.setSelected(item != null);
        // 初始化时间
        if (videoItem.getDuration() == 0) {
            // A stored duration of 0 means unknown, so the file is probed on the binding thread
            // and the result written back; later binds of this item then skip the probe.
            String filePath = videoItem.getUri();
            float videoTime = 0;
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(filePath);
                // extractMetadata gives milliseconds as a string or null; a null or unparsable
                // value lands in the catch, leaving videoTime at 0.
                String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                videoTime = Float.parseFloat(duration);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Runs in finally so the retriever is freed whether or not reading succeeded.
                    mmr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // After a failure 0 is stored, so the probe runs again the next time this item is
            // bound.
            videoItem.setDuration(videoTime);
        }
        TextView timeTxt = viewHolder.binding.itemVideoTxtTime;
        // For a duration of 125400 ms, timeSec is about 125 seconds, themin is 2 and the leftover
        // 5 seconds round to 5, so the label reads "02 : 05".
        float timeSec = videoItem.getDuration() / 1000;
        int themin = (int) (timeSec / 60);
        BigDecimal b = new BigDecimal(timeSec % 60);
        // HALF_UP rounds the leftover seconds to the nearest whole second; a remainder of 5.5
        // becomes 6.
        int thesec = b.setScale(0, RoundingMode.HALF_UP).intValue();
        String minStr = (themin < 10) ? "0" + themin : String.valueOf(themin);
        String secStr = (thesec < 10) ? "0" + thesec : String.valueOf(thesec);
        timeTxt.setText(minStr + " : " + secStr);

        // The tag carries the position to the shared click handlers.
        viewHolder.binding.itemVideoImgPlayer.setTag(position);
        viewHolder.binding.itemVideoImgPlayer.setOnClickListener(this);
        viewHolder.binding.itemVideoImgPlayer.setOnLongClickListener(this);
    }


    @Override
    public int getItemCount() {
        return this.mediaList.size();
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        public final ItemVideoBinding binding;

        public VideoViewHolder(@NonNull ItemVideoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    public interface VideoItemClickListener {
    }

    public void setOnItemClickListener(VideoItemClickListener listener) {
        this.listener = listener;
    }

}
