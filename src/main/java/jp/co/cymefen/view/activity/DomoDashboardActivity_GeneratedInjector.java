/*
 * Declares one method through which a component injects a DomoDashboardActivity.
 */
package jp.co.cymefen.view.activity;

public interface DomoDashboardActivity_GeneratedInjector {
  void injectDomoDashboardActivity(DomoDashboardActivity domoDashboardActivity);
}
