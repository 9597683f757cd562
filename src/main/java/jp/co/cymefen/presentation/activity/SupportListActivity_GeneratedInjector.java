/*
 * Declares one void method that receives a SupportListActivity for injection.
 */
package jp.co.cymefen.presentation.activity;

public interface SupportListActivity_GeneratedInjector {
  void injectSupportListActivity(SupportListActivity supportListActivity);
}
