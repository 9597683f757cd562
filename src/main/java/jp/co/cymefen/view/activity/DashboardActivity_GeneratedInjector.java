/*
 * Declares the hook through which a DashboardActivity receives its injected members.
 */
package jp.co.cymefen.view.activity;

public interface DashboardActivity_GeneratedInjector {
    void injectDashboardActivity(DashboardActivity dashboardActivity);
}
