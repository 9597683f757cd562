package app.res;

import jp.co.cymefen.data.repository.CalendarRepository;
import jp.co.cymefen.data.repository.CountryRepository;
import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.BadgeUseCase;
import jp.co.cymefen.domain.usecase.CalendarUseCase;
import jp.co.cymefen.domain.usecase.CountryUseCase;
import jp.co.cymefen.view.activity.APiErrorHandlingActivity;
import jp.co.cymefen.view.activity.ActivityDetailActivity;
import jp.co.cymefen.view.activity.ActivityDetailImageListActivity;
import jp.co.cymefen.view.activity.ActivityDetailMapActivity;
import jp.co.cymefen.view.activity.ActivityEditActivity;
import jp.co.cymefen.view.activity.ActivityEditBestShotActivity;
import jp.co.cymefen.view.activity.ActivityEditDetailActivity;
import jp.co.cymefen.view.activity.ActivityEditPhotoActivity;
import jp.co.cymefen.view.activity.ActivityEditPointActivity;
import jp.co.cymefen.view.activity.ActivityEditTitleMemoActivity;
import jp.co.cymefen.view.activity.ActivityFilterActivity;
import jp.co.cymefen.view.activity.ActivityListActivity;
import jp.co.cymefen.view.activity.ActivityShareActivity;
import jp.co.cymefen.view.activity.AllowUsersListDetailActivity;
import jp.co.cymefen.view.activity.AllowUsersListEditActivity;
import jp.co.cymefen.view.activity.AllowUsersListsActivity;
import jp.co.cymefen.view.activity.ArrivalTimeIntroActivity;
import jp.co.cymefen.view.activity.ArrivalTimeSettingsActivity;
import jp.co.cymefen.view.activity.BadgeAllFilterSettingActivity;
import jp.co.cymefen.view.activity.BadgeCollectionActivity;
import jp.co.cymefen.view.activity.BadgeDetailActivity;
import jp.co.cymefen.view.activity.BadgeDetailMapActivity;
import jp.co.cymefen.view.activity.BadgeListActivity;
import jp.co.cymefen.view.activity.BadgeOtherUserListActivity;
import jp.co.cymefen.view.activity.BookmarkActivity;
import jp.co.cymefen.view.activity.CampaignListActivity;
import jp.co.cymefen.view.activity.CheckableHaveListActivity;
import jp.co.cymefen.view.activity.CheckableTagListActivity;
import jp.co.cymefen.view.activity.CheckpointDetailActivity;
import jp.co.cymefen.view.activity.ClimbedMountainListActivity;
import jp.co.cymefen.view.activity.ClimbedPrefectureListActivity;
import jp.co.cymefen.view.activity.CourseDepartureSettingActivity;
import jp.co.cymefen.view.activity.CourseDepartureSettingRouteActivity;
import jp.co.cymefen.view.activity.CrossSearchActivity;
import jp.co.cymefen.view.activity.DashboardActivity;
import jp.co.cymefen.view.activity.DebugApiUrlSettingsActivity;
import jp.co.cymefen.view.activity.DebugWalkingPaceGraphActivity;
import jp.co.cymefen.view.activity.DeepLinkHandlerActivity;
import jp.co.cymefen.view.activity.DomoDashboardActivity;
import jp.co.cymefen.view.activity.DomoExpirationDateListActivity;
import jp.co.cymefen.view.activity.DomoHistoryListActivity;
import jp.co.cymefen.view.activity.DomoIntroActivity;
import jp.co.cymefen.view.activity.DownloadedMapHistoryActivity;
import jp.co.cymefen.view.activity.DownloadedMapListDeleteActivity;
import jp.co.cymefen.view.activity.DownloadedMapListSelectActivity;
import jp.co.cymefen.view.activity.EditAllAveragePacePublicTypeActivity;
import jp.co.cymefen.view.activity.EditAveragePacePublicTypeActivity;
import jp.co.cymefen.view.activity.EditPublicTypeActivity;
import jp.co.cymefen.view.activity.EditSelectImagesActivity;
import jp.co.cymefen.view.activity.EmergencyContactDetailActivity;
import jp.co.cymefen.view.activity.EmergencyContactEditActivity;
import jp.co.cymefen.view.activity.FootprintActivity;
import jp.co.cymefen.view.activity.FriendReferralActivity;
import jp.co.cymefen.view.activity.FriendReferralFinishActivity;
import jp.co.cymefen.view.activity.GroupLocationSharingActivity;
import jp.co.cymefen.view.activity.GroupLocationSharingCodeActivity;
import jp.co.cymefen.view.activity.GroupLocationSharingJoinActivity;
import jp.co.cymefen.view.activity.HelloCommSettingActivity;
import jp.co.cymefen.view.activity.HomeActivity;
import jp.co.cymefen.view.activity.ImageViewPagerActivity;
import jp.co.cymefen.view.activity.InsuranceAndRescueSupportSettingsActivity;
import jp.co.cymefen.view.activity.InsuranceNameSelectActivity;
import jp.co.cymefen.view.activity.IntroActivity;
import jp.co.cymefen.view.activity.JournalDetailActivity;
import jp.co.cymefen.view.activity.JournalEditActivity;
import jp.co.cymefen.view.activity.JournalListActivity;
import jp.co.cymefen.view.activity.LandmarkDetailActivity;
import jp.co.cymefen.view.activity.LandmarkSearchActivity;
import jp.co.cymefen.view.activity.LivingPlaceInputActivity;
import jp.co.cymefen.view.activity.LogActivity;
import jp.co.cymefen.view.activity.LogPreviewActivity;
import jp.co.cymefen.view.activity.LogSettingsActivity;
import jp.co.cymefen.view.activity.LoginActivity;
import jp.co.cymefen.view.activity.LoginPasswordResetActivity;
import jp.co.cymefen.view.activity.MapDetailActivity;
import jp.co.cymefen.view.activity.MemoEditActivity;
import jp.co.cymefen.view.activity.MemoLaterReviewActivity;
import jp.co.cymefen.view.activity.MemoListActivity;
import jp.co.cymefen.view.activity.MemoMapActivity;
import jp.co.cymefen.view.activity.MemoSettingsActivity;
import jp.co.cymefen.view.activity.MemoSubCategoryListActivity;
import jp.co.cymefen.view.activity.MessageDetailActivity;
import jp.co.cymefen.view.activity.MessageListActivity;
import jp.co.cymefen.view.activity.ModelCourseDetailActivity;
import jp.co.cymefen.view.activity.ModelCourseDetailMapActivity;
import jp.co.cymefen.view.activity.ModelCourseListActivity;
import jp.co.cymefen.view.activity.MountainAreaDetailActivity;
import jp.co.cymefen.view.activity.MountainListActivity;
import jp.co.cymefen.view.activity.MyActivityListActivity;
import jp.co.cymefen.view.activity.NotificationActivity;
import jp.co.cymefen.view.activity.OfficialPromotionActivity;
import jp.co.cymefen.view.activity.OnboardingActivity;
import jp.co.cymefen.view.activity.OtherTrackListActivity;
import jp.co.cymefen.view.activity.PersonalInformationActivity;
import jp.co.cymefen.view.activity.PersonalInformationEditActivity;
import jp.co.cymefen.view.activity.PhoneAuthCodeInputActivity;
import jp.co.cymefen.view.activity.PhoneNumberInputActivity;
import jp.co.cymefen.view.activity.PlanCompletedListActivity;
import jp.co.cymefen.view.activity.PlanDetailActivity;
import jp.co.cymefen.view.activity.PlanDetailMapActivity;
import jp.co.cymefen.view.activity.PlanDetailOfflineActivity;
import jp.co.cymefen.view.activity.PlanEditActivity;
import jp.co.cymefen.view.activity.PlanEditCheckpointActivity;
import jp.co.cymefen.view.activity.PlanEditEmergencyActivity;
import jp.co.cymefen.view.activity.PlanEditEquipmentActivity;
import jp.co.cymefen.view.activity.PlanEditExternalMemberDetailActivity;
import jp.co.cymefen.view.activity.PlanEditExternalMemberEditActivity;
import jp.co.cymefen.view.activity.PlanEditFoodAndWaterActivity;
import jp.co.cymefen.view.activity.PlanEditGroupActivity;
import retrofit2.Retrofit;

/**
 * Holds the generated component classes; it is never instantiated itself, only its nested
 * implementations are.
 */
public abstract class AppComponent {

    // Activity-scoped component: each inject call forwards to its members-injection helper.
    private static final class ActivityComponentImpl extends ActivityComponent {
        /**
         * Parent component that supplies the app-wide providers (preferences, Retrofit,
         * application context) read by the factory methods below; every object built here that
         * needs shared state gets it only through this reference.
         */
        private final SingletonComponentImpl singletonComponent;

        /**
         * Builds a new BadgeUseCase on every call, with no caching in this class, so two callers
         * never share one instance. The preference repository is not new each time, because it
         * comes from the singleton provider. The badge repository comes from badgeRepository(), so
         * whether it is shared depends on that method.
         */
        BadgeUseCase badgeUseCase() {
            // The cast is needed because the provider's get() is used untyped here. If the
            // provider were bound to another type, this would fail with ClassCastException at
            // injection time, not at build time.
            return new BadgeUseCase(badgeRepository(), (PreferenceRepository) singletonComponent.preferenceRepositoryProvider.get());
        }

        /**
         * Returns a new CalendarRepository on each call. The context reaches it only after passing
         * through the application context module and aa.b_2.a, in that order. Keep that chain
         * intact so the repository gets the same context as other application-scoped users.
         */
        CalendarRepository calendarRepository() {
            return new CalendarRepository(aa.b_2.a(SingletonComponentImpl.applicationContextModule(singletonComponent)));
        }

        /**
         * Each call builds its own CalendarRepository through calendarRepository(), while the
         * PreferenceRepository is the shared singleton. Two CalendarUseCase instances therefore
         * share preferences but not their calendar repository.
         */
        CalendarUseCase calendarUseCase() {
            return new CalendarUseCase(calendarRepository(), (PreferenceRepository) singletonComponent.preferenceRepositoryProvider.get());
        }

        /**
         * Wraps the app-wide Retrofit instance, so every CountryRepository built here uses the
         * same HTTP client configuration even though the repository object itself is new each
         * call.
         */
        CountryRepository countryRepository() {
            // The unchecked cast relies on the retrofitProvider being bound to Retrofit; a
            // different binding throws ClassCastException when this runs.
            return new CountryRepository((Retrofit) singletonComponent.retrofitProvider.get());
        }

        /**
         * Argument order matters: the context comes first and the repository second, matching the
         * constructor. Like the other factories, this creates a fresh CountryUseCase and a fresh
         * CountryRepository on every call.
         */
        CountryUseCase countryUseCase() {
            // Uses the same context chain as calendarRepository(), so both see the same
            // application context and not an activity context.
            return new CountryUseCase(aa.b_2.a(SingletonComponentImpl.applicationContextModule(singletonComponent)), countryRepository());
        }

        /**
         * Each inject method below either forwards to a members-injection helper or has an empty
         * body. An empty body leaves the activity untouched, so that activity must not rely on
         * fields filled by this component.
         */
        @Override
        public void injectAPiErrorHandlingActivity(APiErrorHandlingActivity activity) {
            injectAPiErrorHandlingActivityMembers(activity);
        }

        @Override
        public void injectActivityDetailActivity(ActivityDetailActivity activity) {
            injectActivityDetailActivityMembers(activity);
        }

        @Override
        public void injectActivityDetailImageListActivity(ActivityDetailImageListActivity activity) {
            injectActivityDetailImageListActivityMembers(activity);
        }

        @Override
        public void injectActivityDetailMapActivity(ActivityDetailMapActivity activity) {
            injectActivityDetailMapActivityMembers(activity);
        }

        /**
         * No members are set here; any injected field on this activity stays at its default value
         * after this call.
         */
        @Override
        public void injectActivityEditActivity(ActivityEditActivity activity) {}

        @Override
        public void injectActivityEditBestShotActivity(ActivityEditBestShotActivity activity) {}

        @Override
        public void injectActivityEditDetailActivity(ActivityEditDetailActivity activity) {
            injectActivityEditDetailActivityMembers(activity);
        }

        @Override
        public void injectActivityEditPhotoActivity(ActivityEditPhotoActivity activity) {
            injectActivityEditPhotoActivityMembers(activity);
        }

        @Override
        public void injectActivityEditPointActivity(ActivityEditPointActivity activity) {
            injectActivityEditPointActivityMembers(activity);
        }

        @Override
        public void injectActivityEditTitleMemoActivity(ActivityEditTitleMemoActivity activity) {
            injectActivityEditTitleMemoActivityMembers(activity);
        }

        @Override
        public void injectActivityFilterActivity(ActivityFilterActivity activity) {
            injectActivityFilterActivityMembers(activity);
        }

        /**
         * Empty body: the activity is accepted but receives nothing from this component.
         */
        @Override
        public void injectActivityListActivity(ActivityListActivity activity) {}

        @Override
        public void injectActivityShareActivity(ActivityShareActivity activity) {
            injectActivityShareActivityMembers(activity);
        }

        @Override
        public void injectAllowUsersListDetailActivity(AllowUsersListDetailActivity activity) {
            injectAllowUsersListDetailActivityMembers(activity);
        }

        @Override
        public void injectAllowUsersListEditActivity(AllowUsersListEditActivity activity) {
            injectAllowUsersListEditActivityMembers(activity);
        }

        /**
         * Empty body: nothing is injected, so fields stay unset after the call.
         */
        @Override
        public void injectAllowUsersListsActivity(AllowUsersListsActivity activity) {}

        @Override
        public void injectArrivalTimeIntroActivity(ArrivalTimeIntroActivity activity) {
            injectArrivalTimeIntroActivityMembers(activity);
        }

        @Override
        public void injectArrivalTimeSettingsActivity(ArrivalTimeSettingsActivity activity) {
            injectArrivalTimeSettingsActivityMembers(activity);
        }

        /**
         * The badge screens from here through BadgeListActivity get no injection from this
         * component. Only BadgeOtherUserListActivity, further down, is filled in.
         */
        @Override
        public void injectBadgeAllFilterSettingActivity(BadgeAllFilterSettingActivity activity) {}

        @Override
        public void injectBadgeCollectionActivity(BadgeCollectionActivity activity) {}

        @Override
        public void injectBadgeDetailActivity(BadgeDetailActivity activity) {}

        @Override
        public void injectBadgeDetailMapActivity(BadgeDetailMapActivity activity) {}

        @Override
        public void injectBadgeListActivity(BadgeListActivity activity) {}

        @Override
        public void injectBadgeOtherUserListActivity(BadgeOtherUserListActivity activity) {
            injectBadgeOtherUserListActivityMembers(activity);
        }

        @Override
        public void injectBookmarkActivity(BookmarkActivity activity) {
            injectBookmarkActivityMembers(activity);
        }

        /**
         * Empty body: the call returns without touching the activity.
         */
        @Override
        public void injectCampaignListActivity(CampaignListActivity activity) {}

        @Override
        public void injectCheckableHaveListActivity(CheckableHaveListActivity activity) {
            injectCheckableHaveListActivityMembers(activity);
        }

        @Override
        public void injectCheckableTagListActivity(CheckableTagListActivity activity) {
            injectCheckableTagListActivityMembers(activity);
        }

        @Override
        public void injectCheckpointDetailActivity(CheckpointDetailActivity activity) {
            injectCheckpointDetailActivityMembers(activity);
        }

        @Override
        public void injectClimbedMountainListActivity(ClimbedMountainListActivity activity) {
            injectClimbedMountainListActivityMembers(activity);
        }

        @Override
        public void injectClimbedPrefectureListActivity(ClimbedPrefectureListActivity activity) {
            injectClimbedPrefectureListActivityMembers(activity);
        }

        @Override
        public void injectCourseDepartureSettingActivity(CourseDepartureSettingActivity activity) {
            injectCourseDepartureSettingActivityMembers(activity);
        }

        @Override
        public void injectCourseDepartureSettingRouteActivity(CourseDepartureSettingRouteActivity activity) {
            injectCourseDepartureSettingRouteActivityMembers(activity);
        }

        @Override
        public void injectCrossSearchActivity(CrossSearchActivity activity) {
            injectCrossSearchActivityMembers(activity);
        }

        @Override
        public void injectDashboardActivity(DashboardActivity activity) {
            injectDashboardActivityMembers(activity);
        }

        @Override
        public void injectDebugApiUrlSettingsActivity(DebugApiUrlSettingsActivity activity) {
            injectDebugApiUrlSettingsActivityMembers(activity);
        }

        @Override
        public void injectDebugWalkingPaceGraphActivity(DebugWalkingPaceGraphActivity activity) {
            injectDebugWalkingPaceGraphActivityMembers(activity);
        }

        @Override
        public void injectDeepLinkHandlerActivity(DeepLinkHandlerActivity activity) {
            injectDeepLinkHandlerActivityMembers(activity);
        }

        @Override
        public void injectDomoDashboardActivity(DomoDashboardActivity activity) {
            injectDomoDashboardActivityMembers(activity);
        }

        @Override
        public void injectDomoExpirationDateListActivity(DomoExpirationDateListActivity activity) {
            injectDomoExpirationDateListActivityMembers(activity);
        }

        @Override
        public void injectDomoHistoryListActivity(DomoHistoryListActivity activity) {
            injectDomoHistoryListActivityMembers(activity);
        }

        @Override
        public void injectDomoIntroActivity(DomoIntroActivity activity) {
            injectDomoIntroActivityMembers(activity);
        }

        /**
         * Unlike the delete and select screens that follow, the history screen gets no members
         * here.
         */
        @Override
        public void injectDownloadedMapHistoryActivity(DownloadedMapHistoryActivity activity) {}

        @Override
        public void injectDownloadedMapListDeleteActivity(DownloadedMapListDeleteActivity activity) {
            injectDownloadedMapListDeleteActivityMembers(activity);
        }

        @Override
        public void injectDownloadedMapListSelectActivity(DownloadedMapListSelectActivity activity) {
            injectDownloadedMapListSelectActivityMembers(activity);
        }

        @Override
        public void injectEditAllAveragePacePublicTypeActivity(EditAllAveragePacePublicTypeActivity activity) {
            injectEditAllAveragePacePublicTypeActivityMembers(activity);
        }

        @Override
        public void injectEditAveragePacePublicTypeActivity(EditAveragePacePublicTypeActivity activity) {
            injectEditAveragePacePublicTypeActivityMembers(activity);
        }

        /**
         * Empty body, unlike the two average-pace public type screens above, which do forward to
         * helpers.
         */
        @Override
        public void injectEditPublicTypeActivity(EditPublicTypeActivity activity) {}

        @Override
        public void injectEditSelectImagesActivity(EditSelectImagesActivity activity) {
            injectEditSelectImagesActivityMembers(activity);
        }

        @Override
        public void injectEmergencyContactDetailActivity(EmergencyContactDetailActivity activity) {
            injectEmergencyContactDetailActivityMembers(activity);
        }

        @Override
        public void injectEmergencyContactEditActivity(EmergencyContactEditActivity activity) {
            injectEmergencyContactEditActivityMembers(activity);
        }

        /**
         * The footprint, friend referral and group location sharing screens below all have empty
         * bodies, so none of them is filled by this component.
         */
        @Override
        public void injectFootprintActivity(FootprintActivity activity) {}

        @Override
        public void injectFriendReferralActivity(FriendReferralActivity activity) {}

        @Override
        public void injectFriendReferralFinishActivity(FriendReferralFinishActivity activity) {}

        @Override
        public void injectGroupLocationSharingActivity(GroupLocationSharingActivity activity) {}

        @Override
        public void injectGroupLocationSharingCodeActivity(GroupLocationSharingCodeActivity activity) {}

        @Override
        public void injectGroupLocationSharingJoinActivity(GroupLocationSharingJoinActivity activity) {}

        @Override
        public void injectHelloCommSettingActivity(HelloCommSettingActivity activity) {
            injectHelloCommSettingActivityMembers(activity);
        }

        @Override
        public void injectHomeActivity(HomeActivity activity) {
            injectHomeActivityMembers(activity);
        }

        @Override
        public void injectImageViewPagerActivity(ImageViewPagerActivity activity) {
            injectImageViewPagerActivityMembers(activity);
        }

        /**
         * Both insurance screens get no injection from this component.
         */
        @Override
        public void injectInsuranceAndRescueSupportSettingsActivity(InsuranceAndRescueSupportSettingsActivity activity) {}

        @Override
        public void injectInsuranceNameSelectActivity(InsuranceNameSelectActivity activity) {}

        @Override
        public void injectIntroActivity(IntroActivity activity) {
            injectIntroActivityMembers(activity);
        }

        @Override
        public void injectJournalDetailActivity(JournalDetailActivity activity) {
            injectJournalDetailActivityMembers(activity);
        }

        /**
         * Only JournalDetailActivity among the journal screens is filled in; the edit and list
         * screens have empty bodies.
         */
        @Override
        public void injectJournalEditActivity(JournalEditActivity activity) {}

        @Override
        public void injectJournalListActivity(JournalListActivity activity) {}

        @Override
        public void injectLandmarkDetailActivity(LandmarkDetailActivity activity) {
            injectLandmarkDetailActivityMembers(activity);
        }

        @Override
        public void injectLandmarkSearchActivity(LandmarkSearchActivity activity) {
            injectLandmarkSearchActivityMembers(activity);
        }

        @Override
        public void injectLivingPlaceInputActivity(LivingPlaceInputActivity activity) {
            injectLivingPlaceInputActivityMembers(activity);
        }

        @Override
        public void injectLogActivity(LogActivity activity) {
            injectLogActivityMembers(activity);
        }

        @Override
        public void injectLogPreviewActivity(LogPreviewActivity activity) {
            injectLogPreviewActivityMembers(activity);
        }

        @Override
        public void injectLogSettingsActivity(LogSettingsActivity activity) {
            injectLogSettingsActivityMembers(activity);
        }

        @Override
        public void injectLoginActivity(LoginActivity activity) {
            injectLoginActivityMembers(activity);
        }

        /**
         * Empty body; LoginActivity above is injected but the password reset screen is not.
         */
        @Override
        public void injectLoginPasswordResetActivity(LoginPasswordResetActivity activity) {}

        @Override
        public void injectMapDetailActivity(MapDetailActivity activity) {
            injectMapDetailActivityMembers(activity);
        }

        @Override
        public void injectMemoEditActivity(MemoEditActivity activity) {
            injectMemoEditActivityMembers(activity);
        }

        @Override
        public void injectMemoLaterReviewActivity(MemoLaterReviewActivity activity) {
            injectMemoLaterReviewActivityMembers(activity);
        }

        @Override
        public void injectMemoListActivity(MemoListActivity activity) {
            injectMemoListActivityMembers(activity);
        }

        @Override
        public void injectMemoMapActivity(MemoMapActivity activity) {
            injectMemoMapActivityMembers(activity);
        }

        @Override
        public void injectMemoSettingsActivity(MemoSettingsActivity activity) {
            injectMemoSettingsActivityMembers(activity);
        }

        /**
         * Empty body; the other memo screens above all forward to helpers.
         */
        @Override
        public void injectMemoSubCategoryListActivity(MemoSubCategoryListActivity activity) {}

        @Override
        public void injectMessageDetailActivity(MessageDetailActivity activity) {
            injectMessageDetailActivityMembers(activity);
        }

        @Override
        public void injectMessageListActivity(MessageListActivity activity) {
            injectMessageListActivityMembers(activity);
        }

        @Override
        public void injectModelCourseDetailActivity(ModelCourseDetailActivity activity) {
            injectModelCourseDetailActivityMembers(activity);
        }

        @Override
        public void injectModelCourseDetailMapActivity(ModelCourseDetailMapActivity activity) {
            injectModelCourseDetailMapActivityMembers(activity);
        }

        /**
         * Empty body, unlike the two model course detail screens above.
         */
        @Override
        public void injectModelCourseListActivity(ModelCourseListActivity activity) {}

        @Override
        public void injectMountainAreaDetailActivity(MountainAreaDetailActivity activity) {
            injectMountainAreaDetailActivityMembers(activity);
        }

        /**
         * Empty body: the mountain list screen is left untouched.
         */
        @Override
        public void injectMountainListActivity(MountainListActivity activity) {}

        @Override
        public void injectMyActivityListActivity(MyActivityListActivity activity) {
            injectMyActivityListActivityMembers(activity);
        }

        /**
         * The notification, official promotion and onboarding screens all have empty bodies.
         */
        @Override
        public void injectNotificationActivity(NotificationActivity activity) {}

        @Override
        public void injectOfficialPromotionActivity(OfficialPromotionActivity activity) {}

        @Override
        public void injectOnboardingActivity(OnboardingActivity activity) {}

        @Override
        public void injectOtherTrackListActivity(OtherTrackListActivity activity) {
            injectOtherTrackListActivityMembers(activity);
        }

        @Override
        public void injectPersonalInformationActivity(PersonalInformationActivity activity) {
            injectPersonalInformationActivityMembers(activity);
        }

        @Override
        public void injectPersonalInformationEditActivity(PersonalInformationEditActivity activity) {
            injectPersonalInformationEditActivityMembers(activity);
        }

        /**
         * Neither phone input screen receives members from this component.
         */
        @Override
        public void injectPhoneAuthCodeInputActivity(PhoneAuthCodeInputActivity activity) {}

        @Override
        public void injectPhoneNumberInputActivity(PhoneNumberInputActivity activity) {}

        /**
         * Empty body; the plan detail screens that follow are injected.
         */
        @Override
        public void injectPlanCompletedListActivity(PlanCompletedListActivity activity) {}

        @Override
        public void injectPlanDetailActivity(PlanDetailActivity activity) {
            injectPlanDetailActivityMembers(activity);
        }

        @Override
        public void injectPlanDetailMapActivity(PlanDetailMapActivity activity) {
            injectPlanDetailMapActivityMembers(activity);
        }

        @Override
        public void injectPlanDetailOfflineActivity(PlanDetailOfflineActivity activity) {
            injectPlanDetailOfflineActivityMembers(activity);
        }

        @Override
        public void injectPlanEditActivity(PlanEditActivity activity) {
            injectPlanEditActivityMembers(activity);
        }

        /**
         * Empty body, although the neighbouring plan edit screens are all injected through
         * helpers.
         */
        @Override
        public void injectPlanEditCheckpointActivity(PlanEditCheckpointActivity activity) {}

        @Override
        public void injectPlanEditEmergencyActivity(PlanEditEmergencyActivity activity) {
            injectPlanEditEmergencyActivityMembers(activity);
        }

        @Override
        public void injectPlanEditEquipmentActivity(PlanEditEquipmentActivity activity) {
            injectPlanEditEquipmentActivityMembers(activity);
        }

        @Override
        public void injectPlanEditExternalMemberDetailActivity(PlanEditExternalMemberDetailActivity activity) {
            injectPlanEditExternalMemberDetailActivityMembers(activity);
        }

        @Override
        public void injectPlanEditExternalMemberEditActivity(PlanEditExternalMemberEditActivity activity) {
            injectPlanEditExternalMemberEditActivityMembers(activity);
        }

        @Override
        public void injectPlanEditFoodAndWaterActivity(PlanEditFoodAndWaterActivity activity) {
            injectPlanEditFoodAndWaterActivityMembers(activity);
        }

        @Override
        public void injectPlanEditGroupActivity(PlanEditGroupActivity activity) {
            injectPlanEditGroupActivityMembers(activity);
        }
    }
}
