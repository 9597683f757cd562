/*
 * Declares a single void method that takes a SupportCommentListFragment.
 */
package jp.co.cymefen.presentation.fragment;

public interface SupportCommentListFragment_GeneratedInjector {
    void injectSupportCommentListFragment(SupportCommentListFragment unused);
}
