package jp.co.cymefen.presentation.fragment;

import jp.co.cymefen.data.repository.LocalUserDataRepository;

import uc.w8_2;
import uc.x3_2;
import uc.y6_2;

import za.a_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AggregationMapboxFragment_MembersInjector implements a_2<AggregationMapboxFragment> {
  private final kc.a_2<w8_2> userUseCaseProvider;

  private final kc.a_2<x3_2> mapUseCaseProvider;

  private final kc.a_2<y6_2> toolTipUseCaseProvider;

  private final kc.a_2<LocalUserDataRepository> localUserDataRepoProvider;

  public AggregationMapboxFragment_MembersInjector(kc.a_2<w8_2> userUseCaseProvider,
      kc.a_2<x3_2> mapUseCaseProvider, kc.a_2<y6_2> toolTipUseCaseProvider,
      kc.a_2<LocalUserDataRepository> localUserDataRepoProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.toolTipUseCaseProvider = toolTipUseCaseProvider;
    this.localUserDataRepoProvider = localUserDataRepoProvider;
  }

  public static a_2<AggregationMapboxFragment> create(
      kc.a_2<w8_2> userUseCaseProvider, kc.a_2<x3_2> mapUseCaseProvider,
      kc.a_2<y6_2> toolTipUseCaseProvider,
      kc.a_2<LocalUserDataRepository> localUserDataRepoProvider) {
    return new AggregationMapboxFragment_MembersInjector(userUseCaseProvider, mapUseCaseProvider, toolTipUseCaseProvider, localUserDataRepoProvider);
  }

  // Each provider is read once per call, so injecting twice may assign new instances.
  @Override
  public void injectMembers(AggregationMapboxFragment instance) {
    // Fields are set in declaration order; each assignment is independent of the others.
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectMapUseCase(instance, mapUseCaseProvider.get());
    injectToolTipUseCase(instance, toolTipUseCaseProvider.get());
    injectLocalUserDataRepo(instance, localUserDataRepoProvider.get());
  }

  // Static setters let a field be assigned directly, skipping the provider.
  public static void injectUserUseCase(AggregationMapboxFragment instance, w8_2 userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectMapUseCase(AggregationMapboxFragment instance, x3_2 mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  public static void injectToolTipUseCase(AggregationMapboxFragment instance,
      y6_2 toolTipUseCase) {
    instance.toolTipUseCase = toolTipUseCase;
  }

  public static void injectLocalUserDataRepo(AggregationMapboxFragment instance,
      LocalUserDataRepository localUserDataRepo) {
    instance.localUserDataRepo = localUserDataRepo;
  }
}
