/*
 * Declares the one method that injects a ReactionCommentActivity's dependencies.
 */
package jp.co.cymefen.presentation.activity;

public interface ReactionCommentActivity_GeneratedInjector {
    void injectReactionCommentActivity(ReactionCommentActivity reactionCommentActivity);
}
