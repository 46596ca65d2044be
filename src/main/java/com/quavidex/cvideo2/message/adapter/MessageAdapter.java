/*
 * Shows messages as rows, each with a time made of a two-digit hour and minute, the camera name
 * looked up by DID, and a text and icon chosen by message type. Tapping a row reads its position
 * back from the view tag. A type 2 message then shows the low-battery dialog with the camera name,
 * and every other type launches MessageActivity with the message id and camera name. Taps do
 * nothing until a listener is set, and that listener must be a MessageFragment.ItemClickHandler,
 * because onClick casts it to reach the fragment.
 */
package com.quavidex.cvideo2.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.data.IPCameraManager;

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.common.fragment.MessageFragment;
import com.quavidex.cvideo2.databinding.ItemMessageBinding;
import com.quavidex.cvideo2.message.activity.MessageActivity;
import com.quavidex.cvideo2.message.bean.MessageEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/*
 * RecyclerView 通过Adapter将一个个Item添加到自身来实现数据的展示。
 * 一个ItemView对应一个ViewHolder
 * */
public class MessageAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * The list is final and created here, so callers change its contents in place and must notify
     * the adapter afterwards.
     */
    public final List<MessageEntity> messages = new ArrayList<>();
    public OnMessageItemClickListener messageClickListener;

    @NonNull
    public MessageViewHolder createMessageViewHolder(@NonNull ViewGroup parent) {
        return new MessageViewHolder(ItemMessageBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createMessageViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder viewHolder = (MessageViewHolder) holder;
        MessageEntity messageEntity = messages.get(position);
        // For example, hour 7 and minute 5 become "07:05".
        String strTime = String.format(Locale.getDefault(), "%02d:%02d", messageEntity.getHour(),
                messageEntity.getMinute());
        viewHolder.binding.textView3.setText(strTime);
        viewHolder.binding.textView2.setText(IPCameraManager.Holder.INSTANCE.getCameraName(messageEntity.getDID()));
        // Types 1 and 2 each get their own text and icon; type 3 and any other value share the
        // same pair.
        if (messageEntity.getMessageType() == 1) {
            viewHolder.binding.textView1.setText(2131820813);
            viewHolder.binding.imageView.setImageResource(2131624009);
        } else if (messageEntity.getMessageType() == 2) {
            viewHolder.binding.textView1.setText(2131820986);
            viewHolder.binding.imageView.setImageResource(2131624089);
        } else if (messageEntity.getMessageType() == 3) {
            viewHolder.binding.textView1.setText(2131821000);
            viewHolder.binding.imageView.setImageResource(2131623960);
        } else {
            viewHolder.binding.textView1.setText(2131821000);
            viewHolder.binding.imageView.setImageResource(2131623960);
        }
        // Stores the bound position so that onClick can read it back as an int and index messages.
        viewHolder.binding.relativeLayout.setTag(position);
        viewHolder.binding.relativeLayout.setOnClickListener(this);

    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_layout:
                int position = (int) v.getTag();
                if (messageClickListener != null) {
                    MessageEntity messageEntity = messages.get(position);
                    String theCameraName=IPCameraManager.Holder.INSTANCE.getCameraName(messageEntity.getDID());
                    // A type 2 message stays on this screen and opens a dialog; every other type
                    // opens a separate activity.
                    if (messageEntity.getMessageType()==2){
                        MessageFragment.showLowBatteryDialog(((MessageFragment.ItemClickHandler) messageClickListener).fragment, theCameraName);
                    }else {
                        //跳转到 视频 page 查看 信息
                        MessageActivity.launch(((MessageFragment.ItemClickHandler) messageClickListener).fragment.activity,
                                messageEntity.getMessageId(), theCameraName);
                    }
                }
                break;
        }
    }

    public void setOnMessageItemClickListener(OnMessageItemClickListener messageClickListener) {
        this.messageClickListener = messageClickListener;
    }

    /**
     * A marker with no methods; onClick casts it to MessageFragment.ItemClickHandler.
     */
    public interface OnMessageItemClickListener {
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {

        public ItemMessageBinding binding;

        public MessageViewHolder(@NonNull ItemMessageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
