/*
 * Dagger module that builds the data-layer repositories, giving each one the Retrofit client or
 * clients picked by qualifier annotation, the Application, or nothing. Dagger matches each
 * provider by its return type plus qualifier, so the method name plays no part in which binding a
 * consumer receives. None of the providers carries a scope annotation, so Dagger calls the method
 * again for every injection and builds a new repository unless the component adds scoping.
 * Providers taking two clients always pass the Rx-qualified one first and the coroutine-qualified
 * one second.
 */
package jp.co.cymefen.data

import android.app.Application
import dagger.Module
import dagger.Provides
import jp.co.cymefen.data.annotation.RetrofitCo
import jp.co.cymefen.data.annotation.RetrofitCoForStoreRepository
import jp.co.cymefen.data.annotation.RetrofitRx
import jp.co.cymefen.data.repository.ActivityCommentRepository
import jp.co.cymefen.data.repository.ActivityRepository
import jp.co.cymefen.data.repository.AdRepository
import jp.co.cymefen.data.repository.AltitudeTileDownloadRepository
import jp.co.cymefen.data.repository.BookmarkRepository
import jp.co.cymefen.data.repository.BrazeRepository
import jp.co.cymefen.data.repository.CalendarRepository
import jp.co.cymefen.data.repository.CampaignRepository
import jp.co.cymefen.data.repository.CommunityRepository
import jp.co.cymefen.data.repository.CountryRepository
import jp.co.cymefen.data.repository.DomoRepository
import jp.co.cymefen.data.repository.FootprintRepository
import jp.co.cymefen.data.repository.GalleryImageRepository
import jp.co.cymefen.data.repository.HaveRepository
import jp.co.cymefen.data.repository.ImageRepository
import jp.co.cymefen.data.repository.IncidentRepository
import jp.co.cymefen.data.repository.InsuranceRepository
import jp.co.cymefen.data.repository.LocalCommonDataRepository
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.LocalUserDataRepository
import jp.co.cymefen.data.repository.LoginRepository
import jp.co.cymefen.data.repository.MagazineRepository
import jp.co.cymefen.data.repository.MapFileRepository
import jp.co.cymefen.data.repository.MapRepository
import jp.co.cymefen.data.repository.MapboxOfflineRepository
import jp.co.cymefen.data.repository.MessageRepository
import jp.co.cymefen.data.repository.MountainRepository
import jp.co.cymefen.data.repository.NotificationRepository
import jp.co.cymefen.data.repository.OfficialRepository
import jp.co.cymefen.data.repository.PhoneNumberRepository
import jp.co.cymefen.data.repository.PlanRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.ReportRepository
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.data.repository.StatisticRepository
import jp.co.cymefen.data.repository.StoreRepository
import jp.co.cymefen.data.repository.TermRepository
import jp.co.cymefen.data.repository.UserRepository
import jp.co.cymefen.data.repository.WidgetRepository
import retrofit2.Retrofit

/**
 * Has no fields and no constructor parameters, so Dagger can create the module instance itself.
 */
@Module
class DataModule {

    /**
     * Swapping the two arguments would still compile, since both are plain Retrofit, so the order
     * must match the constructor's parameters by hand.
     */
    @Provides fun provideActivityRepository(@RetrofitRx retrofitRx: Retrofit, @RetrofitCo retrofit: Retrofit): ActivityRepository {
        return ActivityRepository(retrofitRx, retrofit)
    }

    @Provides fun provideAdRepository(@RetrofitCo retrofit: Retrofit): AdRepository {
        return AdRepository(retrofit)
    }

    /**
     * Takes nothing from the graph, like the other no-argument providers below, so it adds no
     * dependencies to the component.
     */
    @Provides fun provideAltitudeTileDownloadRepository(): AltitudeTileDownloadRepository {
        return AltitudeTileDownloadRepository()
    }

    @Provides fun provideBookmarkRepository(@RetrofitCo retrofit: Retrofit): BookmarkRepository {
        return BookmarkRepository(retrofit)
    }

    /**
     * Repositories built from the Application get a context that lives as long as the process
     * rather than one screen.
     */
    @Provides fun provideBrazeRepository(app: Application): BrazeRepository {
        return BrazeRepository(app)
    }

    @Provides fun provideCalendarRepository(app: Application): CalendarRepository {
        return CalendarRepository(app)
    }

    @Provides fun provideCampaignRepository(@RetrofitRx retrofitRx: Retrofit, @RetrofitCo retrofit: Retrofit): CampaignRepository {
        return CampaignRepository(retrofitRx, retrofit)
    }

    /**
     * The method name differs from the returned type; consumers ask for ActivityCommentRepository
     * and Dagger finds this method by that type alone.
     */
    @Provides fun provideCommentRepository(@RetrofitRx retrofitRx: Retrofit): ActivityCommentRepository {
        return ActivityCommentRepository(retrofitRx)
    }

    @Provides fun provideCommunityRepository(@RetrofitRx retrofitRx: Retrofit): CommunityRepository {
        return CommunityRepository(retrofitRx)
    }

    /**
     * Bound as GalleryImageRepository whatever the method is called.
     */
    @Provides fun provideContentImageRepository(app: Application): GalleryImageRepository {
        return GalleryImageRepository(app)
    }

    /**
     * Bound as MessageRepository; the method name is not part of the binding key.
     */
    @Provides fun provideConversationsRepository(@RetrofitRx retrofitRx: Retrofit): MessageRepository {
        return MessageRepository(retrofitRx)
    }

    @Provides fun provideCountryRepository(@RetrofitRx retrofitRx: Retrofit): CountryRepository {
        return CountryRepository(retrofitRx)
    }

    /**
     * Bound as StatisticRepository, with both clients in the usual Rx-then-coroutine order.
     */
    @Provides fun provideDashboardRepository(@RetrofitRx retrofitRx: Retrofit, @RetrofitCo retrofit: Retrofit): StatisticRepository {
        return StatisticRepository(retrofitRx, retrofit)
    }

    @Provides fun provideDomoRepository(@RetrofitRx retrofitRx: Retrofit, @RetrofitCo retrofit: Retrofit): DomoRepository {
        return DomoRepository(retrofitRx, retrofit)
    }

    @Provides fun provideHaveRepository(@RetrofitRx retrofitRx: Retrofit): HaveRepository {
        return HaveRepository(retrofitRx)
    }

    /**
     * Bound as FootprintRepository; renaming this method would not affect any consumer.
     */
    @Provides fun provideHeatMapRepository(@RetrofitRx retrofitRx: Retrofit): FootprintRepository {
        return FootprintRepository(retrofitRx)
    }

    @Provides fun provideImageRepository(@RetrofitRx retrofitRx: Retrofit): ImageRepository {
        return ImageRepository(retrofitRx)
    }

    /**
     * No arguments, so this repository gets no Retrofit client from this module.
     */
    @Provides fun provideIncidentRepository(): IncidentRepository {
        return IncidentRepository()
    }

    @Provides fun provideInsuranceRepository(@RetrofitCo retrofit: Retrofit): InsuranceRepository {
        return InsuranceRepository(retrofit)
    }

    @Provides fun provideLocalDbRepository(app: Application): LocalDbRepository {
        return LocalDbRepository(app)
    }

    @Provides fun provideLocalCommonDataRepository(app: Application): LocalCommonDataRepository {
        return LocalCommonDataRepository(app)
    }

    @Provides fun provideLocalUserDataRepository(app: Application): LocalUserDataRepository {
        return LocalUserDataRepository(app)
    }

    @Provides fun provideLoginRepository(@RetrofitRx retrofitRx: Retrofit): LoginRepository {
        return LoginRepository(retrofitRx)
    }

    @Provides fun provideMagazineRepository(): MagazineRepository {
        return MagazineRepository()
    }

    @Provides fun provideMapRepository(@RetrofitRx retrofitRx: Retrofit, @RetrofitCo retrofit: Retrofit): MapRepository {
        return MapRepository(retrofitRx, retrofit)
    }

    @Provides fun provideMapFileRepository(app: Application): MapFileRepository {
        return MapFileRepository(app)
    }

    @Provides fun provideMapboxOfflineRepository(app: Application): MapboxOfflineRepository {
        return MapboxOfflineRepository()
    }

    @Provides fun provideMountainRepository(@RetrofitRx retrofitRx: Retrofit, @RetrofitCo retrofit: Retrofit): MountainRepository {
        return MountainRepository(retrofitRx, retrofit)
    }

    /**
     * The same repository on the coroutine client alone, for the places that are given only that
     * one.
     */
    @Provides @RetrofitCo fun provideMtRepository(@RetrofitCo retrofit: Retrofit): MountainRepository {
        // The coroutine client fills both constructor parameters, so this instance never receives
        // the Rx client; only a request for @RetrofitCo MountainRepository reaches this method.
        return MountainRepository(retrofit, retrofit)
    }

    @Provides fun provideNotificationRepository(@RetrofitRx retrofitRx: Retrofit, @RetrofitCo retrofit: Retrofit): NotificationRepository {
        return NotificationRepository(retrofitRx, retrofit)
    }

    @Provides fun provideOfficialAccountRepository(@RetrofitRx retrofitRx: Retrofit): OfficialRepository {
        return OfficialRepository(retrofitRx)
    }

    @Provides fun providePhoneNumberRepository(@RetrofitCo retrofit: Retrofit): PhoneNumberRepository {
        return PhoneNumberRepository(retrofit)
    }

    @Provides fun providePlanRepository(@RetrofitRx retrofitRx: Retrofit, @RetrofitCo retrofit: Retrofit): PlanRepository {
        return PlanRepository(retrofitRx, retrofit)
    }

    @Provides fun providePreferenceRepository(app: Application): PreferenceRepository {
        return PreferenceRepository(app)
    }

    @Provides fun provideReportRepository(@RetrofitRx retrofitRx: Retrofit): ReportRepository {
        return ReportRepository(retrofitRx)
    }

    /**
     * The only provider that combines the Application with both clients, passed in that order.
     */
    @Provides fun provideSafeWatchRepository(app: Application, @RetrofitRx retrofitRx: Retrofit, @RetrofitCo retrofit: Retrofit): SafeWatchRepository {
        return SafeWatchRepository(app, retrofitRx, retrofit)
    }

    @Provides fun provideStoreRepository(@RetrofitCoForStoreRepository retrofit: Retrofit): StoreRepository {
        return StoreRepository(retrofit)
    }

    @Provides fun provideTermsRepository(): TermRepository {
        return TermRepository()
    }

    @Provides fun provideUserRepository(@RetrofitRx retrofitRx: Retrofit, @RetrofitCo retrofit: Retrofit): UserRepository {
        return UserRepository(retrofitRx, retrofit)
    }

    /**
     * The parameter has no qualifier, so the component must also hold a plain unqualified Retrofit
     * binding, separate from the qualified ones, or Dagger fails at compile time.
     */
    @Provides fun provideWidgetRepository(retrofit: Retrofit): WidgetRepository {
        return WidgetRepository(retrofit)
    }
}
