/*
 * Declares one method that accepts a ReportSelectCategoryActivity to inject into.
 */
package jp.co.cymefen.presentation.activity;

public interface ReportSelectCategoryActivity_GeneratedInjector {
  void injectReportSelectCategoryActivity(ReportSelectCategoryActivity reportSelectCategoryActivity);
}
