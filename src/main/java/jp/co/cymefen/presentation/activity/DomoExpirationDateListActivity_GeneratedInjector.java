/*
 * Declares one inject method for a DomoExpirationDateListActivity, whose body each implementing
 * class supplies.
 */
package jp.co.cymefen.presentation.activity;

public interface DomoExpirationDateListActivity_GeneratedInjector {
  void injectDomoExpirationDateListActivity(DomoExpirationDateListActivity domoExpirationDateListActivity);
}
