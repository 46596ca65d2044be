package com.sahooz.library.countrypicker;

/**
 * Language of the country names, with the key its names carry in the countries list.
 */
public enum Language {
    ENGLISH("en"),
    SIMPLIFIED_CHINESE("cn"),
    TRADITIONAL_CHINESE("tw");

    public final String key;

    Language(String key) {
        this.key = key;
    }
}
