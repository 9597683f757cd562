/*
 * Declares a single method that accepts a CommentFragment to inject into.
 */
package jp.co.cymefen.presentation.fragment;

public interface CommentFragment_GeneratedInjector {
  void injectCommentFragment(CommentFragment commentFragment);
}
