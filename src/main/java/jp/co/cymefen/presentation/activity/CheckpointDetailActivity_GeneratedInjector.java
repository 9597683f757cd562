/*
 * Declares one method that takes a CheckpointDetailActivity for injection.
 */
package jp.co.cymefen.presentation.activity;

public interface CheckpointDetailActivity_GeneratedInjector {
  void injectCheckpointDetailActivity(CheckpointDetailActivity checkpointDetailActivity);
}
