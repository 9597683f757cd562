/*
 * Declares the one method a component uses to inject a DomoSupportDetailActivity's fields.
 */
package jp.co.cymefen.presentation.activity;

public interface DomoSupportDetailActivity_GeneratedInjector {
  void injectDomoSupportDetailActivity(DomoSupportDetailActivity domoSupportDetailActivity);
}
