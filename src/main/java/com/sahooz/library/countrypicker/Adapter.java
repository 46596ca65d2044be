/*
 * Shows a list of countries in a RecyclerView. Each row has a flag, a name and a "+"-prefixed
 * dialing code, and can optionally be given a fixed height. A tap on a row passes its Country to
 * whichever listener is set at that moment.
 */
package com.sahooz.library.countrypicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import common.app.text.util.StringUtils;

import java.util.ArrayList;

public class Adapter extends RecyclerView.Adapter {

    /**
     * Callers may assign a different list here and must then call notifyDataSetChanged themselves.
     */
    public ArrayList<Country> countries = new ArrayList<>();
    public final LayoutInflater inflater;
    public OnCountryPickListener listener = null;
    /**
     * -1 leaves the height set by the row layout unchanged.
     */
    public int itemHeight = -1;

    public Adapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    public VH inflateViewHolder(@NonNull ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.item_country, parent, false));
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates VH instances, so every holder bound here has that type.
        VH vh = ((VH) holder);
        Country country = countries.get(position);
        vh.flagView.setImageResource(country.flag);
        vh.nameView.setText(country.name);
        vh.codeView.setText(StringUtils.newBuilder("+").append(country.code).toString());
        if (itemHeight != -1) {
            ViewGroup.LayoutParams params = vh.itemView.getLayoutParams();
            params.height = itemHeight;
            vh.itemView.setLayoutParams(params);
        }
        vh.itemView.setOnClickListener(v -> {
            // The listener is read when the tap happens, so one set after binding still receives
            // the pick, and a null listener ignores the tap.
            OnCountryPickListener current = listener;
            if (current != null) current.onPick(country);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return this.inflateViewHolder(parent);
    }
}
