/*
 * Shows a country picker in a dialog without a title bar. Typing in the search box narrows the
 * list to countries whose names contain the text, ignoring case. A pick is passed to the listener
 * and then the dialog closes.
 */
package com.sahooz.library.countrypicker;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;

public class CountryPickerFragment extends DialogFragment {

    public ArrayList<Country> allCountries = new ArrayList<>();
    /**
     * This same list object is handed to the adapter, so refilling it in place changes what the
     * list shows.
     */
    public ArrayList<Country> shownCountries = new ArrayList<>();
    /** Told the country picked before the dialog closes. */
    public OnCountryPickListener listener = null;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        final Window window = dialog.getWindow();
        if (window != null) {
            // Window features have to be requested before content is set, and at this point the
            // dialog has no content yet.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_country_picker, container, false);
        EditText etSearch = view.findViewById(R.id.et_search);
        RecyclerView rvCountry = view.findViewById(R.id.rv_country);
        // The lists are cleared first so a recreated view does not add the countries a second
        // time.
        allCountries.clear();
        allCountries.addAll(Country.getAll());
        shownCountries.clear();
        shownCountries.addAll(allCountries);
        final Adapter adapter = new Adapter(getContext());
        adapter.listener = country -> {
            if (listener != null) {
                listener.onPick(country);
            }
            // The dialog closes after a pick even when no listener is set.
            dismiss();
        };
        // The list is shared with the adapter rather than copied, so the filter below only needs
        // to call notifyDataSetChanged.
        adapter.countries = shownCountries;
        adapter.notifyDataSetChanged();
        rvCountry.setAdapter(adapter);
        rvCountry.setLayoutManager(new LinearLayoutManager(getContext()));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String filterKey = s.toString();
                shownCountries.clear();
                for (Country country : allCountries) {
                    // An empty search key is contained in every name, so clearing the box shows
                    // the whole list again.
                    if (country.name.toLowerCase().contains(filterKey.toLowerCase())) {
                        shownCountries.add(country);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        return view;
    }
}
