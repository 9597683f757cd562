/*
 * Assigns a ReportUseCase to a ReportSelectCategoryActivity. The injector holds only the provider
 * passed to its constructor or to create. Every injectMembers call takes a fresh get result and
 * routes it through the public static setter, which writes the field as given. Because the setter
 * touches the field directly, that field cannot be made private.
 */
package jp.co.cymefen.presentation.activity;

import M5.Provider;
import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.ReportUseCase;

public final class ReportSelectCategoryActivity_MembersInjector implements MembersInjector<ReportSelectCategoryActivity> {
  private final Provider<ReportUseCase> reportUseCaseProvider;

  public ReportSelectCategoryActivity_MembersInjector(
      Provider<ReportUseCase> reportUseCaseProvider) {
    this.reportUseCaseProvider = reportUseCaseProvider;
  }

  public static MembersInjector<ReportSelectCategoryActivity> create(
      Provider<ReportUseCase> reportUseCaseProvider) {
    return new ReportSelectCategoryActivity_MembersInjector(reportUseCaseProvider);
  }

  @Override
  public void injectMembers(ReportSelectCategoryActivity instance) {
    injectReportUseCase(instance, reportUseCaseProvider.get());
  }

  public static void injectReportUseCase(ReportSelectCategoryActivity instance,
      ReportUseCase reportUseCase) {
    instance.reportUseCase = reportUseCase;
  }
}
