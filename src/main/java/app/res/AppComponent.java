package app.res;

import app.analytics.AppAnalytics;
import app.analytics.BrazeTracker;
import android.content.Context;
import androidx.work.WorkerParameters;
import appcontext.ApplicationContextModule;
import appcontext.ApplicationContextProvider;

import builders.ActivityBuilderFactory;
import builders.ServiceBuilderFactory;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import jp.co.cymefen.database.CymefenDatabase;

import app.di.AppGraph;
import di.AppGraph_ProvideApiClientFactory;
import di.AppGraph_ProvideApiRetrofitFactory;
import di.AppGraph_ProvideAppAnalyticsFactory;
import di.AppGraph_ProvideBrazeTrackerFactory;
import di.AppGraph_ProvideCacheFactory;
import di.AppGraph_ProvideConfigFactory;
import di.AppGraph_ProvideContextFactory;
import di.AppGraph_ProvideCookieManagerFactory;
import di.AppGraph_ProvideDatabaseFactory;
import di.AppGraph_ProvideDefaultRetrofitFactory;
import di.AppGraph_ProvideOkHttpClientFactory;
import di.AppGraph_ProvidePackageManagerFactory;
import di.AppGraph_ProvidePreferenceRetrofitFactory;
import di.AppGraph_ProvideRetrofitFactory;
import di.AppGraph_ProvideServiceFactory;
import app.di.DomainGraph;
import di.DomainGraph_ProvideDomoSendManagerFactory;
import di.DomainGraph_ProvideGalleryImageEditorFactory;
import di.DomainGraph_ProvidePlanPostEditorFactory;
import app.di.RepositoryGraph;
import di.RepositoryGraph_ProvideActivityRepositoryFactory;
import di.RepositoryGraph_ProvideAdRepositoryFactory;
import di.RepositoryGraph_ProvideBookmarkRepositoryFactory;
import di.RepositoryGraph_ProvideBrazeRepositoryFactory;
import di.RepositoryGraph_ProvideCampaignRepositoryFactory;
import di.RepositoryGraph_ProvideDomoRepositoryFactory;
import di.RepositoryGraph_ProvideFriendReferralRepositoryFactory;
import di.RepositoryGraph_ProvideFurusatoRepositoryFactory;
import di.RepositoryGraph_ProvideImageRepositoryFactory;
import di.RepositoryGraph_ProvideIncidentRepositoryFactory;
import di.RepositoryGraph_ProvideInsuranceProductRepositoryFactory;
import di.RepositoryGraph_ProvideInsuranceRepositoryFactory;
import di.RepositoryGraph_ProvideLocalDbRepositoryFactory;
import di.RepositoryGraph_ProvideLoginRepositoryFactory;
import di.RepositoryGraph_ProvideMagazineRepositoryFactory;
import di.RepositoryGraph_ProvideMapRepositoryFactory;
import di.RepositoryGraph_ProvideMapboxOfflineRepositoryFactory;
import di.RepositoryGraph_ProvideMountainRepositoryFactory;
import di.RepositoryGraph_ProvideNotificationRepositoryFactory;
import di.RepositoryGraph_ProvidePhoneNumberRepositoryFactory;
import di.RepositoryGraph_ProvidePlanRepositoryFactory;
import di.RepositoryGraph_ProvidePreferenceRepositoryFactory;
import di.RepositoryGraph_ProvideReportRepositoryFactory;
import di.RepositoryGraph_ProvideSafeWatchRepositoryFactory;
import di.RepositoryGraph_ProvideStoreRepositoryFactory;
import di.RepositoryGraph_ProvideSurveyRepositoryFactory;
import di.RepositoryGraph_ProvideTermRepositoryFactory;
import di.RepositoryGraph_ProvideUserRepositoryFactory;

import inject.DoubleCheck;
import inject.Preconditions;
import inject.Provider;
import inject.SingleCheck;

import java.util.Map;
import java.util.Set;

import jp.co.cymefen.CymefenApp;
import jp.co.cymefen.data.api.ApiClient;
import jp.co.cymefen.data.repository.ActivityRepository;
import jp.co.cymefen.data.repository.DomoRepository;
import jp.co.cymefen.data.repository.GalleryImageRepository;
import jp.co.cymefen.data.repository.GroupLocationSharingRepository;
import jp.co.cymefen.data.repository.ImageRepository;
import jp.co.cymefen.data.repository.JournalRepository;
import jp.co.cymefen.data.repository.LocalDbRepository;
import jp.co.cymefen.data.repository.MapRepository;
import jp.co.cymefen.data.repository.MapboxOfflineRepository;
import jp.co.cymefen.data.repository.MemoRepository;
import jp.co.cymefen.data.repository.PlanRepository;
import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.data.repository.SafeWatchRepository;
import jp.co.cymefen.data.repository.UserRepository;
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase;
import jp.co.cymefen.domain.usecase.ActivityUseCase;
import jp.co.cymefen.domain.usecase.DomoUseCase;
import jp.co.cymefen.domain.usecase.ImageUploadUseCase;
import jp.co.cymefen.domain.usecase.JournalUseCase;
import jp.co.cymefen.domain.usecase.MemoUseCase;
import jp.co.cymefen.domain.usecase.PlanUseCase;
import jp.co.cymefen.domain.usecase.ToolTipPreferences;
import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.util.worker.ActivityUploadWorker;
import jp.co.cymefen.util.worker.ApiCallQueueWorker;
import jp.co.cymefen.util.worker.FuturePlansSaveWorker;
import jp.co.cymefen.util.worker.LocalMemoUploadWorker;
import jp.co.cymefen.util.worker.PlanShareWorker;
import jp.co.cymefen.util.worker.SafeWatchPostWorker;
import jp.co.cymefen.util.worker.UserAttributes1Worker;
import jp.co.cymefen.util.worker.UserAttributes2Worker;
import jp.co.cymefen.view.presenter.ActivityUploadPresenter;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import work.WorkerCreator;
import work.WorkerFactory;
import work.WorkerFactoryModule;

import workers.ActivityUploadWorkerFactory;
import workers.ActivityUploadWorkerInjector;
import workers.ApiCallQueueWorkerFactory;
import workers.ApiCallQueueWorkerInjector;
import workers.FuturePlansSaveWorkerFactory;
import workers.FuturePlansSaveWorkerInjector;
import workers.LocalMemoUploadWorkerFactory;
import workers.LocalMemoUploadWorkerInjector;
import workers.PlanShareWorkerFactory;
import workers.PlanShareWorkerInjector;
import workers.SafeWatchPostWorkerFactory;
import workers.SafeWatchPostWorkerInjector;
import workers.UserAttributes1WorkerFactory;
import workers.UserAttributes1WorkerInjector;
import workers.UserAttributes2WorkerFactory;
import workers.UserAttributes2WorkerInjector;

// Application-wide dependency graph: its builder, the component holding the
// providers and the injection of workers and the application.
public abstract class AppComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppGraph appGraph;

    private ApplicationContextModule contextModule;

    private RepositoryGraph repositoryGraph;

    private DomainGraph domainGraph;

    private Builder() {
    }

    public Builder contextModule(ApplicationContextModule contextModule) {
      // Null is rejected here rather than at build() time, so the failing call site is reported.
      this.contextModule = (ApplicationContextModule) Preconditions.checkNotNull(contextModule);
      return this;
    }

    /**
     * Each call to build() creates a new component with its own caches. Two components built this
     * way share no singletons.
     */
    public ComponentBase build() {
      if(appGraph == null) {
        this.appGraph = new AppGraph();
      }
      // The context module is the only part with no default: build() throws if contextModule(...)
      // was never called. The three graphs fall back to fresh instances when left unset.
      Preconditions.checkBuilderRequirement(contextModule, ApplicationContextModule.class);
      if(repositoryGraph == null) {
        this.repositoryGraph = new RepositoryGraph();
      }
      if(domainGraph == null) {
        this.domainGraph = new DomainGraph();
      }
      return new ActivityComponent(appGraph, contextModule, repositoryGraph, domainGraph);
    }
  }

  private static final class ActivityComponent extends ComponentBase {
    Provider loginRepositoryProvider;

    Provider brazeRepositoryProvider;

    Provider cookieManagerProvider;

    Provider notificationRepositoryProvider;

    Provider domoRepositoryProvider;

    Provider domoSendManagerProvider;

    Provider galleryImageEditorProvider;

    Provider termRepositoryProvider;

    Provider incidentRepositoryProvider;

    Provider preferenceRetrofitProvider;

    Provider storeRepositoryProvider;

    Provider mountainRepositoryProvider;

    Provider insuranceRepositoryProvider;

    Provider insuranceProductRepositoryProvider;

    Provider planPostEditorProvider;

    Provider phoneNumberRepositoryProvider;

    Provider reportRepositoryProvider;

    Provider campaignRepositoryProvider;

    Provider configProvider;

    Provider bookmarkRepositoryProvider;

    Provider cacheProvider;

    Provider serviceProvider;

    Provider friendReferralRepositoryProvider;

    Provider furusatoRepositoryProvider;

    Provider adRepositoryProvider;

    Provider magazineRepositoryProvider;

    Provider packageManagerProvider;

    Provider surveyRepositoryProvider;

    Provider preferenceRepositoryProvider;

    Provider localDbRepositoryProvider;

    Provider apiClientProvider;

    Provider okHttpClientProvider;

    Provider retrofitProvider;

    Provider apiRetrofitProvider;

    Provider activityRepositoryProvider;

    Provider userRepositoryProvider;

    Provider mapRepositoryProvider;

    Provider mapboxOfflineRepositoryProvider;

    Provider activityUploadWorkerCreatorProvider;

    Provider safeWatchRepositoryProvider;

    Provider apiCallQueueWorkerCreatorProvider;

    Provider planRepositoryProvider;

    Provider futurePlansSaveWorkerCreatorProvider;

    Provider imageRepositoryProvider;

    Provider localMemoUploadWorkerCreatorProvider;

    Provider planShareWorkerCreatorProvider;

    Provider safeWatchPostWorkerCreatorProvider;

    Provider userAttributes1WorkerCreatorProvider;

    Provider userAttributes2WorkerCreatorProvider;

    private final ActivityComponent self = this;

    private final AppGraph applicationModule;

    private final ApplicationContextModule contextModuleField;

    private final RepositoryGraph cacheModule;

    private final DomainGraph utilityModule;

    ActivityComponent(AppGraph appGraph, ApplicationContextModule contextModule,
        RepositoryGraph repositoryGraph, DomainGraph domainGraph) {

      // The module fields must be set before initialize1 and initialize2. The SwitchingProvider
      // cases reach the modules through these fields, not through the constructor arguments.
      this.applicationModule = appGraph;
      this.contextModuleField = contextModule;
      this.cacheModule = repositoryGraph;
      this.utilityModule = domainGraph;
      // Split into two methods only to keep each method small. Every provider field must be
      // assigned by the end of initialize2, or a get() on it throws NullPointerException.
      initialize1(appGraph, contextModule, repositoryGraph, domainGraph);
      initialize2(appGraph, contextModule, repositoryGraph, domainGraph);

    }

    /**
     * Assignment order here is free because nothing is resolved yet. For example, retrofitProvider
     * (index 4) depends on okHttpClientProvider (index 5), which depends on apiClientProvider
     * (index 6). That chain works whatever order the fields are set, because each link is resolved
     * lazily on first get().
     */
    private void initialize1(final AppGraph appGraph, final ApplicationContextModule contextModule,
        final RepositoryGraph repositoryGraph, final DomainGraph domainGraph) {
      // DoubleCheck-wrapped providers cache their first result, so repositories, clients and
      // Retrofit instances are shared across the whole component. Worker creators below use
      // SingleCheck instead and are also cached after the first get().
      this.preferenceRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 1));
      this.localDbRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 2));
      this.apiClientProvider = DoubleCheck.provider(new SwitchingProvider(self, 6));
      this.okHttpClientProvider = DoubleCheck.provider(new SwitchingProvider(self, 5));
      this.retrofitProvider = DoubleCheck.provider(new SwitchingProvider(self, 4));
      this.apiRetrofitProvider = DoubleCheck.provider(new SwitchingProvider(self, 7));
      this.activityRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 3));
      this.userRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 8));
      this.mapRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 9));
      this.mapboxOfflineRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 10));
      this.activityUploadWorkerCreatorProvider = SingleCheck.provider(new SwitchingProvider(self, 0));
      this.safeWatchRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 12));
      this.apiCallQueueWorkerCreatorProvider = SingleCheck.provider(new SwitchingProvider(self, 11));
      this.planRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 14));
      this.futurePlansSaveWorkerCreatorProvider = SingleCheck.provider(new SwitchingProvider(self, 13));
      this.imageRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 16));
      this.localMemoUploadWorkerCreatorProvider = SingleCheck.provider(new SwitchingProvider(self, 15));
      this.planShareWorkerCreatorProvider = SingleCheck.provider(new SwitchingProvider(self, 17));
      this.safeWatchPostWorkerCreatorProvider = SingleCheck.provider(new SwitchingProvider(self, 18));
      this.userAttributes1WorkerCreatorProvider = SingleCheck.provider(new SwitchingProvider(self, 19));
      this.userAttributes2WorkerCreatorProvider = SingleCheck.provider(new SwitchingProvider(self, 20));
      this.loginRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 21));
      this.brazeRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 22));
      this.cookieManagerProvider = DoubleCheck.provider(new SwitchingProvider(self, 23));
      this.notificationRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 24));
    }

    /**
     * These providers are not referenced by anything in this class. They still get values so that
     * a later get() through another accessor does not meet a null field.
     */
    private void initialize2(final AppGraph appGraph, final ApplicationContextModule contextModule,
        final RepositoryGraph repositoryGraph, final DomainGraph domainGraph) {
      this.domoRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 25));
      this.domoSendManagerProvider = DoubleCheck.provider(new SwitchingProvider(self, 26));
      this.galleryImageEditorProvider = DoubleCheck.provider(new SwitchingProvider(self, 27));
      this.termRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 28));
      this.incidentRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 29));
      this.preferenceRetrofitProvider = DoubleCheck.provider(new SwitchingProvider(self, 31));
      this.storeRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 30));
      this.mountainRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 32));
      this.insuranceRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 33));
      this.insuranceProductRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 34));
      this.planPostEditorProvider = DoubleCheck.provider(new SwitchingProvider(self, 35));
      this.phoneNumberRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 36));
      this.reportRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 37));
      this.campaignRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 38));
      this.configProvider = DoubleCheck.provider(new SwitchingProvider(self, 39));
      this.bookmarkRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 40));
      this.cacheProvider = DoubleCheck.provider(new SwitchingProvider(self, 41));
      this.serviceProvider = DoubleCheck.provider(new SwitchingProvider(self, 42));
      this.friendReferralRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 43));
      this.furusatoRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 44));
      this.adRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 45));
      this.magazineRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 46));
      this.packageManagerProvider = DoubleCheck.provider(new SwitchingProvider(self, 47));
      this.surveyRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 48));
    }

    /**
     * A new presenter, and with it new use cases, is built for every worker instance. Only the
     * repositories behind them are shared, through the cached providers.
     */
    private ActivityUploadWorker injectActivityUploadWorker(ActivityUploadWorker instance) {
      ActivityUploadWorkerInjector.setPresenter(instance, activityUploadPresenter());
      return instance;
    }

    /**
     * Each call builds fresh UserUseCase and ActivityRecordingUseCase objects. Only their
     * repository arguments are shared singletons.
     */
    private ApiCallQueueWorker injectApiCallQueueWorker(ApiCallQueueWorker instance) {
      ApiCallQueueWorkerInjector.setUserUseCase(instance, createUserUseCase());
      ApiCallQueueWorkerInjector.setActivityRecordingUseCase(instance, createActivityUploadSync());
      return instance;
    }

    private FuturePlansSaveWorker injectFuturePlansSaveWorker(
        FuturePlansSaveWorker instance) {
      FuturePlansSaveWorkerInjector.setPlanUseCase(instance, createPlanUseCase());
      return instance;
    }

    /**
     * All three collaborators are created per worker. ToolTipPreferences is rebuilt from the
     * application context each time.
     */
    private LocalMemoUploadWorker injectLocalMemoUploadWorker(
        LocalMemoUploadWorker instance) {
      LocalMemoUploadWorkerInjector.setMemoUseCase(instance, createMemoUseCase());
      LocalMemoUploadWorkerInjector.setImageUploadUseCase(instance, createImageUploadUseCase());
      LocalMemoUploadWorkerInjector.setToolTipPreferences(instance, createToolTipPreferences());
      return instance;
    }

    private PlanShareWorker injectPlanShareWorker(PlanShareWorker instance) {
      PlanShareWorkerInjector.setPreferenceRepository(instance, (PreferenceRepository)preferenceRepositoryProvider.get());
      return instance;
    }

    private SafeWatchPostWorker injectSafeWatchPostWorker(SafeWatchPostWorker instance) {
      SafeWatchPostWorkerInjector.setSafeWatchRepository(instance, (SafeWatchRepository)safeWatchRepositoryProvider.get());
      return instance;
    }

    private UserAttributes1Worker injectUserAttributes1Worker(
        UserAttributes1Worker instance) {
      UserAttributes1WorkerInjector.setUserUseCase(instance, createUserUseCase());
      return instance;
    }

    private UserAttributes2Worker injectUserAttributes2Worker(
        UserAttributes2Worker instance) {
      UserAttributes2WorkerInjector.setUserUseCase(instance, createUserUseCase());
      return instance;
    }

    /**
     * The worker factory is set before the preference repository. Each is an independent field
     * assignment, so the order has no effect on the result.
     */
    private CymefenApp injectCymefenApp(CymefenApp instance) {
      CymefenAppInjector.setWorkerFactory(instance, createWorkerFactory());
      CymefenAppInjector.setPreferenceRepository(instance, (PreferenceRepository)preferenceRepositoryProvider.get());
      return instance;
    }

    /**
     * Static accessors let SwitchingProvider read the module fields. Each returns the instance the
     * component was built with.
     */
    static AppGraph getApplicationModule(ActivityComponent instance) {
      return instance.applicationModule;
    }

    static ApplicationContextModule getContextModule(ActivityComponent instance) {
      return instance.contextModuleField;
    }

    static RepositoryGraph getCacheModule(ActivityComponent instance) {
      return instance.cacheModule;
    }

    static DomainGraph getUtilityModule(ActivityComponent instance) {
      return instance.utilityModule;
    }

    /**
     * Static entry points that the worker creators call. Each forwards to the matching private
     * inject method and returns the same worker it was given.
     */
    static ActivityUploadWorker injectActivityUpload(ActivityComponent instance,
        ActivityUploadWorker activityUploadWorker) {
      return instance.injectActivityUploadWorker(activityUploadWorker);
    }

    static ApiCallQueueWorker injectApiCallQueue(ActivityComponent instance,
        ApiCallQueueWorker apiCallQueueWorker) {
      return instance.injectApiCallQueueWorker(apiCallQueueWorker);
    }

    static FuturePlansSaveWorker injectFuturePlansSave(ActivityComponent instance,
        FuturePlansSaveWorker futurePlansSaveWorker) {
      return instance.injectFuturePlansSaveWorker(futurePlansSaveWorker);
    }

    static LocalMemoUploadWorker injectLocalMemoUpload(ActivityComponent instance,
        LocalMemoUploadWorker localMemoUploadWorker) {
      return instance.injectLocalMemoUploadWorker(localMemoUploadWorker);
    }

    static PlanShareWorker injectPlanShare(ActivityComponent instance,
        PlanShareWorker planShareWorker) {
      return instance.injectPlanShareWorker(planShareWorker);
    }

    static SafeWatchPostWorker injectSafeWatchPost(ActivityComponent instance,
        SafeWatchPostWorker safeWatchPostWorker) {
      return instance.injectSafeWatchPostWorker(safeWatchPostWorker);
    }

    static UserAttributes1Worker injectUserAttributes1(ActivityComponent instance,
        UserAttributes1Worker userAttributes1Worker) {
      return instance.injectUserAttributes1Worker(userAttributes1Worker);
    }

    static UserAttributes2Worker injectUserAttributes2(ActivityComponent instance,
        UserAttributes2Worker userAttributes2Worker) {
      return instance.injectUserAttributes2Worker(userAttributes2Worker);
    }

    /**
     * Not cached: each call wraps the shared API Retrofit in a new repository.
     */
    JournalRepository journalRepository() {
      return new JournalRepository((Retrofit)apiRetrofitProvider.get());
    }

    JournalUseCase createJournalUseCase() {
      return new JournalUseCase(journalRepository(), (PreferenceRepository)preferenceRepositoryProvider.get());
    }

    /**
     * The group location sharing repository is created fresh per call, while the other three
     * arguments are shared.
     */
    ActivityRecordingUseCase createActivityUploadSync() {
      return new ActivityRecordingUseCase((PreferenceRepository)preferenceRepositoryProvider.get(), (LocalDbRepository)localDbRepositoryProvider.get(), (SafeWatchRepository)safeWatchRepositoryProvider.get(), groupLocationSharingRepository());
    }

    // Worker class names mapped to the providers of their creators.
    Map workerFactoryMap() {
      return ImmutableMap.builderWithExpectedSize(8)
      .put("jp.co.cymefen.util.worker.ActivityUploadWorker", activityUploadWorkerCreatorProvider)
      .put("jp.co.cymefen.util.worker.ApiCallQueueWorker", apiCallQueueWorkerCreatorProvider)
      .put("jp.co.cymefen.util.worker.FuturePlansSaveWorker", futurePlansSaveWorkerCreatorProvider)
      .put("jp.co.cymefen.util.worker.LocalMemoUploadWorker", localMemoUploadWorkerCreatorProvider)
      .put("jp.co.cymefen.util.worker.PlanShareWorker", planShareWorkerCreatorProvider)
      .put("jp.co.cymefen.util.worker.SafeWatchPostWorker", safeWatchPostWorkerCreatorProvider)
      .put("jp.co.cymefen.util.worker.UserAttributes1Worker", userAttributes1WorkerCreatorProvider)
      .put("jp.co.cymefen.util.worker.UserAttributes2Worker", userAttributes2WorkerCreatorProvider).build();
    }

    MemoRepository memoRepository() {
      return new MemoRepository((Retrofit)retrofitProvider.get(), (Retrofit)apiRetrofitProvider.get());
    }

    MemoUseCase createMemoUseCase() {
      return new MemoUseCase(memoRepository(), galleryImageRepository(), (MapboxOfflineRepository)mapboxOfflineRepositoryProvider.get(), (LocalDbRepository)localDbRepositoryProvider.get(), (PreferenceRepository)preferenceRepositoryProvider.get());
    }

    PlanUseCase createPlanUseCase() {
      return new PlanUseCase((PlanRepository)planRepositoryProvider.get(), (PreferenceRepository)preferenceRepositoryProvider.get(), (LocalDbRepository)localDbRepositoryProvider.get(), (UserRepository)userRepositoryProvider.get());
    }

    ToolTipPreferences createToolTipPreferences() {
      return new ToolTipPreferences(ApplicationContextProvider.getApplication(contextModuleField));
    }

    UserUseCase createUserUseCase() {
      return new UserUseCase((PreferenceRepository)preferenceRepositoryProvider.get(), (LocalDbRepository)localDbRepositoryProvider.get(), (UserRepository)userRepositoryProvider.get());
    }

    /**
     * Not cached here: each call asks the graph for a database with the current context. Whether
     * repeat calls return the same database depends on that graph method.
     */
    CymefenDatabase appDatabase() {
      return AppGraph_ProvideDatabaseFactory.provideDatabase(applicationModule, context());
    }

    @Override
    public ActivityBuilderFactory activityRetainedBuilder() {
      return new ActivityRetainedComponentBuilder(self);
    }

    /**
     * No modules are reported; callers get an empty, immutable set.
     */
    @Override
    public Set getModules() {
      return ImmutableSet.of();
    }

    @Override
    public void injectApp(CymefenApp app) {
      injectCymefenApp(app);
    }

    @Override
    public ServiceBuilderFactory serviceBuilder() {
      return new ServiceComponentBuilder(self);
    }

    ActivityUploadPresenter activityUploadPresenter() {
      return new ActivityUploadPresenter(context(), createActivityUseCase(), createToolTipPreferences(), createMemoUseCase(), createUserUseCase(), (PreferenceRepository)preferenceRepositoryProvider.get(), appAnalytics());
    }

    ActivityUseCase createActivityUseCase() {
      return new ActivityUseCase((PreferenceRepository)preferenceRepositoryProvider.get(), (LocalDbRepository)localDbRepositoryProvider.get(), (ActivityRepository)activityRepositoryProvider.get(), (UserRepository)userRepositoryProvider.get(), (MapRepository)mapRepositoryProvider.get());
    }

    /**
     * Not cached: a new analytics object is requested on each call, for example once for every
     * activity upload presenter.
     */
    AppAnalytics appAnalytics() {
      return AppGraph_ProvideAppAnalyticsFactory.provideAppAnalytics(applicationModule, context());
    }

    /**
     * Recomputed on each call from the application held by the context module.
     */
    Context context() {
      return AppGraph_ProvideContextFactory.provideContext(applicationModule, ApplicationContextProvider.getApplication(contextModuleField));
    }

    DomoUseCase createDomoUseCase() {
      return new DomoUseCase((DomoRepository)domoRepositoryProvider.get(), (UserRepository)userRepositoryProvider.get(), (PreferenceRepository)preferenceRepositoryProvider.get());
    }

    BrazeTracker brazeTracker() {
      return AppGraph_ProvideBrazeTrackerFactory.provideBrazeTracker(applicationModule, context());
    }

    /**
     * Not cached: each call builds a new repository over the application context, including the
     * one handed to the gallery image editor.
     */
    GalleryImageRepository galleryImageRepository() {
      return new GalleryImageRepository(ApplicationContextProvider.getApplication(contextModuleField));
    }

    GroupLocationSharingRepository groupLocationSharingRepository() {
      return new GroupLocationSharingRepository((Retrofit)apiRetrofitProvider.get());
    }

    /**
     * A new factory and a new map are built on each call. The map values are the cached creator
     * providers, so the creators themselves are still shared.
     */
    WorkerFactory createWorkerFactory() {
      return WorkerFactoryModule.createFactory(workerFactoryMap());
    }

    ImageUploadUseCase createImageUploadUseCase() {
      return new ImageUploadUseCase(context(), (ImageRepository)imageRepositoryProvider.get());
    }

    // Creates the dependency belonging to its index on demand.
    private static final class SwitchingProvider implements Provider {
      /**
       * Kept so that get() can reach the component's modules and other providers after
       * construction.
       */
      private final ActivityComponent component;

      private final int index;

      SwitchingProvider(ActivityComponent component, int index) {
        this.component = component;
        this.index = index;
      }

      /**
       * Static accessor used from the anonymous worker creators, which need the enclosing
       * provider's component.
       */
      static ActivityComponent getComponent(SwitchingProvider instance) {
        return instance.component;
      }

      /**
       * Index-based dispatch: each index must match exactly one case, and the indices passed in
       * initialize1 and initialize2 must stay in step with these cases. Renumbering one side alone
       * hands a field the wrong dependency, and the unchecked casts at the use sites then fail
       * with ClassCastException.
       */
      @Override
      public Object get() {
        // Component fields such as retrofitProvider are read here at get() time, not when the
        // provider is built. So a case may depend on a provider that is assigned later in
        // initialize1 or initialize2, as long as get() is never called before the constructor
        // finishes.
        switch(index) {
          case 0:
          // Each create() call constructs a new worker from the given context and parameters, then
          // fills its injected fields. The creator object itself is cached by SingleCheck, while
          // the workers it makes are not.
          return new WorkerCreator() {
      @Override
      public ActivityUploadWorker create(Context appContext2,
          WorkerParameters workerParams2) {
        // The worker is injected through the owning component, so it sees the same cached
        // repositories as the rest of the app.
        return ActivityComponent.injectActivityUpload(SwitchingProvider.getComponent(SwitchingProvider.this), ActivityUploadWorkerFactory.create(appContext2, workerParams2));
      }
    }
          ;

          case 1:
          return RepositoryGraph_ProvidePreferenceRepositoryFactory.providePreferenceRepository(ActivityComponent.getCacheModule(this.component), ApplicationContextProvider.getApplication(ActivityComponent.getContextModule(this.component)));

          case 2:
          return RepositoryGraph_ProvideLocalDbRepositoryFactory.provideLocalDbRepository(ActivityComponent.getCacheModule(this.component), ApplicationContextProvider.getApplication(ActivityComponent.getContextModule(this.component)));

          case 3:
          // The activity, user and map repositories each receive both Retrofit instances. Retrofit
          // at index 4 and the API Retrofit at index 7 are separate cached objects built from the
          // same OkHttpClient.
          return RepositoryGraph_ProvideActivityRepositoryFactory.provideActivityRepository(ActivityComponent.getCacheModule(this.component), (Retrofit)component.retrofitProvider.get(), (Retrofit)component.apiRetrofitProvider.get());

          case 4:
          // OkHttpClient and the preference repository are both resolved through cached providers,
          // so every Retrofit built here shares one client.
          return AppGraph_ProvideRetrofitFactory.provideRetrofit(ActivityComponent.getApplicationModule(this.component), (OkHttpClient)component.okHttpClientProvider.get(), (PreferenceRepository)component.preferenceRepositoryProvider.get());

          case 5:
          // The client depends on ApiClient (index 6) and the preference repository (index 1).
          // Neither of them depends back on the client, so there is no cycle.
          return AppGraph_ProvideOkHttpClientFactory.provideOkHttpClient(ActivityComponent.getApplicationModule(this.component), (ApiClient)component.apiClientProvider.get(), (PreferenceRepository)component.preferenceRepositoryProvider.get());

          case 6:
          return AppGraph_ProvideApiClientFactory.provideApiClient(ActivityComponent.getApplicationModule(this.component), ApplicationContextProvider.getApplication(ActivityComponent.getContextModule(this.component)));

          case 7:
          return AppGraph_ProvideApiRetrofitFactory.provideApiRetrofit(ActivityComponent.getApplicationModule(this.component), (OkHttpClient)component.okHttpClientProvider.get(), (PreferenceRepository)component.preferenceRepositoryProvider.get());

          case 8:
          return RepositoryGraph_ProvideUserRepositoryFactory.provideUserRepository(ActivityComponent.getCacheModule(this.component), (Retrofit)component.retrofitProvider.get(), (Retrofit)component.apiRetrofitProvider.get());

          case 9:
          return RepositoryGraph_ProvideMapRepositoryFactory.provideMapRepository(ActivityComponent.getCacheModule(this.component), (Retrofit)component.retrofitProvider.get(), (Retrofit)component.apiRetrofitProvider.get());

          case 10:
          return RepositoryGraph_ProvideMapboxOfflineRepositoryFactory.provideMapboxOfflineRepository(ActivityComponent.getCacheModule(this.component));

          case 11:
          return new WorkerCreator() {
      @Override
      public ApiCallQueueWorker create(Context appContext2,
          WorkerParameters workerParams2) {
        return ActivityComponent.injectApiCallQueue(SwitchingProvider.getComponent(SwitchingProvider.this), ApiCallQueueWorkerFactory.create(appContext2, workerParams2));
      }
    }
          ;

          case 12:
          return RepositoryGraph_ProvideSafeWatchRepositoryFactory.provideSafeWatchRepository(ActivityComponent.getCacheModule(this.component), ApplicationContextProvider.getApplication(ActivityComponent.getContextModule(this.component)), (Retrofit)component.apiRetrofitProvider.get());

          case 13:
          return new WorkerCreator() {
      @Override
      public FuturePlansSaveWorker create(Context appContext2,
          WorkerParameters workerParams2) {
        return ActivityComponent.injectFuturePlansSave(SwitchingProvider.getComponent(SwitchingProvider.this), FuturePlansSaveWorkerFactory.create(appContext2, workerParams2));
      }
    }
          ;

          case 14:
          return RepositoryGraph_ProvidePlanRepositoryFactory.providePlanRepository(ActivityComponent.getCacheModule(this.component), (Retrofit)component.apiRetrofitProvider.get());

          case 15:
          return new WorkerCreator() {
      @Override
      public LocalMemoUploadWorker create(Context appContext2,
          WorkerParameters workerParams2) {
        return ActivityComponent.injectLocalMemoUpload(SwitchingProvider.getComponent(SwitchingProvider.this), LocalMemoUploadWorkerFactory.create(appContext2, workerParams2));
      }
    }
          ;

          case 16:
          return RepositoryGraph_ProvideImageRepositoryFactory.provideImageRepository(ActivityComponent.getCacheModule(this.component), (Retrofit)component.apiRetrofitProvider.get());

          case 17:
          return new WorkerCreator() {
      @Override
      public PlanShareWorker create(Context appContext2,
          WorkerParameters workerParams2) {
        return ActivityComponent.injectPlanShare(SwitchingProvider.getComponent(SwitchingProvider.this), PlanShareWorkerFactory.create(appContext2, workerParams2));
      }
    }
          ;

          case 18:
          return new WorkerCreator() {
      @Override
      public SafeWatchPostWorker create(Context appContext2,
          WorkerParameters workerParams2) {
        return ActivityComponent.injectSafeWatchPost(SwitchingProvider.getComponent(SwitchingProvider.this), SafeWatchPostWorkerFactory.create(appContext2, workerParams2));
      }
    }
          ;

          case 19:
          return new WorkerCreator() {
      @Override
      public UserAttributes1Worker create(Context appContext2,
          WorkerParameters workerParams2) {
        return ActivityComponent.injectUserAttributes1(SwitchingProvider.getComponent(SwitchingProvider.this), UserAttributes1WorkerFactory.create(appContext2, workerParams2));
      }
    }
          ;

          case 20:
          return new WorkerCreator() {
      @Override
      public UserAttributes2Worker create(Context appContext2,
          WorkerParameters workerParams2) {
        return ActivityComponent.injectUserAttributes2(SwitchingProvider.getComponent(SwitchingProvider.this), UserAttributes2WorkerFactory.create(appContext2, workerParams2));
      }
    }
          ;

          case 21:
          return RepositoryGraph_ProvideLoginRepositoryFactory.provideLoginRepository(ActivityComponent.getCacheModule(this.component), (Retrofit)component.apiRetrofitProvider.get());

          case 22:
          return RepositoryGraph_ProvideBrazeRepositoryFactory.provideBrazeRepository(ActivityComponent.getCacheModule(this.component), ApplicationContextProvider.getApplication(ActivityComponent.getContextModule(this.component)));

          case 23:
          return AppGraph_ProvideCookieManagerFactory.provideCookieManager(ActivityComponent.getApplicationModule(this.component));

          case 24:
          return RepositoryGraph_ProvideNotificationRepositoryFactory.provideNotificationRepository(ActivityComponent.getCacheModule(this.component), (Retrofit)component.apiRetrofitProvider.get());

          case 25:
          return RepositoryGraph_ProvideDomoRepositoryFactory.provideDomoRepository(ActivityComponent.getCacheModule(this.component), (Retrofit)component.apiRetrofitProvider.get());

          case 26:
          // Four use cases are built here and handed over once. Because this provider is
          // DoubleCheck-wrapped, the send manager keeps those instances for the life of the
          // component.
          return DomainGraph_ProvideDomoSendManagerFactory.provideDomoSendManager(ActivityComponent.getUtilityModule(this.component), ApplicationContextProvider.getApplication(ActivityComponent.getContextModule(this.component)), component.createUserUseCase(), component.createDomoUseCase(), component.createActivityUseCase(), component.createJournalUseCase());

          case 27:
          return DomainGraph_ProvideGalleryImageEditorFactory.provideGalleryImageEditor(ActivityComponent.getUtilityModule(this.component), component.galleryImageRepository());

          case 28:
          return RepositoryGraph_ProvideTermRepositoryFactory.provideTermRepository(ActivityComponent.getCacheModule(this.component));

          case 29:
          return RepositoryGraph_ProvideIncidentRepositoryFactory.provideIncidentRepository(ActivityComponent.getCacheModule(this.component));

          case 30:
          // The store repository uses the preference Retrofit (index 31), not the API Retrofit.
          // Index 31 itself depends only on the preference repository.
          return RepositoryGraph_ProvideStoreRepositoryFactory.provideStoreRepository(ActivityComponent.getCacheModule(this.component), (Retrofit)component.preferenceRetrofitProvider.get());

          case 31:
          return AppGraph_ProvidePreferenceRetrofitFactory.providePreferenceRetrofit(ActivityComponent.getApplicationModule(this.component), (PreferenceRepository)component.preferenceRepositoryProvider.get());

          case 32:
          return RepositoryGraph_ProvideMountainRepositoryFactory.provideMountainRepository(ActivityComponent.getCacheModule(this.component), (Retrofit)component.apiRetrofitProvider.get());

          case 33:
          return RepositoryGraph_ProvideInsuranceRepositoryFactory.provideInsuranceRepository(ActivityComponent.getCacheModule(this.component), (Retrofit)component.apiRetrofitProvider.get());

          case 34:
          // A default Retrofit is created directly here, with no cached provider. This happens
          // only once, because the insurance product repository is itself cached.
          return RepositoryGraph_ProvideInsuranceProductRepositoryFactory.provideInsuranceProductRepository(ActivityComponent.getCacheModule(this.component), AppGraph_ProvideDefaultRetrofitFactory.provideDefaultRetrofit(ActivityComponent.getApplicationModule(this.component)));

          case 35:
          return DomainGraph_ProvidePlanPostEditorFactory.providePlanPostEditor(ActivityComponent.getUtilityModule(this.component), (PreferenceRepository)component.preferenceRepositoryProvider.get());

          case 36:
          return RepositoryGraph_ProvidePhoneNumberRepositoryFactory.providePhoneNumberRepository(ActivityComponent.getCacheModule(this.component), (Retrofit)component.apiRetrofitProvider.get());

          case 37:
          return RepositoryGraph_ProvideReportRepositoryFactory.provideReportRepository(ActivityComponent.getCacheModule(this.component), (Retrofit)component.apiRetrofitProvider.get());

          case 38:
          return RepositoryGraph_ProvideCampaignRepositoryFactory.provideCampaignRepository(ActivityComponent.getCacheModule(this.component), (Retrofit)component.apiRetrofitProvider.get());

          case 39:
          return AppGraph_ProvideConfigFactory.provideConfig(ActivityComponent.getApplicationModule(this.component));

          case 40:
          return RepositoryGraph_ProvideBookmarkRepositoryFactory.provideBookmarkRepository(ActivityComponent.getCacheModule(this.component), (Retrofit)component.apiRetrofitProvider.get());

          case 41:
          return AppGraph_ProvideCacheFactory.provideCache(ActivityComponent.getApplicationModule(this.component));

          case 42:
          return AppGraph_ProvideServiceFactory.provideService(ActivityComponent.getApplicationModule(this.component), (OkHttpClient)component.okHttpClientProvider.get());

          case 43:
          return RepositoryGraph_ProvideFriendReferralRepositoryFactory.provideFriendReferralRepository(ActivityComponent.getCacheModule(this.component), (Retrofit)component.apiRetrofitProvider.get());

          case 44:
          return RepositoryGraph_ProvideFurusatoRepositoryFactory.provideFurusatoRepository(ActivityComponent.getCacheModule(this.component));

          case 45:
          return RepositoryGraph_ProvideAdRepositoryFactory.provideAdRepository(ActivityComponent.getCacheModule(this.component), (Retrofit)component.apiRetrofitProvider.get());

          case 46:
          return RepositoryGraph_ProvideMagazineRepositoryFactory.provideMagazineRepository(ActivityComponent.getCacheModule(this.component));

          case 47:
          return AppGraph_ProvidePackageManagerFactory.providePackageManager(ActivityComponent.getApplicationModule(this.component), ApplicationContextProvider.getApplication(ActivityComponent.getContextModule(this.component)));

          case 48:
          return RepositoryGraph_ProvideSurveyRepositoryFactory.provideSurveyRepository(ActivityComponent.getCacheModule(this.component), (Retrofit)component.apiRetrofitProvider.get());

          // Reached only for an index that has no case above. The bad index is carried in the
          // error so the mismatch can be traced.
          default: throw new AssertionError(index);
        }
      }
    }
  }
}
