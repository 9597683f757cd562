package app.di

import android.app.Application
import jp.co.cymefen.data.repository.BrazeRepository
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.MapboxOfflineRepository
import jp.co.cymefen.data.repository.PreferenceRepository

/**
 * Builds the repositories for the app's graph. Each method returns a new instance; the remote
 * repositories' providers join these with the remote side of the data part.
 */
class RepositoryGraph {
    fun providePreferenceRepository(application: Application): PreferenceRepository = PreferenceRepository(application)

    fun provideLocalDbRepository(application: Application): LocalDbRepository = LocalDbRepository(application)

    fun provideMapboxOfflineRepository(): MapboxOfflineRepository = MapboxOfflineRepository()

    fun provideBrazeRepository(application: Application): BrazeRepository = BrazeRepository(application)
}
