/*
 * Declares the one method that injects dependencies into a ReportActivity.
 */
package jp.co.cymefen.view.activity;

public interface ReportActivity_GeneratedInjector {
  void injectReportActivity(ReportActivity reportActivity);
}
