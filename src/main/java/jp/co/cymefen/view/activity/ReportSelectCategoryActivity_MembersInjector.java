/*
 * Supplies a ReportSelectCategoryActivity with a ReportUseCase, using the same single-provider
 * pattern as ReportActivity_MembersInjector: store the provider, then on injectMembers read it and
 * assign the field.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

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
    // A null instance fails with a NullPointerException inside the setter, after the provider's
    // get() has already run.
    injectReportUseCase(instance, reportUseCaseProvider.get());
  }

  public static void injectReportUseCase(ReportSelectCategoryActivity instance,
      ReportUseCase reportUseCase) {
    instance.reportUseCase = reportUseCase;
  }
}
