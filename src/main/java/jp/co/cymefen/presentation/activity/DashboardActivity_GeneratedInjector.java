/*
 * Declares one inject method for a DashboardActivity, whose body each implementing class supplies.
 */
package jp.co.cymefen.presentation.activity;

public interface DashboardActivity_GeneratedInjector {
  void injectDashboardActivity(DashboardActivity dashboardActivity);
}
