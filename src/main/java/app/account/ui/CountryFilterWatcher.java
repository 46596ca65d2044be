/*
 * Filters the country list of the select-country screen as the user types. Each text change
 * rebuilds the activity's filtered list from its full list and hands the result to the adapter.
 * When the application's customBrand flag is set, matching uses the Chinese name and is
 * case-sensitive; otherwise it uses the English name compared in lower case.
 */
package app.account.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.quavidex.cvideo2.Cvideo2Application;
import com.quavidex.cvideo2.account.activity.SelectCountryActivity;
import com.quavidex.cvideo2.account.bean.SelectCountryBean;

public class CountryFilterWatcher implements TextWatcher {

    public final SelectCountryActivity activity;

    public CountryFilterWatcher(SelectCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty input hands the full list back to the adapter.
        if (TextUtils.isEmpty(s)) {
            activity.filteredCountries.addAll(activity.allCountries);
            activity.adapter.setCountryCodes(activity.allCountries);
        } else {
            activity.filteredCountries.clear();
            for (SelectCountryBean.CountryCodeBean bean : activity.allCountries) {
                if (Cvideo2Application.getInstance().customBrand) {
                    if (bean.getZh().contains(s.toString())) {
                        activity.filteredCountries.add(bean);
                    }
                } else {
                    // Both sides are lower-cased, so typing "fr" or "FR" matches "France".
                    if (bean.getEn().toLowerCase().contains(s.toString().toLowerCase())) {
                        activity.filteredCountries.add(bean);
                    }
                }
            }
            activity.adapter.setCountryCodes(activity.filteredCountries);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
