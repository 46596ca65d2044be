package com.sahooz.library.countrypicker;

/**
 * An entry that can be sorted and indexed by the first letter of its (pinyin) spelling.
 */
public interface PyEntity {
    String getPinyin();
}
