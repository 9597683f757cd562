/*
 * Declares one void inject overload for each receiving class: activities, fragments, dialog and
 * login fragments, services, workers and an app widget provider. A caller passes the object
 * itself, and Java picks the overload at compile time from the argument's declared type. The
 * interface holds only signatures, so the order of declarations has no effect. Declaring the same
 * parameter type twice would not compile.
 */
package jp.co.cymefen.presentation;

import jp.co.cymefen.appWidgetProvider.CymefenAppWidgetProvider;
import jp.co.cymefen.presentation.activity.AccountEditActivity;
import jp.co.cymefen.presentation.activity.AccountEditCalorieActivity;
import jp.co.cymefen.presentation.activity.ActivityCommentListActivity;
import jp.co.cymefen.presentation.activity.ActivityDetailActivity;
import jp.co.cymefen.presentation.activity.ActivityDetailMapActivity;
import jp.co.cymefen.presentation.activity.ActivityDetailMoreActivity;
import jp.co.cymefen.presentation.activity.ActivityEditActivity;
import jp.co.cymefen.presentation.activity.ActivityEditBestShotActivity;
import jp.co.cymefen.presentation.activity.ActivityEditDetailActivity;
import jp.co.cymefen.presentation.activity.ActivityEditLimitedUsersActivity;
import jp.co.cymefen.presentation.activity.ActivityEditPhotoActivity;
import jp.co.cymefen.presentation.activity.ActivityEditPointActivity;
import jp.co.cymefen.presentation.activity.ActivityEditSelectImagesActivity;
import jp.co.cymefen.presentation.activity.ActivityEditTitleMemoActivity;
import jp.co.cymefen.presentation.activity.ActivityFilterActivity;
import jp.co.cymefen.presentation.activity.AndesAPiErrorHandlingActivity;
import jp.co.cymefen.presentation.activity.CheckableHaveListActivity;
import jp.co.cymefen.presentation.activity.CheckableTagListActivity;
import jp.co.cymefen.presentation.activity.ClimbedMountainListActivity;
import jp.co.cymefen.presentation.activity.DownloadedMapListActivity;
import jp.co.cymefen.presentation.activity.EgaliteToAndesOptimizationActivity;
import jp.co.cymefen.presentation.activity.EmergencyContactDetailActivity;
import jp.co.cymefen.presentation.activity.EmergencyContactEditActivity;
import jp.co.cymefen.presentation.activity.HomeActivity;
import jp.co.cymefen.presentation.activity.HomeTutorialDetailActivity;
import jp.co.cymefen.presentation.activity.IntroActivity;
import jp.co.cymefen.presentation.activity.LandmarkDetailActivity;
import jp.co.cymefen.presentation.activity.LogActivity;
import jp.co.cymefen.presentation.activity.LogSettingsActivity;
import jp.co.cymefen.presentation.activity.LogSettingsCourseDepartureActivity;
import jp.co.cymefen.presentation.activity.LoginActivity;
import jp.co.cymefen.presentation.activity.LoginHelpActivity;
import jp.co.cymefen.presentation.activity.MapDetailActivity;
import jp.co.cymefen.presentation.activity.MeisterActivity;
import jp.co.cymefen.presentation.activity.MessageDetailActivity;
import jp.co.cymefen.presentation.activity.MessageListActivity;
import jp.co.cymefen.presentation.activity.ModelCourseDetailActivity;
import jp.co.cymefen.presentation.activity.ModelCourseListActivity;
import jp.co.cymefen.presentation.activity.MountainAreaDetailActivity;
import jp.co.cymefen.presentation.activity.MountainListActivity;
import jp.co.cymefen.presentation.activity.MyActivityListActivity;
import jp.co.cymefen.presentation.activity.OfficialDetailActivity;
import jp.co.cymefen.presentation.activity.OtherTrackListActivity;
import jp.co.cymefen.presentation.activity.PersonalInformationActivity;
import jp.co.cymefen.presentation.activity.PersonalInformationEditActivity;
import jp.co.cymefen.presentation.activity.PlanDetailActivity;
import jp.co.cymefen.presentation.activity.PlanDetailOfflineActivity;
import jp.co.cymefen.presentation.activity.PlanEditActivity;
import jp.co.cymefen.presentation.activity.PlanEditCheckpointActivity;
import jp.co.cymefen.presentation.activity.PlanEditEmergencyActivity;
import jp.co.cymefen.presentation.activity.PlanEditEquipmentActivity;
import jp.co.cymefen.presentation.activity.PlanEditExternalMemberDetailActivity;
import jp.co.cymefen.presentation.activity.PlanEditExternalMemberEditActivity;
import jp.co.cymefen.presentation.activity.PlanEditFoodAndWaterActivity;
import jp.co.cymefen.presentation.activity.PlanEditInsuranceAndGroupActivity;
import jp.co.cymefen.presentation.activity.PlanEditMemberActivity;
import jp.co.cymefen.presentation.activity.PlanEditNameAndAddressActivity;
import jp.co.cymefen.presentation.activity.PlanEditCymefenMemberActivity;
import jp.co.cymefen.presentation.activity.PlanIntroActivity;
import jp.co.cymefen.presentation.activity.PlanListActivity;
import jp.co.cymefen.presentation.activity.PremiumLpActivity;
import jp.co.cymefen.presentation.activity.PremiumPurchaseActivity;
import jp.co.cymefen.presentation.activity.QrCodeActivity;
import jp.co.cymefen.presentation.activity.SafeWatchRecipientActivity;
import jp.co.cymefen.presentation.activity.SafeWatchRecipientEditActivity;
import jp.co.cymefen.presentation.activity.SearchActivity;
import jp.co.cymefen.presentation.activity.SearchMapActivity;
import jp.co.cymefen.presentation.activity.SelectableImageViewPagerActivity;
import jp.co.cymefen.presentation.activity.SettingsAboutAppActivity;
import jp.co.cymefen.presentation.activity.SettingsAccountActivity;
import jp.co.cymefen.presentation.activity.SettingsAccountDeleteActivity;
import jp.co.cymefen.presentation.activity.SettingsAccountMailPasswordActivity;
import jp.co.cymefen.presentation.activity.SettingsAccountMessageActivity;
import jp.co.cymefen.presentation.activity.SettingsActivity;
import jp.co.cymefen.presentation.activity.SettingsNotificationActivity;
import jp.co.cymefen.presentation.activity.SettingsNotificationMailActivity;
import jp.co.cymefen.presentation.activity.SettingsNotificationPushActivity;
import jp.co.cymefen.presentation.activity.StatisticActivity;
import jp.co.cymefen.presentation.activity.ThreeDimensionMapActivity;
import jp.co.cymefen.presentation.activity.UserBadgeListActivity;
import jp.co.cymefen.presentation.activity.UserListActivity;
import jp.co.cymefen.presentation.activity.WebViewActivity;
import jp.co.cymefen.presentation.fcm.MyFirebaseMessagingService;
import jp.co.cymefen.presentation.fragment.ActivityListFragment;
import jp.co.cymefen.presentation.fragment.ActivityTimelineFragment;
import jp.co.cymefen.presentation.fragment.AggregationMapboxFragment;
import jp.co.cymefen.presentation.fragment.AggregationMapboxSelectTabFragment;
import jp.co.cymefen.presentation.fragment.CampaignListFragment;
import jp.co.cymefen.presentation.fragment.ClimbTabFragment;
import jp.co.cymefen.presentation.fragment.CommunityListFragment;
import jp.co.cymefen.presentation.fragment.FootprintFragment;
import jp.co.cymefen.presentation.fragment.HomeFragment;
import jp.co.cymefen.presentation.fragment.HomeTabFragment;
import jp.co.cymefen.presentation.fragment.MapDetailFragment;
import jp.co.cymefen.presentation.fragment.MapListFragment;
import jp.co.cymefen.presentation.fragment.MapSelectTabFragment;
import jp.co.cymefen.presentation.fragment.MapWrapperFragment;
import jp.co.cymefen.presentation.fragment.ModelCourseDetailFragment;
import jp.co.cymefen.presentation.fragment.MountainDetailFragment;
import jp.co.cymefen.presentation.fragment.MountainListFragment;
import jp.co.cymefen.presentation.fragment.NotificationListFragment;
import jp.co.cymefen.presentation.fragment.NotificationTabFragment;
import jp.co.cymefen.presentation.fragment.OfficialListFragment;
import jp.co.cymefen.presentation.fragment.OfficialNotificationFragment;
import jp.co.cymefen.presentation.fragment.OfficialProfileFragment;
import jp.co.cymefen.presentation.fragment.PlanEditCheckpointFragment;
import jp.co.cymefen.presentation.fragment.PlanListFragment;
import jp.co.cymefen.presentation.fragment.StatisticFragment;
import jp.co.cymefen.presentation.fragment.UserDetailFragment;
import jp.co.cymefen.presentation.fragment.UserListFragment;
import jp.co.cymefen.presentation.fragment.WidgetMapSelectFragment;
import jp.co.cymefen.presentation.fragment.dialog.ActivityShareDialogFragment;
import jp.co.cymefen.presentation.fragment.dialog.PlanEditCheckpointActionBottomSheetDialogFragment;
import jp.co.cymefen.presentation.fragment.dialog.PlanEditCheckpointMenuBottomSheetDialogFragment;
import jp.co.cymefen.presentation.fragment.login.LoginFormFragment;
import jp.co.cymefen.presentation.fragment.login.LoginFormMailFragment;
import jp.co.cymefen.presentation.fragment.login.LoginFormNickNameFragment;
import jp.co.cymefen.presentation.fragment.login.LoginFormPasswordFragment;
import jp.co.cymefen.presentation.fragment.login.LoginListFragment;
import jp.co.cymefen.presentation.fragment.login.LoginPasswordResetFragment;
import jp.co.cymefen.presentation.fragment.login.ReLoginToGetSessionFragment;
import jp.co.cymefen.presentation.service.LogService;
import jp.co.cymefen.presentation.service.MapboxDownloadService;
import jp.co.cymefen.presentation.service.WearService;
import jp.co.cymefen.util.worker.ActivityUploadWorker;
import jp.co.cymefen.util.worker.UserFollowWorker;

public interface PresentationComponent {

    /**
     * A literal null passed to inject cannot compile, because it fits every overload and none is
     * more specific. A null-valued variable declared as SearchActivity does compile and selects
     * this overload.
     */
    void inject(SearchActivity searchActivity);

    void inject(AccountEditActivity accountEditActivity);

    /**
     * An unlisted subclass of HomeActivity still resolves here when passed, as the most specific
     * applicable overload. A new unrelated class, though, needs its own declaration.
     */
    void inject(HomeActivity homeActivity);

    void inject(IntroActivity introActivity);

    /**
     * Fragments and activities share the single inject name. Only the parameter type separates
     * HomeFragment from HomeActivity and HomeTabFragment.
     */
    void inject(HomeFragment homeFragment);

    void inject(LogActivity logActivity);

    void inject(ActivityDetailActivity activityDetailActivity);

    void inject(ActivityDetailMapActivity activityDetailMapActivity);

    void inject(ActivityDetailMoreActivity activityDetailMoreActivity);

    void inject(ActivityEditActivity activityEditActivity);

    void inject(ActivityEditBestShotActivity activityEditBestShotActivity);

    void inject(ActivityEditDetailActivity activityEditDetailActivity);

    void inject(ActivityEditPhotoActivity activityEditPhotoActivity);
    void inject(AccountEditCalorieActivity accountEditCalorieActivity);

    void inject(ActivityEditLimitedUsersActivity activityEditLimitedUsersActivity);

    void inject(ActivityEditPointActivity activityEditPointActivity);

    void inject(ActivityEditTitleMemoActivity activityEditTitleMemoActivity);

    /**
     * A reference declared as a supertype, such as a general fragment type, matches no overload
     * here unless that supertype is itself listed. Callers need the concrete type in scope.
     */
    void inject(UserListFragment userListFragment);

    void inject(OtherTrackListActivity otherTrackListActivity);

    void inject(StatisticActivity statisticActivity);

    void inject(StatisticFragment statisticFragment);

    void inject(EgaliteToAndesOptimizationActivity egaliteToAndesOptimizationActivity);

    void inject(ActivityCommentListActivity activityCommentListActivity);

    void inject(MapDetailActivity mapDetailActivity);

    void inject(MapDetailFragment mapDetailFragment);

    void inject(UserDetailFragment userDetailFragment);

    /**
     * The aggregation map fragment and its select-tab variant each have their own overload. Which
     * one a call takes depends only on the declared type of the argument.
     */
    void inject(AggregationMapboxFragment aggregationMapboxFragment);

    void inject(AggregationMapboxSelectTabFragment aggregationMapboxSelectTabFragment);

    void inject(MountainListFragment mountainListFragment);

    void inject(ActivityListFragment activityListFragment);

    void inject(NotificationListFragment notificationListFragment);

    void inject(ClimbTabFragment climbTabFragment);

    void inject(MapWrapperFragment mapWrapperFragment);

    void inject(UserBadgeListActivity userBadgeListActivity);

    void inject(FootprintFragment footprintFragment);

    void inject(MessageListActivity messageListActivity);

    void inject(MessageDetailActivity messageDetailActivity);

    void inject(SettingsActivity settingsActivity);

    void inject(SettingsNotificationActivity settingsNotificationActivity);

    void inject(SettingsNotificationMailActivity settingsNotificationMailActivity);

    void inject(SettingsAccountActivity settingsAccountActivity);

    void inject(SettingsAccountMailPasswordActivity settingsAccountMailPasswordActivity);

    void inject(LoginActivity loginActivity);

    void inject(LoginHelpActivity loginHelpActivity);

    void inject(SettingsAboutAppActivity settingsAboutAppActivity);

    void inject(MapListFragment mapListFragment);

    void inject(PersonalInformationActivity personalInformationActivity);

    void inject(PersonalInformationEditActivity personalInformationEditActivity);

    void inject(WebViewActivity webViewActivity);

    void inject(QrCodeActivity qrCodeActivity);

    void inject(LogSettingsActivity logSettingsActivity);

    void inject(LogSettingsCourseDepartureActivity logSettingsCourseDepartureActivity);

    void inject(PremiumLpActivity premiumLpActivity);

    /**
     * The login flow lists the base form fragment and each form step separately. If a step class
     * extends LoginFormFragment, passing it under its own type still picks its own, more specific
     * overload.
     */
    void inject(LoginFormFragment loginFormFragment);

    void inject(LoginListFragment loginListFragment);

    void inject(LoginFormMailFragment loginFormMailFragment);

    void inject(LoginFormPasswordFragment loginFormPasswordFragment);

    void inject(LoginFormNickNameFragment loginFormNickNameFragment);
    void inject(LoginPasswordResetFragment loginPasswordResetFragment);

    void inject(SettingsAccountDeleteActivity settingsAccountDeleteActivity);

    void inject(PremiumPurchaseActivity premiumPurchaseActivity);

    void inject(SafeWatchRecipientActivity safeWatchRecipientActivity);

    void inject(SafeWatchRecipientEditActivity safeWatchRecipientEditActivity);

    void inject(MountainListActivity mountainListActivity);

    void inject(SelectableImageViewPagerActivity selectableImageViewPagerActivity);

    void inject(AndesAPiErrorHandlingActivity andesAPiErrorHandlingActivity);

    void inject(HomeTabFragment homeTabFragment);

    /**
     * From here on, parameters are named generically, such as fragment or activity. Parameter
     * names play no part in overload choice; only the types do.
     */
    void inject(ActivityTimelineFragment fragment);

    void inject(CampaignListFragment fragment);

    /**
     * UserFollowWorker comes from the util.worker package, so this component receives background
     * workers as well as screens.
     */
    void inject(UserFollowWorker worker);

    void inject(MeisterActivity activity);

    void inject(MountainDetailFragment fragment);

    void inject(SettingsNotificationPushActivity activity);

    void inject(SettingsAccountMessageActivity activity);

    void inject(MapSelectTabFragment fragment);
    void inject(ThreeDimensionMapActivity activity);

    void inject(ModelCourseDetailActivity activity);

    void inject(ModelCourseListActivity activity);

    void inject(SearchMapActivity activity);

    void inject(ModelCourseDetailFragment fragment);

    void inject(ClimbedMountainListActivity activity);

    void inject(PlanIntroActivity activity);
    void inject(PlanListActivity activity);
    void inject(MountainAreaDetailActivity activity);
    void inject(OfficialListFragment fragment);
    void inject(OfficialDetailActivity activity);
    /**
     * ReLoginToGetSessionFragment sits in the login fragment package but is declared among the
     * plan and official screens; placement within the interface does not matter.
     */
    void inject(ReLoginToGetSessionFragment fragment);
    void inject(LandmarkDetailActivity activity);
    void inject(OfficialProfileFragment fragment);
    void inject(UserListActivity activity);
    void inject(PlanListFragment fragment);
    void inject(PlanEditActivity activity);

    /**
     * Services are listed alongside the screens: MyFirebaseMessagingService,
     * MapboxDownloadService, WearService and LogService each have a separate overload.
     */
    void inject(MyFirebaseMessagingService service);

    void inject(MapboxDownloadService service);

    void inject(CommunityListFragment communityListFragment);

    void inject(ActivityEditSelectImagesActivity selectImagesActivity);

    void inject(MyActivityListActivity myActivityListActivity);

    void inject(HomeTutorialDetailActivity homeTutorialDetailActivity);

    void inject(OfficialNotificationFragment officialNotificationFragment);

    void inject(PlanDetailActivity planDetailActivity);

    void inject(PlanEditCymefenMemberActivity planEditCymefenMemberActivity);

    void inject(PlanEditMemberActivity planEditMemberActivity);

    void inject(PlanEditExternalMemberDetailActivity planEditExternalMemberDetailActivity);

    void inject(PlanEditExternalMemberEditActivity planEditExternalMemberEditActivity);

    void inject(PlanDetailOfflineActivity planDetailOfflineActivity);

    void inject(PlanEditCheckpointActivity planEditCheckpointActivity);
    void inject(DownloadedMapListActivity downloadedMapListActivity);

    void inject(EmergencyContactEditActivity emergencyContactEditActivity);

    void inject(EmergencyContactDetailActivity emergencyContactDetailActivity);

    /**
     * The second worker overload; it and UserFollowWorker are the only two imported from
     * util.worker.
     */
    void inject(ActivityUploadWorker activityUploadWorker);

    void inject(PlanEditNameAndAddressActivity planEditNameAndAddressActivity);

    void inject(PlanEditFoodAndWaterActivity planEditFoodAndWaterActivity);

    void inject(PlanEditInsuranceAndGroupActivity planEditInsuranceAndGroupActivity);

    void inject(PlanEditEquipmentActivity planEditEquipmentActivity);

    /**
     * WearService appears here as its own type, separate from the log and download services.
     */
    void inject(WearService wearService);

    void inject(PlanEditCheckpointFragment planEditCheckpointFragment);

    void inject(PlanEditEmergencyActivity activity);

    void inject(CheckableTagListActivity checkableTagListActivity);

    void inject(CheckableHaveListActivity checkableHaveListActivity);

    /**
     * The two checkpoint bottom-sheet dialogs are distinct types with separate overloads, as is
     * the checkpoint fragment itself.
     */
    void inject(PlanEditCheckpointActionBottomSheetDialogFragment planEditCheckpointActionBottomSheetDialogFragment);

    void inject(PlanEditCheckpointMenuBottomSheetDialogFragment planEditCheckpointMenuBottomSheetDialogFragment);

    void inject(ActivityShareDialogFragment activityShareDialogFragment);

    void inject(ActivityFilterActivity activityFilterActivity);
    void inject(LogService logService);
    /**
     * The app widget provider is the only target imported from outside the presentation and
     * util.worker packages.
     */
    void inject(CymefenAppWidgetProvider widgetProvider);

    void inject(NotificationTabFragment notificationTabFragment);

    /**
     * WidgetMapSelectFragment is imported from the presentation fragment package, not from the
     * widget provider's package.
     */
    void inject(WidgetMapSelectFragment widgetMapSelectFragment);

}
