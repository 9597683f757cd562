package app.res;

import app.analytics.RemoteConfigManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import jp.co.cymefen.data.repository.CampaignRepository;
import jp.co.cymefen.data.repository.CommunityRepository;
import jp.co.cymefen.data.repository.LocalDbRepository;
import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.module.DomoSendManager;
import jp.co.cymefen.domain.module.GalleryImageEditor;
import jp.co.cymefen.domain.usecase.CampaignUseCase;
import jp.co.cymefen.domain.usecase.CommunityUseCase;
import jp.co.cymefen.view.fragment.ActivityListFragment;
import jp.co.cymefen.view.fragment.ActivityListFragment_MembersInjector;
import jp.co.cymefen.view.fragment.CampaignListFragment;
import jp.co.cymefen.view.fragment.CampaignListFragment_MembersInjector;
import jp.co.cymefen.view.fragment.ClimbTabFragment;
import jp.co.cymefen.view.fragment.ClimbTabFragment_MembersInjector;
import jp.co.cymefen.view.fragment.CommentFragment;
import jp.co.cymefen.view.fragment.CommentFragment_MembersInjector;
import jp.co.cymefen.view.fragment.CommunityListFragment;
import jp.co.cymefen.view.fragment.CommunityListFragment_MembersInjector;
import jp.co.cymefen.view.fragment.DiscoveryFragment;
import jp.co.cymefen.view.fragment.DiscoveryFragment_MembersInjector;
import jp.co.cymefen.view.fragment.DomoAggregationListFragment;
import jp.co.cymefen.view.fragment.DomoAggregationListFragment_MembersInjector;
import jp.co.cymefen.view.fragment.DomoExpirationDateListFragment;
import jp.co.cymefen.view.fragment.DomoExpirationDateListFragment_MembersInjector;
import jp.co.cymefen.view.fragment.DomoHistoryListFragment;
import jp.co.cymefen.view.fragment.DomoHistoryListFragment_MembersInjector;
import jp.co.cymefen.view.fragment.DownloadedMapHistoryFragment;
import jp.co.cymefen.view.fragment.DownloadedMapHistoryFragment_MembersInjector;
import jp.co.cymefen.view.fragment.DownloadedMapListFragment;
import jp.co.cymefen.view.fragment.DownloadedMapListFragment_MembersInjector;
import jp.co.cymefen.view.fragment.EditSelectAlbumFragment;
import jp.co.cymefen.view.fragment.EditSelectAlbumFragment_MembersInjector;
import jp.co.cymefen.view.fragment.EditSelectImagesFragment;
import jp.co.cymefen.view.fragment.EditSelectImagesFragment_MembersInjector;
import jp.co.cymefen.view.fragment.FootprintFragment;
import jp.co.cymefen.view.fragment.FootprintFragment_MembersInjector;
import jp.co.cymefen.view.fragment.HomeTabFragment;
import jp.co.cymefen.view.fragment.HomeTabFragment_MembersInjector;
import jp.co.cymefen.view.fragment.JournalListFragment;
import jp.co.cymefen.view.fragment.JournalListFragment_MembersInjector;
import jp.co.cymefen.view.fragment.MapListFragment;
import jp.co.cymefen.view.fragment.MapListFragment_MembersInjector;
import jp.co.cymefen.view.fragment.MapboxFragment;
import jp.co.cymefen.view.fragment.MapboxFragment_MembersInjector;
import jp.co.cymefen.view.fragment.ModelCourseAccessInfoFragment;
import jp.co.cymefen.view.fragment.ModelCourseAccessInfoFragment_MembersInjector;
import jp.co.cymefen.view.fragment.ModelCourseFeatureFragment;
import jp.co.cymefen.view.fragment.ModelCourseFeatureFragment_MembersInjector;
import jp.co.cymefen.view.fragment.MountainInfoFragment;
import jp.co.cymefen.view.fragment.MountainInfoFragment_MembersInjector;
import jp.co.cymefen.view.fragment.NotificationTabFragment;
import jp.co.cymefen.view.fragment.NotificationTabFragment_MembersInjector;
import jp.co.cymefen.view.fragment.OfficialListFragment;
import jp.co.cymefen.view.fragment.OfficialListFragment_MembersInjector;
import jp.co.cymefen.view.fragment.OfficialPromotionListFragment;
import jp.co.cymefen.view.fragment.OfficialPromotionListFragment_MembersInjector;
import jp.co.cymefen.view.fragment.OnboardingUserAttributes1Fragment;
import jp.co.cymefen.view.fragment.OnboardingUserAttributes1Fragment_MembersInjector;
import jp.co.cymefen.view.fragment.OnboardingUserAttributes2Fragment;
import jp.co.cymefen.view.fragment.OnboardingUserAttributes2Fragment_MembersInjector;
import jp.co.cymefen.view.fragment.OtherTrackListEditFragment;
import jp.co.cymefen.view.fragment.OtherTrackListEditFragment_MembersInjector;
import jp.co.cymefen.view.fragment.OtherTrackListFragment;
import jp.co.cymefen.view.fragment.OtherTrackListFragment_MembersInjector;
import jp.co.cymefen.view.fragment.PlanEditMapChangeFragment;
import jp.co.cymefen.view.fragment.PlanEditMapChangeFragment_MembersInjector;
import jp.co.cymefen.view.fragment.PlanListFragment;
import jp.co.cymefen.view.fragment.PlanListFragment_MembersInjector;
import jp.co.cymefen.view.fragment.RecommendFragment;
import jp.co.cymefen.view.fragment.RecommendFragment_MembersInjector;
import jp.co.cymefen.view.fragment.SearchTabFragment;
import jp.co.cymefen.view.fragment.SearchTabFragment_MembersInjector;
import jp.co.cymefen.view.fragment.StartWithoutMapFragment;
import jp.co.cymefen.view.fragment.StartWithoutMapFragment_MembersInjector;
import jp.co.cymefen.view.fragment.StoreFragment;
import jp.co.cymefen.view.fragment.StoreFragment_MembersInjector;
import jp.co.cymefen.view.fragment.SupportCommentListFragment;
import jp.co.cymefen.view.fragment.SupportCommentListFragment_MembersInjector;
import jp.co.cymefen.view.fragment.SupportOverviewFragment;
import jp.co.cymefen.view.fragment.SupportOverviewFragment_MembersInjector;
import jp.co.cymefen.view.fragment.TimelineFragment;
import jp.co.cymefen.view.fragment.TimelineFragment_MembersInjector;
import jp.co.cymefen.view.fragment.UserDetailFragment;
import jp.co.cymefen.view.fragment.UserDetailFragment_MembersInjector;
import jp.co.cymefen.view.fragment.WebViewFragment;
import jp.co.cymefen.view.fragment.WebViewFragment_MembersInjector;
import jp.co.cymefen.view.fragment.dialog.ActivityEditPhotoDialogFragment;
import jp.co.cymefen.view.fragment.dialog.ActivityEditPhotoDialogFragment_MembersInjector;
import jp.co.cymefen.view.fragment.dialog.DomoTenKeyUiBottomSheetDialogFragment;
import jp.co.cymefen.view.fragment.dialog.DomoTenKeyUiBottomSheetDialogFragment_MembersInjector;
import jp.co.cymefen.view.fragment.dialog.LimitMapDialogFragment;
import jp.co.cymefen.view.fragment.dialog.LimitMapDialogFragment_MembersInjector;
import jp.co.cymefen.view.fragment.dialog.LogMemoCategoryBottomSheetDialogFragment;
import jp.co.cymefen.view.fragment.dialog.LogMemoCategoryBottomSheetDialogFragment_MembersInjector;
import retrofit2.Retrofit;

public abstract class AppComponent {

  // Injects the dependencies of each fragment type.
  private static final class FragmentCImpl extends FragmentComponent {
    /**
     * Self-reference kept alongside the parent components. Code that needs this fragment component
     * can reach it the same way it reaches the parents.
     */
    private final FragmentCImpl fragmentCImpl = this;

    /**
     * Application-level parent. Dependencies read from its providers or factory methods come from
     * that level, not from this fragment component.
     */
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Activity-level parent. Use cases taken from here, such as mapUseCase(), internalUrlUseCase()
     * and webViewCookieManager(), come from the hosting activity's component, not from the
     * application.
     */
    private final ActivityCImpl activityCImpl;

    /**
     * Only the map use case is set. It comes from the activity component, so it belongs to the
     * activity that hosts the fragment.
     */
    private MapListFragment injectMapListFragment(MapListFragment fragment) {
      MapListFragment_MembersInjector.injectMapUseCase(fragment, activityCImpl.mapUseCase());
      return fragment;
    }

    /**
     * The preference repository is fetched through the application-level provider and cast,
     * because the provider field is read without its element type. A mismatched binding would fail
     * here with ClassCastException.
     */
    private MapboxFragment injectMapboxFragment(MapboxFragment fragment) {
      MapboxFragment_MembersInjector.injectUserUseCase(fragment, appComponentImpl.userUseCase());
      MapboxFragment_MembersInjector.injectPreferenceRepo(fragment,
          (PreferenceRepository) appComponentImpl.preferenceRepositoryProvider.get());
      return fragment;
    }

    private ModelCourseAccessInfoFragment injectModelCourseAccessInfoFragment(
        ModelCourseAccessInfoFragment fragment) {
      ModelCourseAccessInfoFragment_MembersInjector.injectInternalUrlUseCase(fragment,
          activityCImpl.internalUrlUseCase());
      return fragment;
    }

    private ModelCourseFeatureFragment injectModelCourseFeatureFragment(
        ModelCourseFeatureFragment fragment) {
      ModelCourseFeatureFragment_MembersInjector.injectPreferenceRepo(fragment,
          (PreferenceRepository) appComponentImpl.preferenceRepositoryProvider.get());
      ModelCourseFeatureFragment_MembersInjector.injectWebViewCookieManager(fragment,
          activityCImpl.webViewCookieManager());
      return fragment;
    }

    private MountainInfoFragment injectMountainInfoFragment(MountainInfoFragment fragment) {
      MountainInfoFragment_MembersInjector.injectInternalUrlUseCase(fragment,
          activityCImpl.internalUrlUseCase());
      return fragment;
    }

    private NotificationTabFragment injectNotificationTabFragment(NotificationTabFragment fragment) {
      NotificationTabFragment_MembersInjector.injectUserUseCase(fragment, appComponentImpl.userUseCase());
      NotificationTabFragment_MembersInjector.injectNotificationUseCase(fragment,
          activityCImpl.notificationUseCase());
      return fragment;
    }

    private OfficialListFragment injectOfficialListFragment(OfficialListFragment fragment) {
      OfficialListFragment_MembersInjector.injectOfficialUseCase(fragment, activityCImpl.officialUseCase());
      OfficialListFragment_MembersInjector.injectUserUseCase(fragment, appComponentImpl.userUseCase());
      return fragment;
    }

    private OfficialPromotionListFragment injectOfficialPromotionListFragment(
        OfficialPromotionListFragment fragment) {
      OfficialPromotionListFragment_MembersInjector.injectOfficialUseCase(fragment,
          activityCImpl.officialUseCase());
      return fragment;
    }

    private OnboardingUserAttributes1Fragment injectOnboardingUserAttributes1Fragment(
        OnboardingUserAttributes1Fragment fragment) {
      OnboardingUserAttributes1Fragment_MembersInjector.injectPreferenceRepository(fragment,
          (PreferenceRepository) appComponentImpl.preferenceRepositoryProvider.get());
      return fragment;
    }

    private OnboardingUserAttributes2Fragment injectOnboardingUserAttributes2Fragment(
        OnboardingUserAttributes2Fragment fragment) {
      OnboardingUserAttributes2Fragment_MembersInjector.injectPreferenceRepo(fragment,
          (PreferenceRepository) appComponentImpl.preferenceRepositoryProvider.get());
      return fragment;
    }

    /**
     * Edit and list fragments for other tracks receive the same pair of dependencies. Any
     * dependency added to one member injector must also be wired in its twin below.
     */
    private OtherTrackListEditFragment injectOtherTrackListEditFragment(
        OtherTrackListEditFragment fragment) {
      OtherTrackListEditFragment_MembersInjector.injectOtherTrackUseCase(fragment,
          activityCImpl.otherTrackUseCase());
      OtherTrackListEditFragment_MembersInjector.injectLocalDbRepo(fragment,
          (LocalDbRepository) appComponentImpl.localDbRepositoryProvider.get());
      return fragment;
    }

    private OtherTrackListFragment injectOtherTrackListFragment(OtherTrackListFragment fragment) {
      OtherTrackListFragment_MembersInjector.injectOtherTrackUseCase(fragment,
          activityCImpl.otherTrackUseCase());
      OtherTrackListFragment_MembersInjector.injectLocalDbRepo(fragment,
          (LocalDbRepository) appComponentImpl.localDbRepositoryProvider.get());
      return fragment;
    }

    private PlanEditMapChangeFragment injectPlanEditMapChangeFragment(PlanEditMapChangeFragment fragment) {
      PlanEditMapChangeFragment_MembersInjector.injectMapUseCase(fragment, activityCImpl.mapUseCase());
      return fragment;
    }

    /**
     * This is the widest injection in this class, with six members drawn from both the application
     * and activity components. The order of the calls has no effect, because each setter assigns
     * an independent field.
     */
    private PlanListFragment injectPlanListFragment(PlanListFragment fragment) {
      PlanListFragment_MembersInjector.injectPlanUseCase(fragment, appComponentImpl.planUseCase());
      PlanListFragment_MembersInjector.injectUserUseCase(fragment, appComponentImpl.userUseCase());
      PlanListFragment_MembersInjector.injectMapUseCase(fragment, activityCImpl.mapUseCase());
      PlanListFragment_MembersInjector.injectLogUseCase(fragment, appComponentImpl.logUseCase());
      PlanListFragment_MembersInjector.injectPreferenceRepo(fragment,
          (PreferenceRepository) appComponentImpl.preferenceRepositoryProvider.get());
      PlanListFragment_MembersInjector.injectCalendarUseCase(fragment, activityCImpl.calendarUseCase());
      return fragment;
    }

    private RecommendFragment injectRecommendFragment(RecommendFragment fragment) {
      RecommendFragment_MembersInjector.injectInternalUrlUseCase(fragment, activityCImpl.internalUrlUseCase());
      return fragment;
    }

    /**
     * Remote config comes from the application-level provider, so every fragment that receives it
     * reads the same configuration source as HomeTabFragment.
     */
    private SearchTabFragment injectSearchTabFragment(SearchTabFragment fragment) {
      SearchTabFragment_MembersInjector.injectMapUseCase(fragment, activityCImpl.mapUseCase());
      SearchTabFragment_MembersInjector.injectPreferenceRepo(fragment,
          (PreferenceRepository) appComponentImpl.preferenceRepositoryProvider.get());
      SearchTabFragment_MembersInjector.injectToolTipUseCase(fragment, appComponentImpl.toolTipUseCase());
      SearchTabFragment_MembersInjector.injectUserUseCase(fragment, appComponentImpl.userUseCase());
      SearchTabFragment_MembersInjector.injectRemoteConfig(fragment,
          (RemoteConfigManager) appComponentImpl.remoteConfigProvider.get());
      return fragment;
    }

    private StartWithoutMapFragment injectStartWithoutMapFragment(StartWithoutMapFragment fragment) {
      StartWithoutMapFragment_MembersInjector.injectPreferenceRepo(fragment,
          (PreferenceRepository) appComponentImpl.preferenceRepositoryProvider.get());
      StartWithoutMapFragment_MembersInjector.injectLogUseCase(fragment, appComponentImpl.logUseCase());
      StartWithoutMapFragment_MembersInjector.injectMapUseCase(fragment, activityCImpl.mapUseCase());
      return fragment;
    }

    private StoreFragment injectStoreFragment(StoreFragment fragment) {
      StoreFragment_MembersInjector.injectInternalUrlUseCase(fragment, activityCImpl.internalUrlUseCase());
      return fragment;
    }

    private SupportCommentListFragment injectSupportCommentListFragment(SupportCommentListFragment fragment) {
      SupportCommentListFragment_MembersInjector.injectDomoUseCase(fragment, appComponentImpl.domoUseCase());
      return fragment;
    }

    private SupportOverviewFragment injectSupportOverviewFragment(SupportOverviewFragment fragment) {
      SupportOverviewFragment_MembersInjector.injectWebViewCookieManager(fragment,
          activityCImpl.webViewCookieManager());
      return fragment;
    }

    /**
     * TimelineFragment, ActivityListFragment, DiscoveryFragment and JournalListFragment all take
     * the DomoSendManager from the same application-level provider plus an activity-level URL use
     * case. Keep these four in step when the member injector changes.
     */
    private TimelineFragment injectTimelineFragment(TimelineFragment fragment) {
      TimelineFragment_MembersInjector.injectDomoSendManager(fragment,
          (DomoSendManager) appComponentImpl.domoSendManagerProvider.get());
      TimelineFragment_MembersInjector.injectInternalUrlUseCase(fragment, activityCImpl.internalUrlUseCase());
      return fragment;
    }

    private UserDetailFragment injectUserDetailFragment(UserDetailFragment fragment) {
      UserDetailFragment_MembersInjector.injectInternalUrlUseCase(fragment, activityCImpl.internalUrlUseCase());
      return fragment;
    }

    private WebViewFragment injectWebViewFragment(WebViewFragment fragment) {
      WebViewFragment_MembersInjector.injectPreferenceRepo(fragment,
          (PreferenceRepository) appComponentImpl.preferenceRepositoryProvider.get());
      WebViewFragment_MembersInjector.injectWebViewCookieManager(fragment, activityCImpl.webViewCookieManager());
      return fragment;
    }

    private ActivityEditPhotoDialogFragment injectActivityEditPhotoDialogFragment(
        ActivityEditPhotoDialogFragment fragment) {
      ActivityEditPhotoDialogFragment_MembersInjector.injectUserUseCase(fragment, appComponentImpl.userUseCase());
      return fragment;
    }

    private ActivityListFragment injectActivityListFragment(ActivityListFragment fragment) {
      ActivityListFragment_MembersInjector.injectDomoSendManager(fragment,
          (DomoSendManager) appComponentImpl.domoSendManagerProvider.get());
      ActivityListFragment_MembersInjector.injectInternalUrlUseCase(fragment, activityCImpl.internalUrlUseCase());
      return fragment;
    }

    /**
     * Unlike most methods here, the use case comes from this class's own factory method, not from
     * a parent component.
     */
    private CampaignListFragment injectCampaignListFragment(CampaignListFragment fragment) {
      CampaignListFragment_MembersInjector.injectUseCase(fragment, campaignUseCase());
      return fragment;
    }

    private ClimbTabFragment injectClimbTabFragment(ClimbTabFragment fragment) {
      ClimbTabFragment_MembersInjector.injectUserUseCase(fragment, appComponentImpl.userUseCase());
      return fragment;
    }

    private CommentFragment injectCommentFragment(CommentFragment fragment) {
      CommentFragment_MembersInjector.injectToolTipUseCase(fragment, appComponentImpl.toolTipUseCase());
      CommentFragment_MembersInjector.injectInternalUrlUseCase(fragment, activityCImpl.internalUrlUseCase());
      return fragment;
    }

    /**
     * The community use case is assembled locally on each injection from a repository built around
     * the application's Retrofit instance.
     */
    private CommunityListFragment injectCommunityListFragment(CommunityListFragment fragment) {
      CommunityListFragment_MembersInjector.injectCommunityUseCase(fragment, communityUseCase());
      return fragment;
    }

    private DiscoveryFragment injectDiscoveryFragment(DiscoveryFragment fragment) {
      DiscoveryFragment_MembersInjector.injectDomoSendManager(fragment,
          (DomoSendManager) appComponentImpl.domoSendManagerProvider.get());
      DiscoveryFragment_MembersInjector.injectInternalUrlUseCase(fragment, activityCImpl.internalUrlUseCase());
      return fragment;
    }

    private DomoAggregationListFragment injectDomoAggregationListFragment(
        DomoAggregationListFragment fragment) {
      DomoAggregationListFragment_MembersInjector.injectUserUseCase(fragment, appComponentImpl.userUseCase());
      DomoAggregationListFragment_MembersInjector.injectActivityUseCase(fragment,
          appComponentImpl.activityUseCase());
      DomoAggregationListFragment_MembersInjector.injectJournalUseCase(fragment,
          appComponentImpl.journalUseCase());
      DomoAggregationListFragment_MembersInjector.injectDomoUseCase(fragment, appComponentImpl.domoUseCase());
      DomoAggregationListFragment_MembersInjector.injectPreferenceRepository(fragment,
          (PreferenceRepository) appComponentImpl.preferenceRepositoryProvider.get());
      return fragment;
    }

    private DomoExpirationDateListFragment injectDomoExpirationDateListFragment(
        DomoExpirationDateListFragment fragment) {
      DomoExpirationDateListFragment_MembersInjector.injectDomoUseCase(fragment, appComponentImpl.domoUseCase());
      return fragment;
    }

    private DomoHistoryListFragment injectDomoHistoryListFragment(DomoHistoryListFragment fragment) {
      DomoHistoryListFragment_MembersInjector.injectUserUseCase(fragment, appComponentImpl.userUseCase());
      DomoHistoryListFragment_MembersInjector.injectDomoUseCase(fragment, appComponentImpl.domoUseCase());
      DomoHistoryListFragment_MembersInjector.injectInternalUrlUseCase(fragment,
          activityCImpl.internalUrlUseCase());
      return fragment;
    }

    private DomoTenKeyUiBottomSheetDialogFragment injectDomoTenKeyUiBottomSheetDialogFragment(
        DomoTenKeyUiBottomSheetDialogFragment fragment) {
      DomoTenKeyUiBottomSheetDialogFragment_MembersInjector.injectDomoUseCase(fragment,
          appComponentImpl.domoUseCase());
      DomoTenKeyUiBottomSheetDialogFragment_MembersInjector.injectUserUseCase(fragment,
          appComponentImpl.userUseCase());
      return fragment;
    }

    private DownloadedMapHistoryFragment injectDownloadedMapHistoryFragment(
        DownloadedMapHistoryFragment fragment) {
      DownloadedMapHistoryFragment_MembersInjector.injectMapUseCase(fragment, activityCImpl.mapUseCase());
      DownloadedMapHistoryFragment_MembersInjector.injectUserUseCase(fragment, appComponentImpl.userUseCase());
      return fragment;
    }

    /**
     * The tile download use case comes from a helper of this component that is not part of this
     * class's listed methods. The other three members come from the parent components.
     */
    private DownloadedMapListFragment injectDownloadedMapListFragment(DownloadedMapListFragment fragment) {
      DownloadedMapListFragment_MembersInjector.injectMapUseCase(fragment, activityCImpl.mapUseCase());
      DownloadedMapListFragment_MembersInjector.injectUserUseCase(fragment, appComponentImpl.userUseCase());
      DownloadedMapListFragment_MembersInjector.injectPreferenceRepo(fragment,
          (PreferenceRepository) appComponentImpl.preferenceRepositoryProvider.get());
      DownloadedMapListFragment_MembersInjector.injectTileDownloadUseCase(fragment, createTileDownloadUseCase());
      return fragment;
    }

    /**
     * The gallery image editor comes from an application-level provider. Album and image selection
     * fragments receive it through that same provider.
     */
    private EditSelectAlbumFragment injectEditSelectAlbumFragment(EditSelectAlbumFragment fragment) {
      EditSelectAlbumFragment_MembersInjector.injectEditor(fragment,
          (GalleryImageEditor) appComponentImpl.galleryImageEditorProvider.get());
      return fragment;
    }

    private EditSelectImagesFragment injectEditSelectImagesFragment(EditSelectImagesFragment fragment) {
      EditSelectImagesFragment_MembersInjector.injectEditor(fragment,
          (GalleryImageEditor) appComponentImpl.galleryImageEditorProvider.get());
      EditSelectImagesFragment_MembersInjector.injectUserUseCase(fragment, appComponentImpl.userUseCase());
      return fragment;
    }

    /**
     * The footprint use case is produced by this component's own factory method, not by a parent.
     */
    private FootprintFragment injectFootprintFragment(FootprintFragment fragment) {
      FootprintFragment_MembersInjector.injectFootprintUseCase(fragment, provideFootprintUseCase());
      return fragment;
    }

    /**
     * HomeTabFragment takes six members. Remote config and preferences come from application-level
     * providers, and the URL use case comes from the activity.
     */
    private HomeTabFragment injectHomeTabFragment(HomeTabFragment fragment) {
      HomeTabFragment_MembersInjector.injectUserUseCase(fragment, appComponentImpl.userUseCase());
      HomeTabFragment_MembersInjector.injectDomoUseCase(fragment, appComponentImpl.domoUseCase());
      HomeTabFragment_MembersInjector.injectToolTipUseCase(fragment, appComponentImpl.toolTipUseCase());
      HomeTabFragment_MembersInjector.injectInternalUrlUseCase(fragment, activityCImpl.internalUrlUseCase());
      HomeTabFragment_MembersInjector.injectPreferenceRepository(fragment,
          (PreferenceRepository) appComponentImpl.preferenceRepositoryProvider.get());
      HomeTabFragment_MembersInjector.injectRemoteConfig(fragment,
          (RemoteConfigManager) appComponentImpl.remoteConfigProvider.get());
      return fragment;
    }

    private JournalListFragment injectJournalListFragment(JournalListFragment fragment) {
      JournalListFragment_MembersInjector.injectDomoSendManager(fragment,
          (DomoSendManager) appComponentImpl.domoSendManagerProvider.get());
      JournalListFragment_MembersInjector.injectInternalUrlUseCase(fragment, activityCImpl.internalUrlUseCase());
      return fragment;
    }

    /**
     * Both the map use case and the purchase use case come from the activity component, so they
     * belong to the activity that hosts the dialog.
     */
    private LimitMapDialogFragment injectLimitMapDialogFragment(LimitMapDialogFragment fragment) {
      LimitMapDialogFragment_MembersInjector.injectMapUseCase(fragment, activityCImpl.mapUseCase());
      LimitMapDialogFragment_MembersInjector.injectPurchaseUseCase(fragment, activityCImpl.purchaseUseCase());
      return fragment;
    }

    /**
     * The memo use case comes from the application component.
     */
    private LogMemoCategoryBottomSheetDialogFragment injectLogMemoCategoryBottomSheetDialogFragment(
        LogMemoCategoryBottomSheetDialogFragment fragment) {
      LogMemoCategoryBottomSheetDialogFragment_MembersInjector.injectMemoUseCase(fragment,
          appComponentImpl.memoUseCase());
      return fragment;
    }

    /**
     * Fragments have no ViewModel factory of their own in this component. They reuse the hosting
     * activity's factory, so fragment-level ViewModels are created with the activity's bindings.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Builds a new CampaignUseCase on every call, with no caching in this class. Each
     * CampaignListFragment injection gets its own instance, but the repository inside comes from
     * the application-level provider.
     */
    CampaignUseCase campaignUseCase() {
      return new CampaignUseCase((CampaignRepository) appComponentImpl.campaignRepositoryProvider.get());
    }

    /**
     * Builds a new CommunityRepository on each call around the application's Retrofit instance.
     * Only communityUseCase() calls it here, so each CommunityListFragment gets its own repository
     * object.
     */
    CommunityRepository communityRepository() {
      return new CommunityRepository((Retrofit) appComponentImpl.retrofitProvider.get());
    }

    /**
     * Builds a fresh repository and use case on every call. Nothing here is shared between two
     * CommunityListFragment injections.
     */
    CommunityUseCase communityUseCase() {
      return new CommunityUseCase(communityRepository());
    }
  }
}
