/*
 * Returns a picked country to whoever started the country list: each item gets its own listener
 * bound to its position, and a click hands that item's bean back as the activity result.
 */
package app.country;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.account.ui.SelectCountryListener;

import com.quavidex.cvideo2.account.adapter.SelectCountryAdapter;
import com.quavidex.cvideo2.account.bean.SelectCountryBean;

/**
 * countrylist 的 item 点击事件
 */
public class CountryClickListener implements View.OnClickListener {

    public final SelectCountryAdapter adapter;
    public final int position;

    public CountryClickListener(SelectCountryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Log.e("SelectCountryAdapter", "onNoDoubleClick  fasfds");
        // Without an item listener the click does nothing; when one is set it must be a
        // SelectCountryListener, whose activity receives the result.
        if (adapter.onItemClickListener != null) {
            SelectCountryListener selectCountryListener = (SelectCountryListener) adapter.onItemClickListener;
            SelectCountryBean.CountryCodeBean bean = adapter.countryCodes.get(position);
            // The activity's own launching intent is reused as the result intent.
            Intent intent = selectCountryListener.activity.getIntent();
            intent.putExtra("ACTION_GAINCOUNTRYCODE_DATA", bean);
            selectCountryListener.activity.setResult(Activity.RESULT_OK, intent);
            selectCountryListener.activity.finish();
        }
    }
}
