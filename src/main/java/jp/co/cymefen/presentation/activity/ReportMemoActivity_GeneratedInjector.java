/*
 * Declares one method that accepts a ReportMemoActivity to inject into.
 */
package jp.co.cymefen.presentation.activity;

public interface ReportMemoActivity_GeneratedInjector {
  void injectReportMemoActivity(ReportMemoActivity reportMemoActivity);
}
