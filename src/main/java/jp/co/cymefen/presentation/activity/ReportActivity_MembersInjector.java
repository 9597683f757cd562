/*
 * Sets a ReportActivity's reportUseCase field, typed as i0_2, from one stored provider. Each
 * injectMembers call invokes get once and passes the result to the static setter, which assigns it
 * without any null check.
 */
package jp.co.cymefen.presentation.activity;

import M5.Provider;
import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.i0_2;

public final class ReportActivity_MembersInjector implements MembersInjector<ReportActivity> {
  private final Provider<i0_2> reportUseCaseProvider;

  public ReportActivity_MembersInjector(Provider<i0_2> reportUseCaseProvider) {
    this.reportUseCaseProvider = reportUseCaseProvider;
  }

  public static MembersInjector<ReportActivity> create(
      Provider<i0_2> reportUseCaseProvider) {
    return new ReportActivity_MembersInjector(reportUseCaseProvider);
  }

  @Override
  public void injectMembers(ReportActivity instance) {
    injectReportUseCase(instance, reportUseCaseProvider.get());
  }

  public static void injectReportUseCase(ReportActivity instance, i0_2 reportUseCase) {
    instance.reportUseCase = reportUseCase;
  }
}
