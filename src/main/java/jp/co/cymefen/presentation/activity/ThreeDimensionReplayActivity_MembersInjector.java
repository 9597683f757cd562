/*
 * Assigns a ThreeDimensionReplayActivity's activityUseCase and userUseCase fields, typed c_2 and
 * u0_2, from two stored providers. create and the constructor only keep the providers.
 * injectMembers pulls one value from each provider and passes it to a static setter, setting the
 * activity use case first.
 */
package jp.co.cymefen.presentation.activity;

import M5.Provider;

import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.c_2;
import jp.co.cymefen.domain.usecase.u0_2;

public final class ThreeDimensionReplayActivity_MembersInjector implements MembersInjector<ThreeDimensionReplayActivity> {
  private final Provider<c_2> activityUseCaseProvider;

  private final Provider<u0_2> userUseCaseProvider;

  public ThreeDimensionReplayActivity_MembersInjector(Provider<c_2> activityUseCaseProvider,
      Provider<u0_2> userUseCaseProvider) {
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static MembersInjector<ThreeDimensionReplayActivity> create(
      Provider<c_2> activityUseCaseProvider, Provider<u0_2> userUseCaseProvider) {
    return new ThreeDimensionReplayActivity_MembersInjector(activityUseCaseProvider, userUseCaseProvider);
  }

  @Override
  public void injectMembers(ThreeDimensionReplayActivity instance) {
    injectActivityUseCase(instance, activityUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  /**
   * Because this setter is static, it can set this one field without an injector instance; it
   * stores whatever it is passed, null included.
   */
  public static void injectActivityUseCase(ThreeDimensionReplayActivity instance,
      c_2 activityUseCase) {
    instance.activityUseCase = activityUseCase;
  }

  public static void injectUserUseCase(ThreeDimensionReplayActivity instance,
      u0_2 userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
