/*
 * Fills eight dependency fields of a LogPreviewActivity from eight stored providers. The
 * constructor or the static create method captures the providers. injectMembers then calls get()
 * on each provider once, in this order: user, map, memo, arrival-time prediction, offline route
 * search, preference repository, local database repository, tooltip. It casts each result to its
 * use case or repository type and hands it to a static setter that writes the activity field. The
 * static setters need no injector instance, so a caller can also use one alone to set a single
 * field.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.data.repository.LocalDbRepository;
import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.ArrivalTimePredictionUseCase;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.MemoUseCase;
import jp.co.cymefen.domain.usecase.OfflineRouteSearchUseCase;
import jp.co.cymefen.domain.usecase.ToolTipUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class LogPreviewActivity_MembersInjector implements a_2 {
  private final M5.a_2 userUseCaseProvider;

  private final M5.a_2 mapUseCaseProvider;

  private final M5.a_2 memoUseCaseProvider;

  private final M5.a_2 arrivalTimePredictionUseCaseProvider;

  private final M5.a_2 offlineRouteSearchUseCaseProvider;

  private final M5.a_2 preferenceRepoProvider;

  private final M5.a_2 localDbRepositoryProvider;

  private final M5.a_2 toolTipUseCaseProvider;

  /**
   * Stores the providers as given, without null checks, so a null one fails only later with a
   * NullPointerException when injectMembers calls get() on it. Every parameter has the same type,
   * so swapping two arguments still compiles and shows up only as a ClassCastException at the
   * matching cast.
   */
  public LogPreviewActivity_MembersInjector(
      M5.a_2 userUseCaseProvider,
      M5.a_2 mapUseCaseProvider, M5.a_2 memoUseCaseProvider,
      M5.a_2 arrivalTimePredictionUseCaseProvider,
      M5.a_2 offlineRouteSearchUseCaseProvider,
      M5.a_2 preferenceRepoProvider,
      M5.a_2 localDbRepositoryProvider,
      M5.a_2 toolTipUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.memoUseCaseProvider = memoUseCaseProvider;
    this.arrivalTimePredictionUseCaseProvider = arrivalTimePredictionUseCaseProvider;
    this.offlineRouteSearchUseCaseProvider = offlineRouteSearchUseCaseProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.localDbRepositoryProvider = localDbRepositoryProvider;
    this.toolTipUseCaseProvider = toolTipUseCaseProvider;
  }

  /**
   * Returns the injector typed as the a_2 interface and passes the arguments through in the same
   * positional order as the constructor.
   */
  public static a_2 create(
      M5.a_2 userUseCaseProvider,
      M5.a_2 mapUseCaseProvider, M5.a_2 memoUseCaseProvider,
      M5.a_2 arrivalTimePredictionUseCaseProvider,
      M5.a_2 offlineRouteSearchUseCaseProvider,
      M5.a_2 preferenceRepoProvider,
      M5.a_2 localDbRepositoryProvider,
      M5.a_2 toolTipUseCaseProvider) {
    return new LogPreviewActivity_MembersInjector(userUseCaseProvider, mapUseCaseProvider, memoUseCaseProvider, arrivalTimePredictionUseCaseProvider, offlineRouteSearchUseCaseProvider, preferenceRepoProvider, localDbRepositoryProvider, toolTipUseCaseProvider);
  }

  /**
   * Entry point through the interface: an object that is not a LogPreviewActivity throws
   * ClassCastException before any provider is asked or any field is set.
   */
  @Override
  public void injectMembers(Object instance) {
    injectMembers((LogPreviewActivity) instance);
  }

  /**
   * Each get() result is stored before the next provider is asked. If one get() or cast throws,
   * the fields before it stay set and the ones after it keep their old values. Calling this again
   * asks every provider anew and overwrites all eight fields.
   */
  public void injectMembers(LogPreviewActivity instance) {
    injectUserUseCase(instance, (UserUseCase) userUseCaseProvider.get());
    injectMapUseCase(instance, (MapUseCase) mapUseCaseProvider.get());
    injectMemoUseCase(instance, (MemoUseCase) memoUseCaseProvider.get());
    injectArrivalTimePredictionUseCase(instance, (ArrivalTimePredictionUseCase) arrivalTimePredictionUseCaseProvider.get());
    injectOfflineRouteSearchUseCase(instance, (OfflineRouteSearchUseCase) offlineRouteSearchUseCaseProvider.get());
    injectPreferenceRepo(instance, (PreferenceRepository) preferenceRepoProvider.get());
    injectLocalDbRepository(instance, (LocalDbRepository) localDbRepositoryProvider.get());
    injectToolTipUseCase(instance, (ToolTipUseCase) toolTipUseCaseProvider.get());
  }

  /**
   * Writes the field directly, so the field must be visible within this package. A null instance
   * throws NullPointerException, and a null value is stored as is.
   */
  public static void injectArrivalTimePredictionUseCase(LogPreviewActivity instance,
      jp.co.cymefen.domain.usecase.ArrivalTimePredictionUseCase arrivalTimePredictionUseCase) {
    instance.arrivalTimePredictionUseCase = arrivalTimePredictionUseCase;
  }

  public static void injectLocalDbRepository(LogPreviewActivity instance,
      jp.co.cymefen.data.repository.LocalDbRepository localDbRepository) {
    instance.localDbRepository = localDbRepository;
  }

  public static void injectMapUseCase(LogPreviewActivity instance, MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  public static void injectMemoUseCase(LogPreviewActivity instance, MemoUseCase memoUseCase) {
    instance.memoUseCase = memoUseCase;
  }

  public static void injectOfflineRouteSearchUseCase(LogPreviewActivity instance,
      jp.co.cymefen.domain.usecase.OfflineRouteSearchUseCase offlineRouteSearchUseCase) {
    instance.offlineRouteSearchUseCase = offlineRouteSearchUseCase;
  }

  public static void injectPreferenceRepo(LogPreviewActivity instance,
      jp.co.cymefen.data.repository.PreferenceRepository preferenceRepo) {
    instance.preferenceRepo = preferenceRepo;
  }

  public static void injectToolTipUseCase(LogPreviewActivity instance,
      ToolTipUseCase toolTipUseCase) {
    instance.toolTipUseCase = toolTipUseCase;
  }

  public static void injectUserUseCase(LogPreviewActivity instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
