/*
 * Injects a single ReportUseCase into a ReportActivity. The provider is stored at creation, and
 * injectMembers assigns its current value through the static setter.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.ReportUseCase;

public final class ReportActivity_MembersInjector implements MembersInjector<ReportActivity> {
  private final Provider<ReportUseCase> reportUseCaseProvider;

  public ReportActivity_MembersInjector(Provider<ReportUseCase> reportUseCaseProvider) {
    this.reportUseCaseProvider = reportUseCaseProvider;
  }

  public static MembersInjector<ReportActivity> create(
      Provider<ReportUseCase> reportUseCaseProvider) {
    return new ReportActivity_MembersInjector(reportUseCaseProvider);
  }

  @Override
  public void injectMembers(ReportActivity instance) {
    // Calls get() on every injection, so repeated calls may replace the field with a different
    // instance, depending on the provider's binding.
    injectReportUseCase(instance, reportUseCaseProvider.get());
  }

  public static void injectReportUseCase(ReportActivity instance, ReportUseCase reportUseCase) {
    instance.reportUseCase = reportUseCase;
  }
}
