/*
 * Hands out the app's shared objects: singletons from their getInstance methods, services read
 * from the Application, and three differently configured Retrofit instances. The main API Retrofit
 * runs on an OkHttpClient passed in by the caller, which provideOkHttpClient builds from ApiClient
 * and the PreferenceRepository. The insurance and store Retrofits each build their own
 * OkHttpClient with a single interceptor. Every Gson here maps camelCase fields to
 * lower_case_with_underscores JSON names and parses leniently. The boolean given to the private
 * builders picks a coroutine or an Rx error-handling call adapter. Nothing is cached, so each call
 * builds new objects unless the callee returns a singleton.
 */
package app.di

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.webkit.CookieManager
import app.analytics.AppAnalytics
import app.analytics.BrazeTracker
import app.analytics.RemoteConfigManager
import bus.EventBus
import bus.RxBus
import app.config.RemoteConfig
import app.graphql.GraphQlClient
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import jp.co.cymefen.database.CymefenDatabase
import jp.co.cymefen.data.api.ApiClient
import jp.co.cymefen.data.api.ApiServerSetting
import jp.co.cymefen.data.exception.CoroutineErrorHandlingCallAdapterFactory
import jp.co.cymefen.data.exception.RxErrorHandlingCallAdapterFactory
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Feed
import jp.co.cymefen.domain.entity.StoreTabSection
import jp.co.cymefen.entity.provider.ApolloClientProvider
import jp.co.cymefen.util.FeedDeserializer
import jp.co.cymefen.util.SerializableAsNullConverter
import jp.co.cymefen.util.StoreTabSectionDeserializer
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AppGraph {

    fun provideApiClient(app: Application): ApiClient = ApiClient(app)

    /**
     * This and provideRxApiRetrofit share the same Gson, base URL and client; only the call
     * adapter differs, and true selects the coroutine one.
     */
    fun provideApiRetrofit(okHttpClient: OkHttpClient, preferenceRepo: PreferenceRepository): Retrofit =
        buildApiRetrofit(okHttpClient, preferenceRepo, true)

    fun provideRxApiRetrofit(okHttpClient: OkHttpClient, preferenceRepo: PreferenceRepository): Retrofit =
        buildApiRetrofit(okHttpClient, preferenceRepo, false)

    /**
     * Needs no arguments because it builds its own OkHttpClient rather than taking the shared one.
     */
    fun provideInsuranceRetrofit(): Retrofit =
        buildInsuranceRetrofit()

    /**
     * The store Retrofit always gets the coroutine adapter, since true is fixed here.
     */
    fun provideStoreRetrofit(preferenceRepo: PreferenceRepository): Retrofit =
        buildStoreRetrofit(preferenceRepo, true)

    fun provideClock(): RxBus = EventBus.getInstance()

    fun provideRemoteConfig(context: Context): RemoteConfig = RemoteConfig.getInstance(context)

    fun provideLocationProvider(context: Context): BrazeTracker = BrazeTracker.getInstance(context)

    fun provideAppContext(app: Application): Context = app.applicationContext

    fun provideDatabase(context: Context): CymefenDatabase = DatabaseModule.provideDatabase(context)

    fun provideCookieManager(): CookieManager = CookieManager.getInstance()

    fun provideAppSettings(context: Context): AppAnalytics = AppAnalytics.getInstance(context)

    /**
     * The return type is inferred from ApiClient.getOkHttpClient.
     */
    fun provideOkHttpClient(apiClient: ApiClient, preferenceRepo: PreferenceRepository) =
        apiClient.getOkHttpClient(preferenceRepo)

    fun providePackageManager(application: Application): PackageManager = application.packageManager

    fun provideDefaultConfig(): RemoteConfigManager = RemoteConfigManager.getInstance()

    fun provideApolloClient(okHttpClient: OkHttpClient): GraphQlClient =
        ApolloClientProvider.provide(okHttpClient)

    private fun buildApiRetrofit(
        client: OkHttpClient,
        repository: PreferenceRepository,
        useCoroutines: Boolean
    ): Retrofit {
        // With this policy a field such as createdAt reads and writes the JSON key created_at;
        // Feed values go through FeedDeserializer, and SerializableAsNullConverter joins as a type
        // adapter factory.
        val gson = GsonBuilder().setFieldNamingPolicy(
            FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
        ).setStrictness(
            Strictness.LENIENT
        ).registerTypeAdapterFactory(
            SerializableAsNullConverter()
        ).registerTypeAdapter(
            Feed::class.java, FeedDeserializer()
        ).create()
        val callAdapterFactory: CallAdapter.Factory
        // True yields the coroutine error-handling factory, false the Rx one; both get the same
        // Gson so error bodies parse like normal responses.
        callAdapterFactory = if (useCoroutines) {
            CoroutineErrorHandlingCallAdapterFactory(gson)
        } else {
            RxErrorHandlingCallAdapterFactory.create(gson)
        }
        // The literal goes through ApiServerSetting.baseUrl before use; Retrofit rejects a base
        // URL whose path lacks a trailing slash, and all three literals here end with one.
        return Retrofit.Builder().baseUrl(ApiServerSetting.baseUrl("https://api.trail-app.example/v3/"))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(callAdapterFactory)
            .build()
    }

    private fun buildInsuranceRetrofit(): Retrofit {
        val gson = GsonBuilder().setFieldNamingPolicy(
            FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
        ).setStrictness(
            Strictness.LENIENT
        ).create()

        // This client carries only the Accept header, with no Authorization header and none of the
        // settings of the shared client.
        val okHttpClient = OkHttpClient.Builder().apply {
            addInterceptor(AcceptHeaderInterceptor())
        }.build()
        val factory: CallAdapter.Factory = CoroutineErrorHandlingCallAdapterFactory(gson)

        return Retrofit.Builder().baseUrl(ApiServerSetting.baseUrl("https://trail-app.example/insurance/api/"))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(factory)
            .build()
    }

    private fun buildStoreRetrofit(preferenceRepo: PreferenceRepository, useCoroutines: Boolean): Retrofit {
        val gson = GsonBuilder().setFieldNamingPolicy(
            FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
        ).registerTypeAdapter(
            StoreTabSection::class.java, StoreTabSectionDeserializer()
        ).setStrictness(
            Strictness.LENIENT
        ).create()

        // A fresh client whose only interceptor is AuthInterceptor, so it takes nothing from the
        // client made by ApiClient.
        val okHttpClient = OkHttpClient.Builder().apply {
            addInterceptor(AuthInterceptor(preferenceRepo))
        }.build()

        val callAdapterFactory: CallAdapter.Factory
        callAdapterFactory = if (useCoroutines) {
            CoroutineErrorHandlingCallAdapterFactory(gson)
        } else {
            RxErrorHandlingCallAdapterFactory.create(gson)
        }

        return Retrofit.Builder().baseUrl(ApiServerSetting.baseUrl("https://store.trail-app.example/api/"))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(callAdapterFactory)
            .build()
    }

    class AuthInterceptor constructor(private val repository: PreferenceRepository) :
        Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val builder = chain.request().newBuilder()
            // The token is read on every request, so a token saved later applies from the next
            // call without rebuilding the client.
            val token = repository.getAppToken()
            // A null or empty token sends the request unchanged, without the client-id header
            // either.
            if (!token.isNullOrEmpty()) {
                // addHeader appends, so an existing Authorization header is removed first to avoid
                // sending two; token abc gives "Authorization: Token token=abc".
                builder.removeHeader("Authorization")
                builder.addHeader("Authorization", "Token token=$token")
                    .addHeader("PERSISTED_QUERY_CLIENT_ID", "Android")
            }
            return chain.proceed(builder.build())
        }
    }

    class AcceptHeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // addHeader appends rather than replaces, so an accept header already on the request
            // is sent alongside this one.
            return chain.proceed(
                chain.request().newBuilder()
                    .addHeader("accept", "application/json, text/plain, image/webp, */*").build()
            )
        }
    }
}
