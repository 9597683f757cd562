/*
 * Declares one method that accepts a ReactionDomoActivity to inject into.
 */
package jp.co.cymefen.presentation.activity;

public interface ReactionDomoActivity_GeneratedInjector {
  void injectReactionDomoActivity(ReactionDomoActivity reactionDomoActivity);
}
