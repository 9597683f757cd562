/*
 * Declares one method that injects dependencies into a CommentFragment.
 */
package jp.co.cymefen.view.fragment;

public interface CommentFragment_GeneratedInjector {
  void injectCommentFragment(CommentFragment commentFragment);
}
