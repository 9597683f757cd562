/*
 * Serializes the landmark detail query's variables into JSON, databaseId as a long and scale as an
 * int; reading variables back is not supported.
 */
package jp.co.cymefen.apollo.adapter

import jp.co.cymefen.apollo.GetLandmarkDetailQuery

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.LongAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters

import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("UNUSED_PARAMETER","RedundantExplicitType","LocalVariableName","RedundantVisibilityModifier","PackageDirectoryMismatch","FunctionName","unused","RedundantUnitReturnType","UnusedPrivateProperty","LocalVariableName","UNUSED_VARIABLE")
public object GetLandmarkDetailQuery_VariablesAdapter : Adapter<GetLandmarkDetailQuery> {
  /**
   * Variables are only ever written, so decoding them throws IllegalStateException on every call.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetLandmarkDetailQuery = throw IllegalStateException("Input type used in output position")

  /**
   * Writes bare name/value pairs with no beginObject or endObject, so the writer must already be
   * inside an open JSON object when this is called.
   */
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetLandmarkDetailQuery
  ) {
        writer.name("databaseId")
        LongAdapter.toJson(writer, customScalarAdapters, value.databaseId)
        writer.name("scale")
        IntAdapter.toJson(writer, customScalarAdapters, value.scale)
  }
}
