/*
 * Sets a LoginHelpActivity's localUserDataRepo field. The provider is held from construction, and
 * injectMembers pulls a repository from it on every call and hands it to the static setter. That
 * setter only assigns the field, so code that already has a repository instance can call it
 * directly.
 */
package jp.co.cymefen.presentation.activity;

import jp.co.cymefen.data.repository.LocalUserDataRepository;

import ka.a_2;

public final class LoginHelpActivity_MembersInjector implements a_2<LoginHelpActivity> {
  private final vb.a_2<LocalUserDataRepository> localUserDataRepoProvider;

  public LoginHelpActivity_MembersInjector(vb.a_2<LocalUserDataRepository> localUserDataRepoProvider) {
    this.localUserDataRepoProvider = localUserDataRepoProvider;
  }

  public static a_2<LoginHelpActivity> create(
      vb.a_2<LocalUserDataRepository> localUserDataRepoProvider) {
    return new LoginHelpActivity_MembersInjector(localUserDataRepoProvider);
  }

  @Override
  public void injectMembers(LoginHelpActivity instance) {
    // A new get() runs on each injection, so whether activities share one repository is up to the
    // provider.
    injectLocalUserDataRepo(instance, localUserDataRepoProvider.get());
  }

  public static void injectLocalUserDataRepo(LoginHelpActivity instance,
      LocalUserDataRepository localUserDataRepo) {
    instance.localUserDataRepo = localUserDataRepo;
  }
}
