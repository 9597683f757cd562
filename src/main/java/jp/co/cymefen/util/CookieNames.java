/*
 * Supplies fixed cookie name prefixes ending in an equals sign, such as user_id=, plus a flag that
 * is always false.
 */
package jp.co.cymefen.util;

public final class CookieNames {
    public final boolean defaultFlag() {
        return false;
    }

    public final String emptyValue() {
        return "";
    }

    public final String userIdPrefix() {
        return "user_id=";
    }

    public final String cymefenTokenPrefix() {
        return "cymefen_token=";
    }
}
