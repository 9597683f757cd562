/*
 * Fills the officialAccountUseCase field of an OfficialNotificationFragment. injectMembers asks
 * the stored provider for a value and hands it to the static setter, which writes the field
 * directly.
 */
package jp.co.cymefen.presentation.fragment;

import ab.a_2;

import vc.OfficialAccountUseCase;

public final class OfficialNotificationFragment_MembersInjector implements a_2<OfficialNotificationFragment> {
  /**
   * Written as lc.a_2 because the simple name a_2 already refers to the imported ab.a_2 that this
   * class implements.
   */
  private final lc.a_2<OfficialAccountUseCase> officialAccountUseCaseProvider;

  public OfficialNotificationFragment_MembersInjector(
      lc.a_2<OfficialAccountUseCase> officialAccountUseCaseProvider) {
    this.officialAccountUseCaseProvider = officialAccountUseCaseProvider;
  }

  public static a_2<OfficialNotificationFragment> create(
      lc.a_2<OfficialAccountUseCase> officialAccountUseCaseProvider) {
    return new OfficialNotificationFragment_MembersInjector(officialAccountUseCaseProvider);
  }

  @Override
  public void injectMembers(OfficialNotificationFragment instance) {
    // get() is called again on every injection, so whether fragments share one use case depends on
    // the provider.
    injectOfficialAccountUseCase(instance, officialAccountUseCaseProvider.get());
  }

  public static void injectOfficialAccountUseCase(OfficialNotificationFragment instance,
      OfficialAccountUseCase officialAccountUseCase) {
    // Direct field write, so the field must stay visible to this package; null is stored without a
    // check.
    instance.officialAccountUseCase = officialAccountUseCase;
  }
}
