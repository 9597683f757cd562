/*
 * Sets four fields of a SupportDetailActivity from four providers passed to the constructor in
 * this order: preferenceRepo, userUseCase, domoUseCase and toolTipUseCase. injectMembers calls
 * get() on each provider in the same order and passes every value to a matching public static
 * setter. The setters can be used alone to replace one field, for example when only toolTipUseCase
 * must change.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.n0_2;
import jp.co.cymefen.domain.usecase.o_2;
import jp.co.cymefen.domain.usecase.u0_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SupportDetailActivity_MembersInjector implements a_2<SupportDetailActivity> {
  private final M5.a_2<PreferenceRepository> preferenceRepoProvider;

  private final M5.a_2<u0_2> userUseCaseProvider;

  private final M5.a_2<o_2> domoUseCaseProvider;

  private final M5.a_2<n0_2> toolTipUseCaseProvider;

  public SupportDetailActivity_MembersInjector(M5.a_2<PreferenceRepository> preferenceRepoProvider,
      M5.a_2<u0_2> userUseCaseProvider, M5.a_2<o_2> domoUseCaseProvider,
      M5.a_2<n0_2> toolTipUseCaseProvider) {
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.domoUseCaseProvider = domoUseCaseProvider;
    this.toolTipUseCaseProvider = toolTipUseCaseProvider;
  }

  // Argument order must match the constructor: preferenceRepo, user, domo, then tooltip. The
  // PreferenceRepository, u0_2, o_2 and n0_2 types are all distinct, so swapped arguments do not
  // compile.
  public static a_2<SupportDetailActivity> create(
      M5.a_2<PreferenceRepository> preferenceRepoProvider, M5.a_2<u0_2> userUseCaseProvider,
      M5.a_2<o_2> domoUseCaseProvider, M5.a_2<n0_2> toolTipUseCaseProvider) {
    return new SupportDetailActivity_MembersInjector(preferenceRepoProvider, userUseCaseProvider, domoUseCaseProvider, toolTipUseCaseProvider);
  }

  @Override
  public void injectMembers(SupportDetailActivity instance) {
    // An exception from any get() leaves that field and every later one unset, while earlier
    // fields stay assigned.
    injectPreferenceRepo(instance, preferenceRepoProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectDomoUseCase(instance, domoUseCaseProvider.get());
    injectToolTipUseCase(instance, toolTipUseCaseProvider.get());
  }

  public static void injectPreferenceRepo(SupportDetailActivity instance,
      PreferenceRepository preferenceRepo) {
    instance.preferenceRepo = preferenceRepo;
  }

  public static void injectUserUseCase(SupportDetailActivity instance, u0_2 userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectDomoUseCase(SupportDetailActivity instance, o_2 domoUseCase) {
    instance.domoUseCase = domoUseCase;
  }

  public static void injectToolTipUseCase(SupportDetailActivity instance,
      n0_2 toolTipUseCase) {
    instance.toolTipUseCase = toolTipUseCase;
  }
}
