package app.res;

import android.app.Service;
import android.content.pm.PackageManager;
import android.webkit.CookieManager;
import androidx.lifecycle.SavedStateHandle;
import app.viewmodel.ViewModelKey0;
import app.viewmodel.ViewModelKey1;
import app.viewmodel.ViewModelKey2;
import app.viewmodel.ViewModelKey3;
import app.viewmodel.ViewModelKey4;
import app.viewmodel.ViewModelKey5;
import app.viewmodel.ViewModelKey6;
import app.viewmodel.ViewModelKey7;
import app.viewmodel.ViewModelKey8;
import app.viewmodel.ViewModelKey9;
import app.viewmodel.ViewModelKey10;
import app.viewmodel.ViewModelKey11;
import app.viewmodel.ViewModelKey12;
import app.viewmodel.ViewModelKey13;
import app.viewmodel.ViewModelKey14;
import app.viewmodel.ViewModelKey15;
import app.viewmodel.ViewModelKey16;
import app.viewmodel.ViewModelKey17;
import app.viewmodel.ViewModelKey18;
import app.viewmodel.ViewModelKey19;
import app.viewmodel.ViewModelKey20;
import app.viewmodel.ViewModelKey21;
import app.viewmodel.ViewModelKey22;
import app.viewmodel.ViewModelKey23;
import app.viewmodel.ViewModelKey24;
import app.viewmodel.ViewModelKey25;
import app.viewmodel.ViewModelKey26;
import app.viewmodel.ViewModelKey27;
import app.viewmodel.ViewModelKey28;
import app.viewmodel.ViewModelKey29;
import app.viewmodel.ViewModelKey30;
import app.viewmodel.ViewModelKey31;
import app.viewmodel.ViewModelKey32;
import app.viewmodel.ViewModelKey33;
import app.viewmodel.ViewModelKey34;
import app.viewmodel.ViewModelKey35;
import app.viewmodel.ViewModelKey36;
import app.viewmodel.ViewModelKey37;
import app.viewmodel.ViewModelKey38;
import app.viewmodel.ViewModelKey39;
import app.viewmodel.ViewModelKey40;
import app.viewmodel.ViewModelKey41;
import app.viewmodel.ViewModelKey42;
import app.viewmodel.ViewModelKey43;
import app.viewmodel.ViewModelKey44;
import app.viewmodel.ViewModelKey45;
import app.viewmodel.ViewModelKey46;
import app.viewmodel.ViewModelKey47;
import app.viewmodel.ViewModelKey48;
import app.viewmodel.ViewModelKey49;
import app.viewmodel.ViewModelKey50;
import app.viewmodel.ViewModelKey51;
import app.viewmodel.ViewModelKey52;
import app.viewmodel.ViewModelKey53;
import app.viewmodel.ViewModelKey54;
import app.viewmodel.ViewModelKey55;
import app.viewmodel.ViewModelKey56;
import app.viewmodel.ViewModelKey57;
import app.viewmodel.ViewModelKey58;
import app.viewmodel.ViewModelKey59;
import app.viewmodel.ViewModelKey60;
import app.viewmodel.ViewModelKey61;
import app.viewmodel.ViewModelKey62;
import app.viewmodel.ViewModelKey63;
import app.viewmodel.ViewModelKey64;
import app.viewmodel.ViewModelKey65;
import app.viewmodel.ViewModelKey66;
import app.viewmodel.ViewModelKey67;
import app.viewmodel.ViewModelKey68;
import app.viewmodel.ViewModelKey69;

import app.badge.ui.MountainInfoItemBuilder;
import app.badge.ui.HomeItemBuilder;
import app.badge.ui.RecipientItems;
import app.badge.ui.ItemsGenerator;
import app.badge.ui.HomeFeedBuilder;

import com.google.common.collect.ImmutableMap;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import app.res.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Provider;
import java.util.Map;
import jp.co.cymefen.data.repository.ActivityCommentRepository;
import jp.co.cymefen.data.repository.AltitudeTileDownloadRepository;
import jp.co.cymefen.data.repository.BadgeRepository;
import jp.co.cymefen.data.repository.BookmarkRepository;
import jp.co.cymefen.data.repository.BrazeRepository;
import jp.co.cymefen.data.repository.CalendarRepository;
import jp.co.cymefen.data.repository.CampaignRepository;
import jp.co.cymefen.data.repository.CountryRepository;
import jp.co.cymefen.data.repository.LocalDbRepository;
import jp.co.cymefen.data.repository.MapRepository;
import jp.co.cymefen.data.repository.MapTileDownloadRepository;
import jp.co.cymefen.data.repository.MapboxOfflineRepository;
import jp.co.cymefen.data.repository.MessageRepository;
import jp.co.cymefen.data.repository.MountainRepository;
import jp.co.cymefen.data.repository.NotificationRepository;
import jp.co.cymefen.data.repository.OfficialRepository;
import jp.co.cymefen.data.repository.PermissionRepository;
import jp.co.cymefen.data.repository.PhoneNumberRepository;
import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.data.repository.ResourceRepository;
import jp.co.cymefen.data.repository.SafeWatchRepository;
import jp.co.cymefen.data.repository.StatisticRepository;
import jp.co.cymefen.data.repository.ThreeDimensionReplayRepository;
import jp.co.cymefen.domain.usecase.WearableDataLayerUseCase;
import jp.co.cymefen.domain.usecase.RouteSearchUseCase2;
import jp.co.cymefen.domain.usecase.StatisticUseCase;
import jp.co.cymefen.domain.usecase.TileDownloadUseCase;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.MountainDetailUseCase;
import jp.co.cymefen.domain.usecase.MountainUseCase;
import jp.co.cymefen.domain.usecase.NotificationUseCase;
import jp.co.cymefen.domain.usecase.OfficialUseCase;
import jp.co.cymefen.domain.usecase.PhoneNumberUseCase;
import jp.co.cymefen.domain.usecase.CommentUseCase;
import jp.co.cymefen.domain.usecase.PlanProgressCalculator;
import jp.co.cymefen.domain.usecase.BadgeUseCase;
import jp.co.cymefen.domain.usecase.BookmarkUseCase;
import jp.co.cymefen.domain.usecase.BrazeBannerUseCase;
import jp.co.cymefen.domain.usecase.CalendarUseCase;
import jp.co.cymefen.domain.usecase.CampaignUseCase;
import jp.co.cymefen.domain.usecase.CommentDraftUseCase;
import jp.co.cymefen.domain.usecase.CountryUseCase;
import jp.co.cymefen.entity.repository.CheckpointDetailRepository;
import jp.co.cymefen.util.ApplicationHelper;
import jp.co.cymefen.util.ScreenDensityHelper;
import jp.co.cymefen.util.InstallationChecker;
import jp.co.cymefen.util.CookieNames;
import jp.co.cymefen.view.service.LogService;
import jp.co.cymefen.view.service.LogService_MembersInjector;
import jp.co.cymefen.view.service.MapDownloadService;
import jp.co.cymefen.view.service.MapDownloadService_MembersInjector;
import jp.co.cymefen.view.service.MyFirebaseMessagingService;
import jp.co.cymefen.view.service.MyFirebaseMessagingService_MembersInjector;
import retrofit2.Retrofit;
import storage.FileStore;
import web.WebViewCookieManager;

public abstract class AppComponent {

  /**
   * Per-service component. It fills members of the three services from the shared parent
   * component's providers.
   */
  private static final class ServiceComponentImpl extends ServiceComponent {

      private final ServiceComponentImpl self = this;

      private final ActivityComponent appComponent;

      ServiceComponentImpl(ActivityComponent appComponent,
                           Service serviceParam){
      this.appComponent = appComponent;
    }

    /**
     * Each inject call sets one member. The use cases built here are new instances on every call,
     * while the repositories come from the app-level providers, so whether they are shared depends
     * on those providers.
     */
    private LogService fillLogService(LogService logService) {
      LogService_MembersInjector.injectLocalDbRepo(logService, ((LocalDbRepository) appComponent.workerTwoProvider.get()));
      LogService_MembersInjector.injectSafeWatchRepository(logService, ((SafeWatchRepository) appComponent.workerFourProvider.get()));
      LogService_MembersInjector.injectPreferenceRepo(logService, ((PreferenceRepository) appComponent.workerOneProvider.get()));
      LogService_MembersInjector.injectUserUseCase(logService, appComponent.createUserUseCase());
      // The upload sync object is requested here and again inside wearableDataLayer(). Whether
      // both get the same instance depends on createActivityUploadSync.
      LogService_MembersInjector.injectLogUseCase(logService, appComponent.createActivityUploadSync());
      LogService_MembersInjector.injectArrivalTimePredictionUseCase(logService, arrivalTimePredictionUseCase());
      LogService_MembersInjector.injectMapUseCase(logService, mapUseCase());
      LogService_MembersInjector.injectWearableDataLayerUseCase(logService, wearableDataLayer());
      return logService;
    }

    /**
     * Fills the map download service's members. mapUseCase() and tileDownloadUseCase() build new
     * objects on each call.
     */
    private MapDownloadService fillMapDownloadService(MapDownloadService mapDownloadService) {
      MapDownloadService_MembersInjector.injectMapUseCase(mapDownloadService, mapUseCase());
      MapDownloadService_MembersInjector.injectMemoUseCase(mapDownloadService, appComponent.createMapDownloadUseCase());
      MapDownloadService_MembersInjector.injectTileDownloadUseCase(mapDownloadService, tileDownloadUseCase());
      return mapDownloadService;
    }

    /**
     * The messaging service only receives the user use case.
     */
    private MyFirebaseMessagingService fillMyFirebaseMessagingService(
        MyFirebaseMessagingService myFirebaseMessagingService) {
      MyFirebaseMessagingService_MembersInjector.injectUserUseCase(myFirebaseMessagingService, appComponent.createUserUseCase());
      return myFirebaseMessagingService;
    }

    /**
     * Builds a new PlanProgressCalculator on every call. It is backed by the local DB and
     * preference repositories.
     */
    PlanProgressCalculator arrivalTimePredictionUseCase() {
      return new PlanProgressCalculator(((LocalDbRepository) appComponent.workerTwoProvider.get()), ((PreferenceRepository) appComponent.workerOneProvider.get()));
    }

    /**
     * This is the same wiring as ActivityComponent2.mapUseCase(). Any change to MapUseCase's
     * dependencies must be made in both places.
     */
    MapUseCase mapUseCase() {
      return new MapUseCase(((LocalDbRepository) appComponent.workerTwoProvider.get()), ((PreferenceRepository) appComponent.workerOneProvider.get()), ((MapRepository) appComponent.mapRepositoryProvider.get()), ((MapboxOfflineRepository) appComponent.mapboxOfflineRepositoryProvider.get()));
    }

    /**
     * Both tile repositories are created fresh for each TileDownloadUseCase, so no tile repository
     * state is shared between callers.
     */
    TileDownloadUseCase tileDownloadUseCase() {
      return new TileDownloadUseCase(new MapTileDownloadRepository(), new AltitudeTileDownloadRepository());
    }

    /**
     * Each call wraps the application context from the context module in a new FileStore.
     */
    FileStore fileStore() {
      return new FileStore(ApplicationContextModule_ProvideContextFactory.provideContext(ActivityComponent.getContextModule(appComponent)));
    }

    /**
     * The FileStore passed in is a fresh instance from fileStore(), not one shared with other
     * callers.
     */
    WearableDataLayerUseCase wearableDataLayer() {
      return new WearableDataLayerUseCase(appComponent.createActivityUploadSync(), ((LocalDbRepository) appComponent.workerTwoProvider.get()), ((PreferenceRepository) appComponent.workerOneProvider.get()), fileStore());
    }

    @Override
    public void injectLogService(LogService logService) {
      fillLogService(logService);
    }

    @Override
    public void injectMapDownloadService(MapDownloadService mapDownloadService) {
      fillMapDownloadService(mapDownloadService);
    }

    @Override
    public void injectMyFirebaseMessagingService(MyFirebaseMessagingService myFirebaseMessagingService) {
      fillMyFirebaseMessagingService(myFirebaseMessagingService);
    }
  }

  /**
   * Retained component. It outlives configuration changes of the activity and owns the single
   * retained lifecycle.
   */
  private static final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {

      Provider factoryProvider;

      private final ActivityRetainedComponentImpl self = this;

      private final ActivityComponent appComponent;

      ActivityRetainedComponentImpl(ActivityComponent appComponent,
                                    SavedStateHandleHolder savedStateHandleHolderParam){
      this.appComponent = appComponent;

      initProvider(savedStateHandleHolderParam);
    }

    private void initProvider(
        SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck wraps the switching provider so the first get() is cached and later calls
      // return that same object. Without it, each call to getActivityRetainedLifecycle() would
      // hand out a fresh lifecycle, and listeners registered on one would never see events from
      // another.
      this.factoryProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, self, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call returns a new builder tied to this retained component and its parent.
      return new AppComponent.ActivityRetainedComponentBuilderImpl(appComponent, self);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The cast only holds because id 0 always produces the retained lifecycle. If this provider
      // is given another id, the cast fails here.
      return (ActivityRetainedLifecycle) factoryProvider.get();
    }

    // Only id 0, the activity-retained lifecycle, is bound here.
    private static final class SwitchingProvider implements Provider {
        private final ActivityComponent appComponent;

      private final ActivityRetainedComponentImpl activityRetainedCImpl;

      private final int id;

        SwitchingProvider(ActivityComponent appComponent,
                          ActivityRetainedComponentImpl activityRetainedCImpl, int id){
        this.appComponent = appComponent;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        // Only id 0 is wired in this component. Any other id is a wiring mistake and fails fast
        // with the id in the AssertionError, instead of returning null into a cast.
        if (id != 0) {
          throw new AssertionError(id);
        }
        return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
      }
    }
  }

  /**
   * View model component. It holds one provider per view model key and builds the use cases and
   * repositories those view models need, each as a new object per call.
   */
  private static final class ActivityComponent2 extends ViewModelComponent {

      Provider viewModelProvider0;

      Provider viewModelProvider1;

      Provider viewModelProvider2;

      Provider viewModelProvider3;

      Provider viewModelProvider4;

      Provider viewModelProvider5;

      Provider viewModelProvider6;

      Provider viewModelProvider7;

      Provider viewModelProvider8;

      Provider viewModelProvider9;

      Provider viewModelProvider10;

      Provider viewModelProvider11;

      Provider viewModelProvider12;

      Provider viewModelProvider13;

      Provider viewModelProvider14;

      Provider viewModelProvider15;

      Provider viewModelProvider16;

      Provider viewModelProvider17;

      Provider viewModelProvider18;

      Provider viewModelProvider19;

      Provider viewModelProvider20;

      Provider viewModelProvider21;

      Provider viewModelProvider22;

      Provider viewModelProvider23;

      Provider viewModelProvider24;

      Provider viewModelProvider25;

      Provider viewModelProvider26;

      Provider viewModelProvider27;

      Provider viewModelProvider28;

      Provider viewModelProvider29;

      Provider viewModelProvider30;

      Provider viewModelProvider31;

      Provider viewModelProvider32;

      Provider viewModelProvider33;

      Provider viewModelProvider34;

      Provider viewModelProvider35;

      Provider viewModelProvider36;

      Provider viewModelProvider37;

      Provider viewModelProvider38;

      Provider viewModelProvider39;

      Provider viewModelProvider40;

      Provider viewModelProvider41;

      Provider viewModelProvider42;

      Provider viewModelProvider43;

      Provider viewModelProvider44;

      Provider viewModelProvider45;

      Provider viewModelProvider46;

      Provider viewModelProvider47;

      Provider viewModelProvider48;

      Provider viewModelProvider49;

      Provider viewModelProvider50;

      Provider viewModelProvider51;

      Provider viewModelProvider52;

      Provider viewModelProvider53;

      Provider viewModelProvider54;

      Provider viewModelProvider55;

      Provider viewModelProvider56;

      Provider viewModelProvider57;

      Provider viewModelProvider58;

      Provider viewModelProvider59;

      Provider viewModelProvider60;

      Provider viewModelProvider61;

      Provider viewModelProvider62;

      Provider viewModelProvider63;

      Provider viewModelProvider64;

      Provider viewModelProvider65;

      Provider viewModelProvider66;

      Provider viewModelProvider67;

      Provider viewModelProvider68;

      Provider viewModelProvider69;

      private final ActivityComponent2 self = this;

      private final ActivityComponent appComponent;

      private final ActivityRetainedComponentImpl activityRetainedCImpl;

      private final SavedStateHandle handle;

      ActivityComponent2(ActivityComponent appComponent,
                         ActivityRetainedComponentImpl activityRetainedCImpl, SavedStateHandle handle,
                         ViewModelLifecycle viewModelLifecycle){
      this.appComponent = appComponent;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.handle = handle;
      // All 70 view model providers must be assigned before getHiltViewModelMap() runs, or the map
      // would hold null providers. The three init methods only split the assignments into smaller
      // methods. Their order does not matter, but together they must cover ids 0 to 69 with no
      // gaps.
      initFirstProviders(handle, viewModelLifecycle);
      initSecondProviders(handle, viewModelLifecycle);
      initThirdProviders(handle, viewModelLifecycle);
    }

    /**
     * Static accessor for the SavedStateHandle this component was created with. The handle is
     * fixed for the component's lifetime.
     */
    static SavedStateHandle savedStateHandle(ActivityComponent2 component) {
      return component.handle;
    }

    private void initFirstProviders(final SavedStateHandle handle,
                               final ViewModelLifecycle viewModelLifecycle) {
      // These providers are not wrapped in DoubleCheck, unlike the retained lifecycle above. Any
      // caching is left to whatever each id's provider does on get().
      this.viewModelProvider0 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 0);
      this.viewModelProvider1 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 1);
      this.viewModelProvider2 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 2);
      this.viewModelProvider3 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 3);
      this.viewModelProvider4 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 4);
      this.viewModelProvider5 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 5);
      this.viewModelProvider6 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 6);
      this.viewModelProvider7 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 7);
      this.viewModelProvider8 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 8);
      this.viewModelProvider9 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 9);
      this.viewModelProvider10 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 10);
      this.viewModelProvider11 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 11);
      this.viewModelProvider12 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 12);
      this.viewModelProvider13 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 13);
      this.viewModelProvider14 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 14);
      this.viewModelProvider15 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 15);
      this.viewModelProvider16 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 16);
      this.viewModelProvider17 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 17);
      this.viewModelProvider18 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 18);
      this.viewModelProvider19 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 19);
      this.viewModelProvider20 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 20);
      this.viewModelProvider21 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 21);
      this.viewModelProvider22 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 22);
      this.viewModelProvider23 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 23);
      this.viewModelProvider24 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 24);
    }

    private void initSecondProviders(final SavedStateHandle handle,
                                     final ViewModelLifecycle viewModelLifecycle) {
      this.viewModelProvider25 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 25);
      this.viewModelProvider26 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 26);
      this.viewModelProvider27 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 27);
      this.viewModelProvider28 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 28);
      this.viewModelProvider29 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 29);
      this.viewModelProvider30 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 30);
      this.viewModelProvider31 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 31);
      this.viewModelProvider32 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 32);
      this.viewModelProvider33 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 33);
      this.viewModelProvider34 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 34);
      this.viewModelProvider35 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 35);
      this.viewModelProvider36 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 36);
      this.viewModelProvider37 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 37);
      this.viewModelProvider38 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 38);
      this.viewModelProvider39 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 39);
      this.viewModelProvider40 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 40);
      this.viewModelProvider41 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 41);
      this.viewModelProvider42 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 42);
      this.viewModelProvider43 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 43);
      this.viewModelProvider44 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 44);
      this.viewModelProvider45 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 45);
      this.viewModelProvider46 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 46);
      this.viewModelProvider47 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 47);
      this.viewModelProvider48 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 48);
      this.viewModelProvider49 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 49);
    }

    private void initThirdProviders(final SavedStateHandle handle,
                                     final ViewModelLifecycle viewModelLifecycle) {
      this.viewModelProvider50 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 50);
      this.viewModelProvider51 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 51);
      this.viewModelProvider52 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 52);
      this.viewModelProvider53 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 53);
      this.viewModelProvider54 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 54);
      this.viewModelProvider55 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 55);
      this.viewModelProvider56 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 56);
      this.viewModelProvider57 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 57);
      this.viewModelProvider58 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 58);
      this.viewModelProvider59 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 59);
      this.viewModelProvider60 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 60);
      this.viewModelProvider61 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 61);
      this.viewModelProvider62 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 62);
      this.viewModelProvider63 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 63);
      this.viewModelProvider64 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 64);
      this.viewModelProvider65 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 65);
      this.viewModelProvider66 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 66);
      this.viewModelProvider67 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 67);
      this.viewModelProvider68 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 68);
      this.viewModelProvider69 = new SwitchingProvider(appComponent, activityRetainedCImpl, self, 69);
    }

    /**
     * Mirrors ServiceComponentImpl.mapUseCase(); keep the two in step.
     */
    MapUseCase mapUseCase() {
      return new MapUseCase(((LocalDbRepository) appComponent.workerTwoProvider.get()), ((PreferenceRepository) appComponent.workerOneProvider.get()), ((MapRepository) appComponent.mapRepositoryProvider.get()), ((MapboxOfflineRepository) appComponent.mapboxOfflineRepositoryProvider.get()));
    }

    /**
     * A new repository is made per call over the shared web Retrofit instance. The same applies to
     * the other Retrofit-backed repositories below.
     */
    MessageRepository messageRepository() {
      return new MessageRepository(((Retrofit) appComponent.webRetrofitProvider.get()));
    }

    MountainInfoItemBuilder trackingUseCase() {
      return new MountainInfoItemBuilder(gridParamsProviderFactory(), appComponent.createUserUseCase());
    }

    MountainDetailUseCase mountainUseCase() {
      return new MountainDetailUseCase(((PreferenceRepository) appComponent.workerOneProvider.get()), ((MapRepository) appComponent.mapRepositoryProvider.get()), ((MountainRepository) appComponent.mountainRepositoryProvider.get()), ((BrazeRepository) appComponent.brazeRepositoryProvider.get()));
    }

    MountainUseCase mountainListUseCase() {
      return new MountainUseCase(((MountainRepository) appComponent.mountainRepositoryProvider.get()));
    }

    NotificationUseCase notificationUseCase() {
      return new NotificationUseCase(((NotificationRepository) appComponent.notificationRepositoryProvider.get()));
    }

    OfficialRepository officialRepository() {
      return new OfficialRepository(((Retrofit) appComponent.webRetrofitProvider.get()));
    }

    /**
     * Each OfficialUseCase gets its own new OfficialRepository.
     */
    OfficialUseCase officialUseCase() {
      return new OfficialUseCase(officialRepository());
    }

    ApplicationHelper applicationHelper() {
      return new ApplicationHelper(appComponent.getAppContext());
    }

    PermissionRepository permissionRepository() {
      return new PermissionRepository(appComponent.getAppContext());
    }

    PhoneNumberUseCase phoneNumberUseCase() {
      return new PhoneNumberUseCase(((PreferenceRepository) appComponent.workerOneProvider.get()), ((PhoneNumberRepository) appComponent.phoneNumberRepositoryProvider.get()));
    }

    HomeItemBuilder resourceUseCase() {
      return new HomeItemBuilder(resourceRepository(), appComponent.createLocationUseCase());
    }

    ResourceRepository resourceRepository() {
      return new ResourceRepository(appComponent.getAppContext());
    }

    RouteSearchUseCase2 logUseCase(){
      return new RouteSearchUseCase2(((MapRepository) appComponent.mapRepositoryProvider.get()), ((LocalDbRepository) appComponent.workerTwoProvider.get()));
    }

    RecipientItems userSettingsUseCase() {
      return new RecipientItems(appComponent.createUserUseCase());
    }

    ScreenDensityHelper systemInfoHelper() {
      return new ScreenDensityHelper(appComponent.getAppContext());
    }

    StatisticRepository statisticRepository() {
      return new StatisticRepository(((Retrofit) appComponent.webRetrofitProvider.get()));
    }

    /**
     * Uses the application context from the context module, not an activity context, so the use
     * case does not hold on to an activity.
     */
    StatisticUseCase statisticUseCase() {
      return new StatisticUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(ActivityComponent.getContextModule(appComponent)), statisticRepository());
    }

    ThreeDimensionReplayRepository threeDimensionReplayRepository() {
      return new ThreeDimensionReplayRepository(appComponent.getAppContext());
    }

    ItemsGenerator userUseCase() {
      return new ItemsGenerator(gridParamsProviderFactory(), appComponent.createUserUseCase());
    }

    /**
     * Duplicates ServiceComponentImpl.fileStore(). Each call creates a new FileStore.
     */
    FileStore fileStore() {
      return new FileStore(ApplicationContextModule_ProvideContextFactory.provideContext(ActivityComponent.getContextModule(appComponent)));
    }

    WearableDataLayerUseCase wearableDataLayerUseCase() {
      return new WearableDataLayerUseCase(appComponent.createActivityUploadSync(), ((LocalDbRepository) appComponent.workerTwoProvider.get()), ((PreferenceRepository) appComponent.workerOneProvider.get()), fileStore());
    }

    /**
     * A new CookieNames is created per manager. The CookieManager itself comes from the parent
     * component's provider.
     */
    WebViewCookieManager cookieUseCase() {
      return new WebViewCookieManager(((PreferenceRepository) appComponent.workerOneProvider.get()), new CookieNames(), ((CookieManager) appComponent.cookieManagerProvider.get()));
    }

    // Maps each view model's class key to its provider.
    @Override
    public Map getHiltViewModelMap() {
      // The expected size of 70 matches the keys 0 to 69 below. Guava's ImmutableMap builder
      // throws on build() if two entries share a key, so a duplicated ViewModelKey fails at lookup
      // time rather than silently replacing a provider. When a view model is added or removed, the
      // field, its init line, this entry and the size must all change together.
      return LazyClassKeyMap.of(
            ImmutableMap.<String, Object>builderWithExpectedSize(70).put(ViewModelKey0.lazyClassKeyName, this.viewModelProvider0).put(ViewModelKey1.lazyClassKeyName, this.viewModelProvider1).put(ViewModelKey2.lazyClassKeyName, this.viewModelProvider2)
            .put(ViewModelKey3.lazyClassKeyName, this.viewModelProvider3).put(ViewModelKey4.lazyClassKeyName, this.viewModelProvider4).put(ViewModelKey5.lazyClassKeyName, this.viewModelProvider5).put(ViewModelKey6.lazyClassKeyName, this.viewModelProvider6)
            .put(ViewModelKey7.lazyClassKeyName, this.viewModelProvider7).put(ViewModelKey8.lazyClassKeyName, this.viewModelProvider8).put(ViewModelKey9.lazyClassKeyName, this.viewModelProvider9).put(ViewModelKey10.lazyClassKeyName, this.viewModelProvider10)
            .put(ViewModelKey11.lazyClassKeyName, this.viewModelProvider11).put(ViewModelKey12.lazyClassKeyName, this.viewModelProvider12).put(ViewModelKey13.lazyClassKeyName, this.viewModelProvider13).put(ViewModelKey14.lazyClassKeyName, this.viewModelProvider14)
            .put(ViewModelKey15.lazyClassKeyName, this.viewModelProvider15).put(ViewModelKey16.lazyClassKeyName, this.viewModelProvider16).put(ViewModelKey17.lazyClassKeyName, this.viewModelProvider17).put(ViewModelKey18.lazyClassKeyName, this.viewModelProvider18)
            .put(ViewModelKey19.lazyClassKeyName, this.viewModelProvider19).put(ViewModelKey20.lazyClassKeyName, this.viewModelProvider20).put(ViewModelKey21.lazyClassKeyName, this.viewModelProvider21).put(ViewModelKey22.lazyClassKeyName, this.viewModelProvider22)
            .put(ViewModelKey23.lazyClassKeyName, this.viewModelProvider23).put(ViewModelKey24.lazyClassKeyName, this.viewModelProvider24).put(ViewModelKey25.lazyClassKeyName, this.viewModelProvider25).put(ViewModelKey26.lazyClassKeyName, this.viewModelProvider26)
            .put(ViewModelKey27.lazyClassKeyName, this.viewModelProvider27).put(ViewModelKey28.lazyClassKeyName, this.viewModelProvider28).put(ViewModelKey29.lazyClassKeyName, this.viewModelProvider29).put(ViewModelKey30.lazyClassKeyName, this.viewModelProvider30)
            .put(ViewModelKey31.lazyClassKeyName, this.viewModelProvider31).put(ViewModelKey32.lazyClassKeyName, this.viewModelProvider32).put(ViewModelKey33.lazyClassKeyName, this.viewModelProvider33).put(ViewModelKey34.lazyClassKeyName, this.viewModelProvider34)
            .put(ViewModelKey35.lazyClassKeyName, this.viewModelProvider35).put(ViewModelKey36.lazyClassKeyName, this.viewModelProvider36).put(ViewModelKey37.lazyClassKeyName, this.viewModelProvider37).put(ViewModelKey38.lazyClassKeyName, this.viewModelProvider38)
            .put(ViewModelKey39.lazyClassKeyName, this.viewModelProvider39).put(ViewModelKey40.lazyClassKeyName, this.viewModelProvider40).put(ViewModelKey41.lazyClassKeyName, this.viewModelProvider41).put(ViewModelKey42.lazyClassKeyName, this.viewModelProvider42)
            .put(ViewModelKey43.lazyClassKeyName, this.viewModelProvider43).put(ViewModelKey44.lazyClassKeyName, this.viewModelProvider44).put(ViewModelKey45.lazyClassKeyName, this.viewModelProvider45).put(ViewModelKey46.lazyClassKeyName, this.viewModelProvider46)
            .put(ViewModelKey47.lazyClassKeyName, this.viewModelProvider47).put(ViewModelKey48.lazyClassKeyName, this.viewModelProvider48).put(ViewModelKey49.lazyClassKeyName, this.viewModelProvider49).put(ViewModelKey50.lazyClassKeyName, this.viewModelProvider50)
            .put(ViewModelKey51.lazyClassKeyName, this.viewModelProvider51).put(ViewModelKey52.lazyClassKeyName, this.viewModelProvider52).put(ViewModelKey53.lazyClassKeyName, this.viewModelProvider53).put(ViewModelKey54.lazyClassKeyName, this.viewModelProvider54)
            .put(ViewModelKey55.lazyClassKeyName, this.viewModelProvider55).put(ViewModelKey56.lazyClassKeyName, this.viewModelProvider56).put(ViewModelKey57.lazyClassKeyName, this.viewModelProvider57).put(ViewModelKey58.lazyClassKeyName, this.viewModelProvider58)
            .put(ViewModelKey59.lazyClassKeyName, this.viewModelProvider59).put(ViewModelKey60.lazyClassKeyName, this.viewModelProvider60).put(ViewModelKey61.lazyClassKeyName, this.viewModelProvider61).put(ViewModelKey62.lazyClassKeyName, this.viewModelProvider62)
            .put(ViewModelKey63.lazyClassKeyName, this.viewModelProvider63).put(ViewModelKey64.lazyClassKeyName, this.viewModelProvider64).put(ViewModelKey65.lazyClassKeyName, this.viewModelProvider65).put(ViewModelKey66.lazyClassKeyName, this.viewModelProvider66)
            .put(ViewModelKey67.lazyClassKeyName, this.viewModelProvider67).put(ViewModelKey68.lazyClassKeyName, this.viewModelProvider68).put(ViewModelKey69.lazyClassKeyName, this.viewModelProvider69)
          .build());
    }

    @Override
    public Map getHiltViewModelAssistedMap() {
      // No view model here is registered for assisted creation, so this map is always empty.
      return ImmutableMap.of();
    }

    ActivityCommentRepository activityCommentRepository(){
      return new ActivityCommentRepository(((Retrofit) appComponent.webRetrofitProvider.get()));
    }

    /**
     * Each CommentUseCase gets its own new ActivityCommentRepository.
     */
    CommentUseCase commentUseCase(){
      return new CommentUseCase(activityCommentRepository());
    }

    InstallationChecker installationChecker() {
      return new InstallationChecker((PackageManager) appComponent.packageManagerProvider.get());
    }

    BadgeRepository badgeRepository(){
      return new BadgeRepository(((Retrofit) appComponent.webRetrofitProvider.get()));
    }

    /**
     * Each call pairs a new BadgeRepository with the shared preference repository.
     */
    BadgeUseCase badgeUseCase(){
      return new BadgeUseCase(badgeRepository(), ((PreferenceRepository) appComponent.workerOneProvider.get()));
    }

    BookmarkUseCase bookmarkUseCase() {
      return new BookmarkUseCase(((BookmarkRepository) appComponent.bookmarkRepositoryProvider.get()));
    }

    BrazeBannerUseCase brazeBannerUseCase() {
      return new BrazeBannerUseCase(((BrazeRepository) appComponent.brazeRepositoryProvider.get()));
    }

    CalendarRepository calendarRepository() {
      return new CalendarRepository(ApplicationContextModule_ProvideContextFactory.provideContext(ActivityComponent.getContextModule(appComponent)));
    }

    /**
     * A new CalendarRepository is built for each CalendarUseCase, using the application context.
     */
    CalendarUseCase calendarUseCase() {
      return new CalendarUseCase(calendarRepository(), ((PreferenceRepository) appComponent.workerOneProvider.get()));
    }

    CampaignUseCase campaignUseCase() {
      return new CampaignUseCase(((CampaignRepository) appComponent.campaignRepositoryProvider.get()));
    }

    CheckpointDetailRepository checkpointDetailRepository(){
      return new CheckpointDetailRepository(((t4.b_2) appComponent.checkpointDetailRepositoryProvider.get()));
    }

    CommentDraftUseCase commentDraftUseCase() {
      return new CommentDraftUseCase(((LocalDbRepository) appComponent.workerTwoProvider.get()), ((PreferenceRepository) appComponent.workerOneProvider.get()));
    }

    CountryRepository countryRepository() {
      return new CountryRepository(((Retrofit) appComponent.webRetrofitProvider.get()));
    }

    /**
     * Pairs the application context with a new CountryRepository on each call.
     */
    CountryUseCase countryUseCase() {
      return new CountryUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(ActivityComponent.getContextModule(appComponent)), countryRepository());
    }

    HomeFeedBuilder homeFeedBuilder(){
      return new HomeFeedBuilder(appComponent.createLocationUseCase());
    }

  }
}
