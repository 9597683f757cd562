/*
 * Fills the two fields of a MapWrapperFragment, a user use case and a local user data repository.
 * It calls get() on each stored provider and passes the result to a static setter that assigns the
 * field.
 */
package jp.co.cymefen.presentation.fragment;

import jp.co.cymefen.data.repository.LocalUserDataRepository;

import uc.UserUseCase;

import za.a_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MapWrapperFragment_MembersInjector implements a_2<MapWrapperFragment> {
  private final kc.a_2<UserUseCase> userUseCaseProvider;

  private final kc.a_2<LocalUserDataRepository> localUserDataRepoProvider;

  public MapWrapperFragment_MembersInjector(kc.a_2<UserUseCase> userUseCaseProvider,
      kc.a_2<LocalUserDataRepository> localUserDataRepoProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.localUserDataRepoProvider = localUserDataRepoProvider;
  }

  public static a_2<MapWrapperFragment> create(kc.a_2<UserUseCase> userUseCaseProvider,
      kc.a_2<LocalUserDataRepository> localUserDataRepoProvider) {
    return new MapWrapperFragment_MembersInjector(userUseCaseProvider, localUserDataRepoProvider);
  }

  @Override
  public void injectMembers(MapWrapperFragment instance) {
    // The user use case is set before the repository, so if its provider throws, the repository
    // stays unset.
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectLocalUserDataRepo(instance, localUserDataRepoProvider.get());
  }

  public static void injectUserUseCase(MapWrapperFragment instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  // Assigns the field directly, so it must be visible in this package.
  public static void injectLocalUserDataRepo(MapWrapperFragment instance,
      LocalUserDataRepository localUserDataRepo) {
    instance.localUserDataRepo = localUserDataRepo;
  }
}
