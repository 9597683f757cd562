/*
 * Declares a final class with only a private constructor, so no code outside it can create an
 * instance.
 */
package jp.co.cymefen.entity;

public final class ConstantsHolder {
    private ConstantsHolder() {
    }
}
