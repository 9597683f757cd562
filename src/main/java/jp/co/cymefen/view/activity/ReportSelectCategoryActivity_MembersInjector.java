package jp.co.cymefen.view.activity;

import R9.a_2;

import ca.d_2;

import jp.co.cymefen.domain.usecase.ReportUseCase;

/**
 * Has the same single dependency as ReportActivity's injector. reportUseCase is assigned directly,
 * so it must stay accessible from this package.
 */
public final class ReportSelectCategoryActivity_MembersInjector implements a_2<ReportSelectCategoryActivity> {
  private final d_2<ReportUseCase> reportUseCaseProvider;

  public ReportSelectCategoryActivity_MembersInjector(
      d_2<ReportUseCase> reportUseCaseProvider) {
    this.reportUseCaseProvider = reportUseCaseProvider;
  }

  public static a_2<ReportSelectCategoryActivity> create(
      d_2<ReportUseCase> reportUseCaseProvider) {
    return new ReportSelectCategoryActivity_MembersInjector(reportUseCaseProvider);
  }

  @Override
  public void injectMembers(ReportSelectCategoryActivity instance) {
    injectReportUseCase(instance, reportUseCaseProvider.get());
  }

  /**
   * There is no null check; calling it again simply replaces the field.
   */
  public static void injectReportUseCase(ReportSelectCategoryActivity instance,
      ReportUseCase reportUseCase) {
    instance.reportUseCase = reportUseCase;
  }
}
