package jp.co.cymefen.data.api

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.net.URI
import jp.co.cymefen.data.exception.CoroutineErrorHandlingCallAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The setting that points the app's servers at one server on this machine: with the system property
 * `cymefen.api.server` set (for example `http://127.0.0.1:8080`), every base URL keeps its path and
 * takes that address in place of its host. Unset, the addresses in the code stand.
 */
object ApiServerSetting {
    const val PROPERTY = "cymefen.api.server"

    fun baseUrl(url: String): String {
        val server = System.getProperty(PROPERTY)?.takeIf { it.isNotEmpty() } ?: return url
        return server.trimEnd('/') + URI(url).rawPath
    }

    /**
     * The client of a repository that is given none, for a server of its own: the API's field
     * naming, and a failing answer as ApiException.
     */
    fun retrofit(url: String): Retrofit {
        val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
        return Retrofit.Builder().baseUrl(baseUrl(url))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(CoroutineErrorHandlingCallAdapterFactory(gson))
            .build()
    }
}
