/*
 * Fills eight dependency fields of a LogPreviewActivity for Dagger. Providers given to create or
 * the constructor are stored untouched until injectMembers runs. At that point it pulls one value
 * from each provider and hands it to a public static setter, which assigns the matching activity
 * field. Because the setters are static, any single field can also be set on its own.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.LocalDbRepository;
import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.MemoUseCase;
import jp.co.cymefen.domain.usecase.RouteSearchUseCase;
import jp.co.cymefen.domain.usecase.PlanProgressCalculator;
import jp.co.cymefen.domain.usecase.ToolTipPreferences;

public final class LogPreviewActivity_MembersInjector implements MembersInjector<LogPreviewActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<MapUseCase> mapUseCaseProvider;

  private final Provider<MemoUseCase> memoUseCaseProvider;

  private final Provider<PlanProgressCalculator> arrivalTimePredictionUseCaseProvider;

  private final Provider<RouteSearchUseCase> offlineRouteSearchUseCaseProvider;

  private final Provider<PreferenceRepository> preferenceRepoProvider;

  private final Provider<LocalDbRepository> localDbRepositoryProvider;

  private final Provider<ToolTipPreferences> toolTipUseCaseProvider;

  /**
   * Parameter order (user, map, memo, progress calculator, route search, preference, local
   * database, tooltip) is positional, and create must pass the providers in this same order.
   */
  public LogPreviewActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider,
      Provider<MapUseCase> mapUseCaseProvider, Provider<MemoUseCase> memoUseCaseProvider,
      Provider<PlanProgressCalculator> arrivalTimePredictionUseCaseProvider,
      Provider<RouteSearchUseCase> offlineRouteSearchUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<LocalDbRepository> localDbRepositoryProvider,
      Provider<ToolTipPreferences> toolTipUseCaseProvider) {
    // Each provider is kept as given, with no null check and no call to get. Any failure in a
    // provider shows up later, inside injectMembers.
    this.userUseCaseProvider = userUseCaseProvider;
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.memoUseCaseProvider = memoUseCaseProvider;
    this.arrivalTimePredictionUseCaseProvider = arrivalTimePredictionUseCaseProvider;
    this.offlineRouteSearchUseCaseProvider = offlineRouteSearchUseCaseProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.localDbRepositoryProvider = localDbRepositoryProvider;
    this.toolTipUseCaseProvider = toolTipUseCaseProvider;
  }

  public static MembersInjector<LogPreviewActivity> create(Provider<UserUseCase> userUseCaseProvider,
      Provider<MapUseCase> mapUseCaseProvider, Provider<MemoUseCase> memoUseCaseProvider,
      Provider<PlanProgressCalculator> arrivalTimePredictionUseCaseProvider,
      Provider<RouteSearchUseCase> offlineRouteSearchUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<LocalDbRepository> localDbRepositoryProvider,
      Provider<ToolTipPreferences> toolTipUseCaseProvider) {
    return new LogPreviewActivity_MembersInjector(userUseCaseProvider, mapUseCaseProvider, memoUseCaseProvider, arrivalTimePredictionUseCaseProvider, offlineRouteSearchUseCaseProvider, preferenceRepoProvider, localDbRepositoryProvider, toolTipUseCaseProvider);
  }

  @Override
  public void injectMembers(LogPreviewActivity instance) {
    // Every call to injectMembers asks each provider afresh. If any get throws, the fields already
    // assigned earlier in this sequence stay set and the rest are left untouched.
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectMapUseCase(instance, mapUseCaseProvider.get());
    injectMemoUseCase(instance, memoUseCaseProvider.get());
    injectArrivalTimePredictionUseCase(instance, arrivalTimePredictionUseCaseProvider.get());
    injectOfflineRouteSearchUseCase(instance, offlineRouteSearchUseCaseProvider.get());
    injectPreferenceRepo(instance, preferenceRepoProvider.get());
    injectLocalDbRepository(instance, localDbRepositoryProvider.get());
    injectToolTipUseCase(instance, toolTipUseCaseProvider.get());
  }

  public static void injectUserUseCase(LogPreviewActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectMapUseCase(LogPreviewActivity instance, MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  public static void injectMemoUseCase(LogPreviewActivity instance, MemoUseCase memoUseCase) {
    instance.memoUseCase = memoUseCase;
  }

  /**
   * The value is a PlanProgressCalculator, written to the field named
   * arrivalTimePredictionUseCase; match on the type when changing it.
   */
  public static void injectArrivalTimePredictionUseCase(LogPreviewActivity instance,
      PlanProgressCalculator arrivalTimePredictionUseCase) {
    instance.arrivalTimePredictionUseCase = arrivalTimePredictionUseCase;
  }

  /**
   * A RouteSearchUseCase goes into offlineRouteSearchUseCase; nothing here restricts it to any
   * particular implementation.
   */
  public static void injectOfflineRouteSearchUseCase(LogPreviewActivity instance,
      RouteSearchUseCase offlineRouteSearchUseCase) {
    instance.offlineRouteSearchUseCase = offlineRouteSearchUseCase;
  }

  public static void injectPreferenceRepo(LogPreviewActivity instance,
      PreferenceRepository preferenceRepo) {
    instance.preferenceRepo = preferenceRepo;
  }

  /**
   * The target field is localDbRepository, whereas LogActivity names its field localDbRepo. A
   * setter from one injector cannot be reused for the other activity even though both carry a
   * LocalDbRepository.
   */
  public static void injectLocalDbRepository(LogPreviewActivity instance,
      LocalDbRepository localDbRepository) {
    instance.localDbRepository = localDbRepository;
  }

  /**
   * A ToolTipPreferences value goes into the field toolTipUseCase, and a null argument is stored
   * as is.
   */
  public static void injectToolTipUseCase(LogPreviewActivity instance,
      ToolTipPreferences toolTipUseCase) {
    instance.toolTipUseCase = toolTipUseCase;
  }
}
