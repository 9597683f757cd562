/*
 * Declares one inject method for a DomoDashboardActivity, whose body each implementing class
 * supplies.
 */
package jp.co.cymefen.presentation.activity;

public interface DomoDashboardActivity_GeneratedInjector {
  void injectDomoDashboardActivity(DomoDashboardActivity domoDashboardActivity);
}
