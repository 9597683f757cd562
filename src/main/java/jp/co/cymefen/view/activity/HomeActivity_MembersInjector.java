/*
 * Fills sixteen dependency fields of a HomeActivity from sixteen javax.inject Providers, acting as
 * a Dagger MembersInjector. The providers are captured once, through create or the constructor,
 * and nothing is obtained from them until injectMembers runs. That method calls get() on each
 * provider in turn and hands the result to the matching static inject method, which writes one
 * field of the activity. The static methods can also be called on their own to set a single field,
 * for example when a caller already holds the dependency.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.data.repository.SafeWatchRepository;
import jp.co.cymefen.data.repository.StoreRepository;
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase;
import jp.co.cymefen.domain.usecase.DomoUseCase;
import jp.co.cymefen.domain.usecase.IncidentUseCase;
import jp.co.cymefen.domain.usecase.InAppPurchaseUseCase;
import jp.co.cymefen.domain.usecase.LoginUseCase;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.MemoUseCase;
import jp.co.cymefen.domain.usecase.NotificationUrlRouter;
import jp.co.cymefen.domain.usecase.NotificationUseCase;
import jp.co.cymefen.domain.usecase.OfflineMapSyncUseCase;
import jp.co.cymefen.domain.usecase.TermsUseCase;
import jp.co.cymefen.domain.usecase.ToolTipPreferences;
import jp.co.cymefen.domain.usecase.UserUseCase;

/**
 * Holds no state besides the providers, so one instance can inject any number of HomeActivity
 * objects. Each injectMembers call asks every provider again, and whether two activities then
 * share an object depends on how that provider answers get().
 */
public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  /**
   * Each Provider field feeds exactly one HomeActivity field, paired explicitly in injectMembers.
   * Names need not match types: updateDataOnLaunchUseCaseProvider, for instance, feeds the
   * updateDataOnLaunchUseCase field with an OfflineMapSyncUseCase.
   */
  private final Provider<LoginUseCase> loginUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<NotificationUseCase> notificationUseCaseProvider;

  private final Provider<InAppPurchaseUseCase> purchaseUseCaseProvider;

  private final Provider<MapUseCase> mapUseCaseProvider;

  private final Provider<OfflineMapSyncUseCase> updateDataOnLaunchUseCaseProvider;

  private final Provider<TermsUseCase> termUseCaseProvider;

  private final Provider<IncidentUseCase> incidentUseCaseProvider;

  private final Provider<ToolTipPreferences> toolTipUseCaseProvider;

  private final Provider<NotificationUrlRouter> internalUrlUseCaseProvider;

  private final Provider<SafeWatchRepository> safeWatchRepositoryProvider;

  private final Provider<PreferenceRepository> preferenceRepoProvider;

  private final Provider<MemoUseCase> memoUseCaseProvider;

  private final Provider<DomoUseCase> domoUseCaseProvider;

  private final Provider<ActivityRecordingUseCase> logUseCaseProvider;

  private final Provider<StoreRepository> storeRepositoryProvider;

  /**
   * Only stores the references and calls no get(), so building this injector creates no use case
   * or repository. Null providers are not rejected here; they would fail later, with a
   * NullPointerException in injectMembers.
   */
  public HomeActivity_MembersInjector(Provider<LoginUseCase> loginUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<NotificationUseCase> notificationUseCaseProvider,
      Provider<InAppPurchaseUseCase> purchaseUseCaseProvider, Provider<MapUseCase> mapUseCaseProvider,
      Provider<OfflineMapSyncUseCase> updateDataOnLaunchUseCaseProvider,
      Provider<TermsUseCase> termUseCaseProvider,
      Provider<IncidentUseCase> incidentUseCaseProvider,
      Provider<ToolTipPreferences> toolTipUseCaseProvider,
      Provider<NotificationUrlRouter> internalUrlUseCaseProvider,
      Provider<SafeWatchRepository> safeWatchRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepoProvider, Provider<MemoUseCase> memoUseCaseProvider,
      Provider<DomoUseCase> domoUseCaseProvider, Provider<ActivityRecordingUseCase> logUseCaseProvider,
      Provider<StoreRepository> storeRepositoryProvider) {
    // Assignments follow the parameter order, and every field is final, so the set of providers
    // cannot change after construction.
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.notificationUseCaseProvider = notificationUseCaseProvider;
    this.purchaseUseCaseProvider = purchaseUseCaseProvider;
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.updateDataOnLaunchUseCaseProvider = updateDataOnLaunchUseCaseProvider;
    this.termUseCaseProvider = termUseCaseProvider;
    this.incidentUseCaseProvider = incidentUseCaseProvider;
    this.toolTipUseCaseProvider = toolTipUseCaseProvider;
    this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
    this.safeWatchRepositoryProvider = safeWatchRepositoryProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.memoUseCaseProvider = memoUseCaseProvider;
    this.domoUseCaseProvider = domoUseCaseProvider;
    this.logUseCaseProvider = logUseCaseProvider;
    this.storeRepositoryProvider = storeRepositoryProvider;
  }

  /**
   * Static factory equivalent to the constructor. Because all sixteen parameter types differ,
   * passing two providers in swapped order fails to compile instead of wiring a wrong object.
   */
  public static MembersInjector<HomeActivity> create(Provider<LoginUseCase> loginUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<NotificationUseCase> notificationUseCaseProvider,
      Provider<InAppPurchaseUseCase> purchaseUseCaseProvider, Provider<MapUseCase> mapUseCaseProvider,
      Provider<OfflineMapSyncUseCase> updateDataOnLaunchUseCaseProvider,
      Provider<TermsUseCase> termUseCaseProvider,
      Provider<IncidentUseCase> incidentUseCaseProvider,
      Provider<ToolTipPreferences> toolTipUseCaseProvider,
      Provider<NotificationUrlRouter> internalUrlUseCaseProvider,
      Provider<SafeWatchRepository> safeWatchRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepoProvider, Provider<MemoUseCase> memoUseCaseProvider,
      Provider<DomoUseCase> domoUseCaseProvider, Provider<ActivityRecordingUseCase> logUseCaseProvider,
      Provider<StoreRepository> storeRepositoryProvider) {
    return new HomeActivity_MembersInjector(loginUseCaseProvider, userUseCaseProvider, notificationUseCaseProvider, purchaseUseCaseProvider, mapUseCaseProvider, updateDataOnLaunchUseCaseProvider, termUseCaseProvider, incidentUseCaseProvider, toolTipUseCaseProvider, internalUrlUseCaseProvider, safeWatchRepositoryProvider, preferenceRepoProvider, memoUseCaseProvider, domoUseCaseProvider, logUseCaseProvider, storeRepositoryProvider);
  }


  /**
   * Sets the fields in a fixed order, login use case first and store repository last. Each
   * provider's get() runs just before its field is written. If one get() throws, the fields before
   * it are already set and the rest keep their old values. A null instance fails with
   * NullPointerException at the first write, after loginUseCaseProvider.get() has already run.
   */
  @Override
  public void injectMembers(HomeActivity instance) {
    injectLoginUseCase(instance, loginUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectNotificationUseCase(instance, notificationUseCaseProvider.get());
    injectPurchaseUseCase(instance, purchaseUseCaseProvider.get());
    injectMapUseCase(instance, mapUseCaseProvider.get());
    injectUpdateDataOnLaunchUseCase(instance, updateDataOnLaunchUseCaseProvider.get());
    injectTermUseCase(instance, termUseCaseProvider.get());
    injectIncidentUseCase(instance, incidentUseCaseProvider.get());
    injectToolTipUseCase(instance, toolTipUseCaseProvider.get());
    // The NotificationUrlRouter lands in the field named internalUrlUseCase, so renaming either
    // side means changing the matching static method as well.
    injectInternalUrlUseCase(instance, internalUrlUseCaseProvider.get());
    injectSafeWatchRepository(instance, safeWatchRepositoryProvider.get());
    injectPreferenceRepo(instance, preferenceRepoProvider.get());
    injectMemoUseCase(instance, memoUseCaseProvider.get());
    injectDomoUseCase(instance, domoUseCaseProvider.get());
    injectLogUseCase(instance, logUseCaseProvider.get());
    injectStoreRepository(instance, storeRepositoryProvider.get());
  }

  /**
   * Each static inject method writes one field directly, with no check, so null is stored as
   * given. Direct access requires HomeActivity's fields to be visible within this package; making
   * one private would stop this class from compiling.
   */
  public static void injectDomoUseCase(HomeActivity instance, DomoUseCase domoUseCase) {
    instance.domoUseCase = domoUseCase;
  }

  public static void injectIncidentUseCase(HomeActivity instance,
      IncidentUseCase incidentUseCase) {
    instance.incidentUseCase = incidentUseCase;
  }

  public static void injectInternalUrlUseCase(HomeActivity instance,
      NotificationUrlRouter internalUrlUseCase) {
    instance.internalUrlUseCase = internalUrlUseCase;
  }

  public static void injectLogUseCase(HomeActivity instance, ActivityRecordingUseCase logUseCase) {
    instance.logUseCase = logUseCase;
  }

  public static void injectLoginUseCase(HomeActivity instance, LoginUseCase loginUseCase) {
    instance.loginUseCase = loginUseCase;
  }

  /**
   * Overwrites mapUseCase without looking at any earlier value, so calling it twice simply
   * replaces the first object.
   */
  public static void injectMapUseCase(HomeActivity instance, MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  public static void injectMemoUseCase(HomeActivity instance, MemoUseCase memoUseCase) {
    instance.memoUseCase = memoUseCase;
  }

  public static void injectNotificationUseCase(HomeActivity instance,
      NotificationUseCase notificationUseCase) {
    instance.notificationUseCase = notificationUseCase;
  }

  public static void injectPreferenceRepo(HomeActivity instance,
      PreferenceRepository preferenceRepo) {
    instance.preferenceRepo = preferenceRepo;
  }

  public static void injectPurchaseUseCase(HomeActivity instance,
      InAppPurchaseUseCase purchaseUseCase) {
    instance.purchaseUseCase = purchaseUseCase;
  }

  public static void injectSafeWatchRepository(HomeActivity instance,
      SafeWatchRepository safeWatchRepository) {
    instance.safeWatchRepository = safeWatchRepository;
  }

  /**
   * Last field set by injectMembers; by the time it runs, every other field of the activity
   * already holds its provider's result.
   */
  public static void injectStoreRepository(HomeActivity instance, StoreRepository storeRepository) {
    instance.storeRepository = storeRepository;
  }

  public static void injectTermUseCase(HomeActivity instance, TermsUseCase termUseCase) {
    instance.termUseCase = termUseCase;
  }

  public static void injectToolTipUseCase(HomeActivity instance,
      ToolTipPreferences toolTipUseCase) {
    instance.toolTipUseCase = toolTipUseCase;
  }

  public static void injectUpdateDataOnLaunchUseCase(HomeActivity instance,
      OfflineMapSyncUseCase updateDataOnLaunchUseCase) {
    instance.updateDataOnLaunchUseCase = updateDataOnLaunchUseCase;
  }

  public static void injectUserUseCase(HomeActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
