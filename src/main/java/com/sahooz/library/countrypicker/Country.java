package com.sahooz.library.countrypicker;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * A country with its dial code, name, ISO locale and flag drawable. The list comes from the raw
 * resource "countries": a JSON array of {"code": 86, "locale": "CN", "en": "...", "cn": "...",
 * optionally "tw" and "pinyin" (the index spelling of the Chinese names)}; the flag is the drawable
 * "flag_" + lower-case locale, 0 when there is none.
 */
public class Country implements PyEntity {
    public static final ArrayList<Country> countries = new ArrayList<>();

    public int code;
    public String name;
    public String locale;
    public int flag;
    public String pinyin;

    public Country(int code, String name, String locale, int flag) {
        this.code = code;
        this.name = name;
        this.locale = locale;
        this.flag = flag;
    }

    public static ArrayList<Country> getAll() {
        return countries;
    }

    /**
     * Replaces the list with the countries of the raw resource, named in the given language.
     */
    public static void load(Context context, Language language) throws IOException, JSONException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = context.getResources().openRawResource(R.raw.countries)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
        }
        JSONArray array = new JSONArray(bytes.toString("UTF-8"));
        ArrayList<Country> loaded = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            String locale = item.getString("locale");
            String name = item.optString(language.key, "");
            if (name.isEmpty() && language == Language.TRADITIONAL_CHINESE) {
                name = item.optString(Language.SIMPLIFIED_CHINESE.key, "");
            }
            if (name.isEmpty()) {
                name = item.optString(Language.ENGLISH.key, locale);
            }
            int flag = context.getResources().getIdentifier("flag_" + locale.toLowerCase(Locale.ROOT),
                    "drawable", context.getPackageName());
            Country country = new Country(item.getInt("code"), name, locale, flag);
            country.pinyin = language == Language.ENGLISH ? name : item.optString("pinyin", name);
            loaded.add(country);
        }
        countries.clear();
        countries.addAll(loaded);
    }

    public static Country fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            Country country = new Country(object.getInt("code"), object.optString("name"),
                    object.optString("locale"), object.optInt("flag"));
            country.pinyin = object.optString("pinyin", country.name);
            return country;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String toJson() {
        try {
            return new JSONObject().put("code", code).put("name", name).put("locale", locale)
                    .put("flag", flag).put("pinyin", pinyin).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getPinyin() {
        return pinyin != null ? pinyin : name;
    }
}
