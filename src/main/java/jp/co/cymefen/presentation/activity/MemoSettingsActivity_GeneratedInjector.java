/*
 * Declares a single void method whose only argument is a MemoSettingsActivity.
 */
package jp.co.cymefen.presentation.activity;

public interface MemoSettingsActivity_GeneratedInjector {
    void injectMemoSettingsActivity(MemoSettingsActivity memoSettingsActivity);
}
