/*
 * Fills four fields of an AggregationMapboxFragment from stored providers. injectMembers calls
 * get() on each provider in turn and passes the value to a static setter, which assigns the
 * matching field directly. The static setters can also be called on their own to set a single
 * field. Because the fields are assigned without accessors, they must be visible from this
 * package.
 */
package jp.co.cymefen.presentation.fragment;

import jp.co.cymefen.data.repository.LocalUserDataRepository;

import uc.MapUseCase;
import uc.ToolTipUseCase;
import uc.UserUseCase;

import za.a_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AggregationMapboxFragment_MembersInjector implements a_2<AggregationMapboxFragment> {
  // Holds one provider per injected field, and get() is called again on every injectMembers call.
  private final kc.a_2<UserUseCase> userUseCaseProvider;

  private final kc.a_2<MapUseCase> mapUseCaseProvider;

  private final kc.a_2<ToolTipUseCase> toolTipUseCaseProvider;

  private final kc.a_2<LocalUserDataRepository> localUserDataRepoProvider;

  public AggregationMapboxFragment_MembersInjector(kc.a_2<UserUseCase> userUseCaseProvider,
      kc.a_2<MapUseCase> mapUseCaseProvider, kc.a_2<ToolTipUseCase> toolTipUseCaseProvider,
      kc.a_2<LocalUserDataRepository> localUserDataRepoProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.toolTipUseCaseProvider = toolTipUseCaseProvider;
    this.localUserDataRepoProvider = localUserDataRepoProvider;
  }

  // Static factory that returns the injector typed by its interface; it only calls the
  // constructor.
  public static a_2<AggregationMapboxFragment> create(
      kc.a_2<UserUseCase> userUseCaseProvider, kc.a_2<MapUseCase> mapUseCaseProvider,
      kc.a_2<ToolTipUseCase> toolTipUseCaseProvider,
      kc.a_2<LocalUserDataRepository> localUserDataRepoProvider) {
    return new AggregationMapboxFragment_MembersInjector(userUseCaseProvider, mapUseCaseProvider, toolTipUseCaseProvider, localUserDataRepoProvider);
  }

  @Override
  public void injectMembers(AggregationMapboxFragment instance) {
    // Order is fixed: user use case, map use case, tooltip use case, then repository. A provider
    // that throws leaves every later field unset.
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectMapUseCase(instance, mapUseCaseProvider.get());
    injectToolTipUseCase(instance, toolTipUseCaseProvider.get());
    injectLocalUserDataRepo(instance, localUserDataRepoProvider.get());
  }

  // Assigns the field with no null check, so a null argument leaves the field null.
  public static void injectUserUseCase(AggregationMapboxFragment instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectMapUseCase(AggregationMapboxFragment instance, MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  public static void injectToolTipUseCase(AggregationMapboxFragment instance,
      ToolTipUseCase toolTipUseCase) {
    instance.toolTipUseCase = toolTipUseCase;
  }

  public static void injectLocalUserDataRepo(AggregationMapboxFragment instance,
      LocalUserDataRepository localUserDataRepo) {
    instance.localUserDataRepo = localUserDataRepo;
  }
}
