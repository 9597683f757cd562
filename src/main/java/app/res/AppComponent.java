/*
 * Builds and holds the app's dependency graph with Dagger and Hilt. The builder creates one
 * ActivityComponent that acts as the application-wide component and owns 49 lazily created
 * providers; the service, activity-retained, view model, activity and fragment components are each
 * handed that same instance and read its providers. Repositories, Retrofit and OkHttp clients come
 * from DoubleCheck providers and are shared, while use cases are built anew on each request by
 * small factory methods spread across the components. Workers are looked up by class name in a
 * worker factory map, and view models by class-name key in a map of SwitchingProviders. The
 * ActivityComponent constructor must finish initialize1, initialize2 and then the alias
 * assignments before any provider is read.
 */
package app.res;

import app.analytics.AppAnalytics;
import app.analytics.BrazeTracker;
import android.content.Context;
import androidx.work.WorkerParameters;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import jp.co.cymefen.database.CymefenDatabase;
import app.di.AppGraph;
import di.HiltActivityComponent;
import app.di.ApiClientModule;
import app.di.RetrofitAuthModule;
import app.di.SettingsModule;
import app.di.AnalyticsModule;
import app.di.CacheModule;
import app.di.ConfigModule;
import app.di.ContextModule;
import app.di.CookieManagerModule;
import di.AppGraph_ProvideDatabaseFactory;
import app.di.RetrofitDefaultModule;
import app.di.OkHttpClientModule;
import app.di.PackageManagerModule;
import app.di.RetrofitPreferenceModule;
import app.di.RetrofitModule;
import app.di.ServiceModule;
import app.di.DomainGraph;
import app.di.DomoSendManagerModule;
import app.di.GalleryImageEditorModule;
import app.di.PlanPostEditorModule;
import app.di.RepositoryGraph;
import app.di.ActivityRepositoryModule;
import app.di.AdRepositoryModule;
import app.di.BookmarkRepositoryModule;
import app.di.BrazeRepositoryModule;
import app.di.CampaignRepositoryModule;
import app.di.DomoRepositoryModule;
import app.di.FriendReferralRepositoryModule;
import app.di.FurusatoRepositoryModule;
import app.di.ImageRepositoryModule;
import app.di.IncidentRepositoryModule;
import app.di.CymefenInsuranceRepositoryModule;
import app.di.InsuranceRepositoryModule;
import app.di.LocalDbRepositoryModule;
import app.di.LoginRepositoryModule;
import app.di.MagazineRepositoryModule;
import app.di.MapRepositoryModule;
import app.di.MapboxOfflineRepositoryModule;
import app.di.MountainRepositoryModule;
import app.di.NotificationRepositoryModule;
import app.di.PhoneNumberRepositoryModule;
import app.di.PlanRepositoryModule;
import app.di.PreferenceRepositoryModule;
import app.di.ReportRepositoryModule;
import app.di.SafeWatchRepositoryModule;
import app.di.StoreRepositoryModule;
import app.di.SurveyRepositoryModule;
import app.di.TermRepositoryModule;
import app.di.UserRepositoryModule;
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
import jp.co.cymefen.data.repository.ReportRepository;
import jp.co.cymefen.data.repository.TermRepository;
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
import com.apollographql.apollo3.ApolloClient;
import androidx.work.WorkManager;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import android.app.Service;
import android.content.pm.PackageManager;
import android.webkit.CookieManager;
import androidx.lifecycle.SavedStateHandle;
import app.badge.ui.MountainInfoItemBuilder;
import app.badge.ui.HomeItemBuilder;
import app.badge.ui.RecipientItems;
import app.badge.ui.ItemsGenerator;
import app.badge.ui.HomeFeedBuilder;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.SingleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Provider;
import jp.co.cymefen.data.repository.ActivityCommentRepository;
import jp.co.cymefen.data.repository.AltitudeTileDownloadRepository;
import jp.co.cymefen.data.repository.BadgeRepository;
import jp.co.cymefen.data.repository.BookmarkRepository;
import jp.co.cymefen.data.repository.BrazeRepository;
import jp.co.cymefen.data.repository.CalendarRepository;
import jp.co.cymefen.data.repository.CampaignRepository;
import jp.co.cymefen.data.repository.CountryRepository;
import jp.co.cymefen.data.repository.MapTileDownloadRepository;
import jp.co.cymefen.data.repository.MessageRepository;
import jp.co.cymefen.data.repository.MountainRepository;
import jp.co.cymefen.data.repository.NotificationRepository;
import jp.co.cymefen.data.repository.OfficialRepository;
import jp.co.cymefen.data.repository.PermissionRepository;
import jp.co.cymefen.data.repository.PhoneNumberRepository;
import jp.co.cymefen.data.repository.ResourceRepository;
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
import jp.co.cymefen.util.ScreenDensityHelper;
import jp.co.cymefen.util.InstallationChecker;
import jp.co.cymefen.util.CookieNames;
import jp.co.cymefen.view.service.LogService;
import jp.co.cymefen.view.service.LogService_MembersInjector;
import jp.co.cymefen.view.service.MapDownloadService;
import jp.co.cymefen.view.service.MapDownloadService_MembersInjector;
import jp.co.cymefen.view.service.MyFirebaseMessagingService;
import jp.co.cymefen.view.service.MyFirebaseMessagingService_MembersInjector;
import datalayer.WearableDataLayerRepository;
import webview.WebViewCookieManager;
import android.app.Activity;
import bus.EventBus;
import jp.co.cymefen.util.PermissionChecker;
import app.viewmodel.ActivityListViewModel;
import app.viewmodel.UserDetailViewModel2;
import jp.co.cymefen.domain.usecase.SubscriptionUseCase;
import jp.co.cymefen.domain.usecase.ReactionUseCase;
import app.viewmodel.AccountViewModel;
import app.viewmodel.ActivityViewModel;
import app.viewmodel.ActivityViewModel2;
import app.viewmodel.AllBadgesViewModel;
import app.viewmodel.AllowUsersListViewModel;
import app.viewmodel.BadgeLandmarkViewModel;
import app.viewmodel.BadgeListViewModel2;
import app.viewmodel.BadgeRegionViewModel;
import app.viewmodel.BadgeViewModel;
import app.viewmodel.BadgeViewModel2;
import app.viewmodel.BadgeViewModel3;
import app.viewmodel.BestShotViewModel;
import app.viewmodel.CommentViewModel;
import app.viewmodel.CourseListViewModel;
import app.viewmodel.DeleteAccountViewModel;
import app.viewmodel.InsuranceBannerViewModel;
import app.viewmodel.InsuranceEditViewModel;
import app.viewmodel.JournalViewModel;
import app.viewmodel.LandmarkDetailViewModel;
import app.viewmodel.LocationSharingQrViewModel;
import app.viewmodel.MapCardViewModel;
import app.viewmodel.MapDetailViewModel2;
import app.viewmodel.MapSettingsViewModel;
import app.viewmodel.MountainDetailViewModel;
import app.viewmodel.MountainListViewModel;
import app.viewmodel.PopularProductViewModel;
import app.viewmodel.ProfileViewModel;
import app.viewmodel.PublicTypeViewModel;
import app.viewmodel.QrCodeViewModel;
import app.viewmodel.RecommendedUsersViewModel;
import app.viewmodel.ReferralViewModel;
import app.viewmodel.RescueSupportViewModel2;
import app.viewmodel.SearchTabContentBottomSheetViewModel;
import app.viewmodel.StoreTabViewModel;
import app.viewmodel.StoreViewModel2;
import app.viewmodel.TagSelectViewModel;
import app.viewmodel.UserCheckViewModel;
import app.viewmodel.UserSearchViewModel;
import app.viewmodel.BadgeDetailViewModel;
import app.viewmodel.BadgeListViewModel;
import app.viewmodel.BadgeVisibilityViewModel;
import app.viewmodel.CourseViewModel;
import app.viewmodel.HomeViewModel;
import app.viewmodel.JournalDetailViewModel;
import app.viewmodel.JournalEditViewModel;
import app.viewmodel.JournalListViewModel;
import app.viewmodel.MapDetailViewModel;
import app.viewmodel.MapViewModel;
import app.viewmodel.NotificationViewModel;
import app.viewmodel.PhoneNumberViewModel;
import app.viewmodel.PhoneVerificationViewModel;
import app.viewmodel.PlanEditViewModel;
import app.viewmodel.ProfileEditViewModel;
import app.viewmodel.RescueSupportViewModel;
import app.viewmodel.SafeWatchRecipientViewModel;
import app.viewmodel.SafeWatchViewModel;
import app.viewmodel.SearchViewModel;
import app.viewmodel.SignUpViewModel;
import app.viewmodel.StoreViewModel;
import app.viewmodel.SurveyViewModel;
import app.viewmodel.ThreeDimensionReplayViewModel;
import app.viewmodel.TimelineViewModel;
import app.viewmodel.UserDetailViewModel;
import app.viewmodel.UserListViewModel;
import jp.co.cymefen.data.repository.AdRepository;
import jp.co.cymefen.data.repository.FriendReferralRepository;
import jp.co.cymefen.data.repository.FurusatoRepository;
import jp.co.cymefen.data.repository.InsuranceRepository;
import jp.co.cymefen.data.repository.LoginRepository;
import jp.co.cymefen.data.repository.MagazineRepository;
import jp.co.cymefen.data.repository.StoreRepository;
import jp.co.cymefen.data.repository.SurveyRepository;
import jp.co.cymefen.data.repository.CymefenInsuranceRepository;
import jp.co.cymefen.domain.module.DomoSendManager;
import jp.co.cymefen.domain.module.PlanPostEditor;
import jp.co.cymefen.domain.usecase.FurusatoProductUseCase;
import jp.co.cymefen.domain.usecase.InsuranceUseCase;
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
import jp.co.cymefen.view.activity.PlanEditInsuranceAndGroupActivity;
import jp.co.cymefen.view.activity.PlanEditInsuranceAndGroupActivity_MembersInjector;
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
import jp.co.cymefen.domain.usecase.InAppPurchaseUseCase;
import jp.co.cymefen.domain.usecase.MessageUseCase;
import jp.co.cymefen.domain.usecase.NotificationUrlRouter;
import jp.co.cymefen.domain.usecase.OfflineMapSyncUseCase;
import jp.co.cymefen.domain.usecase.OtherActivityUseCase;
import jp.co.cymefen.domain.usecase.ReportUseCase;
import jp.co.cymefen.domain.usecase.RouteSearchUseCase;
import jp.co.cymefen.domain.usecase.TermsUseCase;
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
import jp.co.cymefen.view.activity.SupportListActivity;
import jp.co.cymefen.view.activity.SupportListActivity_MembersInjector;
import jp.co.cymefen.view.activity.SupportEnterCreditCardActivity;
import jp.co.cymefen.view.activity.SupportEnterCreditCardActivity_MembersInjector;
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
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import jp.co.cymefen.view.activity.ActivityEditActivity;
import jp.co.cymefen.view.activity.ActivityEditBestShotActivity;
import jp.co.cymefen.view.activity.ActivityListActivity;
import jp.co.cymefen.view.activity.AllowUsersListsActivity;
import jp.co.cymefen.view.activity.BadgeAllFilterSettingActivity;
import jp.co.cymefen.view.activity.BadgeCollectionActivity;
import jp.co.cymefen.view.activity.BadgeDetailActivity;
import jp.co.cymefen.view.activity.BadgeDetailMapActivity;
import jp.co.cymefen.view.activity.BadgeListActivity;
import jp.co.cymefen.view.activity.CampaignListActivity;
import jp.co.cymefen.view.activity.DownloadedMapHistoryActivity;
import jp.co.cymefen.view.activity.EditPublicTypeActivity;
import jp.co.cymefen.view.activity.FootprintActivity;
import jp.co.cymefen.view.activity.FriendReferralActivity;
import jp.co.cymefen.view.activity.FriendReferralFinishActivity;
import jp.co.cymefen.view.activity.GroupLocationSharingActivity;
import jp.co.cymefen.view.activity.GroupLocationSharingCodeActivity;
import jp.co.cymefen.view.activity.GroupLocationSharingJoinActivity;
import jp.co.cymefen.view.activity.InsuranceAndRescueSupportSettingsActivity;
import jp.co.cymefen.view.activity.InsuranceNameSelectActivity;
import jp.co.cymefen.view.activity.JournalEditActivity;
import jp.co.cymefen.view.activity.JournalListActivity;
import jp.co.cymefen.view.activity.LoginPasswordResetActivity;
import jp.co.cymefen.view.activity.MemoSubCategoryListActivity;
import jp.co.cymefen.view.activity.ModelCourseListActivity;
import jp.co.cymefen.view.activity.MountainListActivity;
import jp.co.cymefen.view.activity.NotificationActivity;
import jp.co.cymefen.view.activity.OfficialPromotionActivity;
import jp.co.cymefen.view.activity.OnboardingActivity;
import jp.co.cymefen.view.activity.PhoneAuthCodeInputActivity;
import jp.co.cymefen.view.activity.PhoneNumberInputActivity;
import jp.co.cymefen.view.activity.PlanCompletedListActivity;
import jp.co.cymefen.view.activity.PlanEditCheckpointActivity;
import androidx.fragment.app.Fragment;
import jp.co.cymefen.data.repository.HaveRepository;
import jp.co.cymefen.data.repository.IncidentRepository;
import jp.co.cymefen.domain.usecase.HaveListUseCase;
import jp.co.cymefen.domain.usecase.IncidentUseCase;
import jp.co.cymefen.view.activity.PlanEditMapChangeActivity;
import jp.co.cymefen.view.activity.ProfileBadgeEditActivity;
import jp.co.cymefen.view.activity.ReportMemoActivity;
import jp.co.cymefen.view.activity.RescueSupportServiceSelectActivity;
import jp.co.cymefen.view.activity.SafeWatchRecipientEditActivity;
import jp.co.cymefen.view.activity.SafeWatchRecipientListActivity;
import jp.co.cymefen.view.activity.SafeWatchRecipientListEditActivity;
import jp.co.cymefen.view.activity.SafeWatchSettingActivity;
import jp.co.cymefen.view.activity.SettingsAccountActivity;
import jp.co.cymefen.view.activity.SettingsAccountDeleteActivity;
import jp.co.cymefen.view.activity.SettingsActivity;
import jp.co.cymefen.view.activity.SettingsBadgeVisibilityActivity;
import jp.co.cymefen.view.activity.StoreSearchActivity;
import jp.co.cymefen.view.activity.UserDetailActivity;
import jp.co.cymefen.view.activity.CymefenInsuranceAndRescueSupportSettingsActivity;
import jp.co.cymefen.view.fragment.MapInfoFragment;
import jp.co.cymefen.view.fragment.MapInfoFragment_MembersInjector;
import jp.co.cymefen.view.fragment.dialog.MapDownloadDialogFragment;
import jp.co.cymefen.view.fragment.dialog.MapDownloadDialogFragment_MembersInjector;
import jp.co.cymefen.view.fragment.dialog.MapDownloadProgressDialogFragment;
import jp.co.cymefen.view.fragment.dialog.MapDownloadProgressDialogFragment_MembersInjector;
import jp.co.cymefen.view.fragment.login.LoginFormMailPasswordFragment;
import jp.co.cymefen.view.fragment.login.LoginFormMailPasswordFragment_MembersInjector;
import jp.co.cymefen.view.fragment.login.LoginListFragment;
import jp.co.cymefen.view.fragment.login.LoginListFragment_MembersInjector;
import jp.co.cymefen.view.fragment.login.LoginPasswordResetFragment;
import jp.co.cymefen.view.fragment.login.LoginPasswordResetFragment_MembersInjector;
import app.analytics.RemoteConfigManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import jp.co.cymefen.data.repository.CommunityRepository;
import jp.co.cymefen.domain.module.GalleryImageEditor;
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
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.Preconditions;
import jp.co.cymefen.data.repository.FootprintRepository;
import jp.co.cymefen.domain.usecase.FootprintUseCase;
import jp.co.cymefen.view.fragment.BadgeAllListFragment;
import jp.co.cymefen.view.fragment.BadgeCampaignFragment;
import jp.co.cymefen.view.fragment.BadgeListFragment;
import jp.co.cymefen.view.fragment.BadgeRecommendFragment;
import jp.co.cymefen.view.fragment.ModelCourseListFragment;
import jp.co.cymefen.view.fragment.ModelCourseOverviewFragment;
import jp.co.cymefen.view.fragment.MountainListFragment;
import jp.co.cymefen.view.fragment.MultiSelectableUserListFragment;
import jp.co.cymefen.view.fragment.NotificationListFragment;
import jp.co.cymefen.view.fragment.RecommendTabFragment;
import jp.co.cymefen.view.fragment.SingleSelectableUserListFragment;
import jp.co.cymefen.view.fragment.UserListFragment;
import jp.co.cymefen.view.fragment.dialog.FriendReferralShareBottomSheetDialogFragment;
import jp.co.cymefen.view.fragment.dialog.GenderAndBirthdayDialogFragment;
import jp.co.cymefen.view.fragment.dialog.InfoBottomSheetDialogFragment;
import jp.co.cymefen.view.fragment.dialog.RecommendedUsersBottomSheetDialogFragment;
import jp.co.cymefen.view.fragment.dialog.SurveyDialogFragment;
import jp.co.cymefen.view.fragment.dialog.UserDetailBottomSheetDialogFragment;

// Application-wide dependency graph: its builder, the component holding the
// providers and the injection of workers and the application.
public abstract class AppComponent {
  /**
   * Each call returns a fresh Builder with nothing shared between builders, so two builders
   * produce two independent graphs whose DoubleCheck providers each hold their own repositories
   * and network clients.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the module instances the root component needs. Only the application context module
   * can be supplied from outside; the three graph objects have no setter and are filled with
   * default instances inside build().
   */
  public static final class Builder {
    /**
     * Null until build() runs, because nothing else in this builder assigns it; build() then
     * creates a default AppGraph.
     */
    private AppGraph appGraph;

    /**
     * The one required input. It is the source of the Application and the Context that most
     * providers and factory methods reach through the ApplicationContextModule factories.
     */
    private ApplicationContextModule contextModule;

    private RepositoryGraph repositoryGraph;

    private DomainGraph domainGraph;

    /**
     * Private, so builder() is the only way to obtain one.
     */
    private Builder() {
    }

    /**
     * Rejects null at once through Preconditions.checkNotNull, which throws NullPointerException,
     * so a missing context is reported at this call rather than when a provider first runs.
     * Calling it twice keeps only the last module.
     */
    public Builder contextModule(ApplicationContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    /**
     * Fills in the defaults, checks the required module and constructs the root component. Calling
     * build() twice on one builder reuses the AppGraph, RepositoryGraph and DomainGraph made by
     * the first call, because the null checks then find them set, yet still creates a second
     * ActivityComponent with its own providers.
     */
    public ComponentBase build() {
      if(appGraph == null) {
        this.appGraph = new AppGraph();
      }
      // Throws IllegalStateException naming ApplicationContextModule when contextModule() was
      // never called. The check sits after the AppGraph default, so on that failure an AppGraph
      // has already been created and kept in the builder.
      Preconditions.checkBuilderRequirement(contextModule, ApplicationContextModule.class);
      if(repositoryGraph == null) {
        this.repositoryGraph = new RepositoryGraph();
      }
      if(domainGraph == null) {
        this.domainGraph = new DomainGraph();
      }
      // Argument order follows the ActivityComponent constructor: AppGraph, context module,
      // RepositoryGraph, DomainGraph. Each has its own type, so a swap would not compile.
      return new ActivityComponent(appGraph, contextModule, repositoryGraph, domainGraph);
    }
  }

  /**
   * The root component: it extends ComponentBase, which implements Hilt's SingletonComponent, and
   * every other component in this file keeps a reference to one instance of it. It owns all
   * DoubleCheck and SingleCheck providers, so any object taken from them lives as long as this
   * instance and is shared by every screen, service and worker.
   */
  private static final class ActivityComponent extends ComponentBase {
    /**
     * Index 21 in the switch: LoginRepositoryModule builds the repository on the Retrofit from
     * index 7, and DoubleCheck keeps one LoginRepository for the component's life.
     */
    Provider<LoginRepository> loginRepositoryProvider;

    /**
     * Index 22, built from the Application alone, with no Retrofit or HTTP client.
     */
    Provider<BrazeRepository> brazeRepositoryProvider;

    /**
     * Index 23: the CookieManager from CookieManagerModule, built from the AppGraph only; every
     * WebViewCookieManager in this file wraps this same object.
     */
    Provider<CookieManager> cookieManagerProvider;

    /**
     * Index 24, on the index 7 Retrofit; NotificationUseCase and the URL routers read it.
     */
    Provider<NotificationRepository> notificationRepositoryProvider;

    /**
     * Index 25, on the index 7 Retrofit; DomoUseCase objects and the URL routers all read this one
     * instance.
     */
    Provider<DomoRepository> domoRepositoryProvider;

    /**
     * Index 26. Its first get() builds new UserUseCase, DomoUseCase, ActivityUseCase and
     * JournalUseCase objects and hands them to DomoSendManagerModule; DoubleCheck then keeps that
     * one manager, so those four use cases stay fixed inside it for the component's life.
     */
    Provider<DomoSendManager> domoSendManagerProvider;

    /**
     * Index 27: built on first use from a new GalleryImageRepository and then shared by every
     * image-selection activity and fragment.
     */
    Provider<GalleryImageEditor> galleryImageEditorProvider;

    /**
     * Index 28, built from the RepositoryGraph alone; TermsUseCase objects read it.
     */
    Provider<TermRepository> termRepositoryProvider;

    /**
     * Index 29, built from the RepositoryGraph alone; only IncidentUseCase in the activity
     * component reads it.
     */
    Provider<IncidentRepository> incidentRepositoryProvider;

    /**
     * Index 31: a third Retrofit, from RetrofitPreferenceModule with the AppGraph and
     * PreferenceRepository; unlike indices 4 and 7 it is not handed the index 5 OkHttpClient.
     * StoreRepository at index 30 is its only reader here.
     */
    Provider<Retrofit> preferenceRetrofitProvider;

    /**
     * Index 30, built on the index 31 Retrofit.
     */
    Provider<StoreRepository> storeRepositoryProvider;

    /**
     * Index 32, on the index 7 Retrofit; MountainUseCase and MountainDetailUseCase objects read
     * it.
     */
    Provider<MountainRepository> mountainRepositoryProvider;

    /**
     * Index 33, on the index 7 Retrofit; insurance view models and InsuranceUseCase objects read
     * it.
     */
    Provider<InsuranceRepository> insuranceRepositoryProvider;

    /**
     * Index 34: the CymefenInsuranceRepository, fed a Retrofit that
     * RetrofitDefaultModule.provideRetrofitDefault makes inside the switch case; DoubleCheck means
     * that Retrofit is made once and held only by this repository.
     */
    Provider<CymefenInsuranceRepository> insuranceProductRepositoryProvider;

    /**
     * Index 35: built from the DomainGraph and PreferenceRepository. The plan-editing activities
     * and PlanEditViewModel all receive this one cached editor object.
     */
    Provider<PlanPostEditor> planPostEditorProvider;

    /**
     * Index 36, on the index 7 Retrofit; PhoneNumberUseCase objects read it.
     */
    Provider<PhoneNumberRepository> phoneNumberRepositoryProvider;

    /**
     * Index 37, on the index 4 Retrofit from RetrofitModule rather than the index 7 one.
     */
    Provider<ReportRepository> reportRepositoryProvider;

    /**
     * Index 38, on the index 7 Retrofit; CampaignUseCase objects in both the view model and
     * fragment components read it.
     */
    Provider<CampaignRepository> campaignRepositoryProvider;

    /**
     * Index 39, raw-typed. It is read through two aliases, sessionManagerProvider and
     * remoteConfigProvider, and callers cast its value to RemoteConfigManager, so
     * ConfigModule.provideConfig must return that type or the casts throw ClassCastException.
     */
    Provider configProvider;

    /**
     * Index 40, on the index 7 Retrofit; each BookmarkUseCase wraps this one repository.
     */
    Provider<BookmarkRepository> bookmarkRepositoryProvider;

    /**
     * Index 41, raw-typed; read through the rxBusProvider alias and cast to EventBus by several
     * view models, so CacheModule.provideCache must yield an EventBus.
     */
    Provider cacheProvider;

    /**
     * Index 42, raw-typed; built from the AppGraph and the shared OkHttpClient, and read through
     * checkpointDetailRepositoryProvider, where it is cast to ApolloClient.
     */
    Provider serviceProvider;

    /**
     * Index 43, on the index 7 Retrofit; ReferralViewModel reads it through its Impl alias.
     */
    Provider<FriendReferralRepository> friendReferralRepositoryProvider;

    /**
     * Index 44, built from the RepositoryGraph alone; FurusatoProductUseCase objects read it.
     */
    Provider<FurusatoRepository> furusatoRepositoryProvider;

    /**
     * Index 45, on the index 7 Retrofit; HomeViewModel reads it.
     */
    Provider<AdRepository> adRepositoryProvider;

    /**
     * Index 46, built from the RepositoryGraph alone; HomeViewModel reads it.
     */
    Provider<MagazineRepository> magazineRepositoryProvider;

    /**
     * Index 47: the PackageManager taken from the Application; InstallationChecker objects are its
     * readers.
     */
    Provider<PackageManager> packageManagerProvider;

    /**
     * Index 48, on the index 7 Retrofit; SurveyViewModel reads it.
     */
    Provider<SurveyRepository> surveyRepositoryProvider;

    /**
     * Index 1, the most-read provider in the file. It is also exposed as workerOneProvider and
     * preferenceRepositoryDefaultProvider, and the OkHttpClient and every Retrofit case need it,
     * so its first get() usually happens during the first network client build.
     */
    Provider<PreferenceRepository> preferenceRepositoryProvider;

    /**
     * Index 2; also exposed as workerTwoProvider and localDbRepositoryImplProvider, so all three
     * names hand out one LocalDbRepository.
     */
    Provider<LocalDbRepository> localDbRepositoryProvider;

    /**
     * Index 6, built from the Application; only the OkHttpClient case reads it.
     */
    Provider<ApiClient> apiClientProvider;

    /**
     * Index 5: built from the ApiClient and PreferenceRepository. The index 4 and index 7 Retrofit
     * instances and the index 42 service all receive this same client.
     */
    Provider<OkHttpClient> okHttpClientProvider;

    /**
     * Index 4, from RetrofitModule; the Retrofit behind memo, image, report, message, official,
     * country and several other repositories.
     */
    Provider<Retrofit> retrofitProvider;

    /**
     * Index 7, from RetrofitAuthModule; the Retrofit that most repositories in this file are built
     * on, also exposed as webRetrofitProvider.
     */
    Provider<Retrofit> apiRetrofitProvider;

    /**
     * Index 3: needs both the index 4 and index 7 Retrofit instances.
     */
    Provider<ActivityRepository> activityRepositoryProvider;

    /**
     * Index 8: needs both Retrofit instances; SubscriptionUseCase and ReactionUseCase in view
     * model case 67 read it directly.
     */
    Provider<UserRepository> userRepositoryProvider;

    /**
     * Index 9: needs both Retrofit instances; every MapUseCase wraps this one repository.
     */
    Provider<MapRepository> mapRepositoryProvider;

    /**
     * Index 10, built from the RepositoryGraph alone, with no network client.
     */
    Provider<MapboxOfflineRepository> mapboxOfflineRepositoryProvider;

    /**
     * Index 0: a SingleCheck-cached WorkerAssistedFactory, stored in workerFactoryMap under the
     * ActivityUploadWorker class name.
     */
    Provider activityUploadWorkerCreatorProvider;

    /**
     * Index 12: built from the Application and both Retrofit instances; also exposed as
     * workerFourProvider and safeWatchRepositoryImplProvider.
     */
    Provider<SafeWatchRepository> safeWatchRepositoryProvider;

    /**
     * Index 11: the worker factory stored under the ApiCallQueueWorker class name.
     */
    Provider apiCallQueueWorkerCreatorProvider;

    /**
     * Index 14, on the index 7 Retrofit only.
     */
    Provider<PlanRepository> planRepositoryProvider;

    /**
     * Index 13: the worker factory for FuturePlansSaveWorker.
     */
    Provider futurePlansSaveWorkerCreatorProvider;

    /**
     * Index 16, on the index 4 Retrofit only.
     */
    Provider<ImageRepository> imageRepositoryProvider;

    /**
     * Indices 15, 17, 18, 19 and 20 in the fields from here to
     * userAttributes2WorkerCreatorProvider are the other worker factories. Like index 0 they use
     * SingleCheck, so two threads making the first call at once may each build a factory, but only
     * one is kept; each factory holds just a reference back to its SwitchingProvider.
     */
    Provider localMemoUploadWorkerCreatorProvider;

    Provider planShareWorkerCreatorProvider;

    Provider safeWatchPostWorkerCreatorProvider;

    Provider userAttributes1WorkerCreatorProvider;

    Provider userAttributes2WorkerCreatorProvider;

    /**
     * Aliases filled only at the end of the constructor. rxBusProvider points at the cache
     * provider, remoteConfigProvider and sessionManagerProvider at the config provider, and
     * checkpointDetailRepositoryProvider at the service provider.
     */
    Provider rxBusProvider, remoteConfigProvider, sessionManagerProvider, checkpointDetailRepositoryProvider;
    /**
     * Both names are the index 1 provider, so a get() through preferenceRepositoryProvider,
     * workerOneProvider or preferenceRepositoryDefaultProvider returns the same
     * PreferenceRepository.
     */
    Provider<PreferenceRepository> workerOneProvider, preferenceRepositoryDefaultProvider;
    /**
     * Both names are the index 2 provider.
     */
    Provider<LocalDbRepository> workerTwoProvider, localDbRepositoryImplProvider;
    /**
     * Both names are the index 12 provider.
     */
    Provider<SafeWatchRepository> workerFourProvider, safeWatchRepositoryImplProvider;
    /**
     * The index 7 Retrofit again; journal, statistic and badge repositories in the nested
     * components are built on it.
     */
    Provider<Retrofit> webRetrofitProvider;
    /**
     * Each field from here to the end of this block is another reference to one of the repository
     * providers above, copied in the constructor; none of them has a SwitchingProvider of its own.
     */
    Provider<AdRepository> adRepositoryImplProvider;
    Provider<BrazeRepository> brazeRepositoryImplProvider;
    Provider<DomoRepository> domoRepositoryImplProvider;
    Provider<FriendReferralRepository> friendReferralRepositoryImplProvider;
    Provider<FurusatoRepository> furusatoRepositoryImplProvider;
    Provider<InsuranceRepository> insuranceRepositoryImplProvider;
    Provider<LoginRepository> loginRepositoryImplProvider;
    Provider<MagazineRepository> magazineRepositoryImplProvider;
    Provider<MapboxOfflineRepository> mapboxOfflineRepositoryImplProvider;
    Provider<NotificationRepository> notificationRepositoryImplProvider;
    Provider<StoreRepository> storeRepositoryImplProvider;
    Provider<ActivityRepository> provideActivityRepositoryProvider;
    Provider<MapRepository> provideMapRepositoryProvider;
    Provider<PlanRepository> providePlanRepositoryProvider;
    Provider<SurveyRepository> provideSurveyRepositoryProvider;
    Provider<UserRepository> provideUserRepositoryProvider;
    /**
     * Both names refer to the index 34 provider.
     */
    Provider<CymefenInsuranceRepository> cymefenInsuranceRepositoryProvider, cymefenInsuranceRepositoryImplProvider;

    /**
     * Handed to every SwitchingProvider so the switch can read this component's fields and call
     * its factory methods.
     */
    private final ActivityComponent self = this;

    /**
     * Holds the AppGraph; the network, cookie, config, cache, service and package manager cases
     * read it through getApplicationModule.
     */
    private final AppGraph applicationModule;

    /**
     * The module given to the builder; getContextModule and applicationContextModule both return
     * this field.
     */
    private final ApplicationContextModule contextModuleField;

    /**
     * Holds the RepositoryGraph; every repository module case receives it through getCacheModule.
     */
    private final RepositoryGraph cacheModule;

    /**
     * Holds the DomainGraph; the DomoSendManager, GalleryImageEditor and PlanPostEditor cases
     * receive it through getUtilityModule.
     */
    private final DomainGraph utilityModule;

    /**
     * Stores the four modules, creates all 49 providers and then copies them into their alias
     * fields. No provider runs here: each SwitchingProvider reads component fields only when get()
     * is called, so the order of lines within initialize1 and initialize2 does not matter, but all
     * of them must run before the first get().
     */
    ActivityComponent(AppGraph appGraph, ApplicationContextModule contextModule,
        RepositoryGraph repositoryGraph, DomainGraph domainGraph) {

      this.applicationModule = appGraph;
      this.contextModuleField = contextModule;
      this.cacheModule = repositoryGraph;
      this.utilityModule = domainGraph;
      // The two calls together assign providers for indices 0 to 24 and 25 to 48, with no index
      // repeated.
      initialize1(appGraph, contextModule, repositoryGraph, domainGraph);
      initialize2(appGraph, contextModule, repositoryGraph, domainGraph);
      // The other components read some providers under other names.
      this.workerOneProvider = preferenceRepositoryProvider;
      // The aliases must follow both initialize calls: each line copies the current reference, so
      // moving one above initialize2 would store null and the first get() through that alias would
      // throw NullPointerException. For example, rxBusProvider copies cacheProvider, which only
      // initialize2 sets.
      this.rxBusProvider = cacheProvider;
      this.sessionManagerProvider = configProvider;
      this.checkpointDetailRepositoryProvider = serviceProvider;
      this.remoteConfigProvider = configProvider;
      this.preferenceRepositoryDefaultProvider = preferenceRepositoryProvider;
      this.workerTwoProvider = localDbRepositoryProvider;
      this.localDbRepositoryImplProvider = localDbRepositoryProvider;
      this.workerFourProvider = safeWatchRepositoryProvider;
      this.safeWatchRepositoryImplProvider = safeWatchRepositoryProvider;
      this.webRetrofitProvider = apiRetrofitProvider;
      this.adRepositoryImplProvider = adRepositoryProvider;
      this.brazeRepositoryImplProvider = brazeRepositoryProvider;
      this.domoRepositoryImplProvider = domoRepositoryProvider;
      this.friendReferralRepositoryImplProvider = friendReferralRepositoryProvider;
      this.furusatoRepositoryImplProvider = furusatoRepositoryProvider;
      this.insuranceRepositoryImplProvider = insuranceRepositoryProvider;
      this.loginRepositoryImplProvider = loginRepositoryProvider;
      this.magazineRepositoryImplProvider = magazineRepositoryProvider;
      this.mapboxOfflineRepositoryImplProvider = mapboxOfflineRepositoryProvider;
      this.notificationRepositoryImplProvider = notificationRepositoryProvider;
      this.storeRepositoryImplProvider = storeRepositoryProvider;
      this.provideActivityRepositoryProvider = activityRepositoryProvider;
      this.provideMapRepositoryProvider = mapRepositoryProvider;
      this.providePlanRepositoryProvider = planRepositoryProvider;
      this.provideSurveyRepositoryProvider = surveyRepositoryProvider;
      this.provideUserRepositoryProvider = userRepositoryProvider;
      this.cymefenInsuranceRepositoryProvider = insuranceProductRepositoryProvider;
      this.cymefenInsuranceRepositoryImplProvider = insuranceProductRepositoryProvider;

    }

    /**
     * Builds providers for indices 0 to 24. The worker factories are wrapped in SingleCheck; every
     * other one goes through DoubleCheck, which caches the first value under a lock so two threads
     * asking at once still share one instance.
     */
    private void initialize1(final AppGraph appGraph, final ApplicationContextModule contextModule,
        final RepositoryGraph repositoryGraph, final DomainGraph domainGraph) {
      // Starts with index 1; the indices here do not follow field order, which is fine because
      // nothing is fetched until later.
      this.preferenceRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 1));
      this.localDbRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 2));
      this.apiClientProvider = DoubleCheck.provider(new SwitchingProvider(self, 6));
      // Index 5 follows index 6 and precedes index 4, the order in which they depend on each
      // other: the Retrofit at index 4 needs the OkHttpClient at index 5, which needs the
      // ApiClient at index 6. Lazy creation would work in any order.
      this.okHttpClientProvider = DoubleCheck.provider(new SwitchingProvider(self, 5));
      this.retrofitProvider = DoubleCheck.provider(new SwitchingProvider(self, 4));
      this.apiRetrofitProvider = DoubleCheck.provider(new SwitchingProvider(self, 7));
      this.activityRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 3));
      this.userRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 8));
      this.mapRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 9));
      this.mapboxOfflineRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 10));
      // SingleCheck rather than DoubleCheck: the first value is cached, but concurrent first calls
      // are not serialized.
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
     * Builds providers for indices 25 to 48, all through DoubleCheck.
     */
    private void initialize2(final AppGraph appGraph, final ApplicationContextModule contextModule,
        final RepositoryGraph repositoryGraph, final DomainGraph domainGraph) {
      this.domoRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 25));
      this.domoSendManagerProvider = DoubleCheck.provider(new SwitchingProvider(self, 26));
      this.galleryImageEditorProvider = DoubleCheck.provider(new SwitchingProvider(self, 27));
      this.termRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 28));
      this.incidentRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 29));
      // Index 31 is assigned before index 30, which reads it; as in initialize1, only that every
      // field is set before use matters.
      this.preferenceRetrofitProvider = DoubleCheck.provider(new SwitchingProvider(self, 31));
      this.storeRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 30));
      this.mountainRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 32));
      this.insuranceRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 33));
      // insuranceProductRepositoryProvider holds the CymefenInsuranceRepository built by index 34.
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
     * Setter injection run after the worker is constructed. The ActivityUploadPresenter is new for
     * this worker and carries fresh use cases; only the repositories beneath them are shared with
     * the rest of the app.
     */
    private ActivityUploadWorker injectActivityUploadWorker(ActivityUploadWorker instance) {
      instance.setActivityUploadPresenter(activityUploadPresenter());
      return instance;
    }

    /**
     * Two new objects per worker: a UserUseCase, and the ActivityRecordingUseCase from
     * createActivityUploadSync set as its log use case.
     */
    private ApiCallQueueWorker injectApiCallQueueWorker(ApiCallQueueWorker instance) {
      instance.setUserUseCase(createUserUseCase());
      instance.setLogUseCase(createActivityUploadSync());
      return instance;
    }

    /**
     * One new PlanUseCase per worker, over the four shared repositories that createPlanUseCase
     * reads.
     */
    private FuturePlansSaveWorker injectFuturePlansSaveWorker(
        FuturePlansSaveWorker instance) {
      instance.setPlanUseCase(createPlanUseCase());
      return instance;
    }

    /**
     * Three new objects: MemoUseCase, ImageUploadUseCase and ToolTipPreferences. The MemoUseCase
     * brings its own new MemoRepository and GalleryImageRepository.
     */
    private LocalMemoUploadWorker injectLocalMemoUploadWorker(
        LocalMemoUploadWorker instance) {
      instance.setMemoUseCase(createMemoUseCase());
      instance.setImageUseCase(createImageUploadUseCase());
      instance.setToolTipUseCase(createToolTipPreferences());
      return instance;
    }

    /**
     * Receives the shared PreferenceRepository itself, not a new object, so every PlanShareWorker
     * run works on the same repository instance.
     */
    private PlanShareWorker injectPlanShareWorker(PlanShareWorker instance) {
      instance.setPreferenceRepository(preferenceRepositoryProvider.get());
      return instance;
    }

    /**
     * Receives the shared SafeWatchRepository, the same object that LogService and the SafeWatch
     * view models hold.
     */
    private SafeWatchPostWorker injectSafeWatchPostWorker(SafeWatchPostWorker instance) {
      instance.setSafeWatchRepository(safeWatchRepositoryProvider.get());
      return instance;
    }

    /**
     * UserAttributes1Worker and UserAttributes2Worker are filled the same way, each with its own
     * new UserUseCase.
     */
    private UserAttributes1Worker injectUserAttributes1Worker(
        UserAttributes1Worker instance) {
      instance.setUserUseCase(createUserUseCase());
      return instance;
    }

    private UserAttributes2Worker injectUserAttributes2Worker(
        UserAttributes2Worker instance) {
      instance.setUserUseCase(createUserUseCase());
      return instance;
    }

    /**
     * Sets the worker factory and the shared PreferenceRepository on the application through
     * CymefenAppInjector. The HiltWorkerFactory is built from workerFactoryMap at this moment, so
     * the map captures the eight SingleCheck providers, though none of them creates a factory
     * until a worker of that class is requested.
     */
    private CymefenApp injectCymefenApp(CymefenApp instance) {
      CymefenAppInjector.setWorkerFactory(instance, createWorkerFactory());
      CymefenAppInjector.setPreferenceRepository(instance, preferenceRepositoryProvider.get());
      return instance;
    }

    /**
     * Static accessors let the nested SwitchingProvider read this component's private module
     * fields; this one returns the AppGraph.
     */
    static AppGraph getApplicationModule(ActivityComponent instance) {
      return instance.applicationModule;
    }

    static ApplicationContextModule getContextModule(ActivityComponent instance) {
      return instance.contextModuleField;
    }

    /**
     * Returns the RepositoryGraph.
     */
    static RepositoryGraph getCacheModule(ActivityComponent instance) {
      return instance.cacheModule;
    }

    /**
     * Returns the DomainGraph.
     */
    static DomainGraph getUtilityModule(ActivityComponent instance) {
      return instance.utilityModule;
    }

    /**
     * Static bridges from the anonymous worker factories to the private inject methods; each
     * returns the same worker it was given, now filled. The eight bridges match the eight inject
     * methods above one to one.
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
     * New on every call, built on the index 7 Retrofit; no JournalRepository is cached anywhere in
     * this component.
     */
    JournalRepository journalRepository() {
      return new JournalRepository(apiRetrofitProvider.get());
    }

    /**
     * New JournalUseCase each call, over a new JournalRepository and the shared
     * PreferenceRepository.
     */
    JournalUseCase createJournalUseCase() {
      return new JournalUseCase(journalRepository(), preferenceRepositoryProvider.get());
    }

    /**
     * Returns a new ActivityRecordingUseCase; every logUseCase and createLogUseCase alias in this
     * class leads here. Arguments are preference, local DB and SafeWatch repositories, then a new
     * GroupLocationSharingRepository.
     */
    ActivityRecordingUseCase createActivityUploadSync() {
      return new ActivityRecordingUseCase(preferenceRepositoryProvider.get(), localDbRepositoryProvider.get(), safeWatchRepositoryProvider.get(), groupLocationSharingRepository());
    }

    // Worker class names mapped to the providers of their creators.
    Map workerFactoryMap() {
      // Keys must equal each worker's fully qualified class name, since HiltWorkerFactory looks
      // factories up by the class name it is asked for. Guava rejects a repeated key at build()
      // with IllegalArgumentException, so adding a worker means adding one new, distinct key with
      // its provider. The values are providers, so building this map creates no factory.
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

    /**
     * New per call and built on both Retrofit instances: index 4 first, then index 7.
     */
    MemoRepository memoRepository() {
      return new MemoRepository(retrofitProvider.get(), apiRetrofitProvider.get());
    }

    /**
     * Five constructor arguments: the MemoRepository and GalleryImageRepository are new per call,
     * while the MapboxOffline, LocalDb and Preference repositories are shared singletons.
     */
    MemoUseCase createMemoUseCase() {
      return new MemoUseCase(memoRepository(), galleryImageRepository(), mapboxOfflineRepositoryProvider.get(), localDbRepositoryProvider.get(), preferenceRepositoryProvider.get());
    }

    /**
     * New PlanUseCase over four shared repositories, passed as plan, preference, local DB, user.
     */
    PlanUseCase createPlanUseCase() {
      return new PlanUseCase(planRepositoryProvider.get(), preferenceRepositoryProvider.get(), localDbRepositoryProvider.get(), userRepositoryProvider.get());
    }

    /**
     * Built straight from the Application rather than from context(); each call yields a new
     * instance.
     */
    ToolTipPreferences createToolTipPreferences() {
      return new ToolTipPreferences(ApplicationContextModule_ProvideApplicationFactory.provideApplication(contextModuleField));
    }

    /**
     * New UserUseCase over the shared preference, local DB and user repositories. It is the most
     * requested object in the file, so two screens open at once hold distinct UserUseCase objects
     * that share the same three repositories.
     */
    UserUseCase createUserUseCase() {
      return new UserUseCase(preferenceRepositoryProvider.get(), localDbRepositoryProvider.get(), userRepositoryProvider.get());
    }

    /**
     * Asks AppGraph_ProvideDatabaseFactory for the database on each call with context(); no
     * provider in this component caches the result.
     */
    CymefenDatabase appDatabase() {
      return AppGraph_ProvideDatabaseFactory.provideDatabase(applicationModule, context());
    }

    /**
     * Returns a new builder each time; each build from it makes a new
     * ActivityRetainedComponentImpl that shares this root.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedComponentBuilderImpl(self);
    }

    /**
     * Returns an empty immutable set, so this component contributes no value to the
     * FragmentGetContextFix setting.
     */
    @Override
    public Set getDisableFragmentGetContextFix() {
      return ImmutableSet.of();
    }

    /**
     * Entry point declared by ComponentBase; it delegates so the application is filled in one
     * place.
     */
    @Override
    public void injectApp(CymefenApp app) {
      injectCymefenApp(app);
    }

    /**
     * New builder per call; each service gets its own ServiceComponentImpl when that builder is
     * built.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceComponentBuilderImpl(self);
    }

    /**
     * Builds a presenter from seven arguments: context(), four new use cases (ActivityUseCase,
     * ToolTipPreferences, MemoUseCase, UserUseCase), the shared PreferenceRepository and a
     * BrazeTracker from AnalyticsModule.
     */
    ActivityUploadPresenter activityUploadPresenter() {
      return new ActivityUploadPresenter(context(), createActivityUseCase(), createToolTipPreferences(), createMemoUseCase(), createUserUseCase(), preferenceRepositoryProvider.get(), brazeTracker());
    }

    /**
     * New ActivityUseCase over five shared repositories, passed as preference, local DB, activity,
     * user, map.
     */
    ActivityUseCase createActivityUseCase() {
      return new ActivityUseCase(preferenceRepositoryProvider.get(), localDbRepositoryProvider.get(), activityRepositoryProvider.get(), userRepositoryProvider.get(), mapRepositoryProvider.get());
    }

    /**
     * Asks SettingsModule.provideSettings for an AppAnalytics on every call; the firebaseTracker
     * and createLocationUseCase aliases lead here.
     */
    AppAnalytics appAnalytics() {
      return SettingsModule.provideSettings(applicationModule, context());
    }

    /**
     * Passes the Application through ContextModule on every use; nothing in this component caches
     * the result.
     */
    Context context() {
      return ContextModule.provideContext(applicationModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(contextModuleField));
    }

    /**
     * New DomoUseCase over the shared domo, user and preference repositories.
     */
    DomoUseCase createDomoUseCase() {
      return new DomoUseCase(domoRepositoryProvider.get(), userRepositoryProvider.get(), preferenceRepositoryProvider.get());
    }

    /**
     * AnalyticsModule.provideAnalytics runs on each request; nothing here caches the tracker.
     */
    BrazeTracker brazeTracker() {
      return AnalyticsModule.provideAnalytics(applicationModule, context());
    }

    /**
     * New per call, built from the Application.
     */
    GalleryImageRepository galleryImageRepository() {
      return new GalleryImageRepository(ApplicationContextModule_ProvideApplicationFactory.provideApplication(contextModuleField));
    }

    /**
     * New per call, on the index 7 Retrofit; only createActivityUploadSync uses it.
     */
    GroupLocationSharingRepository groupLocationSharingRepository() {
      return new GroupLocationSharingRepository(apiRetrofitProvider.get());
    }

    /**
     * Builds a HiltWorkerFactory over the eight-entry map; injectCymefenApp is its caller.
     */
    HiltWorkerFactory createWorkerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactoryMap());
    }

    /**
     * New per call: context() plus the shared ImageRepository from index 16.
     */
    ImageUploadUseCase createImageUploadUseCase() {
      return new ImageUploadUseCase(context(), imageRepositoryProvider.get());
    }

    // The use cases under the names that the other components call them by.
    UserUseCase userUseCase() {
      // Each alias is a plain call, so it yields a new object exactly as the method it forwards to
      // does; renaming one means updating the nested components that call it.
      return createUserUseCase();
    }

    ActivityUseCase activityUseCase() {
      return createActivityUseCase();
    }

    DomoUseCase domoUseCase() {
      return createDomoUseCase();
    }

    JournalUseCase journalUseCase() {
      return createJournalUseCase();
    }

    /**
     * Another JournalUseCase alias; the two reaction activities inject their journal use case
     * through this name.
     */
    JournalUseCase createEUseCase() {
      return createJournalUseCase();
    }

    MemoUseCase memoUseCase() {
      return createMemoUseCase();
    }

    /**
     * Returns a MemoUseCase; MapDownloadService and MemoSettingsActivity receive their memo use
     * case through this name.
     */
    MemoUseCase createMapDownloadUseCase() {
      return createMemoUseCase();
    }

    PlanUseCase planUseCase() {
      return createPlanUseCase();
    }

    /**
     * Same as planUseCase(); the view model cases and the PlanDetail activities use this name.
     */
    PlanUseCase providePlanUseCase() {
      return createPlanUseCase();
    }

    ToolTipPreferences toolTipUseCase() {
      return createToolTipPreferences();
    }

    /**
     * logUseCase and createLogUseCase both return the ActivityRecordingUseCase from
     * createActivityUploadSync.
     */
    ActivityRecordingUseCase logUseCase() {
      return createActivityUploadSync();
    }

    ActivityRecordingUseCase createLogUseCase() {
      return createActivityUploadSync();
    }

    ImageUploadUseCase imageUseCase() {
      return createImageUploadUseCase();
    }

    ImageUploadUseCase createImageUseCase() {
      return createImageUploadUseCase();
    }

    /**
     * Returns a BrazeTracker; ActivityEditDetailActivity injects it under this name.
     */
    BrazeTracker createTrackingUseCase() {
      return brazeTracker();
    }

    /**
     * Returns a MemoUseCase. UserDetailViewModel2 in view model case 67 receives this as
     * singletonCImpl.statisticUseCase(), while the StatisticUseCase in the same constructor comes
     * from ViewModelCImpl.rescueUseCase().
     */
    MemoUseCase statisticUseCase() {
      return createMemoUseCase();
    }

    /**
     * Returns a DomoUseCase; view model case 67 reads it under this name.
     */
    DomoUseCase levelUseCase() {
      return createDomoUseCase();
    }

    /**
     * Returns a new ActivityUploadPresenter, the same type ActivityUploadWorker gets; view model
     * case 67 receives one under this name.
     */
    ActivityUploadPresenter checkpointUseCase() {
      return activityUploadPresenter();
    }

    /**
     * firebaseTracker and createLocationUseCase both return appAnalytics(); many view model cases
     * use the first name, and HomeItemBuilder and HomeFeedBuilder are built with the second.
     */
    AppAnalytics firebaseTracker() {
      return appAnalytics();
    }

    AppAnalytics createLocationUseCase() {
      return appAnalytics();
    }

    /**
     * Returns an ImageUploadUseCase; ProfileEditViewModel in case 46 receives it.
     */
    ImageUploadUseCase profileUseCase() {
      return createImageUploadUseCase();
    }

    /**
     * Returns WorkManager.getInstance for context(); WorkManager keeps one process-wide instance,
     * so every caller gets the same object. View model cases 23 and 31 receive it.
     */
    WorkManager billingUseCase() {
      return WorkManager.getInstance(context());
    }

    /**
     * Returns context(); GridParamsProviderFactory objects are built from it.
     */
    Context gridParamsSource() {
      return context();
    }

    /**
     * Returns a new JournalRepository; ViewModelCImpl.internalUrlUseCase passes it to
     * NotificationUrlRouter.
     */
    JournalRepository internalUrlSource() {
      return journalRepository();
    }

    /**
     * Unlike context(), this skips ContextModule and returns the Context straight from
     * ApplicationContextModule; the permission, resource, density and replay helpers in
     * ViewModelCImpl are built from it.
     */
    Context getAppContext() {
      return ApplicationContextModule_ProvideContextFactory.provideContext(contextModuleField);
    }

    /**
     * Same field as getContextModule; the view model, activity and fragment components read it
     * under this name.
     */
    static ApplicationContextModule applicationContextModule(ActivityComponent instance) {
      return instance.contextModuleField;
    }

    // Creates the dependency belonging to its index on demand.
    private static final class SwitchingProvider implements Provider {
      /**
       * The component whose fields the switch reads at get() time, not at construction.
       */
      private final ActivityComponent component;

      /**
       * Selects the case in get(); valid values are 0 to 48, and any other value throws
       * AssertionError.
       */
      private final int index;

      SwitchingProvider(ActivityComponent component, int index) {
        this.component = component;
        this.index = index;
      }

      /**
       * Lets the anonymous worker factories, created inside get(), reach the component through the
       * enclosing SwitchingProvider.
       */
      static ActivityComponent getComponent(SwitchingProvider instance) {
        return instance.component;
      }

      /**
       * Creates a new object on every call; caching comes only from the DoubleCheck or SingleCheck
       * wrapper placed around this provider in initialize1 or initialize2. A get() on an unwrapped
       * SwitchingProvider would therefore build a second repository or client.
       */
      @Override
      public Object get() {
        // Indices fall into two kinds: eight worker factories (0, 11, 13, 15, 17, 18, 19, 20) and
        // 41 objects made by module methods. A new binding needs a case here, a field, and a
        // wrapped SwitchingProvider with the same index in one initialize method.
        switch(index) {
          case 0:
          // Returns a factory, not a worker: each create call makes a new ActivityUploadWorker and
          // injects it, so the one cached factory serves every run of that worker.
          return new WorkerAssistedFactory() {
      @Override
      public ActivityUploadWorker create(Context appContext2,
          WorkerParameters workerParams2) {
        // The worker gets the Context and WorkerParameters passed to create; setter injection runs
        // right after the constructor, so the worker's constructor cannot use the presenter.
        return ActivityComponent.injectActivityUpload(SwitchingProvider.getComponent(SwitchingProvider.this), new ActivityUploadWorker(appContext2, workerParams2));
      }
    }
          ;

          case 1:
          // Repository modules receive the RepositoryGraph as their module instance and the
          // Application as their context.
          return PreferenceRepositoryModule.providePreferenceRepository(ActivityComponent.getCacheModule(this.component), ApplicationContextModule_ProvideApplicationFactory.provideApplication(ActivityComponent.getContextModule(this.component)));

          case 2:
          return LocalDbRepositoryModule.provideLocalDbRepository(ActivityComponent.getCacheModule(this.component), ApplicationContextModule_ProvideApplicationFactory.provideApplication(ActivityComponent.getContextModule(this.component)));

          case 3:
          // Reading both Retrofit providers here creates them if needed. Trace on a cold start:
          // get() on index 3 calls index 4, which calls index 5, which calls index 6 and index 1;
          // once the OkHttpClient exists, building index 7 only reuses it and index 1.
          return ActivityRepositoryModule.provideActivityRepository(ActivityComponent.getCacheModule(this.component), component.retrofitProvider.get(), component.apiRetrofitProvider.get());

          case 4:
          // RetrofitModule gets the AppGraph, the shared OkHttpClient and the
          // PreferenceRepository.
          return RetrofitModule.provideRetrofit(ActivityComponent.getApplicationModule(this.component), component.okHttpClientProvider.get(), component.preferenceRepositoryProvider.get());

          case 5:
          // The single OkHttpClient handed to both Retrofit instances and to the service at index
          // 42.
          return OkHttpClientModule.provideOkHttpClient(ActivityComponent.getApplicationModule(this.component), component.apiClientProvider.get(), component.preferenceRepositoryProvider.get());

          case 6:
          return ApiClientModule.provideApiClient(ActivityComponent.getApplicationModule(this.component), ApplicationContextModule_ProvideApplicationFactory.provideApplication(ActivityComponent.getContextModule(this.component)));

          case 7:
          // Same inputs as index 4 but from RetrofitAuthModule, giving the second, separate
          // Retrofit.
          return RetrofitAuthModule.provideRetrofitAuth(ActivityComponent.getApplicationModule(this.component), component.okHttpClientProvider.get(), component.preferenceRepositoryProvider.get());

          case 8:
          return UserRepositoryModule.provideUserRepository(ActivityComponent.getCacheModule(this.component), component.retrofitProvider.get(), component.apiRetrofitProvider.get());

          case 9:
          return MapRepositoryModule.provideMapRepository(ActivityComponent.getCacheModule(this.component), component.retrofitProvider.get(), component.apiRetrofitProvider.get());

          case 10:
          // The offline map repository needs only the RepositoryGraph, with no network client.
          return MapboxOfflineRepositoryModule.provideMapboxOfflineRepository(ActivityComponent.getCacheModule(this.component));

          case 11:
          // Worker factory for ApiCallQueueWorker; each create gives the new worker its own
          // UserUseCase and ActivityRecordingUseCase.
          return new WorkerAssistedFactory() {
      @Override
      public ApiCallQueueWorker create(Context appContext2,
          WorkerParameters workerParams2) {
        return ActivityComponent.injectApiCallQueue(SwitchingProvider.getComponent(SwitchingProvider.this), new ApiCallQueueWorker(appContext2, workerParams2));
      }
    }
          ;

          case 12:
          // Takes four inputs: the RepositoryGraph, the Application and both Retrofit instances.
          return SafeWatchRepositoryModule.provideSafeWatchRepository(ActivityComponent.getCacheModule(this.component), ApplicationContextModule_ProvideApplicationFactory.provideApplication(ActivityComponent.getContextModule(this.component)), component.retrofitProvider.get(), component.apiRetrofitProvider.get());

          case 13:
          return new WorkerAssistedFactory() {
      @Override
      public FuturePlansSaveWorker create(Context appContext2,
          WorkerParameters workerParams2) {
        return ActivityComponent.injectFuturePlansSave(SwitchingProvider.getComponent(SwitchingProvider.this), new FuturePlansSaveWorker(appContext2, workerParams2));
      }
    }
          ;

          case 14:
          // The plan repository uses only the index 7 Retrofit.
          return PlanRepositoryModule.providePlanRepository(ActivityComponent.getCacheModule(this.component), component.apiRetrofitProvider.get());

          case 15:
          return new WorkerAssistedFactory() {
      @Override
      public LocalMemoUploadWorker create(Context appContext2,
          WorkerParameters workerParams2) {
        return ActivityComponent.injectLocalMemoUpload(SwitchingProvider.getComponent(SwitchingProvider.this), new LocalMemoUploadWorker(appContext2, workerParams2));
      }
    }
          ;

          case 16:
          // The image repository uses only the index 4 Retrofit.
          return ImageRepositoryModule.provideImageRepository(ActivityComponent.getCacheModule(this.component), component.retrofitProvider.get());

          case 17:
          return new WorkerAssistedFactory() {
      @Override
      public PlanShareWorker create(Context appContext2,
          WorkerParameters workerParams2) {
        return ActivityComponent.injectPlanShare(SwitchingProvider.getComponent(SwitchingProvider.this), new PlanShareWorker(appContext2, workerParams2));
      }
    }
          ;

          case 18:
          return new WorkerAssistedFactory() {
      @Override
      public SafeWatchPostWorker create(Context appContext2,
          WorkerParameters workerParams2) {
        return ActivityComponent.injectSafeWatchPost(SwitchingProvider.getComponent(SwitchingProvider.this), new SafeWatchPostWorker(appContext2, workerParams2));
      }
    }
          ;

          case 19:
          return new WorkerAssistedFactory() {
      @Override
      public UserAttributes1Worker create(Context appContext2,
          WorkerParameters workerParams2) {
        return ActivityComponent.injectUserAttributes1(SwitchingProvider.getComponent(SwitchingProvider.this), new UserAttributes1Worker(appContext2, workerParams2));
      }
    }
          ;

          case 20:
          return new WorkerAssistedFactory() {
      @Override
      public UserAttributes2Worker create(Context appContext2,
          WorkerParameters workerParams2) {
        return ActivityComponent.injectUserAttributes2(SwitchingProvider.getComponent(SwitchingProvider.this), new UserAttributes2Worker(appContext2, workerParams2));
      }
    }
          ;

          case 21:
          // Indices 21 to 48 are read by the activity, fragment, service and view model
          // components, not by the worker factories.
          return LoginRepositoryModule.provideLoginRepository(ActivityComponent.getCacheModule(this.component), component.apiRetrofitProvider.get());

          case 22:
          return BrazeRepositoryModule.provideBrazeRepository(ActivityComponent.getCacheModule(this.component), ApplicationContextModule_ProvideApplicationFactory.provideApplication(ActivityComponent.getContextModule(this.component)));

          case 23:
          // The CookieManager comes from CookieManagerModule with only the AppGraph, not the
          // Application.
          return CookieManagerModule.provideCookieManager(ActivityComponent.getApplicationModule(this.component));

          case 24:
          return NotificationRepositoryModule.provideNotificationRepository(ActivityComponent.getCacheModule(this.component), component.apiRetrofitProvider.get());

          case 25:
          return DomoRepositoryModule.provideDomoRepository(ActivityComponent.getCacheModule(this.component), component.apiRetrofitProvider.get());

          case 26:
          // The four use cases are made by this call and stay inside the cached DomoSendManager;
          // the Application is passed along with them.
          return DomoSendManagerModule.provideDomoSendManager(ActivityComponent.getUtilityModule(this.component), ApplicationContextModule_ProvideApplicationFactory.provideApplication(ActivityComponent.getContextModule(this.component)), component.createUserUseCase(), component.createDomoUseCase(), component.createActivityUseCase(), component.createJournalUseCase());

          case 27:
          // A new GalleryImageRepository is made for this call and kept inside the cached editor;
          // other galleryImageRepository() calls return separate objects.
          return GalleryImageEditorModule.provideGalleryImageEditor(ActivityComponent.getUtilityModule(this.component), component.galleryImageRepository());

          case 28:
          return TermRepositoryModule.provideTermRepository(ActivityComponent.getCacheModule(this.component));

          case 29:
          return IncidentRepositoryModule.provideIncidentRepository(ActivityComponent.getCacheModule(this.component));

          case 30:
          // Reads index 31, which in turn reads index 1.
          return StoreRepositoryModule.provideStoreRepository(ActivityComponent.getCacheModule(this.component), component.preferenceRetrofitProvider.get());

          case 31:
          // Built from the AppGraph and PreferenceRepository; unlike indices 4 and 7, it is not
          // given the shared OkHttpClient.
          return RetrofitPreferenceModule.provideRetrofitWithPreference(ActivityComponent.getApplicationModule(this.component), component.preferenceRepositoryProvider.get());

          case 32:
          return MountainRepositoryModule.provideMountainRepository(ActivityComponent.getCacheModule(this.component), component.apiRetrofitProvider.get());

          case 33:
          return InsuranceRepositoryModule.provideInsuranceRepository(ActivityComponent.getCacheModule(this.component), component.apiRetrofitProvider.get());

          case 34:
          // provideRetrofitDefault runs inside this case and its Retrofit is stored in no provider
          // field, so nothing else in the component receives that instance.
          return CymefenInsuranceRepositoryModule.provideCymefenInsuranceRepository(ActivityComponent.getCacheModule(this.component), RetrofitDefaultModule.provideRetrofitDefault(ActivityComponent.getApplicationModule(this.component)));

          case 35:
          // The plan post editor built from the DomainGraph and the PreferenceRepository.
          return PlanPostEditorModule.providePlanPostEditor(ActivityComponent.getUtilityModule(this.component), component.preferenceRepositoryProvider.get());

          case 36:
          return PhoneNumberRepositoryModule.providePhoneNumberRepository(ActivityComponent.getCacheModule(this.component), component.apiRetrofitProvider.get());

          case 37:
          return ReportRepositoryModule.provideReportRepository(ActivityComponent.getCacheModule(this.component), component.retrofitProvider.get());

          case 38:
          return CampaignRepositoryModule.provideCampaignRepository(ActivityComponent.getCacheModule(this.component), component.apiRetrofitProvider.get());

          case 39:
          // The result is kept untyped; view model and fragment code casts it to
          // RemoteConfigManager.
          return ConfigModule.provideConfig(ActivityComponent.getApplicationModule(this.component));

          case 40:
          return BookmarkRepositoryModule.provideBookmarkRepository(ActivityComponent.getCacheModule(this.component), component.apiRetrofitProvider.get());

          case 41:
          // Untyped result that its readers cast to EventBus.
          return CacheModule.provideCache(ActivityComponent.getApplicationModule(this.component));

          case 42:
          // Untyped result that ViewModelCImpl.checkpointDetailRepository casts to ApolloClient.
          return ServiceModule.provideService(ActivityComponent.getApplicationModule(this.component), component.okHttpClientProvider.get());

          case 43:
          return FriendReferralRepositoryModule.provideFriendReferralRepository(ActivityComponent.getCacheModule(this.component), component.apiRetrofitProvider.get());

          case 44:
          return FurusatoRepositoryModule.provideFurusatoRepository(ActivityComponent.getCacheModule(this.component));

          case 45:
          return AdRepositoryModule.provideAdRepository(ActivityComponent.getCacheModule(this.component), component.apiRetrofitProvider.get());

          case 46:
          return MagazineRepositoryModule.provideMagazineRepository(ActivityComponent.getCacheModule(this.component));

          case 47:
          // The PackageManager derived from the Application.
          return PackageManagerModule.providePackageManager(ActivityComponent.getApplicationModule(this.component), ApplicationContextModule_ProvideApplicationFactory.provideApplication(ActivityComponent.getContextModule(this.component)));

          case 48:
          return SurveyRepositoryModule.provideSurveyRepository(ActivityComponent.getCacheModule(this.component), component.apiRetrofitProvider.get());

          // Reached only for an index outside 0 to 48; the AssertionError carries that index.
          default: throw new AssertionError(index);
        }
      }
    }
  }
  /**
   * Service-scoped component, made on each ServiceComponentBuilderImpl.build() call and holding a
   * reference to the root component, so everything it injects is either a shared root provider
   * value or a new object built here.
   */
  private static final class ServiceComponentImpl extends ServiceComponent {

      private final ServiceComponentImpl self = this;

      /**
       * The root component; its alias fields workerOneProvider, workerTwoProvider and
       * workerFourProvider supply the preference, local DB and SafeWatch repositories.
       */
      private final ActivityComponent appComponent;

      ServiceComponentImpl(ActivityComponent appComponent,
                           Service serviceParam){
      this.appComponent = appComponent;
    }

    /**
     * Fills eight fields: three shared repositories first, then five new objects. The
     * arrival-time, map and wearable use cases are built by this class, so the LogService's
     * MapUseCase is a separate instance from any activity's.
     */
    private LogService fillLogService(LogService logService) {
      LogService_MembersInjector.injectLocalDbRepo(logService, appComponent.workerTwoProvider.get());
      LogService_MembersInjector.injectSafeWatchRepository(logService, appComponent.workerFourProvider.get());
      LogService_MembersInjector.injectPreferenceRepo(logService, appComponent.workerOneProvider.get());
      LogService_MembersInjector.injectUserUseCase(logService, appComponent.createUserUseCase());
      LogService_MembersInjector.injectLogUseCase(logService, appComponent.createActivityUploadSync());
      LogService_MembersInjector.injectArrivalTimePredictionUseCase(logService, arrivalTimePredictionUseCase());
      LogService_MembersInjector.injectMapUseCase(logService, mapUseCase());
      LogService_MembersInjector.injectWearableDataLayerUseCase(logService, wearableDataLayer());
      return logService;
    }

    /**
     * MapUseCase and TileDownloadUseCase are built here; the memo use case comes from the root's
     * createMapDownloadUseCase alias.
     */
    private MapDownloadService fillMapDownloadService(MapDownloadService mapDownloadService) {
      MapDownloadService_MembersInjector.injectMapUseCase(mapDownloadService, mapUseCase());
      MapDownloadService_MembersInjector.injectMemoUseCase(mapDownloadService, appComponent.createMapDownloadUseCase());
      MapDownloadService_MembersInjector.injectTileDownloadUseCase(mapDownloadService, tileDownloadUseCase());
      return mapDownloadService;
    }

    /**
     * Sets only a new UserUseCase.
     */
    private MyFirebaseMessagingService fillMyFirebaseMessagingService(
        MyFirebaseMessagingService myFirebaseMessagingService) {
      MyFirebaseMessagingService_MembersInjector.injectUserUseCase(myFirebaseMessagingService, appComponent.createUserUseCase());
      return myFirebaseMessagingService;
    }

    /**
     * Argument order is local DB then preference; ActivityComponentImpl.localStorageUseCase makes
     * the same call.
     */
    PlanProgressCalculator arrivalTimePredictionUseCase() {
      return new PlanProgressCalculator(appComponent.workerTwoProvider.get(), appComponent.workerOneProvider.get());
    }

    /**
     * This is the same wiring as ViewModelCImpl.mapUseCase(). Any change to MapUseCase's
     * dependencies must be made in both places.
     */
    MapUseCase mapUseCase() {
      return new MapUseCase(appComponent.workerTwoProvider.get(), appComponent.workerOneProvider.get(), appComponent.mapRepositoryProvider.get(), appComponent.mapboxOfflineRepositoryProvider.get());
    }

    /**
     * Builds both tile repositories with no-argument constructors, so they share no state with the
     * component; FragmentInjectorImpl.createTileDownloadUseCase builds the same way.
     */
    TileDownloadUseCase tileDownloadUseCase() {
      return new TileDownloadUseCase(new MapTileDownloadRepository(), new AltitudeTileDownloadRepository());
    }

    /**
     * New per call, from the Context rather than the Application.
     */
    WearableDataLayerRepository fileStore() {
      return new WearableDataLayerRepository(ApplicationContextModule_ProvideContextFactory.provideContext(ActivityComponent.getContextModule(appComponent)));
    }

    /**
     * Four inputs: a new ActivityRecordingUseCase, the shared local DB and preference
     * repositories, and a new WearableDataLayerRepository.
     */
    WearableDataLayerUseCase wearableDataLayer() {
      return new WearableDataLayerUseCase(appComponent.createActivityUploadSync(), appComponent.workerTwoProvider.get(), appComponent.workerOneProvider.get(), fileStore());
    }

    /**
     * Each of the three entry points delegates to its fill method and discards the returned
     * service.
     */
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
   * Activity-retained component, one per ActivityRetainedComponentBuilderImpl.build(). It holds
   * one DoubleCheck provider for the ActivityRetainedLifecycle and passes itself and the root to
   * the activity and view model builders.
   */
  private static final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {

      /**
       * Raw-typed provider for the retained lifecycle; the cast in getActivityRetainedLifecycle
       * relies on id 0 returning that type.
       */
      Provider factoryProvider;

      private final ActivityRetainedComponentImpl self = this;

      private final ActivityComponent appComponent;

      /**
       * Stores the root and creates the lifecycle provider at once, so
       * getActivityRetainedLifecycle works from the first call.
       */
      ActivityRetainedComponentImpl(ActivityComponent appComponent,
                                    SavedStateHandleHolder savedStateHandleHolderParam){
      this.appComponent = appComponent;

      initProvider(savedStateHandleHolderParam);
    }

    private void initProvider(
        SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck makes repeated getActivityRetainedLifecycle calls return the same lifecycle
      // object for this retained component.
      this.factoryProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, self, 0));
    }

    /**
     * Each call returns a new builder bound to this retained component; every activity component
     * built from it shares this component's lifecycle.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityComponentBuilderImpl(appComponent, self);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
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
        // Any id but 0 fails at once with AssertionError.
        if (id != 0) {
          throw new AssertionError(id);
        }
        // The lifecycle comes from Hilt's ActivityRetainedComponentManager lifecycle module;
        // caching is left to the DoubleCheck wrapper.
        return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
      }
    }
  }

  /**
   * View model component, one per ViewModelComponentBuilderImpl.build(), carrying the
   * SavedStateHandle for the view model being created. It owns 70 unscoped SwitchingProviders with
   * ids 0 to 69, and small factory methods that build the use cases and repositories those view
   * models take.
   */
  private static final class ViewModelCImpl extends ViewModelComponent {

      /**
       * viewModelProvider0 through viewModelProvider69 each hold a plain SwitchingProvider with
       * the matching id; none is wrapped in DoubleCheck, so each get() builds a new view model.
       */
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

      /**
       * Passed to every SwitchingProvider so view model cases can call this component's factory
       * methods.
       */
      private final ViewModelCImpl self = this;

      private final ActivityComponent appComponent;

      private final ActivityRetainedComponentImpl activityRetainedCImpl;

      /**
       * The handle given to the builder; every view model case that takes a SavedStateHandle
       * receives this object through getSavedStateHandle.
       */
      private final SavedStateHandle handle;

      /**
       * Assigns both names for the root (appComponent and singletonCImpl) and for the handle
       * (handle and savedStateHandle) before the providers are set up, so either name refers to
       * the same object.
       */
      ViewModelCImpl(ActivityComponent appComponent,
                         ActivityRetainedComponentImpl activityRetainedCImpl, SavedStateHandle handle,
                         ViewModelLifecycle viewModelLifecycle){
      this.appComponent = appComponent;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.handle = handle;
      this.singletonCImpl = appComponent;
      this.savedStateHandle = handle;
      // The three init methods assign ids 0 to 24, 25 to 49 and 50 to 69.
      initFirstProviders(handle, viewModelLifecycle);
      initSecondProviders(handle, viewModelLifecycle);
      initThirdProviders(handle, viewModelLifecycle);
    }

    /**
     * Static accessor through which the nested SwitchingProvider reads the private handle.
     */
    static SavedStateHandle getSavedStateHandle(ViewModelCImpl component) {
      return component.handle;
    }

    /**
     * Assigns ids 0 to 24. Constructing a SwitchingProvider only stores four references, so these
     * lines create no view models.
     */
    private void initFirstProviders(final SavedStateHandle handle,
                               final ViewModelLifecycle viewModelLifecycle) {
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

    /**
     * Assigns ids 25 to 49.
     */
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

    /**
     * Assigns ids 50 to 69, the last of the 70 keys in getHiltViewModelMap.
     */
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
     * Each call makes a new MapUseCase, so every view model that takes one gets its own over the
     * shared repositories.
     */
    MapUseCase mapUseCase() {
      return new MapUseCase(appComponent.workerTwoProvider.get(), appComponent.workerOneProvider.get(), appComponent.mapRepositoryProvider.get(), appComponent.mapboxOfflineRepositoryProvider.get());
    }

    /**
     * New per call, on the index 4 Retrofit; internalUrlUseCase reads it.
     */
    MessageRepository messageRepository() {
      return new MessageRepository(appComponent.retrofitProvider.get());
    }

    /**
     * Returns a MountainInfoItemBuilder built from a new GridParamsProviderFactory and a new
     * UserUseCase; MountainDetailViewModel receives it through courseUseCase.
     */
    MountainInfoItemBuilder trackingUseCase() {
      return new MountainInfoItemBuilder(gridParamsProviderFactory(), appComponent.createUserUseCase());
    }

    /**
     * Returns a MountainDetailUseCase, which MountainDetailViewModel receives; mountainListUseCase
     * below returns a MountainUseCase instead.
     */
    MountainDetailUseCase mountainUseCase() {
      return new MountainDetailUseCase(appComponent.workerOneProvider.get(), appComponent.mapRepositoryProvider.get(), appComponent.mountainRepositoryProvider.get(), appComponent.brazeRepositoryProvider.get());
    }

    /**
     * Returns a MountainUseCase over the shared index 32 repository; the list, map and course view
     * models use it.
     */
    MountainUseCase mountainListUseCase() {
      return new MountainUseCase(appComponent.mountainRepositoryProvider.get());
    }

    NotificationUseCase notificationUseCase() {
      return new NotificationUseCase(appComponent.notificationRepositoryProvider.get());
    }

    OfficialRepository officialRepository() {
      return new OfficialRepository(appComponent.retrofitProvider.get());
    }

    OfficialUseCase officialUseCase() {
      return new OfficialUseCase(officialRepository());
    }

    /**
     * Returns a PermissionChecker over getAppContext(); SearchViewModel receives it as
     * photoUseCase.
     */
    PermissionChecker applicationHelper() {
      return new PermissionChecker(appComponent.getAppContext());
    }

    PermissionRepository permissionRepository() {
      return new PermissionRepository(appComponent.getAppContext());
    }

    PhoneNumberUseCase phoneNumberUseCase() {
      return new PhoneNumberUseCase(appComponent.workerOneProvider.get(), appComponent.phoneNumberRepositoryProvider.get());
    }

    /**
     * Returns a HomeItemBuilder from a new ResourceRepository and an AppAnalytics; HomeViewModel
     * receives it as recommendationUseCase.
     */
    HomeItemBuilder resourceUseCase() {
      return new HomeItemBuilder(resourceRepository(), appComponent.createLocationUseCase());
    }

    ResourceRepository resourceRepository() {
      return new ResourceRepository(appComponent.getAppContext());
    }

    /**
     * Returns a RouteSearchUseCase2, so inside the view model switch singletonCImpl.logUseCase()
     * (an ActivityRecordingUseCase) and viewModelCImpl.logUseCase() are different types.
     * PlanEditViewModel reaches this one through routeSearchUseCase.
     */
    RouteSearchUseCase2 logUseCase(){
      return new RouteSearchUseCase2(appComponent.mapRepositoryProvider.get(), appComponent.workerTwoProvider.get());
    }

    /**
     * Returns RecipientItems around a new UserUseCase; SafeWatchViewModel receives it as
     * safeWatchUseCase.
     */
    RecipientItems userSettingsUseCase() {
      return new RecipientItems(appComponent.createUserUseCase());
    }

    ScreenDensityHelper systemInfoHelper() {
      return new ScreenDensityHelper(appComponent.getAppContext());
    }

    /**
     * New per call, on the webRetrofitProvider alias, which is the index 7 Retrofit.
     */
    StatisticRepository statisticRepository() {
      return new StatisticRepository(appComponent.webRetrofitProvider.get());
    }

    /**
     * Returns a StatisticUseCase from the Application and a new StatisticRepository;
     * UserDetailViewModel2 receives it as rescueUseCase.
     */
    StatisticUseCase statisticUseCase() {
      return new StatisticUseCase(ApplicationContextModule_ProvideApplicationFactory.provideApplication(ActivityComponent.getContextModule(appComponent)), statisticRepository());
    }

    ThreeDimensionReplayRepository threeDimensionReplayRepository() {
      return new ThreeDimensionReplayRepository(appComponent.getAppContext());
    }

    /**
     * Returns an ItemsGenerator, not a UserUseCase; only weatherUseCase forwards to it, and view
     * model cases call singletonCImpl.userUseCase() when they need a UserUseCase.
     */
    ItemsGenerator userUseCase() {
      return new ItemsGenerator(gridParamsProviderFactory(), appComponent.createUserUseCase());
    }

    WearableDataLayerRepository fileStore() {
      return new WearableDataLayerRepository(ApplicationContextModule_ProvideContextFactory.provideContext(ActivityComponent.getContextModule(appComponent)));
    }

    /**
     * Same construction as ServiceComponentImpl.wearableDataLayer; LogViewModel in case 31
     * receives it.
     */
    WearableDataLayerUseCase wearableDataLayerUseCase() {
      return new WearableDataLayerUseCase(appComponent.createActivityUploadSync(), appComponent.workerTwoProvider.get(), appComponent.workerOneProvider.get(), fileStore());
    }

    /**
     * New WebViewCookieManager over the shared PreferenceRepository, a new CookieNames and the
     * shared CookieManager; loginUseCase passes it on.
     */
    WebViewCookieManager cookieUseCase() {
      return new WebViewCookieManager(appComponent.workerOneProvider.get(), new CookieNames(), appComponent.cookieManagerProvider.get());
    }

    // Maps each view model's class key to its provider.
    @Override
    public Map getHiltViewModelMap() {
      // Keys are class-name strings that LazyClassKeyMap matches against the requested view model
      // class, and each value is the provider whose id has the matching switch case; for example
      // the MapDetailViewModel2 key maps to viewModelProvider1 and case 1. The 70 keys must stay
      // equal to those in buildFeatureMap, and four of them are in the jp.co.cymefen.viewmodel
      // package.
      return LazyClassKeyMap.of(
            ImmutableMap.<String, Object>builderWithExpectedSize(70).put("app.viewmodel.ActivityViewModel", this.viewModelProvider0).put("app.viewmodel.MapDetailViewModel2", this.viewModelProvider1).put("app.viewmodel.BestShotViewModel", this.viewModelProvider2)
            .put("app.viewmodel.TagSelectViewModel", this.viewModelProvider3).put("app.viewmodel.ActivityListViewModel", this.viewModelProvider4).put("app.viewmodel.ActivityViewModel2", this.viewModelProvider5).put("app.viewmodel.BadgeRegionViewModel", this.viewModelProvider6)
            .put("app.viewmodel.BadgeListViewModel", this.viewModelProvider7).put("app.viewmodel.BadgeVisibilityViewModel", this.viewModelProvider8).put("app.viewmodel.BadgeLandmarkViewModel", this.viewModelProvider9).put("app.viewmodel.BadgeDetailViewModel", this.viewModelProvider10)
            .put("app.viewmodel.BadgeListViewModel2", this.viewModelProvider11).put("app.viewmodel.BadgeViewModel", this.viewModelProvider12).put("app.viewmodel.AllowUsersListViewModel", this.viewModelProvider13).put("app.viewmodel.LandmarkDetailViewModel", this.viewModelProvider14)
            .put("app.viewmodel.CommentViewModel", this.viewModelProvider15).put("app.viewmodel.InsuranceBannerViewModel", this.viewModelProvider16).put("app.viewmodel.JournalViewModel", this.viewModelProvider17).put("app.viewmodel.PublicTypeViewModel", this.viewModelProvider18)
            .put("app.viewmodel.ReferralViewModel", this.viewModelProvider19).put("app.viewmodel.ProfileViewModel", this.viewModelProvider20).put("app.viewmodel.LocationSharingQrViewModel", this.viewModelProvider21).put("app.viewmodel.QrCodeViewModel", this.viewModelProvider22)
            .put("jp.co.cymefen.viewmodel.GroupLocationSharingViewModel", this.viewModelProvider23).put("app.viewmodel.BadgeViewModel3", this.viewModelProvider24).put("app.viewmodel.InsuranceEditViewModel", this.viewModelProvider25).put("app.viewmodel.PopularProductViewModel", this.viewModelProvider26)
            .put("app.viewmodel.JournalDetailViewModel", this.viewModelProvider27).put("app.viewmodel.JournalEditViewModel", this.viewModelProvider28).put("app.viewmodel.JournalListViewModel", this.viewModelProvider29).put("app.viewmodel.SearchViewModel", this.viewModelProvider30)
            .put("jp.co.cymefen.viewmodel.LogViewModel", this.viewModelProvider31).put("app.viewmodel.MapDetailViewModel", this.viewModelProvider32).put("app.viewmodel.MapCardViewModel", this.viewModelProvider33).put("app.viewmodel.MapViewModel", this.viewModelProvider34)
            .put("app.viewmodel.CourseViewModel", this.viewModelProvider35).put("app.viewmodel.CourseListViewModel", this.viewModelProvider36).put("app.viewmodel.MountainDetailViewModel", this.viewModelProvider37).put("app.viewmodel.MountainListViewModel", this.viewModelProvider38)
            .put("app.viewmodel.UserCheckViewModel", this.viewModelProvider39).put("app.viewmodel.NotificationViewModel", this.viewModelProvider40).put("app.viewmodel.SignUpViewModel", this.viewModelProvider41).put("app.viewmodel.PhoneVerificationViewModel", this.viewModelProvider42)
            .put("app.viewmodel.PhoneNumberViewModel", this.viewModelProvider43).put("app.viewmodel.PlanEditViewModel", this.viewModelProvider44).put("app.viewmodel.AllBadgesViewModel", this.viewModelProvider45).put("app.viewmodel.ProfileEditViewModel", this.viewModelProvider46)
            .put("app.viewmodel.StoreTabViewModel", this.viewModelProvider47).put("app.viewmodel.HomeViewModel", this.viewModelProvider48).put("app.viewmodel.RecommendedUsersViewModel", this.viewModelProvider49).put("app.viewmodel.RescueSupportViewModel", this.viewModelProvider50)
            .put("app.viewmodel.SafeWatchRecipientViewModel", this.viewModelProvider51).put("jp.co.cymefen.viewmodel.SafeWatchRecipientListEditViewModel", this.viewModelProvider52).put("app.viewmodel.SafeWatchViewModel", this.viewModelProvider53).put("jp.co.cymefen.viewmodel.SafeWatchSettingViewModel", this.viewModelProvider54)
            .put("app.viewmodel.SearchTabContentBottomSheetViewModel", this.viewModelProvider55).put("app.viewmodel.DeleteAccountViewModel", this.viewModelProvider56).put("app.viewmodel.AccountViewModel", this.viewModelProvider57).put("app.viewmodel.BadgeViewModel2", this.viewModelProvider58)
            .put("app.viewmodel.MapSettingsViewModel", this.viewModelProvider59).put("app.viewmodel.UserSearchViewModel", this.viewModelProvider60).put("app.viewmodel.StoreViewModel", this.viewModelProvider61).put("app.viewmodel.StoreViewModel2", this.viewModelProvider62)
            .put("app.viewmodel.SurveyViewModel", this.viewModelProvider63).put("app.viewmodel.ThreeDimensionReplayViewModel", this.viewModelProvider64).put("app.viewmodel.TimelineViewModel", this.viewModelProvider65).put("app.viewmodel.UserDetailViewModel", this.viewModelProvider66)
            .put("app.viewmodel.UserDetailViewModel2", this.viewModelProvider67).put("app.viewmodel.UserListViewModel", this.viewModelProvider68).put("app.viewmodel.RescueSupportViewModel2", this.viewModelProvider69)
          .build());
    }

    /**
     * Empty: no view model here uses assisted injection, so every one is created through
     * getHiltViewModelMap.
     */
    @Override
    public Map getHiltViewModelAssistedMap() {
      return ImmutableMap.of();
    }

    /**
     * New per call, on the index 4 Retrofit; commentUseCase wraps it.
     */
    ActivityCommentRepository activityCommentRepository(){
      return new ActivityCommentRepository(appComponent.retrofitProvider.get());
    }

    CommentUseCase commentUseCase(){
      return new CommentUseCase(activityCommentRepository());
    }

    /**
     * InstallationChecker over the shared PackageManager from index 47; the SafeWatch view models
     * receive it as safeWatchHelper.
     */
    InstallationChecker installationChecker() {
      return new InstallationChecker(appComponent.packageManagerProvider.get());
    }

    /**
     * New per call on the index 7 Retrofit; the badge view models and the URL router each receive
     * separate instances.
     */
    BadgeRepository badgeRepository(){
      return new BadgeRepository(appComponent.webRetrofitProvider.get());
    }

    /**
     * New BadgeUseCase over a new BadgeRepository and the shared PreferenceRepository.
     */
    BadgeUseCase badgeUseCase(){
      return new BadgeUseCase(badgeRepository(), appComponent.workerOneProvider.get());
    }

    BookmarkUseCase bookmarkUseCase() {
      return new BookmarkUseCase(appComponent.bookmarkRepositoryProvider.get());
    }

    BrazeBannerUseCase brazeBannerUseCase() {
      return new BrazeBannerUseCase(appComponent.brazeRepositoryProvider.get());
    }

    /**
     * Built from the Context, not the Application.
     */
    CalendarRepository calendarRepository() {
      return new CalendarRepository(ApplicationContextModule_ProvideContextFactory.provideContext(ActivityComponent.getContextModule(appComponent)));
    }

    CalendarUseCase calendarUseCase() {
      return new CalendarUseCase(calendarRepository(), appComponent.workerOneProvider.get());
    }

    CampaignUseCase campaignUseCase() {
      return new CampaignUseCase(appComponent.campaignRepositoryProvider.get());
    }

    /**
     * Needs the raw index 42 value to be an ApolloClient; the explicit cast throws
     * ClassCastException otherwise. LandmarkDetailViewModel is its only reader here.
     */
    CheckpointDetailRepository checkpointDetailRepository(){
      return new CheckpointDetailRepository(((ApolloClient) appComponent.checkpointDetailRepositoryProvider.get()));
    }

    /**
     * CommentDraftUseCase over local DB then preference; CommentViewModel receives it as
     * communityUseCase.
     */
    CommentDraftUseCase commentDraftUseCase() {
      return new CommentDraftUseCase(appComponent.workerTwoProvider.get(), appComponent.workerOneProvider.get());
    }

    CountryRepository countryRepository() {
      return new CountryRepository(appComponent.retrofitProvider.get());
    }

    /**
     * CountryUseCase from the Application and a new CountryRepository on the index 4 Retrofit;
     * SignUpViewModel reads it.
     */
    CountryUseCase countryUseCase() {
      return new CountryUseCase(ApplicationContextModule_ProvideApplicationFactory.provideApplication(ActivityComponent.getContextModule(appComponent)), countryRepository());
    }

    // The members under the names that the view model cases call them by.
    NotificationUseCase offlineUseCase() {
      // offlineUseCase returns a NotificationUseCase; view model cases 24, 40 and 48 read it under
      // this name.
      return notificationUseCase();
    }

    /**
     * Returns a BrazeBannerUseCase over the shared braze repository; cases 4, 17, 29 and 65 read
     * it.
     */
    BrazeBannerUseCase brazeUseCase() {
      return brazeBannerUseCase();
    }

    HomeItemBuilder recommendationUseCase() {
      return resourceUseCase();
    }

    /**
     * Returns a ScreenDensityHelper; LandmarkDetailViewModel receives it.
     */
    ScreenDensityHelper searchUseCase() {
      return systemInfoHelper();
    }

    /**
     * Returns a CommentUseCase; CommentViewModel reads it under this name, while
     * UserDetailViewModel2 calls commentUseCase directly.
     */
    CommentUseCase accountUseCase() {
      return commentUseCase();
    }

    CommentDraftUseCase communityUseCase() {
      return commentDraftUseCase();
    }

    /**
     * Returns a HomeFeedBuilder; JournalViewModel receives it.
     */
    HomeFeedBuilder locationRepository() {
      return homeFeedBuilder();
    }

    MountainInfoItemBuilder courseUseCase() {
      return trackingUseCase();
    }

    RouteSearchUseCase2 routeSearchUseCase() {
      return logUseCase();
    }

    InstallationChecker safeWatchHelper() {
      return installationChecker();
    }

    RecipientItems safeWatchUseCase() {
      return userSettingsUseCase();
    }

    /**
     * Returns the ItemsGenerator; UserDetailViewModel2 receives it right after its handle.
     */
    ItemsGenerator weatherUseCase() {
      return userUseCase();
    }

    StatisticUseCase rescueUseCase() {
      return statisticUseCase();
    }

    OfficialUseCase pointUseCase() {
      return officialUseCase();
    }

    /**
     * Returns the PermissionChecker for SearchViewModel.
     */
    PermissionChecker photoUseCase() {
      return applicationHelper();
    }

    /**
     * New HomeFeedBuilder over appAnalytics() from the root's createLocationUseCase alias.
     */
    HomeFeedBuilder homeFeedBuilder(){
      return new HomeFeedBuilder(appComponent.createLocationUseCase());
    }

  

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
        private final ViewModelCImpl viewModelCImpl = this;
        /**
         * Same object as appComponent; the constructor assigns both from its first argument.
         */
        private final ActivityComponent singletonCImpl;
        /**
         * Same object as handle.
         */
        private final SavedStateHandle savedStateHandle;

        /**
         * FurusatoProductUseCase over the shared furusato and preference repositories;
         * StoreTabViewModel and HomeViewModel each get a new one.
         */
        FurusatoProductUseCase furusatoUseCase() {
            return new FurusatoProductUseCase(singletonCImpl.furusatoRepositoryImplProvider.get(),
                    singletonCImpl.preferenceRepositoryDefaultProvider.get());
        }

        /**
         * Built from the root's gridParamsSource(), which is context(); each item builder takes a
         * new factory.
         */
        GridParamsProviderFactory gridParamsProviderFactory() {
            return new GridParamsProviderFactory(singletonCImpl.gridParamsSource());
        }

        /**
         * InsuranceUseCase over the index 33 and index 34 repositories and the
         * PreferenceRepository, read through their Impl and Default aliases;
         * ActivityComponentImpl.insuranceUseCase builds the same object through other alias names.
         */
        InsuranceUseCase insuranceUseCase() {
            return new InsuranceUseCase(singletonCImpl.insuranceRepositoryImplProvider.get(),
                    singletonCImpl.cymefenInsuranceRepositoryImplProvider.get(),
                    singletonCImpl.preferenceRepositoryDefaultProvider.get());
        }

        /**
         * A ten-argument router whose constructor takes, in order: activity, journal,
         * notification, user, badge, plan, map, message, domo and preference sources. Six are
         * shared repositories read through aliases; the journal, badge and message repositories
         * are new per call.
         */
        NotificationUrlRouter internalUrlUseCase() {
            return new NotificationUrlRouter(singletonCImpl.provideActivityRepositoryProvider.get(),
                    singletonCImpl.internalUrlSource(),
                    singletonCImpl.notificationRepositoryImplProvider.get(),
                    singletonCImpl.provideUserRepositoryProvider.get(), badgeRepository(),
                    singletonCImpl.providePlanRepositoryProvider.get(),
                    singletonCImpl.provideMapRepositoryProvider.get(), messageRepository(),
                    singletonCImpl.domoRepositoryImplProvider.get(),
                    singletonCImpl.preferenceRepositoryDefaultProvider.get());
        }

        /**
         * LoginUseCase from the Application, five shared repositories and a new
         * WebViewCookieManager; DeleteAccountViewModel and AccountViewModel each get a new one.
         */
        LoginUseCase loginUseCase() {
            return new LoginUseCase(
                    ApplicationContextModule_ProvideApplicationFactory.provideApplication(ActivityComponent.applicationContextModule(singletonCImpl)),
                    singletonCImpl.preferenceRepositoryDefaultProvider.get(),
                    singletonCImpl.localDbRepositoryImplProvider.get(),
                    singletonCImpl.loginRepositoryImplProvider.get(),
                    singletonCImpl.provideUserRepositoryProvider.get(),
                    singletonCImpl.mapboxOfflineRepositoryImplProvider.get(),
                    singletonCImpl.brazeRepositoryImplProvider.get(), cookieUseCase());
        }

        // Creates the view model registered under the given id.
        private static final class SwitchingProvider implements Provider {
            private final ActivityComponent singletonCImpl;
            private final ActivityRetainedComponentImpl activityRetainedCImpl;
            private final ViewModelCImpl viewModelCImpl;
            /**
             * Chooses the case in get(); valid ids are 0 to 69.
             */
            private final int id;

            SwitchingProvider(ActivityComponent singletonCImpl, ActivityRetainedComponentImpl activityRetainedCImpl,
                    ViewModelCImpl viewModelCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.viewModelCImpl = viewModelCImpl;
                this.id = id;
            }

            /**
             * Builds a new view model on every call. Shared repositories come from root providers;
             * use cases come from factory methods on either the root (singletonCImpl) or this view
             * model component (viewModelCImpl), and same-named methods on the two can return
             * different types.
             */
            @Override
            public Object get() {
                switch (id) {
                    // ActivityViewModel gets the handle, a new ActivityUseCase, a new
                    // BookmarkUseCase and a new UserUseCase.
                    case 0:
                        return new ActivityViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.activityUseCase(), viewModelCImpl.bookmarkUseCase(),
                                singletonCImpl.userUseCase());
                    // Ten arguments; four of them, the store, braze and preference repositories
                    // and the DomoSendManager, are cached singletons shared with the rest of the
                    // app.
                    case 1:
                        return new MapDetailViewModel2(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.activityUseCase(), singletonCImpl.userUseCase(),
                                singletonCImpl.storeRepositoryImplProvider.get(),
                                singletonCImpl.brazeRepositoryImplProvider.get(),
                                singletonCImpl.preferenceRepositoryDefaultProvider.get(),
                                singletonCImpl.providePlanUseCase(), singletonCImpl.toolTipUseCase(),
                                viewModelCImpl.bookmarkUseCase(),
                                singletonCImpl.domoSendManagerProvider.get());
                    case 2:
                        return new BestShotViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.activityUseCase());
                    case 3:
                        return new TagSelectViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.activityUseCase());
                    // ActivityListViewModel takes eleven arguments, including pointUseCase, an
                    // OfficialUseCase, and firebaseTracker, an AppAnalytics.
                    case 4:
                        return new ActivityListViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.userUseCase(), singletonCImpl.activityUseCase(),
                                viewModelCImpl.brazeUseCase(), viewModelCImpl.mapUseCase(),
                                viewModelCImpl.bookmarkUseCase(), viewModelCImpl.mountainListUseCase(),
                                viewModelCImpl.pointUseCase(), singletonCImpl.toolTipUseCase(),
                                viewModelCImpl.resourceRepository(), singletonCImpl.firebaseTracker());
                    case 5:
                        return new ActivityViewModel2(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.activityUseCase());
                    // No SavedStateHandle: BadgeRegionViewModel is built from the shared local DB
                    // repository and a new BadgeRepository.
                    case 6:
                        return new BadgeRegionViewModel(singletonCImpl.localDbRepositoryImplProvider.get(),
                                viewModelCImpl.badgeRepository());
                    case 7:
                        return new BadgeListViewModel(viewModelCImpl.badgeRepository(),
                                singletonCImpl.preferenceRepositoryDefaultProvider.get(),
                                singletonCImpl.localDbRepositoryImplProvider.get(),
                                viewModelCImpl.resourceRepository());
                    case 8:
                        return new BadgeVisibilityViewModel(viewModelCImpl.badgeRepository());
                    case 9:
                        return new BadgeLandmarkViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                viewModelCImpl.resourceRepository(), viewModelCImpl.badgeRepository());
                    // BadgeDetailViewModel casts the index 41 cache value to EventBus; if
                    // CacheModule.provideCache returns any other type, creating this view model
                    // throws ClassCastException.
                    case 10:
                        return new BadgeDetailViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                viewModelCImpl.badgeRepository(), viewModelCImpl.resourceRepository(),
                                singletonCImpl.firebaseTracker(), singletonCImpl.brazeTracker(),
                                (EventBus) singletonCImpl.rxBusProvider.get());
                    case 11:
                        return new BadgeListViewModel2(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                viewModelCImpl.badgeUseCase());
                    case 12:
                        return new BadgeViewModel(viewModelCImpl.badgeRepository());
                    case 13:
                        return new AllowUsersListViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.activityUseCase());
                    case 14:
                        return new LandmarkDetailViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                viewModelCImpl.mapUseCase(), viewModelCImpl.checkpointDetailRepository(),
                                viewModelCImpl.searchUseCase());
                    // CommentViewModel receives accountUseCase as a CommentUseCase and
                    // communityUseCase as a CommentDraftUseCase.
                    case 15:
                        return new CommentViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.journalUseCase(), singletonCImpl.userUseCase(),
                                viewModelCImpl.accountUseCase(), singletonCImpl.activityUseCase(),
                                singletonCImpl.firebaseTracker(), viewModelCImpl.communityUseCase());
                    case 16:
                        return new InsuranceBannerViewModel(singletonCImpl.insuranceRepositoryImplProvider.get());
                    case 17:
                        return new JournalViewModel(singletonCImpl.activityUseCase(), singletonCImpl.journalUseCase(),
                                viewModelCImpl.mapUseCase(), singletonCImpl.userUseCase(),
                                viewModelCImpl.brazeUseCase(), viewModelCImpl.locationRepository());
                    case 18:
                        return new PublicTypeViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.activityUseCase(), (EventBus) singletonCImpl.rxBusProvider.get(),
                                singletonCImpl.brazeTracker());
                    case 19:
                        return new ReferralViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.friendReferralRepositoryImplProvider.get(),
                                viewModelCImpl.badgeRepository(), viewModelCImpl.resourceRepository());
                    case 20:
                        return new ProfileViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.provideUserRepositoryProvider.get(),
                                singletonCImpl.userUseCase(), viewModelCImpl.resourceRepository());
                    // Cases 21 to 23 use singletonCImpl.logUseCase(), the root's
                    // ActivityRecordingUseCase.
                    case 21:
                        return new LocationSharingQrViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.logUseCase());
                    case 22:
                        return new QrCodeViewModel(singletonCImpl.logUseCase());
                    // Fully qualified because this view model sits in the jp.co.cymefen.viewmodel
                    // package; billingUseCase hands it the process-wide WorkManager.
                    case 23:
                        return new jp.co.cymefen.viewmodel.GroupLocationSharingViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.logUseCase(), viewModelCImpl.resourceRepository(),
                                singletonCImpl.billingUseCase(), singletonCImpl.firebaseTracker());
                    // BadgeViewModel3 receives a NotificationUseCase through offlineUseCase, plus
                    // the EventBus.
                    case 24:
                        return new BadgeViewModel3(singletonCImpl.userUseCase(), viewModelCImpl.offlineUseCase(),
                                (EventBus) singletonCImpl.rxBusProvider.get());
                    case 25:
                        return new InsuranceEditViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                viewModelCImpl.insuranceUseCase(), viewModelCImpl.resourceRepository(),
                                singletonCImpl.brazeRepositoryImplProvider.get());
                    case 26:
                        return new PopularProductViewModel(
                                singletonCImpl.insuranceRepositoryImplProvider.get(),
                                ViewModelCImpl.getSavedStateHandle(viewModelCImpl));
                    case 27:
                        return new JournalDetailViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                (EventBus) singletonCImpl.rxBusProvider.get(), singletonCImpl.userUseCase(),
                                singletonCImpl.journalUseCase(),
                                singletonCImpl.domoSendManagerProvider.get(),
                                singletonCImpl.firebaseTracker());
                    case 28:
                        return new JournalEditViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.journalUseCase(), singletonCImpl.userUseCase(),
                                singletonCImpl.toolTipUseCase(), (EventBus) singletonCImpl.rxBusProvider.get(),
                                viewModelCImpl.resourceRepository(), singletonCImpl.firebaseTracker(),
                                singletonCImpl.brazeTracker());
                    case 29:
                        return new JournalListViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.userUseCase(), singletonCImpl.journalUseCase(),
                                viewModelCImpl.brazeUseCase());
                    case 30:
                        return new SearchViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                viewModelCImpl.resourceRepository(), singletonCImpl.userUseCase(),
                                viewModelCImpl.mapUseCase(),
                                singletonCImpl.localDbRepositoryImplProvider.get(),
                                singletonCImpl.preferenceRepositoryDefaultProvider.get(),
                                viewModelCImpl.photoUseCase());
                    // LogViewModel takes no SavedStateHandle; its six inputs include the root's
                    // ActivityRecordingUseCase as logUseCase and the WorkManager as
                    // billingUseCase.
                    case 31:
                        return new jp.co.cymefen.viewmodel.LogViewModel(
                                singletonCImpl.preferenceRepositoryDefaultProvider.get(),
                                viewModelCImpl.resourceRepository(), singletonCImpl.logUseCase(),
                                singletonCImpl.toolTipUseCase(), singletonCImpl.billingUseCase(),
                                viewModelCImpl.wearableDataLayerUseCase());
                    case 32:
                        return new MapDetailViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                viewModelCImpl.mapUseCase(), viewModelCImpl.mountainListUseCase(),
                                viewModelCImpl.bookmarkUseCase(), singletonCImpl.brazeTracker(),
                                singletonCImpl.firebaseTracker(), viewModelCImpl.resourceRepository());
                    case 33:
                        return new MapCardViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                viewModelCImpl.mapUseCase(), singletonCImpl.logUseCase(),
                                singletonCImpl.userUseCase(), viewModelCImpl.resourceRepository(),
                                singletonCImpl.brazeRepositoryImplProvider.get(),
                                singletonCImpl.firebaseTracker());
                    case 34:
                        return new MapViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.userUseCase(), viewModelCImpl.mapUseCase(),
                                viewModelCImpl.mountainListUseCase());
                    case 35:
                        return new CourseViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                viewModelCImpl.mapUseCase(), singletonCImpl.providePlanUseCase(),
                                viewModelCImpl.bookmarkUseCase(),
                                singletonCImpl.localDbRepositoryImplProvider.get());
                    case 36:
                        return new CourseListViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                viewModelCImpl.mapUseCase(), viewModelCImpl.mountainListUseCase(),
                                viewModelCImpl.bookmarkUseCase(),
                                singletonCImpl.preferenceRepositoryDefaultProvider.get());
                    case 37:
                        return new MountainDetailViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                viewModelCImpl.mountainUseCase(), singletonCImpl.firebaseTracker(),
                                viewModelCImpl.courseUseCase());
                    case 38:
                        return new MountainListViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                viewModelCImpl.mountainListUseCase(), viewModelCImpl.bookmarkUseCase());
                    case 39:
                        return new UserCheckViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.preferenceRepositoryDefaultProvider.get(),
                                singletonCImpl.userUseCase(), singletonCImpl.firebaseTracker());
                    case 40:
                        return new NotificationViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                viewModelCImpl.offlineUseCase(), singletonCImpl.toolTipUseCase(),
                                viewModelCImpl.internalUrlUseCase(), viewModelCImpl.permissionRepository());
                    // SignUpViewModel takes the Application directly, read through the
                    // applicationContextModule accessor.
                    case 41:
                        return new SignUpViewModel(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(ActivityComponent.applicationContextModule(singletonCImpl)),
                                viewModelCImpl.countryUseCase());
                    case 42:
                        return new PhoneVerificationViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                viewModelCImpl.phoneNumberUseCase());
                    case 43:
                        return new PhoneNumberViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                viewModelCImpl.phoneNumberUseCase(), viewModelCImpl.resourceRepository());
                    // PlanEditViewModel shares the cached PlanPostEditor with the plan-editing
                    // activities, and gets its RouteSearchUseCase2 through routeSearchUseCase.
                    case 44:
                        return new PlanEditViewModel(singletonCImpl.planPostEditorProvider.get(),
                                viewModelCImpl.mapUseCase(), viewModelCImpl.routeSearchUseCase(),
                                singletonCImpl.toolTipUseCase(), viewModelCImpl.resourceRepository(),
                                singletonCImpl.firebaseTracker());
                    case 45:
                        return new AllBadgesViewModel(viewModelCImpl.badgeRepository(),
                                singletonCImpl.preferenceRepositoryDefaultProvider.get());
                    case 46:
                        return new ProfileEditViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.userUseCase(), singletonCImpl.profileUseCase());
                    case 47:
                        return new StoreTabViewModel(singletonCImpl.userUseCase(), viewModelCImpl.furusatoUseCase(),
                                singletonCImpl.storeRepositoryImplProvider.get(),
                                singletonCImpl.preferenceRepositoryDefaultProvider.get());
                    // HomeViewModel takes ten arguments, with four shared repositories among them:
                    // ad, magazine, store and braze.
                    case 48:
                        return new HomeViewModel(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(ActivityComponent.applicationContextModule(singletonCImpl)),
                                viewModelCImpl.campaignUseCase(),
                                singletonCImpl.adRepositoryImplProvider.get(),
                                singletonCImpl.magazineRepositoryImplProvider.get(),
                                singletonCImpl.storeRepositoryImplProvider.get(),
                                singletonCImpl.userUseCase(), viewModelCImpl.offlineUseCase(),
                                singletonCImpl.brazeRepositoryImplProvider.get(),
                                viewModelCImpl.furusatoUseCase(), viewModelCImpl.recommendationUseCase());
                    // The config value is cast to RemoteConfigManager here and in case 65; the
                    // same cached object reaches SearchTabFragment and HomeTabFragment through
                    // remoteConfigProvider.
                    case 49:
                        return new RecommendedUsersViewModel(singletonCImpl.userUseCase(),
                                (RemoteConfigManager) singletonCImpl.sessionManagerProvider.get(),
                                singletonCImpl.firebaseTracker());
                    case 50:
                        return new RescueSupportViewModel(
                                singletonCImpl.insuranceRepositoryImplProvider.get(),
                                ViewModelCImpl.getSavedStateHandle(viewModelCImpl));
                    case 51:
                        return new SafeWatchRecipientViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.safeWatchRepositoryImplProvider.get(),
                                singletonCImpl.firebaseTracker());
                    // Fully qualified like cases 23, 31 and 54, which also sit in the
                    // jp.co.cymefen.viewmodel package.
                    case 52:
                        return new jp.co.cymefen.viewmodel.SafeWatchRecipientListEditViewModel(
                                singletonCImpl.safeWatchRepositoryImplProvider.get());
                    case 53:
                        return new SafeWatchViewModel(
                                singletonCImpl.safeWatchRepositoryImplProvider.get(),
                                singletonCImpl.userUseCase(), viewModelCImpl.safeWatchHelper(),
                                viewModelCImpl.safeWatchUseCase());
                    case 54:
                        return new jp.co.cymefen.viewmodel.SafeWatchSettingViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.preferenceRepositoryDefaultProvider.get(),
                                singletonCImpl.firebaseTracker(),
                                singletonCImpl.safeWatchRepositoryImplProvider.get(),
                                singletonCImpl.userUseCase(), viewModelCImpl.safeWatchHelper(),
                                singletonCImpl.insuranceRepositoryImplProvider.get());
                    case 55:
                        return new SearchTabContentBottomSheetViewModel(viewModelCImpl.mapUseCase(), viewModelCImpl.bookmarkUseCase(),
                                singletonCImpl.firebaseTracker(), singletonCImpl.brazeTracker(),
                                (EventBus) singletonCImpl.rxBusProvider.get());
                    // DeleteAccountViewModel gets a new UserUseCase and a new LoginUseCase.
                    case 56:
                        return new DeleteAccountViewModel(singletonCImpl.userUseCase(), viewModelCImpl.loginUseCase());
                    case 57:
                        return new AccountViewModel(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(ActivityComponent.applicationContextModule(singletonCImpl)),
                                singletonCImpl.userUseCase(), singletonCImpl.logUseCase(),
                                viewModelCImpl.loginUseCase(), viewModelCImpl.phoneNumberUseCase(),
                                singletonCImpl.activityUseCase(), viewModelCImpl.calendarUseCase(),
                                singletonCImpl.preferenceRepositoryDefaultProvider.get());
                    case 58:
                        return new BadgeViewModel2(viewModelCImpl.badgeRepository());
                    case 59:
                        return new MapSettingsViewModel(singletonCImpl.userUseCase(),
                                singletonCImpl.safeWatchRepositoryImplProvider.get(),
                                singletonCImpl.insuranceRepositoryImplProvider.get(),
                                singletonCImpl.preferenceRepositoryDefaultProvider.get());
                    case 60:
                        return new UserSearchViewModel(singletonCImpl.userUseCase());
                    case 61:
                        return new StoreViewModel(singletonCImpl.storeRepositoryImplProvider.get());
                    case 62:
                        return new StoreViewModel2(singletonCImpl.storeRepositoryImplProvider.get(),
                                singletonCImpl.brazeRepositoryImplProvider.get());
                    case 63:
                        return new SurveyViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.provideSurveyRepositoryProvider.get(),
                                singletonCImpl.provideUserRepositoryProvider.get());
                    case 64:
                        return new ThreeDimensionReplayViewModel(singletonCImpl.activityUseCase(),
                                viewModelCImpl.threeDimensionReplayRepository());
                    case 65:
                        return new TimelineViewModel(singletonCImpl.userUseCase(), viewModelCImpl.brazeUseCase(),
                                singletonCImpl.toolTipUseCase(),
                                (RemoteConfigManager) singletonCImpl.sessionManagerProvider.get());
                    case 66:
                        return new UserDetailViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.userUseCase());
                    // UserDetailViewModel2 takes seventeen arguments, several through aliases
                    // whose names differ from their types: weatherUseCase is an ItemsGenerator,
                    // rescueUseCase a StatisticUseCase, pointUseCase an OfficialUseCase,
                    // singletonCImpl.statisticUseCase a MemoUseCase, levelUseCase a DomoUseCase
                    // and checkpointUseCase an ActivityUploadPresenter. SubscriptionUseCase and
                    // ReactionUseCase are built inline over the shared UserRepository.
                    case 67:
                        return new UserDetailViewModel2(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                viewModelCImpl.weatherUseCase(),
                                singletonCImpl.preferenceRepositoryDefaultProvider.get(),
                                singletonCImpl.userUseCase(), viewModelCImpl.badgeUseCase(),
                                singletonCImpl.activityUseCase(), viewModelCImpl.rescueUseCase(),
                                singletonCImpl.journalUseCase(), singletonCImpl.statisticUseCase(),
                                viewModelCImpl.pointUseCase(), singletonCImpl.levelUseCase(),
                                singletonCImpl.checkpointUseCase(), viewModelCImpl.insuranceUseCase(),
                                (EventBus) singletonCImpl.rxBusProvider.get(), new SubscriptionUseCase(singletonCImpl.userRepositoryProvider.get()),
                                new ReactionUseCase(singletonCImpl.userRepositoryProvider.get()), viewModelCImpl.commentUseCase());
                    case 68:
                        return new UserListViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                singletonCImpl.userUseCase(), singletonCImpl.activityUseCase(),
                                viewModelCImpl.badgeRepository(), viewModelCImpl.resourceRepository(),
                                (EventBus) singletonCImpl.rxBusProvider.get());
                    case 69:
                        return new RescueSupportViewModel2(ViewModelCImpl.getSavedStateHandle(viewModelCImpl),
                                viewModelCImpl.insuranceUseCase(), viewModelCImpl.resourceRepository());
                    // Reached only for an id outside 0 to 69.
                    default:
                        throw new AssertionError(id);
                }
            }
        }
    }
/**
 * Holds the nested components that build view models and inject activities; each one reaches
 * shared objects through the ActivityComponent it is given.
 */


    private static final class ActivityComponentImpl extends HiltActivityComponent {
        private final ActivityComponentImpl activityCImpl = this;
        /**
         * The root component; the constructor also stores it as component, singletonComponentImpl
         * and singletonComponent, so all four fields name the same object and methods may read
         * providers through any of them.
         */
        private final ActivityComponent singletonCImpl;
        private final ActivityRetainedComponentImpl activityRetainedCImpl;

        /**
         * One instance per ActivityComponentBuilderImpl.build(). It stores the root under four
         * field names and the retained component under two, all set here before any inject method
         * can run.
         */
        ActivityComponentImpl(ActivityComponent singletonCImpl, ActivityRetainedComponentImpl activityRetainedCImpl, Activity activity) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.component = singletonCImpl;
            this.singletonComponentImpl = singletonCImpl;
            this.singletonComponent = singletonCImpl;
            this.activityRetainedComponent = activityRetainedCImpl;
        }

        // The use cases under the names that the other pieces call them by.
        LoginUseCase loginUseCase() {
            // loginUseCase forwards to accountUseCase, which builds a new LoginUseCase; fragments
            // reach it through activityInjector.loginUseCase().
            return accountUseCase();
        }

        /**
         * Forwards to userMapUseCase and yields a new InAppPurchaseUseCase;
         * RentalMapPurchaseActivity, HomeActivity and LimitMapDialogFragment use this name.
         */
        InAppPurchaseUseCase purchaseUseCase() {
            return userMapUseCase();
        }

        /**
         * Returns a new RouteSearchUseCase from localPreferenceUseCase; LogActivity and
         * LogPreviewActivity use it.
         */
        RouteSearchUseCase offlineRouteSearchUseCase() {
            return localPreferenceUseCase();
        }

        /**
         * Returns a RouteSearchUseCase2 from mapDownloadUseCase, for PlanEditActivity.
         */
        RouteSearchUseCase2 routeSearchUseCase() {
            return mapDownloadUseCase();
        }

        /**
         * Returns an OfflineMapSyncUseCase from activityMapUseCase; HomeActivity injects it.
         */
        OfflineMapSyncUseCase updateDataOnLaunchUseCase() {
            return activityMapUseCase();
        }

        CountryUseCase getCountryUseCase() {
            return countryUseCase();
        }

        /**
         * Returns a new WebViewCookieManager; fragments reach it through this name.
         */
        WebViewCookieManager webViewCookieManager() {
            return cookieManager();
        }

        /**
         * Returns a PlanProgressCalculator from localStorageUseCase; LogActivity and
         * LogPreviewActivity inject it.
         */
        PlanProgressCalculator arrivalTimePredictionUseCase() {
            return localStorageUseCase();
        }

        /**
         * Each inject method below sets fields through the matching MembersInjector helper and
         * returns the same activity. Values are either shared root singletons or objects built for
         * this call, so two launches of one activity hold distinct use cases over the same
         * repositories.
         */
        private ArrivalTimeSettingsActivity injectArrivalTimeSettingsActivityMembers(ArrivalTimeSettingsActivity activity) {
            ArrivalTimeSettingsActivity_MembersInjector.injectPreferenceRepo(activity,
                    singletonCImpl.preferenceRepositoryDefaultProvider.get());
            ArrivalTimeSettingsActivity_MembersInjector.injectLogUseCase(activity, singletonCImpl.logUseCase());
            return activity;
        }

        /**
         * The country use case is built by this component over a new CountryRepository on the
         * index 4 Retrofit.
         */
        private PersonalInformationEditActivity injectPersonalInformationEditActivityMembers(
                PersonalInformationEditActivity activity) {
            PersonalInformationEditActivity_MembersInjector.injectUserUseCase(activity, singletonCImpl.userUseCase());
            PersonalInformationEditActivity_MembersInjector.injectCountryUseCase(activity, countryUseCase());
            return activity;
        }

        /**
         * The badge use case is built here over a new BadgeRepository on the index 7 Retrofit.
         */
        private BadgeOtherUserListActivity injectBadgeOtherUserListActivityMembers(BadgeOtherUserListActivity activity) {
            BadgeOtherUserListActivity_MembersInjector.injectUserUseCase(activity, singletonCImpl.userUseCase());
            BadgeOtherUserListActivity_MembersInjector.injectBadgeUseCase(activity, badgeUseCase());
            return activity;
        }

        /**
         * Ten fields; the map, calendar and insurance use cases come from this component, while
         * the user, plan, tooltip, log and activity use cases come from the root.
         */
        private PlanDetailActivity injectPlanDetailActivityMembers(PlanDetailActivity activity) {
            PlanDetailActivity_MembersInjector.injectUserUseCase(activity, singletonCImpl.userUseCase());
            PlanDetailActivity_MembersInjector.injectPlanUseCase(activity, singletonCImpl.providePlanUseCase());
            PlanDetailActivity_MembersInjector.injectMapUseCase(activity, mapUseCase());
            PlanDetailActivity_MembersInjector.injectToolTipUseCase(activity, singletonCImpl.toolTipUseCase());
            PlanDetailActivity_MembersInjector.injectLogUseCase(activity, singletonCImpl.logUseCase());
            PlanDetailActivity_MembersInjector.injectMapboxOfflineRepository(activity,
                    singletonCImpl.mapboxOfflineRepositoryImplProvider.get());
            PlanDetailActivity_MembersInjector.injectCalendarUseCase(activity, calendarUseCase());
            PlanDetailActivity_MembersInjector.injectPreferenceRepo(activity,
                    singletonCImpl.preferenceRepositoryDefaultProvider.get());
            PlanDetailActivity_MembersInjector.injectActivityUseCase(activity, singletonCImpl.activityUseCase());
            PlanDetailActivity_MembersInjector.injectInsuranceUseCase(activity, insuranceUseCase());
            return activity;
        }

        private BookmarkActivity injectBookmarkActivityMembers(BookmarkActivity activity) {
            BookmarkActivity_MembersInjector.injectUserUseCase(activity, singletonCImpl.userUseCase());
            return activity;
        }

        /**
         * Plan use case from the root under providePlanUseCase, map use case from this component.
         */
        private PlanDetailMapActivity injectPlanDetailMapActivityMembers(PlanDetailMapActivity activity) {
            PlanDetailMapActivity_MembersInjector.injectPlanUseCase(activity, singletonCImpl.providePlanUseCase());
            PlanDetailMapActivity_MembersInjector.injectMapUseCase(activity, mapUseCase());
            return activity;
        }

        private CheckableHaveListActivity injectCheckableHaveListActivityMembers(CheckableHaveListActivity activity) {
            CheckableHaveListActivity_MembersInjector.injectHaveUseCase(activity, haveUseCase());
            return activity;
        }

        /**
         * Four fields; the plan use case arrives under providePlanUseCase and the preference
         * repository is the shared one.
         */
        private PlanDetailOfflineActivity injectPlanDetailOfflineActivityMembers(PlanDetailOfflineActivity activity) {
            PlanDetailOfflineActivity_MembersInjector.injectMapUseCase(activity, mapUseCase());
            PlanDetailOfflineActivity_MembersInjector.injectLogUseCase(activity, singletonCImpl.logUseCase());
            PlanDetailOfflineActivity_MembersInjector.injectPlanUseCase(activity, singletonCImpl.providePlanUseCase());
            PlanDetailOfflineActivity_MembersInjector.injectPreferenceRepository(activity,
                    singletonCImpl.preferenceRepositoryDefaultProvider.get());
            return activity;
        }

        private CheckableTagListActivity injectCheckableTagListActivityMembers(CheckableTagListActivity activity) {
            CheckableTagListActivity_MembersInjector.injectActivityUseCase(activity, singletonCImpl.activityUseCase());
            return activity;
        }

        /**
         * Nine fields; the editor is the one cached PlanPostEditor, shared with PlanEditViewModel
         * and the other plan-edit activities.
         */
        private PlanEditActivity injectPlanEditActivityMembers(PlanEditActivity activity) {
            PlanEditActivity_MembersInjector.injectEditor(activity,
                    singletonCImpl.planPostEditorProvider.get());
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
         * internalUrlUseCase() here belongs to ActivityComponentImpl, not to ViewModelCImpl, so this
         * instance is separate from the one NotificationViewModel receives.
         */
        private CheckpointDetailActivity injectCheckpointDetailActivityMembers(CheckpointDetailActivity activity) {
            CheckpointDetailActivity_MembersInjector.injectInternalUrlUseCase(activity, internalUrlUseCase());
            return activity;
        }
    
    // Field injection for activities, drawing shared dependencies from the enclosing component.

        private final ActivityComponent component;

        /**
         * Reads through the component field, the same root as singletonCImpl; the user use case
         * and preference repository come from there and the URL router from this class.
         */
        private QrCodeActivity injectQrCode(QrCodeActivity instance) {
            QrCodeActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            QrCodeActivity_MembersInjector.injectInternalUrlUseCase(instance, internalUrlUseCase());
            QrCodeActivity_MembersInjector.injectPreferenceRepository(instance, component.workerOneProvider.get());
            return instance;
        }

        private DeepLinkHandlerActivity injectDeepLinkHandlerActivityMembers(DeepLinkHandlerActivity instance) {
            DeepLinkHandlerActivity_MembersInjector.injectInternalUrlUseCase(instance, internalUrlUseCase());
            return instance;
        }

        private ProfileEditActivity injectProfileEdit(ProfileEditActivity instance) {
            ProfileEditActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            ProfileEditActivity_MembersInjector.injectCountryUseCase(instance, getCountryUseCase());
            return instance;
        }


        /**
         * The GalleryImageEditor is the cached index 27 instance, so every image-selection screen
         * and fragment shares one editor.
         */
        private EditSelectImagesActivity injectEditSelectImagesActivityMembers(EditSelectImagesActivity instance) {
            EditSelectImagesActivity_MembersInjector.injectEditor(instance, component.galleryImageEditorProvider.get());
            EditSelectImagesActivity_MembersInjector.injectImageUseCase(instance, component.createImageUseCase());
            EditSelectImagesActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            EditSelectImagesActivity_MembersInjector.injectLocalDbRepository(instance, component.workerTwoProvider.get());
            return instance;
        }

        /**
         * Three new objects from the root: UserUseCase, DomoUseCase and ToolTipPreferences.
         */
        private DomoDashboardActivity injectDomoDashboardActivityMembers(DomoDashboardActivity instance) {
            DomoDashboardActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            DomoDashboardActivity_MembersInjector.injectDomoUseCase(instance, component.createDomoUseCase());
            DomoDashboardActivity_MembersInjector.injectToolTipUseCase(instance, component.createToolTipPreferences());
            return instance;
        }

        private DomoIntroActivity injectDomoIntroActivityMembers(DomoIntroActivity instance) {
            DomoIntroActivity_MembersInjector.injectDomoUseCase(instance, component.createDomoUseCase());
            return instance;
        }



        private HelloCommSettingActivity injectHelloCommSettingActivityMembers(HelloCommSettingActivity instance) {
            HelloCommSettingActivity_MembersInjector.injectPreferenceRepo(instance, component.workerOneProvider.get());
            HelloCommSettingActivity_MembersInjector.injectSafeWatchRepo(instance, component.workerFourProvider.get());
            return instance;
        }

        private EmergencyContactEditActivity injectEmergencyContactEditActivityMembers(EmergencyContactEditActivity instance) {
            EmergencyContactEditActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            return instance;
        }

        private EmergencyContactDetailActivity injectEmergencyContactDetailActivityMembers(EmergencyContactDetailActivity instance) {
            EmergencyContactDetailActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            return instance;
        }

        /**
         * The purchase use case comes from userMapUseCase, a new InAppPurchaseUseCase per call.
         */
        private PremiumBoostLpActivity injectPremiumBoostLp(PremiumBoostLpActivity instance) {
            PremiumBoostLpActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            PremiumBoostLpActivity_MembersInjector.injectPurchaseUseCase(instance, userMapUseCase());
            return instance;
        }

        /**
         * DashboardActivity and the two climbed-list activities below each get a new UserUseCase
         * and a new StatisticUseCase built on the index 7 Retrofit.
         */
        private DashboardActivity injectDashboardActivityMembers(DashboardActivity instance) {
            DashboardActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            DashboardActivity_MembersInjector.injectStatisticUseCase(instance, statisticUseCase());
            return instance;
        }

        private ClimbedMountainListActivity injectClimbedMountainListActivityMembers(ClimbedMountainListActivity instance) {
            ClimbedMountainListActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            ClimbedMountainListActivity_MembersInjector.injectStatisticUseCase(instance, statisticUseCase());
            return instance;
        }

        private ClimbedPrefectureListActivity injectClimbedPrefectureListActivityMembers(ClimbedPrefectureListActivity instance) {
            ClimbedPrefectureListActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            ClimbedPrefectureListActivity_MembersInjector.injectStatisticUseCase(instance, statisticUseCase());
            return instance;
        }

        /**
         * Six fields, including a new router, a new WebViewCookieManager, a new InsuranceUseCase
         * and a new InAppPurchaseUseCase.
         */
        private PremiumBoostLpWebViewActivity injectPremiumBoostLpWebView(PremiumBoostLpWebViewActivity instance) {
            PremiumBoostLpWebViewActivity_MembersInjector.injectPreferenceRepo(instance, component.workerOneProvider.get());
            PremiumBoostLpWebViewActivity_MembersInjector.injectInternalUrlUseCase(instance, internalUrlUseCase());
            PremiumBoostLpWebViewActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            PremiumBoostLpWebViewActivity_MembersInjector.injectWebViewCookieManager(instance, cookieManager());
            PremiumBoostLpWebViewActivity_MembersInjector.injectInsuranceUseCase(instance, insuranceUseCase());
            PremiumBoostLpWebViewActivity_MembersInjector.injectPurchaseUseCase(instance, userMapUseCase());
            return instance;
        }

        /**
         * The phone number and insurance use cases are built by this component; the user and plan
         * use cases come from the root.
         */
        private PlanEditCymefenMemberActivity injectPlanEditCymefenMember(PlanEditCymefenMemberActivity instance) {
            PlanEditCymefenMemberActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            PlanEditCymefenMemberActivity_MembersInjector.injectPlanUseCase(instance, component.planUseCase());
            PlanEditCymefenMemberActivity_MembersInjector.injectPhoneNumberUseCase(instance, phoneNumberUseCase());
            PlanEditCymefenMemberActivity_MembersInjector.injectInsuranceUseCase(instance, insuranceUseCase());
            return instance;
        }

        private PlanEditNameAndAddressActivity injectPlanEditNameAndAddress(PlanEditNameAndAddressActivity instance) {
            PlanEditNameAndAddressActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            PlanEditNameAndAddressActivity_MembersInjector.injectEditor(instance, component.planPostEditorProvider.get());
            return instance;
        }

        private PlanEditGroupActivity injectPlanEditGroupActivityMembers(PlanEditGroupActivity instance) {
            PlanEditGroupActivity_MembersInjector.injectEditor(instance, component.planPostEditorProvider.get());
            PlanEditGroupActivity_MembersInjector.injectPreferenceRepository(instance, component.workerOneProvider.get());
            return instance;
        }

        /**
         * The editor is the shared PlanPostEditor; the user use case is new.
         */
        private PlanEditMemberActivity injectPlanEditMember(PlanEditMemberActivity instance) {
            PlanEditMemberActivity_MembersInjector.injectEditor(instance, component.planPostEditorProvider.get());
            PlanEditMemberActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            return instance;
        }

        private PlanEditExternalMemberEditActivity injectPlanEditExternalMemberEditActivityMembers(PlanEditExternalMemberEditActivity instance) {
            PlanEditExternalMemberEditActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            return instance;
        }

        private PlanEditExternalMemberDetailActivity injectPlanEditExternalMemberDetailActivityMembers(PlanEditExternalMemberDetailActivity instance) {
            PlanEditExternalMemberDetailActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            return instance;
        }

        private PlanEditEmergencyActivity injectPlanEditEmergencyActivityMembers(PlanEditEmergencyActivity instance) {
            PlanEditEmergencyActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            PlanEditEmergencyActivity_MembersInjector.injectEditor(instance, component.planPostEditorProvider.get());
            return instance;
        }

        private PlanEditEquipmentActivity injectPlanEditEquipmentActivityMembers(PlanEditEquipmentActivity instance) {
            PlanEditEquipmentActivity_MembersInjector.injectEditor(instance, component.planPostEditorProvider.get());
            PlanEditEquipmentActivity_MembersInjector.injectPlanUseCase(instance, component.planUseCase());
            return instance;
        }

        private PlanEditFoodAndWaterActivity injectPlanEditFoodAndWaterActivityMembers(PlanEditFoodAndWaterActivity instance) {
            PlanEditFoodAndWaterActivity_MembersInjector.injectEditor(instance, component.planPostEditorProvider.get());
            return instance;
        }

        private PlanEditInsuranceActivity injectPlanEditInsurance(PlanEditInsuranceActivity instance) {
            PlanEditInsuranceActivity_MembersInjector.injectEditor(instance, component.planPostEditorProvider.get());
            PlanEditInsuranceActivity_MembersInjector.injectPreferenceRepository(instance, component.workerOneProvider.get());
            return instance;
        }

        private PlanEditInsuranceAndGroupActivity injectPlanEditInsuranceAndGroup(PlanEditInsuranceAndGroupActivity instance) {
            PlanEditInsuranceAndGroupActivity_MembersInjector.injectEditor(instance, component.planPostEditorProvider.get());
            PlanEditInsuranceAndGroupActivity_MembersInjector.injectPreferenceRepository(instance, component.workerOneProvider.get());
            return instance;
        }

        /**
         * The log use case is the root's ActivityRecordingUseCase from createActivityUploadSync.
         */
        private PlanSelectActivity injectPlanSelect(PlanSelectActivity instance) {
            PlanSelectActivity_MembersInjector.injectLogUseCase(instance, component.createActivityUploadSync());
            PlanSelectActivity_MembersInjector.injectPlanUseCase(instance, component.planUseCase());
            return instance;
        }

        private CourseDepartureSettingActivity injectCourseDepartureSettingActivityMembers(CourseDepartureSettingActivity instance) {
            CourseDepartureSettingActivity_MembersInjector.injectLogUseCase(instance, component.createActivityUploadSync());
            return instance;
        }

        /**
         * Both setters receive the same shared PreferenceRepository through workerOneProvider.
         */
        private CourseDepartureSettingRouteActivity injectCourseDepartureSettingRouteActivityMembers(CourseDepartureSettingRouteActivity instance) {
            CourseDepartureSettingRouteActivity_MembersInjector.injectPreferenceRepository(instance, component.workerOneProvider.get());
            CourseDepartureSettingRouteActivity_MembersInjector.injectPreferenceRepo(instance, component.workerOneProvider.get());
            return instance;
        }

        /**
         * PremiumLpActivity and PremiumShortLpActivity are filled the same way: a new UserUseCase,
         * a new InAppPurchaseUseCase and the shared braze repository.
         */
        private PremiumLpActivity injectPremiumLp(PremiumLpActivity instance) {
            PremiumLpActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            PremiumLpActivity_MembersInjector.injectPurchaseUseCase(instance, userMapUseCase());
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

        private DebugWalkingPaceGraphActivity injectDebugWalkingPaceGraphActivityMembers(DebugWalkingPaceGraphActivity instance) {
            DebugWalkingPaceGraphActivity_MembersInjector.injectActivityUseCase(instance, component.createActivityUseCase());
            DebugWalkingPaceGraphActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            return instance;
        }

        private DebugApiUrlSettingsActivity injectDebugApiUrlSettingsActivityMembers(DebugApiUrlSettingsActivity instance) {
            DebugApiUrlSettingsActivity_MembersInjector.injectPreferenceRepository(instance, component.workerOneProvider.get());
            return instance;
        }

        private EditAllAveragePacePublicTypeActivity injectEditAllAveragePacePublicTypeActivityMembers(EditAllAveragePacePublicTypeActivity instance) {
            EditAllAveragePacePublicTypeActivity_MembersInjector.injectActivityUseCase(instance, component.createActivityUseCase());
            return instance;
        }

        private EditAveragePacePublicTypeActivity injectEditAveragePacePublicTypeActivityMembers(EditAveragePacePublicTypeActivity instance) {
            EditAveragePacePublicTypeActivity_MembersInjector.injectActivityUseCase(instance, component.createActivityUseCase());
            return instance;
        }

        /**
         * The journal use case arrives through createEUseCase, which returns a new JournalUseCase;
         * ReactionDomoActivity below is filled identically.
         */
        private ReactionCommentActivity injectReactionComment(ReactionCommentActivity instance) {
            ReactionCommentActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            ReactionCommentActivity_MembersInjector.injectDomoUseCase(instance, component.createDomoUseCase());
            ReactionCommentActivity_MembersInjector.injectActivityUseCase(instance, component.createActivityUseCase());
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

        /**
         * Three fields; the map use case is new, the preference repository shared.
         */
        private DownloadedMapListDeleteActivity injectDownloadedMapListDeleteActivityMembers(DownloadedMapListDeleteActivity instance) {
            DownloadedMapListDeleteActivity_MembersInjector.injectMapUseCase(instance, mapUseCase());
            DownloadedMapListDeleteActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            DownloadedMapListDeleteActivity_MembersInjector.injectPreferenceRepo(instance, component.workerOneProvider.get());
            return instance;
        }

        private DownloadedMapListSelectActivity injectDownloadedMapListSelectActivityMembers(DownloadedMapListSelectActivity instance) {
            DownloadedMapListSelectActivity_MembersInjector.injectMapUseCase(instance, mapUseCase());
            DownloadedMapListSelectActivity_MembersInjector.injectPreferenceRepo(instance, component.workerOneProvider.get());
            return instance;
        }

        /**
         * Only the presenter is set; searchPresenter builds it with new ActivityUseCase,
         * MapUseCase and OfficialUseCase objects.
         */
        private CrossSearchActivity injectCrossSearchActivityMembers(CrossSearchActivity instance) {
            CrossSearchActivity_MembersInjector.injectPresenter(instance, searchPresenter());
            return instance;
        }
    
    // Activity-scoped component: fills the injected fields of each activity

        private final ActivityComponentImpl activityComponentImpl = this;
        /**
         * Another name for the root component; the methods in this block read providers through
         * it.
         */
        private final ActivityComponent singletonComponentImpl;

        private RentalMapPurchaseActivity injectRentalMapPurchaseActivity2(RentalMapPurchaseActivity activity) {
            RentalMapPurchaseActivity_MembersInjector.injectPurchaseUseCase(activity, purchaseUseCase());
            RentalMapPurchaseActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            RentalMapPurchaseActivity_MembersInjector.injectMapUseCase(activity, mapUseCase());
            RentalMapPurchaseActivity_MembersInjector.injectPreferenceRepo(activity, singletonComponentImpl.preferenceRepositoryProvider.get());
            return activity;
        }

        /**
         * Sixteen fields, the most of any activity here; the SafeWatch, preference and store
         * repositories are shared singletons read directly, and the rest are new use cases from
         * this class or the root.
         */
        private HomeActivity injectHomeActivityMembers(HomeActivity activity) {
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
            HomeActivity_MembersInjector.injectSafeWatchRepository(activity, singletonComponentImpl.safeWatchRepositoryProvider.get());
            HomeActivity_MembersInjector.injectPreferenceRepo(activity, singletonComponentImpl.preferenceRepositoryProvider.get());
            HomeActivity_MembersInjector.injectMemoUseCase(activity, singletonComponentImpl.memoUseCase());
            HomeActivity_MembersInjector.injectDomoUseCase(activity, singletonComponentImpl.domoUseCase());
            HomeActivity_MembersInjector.injectLogUseCase(activity, singletonComponentImpl.logUseCase());
            HomeActivity_MembersInjector.injectStoreRepository(activity, singletonComponentImpl.storeRepositoryProvider.get());
            return activity;
        }

        /**
         * ReportActivity and ReportSelectCategoryActivity both get a new ReportUseCase over the
         * shared index 37 repository.
         */
        private ReportActivity injectReportActivity2(ReportActivity activity) {
            ReportActivity_MembersInjector.injectReportUseCase(activity, reportUseCase());
            return activity;
        }

        /**
         * Six fields; the DomoSendManager and local DB repository are shared singletons.
         */
        private ImageViewPagerActivity injectImageViewPagerActivityMembers(ImageViewPagerActivity activity) {
            ImageViewPagerActivity_MembersInjector.injectActivityUseCase(activity, singletonComponentImpl.activityUseCase());
            ImageViewPagerActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            ImageViewPagerActivity_MembersInjector.injectDomoUseCase(activity, singletonComponentImpl.domoUseCase());
            ImageViewPagerActivity_MembersInjector.injectInternalUrlUseCase(activity, internalUrlUseCase());
            ImageViewPagerActivity_MembersInjector.injectDomoSendManager(activity, singletonComponentImpl.domoSendManagerProvider.get());
            ImageViewPagerActivity_MembersInjector.injectLocalDbRepository(activity, singletonComponentImpl.localDbRepositoryProvider.get());
            return activity;
        }

        private ReportSelectCategoryActivity injectReportSelectCategoryActivity2(ReportSelectCategoryActivity activity) {
            ReportSelectCategoryActivity_MembersInjector.injectReportUseCase(activity, reportUseCase());
            return activity;
        }

        /**
         * Login and incident use cases, both built by this component.
         */
        private IntroActivity injectIntroActivityMembers(IntroActivity activity) {
            IntroActivity_MembersInjector.injectLoginUseCase(activity, loginUseCase());
            IntroActivity_MembersInjector.injectIncidentUseCase(activity, incidentUseCase());
            return activity;
        }

        private SearchMapActivity injectSearchMapActivity2(SearchMapActivity activity) {
            SearchMapActivity_MembersInjector.injectMapUseCase(activity, mapUseCase());
            return activity;
        }

        private JournalDetailActivity injectJournalDetailActivityMembers(JournalDetailActivity activity) {
            JournalDetailActivity_MembersInjector.injectInternalUrlUseCase(activity, internalUrlUseCase());
            JournalDetailActivity_MembersInjector.injectDomoSendManager(activity, singletonComponentImpl.domoSendManagerProvider.get());
            return activity;
        }

        private SelectableImageViewPagerActivity injectSelectableImageViewPagerActivity2(SelectableImageViewPagerActivity activity) {
            SelectableImageViewPagerActivity_MembersInjector.injectEditor(activity, singletonComponentImpl.galleryImageEditorProvider.get());
            SelectableImageViewPagerActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            return activity;
        }

        /**
         * Shared local DB repository, a new MapUseCase and a new router.
         */
        private LandmarkDetailActivity injectLandmarkDetailActivityMembers(LandmarkDetailActivity activity) {
            LandmarkDetailActivity_MembersInjector.injectLocalDbRepository(activity, singletonComponentImpl.localDbRepositoryProvider.get());
            LandmarkDetailActivity_MembersInjector.injectMapUseCase(activity, mapUseCase());
            LandmarkDetailActivity_MembersInjector.injectInternalUrlUseCase(activity, internalUrlUseCase());
            return activity;
        }

        /**
         * Five fields; only the preference repository is shared.
         */
        private SettingsAboutAppActivity injectSettingsAboutAppActivity2(SettingsAboutAppActivity activity) {
            SettingsAboutAppActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            SettingsAboutAppActivity_MembersInjector.injectMapUseCase(activity, mapUseCase());
            SettingsAboutAppActivity_MembersInjector.injectPlanUseCase(activity, singletonComponentImpl.planUseCase());
            SettingsAboutAppActivity_MembersInjector.injectLogUseCase(activity, singletonComponentImpl.logUseCase());
            SettingsAboutAppActivity_MembersInjector.injectPreferenceRepository(activity,
                    singletonComponentImpl.preferenceRepositoryProvider.get());
            return activity;
        }

        private LandmarkSearchActivity injectLandmarkSearchActivityMembers(LandmarkSearchActivity activity) {
            LandmarkSearchActivity_MembersInjector.injectMapUseCase(activity, mapUseCase());
            LandmarkSearchActivity_MembersInjector.injectPreferenceRepo(activity, singletonComponentImpl.preferenceRepositoryProvider.get());
            return activity;
        }

        private SettingsAccountEditPasswordActivity injectSettingsAccountEditPasswordActivity2(SettingsAccountEditPasswordActivity activity) {
            SettingsAccountEditPasswordActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            return activity;
        }

        private LivingPlaceInputActivity injectLivingPlaceInputActivityMembers(LivingPlaceInputActivity activity) {
            LivingPlaceInputActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            LivingPlaceInputActivity_MembersInjector.injectCountryUseCase(activity, countryUseCase());
            LivingPlaceInputActivity_MembersInjector.injectToolTipUseCase(activity, singletonComponentImpl.toolTipUseCase());
            return activity;
        }

        private SettingsAccountMessageActivity injectSettingsAccountMessageActivity2(SettingsAccountMessageActivity activity) {
            SettingsAccountMessageActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            return activity;
        }

        /**
         * Eleven fields; the local DB, preference and SafeWatch repositories are shared, and the
         * remaining use cases are new per call.
         */
        private LogActivity injectLogActivityMembers(LogActivity activity) {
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

        private SettingsAccountRegisterPasswordActivity injectSettingsAccountRegisterPasswordActivity2(SettingsAccountRegisterPasswordActivity activity) {
            SettingsAccountRegisterPasswordActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            return activity;
        }

        private LogPreviewActivity injectLogPreviewActivityMembers(LogPreviewActivity activity) {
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

        private SettingsCalendarActivity injectSettingsCalendarActivity2(SettingsCalendarActivity activity) {
            SettingsCalendarActivity_MembersInjector.injectCalendarUseCase(activity, calendarUseCase());
            SettingsCalendarActivity_MembersInjector.injectToolTipUseCase(activity, singletonComponentImpl.toolTipUseCase());
            return activity;
        }

        private LogSettingsActivity injectLogSettingsActivityMembers(LogSettingsActivity activity) {
            LogSettingsActivity_MembersInjector.injectMapUseCase(activity, mapUseCase());
            LogSettingsActivity_MembersInjector.injectOtherTrackUseCase(activity, otherTrackUseCase());
            LogSettingsActivity_MembersInjector.injectLogUseCase(activity, singletonComponentImpl.logUseCase());
            LogSettingsActivity_MembersInjector.injectMemoUseCase(activity, singletonComponentImpl.memoUseCase());
            LogSettingsActivity_MembersInjector.injectPreferenceRepo(activity, singletonComponentImpl.preferenceRepositoryProvider.get());
            LogSettingsActivity_MembersInjector.injectSafeWatchRepo(activity, singletonComponentImpl.safeWatchRepositoryProvider.get());
            return activity;
        }

        private SettingsNotificationActivity injectSettingsNotificationActivity2(SettingsNotificationActivity activity) {
            SettingsNotificationActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            return activity;
        }

        /**
         * Six fields; the login use case comes from loginUseCase and the term use case from
         * termUseCase, both built here.
         */
        private LoginActivity injectLoginActivityMembers(LoginActivity activity) {
            LoginActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            LoginActivity_MembersInjector.injectLoginUseCase(activity, loginUseCase());
            LoginActivity_MembersInjector.injectTermUseCase(activity, termUseCase());
            LoginActivity_MembersInjector.injectToolTipUseCase(activity, singletonComponentImpl.toolTipUseCase());
            LoginActivity_MembersInjector.injectDomoUseCase(activity, singletonComponentImpl.domoUseCase());
            LoginActivity_MembersInjector.injectPreferenceRepository(activity, singletonComponentImpl.preferenceRepositoryProvider.get());
            return activity;
        }

        private SettingsNotificationMailActivity injectSettingsNotificationMailActivity2(SettingsNotificationMailActivity activity) {
            SettingsNotificationMailActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            return activity;
        }

        private MapDetailActivity injectMapDetailActivityMembers(MapDetailActivity activity) {
            MapDetailActivity_MembersInjector.injectMapUseCase(activity, mapUseCase());
            MapDetailActivity_MembersInjector.injectPreferenceRepo(activity, singletonComponentImpl.preferenceRepositoryProvider.get());
            return activity;
        }

        private SettingsNotificationNewsActivity injectSettingsNotificationNewsActivity2(SettingsNotificationNewsActivity activity) {
            SettingsNotificationNewsActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            return activity;
        }

        private APiErrorHandlingActivity injectAPiErrorHandlingActivityMembers(APiErrorHandlingActivity activity) {
            APiErrorHandlingActivity_MembersInjector.injectLoginUseCase(activity, loginUseCase());
            return activity;
        }

        /**
         * The image use case arrives through the root's imageUseCase alias as an
         * ImageUploadUseCase.
         */
        private MemoEditActivity injectMemoEditActivityMembers(MemoEditActivity activity) {
            MemoEditActivity_MembersInjector.injectMemoUseCase(activity, singletonComponentImpl.memoUseCase());
            MemoEditActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            MemoEditActivity_MembersInjector.injectImageUseCase(activity, singletonComponentImpl.imageUseCase());
            MemoEditActivity_MembersInjector.injectToolTipUseCase(activity, singletonComponentImpl.toolTipUseCase());
            return activity;
        }

        private SettingsNotificationPushActivity injectSettingsNotificationPushActivity2(SettingsNotificationPushActivity activity) {
            SettingsNotificationPushActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            return activity;
        }

        /**
         * Seven fields; the preference repository and DomoSendManager are shared singletons.
         */
        private ActivityDetailActivity injectActivityDetailActivityMembers(ActivityDetailActivity activity) {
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

        private MemoLaterReviewActivity injectMemoLaterReviewActivityMembers(MemoLaterReviewActivity activity) {
            MemoLaterReviewActivity_MembersInjector.injectMapUseCase(activity, mapUseCase());
            MemoLaterReviewActivity_MembersInjector.injectActivityUseCase(activity, singletonComponentImpl.activityUseCase());
            MemoLaterReviewActivity_MembersInjector.injectMemoUseCase(activity, singletonComponentImpl.memoUseCase());
            MemoLaterReviewActivity_MembersInjector.injectPreferenceRepo(activity, singletonComponentImpl.preferenceRepositoryProvider.get());
            MemoLaterReviewActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            return activity;
        }

        private SettingsSnsMediaActivity injectSettingsSnsMediaActivity2(SettingsSnsMediaActivity activity) {
            SettingsSnsMediaActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            return activity;
        }

        private ActivityDetailImageListActivity injectActivityDetailImageListActivityMembers(ActivityDetailImageListActivity activity) {
            ActivityDetailImageListActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            ActivityDetailImageListActivity_MembersInjector.injectInternalUrlUseCase(activity, internalUrlUseCase());
            ActivityDetailImageListActivity_MembersInjector.injectDomoSendManager(activity, singletonComponentImpl.domoSendManagerProvider.get());
            ActivityDetailImageListActivity_MembersInjector.injectLocalDbRepository(activity,
                    singletonComponentImpl.localDbRepositoryProvider.get());
            return activity;
        }

        /**
         * Four new use cases; the log use case is the root's ActivityRecordingUseCase.
         */
        private MemoListActivity injectMemoListActivityMembers(MemoListActivity activity) {
            MemoListActivity_MembersInjector.injectUserUseCase(activity, singletonComponentImpl.userUseCase());
            MemoListActivity_MembersInjector.injectLogUseCase(activity, singletonComponentImpl.logUseCase());
            MemoListActivity_MembersInjector.injectMemoUseCase(activity, singletonComponentImpl.memoUseCase());
            MemoListActivity_MembersInjector.injectMapUseCase(activity, mapUseCase());
            return activity;
        }

        /**
         * The shared braze repository and a new router.
         */
        private StoreCouponListActivity injectStoreCouponListActivity2(StoreCouponListActivity activity) {
            StoreCouponListActivity_MembersInjector.injectBrazeRepository(activity, singletonComponentImpl.brazeRepositoryProvider.get());
            StoreCouponListActivity_MembersInjector.injectInternalUrlUseCase(activity, internalUrlUseCase());
            return activity;
        }
    
    // Activity-level injector: builds use cases from the shared providers and fills activity members.


        private final ActivityComponentImpl self = this;


        /**
         * Reads the insurance repositories through the non-Impl names; the view model component
         * builds the same object through the Impl aliases.
         */
        InsuranceUseCase insuranceUseCase() {
            return new InsuranceUseCase(component.insuranceRepositoryProvider.get(), component.cymefenInsuranceRepositoryProvider.get(), component.workerOneProvider.get());
        }

        /**
         * Same ten arguments and order as ViewModelCImpl.internalUrlUseCase, but the journal,
         * badge and message repositories are this class's own new instances, so every injection
         * site gets its own router.
         */
        NotificationUrlRouter internalUrlUseCase() {
            return new NotificationUrlRouter(component.activityRepositoryProvider.get(), journalRepository(), component.notificationRepositoryProvider.get(), component.userRepositoryProvider.get(), badgeRepository(), component.planRepositoryProvider.get(), component.mapRepositoryProvider.get(), messageRepository(), component.domoRepositoryProvider.get(), component.workerOneProvider.get());
        }

        /**
         * Built on webRetrofitProvider, the index 7 Retrofit alias, so it uses the same Retrofit
         * as the root's journalRepository.
         */
        JournalRepository journalRepository() {
            return new JournalRepository(component.webRetrofitProvider.get());
        }

        /**
         * Eight inputs ending with a new WebViewCookieManager; the Application comes through
         * getContextModule.
         */
        LoginUseCase accountUseCase() {
            return new LoginUseCase(ApplicationContextModule_ProvideApplicationFactory.provideApplication(ActivityComponent.getContextModule(component)), component.workerOneProvider.get(), component.workerTwoProvider.get(), component.loginRepositoryProvider.get(), component.userRepositoryProvider.get(), component.mapboxOfflineRepositoryProvider.get(), component.brazeRepositoryProvider.get(), cookieManager());
        }

        /**
         * New per call; most activities and fragments here call it, each getting its own
         * MapUseCase over the shared repositories.
         */
        MapUseCase mapUseCase() {
            return new MapUseCase(component.workerTwoProvider.get(), component.workerOneProvider.get(), component.mapRepositoryProvider.get(), component.mapboxOfflineRepositoryProvider.get());
        }

        MessageRepository messageRepository() {
            return new MessageRepository(component.retrofitProvider.get());
        }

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
            return new OfficialRepository(component.retrofitProvider.get());
        }

        OfficialUseCase officialUseCase() {
            return new OfficialUseCase(officialRepository());
        }

        /**
         * Returns a RouteSearchUseCase over preference then local DB.
         */
        RouteSearchUseCase localPreferenceUseCase() {
            return new RouteSearchUseCase(component.workerOneProvider.get(), component.workerTwoProvider.get());
        }

        /**
         * OtherActivityUseCase with preference then local DB, the reverse of the argument order in
         * localStorageUseCase.
         */
        OtherActivityUseCase otherTrackUseCase() {
            return new OtherActivityUseCase(component.workerOneProvider.get(), component.workerTwoProvider.get());
        }

        PhoneNumberUseCase phoneNumberUseCase() {
            return new PhoneNumberUseCase(component.workerOneProvider.get(), component.phoneNumberRepositoryProvider.get());
        }

        /**
         * InAppPurchaseUseCase from the Application and the preference, user and map repositories.
         */
        InAppPurchaseUseCase userMapUseCase() {
            return new InAppPurchaseUseCase(ApplicationContextModule_ProvideApplicationFactory.provideApplication(ActivityComponent.getContextModule(component)), component.workerOneProvider.get(), component.userRepositoryProvider.get(), component.mapRepositoryProvider.get());
        }

        ReportUseCase reportUseCase() {
            return new ReportUseCase(component.reportRepositoryProvider.get());
        }

        /**
         * Same construction as ViewModelCImpl.logUseCase: map repository then local DB.
         */
        RouteSearchUseCase2 mapDownloadUseCase() {
            return new RouteSearchUseCase2(component.mapRepositoryProvider.get(), component.workerTwoProvider.get());
        }

        /**
         * SearchPresenter over a new ActivityUseCase from the root, a new MapUseCase, a new
         * OfficialUseCase and the shared PreferenceRepository; CrossSearchActivity and
         * MyActivityListActivity each get one.
         */
        SearchPresenter searchPresenter() {
            return new SearchPresenter(component.createActivityUseCase(), mapUseCase(), officialUseCase(), component.workerOneProvider.get());
        }

        StatisticRepository statisticRepository() {
            return new StatisticRepository(component.webRetrofitProvider.get());
        }

        StatisticUseCase statisticUseCase() {
            return new StatisticUseCase(ApplicationContextModule_ProvideApplicationFactory.provideApplication(ActivityComponent.getContextModule(component)), statisticRepository());
        }

        TermsUseCase termUseCase() {
            return new TermsUseCase(component.workerOneProvider.get(), component.termRepositoryProvider.get());
        }

        /**
         * Six inputs: the Application and the preference, local DB, activity, map and Mapbox
         * offline repositories.
         */
        OfflineMapSyncUseCase activityMapUseCase() {
            return new OfflineMapSyncUseCase(ApplicationContextModule_ProvideApplicationFactory.provideApplication(ActivityComponent.getContextModule(component)), component.workerOneProvider.get(), component.workerTwoProvider.get(), component.activityRepositoryProvider.get(), component.mapRepositoryProvider.get(), component.mapboxOfflineRepositoryProvider.get());
        }

        /**
         * A new CookieNames is created with no arguments on each call.
         */
        WebViewCookieManager cookieManager() {
            return new WebViewCookieManager(component.workerOneProvider.get(), new CookieNames(), component.cookieManagerProvider.get());
        }

        /**
         * Argument order is local DB then preference, matching
         * ServiceComponentImpl.arrivalTimePredictionUseCase.
         */
        PlanProgressCalculator localStorageUseCase() {
            return new PlanProgressCalculator(component.workerTwoProvider.get(), component.workerOneProvider.get());
        }

        /**
         * New per call on the index 7 Retrofit; both internalUrlUseCase and badgeUseCase use it.
         */
        BadgeRepository badgeRepository() {
            return new BadgeRepository(component.webRetrofitProvider.get());
        }

        /**
         * Five fields, including a new router, cookie manager and insurance use case for each
         * activity.
         */
        private WebViewActivity injectWebView(WebViewActivity instance) {
            WebViewActivity_MembersInjector.injectPreferenceRepo(instance, component.workerOneProvider.get());
            WebViewActivity_MembersInjector.injectInternalUrlUseCase(instance, internalUrlUseCase());
            WebViewActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            WebViewActivity_MembersInjector.injectWebViewCookieManager(instance, cookieManager());
            WebViewActivity_MembersInjector.injectInsuranceUseCase(instance, insuranceUseCase());
            return instance;
        }

        /**
         * The tooltip use case is a new ToolTipPreferences from the root.
         */
        private SupportDetailActivity injectSupportDetail(SupportDetailActivity instance) {
            SupportDetailActivity_MembersInjector.injectPreferenceRepo(instance, component.workerOneProvider.get());
            SupportDetailActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            SupportDetailActivity_MembersInjector.injectDomoUseCase(instance, component.createDomoUseCase());
            SupportDetailActivity_MembersInjector.injectToolTipUseCase(instance, component.createToolTipPreferences());
            return instance;
        }

        /**
         * The conversions field receives a MessageUseCase over a new MessageRepository.
         */
        private MessageListActivity injectMessageListActivityMembers(MessageListActivity instance) {
            MessageListActivity_MembersInjector.injectConversionsUseCase(instance, messageUseCase());
            MessageListActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            return instance;
        }

        private MessageDetailActivity injectMessageDetailActivityMembers(MessageDetailActivity instance) {
            MessageDetailActivity_MembersInjector.injectMessageUseCase(instance, messageUseCase());
            MessageDetailActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            MessageDetailActivity_MembersInjector.injectInternalUrlUseCase(instance, internalUrlUseCase());
            return instance;
        }

        private PersonalInformationActivity injectPersonalInformationActivityMembers(PersonalInformationActivity instance) {
            PersonalInformationActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            return instance;
        }

        private ActivityEditDetailActivity injectActivityEditDetailActivityMembers(ActivityEditDetailActivity instance) {
            ActivityEditDetailActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            ActivityEditDetailActivity_MembersInjector.injectActivityUseCase(instance, component.createActivityUseCase());
            // The BrazeTracker comes from AnalyticsModule through the createTrackingUseCase alias.
            ActivityEditDetailActivity_MembersInjector.injectBrazeTracker(instance, component.createTrackingUseCase());
            return instance;
        }

        private ActivityEditPhotoActivity injectActivityEditPhotoActivityMembers(ActivityEditPhotoActivity instance) {
            ActivityEditPhotoActivity_MembersInjector.injectActivityUseCase(instance, component.createActivityUseCase());
            ActivityEditPhotoActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            ActivityEditPhotoActivity_MembersInjector.injectLocalDbRepository(instance, component.workerTwoProvider.get());
            return instance;
        }

        private ActivityEditPointActivity injectActivityEditPointActivityMembers(ActivityEditPointActivity instance) {
            ActivityEditPointActivity_MembersInjector.injectActivityUseCase(instance, component.createActivityUseCase());
            return instance;
        }

        private ActivityShareActivity injectActivityShareActivityMembers(ActivityShareActivity instance) {
            ActivityShareActivity_MembersInjector.injectActivityUseCase(instance, component.createActivityUseCase());
            ActivityShareActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            return instance;
        }

        private ActivityEditTitleMemoActivity injectActivityEditTitleMemoActivityMembers(ActivityEditTitleMemoActivity instance) {
            ActivityEditTitleMemoActivity_MembersInjector.injectActivityUseCase(instance, component.createActivityUseCase());
            return instance;
        }

        /**
         * The log use case arrives through createLogUseCase as an ActivityRecordingUseCase.
         */
        private ActivityFilterActivity injectActivityFilterActivityMembers(ActivityFilterActivity instance) {
            ActivityFilterActivity_MembersInjector.injectActivityUseCase(instance, component.createActivityUseCase());
            ActivityFilterActivity_MembersInjector.injectLogUseCase(instance, component.createLogUseCase());
            return instance;
        }

        private MyActivityListActivity injectMyActivityListActivityMembers(MyActivityListActivity instance) {
            MyActivityListActivity_MembersInjector.injectPresenter(instance, searchPresenter());
            return instance;
        }

        private ActivityDetailMapActivity injectActivityDetailMapActivityMembers(ActivityDetailMapActivity instance) {
            ActivityDetailMapActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            ActivityDetailMapActivity_MembersInjector.injectActivityUseCase(instance, component.createActivityUseCase());
            ActivityDetailMapActivity_MembersInjector.injectMapUseCase(instance, mapUseCase());
            ActivityDetailMapActivity_MembersInjector.injectPreferenceRepo(instance, component.workerOneProvider.get());
            ActivityDetailMapActivity_MembersInjector.injectToolTipUseCase(instance, component.createToolTipPreferences());
            ActivityDetailMapActivity_MembersInjector.injectLocalDbRepository(instance, component.workerTwoProvider.get());
            return instance;
        }

        /**
         * Gets this component's mountainUseCase, a MountainUseCase, not the view model component's
         * MountainDetailUseCase of the same name.
         */
        private MountainAreaDetailActivity injectMountainAreaDetailActivityMembers(MountainAreaDetailActivity instance) {
            MountainAreaDetailActivity_MembersInjector.injectMountainUseCase(instance, mountainUseCase());
            return instance;
        }

        private MemoMapActivity injectMemoMapActivityMembers(MemoMapActivity instance) {
            MemoMapActivity_MembersInjector.injectMapUseCase(instance, mapUseCase());
            return instance;
        }

        private MemoSettingsActivity injectMemoSettingsActivityMembers(MemoSettingsActivity instance) {
            // MemoSettingsActivity receives its MemoUseCase through createMapDownloadUseCase.
            MemoSettingsActivity_MembersInjector.injectMemoUseCase(instance, component.createMapDownloadUseCase());
            return instance;
        }

        private AllowUsersListDetailActivity injectAllowUsersListDetailActivityMembers(AllowUsersListDetailActivity instance) {
            AllowUsersListDetailActivity_MembersInjector.injectActivityUseCase(instance, component.createActivityUseCase());
            return instance;
        }

        private AllowUsersListEditActivity injectAllowUsersListEditActivityMembers(AllowUsersListEditActivity instance) {
            AllowUsersListEditActivity_MembersInjector.injectActivityUseCase(instance, component.createActivityUseCase());
            AllowUsersListEditActivity_MembersInjector.injectPreferenceRepository(instance, component.workerOneProvider.get());
            return instance;
        }

        private ThreeDimensionReplayActivity injectThreeDimensionReplay(ThreeDimensionReplayActivity instance) {
            ThreeDimensionReplayActivity_MembersInjector.injectActivityUseCase(instance, component.createActivityUseCase());
            ThreeDimensionReplayActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            return instance;
        }

        private ModelCourseDetailActivity injectModelCourseDetailActivityMembers(ModelCourseDetailActivity instance) {
            ModelCourseDetailActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            ModelCourseDetailActivity_MembersInjector.injectMapUseCase(instance, mapUseCase());
            ModelCourseDetailActivity_MembersInjector.injectPreferenceRepo(instance, component.workerOneProvider.get());
            ModelCourseDetailActivity_MembersInjector.injectLocalDbRepo(instance, component.workerTwoProvider.get());
            return instance;
        }

        private ModelCourseDetailMapActivity injectModelCourseDetailMapActivityMembers(ModelCourseDetailMapActivity instance) {
            ModelCourseDetailMapActivity_MembersInjector.injectMapUseCase(instance, mapUseCase());
            ModelCourseDetailMapActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            ModelCourseDetailMapActivity_MembersInjector.injectLocalDbRepo(instance, component.workerTwoProvider.get());
            return instance;
        }

        private OtherTrackListActivity injectOtherTrackListActivityMembers(OtherTrackListActivity instance) {
            OtherTrackListActivity_MembersInjector.injectOtherTrackUseCase(instance, otherTrackUseCase());
            OtherTrackListActivity_MembersInjector.injectPreferenceRepo(instance, component.workerOneProvider.get());
            return instance;
        }

        /**
         * The preference repository is the shared one; the two use cases are new.
         */
        private UserListActivity injectUserList(UserListActivity instance) {
            UserListActivity_MembersInjector.injectActivityUseCase(instance, component.createActivityUseCase());
            UserListActivity_MembersInjector.injectJournalUseCase(instance, component.createJournalUseCase());
            UserListActivity_MembersInjector.injectPreferenceRepository(instance, component.workerOneProvider.get());
            return instance;
        }

        private SupportSelectPaymentActivity injectSupportSelectPayment(SupportSelectPaymentActivity instance) {
            SupportSelectPaymentActivity_MembersInjector.injectDomoUseCase(instance, component.createDomoUseCase());
            SupportSelectPaymentActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            return instance;
        }

        private SupportEnterCreditCardActivity injectSupportEnterCreditCard(SupportEnterCreditCardActivity instance) {
            SupportEnterCreditCardActivity_MembersInjector.injectDomoUseCase(instance, component.createDomoUseCase());
            SupportEnterCreditCardActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            return instance;
        }

        private SupportListActivity injectSupportList(SupportListActivity instance) {
            SupportListActivity_MembersInjector.injectDomoUseCase(instance, component.createDomoUseCase());
            return instance;
        }

        private DomoHistoryListActivity injectDomoHistoryList(DomoHistoryListActivity instance) {
            DomoHistoryListActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            DomoHistoryListActivity_MembersInjector.injectDomoUseCase(instance, component.createDomoUseCase());
            DomoHistoryListActivity_MembersInjector.injectInternalUrlUseCase(instance, internalUrlUseCase());
            return instance;
        }

        /**
         * The LocalDataRepo field receives the shared PreferenceRepository through
         * workerOneProvider.
         */
        private ProfileEditCalorieActivity injectProfileEditCalorie(ProfileEditCalorieActivity instance) {
            ProfileEditCalorieActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            ProfileEditCalorieActivity_MembersInjector.injectLocalDataRepo(instance, component.workerOneProvider.get());
            return instance;
        }

        private SupportCompleteActivity injectSupportComplete(SupportCompleteActivity instance) {
            SupportCompleteActivity_MembersInjector.injectDomoUseCase(instance, component.createDomoUseCase());
            SupportCompleteActivity_MembersInjector.injectUserUseCase(instance, component.createUserUseCase());
            return instance;
        }


        private SupportPaymentCreditCardActivity injectSupportPaymentCreditCard(SupportPaymentCreditCardActivity instance) {
            SupportPaymentCreditCardActivity_MembersInjector.injectDomoUseCase(instance, component.createDomoUseCase());
            return instance;
        }

        private SupportPaymentDomoActivity injectSupportPaymentDomo(SupportPaymentDomoActivity instance) {
            SupportPaymentDomoActivity_MembersInjector.injectDomoUseCase(instance, component.createDomoUseCase());
            return instance;
        }

        private ArrivalTimeIntroActivity injectArrivalTimeIntroActivityMembers(ArrivalTimeIntroActivity instance) {
            ArrivalTimeIntroActivity_MembersInjector.injectPreferenceRepo(instance, component.workerOneProvider.get());
            return instance;
        }

        /**
         * Combines buildFeatureMap's keys with a new ViewModelComponentBuilderImpl bound to the
         * root and this activity's retained component; each view model request then builds its own
         * ViewModelCImpl through that builder.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(buildFeatureMap(), new ViewModelComponentBuilderImpl(component, activityRetainedCImpl));
        }

        /**
         * New builder per call, bound to the root, the retained component and this activity
         * component.
         */
        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            return new FragmentComponentBuilderImpl(component, activityRetainedCImpl, self);
        }
    
    // Activity-scoped component: each inject call forwards to its members-injection helper.

        private final ActivityComponent singletonComponent;

        /**
         * BadgeUseCase over a new BadgeRepository and the shared PreferenceRepository.
         */
        BadgeUseCase badgeUseCase() {
            return new BadgeUseCase(badgeRepository(), (PreferenceRepository) singletonComponent.preferenceRepositoryProvider.get());
        }

        CalendarRepository calendarRepository() {
            return new CalendarRepository(ApplicationContextModule_ProvideContextFactory.provideContext(ActivityComponent.applicationContextModule(singletonComponent)));
        }

        CalendarUseCase calendarUseCase() {
            return new CalendarUseCase(calendarRepository(), singletonComponent.preferenceRepositoryProvider.get());
        }

        /**
         * Country repository on the index 4 Retrofit, new per call.
         */
        CountryRepository countryRepository() {
            return new CountryRepository((Retrofit) singletonComponent.retrofitProvider.get());
        }

        /**
         * CountryUseCase from the Application and a new CountryRepository;
         * PersonalInformationEdit, ProfileEdit and LivingPlaceInput activities receive it.
         */
        CountryUseCase countryUseCase() {
            return new CountryUseCase(ApplicationContextModule_ProvideApplicationFactory.provideApplication(ActivityComponent.applicationContextModule(singletonComponent)), countryRepository());
        }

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
         * Sets nothing: ActivityEditActivity gets no fields from this component, and the same
         * holds for every other inject method here with an empty body.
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
        public void injectDomoIntroActivity(DomoIntroActivity activity) {
            injectDomoIntroActivityMembers(activity);
        }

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

        @Override
        public void injectModelCourseListActivity(ModelCourseListActivity activity) {}

        @Override
        public void injectMountainAreaDetailActivity(MountainAreaDetailActivity activity) {
            injectMountainAreaDetailActivityMembers(activity);
        }

        @Override
        public void injectMountainListActivity(MountainListActivity activity) {}

        @Override
        public void injectMyActivityListActivity(MyActivityListActivity activity) {
            injectMyActivityListActivityMembers(activity);
        }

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

        @Override
        public void injectPhoneAuthCodeInputActivity(PhoneAuthCodeInputActivity activity) {}

        @Override
        public void injectPhoneNumberInputActivity(PhoneNumberInputActivity activity) {}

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
    

    /**
     * The retained component under a second name; same object as activityRetainedCImpl.
     */
    private final ActivityRetainedComponentImpl activityRetainedComponent;

    @Override
    public void injectPlanEditInsuranceActivity(PlanEditInsuranceActivity activity) {
      injectPlanEditInsurance(activity);
    }

    @Override
    public void injectPlanEditInsuranceAndGroupActivity(PlanEditInsuranceAndGroupActivity activity) {
      injectPlanEditInsuranceAndGroup(activity);
    }

    @Override
    public void injectPlanEditMapChangeActivity(PlanEditMapChangeActivity activity) {}

    @Override
    public void injectPlanEditMemberActivity(PlanEditMemberActivity activity) {
      injectPlanEditMember(activity);
    }

    @Override
    public void injectPlanEditNameAndAddressActivity(PlanEditNameAndAddressActivity activity) {
      injectPlanEditNameAndAddress(activity);
    }

    @Override
    public void injectPlanEditCymefenMemberActivity(PlanEditCymefenMemberActivity activity) {
      injectPlanEditCymefenMember(activity);
    }

    @Override
    public void injectPlanSelectActivity(PlanSelectActivity activity) {
      injectPlanSelect(activity);
    }

    @Override
    public void injectPremiumBoostLpActivity(PremiumBoostLpActivity activity) {
      injectPremiumBoostLp(activity);
    }

    @Override
    public void injectPremiumBoostLpWebViewActivity(PremiumBoostLpWebViewActivity activity) {
      injectPremiumBoostLpWebView(activity);
    }

    @Override
    public void injectPremiumLpActivity(PremiumLpActivity activity) {
      injectPremiumLp(activity);
    }

    @Override
    public void injectPremiumPurchaseActivity(PremiumPurchaseActivity activity) {
      injectPremiumPurchase(activity);
    }

    @Override
    public void injectPremiumShortLpActivity(PremiumShortLpActivity activity) {
      injectPremiumShortLp(activity);
    }

    @Override
    public void injectProfileBadgeEditActivity(ProfileBadgeEditActivity activity) {}

    @Override
    public void injectProfileEditActivity(ProfileEditActivity activity) {
      injectProfileEdit(activity);
    }


    @Override
    public void injectQrCodeActivity(QrCodeActivity activity) {
      injectQrCode(activity);
    }

    @Override
    public void injectReactionCommentActivity(ReactionCommentActivity activity) {
      injectReactionComment(activity);
    }

    @Override
    public void injectReactionDomoActivity(ReactionDomoActivity activity) {
      injectReactionDomo(activity);
    }

    @Override
    public void injectRentalMapPurchaseActivity(RentalMapPurchaseActivity activity) {
      injectRentalMapPurchaseActivity2(activity);
    }

    @Override
    public void injectReportActivity(ReportActivity activity) {
      injectReportActivity2(activity);
    }

    @Override
    public void injectReportMemoActivity(ReportMemoActivity activity) {}

    @Override
    public void injectReportSelectCategoryActivity(ReportSelectCategoryActivity activity) {
      injectReportSelectCategoryActivity2(activity);
    }

    @Override
    public void injectRescueSupportServiceSelectActivity(RescueSupportServiceSelectActivity activity) {}

    @Override
    public void injectSafeWatchRecipientEditActivity(SafeWatchRecipientEditActivity activity) {}

    @Override
    public void injectSafeWatchRecipientListActivity(SafeWatchRecipientListActivity activity) {}

    @Override
    public void injectSafeWatchRecipientListEditActivity(SafeWatchRecipientListEditActivity activity) {}

    @Override
    public void injectSafeWatchSettingActivity(SafeWatchSettingActivity activity) {}

    @Override
    public void injectSearchMapActivity(SearchMapActivity activity) {
      injectSearchMapActivity2(activity);
    }

    @Override
    public void injectSelectableImageViewPagerActivity(SelectableImageViewPagerActivity activity) {
      injectSelectableImageViewPagerActivity2(activity);
    }

    @Override
    public void injectSettingsAboutAppActivity(SettingsAboutAppActivity activity) {
      injectSettingsAboutAppActivity2(activity);
    }

    @Override
    public void injectSettingsAccountActivity(SettingsAccountActivity activity) {}

    @Override
    public void injectSettingsAccountDeleteActivity(SettingsAccountDeleteActivity activity) {}

    @Override
    public void injectSettingsAccountEditPasswordActivity(SettingsAccountEditPasswordActivity activity) {
      injectSettingsAccountEditPasswordActivity2(activity);
    }

    @Override
    public void injectSettingsAccountMessageActivity(SettingsAccountMessageActivity activity) {
      injectSettingsAccountMessageActivity2(activity);
    }

    @Override
    public void injectSettingsAccountRegisterPasswordActivity(SettingsAccountRegisterPasswordActivity activity) {
      injectSettingsAccountRegisterPasswordActivity2(activity);
    }

    @Override
    public void injectSettingsActivity(SettingsActivity activity) {}

    @Override
    public void injectSettingsBadgeVisibilityActivity(SettingsBadgeVisibilityActivity activity) {}

    @Override
    public void injectSettingsCalendarActivity(SettingsCalendarActivity activity) {
      injectSettingsCalendarActivity2(activity);
    }

    @Override
    public void injectSettingsNotificationActivity(SettingsNotificationActivity activity) {
      injectSettingsNotificationActivity2(activity);
    }

    @Override
    public void injectSettingsNotificationMailActivity(SettingsNotificationMailActivity activity) {
      injectSettingsNotificationMailActivity2(activity);
    }

    @Override
    public void injectSettingsNotificationNewsActivity(SettingsNotificationNewsActivity activity) {
      injectSettingsNotificationNewsActivity2(activity);
    }

    @Override
    public void injectSettingsNotificationPushActivity(SettingsNotificationPushActivity activity) {
      injectSettingsNotificationPushActivity2(activity);
    }

    @Override
    public void injectSettingsSnsMediaActivity(SettingsSnsMediaActivity activity) {
      injectSettingsSnsMediaActivity2(activity);
    }

    @Override
    public void injectStoreCouponListActivity(StoreCouponListActivity activity) {
      injectStoreCouponListActivity2(activity);
    }

    @Override
    public void injectStoreSearchActivity(StoreSearchActivity activity) {}

    @Override
    public void injectSupportCompleteActivity(SupportCompleteActivity activity) {
      injectSupportComplete(activity);
    }

    @Override
    public void injectSupportDetailActivity(SupportDetailActivity activity) {
      injectSupportDetail(activity);
    }

    @Override
    public void injectSupportListActivity(SupportListActivity activity) {
      injectSupportList(activity);
    }

    @Override
    public void injectDomoHistoryListActivity(DomoHistoryListActivity activity) {
      injectDomoHistoryList(activity);
    }

    @Override
    public void injectProfileEditCalorieActivity(ProfileEditCalorieActivity activity) {
      injectProfileEditCalorie(activity);
    }

    @Override
    public void injectSupportEnterCreditCardActivity(SupportEnterCreditCardActivity activity) {
      injectSupportEnterCreditCard(activity);
    }


    @Override
    public void injectSupportPaymentCreditCardActivity(SupportPaymentCreditCardActivity activity) {
      injectSupportPaymentCreditCard(activity);
    }

    @Override
    public void injectSupportPaymentDomoActivity(SupportPaymentDomoActivity activity) {
      injectSupportPaymentDomo(activity);
    }

    @Override
    public void injectSupportSelectPaymentActivity(SupportSelectPaymentActivity activity) {
      injectSupportSelectPayment(activity);
    }

    @Override
    public void injectThreeDimensionReplayActivity(ThreeDimensionReplayActivity activity) {
      injectThreeDimensionReplay(activity);
    }

    @Override
    public void injectUserDetailActivity(UserDetailActivity activity) {}

    @Override
    public void injectUserListActivity(UserListActivity activity) {
      injectUserList(activity);
    }

    @Override
    public void injectWebViewActivity(WebViewActivity activity) {
      injectWebView(activity);
    }

    @Override
    public void injectCymefenInsuranceAndRescueSupportSettingsActivity(CymefenInsuranceAndRescueSupportSettingsActivity activity) {}

    // Map with one entry per registered view model key.
    public Map buildFeatureMap() {
      // Each of the 70 view model keys maps to true; the keys must stay the same as those in
      // ViewModelCImpl.getHiltViewModelMap so that every class listed here has a provider there. A
      // new view model needs one entry here, one key and provider there, and one switch case.
      return LazyClassKeyMap.of(ImmutableMap.<String, Boolean>builderWithExpectedSize(70).put("app.viewmodel.ActivityViewModel", true).put("app.viewmodel.MapDetailViewModel2", true)
          .put("app.viewmodel.BestShotViewModel", true).put("app.viewmodel.TagSelectViewModel", true).put("app.viewmodel.ActivityListViewModel", true).put("app.viewmodel.ActivityViewModel2", true)
          .put("app.viewmodel.BadgeRegionViewModel", true).put("app.viewmodel.BadgeListViewModel", true).put("app.viewmodel.BadgeVisibilityViewModel", true).put("app.viewmodel.BadgeLandmarkViewModel", true)
          .put("app.viewmodel.BadgeDetailViewModel", true).put("app.viewmodel.BadgeListViewModel2", true).put("app.viewmodel.BadgeViewModel", true).put("app.viewmodel.AllowUsersListViewModel", true)
          .put("app.viewmodel.LandmarkDetailViewModel", true).put("app.viewmodel.CommentViewModel", true).put("app.viewmodel.InsuranceBannerViewModel", true).put("app.viewmodel.JournalViewModel", true)
          .put("app.viewmodel.PublicTypeViewModel", true).put("app.viewmodel.ReferralViewModel", true).put("app.viewmodel.ProfileViewModel", true).put("app.viewmodel.LocationSharingQrViewModel", true)
          .put("app.viewmodel.QrCodeViewModel", true).put("jp.co.cymefen.viewmodel.GroupLocationSharingViewModel", true).put("app.viewmodel.BadgeViewModel3", true).put("app.viewmodel.InsuranceEditViewModel", true)
          .put("app.viewmodel.PopularProductViewModel", true).put("app.viewmodel.JournalDetailViewModel", true).put("app.viewmodel.JournalEditViewModel", true).put("app.viewmodel.JournalListViewModel", true).put("app.viewmodel.SearchViewModel", true)
          .put("jp.co.cymefen.viewmodel.LogViewModel", true).put("app.viewmodel.MapDetailViewModel", true).put("app.viewmodel.MapCardViewModel", true).put("app.viewmodel.MapViewModel", true)
          .put("app.viewmodel.CourseViewModel", true).put("app.viewmodel.CourseListViewModel", true).put("app.viewmodel.MountainDetailViewModel", true).put("app.viewmodel.MountainListViewModel", true)
          .put("app.viewmodel.UserCheckViewModel", true).put("app.viewmodel.NotificationViewModel", true).put("app.viewmodel.SignUpViewModel", true).put("app.viewmodel.PhoneVerificationViewModel", true).put("app.viewmodel.PhoneNumberViewModel", true)
          .put("app.viewmodel.PlanEditViewModel", true).put("app.viewmodel.AllBadgesViewModel", true).put("app.viewmodel.ProfileEditViewModel", true).put("app.viewmodel.StoreTabViewModel", true).put("app.viewmodel.HomeViewModel", true)
          .put("app.viewmodel.RecommendedUsersViewModel", true).put("app.viewmodel.RescueSupportViewModel", true).put("app.viewmodel.SafeWatchRecipientViewModel", true).put("jp.co.cymefen.viewmodel.SafeWatchRecipientListEditViewModel", true).put("app.viewmodel.SafeWatchViewModel", true)
          .put("jp.co.cymefen.viewmodel.SafeWatchSettingViewModel", true).put("app.viewmodel.SearchTabContentBottomSheetViewModel", true).put("app.viewmodel.DeleteAccountViewModel", true).put("app.viewmodel.AccountViewModel", true).put("app.viewmodel.BadgeViewModel2", true)
          .put("app.viewmodel.MapSettingsViewModel", true).put("app.viewmodel.UserSearchViewModel", true).put("app.viewmodel.StoreViewModel", true).put("app.viewmodel.StoreViewModel2", true).put("app.viewmodel.SurveyViewModel", true)
          .put("app.viewmodel.ThreeDimensionReplayViewModel", true).put("app.viewmodel.TimelineViewModel", true).put("app.viewmodel.UserDetailViewModel", true).put("app.viewmodel.UserDetailViewModel2", true).put("app.viewmodel.UserListViewModel", true)
          .put("app.viewmodel.RescueSupportViewModel2", true).build());
    }

    /**
     * HaveRepository on the index 4 Retrofit, new per call.
     */
    HaveRepository haveRepository() {
      return new HaveRepository((Retrofit) singletonComponent.retrofitProvider.get());
    }

    /**
     * HaveListUseCase over a new HaveRepository and the shared PreferenceRepository;
     * CheckableHaveListActivity injects it.
     */
    HaveListUseCase haveUseCase() {
      return new HaveListUseCase(haveRepository(), singletonComponent.preferenceRepositoryProvider.get());
    }

    /**
     * IncidentUseCase over the shared index 29 repository; HomeActivity and IntroActivity inject
     * it.
     */
    IncidentUseCase incidentUseCase() {
      return new IncidentUseCase(singletonComponent.incidentRepositoryProvider.get());
    }
  }



// This file holds part of the AppComponent class: the activity injector that wires screens
// to their dependencies, the fragment injector, and the view model key map. Members from other
// parts used here:
// private PlanEditInsuranceActivity injectPlanEditInsurance(PlanEditInsuranceActivity activity)
// private PlanEditMemberActivity injectPlanEditMember(PlanEditMemberActivity activity)
// private PlanEditNameAndAddressActivity injectPlanEditNameAndAddress(PlanEditNameAndAddressActivity activity)
// private PlanEditCymefenMemberActivity injectPlanEditCymefenMember(PlanEditCymefenMemberActivity activity)
// private PlanSelectActivity injectPlanSelect(PlanSelectActivity activity)
// private PremiumBoostLpActivity injectPremiumBoostLp(PremiumBoostLpActivity activity)
// private PremiumBoostLpWebViewActivity injectPremiumBoostLpWebView(PremiumBoostLpWebViewActivity activity)
// private PremiumLpActivity injectPremiumLp(PremiumLpActivity activity)
// private PremiumPurchaseActivity injectPremiumPurchase(PremiumPurchaseActivity activity)
// private PremiumShortLpActivity injectPremiumShortLp(PremiumShortLpActivity activity)
// private ProfileEditActivity injectProfileEdit(ProfileEditActivity activity)
// private ProfileEditCalorieActivity injectProfileEditCalorie(ProfileEditCalorieActivity activity)
// private QrCodeActivity injectQrCode(QrCodeActivity activity)
// private ReactionCommentActivity injectReactionComment(ReactionCommentActivity activity)
// private ReactionDomoActivity injectReactionDomo(ReactionDomoActivity activity)
// private RentalMapPurchaseActivity injectRentalMapPurchaseActivity2(RentalMapPurchaseActivity activity)
// private ReportActivity injectReportActivity2(ReportActivity activity)
// private ReportSelectCategoryActivity injectReportSelectCategoryActivity2(ReportSelectCategoryActivity activity)
// private SearchMapActivity injectSearchMapActivity2(SearchMapActivity activity)
// private SelectableImageViewPagerActivity injectSelectableImageViewPagerActivity2(SelectableImageViewPagerActivity activity)
// private SettingsAboutAppActivity injectSettingsAboutAppActivity2(SettingsAboutAppActivity activity)
// private SettingsAccountEditPasswordActivity injectSettingsAccountEditPasswordActivity2(SettingsAccountEditPasswordActivity activity)
// private SettingsAccountMessageActivity injectSettingsAccountMessageActivity2(SettingsAccountMessageActivity activity)
// private SettingsAccountRegisterPasswordActivity injectSettingsAccountRegisterPasswordActivity2(SettingsAccountRegisterPasswordActivity activity)
// private SettingsCalendarActivity injectSettingsCalendarActivity2(SettingsCalendarActivity activity)
// private SettingsNotificationActivity injectSettingsNotificationActivity2(SettingsNotificationActivity activity)
// private SettingsNotificationMailActivity injectSettingsNotificationMailActivity2(SettingsNotificationMailActivity activity)
// private SettingsNotificationNewsActivity injectSettingsNotificationNewsActivity2(SettingsNotificationNewsActivity activity)
// private SettingsNotificationPushActivity injectSettingsNotificationPushActivity2(SettingsNotificationPushActivity activity)
// private SettingsSnsMediaActivity injectSettingsSnsMediaActivity2(SettingsSnsMediaActivity activity)
// private StoreCouponListActivity injectStoreCouponListActivity2(StoreCouponListActivity activity)
// private SupportCompleteActivity injectSupportComplete(SupportCompleteActivity activity)
// private SupportDetailActivity injectSupportDetail(SupportDetailActivity activity)
// private SupportEnterCreditCardActivity injectSupportEnterCreditCard(SupportEnterCreditCardActivity activity)
// private SupportListActivity injectSupportList(SupportListActivity activity)
// injectSupportPaymentCreditCard(SupportPaymentCreditCardActivity activity)
// injectSupportPaymentDomo(SupportPaymentDomoActivity activity)
// injectSupportSelectPayment(SupportSelectPaymentActivity activity)
// injectThreeDimensionReplay(ThreeDimensionReplayActivity activity)
// injectUserList(UserListActivity activity)
// injectWebView(WebViewActivity activity)


  private static final class FragmentInjectorImpl extends FragmentInjectorBase {
    private final FragmentInjectorImpl fragmentInjector = this;
    /**
     * The root; the constructor also stores it as appComponentImpl and appComponent.
     */
    private final ActivityComponent singletonComponent;
    private final ActivityRetainedComponentImpl activityRetainedComponent;
    /**
     * The enclosing activity component, also stored as activityCImpl; activity-level use cases
     * such as loginUseCase and mapUseCase come from it.
     */
    private final ActivityComponentImpl activityInjector;

    /**
     * One instance per FragmentComponentBuilderImpl.build(); all seven reference fields are
     * assigned here before any inject method runs.
     */
    FragmentInjectorImpl(ActivityComponent singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityInjector, Fragment fragment) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityInjector = activityInjector;
      this.appComponentImpl = singletonComponent;
      this.activityRetainedCImpl = activityRetainedComponent;
      this.activityCImpl = activityInjector;
      this.appComponent = singletonComponent;
    }

    private LoginFormMailPasswordFragment injectLoginFormMailPasswordFragment2(LoginFormMailPasswordFragment fragment) {
      // The login use case comes from the activity component and the user use case from the root;
      // both are new per call.
      LoginFormMailPasswordFragment_MembersInjector.injectLoginUseCase(fragment, activityInjector.loginUseCase());
      LoginFormMailPasswordFragment_MembersInjector.injectUserUseCase(fragment, singletonComponent.userUseCase());
      return fragment;
    }

    private LoginListFragment injectLoginListFragment2(LoginListFragment fragment) {
      LoginListFragment_MembersInjector.injectLoginUseCase(fragment, activityInjector.loginUseCase());
      LoginListFragment_MembersInjector.injectTermUseCase(fragment, activityInjector.termUseCase());
      return fragment;
    }

    /**
     * Sets only a new UserUseCase from the root.
     */
    private LoginPasswordResetFragment injectLoginPasswordResetFragment2(LoginPasswordResetFragment fragment) {
      LoginPasswordResetFragment_MembersInjector.injectUserUseCase(fragment, singletonComponent.userUseCase());
      return fragment;
    }

    private MapDownloadDialogFragment injectMapDownloadDialogFragment2(MapDownloadDialogFragment fragment) {
      MapDownloadDialogFragment_MembersInjector.injectUserUseCase(fragment, singletonComponent.userUseCase());
      MapDownloadDialogFragment_MembersInjector.injectMapUseCase(fragment, activityInjector.mapUseCase());
      return fragment;
    }

    /**
     * Three fields are set: the map use case and the internal URL use case come from the activity
     * injector, and the preference repository comes from the singleton provider.
     */
    private MapDownloadProgressDialogFragment injectMapDownloadProgressDialogFragment2(MapDownloadProgressDialogFragment fragment) {
      MapDownloadProgressDialogFragment_MembersInjector.injectMapUseCase(fragment, activityInjector.mapUseCase());
      MapDownloadProgressDialogFragment_MembersInjector.injectPreferenceRepo(fragment,
          singletonComponent.preferenceRepositoryProvider.get());
      MapDownloadProgressDialogFragment_MembersInjector.injectInternalUrlUseCase(fragment, activityInjector.internalUrlUseCase());
      return fragment;
    }

    private MapInfoFragment injectMapInfoFragment2(MapInfoFragment fragment) {
      MapInfoFragment_MembersInjector.injectInternalUrlUseCase(fragment, activityInjector.internalUrlUseCase());
      return fragment;
    }
  
  // Injects the dependencies of each fragment type.

    private final FragmentInjectorImpl fragmentCImpl = this;

    private final ActivityComponent appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedCImpl;

    private final ActivityComponentImpl activityCImpl;

    private MapListFragment injectMapListFragment2(MapListFragment fragment) {
      MapListFragment_MembersInjector.injectMapUseCase(fragment, activityCImpl.mapUseCase());
      return fragment;
    }

    /**
     * The preference repository is fetched through the application-level provider.
     */
    private MapboxFragment injectMapboxFragment2(MapboxFragment fragment) {
      MapboxFragment_MembersInjector.injectUserUseCase(fragment, appComponentImpl.userUseCase());
      MapboxFragment_MembersInjector.injectPreferenceRepo(fragment,
          appComponentImpl.preferenceRepositoryProvider.get());
      return fragment;
    }

    private ModelCourseAccessInfoFragment injectModelCourseAccessInfoFragment2(
        ModelCourseAccessInfoFragment fragment) {
      ModelCourseAccessInfoFragment_MembersInjector.injectInternalUrlUseCase(fragment,
          activityCImpl.internalUrlUseCase());
      return fragment;
    }

    /**
     * Preference repository from the root and a new WebViewCookieManager from the activity
     * component.
     */
    private ModelCourseFeatureFragment injectModelCourseFeatureFragment2(
        ModelCourseFeatureFragment fragment) {
      ModelCourseFeatureFragment_MembersInjector.injectPreferenceRepo(fragment,
          appComponentImpl.preferenceRepositoryProvider.get());
      ModelCourseFeatureFragment_MembersInjector.injectWebViewCookieManager(fragment,
          activityCImpl.webViewCookieManager());
      return fragment;
    }

    private MountainInfoFragment injectMountainInfoFragment2(MountainInfoFragment fragment) {
      MountainInfoFragment_MembersInjector.injectInternalUrlUseCase(fragment,
          activityCImpl.internalUrlUseCase());
      return fragment;
    }

    /**
     * A new UserUseCase from the root and a new NotificationUseCase from the activity component.
     */
    private NotificationTabFragment injectNotificationTabFragment2(NotificationTabFragment fragment) {
      NotificationTabFragment_MembersInjector.injectUserUseCase(fragment, appComponentImpl.userUseCase());
      NotificationTabFragment_MembersInjector.injectNotificationUseCase(fragment,
          activityCImpl.notificationUseCase());
      return fragment;
    }

    /**
     * A new OfficialUseCase over a new OfficialRepository, plus a new UserUseCase.
     */
    private OfficialListFragment injectOfficialListFragment2(OfficialListFragment fragment) {
      OfficialListFragment_MembersInjector.injectOfficialUseCase(fragment, activityCImpl.officialUseCase());
      OfficialListFragment_MembersInjector.injectUserUseCase(fragment, appComponentImpl.userUseCase());
      return fragment;
    }

    private OfficialPromotionListFragment injectOfficialPromotionListFragment2(
        OfficialPromotionListFragment fragment) {
      OfficialPromotionListFragment_MembersInjector.injectOfficialUseCase(fragment,
          activityCImpl.officialUseCase());
      return fragment;
    }

    /**
     * Both onboarding fragments receive only the shared PreferenceRepository.
     */
    private OnboardingUserAttributes1Fragment injectOnboardingUserAttributes1Fragment2(
        OnboardingUserAttributes1Fragment fragment) {
      OnboardingUserAttributes1Fragment_MembersInjector.injectPreferenceRepository(fragment,
          appComponentImpl.preferenceRepositoryProvider.get());
      return fragment;
    }

    private OnboardingUserAttributes2Fragment injectOnboardingUserAttributes2Fragment2(
        OnboardingUserAttributes2Fragment fragment) {
      OnboardingUserAttributes2Fragment_MembersInjector.injectPreferenceRepo(fragment,
          appComponentImpl.preferenceRepositoryProvider.get());
      return fragment;
    }

    /**
     * OtherTrackListEditFragment and OtherTrackListFragment are filled identically: a new
     * OtherActivityUseCase and the shared local DB repository.
     */
    private OtherTrackListEditFragment injectOtherTrackListEditFragment2(
        OtherTrackListEditFragment fragment) {
      OtherTrackListEditFragment_MembersInjector.injectOtherTrackUseCase(fragment,
          activityCImpl.otherTrackUseCase());
      OtherTrackListEditFragment_MembersInjector.injectLocalDbRepo(fragment,
          appComponentImpl.localDbRepositoryProvider.get());
      return fragment;
    }

    private OtherTrackListFragment injectOtherTrackListFragment2(OtherTrackListFragment fragment) {
      OtherTrackListFragment_MembersInjector.injectOtherTrackUseCase(fragment,
          activityCImpl.otherTrackUseCase());
      OtherTrackListFragment_MembersInjector.injectLocalDbRepo(fragment,
          appComponentImpl.localDbRepositoryProvider.get());
      return fragment;
    }

    private PlanEditMapChangeFragment injectPlanEditMapChangeFragment2(PlanEditMapChangeFragment fragment) {
      PlanEditMapChangeFragment_MembersInjector.injectMapUseCase(fragment, activityCImpl.mapUseCase());
      return fragment;
    }

    /**
     * Six fields; the plan, user and log use cases come from the root and the map and calendar use
     * cases from the activity component.
     */
    private PlanListFragment injectPlanListFragment2(PlanListFragment fragment) {
      PlanListFragment_MembersInjector.injectPlanUseCase(fragment, appComponentImpl.planUseCase());
      PlanListFragment_MembersInjector.injectUserUseCase(fragment, appComponentImpl.userUseCase());
      PlanListFragment_MembersInjector.injectMapUseCase(fragment, activityCImpl.mapUseCase());
      PlanListFragment_MembersInjector.injectLogUseCase(fragment, appComponentImpl.logUseCase());
      PlanListFragment_MembersInjector.injectPreferenceRepo(fragment,
          appComponentImpl.preferenceRepositoryProvider.get());
      PlanListFragment_MembersInjector.injectCalendarUseCase(fragment, activityCImpl.calendarUseCase());
      return fragment;
    }

    private RecommendFragment injectRecommendFragment2(RecommendFragment fragment) {
      RecommendFragment_MembersInjector.injectInternalUrlUseCase(fragment, activityCImpl.internalUrlUseCase());
      return fragment;
    }

    /**
     * The remote config value is cast to RemoteConfigManager; it is the same cached object that
     * view models read through sessionManagerProvider.
     */
    private SearchTabFragment injectSearchTabFragment2(SearchTabFragment fragment) {
      SearchTabFragment_MembersInjector.injectMapUseCase(fragment, activityCImpl.mapUseCase());
      SearchTabFragment_MembersInjector.injectPreferenceRepo(fragment,
          appComponentImpl.preferenceRepositoryProvider.get());
      SearchTabFragment_MembersInjector.injectToolTipUseCase(fragment, appComponentImpl.toolTipUseCase());
      SearchTabFragment_MembersInjector.injectUserUseCase(fragment, appComponentImpl.userUseCase());
      SearchTabFragment_MembersInjector.injectRemoteConfig(fragment,
          (RemoteConfigManager) appComponentImpl.remoteConfigProvider.get());
      return fragment;
    }

    /**
     * The log use case is the root's ActivityRecordingUseCase.
     */
    private StartWithoutMapFragment injectStartWithoutMapFragment2(StartWithoutMapFragment fragment) {
      StartWithoutMapFragment_MembersInjector.injectPreferenceRepo(fragment,
          appComponentImpl.preferenceRepositoryProvider.get());
      StartWithoutMapFragment_MembersInjector.injectLogUseCase(fragment, appComponentImpl.logUseCase());
      StartWithoutMapFragment_MembersInjector.injectMapUseCase(fragment, activityCImpl.mapUseCase());
      return fragment;
    }

    private StoreFragment injectStoreFragment2(StoreFragment fragment) {
      StoreFragment_MembersInjector.injectInternalUrlUseCase(fragment, activityCImpl.internalUrlUseCase());
      return fragment;
    }

    /**
     * A new DomoUseCase from the root.
     */
    private SupportCommentListFragment injectSupportCommentListFragment2(SupportCommentListFragment fragment) {
      SupportCommentListFragment_MembersInjector.injectDomoUseCase(fragment, appComponentImpl.domoUseCase());
      return fragment;
    }

    /**
     * A new WebViewCookieManager from the activity component.
     */
    private SupportOverviewFragment injectSupportOverviewFragment2(SupportOverviewFragment fragment) {
      SupportOverviewFragment_MembersInjector.injectWebViewCookieManager(fragment,
          activityCImpl.webViewCookieManager());
      return fragment;
    }

    /**
     * The shared DomoSendManager and a new router; ActivityListFragment, DiscoveryFragment and
     * JournalListFragment are filled the same way.
     */
    private TimelineFragment injectTimelineFragment2(TimelineFragment fragment) {
      TimelineFragment_MembersInjector.injectDomoSendManager(fragment,
          appComponentImpl.domoSendManagerProvider.get());
      TimelineFragment_MembersInjector.injectInternalUrlUseCase(fragment, activityCImpl.internalUrlUseCase());
      return fragment;
    }

    private UserDetailFragment injectUserDetailFragment2(UserDetailFragment fragment) {
      UserDetailFragment_MembersInjector.injectInternalUrlUseCase(fragment, activityCImpl.internalUrlUseCase());
      return fragment;
    }

    /**
     * The shared PreferenceRepository and a new WebViewCookieManager.
     */
    private WebViewFragment injectWebViewFragment2(WebViewFragment fragment) {
      WebViewFragment_MembersInjector.injectPreferenceRepo(fragment,
          appComponentImpl.preferenceRepositoryProvider.get());
      WebViewFragment_MembersInjector.injectWebViewCookieManager(fragment, activityCImpl.webViewCookieManager());
      return fragment;
    }

    private ActivityEditPhotoDialogFragment injectActivityEditPhotoDialogFragment2(
        ActivityEditPhotoDialogFragment fragment) {
      ActivityEditPhotoDialogFragment_MembersInjector.injectUserUseCase(fragment, appComponentImpl.userUseCase());
      return fragment;
    }

    private ActivityListFragment injectActivityListFragment2(ActivityListFragment fragment) {
      ActivityListFragment_MembersInjector.injectDomoSendManager(fragment,
          appComponentImpl.domoSendManagerProvider.get());
      ActivityListFragment_MembersInjector.injectInternalUrlUseCase(fragment, activityCImpl.internalUrlUseCase());
      return fragment;
    }

    /**
     * Uses this fragment component's own campaignUseCase.
     */
    private CampaignListFragment injectCampaignListFragment2(CampaignListFragment fragment) {
      CampaignListFragment_MembersInjector.injectUseCase(fragment, campaignUseCase());
      return fragment;
    }

    /**
     * A new UserUseCase from the root.
     */
    private ClimbTabFragment injectClimbTabFragment2(ClimbTabFragment fragment) {
      ClimbTabFragment_MembersInjector.injectUserUseCase(fragment, appComponentImpl.userUseCase());
      return fragment;
    }

    private CommentFragment injectCommentFragment2(CommentFragment fragment) {
      CommentFragment_MembersInjector.injectToolTipUseCase(fragment, appComponentImpl.toolTipUseCase());
      CommentFragment_MembersInjector.injectInternalUrlUseCase(fragment, activityCImpl.internalUrlUseCase());
      return fragment;
    }

    /**
     * CommunityUseCase built here over a new CommunityRepository.
     */
    private CommunityListFragment injectCommunityListFragment2(CommunityListFragment fragment) {
      CommunityListFragment_MembersInjector.injectCommunityUseCase(fragment, communityUseCase());
      return fragment;
    }

    private DiscoveryFragment injectDiscoveryFragment2(DiscoveryFragment fragment) {
      DiscoveryFragment_MembersInjector.injectDomoSendManager(fragment,
          appComponentImpl.domoSendManagerProvider.get());
      DiscoveryFragment_MembersInjector.injectInternalUrlUseCase(fragment, activityCImpl.internalUrlUseCase());
      return fragment;
    }

    /**
     * Five fields; four new use cases from the root and the shared PreferenceRepository.
     */
    private DomoAggregationListFragment injectDomoAggregationListFragment2(
        DomoAggregationListFragment fragment) {
      DomoAggregationListFragment_MembersInjector.injectUserUseCase(fragment, appComponentImpl.userUseCase());
      DomoAggregationListFragment_MembersInjector.injectActivityUseCase(fragment,
          appComponentImpl.activityUseCase());
      DomoAggregationListFragment_MembersInjector.injectJournalUseCase(fragment,
          appComponentImpl.journalUseCase());
      DomoAggregationListFragment_MembersInjector.injectDomoUseCase(fragment, appComponentImpl.domoUseCase());
      DomoAggregationListFragment_MembersInjector.injectPreferenceRepository(fragment,
          appComponentImpl.preferenceRepositoryProvider.get());
      return fragment;
    }

    private DomoExpirationDateListFragment injectDomoExpirationDateListFragment2(
        DomoExpirationDateListFragment fragment) {
      DomoExpirationDateListFragment_MembersInjector.injectDomoUseCase(fragment, appComponentImpl.domoUseCase());
      return fragment;
    }

    private DomoHistoryListFragment injectDomoHistoryListFragment2(DomoHistoryListFragment fragment) {
      DomoHistoryListFragment_MembersInjector.injectUserUseCase(fragment, appComponentImpl.userUseCase());
      DomoHistoryListFragment_MembersInjector.injectDomoUseCase(fragment, appComponentImpl.domoUseCase());
      DomoHistoryListFragment_MembersInjector.injectInternalUrlUseCase(fragment,
          activityCImpl.internalUrlUseCase());
      return fragment;
    }

    /**
     * New DomoUseCase and UserUseCase from the root.
     */
    private DomoTenKeyUiBottomSheetDialogFragment injectDomoTenKeyUiBottomSheetDialogFragment2(
        DomoTenKeyUiBottomSheetDialogFragment fragment) {
      DomoTenKeyUiBottomSheetDialogFragment_MembersInjector.injectDomoUseCase(fragment,
          appComponentImpl.domoUseCase());
      DomoTenKeyUiBottomSheetDialogFragment_MembersInjector.injectUserUseCase(fragment,
          appComponentImpl.userUseCase());
      return fragment;
    }

    /**
     * A new MapUseCase from the activity component and a new UserUseCase from the root.
     */
    private DownloadedMapHistoryFragment injectDownloadedMapHistoryFragment2(
        DownloadedMapHistoryFragment fragment) {
      DownloadedMapHistoryFragment_MembersInjector.injectMapUseCase(fragment, activityCImpl.mapUseCase());
      DownloadedMapHistoryFragment_MembersInjector.injectUserUseCase(fragment, appComponentImpl.userUseCase());
      return fragment;
    }

    private DownloadedMapListFragment injectDownloadedMapListFragment2(DownloadedMapListFragment fragment) {
      DownloadedMapListFragment_MembersInjector.injectMapUseCase(fragment, activityCImpl.mapUseCase());
      DownloadedMapListFragment_MembersInjector.injectUserUseCase(fragment, appComponentImpl.userUseCase());
      DownloadedMapListFragment_MembersInjector.injectPreferenceRepo(fragment,
          appComponentImpl.preferenceRepositoryProvider.get());
      // The tile download use case is built by this class with two fresh repositories.
      DownloadedMapListFragment_MembersInjector.injectTileDownloadUseCase(fragment, createTileDownloadUseCase());
      return fragment;
    }

    /**
     * The shared GalleryImageEditor; EditSelectImagesFragment below gets the same editor plus a
     * new UserUseCase.
     */
    private EditSelectAlbumFragment injectEditSelectAlbumFragment2(EditSelectAlbumFragment fragment) {
      EditSelectAlbumFragment_MembersInjector.injectEditor(fragment,
          appComponentImpl.galleryImageEditorProvider.get());
      return fragment;
    }

    private EditSelectImagesFragment injectEditSelectImagesFragment2(EditSelectImagesFragment fragment) {
      EditSelectImagesFragment_MembersInjector.injectEditor(fragment,
          appComponentImpl.galleryImageEditorProvider.get());
      EditSelectImagesFragment_MembersInjector.injectUserUseCase(fragment, appComponentImpl.userUseCase());
      return fragment;
    }

    /**
     * FootprintUseCase from provideFootprintUseCase, new per call.
     */
    private FootprintFragment injectFootprintFragment2(FootprintFragment fragment) {
      FootprintFragment_MembersInjector.injectFootprintUseCase(fragment, provideFootprintUseCase());
      return fragment;
    }

    /**
     * Six fields; the remote config is the cached config object cast to RemoteConfigManager.
     */
    private HomeTabFragment injectHomeTabFragment2(HomeTabFragment fragment) {
      HomeTabFragment_MembersInjector.injectUserUseCase(fragment, appComponentImpl.userUseCase());
      HomeTabFragment_MembersInjector.injectDomoUseCase(fragment, appComponentImpl.domoUseCase());
      HomeTabFragment_MembersInjector.injectToolTipUseCase(fragment, appComponentImpl.toolTipUseCase());
      HomeTabFragment_MembersInjector.injectInternalUrlUseCase(fragment, activityCImpl.internalUrlUseCase());
      HomeTabFragment_MembersInjector.injectPreferenceRepository(fragment,
          appComponentImpl.preferenceRepositoryProvider.get());
      HomeTabFragment_MembersInjector.injectRemoteConfig(fragment,
          (RemoteConfigManager) appComponentImpl.remoteConfigProvider.get());
      return fragment;
    }

    private JournalListFragment injectJournalListFragment2(JournalListFragment fragment) {
      JournalListFragment_MembersInjector.injectDomoSendManager(fragment,
          appComponentImpl.domoSendManagerProvider.get());
      JournalListFragment_MembersInjector.injectInternalUrlUseCase(fragment, activityCImpl.internalUrlUseCase());
      return fragment;
    }

    /**
     * The purchase use case comes from the activity component's purchaseUseCase alias.
     */
    private LimitMapDialogFragment injectLimitMapDialogFragment2(LimitMapDialogFragment fragment) {
      LimitMapDialogFragment_MembersInjector.injectMapUseCase(fragment, activityCImpl.mapUseCase());
      LimitMapDialogFragment_MembersInjector.injectPurchaseUseCase(fragment, activityCImpl.purchaseUseCase());
      return fragment;
    }


    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Forwards to the enclosing activity component, so a fragment and its activity use the same
      // view model key set and retained component; each call still makes a new factory object.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * New per call, over the shared index 38 repository.
     */
    CampaignUseCase campaignUseCase() {
      return new CampaignUseCase(appComponentImpl.campaignRepositoryProvider.get());
    }

    /**
     * New per call on the index 4 Retrofit.
     */
    CommunityRepository communityRepository() {
      return new CommunityRepository(appComponentImpl.retrofitProvider.get());
    }

    CommunityUseCase communityUseCase() {
      return new CommunityUseCase(communityRepository());
    }
  

  /**
   * Another name for the root component; provideFootprintRepository reads it.
   */
  private final ActivityComponent appComponent;

  /**
   * Each public inject method below forwards to its private helper and discards the return value;
   * the ones with empty bodies set nothing on their fragment.
   */
  @Override
  public void injectActivityEditPhotoDialogFragment(
      ActivityEditPhotoDialogFragment activityEditPhotoDialogFragment) {
    injectActivityEditPhotoDialogFragment2(activityEditPhotoDialogFragment);
  }

  @Override
  public void injectActivityListFragment(ActivityListFragment activityListFragment) {
    injectActivityListFragment2(activityListFragment);
  }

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
  public void injectLogMemoCategoryBottomSheetDialogFragment(
      jp.co.cymefen.view.fragment.dialog.LogMemoCategoryBottomSheetDialogFragment fragment) {
    // Injected inline rather than through a helper; the memo use case is a new MemoUseCase from
    // the root's memoUseCase alias.
    jp.co.cymefen.view.fragment.dialog.LogMemoCategoryBottomSheetDialogFragment_MembersInjector.injectMemoUseCase(fragment, singletonComponent.memoUseCase());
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
   * Reads no component state; both repositories are created with no-argument constructors on every
   * call.
   */
  TileDownloadUseCase createTileDownloadUseCase() {
    return new TileDownloadUseCase(new MapTileDownloadRepository(), new AltitudeTileDownloadRepository());
  }

  /**
   * New per call on the index 4 Retrofit.
   */
  FootprintRepository provideFootprintRepository() {
    return new FootprintRepository(appComponent.retrofitProvider.get());
  }

  FootprintUseCase provideFootprintUseCase() {
    return new FootprintUseCase(provideFootprintRepository());
  }
}
// Dependency graph of the app: the fragment injector and the builders for the service,
// view model, fragment, activity retained and activity components.

private static final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
  /**
   * Builder for the service component, bound to the root at construction; the service must be set
   * before build().
   */
  private final ActivityComponent appComponent;

  private Service service;

  private ServiceComponentBuilderImpl(ActivityComponent appComponent) {
    this.appComponent = appComponent;
  }

  /**
   * Null is rejected here with NullPointerException.
   */
  @Override
  public ServiceComponentBuilderImpl service(Service service) {
    this.service = Preconditions.checkNotNull(service);
    return this;
  }

  /**
   * Throws IllegalStateException if service() was never called; otherwise each build makes a new
   * ServiceComponentImpl.
   */
  @Override
  public ServiceComponent build() {
    Preconditions.checkBuilderRequirement(service, Service.class);
    return new ServiceComponentImpl(appComponent, service);
  }
}
/**
 * Builder for a view model component; both the SavedStateHandle and the ViewModelLifecycle must be
 * set before build().
 */
private static final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
  private final ActivityComponent appComponent;

  private final ActivityRetainedComponentImpl activityRetainedComponent;

  private SavedStateHandle savedStateHandle;

  private ViewModelLifecycle viewModelLifecycle;

  private ViewModelComponentBuilderImpl(ActivityComponent appComponent,
      ActivityRetainedComponentImpl activityRetainedComponent) {
    this.appComponent = appComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  @Override
  public ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle savedStateHandle) {
    this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
    return this;
  }

  @Override
  public ViewModelComponentBuilderImpl viewModelLifecycle(
      ViewModelLifecycle viewModelLifecycle) {
    this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
    return this;
  }

  /**
   * Checks the handle first, so when both are missing the error names SavedStateHandle. Each build
   * makes a new ViewModelCImpl and with it 70 new SwitchingProviders.
   */
  @Override
  public ViewModelComponent build() {
    Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
    Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
    return new ViewModelCImpl(appComponent, activityRetainedComponent, savedStateHandle,
        viewModelLifecycle);
  }
}
/**
 * Builder for the fragment component; the fragment must be set before build().
 */
private static final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
  private final ActivityComponent appComponent;

  private final ActivityRetainedComponentImpl activityRetainedComponent;

  private final ActivityComponentImpl activityComponent;

  private Fragment fragment;

  private FragmentComponentBuilderImpl(ActivityComponent appComponent,
      ActivityRetainedComponentImpl activityRetainedComponent,
      ActivityComponentImpl activityComponent) {
    this.appComponent = appComponent;
    this.activityRetainedComponent = activityRetainedComponent;
    this.activityComponent = activityComponent;
  }

  @Override
  public FragmentComponentBuilderImpl fragment(Fragment fragment) {
    this.fragment = Preconditions.checkNotNull(fragment);
    return this;
  }

  /**
   * Throws IllegalStateException if fragment() was never called.
   */
  @Override
  public FragmentInjectorBase build() {
    Preconditions.checkBuilderRequirement(fragment, Fragment.class);
    return new FragmentInjectorImpl(appComponent, activityRetainedComponent, activityComponent, fragment);
  }
}
/**
 * Builder for the activity-retained component; needs a SavedStateHandleHolder.
 */
private static final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
  private final ActivityComponent appComponent;

  private SavedStateHandleHolder savedStateHandleHolder;

  private ActivityRetainedComponentBuilderImpl(ActivityComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public ActivityRetainedComponentBuilderImpl savedStateHandleHolder(
      SavedStateHandleHolder savedStateHandleHolder) {
    this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
    return this;
  }

  /**
   * Each build makes a new retained component with its own cached lifecycle.
   */
  @Override
  public ActivityRetainedComponent build() {
    Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
    return new ActivityRetainedComponentImpl(appComponent, savedStateHandleHolder);
  }
}
/**
 * Builder for the activity component; needs the Activity.
 */
private static final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
  private final ActivityComponent appComponent;

  private final ActivityRetainedComponentImpl activityRetainedComponent;

  private Activity activity;

  private ActivityComponentBuilderImpl(ActivityComponent appComponent,
      ActivityRetainedComponentImpl activityRetainedComponent) {
    this.appComponent = appComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  @Override
  public ActivityComponentBuilderImpl activity(Activity activity) {
    this.activity = Preconditions.checkNotNull(activity);
    return this;
  }

  /**
   * Each build makes a new ActivityComponentImpl bound to this builder's root and retained
   * component.
   */
  @Override
  public HiltActivityComponent build() {
    Preconditions.checkBuilderRequirement(activity, Activity.class);
    return new ActivityComponentImpl(appComponent, activityRetainedComponent, activity);
  }
}

  // The bases of the singleton, retained and view model components: each joins the Hilt entry
  // points that its component answers.
  public abstract static class ComponentBase implements SingletonComponent, GeneratedComponent,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    /**
     * The one method the root adds on top of the Hilt entry points; ActivityComponent implements
     * it by delegating to injectCymefenApp.
     */
    public abstract void injectApp(CymefenApp app);
  }

  /**
   * Base of ActivityRetainedComponentImpl: adds the entry points for getting an activity component
   * builder and the retained lifecycle.
   */
  abstract static class ActivityRetainedComponent implements
      dagger.hilt.android.components.ActivityRetainedComponent, GeneratedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
  }

  /**
   * Base of ViewModelCImpl: its ViewModelFactoriesEntryPoint declares getHiltViewModelMap and
   * getHiltViewModelAssistedMap.
   */
  abstract static class ViewModelComponent implements
      dagger.hilt.android.components.ViewModelComponent, GeneratedComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint {
  }
}
