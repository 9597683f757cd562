/*
 * Contract for fragments that can be told to scroll back to the top.
 */
package jp.co.cymefen.presentation.fragment;

public interface IScrollableFragment {
    void scrollToTop();
}
