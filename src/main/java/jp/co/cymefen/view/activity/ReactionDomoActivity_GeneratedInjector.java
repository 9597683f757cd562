/*
 * Declares the one method that injects dependencies into a ReactionDomoActivity.
 */
package jp.co.cymefen.view.activity;

public interface ReactionDomoActivity_GeneratedInjector {
  void injectReactionDomoActivity(ReactionDomoActivity reactionDomoActivity);
}
