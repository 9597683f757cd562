package jp.co.cymefen.view.fragment;

/**
 * Lets a host ask a fragment to scroll its content back to the top.
 */
public interface IScrollableFragment {
    void scrollToTop();
}
