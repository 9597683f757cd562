/*
 * Gathers one factory method per repository. Each method takes the Application, one or more
 * Retrofit clients, or nothing, and passes them straight to that repository's constructor. Every
 * Retrofit parameter has the same type, so only its name (retrofitDefault, retrofitAuth,
 * retrofitWithPreference or plain retrofit) tells the caller which configured client is expected.
 */
package app.di

import android.app.Application
import jp.co.cymefen.data.repository.AdRepository
import jp.co.cymefen.data.repository.BookmarkRepository
import jp.co.cymefen.data.repository.CymefenInsuranceRepository
import jp.co.cymefen.data.repository.FriendReferralRepository
import jp.co.cymefen.data.repository.FurusatoRepository
import jp.co.cymefen.data.repository.ImageRepository
import jp.co.cymefen.data.repository.IncidentRepository
import jp.co.cymefen.data.repository.InsuranceRepository
import jp.co.cymefen.data.repository.LoginRepository
import jp.co.cymefen.data.repository.MagazineRepository
import jp.co.cymefen.data.repository.PhoneNumberRepository
import jp.co.cymefen.data.repository.ReportRepository
import jp.co.cymefen.data.repository.StoreRepository
import jp.co.cymefen.data.repository.SurveyRepository
import jp.co.cymefen.data.repository.TermRepository
import jp.co.cymefen.data.repository.ActivityRepository
import jp.co.cymefen.data.repository.MapRepository
import jp.co.cymefen.data.repository.UserRepository
import jp.co.cymefen.data.repository.BrazeRepository
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.MapboxOfflineRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.CampaignRepository
import jp.co.cymefen.data.repository.DomoRepository
import jp.co.cymefen.data.repository.MountainRepository
import jp.co.cymefen.data.repository.NotificationRepository
import jp.co.cymefen.data.repository.PlanRepository
import jp.co.cymefen.data.repository.SafeWatchRepository
import retrofit2.Retrofit

/**
 * Builds the repositories for the app's graph. Each method returns a new instance; the remote
 * repositories' providers join these with the remote side of the data part.
 */
class RepositoryGraph {
    /**
     * These four providers build the on-device repositories, and every one except the Mapbox
     * offline repository takes the Application.
     */
    fun providePreferenceRepository(application: Application): PreferenceRepository = PreferenceRepository(application)

    fun provideLocalDbRepository(application: Application): LocalDbRepository = LocalDbRepository(application)

    fun provideMapboxOfflineRepository(): MapboxOfflineRepository = MapboxOfflineRepository()

    fun provideBrazeRepository(application: Application): BrazeRepository = BrazeRepository(application)

    /**
     * From here on each remote repository receives its client by parameter name. Since all of them
     * are plain Retrofit, passing retrofitDefault where retrofitAuth is meant still compiles, so
     * the caller must wire the matching client.
     */
    fun provideAdRepository(retrofit: Retrofit): AdRepository = AdRepository(retrofit)

    /**
     * Bookmark, friend referral, image, phone number, report and survey repositories take the auth
     * client.
     */
    fun provideBookmarkRepository(retrofitAuth: Retrofit): BookmarkRepository = BookmarkRepository(retrofitAuth)

    /**
     * The insurance, store and Cymefen insurance repositories take the client named
     * retrofitWithPreference.
     */
    fun provideCymefenInsuranceRepository(retrofitWithPreference: Retrofit): CymefenInsuranceRepository = CymefenInsuranceRepository(retrofitWithPreference)

    fun provideFriendReferralRepository(retrofitAuth: Retrofit): FriendReferralRepository = FriendReferralRepository(retrofitAuth)

    /**
     * The Furusato, incident, magazine and term repositories get no client or Application from
     * this graph.
     */
    fun provideFurusatoRepository(): FurusatoRepository = FurusatoRepository()

    fun provideImageRepository(retrofitAuth: Retrofit): ImageRepository = ImageRepository(retrofitAuth)

    fun provideIncidentRepository(): IncidentRepository = IncidentRepository()

    fun provideInsuranceRepository(retrofitWithPreference: Retrofit): InsuranceRepository = InsuranceRepository(retrofitWithPreference)

    /**
     * The login repository is the only one here built from retrofitDefault alone.
     */
    fun provideLoginRepository(retrofitDefault: Retrofit): LoginRepository = LoginRepository(retrofitDefault)

    fun provideMagazineRepository(): MagazineRepository = MagazineRepository()

    fun providePhoneNumberRepository(retrofitAuth: Retrofit): PhoneNumberRepository = PhoneNumberRepository(retrofitAuth)

    fun provideReportRepository(retrofitAuth: Retrofit): ReportRepository = ReportRepository(retrofitAuth)

    fun provideStoreRepository(retrofitWithPreference: Retrofit): StoreRepository = StoreRepository(retrofitWithPreference)

    fun provideSurveyRepository(retrofitAuth: Retrofit): SurveyRepository = SurveyRepository(retrofitAuth)

    fun provideTermRepository(): TermRepository = TermRepository()

    /**
     * These take two clients of the same type in a fixed order. Swapping the arguments compiles
     * but gives each repository the wrong client for each role.
     */
    fun provideActivityRepository(retrofitAuth: Retrofit, retrofitWithPreference: Retrofit): ActivityRepository = ActivityRepository(retrofitAuth, retrofitWithPreference)

    /**
     * The map repository pairs the auth client with retrofitDefault, unlike activity and user,
     * which pair it with retrofitWithPreference.
     */
    fun provideMapRepository(retrofitAuth: Retrofit, retrofitDefault: Retrofit): MapRepository = MapRepository(retrofitAuth, retrofitDefault)

    fun provideUserRepository(retrofitAuth: Retrofit, retrofitWithPreference: Retrofit): UserRepository = UserRepository(retrofitAuth, retrofitWithPreference)

    /*
     * The next five modules hand one client where the repository takes the RxJava and the
     * coroutine ones; these repositories call only the coroutine one, which AppComponent hands them.
     */
    fun provideCampaignRepository(retrofitAuth: Retrofit): CampaignRepository = CampaignRepository(retrofitAuth, retrofitAuth)

    fun provideDomoRepository(retrofitWithPreference: Retrofit): DomoRepository = DomoRepository(retrofitWithPreference, retrofitWithPreference)

    fun provideMountainRepository(retrofitWithPreference: Retrofit): MountainRepository = MountainRepository(retrofitWithPreference, retrofitWithPreference)

    fun provideNotificationRepository(retrofitAuth: Retrofit): NotificationRepository = NotificationRepository(retrofitAuth, retrofitAuth)

    fun providePlanRepository(retrofitAuth: Retrofit): PlanRepository = PlanRepository(retrofitAuth, retrofitAuth)

    /**
     * The safe-watch repository alone combines the Application with two clients, the plain
     * retrofit and retrofitAuth.
     */
    fun provideSafeWatchRepository(application: Application, retrofit: Retrofit, retrofitAuth: Retrofit): SafeWatchRepository = SafeWatchRepository(application, retrofit, retrofitAuth)
}
