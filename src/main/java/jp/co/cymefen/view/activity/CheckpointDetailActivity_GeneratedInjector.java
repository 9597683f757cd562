/*
 * Declares the hook through which a CheckpointDetailActivity receives its injected members.
 */
package jp.co.cymefen.view.activity;

public interface CheckpointDetailActivity_GeneratedInjector {
    void injectCheckpointDetailActivity(CheckpointDetailActivity checkpointDetailActivity);
}
