package app.res;

import android.app.Activity;
import android.app.Service;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import dagger.hilt.android.ViewModelLifecycle;
import app.res.ActivityComponentBuilder;
import app.res.ActivityRetainedComponentBuilder;
import app.res.FragmentComponentBuilder;
import app.res.ServiceComponentBuilder;
import app.res.ViewModelComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.Preconditions;
import jp.co.cymefen.data.repository.AltitudeTileDownloadRepository;
import jp.co.cymefen.data.repository.FootprintRepository;
import jp.co.cymefen.data.repository.MapTileDownloadRepository;
import jp.co.cymefen.domain.usecase.FootprintUseCase;
import jp.co.cymefen.domain.usecase.TileDownloadUseCase;
import jp.co.cymefen.view.fragment.ActivityListFragment;
import jp.co.cymefen.view.fragment.BadgeAllListFragment;
import jp.co.cymefen.view.fragment.BadgeCampaignFragment;
import jp.co.cymefen.view.fragment.BadgeListFragment;
import jp.co.cymefen.view.fragment.BadgeRecommendFragment;
import jp.co.cymefen.view.fragment.CampaignListFragment;
import jp.co.cymefen.view.fragment.ClimbTabFragment;
import jp.co.cymefen.view.fragment.CommentFragment;
import jp.co.cymefen.view.fragment.CommunityListFragment;
import jp.co.cymefen.view.fragment.DiscoveryFragment;
import jp.co.cymefen.view.fragment.DomoAggregationListFragment;
import jp.co.cymefen.view.fragment.DomoExpirationDateListFragment;
import jp.co.cymefen.view.fragment.DomoHistoryListFragment;
import jp.co.cymefen.view.fragment.DownloadedMapHistoryFragment;
import jp.co.cymefen.view.fragment.DownloadedMapListFragment;
import jp.co.cymefen.view.fragment.EditSelectAlbumFragment;
import jp.co.cymefen.view.fragment.EditSelectImagesFragment;
import jp.co.cymefen.view.fragment.FootprintFragment;
import jp.co.cymefen.view.fragment.HomeTabFragment;
import jp.co.cymefen.view.fragment.JournalListFragment;
import jp.co.cymefen.view.fragment.MapInfoFragment;
import jp.co.cymefen.view.fragment.MapListFragment;
import jp.co.cymefen.view.fragment.MapboxFragment;
import jp.co.cymefen.view.fragment.ModelCourseAccessInfoFragment;
import jp.co.cymefen.view.fragment.ModelCourseFeatureFragment;
import jp.co.cymefen.view.fragment.ModelCourseListFragment;
import jp.co.cymefen.view.fragment.ModelCourseOverviewFragment;
import jp.co.cymefen.view.fragment.MountainInfoFragment;
import jp.co.cymefen.view.fragment.MountainListFragment;
import jp.co.cymefen.view.fragment.MultiSelectableUserListFragment;
import jp.co.cymefen.view.fragment.NotificationListFragment;
import jp.co.cymefen.view.fragment.NotificationTabFragment;
import jp.co.cymefen.view.fragment.OfficialListFragment;
import jp.co.cymefen.view.fragment.OfficialPromotionListFragment;
import jp.co.cymefen.view.fragment.OnboardingUserAttributes1Fragment;
import jp.co.cymefen.view.fragment.OnboardingUserAttributes2Fragment;
import jp.co.cymefen.view.fragment.OtherTrackListEditFragment;
import jp.co.cymefen.view.fragment.OtherTrackListFragment;
import jp.co.cymefen.view.fragment.PlanEditMapChangeFragment;
import jp.co.cymefen.view.fragment.PlanListFragment;
import jp.co.cymefen.view.fragment.RecommendFragment;
import jp.co.cymefen.view.fragment.RecommendTabFragment;
import jp.co.cymefen.view.fragment.SearchTabFragment;
import jp.co.cymefen.view.fragment.SingleSelectableUserListFragment;
import jp.co.cymefen.view.fragment.StartWithoutMapFragment;
import jp.co.cymefen.view.fragment.StoreFragment;
import jp.co.cymefen.view.fragment.SupportCommentListFragment;
import jp.co.cymefen.view.fragment.SupportOverviewFragment;
import jp.co.cymefen.view.fragment.TimelineFragment;
import jp.co.cymefen.view.fragment.UserDetailFragment;
import jp.co.cymefen.view.fragment.UserListFragment;
import jp.co.cymefen.view.fragment.WebViewFragment;
import jp.co.cymefen.view.fragment.dialog.ActivityEditPhotoDialogFragment;
import jp.co.cymefen.view.fragment.dialog.DomoTenKeyUiBottomSheetDialogFragment;
import jp.co.cymefen.view.fragment.dialog.FriendReferralShareBottomSheetDialogFragment;
import jp.co.cymefen.view.fragment.dialog.GenderAndBirthdayDialogFragment;
import jp.co.cymefen.view.fragment.dialog.InfoBottomSheetDialogFragment;
import jp.co.cymefen.view.fragment.dialog.LimitMapDialogFragment;
import jp.co.cymefen.view.fragment.dialog.LogMemoCategoryBottomSheetDialogFragment;
import jp.co.cymefen.view.fragment.dialog.MapDownloadDialogFragment;
import jp.co.cymefen.view.fragment.dialog.MapDownloadProgressDialogFragment;
import jp.co.cymefen.view.fragment.dialog.RecommendedUsersBottomSheetDialogFragment;
import jp.co.cymefen.view.fragment.dialog.SurveyDialogFragment;
import jp.co.cymefen.view.fragment.dialog.UserDetailBottomSheetDialogFragment;
import jp.co.cymefen.view.fragment.login.LoginFormMailPasswordFragment;
import jp.co.cymefen.view.fragment.login.LoginListFragment;
import jp.co.cymefen.view.fragment.login.LoginPasswordResetFragment;

// Dependency graph of the app: the fragment injector and the builders for the service,
// view model, fragment, activity retained and activity components.
public abstract class AppComponent {
/**
 * Collects the one service a service component needs, then builds it against the shared singleton
 * graph.
 */
private static final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
  private final SingletonComponentImpl appComponent;

  private Service service;

  private ServiceComponentBuilderImpl(SingletonComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public ServiceComponentBuilderImpl service(Service service) {
    // A null service fails here with a NullPointerException, not later at build time. Calling the
    // setter again replaces the earlier value.
    this.service = Preconditions.checkNotNull(service);
    return this;
  }

  @Override
  public AppServiceComponent build() {
    // Throws IllegalStateException when service was never set, so a component never exists without
    // its service.
    Preconditions.checkBuilderRequirement(service, Service.class);
    // Each build call yields a new component, and all of them share the same singleton graph.
    return new ServiceComponentImpl(appComponent, service);
  }
}
/**
 * Needs both a SavedStateHandle and a ViewModelLifecycle before build. It is scoped under an
 * activity-retained component, so view models can reach retained bindings.
 */
private static final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
  private final SingletonComponentImpl appComponent;

  private final ActivityRetainedComponentImpl activityRetainedComponent;

  private SavedStateHandle savedStateHandle;

  private ViewModelLifecycle viewModelLifecycle;

  private ViewModelComponentBuilderImpl(SingletonComponentImpl appComponent,
      ActivityRetainedComponentImpl activityRetainedComponent) {
    this.appComponent = appComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  @Override
  public ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle savedStateHandle) {
    // Rejects null right away. A second call overwrites the first handle.
    this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
    return this;
  }

  @Override
  public ViewModelComponentBuilderImpl viewModelLifecycle(
      ViewModelLifecycle viewModelLifecycle) {
    // Rejects null right away. A second call overwrites the first lifecycle.
    this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
    return this;
  }

  @Override
  public AppViewModelComponent build() {
    // Both requirements are checked in this order, so when neither is set the error names
    // SavedStateHandle.
    Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
    Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
    // The parent components are passed through unchanged, and the new component sees the same
    // singleton and retained graphs as the builder.
    return new ViewModelComponentImpl(appComponent, activityRetainedComponent, savedStateHandle,
        viewModelLifecycle);
  }
}
/**
 * Fragment graph builder. It holds the whole parent chain (singleton, retained, activity) so the
 * injector can reach bindings at every level.
 */
private static final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
  private final SingletonComponentImpl appComponent;

  private final ActivityRetainedComponentImpl activityRetainedComponent;

  private final ActivityComponentImpl activityComponent;

  private Fragment fragment;

  private FragmentComponentBuilderImpl(SingletonComponentImpl appComponent,
      ActivityRetainedComponentImpl activityRetainedComponent,
      ActivityComponentImpl activityComponent) {
    this.appComponent = appComponent;
    this.activityRetainedComponent = activityRetainedComponent;
    this.activityComponent = activityComponent;
  }

  @Override
  public FragmentComponentBuilderImpl fragment(Fragment fragment) {
    // A null fragment fails here instead of during injection.
    this.fragment = Preconditions.checkNotNull(fragment);
    return this;
  }

  @Override
  public AppFragmentComponent build() {
    // Throws IllegalStateException if fragment() was never called.
    Preconditions.checkBuilderRequirement(fragment, Fragment.class);
    // A new injector per build, so injectors for different fragments share nothing but their
    // parent components.
    return new FragmentInjector(appComponent, activityRetainedComponent, activityComponent, fragment);
  }
}
/**
 * Per-fragment graph handed out by the fragment builder. Each public inject method forwards to a
 * same-named helper ending in 2, or does nothing when the fragment takes no members from this
 * graph. Renaming a fragment means keeping both names in step with the abstract component.
 */
private static final class FragmentInjector extends AppFragmentComponent {
  /**
   * Singleton graph, read for shared providers such as the Retrofit client used by the footprint
   * repository.
   */
  private final SingletonComponentImpl appComponent;

  @Override
  public void injectActivityEditPhotoDialogFragment(
      ActivityEditPhotoDialogFragment activityEditPhotoDialogFragment) {
    injectActivityEditPhotoDialogFragment2(activityEditPhotoDialogFragment);
  }

  @Override
  public void injectActivityListFragment(ActivityListFragment activityListFragment) {
    injectActivityListFragment2(activityListFragment);
  }

  /**
   * No members are set on this fragment; the call returns without touching it, so anything it
   * needs must come from elsewhere.
   */
  @Override
  public void injectBadgeAllListFragment(BadgeAllListFragment BadgeAllListFragment) {
  }

  @Override
  public void injectBadgeCampaignFragment(BadgeCampaignFragment BadgeCampaignFragment) {
  }

  @Override
  public void injectBadgeListFragment(BadgeListFragment BadgeListFragment) {
  }

  @Override
  public void injectBadgeRecommendFragment(BadgeRecommendFragment BadgeRecommendFragment) {
  }

  @Override
  public void injectCampaignListFragment(CampaignListFragment campaignListFragment) {
    injectCampaignListFragment2(campaignListFragment);
  }

  @Override
  public void injectClimbTabFragment(ClimbTabFragment climbTabFragment) {
    injectClimbTabFragment2(climbTabFragment);
  }

  @Override
  public void injectCommentFragment(CommentFragment commentFragment) {
    injectCommentFragment2(commentFragment);
  }

  @Override
  public void injectCommunityListFragment(CommunityListFragment communityListFragment) {
    injectCommunityListFragment2(communityListFragment);
  }

  @Override
  public void injectDiscoveryFragment(DiscoveryFragment discoveryFragment) {
    injectDiscoveryFragment2(discoveryFragment);
  }

  @Override
  public void injectDomoAggregationListFragment(DomoAggregationListFragment domoAggregationListFragment) {
    injectDomoAggregationListFragment2(domoAggregationListFragment);
  }

  @Override
  public void injectDomoExpirationDateListFragment(
      DomoExpirationDateListFragment domoExpirationDateListFragment) {
    injectDomoExpirationDateListFragment2(domoExpirationDateListFragment);
  }

  @Override
  public void injectDomoHistoryListFragment(DomoHistoryListFragment domoHistoryListFragment) {
    injectDomoHistoryListFragment2(domoHistoryListFragment);
  }

  @Override
  public void injectDomoTenKeyUiBottomSheetDialogFragment(
      DomoTenKeyUiBottomSheetDialogFragment domoTenKeyUiBottomSheetDialogFragment) {
    injectDomoTenKeyUiBottomSheetDialogFragment2(domoTenKeyUiBottomSheetDialogFragment);
  }

  @Override
  public void injectDownloadedMapHistoryFragment(
      DownloadedMapHistoryFragment downloadedMapHistoryFragment) {
    injectDownloadedMapHistoryFragment2(downloadedMapHistoryFragment);
  }

  @Override
  public void injectDownloadedMapListFragment(DownloadedMapListFragment downloadedMapListFragment) {
    injectDownloadedMapListFragment2(downloadedMapListFragment);
  }

  @Override
  public void injectEditSelectAlbumFragment(EditSelectAlbumFragment editSelectAlbumFragment) {
    injectEditSelectAlbumFragment2(editSelectAlbumFragment);
  }

  @Override
  public void injectEditSelectImagesFragment(EditSelectImagesFragment editSelectImagesFragment) {
    injectEditSelectImagesFragment2(editSelectImagesFragment);
  }

  @Override
  public void injectFootprintFragment(FootprintFragment footprintFragment) {
    injectFootprintFragment2(footprintFragment);
  }

  /**
   * No members are set on this dialog; the call returns without touching it.
   */
  @Override
  public void injectFriendReferralShareBottomSheetDialogFragment(
      FriendReferralShareBottomSheetDialogFragment FriendReferralShareBottomSheetDialogFragment) {
  }

  @Override
  public void injectGenderAndBirthdayDialogFragment(
      GenderAndBirthdayDialogFragment GenderAndBirthdayDialogFragment) {
  }

  @Override
  public void injectHomeTabFragment(HomeTabFragment homeTabFragment) {
    injectHomeTabFragment2(homeTabFragment);
  }

  @Override
  public void injectInfoBottomSheetDialogFragment(
      InfoBottomSheetDialogFragment infoBottomSheetDialogFragment) {
  }

  @Override
  public void injectJournalListFragment(JournalListFragment journalListFragment) {
    injectJournalListFragment2(journalListFragment);
  }

  @Override
  public void injectLimitMapDialogFragment(LimitMapDialogFragment limitMapDialogFragment) {
    injectLimitMapDialogFragment2(limitMapDialogFragment);
  }

  @Override
  public void injectLogMemoCategoryBottomSheetDialogFragment(
      LogMemoCategoryBottomSheetDialogFragment logMemoCategoryBottomSheetDialogFragment) {
    injectLogMemoCategoryBottomSheetDialogFragment2(logMemoCategoryBottomSheetDialogFragment);
  }

  @Override
  public void injectLoginFormMailPasswordFragment(
      LoginFormMailPasswordFragment loginFormMailPasswordFragment) {
    injectLoginFormMailPasswordFragment2(loginFormMailPasswordFragment);
  }

  @Override
  public void injectLoginListFragment(LoginListFragment loginListFragment) {
    injectLoginListFragment2(loginListFragment);
  }

  @Override
  public void injectLoginPasswordResetFragment(
      LoginPasswordResetFragment loginPasswordResetFragment) {
    injectLoginPasswordResetFragment2(loginPasswordResetFragment);
  }

  @Override
  public void injectMapDownloadDialogFragment(MapDownloadDialogFragment mapDownloadDialogFragment) {
    injectMapDownloadDialogFragment2(mapDownloadDialogFragment);
  }

  @Override
  public void injectMapDownloadProgressDialogFragment(
      MapDownloadProgressDialogFragment mapDownloadProgressDialogFragment) {
    injectMapDownloadProgressDialogFragment2(mapDownloadProgressDialogFragment);
  }

  @Override
  public void injectMapInfoFragment(MapInfoFragment mapInfoFragment) {
    injectMapInfoFragment2(mapInfoFragment);
  }

  @Override
  public void injectMapListFragment(MapListFragment mapListFragment) {
    injectMapListFragment2(mapListFragment);
  }

  @Override
  public void injectMapboxFragment(MapboxFragment mapboxFragment) {
    injectMapboxFragment2(mapboxFragment);
  }

  @Override
  public void injectModelCourseAccessInfoFragment(
      ModelCourseAccessInfoFragment modelCourseAccessInfoFragment) {
    injectModelCourseAccessInfoFragment2(modelCourseAccessInfoFragment);
  }

  @Override
  public void injectModelCourseFeatureFragment(
      ModelCourseFeatureFragment modelCourseFeatureFragment) {
    injectModelCourseFeatureFragment2(modelCourseFeatureFragment);
  }

  /**
   * No members are set on this fragment; the call returns without touching it.
   */
  @Override
  public void injectModelCourseListFragment(ModelCourseListFragment ModelCourseListFragment) {
  }

  @Override
  public void injectModelCourseOverviewFragment(
      ModelCourseOverviewFragment ModelCourseOverviewFragment) {
  }

  @Override
  public void injectMountainInfoFragment(MountainInfoFragment mountainInfoFragment) {
    injectMountainInfoFragment2(mountainInfoFragment);
  }

  @Override
  public void injectMountainListFragment(MountainListFragment MountainListFragment) {
  }

  @Override
  public void injectMultiSelectableUserListFragment(
      MultiSelectableUserListFragment MultiSelectableUserListFragment) {
  }

  @Override
  public void injectNotificationListFragment(NotificationListFragment NotificationListFragment) {
  }

  @Override
  public void injectNotificationTabFragment(NotificationTabFragment notificationTabFragment) {
    injectNotificationTabFragment2(notificationTabFragment);
  }

  @Override
  public void injectOfficialListFragment(OfficialListFragment officialListFragment) {
    injectOfficialListFragment2(officialListFragment);
  }

  @Override
  public void injectOfficialPromotionListFragment(
      OfficialPromotionListFragment officialPromotionListFragment) {
    injectOfficialPromotionListFragment2(officialPromotionListFragment);
  }

  @Override
  public void injectOnboardingUserAttributes1Fragment(
      OnboardingUserAttributes1Fragment onboardingUserAttributes1Fragment) {
    injectOnboardingUserAttributes1Fragment2(onboardingUserAttributes1Fragment);
  }

  @Override
  public void injectOnboardingUserAttributes2Fragment(
      OnboardingUserAttributes2Fragment onboardingUserAttributes2Fragment) {
    injectOnboardingUserAttributes2Fragment2(onboardingUserAttributes2Fragment);
  }

  @Override
  public void injectOtherTrackListEditFragment(
      OtherTrackListEditFragment otherTrackListEditFragment) {
    injectOtherTrackListEditFragment2(otherTrackListEditFragment);
  }

  @Override
  public void injectOtherTrackListFragment(OtherTrackListFragment otherTrackListFragment) {
    injectOtherTrackListFragment2(otherTrackListFragment);
  }

  @Override
  public void injectPlanEditMapChangeFragment(PlanEditMapChangeFragment planEditMapChangeFragment) {
    injectPlanEditMapChangeFragment2(planEditMapChangeFragment);
  }

  @Override
  public void injectPlanListFragment(PlanListFragment planListFragment) {
    injectPlanListFragment2(planListFragment);
  }

  @Override
  public void injectRecommendFragment(RecommendFragment recommendFragment) {
    injectRecommendFragment2(recommendFragment);
  }

  /**
   * No members are set on this fragment; the call returns without touching it.
   */
  @Override
  public void injectRecommendTabFragment(RecommendTabFragment RecommendTabFragment) {
  }

  @Override
  public void injectRecommendedUsersBottomSheetDialogFragment(
      RecommendedUsersBottomSheetDialogFragment RecommendedUsersBottomSheetDialogFragment) {
  }

  @Override
  public void injectSearchTabFragment(SearchTabFragment searchTabFragment) {
    injectSearchTabFragment2(searchTabFragment);
  }

  @Override
  public void injectSingleSelectableUserListFragment(
      SingleSelectableUserListFragment SingleSelectableUserListFragment) {
  }

  @Override
  public void injectStartWithoutMapFragment(StartWithoutMapFragment startWithoutMapFragment) {
    injectStartWithoutMapFragment2(startWithoutMapFragment);
  }

  @Override
  public void injectStoreFragment(StoreFragment storeFragment) {
    injectStoreFragment2(storeFragment);
  }

  @Override
  public void injectSupportCommentListFragment(
      SupportCommentListFragment supportCommentListFragment) {
    injectSupportCommentListFragment2(supportCommentListFragment);
  }

  @Override
  public void injectSupportOverviewFragment(
      SupportOverviewFragment supportOverviewFragment) {
    injectSupportOverviewFragment2(supportOverviewFragment);
  }

  @Override
  public void injectSurveyDialogFragment(SurveyDialogFragment SurveyDialogFragment) {
  }

  @Override
  public void injectTimelineFragment(TimelineFragment timelineFragment) {
    injectTimelineFragment2(timelineFragment);
  }

  @Override
  public void injectUserDetailBottomSheetDialogFragment(
      UserDetailBottomSheetDialogFragment UserDetailBottomSheetDialogFragment) {
  }

  @Override
  public void injectUserDetailFragment(UserDetailFragment userDetailFragment) {
    injectUserDetailFragment2(userDetailFragment);
  }

  @Override
  public void injectUserListFragment(UserListFragment UserListFragment) {
  }

  @Override
  public void injectWebViewFragment(WebViewFragment webViewFragment) {
    injectWebViewFragment2(webViewFragment);
  }

  /**
   * Builds a fresh use case and fresh tile repositories on every call; nothing is cached, so two
   * callers never share download state through this method.
   */
  TileDownloadUseCase createTileDownloadUseCase() {
    return new TileDownloadUseCase(new MapTileDownloadRepository(), new AltitudeTileDownloadRepository());
  }

  /**
   * The Retrofit client comes from the singleton graph's provider, so every repository built here
   * reuses whatever instance that provider hands out, while the repository itself is new per call.
   */
  FootprintRepository provideFootprintRepository() {
    return new FootprintRepository(appComponent.webRetrofitProvider.get());
  }

  /**
   * Each call creates its own repository as well, so a use case never shares a repository instance
   * with another one built here.
   */
  FootprintUseCase provideFootprintUseCase() {
    return new FootprintUseCase(provideFootprintRepository());
  }
}
/**
 * Builds the component that lives across configuration changes. Its only input is the holder for
 * the saved state handle.
 */
private static final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
  private final SingletonComponentImpl appComponent;

  private SavedStateHandleHolder savedStateHandleHolder;

  private ActivityRetainedComponentBuilderImpl(SingletonComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public ActivityRetainedComponentBuilderImpl savedStateHandleHolder(
      SavedStateHandleHolder savedStateHandleHolder) {
    // Null is rejected immediately. Setting it again replaces the earlier holder.
    this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
    return this;
  }

  @Override
  public AppActivityRetainedComponent build() {
    // Fails with IllegalStateException when the holder is missing, so build always receives a
    // non-null holder.
    Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
    return new ActivityRetainedComponentImpl(appComponent, savedStateHandleHolder);
  }
}
/**
 * Activity graph builder, bound to one retained component. Activities built through it share that
 * retained graph.
 */
private static final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
  private final SingletonComponentImpl appComponent;

  private final ActivityRetainedComponentImpl activityRetainedComponent;

  private Activity activity;

  private ActivityComponentBuilderImpl(SingletonComponentImpl appComponent,
      ActivityRetainedComponentImpl activityRetainedComponent) {
    this.appComponent = appComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  @Override
  public ActivityComponentBuilderImpl activity(Activity activity) {
    // A null activity throws NullPointerException here. Repeated calls keep only the last
    // activity.
    this.activity = Preconditions.checkNotNull(activity);
    return this;
  }

  @Override
  public AppActivityComponent build() {
    // Throws IllegalStateException if no activity was supplied.
    Preconditions.checkBuilderRequirement(activity, Activity.class);
    // Every build returns a separate component for the given activity, each with the same
    // singleton and retained parents.
    return new ActivityComponentImpl(appComponent, activityRetainedComponent, activity);
  }
}
}
