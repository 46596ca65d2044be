/*
 * Lists the country picker library's countries with a search field and a letter side bar, and
 * hands the chosen country back to the caller. The result is JSON under the "country" extra with
 * RESULT_OK. allCountries holds the full copy taken from Country.getAll(), and filteredCountries
 * is the list the adapter shows, rebuilt on each edit of the search text. The side bar gets an
 * extra "#" index and scrolls the list to the first item for a tapped letter, while a TextView
 * overlay shows that letter. LoginActivity calls Country.load before it can open this screen.
 */
package com.quavidex.cvideo2.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quavidex.cvideo2.common.activity.BaseActivity;
import com.quavidex.cvideo2.databinding.ActivityPickBinding;
import com.p2p.R;
import com.sahooz.library.countrypicker.Country;
import com.sahooz.library.countrypicker.PyAdapter;
import com.sahooz.library.countrypicker.PyEntity;
import com.sahooz.library.countrypicker.SideBar;

import java.util.ArrayList;
import java.util.List;

public class PickActivity extends BaseActivity {
    /**
     * Backing list given to CountryAdapter; the search watcher clears and refills this same
     * object.
     */
    public ArrayList<Country> filteredCountries = new ArrayList<>();
    /**
     * Unfiltered list that every search is matched against.
     */
    public ArrayList<Country> allCountries = new ArrayList<>();

    // Inflates the layout and binds its views; a missing view is reported by its resource name.
    @Override
    public ViewBinding createBinding() {
        View root = getLayoutInflater().inflate(2131492933, null, false);
        // missingId is set before each lookup, so the exception names the first view that is
        // absent.
        int missingId = R.id.searchInput;
        EditText searchInput = (EditText) root.findViewById(R.id.searchInput);
        if (searchInput != null) {
            missingId = R.id.countryList;
            RecyclerView countryList = (RecyclerView) root.findViewById(R.id.countryList);
            if (countryList != null) {
                missingId = R.id.sideBar;
                SideBar sideBar = (SideBar) root.findViewById(R.id.sideBar);
                if (sideBar != null) {
                    missingId = R.id.tvEmpty;
                    TextView tvEmpty = (TextView) root.findViewById(R.id.tvEmpty);
                    if (tvEmpty != null) {
                        return new ActivityPickBinding((LinearLayout) root, searchInput, countryList, sideBar, tvEmpty);
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.str_more_options_my_country);
    }

    @Override
    public void onClick(View v) {
        // Closes without setting a result, so LoginActivity gets RESULT_CANCELED and skips its
        // request 101 branch.
        if (v.getId() == R.id.home) {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These views are looked up on the activity after super.onCreate has run.
        RecyclerView recyclerView = findViewById(R.id.countryList);
        SideBar sideBar = findViewById(R.id.sideBar);
        EditText et = findViewById(R.id.searchInput);
        TextView overlay = findViewById(R.id.tvEmpty);

        // allCountries is this screen's own list; filtering only ever changes filteredCountries.
        allCountries.clear();
        allCountries.addAll(Country.getAll());
        // 准备数据源
        filteredCountries.clear();
        filteredCountries.addAll(allCountries);

        // The adapter starts with every country, because filteredCountries was just filled from
        // allCountries.
        CountryAdapter adapter = new CountryAdapter(filteredCountries);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 在文本改变之前的回调方法
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 在文本改变时的回调方法
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 在文本改变之后的回调方法
                String query = s.toString();
                filteredCountries.clear();
                for (Country item : allCountries) {
                    if (item.name.toLowerCase().contains(query.toLowerCase())) {
                        filteredCountries.add(item);
                    }
                }
                // The adapter receives the same list object that was just rebuilt.
                adapter.update(filteredCountries);
            }
        });
        // Adds "#" after the existing indexes and redraws, matching the '#' character passed to
        // the adapter constructor.
        int size = sideBar.indexes.size();
        sideBar.indexes.add(size, "#");
        sideBar.invalidate();
        sideBar.setOnLetterChangeListener(new SideBar.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                overlay.setVisibility(View.VISIBLE);
                overlay.setText(letter);
                // -1 means the adapter has no item for that letter, so the list stays where it is;
                // offset 0 puts the found item at the top.
                int position = adapter.getLetterPosition(letter);
                if (position != -1) {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }

            @Override
            public void onReset() {
                // Hides the overlay that onLetterChange made visible.
                overlay.setVisibility(View.GONE);
            }
        });
    }

    public class CountryAdapter extends PyAdapter<RecyclerView.ViewHolder> {
        public CountryAdapter(List<? extends PyEntity> items) {
            // '#' is passed as the extra index character, the same one added to the side bar.
            super(items, '#');
        }

        /**
         * Returns the country as JSON, which LoginActivity decodes with Country.fromJson for
         * request 101, then closes the picker.
         */
        public void onCountrySelected(Country country, View view) {
            Intent intent = new Intent();
            intent.putExtra("country", country.toJson());
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
