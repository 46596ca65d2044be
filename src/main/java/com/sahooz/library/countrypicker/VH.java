/*
 * Looks up the three views of an item_country row once per holder, so PyAdapter's later binds
 * reuse them; a layout lacking one of the ids leaves that field null.
 */
package com.sahooz.library.countrypicker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one item_country row: flag, name and dial code.
 */
public class VH extends RecyclerView.ViewHolder {
    public final ImageView flagView;
    public final TextView nameView;
    public final TextView codeView;

    public VH(View itemView) {
        super(itemView);
        flagView = itemView.findViewById(R.id.iv_flag);
        nameView = itemView.findViewById(R.id.tv_name);
        codeView = itemView.findViewById(R.id.tv_code);
    }
}
