/*
 * Builds a regex matching a whole string of one or more katakana letters or the long vowel mark;
 * empty input never matches.
 */
package jp.co.cymefen.util;

import kotlin.text.Regex;

public final class KatakanaPatternProvider {
    public static final KatakanaPatternProvider instance = new KatakanaPatternProvider();

    private KatakanaPatternProvider() {
    }

    /**
     * Compiles a new Regex on each call.
     */
    public final Regex katakanaPattern() {
        return new Regex("^([ァ-ヶ]|ー)+$");
    }
}
