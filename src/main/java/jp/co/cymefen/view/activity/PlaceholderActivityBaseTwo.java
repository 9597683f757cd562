/*
 * Empty abstract class; it declares no fields or methods.
 */
package jp.co.cymefen.view.activity;

public abstract class PlaceholderActivityBaseTwo {
}
