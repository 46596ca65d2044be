/*
 * Shows country dialling codes read from the bundled countrycode.json asset, parsed with Gson into
 * SelectCountryBean, in a RecyclerView with a search field. allCountries and filteredCountries
 * each get the parsed list, and the same list is given to the adapter. CountryFilterWatcher
 * handles search edits and SelectCountryListener handles item taps, and both are constructed with
 * this activity. LoginActivity opens this screen with request code 100 and reads a CountryCodeBean
 * from the ACTION_GAINCOUNTRYCODE_DATA extra.
 */
package com.quavidex.cvideo2.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.account.ui.CountryFilterWatcher;
import app.account.ui.SelectCountryListener;

import com.quavidex.cvideo2.account.adapter.SelectCountryAdapter;
import com.quavidex.cvideo2.account.bean.SelectCountryBean;
import com.quavidex.cvideo2.common.activity.BaseActivity;
import com.quavidex.cvideo2.databinding.ActivitySelectCountryBinding;
import com.google.gson.Gson;
import com.p2p.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择国家码
 */
public class SelectCountryActivity extends BaseActivity {
    /**
     * Created in initViews before the asset is read, so it exists, though empty, even when reading
     * fails.
     */
    public SelectCountryAdapter adapter;
    public List<SelectCountryBean.CountryCodeBean> allCountries = new ArrayList<>(); // 存储所有国家
    public List<SelectCountryBean.CountryCodeBean> filteredCountries = new ArrayList<>(); // 存储过滤后的国家

    // Inflates the layout and binds its views; a missing view is reported by its resource name.
    @Override
    public ViewBinding createBinding() {
        View root = getLayoutInflater().inflate(2131492936, null, false);
        // missingId is set before each lookup, so the exception names the view that is absent.
        int missingId = 2131296427;
        EditText searchInput = (EditText) root.findViewById(2131296427);
        if (searchInput != null) {
            missingId = 2131296775;
            RecyclerView countryList = (RecyclerView) root.findViewById(2131296775);
            if (countryList != null) {
                return new ActivitySelectCountryBinding((LinearLayout) root, searchInput, countryList);
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.str_more_options_my_country);
        // Fixed size tells the RecyclerView that content changes do not alter its own dimensions.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        ((ActivitySelectCountryBinding) binding).countryList.setHasFixedSize(true);
        ((ActivitySelectCountryBinding) binding).countryList.setLayoutManager(linearLayoutManager);

        // 使用自定义适配器填充列表
        adapter = new SelectCountryAdapter(this);
        ((ActivitySelectCountryBinding) binding).countryList.setAdapter(adapter);
        adapter.setOnItemClickListener(new SelectCountryListener(this));
        ((ActivitySelectCountryBinding) binding).searchInput.addTextChangedListener(new CountryFilterWatcher(this));
        // Stays empty when the asset cannot be opened or read, which skips parsing below and
        // leaves every list empty.
        String countriesJson = "";
        try {
            // 打开 assets 文件夹中的 JSON 文件
            InputStream inputStream = getAssets().open("countrycode.json");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line;

            // 逐行读取 JSON 文件内容
            while ((line = bufferedReader.readLine()) != null) {
                // Lines are joined without newlines, which JSON parsing tolerates between tokens.
                stringBuilder.append(line);
            }

            // Closing the InputStreamReader also closes the asset stream beneath it.
            inputStreamReader.close();
            bufferedReader.close();

            // 将读取的内容转换为字符串
            countriesJson = stringBuilder.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Log.e("fafafafafa", "UnsupportedEncodingException");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("fafafafafa", "IOException");
        }
        // Gson maps the whole document onto SelectCountryBean and takes its country code list;
        // that one list is copied into both member lists and given to the adapter.
        if (!TextUtils.isEmpty(countriesJson)) {
            Gson gson = new Gson();
            // 使用 Gson 解析 JSON 数据得到国家码列表
            List<SelectCountryBean.CountryCodeBean> countries = gson.fromJson(countriesJson, SelectCountryBean.class).getCountryCode();
            allCountries.addAll(countries);
            filteredCountries.addAll(countries);
            adapter.setCountryCodes(countries);
        }
    }

    @Override
    public void onClick(View v) {
        // Finishing without setResult returns RESULT_CANCELED with no data, so LoginActivity keeps
        // the stored country.
        if (v.getId() == R.id.home) {
            finish();
        }
    }
}
