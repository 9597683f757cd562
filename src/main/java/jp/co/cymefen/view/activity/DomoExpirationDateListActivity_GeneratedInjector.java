/*
 * Declares one method by which a component injects a DomoExpirationDateListActivity.
 */
package jp.co.cymefen.view.activity;

public interface DomoExpirationDateListActivity_GeneratedInjector {
  void injectDomoExpirationDateListActivity(
      DomoExpirationDateListActivity domoExpirationDateListActivity);
}
