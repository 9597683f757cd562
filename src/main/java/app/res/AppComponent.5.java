package app.res;

import jp.co.cymefen.view.activity.APiErrorHandlingActivity;
import jp.co.cymefen.view.activity.APiErrorHandlingActivity_MembersInjector;
import jp.co.cymefen.view.activity.ActivityDetailActivity;
import jp.co.cymefen.view.activity.ActivityDetailActivity_MembersInjector;
import jp.co.cymefen.view.activity.ActivityDetailImageListActivity;
import jp.co.cymefen.view.activity.ActivityDetailImageListActivity_MembersInjector;
import jp.co.cymefen.view.activity.HomeActivity;
import jp.co.cymefen.view.activity.HomeActivity_MembersInjector;
import jp.co.cymefen.view.activity.ImageViewPagerActivity;
import jp.co.cymefen.view.activity.ImageViewPagerActivity_MembersInjector;
import jp.co.cymefen.view.activity.IntroActivity;
import jp.co.cymefen.view.activity.IntroActivity_MembersInjector;
import jp.co.cymefen.view.activity.JournalDetailActivity;
import jp.co.cymefen.view.activity.JournalDetailActivity_MembersInjector;
import jp.co.cymefen.view.activity.LandmarkDetailActivity;
import jp.co.cymefen.view.activity.LandmarkDetailActivity_MembersInjector;
import jp.co.cymefen.view.activity.LandmarkSearchActivity;
import jp.co.cymefen.view.activity.LandmarkSearchActivity_MembersInjector;
import jp.co.cymefen.view.activity.LivingPlaceInputActivity;
import jp.co.cymefen.view.activity.LivingPlaceInputActivity_MembersInjector;
import jp.co.cymefen.view.activity.LogActivity;
import jp.co.cymefen.view.activity.LogActivity_MembersInjector;
import jp.co.cymefen.view.activity.LogPreviewActivity;
import jp.co.cymefen.view.activity.LogPreviewActivity_MembersInjector;
import jp.co.cymefen.view.activity.LogSettingsActivity;
import jp.co.cymefen.view.activity.LogSettingsActivity_MembersInjector;
import jp.co.cymefen.view.activity.LoginActivity;
import jp.co.cymefen.view.activity.LoginActivity_MembersInjector;
import jp.co.cymefen.view.activity.MapDetailActivity;
import jp.co.cymefen.view.activity.MapDetailActivity_MembersInjector;
import jp.co.cymefen.view.activity.MemoEditActivity;
import jp.co.cymefen.view.activity.MemoEditActivity_MembersInjector;
import jp.co.cymefen.view.activity.MemoLaterReviewActivity;
import jp.co.cymefen.view.activity.MemoLaterReviewActivity_MembersInjector;
import jp.co.cymefen.view.activity.MemoListActivity;
import jp.co.cymefen.view.activity.MemoListActivity_MembersInjector;
import jp.co.cymefen.view.activity.RentalMapPurchaseActivity;
import jp.co.cymefen.view.activity.RentalMapPurchaseActivity_MembersInjector;
import jp.co.cymefen.view.activity.ReportActivity;
import jp.co.cymefen.view.activity.ReportActivity_MembersInjector;
import jp.co.cymefen.view.activity.ReportSelectCategoryActivity;
import jp.co.cymefen.view.activity.ReportSelectCategoryActivity_MembersInjector;
import jp.co.cymefen.view.activity.SearchMapActivity;
import jp.co.cymefen.view.activity.SearchMapActivity_MembersInjector;
import jp.co.cymefen.view.activity.SelectableImageViewPagerActivity;
import jp.co.cymefen.view.activity.SelectableImageViewPagerActivity_MembersInjector;
import jp.co.cymefen.view.activity.SettingsAboutAppActivity;
import jp.co.cymefen.view.activity.SettingsAboutAppActivity_MembersInjector;
import jp.co.cymefen.view.activity.SettingsAccountEditPasswordActivity;
import jp.co.cymefen.view.activity.SettingsAccountEditPasswordActivity_MembersInjector;
import jp.co.cymefen.view.activity.SettingsAccountMessageActivity;
import jp.co.cymefen.view.activity.SettingsAccountMessageActivity_MembersInjector;
import jp.co.cymefen.view.activity.SettingsAccountRegisterPasswordActivity;
import jp.co.cymefen.view.activity.SettingsAccountRegisterPasswordActivity_MembersInjector;
import jp.co.cymefen.view.activity.SettingsCalendarActivity;
import jp.co.cymefen.view.activity.SettingsCalendarActivity_MembersInjector;
import jp.co.cymefen.view.activity.SettingsNotificationActivity;
import jp.co.cymefen.view.activity.SettingsNotificationActivity_MembersInjector;
import jp.co.cymefen.view.activity.SettingsNotificationMailActivity;
import jp.co.cymefen.view.activity.SettingsNotificationMailActivity_MembersInjector;
import jp.co.cymefen.view.activity.SettingsNotificationNewsActivity;
import jp.co.cymefen.view.activity.SettingsNotificationNewsActivity_MembersInjector;
import jp.co.cymefen.view.activity.SettingsNotificationPushActivity;
import jp.co.cymefen.view.activity.SettingsNotificationPushActivity_MembersInjector;
import jp.co.cymefen.view.activity.SettingsSnsMediaActivity;
import jp.co.cymefen.view.activity.SettingsSnsMediaActivity_MembersInjector;
import jp.co.cymefen.view.activity.StoreCouponListActivity;
import jp.co.cymefen.view.activity.StoreCouponListActivity_MembersInjector;

/**
 * Root of the dependency graph for the app. The nested activity component fills the injected
 * fields of each screen from two sources: helpers on itself and objects owned by the singleton
 * component.
 */
public abstract class AppComponent {

    // Activity-scoped component: fills the injected fields of each activity
    private static final class ActivityComponentImpl extends ActivityComponent {
        /**
         * Self-reference kept alongside the other fields. It lets code that holds an
         * ActivityComponentImpl reach this instance by field rather than through an outer "this".
         */
        private final ActivityComponentImpl activityComponentImpl = this;
        /**
         * Owner of the app-wide dependencies. Every call prefixed with this field draws from the
         * singleton level, so those objects outlive any one activity. Bare calls such as
         * mapUseCase() or loginUseCase() go through this activity-level component instead.
         */
        private final SingletonComponentImpl singletonComponentImpl;

        /**
         * Fills the purchase screen's fields before it uses them. The preference repository comes
         * from a provider, so the value is fetched each time this method runs, not when the
         * component is built.
         */
        private RentalMapPurchaseActivity injectRentalMapPurchaseActivity(RentalMapPurchaseActivity activity) {
            RentalMapPurchaseActivity_MembersInjector.injectPurchaseUseCase(activity, purchaseUseCase());
            RentalMapPurchaseActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            RentalMapPurchaseActivity_MembersInjector.injectMapUseCase(activity, mapUseCase());
            RentalMapPurchaseActivity_MembersInjector.injectPreferenceRepo(activity, singletonComponentImpl.preferenceRepositoryProvider.get());
            return activity;
        }

        /**
         * Home has the widest set of dependencies here: sixteen fields mixing activity-level use
         * cases, singleton use cases and four provider-backed repositories. Every field must be
         * set before the activity reads it. A setter removed here leaves that field unset.
         */
        private HomeActivity injectHomeActivity(HomeActivity activity) {
            HomeActivity_MembersInjector.injectLoginUseCase(activity, loginUseCase());
            HomeActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            HomeActivity_MembersInjector.injectNotificationUseCase(activity, notificationUseCase());
            HomeActivity_MembersInjector.injectPurchaseUseCase(activity, purchaseUseCase());
            HomeActivity_MembersInjector.injectMapUseCase(activity, mapUseCase());
            HomeActivity_MembersInjector.injectUpdateDataOnLaunchUseCase(activity, updateDataOnLaunchUseCase());
            HomeActivity_MembersInjector.injectTermUseCase(activity, termUseCase());
            HomeActivity_MembersInjector.injectIncidentUseCase(activity, incidentUseCase());
            HomeActivity_MembersInjector.injectToolTipUseCase(activity, singletonComponentImpl.toolTipUseCase());
            HomeActivity_MembersInjector.injectInternalUrlUseCase(activity, internalUrlUseCase());
            // The safe-watch, preference and store repositories are looked up through their
            // providers at injection time. Whether each get() returns a shared object depends on
            // how those providers are bound.
            HomeActivity_MembersInjector.injectSafeWatchRepository(activity, singletonComponentImpl.safeWatchRepositoryProvider.get());
            HomeActivity_MembersInjector.injectPreferenceRepo(activity, singletonComponentImpl.preferenceRepositoryProvider.get());
            HomeActivity_MembersInjector.injectMemoUseCase(activity, singletonComponentImpl.memoUseCase());
            HomeActivity_MembersInjector.injectDomoUseCase(activity, singletonComponentImpl.domoUseCase());
            HomeActivity_MembersInjector.injectLogUseCase(activity, singletonComponentImpl.logUseCase());
            HomeActivity_MembersInjector.injectStoreRepository(activity, singletonComponentImpl.storeRepositoryProvider.get());
            return activity;
        }

        /**
         * ReportActivity and ReportSelectCategoryActivity take only reportUseCase(). Both rely on
         * this component for that single field.
         */
        private ReportActivity injectReportActivity(ReportActivity activity) {
            ReportActivity_MembersInjector.injectReportUseCase(activity, reportUseCase());
            return activity;
        }

        /**
         * Image pager needs the domo send manager and local DB repository through providers. It
         * also needs both the singleton activityUseCase() and the activity-level
         * internalUrlUseCase(). Moving a use case between levels changes which component must
         * supply it.
         */
        private ImageViewPagerActivity injectImageViewPagerActivity(ImageViewPagerActivity activity) {
            ImageViewPagerActivity_MembersInjector.injectActivityUseCase(activity, singletonComponentImpl.activityUseCase());
            ImageViewPagerActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            ImageViewPagerActivity_MembersInjector.injectDomoUseCase(activity, singletonComponentImpl.domoUseCase());
            ImageViewPagerActivity_MembersInjector.injectInternalUrlUseCase(activity, internalUrlUseCase());
            ImageViewPagerActivity_MembersInjector.injectDomoSendManager(activity, singletonComponentImpl.domoSendManagerProvider.get());
            ImageViewPagerActivity_MembersInjector.injectLocalDbRepository(activity, singletonComponentImpl.localDbRepositoryProvider.get());
            return activity;
        }

        private ReportSelectCategoryActivity injectReportSelectCategoryActivity(ReportSelectCategoryActivity activity) {
            ReportSelectCategoryActivity_MembersInjector.injectReportUseCase(activity, reportUseCase());
            return activity;
        }

        /**
         * Intro only gets login and incident use cases. Both come from this component's own
         * helpers, not from the singleton.
         */
        private IntroActivity injectIntroActivity(IntroActivity activity) {
            IntroActivity_MembersInjector.injectLoginUseCase(activity, loginUseCase());
            IntroActivity_MembersInjector.injectIncidentUseCase(activity, incidentUseCase());
            return activity;
        }

        private SearchMapActivity injectSearchMapActivity(SearchMapActivity activity) {
            SearchMapActivity_MembersInjector.injectMapUseCase(activity, mapUseCase());
            return activity;
        }

        /**
         * Journal detail shares the domo send manager provider with the image pager, activity
         * detail and image list screens. Any change to that binding affects all four.
         */
        private JournalDetailActivity injectJournalDetailActivity(JournalDetailActivity activity) {
            JournalDetailActivity_MembersInjector.injectInternalUrlUseCase(activity, internalUrlUseCase());
            JournalDetailActivity_MembersInjector.injectDomoSendManager(activity, singletonComponentImpl.domoSendManagerProvider.get());
            return activity;
        }

        /**
         * The gallery image editor is fetched from its provider here, next to the singleton
         * userUseCase().
         */
        private SelectableImageViewPagerActivity injectSelectableImageViewPagerActivity(SelectableImageViewPagerActivity activity) {
            SelectableImageViewPagerActivity_MembersInjector.injectEditor(activity, singletonComponentImpl.galleryImageEditorProvider.get());
            SelectableImageViewPagerActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            return activity;
        }

        private LandmarkDetailActivity injectLandmarkDetailActivity(LandmarkDetailActivity activity) {
            LandmarkDetailActivity_MembersInjector.injectLocalDbRepository(activity, singletonComponentImpl.localDbRepositoryProvider.get());
            LandmarkDetailActivity_MembersInjector.injectMapUseCase(activity, mapUseCase());
            LandmarkDetailActivity_MembersInjector.injectInternalUrlUseCase(activity, internalUrlUseCase());
            return activity;
        }

        /**
         * The preference repository argument is wrapped onto the next line. It is still a single
         * provider lookup, the same as on the other screens.
         */
        private SettingsAboutAppActivity injectSettingsAboutAppActivity(SettingsAboutAppActivity activity) {
            SettingsAboutAppActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            SettingsAboutAppActivity_MembersInjector.injectMapUseCase(activity, mapUseCase());
            SettingsAboutAppActivity_MembersInjector.injectPlanUseCase(activity, singletonComponentImpl.planUseCase());
            SettingsAboutAppActivity_MembersInjector.injectLogUseCase(activity, singletonComponentImpl.logUseCase());
            SettingsAboutAppActivity_MembersInjector.injectPreferenceRepository(activity,
                    singletonComponentImpl.preferenceRepositoryProvider.get());
            return activity;
        }

        private LandmarkSearchActivity injectLandmarkSearchActivity(LandmarkSearchActivity activity) {
            LandmarkSearchActivity_MembersInjector.injectMapUseCase(activity, mapUseCase());
            LandmarkSearchActivity_MembersInjector.injectPreferenceRepo(activity, singletonComponentImpl.preferenceRepositoryProvider.get());
            return activity;
        }

        private SettingsAccountEditPasswordActivity injectSettingsAccountEditPasswordActivity(SettingsAccountEditPasswordActivity activity) {
            SettingsAccountEditPasswordActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            return activity;
        }

        /**
         * countryUseCase() is used only by this screen among those shown.
         */
        private LivingPlaceInputActivity injectLivingPlaceInputActivity(LivingPlaceInputActivity activity) {
            LivingPlaceInputActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            LivingPlaceInputActivity_MembersInjector.injectCountryUseCase(activity, countryUseCase());
            LivingPlaceInputActivity_MembersInjector.injectToolTipUseCase(activity, singletonComponentImpl.toolTipUseCase());
            return activity;
        }

        private SettingsAccountMessageActivity injectSettingsAccountMessageActivity(SettingsAccountMessageActivity activity) {
            SettingsAccountMessageActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            return activity;
        }

        /**
         * The log screen takes eleven fields. arrivalTimePredictionUseCase() and
         * offlineRouteSearchUseCase() are shared only with LogPreviewActivity, and
         * otherTrackUseCase() with LogSettingsActivity and ActivityDetailActivity. Repository
         * fields here use the "Repo" injector names, while some other screens use "Repository".
         * Each call must match the injector method's exact name.
         */
        private LogActivity injectLogActivity(LogActivity activity) {
            LogActivity_MembersInjector.injectLocalDbRepo(activity, singletonComponentImpl.localDbRepositoryProvider.get());
            LogActivity_MembersInjector.injectPreferenceRepo(activity, singletonComponentImpl.preferenceRepositoryProvider.get());
            LogActivity_MembersInjector.injectSafeWatchRepo(activity, singletonComponentImpl.safeWatchRepositoryProvider.get());
            LogActivity_MembersInjector.injectMapUseCase(activity, mapUseCase());
            LogActivity_MembersInjector.injectLogUseCase(activity, singletonComponentImpl.logUseCase());
            LogActivity_MembersInjector.injectPlanUseCase(activity, singletonComponentImpl.planUseCase());
            LogActivity_MembersInjector.injectMemoUseCase(activity, singletonComponentImpl.memoUseCase());
            LogActivity_MembersInjector.injectOtherTrackUseCase(activity, otherTrackUseCase());
            LogActivity_MembersInjector.injectToolTipUseCase(activity, singletonComponentImpl.toolTipUseCase());
            LogActivity_MembersInjector.injectArrivalTimePredictionUseCase(activity, arrivalTimePredictionUseCase());
            LogActivity_MembersInjector.injectOfflineRouteSearchUseCase(activity, offlineRouteSearchUseCase());
            return activity;
        }

        private SettingsAccountRegisterPasswordActivity injectSettingsAccountRegisterPasswordActivity(SettingsAccountRegisterPasswordActivity activity) {
            SettingsAccountRegisterPasswordActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            return activity;
        }

        /**
         * Preview mirrors much of LogActivity's set. It takes user and local DB inputs in place of
         * log, plan, other-track and safe-watch.
         */
        private LogPreviewActivity injectLogPreviewActivity(LogPreviewActivity activity) {
            LogPreviewActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            LogPreviewActivity_MembersInjector.injectMapUseCase(activity, mapUseCase());
            LogPreviewActivity_MembersInjector.injectMemoUseCase(activity, singletonComponentImpl.memoUseCase());
            LogPreviewActivity_MembersInjector.injectArrivalTimePredictionUseCase(activity, arrivalTimePredictionUseCase());
            LogPreviewActivity_MembersInjector.injectOfflineRouteSearchUseCase(activity, offlineRouteSearchUseCase());
            LogPreviewActivity_MembersInjector.injectPreferenceRepo(activity, singletonComponentImpl.preferenceRepositoryProvider.get());
            LogPreviewActivity_MembersInjector.injectLocalDbRepository(activity, singletonComponentImpl.localDbRepositoryProvider.get());
            LogPreviewActivity_MembersInjector.injectToolTipUseCase(activity, singletonComponentImpl.toolTipUseCase());
            return activity;
        }

        /**
         * calendarUseCase() appears only here among these screens.
         */
        private SettingsCalendarActivity injectSettingsCalendarActivity(SettingsCalendarActivity activity) {
            SettingsCalendarActivity_MembersInjector.injectCalendarUseCase(activity, calendarUseCase());
            SettingsCalendarActivity_MembersInjector.injectToolTipUseCase(activity, singletonComponentImpl.toolTipUseCase());
            return activity;
        }

        private LogSettingsActivity injectLogSettingsActivity(LogSettingsActivity activity) {
            LogSettingsActivity_MembersInjector.injectMapUseCase(activity, mapUseCase());
            LogSettingsActivity_MembersInjector.injectOtherTrackUseCase(activity, otherTrackUseCase());
            LogSettingsActivity_MembersInjector.injectLogUseCase(activity, singletonComponentImpl.logUseCase());
            LogSettingsActivity_MembersInjector.injectMemoUseCase(activity, singletonComponentImpl.memoUseCase());
            LogSettingsActivity_MembersInjector.injectPreferenceRepo(activity, singletonComponentImpl.preferenceRepositoryProvider.get());
            LogSettingsActivity_MembersInjector.injectSafeWatchRepo(activity, singletonComponentImpl.safeWatchRepositoryProvider.get());
            return activity;
        }

        private SettingsNotificationActivity injectSettingsNotificationActivity(SettingsNotificationActivity activity) {
            SettingsNotificationActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            return activity;
        }

        /**
         * Login screen combines login, term and domo use cases. Term use case is shared only with
         * HomeActivity.
         */
        private LoginActivity injectLoginActivity(LoginActivity activity) {
            LoginActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            LoginActivity_MembersInjector.injectLoginUseCase(activity, loginUseCase());
            LoginActivity_MembersInjector.injectTermUseCase(activity, termUseCase());
            LoginActivity_MembersInjector.injectToolTipUseCase(activity, singletonComponentImpl.toolTipUseCase());
            LoginActivity_MembersInjector.injectDomoUseCase(activity, singletonComponentImpl.domoUseCase());
            LoginActivity_MembersInjector.injectPreferenceRepository(activity, singletonComponentImpl.preferenceRepositoryProvider.get());
            return activity;
        }

        private SettingsNotificationMailActivity injectSettingsNotificationMailActivity(SettingsNotificationMailActivity activity) {
            SettingsNotificationMailActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            return activity;
        }

        private MapDetailActivity injectMapDetailActivity(MapDetailActivity activity) {
            MapDetailActivity_MembersInjector.injectMapUseCase(activity, mapUseCase());
            MapDetailActivity_MembersInjector.injectPreferenceRepo(activity, singletonComponentImpl.preferenceRepositoryProvider.get());
            return activity;
        }

        private SettingsNotificationNewsActivity injectSettingsNotificationNewsActivity(SettingsNotificationNewsActivity activity) {
            SettingsNotificationNewsActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            return activity;
        }

        /**
         * The error-handling activity needs just the login use case.
         */
        private APiErrorHandlingActivity injectAPiErrorHandlingActivity(APiErrorHandlingActivity activity) {
            APiErrorHandlingActivity_MembersInjector.injectLoginUseCase(activity, loginUseCase());
            return activity;
        }

        /**
         * imageUseCase() from the singleton is used only by the memo editor here.
         */
        private MemoEditActivity injectMemoEditActivity(MemoEditActivity activity) {
            MemoEditActivity_MembersInjector.injectMemoUseCase(activity, singletonComponentImpl.memoUseCase());
            MemoEditActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            MemoEditActivity_MembersInjector.injectImageUseCase(activity, singletonComponentImpl.imageUseCase());
            MemoEditActivity_MembersInjector.injectToolTipUseCase(activity, singletonComponentImpl.toolTipUseCase());
            return activity;
        }

        private SettingsNotificationPushActivity injectSettingsNotificationPushActivity(SettingsNotificationPushActivity activity) {
            SettingsNotificationPushActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            return activity;
        }

        /**
         * Activity detail uses seven fields. Two of them, preference repository and domo send
         * manager, are fetched through providers when this method runs.
         */
        private ActivityDetailActivity injectActivityDetailActivity(ActivityDetailActivity activity) {
            ActivityDetailActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            ActivityDetailActivity_MembersInjector.injectActivityUseCase(activity, singletonComponentImpl.activityUseCase());
            ActivityDetailActivity_MembersInjector.injectOtherTrackUseCase(activity, otherTrackUseCase());
            ActivityDetailActivity_MembersInjector.injectMapUseCase(activity, mapUseCase());
            ActivityDetailActivity_MembersInjector.injectInternalUrlUseCase(activity, internalUrlUseCase());
            ActivityDetailActivity_MembersInjector.injectPreferenceRepository(activity,
                    singletonComponentImpl.preferenceRepositoryProvider.get());
            ActivityDetailActivity_MembersInjector.injectDomoSendManager(activity, singletonComponentImpl.domoSendManagerProvider.get());
            return activity;
        }

        private MemoLaterReviewActivity injectMemoLaterReviewActivity(MemoLaterReviewActivity activity) {
            MemoLaterReviewActivity_MembersInjector.injectMapUseCase(activity, mapUseCase());
            MemoLaterReviewActivity_MembersInjector.injectActivityUseCase(activity, singletonComponentImpl.activityUseCase());
            MemoLaterReviewActivity_MembersInjector.injectMemoUseCase(activity, singletonComponentImpl.memoUseCase());
            MemoLaterReviewActivity_MembersInjector.injectPreferenceRepo(activity, singletonComponentImpl.preferenceRepositoryProvider.get());
            MemoLaterReviewActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            return activity;
        }

        private SettingsSnsMediaActivity injectSettingsSnsMediaActivity(SettingsSnsMediaActivity activity) {
            SettingsSnsMediaActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            return activity;
        }

        /**
         * The local DB repository argument is wrapped; it remains one provider call.
         */
        private ActivityDetailImageListActivity injectActivityDetailImageListActivity(ActivityDetailImageListActivity activity) {
            ActivityDetailImageListActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            ActivityDetailImageListActivity_MembersInjector.injectInternalUrlUseCase(activity, internalUrlUseCase());
            ActivityDetailImageListActivity_MembersInjector.injectDomoSendManager(activity, singletonComponentImpl.domoSendManagerProvider.get());
            ActivityDetailImageListActivity_MembersInjector.injectLocalDbRepository(activity,
                    singletonComponentImpl.localDbRepositoryProvider.get());
            return activity;
        }

        private MemoListActivity injectMemoListActivity(MemoListActivity activity) {
            MemoListActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            MemoListActivity_MembersInjector.injectLogUseCase(activity, singletonComponentImpl.logUseCase());
            MemoListActivity_MembersInjector.injectMemoUseCase(activity, singletonComponentImpl.memoUseCase());
            MemoListActivity_MembersInjector.injectMapUseCase(activity, mapUseCase());
            return activity;
        }

        /**
         * Coupon list is the only screen here that takes the Braze repository. It is supplied
         * through the singleton's provider.
         */
        private StoreCouponListActivity injectStoreCouponListActivity(StoreCouponListActivity activity) {
            StoreCouponListActivity_MembersInjector.injectBrazeRepository(activity, singletonComponentImpl.brazeRepositoryProvider.get());
            StoreCouponListActivity_MembersInjector.injectInternalUrlUseCase(activity, internalUrlUseCase());
            return activity;
        }
    }
}
