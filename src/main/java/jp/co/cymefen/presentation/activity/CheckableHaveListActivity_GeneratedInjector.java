/*
 * Declares one method that takes a CheckableHaveListActivity for injection.
 */
package jp.co.cymefen.presentation.activity;

public interface CheckableHaveListActivity_GeneratedInjector {
  void injectCheckableHaveListActivity(CheckableHaveListActivity checkableHaveListActivity);
}
