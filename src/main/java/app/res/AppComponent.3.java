package app.res;

import android.app.Activity;
import androidx.lifecycle.SavedStateHandle;
import appcontext.ApplicationContextFactory;
import event.RxBus;
import inject.Provider;
import session.SessionManager;
import viewmodel.ActivityDetailViewModel;
import viewmodel.ActivityImageViewModel;
import app.viewmodel.ActivityListViewModel;
import viewmodel.ActivityMemoViewModel;
import viewmodel.ActivitySummaryViewModel;
import viewmodel.ActivityTrackViewModel;
import viewmodel.BadgeAcquiredViewModel;
import viewmodel.BadgeCategoryViewModel;
import app.viewmodel.BadgeDetailViewModel;
import app.viewmodel.BadgeListViewModel;
import viewmodel.BadgeSyncViewModel;
import viewmodel.BadgeUserListViewModel;
import app.viewmodel.BadgeVisibilityViewModel;
import viewmodel.CheckinViewModel;
import viewmodel.CheckpointDetailViewModel;
import viewmodel.CommunityViewModel;
import app.viewmodel.CourseViewModel;
import viewmodel.CoverageViewModel;
import viewmodel.DomoListViewModel;
import viewmodel.FriendListViewModel;
import viewmodel.FriendReferralViewModel;
import viewmodel.GpsLogViewModel;
import app.viewmodel.HomeViewModel;
import viewmodel.InsuranceDetailViewModel;
import viewmodel.InsurancePlanViewModel;
import viewmodel.InsuranceViewModel;
import app.viewmodel.JournalDetailViewModel;
import app.viewmodel.JournalEditViewModel;
import app.viewmodel.JournalListViewModel;
import viewmodel.LogListViewModel;
import viewmodel.LogSummaryViewModel;
import viewmodel.LoggingViewModel;
import app.viewmodel.MapDetailViewModel;
import viewmodel.MapDownloadViewModel;
import viewmodel.MapListViewModel;
import viewmodel.MapLogViewModel;
import viewmodel.MapSearchViewModel;
import app.viewmodel.MapViewModel;
import viewmodel.MountainViewModel;
import viewmodel.NearbyViewModel;
import viewmodel.NotificationSettingViewModel;
import app.viewmodel.NotificationViewModel;
import viewmodel.PhoneNumberInputViewModel;
import app.viewmodel.PhoneNumberViewModel;
import app.viewmodel.PhoneVerificationViewModel;
import app.viewmodel.PlanEditViewModel;
import viewmodel.ProfileBadgeViewModel;
import app.viewmodel.ProfileEditViewModel;
import viewmodel.PurchaseViewModel;
import viewmodel.RecommendationViewModel;
import app.viewmodel.RescueSupportViewModel;
import viewmodel.ReviewViewModel;
import viewmodel.SafeWatchDetailViewModel;
import viewmodel.SafeWatchHistoryViewModel;
import app.viewmodel.SafeWatchRecipientViewModel;
import app.viewmodel.SafeWatchViewModel;
import app.viewmodel.SearchViewModel;
import viewmodel.SettingsViewModel;
import app.viewmodel.SignUpViewModel;
import viewmodel.StampViewModel;
import viewmodel.StatusCheckViewModel;
import viewmodel.StoreProductViewModel;
import app.viewmodel.StoreViewModel;
import viewmodel.SupportViewModel;
import app.viewmodel.SurveyViewModel;
import app.viewmodel.ThreeDimensionReplayViewModel;
import app.viewmodel.TimelineViewModel;
import app.viewmodel.UserDetailViewModel;
import app.viewmodel.UserListViewModel;
import viewmodel.UserProfileViewModel;
import jp.co.cymefen.data.repository.ActivityRepository;
import jp.co.cymefen.data.repository.AdRepository;
import jp.co.cymefen.data.repository.BrazeRepository;
import jp.co.cymefen.data.repository.DomoRepository;
import jp.co.cymefen.data.repository.FriendReferralRepository;
import jp.co.cymefen.data.repository.FurusatoRepository;
import jp.co.cymefen.data.repository.InsuranceRepository;
import jp.co.cymefen.data.repository.LocalDbRepository;
import jp.co.cymefen.data.repository.LoginRepository;
import jp.co.cymefen.data.repository.MagazineRepository;
import jp.co.cymefen.data.repository.MapRepository;
import jp.co.cymefen.data.repository.MapboxOfflineRepository;
import jp.co.cymefen.data.repository.NotificationRepository;
import jp.co.cymefen.data.repository.PlanRepository;
import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.data.repository.SafeWatchRepository;
import jp.co.cymefen.data.repository.StoreRepository;
import jp.co.cymefen.data.repository.SurveyRepository;
import jp.co.cymefen.data.repository.UserRepository;
import jp.co.cymefen.data.repository.CymefenInsuranceRepository;
import jp.co.cymefen.domain.module.DomoSendManager;
import jp.co.cymefen.domain.module.PlanPostEditor;
import jp.co.cymefen.domain.usecase.FurusatoUseCase;
import jp.co.cymefen.domain.usecase.InsuranceUseCase;
import jp.co.cymefen.domain.usecase.InternalUrlUseCase;
import jp.co.cymefen.domain.usecase.LoginUseCase;
import jp.co.cymefen.view.activity.ArrivalTimeSettingsActivity;
import jp.co.cymefen.view.activity.ArrivalTimeSettingsActivity_MembersInjector;
import jp.co.cymefen.view.activity.BadgeOtherUserListActivity;
import jp.co.cymefen.view.activity.BadgeOtherUserListActivity_MembersInjector;
import jp.co.cymefen.view.activity.BookmarkActivity;
import jp.co.cymefen.view.activity.BookmarkActivity_MembersInjector;
import jp.co.cymefen.view.activity.CheckableHaveListActivity;
import jp.co.cymefen.view.activity.CheckableHaveListActivity_MembersInjector;
import jp.co.cymefen.view.activity.CheckableTagListActivity;
import jp.co.cymefen.view.activity.CheckableTagListActivity_MembersInjector;
import jp.co.cymefen.view.activity.CheckpointDetailActivity;
import jp.co.cymefen.view.activity.CheckpointDetailActivity_MembersInjector;
import jp.co.cymefen.view.activity.PersonalInformationEditActivity;
import jp.co.cymefen.view.activity.PersonalInformationEditActivity_MembersInjector;
import jp.co.cymefen.view.activity.PlanDetailActivity;
import jp.co.cymefen.view.activity.PlanDetailActivity_MembersInjector;
import jp.co.cymefen.view.activity.PlanDetailMapActivity;
import jp.co.cymefen.view.activity.PlanDetailMapActivity_MembersInjector;
import jp.co.cymefen.view.activity.PlanDetailOfflineActivity;
import jp.co.cymefen.view.activity.PlanDetailOfflineActivity_MembersInjector;
import jp.co.cymefen.view.activity.PlanEditActivity;
import jp.co.cymefen.view.activity.PlanEditActivity_MembersInjector;
import jp.co.cymefen.view.model.GridParamsProviderFactory;

/**
 * Holds the nested components that build view models and inject activities; each one reaches
 * shared objects through the SingletonCImpl it is given.
 */
public abstract class AppComponent {

    /**
     * Builds view models for one view model scope. Objects taken from a singletonCImpl provider
     * with get() are shared, while the use case methods here build a new instance on every call.
     */
    private static final class ViewModelCImpl extends ViewModelC {
        /**
         * These Provider fields are meant to hand out view models through SwitchingProvider ids.
         * Nothing in this class assigns them, so each stays null until it is set.
         */
        Provider logListViewModelProvider;
        Provider logSummaryViewModelProvider;
        Provider homeViewModelProvider;
        Provider insuranceViewModelProvider;
        Provider insuranceDetailViewModelProvider;
        Provider journalDetailViewModelProvider;
        Provider journalEditViewModelProvider;
        Provider mapDetailViewModelProvider;
        Provider loggingViewModelProvider;
        Provider mapViewModelProvider;
        Provider mapLogViewModelProvider;
        Provider mapListViewModelProvider;
        Provider mapDownloadViewModelProvider;
        Provider mapSearchViewModelProvider;
        Provider mountainViewModelProvider;
        Provider nearbyViewModelProvider;
        Provider notificationSettingViewModelProvider;
        Provider notificationViewModelProvider;
        Provider phoneNumberInputViewModelProvider;
        Provider phoneNumberViewModelProvider;
        Provider phoneVerificationViewModelProvider;
        Provider planEditViewModelProvider;
        Provider profileEditViewModelProvider;
        Provider purchaseViewModelProvider;
        Provider reviewViewModelProvider;
        Provider activityListViewModelProvider;
        Provider activityDetailViewModelProvider;
        Provider activityImageViewModelProvider;
        Provider activityMemoViewModelProvider;
        Provider activitySummaryViewModelProvider;
        Provider activityTrackViewModelProvider;
        Provider badgeListViewModelProvider;
        Provider badgeVisibilityViewModelProvider;
        Provider badgeDetailViewModelProvider;
        Provider badgeAcquiredViewModelProvider;
        Provider badgeCategoryViewModelProvider;
        Provider checkinViewModelProvider;
        Provider checkpointDetailViewModelProvider;
        Provider communityViewModelProvider;
        Provider coverageViewModelProvider;
        Provider courseViewModelProvider;
        Provider friendReferralViewModelProvider;
        Provider friendListViewModelProvider;
        Provider gpsLogViewModelProvider;
        /**
         * Refers to this same instance. SwitchingProvider receives it so that its cases can call
         * this class's factory methods.
         */
        private final ViewModelCImpl viewModelCImpl = this;
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        /**
         * This handle is passed into view models through getSavedStateHandle, so every view model
         * built from this component shares the one handle.
         */
        private final SavedStateHandle savedStateHandle;

        /**
         * Builds a new FurusatoUseCase on each call. Only the two repositories are shared, because
         * they come from singleton providers.
         */
        FurusatoUseCase furusatoUseCase() {
            return new FurusatoUseCase((FurusatoRepository) singletonCImpl.furusatoRepositoryImplProvider.get(),
                    (PreferenceRepository) singletonCImpl.preferenceRepositoryDefaultProvider.get());
        }

        /**
         * The grid parameter source belongs to the singleton component. Only the factory that
         * wraps it is new on each call.
         */
        GridParamsProviderFactory gridParamsProviderFactory() {
            return new GridParamsProviderFactory(singletonCImpl.gridParamsSource());
        }

        /**
         * Builds a new InsuranceUseCase on each call. It is used by the insurance, insurance plan
         * and user detail view models, so each of those gets its own instance.
         */
        InsuranceUseCase insuranceUseCase() {
            return new InsuranceUseCase((InsuranceRepository) singletonCImpl.insuranceRepositoryImplProvider.get(),
                    (CymefenInsuranceRepository) singletonCImpl.cymefenInsuranceRepositoryImplProvider.get(),
                    (PreferenceRepository) singletonCImpl.preferenceRepositoryDefaultProvider.get());
        }

        /**
         * Mixes shared singleton repositories with badgeRepository() and messageRepository() from
         * this component. The constructor takes them by position, so they must stay in this exact
         * order.
         */
        InternalUrlUseCase internalUrlUseCase() {
            return new InternalUrlUseCase((ActivityRepository) singletonCImpl.provideActivityRepositoryProvider.get(),
                    singletonCImpl.internalUrlSource(),
                    (NotificationRepository) singletonCImpl.notificationRepositoryImplProvider.get(),
                    (UserRepository) singletonCImpl.provideUserRepositoryProvider.get(), badgeRepository(),
                    (PlanRepository) singletonCImpl.providePlanRepositoryProvider.get(),
                    (MapRepository) singletonCImpl.provideMapRepositoryProvider.get(), messageRepository(),
                    (DomoRepository) singletonCImpl.domoRepositoryImplProvider.get(),
                    (PreferenceRepository) singletonCImpl.preferenceRepositoryDefaultProvider.get());
        }

        /**
         * The application Context comes from the singleton's application context module rather
         * than from an Activity, so this use case cannot hold on to a screen that has been
         * destroyed.
         */
        LoginUseCase loginUseCase() {
            return new LoginUseCase(
                    ApplicationContextFactory.provideContext(SingletonCImpl.applicationContextModule(singletonCImpl)),
                    (PreferenceRepository) singletonCImpl.preferenceRepositoryDefaultProvider.get(),
                    (LocalDbRepository) singletonCImpl.localDbRepositoryImplProvider.get(),
                    (LoginRepository) singletonCImpl.loginRepositoryImplProvider.get(),
                    (UserRepository) singletonCImpl.provideUserRepositoryProvider.get(),
                    (MapboxOfflineRepository) singletonCImpl.mapboxOfflineRepositoryImplProvider.get(),
                    (BrazeRepository) singletonCImpl.brazeRepositoryImplProvider.get(), loginHelper());
        }

        // Creates the view model registered under the given id.
        private static final class SwitchingProvider implements Provider {
            private final SingletonCImpl singletonCImpl;
            private final ActivityRetainedCImpl activityRetainedCImpl;
            private final ViewModelCImpl viewModelCImpl;
            private final int id;

            /**
             * All three components are kept so that each case can take shared objects from the
             * singleton and per-scope objects from viewModelCImpl.
             */
            SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                    ViewModelCImpl viewModelCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.viewModelCImpl = viewModelCImpl;
                this.id = id;
            }

            @Override
            public Object get() {
                // Ids run without gaps from 0 to 69. A new view model takes the next free id.
                // Renumbering an existing case changes what every provider created with that id
                // returns.
                switch (id) {
                    case 0:
                        return new ActivityListViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.activityUseCase(), viewModelCImpl.bookmarkUseCase(),
                                singletonCImpl.userUseCase());
                    case 1:
                        return new ActivityDetailViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.activityUseCase(), singletonCImpl.userUseCase(),
                                (StoreRepository) singletonCImpl.storeRepositoryImplProvider.get(),
                                (BrazeRepository) singletonCImpl.brazeRepositoryImplProvider.get(),
                                (PreferenceRepository) singletonCImpl.preferenceRepositoryDefaultProvider.get(),
                                singletonCImpl.providePlanUseCase(), singletonCImpl.toolTipUseCase(),
                                viewModelCImpl.bookmarkUseCase(),
                                (DomoSendManager) singletonCImpl.domoSendManagerProvider.get());
                    case 2:
                        return new ActivityImageViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.activityUseCase());
                    case 3:
                        return new ActivityMemoViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.activityUseCase());
                    case 4:
                        return new ActivitySummaryViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.userUseCase(), singletonCImpl.activityUseCase(),
                                viewModelCImpl.brazeUseCase(), viewModelCImpl.mapUseCase(),
                                viewModelCImpl.bookmarkUseCase(), viewModelCImpl.notificationUseCase(),
                                viewModelCImpl.pointUseCase(), singletonCImpl.toolTipUseCase(),
                                viewModelCImpl.resourceRepository(), singletonCImpl.firebaseTracker());
                    case 5:
                        return new ActivityTrackViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.activityUseCase());
                    // This view model takes no SavedStateHandle. Its state comes only from the
                    // local database and badge repositories.
                    case 6:
                        return new BadgeSyncViewModel((LocalDbRepository) singletonCImpl.localDbRepositoryImplProvider.get(),
                                viewModelCImpl.badgeRepository());
                    case 7:
                        return new BadgeListViewModel(viewModelCImpl.badgeRepository(),
                                (PreferenceRepository) singletonCImpl.preferenceRepositoryDefaultProvider.get(),
                                (LocalDbRepository) singletonCImpl.localDbRepositoryImplProvider.get(),
                                viewModelCImpl.resourceRepository());
                    case 8:
                        return new BadgeVisibilityViewModel(viewModelCImpl.badgeRepository());
                    case 9:
                        return new BadgeDetailViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                viewModelCImpl.resourceRepository(), viewModelCImpl.badgeRepository());
                    case 10:
                        return new BadgeAcquiredViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                viewModelCImpl.badgeRepository(), viewModelCImpl.resourceRepository(),
                                singletonCImpl.firebaseTracker(), singletonCImpl.domoUseCase(),
                                (RxBus) singletonCImpl.rxBusProvider.get());
                    case 11:
                        return new BadgeUserListViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                viewModelCImpl.badgeUseCase());
                    case 12:
                        return new BadgeCategoryViewModel(viewModelCImpl.badgeRepository());
                    case 13:
                        return new CheckinViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.activityUseCase());
                    case 14:
                        return new CheckpointDetailViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                viewModelCImpl.mapUseCase(), viewModelCImpl.checkpointDetailRepository(),
                                viewModelCImpl.searchUseCase());
                    case 15:
                        return new CommunityViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.journalUseCase(), singletonCImpl.userUseCase(),
                                viewModelCImpl.accountUseCase(), singletonCImpl.activityUseCase(),
                                singletonCImpl.firebaseTracker(), viewModelCImpl.communityUseCase());
                    // CoverageViewModel depends only on the shared insurance repository and on
                    // nothing from this scope.
                    case 16:
                        return new CoverageViewModel((InsuranceRepository) singletonCImpl.insuranceRepositoryImplProvider.get());
                    case 17:
                        return new CourseViewModel(singletonCImpl.activityUseCase(), singletonCImpl.journalUseCase(),
                                viewModelCImpl.mapUseCase(), singletonCImpl.userUseCase(),
                                viewModelCImpl.brazeUseCase(), viewModelCImpl.locationRepository());
                    case 18:
                        return new DomoListViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.activityUseCase(), (RxBus) singletonCImpl.rxBusProvider.get(),
                                singletonCImpl.domoUseCase());
                    case 19:
                        return new FriendReferralViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                (FriendReferralRepository) singletonCImpl.friendReferralRepositoryImplProvider.get(),
                                viewModelCImpl.badgeRepository(), viewModelCImpl.resourceRepository());
                    case 20:
                        return new FriendListViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                (UserRepository) singletonCImpl.provideUserRepositoryProvider.get(),
                                singletonCImpl.userUseCase(), viewModelCImpl.resourceRepository());
                    case 21:
                        return new GpsLogViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.logUseCase());
                    case 22:
                        return new LogListViewModel(singletonCImpl.logUseCase());
                    case 23:
                        return new LogSummaryViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.logUseCase(), viewModelCImpl.resourceRepository(),
                                singletonCImpl.billingUseCase(), singletonCImpl.firebaseTracker());
                    case 24:
                        return new HomeViewModel(singletonCImpl.userUseCase(), viewModelCImpl.offlineUseCase(),
                                (RxBus) singletonCImpl.rxBusProvider.get());
                    case 25:
                        return new InsuranceViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                viewModelCImpl.insuranceUseCase(), viewModelCImpl.resourceRepository(),
                                (BrazeRepository) singletonCImpl.brazeRepositoryImplProvider.get());
                    case 26:
                        // The SavedStateHandle comes last here, unlike in most cases. The
                        // arguments must follow this constructor's own parameter order.
                        return new InsuranceDetailViewModel(
                                (InsuranceRepository) singletonCImpl.insuranceRepositoryImplProvider.get(),
                                ViewModelCImpl.getSavedStateHandle(viewModelCImpl));
                    case 27:
                        return new JournalDetailViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                (RxBus) singletonCImpl.rxBusProvider.get(), singletonCImpl.userUseCase(),
                                singletonCImpl.journalUseCase(),
                                (DomoSendManager) singletonCImpl.domoSendManagerProvider.get(),
                                singletonCImpl.firebaseTracker());
                    case 28:
                        return new JournalListViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.journalUseCase(), singletonCImpl.userUseCase(),
                                singletonCImpl.toolTipUseCase(), (RxBus) singletonCImpl.rxBusProvider.get(),
                                viewModelCImpl.resourceRepository(), singletonCImpl.firebaseTracker(),
                                singletonCImpl.domoUseCase());
                    case 29:
                        return new JournalEditViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.userUseCase(), singletonCImpl.journalUseCase(),
                                viewModelCImpl.brazeUseCase());
                    case 30:
                        return new MapDetailViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                viewModelCImpl.resourceRepository(), singletonCImpl.userUseCase(),
                                viewModelCImpl.mapUseCase(),
                                (LocalDbRepository) singletonCImpl.localDbRepositoryImplProvider.get(),
                                (PreferenceRepository) singletonCImpl.preferenceRepositoryDefaultProvider.get(),
                                viewModelCImpl.photoUseCase());
                    case 31:
                        return new LoggingViewModel(
                                (PreferenceRepository) singletonCImpl.preferenceRepositoryDefaultProvider.get(),
                                viewModelCImpl.resourceRepository(), singletonCImpl.logUseCase(),
                                singletonCImpl.toolTipUseCase(), singletonCImpl.billingUseCase(),
                                viewModelCImpl.wearableDataLayerUseCase());
                    case 32:
                        return new MapViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                viewModelCImpl.mapUseCase(), viewModelCImpl.notificationUseCase(),
                                viewModelCImpl.bookmarkUseCase(), singletonCImpl.domoUseCase(),
                                singletonCImpl.firebaseTracker(), viewModelCImpl.resourceRepository());
                    case 33:
                        return new MapLogViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                viewModelCImpl.mapUseCase(), singletonCImpl.logUseCase(),
                                singletonCImpl.userUseCase(), viewModelCImpl.resourceRepository(),
                                (BrazeRepository) singletonCImpl.brazeRepositoryImplProvider.get(),
                                singletonCImpl.firebaseTracker());
                    case 34:
                        return new MapListViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.userUseCase(), viewModelCImpl.mapUseCase(),
                                viewModelCImpl.notificationUseCase());
                    case 35:
                        return new MapDownloadViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                viewModelCImpl.mapUseCase(), singletonCImpl.providePlanUseCase(),
                                viewModelCImpl.bookmarkUseCase(),
                                (LocalDbRepository) singletonCImpl.localDbRepositoryImplProvider.get());
                    case 36:
                        return new MapSearchViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                viewModelCImpl.mapUseCase(), viewModelCImpl.notificationUseCase(),
                                viewModelCImpl.bookmarkUseCase(),
                                (PreferenceRepository) singletonCImpl.preferenceRepositoryDefaultProvider.get());
                    case 37:
                        return new MountainViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                viewModelCImpl.mountainUseCase(), singletonCImpl.firebaseTracker(),
                                viewModelCImpl.courseUseCase());
                    case 38:
                        return new NearbyViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                viewModelCImpl.notificationUseCase(), viewModelCImpl.bookmarkUseCase());
                    case 39:
                        return new NotificationSettingViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                (PreferenceRepository) singletonCImpl.preferenceRepositoryDefaultProvider.get(),
                                singletonCImpl.userUseCase(), singletonCImpl.firebaseTracker());
                    case 40:
                        return new NotificationViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                viewModelCImpl.offlineUseCase(), singletonCImpl.toolTipUseCase(),
                                viewModelCImpl.internalUrlUseCase(), viewModelCImpl.permissionRepository());
                    case 41:
                        // The application context is passed in place of a SavedStateHandle, so
                        // this view model keeps nothing across saved-state restores.
                        return new PhoneNumberInputViewModel(
                                ApplicationContextFactory.provideContext(SingletonCImpl.applicationContextModule(singletonCImpl)),
                                viewModelCImpl.countryUseCase());
                    case 42:
                        return new PhoneNumberViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                viewModelCImpl.phoneNumberUseCase());
                    case 43:
                        return new PhoneVerificationViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                viewModelCImpl.phoneNumberUseCase(), viewModelCImpl.resourceRepository());
                    case 44:
                        return new PlanEditViewModel((PlanPostEditor) singletonCImpl.planPostEditorProvider.get(),
                                viewModelCImpl.mapUseCase(), viewModelCImpl.routeSearchUseCase(),
                                singletonCImpl.toolTipUseCase(), viewModelCImpl.resourceRepository(),
                                singletonCImpl.firebaseTracker());
                    case 45:
                        return new ProfileBadgeViewModel(viewModelCImpl.badgeRepository(),
                                (PreferenceRepository) singletonCImpl.preferenceRepositoryDefaultProvider.get());
                    case 46:
                        return new ProfileEditViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.userUseCase(), singletonCImpl.profileUseCase());
                    case 47:
                        return new PurchaseViewModel(singletonCImpl.userUseCase(), viewModelCImpl.furusatoUseCase(),
                                (StoreRepository) singletonCImpl.storeRepositoryImplProvider.get(),
                                (PreferenceRepository) singletonCImpl.preferenceRepositoryDefaultProvider.get());
                    case 48:
                        return new RecommendationViewModel(
                                ApplicationContextFactory.provideContext(SingletonCImpl.applicationContextModule(singletonCImpl)),
                                viewModelCImpl.campaignUseCase(),
                                (AdRepository) singletonCImpl.adRepositoryImplProvider.get(),
                                (MagazineRepository) singletonCImpl.magazineRepositoryImplProvider.get(),
                                (StoreRepository) singletonCImpl.storeRepositoryImplProvider.get(),
                                singletonCImpl.userUseCase(), viewModelCImpl.offlineUseCase(),
                                (BrazeRepository) singletonCImpl.brazeRepositoryImplProvider.get(),
                                viewModelCImpl.furusatoUseCase(), viewModelCImpl.recommendationUseCase());
                    // Uses the shared SessionManager, so its session state is the same one
                    // TimelineViewModel sees.
                    case 49:
                        return new ReviewViewModel(singletonCImpl.userUseCase(),
                                (SessionManager) singletonCImpl.sessionManagerProvider.get(),
                                singletonCImpl.firebaseTracker());
                    case 50:
                        // Like InsuranceDetailViewModel, the handle comes after the repository.
                        return new RescueSupportViewModel(
                                (InsuranceRepository) singletonCImpl.insuranceRepositoryImplProvider.get(),
                                ViewModelCImpl.getSavedStateHandle(viewModelCImpl));
                    case 51:
                        return new SafeWatchDetailViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                (SafeWatchRepository) singletonCImpl.safeWatchRepositoryImplProvider.get(),
                                singletonCImpl.firebaseTracker());
                    case 52:
                        return new SafeWatchHistoryViewModel(
                                (SafeWatchRepository) singletonCImpl.safeWatchRepositoryImplProvider.get());
                    case 53:
                        return new SafeWatchRecipientViewModel(
                                (SafeWatchRepository) singletonCImpl.safeWatchRepositoryImplProvider.get(),
                                singletonCImpl.userUseCase(), viewModelCImpl.safeWatchHelper(),
                                viewModelCImpl.safeWatchUseCase());
                    case 54:
                        return new SafeWatchViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                (PreferenceRepository) singletonCImpl.preferenceRepositoryDefaultProvider.get(),
                                singletonCImpl.firebaseTracker(),
                                (SafeWatchRepository) singletonCImpl.safeWatchRepositoryImplProvider.get(),
                                singletonCImpl.userUseCase(), viewModelCImpl.safeWatchHelper(),
                                (InsuranceRepository) singletonCImpl.insuranceRepositoryImplProvider.get());
                    case 55:
                        return new SearchViewModel(viewModelCImpl.mapUseCase(), viewModelCImpl.bookmarkUseCase(),
                                singletonCImpl.firebaseTracker(), singletonCImpl.domoUseCase(),
                                (RxBus) singletonCImpl.rxBusProvider.get());
                    case 56:
                        return new SettingsViewModel(singletonCImpl.userUseCase(), viewModelCImpl.loginUseCase());
                    case 57:
                        return new SignUpViewModel(
                                ApplicationContextFactory.provideContext(SingletonCImpl.applicationContextModule(singletonCImpl)),
                                singletonCImpl.userUseCase(), singletonCImpl.logUseCase(),
                                viewModelCImpl.loginUseCase(), viewModelCImpl.phoneNumberUseCase(),
                                singletonCImpl.activityUseCase(), viewModelCImpl.calendarUseCase(),
                                (PreferenceRepository) singletonCImpl.preferenceRepositoryDefaultProvider.get());
                    case 58:
                        return new StampViewModel(viewModelCImpl.badgeRepository());
                    case 59:
                        return new StatusCheckViewModel(singletonCImpl.userUseCase(),
                                (SafeWatchRepository) singletonCImpl.safeWatchRepositoryImplProvider.get(),
                                (InsuranceRepository) singletonCImpl.insuranceRepositoryImplProvider.get(),
                                (PreferenceRepository) singletonCImpl.preferenceRepositoryDefaultProvider.get());
                    case 60:
                        return new SupportViewModel(singletonCImpl.userUseCase());
                    case 61:
                        return new StoreViewModel((StoreRepository) singletonCImpl.storeRepositoryImplProvider.get());
                    case 62:
                        return new StoreProductViewModel((StoreRepository) singletonCImpl.storeRepositoryImplProvider.get(),
                                (BrazeRepository) singletonCImpl.brazeRepositoryImplProvider.get());
                    case 63:
                        return new SurveyViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                (SurveyRepository) singletonCImpl.provideSurveyRepositoryProvider.get(),
                                (UserRepository) singletonCImpl.provideUserRepositoryProvider.get());
                    case 64:
                        return new ThreeDimensionReplayViewModel(singletonCImpl.activityUseCase(),
                                viewModelCImpl.threeDimensionReplayRepository());
                    case 65:
                        return new TimelineViewModel(singletonCImpl.userUseCase(), viewModelCImpl.brazeUseCase(),
                                singletonCImpl.toolTipUseCase(),
                                (SessionManager) singletonCImpl.sessionManagerProvider.get());
                    case 66:
                        return new UserListViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.userUseCase());
                    case 67:
                        // The widest dependency set of all cases. The argument order must match
                        // UserDetailViewModel's constructor exactly, because several arguments are
                        // use cases that sit side by side.
                        return new UserDetailViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                viewModelCImpl.weatherUseCase(),
                                (PreferenceRepository) singletonCImpl.preferenceRepositoryDefaultProvider.get(),
                                singletonCImpl.userUseCase(), viewModelCImpl.badgeUseCase(),
                                singletonCImpl.activityUseCase(), viewModelCImpl.rescueUseCase(),
                                singletonCImpl.journalUseCase(), singletonCImpl.statisticUseCase(),
                                viewModelCImpl.pointUseCase(), singletonCImpl.levelUseCase(),
                                singletonCImpl.checkpointUseCase(), viewModelCImpl.insuranceUseCase(),
                                (RxBus) singletonCImpl.rxBusProvider.get());
                    case 68:
                        return new UserProfileViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.userUseCase(), singletonCImpl.activityUseCase(),
                                viewModelCImpl.badgeRepository(), viewModelCImpl.resourceRepository(),
                                (RxBus) singletonCImpl.rxBusProvider.get());
                    case 69:
                        return new InsurancePlanViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                viewModelCImpl.insuranceUseCase(), viewModelCImpl.resourceRepository());
                    // An id outside 0 to 69 means a provider was created with a value no case
                    // handles. It fails at once, with the bad id in the error, instead of
                    // returning null.
                    default:
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Injects fields into specific activities. The activity passed to the constructor is not
     * stored; only the two parent components are kept.
     */
    private static final class ActivityCImpl extends ActivityC {
        private final ActivityCImpl activityCImpl = this;
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;

        ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, Activity activity) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        /**
         * Each inject method sets the members on the activity it is given and returns that same
         * instance. It must run before the activity reads any of these fields.
         */
        private ArrivalTimeSettingsActivity injectArrivalTimeSettingsActivity(ArrivalTimeSettingsActivity activity) {
            ArrivalTimeSettingsActivity_MembersInjector.injectPreferenceRepo(activity,
                    (PreferenceRepository) singletonCImpl.preferenceRepositoryDefaultProvider.get());
            ArrivalTimeSettingsActivity_MembersInjector.injectLogUseCase(activity, singletonCImpl.logUseCase());
            return activity;
        }

        /**
         * countryUseCase() comes from this component, so each injection gets a new instance rather
         * than a shared one.
         */
        private PersonalInformationEditActivity injectPersonalInformationEditActivity(
                PersonalInformationEditActivity activity) {
            PersonalInformationEditActivity_MembersInjector.injectUserUseCase(activity, singletonCImpl.userUseCase());
            PersonalInformationEditActivity_MembersInjector.injectCountryUseCase(activity, countryUseCase());
            return activity;
        }

        private BadgeOtherUserListActivity injectBadgeOtherUserListActivity(BadgeOtherUserListActivity activity) {
            BadgeOtherUserListActivity_MembersInjector.injectUserUseCase(activity, singletonCImpl.userUseCase());
            BadgeOtherUserListActivity_MembersInjector.injectBadgeUseCase(activity, badgeUseCase());
            return activity;
        }

        /**
         * Mixes shared singleton use cases with ones built by this component for each injection.
         * PlanDetailActivity receives a new mapUseCase, calendarUseCase and insuranceUseCase each
         * time it is injected.
         */
        private PlanDetailActivity injectPlanDetailActivity(PlanDetailActivity activity) {
            PlanDetailActivity_MembersInjector.injectUserUseCase(activity, singletonCImpl.userUseCase());
            PlanDetailActivity_MembersInjector.injectPlanUseCase(activity, singletonCImpl.providePlanUseCase());
            PlanDetailActivity_MembersInjector.injectMapUseCase(activity, mapUseCase());
            PlanDetailActivity_MembersInjector.injectToolTipUseCase(activity, singletonCImpl.toolTipUseCase());
            PlanDetailActivity_MembersInjector.injectLogUseCase(activity, singletonCImpl.logUseCase());
            PlanDetailActivity_MembersInjector.injectMapboxOfflineRepository(activity,
                    (MapboxOfflineRepository) singletonCImpl.mapboxOfflineRepositoryImplProvider.get());
            PlanDetailActivity_MembersInjector.injectCalendarUseCase(activity, calendarUseCase());
            PlanDetailActivity_MembersInjector.injectPreferenceRepo(activity,
                    (PreferenceRepository) singletonCImpl.preferenceRepositoryDefaultProvider.get());
            PlanDetailActivity_MembersInjector.injectActivityUseCase(activity, singletonCImpl.activityUseCase());
            PlanDetailActivity_MembersInjector.injectInsuranceUseCase(activity, insuranceUseCase());
            return activity;
        }

        private BookmarkActivity injectBookmarkActivity(BookmarkActivity activity) {
            BookmarkActivity_MembersInjector.injectUserUseCase(activity, singletonCImpl.userUseCase());
            return activity;
        }

        private PlanDetailMapActivity injectPlanDetailMapActivity(PlanDetailMapActivity activity) {
            PlanDetailMapActivity_MembersInjector.injectPlanUseCase(activity, singletonCImpl.providePlanUseCase());
            PlanDetailMapActivity_MembersInjector.injectMapUseCase(activity, mapUseCase());
            return activity;
        }

        private CheckableHaveListActivity injectCheckableHaveListActivity(CheckableHaveListActivity activity) {
            CheckableHaveListActivity_MembersInjector.injectHaveUseCase(activity, haveUseCase());
            return activity;
        }

        private PlanDetailOfflineActivity injectPlanDetailOfflineActivity(PlanDetailOfflineActivity activity) {
            PlanDetailOfflineActivity_MembersInjector.injectMapUseCase(activity, mapUseCase());
            PlanDetailOfflineActivity_MembersInjector.injectLogUseCase(activity, singletonCImpl.logUseCase());
            PlanDetailOfflineActivity_MembersInjector.injectPlanUseCase(activity, singletonCImpl.providePlanUseCase());
            PlanDetailOfflineActivity_MembersInjector.injectPreferenceRepository(activity,
                    (PreferenceRepository) singletonCImpl.preferenceRepositoryDefaultProvider.get());
            return activity;
        }

        private CheckableTagListActivity injectCheckableTagListActivity(CheckableTagListActivity activity) {
            CheckableTagListActivity_MembersInjector.injectActivityUseCase(activity, singletonCImpl.activityUseCase());
            return activity;
        }

        /**
         * The PlanPostEditor is taken from a singleton provider, so it is the same editor that
         * PlanEditViewModel receives in case 44. Edits made through the activity and through the
         * view model therefore act on one shared editor.
         */
        private PlanEditActivity injectPlanEditActivity(PlanEditActivity activity) {
            PlanEditActivity_MembersInjector.injectEditor(activity,
                    (PlanPostEditor) singletonCImpl.planPostEditorProvider.get());
            PlanEditActivity_MembersInjector.injectPlanUseCase(activity, singletonCImpl.providePlanUseCase());
            PlanEditActivity_MembersInjector.injectMapUseCase(activity, mapUseCase());
            PlanEditActivity_MembersInjector.injectUserUseCase(activity, singletonCImpl.userUseCase());
            PlanEditActivity_MembersInjector.injectLogUseCase(activity, singletonCImpl.logUseCase());
            PlanEditActivity_MembersInjector.injectRouteSearchUseCase(activity, routeSearchUseCase());
            PlanEditActivity_MembersInjector.injectCalendarUseCase(activity, calendarUseCase());
            PlanEditActivity_MembersInjector.injectPhoneNumberUseCase(activity, phoneNumberUseCase());
            PlanEditActivity_MembersInjector.injectInsuranceUseCase(activity, insuranceUseCase());
            return activity;
        }

        /**
         * internalUrlUseCase() here belongs to ActivityCImpl, not to ViewModelCImpl, so this
         * instance is separate from the one NotificationViewModel receives.
         */
        private CheckpointDetailActivity injectCheckpointDetailActivity(CheckpointDetailActivity activity) {
            CheckpointDetailActivity_MembersInjector.injectInternalUrlUseCase(activity, internalUrlUseCase());
            return activity;
        }
    }
}
