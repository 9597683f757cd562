/*
 * Fills the three injectable fields of a DomoSupportDetailActivity from providers kept for the
 * injector's lifetime. injectMembers asks each provider for a value and passes it to a static
 * setter that writes the field directly. Those setters can also be called on their own when the
 * caller already holds a value.
 */
package jp.co.cymefen.presentation.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.LocalUserDataRepository;

import usecase.DomoUseCase;
import usecase.UserUseCase;

public final class DomoSupportDetailActivity_MembersInjector implements MembersInjector<DomoSupportDetailActivity> {
  /**
   * Providers are stored rather than values, so each injectMembers call fetches again; whether
   * that yields a new object depends on how the provider is bound.
   */
  private final Provider<LocalUserDataRepository> localUserDataRepoProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<DomoUseCase> domoUseCaseProvider;

  public DomoSupportDetailActivity_MembersInjector(
      Provider<LocalUserDataRepository> localUserDataRepoProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<DomoUseCase> domoUseCaseProvider) {
    this.localUserDataRepoProvider = localUserDataRepoProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.domoUseCaseProvider = domoUseCaseProvider;
  }

  public static MembersInjector<DomoSupportDetailActivity> create(
      Provider<LocalUserDataRepository> localUserDataRepoProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<DomoUseCase> domoUseCaseProvider) {
    return new DomoSupportDetailActivity_MembersInjector(localUserDataRepoProvider, userUseCaseProvider, domoUseCaseProvider);
  }

  @Override
  public void injectMembers(DomoSupportDetailActivity instance) {
    // Fields are set in a fixed order: local repository, then user use case, then domo use case. A
    // provider that throws leaves the later fields unset.
    injectLocalUserDataRepo(instance, localUserDataRepoProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectDomoUseCase(instance, domoUseCaseProvider.get());
  }

  public static void injectDomoUseCase(DomoSupportDetailActivity instance, DomoUseCase domoUseCase) {
    instance.domoUseCase = domoUseCase;
  }

  public static void injectLocalUserDataRepo(DomoSupportDetailActivity instance,
      LocalUserDataRepository localUserDataRepo) {
    instance.localUserDataRepo = localUserDataRepo;
  }

  public static void injectUserUseCase(DomoSupportDetailActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
