/*
 * Declares the one method that injects dependencies into a ReactionCommentActivity.
 */
package jp.co.cymefen.view.activity;

public interface ReactionCommentActivity_GeneratedInjector {
  void injectReactionCommentActivity(ReactionCommentActivity reactionCommentActivity);
}
