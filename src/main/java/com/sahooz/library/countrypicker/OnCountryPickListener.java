package com.sahooz.library.countrypicker;

/**
 * Told which country was picked from the list.
 */
public interface OnCountryPickListener {
    void onPick(Country country);
}
