package jp.co.cymefen.view.activity;

import R9.a_2;

import ca.d_2;

import jp.co.cymefen.domain.usecase.ReportUseCase;

/**
 * The only dependency is the report use case, read from the provider on every injectMembers call
 * and written to a non-private field.
 */
public final class ReportActivity_MembersInjector implements a_2<ReportActivity> {
  private final d_2<ReportUseCase> reportUseCaseProvider;

  public ReportActivity_MembersInjector(d_2<ReportUseCase> reportUseCaseProvider) {
    this.reportUseCaseProvider = reportUseCaseProvider;
  }

  public static a_2<ReportActivity> create(
      d_2<ReportUseCase> reportUseCaseProvider) {
    return new ReportActivity_MembersInjector(reportUseCaseProvider);
  }

  @Override
  public void injectMembers(ReportActivity instance) {
    injectReportUseCase(instance, reportUseCaseProvider.get());
  }

  public static void injectReportUseCase(ReportActivity instance, ReportUseCase reportUseCase) {
    instance.reportUseCase = reportUseCase;
  }
}
