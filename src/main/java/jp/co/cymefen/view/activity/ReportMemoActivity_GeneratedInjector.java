/*
 * Declares the one method that injects dependencies into a ReportMemoActivity.
 */
package jp.co.cymefen.view.activity;

public interface ReportMemoActivity_GeneratedInjector {
  void injectReportMemoActivity(ReportMemoActivity reportMemoActivity);
}
