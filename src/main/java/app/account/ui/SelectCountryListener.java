/*
 * Item-click listener for the country adapter that holds the select-country activity; it declares
 * no methods of its own.
 */
package app.account.ui;

import com.quavidex.cvideo2.account.activity.SelectCountryActivity;
import com.quavidex.cvideo2.account.adapter.SelectCountryAdapter;

public class SelectCountryListener implements SelectCountryAdapter.OnItemClickListener {
    public final SelectCountryActivity activity;

    public SelectCountryListener(SelectCountryActivity activity) {
        this.activity = activity;
    }
}
