package app.res;

import components.FragmentComponentBuilderContract;
import jp.co.cymefen.data.repository.BadgeRepository;
import jp.co.cymefen.data.repository.JournalRepository;
import jp.co.cymefen.data.repository.MessageRepository;
import jp.co.cymefen.data.repository.OfficialRepository;
import jp.co.cymefen.data.repository.StatisticRepository;
import jp.co.cymefen.domain.usecase.InAppPurchaseUseCase;
import jp.co.cymefen.domain.usecase.InsuranceUseCase;
import jp.co.cymefen.domain.usecase.LocalStorageUseCase;
import jp.co.cymefen.domain.usecase.LoginUseCase;
import jp.co.cymefen.domain.usecase.MapUseCaseImpl;
import jp.co.cymefen.domain.usecase.MessageUseCase;
import jp.co.cymefen.domain.usecase.MountainUseCase;
import jp.co.cymefen.domain.usecase.NotificationUrlRouter;
import jp.co.cymefen.domain.usecase.NotificationUseCase;
import jp.co.cymefen.domain.usecase.OfficialUseCase;
import jp.co.cymefen.domain.usecase.OfflineMapSyncUseCase;
import jp.co.cymefen.domain.usecase.OtherActivityUseCase;
import jp.co.cymefen.domain.usecase.PhoneNumberUseCase;
import jp.co.cymefen.domain.usecase.ReportUseCase;
import jp.co.cymefen.domain.usecase.RouteSearchUseCase;
import jp.co.cymefen.domain.usecase.RouteSearchUseCase2;
import jp.co.cymefen.domain.usecase.StatisticUseCase;
import jp.co.cymefen.domain.usecase.TermsUseCase;
import jp.co.cymefen.util.CookieNames;
import jp.co.cymefen.view.activity.ActivityDetailMapActivity;
import jp.co.cymefen.view.activity.ActivityDetailMapActivity_MembersInjector;
import jp.co.cymefen.view.activity.ActivityEditDetailActivity;
import jp.co.cymefen.view.activity.ActivityEditDetailActivity_MembersInjector;
import jp.co.cymefen.view.activity.ActivityEditPhotoActivity;
import jp.co.cymefen.view.activity.ActivityEditPhotoActivity_MembersInjector;
import jp.co.cymefen.view.activity.ActivityEditPointActivity;
import jp.co.cymefen.view.activity.ActivityEditPointActivity_MembersInjector;
import jp.co.cymefen.view.activity.ActivityEditTitleMemoActivity;
import jp.co.cymefen.view.activity.ActivityEditTitleMemoActivity_MembersInjector;
import jp.co.cymefen.view.activity.ActivityFilterActivity;
import jp.co.cymefen.view.activity.ActivityFilterActivity_MembersInjector;
import jp.co.cymefen.view.activity.ActivityShareActivity;
import jp.co.cymefen.view.activity.ActivityShareActivity_MembersInjector;
import jp.co.cymefen.view.activity.AllowUsersListDetailActivity;
import jp.co.cymefen.view.activity.AllowUsersListDetailActivity_MembersInjector;
import jp.co.cymefen.view.activity.AllowUsersListEditActivity;
import jp.co.cymefen.view.activity.AllowUsersListEditActivity_MembersInjector;
import jp.co.cymefen.view.activity.ArrivalTimeIntroActivity;
import jp.co.cymefen.view.activity.ArrivalTimeIntroActivity_MembersInjector;
import jp.co.cymefen.view.activity.MemoMapActivity;
import jp.co.cymefen.view.activity.MemoMapActivity_MembersInjector;
import jp.co.cymefen.view.activity.MemoSettingsActivity;
import jp.co.cymefen.view.activity.MemoSettingsActivity_MembersInjector;
import jp.co.cymefen.view.activity.MessageDetailActivity;
import jp.co.cymefen.view.activity.MessageDetailActivity_MembersInjector;
import jp.co.cymefen.view.activity.MessageListActivity;
import jp.co.cymefen.view.activity.MessageListActivity_MembersInjector;
import jp.co.cymefen.view.activity.ModelCourseDetailActivity;
import jp.co.cymefen.view.activity.ModelCourseDetailActivity_MembersInjector;
import jp.co.cymefen.view.activity.ModelCourseDetailMapActivity;
import jp.co.cymefen.view.activity.ModelCourseDetailMapActivity_MembersInjector;
import jp.co.cymefen.view.activity.MountainAreaDetailActivity;
import jp.co.cymefen.view.activity.MountainAreaDetailActivity_MembersInjector;
import jp.co.cymefen.view.activity.MyActivityListActivity;
import jp.co.cymefen.view.activity.MyActivityListActivity_MembersInjector;
import jp.co.cymefen.view.activity.OtherTrackListActivity;
import jp.co.cymefen.view.activity.OtherTrackListActivity_MembersInjector;
import jp.co.cymefen.view.activity.PersonalInformationActivity;
import jp.co.cymefen.view.activity.PersonalInformationActivity_MembersInjector;
import jp.co.cymefen.view.activity.SupportCompleteActivity;
import jp.co.cymefen.view.activity.SupportCompleteActivity_MembersInjector;
import jp.co.cymefen.view.activity.SupportDetailActivity;
import jp.co.cymefen.view.activity.SupportDetailActivity_MembersInjector;
import jp.co.cymefen.view.activity.SupportEnterCreditCardActivity;
import jp.co.cymefen.view.activity.SupportEnterCreditCardActivity_MembersInjector;
import jp.co.cymefen.view.activity.SupportListActivity;
import jp.co.cymefen.view.activity.SupportListActivity_MembersInjector;
import jp.co.cymefen.view.activity.SupportPaymentCreditCardActivity;
import jp.co.cymefen.view.activity.SupportPaymentCreditCardActivity_MembersInjector;
import jp.co.cymefen.view.activity.SupportPaymentDomoActivity;
import jp.co.cymefen.view.activity.SupportPaymentDomoActivity_MembersInjector;
import jp.co.cymefen.view.activity.SupportSelectPaymentActivity;
import jp.co.cymefen.view.activity.SupportSelectPaymentActivity_MembersInjector;
import jp.co.cymefen.view.activity.ThreeDimensionReplayActivity;
import jp.co.cymefen.view.activity.ThreeDimensionReplayActivity_MembersInjector;
import jp.co.cymefen.view.activity.UserListActivity;
import jp.co.cymefen.view.activity.UserListActivity_MembersInjector;
import jp.co.cymefen.view.activity.WebViewActivity;
import jp.co.cymefen.view.activity.WebViewActivity_MembersInjector;
import jp.co.cymefen.view.presenter.SearchPresenter;
import modules.ProviderHelper;
import viewmodels.HiltViewModelFactories;
import viewmodels.ViewModelFactoryHelper;
import web.WebViewCookieManager;

/**
 * Holds the activity-level injector for the app; the class itself declares no state or methods of
 * its own beyond the nested component.
 */
public abstract class AppComponent {

    // Activity-level injector: builds use cases from the shared providers and fills activity members.
    private static final class ActivityComponentImpl extends ActivityInjectorBase {

        /**
         * Stored so fragmentBuilder can hand this exact instance to FragmentComponentBuilder,
         * letting fragment components reach the activity-scoped factory methods defined here.
         */
        private final ActivityComponentImpl self = this;

        /**
         * Source of every shared provider used below; each factory method calls get() on these
         * providers, so whether a dependency is shared or fresh is decided by that provider, not
         * by this class.
         */
        private final ActivityComponent component;
        /**
         * Passed through unchanged to the view-model and fragment builders so they resolve against
         * the same retained component as this activity.
         */
        private final ActivityRetainedComponentImpl activityRetainedCImpl;

        /**
         * Builds a new InsuranceUseCase on every call; nothing here caches it, so two injections
         * receive two distinct instances.
         */
        InsuranceUseCase insuranceUseCase() {
            return new InsuranceUseCase(component.insuranceRepositoryProvider.get(), component.cymefenInsuranceRepositoryProvider.get(), component.workerOneProvider.get());
        }

        /**
         * Shares the same repositories an activity would get elsewhere only where they come from
         * providers; the journal, badge and message repositories are created fresh by this class
         * for each router.
         */
        NotificationUrlRouter internalUrlUseCase() {
            return new NotificationUrlRouter(component.activityRepositoryProvider.get(), journalRepository(), component.notificationRepositoryProvider.get(), component.userRepositoryProvider.get(), badgeRepository(), component.planRepositoryProvider.get(), component.mapRepositoryProvider.get(), messageRepository(), component.domoRepositoryProvider.get(), component.workerOneProvider.get());
        }

        /**
         * A new repository per call, each wrapping the Retrofit instance from webRetrofitProvider;
         * the same pattern holds for the message, official, statistic and badge repositories
         * below.
         */
        JournalRepository journalRepository() {
            return new JournalRepository(component.webRetrofitProvider.get());
        }

        /**
         * Needs the context module wrapped by ProviderHelper and a cookie manager; the cookie
         * manager comes from cookieManager(), so each LoginUseCase gets its own
         * WebViewCookieManager.
         */
        LoginUseCase accountUseCase() {
            return new LoginUseCase(ProviderHelper.create(ActivityComponent.getContextModule(component)), component.workerOneProvider.get(), component.workerTwoProvider.get(), component.loginRepositoryProvider.get(), component.userRepositoryProvider.get(), component.mapboxOfflineRepositoryProvider.get(), component.brazeRepositoryProvider.get(), cookieManager());
        }

        /**
         * Note the argument order: workerTwoProvider is passed first and workerOneProvider second,
         * the reverse of several other factories here, so a reordering would silently swap the two
         * dependencies if their types match.
         */
        MapUseCaseImpl mapUseCase() {
            return new MapUseCaseImpl(component.workerTwoProvider.get(), component.workerOneProvider.get(), component.mapRepositoryProvider.get(), component.mapboxOfflineRepositoryProvider.get());
        }

        MessageRepository messageRepository() {
            return new MessageRepository(component.webRetrofitProvider.get());
        }

        /**
         * Each call creates both a new MessageUseCase and a new MessageRepository underneath it.
         */
        MessageUseCase messageUseCase() {
            return new MessageUseCase(messageRepository());
        }

        MountainUseCase mountainUseCase() {
            return new MountainUseCase(component.mountainRepositoryProvider.get());
        }

        NotificationUseCase notificationUseCase() {
            return new NotificationUseCase(component.notificationRepositoryProvider.get());
        }

        OfficialRepository officialRepository() {
            return new OfficialRepository(component.webRetrofitProvider.get());
        }

        OfficialUseCase officialUseCase() {
            return new OfficialUseCase(officialRepository());
        }

        /**
         * Takes workerOne before workerTwo; keep the order matching the constructor.
         */
        RouteSearchUseCase localPreferenceUseCase() {
            return new RouteSearchUseCase(component.workerOneProvider.get(), component.workerTwoProvider.get());
        }

        OtherActivityUseCase otherTrackUseCase() {
            return new OtherActivityUseCase(component.workerOneProvider.get(), component.workerTwoProvider.get());
        }

        PhoneNumberUseCase phoneNumberUseCase() {
            return new PhoneNumberUseCase(component.workerOneProvider.get(), component.phoneNumberRepositoryProvider.get());
        }

        /**
         * Uses the context module in the same way as accountUseCase, statisticUseCase and
         * activityMapUseCase.
         */
        InAppPurchaseUseCase userMapUseCase() {
            return new InAppPurchaseUseCase(ProviderHelper.create(ActivityComponent.getContextModule(component)), component.workerOneProvider.get(), component.userRepositoryProvider.get(), component.mapRepositoryProvider.get());
        }

        ReportUseCase reportUseCase() {
            return new ReportUseCase(component.reportRepositoryProvider.get());
        }

        /**
         * Takes the map repository and workerTwo only, in that order.
         */
        RouteSearchUseCase2 mapDownloadUseCase() {
            return new RouteSearchUseCase2(component.mapRepositoryProvider.get(), component.workerTwoProvider.get());
        }

        /**
         * Combines one use case from the outer component with mapUseCase and officialUseCase built
         * here; each presenter gets its own map and official use case instances.
         */
        SearchPresenter searchPresenter() {
            return new SearchPresenter(component.createActivityUseCase(), mapUseCase(), officialUseCase(), component.workerOneProvider.get());
        }

        StatisticRepository statisticRepository() {
            return new StatisticRepository(component.webRetrofitProvider.get());
        }

        StatisticUseCase statisticUseCase() {
            return new StatisticUseCase(ProviderHelper.create(ActivityComponent.getContextModule(component)), statisticRepository());
        }

        TermsUseCase termUseCase() {
            return new TermsUseCase(component.workerOneProvider.get(), component.termRepositoryProvider.get());
        }

        /**
         * Takes six dependencies with workerOne before workerTwo, unlike mapUseCase; keep the
         * argument order aligned with the constructor.
         */
        OfflineMapSyncUseCase activityMapUseCase() {
            return new OfflineMapSyncUseCase(ProviderHelper.create(ActivityComponent.getContextModule(component)), component.workerOneProvider.get(), component.workerTwoProvider.get(), component.activityRepositoryProvider.get(), component.mapRepositoryProvider.get(), component.mapboxOfflineRepositoryProvider.get());
        }

        /**
         * A fresh CookieNames object and a new manager on every call; callers such as
         * injectWebViewActivity and accountUseCase therefore do not share a WebViewCookieManager.
         */
        WebViewCookieManager cookieManager() {
            return new WebViewCookieManager(component.workerOneProvider.get(), new CookieNames(), component.cookieManagerProvider.get());
        }

        /**
         * Argument order is workerTwo then workerOne, as in mapUseCase.
         */
        LocalStorageUseCase localStorageUseCase() {
            return new LocalStorageUseCase(component.workerTwoProvider.get(), component.workerOneProvider.get());
        }

        BadgeRepository badgeRepository() {
            return new BadgeRepository(component.webRetrofitProvider.get());
        }

        /**
         * Fills the members of an already created activity and returns the same instance.
         * internalUrlUseCase and cookieManager are each called once here, so the activity gets one
         * router and one cookie manager that are separate from those inside any other use case.
         */
        private WebViewActivity injectWebViewActivity(WebViewActivity instance) {
            WebViewActivity_MembersInjector.injectPreferenceRepo(instance, component.workerOneProvider.get());
            WebViewActivity_MembersInjector.injectInternalUrlUseCase(instance, internalUrlUseCase());
            WebViewActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            WebViewActivity_MembersInjector.injectWebViewCookieManager(instance, cookieManager());
            WebViewActivity_MembersInjector.injectInsuranceUseCase(instance, insuranceUseCase());
            return instance;
        }

        /**
         * The tool-tip member is filled from createImageUploadUseCase; the types must match
         * between the injector and that factory.
         */
        private SupportDetailActivity injectSupportDetailActivity(SupportDetailActivity instance) {
            SupportDetailActivity_MembersInjector.injectPreferenceRepo(instance, component.workerOneProvider.get());
            SupportDetailActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            SupportDetailActivity_MembersInjector.injectDomoUseCase(instance, component.createDomoUseCase());
            SupportDetailActivity_MembersInjector.injectToolTipUseCase(instance, component.createImageUploadUseCase());
            return instance;
        }

        /**
         * The conversions member receives a MessageUseCase built by messageUseCase().
         */
        private MessageListActivity injectMessageListActivity(MessageListActivity instance) {
            MessageListActivity_MembersInjector.injectConversionsUseCase(instance, messageUseCase());
            MessageListActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            return instance;
        }

        /**
         * Builds its own message use case and a separate router, so the router's internal
         * MessageRepository differs from the one in the message use case.
         */
        private MessageDetailActivity injectMessageDetailActivity(MessageDetailActivity instance) {
            MessageDetailActivity_MembersInjector.injectMessageUseCase(instance, messageUseCase());
            MessageDetailActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            MessageDetailActivity_MembersInjector.injectInternalUrlUseCase(instance, internalUrlUseCase());
            return instance;
        }

        private PersonalInformationActivity injectPersonalInformationActivity(PersonalInformationActivity instance) {
            PersonalInformationActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            return instance;
        }

        /**
         * The Braze tracker member is filled from createTrackingUseCase on the outer component.
         */
        private ActivityEditDetailActivity injectActivityEditDetailActivity(ActivityEditDetailActivity instance) {
            ActivityEditDetailActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            ActivityEditDetailActivity_MembersInjector.injectActivityUseCase(instance, component.createActivityUseCase());
            ActivityEditDetailActivity_MembersInjector.injectBrazeTracker(instance, component.createTrackingUseCase());
            return instance;
        }

        /**
         * The local database member takes the workerTwo provider's value, as in the map and model
         * course injectors.
         */
        private ActivityEditPhotoActivity injectActivityEditPhotoActivity(ActivityEditPhotoActivity instance) {
            ActivityEditPhotoActivity_MembersInjector.injectActivityUseCase(instance, component.createActivityUseCase());
            ActivityEditPhotoActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            ActivityEditPhotoActivity_MembersInjector.injectLocalDbRepository(instance, component.workerTwoProvider.get());
            return instance;
        }

        private ActivityEditPointActivity injectActivityEditPointActivity(ActivityEditPointActivity instance) {
            ActivityEditPointActivity_MembersInjector.injectActivityUseCase(instance, component.createActivityUseCase());
            return instance;
        }

        private ActivityShareActivity injectActivityShareActivity(ActivityShareActivity instance) {
            ActivityShareActivity_MembersInjector.injectActivityUseCase(instance, component.createActivityUseCase());
            ActivityShareActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            return instance;
        }

        private ActivityEditTitleMemoActivity injectActivityEditTitleMemoActivity(ActivityEditTitleMemoActivity instance) {
            ActivityEditTitleMemoActivity_MembersInjector.injectActivityUseCase(instance, component.createActivityUseCase());
            return instance;
        }

        private ActivityFilterActivity injectActivityFilterActivity(ActivityFilterActivity instance) {
            ActivityFilterActivity_MembersInjector.injectActivityUseCase(instance, component.createActivityUseCase());
            ActivityFilterActivity_MembersInjector.injectLogUseCase(instance, component.createLogUseCase());
            return instance;
        }

        /**
         * The only member is a presenter from searchPresenter(), which builds its map and official
         * use cases anew for this activity.
         */
        private MyActivityListActivity injectMyActivityListActivity(MyActivityListActivity instance) {
            MyActivityListActivity_MembersInjector.injectPresenter(instance, searchPresenter());
            return instance;
        }

        /**
         * Fills six members; preferences come from workerOne and the local database from
         * workerTwo, the same split used by the other map screens.
         */
        private ActivityDetailMapActivity injectActivityDetailMapActivity(ActivityDetailMapActivity instance) {
            ActivityDetailMapActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            ActivityDetailMapActivity_MembersInjector.injectActivityUseCase(instance, component.createActivityUseCase());
            ActivityDetailMapActivity_MembersInjector.injectMapUseCase(instance, mapUseCase());
            ActivityDetailMapActivity_MembersInjector.injectPreferenceRepo(instance, component.workerOneProvider.get());
            ActivityDetailMapActivity_MembersInjector.injectToolTipUseCase(instance, component.createImageUploadUseCase());
            ActivityDetailMapActivity_MembersInjector.injectLocalDbRepository(instance, component.workerTwoProvider.get());
            return instance;
        }

        private MountainAreaDetailActivity injectMountainAreaDetailActivity(MountainAreaDetailActivity instance) {
            MountainAreaDetailActivity_MembersInjector.injectMountainUseCase(instance, mountainUseCase());
            return instance;
        }

        private MemoMapActivity injectMemoMapActivity(MemoMapActivity instance) {
            MemoMapActivity_MembersInjector.injectMapUseCase(instance, mapUseCase());
            return instance;
        }

        /**
         * The memo member is filled from createMapDownloadUseCase on the outer component, not from
         * the local mapDownloadUseCase method.
         */
        private MemoSettingsActivity injectMemoSettingsActivity(MemoSettingsActivity instance) {
            MemoSettingsActivity_MembersInjector.injectMemoUseCase(instance, component.createMapDownloadUseCase());
            return instance;
        }

        private AllowUsersListDetailActivity injectAllowUsersListDetailActivity(AllowUsersListDetailActivity instance) {
            AllowUsersListDetailActivity_MembersInjector.injectActivityUseCase(instance, component.createActivityUseCase());
            return instance;
        }

        private AllowUsersListEditActivity injectAllowUsersListEditActivity(AllowUsersListEditActivity instance) {
            AllowUsersListEditActivity_MembersInjector.injectActivityUseCase(instance, component.createActivityUseCase());
            AllowUsersListEditActivity_MembersInjector.injectPreferenceRepository(instance, component.workerOneProvider.get());
            return instance;
        }

        private ThreeDimensionReplayActivity injectThreeDimensionReplayActivity(ThreeDimensionReplayActivity instance) {
            ThreeDimensionReplayActivity_MembersInjector.injectActivityUseCase(instance, component.createActivityUseCase());
            ThreeDimensionReplayActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            return instance;
        }

        private ModelCourseDetailActivity injectModelCourseDetailActivity(ModelCourseDetailActivity instance) {
            ModelCourseDetailActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            ModelCourseDetailActivity_MembersInjector.injectMapUseCase(instance, mapUseCase());
            ModelCourseDetailActivity_MembersInjector.injectPreferenceRepo(instance, component.workerOneProvider.get());
            ModelCourseDetailActivity_MembersInjector.injectLocalDbRepo(instance, component.workerTwoProvider.get());
            return instance;
        }

        private ModelCourseDetailMapActivity injectModelCourseDetailMapActivity(ModelCourseDetailMapActivity instance) {
            ModelCourseDetailMapActivity_MembersInjector.injectMapUseCase(instance, mapUseCase());
            ModelCourseDetailMapActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            ModelCourseDetailMapActivity_MembersInjector.injectLocalDbRepo(instance, component.workerTwoProvider.get());
            return instance;
        }

        /**
         * Pairs the other-track use case with the preference value from workerOne, which the use
         * case also receives.
         */
        private OtherTrackListActivity injectOtherTrackListActivity(OtherTrackListActivity instance) {
            OtherTrackListActivity_MembersInjector.injectOtherTrackUseCase(instance, otherTrackUseCase());
            OtherTrackListActivity_MembersInjector.injectPreferenceRepo(instance, component.workerOneProvider.get());
            return instance;
        }

        /**
         * The journal use case comes from the outer component, while the JournalRepository built
         * by journalRepository() is used only by internalUrlUseCase.
         */
        private UserListActivity injectUserListActivity(UserListActivity instance) {
            UserListActivity_MembersInjector.injectActivityUseCase(instance, component.createActivityUseCase());
            UserListActivity_MembersInjector.injectJournalUseCase(instance, component.createJournalUseCase());
            UserListActivity_MembersInjector.injectPreferenceRepository(instance, component.workerOneProvider.get());
            return instance;
        }

        /**
         * The support payment screens below all take their domo use case from createDomoUseCase,
         * so each injection gets whatever that factory yields.
         */
        private SupportSelectPaymentActivity injectSupportSelectPaymentActivity(SupportSelectPaymentActivity instance) {
            SupportSelectPaymentActivity_MembersInjector.injectDomoUseCase(instance, component.createDomoUseCase());
            SupportSelectPaymentActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            return instance;
        }

        private SupportEnterCreditCardActivity injectSupportEnterCreditCardActivity(SupportEnterCreditCardActivity instance) {
            SupportEnterCreditCardActivity_MembersInjector.injectDomoUseCase(instance, component.createDomoUseCase());
            SupportEnterCreditCardActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            return instance;
        }

        private SupportCompleteActivity injectSupportCompleteActivity(SupportCompleteActivity instance) {
            SupportCompleteActivity_MembersInjector.injectDomoUseCase(instance, component.createDomoUseCase());
            SupportCompleteActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            return instance;
        }

        private SupportListActivity injectSupportListActivity(SupportListActivity instance) {
            SupportListActivity_MembersInjector.injectDomoUseCase(instance, component.createDomoUseCase());
            return instance;
        }

        private SupportPaymentCreditCardActivity injectSupportPaymentCreditCardActivity(SupportPaymentCreditCardActivity instance) {
            SupportPaymentCreditCardActivity_MembersInjector.injectDomoUseCase(instance, component.createDomoUseCase());
            return instance;
        }

        private SupportPaymentDomoActivity injectSupportPaymentDomoActivity(SupportPaymentDomoActivity instance) {
            SupportPaymentDomoActivity_MembersInjector.injectDomoUseCase(instance, component.createDomoUseCase());
            return instance;
        }

        private ArrivalTimeIntroActivity injectArrivalTimeIntroActivity(ArrivalTimeIntroActivity instance) {
            ArrivalTimeIntroActivity_MembersInjector.injectPreferenceRepo(instance, component.workerOneProvider.get());
            return instance;
        }

        /**
         * Combines the feature map with a view-model component builder tied to the same component
         * and retained component as this activity.
         */
        @Override
        public HiltViewModelFactories.ComponentBuilder builder() {
            return ViewModelFactoryHelper.create(buildFeatureMap(), new ViewModelComponentBuilder(component, activityRetainedCImpl));
        }

        /**
         * Passes self so fragment components can reach the factory methods of this activity
         * component.
         */
        @Override
        public FragmentComponentBuilderContract fragmentBuilder() {
            return new FragmentComponentBuilder(component, activityRetainedCImpl, self);
        }
    }
}
