/*
 * Builds an Apollo GraphQL client on an OkHttp client the caller supplies. The server URL comes
 * from ApiServerSetting.baseUrl, automatic persisted queries go by POST, and a fixed client id
 * header is added to requests. The ISO8601DateTime scalar maps to LocalDateTime through the
 * private adapter. Each call to provide builds a new client.
 */
package jp.co.cymefen.entity.provider

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

import okhttp3.OkHttpClient

import jp.co.cymefen.data.api.ApiServerSetting

import com.apollographql.apollo3.ApolloClient

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.CustomScalarType

import com.apollographql.apollo3.api.http.HttpMethod

import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

import com.apollographql.apollo3.network.okHttpClient

object ApolloClientProvider {
    fun provide(
        okHttpClient: OkHttpClient
    ) = ApolloClient.Builder()
        .serverUrl(ApiServerSetting.baseUrl("https://api.trailbook.example/graphql"))
        .autoPersistedQueries(HttpMethod.Post)
        .okHttpClient(okHttpClient)
        .addHttpHeader("PERSISTED_QUERY_CLIENT_ID", "Android")
        .addCustomScalarAdapter(CustomScalarType("ISO8601DateTime", "java.time.LocalDateTime"), ISO8601DateAdapter)
        .build()

    private object ISO8601DateAdapter : Adapter<LocalDateTime> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LocalDateTime {
            val string = reader.nextString()
            // The text must carry an offset or parse throws. The offset is then dropped and the
            // date and time are kept as written, so the same instant in two offsets reads as two
            // values.
            val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
            return LocalDateTime.parse(string, formatter)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LocalDateTime) {
            // LocalDateTime.toString() has no offset, so a value read and then written back loses
            // its original offset.
            writer.value(value.toString())
        }
    }
}
