/*
 * Declares a single void method that receives a SupportCommentListFragment instance.
 */
package jp.co.cymefen.view.fragment;

public interface SupportCommentListFragment_GeneratedInjector {
  void injectSupportCommentListFragment(SupportCommentListFragment supportCommentListFragment);
}
