/*
 * Sets the o_2-typed domoUseCase field of a SupportListActivity from one provider. injectMembers
 * reads the provider on each call and passes the value to a public static setter, which can also
 * be used alone.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.domain.usecase.o_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SupportListActivity_MembersInjector implements a_2<SupportListActivity> {
  private final M5.a_2<o_2> domoUseCaseProvider;

  public SupportListActivity_MembersInjector(M5.a_2<o_2> domoUseCaseProvider) {
    this.domoUseCaseProvider = domoUseCaseProvider;
  }

  public static a_2<SupportListActivity> create(M5.a_2<o_2> domoUseCaseProvider) {
    return new SupportListActivity_MembersInjector(domoUseCaseProvider);
  }

  @Override
  public void injectMembers(SupportListActivity instance) {
    injectDomoUseCase(instance, domoUseCaseProvider.get());
  }

  // Assignment only, so null is stored as is.
  public static void injectDomoUseCase(SupportListActivity instance, o_2 domoUseCase) {
    instance.domoUseCase = domoUseCase;
  }
}
