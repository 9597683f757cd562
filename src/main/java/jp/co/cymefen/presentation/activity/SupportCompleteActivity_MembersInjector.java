/*
 * Fills the domoUseCase and userUseCase fields of a SupportCompleteActivity from two providers
 * kept in final fields. injectMembers calls get() on each provider, DomoUseCase first, and hands
 * the results to public static setters. Those setters can also be called one at a time.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.domain.usecase.DomoUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SupportCompleteActivity_MembersInjector implements a_2<SupportCompleteActivity> {
  private final M5.a_2<DomoUseCase> domoUseCaseProvider;

  private final M5.a_2<UserUseCase> userUseCaseProvider;

  // Providers are stored without checks, so a null one only shows up when injectMembers calls
  // get().
  public SupportCompleteActivity_MembersInjector(M5.a_2<DomoUseCase> domoUseCaseProvider,
      M5.a_2<UserUseCase> userUseCaseProvider) {
    this.domoUseCaseProvider = domoUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static a_2<SupportCompleteActivity> create(M5.a_2<DomoUseCase> domoUseCaseProvider,
      M5.a_2<UserUseCase> userUseCaseProvider) {
    return new SupportCompleteActivity_MembersInjector(domoUseCaseProvider, userUseCaseProvider);
  }

  @Override
  public void injectMembers(SupportCompleteActivity instance) {
    injectDomoUseCase(instance, domoUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  // A plain assignment that replaces any value already present.
  public static void injectDomoUseCase(SupportCompleteActivity instance, DomoUseCase domoUseCase) {
    instance.domoUseCase = domoUseCase;
  }

  public static void injectUserUseCase(SupportCompleteActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
