/*
 * Lists cameras in a popup and marks the row whose DID equals selectedDid with selected text and a
 * visible image. Tapping a row reads that row's DID from the view tag, stores it as the new
 * selection and redraws all rows. It then dismisses the fragment's popup, writes the DID into the
 * fragment's deviceFilter, updates the filter title and reloads messages. That second step needs a
 * registered listener that is a MessageFragmentListener. With no listener, a tap only changes the
 * highlighted row.
 */
package com.quavidex.cvideo2.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.data.IPCameraManager;
import app.fragment.listeners.MessageFragmentListener;

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.databinding.FragmentMessageBinding;
import com.quavidex.cvideo2.databinding.ItemPopCameraBinding;
import com.quavidex.cvideo2.message.bean.CameraBean;

import java.util.List;

public class CameraAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Rows are read straight from this list, so a caller that changes it must notify the adapter
     * before the rows show the change.
     */
    public List<CameraBean> cameras;
    /**
     * Must be non-null, because onBindViewHolder calls equals on it. A value that matches no
     * camera DID leaves every row unselected.
     */
    public String selectedDid;

    public CameraAdapter(List<CameraBean> cameras, String selectedDid) {
        this.cameras = cameras;
        this.selectedDid = selectedDid;
    }

    @NonNull
    public CameraViewHolder createCameraViewHolder(@NonNull ViewGroup parent) {
        return new CameraViewHolder(
                ItemPopCameraBinding.inflate(
                        LayoutInflater.from(parent.getContext()),
                        parent,
                        false
                )
        );
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCameraViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CameraViewHolder viewHolder = (CameraViewHolder) holder;
        CameraBean camera = cameras.get(position);
        viewHolder.binding.titleText.setText(camera.getName());

        // Both branches set the state explicitly, because a recycled holder still carries the
        // previous row's selection and image visibility.
        if (selectedDid.equals(camera.getDID())) {
            viewHolder.binding.titleText.setSelected(true);
            viewHolder.binding.imageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.binding.titleText.setSelected(false);
            viewHolder.binding.imageView.setVisibility(View.INVISIBLE);
        }

        //设置分隔线显示or隐藏
        if (position == 0) {
            // The first row shows only its bottom separator and the last row only its top one.
            // With a single camera, position 0 is also the last, so both separators show.
            viewHolder.binding.separatorBottom.setVisibility(View.VISIBLE);
        } else {
            viewHolder.binding.separatorBottom.setVisibility(View.GONE);
        }
        if (position == getItemCount() - 1) {
            viewHolder.binding.separatorTop.setVisibility(View.VISIBLE);
        } else {
            viewHolder.binding.separatorTop.setVisibility(View.GONE);
        }

        // The DID rides on the tag so that onClick can recover the tapped camera without a
        // position.
        viewHolder.binding.popupLayout.setTag(camera.getDID());
        viewHolder.binding.popupLayout.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return cameras.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_layout:
                selectedDid = (String) v.getTag();
                // Redraws every row so the old highlight clears and the new one appears.
                notifyDataSetChanged();
                if (cameraClickListener != null) {
                    String did = selectedDid;
                    // The cast throws ClassCastException if a different OnCameraItemClickListener
                    // implementation was registered.
                    MessageFragmentListener listener = (MessageFragmentListener) cameraClickListener;
                    listener.fragment.cameraPopup.dismiss();
                    listener.fragment.deviceFilter = did;
                    // "ALL" selects every camera
                    if ("ALL".equals(did)) {
                        ((FragmentMessageBinding) listener.fragment.binding).tvDeviceFilter.setText(2131820655);
                    } else {
                        // The result of getCamera is used directly, so any DID other than "ALL"
                        // must belong to a camera known to IPCameraManager.
                        String name = IPCameraManager.Holder.INSTANCE.getCamera(listener.fragment.deviceFilter).getName();
                        ((FragmentMessageBinding) listener.fragment.binding).tvDeviceFilter.setText(name);
                    }
                    // Messages reload only after the fragment's deviceFilter and title are updated,
                    // so the load runs with the new selection.
                    listener.fragment.loadMessages();
                }
                break;
        }
    }

    public void setOnCameraItemClickListener(OnCameraItemClickListener cameraClickListener) {
        this.cameraClickListener = cameraClickListener;
    }

    /**
     * Null until setOnCameraItemClickListener runs. While it is null, onClick only updates the
     * selection.
     */
    public OnCameraItemClickListener cameraClickListener;

    /**
     * A marker with no methods; onClick casts it to MessageFragmentListener to reach the fragment.
     */
    public interface OnCameraItemClickListener {
    }

    public static class CameraViewHolder extends RecyclerView.ViewHolder {
        public ItemPopCameraBinding binding;

        public CameraViewHolder(@NonNull ItemPopCameraBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
