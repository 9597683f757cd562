/*
 * Assembles HomeViewModel from fifteen providers: the Application, seven use cases, five
 * repositories, a tracker and a HomeItemsGenerator. The constructor or create() stores them in
 * final fields without calling them, and each get() resolves every provider and passes the results
 * to newInstance, which calls the HomeViewModel constructor. All of these places use one
 * positional order, and that order is the main rule to keep when editing.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.Provider;

import android.app.Application;

import e6.FirebaseTracker;

import jp.co.cymefen.data.repository.AdRepository;
import jp.co.cymefen.data.repository.BrazeRepository;
import jp.co.cymefen.data.repository.MagazineRepository;
import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.data.repository.StoreRepository;
import jp.co.cymefen.domain.usecase.ActivityUseCase;
import jp.co.cymefen.domain.usecase.CampaignUseCase;
import jp.co.cymefen.domain.usecase.DomoUseCase;
import jp.co.cymefen.domain.usecase.JournalUseCase;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.NotificationUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.presentation.model.item.generator.HomeItemsGenerator;

public final class HomeViewModel_Factory implements Provider<HomeViewModel> {
  /**
   * The Application is supplied through a provider like every other dependency, so it is resolved
   * only when get() runs.
   */
  private final Provider<Application> appProvider;

  private final Provider<ActivityUseCase> activityUseCaseProvider;

  private final Provider<CampaignUseCase> campaignUseCaseProvider;

  private final Provider<AdRepository> adRepositoryProvider;

  private final Provider<MagazineRepository> magazineRepositoryProvider;

  private final Provider<StoreRepository> storeRepositoryProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  private final Provider<JournalUseCase> journalUseCaseProvider;

  private final Provider<NotificationUseCase> notificationUseCaseProvider;

  private final Provider<MapUseCase> mapUseCaseProvider;

  private final Provider<DomoUseCase> domoUseCaseProvider;

  private final Provider<BrazeRepository> brazeRepositoryProvider;

  private final Provider<FirebaseTracker> firebaseTrackerProvider;

  /**
   * Last in every parameter list; a new dependency can be appended after it, provided the fields,
   * the constructor, get(), create() and newInstance() are all extended in the same way.
   */
  private final Provider<HomeItemsGenerator> itemsGeneratorProvider;

  /**
   * Stores all fifteen providers as passed, with no null checks and no calls to them, so
   * construction does no work; a null provider fails only later, when get() dereferences it.
   */
  public HomeViewModel_Factory(Provider<Application> appProvider,
      Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<CampaignUseCase> campaignUseCaseProvider,
      Provider<AdRepository> adRepositoryProvider,
      Provider<MagazineRepository> magazineRepositoryProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<JournalUseCase> journalUseCaseProvider,
      Provider<NotificationUseCase> notificationUseCaseProvider,
      Provider<MapUseCase> mapUseCaseProvider, Provider<DomoUseCase> domoUseCaseProvider,
      Provider<BrazeRepository> brazeRepositoryProvider,
      Provider<FirebaseTracker> firebaseTrackerProvider,
      Provider<HomeItemsGenerator> itemsGeneratorProvider) {
    // Each assignment pairs a field with the parameter of the same name; the fields are final, so
    // the providers cannot be replaced after construction.
    this.appProvider = appProvider;
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.campaignUseCaseProvider = campaignUseCaseProvider;
    this.adRepositoryProvider = adRepositoryProvider;
    this.magazineRepositoryProvider = magazineRepositoryProvider;
    this.storeRepositoryProvider = storeRepositoryProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.journalUseCaseProvider = journalUseCaseProvider;
    this.notificationUseCaseProvider = notificationUseCaseProvider;
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.domoUseCaseProvider = domoUseCaseProvider;
    this.brazeRepositoryProvider = brazeRepositoryProvider;
    this.firebaseTrackerProvider = firebaseTrackerProvider;
    this.itemsGeneratorProvider = itemsGeneratorProvider;
  }

  @Override
  public HomeViewModel get() {
    // Java evaluates these arguments left to right, so the providers are queried from appProvider
    // through itemsGeneratorProvider in that order, each exactly once per call. A provider that
    // throws aborts the call before any view model is made, and each successful call returns a
    // distinct view model.
    return newInstance(appProvider.get(), activityUseCaseProvider.get(), campaignUseCaseProvider.get(), adRepositoryProvider.get(), magazineRepositoryProvider.get(), storeRepositoryProvider.get(), userUseCaseProvider.get(), preferenceRepositoryProvider.get(), journalUseCaseProvider.get(), notificationUseCaseProvider.get(), mapUseCaseProvider.get(), domoUseCaseProvider.get(), brazeRepositoryProvider.get(), firebaseTrackerProvider.get(), itemsGeneratorProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<Application> appProvider,
      Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<CampaignUseCase> campaignUseCaseProvider,
      Provider<AdRepository> adRepositoryProvider,
      Provider<MagazineRepository> magazineRepositoryProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<JournalUseCase> journalUseCaseProvider,
      Provider<NotificationUseCase> notificationUseCaseProvider,
      Provider<MapUseCase> mapUseCaseProvider, Provider<DomoUseCase> domoUseCaseProvider,
      Provider<BrazeRepository> brazeRepositoryProvider,
      Provider<FirebaseTracker> firebaseTrackerProvider,
      Provider<HomeItemsGenerator> itemsGeneratorProvider) {
    // Delegates to the constructor and keeps no shared instance, so every call produces an
    // independent factory over the same providers.
    return new HomeViewModel_Factory(appProvider, activityUseCaseProvider, campaignUseCaseProvider, adRepositoryProvider, magazineRepositoryProvider, storeRepositoryProvider, userUseCaseProvider, preferenceRepositoryProvider, journalUseCaseProvider, notificationUseCaseProvider, mapUseCaseProvider, domoUseCaseProvider, brazeRepositoryProvider, firebaseTrackerProvider, itemsGeneratorProvider);
  }

  /**
   * Builds the view model from already-resolved dependencies, so it can be used without any
   * provider; the parameters go straight through by position to the HomeViewModel constructor,
   * whose order they must match.
   */
  public static HomeViewModel newInstance(Application app, ActivityUseCase activityUseCase,
      CampaignUseCase campaignUseCase, AdRepository adRepository,
      MagazineRepository magazineRepository, StoreRepository storeRepository,
      UserUseCase userUseCase, PreferenceRepository preferenceRepository,
      JournalUseCase journalUseCase, NotificationUseCase notificationUseCase,
      MapUseCase mapUseCase, DomoUseCase domoUseCase, BrazeRepository brazeRepository,
      FirebaseTracker firebaseTracker, HomeItemsGenerator itemsGenerator) {
    return new HomeViewModel(app, activityUseCase, campaignUseCase, adRepository, magazineRepository, storeRepository, userUseCase, preferenceRepository, journalUseCase, notificationUseCase, mapUseCase, domoUseCase, brazeRepository, firebaseTracker, itemsGenerator);
  }
}
