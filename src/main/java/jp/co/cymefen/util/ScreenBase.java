/*
 * Declares an abstract class with no members, for other classes to extend.
 */
package jp.co.cymefen.util;

public abstract class ScreenBase {
}
