/*
 * Declares one method that receives a MemoSettingsActivity to be injected.
 */
package jp.co.cymefen.view.activity;

public interface MemoSettingsActivity_GeneratedInjector {
  void injectMemoSettingsActivity(MemoSettingsActivity memoSettingsActivity);
}
