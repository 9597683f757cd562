/*
 * Declares the one method that injects dependencies into a ReportSelectCategoryActivity.
 */
package jp.co.cymefen.view.activity;

public interface ReportSelectCategoryActivity_GeneratedInjector {
  void injectReportSelectCategoryActivity(ReportSelectCategoryActivity reportSelectCategoryActivity);
}
