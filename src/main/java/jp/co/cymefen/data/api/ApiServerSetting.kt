package jp.co.cymefen.data.api

import java.net.URI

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
}
