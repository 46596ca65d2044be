/*
 * Lists share targets, each row showing an avatar loaded by Glide and the target's mobile number
 * inside a swipe-menu layout. Tapping a row's action container rebinds that row and then passes
 * its position and user id to the ShareClickListener. onBindViewHolder closes any swipe menu left
 * open on the holder, so both a rebind after a click and a recycled row show the menu closed.
 */
package com.quavidex.cvideo2.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;

import com.quavidex.cvideo2.common.bean.ShareBean;
import com.quavidex.cvideo2.common.widget.CircleImageView;
import com.quavidex.cvideo2.databinding.ItemShareBinding;
import com.swipe.SwipeHorizontalMenuLayout;
import com.swipe.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.Glide;

public class ShareAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public Context context;

    public final List<ShareBean> shareItems;

    public ShareClickListener listener;

    @Override
    public void onClick(View view) {
        int key = view.getId();
        switch (key) {
            case 2131296852: {
                // The tag comes from onBindViewHolder; positions no longer inside shareItems, such
                // as after removals, are ignored.
                int position = (int) view.getTag();
                if (position >= this.shareItems.size()) {
                    return;
                }
                // Rebinding this row runs the close-menu step in onBindViewHolder, so the swipe
                // menu shuts before the listener runs.
                this.notifyItemChanged(position);
                String sharedId = this.shareItems.get(position).getUserId();
                if (this.listener != null) {
                    this.listener.onShareTargetClick(position, sharedId);
                }
                break;
            }
            default:
        }
    }

    public ShareAdapter(Context context) {
        // Stored as given, unlike the media adapters, so Glide requests here follow this context's
        // lifecycle.
        this.context = context;
        this.shareItems = new ArrayList<>();
    }

    // Binds the item views by id and fails with the missing id's name
    @NonNull
    public ShareViewHolder inflateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131493021, parent, false);
        int missingId = 2131296530;
        CircleImageView avatarView = (CircleImageView) view.findViewById(2131296530);
        if (avatarView != null) {
            // The item layout's root must be a SwipeHorizontalMenuLayout; it is passed both as the
            // binding root and as the swipe-menu item.
            SwipeHorizontalMenuLayout swipeLayout = (SwipeHorizontalMenuLayout) view;
            missingId = 2131296849;
            LinearLayout contentLayout = (LinearLayout) view.findViewById(2131296849);
            if (contentLayout != null) {
                missingId = 2131296852;
                FrameLayout actionLayout = (FrameLayout) view.findViewById(2131296852);
                if (actionLayout != null) {
                    missingId = 2131296927;
                    TextView labelView = (TextView) view.findViewById(2131296927);
                    if (labelView != null) {
                        ItemShareBinding binding = new ItemShareBinding(swipeLayout, avatarView, swipeLayout,
                                contentLayout, actionLayout, labelView);
                        return new ShareViewHolder(binding);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ShareViewHolder viewHolder = (ShareViewHolder) holder;
        ShareBean shareBean = this.shareItems.get(position);
        ((RequestBuilder) ((RequestBuilder) Glide.with(this.context)
                .load(shareBean.getAvatarUrl())
                .fallback(2131624038))
                .error(2131624038))
                .into(viewHolder.binding.roundShareTarget);
        viewHolder.binding.shareTargetLabel.setText(shareBean.getMobile());
        final com.swipe.SwipeMenuLayout swipeLayout = viewHolder.binding.mcListItem;
        // Rows are recycled, so a menu left open on a reused holder would otherwise appear on
        // another target's row; it is closed using the layout's own scroll duration.
        if (swipeLayout.isMenuOpen()) {
            swipeLayout.smoothCloseMenu(swipeLayout.mScrollerDuration);
        }
        viewHolder.binding.shareTargetActionContainer.setTag(position);
        viewHolder.binding.shareTargetActionContainer.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return this.shareItems.size();
    }

    public static class ShareViewHolder extends RecyclerView.ViewHolder {

        public ItemShareBinding binding;

        public ShareViewHolder(@NonNull ItemShareBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface ShareClickListener {
        void onShareTargetClick(int position, String sharedId);
    }
}
