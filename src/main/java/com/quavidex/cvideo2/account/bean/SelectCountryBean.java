/*
 * Holds the country list as parsed data: a list of entries, each carrying a numeric dialing code,
 * an English name, a Chinese name and a locale string. Because the entries are Serializable, a
 * single entry can be put in an Intent or a Bundle.
 */
package com.quavidex.cvideo2.account.bean;

import java.io.Serializable;
import java.util.List;

public class SelectCountryBean {
    public List<CountryCodeBean> countryCode;

    public List<CountryCodeBean> getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(List<CountryCodeBean> countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * One country row; the adapter reads code, zh and en, and locale is only stored here.
     */
    public static class CountryCodeBean implements Serializable {
        public int code;
        public String en;
        public String locale;
        public String zh;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getEn() {
            return en;
        }

        public void setEn(String en) {
            this.en = en;
        }

        public String getLocale() {
            return locale;
        }

        public void setLocale(String locale) {
            this.locale = locale;
        }

        public String getZh() {
            return zh;
        }

        public void setZh(String zh) {
            this.zh = zh;
        }
    }
}
