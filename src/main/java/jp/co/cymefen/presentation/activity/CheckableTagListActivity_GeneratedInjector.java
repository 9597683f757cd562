/*
 * Declares one method that takes a CheckableTagListActivity for injection.
 */
package jp.co.cymefen.presentation.activity;

public interface CheckableTagListActivity_GeneratedInjector {
  void injectCheckableTagListActivity(CheckableTagListActivity checkableTagListActivity);
}
