/*
 * Fills the reportUseCase field of a ReportMemoActivity. The single provider is kept from
 * construction or from create. injectMembers fetches one ReportUseCase per call and forwards it to
 * the static setter, which assigns it directly. That setter can also be called alone, so the field
 * must stay non-private.
 */
package jp.co.cymefen.presentation.activity;

import M5.Provider;
import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.ReportUseCase;

public final class ReportMemoActivity_MembersInjector implements MembersInjector<ReportMemoActivity> {
  private final Provider<ReportUseCase> reportUseCaseProvider;

  public ReportMemoActivity_MembersInjector(Provider<ReportUseCase> reportUseCaseProvider) {
    this.reportUseCaseProvider = reportUseCaseProvider;
  }

  public static MembersInjector<ReportMemoActivity> create(
      Provider<ReportUseCase> reportUseCaseProvider) {
    return new ReportMemoActivity_MembersInjector(reportUseCaseProvider);
  }

  @Override
  public void injectMembers(ReportMemoActivity instance) {
    injectReportUseCase(instance, reportUseCaseProvider.get());
  }

  public static void injectReportUseCase(ReportMemoActivity instance,
      ReportUseCase reportUseCase) {
    instance.reportUseCase = reportUseCase;
  }
}
