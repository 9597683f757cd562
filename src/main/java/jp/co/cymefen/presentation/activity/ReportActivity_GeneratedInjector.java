/*
 * Declares one method that accepts a ReportActivity to inject into.
 */
package jp.co.cymefen.presentation.activity;

public interface ReportActivity_GeneratedInjector {
  void injectReportActivity(ReportActivity reportActivity);
}
