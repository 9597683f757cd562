/*
 * Declares the one method a component uses to inject a DomoSupportListActivity's fields.
 */
package jp.co.cymefen.presentation.activity;

public interface DomoSupportListActivity_GeneratedInjector {
  void injectDomoSupportListActivity(DomoSupportListActivity domoSupportListActivity);
}
