package app.res;
import jp.co.cymefen.view.activity.ClimbedMountainListActivity;
import jp.co.cymefen.view.activity.ClimbedMountainListActivity_MembersInjector;
import jp.co.cymefen.view.activity.ClimbedPrefectureListActivity;
import jp.co.cymefen.view.activity.ClimbedPrefectureListActivity_MembersInjector;
import jp.co.cymefen.view.activity.CourseDepartureSettingActivity;
import jp.co.cymefen.view.activity.CourseDepartureSettingActivity_MembersInjector;
import jp.co.cymefen.view.activity.CourseDepartureSettingRouteActivity;
import jp.co.cymefen.view.activity.CourseDepartureSettingRouteActivity_MembersInjector;
import jp.co.cymefen.view.activity.CrossSearchActivity;
import jp.co.cymefen.view.activity.CrossSearchActivity_MembersInjector;
import jp.co.cymefen.view.activity.DashboardActivity;
import jp.co.cymefen.view.activity.DashboardActivity_MembersInjector;
import jp.co.cymefen.view.activity.DebugApiUrlSettingsActivity;
import jp.co.cymefen.view.activity.DebugApiUrlSettingsActivity_MembersInjector;
import jp.co.cymefen.view.activity.DebugWalkingPaceGraphActivity;
import jp.co.cymefen.view.activity.DebugWalkingPaceGraphActivity_MembersInjector;
import jp.co.cymefen.view.activity.DeepLinkHandlerActivity;
import jp.co.cymefen.view.activity.DeepLinkHandlerActivity_MembersInjector;
import jp.co.cymefen.view.activity.DomoDashboardActivity;
import jp.co.cymefen.view.activity.DomoDashboardActivity_MembersInjector;
import jp.co.cymefen.view.activity.DomoExpirationDateListActivity;
import jp.co.cymefen.view.activity.DomoExpirationDateListActivity_MembersInjector;
import jp.co.cymefen.view.activity.DomoHistoryListActivity;
import jp.co.cymefen.view.activity.DomoHistoryListActivity_MembersInjector;
import jp.co.cymefen.view.activity.DomoIntroActivity;
import jp.co.cymefen.view.activity.DomoIntroActivity_MembersInjector;
import jp.co.cymefen.view.activity.DownloadedMapListDeleteActivity;
import jp.co.cymefen.view.activity.DownloadedMapListDeleteActivity_MembersInjector;
import jp.co.cymefen.view.activity.DownloadedMapListSelectActivity;
import jp.co.cymefen.view.activity.DownloadedMapListSelectActivity_MembersInjector;
import jp.co.cymefen.view.activity.EditAllAveragePacePublicTypeActivity;
import jp.co.cymefen.view.activity.EditAllAveragePacePublicTypeActivity_MembersInjector;
import jp.co.cymefen.view.activity.EditAveragePacePublicTypeActivity;
import jp.co.cymefen.view.activity.EditAveragePacePublicTypeActivity_MembersInjector;
import jp.co.cymefen.view.activity.EditSelectImagesActivity;
import jp.co.cymefen.view.activity.EditSelectImagesActivity_MembersInjector;
import jp.co.cymefen.view.activity.EmergencyContactDetailActivity;
import jp.co.cymefen.view.activity.EmergencyContactDetailActivity_MembersInjector;
import jp.co.cymefen.view.activity.EmergencyContactEditActivity;
import jp.co.cymefen.view.activity.EmergencyContactEditActivity_MembersInjector;
import jp.co.cymefen.view.activity.HelloCommSettingActivity;
import jp.co.cymefen.view.activity.HelloCommSettingActivity_MembersInjector;
import jp.co.cymefen.view.activity.PlanEditEmergencyActivity;
import jp.co.cymefen.view.activity.PlanEditEmergencyActivity_MembersInjector;
import jp.co.cymefen.view.activity.PlanEditEquipmentActivity;
import jp.co.cymefen.view.activity.PlanEditEquipmentActivity_MembersInjector;
import jp.co.cymefen.view.activity.PlanEditExternalMemberDetailActivity;
import jp.co.cymefen.view.activity.PlanEditExternalMemberDetailActivity_MembersInjector;
import jp.co.cymefen.view.activity.PlanEditExternalMemberEditActivity;
import jp.co.cymefen.view.activity.PlanEditExternalMemberEditActivity_MembersInjector;
import jp.co.cymefen.view.activity.PlanEditFoodAndWaterActivity;
import jp.co.cymefen.view.activity.PlanEditFoodAndWaterActivity_MembersInjector;
import jp.co.cymefen.view.activity.PlanEditGroupActivity;
import jp.co.cymefen.view.activity.PlanEditGroupActivity_MembersInjector;
import jp.co.cymefen.view.activity.PlanEditInsuranceActivity;
import jp.co.cymefen.view.activity.PlanEditInsuranceActivity_MembersInjector;
import jp.co.cymefen.view.activity.PlanEditMemberActivity;
import jp.co.cymefen.view.activity.PlanEditMemberActivity_MembersInjector;
import jp.co.cymefen.view.activity.PlanEditNameAndAddressActivity;
import jp.co.cymefen.view.activity.PlanEditNameAndAddressActivity_MembersInjector;
import jp.co.cymefen.view.activity.PlanEditCymefenMemberActivity;
import jp.co.cymefen.view.activity.PlanEditCymefenMemberActivity_MembersInjector;
import jp.co.cymefen.view.activity.PlanSelectActivity;
import jp.co.cymefen.view.activity.PlanSelectActivity_MembersInjector;
import jp.co.cymefen.view.activity.PremiumBoostLpActivity;
import jp.co.cymefen.view.activity.PremiumBoostLpActivity_MembersInjector;
import jp.co.cymefen.view.activity.PremiumBoostLpWebViewActivity;
import jp.co.cymefen.view.activity.PremiumBoostLpWebViewActivity_MembersInjector;
import jp.co.cymefen.view.activity.PremiumLpActivity;
import jp.co.cymefen.view.activity.PremiumLpActivity_MembersInjector;
import jp.co.cymefen.view.activity.PremiumPurchaseActivity;
import jp.co.cymefen.view.activity.PremiumPurchaseActivity_MembersInjector;
import jp.co.cymefen.view.activity.PremiumShortLpActivity;
import jp.co.cymefen.view.activity.PremiumShortLpActivity_MembersInjector;
import jp.co.cymefen.view.activity.ProfileEditActivity;
import jp.co.cymefen.view.activity.ProfileEditActivity_MembersInjector;
import jp.co.cymefen.view.activity.ProfileEditCalorieActivity;
import jp.co.cymefen.view.activity.ProfileEditCalorieActivity_MembersInjector;
import jp.co.cymefen.view.activity.QrCodeActivity;
import jp.co.cymefen.view.activity.QrCodeActivity_MembersInjector;
import jp.co.cymefen.view.activity.ReactionCommentActivity;
import jp.co.cymefen.view.activity.ReactionCommentActivity_MembersInjector;
import jp.co.cymefen.view.activity.ReactionDomoActivity;
import jp.co.cymefen.view.activity.ReactionDomoActivity_MembersInjector;

public abstract class AppComponent {

    // Field injection for activities, drawing shared dependencies from the enclosing component.
    private static final class ActivityComponentImpl extends ActivityInjectorBase {
        /**
         * This is the parent component that holds the providers and use-case factories. Every
         * inject method reads through it, so it must be set before any injection runs.
         */
        private final ActivityComponent component;

        private QrCodeActivity injectQrCode(QrCodeActivity instance) {
            // Each create*() call is made per field. Whether two fields or two activities share
            // one use case depends on the component's factory, so this code must not assume
            // sharing.
            QrCodeActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            QrCodeActivity_MembersInjector.injectInternalUrlUseCase(instance, internalUrlUseCase());
            // The preference repository comes from workerOneProvider. The same provider feeds the
            // preference, local-data and debug-settings fields of other activities, so changing
            // its binding changes what all of them see.
            QrCodeActivity_MembersInjector.injectPreferenceRepository(instance, component.workerOneProvider.get());
            return instance;
        }

        /**
         * Only the internal URL use case is injected here. Anything else the deep-link screen
         * needs must be added to its member injector first.
         */
        private DeepLinkHandlerActivity injectDeepLinkHandler(DeepLinkHandlerActivity instance) {
            DeepLinkHandlerActivity_MembersInjector.injectInternalUrlUseCase(instance, internalUrlUseCase());
            return instance;
        }

        private ProfileEditActivity injectProfileEdit(ProfileEditActivity instance) {
            ProfileEditActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            ProfileEditActivity_MembersInjector.injectCountryUseCase(instance, getCountryUseCase());
            return instance;
        }

        private ProfileEditCalorieActivity injectProfileEditCalorie(ProfileEditCalorieActivity instance) {
            ProfileEditCalorieActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            ProfileEditCalorieActivity_MembersInjector.injectLocalDataRepo(instance, component.workerOneProvider.get());
            return instance;
        }

        private EditSelectImagesActivity injectEditSelectImages(EditSelectImagesActivity instance) {
            EditSelectImagesActivity_MembersInjector.injectEditor(instance, component.galleryImageEditorProvider.get());
            EditSelectImagesActivity_MembersInjector.injectImageUseCase(instance, component.createImageUseCase());
            EditSelectImagesActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            // This activity alone takes workerTwoProvider. Keep it distinct from
            // workerOneProvider, because the field is typed for a local database repository, not
            // preferences.
            EditSelectImagesActivity_MembersInjector.injectLocalDbRepository(instance, component.workerTwoProvider.get());
            return instance;
        }

        private DomoDashboardActivity injectDomoDashboard(DomoDashboardActivity instance) {
            DomoDashboardActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            DomoDashboardActivity_MembersInjector.injectDomoUseCase(instance, component.createDomoUseCase());
            // The tool-tip field is filled from createImageUploadUseCase. The member injector's
            // parameter type must accept that use case, or this line stops compiling.
            DomoDashboardActivity_MembersInjector.injectToolTipUseCase(instance, component.createImageUploadUseCase());
            return instance;
        }

        private DomoIntroActivity injectDomoIntro(DomoIntroActivity instance) {
            DomoIntroActivity_MembersInjector.injectDomoUseCase(instance, component.createDomoUseCase());
            return instance;
        }

        private DomoExpirationDateListActivity injectDomoExpirationDateList(DomoExpirationDateListActivity instance) {
            DomoExpirationDateListActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            DomoExpirationDateListActivity_MembersInjector.injectDomoUseCase(instance, component.createDomoUseCase());
            return instance;
        }

        private DomoHistoryListActivity injectDomoHistoryList(DomoHistoryListActivity instance) {
            DomoHistoryListActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            DomoHistoryListActivity_MembersInjector.injectDomoUseCase(instance, component.createDomoUseCase());
            DomoHistoryListActivity_MembersInjector.injectInternalUrlUseCase(instance, internalUrlUseCase());
            return instance;
        }

        private HelloCommSettingActivity injectHelloCommSetting(HelloCommSettingActivity instance) {
            HelloCommSettingActivity_MembersInjector.injectPreferenceRepo(instance, component.workerOneProvider.get());
            // The safe-watch repository comes from workerFourProvider, which this injector uses
            // nowhere else.
            HelloCommSettingActivity_MembersInjector.injectSafeWatchRepo(instance, component.workerFourProvider.get());
            return instance;
        }

        private EmergencyContactEditActivity injectEmergencyContactEdit(EmergencyContactEditActivity instance) {
            EmergencyContactEditActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            return instance;
        }

        private EmergencyContactDetailActivity injectEmergencyContactDetail(EmergencyContactDetailActivity instance) {
            EmergencyContactDetailActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            return instance;
        }

        private PremiumBoostLpActivity injectPremiumBoostLp(PremiumBoostLpActivity instance) {
            PremiumBoostLpActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            // The purchase field is filled from userMapUseCase(). The four premium screens all do
            // the same, so a change to that factory affects every purchase flow here.
            PremiumBoostLpActivity_MembersInjector.injectPurchaseUseCase(instance, userMapUseCase());
            return instance;
        }

        private DashboardActivity injectDashboard(DashboardActivity instance) {
            DashboardActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            DashboardActivity_MembersInjector.injectStatisticUseCase(instance, statisticUseCase());
            return instance;
        }

        private ClimbedMountainListActivity injectClimbedMountainList(ClimbedMountainListActivity instance) {
            ClimbedMountainListActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            ClimbedMountainListActivity_MembersInjector.injectStatisticUseCase(instance, statisticUseCase());
            return instance;
        }

        private ClimbedPrefectureListActivity injectClimbedPrefectureList(ClimbedPrefectureListActivity instance) {
            ClimbedPrefectureListActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            ClimbedPrefectureListActivity_MembersInjector.injectStatisticUseCase(instance, statisticUseCase());
            return instance;
        }

        private PremiumBoostLpWebViewActivity injectPremiumBoostLpWebView(PremiumBoostLpWebViewActivity instance) {
            PremiumBoostLpWebViewActivity_MembersInjector.injectPreferenceRepo(instance, component.workerOneProvider.get());
            PremiumBoostLpWebViewActivity_MembersInjector.injectInternalUrlUseCase(instance, internalUrlUseCase());
            PremiumBoostLpWebViewActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            // The cookie manager comes from a local factory, not the parent component. It is the
            // only WebView-specific dependency set in this class.
            PremiumBoostLpWebViewActivity_MembersInjector.injectWebViewCookieManager(instance, cookieManager());
            // Insurance and purchase use cases are both needed because this web view screen can
            // lead into either flow.
            PremiumBoostLpWebViewActivity_MembersInjector.injectInsuranceUseCase(instance, insuranceUseCase());
            PremiumBoostLpWebViewActivity_MembersInjector.injectPurchaseUseCase(instance, userMapUseCase());
            return instance;
        }

        private PlanEditCymefenMemberActivity injectPlanEditCymefenMember(PlanEditCymefenMemberActivity instance) {
            PlanEditCymefenMemberActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            // The plan use case comes from the parent component's planUseCase(), the same one
            // given to the equipment and plan-select screens.
            PlanEditCymefenMemberActivity_MembersInjector.injectPlanUseCase(instance, component.planUseCase());
            PlanEditCymefenMemberActivity_MembersInjector.injectPhoneNumberUseCase(instance, phoneNumberUseCase());
            PlanEditCymefenMemberActivity_MembersInjector.injectInsuranceUseCase(instance, insuranceUseCase());
            return instance;
        }

        private PlanEditNameAndAddressActivity injectPlanEditNameAndAddress(PlanEditNameAndAddressActivity instance) {
            PlanEditNameAndAddressActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            // All plan-editing screens read one shared planPostEditorProvider. Edits made on one
            // screen reach the others only if that provider returns a shared editor.
            PlanEditNameAndAddressActivity_MembersInjector.injectEditor(instance, component.planPostEditorProvider.get());
            return instance;
        }

        private PlanEditGroupActivity injectPlanEditGroup(PlanEditGroupActivity instance) {
            PlanEditGroupActivity_MembersInjector.injectEditor(instance, component.planPostEditorProvider.get());
            PlanEditGroupActivity_MembersInjector.injectPreferenceRepository(instance, component.workerOneProvider.get());
            return instance;
        }

        private PlanEditMemberActivity injectPlanEditMember(PlanEditMemberActivity instance) {
            PlanEditMemberActivity_MembersInjector.injectEditor(instance, component.planPostEditorProvider.get());
            PlanEditMemberActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            return instance;
        }

        private PlanEditExternalMemberEditActivity injectPlanEditExternalMemberEdit(PlanEditExternalMemberEditActivity instance) {
            PlanEditExternalMemberEditActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            return instance;
        }

        private PlanEditExternalMemberDetailActivity injectPlanEditExternalMemberDetail(PlanEditExternalMemberDetailActivity instance) {
            PlanEditExternalMemberDetailActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            return instance;
        }

        private PlanEditEmergencyActivity injectPlanEditEmergency(PlanEditEmergencyActivity instance) {
            PlanEditEmergencyActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            PlanEditEmergencyActivity_MembersInjector.injectEditor(instance, component.planPostEditorProvider.get());
            return instance;
        }

        private PlanEditEquipmentActivity injectPlanEditEquipment(PlanEditEquipmentActivity instance) {
            PlanEditEquipmentActivity_MembersInjector.injectEditor(instance, component.planPostEditorProvider.get());
            PlanEditEquipmentActivity_MembersInjector.injectPlanUseCase(instance, component.planUseCase());
            return instance;
        }

        private PlanEditFoodAndWaterActivity injectPlanEditFoodAndWater(PlanEditFoodAndWaterActivity instance) {
            PlanEditFoodAndWaterActivity_MembersInjector.injectEditor(instance, component.planPostEditorProvider.get());
            return instance;
        }

        private PlanEditInsuranceActivity injectPlanEditInsurance(PlanEditInsuranceActivity instance) {
            PlanEditInsuranceActivity_MembersInjector.injectEditor(instance, component.planPostEditorProvider.get());
            PlanEditInsuranceActivity_MembersInjector.injectPreferenceRepository(instance, component.workerOneProvider.get());
            return instance;
        }

        private PlanSelectActivity injectPlanSelect(PlanSelectActivity instance) {
            // The field named logUseCase is filled from createActivityUploadSync(). The
            // departure-setting screen below receives the same kind of object.
            PlanSelectActivity_MembersInjector.injectLogUseCase(instance, component.createActivityUploadSync());
            PlanSelectActivity_MembersInjector.injectPlanUseCase(instance, component.planUseCase());
            return instance;
        }

        private CourseDepartureSettingActivity injectCourseDepartureSetting(CourseDepartureSettingActivity instance) {
            CourseDepartureSettingActivity_MembersInjector.injectLogUseCase(instance, component.createActivityUploadSync());
            return instance;
        }

        private CourseDepartureSettingRouteActivity injectCourseDepartureSettingRoute(CourseDepartureSettingRouteActivity instance) {
            CourseDepartureSettingRouteActivity_MembersInjector.injectPreferenceRepository(instance, component.workerOneProvider.get());
            // Both fields take their value from the same provider through two separate get()
            // calls. Whether they end up holding one shared object or two depends on how that
            // provider is scoped in the component, not on this method.
            CourseDepartureSettingRouteActivity_MembersInjector.injectPreferenceRepo(instance, component.workerOneProvider.get());
            return instance;
        }

        private PremiumLpActivity injectPremiumLp(PremiumLpActivity instance) {
            PremiumLpActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            PremiumLpActivity_MembersInjector.injectPurchaseUseCase(instance, userMapUseCase());
            // Braze repository instances come from the parent's brazeRepositoryProvider. Only the
            // two premium landing screens receive it.
            PremiumLpActivity_MembersInjector.injectBrazeRepository(instance, component.brazeRepositoryProvider.get());
            return instance;
        }

        private PremiumShortLpActivity injectPremiumShortLp(PremiumShortLpActivity instance) {
            PremiumShortLpActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            PremiumShortLpActivity_MembersInjector.injectPurchaseUseCase(instance, userMapUseCase());
            PremiumShortLpActivity_MembersInjector.injectBrazeRepository(instance, component.brazeRepositoryProvider.get());
            return instance;
        }

        private PremiumPurchaseActivity injectPremiumPurchase(PremiumPurchaseActivity instance) {
            PremiumPurchaseActivity_MembersInjector.injectPurchaseUseCase(instance, userMapUseCase());
            PremiumPurchaseActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            return instance;
        }

        private DebugWalkingPaceGraphActivity injectDebugWalkingPaceGraph(DebugWalkingPaceGraphActivity instance) {
            // Debug screens use the same use cases as production screens. Nothing here separates
            // debug wiring from release wiring.
            DebugWalkingPaceGraphActivity_MembersInjector.injectActivityUseCase(instance, component.createActivityUseCase());
            DebugWalkingPaceGraphActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            return instance;
        }

        private DebugApiUrlSettingsActivity injectDebugApiUrlSettings(DebugApiUrlSettingsActivity instance) {
            DebugApiUrlSettingsActivity_MembersInjector.injectPreferenceRepository(instance, component.workerOneProvider.get());
            return instance;
        }

        private EditAllAveragePacePublicTypeActivity injectEditAllAveragePacePublicType(EditAllAveragePacePublicTypeActivity instance) {
            EditAllAveragePacePublicTypeActivity_MembersInjector.injectActivityUseCase(instance, component.createActivityUseCase());
            return instance;
        }

        private EditAveragePacePublicTypeActivity injectEditAveragePacePublicType(EditAveragePacePublicTypeActivity instance) {
            EditAveragePacePublicTypeActivity_MembersInjector.injectActivityUseCase(instance, component.createActivityUseCase());
            return instance;
        }

        private ReactionCommentActivity injectReactionComment(ReactionCommentActivity instance) {
            ReactionCommentActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            ReactionCommentActivity_MembersInjector.injectDomoUseCase(instance, component.createDomoUseCase());
            ReactionCommentActivity_MembersInjector.injectActivityUseCase(instance, component.createActivityUseCase());
            // The journal field is filled from createEUseCase(). The comment and domo reaction
            // screens are wired identically, so keep the two in step.
            ReactionCommentActivity_MembersInjector.injectJournalUseCase(instance, component.createEUseCase());
            return instance;
        }

        private ReactionDomoActivity injectReactionDomo(ReactionDomoActivity instance) {
            ReactionDomoActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            ReactionDomoActivity_MembersInjector.injectDomoUseCase(instance, component.createDomoUseCase());
            ReactionDomoActivity_MembersInjector.injectActivityUseCase(instance, component.createActivityUseCase());
            ReactionDomoActivity_MembersInjector.injectJournalUseCase(instance, component.createEUseCase());
            return instance;
        }

        private DownloadedMapListDeleteActivity injectDownloadedMapListDelete(DownloadedMapListDeleteActivity instance) {
            // mapUseCase() is a local factory, called once per injection.
            DownloadedMapListDeleteActivity_MembersInjector.injectMapUseCase(instance, mapUseCase());
            DownloadedMapListDeleteActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            DownloadedMapListDeleteActivity_MembersInjector.injectPreferenceRepo(instance, component.workerOneProvider.get());
            return instance;
        }

        private DownloadedMapListSelectActivity injectDownloadedMapListSelect(DownloadedMapListSelectActivity instance) {
            DownloadedMapListSelectActivity_MembersInjector.injectMapUseCase(instance, mapUseCase());
            DownloadedMapListSelectActivity_MembersInjector.injectPreferenceRepo(instance, component.workerOneProvider.get());
            return instance;
        }

        private CrossSearchActivity injectCrossSearch(CrossSearchActivity instance) {
            // The search screen receives only a presenter. Its other dependencies are expected to
            // come through searchPresenter().
            CrossSearchActivity_MembersInjector.injectPresenter(instance, searchPresenter());
            return instance;
        }
    }
}
