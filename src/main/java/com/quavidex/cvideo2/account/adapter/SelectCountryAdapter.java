/*
 * Shows the selectable country dialing codes in a RecyclerView list. setCountryCodes replaces the
 * adapter's own list and refreshes it; each bound row shows either the Chinese or the English
 * name, depending on an app-wide flag, plus the code with a leading "+". Tapping a row hands the
 * adapter and the row position to a CountryClickListener.
 */
package com.quavidex.cvideo2.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavidex.cvideo2.Cvideo2Application;
import com.p2p.R;
import com.quavidex.cvideo2.account.bean.SelectCountryBean;
import app.country.CountryClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装地区列表
 */

public class SelectCountryAdapter extends RecyclerView.Adapter {
    /**
     * The adapter's own copy of the data, which setCountryCodes refills; both getItemCount and
     * onBindViewHolder read from it.
     */
    public ArrayList<SelectCountryBean.CountryCodeBean> countryCodes = new ArrayList<>();
    public OnItemClickListener onItemClickListener;
    public Context context;


    public SelectCountryAdapter(Context context) {
        this.context = context;
    }

    // 初始化viewHolder
    public ItemViewHolder createItemViewHolder(ViewGroup parent) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_country, parent, false));
    }

    /**
     * Clears first and then copies, so a second call replaces the list instead of adding to it;
     * passing null makes addAll throw. An empty list leaves zero rows.
     */
    public void setCountryCodes(List<SelectCountryBean.CountryCodeBean> codes) {
        this.countryCodes.clear();
        this.countryCodes.addAll(codes);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return countryCodes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        String neme;
        //定制版显示中文
        if (Cvideo2Application.getInstance().customBrand) {
            // The application-wide customBrand flag decides the language for every row at bind
            // time, so changing it only affects rows bound afterwards.
            neme = countryCodes.get(position).getZh();
        } else {
            //其它显示英文
            neme = countryCodes.get(position).getEn();
        }
        viewHolder.countryNameText.setText(neme);
        // The number is shown with a plus sign, so code 86 is displayed as "+86".
        viewHolder.countryCodeText.setText(new StringBuilder("+").append(countryCodes.get(position).getCode()).toString());
        // A new listener is made on every bind, so it always carries this row's current position.
        viewHolder.itemLayout.setOnClickListener(new CountryClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView countryNameText;
        public TextView countryCodeText;
        public RelativeLayout itemLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            countryNameText = itemView.findViewById(R.id.country_name);
            countryCodeText = itemView.findViewById(R.id.country_code);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
    }
}
